/*
 * Runs Webservice's static POST helpers against a local HttpServer on 127.0.0.1. Each test gets a
 * fresh server whose paths echo the request or return fixed JSON. Between them the tests cover
 * form encoding, JSON parsing, and what comes back for wrong JSON, an unknown path or a closed
 * port.
 */
package com.brasanix.dubainght;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebserviceTest {

	HttpServer server;
	String url;
	List<NameValuePair> fields = Arrays.<NameValuePair>asList(new BasicNameValuePair("name", "a b"), new BasicNameValuePair("id", "7"));

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port, read back into url once the server starts;
		// backlog 0 keeps the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// /echo answers with the request's own body; /object and /array answer with JSON
		answer("/echo", null);
		answer("/object", "{\"success\":1}");
		answer("/array", "[{\"id\":\"7\"}]");
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	void answer(String path, final String body) {
		server.createContext(path, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// A null body means echo: the handler returns exactly the bytes posted, so a test
				// can see how the fields were encoded.
				byte[] reply = body == null ? exchange.getRequestBody().readAllBytes() : body.getBytes(StandardCharsets.UTF_8);
				// The length is sent up front, so the client reads exactly the reply's bytes.
				exchange.sendResponseHeaders(200, reply.length);
				exchange.getResponseBody().write(reply);
				exchange.close();
			}
		});
	}

	@After
	public void stopServer() {
		// No delay, so the port is freed before the next test's server starts.
		server.stop(0);
	}

	@Test
	public void postsFormFieldsAndParsesTheAnswer() throws Exception {
		// Fields are form-encoded in list order, with the space in "a b" sent as '+'.
		assertEquals("name=a+b&id=7", Webservice.HTTPPost(url + "/echo", fields));
		assertEquals(1, Webservice.getObjectFromPost(url + "/object", fields).getInt("success"));
		assertEquals("7", Webservice.getArrayFromPost(url + "/array", fields).getJSONObject(0).getString("id"));
	}

	@Test
	public void anAnswerThatIsNotTheRightJsonGivesNull() {
		// The echoed form text is not JSON, and an object where an array is expected also gives
		// null.
		assertNull(Webservice.getObjectFromPost(url + "/echo", fields));
		assertNull(Webservice.getArrayFromPost(url + "/object", fields));
	}

	@Test
	public void aMissingPageOrAClosedPortGivesEmptyOrNull() {
		// No context matches /missing, so the server answers 404, and the helpers give an empty
		// string or null.
		assertEquals("", Webservice.HTTPPost(url + "/missing", fields));
		assertNull(Webservice.getObjectFromPost(url + "/missing", fields));
		assertNull(Webservice.getArrayFromPost(url + "/missing", fields));

		// With the server stopped the connection itself fails, and HTTPPost still returns an empty
		// string.
		server.stop(0);
		assertEquals("", Webservice.HTTPPost(url + "/echo", fields));
	}
}
