/*
 * Tests HttpUtils' GET and POST helpers against a local HttpServer, started fresh for each test on
 * a free port. echo replies with the method and URI, then the body, then four request headers in a
 * fixed order. So each test checks HttpUtils' result by its line positions. The Xsolla test also
 * sends https addresses to this server.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each request goes to a server on 127.0.0.1 that answers with what it received. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
	/**
	 * Static because URL's stream handler factory can be set only once for each JVM. The handler
	 * reads this field to find the server that is running now.
	 */
	private static int xsollaPort;
	private HttpServer server;
	private String base;

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port, which base then records.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::echo);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private void echo(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String reply = exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n" + body;
		for (String header : new String[] {"X-Game", "Content-Type", "Accept", "Authorization"}) {
			reply += "\n" + exchange.getRequestHeaders().getFirst(header);
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	@Test
	public void getSendsEncodedParameters() {
		Map<String, String> params = new LinkedHashMap<>();
		params.put("a", "1");
		params.put("b", "x y");
		// LinkedHashMap keeps a before b in the query, and the space is sent form-encoded as "+".
		assertEquals("GET /get?a=1&b=x+y", HttpUtils.sendGet(base + "/get", params).split("\n")[0]);
		// Parameters are added after a query the address already has, joined by "&".
		assertEquals("GET /get?k=v&a=1", HttpUtils.sendGet(base + "/get?k=v", Collections.singletonMap("a", "1")).split("\n")[0]);
		assertNull(HttpUtils.sendGet(null, params));
	}

	@Test
	public void postSendsBodyAndHeadersInEachForm() {
		// The third element is the X-Game header, which is "null" here because these overloads do
		// not set it.
		assertArrayEquals(new String[] {"POST /p", "牌局", "null"}, lines(HttpUtils.sentPost(base + "/p", "牌局"), 3));
		assertArrayEquals(new String[] {"POST /p", "body", "null"}, lines(HttpUtils.sentPost(base + "/p", "body", "GBK"), 3));
		assertArrayEquals(new String[] {"POST /p", "{}", "card"},
				lines(HttpUtils.sentPost(base + "/p", "{}", Collections.singletonMap("X-Game", "card")), 3));
	}

	private static String[] lines(String reply, int count) {
		// copyOf pads with nulls if the reply has fewer lines than count.
		return java.util.Arrays.copyOf(reply.split("\n"), count);
	}

	@Test
	public void refusedConnectionGivesNull() throws IOException {
		int port;
		// The socket closes before the request, so nothing listens on that port and the connection
		// is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		assertNull(HttpUtils.sentPost("http://127.0.0.1:" + port + "/p", "body"));
		assertNull(HttpUtils.sendGet("http://127.0.0.1:" + port + "/g", Collections.emptyMap()));
	}

	@Test
	public void xsollaTokenRequestCarriesUserCountryAndAuthorization() throws Exception {
		routeHttpsToThisServer();
		String[] reply = HttpUtils.sentXsollaPost(77, true).split("\n");
		assertEquals("POST /merchant/merchants/YOUR_MERCHANT_ID/token", reply[0]);
		JSONObject body = new JSONObject(reply[1]);
		JSONObject user = body.getJSONObject("user");
		assertEquals("77", user.getJSONObject("id").getString("value"));
		assertEquals("US", user.getJSONObject("country").getString("value"));
		assertEquals(true, user.getJSONObject("country").getBoolean("allow_modify"));
		assertEquals("sandbox", body.getJSONObject("settings").getString("mode"));
		// reply[3] is Content-Type and reply[4] is Accept, following echo's header order.
		assertEquals("application/json", reply[3]);
		assertEquals("application/json", reply[4]);
		// Basic credentials are the Base64 of "id:key". NO_WRAP keeps them on one header line.
		assertEquals("Basic " + Base64.encodeToString("YOUR_MERCHANT_ID:YOUR_API_KEY".getBytes(), Base64.NO_WRAP), reply[5]);
	}

	/** This test alone sends https:// addresses to the local server, over plain http. */
	private void routeHttpsToThisServer() {
		if (xsollaPort == 0) {
			// Returning null for other protocols leaves their default handlers in place. An https
			// address is opened as http to the local port, and url.getFile() keeps its path and
			// query.
			URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
				@Override
				protected URLConnection openConnection(URL url) throws IOException {
					return (HttpURLConnection) new URL("http://127.0.0.1:" + xsollaPort + url.getFile()).openConnection();
				}
			});
		}
		// Updated on every call, because each test's server gets a new port.
		xsollaPort = server.getAddress().getPort();
	}
}
