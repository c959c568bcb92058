/*
 * STAND-IN, not the real service: a small replacement for the WeChat official-account API
 * (api.weixin.qq.com and file.api.weixin.qq.com) that answers the calls this library makes, so that
 * its jobs can run on a machine that cannot reach WeChat. JDK only; state is kept in memory; the
 * account and its followers come from stubs/account.properties. Start it from the project root:
 *
 *   java stubs/WebChatApiStub.java
 *
 * and run the client JVM with -Djdk.net.hosts.file=stubs/hosts -Djavax.net.ssl.trustStore=stubs/stub.p12
 * -Djavax.net.ssl.trustStorePassword=changeit (see README.md). Port 443 needs root.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WebChatApiStub {
    /** Followers listed per page of /cgi-bin/user/get, small so that a few followers take several pages. */
    static final int PAGE_SIZE = 2;
    static final int TOKEN_SECONDS = 7200;
    static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final String appId;
    private final String appSecret;
    /** openid to profile fields, in openid order. */
    private final TreeMap<String, Map<String, Object>> followers = new TreeMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> oauthCodes = new HashMap<>();
    private final Map<String, Object> groups = new TreeMap<>();
    private final Map<String, byte[]> media = new HashMap<>();
    private final List<Map<String, Object>> delivered = new ArrayList<>();
    private Object menu;
    private int nextGroupId = 100;
    private HttpsServer server;

    public WebChatApiStub(String dataFile) throws IOException {
        Properties data = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data.load(in);
        }
        appId = data.getProperty("appId");
        appSecret = data.getProperty("appSecret");
        for (String name : data.stringPropertyNames()) {
            if (!name.startsWith("follower.")) {
                continue;
            }
            String openId = name.substring("follower.".length());
            String[] f = data.getProperty(name).split("\\|");
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("subscribe", 1);
            user.put("openid", openId);
            user.put("nickname", f[0]);
            user.put("sex", Integer.parseInt(f[1]));
            user.put("language", f[2]);
            user.put("city", f[3]);
            user.put("province", f[4]);
            user.put("country", f[5]);
            user.put("headimgurl", "http://wx.qlogo.cn/mmopen/" + openId + "/0");
            // subscribe_time is passed on as the text in the properties file, while WeChat's
            // user/info gives it as a Unix timestamp in seconds.
            user.put("subscribe_time", f[6]);
            user.put("groupid", 0);
            followers.put(openId, user);
        }
        groups.put("0", "未分组");
        groups.put("1", "黑名单");
        groups.put("2", "星标组");
    }

    public static void main(String[] args) throws Exception {
        WebChatApiStub stub = new WebChatApiStub("stubs/account.properties");
        stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 443, "stubs/stub.p12", "changeit");
        System.out.println("WeChat API stand-in listening on https port " + stub.server.getAddress().getPort()
                + " with followers " + stub.followerIds());
    }

    public void start(int port, String keyStoreFile, String password) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    // ---- what a run can look at ----

    public synchronized List<Map<String, Object>> delivered() {
        return new ArrayList<>(delivered);
    }

    public synchronized byte[] media(String mediaId) {
        return media.get(mediaId);
    }

    public synchronized List<String> followerIds() {
        return new ArrayList<>(followers.keySet());
    }

    /** Every token issued so far stops being valid, as when WeChat expires or revokes them. */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    /** The user's consent step of web OAuth: a one-time code that stands for this follower. */
    public synchronized String issueCode(String openId) {
        String code = "code-" + UUID.randomUUID();
        oauthCodes.put(code, openId);
        return code;
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
        Object reply;
        String contentType = "application/json; charset=UTF-8";
        try {
            if (path.equals("/connect/oauth2/authorize")) {
                // consent: the follower named by openid agrees, and is sent back with a code
                String location = q.get("redirect_uri") + "?code=" + issueCode(q.get("openid")) + "&state=" + q.get("state");
                ex.getResponseHeaders().set("Location", location);
                ex.sendResponseHeaders(302, -1);
                ex.close();
                return;
            } else if (path.equals("/cgi-bin/token")) {
                reply = token(q);
            } else if (path.equals("/sns/oauth2/access_token")) {
                reply = oauth(q);
                contentType = "text/plain";
            } else if (!tokens.containsKey(q.get("access_token")) || tokens.get(q.get("access_token")) < System.currentTimeMillis()) {
                // Unknown and expired tokens both get 40001 here, while WeChat answers an expired
                // token with 42001.
                reply = error(40001, "invalid credential, access_token is invalid or not latest");
            } else if (path.equals("/cgi-bin/media/upload") && host.startsWith("file.api.")) {
                reply = upload(q.get("type"), ex.getRequestHeaders().getFirst("Content-Type"), body);
                contentType = "text/plain";
            } else {
                reply = call(path, q, body.length > 0 ? new Json(new String(body, StandardCharsets.UTF_8)).parse() : null);
            }
        } catch (RuntimeException e) {
            reply = error(47001, "data format error: " + e.getMessage());
        }
        byte[] out = Json.write(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object token(Map<String, String> q) {
        if (!appId.equals(q.get("appid"))) {
            return error(40013, "invalid appid");
        }
        if (!appSecret.equals(q.get("secret"))) {
            return error(40125, "invalid appsecret");
        }
        String token = "token-" + UUID.randomUUID();
        // Earlier tokens stay valid here until their own expiry, while WeChat makes the previous
        // token invalid a short while after it issues a new one.
        tokens.put(token, System.currentTimeMillis() + TOKEN_SECONDS * 1000L);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("access_token", token);
        r.put("expires_in", TOKEN_SECONDS);
        return r;
    }

    private Object oauth(Map<String, String> q) {
        if (!appId.equals(q.get("appid")) || !appSecret.equals(q.get("secret"))) {
            return error(40125, "invalid appid or appsecret");
        }
        // A code works only once, as on WeChat, but it never lapses here, while WeChat's codes
        // expire after five minutes.
        String openId = oauthCodes.remove(q.get("code"));
        if (openId == null) {
            return error(40029, "invalid code");
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("access_token", "web-" + UUID.randomUUID());
        r.put("expires_in", TOKEN_SECONDS);
        r.put("refresh_token", "refresh-" + UUID.randomUUID());
        r.put("openid", openId);
        // The scope is always snsapi_base here, whatever scope the authorize step asked for.
        r.put("scope", "snsapi_base");
        return r;
    }

    private Object upload(String type, String contentType, byte[] body) {
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("name=\"media\"")) {
                continue;
            }
            String content = part.substring(headerEnd + 4, part.length() - 2);
            String mediaId = "media-" + UUID.randomUUID();
            media.put(mediaId, content.getBytes(StandardCharsets.ISO_8859_1));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("type", type);
            r.put("media_id", mediaId);
            // created_at is a formatted date string here, while WeChat gives a Unix timestamp.
            r.put("created_at", new SimpleDateFormat(DATE_FORMAT).format(new Date()));
            return r;
        }
        return error(41005, "media data missing");
    }

    @SuppressWarnings("unchecked")
    private Object call(String path, Map<String, String> q, Object request) {
        Map<String, Object> req = request instanceof Map ? (Map<String, Object>) request : new HashMap<>();
        switch (path) {
            case "/cgi-bin/message/custom/send": {
                Object msgType = req.get("msgtype");
                // Any listed follower may be messaged here. WeChat also refuses customer messages
                // with 45015 when the follower has not interacted within the last 48 hours.
                if (!followers.containsKey(req.get("touser"))) {
                    return error(40003, "invalid openid");
                }
                if ("image".equals(msgType) && !media.containsKey(((Map<String, Object>) req.get("image")).get("media_id"))) {
                    return error(40007, "invalid media_id");
                }
                // Only text, image and news pass here, while WeChat also takes other customer
                // message types such as voice, video and music.
                if (!("text".equals(msgType) || "image".equals(msgType) || "news".equals(msgType)) || req.get(msgType) == null) {
                    return error(40008, "invalid message type");
                }
                return deliver(req);
            }
            case "/cgi-bin/message/template/send":
                if (!followers.containsKey(req.get("touser"))) {
                    return error(40003, "invalid openid");
                }
                if (req.get("template_id") == null || "".equals(req.get("template_id"))) {
                    return error(40037, "invalid template_id");
                }
                // The reply carries only errcode and errmsg, while WeChat's reply also holds a
                // msgid for the template message.
                return deliver(req);
            case "/cgi-bin/qrcode/create": {
                String action = String.valueOf(req.get("action_name"));
                Map<String, Object> scene = (Map<String, Object>) ((Map<String, Object>) req.get("action_info")).get("scene");
                if (!action.equals("QR_SCENE") && !action.equals("QR_LIMIT_SCENE") || scene == null) {
                    return error(40097, "invalid args");
                }
                String id = UUID.randomUUID().toString().replace("-", "");
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("ticket", "ticket-" + scene.get("scene_id") + "-" + id);
                if (action.equals("QR_SCENE")) {
                    r.put("expire_seconds", ((Number) req.get("expire_seconds")).intValue());
                }
                r.put("url", "http://weixin.qq.com/q/" + id);
                return r;
            }
            case "/cgi-bin/groups/create": {
                String id = String.valueOf(nextGroupId++);
                groups.put(id, ((Map<String, Object>) req.get("group")).get("name"));
                return singletonMap("group", group(id));
            }
            case "/cgi-bin/groups/get": {
                List<Object> list = new ArrayList<>();
                for (String id : groups.keySet()) {
                    list.add(group(id));
                }
                return singletonMap("groups", list);
            }
            case "/cgi-bin/groups/getid":
                if (!followers.containsKey(req.get("openid"))) {
                    return error(40003, "invalid openid");
                }
                return singletonMap("groupid", followers.get(req.get("openid")).get("groupid"));
            case "/cgi-bin/groups/update": {
                Map<String, Object> group = (Map<String, Object>) req.get("group");
                String id = String.valueOf(group.get("id"));
                if (!groups.containsKey(id)) {
                    return error(40050, "invalid group id");
                }
                groups.put(id, group.get("name"));
                return ok();
            }
            case "/cgi-bin/groups/members/update": {
                String id = String.valueOf(req.get("to_groupid"));
                if (!followers.containsKey(req.get("openid"))) {
                    return error(40003, "invalid openid");
                }
                if (!groups.containsKey(id)) {
                    return error(40050, "invalid group id");
                }
                followers.get(req.get("openid")).put("groupid", Integer.parseInt(id));
                return ok();
            }
            case "/cgi-bin/user/info":
                if (!followers.containsKey(q.get("openid"))) {
                    return error(40003, "invalid openid");
                }
                return followers.get(q.get("openid"));
            case "/cgi-bin/user/get": {
                // next_openid names the first follower of the page asked for; the reply names the
                // first of the following page, or "" after the last one
                String from = q.get("next_openid");
                List<String> ids = new ArrayList<>(from == null || from.isEmpty() ? followers.keySet() : followers.tailMap(from, true).keySet());
                // Pages hold PAGE_SIZE openids here, while WeChat's pages hold up to 10,000.
                List<String> page = ids.subList(0, Math.min(PAGE_SIZE, ids.size()));
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("total", followers.size());
                r.put("count", page.size());
                if (!page.isEmpty()) {
                    r.put("data", singletonMap("openid", new ArrayList<Object>(page)));
                }
                r.put("next_openid", ids.size() > page.size() ? ids.get(page.size()) : "");
                return r;
            }
            case "/cgi-bin/menu/create": {
                List<Object> buttons = (List<Object>) req.get("button");
                // Only an empty button list is refused here. WeChat also limits the menu to three
                // top-level buttons, with up to five sub-buttons each.
                if (buttons == null || buttons.isEmpty()) {
                    return error(40016, "invalid button size");
                }
                menu = buttons;
                return ok();
            }
            case "/cgi-bin/menu/get":
                if (menu == null) {
                    return error(46003, "menu no exist");
                }
                return singletonMap("menu", singletonMap("button", menu));
            case "/cgi-bin/menu/delete":
                menu = null;
                return ok();
            default:
                return error(40066, "invalid url");
        }
    }

    private Object deliver(Map<String, Object> message) {
        delivered.add(message);
        System.out.println("stand-in delivered: " + Json.write(message));
        return ok();
    }

    private Map<String, Object> group(String id) {
        // Groups carry no count field here, while WeChat's group list gives each group's follower
        // count.
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("id", Integer.parseInt(id));
        g.put("name", groups.get(id));
        return g;
    }

    private static Map<String, Object> singletonMap(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    private static Map<String, Object> ok() {
        return error(0, "ok");
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errcode", code);
        m.put("errmsg", message);
        return m;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Just enough JSON for the library's requests and the stand-in's replies. */
    static final class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object parse() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                for (skip(); s.charAt(i) != '}'; skip()) {
                    String key = (String) parse();
                    skip();
                    i++; // ':'
                    m.put(key, parse());
                    skip();
                    if (s.charAt(i) == ',') {
                        i++;
                    }
                }
                i++;
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                for (skip(); s.charAt(i) != ']'; skip()) {
                    l.add(parse());
                    skip();
                    if (s.charAt(i) == ',') {
                        i++;
                    }
                }
                i++;
                return l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char ch = s.charAt(i);
                    if (ch == '\\') {
                        ch = s.charAt(++i);
                        if (ch == 'u') {
                            ch = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                            i += 4;
                        } else if (ch == 'n') {
                            ch = '\n';
                        } else if (ch == 't') {
                            ch = '\t';
                        } else if (ch == 'r') {
                            ch = '\r';
                        } else if (ch == 'b') {
                            ch = '\b';
                        } else if (ch == 'f') {
                            ch = '\f';
                        }
                    }
                    b.append(ch);
                }
                i++;
                return b.toString();
            }
            int start = i;
            while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            String word = s.substring(start, i);
            if (word.equals("null")) {
                return null;
            }
            if (word.equals("true") || word.equals("false")) {
                return Boolean.valueOf(word);
            }
            return word.contains(".") || word.contains("e") || word.contains("E") ? (Object) Double.valueOf(word) : (Object) Long.valueOf(word);
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        static String write(Object v) {
            if (v == null) {
                return "null";
            }
            if (v instanceof Map) {
                StringBuilder b = new StringBuilder("{");
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    b.append(b.length() > 1 ? "," : "").append(write(String.valueOf(e.getKey()))).append(':').append(write(e.getValue()));
                }
                return b.append('}').toString();
            }
            if (v instanceof List) {
                StringBuilder b = new StringBuilder("[");
                for (Object o : (List<?>) v) {
                    b.append(b.length() > 1 ? "," : "").append(write(o));
                }
                return b.append(']').toString();
            }
            if (v instanceof String) {
                StringBuilder b = new StringBuilder("\"");
                for (char ch : ((String) v).toCharArray()) {
                    if (ch == '"' || ch == '\\') {
                        b.append('\\').append(ch);
                    } else if (ch < 0x20) {
                        b.append(String.format("\\u%04x", (int) ch));
                    } else {
                        b.append(ch);
                    }
                }
                return b.append('"').toString();
            }
            return String.valueOf(v);
        }
    }
}
