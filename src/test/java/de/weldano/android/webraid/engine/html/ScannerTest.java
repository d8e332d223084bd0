/*
 * Serves a fixed HTML page from a local HttpServer that is started before and stopped after each
 * test. The test scans the page's URL and collects every text the listener receives. The page
 * breaks one sentence over two lines and ends in whitespace after its closing tag. Two sentences
 * must come back: the first holds words from both sides of the line break, the second is
 * lower-cased without its full stop.
 */
package de.weldano.android.webraid.engine.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Scanning a page served from this machine.
 */
public class ScannerTest {
	/**
	 * Two lines of one sentence, and whitespace after the last tag, on the last line too.
	 */
	private static final String PAGE = "<html><body><p>The brave warrior walked into the dark forest\n"
			+ "with a sword and a shield.</p>\n<p>A hungry wolf waited behind the old stone wall.</p>\n"
			+ "</body></html>\n  ";

	private HttpServer server;

	/**
	 * Serves html at path on 127.0.0.1, on a free port.
	 */
	public static HttpServer serve(String path, String html) throws IOException {
		// Port 0 lets the system choose a free port; the real one is read later through
		// getAddress(). The second 0 asks for the default backlog.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext(path, exchange -> {
			// The length is taken from the UTF-8 bytes, so the declared length matches what is
			// written. Try-with-resources closes the body stream, which ends the exchange.
			byte[] body = html.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(body);
			}
		});
		server.start();
		return server;
	}

	@Before
	public void startServer() throws Exception {
		server = serve("/page.html", PAGE);
	}

	@After
	public void stopServer() {
		// Stops at once without waiting for open exchanges.
		server.stop(0);
	}

	@Test
	public void pageEndingInWhitespaceGivesItsSentencesWithLinesApart() throws Exception {
		final List<String> sentences = new ArrayList<String>();
		Scanner scanner = new Scanner(new ProgressLogger());
		scanner.addListener(new HTMLListener() {
			@Override
			public boolean textScanned(String text) {
				sentences.add(text);
				// Both callbacks return true, and links are not kept.
				return true;
			}

			@Override
			public boolean linkScanned(String link) {
				return true;
			}
		});
		scanner.scan(new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/page.html"));

		assertEquals(2, sentences.size());
		// Splitting on runs of non-word characters makes the check hold whatever separator
		// replaced the line break between "forest" and "with".
		List<String> words = Arrays.asList(sentences.get(0).split("\\W+"));
		assertTrue(words.contains("forest"));
		assertTrue(words.contains("with"));
		assertEquals("a hungry wolf waited behind the old stone wall", sentences.get(1));
	}
}
