/*
 * Issues loyalty tickets and serves the member's program and auctions, changing both JSON trees in
 * place. POST /ticket exchanges an accepted access ticket, read from the body's Wadjet.Ticket, for
 * a random ticket that lasts ticketLifetimeMillis. Every other route answers 401 unless the
 * X-BelraVel-Ticket header holds a ticket that has not expired. handle, putProgram, putAuctions
 * and the copying getters are synchronized on the instance, so callers read deep copies while
 * routes change the shared trees. Absent or null fields read as "" or 0, and an unmatched route
 * returns null, which becomes a 404.
 */
package stubs.loyalty;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubs.StubServer;

/**
 * Stand-in for the loyalty backend (the app's loyalty base URL): loyalty tickets for the access tickets a run or
 * test accepts, the member's program (points, rewards, achievements, transactions) and auctions as the run or test
 * puts them, and the member's operations on them: redeem, claim, transfer, retract, accept, decline, bid, and earn
 * events that complete an available achievement. Every call but the ticket needs a live ticket, else 401.
 */
public class LoyaltyBackend extends StubServer {
    private final Set<String> accessTickets = ConcurrentHashMap.newKeySet();
    private final Map<String, Long> tickets = new ConcurrentHashMap<>();
    private volatile long ticketLifetimeMillis = 3_600_000L;
    private JsonObject program = new JsonObject();
    private JsonObject auctions = new JsonObject();

    public LoyaltyBackend(int port) throws IOException {
        super(port);
    }

    /** The sign-in service's access ticket that POST /ticket exchanges for a loyalty ticket. */
    public LoyaltyBackend acceptAccessTicket(String accessTicket) {
        accessTickets.add(accessTicket);
        return this;
    }

    public LoyaltyBackend ticketLifetime(long millis) {
        ticketLifetimeMillis = millis;
        return this;
    }

    /** Ends every ticket issued so far, as the backend does when they time out. */
    public void expireTickets() {
        tickets.clear();
    }

    public synchronized LoyaltyBackend putProgram(String json) {
        program = JsonParser.parseString(json).getAsJsonObject();
        return this;
    }

    public synchronized LoyaltyBackend putAuctions(String json) {
        auctions = JsonParser.parseString(json).getAsJsonObject();
        return this;
    }

    public synchronized JsonObject program() {
        return program.deepCopy();
    }

    public synchronized JsonObject auctions() {
        return auctions.deepCopy();
    }

    @Override
    protected synchronized Response handle(Request request) {
        String path = request.path;
        if ("POST".equals(request.method) && "/ticket".equals(path)) return ticket(request);
        Long expiry = request.header("X-BelraVel-Ticket") == null ? null : tickets.get(request.header("X-BelraVel-Ticket"));
        if (expiry == null || expiry <= System.currentTimeMillis()) return error(401, "Session expired", "Sign in again.");
        String[] parts = path.substring(1).split("/");
        if ("GET".equals(request.method) && "/hub/program".equals(path)) return json(wrap("Program", program));
        if ("GET".equals(request.method) && "/hub/auctions".equals(path)) return json(auctions);
        if ("POST".equals(request.method) && "/app/submit".equals(path)) return submit(body(request));
        if (parts.length == 3 && "GET".equals(request.method) && "rewards".equals(parts[1])) {
            JsonObject reward = reward(parts[2]);
            return reward == null ? error(404, "Not found", "No such reward.") : json(wrap("Reward", reward));
        }
        if (parts.length == 4 && "POST".equals(request.method) && "rewards".equals(parts[1])) {
            return rewardOperation(parts[2], parts[3], request);
        }
        if (parts.length == 4 && "POST".equals(request.method) && "auctions".equals(parts[1]) && "bid".equals(parts[3])) {
            return bid(parts[2], body(request));
        }
        return null;
    }

    private Response ticket(Request request) {
        JsonObject wadjet = body(request).getAsJsonObject("Wadjet");
        String access = wadjet == null || !wadjet.has("Ticket") ? null : wadjet.get("Ticket").getAsString();
        if (access == null || !accessTickets.contains(access)) return error(403, "Not signed in", "Unknown access ticket.");
        String ticket = UUID.randomUUID().toString();
        long now = System.currentTimeMillis();
        tickets.put(ticket, now + ticketLifetimeMillis);
        JsonObject answer = new JsonObject();
        answer.addProperty("Ticket", ticket);
        answer.addProperty("IssueTime", now);
        answer.addProperty("ExpireTime", now + ticketLifetimeMillis);
        answer.addProperty("ValidSpan", ticketLifetimeMillis);
        return json(answer);
    }

