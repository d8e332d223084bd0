/*
 * Serves one fixed HTML paragraph from an HTTP server on the loopback interface and points the
 * webraid.testurl system property at it. It then checks that the debug entries offer "Scanner
 * Test" and that running it returns text holding a positive count after a colon.
 */
package de.weldano.android.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The debug mains: Scanner's test runs against a page served from this machine.
 */
public class MainTest {

	@Test
	public void listsAndRunsTheScannerTest() throws Exception {
		// Port 0 lets the system pick a free port, which is read back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "<html><body><p>The wizard read an ancient book about fire and water.</p></body></html>\n"
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(body);
			}
		});
		server.start();
		System.setProperty("webraid.testurl", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
		try {
			assertTrue(Arrays.asList(Main.getNames()).contains("Scanner Test"));
			String result = Main.run("Scanner Test");
			// WordList.toString: the number of words of each kind, some of them found.
			assertNotNull(result);
			// The result is passed as the message, so a failed match prints the whole text.
			assertTrue(result, result.matches(".*: [1-9].*"));
		} finally {
			// Clearing the property keeps this server's address out of later tests.
			System.clearProperty("webraid.testurl");
			server.stop(0);
		}
	}
}
