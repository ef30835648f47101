// Part of the shop server stand-in: my orders by status, their details, cancelling one with a reason (a paid one
// gives its money back to the balance), a complaint, rating the rider and the store, and a tip for the rider (paid
// by Wallet's Pay/weixin_alipay_payup). Delivery is the back office's part: it sets an order's status and rider.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.money;
import static shopserver.ShopServer.obj;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.on;

final class Orders {
    /** The statuses under each tab of my orders, by type ("0" 全部 takes every status). */
    static final List<List<String>> TABS = List.of(List.of(), List.of("待付款"), List.of("待配送"),
            List.of("正在配送", "待收货"), List.of("待评价"), List.of("待拼团"), List.of("已退款"));

    private Orders() {
    }

    static void routes() {
        on("myorder/order", r -> {
            Db.User u = r.me();
            if (r.i("type") < 0 || r.i("type") >= TABS.size()) return fail(400, "订单类型错误");
            List<String> tab = TABS.get(r.i("type"));
            JsonArray list = new JsonArray();
            for (int i = Db.orders.size() - 1; i >= 0; i--) {
                Db.Order o = Db.orders.get(i);
                if (o.uid != u.id || !tab.isEmpty() && !tab.contains(o.status) || o.status.equals("已取消")) continue;
                JsonObject store = Db.find("stores", o.store_id);
                int num = 0;
                for (Db.Line l : o.lines) num += l.num;
                list.add(obj("id", String.valueOf(o.id), "order_id", o.order_id, "ordernumber", o.ownNumber(),
                        "pay_price", money(o.pay_price), "pay_endtime", o.pay_endtime, "create_time", o.create_time,
                        "shop_logo", store.get("shop_logo"), "shop_name", store.get("shop_name"), "order_status_title", o.status,
                        "shopname", Db.find("products", o.lines.get(0).product_id).get("shopname"), "total_num", String.valueOf(num)));
            }
            return ok("ok", obj("list", list));
        });
        on("Myorder/order_details", r -> {
            Db.Order o = mine(r, r.s("orderson_id"));
            JsonObject store = Db.find("stores", o.store_id);
            Db.Address a = null;
            for (Db.Address x : Db.addresses) if (String.valueOf(x.id).equals(o.address_id)) a = x;
            JsonObject rider = Db.find("riders", o.qishou_id);
            boolean cancelled = o.status.equals("已取消") || o.status.equals("已退款");
            JsonArray sons = new JsonArray();
            for (Db.Line l : o.lines) {
                JsonObject p = Db.find("products", l.product_id);
                sons.add(obj("orderson_id", String.valueOf(o.id), "logo", p.get("icon"), "shopname", p.get("shopname"),
                        "totalprice", money(l.num * l.price), "nums", String.valueOf(l.num)));
            }
            JsonObject info = obj("qishou_id", o.qishou_id, "qishou", rider == null ? obj()
                            : obj("username", rider.get("username"), "mobile", rider.get("mobile")),
                    "store_mobile", store.get("store_mobile"), "shop_information_id", o.store_id,
                    "shop_logo", store.get("shop_logo"), "shop_name", store.get("shop_name"), "order_status_title", o.status,
                    // pay_status 2: closed unpaid, or its money given back
                    "pay_status", o.paid ? 1 : o.status.equals("待付款") ? 0 : 2, "qishou_status", riderStatus(o),
                    "quxiao_time", cancelled ? "0" : "", "anniu_status", 0, "is_comment", o.commented ? 1 : 0,
                    "youhui_price", money(o.youhui_price), "send_price", money(o.send_price), "pay_price", money(o.pay_price),
                    "arrive_time", o.songda, "accept_name", a == null ? "" : a.user_name, "accept_mobile", a == null ? "" : a.phone,
                    "address", a == null ? "" : a.address + a.menpai, "ordernumber", o.ownNumber(),
                    "create_time", o.create_time, "pay_endtime", o.pay_endtime);
            return ok("ok", obj("order_info", info, "son_list", sons));
        });
        on("order/out_reason", r -> ok("ok", Db.list("cancel_reasons")));
        on("Myorder/cancel_order", r -> {
            Db.Order o = mine(r, r.s("orderson_id"));
            if (!List.of("待付款", "待配送", "待拼团").contains(o.status)) return fail(400, "订单" + o.status + ", 不能取消");
            if (Db.find("cancel_reasons", r.s("reason_id")) == null) return fail(400, "请选择取消原因");
            if (!o.paid) {
                o.status = "已取消";
                return ok("订单已取消", null);
            }
            o.paid = false; // its money goes back: it no longer counts as paid (e.g. in its group)
            o.status = "已退款";
            Db.move(o.uid, o.pay_price, "订单退款");
            return ok("订单已取消, 款项已退回余额", null);
        });
        on("order/add_reason", r -> {
            Db.Order o = mine(r, r.s("order_sonid"));
            if (!r.s("order_id").equals(String.valueOf(o.order_id))) return fail(400, "订单不存在");
            if (r.s("content").isEmpty()) return fail(400, "请输入内容");
            o.complaints.add(r.s("content"));
            return ok("投诉已提交, 我们会尽快处理", null);
        });
        on("Myorder/comment", r -> {
            Db.User u = r.me();
            Db.Order o = mine(r, r.s("orderson_id"));
            if (!o.status.equals("待评价")) return fail(400, "该订单不能评价");
            double riderStars = Wallet.amount(r.s("qishou_stars")), storeStars = Wallet.amount(r.s("store_stars"));
            if (riderStars < 1 || riderStars > 5 || storeStars < 1 || storeStars > 5) return fail(400, "请打分");
            if (r.s("qishou_content").isEmpty() || r.s("store_content").isEmpty()) return fail(400, "请填写评价");
            List<String> pics = new ArrayList<>();
            for (String id : r.s("imgarr").split(",")) {
                if (id.isEmpty()) continue;
                if (!Db.uploads.containsKey(id)) return fail(400, "图片不存在");
                pics.add(Db.uploads.get(id));
            }
            String when = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
            JsonObject rider = Db.find("riders", o.qishou_id);
            if (rider != null) rider.getAsJsonArray("comments").add(obj("uid", u.id, "stars", riderStars,
                    "content", r.s("qishou_content"), "create_time", when));
            Db.list("comments").add(obj("shop_information_id", o.store_id, "nickname", u.nickname,
                    "user_icon", u.icon.isEmpty() ? "/img/user.png" : u.icon, "stars", r.s("store_stars").replaceAll("\\.0+$", ""),
                    "content", r.s("store_content"), "imgs", pics, "create_time", when));
            o.commented = true;
            o.status = "已完成";
            return ok("评价成功", null);
        });
        on("Myorder/dasang_qishou", r -> {
            Db.User u = r.me();
            boolean mine = false;
            for (Db.Order o : Db.orders) mine |= o.uid == u.id && o.qishou_id.equals(r.s("qishou_id"));
            if (!mine) return fail(400, "骑手不存在");
            double price = Wallet.amount(r.s("price"));
            if (!(price > 0)) return fail(400, "请输入正确的打赏金额");
            Db.Payup p = new Db.Payup();
            p.id = Db.nextId();
            p.uid = u.id;
            p.kind = "tip";
            p.qishou_id = r.s("qishou_id");
            p.price = price;
            p.order_number = "T" + Db.now() + p.id;
            Db.payups.add(p);
            return ok("ok", obj("order_number", p.order_number, "id", String.valueOf(p.id)));
        });
    }

    /** My sub-order with this id; refused when there is none. */
    private static Db.Order mine(Req r, String id) {
        Db.User u = r.me();
        for (Db.Order o : Db.orders) if (o.uid == u.id && String.valueOf(o.id).equals(id)) return o;
        throw new Req.Refused(400, "订单不存在");
    }

    /** Where the delivery is: 0 not paid or closed, 1 waiting for a rider, 4 on its way, 5 delivered. */
    private static int riderStatus(Db.Order o) {
        switch (o.status) {
            case "待配送":
            case "待拼团":
                return 1;
            case "正在配送":
            case "待收货":
                return 4;
            case "待评价":
            case "已完成":
                return 5;
            default:
                return 0;
        }
    }
}
