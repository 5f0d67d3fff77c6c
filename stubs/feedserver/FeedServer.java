// Stand-in for the feed and tweet-cache servers (their hosts can't be reached here): a small HTTP
// server on 127.0.0.1 that serves the files under stubs/feedserver/data by their URL path
// ("/feed/super-goat/list/art" is data/feed/super-goat/list/art.json), 404 for anything else.
// In JSON files "{{server}}" becomes this server's base URL, so image and audio links lead here.
// The app is pointed at it by the system property "feed.base.url" (see Util.serverUrl).
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FeedServer {
    private static final File DATA = new File("stubs/feedserver/data");

    /**
     * Starts the server on a free port, once per JVM, sets "feed.base.url" to it and returns it.
     */
    public static synchronized String start() throws IOException {
        String base = System.getProperty("feed.base.url");
        if (base != null) {
            return base;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String url = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                File file = new File(DATA, path);
                if (!file.isFile()) {
                    file = new File(DATA, path + ".json");
                }
                if (!file.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] body = Files.readAllBytes(file.toPath());
                if (file.getName().endsWith(".json")) {
                    body = new String(body, StandardCharsets.UTF_8).replace("{{server}}", url)
                            .getBytes(StandardCharsets.UTF_8);
                    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                }
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        System.setProperty("feed.base.url", url);
        return url;
    }
}
