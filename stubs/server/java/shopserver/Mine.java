// Part of the shop server stand-in: what is mine under "Me": addresses and the region cascade, coupons,
// favourite stores, and invitations (invite code = my uid, which the invite link carries; public/resgin keeps it
// as the new user's "invited"; each invited user earns the seed's invitation reward in the month they registered).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static shopserver.ShopServer.fail;
import static shopserver.ShopServer.money;
import static shopserver.ShopServer.obj;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.on;

final class Mine {
    private Mine() {
    }

    static void routes() {
        on("address/address", r -> {
            Db.User u = r.me();
            JsonArray out = new JsonArray();
            for (Db.Address a : Db.addresses) if (a.uid == u.id) out.add(address(a));
            return ok("ok", out);
        });
        on("address/del", r -> {
            Db.addresses.remove(address(r));
            return ok("删除成功", null);
        });
        on("address/add", r -> save(r, new Db.Address(), "添加成功"));
        on("address/edit", r -> save(r, address(r), "修改成功"));
        on("address/province", r -> {
            String parent = r.s("id").isEmpty() ? "0" : r.s("id");
            JsonArray out = new JsonArray();
            for (JsonElement e : Db.list("regions")) if (e.getAsJsonObject().get("pid").getAsString().equals(parent)) out.add(e);
            return ok("ok", out);
        });
        on("usermine/my_coupon", r -> {
            Db.User u = r.me();
            String today = LocalDate.now().toString();
            JsonArray out = new JsonArray();
            for (String id : u.coupons) {
                JsonObject c = Db.find("coupons", id).deepCopy();
                int status = u.used_coupons.contains(id) ? 2 : c.get("end").getAsString().compareTo(today) < 0 ? 3 : 1;
                c.addProperty("status", status);
                if (r.i("type") <= 1 || status == r.i("type") - 1) out.add(c);
            }
            return ok("ok", out);
        });
        on("usermine/my_collection", r -> {
            JsonArray out = new JsonArray();
            for (String id : r.me().favourites) {
                JsonObject s = Db.find("stores", id).deepCopy();
                s.addProperty("shop_information_id", id);
                out.add(s);
            }
            return ok("ok", out);
        });
        on("Visit/index", r -> {
            int n = invitees(r.me()).size();
            return ok("ok", obj("count", String.valueOf(n), "shou_yi", reward(n),
                    "rule_url", obj("content", invitation().get("content"))));
        });
        on("Visit/visit_ewm", r -> {
            String path = "/qr/" + r.me().id + ".png";
            Db.files.put(path, new Db.Blob("image/png", placeholder(), null));
            return ok("ok", obj("visit_ewm", path, "visit_link", invitation().get("link").getAsString()));
        });
        on("Visit/shouyi_list", r -> {
            List<Db.User> all = invitees(r.me());
            String[] m = r.s("month").split("-"); // "yyyy-M" or "yyyy-MM"; this month when not sent
            YearMonth month = m.length < 2 ? YearMonth.now() : YearMonth.of(Integer.parseInt(m[0]), Integer.parseInt(m[1]));
            JsonArray list = new JsonArray();
            for (Db.User f : all) {
                if (YearMonth.from(Instant.ofEpochSecond(f.create_time).atZone(ZoneId.systemDefault())).equals(month)) {
                    list.add(obj("nickname", f.nickname, "price", reward(1), "create_time", f.create_time));
                }
            }
            return ok("ok", obj("total_shouyi", reward(all.size()), "month_price", reward(list.size()), "list", list));
        });
        on("Visit/user_list", r -> {
            JsonArray list = new JsonArray();
            for (Db.User f : invitees(r.me())) {
                list.add(obj("id", String.valueOf(f.id), "icon", f.icon, "nickname", f.nickname, "create_time", f.create_time));
            }
            return ok("ok", obj("list", list));
        });
    }

    /** An address as AddressEntity reads it; from "Me" every address is usable (status 2). */
    static JsonObject address(Db.Address a) {
        return obj("id", String.valueOf(a.id), "status", 2, "address", a.address, "menpai", a.menpai,
                "user_name", a.user_name, "phone", a.phone, "sex", String.valueOf(a.sex), "province", a.province,
                "city", a.city, "area", a.area, "street", a.street, "default", a.isDefault ? "1" : "0",
                "latitude", a.latitude, "longitude", a.longitude);
    }

    /** My address named by address_id. */
    private static Db.Address address(Req r) {
        Db.User u = r.me();
        for (Db.Address a : Db.addresses) if (a.uid == u.id && String.valueOf(a.id).equals(r.s("address_id"))) return a;
        throw new Req.Refused(400, "地址不存在");
    }

    /** Adds (id 0) or edits my address from the form; the default one is the only default of the user. */
    private static JsonObject save(Req r, Db.Address a, String msg) {
        Db.User u = r.me();
        if (r.s("user_name").isEmpty()) return fail(400, "请输入收货人");
        if (!r.s("phone").matches("1\\d{10}")) return fail(400, "请输入正确的手机号");
        if (r.s("address").isEmpty()) return fail(400, "请选择所在地区");
        if (r.s("latitude").isEmpty() || r.s("longitude").isEmpty()) return fail(400, "无法定位该地址");
        a.uid = u.id;
        a.sex = r.i("sex");
        a.address = r.s("address");
        a.menpai = r.s("menpai");
        a.user_name = r.s("user_name");
        a.phone = r.s("phone");
        a.province = r.s("province");
        a.city = r.s("city");
        a.area = r.s("area");
        a.street = r.s("street");
        a.latitude = Double.parseDouble(r.s("latitude"));
        a.longitude = Double.parseDouble(r.s("longitude"));
        a.isDefault = r.s("default").equals("1");
        if (a.isDefault) for (Db.Address o : Db.addresses) if (o.uid == u.id && o != a) o.isDefault = false;
        if (a.id == 0) {
            a.id = Db.nextId();
            Db.addresses.add(a);
        }
        return ok(msg, null);
    }

    private static JsonObject invitation() {
        return Db.seed.getAsJsonObject("invitation");
    }

    /** The users who registered with my invite code. */
    private static List<Db.User> invitees(Db.User me) {
        List<Db.User> out = new ArrayList<>();
        for (Db.User f : Db.users) if (f.invited.equals(String.valueOf(me.id))) out.add(f);
        return out;
    }

    /** The reward for this many invited users, as money text. */
    private static String reward(int users) {
        return money(users * invitation().get("reward").getAsDouble());
    }

    /** A plain placeholder for the QR code image: a black square on white, as PNG. */
    private static byte[] placeholder() throws IOException {
        BufferedImage img = new BufferedImage(210, 210, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 210, 210);
        g.setColor(Color.BLACK);
        g.fillRect(15, 15, 180, 180);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
