package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the live SDK's score server and venue video board, on 127.0.0.1 (the app reaches them through the
 * system properties cue.score.url = baseUrl() and cue.videoboard.url = baseUrl() + "videoboard/"). POST
 * /videoboard/KEY/INDEX takes a picture (recorded with the other requests). POST /score keeps each device's points per service; GET /rank?serviceId=&deviceId=
 * answers the device's rank among them (404 until it has scored); POST /form takes a winner's form.
 */
public class CueScoreServer extends StubServer {
    private final Gson gson = new Gson();
    private final Map<Integer, Map<String, Integer>> scores = new ConcurrentHashMap<>();

    public CueScoreServer(int port) throws IOException {
        super(port);
    }

    @Override
    protected Response handle(Request request) {
        switch (request.method + " " + request.path) {
            case "POST /score": {
                final JsonObject score = gson.fromJson(request.body, JsonObject.class);
                scores.computeIfAbsent(score.get("serviceId").getAsInt(), k -> new ConcurrentHashMap<>())
                        .put(score.get("deviceId").getAsString(), score.get("point").getAsInt());
                return Response.json(200, "{}");
            }
            case "GET /rank": {
                final Map<String, String> query = new ConcurrentHashMap<>();
                for (String pair : request.query.split("&")) query.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                final Map<String, Integer> service = scores.get(Integer.parseInt(query.get("serviceId")));
                final Integer mine = service == null ? null : service.get(query.get("deviceId"));
                if (mine == null) return null;
                int rank = 1;
                for (int points : service.values()) if (points > mine) rank++;
                final JsonObject result = new JsonObject();
                result.addProperty("rank", rank);
                result.addProperty("total", service.size());
                result.addProperty("winner", rank == 1);
                return Response.json(200, result.toString());
            }
            case "POST /form":
                return Response.json(200, "{}");
            default:
                return request.method.equals("POST") && request.path.startsWith("/videoboard/") ? Response.json(200, "{}") : null;
        }
    }
}
