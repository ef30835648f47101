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
import java.util.LinkedHashSet;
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
        /** "" while not set. */
        public String pay_password = "";
        public String weight_deviation = "0", physical_condition_id = "";
        /** Favourite store ids; coupon ids held, and those of them used; search keywords, newest first. */
        public LinkedHashSet<String> favourites = new LinkedHashSet<>(), coupons = new LinkedHashSet<>(),
                used_coupons = new LinkedHashSet<>();
        public List<String> history = new ArrayList<>();
        /** True from a passed identity check (SMS code) until the pay password is changed with it. */
        public boolean pay_verified;
        /** When the account was made (Unix seconds): registration, or the reset for the seed's users. */
        public long create_time = now();
    }

    /** A line of a user's cart: a product of a store, and how many. */
    public static class CartLine {
        public int id, uid, num;
        public String product_id, store_id;
    }

    /**
     * A sub-order: what one store delivers to one user. The sub-orders placed together share order_id and
     * order_number, and are paid together under that number, or each alone under its ownNumber().
     */
    public static class Order {
        public int id, uid, order_id;
        public String order_number, store_id, address_id = "", songda = "", content = "", coupon_id = "";
        /** 0 from the cart; 1 bought alone, 2 started a group, 3 joined a group (then team_id names it). */
        public int team_type, jiaji;
        public String team_id = "";
        public List<Line> lines = new ArrayList<>();
        /** pay_price = goods_price + send_price - youhui_price. */
        public double goods_price, send_price, youhui_price, pay_price;
        /** Unix seconds. */
        public long create_time, pay_endtime;
        /** 待付款, 待拼团, 待配送, 正在配送, 待收货, 待评价, 已完成, 已取消, 已退款, 已拒单. */
        public String status = "待付款";
        public boolean paid, commented;
        public String qishou_id = "";
        /** The complaints sent about it. */
        public List<String> complaints = new ArrayList<>();

        /** The number that pays this sub-order alone; order_number pays it with those placed together. */
        public String ownNumber() {
            return order_number + "-" + id;
        }
    }

    /** A product in an order, at the price it was bought for. */
    public static class Line {
        public String product_id;
        public int num;
        public double price;
    }

    /** A group buy of a product that a user started: open until dead_time or until team_num members have joined. */
    public static class Team {
        public int id, uid, team_num;
        public String product_id;
        public List<Integer> members = new ArrayList<>();
        public long create_time, dead_time;
    }

    /** A movement of a user's balance: positive in (recharge, refund), negative out (payment, withdrawal, tip). */
    public static class Money {
        public int uid;
        public double price;
        public String remark;
        public long create_time;
    }

    /** A recharge or a tip for a rider: created unpaid, then paid under its order_number. */
    public static class Payup {
        public String order_number, kind, qishou_id = "";
        public int id, uid;
        public double price;
        public boolean paid;
    }

    /** A delivery address of a user. */
    public static class Address {
        public int id, uid, sex;
        public String address = "", menpai = "", user_name = "", phone = "";
        public String province = "", city = "", area = "", street = "";
        public boolean isDefault;
        public double latitude, longitude;
    }

    /** A bank card of a user. */
    public static class Card {
        public int id, uid;
        public String bank_id, bank_card, real_name, mobile;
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
    public static final List<CartLine> cart = new ArrayList<>();
    public static final List<Order> orders = new ArrayList<>();
    public static final List<Team> teams = new ArrayList<>();
    public static final List<Money> money = new ArrayList<>();
    public static final List<Payup> payups = new ArrayList<>();
    public static final List<Address> addresses = new ArrayList<>();
    public static final List<Card> cards = new ArrayList<>();
    /** Names of the cities that users asked to be opened. */
    public static final List<String> applies = new ArrayList<>();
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
        cart.clear();
        orders.clear();
        teams.clear();
        money.clear();
        for (JsonElement e : list("money")) money.add(ShopServer.GSON.fromJson(e, Money.class));
        payups.clear();
        addresses.clear();
        cards.clear();
        applies.clear();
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

    /** Now, in Unix seconds. */
    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A user's balance: the sum of their money movements. */
    static double balance(int uid) {
        double sum = 0;
        for (Money m : money) if (m.uid == uid) sum += m.price;
        return sum;
    }

    /** Adds a movement of the user's balance, dated now. */
    static void move(int uid, double price, String remark) {
        Money m = new Money();
        m.uid = uid;
        m.price = price;
        m.remark = remark;
        m.create_time = now();
        money.add(m);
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
