// Stand-in for the Lobi server, which can't be had here: an HTTP server on 127.0.0.1 that signs
// accounts up, issues tokens, one-time nonces and its date, accepts a score only with a known
// token, an unused nonce and a matching hash, and ranks the scores it holds by range, user and page.
// It holds the groups it is given, with their members and invitations, and answers the group calls.
package com.melvodor.lobi.server;

import com.melvodor.lobi.libnakamap.ranking.jni.LobiJni;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LobiServer {
    static final class Refusal extends Exception {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final class Score {
        final String key;
        final String uid;
        final long score;
        final long at;

        Score(String key, String uid, long score, long at) {
            this.key = key;
            this.uid = uid;
            this.score = score;
            this.at = at;
        }
    }

    static final class Group {
        final String uid;
        final String name;
        final boolean open;
        long lastChatAt;
        final Set<String> members = new HashSet<>();
        final Set<String> invited = new HashSet<>();

        Group(String uid, String name, boolean open, long lastChatAt) {
            this.uid = uid;
            this.name = name;
            this.open = open;
            this.lastChatAt = lastChatAt;
        }
    }

    // Users are numbered across servers, as the app keeps data by user for the process
    private static final AtomicInteger USERS = new AtomicInteger();
    private final HttpServer server;
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, Long> lastSeen = new HashMap<>();
    final Map<String, String> uidByToken = new HashMap<>();
    final Map<String, String> names = new HashMap<>();
    private final Set<String> nonces = new HashSet<>();
    private final List<Score> scores = new ArrayList<>();
    private volatile boolean failing;

    public LobiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // A group that is public (open) or not, with the time of its last chat in milliseconds
    public synchronized String addGroup(String name, long lastChatAt, boolean open) {
        String gid = "g" + (groups.size() + 1);
        groups.put(gid, new Group(gid, name, open, lastChatAt));
        return gid;
    }

    public synchronized void join(String gid, String uid) {
        groups.get(gid).members.add(uid);
    }

    public synchronized void invite(String gid, String uid) {
        groups.get(gid).invited.add(uid);
    }

    public synchronized void chat(String gid, long at) {
        groups.get(gid).lastChatAt = at;
    }

    // While failing, every call is answered with 500
    public void fail(boolean failing) {
        this.failing = failing;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject out;
        try {
            String query = exchange.getRequestURI().getRawQuery();
            Map<String, String> p = parse(query == null ? "" : query);
            p.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            synchronized (this) {
                if (failing) {
                    throw new Refusal(500, "server error.");
                }
                out = answer(exchange.getRequestURI().getPath(), p);
            }
        } catch (Refusal r) {
            status = r.status;
            out = error(r.getMessage());
        } catch (JSONException | RuntimeException e) {
            status = 400;
            out = error(String.valueOf(e.getMessage()));
        }
        byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private static JSONObject error(String message) {
        try {
            return new JSONObject().put("error", new JSONObject().put("message", message));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> p = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    String user(Map<String, String> p) throws Refusal {
        String uid = uidByToken.get(p.get("token"));
        if (uid == null) {
            throw new Refusal(401, "invalid token.");
        }
        lastSeen.put(uid, System.currentTimeMillis());
        return uid;
    }

    JSONObject answer(String path, Map<String, String> p) throws Refusal, JSONException {
        switch (path) {
            case "/signup": {
                String uid = "u" + USERS.incrementAndGet();
                String token = UUID.randomUUID().toString();
                uidByToken.put(token, uid);
                names.put(uid, p.get("name"));
                return new JSONObject().put("uid", uid).put("token", token).put("name", p.get("name"));
            }
            case "/me": {
                String uid = user(p);
                return new JSONObject().put("uid", uid).put("name", names.get(uid));
            }
            case "/nonce": {
                String nonce = UUID.randomUUID().toString();
                nonces.add(nonce);
                return new JSONObject().put("nonce", nonce);
            }
            case "/date":
                return new JSONObject().put("date", String.valueOf(System.currentTimeMillis() / 1000));
            case "/rankings": {
                String uid = user(p);
                if (p.containsKey("uid")) {
                    uid = p.get("uid");
                }
                JSONArray rankings = new JSONArray();
                for (String key : new TreeSet<>(keys())) {
                    JSONArray ranks = ranked(key, p.get("type"));
                    rankings.put(new JSONObject().put("id", key).put("self", own(ranks, uid))
                            .put("ranks", ranks));
                }
                return new JSONObject().put("rankings", rankings);
            }
            case "/ranking/page": {
                String uid = user(p);
                String key = new JSONObject(p.get("query")).getString("id");
                JSONArray ranks = ranked(key, p.get("type"));
                int start = Integer.parseInt(p.get("delta"));
                if ("self".equals(p.get("origin"))) {
                    JSONObject self = own(ranks, uid);
                    start += (self == null) ? 0 : self.getInt("rank") - 1;
                }
                JSONArray page = new JSONArray();
                for (int i = Math.max(start, 0); (i < ranks.length())
                        && (i < start + Integer.parseInt(p.get("count"))); i++) {
                    page.put(ranks.get(i));
                }
                return new JSONObject().put("id", key).put("ranks", page);
            }
            case "/groups": {
                String uid = user(p);
                List<Group> mine = new ArrayList<>();
                JSONArray invited = new JSONArray();
                JSONArray open = new JSONArray();
                for (Group g : groups.values()) {
                    if (g.members.contains(uid)) {
                        mine.add(g);
                    }
                    if (g.invited.contains(uid)) {
                        invited.put(json(g));
                    }
                    if (g.open) {
                        open.put(json(g));
                    }
                }
                mine.sort((a, b) -> Long.compare(b.lastChatAt, a.lastChatAt));
                int count = Integer.parseInt(p.get("count"));
                int from = (Integer.parseInt(p.get("page")) - 1) * count;
                JSONArray page = new JSONArray();
                for (int i = Math.max(from, 0); (i < mine.size()) && (i < from + count); i++) {
                    page.put(json(mine.get(i)));
                }
                return new JSONObject().put("categories", new JSONArray()
                        .put(new JSONObject().put("type", "private").put("groups", page))
                        .put(new JSONObject().put("type", "invited").put("groups", invited))
                        .put(new JSONObject().put("type", "public").put("groups", open)));
            }
            case "/group": {
                String uid = user(p);
                Group g = groups.get(p.get("uid"));
                if ((g == null) || !(g.open || g.members.contains(uid) || g.invited.contains(uid))) {
                    throw new Refusal(404, "group not found.");
                }
                if (g.invited.remove(uid)) {
                    g.members.add(uid);
                }
                return new JSONObject().put("group", json(g).put("stream_host", server.getAddress().getHostString()));
            }
            default:
                return submit(path, p);
        }
    }

    private JSONObject submit(String path, Map<String, String> p) throws Refusal, JSONException {
        String[] parts = path.split("/");
        if ((parts.length != 4) || !"ranking".equals(parts[1]) || !"score".equals(parts[3])) {
            throw new Refusal(404, "not found.");
        }
        String uid = user(p);
        if (!nonces.remove(p.get("key"))) {
            throw new Refusal(400, "invalid nonce.");
        }
        String hash = LobiJni.a(p.get("token"), parts[2], p.get("score"), p.get("date"),
                p.get("version"), p.get("key"));
        if (!hash.equals(p.get("hash"))) {
            throw new Refusal(400, "invalid hash.");
        }
        scores.add(new Score(parts[2], uid, Long.parseLong(p.get("score")), System.currentTimeMillis()));
        return new JSONObject().put("success", 1);
    }

    private Set<String> keys() {
        Set<String> keys = new HashSet<>();
        for (Score s : scores) {
            keys.add(s.key);
        }
        return keys;
    }

    // Each user's best score of the range, highest first
    private JSONArray ranked(String key, String type) throws JSONException {
        long since = "day".equals(type) ? System.currentTimeMillis() - 86400000L
                : "week".equals(type) ? System.currentTimeMillis() - 7 * 86400000L : 0;
        Map<String, Long> best = new HashMap<>();
        for (Score s : scores) {
            if (s.key.equals(key) && (s.at >= since)) {
                best.merge(s.uid, s.score, Math::max);
            }
        }
        List<Map.Entry<String, Long>> list = new ArrayList<>(best.entrySet());
        list.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JSONArray ranks = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            String uid = list.get(i).getKey();
            ranks.put(new JSONObject().put("rank", i + 1).put("uid", uid).put("name", names.get(uid))
                    .put("score", list.get(i).getValue()));
        }
        return ranks;
    }

    private JSONObject json(Group g) throws JSONException {
        int online = 0;
        for (String uid : g.members) {
            if (lastSeen.getOrDefault(uid, 0L) > System.currentTimeMillis() - 300000L) {
                online++;
            }
        }
        return new JSONObject().put("uid", g.uid).put("name", g.name).put("icon", "")
                .put("last_chat_at", g.lastChatAt).put("total_users", g.members.size())
                .put("online_users", online).put("is_online", online > 0);
    }

    private static JSONObject own(JSONArray ranks, String uid) throws JSONException {
        for (int i = 0; i < ranks.length(); i++) {
            if (ranks.getJSONObject(i).getString("uid").equals(uid)) {
                return ranks.getJSONObject(i);
            }
        }
        return null;
    }
}
