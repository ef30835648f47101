// Stand-in for the shop's backend (https://api.shop.example/index.php/app/...), which cannot be had:
// a small in-process HTTPS server that the app reaches through the JVM's https proxy settings, with a certificate
// for api.shop.example that it makes once per JVM and that the JVM's trust store setting names.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Routes {@code /index.php/app/<controller>/<action>} (compared in lower case) to the handlers that the
 * area classes register with {@link #on}, and serves kept files (uploads, agreement pages) by GET.
 * Every API answer is HTTP 200 with {@code {"code":..,"msg":..,"data":..}}.
 */
public final class ShopServer {
    public interface Api {
        JsonObject handle(Req r) throws Exception;
    }

    static final Gson GSON = new Gson();
    static final String PREFIX = "/index.php/app/";
    private static final Map<String, Api> ROUTES = new HashMap<>();
    private static final char[] STORE_PASSWORD = "shopserver".toCharArray();
    private static HttpServer server;
    private static ServerSocket tunnel;

    static {
        on("public/uploads", r -> {
            if (r.files.isEmpty()) return fail(400, "请选择图片");
            Db.Blob b = r.files.values().iterator().next();
            String id = String.valueOf(Db.nextId()), name = b.name() == null ? "" : b.name();
            String pic = "/uploads/" + id + (name.matches(".*\\.\\w+") ? name.substring(name.lastIndexOf('.')) : ".jpg");
            Db.files.put(pic, b);
            Db.uploads.put(id, pic);
            JsonObject o = ok("上传成功", obj("id", id, "pic", pic));
            o.addProperty("id", id); // the photo upload of a review reads these at the top level
            o.addProperty("pic", pic);
            return o;
        });
        Account.routes();
        Orders.routes();
        Wallet.routes();
        Profile.routes();
        Mine.routes();
        Checkout.routes();
        Catalogue.routes();
        Stores.routes();
    }

    private ShopServer() {
    }

    /** Registers a handler for a path after /index.php/app/ (any letter case). */
    static void on(String path, Api api) {
        ROUTES.put(path.toLowerCase(Locale.ROOT), api);
    }

    /**
     * Starts the server once per JVM (class loader) on a free port of 127.0.0.1, loading the seed, with a tunnel
     * that answers the proxy's CONNECT on another free port, and points the JVM's https traffic at that tunnel
     * (https.proxyHost / https.proxyPort) and its trust store at the server's certificate. Returns the tunnel's port.
     */
    public static synchronized int start() {
        if (server == null) {
            try {
                Db.reset();
                HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                s.setHttpsConfigurator(new HttpsConfigurator(tls()));
                s.createContext("/", ShopServer::exchange);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "shop-server");
                    t.setDaemon(true);
                    return t;
                }));
                Thread starter = new Thread(s::start); // the dispatcher thread inherits daemon from its starter
                starter.setDaemon(true);
                starter.start();
                starter.join();
                server = s;
                tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
                daemon(() -> {
                    while (true) {
                        Socket client = tunnel.accept();
                        daemon(() -> connect(client, s.getAddress().getPort()));
                    }
                });
            } catch (IOException | InterruptedException | GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        int port = tunnel.getLocalPort();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
        return port;
    }

    /**
     * The server's TLS context: a key and certificate for api.shop.example that keytool makes once per JVM, kept in
     * the file that javax.net.ssl.trustStore names, so that the app's clients trust it and nothing else.
     */
    private static SSLContext tls() throws IOException, InterruptedException, GeneralSecurityException {
        String path = System.getProperty("javax.net.ssl.trustStore");
        if (path == null || !new File(path).isFile()) {
            File file = File.createTempFile("shop-server", ".p12");
            file.delete();
            file.deleteOnExit();
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "api.shop.example", "-keyalg", "RSA", "-keysize", "2048",
                    "-dname", "CN=api.shop.example", "-ext", "SAN=dns:api.shop.example", "-validity", "3650",
                    "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", new String(STORE_PASSWORD))
                    .redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            if (keytool.waitFor() != 0) throw new IOException("keytool failed");
            path = file.getPath();
            System.setProperty("javax.net.ssl.trustStore", path);
            System.setProperty("javax.net.ssl.trustStorePassword", new String(STORE_PASSWORD));
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            store.load(in, STORE_PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, STORE_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    /** Answers a proxy CONNECT and then carries the bytes both ways between the client and the server's port. */
    private static void connect(Socket client, int port) throws IOException {
        try (client; Socket server = new Socket(InetAddress.getLoopbackAddress(), port)) {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder(); // "CONNECT api.shop.example:443 HTTP/1.1" and its headers
            while (head.indexOf("\r\n\r\n") < 0) {
                int c = in.read();
                if (c < 0) return;
                head.append((char) c);
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(ISO_8859_1));
            daemon(() -> {
                try (client) {
                    server.getInputStream().transferTo(client.getOutputStream());
                }
            });
            in.transferTo(server.getOutputStream());
        }
    }

    private interface Job {
        void run() throws IOException;
    }

    private static void daemon(Job job) {
        Thread t = new Thread(() -> {
            try {
                job.run();
            } catch (IOException ignored) {
                // the other side closed
            }
        }, "shop-server-tunnel");
        t.setDaemon(true);
        t.start();
    }

    /** Puts the state back to the seed: users, sessions, SMS codes and uploads are forgotten. */
    public static void reset() {
        Db.reset();
    }

    /** The last SMS code "sent" to this phone, or null. */
    public static String lastSmsCode(String phone) {
        synchronized (Db.class) {
            return Db.sms.get(phone);
        }
    }

    /** The user registered with this mobile number, or null. */
    public static Db.User user(String mobile) {
        synchronized (Db.class) {
            return Db.byMobile(mobile);
        }
    }

    static JsonObject ok(String msg, Object data) {
        JsonObject o = fail(200, msg);
        o.add("data", data == null ? new JsonObject() : GSON.toJsonTree(data));
        return o;
    }

    /** A failure carries no data, so that a caller expecting a list still reads the message. */
    static JsonObject fail(int code, String msg) {
        return obj("code", code, "msg", msg);
    }

    /** An amount of money as the app shows it: "12.50". */
    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** A JSON object from key, value, key, value ... (values through Gson). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static void exchange(HttpExchange ex) throws IOException {
        try (ex) {
            URI uri = ex.getRequestURI();
            String path = uri.getPath() == null ? "/" : uri.getPath();
            byte[] out;
            String type = "application/json; charset=utf-8";
            if (path.toLowerCase(Locale.ROOT).startsWith(PREFIX) || path.equalsIgnoreCase(PREFIX.substring(0, PREFIX.length() - 1))) {
                String key = path.length() > PREFIX.length() ? path.substring(PREFIX.length()) : "";
                key = key.replaceAll("/+$", "").toLowerCase(Locale.ROOT);
                out = api(key, ex, uri).toString().getBytes(UTF_8);
            } else {
                Db.Blob b;
                synchronized (Db.class) {
                    b = Db.files.get(path);
                }
                if (b == null) {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
                out = b.bytes();
                type = b.type();
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        }
    }

    private static JsonObject api(String key, HttpExchange ex, URI uri) {
        Api api = ROUTES.get(key);
        if (api == null) return fail(404, "接口不存在: " + key);
        try {
            Req r = new Req(key);
            form(uri.getRawQuery(), r.body);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            body(ct == null ? "" : ct, ex.getRequestBody().readAllBytes(), r);
            synchronized (Db.class) {
                return api.handle(r);
            }
        } catch (Req.Refused e) {
            return fail(e.code, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return fail(500, "服务器错误: " + e);
        }
    }

    private static void body(String ct, byte[] b, Req r) {
        String lc = ct.toLowerCase(Locale.ROOT);
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (lc.startsWith("multipart/") && m.find()) {
            multipart(new String(b, ISO_8859_1), "--" + m.group(1), r);
            return;
        }
        String s = new String(b, UTF_8).trim();
        if (s.startsWith("{")) {
            JsonElement e = GSON.fromJson(s, JsonElement.class);
            if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(en -> r.body.add(en.getKey(), en.getValue()));
        } else if (!s.isEmpty() && !s.equals("null")) {
            form(s, r.body);
        }
    }

    private static void form(String s, JsonObject into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            into.addProperty(URLDecoder.decode(k, UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    private static void multipart(String s, String boundary, Req r) {
        for (String part : s.split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = header(head, "(?<!file)name=\"([^\"]*)\""), file = header(head, "filename=\"([^\"]*)\"");
            String type = header(head, "(?im)^content-type:\\s*([^\\s;]+)");
            byte[] bytes = content.getBytes(ISO_8859_1);
            if (file == null) r.body.addProperty(name == null ? "" : name, new String(bytes, UTF_8));
            else r.files.put(name == null ? file : name, new Db.Blob(type == null ? "application/octet-stream" : type, bytes, file));
        }
    }

    private static String header(String head, String regex) {
        Matcher m = Pattern.compile(regex).matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