    /** An earn event: its "name" tag completes each available achievement that requires that action. */
    private Response submit(JsonObject request) {
        JsonObject achieved = new JsonObject();
        for (JsonElement segment : array(request, "Segment")) {
            String action = null;
            for (JsonElement tag : array(segment.getAsJsonObject().getAsJsonObject("Entry"), "Tag")) {
                if ("name".equals(string(tag.getAsJsonObject(), "Key"))) action = string(tag.getAsJsonObject(), "Value");
            }
            JsonArray available = array(program, "AchievementAvailable");
            for (int i = 0; i < available.size(); i++) {
                JsonObject achievement = available.get(i).getAsJsonObject();
                for (JsonElement requirement : array(achievement, "Requirement")) {
                    if (action != null && action.equalsIgnoreCase(string(requirement.getAsJsonObject(), "ActionName"))) {
                        available.remove(i);
                        addPoints(number(achievement, "PointValue"));
                        list(program, "Achievement").add(achievement);
                        JsonObject history = new JsonObject();
                        history.addProperty("Title", action);
                        history.addProperty("PointValue", number(achievement, "PointValue"));
                        history.addProperty("Timestamp", System.currentTimeMillis());
                        list(program, "History").add(history);
                        achieved = achievement;
                        break;
                    }
                }
                if (achieved.size() > 0) break;
            }
        }
        return json(wrap("Achievement", achieved));
    }

    private Response rewardOperation(String id, String operation, Request request) {
        if ("redeem".equals(operation)) return redeem(id, body(request));
        JsonObject redeemed = null;
        for (JsonElement element : array(program, "RewardRedeemed")) {
            JsonObject candidate = element.getAsJsonObject();
            JsonObject reward = candidate.getAsJsonObject("Reward");
            if (reward != null && id.equals(string(reward, "RewardID")) && (query(request, "timestamp") == null
                    || query(request, "timestamp").equals(String.valueOf(number(candidate, "Timestamp"))))) {
                redeemed = candidate;
            }
        }
        if (redeemed == null) return error(404, "Not found", "No such redeemed reward.");
        String transfer = query(request, "transfer_uuid");
        if (!"claim".equals(operation) && !"transfer".equals(operation)
                && (transfer == null || !transfer.equals(string(redeemed, "TransferUuid")))) {
            return error(409, "Not possible", "No such transfer.");
        }
        switch (operation) {
            case "claim":
                set(redeemed, false, false, false, false);
                redeemed.addProperty("Redeemed", true);
                break;
            case "transfer":
                JsonObject to = body(request);
                redeemed.addProperty("TransferUuid", UUID.randomUUID().toString());
                redeemed.addProperty("TransferDetails", "Sent to " + string(to, "RecipientName") + " (" + string(to, "RecipientEmail") + ")");
                set(redeemed, false, false, true, false);
                break;
            case "retract":
                redeemed.remove("TransferUuid");
                redeemed.addProperty("TransferDetails", "");
                set(redeemed, true, true, false, false);
                break;
            case "accept":
                set(redeemed, true, true, false, false);
                break;
            case "decline":
                array(program, "RewardRedeemed").remove(redeemed);
                break;
            default:
                return null;
        }
        JsonObject answer = redeemed.deepCopy();
        answer.remove("Reward");
        answer.addProperty("SuccessFlag", true);
        return json(answer);
    }

    private static void set(JsonObject redeemed, boolean claimable, boolean transferable, boolean retractable, boolean acceptable) {
        redeemed.addProperty("Claimable", claimable);
        redeemed.addProperty("Transferable", transferable);
        redeemed.addProperty("Retractable", retractable);
        redeemed.addProperty("Acceptable", acceptable);
    }

