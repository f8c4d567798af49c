package stubs;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the live SDK's config host: serves, on 127.0.0.1, what the run or test gives it under a path (the
 * config JSON at the path that the setting cue.endpoint.url.template names, and the asset files the config points
 * at), answers 404 for anything else, and records every request. The app reaches it by setting the system
 * property cue.endpoint.url.template to baseUrl() + a path with %1$s where the API key goes.
 */
public class CueConfigServer extends StubServer {
    private final Map<String, Response> files = new ConcurrentHashMap<>();

    public CueConfigServer(int port) throws IOException {
        super(port);
    }

    public CueConfigServer serve(String path, String json) {
        files.put(path, Response.json(200, json));
        return this;
    }

    public CueConfigServer serve(String path, String contentType, byte[] body) {
        files.put(path, new Response(200, contentType, body));
        return this;
    }

    @Override
    protected Response handle(Request request) {
        return "GET".equals(request.method) ? files.get(request.path) : null;
    }
}
