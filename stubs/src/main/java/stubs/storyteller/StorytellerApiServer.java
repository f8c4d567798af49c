package stubs.storyteller;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubs.StubServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the stories SDK's API server (com.torsano's StoryApi): settings, stories and their pages, polls,
 * trivia quizzes, user activity, homes, the bulk activity upload, the ads between stories and clips, and search (suggestions,
 * stories whose title and clips whose description or category's name or display title holds the query, case aside, among
 * the stories and clip feeds given, in the sort, order and time window asked). It serves what the run or test gives it, in
 * the JSON shapes of the SDK's DTOs, and records every request (see {@link StubServer#received()}). Requests must carry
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

    /**
     * The body of GET api/app/settings/settings/default (a SettingsDto). Its enableReadUnreadOrdering, if given, is the
     * flag of the story rows and story searches served (else true, as the SDK's own default row).
     */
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
            return Response.json(200, "{\"enableReadUnreadOrdering\":" + readUnreadOrdering() + ",\"stories\":[" + String.join(",", row) + "]}");
        }
        if (path.equals("/api/app/polls") || path.equals("/api/app/triviaQuizzes")) {
            List<String> found = new ArrayList<>();
            for (String id : query.getOrDefault("engagementUnits", Collections.emptyList())) {
                if (engagementUnits.containsKey(id)) found.add(engagementUnits.get(id));
            }
            return Response.json(200, "[" + String.join(",", found) + "]");
        }
        if (path.startsWith("/api/app/search/")) return search(path.substring("/api/app/search/".length()), query);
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

    /**
     * Suggestions (the titles found), a StoryRowDto or a ClipFeedDto of what the query's text is found in, sorted by
     * the query's sorting (relevance: the order given; published: a story's or clip's publishAt, else its timestamp;
     * likeCount, shareCount) in its order (descending unless ascending), within its timeWindow (last24h, lastWeek,
     * lastMonth, lastYear: published since then; else all). A story found takes its place as its sortOrder, by which
     * the SDK orders a row.
     */
    private Response search(String kind, Map<String, List<String>> query) {
        String text = first(query, "query");
        String needle = text == null ? "" : text.toLowerCase();
        List<JsonObject> stories = new ArrayList<>();
        List<JsonObject> clips = new ArrayList<>();
        for (Story story : snapshot()) {
            JsonObject json = JsonParser.parseString(story.json).getAsJsonObject();
            if (json.has("title") && json.get("title").getAsString().toLowerCase().contains(needle)) stories.add(json);
        }
        for (String feed : clipFeeds.values()) {
            for (JsonElement clip : JsonParser.parseString(feed).getAsJsonObject().getAsJsonArray("clips")) {
                JsonObject json = clip.getAsJsonObject();
                List<String> names = new ArrayList<>(List.of(string(json, "description")));
                if (json.has("categories")) json.getAsJsonArray("categories").forEach(name -> names.add(name.getAsString()));
                if (json.has("clipCategories")) for (JsonElement category : json.getAsJsonArray("clipCategories")) {
                    names.add(string(category.getAsJsonObject(), "name"));
                    names.add(string(category.getAsJsonObject(), "displayTitle"));
                }
                if (names.stream().anyMatch(name -> name.toLowerCase().contains(needle))) clips.add(json);
            }
        }
        stories = arrange(stories, query);
        clips = arrange(clips, query);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < stories.size(); i++) {
            titles.add(string(stories.get(i), "title"));
            stories.get(i).addProperty("sortOrder", i + 1);
        }
        for (JsonObject clip : clips) titles.add(string(clip, "description"));
        switch (kind) {
            case "suggestions": return Response.json(200, new Gson().toJson(needle.isEmpty() ? List.of() : titles));
            case "stories": return Response.json(200, "{\"enableReadUnreadOrdering\":" + readUnreadOrdering() + ",\"stories\":" + stories + "}");
            case "clips": return Response.json(200, "{\"clips\":" + clips + "}");
            default: return null;
        }
    }

    /** The items found within the query's time window, in its sorting and order (ties keep the order given). */
    private static List<JsonObject> arrange(List<JsonObject> found, Map<String, List<String>> query) {
        String sorting = String.valueOf(first(query, "sorting"));
        OffsetDateTime now = OffsetDateTime.now(ZoneOffset.UTC);
        OffsetDateTime since = switch (String.valueOf(first(query, "timeWindow"))) {
            case "last24h" -> now.minusDays(1);
            case "lastWeek" -> now.minusWeeks(1);
            case "lastMonth" -> now.minusMonths(1);
            case "lastYear" -> now.minusYears(1);
            default -> null;
        };
        Map<JsonObject, Long> keys = new IdentityHashMap<>();
        List<JsonObject> kept = new ArrayList<>();
        for (int i = 0; i < found.size(); i++) {
            JsonObject item = found.get(i);
            Long published = published(item);
            if (since != null && (published == null || published < since.toInstant().toEpochMilli())) continue;
            Long count = item.has(sorting) ? Long.valueOf(item.get(sorting).getAsLong()) : null;
            keys.put(item, sorting.equals("published") ? published
                    : sorting.equals("likeCount") || sorting.equals("shareCount") ? count : Long.valueOf(-i));
            kept.add(item);
        }
        Comparator<JsonObject> ascending = Comparator.comparing(keys::get, Comparator.nullsFirst(Comparator.naturalOrder()));
        kept.sort("ascending".equals(first(query, "order")) ? ascending : ascending.reversed());
        return kept;
    }

    /** When the item was published (its publishAt, else its timestamp), in epoch millis; null without either. */
    private static Long published(JsonObject item) {
        String date = item.has("publishAt") ? string(item, "publishAt") : string(item, "timestamp");
        try {
            return OffsetDateTime.parse(date).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static String string(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The settings' enableReadUnreadOrdering (see {@link #setSettings}). */
    private boolean readUnreadOrdering() {
        JsonElement flag = JsonParser.parseString(settingsJson).getAsJsonObject().get("enableReadUnreadOrdering");
        return flag == null || flag.getAsBoolean();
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
