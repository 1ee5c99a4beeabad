// Stand-in for the lock-screen config server (ads.example/lockscreen/config and /list): answers from the data files beside it, on 127.0.0.1.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LockConfigServer {
    public static final String PROPERTY = "lockscreen.config.server";
    private static final Path DIR = Paths.get("stubs", "localserver");
    private static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private static String base;

    /** Starts the server once on an ephemeral port and points the lock screen's requests at it. */
    public static synchronized String start() {
        if (base == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/lockscreen/config", e -> answer(e, "lockscreen-config.json"));
                server.createContext("/lockscreen/list", e -> answer(e, "lockscreen-list.json"));
                server.start();
                base = "http://127.0.0.1:" + server.getAddress().getPort();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        System.setProperty(PROPERTY, base);
        return base;
    }

    public static List<String> requests() {
        return new ArrayList<>(requests);
    }

    private static void answer(HttpExchange exchange, String file) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body;
        requests.add(line);
        System.out.println("LockConfigServer: " + line);
        byte[] reply = Files.readAllBytes(DIR.resolve(file));
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }
}
