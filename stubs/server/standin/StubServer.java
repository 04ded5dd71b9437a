// Stand-in of the dating service, its update service and image host, and the user-action collector: one small HTTP server on port 80 of dating-api.example's address.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import com.alibaba.fastjson.JSONObject;

/**
 * Serves POST /LoveApi/... (form bodies, JSON replies), GET /img/KIND/NAME.png, GET /files/update.apk,
 * POST /usrAction/userActionCollectServlet, and for tests GET /stub/collected and POST /stub/reset.
 * The JVM's -Djdk.net.hosts.file (stubs/hosts) maps the app's host names to the bound address.
 */
public final class StubServer {
	private static final String JSON_TYPE = "application/json; charset=utf-8";
	private static final Dating DATING = new Dating();
	private static boolean running;

	private StubServer() {
	}

	/** Starts the server once per JVM; a port already bound (by this class loaded twice) counts as running. */
	public static synchronized void start() {
		if (running) {
			return;
		}
		try {
			HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("dating-api.example"), 80), 0);
			DATING.reset();
			context(s, "/LoveApi/", (ex, q) -> {
				Object r = DATING.api(ex.getRequestURI().getPath().substring("/LoveApi/".length()), q);
				if (r instanceof byte[]) {
					send(ex, 200, "image/png", (byte[]) r);
				} else if (r == null) {
					send(ex, 404, JSON_TYPE, "{\"respCode\":\"fail\",\"respInfo\":\"unknown path\"}");
				} else {
					send(ex, 200, JSON_TYPE, ((JSONObject) r).toJSONString());
				}
			});
			context(s, "/img/", (ex, q) -> {
				String[] p = ex.getRequestURI().getPath().substring("/img/".length()).split("/");
				if (p.length == 2 && p[1].endsWith(".png")) {
					send(ex, 200, "image/png", Png.image(p[0], p[1].substring(0, p[1].length() - 4)));
				} else {
					send(ex, 404, "text/plain", "not found");
				}
			});
			context(s, "/files/update.apk", (ex, q) -> send(ex, 200, "application/vnd.android.package-archive", Dating.apk()));
			context(s, "/usrAction/userActionCollectServlet", (ex, q) -> {
				DATING.collect(q);
				send(ex, 200, "text/plain", "ok");
			});
			context(s, "/stub/collected", (ex, q) -> send(ex, 200, JSON_TYPE, DATING.collectedJson()));
			context(s, "/stub/reset", (ex, q) -> {
				DATING.reset();
				send(ex, 200, JSON_TYPE, "{\"respCode\":\"success\"}");
			});
			s.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stand-in server");
				t.setDaemon(true);
				return t;
			}));
			// The dispatcher thread takes the daemon flag of the thread that starts the server.
			Thread t = new Thread(s::start);
			t.setDaemon(true);
			t.start();
			t.join();
		} catch (BindException e) {
			// Bound already, by this class's copy in another class loader of this JVM.
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		running = true;
	}

	/** Runs the server until killed, for a person to try the app's rows with curl. */
	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stand-in server on " + InetAddress.getByName("dating-api.example").getHostAddress() + ":80");
		new CountDownLatch(1).await();
	}

	private interface Handler {
		void handle(HttpExchange ex, Map<String, String> form) throws IOException;
	}

	private static void context(HttpServer s, String path, Handler h) {
		s.createContext(path, ex -> {
			try {
				h.handle(ex, form(ex));
			} catch (RuntimeException | IOException e) {
				e.printStackTrace();
				send(ex, 500, "text/plain", String.valueOf(e));
			} finally {
				ex.close();
			}
		});
	}

	/** The query string and the form body (UTF-8 URL-encoded) as one map. */
	private static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> m = new LinkedHashMap<>();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String part : new String[] {ex.getRequestURI().getRawQuery(), body}) {
			if (part == null) {
				continue;
			}
			for (String pair : part.split("&")) {
				int i = pair.indexOf('=');
				if (!pair.isEmpty()) {
					m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
							i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return m;
	}

	private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
	}
}
