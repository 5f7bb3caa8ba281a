// Stand-in for the vendor's cashier backend (https://m.vendor.example/v2) and its image host
// (http://img.example), which cannot be reached here. HTTPS on port 443 answers the API, HTTP on
// port 80 serves the images in stubs/img, each on the loopback address that the hosts file
// (jdk.net.hosts.file, stubs/hosts) gives the host. Tests call start(), reset() and
// setGatewayPays(); the start command runs main(). The answers themselves live in Store.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubBackend {

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final String JSON = "application/json; charset=utf-8";
	private static HttpsServer https;
	private static HttpServer http;
	private static Store store;

	private StubBackend() {
	}

	/** Starts the servers and blocks. */
	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("stub backend: https://m.vendor.example (API), http://img.example (images), seed " + seedDir());
		Thread.currentThread().join();
	}

	/** HTTPS on m.vendor.example:443 and HTTP on img.example:80; a second call does nothing. */
	public static synchronized void start() {
		if (https != null) {
			return;
		}
		try {
			if (store == null) {
				store = new Store(seedDir());
			}
			char[] pw = System.getProperty("stub.storepass", "changeit").toCharArray();
			KeyStore ks = KeyStore.getInstance(new File(System.getProperty("stub.keystore", "target/stub.jks")), pw);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, pw);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("m.vendor.example"), 443), 0);
			s.setHttpsConfigurator(new HttpsConfigurator(ssl));
			s.createContext("/", ex -> handle(ex, true));
			HttpServer h = HttpServer.create(new InetSocketAddress(InetAddress.getByName("img.example"), 80), 0);
			h.createContext("/", ex -> handle(ex, false));
			s.start();
			h.start();
			https = s;
			http = h;
		} catch (Exception e) {
			throw new IllegalStateException("stub backend did not start", e);
		}
	}

	/** Reloads the seed data and forgets sessions, deals, return orders, the fund log and handovers. */
	public static synchronized void reset() {
		try {
			store = new Store(seedDir());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Whether the payment gateway takes the next payments (after reset: false, it answers unpaid). */
	public static synchronized void setGatewayPays(boolean pays) {
		if (store == null) {
			reset();
		}
		store.gatewayPays = pays;
	}

	private static File seedDir() {
		return new File(System.getProperty("stub.dir", "stubs"));
	}

	private static void handle(HttpExchange ex, boolean api) throws IOException {
		try {
			String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/v2/")) {
				path = path.substring(3);
			}
			if (path.startsWith("/img/")) {
				File root = new File(seedDir(), "img").getCanonicalFile();
				File f = new File(root, path.substring(5)).getCanonicalFile();
				if (f.isFile() && f.getPath().startsWith(root.getPath() + File.separator)) {
					send(ex, 200, "image/png", Files.readAllBytes(f.toPath()));
				} else {
					send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
				}
				return;
			}
			JsonObject out = null;
			if (api) {
				JsonObject p = params(body);
				String sid = query(ex.getRequestURI().getRawQuery(), "sessionid");
				synchronized (StubBackend.class) {
					out = store.answer(path, sid, p);
				}
			}
			if (out == null) {
				send(ex, 404, JSON, "{\"ret_status\":\"error\",\"msg\":\"no such path\"}".getBytes(UTF_8));
			} else {
				send(ex, 200, JSON, GSON.toJson(out).getBytes(UTF_8));
			}
		} catch (RuntimeException e) {
			JsonObject o = Store.err(String.valueOf(e));
			send(ex, 400, JSON, GSON.toJson(o).getBytes(UTF_8));
		} finally {
			ex.close();
		}
	}

	/** A JSON object body as it is, or form fields as string members. */
	private static JsonObject params(String body) {
		if (body.trim().startsWith("{")) {
			return JsonParser.parseString(body).getAsJsonObject();
		}
		JsonObject o = new JsonObject();
		for (String kv : body.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) {
				o.addProperty(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
			}
		}
		return o;
	}

	private static String query(String raw, String name) {
		if (raw != null) {
			for (String kv : raw.split("&")) {
				if (kv.startsWith(name + "=")) {
					return URLDecoder.decode(kv.substring(name.length() + 1), UTF_8);
				}
			}
		}
		return null;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}
}
