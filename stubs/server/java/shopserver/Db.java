// Part of the shop server stand-in: its whole state, in memory, loaded from seed.json and reset from it;
// also the SMS gateway stand-in (codes are kept per phone and printed).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

/** Static state, one per server; handlers run one at a time while holding the Db.class lock. */
public final class Db {
    public static class User {
        public int id;
        public String mobile, password, token = "", nickname = "", icon = "", invited = "";
        public String wx_openid = "0", qq_id = "0";
    }

    /** A kept file: an upload or a page, served by GET under its path. */
    public record Blob(String type, byte[] bytes, String name) {
    }

    private static final SecureRandom RND = new SecureRandom();
    private static String seedText;
    /** The seed's catalogue (cities, markets, stores, products, coupons ...), a fresh copy after each reset. */
    public static JsonObject seed;
    public static final List<User> users = new ArrayList<>();
    /** Last SMS code per phone. */
    public static final Map<String, String> sms = new HashMap<>();
    /** Files served by GET, by path. */
    public static final Map<String, Blob> files = new HashMap<>();
    /** Uploaded image paths by upload id. */
    public static final Map<String, String> uploads = new HashMap<>();
    private static int seq;

    private Db() {
    }

    public static synchronized void reset() {
        if (seedText == null) {
            try (InputStream in = Db.class.getResourceAsStream("/shopserver/seed.json")) {
                seedText = new String(in.readAllBytes(), UTF_8);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        seed = ShopServer.GSON.fromJson(seedText, JsonObject.class);
        users.clear();
        for (JsonElement e : list("users")) users.add(ShopServer.GSON.fromJson(e, User.class));
        sms.clear();
        files.clear();
        uploads.clear();
        seq = 1000;
        for (Map.Entry<String, JsonElement> a : seed.getAsJsonObject("agreements").entrySet()) {
            JsonObject p = a.getValue().getAsJsonObject();
            String title = p.get("title").getAsString(), html = "<html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h3>" + title + "</h3>" + p.get("body").getAsString() + "</body></html>";
            files.put(agreementPath(a.getKey()), new Blob("text/html; charset=utf-8", html.getBytes(UTF_8), null));
        }
    }

    static String agreementPath(String type) {
        return "/agreement/" + type + ".html";
    }

    /** A list of the seed, e.g. list("stores"). */
    public static JsonArray list(String key) {
        return seed.getAsJsonArray(key);
    }

    /** The element of a seed list whose "id" is id, or null. */
    public static JsonObject find(String key, String id) {
        for (JsonElement e : list(key)) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    static int nextId() {
        return ++seq;
    }

    static User byMobile(String mobile) {
        for (User u : users) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    static User byId(String uid) {
        for (User u : users) if (String.valueOf(u.id).equals(uid)) return u;
        return null;
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** "Sends" a fresh code to the phone: keeps it as the only valid one and prints it. */
    static String sendSms(String phone) {
        String code = String.format("%06d", RND.nextInt(1_000_000));
        sms.put(phone, code);
        System.out.println("[shop-server SMS] to " + phone + ": your code is " + code);
        return code;
    }

    /** True when code is the last one sent to phone; a code is good for one use. */
    static boolean useSms(String phone, String code) {
        if (code.isEmpty() || !code.equals(sms.get(phone))) return false;
        sms.remove(phone);
        return true;
    }
}
