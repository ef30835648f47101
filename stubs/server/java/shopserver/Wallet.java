// Part of the shop server stand-in: the wallet endpoints (balance, recharge, withdraw, monthly bill, bank cards)
// and the payment of recharges and rider tips (Payup).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.Comparator;
import java.util.List;

import static java.nio.charset.StandardCharsets.UTF_8;
import static shopserver.Db.move;
import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.money;
import static shopserver.ShopServer.obj;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.on;

final class Wallet {
    private Wallet() {
    }

    static void routes() {
        on("usermine/user_money", r -> ok("ok", money(Db.balance(r.me().id))));
        on("usermine/send_price", r -> ok("ok", Db.list("recharge_offers")));
        on("Usermine/add_payup", r -> {
            Db.User u = r.me();
            double price = amount(r.s("price"));
            if (!(price > 0)) return fail(400, "请输入正确的充值金额");
            Db.Payup p = new Db.Payup();
            p.id = Db.nextId();
            p.uid = u.id;
            p.kind = "recharge";
            p.price = price;
            p.order_number = "R" + Db.now() + p.id;
            Db.payups.add(p);
            return ok("ok", obj("order_number", p.order_number, "id", String.valueOf(p.id)));
        });
        on("Pay/weixin_alipay_payup", r -> {
            Db.User u = r.me();
            Db.Payup p = null;
            for (Db.Payup x : Db.payups) if (x.uid == u.id && x.order_number.equals(r.s("ordernumber"))) p = x;
            if (p == null) return fail(400, "订单不存在");
            if (p.paid) return fail(400, "订单已支付");
            String subject = p.kind.equals("tip") ? "打赏骑手" : "余额充值";
            if (r.i("pay_type") != 3) return outside(r.i("pay_type"), p.order_number, p.price, subject);
            // A recharge puts money into the balance: it cannot be paid from it.
            if (p.kind.equals("recharge")) return fail(400, "请选择支付方式");
            JsonObject refused = fromBalance(u, r.s("paypass"), p.price, subject);
            if (refused != null) return refused;
            p.paid = true;
            return ok("支付成功", "");
        });
        on("refund/withdrawal", r -> {
            Db.User u = r.me();
            double price = amount(r.s("pre_price"));
            if (!(price > 0)) return fail(400, "请填写提现金额");
            if (r.i("txtype") < 1 || r.i("txtype") > 3) return fail(400, "请选择提现方式");
            if (price > Db.balance(u.id) + 0.001) return fail(400, "余额不足");
            move(u.id, -price, "提现");
            return ok("提现申请已提交", null);
        });
        on("Usermine/flowwater_info", r -> {
            Db.User u = r.me();
            YearMonth month;
            try {
                month = YearMonth.parse(r.s("month"));
            } catch (DateTimeParseException e) {
                return fail(400, "请选择月份");
            }
            double in = 0, out = 0;
            JsonArray rows = new JsonArray();
            List<Db.Money> all = Db.money.stream().filter(m -> m.uid == u.id
                    && YearMonth.from(Instant.ofEpochSecond(m.create_time).atZone(ZoneId.systemDefault())).equals(month))
                    .sorted(Comparator.comparingLong((Db.Money m) -> m.create_time).reversed()).toList();
            for (Db.Money m : all) {
                if (m.price >= 0) in += m.price;
                else out -= m.price;
                rows.add(obj("remark", m.remark, "create_time", m.create_time, "price", (m.price >= 0 ? "+" : "-") + money(Math.abs(m.price))));
            }
            return ok("ok", obj("enterprice", money(in), "outprice", money(out), "list", rows));
        });
        on("Usermine/bank_cards", r -> {
            Db.User u = r.me();
            JsonArray rows = new JsonArray();
            for (Db.Card c : Db.cards) {
                if (c.uid != u.id) continue;
                JsonObject row = Db.find("banks", c.bank_id).deepCopy();
                row.addProperty("id", String.valueOf(c.id));
                row.addProperty("bank_card", c.bank_card.substring(0, 4) + " **** **** " + c.bank_card.substring(c.bank_card.length() - 4));
                rows.add(row);
            }
            return ok("ok", rows);
        });
        on("Usermine/bank_list", r -> ok("ok", Db.list("banks")));
        on("Usermine/add_cards", r -> {
            Db.User u = r.me();
            String card = r.s("bank_card").replace(" ", "");
            if (Db.find("banks", r.s("bank_id")) == null) return fail(400, "请选择银行开户行");
            if (!card.matches("\\d{12,19}")) return fail(400, "请输入正确的银行卡号");
            if (r.s("real_name").isEmpty()) return fail(400, "请输入姓名");
            if (!Db.useSms(r.s("mobile"), r.s("verify"))) return fail(400, "验证码错误");
            Db.Card c = new Db.Card();
            c.id = Db.nextId();
            c.uid = u.id;
            c.bank_id = r.s("bank_id");
            c.bank_card = card;
            c.real_name = r.s("real_name");
            c.mobile = r.s("mobile");
            Db.cards.add(c);
            return ok("添加成功", null);
        });
    }

    /** What paying an amount under an order number by Alipay, WeChat or a bank card (pay_type 1, 2, 4) answers. */
    static JsonObject outside(int payType, String number, double price, String subject) {
        switch (payType) {
            case 1: // Alipay: the order string its SDK takes; the Alipay stand-in never pays it
                String biz = obj("out_trade_no", number, "total_amount", money(price), "subject", subject).toString();
                return ok("ok", "method=alipay.trade.app.pay&charset=utf-8&biz_content=" + URLEncoder.encode(biz, UTF_8));
            case 2: // WeChat: the prepay fields its SDK takes; no WeChat app is here to pay them
                return ok("ok", obj("appid", "YOUR_WX_APP_ID", "partnerid", "jmsx", "prepayid", "wx" + number,
                        "package", "Sign=WXPay", "noncestr", Db.newToken(), "timestamp", String.valueOf(Db.now()), "sign", ""));
            default: // a bank card: no bank answers here, so it stays unpaid
                return ok("ok", "");
        }
    }

    /** Takes the amount from my balance when the pay password is mine and the balance holds it; else the refusal. */
    static JsonObject fromBalance(Db.User u, String paypass, double price, String remark) {
        if (u.pay_password.isEmpty() || !u.pay_password.equals(paypass)) return fail(400, "支付密码错误");
        if (price > Db.balance(u.id) + 0.001) return fail(400, "余额不足");
        move(u.id, -price, remark);
        return null;
    }

    /** A typed amount of money in whole cents, or 0 when it is not one. */
    static double amount(String s) {
        try {
            return Math.round(Double.parseDouble(s) * 100) / 100.0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
