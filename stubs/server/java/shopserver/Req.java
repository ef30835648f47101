// Part of the shop server stand-in: one API request (its fields, whatever the body's encoding, and its files).
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Req {
    /** The path after /index.php/app/, in lower case. */
    public final String path;
    /** The fields of the query, JSON, form or multipart body; a missing key reads as "". */
    public final JsonObject body = new JsonObject();
    /** Uploaded files by part name. */
    public final Map<String, Db.Blob> files = new LinkedHashMap<>();

    Req(String path) {
        this.path = path;
    }

    /** A field as text ("" when missing or null; arrays and objects as their JSON). */
    public String s(String key) {
        JsonElement e = body.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    /** A field as a whole number (0 when missing or not a number). */
    public int i(String key) {
        try {
            return (int) Double.parseDouble(s(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The user the call acts for: uid must name a user, and a token, when sent, must be that user's. */
    public Db.User user() {
        Db.User u = Db.byId(s("uid"));
        String token = s("token");
        return u == null || !token.isEmpty() && !token.equals(u.token) ? null : u;
    }

    /** The user the call acts for; without one the call is refused with "请先登录". */
    public Db.User me() {
        Db.User u = user();
        if (u == null) throw new Refused(401, "请先登录");
        return u;
    }

    /** Thrown by a handler to refuse the call: the reply is {"code":code,"msg":msg}. */
    public static final class Refused extends RuntimeException {
        final int code;

        public Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
