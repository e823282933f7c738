package stubs.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the app's backend API server (the real one can't be had), on 127.0.0.1 only.
 * <ul>
 * <li>{@code <base>Default.aspx?apiCode=N[&version=V]}: the app's LotteryRequest protocol. The body
 * is URL-encoded JSON; CW-Request-Sign is checked (stand-in HMAC, see StandInSecrecy); the
 * session comes from the CW-Session cookie set at activation (10001); every answer carries
 * CW-Server-Time, CW-Expired-Time, CW-Base-Data-Version, CW-Login-Info-Hash (when a user is
 * logged in), CW-IsOnline and CW-Response-Sign, and the envelope
 * {resultCode, message, body, otherwiseData, extraData}. 100 = success; a request without a live
 * session gets 102 and an expired session time, so the app activates again.</li>
 * <li>UploadPhoto.aspx / UploadFile.aspx (token checked), IMUpload.aspx (the IM stand-in's upload
 * URL); uploaded files are served back under Files/.</li>
 * <li>Score/FootballChange.txt, Score/BasketballChange.txt: the plain-text score-change feeds.</li>
 * <li>ApiBase.aspx: the "main URL" the splash screen asks for the API base; it answers this
 * server's own base URL.</li>
 * <li>Images/NAME.png: the images in stubs/data/images (tab logos, the launch ad).</li>
 * <li>Any other path (AppConstants.WebUrls pages, PlayHelp, HtmlView ...): a plain HTML page.</li>
 * </ul>
 * Adding an apiCode: write a class in this package with
 * {@code static void register(Map<Integer, Handler> codes)} holding one line per code,
 * e.g. {@code codes.put(20301, MemberApi::orders);}, where each handler takes a {@link Call} and
 * returns the body (or throws {@link ApiError}); then add one line {@code XxxApi.register(HANDLERS);}
 * to the static block below. State goes in {@link Store} (users, sessions, chat, and
 * {@code store.table(name)} for a part's own records); reference data in stubs/data ({@link Data}).
 * Start by hand: {@code java stubs.api.ApiServer [apiPort=18801] [imPort]} (see the README).
 */
public final class ApiServer {
    public static final int DEFAULT_PORT = 18801;
    /** Session lifetime after the last request; tests may shorten it. */
    public static volatile long sessionMillis = 30 * 60 * 1000L;

    private static final Map<Integer, Handler> HANDLERS = new HashMap<>();

    static {
        CoreApi.register(HANDLERS);
        StoreApi.register(HANDLERS);
        MemberApi.register(HANDLERS);
        GuessApi.register(HANDLERS);
        PushApi.register(HANDLERS);
        MatchApi.register(HANDLERS);
        ResultsApi.register(HANDLERS);
        BettingApi.register(HANDLERS);
        SportsApi.register(HANDLERS);
        RecommendApi.register(HANDLERS);
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String BASIC_DATA = "basicData.json";
    private static final String SESSION_COOKIE = "CW-Session";
    private static final String[] FOOTBALL_CHANGE_FIELDS = {"scheduleId", "state", "startTime", "actualStartTime",
            "hScore", "gScore", "hHScore", "gHScore", "hRedCard", "gRedCard"};
    private static final String[] BASKETBALL_CHANGE_FIELDS = {"scheduleId", "state", "sectionRemainTimeText", "hScore", "gScore"};

    private static HttpServer server;
    private static ExecutorService executor;
    private static volatile Store store;
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private ApiServer() {
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with fresh state; returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        store = new Store(Data.json("users.json").getAsJsonArray());
        files.clear();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ApiServer::serve);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The running server's port, or -1. */
    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    public static Store store() {
        return store;
    }

    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("API stand-in on http://127.0.0.1:" + port + "/");
        if (args.length > 1) {
            int imPort = stubs.im.ImServer.start(Integer.parseInt(args[1]));
            System.out.println("IM stand-in on ws://127.0.0.1:" + imPort + "/");
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String name = path.toLowerCase();
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            if (name.endsWith("/default.aspx")) {
                api(exchange, base);
            } else if (name.endsWith("/uploadphoto.aspx") || name.endsWith("/uploadfile.aspx")) {
                upload(exchange, base, name.endsWith("/uploadphoto.aspx"));
            } else if (name.endsWith("/imupload.aspx")) {
                imUpload(exchange, base);
            } else if (name.startsWith("/files/") && files.containsKey(path.substring(7))) {
                send(exchange, 200, "application/octet-stream", files.get(path.substring(7)));
            } else if (name.endsWith("/score/footballchange.txt") || name.endsWith("/score/basketballchange.txt")) {
                boolean football = name.endsWith("/score/footballchange.txt");
                send(exchange, 200, "text/plain; charset=utf-8", scoreChanges(football ? "footballChanges" : "basketballChanges",
                        football ? FOOTBALL_CHANGE_FIELDS : BASKETBALL_CHANGE_FIELDS).getBytes(StandardCharsets.UTF_8));
            } else if (name.endsWith("/apibase.aspx")) {
                send(exchange, 200, "text/plain; charset=utf-8", base.getBytes(StandardCharsets.UTF_8));
            } else if (name.startsWith("/images/") && java.nio.file.Files.isRegularFile(Data.dir().resolve("images").resolve(path.substring(8)))) {
                send(exchange, 200, "image/png", java.nio.file.Files.readAllBytes(Data.dir().resolve("images").resolve(path.substring(8))));
            } else {
                page(exchange, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void api(HttpExchange exchange, String base) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String apiCodeText = query.get("apiCode");
        String version = query.get("version");
        byte[] raw = readAll(exchange.getRequestBody());
        String json = raw.length == 0 ? null
                : URLDecoder.decode(new String(raw, StandardCharsets.UTF_8), "UTF-8");
        com.sun.net.httpserver.Headers headers = exchange.getRequestHeaders();
        String clientDataVersion = headers.getFirst("CW-Base-Data-Version");
        String serverDataVersion = Data.version(BASIC_DATA);

        long now = System.currentTimeMillis();
        Store.Session session = findSession(headers.getFirst("Cookie"), now);
        String sessionBefore = session == null ? null : session.id;
        int apiCode = apiCodeText == null ? 0 : Integer.parseInt(apiCodeText);
        Call call = new Call(apiCode, version, json == null ? null : new JsonParser().parse(json),
                store, base, headers, session);

        int resultCode = 100;
        String message = "";
        Object body = null;
        Handler handler = HANDLERS.get(apiCode);
        String expected = StandInSecrecy.sign(StandInSecrecy.concat(apiCodeText, version, json,
                clientDataVersion, headers.getFirst("CW-Login-Info-Hash")));
        if (!expected.equals(headers.getFirst("CW-Request-Sign"))) {
            resultCode = 999;
            message = "签名验证失败";
        } else if (handler == null) {
            System.err.println("API stand-in: no handler for apiCode " + apiCodeText);
            resultCode = 999;
            message = "接口不存在: " + apiCodeText;
        } else if (apiCode != CoreApi.ACTIVATE && session == null) {
            resultCode = 102;
            message = "未激活";
        } else {
            try {
                body = handler.handle(call);
                message = call.message;
            } catch (ApiError e) {
                resultCode = e.code;
                message = e.getMessage();
            }
        }

        session = call.session;
        Store.User user = call.user();
        String serverTime = Store.formatTime(new Date(now));
        String expiredTime = serverTime;
        if (session != null && resultCode != 102) {
            session.expiresAt = now + sessionMillis;
            expiredTime = Store.formatTime(new Date(session.expiresAt));
            if (!session.id.equals(sessionBefore)) {
                exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + session.id + "; Path=/");
            }
        }

        JsonObject envelope = new JsonObject();
        envelope.addProperty("resultCode", resultCode);
        envelope.addProperty("message", message);
        envelope.add("body", GSON.toJsonTree(body));
        if (resultCode == 100 && apiCode != CoreApi.BASIC_DATA && !serverDataVersion.equals(clientDataVersion)) {
            JsonObject extraData = new JsonObject();
            extraData.add("basicData", Data.json(BASIC_DATA, base));
            envelope.add("extraData", extraData);
        }
        String content = GSON.toJson(envelope);
        String hash = user == null ? null : user.hash();

        com.sun.net.httpserver.Headers out = exchange.getResponseHeaders();
        out.add("CW-Server-Time", serverTime);
        out.add("CW-Expired-Time", expiredTime);
        out.add("CW-Base-Data-Version", serverDataVersion);
        if (hash != null) {
            out.add("CW-Login-Info-Hash", hash);
        }
        if (session != null) {
            out.add("CW-IsOnline", String.valueOf(session.online));
        }
        out.add("CW-Response-Sign", StandInSecrecy.sign(StandInSecrecy.concat(apiCodeText, version, content,
                serverTime, expiredTime, serverDataVersion, hash)));
        out.add("Cache-Control", "no-cache");
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        String acceptEncoding = headers.getFirst("Accept-Encoding");
        if (bytes.length > 1024 && acceptEncoding != null && acceptEncoding.contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(bytes);
            }
            bytes = zipped.toByteArray();
            out.add("Content-Encoding", "gzip");
        }
        send(exchange, 200, "application/json; charset=utf-8", bytes);
    }

    private static Store.Session findSession(String cookies, long now) {
        if (cookies == null) {
            return null;
        }
        for (String cookie : cookies.split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals(SESSION_COOKIE)) {
                Store.Session session = store.sessions.get(pair[1]);
                if (session != null && session.expiresAt > now) {
                    return session;
                }
            }
        }
        return null;
    }

    /**
     * The plain-text score-change feeds that basic data links to (matchScore.changeDataLinks): one
     * record per entry of the store table ("footballChanges" / "basketballChanges", kept by the match
     * handlers), fields joined by "^", records by "!".
     */
    private static String scoreChanges(String table, String[] fields) {
        StringBuilder text = new StringBuilder();
        List<JsonObject> changes = store.table(table);
        synchronized (changes) {
            for (JsonObject change : changes) {
                for (int i = 0; i < fields.length; i++) {
                    JsonElement value = change.get(fields[i]);
                    text.append(i > 0 ? "^" : "").append(value == null || value.isJsonNull() ? "" : value.getAsString());
                }
                text.append('!');
            }
        }
        return text.toString();
    }

    /** Photo and file uploads: parts "0", "1" ... of a multipart body; token = sign(apiCode+timespan+version+client). */
    private static void upload(HttpExchange exchange, String base, boolean photo) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonObject answer = new JsonObject();
        String expected = StandInSecrecy.sign(StandInSecrecy.concat(query.get("apiCode"), query.get("timespan"),
                query.get("version"), query.get("client")));
        if (!expected.equals(query.get("token"))) {
            answer.addProperty("resultCode", 999);
            answer.addProperty("message", "token 验证失败");
        } else {
            JsonArray paths = new JsonArray();
            for (Part part : parts(exchange)) {
                paths.add(keep(base, part));
            }
            JsonObject info = new JsonObject();
            info.add("filePaths", paths);
            answer.addProperty("resultCode", paths.size() > 0 ? 100 : 101);
            answer.addProperty("message", paths.size() > 0 ? "" : "没有文件");
            // Photos answer the body as JSON text, files as an object (as the app reads them).
            if (photo) {
                answer.addProperty("body", GSON.toJson(info));
            } else {
                answer.add("body", info);
            }
        }
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** The IM upload URL: multipart field "file"; answers the IM server's reply shape. */
    private static void imUpload(HttpExchange exchange, String base) throws IOException {
        JsonArray urls = new JsonArray();
        for (Part part : parts(exchange)) {
            String url = keep(base, part);
            JsonObject entry = new JsonObject();
            entry.addProperty("upFileName", url);
            entry.addProperty("smallImageName", url);
            urls.add(entry);
        }
        JsonObject data = new JsonObject();
        data.add("urlList", urls);
        JsonObject answer = new JsonObject();
        answer.addProperty("errCode", urls.size() > 0 ? 0 : 1);
        answer.addProperty("errMsg", urls.size() > 0 ? "" : "没有文件");
        answer.add("data", data);
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static String keep(String base, Part part) {
        String key = store.nextId() + "/" + (part.fileName == null ? part.name : part.fileName);
        files.put(key, part.data);
        return base + "Files/" + key;
    }

    private static void page(HttpExchange exchange, String path) throws IOException {
        String title = path.substring(path.lastIndexOf('/') + 1);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head><body><h1>").append(escape(title))
                .append("</h1><p>Stand-in page for ").append(escape(path)).append("</p><ul>");
        for (Map.Entry<String, String> entry : parseQuery(exchange.getRequestURI().getRawQuery()).entrySet()) {
            html.append("<li>").append(escape(entry.getKey())).append(" = ").append(escape(entry.getValue())).append("</li>");
        }
        html.append("</ul></body></html>");
        send(exchange, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static final class Part {
        String name;
        String fileName;
        byte[] data;
    }

    /** Splits a multipart/form-data body into its parts. */
    private static List<Part> parts(HttpExchange exchange) throws IOException {
        List<Part> parts = new ArrayList<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] delimiter = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length;
            if (headerStart + 2 > body.length || (body[headerStart] == '-' && body[headerStart + 1] == '-')) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, delimiter, headerEnd < 0 ? headerStart : headerEnd);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String partHeaders = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            Part part = new Part();
            part.name = attribute(partHeaders, "name");
            part.fileName = attribute(partHeaders, "filename");
            int dataEnd = next - 2 >= headerEnd + 4 ? next - 2 : next;
            part.data = java.util.Arrays.copyOfRange(body, headerEnd + 4, dataEnd);
            parts.add(part);
            start = next;
        }
        return parts;
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
