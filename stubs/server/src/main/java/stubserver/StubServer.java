/*
 * Stand-in for every server the app calls, for local runs and tests: the exam API (Exam), the
 * sign-in services (Accounts: the cloud /v1 calls and the exam API's /oauth2/*; Nd91: the 91
 * packet login), the update check and download, the feedback and recommendation pages and the
 * course logos. One process on 127.0.0.1; stubs/hosts maps the app's example hosts here. Seed
 * content comes from stubserver/seed.json; per-user state is kept in memory.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** API_VERSION and UPDATE_API_VERSION of Conf/api.json. */
    static final String VERSION_PREFIX = "/v1";

    final Accounts accounts;
    final Exam exam;
    final Nd91 nd91;
    private final Map<String, List<String>> feedback = new LinkedHashMap<>();
    private final HttpServer http;
    private final ExecutorService workers = Executors.newFixedThreadPool(8);

    /** Starts the server on 127.0.0.1, port 80 unless an argument names another. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        start(port);
        System.out.println("stub-server listening on 127.0.0.1:" + port);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        workers.shutdown();
    }

    /** The code of a verify-code session, for a test that registers as a user who reads the image would. */
    public synchronized String verifyCode(String sessionId) {
        return accounts.captchas.get(sessionId);
    }

    private StubServer(int port) throws IOException {
        JsonObject seed;
        try (InputStreamReader in = new InputStreamReader(
                StubServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        }
        accounts = new Accounts(seed);
        exam = new Exam(seed, accounts);
        nd91 = new Nd91(accounts);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(workers);
        http.createContext("/", this::serve);
    }

    private void serve(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req r = new Req(ex);
            synchronized (this) {
                resp = route(r);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            resp = envelope(500, "服务器内部错误：" + e, JsonNull.INSTANCE);
        }
        ex.getResponseHeaders().set("Content-Type", resp.type);
        ex.sendResponseHeaders(200, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(resp.body);
        }
    }

    private Resp route(Req r) {
        String path = r.path;
        if (path.endsWith("/Packet/Default.ashx")) return new Resp("application/octet-stream", nd91.handle(r.body));
        if (path.startsWith("/Downloads/")) return download(path.substring(11));
        if (path.startsWith("/img/")) return image(path.substring(5));
        if (path.startsWith("/web/")) return web(r, path.substring(5));
        try {
            if (r.host.contains("cloud")) return ok(accounts.cloud(r));
            if (path.startsWith("/oauth2/")) return ok(accounts.oauth2(r));
            if (path.startsWith(VERSION_PREFIX + "/")) return ok(exam.handle(r, path.substring(VERSION_PREFIX.length())));
            throw new Fail(404, "没有这个接口：" + path);
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), JsonNull.INSTANCE);
        }
    }

    /** The update package that checkUpdate's Url names: a small file. */
    private Resp download(String name) {
        String text = "P11 update package " + name + " (stub-server)\n";
        return new Resp("application/vnd.android.package-archive", text.getBytes(StandardCharsets.UTF_8));
    }

    /** Course logos: a plain square in a colour taken from the name. */
    private static Resp image(String name) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, c.getRGB());
        return new Resp("image/png", png(img));
    }

    static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Feedback form, its submit and list pages, and the course recommendation page. */
    private Resp web(Req r, String page) {
        String account = r.p("account") == null ? "0" : r.p("account");
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        switch (page) {
            case "communicate" -> html.append("<form method=\"post\" action=\"MPQuestionSubmit.aspx\">")
                    .append("<input type=\"hidden\" name=\"account\" value=\"").append(esc(account)).append("\" />")
                    .append("<input type=\"hidden\" name=\"app\" value=\"").append(esc(r.p("app"))).append("\" />")
                    .append("<textarea name=\"txtContext\"></textarea><input type=\"submit\" value=\"提交\" /></form>");
            case "MPQuestionSubmit.aspx" -> {
                String content = r.p("txtContext");
                if (content == null || content.isBlank()) {
                    html.append("<div class=\"tip\" id=\"divResultTip\" style=\"\">请填写反馈内容</div>");
                } else {
                    feedback.computeIfAbsent(account, k -> new ArrayList<>()).add(content);
                    html.append("<div class=\"tip\" id=\"divResultTip\" style=\"\">提交成功</div>");
                }
            }
            case "MPQuestionList.aspx" -> {
                html.append("<ul>");
                for (String s : feedback.getOrDefault(account, List.of())) html.append("<li>").append(esc(s)).append("</li>");
                html.append("</ul>");
            }
            case "recommend" -> {
                html.append("<script>function sendMessage(m){if(m=='back')platform.receiveMessage('exit','');}</script><ul>");
                for (JsonElement c : exam.courseList()) html.append("<li>").append(esc(c.getAsJsonObject().get("Title").getAsString())).append("</li>");
                html.append("</ul><script>platform.receiveMessage('ready','');</script>");
            }
            default -> html.append("<p>404</p>");
        }
        return new Resp("text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Resp ok(JsonElement data) {
        return envelope(0, "", data);
    }

    static Resp envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Message", message);
        o.add("Data", data);
        return new Resp("application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    record Resp(String type, byte[] body) {
    }

    /** A refusal with the protocol's code; the envelope carries it with a null Data. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: host, path, the query and form parameters (repeated keys kept), and the JSON body's top-level values. */
    static final class Req {
        final String host, path;
        final Map<String, String> headers = new LinkedHashMap<>();
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final byte[] body;
        JsonElement json;

        Req(HttpExchange ex) throws IOException {
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.replaceAll(":\\d+$", "").toLowerCase();
            path = ex.getRequestURI().getPath();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            body = ex.getRequestBody().readAllBytes();
            String type = headers.getOrDefault("content-type", "");
            Matcher m = Pattern.compile("charset=([\\w-]+)").matcher(type);
            Charset cs = m.find() ? Charset.forName(m.group(1)) : StandardCharsets.UTF_8;
            parse(ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
            String text = path.endsWith(".ashx") ? "" : new String(body, cs).trim();
            if (text.startsWith("{") || text.startsWith("[")) {
                json = JsonParser.parseString(text);
                if (json.isJsonObject()) json.getAsJsonObject().entrySet().forEach(e -> {
                    if (e.getValue().isJsonPrimitive()) add(e.getKey(), e.getValue().getAsString());
                });
            } else if (text.contains("=")) {
                parse(text, cs);
            }
        }

        private void parse(String s, Charset cs) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) add(URLDecoder.decode(pair.substring(0, i), cs), URLDecoder.decode(pair.substring(i + 1), cs));
            }
        }

        private void add(String k, String v) {
            params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }

        String p(String k) {
            List<String> v = params.get(k);
            return v == null ? null : v.get(0);
        }

        List<String> all(String k) {
            return params.getOrDefault(k, List.of());
        }

        int i(String k, int def) {
            String v = p(k);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        }

        List<Integer> ints(String k) {
            List<Integer> out = new ArrayList<>();
            for (String v : all(k)) out.add(Integer.parseInt(v));
            return out;
        }

        boolean flag(String k) {
            return "true".equalsIgnoreCase(p(k));
        }

        JsonArray jsonArray(String k) {
            if (json == null) return new JsonArray();
            if (k == null) return json.isJsonArray() ? json.getAsJsonArray() : new JsonArray();
            JsonElement e = json.isJsonObject() ? json.getAsJsonObject().get(k) : null;
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }
    }
}
