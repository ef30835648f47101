// Part of the shop server stand-in: the Me and settings endpoints (profile, avatar, nickname, weight preference,
// physique, bound phone, order badges, login and pay passwords, and binding WeChat / QQ).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.obj;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.on;

final class Profile {
    private Profile() {
    }

    static void routes() {
        on("usermine/user", r -> {
            Db.User u = r.me();
            JsonObject physique = u.physical_condition_id.isEmpty() ? null : Db.find("physique", u.physical_condition_id);
            return ok("ok", obj("id", String.valueOf(u.id), "icon", u.icon, "nickname", u.nickname, "mobile", u.mobile,
                    "weight_deviation", u.weight_deviation, "pay_set", u.pay_password.isEmpty() ? 1 : 2,
                    "wx_openid", u.wx_openid, "qq_id", u.qq_id,
                    "physical_title", physique == null ? "" : physique.get("title").getAsString()));
        });
        on("usermine/edit_head", r -> {
            Db.User u = r.me();
            String pic = Db.uploads.get(r.s("icon"));
            if (pic == null) return fail(400, "请先上传头像");
            u.icon = pic;
            return ok("修改成功", null);
        });
        // One endpoint for four fields: whichever of them the request carries is changed.
        on("usermine/edit_nickname", r -> {
            Db.User u = r.me();
            if (r.body.has("nickname") && r.s("nickname").isEmpty()) return fail(400, "请输入昵称");
            if (r.body.has("mobile") && !r.s("mobile").matches("1\\d{10}")) return fail(400, "请输入正确的手机号");
            Db.User holder = r.body.has("mobile") ? Db.byMobile(r.s("mobile")) : null;
            if (holder != null && holder != u) return fail(400, "该手机号已绑定其他账号");
            if (r.body.has("weight_deviation") && !r.s("weight_deviation").matches("[012]")) return fail(400, "请选择重量偏差");
            String physique = r.s("physical_condition_id");
            if (r.body.has("physical_condition_id") && Db.find("physique", physique) == null) return fail(400, "请选择体质");
            if (r.body.has("nickname")) u.nickname = r.s("nickname");
            if (r.body.has("weight_deviation")) u.weight_deviation = String.valueOf(r.i("weight_deviation"));
            if (r.body.has("physical_condition_id")) u.physical_condition_id = physique;
            if (r.body.has("mobile")) u.mobile = r.s("mobile");
            return ok("修改成功", null);
        });
        on("User/tizhi_type", r -> ok("ok", Db.list("physique")));
        // Each badge is an envelope of its own whose list holds my orders that its tab lists.
        on("usermine/user_order", r -> {
            Db.User u = r.me();
            return ok("ok", obj("dzf_count", myOrders(u, 1), "dps_count", myOrders(u, 2),
                    "dsh_count", myOrders(u, 3), "dpj_count", myOrders(u, 4), "ytk_count", myOrders(u, 6)));
        });
        on("Usermine/edit_pass", r -> {
            Db.User u = r.me();
            if (!r.s("mobile").equals(u.mobile)) return fail(400, "请输入本账号的手机号");
            if (r.s("password").isEmpty()) return fail(400, "请输入新密码");
            if (!Db.useSms(u.mobile, r.s("verify"))) return fail(400, "验证码错误");
            u.password = r.s("password");
            return ok("修改成功", null);
        });
        on("usermine/set_zfpwd", r -> {
            Db.User u = r.me();
            if (!u.pay_password.isEmpty()) return fail(400, "支付密码已设置, 请验证身份后修改");
            if (!r.s("pwd").matches("\\d{6}")) return fail(400, "请输入6位数字密码");
            u.pay_password = r.s("pwd");
            return ok("设置成功", null);
        });
        on("User/check_telverify", r -> {
            Db.User u = r.me();
            if (!r.s("mobile").equals(u.mobile)) return fail(400, "请输入本账号的手机号");
            if (!Db.useSms(u.mobile, r.s("verify"))) return fail(400, "验证码错误");
            u.pay_verified = true;
            return ok("验证成功", null);
        });
        on("usermine/edit_pay", r -> {
            Db.User u = r.me();
            if (!u.pay_verified) return fail(400, "请先验证身份");
            if (!r.s("pwdone").matches("\\d{6}")) return fail(400, "请输入6位数字密码");
            if (!r.s("pwdone").equals(r.s("pwdtwo"))) return fail(400, "两次密码不一致");
            u.pay_password = r.s("pwdone");
            u.pay_verified = false;
            return ok("修改成功", null);
        });
        on("usermine/bang_wx", r -> bind(r, false));
        on("usermine/bang_qq", r -> bind(r, true));
    }

    /** Binds the WeChat or QQ openid to me, unless another account holds it. */
    private static JsonObject bind(Req r, boolean qq) {
        Db.User u = r.me();
        String openid = r.s("openid");
        if (openid.isEmpty() || openid.equals("0")) return fail(400, "授权失败");
        for (Db.User other : Db.users)
            if (other != u && openid.equals(qq ? other.qq_id : other.wx_openid)) return fail(400, qq ? "该QQ已绑定其他账号" : "该微信已绑定其他账号");
        if (qq) u.qq_id = openid;
        else u.wx_openid = openid;
        return ok("绑定成功", null);
    }

    /** My orders that the tab of this type (Orders.TABS) lists. */
    private static JsonObject myOrders(Db.User u, int tab) {
        JsonArray list = new JsonArray();
        for (Db.Order o : Db.orders) {
            if (o.uid == u.id && Orders.TABS.get(tab).contains(o.status)) list.add(obj("id", o.id, "order_number", o.order_number));
        }
        return ok("ok", obj("list", list));
    }
}
