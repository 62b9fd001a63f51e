package net.talterel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ad-wall SDK's ad server (not to be had): serves on 127.0.0.1, at /ads, the ad
 * list it is given with the wall's beacon_url pointing back at itself, and counts the hits on that
 * beacon. A list that is not a JSON array cannot be served: the answer is HTTP 500.
 */
public final class AdServer {
    private final HttpServer server;
    private final AtomicInteger beaconHits = new AtomicInteger();

    public AdServer(final String ads) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ads", exchange -> {
            try {
                JSONObject wall = new JSONObject().put("beacon_url", getBeaconUrl());
                send(exchange, 200, new JSONObject().put("wall", wall).put("ads", new JSONArray(ads)).toString());
            } catch (JSONException e) {
                send(exchange, 500, e.getMessage());
            }
        });
        server.createContext("/beacon", exchange -> {
            beaconHits.incrementAndGet();
            send(exchange, 200, "");
        });
        server.start();
    }

    private static void send(final HttpExchange exchange, final int status, final String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String getListUrl() {
        return base() + "/ads";
    }

    public String getBeaconUrl() {
        return base() + "/beacon";
    }

    public int getBeaconHits() {
        return beaconHits.get();
    }

    public void stop() {
        server.stop(0);
    }
}
