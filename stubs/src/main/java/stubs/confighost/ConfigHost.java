package stubs.confighost;

import stubs.StubServer;

import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's config/content hosts (the base URL of R.string.config_base_url, the live SDK's config
 * host): serves the documents and files a run or test puts at a path (TM config, onboarding config, card feeds, the
 * live SDK's config and assets, ...) and 404 for any other path. The app
 * is pointed at it with the system property yinz.config.base.url.
 */
public class ConfigHost extends StubServer {
    private final Map<String, Response> documents = new ConcurrentHashMap<>();

    public ConfigHost(int port) throws IOException {
        super(port);
    }

    /** Serves the document at the path (relative to the base URL). */
    public ConfigHost put(String path, String document) {
        documents.put("/" + path, Response.json(200, document));
        return this;
    }

    /** Serves the file (an image, a sound, ...) at the path. */
    public ConfigHost put(String path, String contentType, byte[] body) {
        documents.put("/" + path, new Response(200, contentType, body));
        return this;
    }

    /**
     * Serves every file under the folder at its relative path: images as they are, documents with their "./" URLs
     * standing for this host's base URL (the files they name).
     */
    public ConfigHost putAll(Path folder) throws IOException {
        try (var files = Files.walk(folder)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                String path = folder.relativize(file).toString().replace('\\', '/');
                String type = URLConnection.guessContentTypeFromName(path);
                if (type != null && type.startsWith("image/")) put(path, type, Files.readAllBytes(file));
                else put(path, Files.readString(file, StandardCharsets.UTF_8).replace("\"./", "\"" + baseUrl()));
            }
        }
        return this;
    }

    @Override
    protected Response handle(Request request) {
        return "GET".equals(request.method) ? documents.get(request.path) : null;
    }
}
