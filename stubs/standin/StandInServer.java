// Stand-in for the two servers that can't be had here, on this machine's loopback, JDK only:
// - the blog's feed, GET /feeds/posts/default?alt=json&start-index=N&max-results=M: the entries N to
//   N+M-1 of a data file that holds one entry (as the feed's JSON) a line;
// - the store listing, GET /store/apps/details?id=PACKAGE: a page that gives the newest version.
// Run: java -cp target/classes standin.StandInServer [port] [entries file] [newest version]
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class StandInServer {

    public static HttpServer start(int port, Path entries, String newestVersion) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/feeds/posts/default", exchange -> {
            Map<String, String> query = query(exchange);
            List<String> lines = Files.readAllLines(entries).stream().filter(l -> !l.isBlank()).collect(Collectors.toList());
            int from = Math.min(Math.max(Integer.parseInt(query.getOrDefault("start-index", "1")) - 1, 0), lines.size());
            int to = Math.min(from + Integer.parseInt(query.getOrDefault("max-results", "25")), lines.size());
            answer(exchange, "application/json", "{\"feed\":{\"entry\":[" + String.join(",", lines.subList(from, to)) + "]}}");
        });
        server.createContext("/store/apps/details", exchange -> answer(exchange, "text/html",
                "<html><body><h1>" + query(exchange).get("id") + "</h1><div>Current Version</div><span>" + newestVersion + "</span></body></html>"));
        server.start();
        return server;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void answer(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Paths.get(args.length > 1 ? args[1] : "stubs/feed.jsonl"), args.length > 2 ? args[2] : "1.0");
        System.out.println("Stand-in server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
