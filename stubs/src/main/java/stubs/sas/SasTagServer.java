package stubs.sas;

import stubs.StubServer;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the marketing SDK's tag server: the REST endpoints that
 * com.ralnoro.mkt.mobile.sdk.server.MidtierServices calls, on 127.0.0.1.
 * It takes events (POST e/{tenant}), push tokens (PUT tokens/{tenant}/{device}) and device identities
 * (POST and DELETE device/{tenant}/{device}), and serves the geofences (GET geofences/{tenant}/{app}) and
 * ad spot redirects (GET spots/{tenant}/{site}/{tenant}/{spot}) that the run or test gives it with serve();
 * a path with nothing to serve is 404. A request without the session cookie gets a new session:
 * Set-Cookie _SI_M_SID={session}.{timeout minutes}.{longest session minutes}. answer() makes an endpoint
 * answer with another status (e.g. 422, the tag server's shutdown signal).
 */
public class SasTagServer extends StubServer {

    /** Endpoint -> "METHODS:number of path segments". */
    private static final Map<String, String> ENDPOINTS = Map.of(
            "e", "POST:2", "tokens", "PUT:3", "device", "POST,DELETE:3", "geofences", "GET:3", "spots", "GET:5");

    public volatile int sessionTimeoutMinutes = 30;
    public volatile int sessionMaxMinutes = 240;

    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    private final Map<String, String> served = new ConcurrentHashMap<>();
    private final AtomicInteger sessions = new AtomicInteger();

    public SasTagServer(int port) throws IOException {
        super(port);
    }

    /** Serves this JSON to GET path (e.g. /geofences/{tenant}/{app}). */
    public void serve(String path, String json) {
        served.put(path, json);
    }

    /** Answers requests to endpoint ("e", "tokens", "device", "geofences", "spots") with status. */
    public void answer(String endpoint, int status) {
        statuses.put(endpoint, status);
    }

    @Override
    protected Response handle(Request request) {
        String[] segments = request.path.substring(1).split("/");
        String rule = ENDPOINTS.get(segments[0]);
        if (rule == null || !rule.split(":")[0].contains(request.method) || segments.length != Integer.parseInt(rule.split(":")[1])) {
            return null;
        }
        Integer status = statuses.get(segments[0]);
        String json = served.get(request.path);
        Response response;
        if (status != null) {
            response = new Response(status, "application/json", new byte[0]);
        } else if (request.method.equals("GET")) {
            response = json == null ? Response.json(404, "{}") : Response.json(200, json);
        } else {
            response = new Response(200, "application/json", new byte[0]);
        }
        String cookie = request.header("Cookie");
        if (cookie == null || !cookie.contains("_SI_M_SID=")) {
            response.headers.put("Set-Cookie", "_SI_M_SID=session" + sessions.incrementAndGet() + "."
                    + sessionTimeoutMinutes + "." + sessionMaxMinutes + "; Path=/");
        }
        return response;
    }
}
