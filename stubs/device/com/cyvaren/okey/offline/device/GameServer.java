// Stand-in for the game's server (not rebuilt): a plain HTTP server on 127.0.0.1 that answers
// login, gameservis (setScore, getScore, getTopScores, temaIslem) and bize_yazin from what the app
// sends, in the formats OkeyGame reads. Amounts arrive encoded with the request's deviceId and
// deviceKey; decoding them here is the protocol. Tests may switch it to refuse or be unreachable.
package com.cyvaren.okey.offline.device;

import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class GameServer {
    public enum Mode { ANSWER, REFUSE }

    public static class User {
        public final String userId;
        public String token, name, fId = "";
        public int coin, diamond;
        public final Set<Integer> temalar = new LinkedHashSet<>();

        User(String userId) {
            this.userId = userId;
        }
    }

    /** REFUSE answers every request unsuccessfully. */
    public volatile Mode mode = Mode.ANSWER;
    /** When set, every login answers that an update is required. */
    public volatile boolean updateRequired;
    public final Map<String, User> users = new LinkedHashMap<>();
    /** Every feedback message received, as "email: message". */
    public final List<String> feedback = new ArrayList<>();
    /** The requests received, by path ("login", "gameservis/setScore", ...). */
    public final List<String> requests = new ArrayList<>();
    private HttpServer server;
    private int port;

    public String start() throws IOException {
        listen();
        return "http://127.0.0.1:" + port + "/OnlineGame/api/";
    }

    private void listen() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        port = server.getAddress().getPort();
        server.createContext("/OnlineGame/api/", this::handle);
        server.start();
    }

    /** An unreachable server refuses connections; a reachable one listens again on its port. */
    public void setReachable(boolean reachable) throws IOException {
        if (!reachable)
            stop();
        else
            listen();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized User user(String userId) {
        return users.get(userId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replace("/OnlineGame/api/", "");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer;
        try {
            // like a real server it reads standard JSON only: outside quoted strings, nothing but
            // numbers, true, false, null and punctuation
            if (!body.replaceAll("\"(\\\\.|[^\"\\\\])*\"", "").replaceAll("true|false|null", "").matches("[\\s{}\\[\\],:0-9eE+.-]*"))
                throw new IllegalArgumentException("not JSON: " + body);
            JsonValue request = new JsonReader().parse(body);
            synchronized (this) {
                requests.add(path + (request.has("channel") ? "/" + request.getString("channel") : ""));
                answer = answer(path, request).toString();
            }
        } catch (RuntimeException | JSONException e) {
            answer = "{\"success\":false}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        // no kept-alive connections, so a stopped server is refused at once
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String path, JsonValue request) throws JSONException {
        if (mode == Mode.REFUSE)
            return new JSONObject().put("success", false).put("status", false).put("token", "").put("coin", 0).put("diamond", 0);
        switch (path) {
            case "login":
                return login(request);
            case "bize_yazin":
                if (users.get(request.getString("userId", "")) == null)
                    return new JSONObject().put("success", false);
                for (JsonValue entry = request.get("istekOneri").child; entry != null; entry = entry.next)
                    feedback.add(entry.getString("email", "") + ": " + entry.getString("soru", ""));
                return new JSONObject().put("success", true);
            default:
                return gameservis(request);
        }
    }

    private JSONObject login(JsonValue request) throws JSONException {
        String userId = request.getString("userId", null);
        User user = request.getBoolean("userCheck", false) && userId != null ? users.get(userId) : null;
        if (user == null) {
            user = new User(UUID.randomUUID().toString().replace("-", "").substring(0, 12));
            users.put(user.userId, user);
        }
        user.token = UUID.randomUUID().toString();
        if (request.getString("fId", null) != null) {
            user.fId = request.getString("fId");
            user.name = request.getString("fName", user.name);
        }
        return new JSONObject().put("token", user.token).put("coin", user.coin).put("diamond", user.diamond)
                .put("status", true).put("temalar", new JSONArray(user.temalar)).put("update", updateRequired)
                .put("userId", user.userId).put("userName", user.name == null ? "" : user.name);
    }

    private JSONObject gameservis(JsonValue request) throws JSONException {
        String channel = request.getString("channel", "");
        if (channel.equals("getTopScores")) {
            List<User> best = new ArrayList<>(users.values());
            best.sort(Comparator.comparingInt((User u) -> u.coin).reversed());
            JSONArray scores = new JSONArray();
            for (int i = 0; i < Math.min(25, best.size()); i++) {
                User u = best.get(i);
                scores.put(new JSONObject().put("name", new JSONArray().put(u.name == null ? "Oyuncu" : u.name))
                        .put("fId", new JSONArray().put(u.fId)).put("score", new JSONArray().put(String.valueOf(u.coin)))
                        .put("position", i + 1));
            }
            return new JSONObject().put("scores", scores);
        }
        User user = users.get(request.getString("userId", ""));
        if (user == null || !user.token.equals(request.getString("token", "")))
            return new JSONObject().put("success", false);
        String key = request.getString("deviceId", "") + request.getString("deviceKey", "");
        switch (channel) {
            case "setScore":
                for (JsonValue entry = request.get("scores").child; entry != null; entry = entry.next) {
                    user.coin += decode(entry.getString("coin", null), key);
                    user.diamond += decode(entry.getString("diamond", null), key);
                }
                return new JSONObject().put("success", true);
            case "getScore":
                return new JSONObject().put("success", true).put("score", user.coin);
            case "temaIslem":
                JsonValue price = request.get("scores").child;
                int coin = decode(price.getString("coin", null), key), diamond = decode(price.getString("diamond", null), key);
                if (user.coin < coin || user.diamond < diamond)
                    return new JSONObject().put("success", false);
                user.coin -= coin;
                user.diamond -= diamond;
                user.temalar.add(request.getInt("temaId"));
                return new JSONObject().put("success", true);
            default:
                return new JSONObject().put("success", false);
        }
    }

    /** Reverses the app's Encryptor: URL-decode, XOR with the key, Base64-decode. */
    static int decode(String value, String key) {
        if (value == null || value.length() == 0)
            return 0;
        byte[] cipher = URLDecoder.decode(value, StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8);
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        byte[] plain = new byte[cipher.length];
        for (int i = 0; i < cipher.length; i++)
            plain[i] = (byte) (cipher[i] ^ keyBytes[i % keyBytes.length]);
        return Integer.parseInt(new String(Base64Coder.decode(new String(plain, StandardCharsets.UTF_8)), StandardCharsets.UTF_8).trim());
    }
}
