/*
 * Stand-in for the game's stats server (http://www.studio.example/w/BasCount/...), which cannot be
 * reached. It counts the reports that CCWebConn.connectServer sends, per path, starting from the
 * counts in stubs/localserver/stats.txt, logs and prints each request, and answers with the new count.
 */
package localserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatsServer {
	private static final List<String> log = Collections.synchronizedList(new ArrayList<String>());
	private static final Map<String, Integer> counts = new HashMap<>();
	private static String base;

	public static synchronized String start() {
		if (base != null)
			return base;
		try {
			for (String line : Files.readAllLines(Paths.get("stubs/localserver/stats.txt"))) {
				String[] f = line.trim().split("\\s+");
				if (f.length == 2 && !line.startsWith("#"))
					counts.put(f[0], Integer.parseInt(f[1]));
			}
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", exchange -> {
				String path = exchange.getRequestURI().getPath();
				String request = exchange.getRequestMethod() + " " + exchange.getRequestURI();
				log.add(request);
				System.out.println("[StatsServer] " + request);
				Integer n;
				synchronized (counts) {
					n = counts.get(path);
					if (n != null)
						counts.put(path, ++n);
				}
				byte[] body = (n == null ? "unknown report" : path + " " + n).getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(n == null ? 404 : 200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			});
			server.start();
			base = "http://127.0.0.1:" + server.getAddress().getPort();
			System.setProperty("jewelsstar.stats.server", base);
			return base;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static List<String> requests() {
		synchronized (log) {
			return new ArrayList<>(log);
		}
	}
}
