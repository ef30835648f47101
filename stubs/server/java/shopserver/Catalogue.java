// Part of the shop server stand-in: the home feed and browsing endpoints (categories, exclusive groups, cities and
// the request to open one, lists of markets and stores, a market's page, today's specials) and search with the
// user's own history.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.obj;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.on;

final class Catalogue {
    private Catalogue() {
    }

    static void routes() {
        on("Index/index", r -> {
            JsonObject feed = obj("kefu_info", Db.seed.get("kefu_info"), "banner", Db.seed.get("banners"),
                    "special_offer", specials(r));
            JsonArray markets = new JsonArray(), shops = new JsonArray();
            for (JsonObject m : nearest(Db.list("markets"), r)) {
                JsonObject card = copy(m, "id", "img", "start", "market_name", "address", "latitude", "longitude", "min_money");
                JsonArray products = new JsonArray();
                for (JsonElement p : Db.list("products")) {
                    JsonObject s = Db.find("stores", str(p, "shop_information_id"));
                    if (str(s, "market_id").equals(str(m, "id")))
                        products.add(obj("id", str(p, "id"), "shop_information_id", str(s, "id"), "shop_logo",
                                str(p, "icon"), "shopname", str(p, "shopname"), "money", str(p, "now_money")));
                }
                card.add("list", products);
                markets.add(card);
            }
            for (JsonObject s : sorted(Db.list("stores"), r.i("sort"), r))
                shops.add(copy(s, "id", "shop_logo", "shop_name", "business_hours", "start"));
            feed.add("market", markets);
            feed.add("shop_information", shops);
            return ok("ok", feed);
        });
        on("Index/type_list", r -> ok("ok", r.s("fid").isEmpty() ? Db.list("categories") : new JsonArray()));
        on("Index/physical_condition", r -> {
            JsonArray groups = new JsonArray();
            for (JsonElement c : Db.list("crowds")) groups.add(copy(c.getAsJsonObject(), "id", "title"));
            return ok("ok", groups);
        });
        on("Nologin/citys", r -> {
            JsonArray citys = new JsonArray();
            for (JsonElement c : Db.list("cities")) citys.add(copy(c.getAsJsonObject(), "id", "name"));
            return ok("ok", obj("citys", citys));
        });
        on("Nologin/check_city", r -> {
            JsonObject city = city(r.s("keywords"));
            if (city == null || city.get("open").getAsInt() != 1) return fail(201, "该城市暂未开通服务");
            return ok("已开通", null);
        });
        on("Nologin/apply_open", r -> {
            JsonObject city = city(r.s("name"));
            if (city == null) return fail(400, "请选择城市");
            if (city.get("open").getAsInt() == 1) return fail(400, "该城市已开通");
            if (!Db.applies.contains(str(city, "name"))) Db.applies.add(str(city, "name"));
            return ok("申请已提交，开通后将通知您", obj("id", str(city, "id"), "name", str(city, "name")));
        });
        on("Nologin/enter_type", r -> {
            JsonObject crowd = Db.find("crowds", r.s("tizhi_id"));
            if (crowd == null) return fail(400, "请选择人群");
            return ok("ok", obj("top_info", str(crowd, "top_info"),
                    "list", storeRows(s -> s.getAsJsonArray("crowd_ids").contains(crowd.get("id")), r)));
        });
        on("Nologin/type_product", r -> ok("ok", obj("list", storeRows(s -> str(s, "type_id").equals(r.s("type_id")), r))));
        on("Nologin/team_type", r -> ok("ok", obj("list", storeRows(s -> str(s, "open_pifa").equals("1"), r))));
        on("market/more_market", r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject m : nearest(Db.list("markets"), r)) {
                JsonObject row = copy(m, "id", "market_name", "business_hours", "address", "latitude", "longitude");
                row.addProperty("market_id", str(m, "id"));
                row.addProperty("icon", str(m, "img"));
                row.addProperty("juli", String.valueOf(Math.round(metres(m, r))));
                rows.add(row);
            }
            return ok("ok", obj("list", rows));
        });
        on("market/click_market", r -> {
            JsonObject m = Db.find("markets", r.s("id"));
            if (m == null) return fail(400, "市场不存在");
            JsonObject head = copy(m, "market_name", "start", "latitude", "longitude", "business_hours", "min_money", "address");
            head.addProperty("icon", str(m, "img"));
            List<JsonObject> stores = new ArrayList<>();
            for (JsonElement e : Db.list("stores")) {
                JsonObject s = e.getAsJsonObject();
                if (str(s, "market_id").equals(str(m, "id")) && (str(s, "shop_name").contains(r.s("search"))
                        || !products(s, r.s("search")).isEmpty())) stores.add(s);
            }
            JsonArray list = new JsonArray();
            for (JsonObject s : sorted(stores, r.s("sort").isEmpty() ? 3 : r.i("sort"), r))
                list.add(copy(s, "id", "shop_logo", "shop_name", "business_status", "business_hours", "start"));
            return ok("ok", obj("head", head, "list", list));
        });
        on("index/todays_deal", r -> ok("今日特价", obj("tejia", Db.seed.get("tejia"), "list", specials(r))));
        on("search/index", r -> {
            JsonArray popular = new JsonArray(), history = new JsonArray();
            for (JsonElement k : Db.list("hot_search")) popular.add(obj("keyword", k.getAsString()));
            Db.User u = r.user();
            if (u != null) for (String k : u.history) history.add(obj("keyword", k));
            return ok("ok", obj("popular", popular, "history", history));
        });
        on("search/clean_search", r -> {
            r.me().history.clear();
            return ok("清除成功", null);
        });
        on("search/search", r -> {
            String keyword = r.s("keyword");
            if (keyword.isEmpty()) return fail(400, "请输入搜索内容");
            Db.User u = r.user();
            if (u != null) {
                u.history.remove(keyword);
                u.history.add(0, keyword);
            }
            JsonArray rows = new JsonArray();
            for (JsonObject s : nearest(Db.list("stores"), r)) {
                if (!r.s("market_id").isEmpty() && !str(s, "market_id").equals(r.s("market_id"))) continue;
                List<JsonObject> hits = products(s, str(s, "shop_name").contains(keyword) ? "" : keyword);
                if (hits.isEmpty()) continue;
                JsonArray sons = new JsonArray();
                for (JsonObject p : hits) {
                    JsonObject son = copy(p, "id", "shop_information_id", "icon", "shopname", "specifications",
                            "newprice", "now_money", "money", "freshness");
                    son.addProperty("sale_num", str(p, "monthly_sales"));
                    sons.add(son);
                }
                JsonObject row = copy(s, "id", "shop_logo", "shop_name", "business_hours", "business_status");
                row.addProperty("count", String.valueOf(hits.size()));
                row.add("son_list", sons);
                rows.add(row);
            }
            return ok("ok", rows);
        });
    }

    /** Today's specials: the products marked special, those of the nearest stores first. */
    private static JsonArray specials(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject s : nearest(Db.list("stores"), r)) {
            for (JsonObject p : products(s, "")) {
                if (p.get("special").getAsInt() != 1) continue;
                JsonObject row = copy(p, "shopname", "open_pifa", "team_price", "team_num", "now_money", "money", "shop_information_id");
                row.addProperty("icons", str(p, "icon"));
                out.add(row);
            }
        }
        return out;
    }

    /** Rows of stores that pass the test, nearest first, with their market and distance. */
    private static JsonArray storeRows(Predicate<JsonObject> test, Req r) {
        JsonArray rows = new JsonArray();
        for (JsonObject s : nearest(Db.list("stores"), r)) {
            if (!test.test(s)) continue;
            JsonObject row = copy(s, "id", "market_id", "shop_name", "latitude", "longitude", "business_hours", "shop_address");
            row.addProperty("icon", str(s, "shop_logo"));
            row.addProperty("logo", str(s, "shop_logo"));
            row.addProperty("market_name", str(Db.find("markets", str(s, "market_id")), "market_name"));
            row.addProperty("juli", String.valueOf(Math.round(metres(s, r))));
            rows.add(row);
        }
        return rows;
    }

    /** A store's products whose name holds the keyword ("" = all). */
    private static List<JsonObject> products(JsonObject store, String keyword) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Db.list("products")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "shop_information_id").equals(str(store, "id")) && str(p, "shopname").contains(keyword)) out.add(p);
        }
        return out;
    }

    /** Stores sorted as asked: 3 nearest, 2 best-selling (monthly sales of their products), else best-rated. */
    private static List<JsonObject> sorted(Iterable<? extends JsonElement> stores, int sort, Req r) {
        if (sort == 3) return nearest(stores, r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : stores) out.add(e.getAsJsonObject());
        out.sort(Comparator.comparingDouble(s -> sort == 2 ? -sales(s) : -s.get("start").getAsDouble()));
        return out;
    }

    private static int sales(JsonObject store) {
        int sum = 0;
        for (JsonObject p : products(store, "")) sum += p.get("monthly_sales").getAsInt();
        return sum;
    }

    /** The places (markets or stores), nearest to the coordinates sent first. */
    private static List<JsonObject> nearest(Iterable<? extends JsonElement> places, Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : places) out.add(e.getAsJsonObject());
        out.sort(Comparator.comparingDouble(p -> metres(p, r)));
        return out;
    }

    /** Great-circle distance in metres from the latitude / longitude sent to the place (0 when none was sent). */
    private static double metres(JsonObject place, Req r) {
        double lat, lng;
        try {
            lat = Double.parseDouble(r.s("latitude"));
            lng = Double.parseDouble(r.s("longitude"));
        } catch (NumberFormatException e) {
            return 0;
        }
        double la1 = Math.toRadians(lat), la2 = Math.toRadians(place.get("latitude").getAsDouble());
        double dLa = la2 - la1, dLo = Math.toRadians(place.get("longitude").getAsDouble() - lng);
        double h = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }

    /** The seed city whose name holds the name sent (杭州 or 杭州市), or null. */
    private static JsonObject city(String name) {
        if (name.isEmpty()) return null;
        for (JsonElement e : Db.list("cities")) if (str(e, "name").contains(name)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (from.has(k)) o.add(k, from.get(k));
        return o;
    }

    private static String str(JsonElement o, String key) {
        return o == null ? "" : o.getAsJsonObject().get(key).getAsString();
    }
}
