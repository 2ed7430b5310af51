/*
 * Stand-in for the sign-in services: the cloud's /v1 token, verify-code, register and mapping
 * calls, the exam API's /oauth2/* and its user calls. It keeps the seeded account and the ones
 * registered through it, issues the tokens that every other call accepts, and refuses a wrong
 * password, an unknown account or a wrong verify code with the codes the app handles.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

import java.awt.image.BufferedImage;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class Accounts {
    static final int TOKEN_SECONDS = 7200;
    private static final String EMAIL = "^([a-zA-Z0-9_\\-.]+)@(([a-zA-Z0-9\\-]+\\.)+)([a-zA-Z]{2,4}|[0-9]{1,3})$";
    private static final String ALNUM = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";

    static final class User {
        long id;
        String name, nick, password, sid;

        JsonObject json() {
            JsonObject o = new JsonObject();
            o.addProperty("UserId", id);
            o.addProperty("NickName", nick);
            o.addProperty("UserName", name);
            return o;
        }
    }

    static final class Token {
        final String value;
        final long userId;
        long created = System.currentTimeMillis() / 1000;

        Token(String value, long userId) {
            this.value = value;
            this.userId = userId;
        }

        boolean expired() {
            return created + TOKEN_SECONDS < System.currentTimeMillis() / 1000;
        }
    }

    /**
     * The seeded and registered users, issued tokens, mappings and verify codes live only in these
     * in-memory maps, so all of them are lost when the stub server stops, unlike a real account
     * service.
     */
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    /** "mapping:userKey" of a third-party account -> user id. */
    final Map<String, Long> mappings = new HashMap<>();
    /** verify-code SessionId -> code. */
    final Map<String, String> captchas = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final int appId, clientId;
    private final String appSecret, clientSecret;
    private long nextId;

    Accounts(JsonObject seed) {
        JsonObject app = seed.getAsJsonObject("App"), consumer = seed.getAsJsonObject("Consumer");
        appId = app.get("AppId").getAsInt();
        appSecret = app.get("AppSecret").getAsString();
        clientId = consumer.get("ClientId").getAsInt();
        clientSecret = consumer.get("ClientSecret").getAsString();
        for (JsonElement e : seed.getAsJsonArray("Users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("UserId").getAsLong();
            u.name = o.get("UserName").getAsString();
            u.nick = o.get("NickName").getAsString();
            u.password = o.get("Password").getAsString();
            u.sid = o.has("Sid") ? o.get("Sid").getAsString() : null;
            users.put(u.id, u);
            nextId = Math.max(nextId, u.id + 1);
        }
    }

    User byName(String name) {
        for (User u : users.values()) if (u.name.equalsIgnoreCase(name)) return u;
        return null;
    }

    User user(long id) {
        User u = users.get(id);
        if (u == null) throw new Fail(20001, "用户不存在");
        return u;
    }

    String nick(long id) {
        User u = users.get(id);
        return u == null ? "游客" : u.nick;
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The 91 password hash: MD5 of the GBK bytes of the password and the 91 salt. */
    static String md5By91(String raw) {
        return md5((raw + "\uff0c\u3002fdjf,jkgfkl").getBytes(Charset.forName("GBK")));
    }

    /** A password as typed or as its 91 hash (hex). */
    static boolean passwordOk(User u, String given) {
        return given != null && (given.equals(u.password) || given.equalsIgnoreCase(md5By91(u.password)));
    }

    String random(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(ALNUM.charAt(random.nextInt(ALNUM.length())));
        return sb.toString();
    }

    Token issue(long userId) {
        Token t = new Token(random(32), userId);
        tokens.put(t.value, t);
        return t;
    }

    /** The exam API's user: from the accessToken parameter; none is the guest (0). */
    long userOf(Req r) {
        if (r.all("accessToken").isEmpty()) return 0;
        for (String v : r.all("accessToken")) {
            Token t = tokens.get(v);
            if (t != null && t.expired()) throw new Fail(10000, "accesstoken已过期");
            if (t != null) return t.userId;
        }
        throw new Fail(10000, "accesstoken无效");
    }

    /** The cloud's access_token parameter (query or form), which must be live. */
    private Token cloudToken(Req r) {
        Token t = r.p("access_token") == null ? null : tokens.get(r.p("access_token"));
        if (t == null) throw new Fail(10002, "access_token无效");
        if (t.expired()) throw new Fail(10000, "access_token已过期");
        return t;
    }

    private JsonObject accessToken(Token t) {
        JsonObject o = new JsonObject();
        o.addProperty("access_token", t.value);
        o.addProperty("expire_in", TOKEN_SECONDS);
        o.addProperty("create_timestamp", t.created);
        o.addProperty("refresh_token", "");
        o.addProperty("client_id", appId);
        o.addProperty("scope", "");
        o.addProperty("type", 0);
        o.addProperty("user_id", t.userId);
        return o;
    }

    /** The app's credentials: Basic authorization or client_id/client_secret. */
    private void checkApp(Req r) {
        String id = r.p("client_id"), secret = r.p("client_secret"), auth = r.headers.get("authorization");
        if (auth != null && auth.startsWith("Basic ")) {
            String[] pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
            id = pair[0];
            secret = pair.length > 1 ? pair[1] : null;
        }
        if (!String.valueOf(appId).equals(id) || !appSecret.equals(secret)) throw new Fail(400101, "应用认证失败");
    }

    JsonElement cloud(Req r) {
        switch (r.path) {
            case "/v1/oauth/token": {
                if ("client_credentials".equals(r.p("grant_type"))) {
                    checkApp(r);
                    return accessToken(issue(0));
                }
                if ("third_token".equals(r.p("account_type"))) {
                    checkApp(r);
                    String mapping = r.p("mappingtype"), third = r.p("accesstoken");
                    // The provider's tokens name their account before the first '.', as its SDK issues them.
                    String key = third == null ? null : third.split("\\.", 2)[0];
                    Long uid = key == null ? null : mappings.get(mapping + ":" + key);
                    if (uid == null) throw new Fail(400024, "400024:该第三方账号尚未绑定");
                    return accessToken(issue(uid));
                }
                checkApp(r);
                User u = byName(r.p("username"));
                if (u == null) throw new Fail(20001, "用户不存在");
                if (!String.valueOf(u.id).equals(r.p("passport91id")) || !passwordOk(u, r.p("password")))
                    throw new Fail(20042, "用户名或密码错误");
                return accessToken(issue(u.id));
            }
            case "/v1/user/verifycode": {
                cloudToken(r);
                String session = r.p("SessionId") != null && captchas.containsKey(r.p("SessionId")) ? r.p("SessionId") : random(16);
                String code = String.format("%04d", random.nextInt(10000));
                captchas.put(session, code);
                JsonObject o = new JsonObject();
                o.addProperty("SessionId", session);
                o.addProperty("Data", Base64.getEncoder().encodeToString(StubServer.png(captcha(code))));
                return o;
            }
            case "/v1/user/registerandtoken":
                cloudToken(r);
                return accessToken(issue(register(r).id));
            case "/v1/user/mappingregisterandtoken": {
                cloudToken(r);
                String mapping = r.p("mapping"), key = r.p("key");
                if (mappings.containsKey(mapping + ":" + key)) throw new Fail(500000, "账号映射已存在");
                User u = register(r);
                mappings.put(mapping + ":" + key, u.id);
                return accessToken(issue(u.id));
            }
            case "/v1/user/mapping/create": {
                long uid = cloudToken(r).userId;
                String mapping = r.p("mapping"), key = r.p("key");
                Long bound = mappings.get(mapping + ":" + key);
                if (bound != null && bound != uid) throw new Fail(500000, "账号映射已存在");
                mappings.put(mapping + ":" + key, uid);
                JsonObject o = new JsonObject();
                o.addProperty("Result", true);
                return o;
            }
            case "/v1/user/get":
                cloudToken(r);
                return user(Long.parseLong(r.p("userid"))).json();
            default:
                throw new Fail(404, "没有这个接口：" + r.path);
        }
    }

    /** The cloud's registration: the format rules the register screen shows, the verify code, unique name and nickname. */
    private User register(Req r) {
        String name = r.p("UserName"), pwd = r.p("Password"), nick = r.p("NickName");
        if (name == null || name.isEmpty()) throw new Fail(400001, "用户名不能为空");
        if (pwd == null || pwd.isEmpty()) throw new Fail(400002, "密码不能为空");
        if (nick == null || nick.isEmpty()) throw new Fail(400003, "昵称不能为空");
        if (name.length() < 5 || name.length() > 50) throw new Fail(400012, "用户名长度错误");
        if (!name.matches(EMAIL)) throw new Fail(400011, "用户名格式错误");
        if (pwd.length() < 7 || pwd.length() > 12) throw new Fail(400016, "密码应为7~12位半角字符");
        if (!pwd.matches("[A-Za-z0-9]+")) throw new Fail(400015, "密码为数字和字母构成，不可包含符号");
        if (nick.length() < 3 || nick.length() > 20 || nick.contains(",")) throw new Fail(400017, "昵称应为3到20个字符");
        String code = captchas.get(r.p("SessionId"));
        if (code == null || !code.equalsIgnoreCase(r.p("VerifyCode"))) throw new Fail(400023, "验证码错误");
        captchas.remove(r.p("SessionId"));
        return create(name, pwd, nick);
    }

    private User create(String name, String pwd, String nick) {
        if (byName(name) != null) throw new Fail(400021, "重复的用户名");
        for (User u : users.values()) if (u.nick.equals(nick)) throw new Fail(400022, "重复的昵称");
        User u = new User();
        u.id = nextId++;
        u.name = name;
        u.password = pwd;
        u.nick = nick;
        users.put(u.id, u);
        return u;
    }

    /** The exam API's /oauth2/* calls. */
    JsonElement oauth2(Req r) {
        JsonObject o = new JsonObject();
        if (r.path.equals("/oauth2/renewal")) {
            Token t = null;
            for (String v : r.all("accessToken")) if (tokens.containsKey(v)) t = tokens.get(v);
            if (t != null) t.created = System.currentTimeMillis() / 1000;
            o.addProperty("Result", t != null);
            return o;
        }
        if (!String.valueOf(clientId).equals(r.p("client_id")) || !clientSecret.equals(r.p("client_secret")))
            throw new Fail(40002, "客户端认证失败");
        switch (r.path) {
            case "/oauth2/access_token": {
                User u = byName(r.p("username"));
                if (u == null || !passwordOk(u, r.p("password"))) throw new Fail(40001, "用户名或密码错误");
                o.addProperty("access_token", issue(u.id).value);
                o.addProperty("userId", u.id);
                return o;
            }
            case "/oauth2/oap_accesstoken": {
                User u = null;
                for (User x : users.values()) if (x.sid != null && x.sid.equals(r.p("sid"))) u = x;
                if (u == null) throw new Fail(40001, "sid无效");
                o.addProperty("AccessToken", issue(u.id).value);
                o.addProperty("UserId", u.id);
                return o;
            }
            case "/oauth2/third_accesstoken": {
                String third = thirdToken(r), source = r.p("source");
                if (third == null || r.p("userKey") == null) throw new Fail(40004, "第三方授权无效");
                Long uid = mappings.get(source + ":" + r.p("userKey"));
                if (uid == null) throw new Fail(40003, "该第三方账号尚未绑定");
                o.addProperty("access_token", issue(uid).value);
                o.addProperty("userId", uid);
                return o;
            }
            default:
                throw new Fail(404, "没有这个接口：" + r.path);
        }
    }

    /** The third-party token among the accessToken values: the one that is not a session token. */
    private String thirdToken(Req r) {
        for (String v : r.all("accessToken")) if (!tokens.containsKey(v) && !v.isEmpty()) return v;
        return null;
    }

    /** GET /user/list of the exam API. */
    JsonElement userList(Req r) {
        JsonArray a = new JsonArray();
        for (int id : r.ints("userIds")) if (users.containsKey((long) id)) a.add(users.get((long) id).json());
        return a;
    }

    /** POST /user/register of the exam API: signName is the MD5 of userName + password + platCode. */
    JsonElement examRegister(Req r) {
        String name = r.p("userName"), pwd = r.p("password"), nick = r.p("nickName");
        if (name == null || pwd == null || nick == null || name.isEmpty() || pwd.isEmpty() || nick.isEmpty())
            throw new Fail(400001, "用户名、密码和昵称不能为空");
        String sign = md5((name + pwd + r.p("platCode")).getBytes(StandardCharsets.UTF_8));
        if (!sign.equalsIgnoreCase(r.p("signName"))) throw new Fail(40005, "签名错误");
        return create(name, pwd, nick).json();
    }

    /** POST /{c}/user/thirdbind: binds the third-party account to the user whose name and password are given. */
    JsonElement thirdBind(Req r) {
        User u = byName(r.p("userName"));
        if (u == null || !passwordOk(u, r.p("password"))) throw new Fail(40001, "用户名或密码错误");
        String source = r.p("source"), key = r.p("userKey");
        Long bound = mappings.get(source + ":" + key);
        if (bound != null && bound != u.id) throw new Fail(500000, "账号映射已存在");
        mappings.put(source + ":" + key, u.id);
        return u.json();
    }

    /** The verify-code image: the four digits drawn as seven-segment figures, dark on light. */
    private static BufferedImage captcha(String code) {
        int[] seg = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] rect = {{1, 0, 8, 2}, {8, 1, 2, 8}, {8, 9, 2, 8}, {1, 16, 8, 2}, {0, 9, 2, 8}, {0, 1, 2, 8}, {1, 8, 8, 2}};
        BufferedImage img = new BufferedImage(128, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 128; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, 0xF0F0E0);
        for (int d = 0; d < code.length(); d++) {
            int bits = seg[code.charAt(d) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((bits >> s & 1) == 0) continue;
                int[] q = rect[s];
                for (int x = 0; x < q[2] * 2; x++) for (int y = 0; y < q[3] * 2; y++) img.setRGB(8 + d * 30 + q[0] * 2 + x, 6 + q[1] * 2 + y, 0x203060);
            }
        }
        return img;
    }
}
