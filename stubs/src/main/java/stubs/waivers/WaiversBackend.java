/*
 * Keeps waiver documents in memory and serves them over HTTP behind a session ticket. A POST to
 * the sign-on path swaps an access ticket accepted through acceptAccessTicket (read from the
 * body's Wadjet.Ticket) for a random ticket that lives one hour; any other request whose
 * X-BelraVel-Ticket header names no unexpired ticket gets 401, and expireTickets forces that until
 * a new ticket is fetched. putWaiver stores a document by path, with or without a leading slash.
 * Signing and sub-account creation find the document by its waiver.uuid and change its accounts
 * array in place, so later GETs and waiver() see the change; handle and the waiver methods share
 * the server's lock.
 */
package stubs.waivers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubs.StubServer;

/**
 * Stand-in for the waivers backend (the app's waivers base URL): tickets for the access tickets a run or test
 * accepts, the waivers (each with the member's accounts) the run or test puts at their paths, signing a waiver
 * (a multipart "file" part; the account it names becomes signed) and creating a child sub-account for a waiver.
 * Every call but the ticket needs a live ticket, else 401.
 */
public class WaiversBackend extends StubServer {
    private final Set<String> accessTickets = ConcurrentHashMap.newKeySet();
    private final Map<String, Long> tickets = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> waivers = new ConcurrentHashMap<>();

    public WaiversBackend(int port) throws IOException {
        super(port);
    }

    public WaiversBackend acceptAccessTicket(String accessTicket) {
        accessTickets.add(accessTicket);
        return this;
    }

    public void expireTickets() {
        tickets.clear();
    }

    /** Serves the waiver document (a waiverUserResponse object) at the path, and signs and extends it by its uuid. */
    public synchronized WaiversBackend putWaiver(String path, String json) {
        waivers.put("/" + path.replaceFirst("^/", ""), JsonParser.parseString(json).getAsJsonObject());
        return this;
    }

    public synchronized WaiversBackend removeWaiver(String path) {
        waivers.remove("/" + path.replaceFirst("^/", ""));
        return this;
    }

    public synchronized JsonObject waiver(String path) {
        return waivers.get("/" + path.replaceFirst("^/", "")).deepCopy();
    }

    @Override
    protected synchronized Response handle(Request request) {
        if ("POST".equals(request.method) && "/rest-common/signon/ticket".equals(request.path)) return ticket(request);
        Long expiry = request.header("X-BelraVel-Ticket") == null ? null : tickets.get(request.header("X-BelraVel-Ticket"));
        if (expiry == null || expiry <= System.currentTimeMillis()) return error(401, "Session expired", "Sign in again.");
        if ("GET".equals(request.method) && waivers.containsKey(request.path)) {
            JsonObject answer = new JsonObject();
            answer.add("waiverUserResponse", waivers.get(request.path));
            return Response.json(200, answer.toString());
        }
        if ("POST".equals(request.method) && request.path.startsWith("/waivers/sign_document/")) {
            return sign(request.path.substring("/waivers/sign_document/".length()), query(request, "subaccountUUID"), request);
        }
        if ("POST".equals(request.method) && "/subaccounts/create".equals(request.path)) {
            return addSubAccount(query(request, "waiverUUID"), JsonParser.parseString(request.body).getAsJsonObject());
        }
        return null;
    }

    private Response ticket(Request request) {
        JsonObject wadjet = JsonParser.parseString(request.body).getAsJsonObject().getAsJsonObject("Wadjet");
        String access = wadjet == null || !wadjet.has("Ticket") ? null : wadjet.get("Ticket").getAsString();
        if (access == null || !accessTickets.contains(access)) return error(403, "Not signed in", "Unknown access ticket.");
        String ticket = UUID.randomUUID().toString();
        long now = System.currentTimeMillis();
        tickets.put(ticket, now + 3_600_000L);
        JsonObject answer = new JsonObject();
        answer.addProperty("Ticket", ticket);
        answer.addProperty("IssueTime", String.valueOf(now));
        answer.addProperty("ExpireTime", String.valueOf(now + 3_600_000L));
        answer.addProperty("ValidSpan", "3600000");
        return Response.json(200, answer.toString());
    }

    private JsonObject byUuid(String id) {
        for (JsonObject document : waivers.values()) {
            JsonObject waiver = document.getAsJsonObject("waiver");
            if (waiver != null && waiver.has("uuid") && id.equals(waiver.get("uuid").getAsString())) return document;
        }
        return null;
    }

    /** Marks the named account (the main one for "" or "NA") signed once the "file" part has come. */
    private Response sign(String id, String subAccountId, Request request) {
        JsonObject document = byUuid(id);
        if (document == null) return error(404, "Not found", "No such waiver.");
        String contentType = request.header("Content-Type");
        if (contentType == null || !contentType.startsWith("multipart/") || !request.body.contains("name=\"file\"")) {
            return error(400, "Not signed", "The signature is missing.");
        }
        String sub = subAccountId == null || subAccountId.isEmpty() || "NA".equals(subAccountId) ? "" : subAccountId;
        long now = System.currentTimeMillis();
        for (JsonElement element : accounts(document)) {
            JsonObject account = element.getAsJsonObject();
            String uuid = account.has("subaccountUuid") && !account.get("subaccountUuid").isJsonNull() ? account.get("subaccountUuid").getAsString() : "";
            if (sub.equals(uuid) || (sub.isEmpty() && "NA".equals(uuid))) {
                account.addProperty("isSigned", true);
                account.addProperty("signedTimestamp", now);
            }
        }
        JsonObject waiver = document.getAsJsonObject("waiver");
        JsonObject answer = new JsonObject();
        answer.addProperty("timestamp", now);
        answer.addProperty("signedDocumentURL", baseUrl() + "waivers/" + id + "/signed");
        answer.add("confirmationTitle", waiver.get("confirmationTitle"));
        answer.add("confirmationMessage", waiver.get("confirmationMessage"));
        return Response.json(200, answer.toString());
    }

    private Response addSubAccount(String waiverId, JsonObject request) {
        JsonObject document = waiverId == null ? null : byUuid(waiverId);
        if (document == null) return error(404, "Not found", "No such waiver.");
        if (!request.has("firstName") || request.get("firstName").getAsString().isBlank()) {
            return error(400, "Missing name", "Enter the child's first name.");
        }
        JsonObject subAccount = request.deepCopy();
        subAccount.addProperty("uuid", UUID.randomUUID().toString());
        subAccount.addProperty("createTimestamp", System.currentTimeMillis());
        JsonObject account = new JsonObject();
        account.addProperty("fullName", request.get("firstName").getAsString() + " " + request.get("lastName").getAsString());
        account.addProperty("isSigned", false);
        account.addProperty("waiverDocumentUuid", waiverId);
        account.addProperty("subaccountUuid", subAccount.get("uuid").getAsString());
        accounts(document).add(account);
        JsonObject answer = new JsonObject();
        answer.add("subaccount", subAccount);
        return Response.json(200, answer.toString());
    }

    private static JsonArray accounts(JsonObject document) {
        if (!document.has("accounts")) document.add("accounts", new JsonArray());
        return document.getAsJsonArray("accounts");
    }

    private static String query(Request request, String name) {
        if (request.query == null) return null;
        for (String pair : request.query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    private static Response error(int status, String title, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("Title", title);
        message.addProperty("Content", content);
        JsonObject answer = new JsonObject();
        answer.add("UserMessage", message);
        return Response.json(status, answer.toString());
    }
}