    /** Spends the points for the quantity, if the member has them and the reward has that many left. */
    private Response redeem(String id, JsonObject request) {
        JsonObject reward = reward(id);
        if (reward == null) return error(404, "Not found", "No such reward.");
        long quantity = Math.max(1, number(request, "Quantity"));
        long cost = number(reward, "PointValue") * quantity;
        JsonObject answer = new JsonObject();
        if (cost > number(program, "PointTotal")) {
            answer.addProperty("Redeemed", false);
            answer.addProperty("Message", "Not enough points.");
            return json(answer);
        }
        if (reward.has("ItemsRemaining") && number(reward, "ItemsRemaining") < quantity) {
            answer.addProperty("Redeemed", false);
            answer.addProperty("Message", "Not enough left.");
            return json(answer);
        }
        program.addProperty("PointTotal", number(program, "PointTotal") - cost);
        if (reward.has("ItemsRemaining")) reward.addProperty("ItemsRemaining", number(reward, "ItemsRemaining") - quantity);
        JsonObject redeemed = new JsonObject();
        redeemed.addProperty("Quantity", quantity);
        if (request.has("PickupLocation")) redeemed.add("PickupLocation", request.get("PickupLocation"));
        redeemed.addProperty("Timestamp", System.currentTimeMillis());
        redeemed.add("Reward", reward.deepCopy());
        redeemed.addProperty("Redeemed", true);
        set(redeemed, true, true, false, false);
        list(program, "RewardRedeemed").add(redeemed);
        JsonObject transaction = new JsonObject();
        transaction.addProperty("id", UUID.randomUUID().toString());
        transaction.addProperty("RewardId", id);
        transaction.addProperty("Title", string(reward, "Name"));
        transaction.addProperty("PaymentMethod", "POINT");
        transaction.addProperty("PointValue", -cost);
        transaction.addProperty("Timestamp", number(redeemed, "Timestamp"));
        list(program, "Transaction").add(transaction);
        answer.addProperty("Redeemed", true);
        answer.add("RewardRedemption", redeemed);
        answer.add("Reward", reward);
        answer.addProperty("Message", "");
        return json(answer);
    }

    /** A bid counts when it is a whole number of increments, at least one, above the current bid. */
    private Response bid(String id, JsonObject request) {
        JsonObject auction = null;
        for (JsonElement element : array(auctions, "Reward")) {
            if (id.equals(string(element.getAsJsonObject(), "RewardID"))) auction = element.getAsJsonObject();
        }
        if (auction == null) return error(404, "Not found", "No such auction.");
        long bid = number(request, "Bid");
        long current = number(auction, "CurrentBid");
        long increment = Math.max(1, number(auction, "BidIncrement"));
        if (bid < current + increment || (bid - current) % increment != 0) {
            return error(409, "Bid refused", "Bid at least " + (current + increment) + ".");
        }
        auction.addProperty("CurrentBid", bid);
        auction.addProperty("CurrentUserBid", bid);
        JsonObject answer = new JsonObject();
        answer.addProperty("Message", "Bid placed.");
        answer.addProperty("Redeemed", false);
        answer.add("Reward", auction.deepCopy());
        return json(answer);
    }

    private void addPoints(long points) {
        program.addProperty("PointTotal", number(program, "PointTotal") + points);
        program.addProperty("LifetimePointTotal", number(program, "LifetimePointTotal") + points);
    }

    private JsonObject reward(String id) {
        for (String list : new String[]{"RewardAvailable", "Reward"}) {
            for (JsonElement element : array(program, list)) {
                if (id.equals(string(element.getAsJsonObject(), "RewardID"))) return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject body(Request request) {
        return request.body == null || request.body.isBlank() ? new JsonObject() : JsonParser.parseString(request.body).getAsJsonObject();
    }

    private static String query(Request request, String name) {
        if (request.query == null) return null;
        for (String pair : request.query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) return java.net.URLDecoder.decode(pair.substring(eq + 1), java.nio.charset.StandardCharsets.UTF_8);
        }
        return null;
    }

    private static JsonArray array(JsonObject object, String name) {
        return object != null && object.has(name) && object.get(name).isJsonArray() ? object.getAsJsonArray(name) : new JsonArray();
    }

    private static JsonArray list(JsonObject object, String name) {
        if (!object.has(name) || !object.get(name).isJsonArray()) object.add(name, new JsonArray());
        return object.getAsJsonArray(name);
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private static long number(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsLong() : 0L;
    }

    private static JsonObject wrap(String name, JsonObject value) {
        JsonObject wrapper = new JsonObject();
        wrapper.add(name, value);
        return wrapper;
    }

    private static Response json(JsonObject body) {
        return Response.json(200, body.toString());
    }

    static Response error(int status, String title, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("Title", title);
        message.addProperty("Content", content);
        return Response.json(status, wrap("UserMessage", message).toString());
    }
}
