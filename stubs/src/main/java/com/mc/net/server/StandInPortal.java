// Stand-in for the web portal's page server (not served by any registry): a small in-process web server on
// this machine, at the address of the getting-started and marketing pages that the settings name
// (harmony.gettingStartedServer, harmony.marketingServer; default localhost:8080). It serves the HTML pages
// under the resource directory standin/portal by their path; a path with no page there is not found.
package com.mc.net.server;

import com.mc.common.Log;
import com.mc.common.util.CommonUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.LinkedHashSet;
import java.util.List;

public final class StandInPortal {
	private static final String PAGES = "/standin/portal";

	private StandInPortal() {
	}

	/** Listens at each address the settings name; one that cannot be used (e.g. a port in use) is logged. */
	static void start() {
		for (String base : new LinkedHashSet<>(List.of(CommonUtils.getGettingStartedSever(), CommonUtils.getDAMktSiteUrl())))
			try {
				URI uri = URI.create(base);
				HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort() < 0 ? 80 : uri.getPort()), 0);
				server.createContext("/", StandInPortal::serve);
				server.start();
			} catch (IOException | RuntimeException e) {
				Log.error("The portal stand-in cannot listen at " + base, e);
			}
	}

	private static void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try (exchange; InputStream page = StandInPortal.class.getResourceAsStream(PAGES + path)) {
			if (page == null) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			byte[] body = page.readAllBytes();
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
	}
}
