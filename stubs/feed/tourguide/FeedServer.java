/*
 * Stand-in for the guide's feed server (http://tourguide.example/mobile/e33/), which can't be had
 * here: a JDK HTTP server on 127.0.0.1. A POST with tag=fetch gets the items of
 * stubs/feed/items.json, each with its distance from origins ("lat,lng"; null without it);
 * GET images/NAME serves stubs/feed/images/NAME with its Content-Length, or a 404.
 * The app reaches it through the JVM's http.proxyHost and http.proxyPort, which start() sets.
 */
package tourguide;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedServer {

	static final String PATH = "/mobile/e33/";
	static final File DIR = new File("stubs/feed");

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext(PATH, FeedServer::handle);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}

	static void handle(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(PATH.length());
		byte[] body = null;
		if (name.startsWith("images/")) {
			File image = new File(DIR, "images/" + new File(name).getName());
			if (image.isFile()) {
				body = Files.readAllBytes(image.toPath());
			}
		} else {
			Map<String, String> form = new HashMap<>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] kv = pair.split("=", 2);
				form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
			if ("fetch".equals(form.get("tag"))) {
				body = fetch(form.get("origins")).getBytes(StandardCharsets.UTF_8);
			}
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	/**
	 * The data file's items, with "distance" set to the great-circle distance from origins.
	 */
	static String fetch(String origins) throws IOException {
		try {
			JSONObject data = new JSONObject(new String(Files.readAllBytes(new File(DIR, "items.json").toPath()), StandardCharsets.UTF_8));
			JSONArray items = data.getJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				Object distance = JSONObject.NULL;
				if (origins != null && origins.contains(",")) {
					String[] ll = origins.split(",");
					double lat1 = Math.toRadians(Double.parseDouble(ll[0])), lng1 = Math.toRadians(Double.parseDouble(ll[1]));
					double lat2 = Math.toRadians(item.getDouble("latitude")), lng2 = Math.toRadians(item.getDouble("longitude"));
					double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
					distance = String.format(Locale.ROOT, "%.1f km", 6371 * 2 * Math.asin(Math.sqrt(a)));
				}
				item.put("distance", distance);
			}
			return data.toString();
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}
}
