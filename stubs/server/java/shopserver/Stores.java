// Part of the shop server stand-in: a store's page (header with its coupons and my favourite state, menu by
// category with my cart in that store, reviews, favourite on/off), a product's detail and its open groups, and
// buying one product alone or in a group: the pre-order, then the order, which the pay screen pays.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.money;
import static shopserver.ShopServer.obj;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.on;

final class Stores {
    /** How long a started group stays open for others to join. */
    static final int TEAM_SECONDS = 24 * 3600;
    /** What ticking express delivery (jiaji 1) adds to the delivery fee. */
    static final double EXPRESS = 5;

    private Stores() {
    }

    static void routes() {
        on("Market/store_details", r -> {
            Db.User u = r.me();
            String id = r.s("shop_information_id");
            JsonObject header = store(id).deepCopy();
            header.addProperty("collection_status", u.favourites.contains(id) ? 1 : 0);
            JsonArray coupons = new JsonArray();
            for (JsonObject c : where("coupons", "shop_information_id", id)) {
                if (c.get("end").getAsString().compareTo(LocalDate.now().toString()) >= 0) coupons.add(obj("title", c.get("coupon_name")));
            }
            header.add("youhui_list", coupons);
            JsonArray menu = new JsonArray();
            for (JsonElement title : header.getAsJsonArray("menu")) {
                JsonArray products = new JsonArray();
                for (JsonObject p : where("products", "shop_information_id", id)) {
                    if (!p.get("menu").equals(title)) continue;
                    JsonObject row = p.deepCopy();
                    row.addProperty("money", money(Checkout.price(p))); // the list shows what it sells for now
                    products.add(row);
                }
                menu.add(obj("title", title, "product_list", products));
            }
            return ok("ok", obj("header", header, "list", menu, "order_price_number", inCart(u, id, null)));
        });
        on("Market/shop_comment", r -> ok("ok", where("comments", "shop_information_id", r.s("shop_information_id"))));
        on("market/collection", r -> {
            Db.User u = r.me();
            String id = r.s("shop_information_id");
            store(id);
            if (r.i("type") == 1) {
                u.favourites.add(id);
                return ok("收藏成功", null);
            }
            u.favourites.remove(id);
            return ok("已取消收藏", null);
        });
        on("Market/product_details", r -> {
            Db.User u = r.me();
            JsonObject p = product(r.s("id"));
            JsonObject out = p.deepCopy();
            JsonArray images = new JsonArray();
            images.add(obj("path", p.get("icon")));
            out.add("imgarr", images);
            String gongneng = p.get("gongneng").getAsString();
            out.add("symptom", gongneng.isEmpty() ? JsonNull.INSTANCE : obj("gongneng", gongneng));
            out.add("order_price_number", inCart(u, p.get("shop_information_id").getAsString(), p.get("id").getAsString()));
            return ok("ok", out);
        });
        on("Market/team_list", r -> {
            JsonArray out = new JsonArray();
            for (Db.Team t : Db.teams) {
                if (!t.product_id.equals(r.s("shop_id")) || !open(t)) continue;
                Db.User starter = Db.byId(String.valueOf(t.uid));
                out.add(obj("id", String.valueOf(t.id), "shop_id", t.product_id, "headimg", starter.icon,
                        "nickname", starter.nickname, "cha_count", String.valueOf(t.team_num - t.members.size()),
                        "create_time", t.create_time, "dead_time", t.dead_time));
            }
            return ok("ok", obj("team_list", out));
        });
        on("Order/team_order", r -> {
            Db.User u = r.me();
            JsonObject p = buyable(r, u);
            Db.Address a = null;
            for (Db.Address m : Db.addresses) if (m.uid == u.id && (a == null || m.isDefault)) a = m;
            if (a == null) return fail(400, "请先在“我的-收货地址”中添加收货地址");
            double price = price(p, r.i("team_type")), send = store(p).get("send_money").getAsDouble();
            JsonObject son = obj("id", p.get("id"), "shop_information_id", p.get("shop_information_id"), "imgurl", p.get("icon"),
                    "shopname", p.get("shopname"), "brief", p.get("brief"), "money", money(price), "shop_num", "1");
            return ok("ok", obj("sum_price", money(price + send),
                    "address", obj("id", String.valueOf(a.id), "address", a.address, "menpai", a.menpai, "user_name", a.user_name, "phone", a.phone),
                    "sendinfo", List.of(obj("send_money", money(send))), "list", List.of(obj("son_list", son))));
        });
        on("Order/add_teamorder", r -> {
            Db.User u = r.me();
            JsonObject p = buyable(r, u);
            Db.Address a = null;
            for (Db.Address m : Db.addresses) if (m.uid == u.id && String.valueOf(m.id).equals(r.s("address_id"))) a = m;
            if (a == null) return fail(400, "请选择收货地址");
            Db.Order o = new Db.Order();
            o.id = o.order_id = Db.nextId();
            o.uid = u.id;
            o.order_number = "T" + Db.now() + o.id;
            o.store_id = p.get("shop_information_id").getAsString();
            o.address_id = String.valueOf(a.id);
            o.team_type = r.i("team_type");
            o.jiaji = r.i("jiaji");
            Db.Line line = new Db.Line();
            line.product_id = p.get("id").getAsString();
            line.num = 1;
            line.price = price(p, o.team_type);
            o.lines.add(line);
            o.goods_price = line.price;
            o.send_price = store(p).get("send_money").getAsDouble() + (o.jiaji == 1 ? EXPRESS : 0);
            o.pay_price = o.goods_price + o.send_price;
            o.create_time = Db.now();
            o.pay_endtime = o.create_time + Checkout.PAY_SECONDS;
            if (o.team_type == 2) {
                Db.Team t = new Db.Team();
                t.id = Db.nextId();
                t.uid = u.id;
                t.team_num = p.get("team_num").getAsInt();
                t.product_id = line.product_id;
                t.create_time = o.create_time;
                t.dead_time = t.create_time + TEAM_SECONDS;
                Db.teams.add(t);
                o.team_id = String.valueOf(t.id);
            } else if (o.team_type == 3) {
                o.team_id = r.s("team_id");
            }
            if (o.team_type >= 2) team(o.team_id).members.add(u.id);
            Db.orders.add(o);
            return ok("下单成功", Checkout.toPay(List.of(o)));
        });
    }

