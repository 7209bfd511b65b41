/* Stand-in for the ad-settings web service behind com.app.core.ads.AdsApi (test-only, plain JDK
 * HTTP server on the loopback address). GET /ads?package=<name> answers the entry for that package
 * from stubs/server/ads.json (another file: system property ads.settings.file), read per request;
 * an unknown package gets 404. The app finds it through ApiClientFactory.BASE_URL_PROPERTY. */
package com.app.core.ads;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class AdsSettingsServer {
    private static HttpServer server;

    /** Starts on the given loopback port (0: a free one) and returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ads", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String pkg = query != null && query.startsWith("package=")
                    ? URLDecoder.decode(query.substring(8), "UTF-8") : "";
            String file = System.getProperty("ads.settings.file", "stubs/server/ads.json");
            JsonElement entry = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(file)),
                    StandardCharsets.UTF_8)).getAsJsonObject().get(pkg);
            byte[] body = (entry == null ? "{}" : entry.toString()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(entry == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Runs the server on the port of ApiClientFactory's default address, or on args[0]. */
    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0])
                : java.net.URI.create(ApiClientFactory.DEFAULT_BASE_URL).getPort());
        System.out.println("Ad-settings stand-in on http://127.0.0.1:" + port + "/");
    }
}
