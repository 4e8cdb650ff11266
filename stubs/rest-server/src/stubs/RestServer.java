package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in for the app's REST server (the real one would outgrow all its callers): on loopback it
 * answers a POST to /api/&lt;endpoint&gt; (the paths of res/values/strings_urls.xml) with the
 * envelope ResponseMessage reads, {"result":{"code":200,"msg":"OK"},"data":...}, its data taken
 * from stubs/rest-server/data/&lt;endpoint&gt;.json. An array is cut to the request's offset and
 * length. An endpoint with no data file (a write) answers success with no data. Form and
 * multipart bodies are both read. A request signed with a token marked expired gets HTTP 401 with
 * the form body oauth_problem=token_expired.
 * <p>
 * {@code RestServer.start(RestServer.DEFAULT_PORT)} starts it at the port minovikHost names (0 =
 * a free port), {@code expireToken(token)} marks a token expired, {@code stop()} stops it.
 * {@code failNext(endpoint, code, msg)} answers the next request to that endpoint with that result and no
 * data; {@code lastParams(endpoint)} gives the fields of the last request to it.
 * {@code serverErrorNext(endpoint, status)} answers the next request to that endpoint with that HTTP error
 * status and no body. Each Robolectric sandbox loads its own copy of this class: a server started in one
 * takes the port over from the one another started in the same JVM ({@code isServing()} tells which serves).
 */
public final class RestServer {

	public static final int DEFAULT_PORT = 18700;
	public static final File DATA = new File("stubs/rest-server/data");

	private final HttpServer server;
	private final Set<String> expiredTokens = ConcurrentHashMap.newKeySet();
	private final Map<String, JsonObject> failures = new ConcurrentHashMap<String, JsonObject>();
	private final Map<String, Map<String, String>> lastParams = new ConcurrentHashMap<String, Map<String, String>>();
	private final Map<String, Integer> serverErrors = new ConcurrentHashMap<String, Integer>();

	private final Runnable stopper = this::stop;

	private RestServer(HttpServer server) {
		this.server = server;
	}

	public static RestServer start(int port) throws IOException {
		Object running = System.getProperties().get(RestServer.class.getName() + port);
		if (running instanceof Runnable) {
			((Runnable) running).run();
		}
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		RestServer rest = new RestServer(http);
		http.createContext("/api/", rest::handle);
		http.start();
		System.getProperties().put(RestServer.class.getName() + rest.getPort(), rest.stopper);
		return rest;
	}

	public boolean isServing() {
		return System.getProperties().get(RestServer.class.getName() + getPort()) == stopper;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void expireToken(String token) {
		expiredTokens.add(token);
	}

	public void failNext(String endpoint, int code, String msg) {
		JsonObject result = new JsonObject();
		result.addProperty("code", code);
		result.addProperty("msg", msg);
		failures.put(endpoint, result);
	}

	public void serverErrorNext(String endpoint, int status) {
		serverErrors.put(endpoint, status);
	}

	public Map<String, String> lastParams(String endpoint) {
		return lastParams.get(endpoint);
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = readParams(exchange);
		String token = params.get("oauth_token");
		if (token != null && expiredTokens.contains(token)) {
			send(exchange, 401, "application/x-www-form-urlencoded", "oauth_problem=token_expired");
			return;
		}
		String endpoint = exchange.getRequestURI().getPath().substring("/api/".length());
		lastParams.put(endpoint, params);
		Integer status = serverErrors.remove(endpoint);
		if (status != null) {
			send(exchange, status, "text/plain", "");
			return;
		}
		File file = new File(DATA, endpoint + ".json");
		JsonObject envelope = new JsonObject();
		JsonObject failure = failures.remove(endpoint);
		if (failure != null) {
			envelope.add("result", failure);
			send(exchange, 200, "application/json; charset=UTF-8", envelope.toString());
			return;
		}
		JsonObject result = new JsonObject();
		result.addProperty("code", 200);
		result.addProperty("msg", "OK");
		envelope.add("result", result);
		if (file.isFile()) {
			envelope.add("data", page(JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)), params));
		}
		send(exchange, 200, "application/json; charset=UTF-8", envelope.toString());
	}

	/** The rows offset to offset + length of an array, when the request names both. */
	private static JsonElement page(JsonElement data, Map<String, String> params) {
		if (!data.isJsonArray() || params.get("offset") == null || params.get("length") == null) {
			return data;
		}
		int offset = Integer.parseInt(params.get("offset"));
		int length = Integer.parseInt(params.get("length"));
		JsonArray rows = new JsonArray();
		for (int i = Math.max(offset, 0); i < Math.min(offset + length, data.getAsJsonArray().size()); i++) {
			rows.add(data.getAsJsonArray().get(i));
		}
		return rows;
	}

	/** The form fields of the body, or the parts of a multipart body (a file part given as "file of N bytes"). */
	private static Map<String, String> readParams(HttpExchange exchange) throws IOException {
		byte[] body = readAll(exchange.getRequestBody());
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		if (!type.startsWith("multipart/")) {
			Map<String, String> params = readForm(new String(body, StandardCharsets.UTF_8));
			String query = exchange.getRequestURI().getRawQuery();
			if (query != null) {
				params.putAll(readForm(query));
			}
			return params;
		}
		Map<String, String> params = new HashMap<String, String>();
		String boundary = "--" + type.replaceFirst(".*boundary=", "").replace("\"", "");
		// ISO-8859-1 keeps one char per byte, so binary file parts pass through unharmed.
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0) {
				continue;
			}
			String headers = part.substring(0, headerEnd);
			java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
			String value = part.substring(headerEnd + 4).replaceFirst("\r\n$", "");
			if (name.find()) {
				params.put(name.group(1), headers.contains("filename=") ? "file of " + value.length() + " bytes"
						: new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private static Map<String, String> readForm(String form) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
