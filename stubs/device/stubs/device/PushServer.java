// Stand-in for the app's push server (the server AccountChecker tells about push registrations): a
// small HTTP server on loopback. POST /register and POST /unregister take the form field regId; a
// well-formed id is kept (200), a malformed or missing one is refused (400).
package stubs.device;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class PushServer {
	private final Set<String> ids = ConcurrentHashMap.newKeySet();
	private final List<String> requests = new CopyOnWriteArrayList<>();
	private HttpServer server;

	/** Starts on the given port (0: any free one) and returns the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/register", e -> answer(e, true));
		server.createContext("/unregister", e -> answer(e, false));
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The address to put into the app's server setting. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Every request so far: "/register regId -> status". */
	public List<String> requests() {
		return requests;
	}

	/** The ids registered now. */
	public Set<String> ids() {
		return ids;
	}

	private void answer(HttpExchange exchange, boolean register) throws IOException {
		String regId = null;
		try (InputStream in = exchange.getRequestBody()) {
			for (String field : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				if (field.startsWith("regId=")) {
					regId = URLDecoder.decode(field.substring(6), StandardCharsets.UTF_8);
				}
			}
		}
		int status = 400;
		if ("POST".equals(exchange.getRequestMethod()) && regId != null && regId.matches("[A-Za-z0-9_:-]+")) {
			if (register) {
				ids.add(regId);
			} else {
				ids.remove(regId);
			}
			status = 200;
		}
		requests.add(exchange.getRequestURI().getPath() + " " + regId + " -> " + status);
		exchange.sendResponseHeaders(status, -1);
		exchange.close();
	}
}
