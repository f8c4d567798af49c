package stubs.storyteller;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubs.StubServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the stories SDK's API server (com.torsano's StoryApi): settings, stories and their pages, polls,
 * trivia quizzes, user activity, homes, the bulk activity upload, the ads between stories and clips, and search (suggestions,
 * stories and clips whose title holds the query, case aside, among the stories and clip feeds given). It serves what
 * the run or test gives it, in the
 * JSON shapes of the SDK's DTOs, and records every request (see {@link StubServer#received()}). Requests must carry
 * the API key the server was given (query parameter x-storyteller-api-key, as the SDK's interceptor adds it);
 * others get 401.
 */
public final class StorytellerApiServer extends StubServer {

    /** One story as the SDK's StoryDto encodes it, with what the server needs to find it. */
    public static final class Story {
        final String id;
        final String externalId;
        final List<String> categories;
        final List<String> pageIds;
        final String json;

        public Story(String id, String externalId, List<String> categories, List<String> pageIds, String json) {
            this.id = id;
            this.externalId = externalId;
            this.categories = categories;
            this.pageIds = pageIds;
            this.json = json;
        }
    }

    private final String apiKey;
    private volatile String settingsJson = "{}";
    private final List<Story> stories = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> engagementUnits = new ConcurrentHashMap<>();
    private final Map<String, String> userActivity = new ConcurrentHashMap<>();
    private final Map<String, String> clipFeeds = new ConcurrentHashMap<>();
    private final Map<String, String> ads = new ConcurrentHashMap<>();
    private final Map<String, String> homes = new ConcurrentHashMap<>();

    public StorytellerApiServer(int port, String apiKey) throws IOException {
        super(port);
        this.apiKey = apiKey;
    }

    /**
     * Loads what a run serves from a folder: settings.json (a SettingsDto), users/EXTERNAL_ID.json (a
     * UserActivityDto), engagement-units/ID.json (a PollDto or TriviaQuizDto), clips/COLLECTION_ID.json (a ClipFeedDto)
     * and stories/ID.json (a StoryDto), listed in stories/index.txt, one story a line: "id externalId categories
     * pageIds", lists comma-separated. A story's or clip's "./" URLs name files of the folder (its images).
     */
    public void load(Path folder) throws IOException {
        if (Files.exists(folder.resolve("settings.json"))) setSettings(Files.readString(folder.resolve("settings.json")));
        String local = "\"" + folder.toAbsolutePath().normalize().toUri();
        for (String kind : new String[]{"users", "engagement-units", "clips"}) {
            if (!Files.isDirectory(folder.resolve(kind))) continue;
            try (var files = Files.list(folder.resolve(kind))) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    String id = file.getFileName().toString().replaceFirst("\\.json$", "");
                    if (kind.equals("users")) putUserActivity(id, Files.readString(file));
                    else if (kind.equals("clips")) putClipFeed(id, Files.readString(file).replace("\"./", local));
                    else putEngagementUnit(id, Files.readString(file));
                }
            }
        }
        Path index = folder.resolve("stories/index.txt");
        if (!Files.exists(index)) return;
        for (String line : Files.readAllLines(index)) {
            String[] f = line.trim().split("\\s+");
            if (f.length < 4) continue;
            addStory(new Story(f[0], f[1], Arrays.asList(f[2].split(",")), Arrays.asList(f[3].split(",")),
                    Files.readString(folder.resolve("stories/" + f[0] + ".json")).replace("\"./", local)));
        }
    }

    /** The body of GET api/app/settings/settings/default (a SettingsDto). */
    public void setSettings(String json) {
        settingsJson = json;
    }

    public void addStory(Story story) {
        stories.add(story);
    }

    /** A poll or trivia quiz (PollDto, TriviaQuizDto) under its engagement unit id. */
    public void putEngagementUnit(String id, String json) {
        engagementUnits.put(id, json);
    }

    /** The body of GET api/UserActivity/{externalId} (a UserActivityDto) for one user. */
    public void putUserActivity(String externalUserId, String json) {
        userActivity.put(externalUserId, json);
    }

    /** The body of GET api/app/clips/{collectionId}/clips (a ClipFeedDto); other collections get 404. */
    public void putClipFeed(String collectionId, String json) {
        clipFeeds.put(collectionId, json);
    }

    /**
     * The ad (a StorytellerAdDto) that GET api/app/ads/stories or api/app/ads/clips ("stories", "clips") answers;
     * without one they answer 404.
     */
    public void putAd(String kind, String json) {
        ads.put(kind, json);
    }

    /** The body of GET api/app/home/{homeId} (a HomeDto: {"data":[home items]}); other homes get 404. */
    public void putHome(String homeId, String json) {
        homes.put(homeId, json);
    }

    @Override
    protected Response handle(Request request) {
        Map<String, List<String>> query = query(request.query);
        if (!apiKey.equals(first(query, "x-storyteller-api-key"))) return Response.json(401, "{\"message\":\"invalid api key\"}");
        String path = request.path;
        if (request.method.equals("POST") && path.equals("/api/app/activity/recordActivity/bulk")) return Response.json(200, "");
        if (!request.method.equals("GET")) return null;
        if (path.equals("/api/app/settings/settings/default")) return Response.json(200, settingsJson);
        if (path.startsWith("/api/app/ads/")) {
            String json = ads.get(path.substring("/api/app/ads/".length()));
            return json == null ? null : Response.json(200, json);
        }
        if (path.startsWith("/api/app/clips/") && path.endsWith("/clips")) {
            String json = clipFeeds.get(path.substring("/api/app/clips/".length(), path.length() - "/clips".length()));
            return json == null ? null : Response.json(200, json);
        }
        if (path.startsWith("/api/app/home/")) {
            String json = homes.get(path.substring("/api/app/home/".length()));
            return json == null ? null : Response.json(200, json);
        }
        if (path.startsWith("/api/UserActivity/")) {
            String json = userActivity.get(path.substring("/api/UserActivity/".length()));
            return Response.json(200, json != null ? json
                    : "{\"ReadPages\":[],\"PollAnswers\":[],\"Likes\":[],\"ClipsViewed\":[],\"TriviaQuizAnswers\":[]}");
        }
        if (path.equals("/api/app/story/stories/default")) {
            String categories = first(query, "categories");
            List<String> wanted = categories == null || categories.isEmpty()
                    ? Collections.emptyList() : Arrays.asList(categories.split(","));
            List<String> row = new ArrayList<>();
            for (Story story : snapshot()) {
                if (wanted.isEmpty() || !Collections.disjoint(wanted, story.categories)) row.add(story.json);
            }
            return Response.json(200, "{\"enableReadUnreadOrdering\":true,\"stories\":[" + String.join(",", row) + "]}");
        }
        if (path.equals("/api/app/polls") || path.equals("/api/app/triviaQuizzes")) {
            List<String> found = new ArrayList<>();
            for (String id : query.getOrDefault("engagementUnits", Collections.emptyList())) {
                if (engagementUnits.containsKey(id)) found.add(engagementUnits.get(id));
            }
            return Response.json(200, "[" + String.join(",", found) + "]");
        }
        if (path.startsWith("/api/app/search/")) return search(path.substring("/api/app/search/".length()), first(query, "query"));
        String prefix = "/api/app/story/stories/";
        if (!path.startsWith(prefix)) return null;
        String[] parts = path.substring(prefix.length()).split("/");
        for (Story story : snapshot()) {
            boolean match = parts.length == 1 ? story.id.equals(parts[0])
                    : parts.length == 2 && parts[0].equals("externalId") ? parts[1].equals(story.externalId)
                    : parts.length == 3 && parts[0].equals("pages") && story.pageIds.contains(parts[1]);
            if (match) return Response.json(200, story.json);
        }
        return null;
    }

    /** Suggestions (the titles found), a StoryRowDto or a ClipFeedDto of what the query's text is found in. */
    private Response search(String kind, String text) {
        String needle = text == null ? "" : text.toLowerCase();
        JsonArray stories = new JsonArray();
        JsonArray clips = new JsonArray();
        List<String> titles = new ArrayList<>();
        for (Story story : snapshot()) {
            JsonObject json = JsonParser.parseString(story.json).getAsJsonObject();
            if (!json.has("title") || !json.get("title").getAsString().toLowerCase().contains(needle)) continue;
            stories.add(json);
            titles.add(json.get("title").getAsString());
        }
        for (String feed : clipFeeds.values()) {
            for (JsonElement clip : JsonParser.parseString(feed).getAsJsonObject().getAsJsonArray("clips")) {
                JsonElement title = clip.getAsJsonObject().get("description");
                if (title == null || title.isJsonNull() || !title.getAsString().toLowerCase().contains(needle)) continue;
                clips.add(clip);
                titles.add(title.getAsString());
            }
        }
        switch (kind) {
            case "suggestions": return Response.json(200, new Gson().toJson(needle.isEmpty() ? List.of() : titles));
            case "stories": return Response.json(200, "{\"enableReadUnreadOrdering\":false,\"stories\":" + stories + "}");
            case "clips": return Response.json(200, "{\"clips\":" + clips + "}");
            default: return null;
        }
    }

    private List<Story> snapshot() {
        synchronized (stories) {
            return new ArrayList<>(stories);
        }
    }

    private static String first(Map<String, List<String>> query, String name) {
        List<String> values = query.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** The query's parameters; repeated names keep every value. */
    public static Map<String, List<String>> query(String rawQuery) {
        Map<String, List<String>> params = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) return params;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
        return params;
    }
}
