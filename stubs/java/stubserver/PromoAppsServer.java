// Stand-in for the promoted-apps API server (the remote service behind SecureEnvironment's
// api_splash, api_exit and api_gcm, which is not available here). A small HTTP server on
// 127.0.0.1 serving the data files kept in stubs/data:
//   GET  /splash/<app_id>  -> splash.json
//   GET  /exit/<app_id>    -> exit.json
//   GET  /icons/<file>     -> icons/<file> (PNG)
//   POST /gcm              -> form body app_id=...&token=...; recorded, answers {"success":1}
// Anything else answers 404. "{base}" in the JSON files is replaced by this server's base URL.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PromoAppsServer {

    private final HttpServer server;
    private final File dataDir;
    private final List<String[]> tokens = Collections.synchronizedList(new ArrayList<String[]>());

    private PromoAppsServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    /**
     * Starts on the given port (0 = any free port) with the data folder from the system property
     * "stubserver.data", else "stubs/data" under the working directory.
     */
    public static PromoAppsServer start(int port) throws IOException {
        return start(port, new File(System.getProperty("stubserver.data", "stubs/data")));
    }

    public static PromoAppsServer start(int port, File dataDir) throws IOException {
        return new PromoAppsServer(port, dataDir);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /**
     * Each registration posted to /gcm so far, in order, as {app_id, token}.
     */
    public List<String[]> tokens() {
        synchronized (tokens) {
            return new ArrayList<>(tokens);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String[] parts = exchange.getRequestURI().getPath().split("/");
        // A path "/a/b" splits into "", "a", "b".
        if (method.equals("GET") && parts.length == 3 && parts[1].equals("splash")) {
            sendJson(exchange, new File(dataDir, "splash.json"));
        } else if (method.equals("GET") && parts.length == 3 && parts[1].equals("exit")) {
            sendJson(exchange, new File(dataDir, "exit.json"));
        } else if (method.equals("GET") && parts.length == 3 && parts[1].equals("icons")
                && new File(dataDir, "icons/" + parts[2]).isFile()) {
            send(exchange, 200, "image/png", Files.readAllBytes(new File(dataDir, "icons/" + parts[2]).toPath()));
        } else if (method.equals("POST") && parts.length == 2 && parts[1].equals("gcm")) {
            String appId = null;
            String token = null;
            for (String pair : new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) {
                    continue;
                }
                String name = URLDecoder.decode(pair.substring(0, eq), "UTF-8");
                String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (name.equals("app_id")) {
                    appId = value;
                } else if (name.equals("token")) {
                    token = value;
                }
            }
            tokens.add(new String[]{appId, token});
            send(exchange, 200, "application/json", "{\"success\":1}".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void sendJson(HttpExchange exchange, File file) throws IOException {
        String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("{base}", baseUrl());
        send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    /**
     * Runs the server on port 8765 (or args[0]) until the process is stopped.
     */
    public static void main(String[] args) throws IOException {
        PromoAppsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Promoted-apps stand-in server at " + server.baseUrl() + " serving " + server.dataDir);
    }
}
