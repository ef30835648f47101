// Part of the shop server stand-in: the account endpoints (SMS codes, register, log in, reset password,
// QQ / WeChat login, agreement pages).
package shopserver;

import com.google.gson.JsonObject;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.obj;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.on;

final class Account {
    private Account() {
    }

    static void routes() {
        on("public/yzm", r -> {
            String phone = r.s("phone").isEmpty() ? r.s("mobile") : r.s("phone");
            if (!phone.matches("1\\d{10}")) return fail(400, "请输入正确的手机号");
            boolean known = Db.byMobile(phone) != null;
            if (r.s("type").equals("1") && known) return fail(400, "该手机号已注册");
            if (!r.s("type").equals("1") && !known) return fail(400, "该手机号未注册");
            Db.sendSms(phone);
            return ok("发送成功", null);
        });
        on("Public/tel_verify", r -> {
            String phone = r.s("mobile");
            if (!phone.matches("1\\d{10}")) return fail(400, "请输入正确的手机号");
            return ok("发送成功", obj("verify", Db.sendSms(phone)));
        });
        on("public/resgin", r -> {
            String phone = r.s("mobile");
            if (!phone.matches("1\\d{10}")) return fail(400, "请输入正确的手机号");
            if (Db.byMobile(phone) != null) return fail(400, "该手机号已注册");
            if (r.s("password").isEmpty()) return fail(400, "请输入密码");
            if (!Db.useSms(phone, r.s("yzm"))) return fail(400, "验证码错误");
            Db.User u = new Db.User();
            u.id = Db.nextId();
            u.mobile = phone;
            u.password = r.s("password");
            u.nickname = "用户" + phone.substring(7);
            u.invited = r.s("invited");
            Db.users.add(u);
            return ok("注册成功", obj("uid", String.valueOf(u.id)));
        });
        on("public/login", r -> {
            Db.User u = Db.byMobile(r.s("mobile"));
            if (u == null || !u.password.equals(r.s("password"))) return fail(400, "账号或密码错误");
            String openid = r.s("openid");
            if (!openid.isEmpty() && r.s("sftype").equals("2")) u.qq_id = openid;
            else if (!openid.isEmpty()) u.wx_openid = openid;
            return ok(openid.isEmpty() ? "登录成功" : "绑定成功", session(u));
        });
        on("public/phone_login", r -> {
            Db.User u = Db.byMobile(r.s("mobile"));
            if (u == null) return fail(400, "该手机号未注册");
            if (!Db.useSms(u.mobile, r.s("code"))) return fail(400, "验证码错误");
            return ok("登录成功", session(u));
        });
        on("public/forget", r -> {
            Db.User u = Db.byMobile(r.s("mobile"));
            if (u == null) return fail(400, "该手机号未注册");
            if (r.s("password").isEmpty()) return fail(400, "请输入新密码");
            if (!Db.useSms(u.mobile, r.s("yzm"))) return fail(400, "验证码错误");
            u.password = r.s("password");
            return ok("修改成功", null);
        });
        on("public/qq_login", r -> thirdParty(r.s("openid"), true));
        on("public/wx_login", r -> thirdParty(r.s("openid"), false));
        on("Nologin/user_auth", r -> {
            String path = Db.agreementPath(r.s("type"));
            if (!Db.files.containsKey(path)) return fail(400, "协议不存在");
            return ok("ok", obj("link_url", path));
        });
    }

    /** QQ / WeChat: a bound identity logs in (the user comes at the top level as "userinfo"); else 205. */
    private static JsonObject thirdParty(String openid, boolean qq) {
        if (openid.isEmpty() || openid.equals("0")) return fail(400, "授权失败");
        for (Db.User u : Db.users) {
            if (openid.equals(qq ? u.qq_id : u.wx_openid)) {
                JsonObject s = session(u), o = ok("登录成功", s);
                o.add("userinfo", s);
                return o;
            }
        }
        return fail(205, "请绑定账号");
    }

    /** A new session for the user: what LoginEntity reads (id, uid, token). */
    private static JsonObject session(Db.User u) {
        u.token = Db.newToken();
        return obj("id", u.id, "uid", String.valueOf(u.id), "token", u.token);
    }
}
