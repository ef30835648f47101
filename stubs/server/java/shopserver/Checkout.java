// Part of the shop server stand-in: the cart (quantity steps, contents, deletes), the checkout preview, placing an
// order, and paying an order.
package shopserver;

import com.google.gson.JsonObject;

import java.util.List;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.money;
import static shopserver.ShopServer.obj;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.on;

final class Checkout {
    /** How long a placed order waits for its payment. */
    static final int PAY_SECONDS = 15 * 60;

    private Checkout() {
    }

    static void routes() {
        on("cart/addcart", r -> {
            Db.User u = r.me();
            JsonObject product = Db.find("products", r.s("shop_id"));
            if (product == null) return fail(400, "商品不存在");
            String store = product.get("shop_information_id").getAsString();
            if (Db.find("stores", store).get("business_status").getAsString().equals("3")) return fail(400, "店铺休息中");
            Db.CartLine line = line(u.id, product.get("id").getAsString());
            if (r.i("type") == 2) {
                if (line == null) return fail(400, "购物车中没有该商品");
                line.num--;
                if (line.num == 0) Db.cart.remove(line);
            } else {
                if (line == null) {
                    line = new Db.CartLine();
                    line.id = Db.nextId();
                    line.uid = u.id;
                    line.product_id = product.get("id").getAsString();
                    line.store_id = store;
                    Db.cart.add(line);
                }
                line.num++;
            }
            int number = 0;
            double price = 0;
            for (Db.CartLine l : Db.cart) {
                if (l.uid != u.id || !l.store_id.equals(store)) continue;
                number += l.num;
                price += l.num * price(Db.find("products", l.product_id));
            }
            return ok(r.i("type") == 2 ? "已减少" : "已加入购物车",
                    obj("count", line.num, "data", obj("number", number, "price", money(price))));
        });
    }

    /**
     * What the pay screen (RewardActivity) reads of sub-orders placed together: their order id and number, the
     * price to pay and the seconds left to pay it.
     */
    static JsonObject toPay(List<Db.Order> subs) {
        Db.Order first = subs.get(0);
        double sum = 0;
        for (Db.Order o : subs) sum += o.pay_price;
        return obj("order_id", String.valueOf(first.order_id), "order_number", first.order_number,
                "pay_price", money(sum), "remaining_time_s", Math.max(0, first.pay_endtime - Db.now()));
    }

    /**
     * A sub-order once paid: one of a group buy waits for its group, any other goes to its store to deliver. A
     * group whose members have all paid goes to its store: all of its orders.
     */
    static void paid(Db.Order o) {
        o.paid = true;
        o.status = o.team_type >= 2 ? "待拼团" : "待配送";
        if (o.team_type < 2) return;
        List<Db.Order> group = new java.util.ArrayList<>();
        for (Db.Order m : Db.orders) if (m.paid && m.team_type >= 2 && m.team_id.equals(o.team_id)) group.add(m);
        if (group.size() < Stores.team(o.team_id).team_num) return;
        for (Db.Order m : group) if (m.status.equals("待拼团")) m.status = "待配送";
    }

    /** What a product sells for now. */
    static double price(JsonObject product) {
        return product.get("now_money").getAsDouble();
    }

    /** The user's cart line of a product, or null. */
    static Db.CartLine line(int uid, String productId) {
        for (Db.CartLine l : Db.cart) if (l.uid == uid && l.product_id.equals(productId)) return l;
        return null;
    }
}
