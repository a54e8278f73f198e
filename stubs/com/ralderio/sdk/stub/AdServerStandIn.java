package com.ralderio.sdk.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the ad server of the bundled ad SDK (com.ralderio.sdk), which this build cannot
 * reach: a small HTTP server on 127.0.0.1 and a free port, for tests and runs on the JVM. It
 * answers the three URLs that CvUrl makes:
 * <ul>
 * <li>/payload.js: a script that hands the SDK's hidden web view a device payload made of the
 * screen size and the language ("1080x1920;de-DE", URL encoded).</li>
 * <li>/cv.js: a small library script.</li>
 * <li>/ad?sid=...: ad JSON with html naming the space id and the keywords, and a size; a request
 * without a valid space id gets status 400.</li>
 * </ul>
 * Point the SDK at it with the system property com.ralderio.sdk.server set to
 * {@link #getBaseUrl()} (by default the SDK uses http://ads.example).
 */
public class AdServerStandIn {
	private static final String AD_SIZE = "320x50";

	private final HttpServer server;
	private final List<URI> requests = new ArrayList<>();

	private AdServerStandIn() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/**
	 * Starts a server on 127.0.0.1 and a free port.
	 */
	public static AdServerStandIn start() throws IOException {
		return new AdServerStandIn();
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * The URIs of the ad requests received so far, oldest first.
	 */
	public synchronized List<URI> getAdRequests() {
		return new ArrayList<>(requests);
	}

	/**
	 * The decoded query parameters of an ad request.
	 */
	public static Map<String, String> query(URI uri) {
		Map<String, String> params = new HashMap<>();
		String raw = uri.getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(key, URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return params;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		int status = 200;
		String type = "text/javascript";
		String body;
		if (path.equals("/payload.js")) {
			body = "CvPayload.setPayload(encodeURIComponent(screen.width + 'x' + screen.height"
					+ " + ';' + navigator.language));";
		} else if (path.equals("/cv.js")) {
			body = "window.cv = {version: '1.0'};";
		} else if (path.equals("/ad")) {
			synchronized (this) {
				requests.add(exchange.getRequestURI());
			}
			Map<String, String> params = query(exchange.getRequestURI());
			type = "application/json";
			String sid = params.getOrDefault("sid", "");
			if (sid.matches("[1-9][0-9]*")) {
				String html = "<p>Ad space " + sid + ": " + escape(params.getOrDefault("kw", ""))
						+ "</p>";
				body = "{\"html\":" + JSONObject.quote(html) + ",\"size\":\"" + AD_SIZE + "\"}";
			} else {
				status = 400;
				body = "{\"error\":\"invalid ad space id\"}";
			}
		} else {
			status = 404;
			type = "text/plain";
			body = "not found";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
