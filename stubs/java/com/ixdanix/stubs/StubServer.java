/*
 * Stand-in for the servers the SDK talks to (config hosts of UrlConstants, download host of
 * LibConstants), which can't be reached here. It listens on 127.0.0.1:443 over TLS; the JVM maps
 * those host names to this machine with stubs/hosts (-Djdk.net.hosts.file) and trusts the
 * throwaway certificate that the build makes. The apps it knows are in stubs/apps.json.
 * It uses no Android class: the test runner loads it outside Robolectric's sandbox.
 */
package com.ixdanix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class StubServer {

	private static final String TAG = "StubServer";
	private static final Pattern CONFIG = Pattern.compile("/settings/getunified/authtoken/([^/]+)/appid/([^/]+)/appversion/[^/]+");
	private static final Pattern MORE_GAMES = Pattern.compile("/moregames/appid/([^/]+)");
	private static final String LIBRARY_FILE = "/android/files/library.jar";

	public static HttpsServer server;
	/** The library file the download host serves: the built spil_lib.jar unless set. */
	public static byte[] library;
	/** The bodies of the start-session stats received. */
	public static final List<String> stats = new ArrayList<String>();
	private static JsonObject apps;

	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		char[] password = System.getProperty("stub.password").toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		keyStore.load(new FileInputStream(System.getProperty("stub.keystore")), password);
		KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		keys.init(keyStore, password);
		SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
		ssl.init(keys.getKeyManagers(), null, null);
		// sets up the JDK's TLS before Robolectric puts Conscrypt first among the providers
		ssl.createSSLEngine();
		library = Files.readAllBytes(Paths.get(System.getProperty("stub.library")));
		apps = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(System.getProperty("stub.data"))), StandardCharsets.UTF_8)).getAsJsonObject();

		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					answer(exchange);
				} catch (Exception e) {
					log("request failed: " + e);
					send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
				}
			}
		});
		server.start();
	}

	private static void answer(HttpExchange exchange) throws Exception {
		String path = exchange.getRequestURI().getPath();
		log(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Host") + path);
		Matcher config = CONFIG.matcher(path);
		Matcher moreGames = MORE_GAMES.matcher(path);
		if (config.matches()) {
			JsonObject app = apps.getAsJsonObject(config.group(2));
			if (app == null) {
				send(exchange, 404, "text/plain", "Unknown app".getBytes(StandardCharsets.UTF_8));
				return;
			}
			JsonObject body = new JsonObject();
			body.add("data", app.get("data"));
			send(exchange, 200, "application/octet-stream", encrypt(config.group(1), body.toString()));
		} else if (moreGames.matches()) {
			send(exchange, 200, "text/html; charset=utf-8", moreGamesPage(moreGames.group(1)).getBytes(StandardCharsets.UTF_8));
		} else if (path.equals("/stats/startsession") && exchange.getRequestMethod().equals("POST")) {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			stats.add(body);
			log("start session stats: " + body);
			send(exchange, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
		} else if (path.matches("/android/(production|development)_lib/library.jar")) {
			// the library paths move to the file, as a CDN does
			exchange.getResponseHeaders().add("Location", LIBRARY_FILE);
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
		} else if (path.equals(LIBRARY_FILE)) {
			send(exchange, 200, "application/java-archive", library);
		} else {
			send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * AES/CBC/PKCS5Padding with the SHA-256 of the auth token as the key; the IV goes first.
	 */
	private static byte[] encrypt(String authToken, String text) throws Exception {
		byte[] key = MessageDigest.getInstance("SHA-256").digest(authToken.getBytes(StandardCharsets.UTF_8));
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(iv);
		out.write(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		return out.toByteArray();
	}

	/**
	 * Lists the other games the server knows.
	 */
	private static String moreGamesPage(String appId) throws Exception {
		StringBuilder page = new StringBuilder("<html><body><h1>More games</h1><ul>");
		for (Map.Entry<String, com.google.gson.JsonElement> app : apps.entrySet()) {
			if (!app.getKey().equals(appId)) {
				page.append("<li>").append(app.getValue().getAsJsonObject().get("name").getAsString()).append("</li>");
			}
		}
		return page.append("</ul></body></html>").toString();
	}

	private static void log(String message) {
		System.out.println(TAG + ": " + message);
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().add("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
