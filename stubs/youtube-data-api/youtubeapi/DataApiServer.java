// Small working replacement for the YouTube Data API v3, a server that can't be had here: an HTTP
// server on this machine serving search.list and videos.list from videos.tsv beside this file, in
// the JSON that the Data API answers, errors included.
package youtubeapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class DataApiServer {
    private static final String DATA = "stubs/youtube-data-api/youtubeapi/videos.tsv";
    private static final int ID = 0, VIEWS = 1, REGION = 2, TITLE = 3;

    private final List<String[]> videos = new ArrayList<>();
    private final HttpServer server;

    /** Starts on a free port of 127.0.0.1. */
    public DataApiServer() throws IOException {
        for (String line : Files.readAllLines(Paths.get(DATA), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#")) {
                videos.add(line.split("\t"));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/youtube/v3/", this::handle);
        server.start();
    }

    public String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
        }
        String path = exchange.getRequestURI().getPath();
        // Like the Data API, maxResults defaults to 5; unlike it, there is no cap of 50 and no
        // nextPageToken.
        int max = Integer.parseInt(query.getOrDefault("maxResults", "5"));
        String q = query.getOrDefault("q", "").toLowerCase(Locale.ROOT);

        // Any key passes and part is not checked, where the Data API rejects a request without
        // part.
        if (!query.containsKey("key")) {
            answer(exchange, 403, error(403, "The request is missing a valid API key."));
        } else if (path.equals("/youtube/v3/search")) {
            // Matches a lowercase title substring and orders by view count, where search.list
            // orders by relevance by default.
            answer(exchange, 200, list(mostViewed(videos.stream()
                    .filter(v -> v[TITLE].toLowerCase(Locale.ROOT).contains(q)), max), true));
        } else if (path.equals("/youtube/v3/videos") && "mostPopular".equals(query.get("chart"))) {
            String region = query.getOrDefault("regionCode", "US");
            answer(exchange, 200, list(mostViewed(videos.stream()
                    .filter(v -> v[REGION].equals(region)), max), false));
        } else if (path.equals("/youtube/v3/videos")) {
            answer(exchange, 400, error(400, "No filter selected. Expected one of: chart, id"));
        } else {
            answer(exchange, 404, error(404, "Not Found"));
        }
    }

    private static List<String[]> mostViewed(Stream<String[]> matches, int max) {
        return matches.sorted(Comparator.comparingLong((String[] v) -> Long.parseLong(v[VIEWS])).reversed())
                .limit(max).collect(Collectors.toList());
    }

    /** A search result holds the id as {"videoId": ...}, a video as a plain string. */
    private static String list(List<String[]> found, boolean search) {
        return "{\"items\":[" + found.stream().map(v -> "{\"id\":"
                + (search ? "{\"kind\":\"youtube#video\",\"videoId\":" + quote(v[ID]) + "}" : quote(v[ID]))
                + ",\"snippet\":{\"title\":" + quote(v[TITLE]) + "}}").collect(Collectors.joining(",")) + "]}";
    }

    private static String error(int code, String message) {
        return "{\"error\":{\"code\":" + code + ",\"message\":" + quote(message)
                + ",\"errors\":[{\"message\":" + quote(message) + "}]}}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void answer(HttpExchange exchange, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