    /** The group with this id, or null. */
    static Db.Team team(String id) {
        for (Db.Team t : Db.teams) if (String.valueOf(t.id).equals(id)) return t;
        return null;
    }

    /** A group is open to join until its time is up or it has all its members. */
    private static boolean open(Db.Team t) {
        return Db.now() < t.dead_time && t.members.size() < t.team_num;
    }

    /**
     * The product shop_id, to buy alone (team_type 1), to start a group of (2), or to join group team_id of (3);
     * refuses what cannot be bought so.
     */
    private static JsonObject buyable(Req r, Db.User u) {
        JsonObject p = product(r.s("shop_id"));
        int type = r.i("team_type");
        if (store(p).get("business_status").getAsString().equals("3")) throw new Req.Refused(400, "店铺休息中");
        if (type < 1 || type > 3) throw new Req.Refused(400, "购买方式不正确");
        if (type > 1 && !p.get("open_pifa").getAsString().equals("1")) throw new Req.Refused(400, "该商品不能拼团");
        if (type == 3) {
            Db.Team t = team(r.s("team_id"));
            if (t == null || !t.product_id.equals(p.get("id").getAsString()) || !open(t)) throw new Req.Refused(400, "该团已结束");
            if (t.members.contains(u.id)) throw new Req.Refused(400, "您已在该团中");
        }
        return p;
    }

    /** What one of the product costs bought alone (its price now) or in a group (its group price). */
    private static double price(JsonObject p, int teamType) {
        return teamType == 1 ? Checkout.price(p) : p.get("team_price").getAsDouble();
    }

    /** My cart's count and total in a store, or of one product of it when product is not null. */
    private static JsonObject inCart(Db.User u, String store, String product) {
        int number = 0;
        double price = 0;
        for (Db.CartLine l : Db.cart) {
            if (l.uid != u.id || !l.store_id.equals(store) || product != null && !l.product_id.equals(product)) continue;
            number += l.num;
            price += l.num * Checkout.price(Db.find("products", l.product_id));
        }
        return obj("number", String.valueOf(number), "price", money(price));
    }

    /** The elements of a seed list whose field has this value. */
    private static List<JsonObject> where(String key, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Db.list(key)) if (e.getAsJsonObject().get(field).getAsString().equals(value)) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject store(String id) {
        JsonObject s = Db.find("stores", id);
        if (s == null) throw new Req.Refused(400, "店铺不存在");
        return s;
    }

    private static JsonObject store(JsonObject product) {
        return store(product.get("shop_information_id").getAsString());
    }

    private static JsonObject product(String id) {
        JsonObject p = Db.find("products", id);
        if (p == null) throw new Req.Refused(400, "商品不存在");
        return p;
    }
}
