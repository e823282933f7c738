package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in: the API stand-in's answers for the codes the start and the core use (activation,
 * basic data, version, user info, login, logout, registration, home, lottery hall), computed
 * from the request, the session and stubs/data.
 */
final class CoreApi {
    static final int ACTIVATE = 10001;
    static final int BASIC_DATA = 10002;

    private static final Random RANDOM = new Random();

    private CoreApi() {
    }

    static void register(Map<Integer, Handler> codes) {
        codes.put(ACTIVATE, CoreApi::activate);
        codes.put(BASIC_DATA, call -> Data.json("basicData.json", call.baseUrl));
        codes.put(10003, CoreApi::version);
        codes.put(20001, call -> call.requireUser().toJson());
        codes.put(20201, CoreApi::login);
        codes.put(20299, CoreApi::logout);
        codes.put(20101, CoreApi::register);
        codes.put(20111, CoreApi::sendVerificationCode);
        codes.put(20112, CoreApi::registerByPhone);
        codes.put(90501, CoreApi::lotteryHall);
        codes.put(90502, CoreApi::home);
    }

    /** 10001: a new session; a known device keeps its id, a known login token logs its user in. */
    private static Object activate(Call call) {
        String deviceId = call.text("deviceId");
        if (deviceId == null || deviceId.isEmpty()) {
            deviceId = "D" + call.store.nextId() + Long.toHexString(System.nanoTime());
        }
        JsonObject appInfo = call.params.has("appInfo") && call.params.get("appInfo").isJsonObject()
                ? call.params.getAsJsonObject("appInfo") : new JsonObject();
        Store.Session session = call.startSession(deviceId, appInfo);
        String loginToken = call.text("loginToken");
        Store.User user = loginToken == null ? null : call.store.findByLoginToken(loginToken);
        session.userId = user == null ? null : user.id;

        JsonObject info = new JsonObject();
        info.addProperty("deviceId", deviceId);
        info.addProperty("isOnline", session.online);
        info.add("versionInfo", newerVersion(call));
        if (user != null) {
            info.add("userData", user.toJson());
        }
        return info;
    }

    /** 10003 (and activation): the latest version when it is newer than the session's app. */
    private static Object version(Call call) {
        return newerVersion(call);
    }

    private static JsonElement newerVersion(Call call) {
        JsonObject latest = Data.json("versions.json").getAsJsonObject();
        int clientCode = -1;
        JsonObject appInfo = call.session() == null ? null : call.session().appInfo;
        if (appInfo != null && appInfo.has("version") && appInfo.get("version").isJsonObject()
                && appInfo.getAsJsonObject("version").has("code")) {
            clientCode = appInfo.getAsJsonObject("version").get("code").getAsInt();
        }
        if (latest.get("code").getAsInt() <= clientCode) {
            return null;
        }
        JsonObject info = new JsonObject();
        info.add("code", latest.get("code"));
        info.add("name", latest.get("name"));
        info.addProperty("releaseUrl", call.baseUrl + latest.get("releasePath").getAsString());
        return info;
    }

    /** 20201: sealed user name (or phone) and password. */
    private static Object login(Call call) throws ApiError {
        String userName = call.sealed("userName");
        String password = call.sealed("password");
        Store.User user = call.store.findUser(userName);
        if (user == null || !user.password.equals(password)) {
            throw new ApiError(999, "用户名或密码错误");
        }
        call.session().userId = user.id;
        return user.toJson();
    }

    /** 20299: the session goes back to guest, so the answer carries no login hash. */
    private static Object logout(Call call) {
        call.session().userId = null;
        return null;
    }

    /** 20101 v4: sealed user name and password. */
    private static Object register(Call call) throws ApiError {
        String userName = call.sealed("userName");
        String password = call.sealed("password");
        checkNewAccount(call, userName, password);
        return registered(call, call.store.addUser(userName, password, null));
    }

    /** 20111: sends a 6-digit code to the phone (the SMS stand-in prints it). */
    private static Object sendVerificationCode(Call call) throws ApiError {
        String phone = call.required("phoneNumber");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(101, "手机号码格式不正确");
        }
        if (call.store.findUser(phone) != null) {
            throw new ApiError(103, "该手机号已注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        call.store.verificationCodes.put(phone, code);
        System.out.println("SMS stand-in: verification code for " + phone + " is " + code);
        return null;
    }

    /** 20112 v4: sealed phone, password and optional user name, plus the code sent by 20111. */
    private static Object registerByPhone(Call call) throws ApiError {
        String phone = call.sealed("phoneNumber");
        String password = call.sealed("password");
        String code = call.required("verificationCode");
        if (!code.equals(call.store.verificationCodes.get(phone))) {
            throw new ApiError(101, "验证码错误");
        }
        String userName = call.text("userName") != null ? call.sealed("userName") : "u" + phone;
        checkNewAccount(call, userName, password);
        if (call.store.findUser(phone) != null) {
            throw new ApiError(103, "该手机号已注册");
        }
        call.store.verificationCodes.remove(phone);
        return registered(call, call.store.addUser(userName, password, phone));
    }

    private static void checkNewAccount(Call call, String userName, String password) throws ApiError {
        if (userName.length() < 2 || password.length() < 6) {
            throw new ApiError(101, "用户名至少2位，密码至少6位");
        }
        if (call.store.findUser(userName) != null) {
            throw new ApiError(103, "用户名已存在");
        }
    }

    private static Object registered(Call call, Store.User user) {
        call.session().userId = user.id;
        JsonObject info = new JsonObject();
        info.add("userInfo", user.toJson());
        JsonArray items = new JsonArray();
        items.add(jumpItem("去购彩", "选好号码，买一注试试手气", "LotteryMain"));
        items.add(jumpItem("完善个人资料", "设置头像和个人简介", "MyProfiles"));
        items.add(jumpItem("实名认证", user.phone == null ? "绑定手机号和身份信息，提款更安全" : "绑定身份信息，提款更安全", "Authentication"));
        info.add("registerEndJumpItems", items);
        return info;
    }

    /** A next step of the page after registering: its title, a line about it and the route it opens. */
    private static JsonObject jumpItem(String title, String activityWord, String targetName) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("activityWord", activityWord);
        JsonObject routeTarget = new JsonObject();
        routeTarget.addProperty("targetName", targetName);
        item.add("routeTarget", routeTarget);
        return item;
    }

    /** 90501: banner ads and the lottery list, without what basic data hides. */
    private static Object lotteryHall(Call call) {
        JsonObject hall = Data.json("lotteryHall.json").getAsJsonObject();
        JsonObject banner = hall.getAsJsonObject("banner");
        for (JsonElement ad : banner.getAsJsonArray("ads")) {
            JsonObject item = ad.getAsJsonObject();
            item.addProperty("imageUrl", call.baseUrl + item.get("imageUrl").getAsString());
        }
        JsonObject sales = new JsonObject();
        for (JsonElement info : Data.json("basicData.json").getAsJsonObject().getAsJsonArray("lotterySalesInfos")) {
            sales.add(info.getAsJsonObject().get("lotteryType").getAsString(), info);
        }
        JsonArray list = new JsonArray();
        for (JsonElement entry : hall.getAsJsonArray("lotteryList")) {
            JsonObject item = entry.getAsJsonObject();
            JsonObject sale = sales.getAsJsonObject(item.get("lotteryType").getAsString());
            boolean hide = sale == null || sale.get("hide").getAsBoolean();
            item.addProperty("hide", hide);
            if (sale != null && sale.get("disable").getAsBoolean()) {
                item.addProperty("desc", sale.get("disableDesc").getAsString());
            }
            if (!hide) {
                list.add(item);
            }
        }
        JsonObject info = new JsonObject();
        info.add("banner", banner);
        info.add("lotterylist", list);
        return info;
    }

    /** 90502: the home ad page, shown at most once a day (the app sends when it last showed it). */
    private static Object home(Call call) {
        String lastShown = call.text("adLastShowTime");
        Date last = lastShown == null ? null : Store.parseTime(lastShown);
        JsonObject data = new JsonObject();
        if (last == null || System.currentTimeMillis() - last.getTime() > 24L * 3600 * 1000) {
            data.addProperty("adUrl", call.baseUrl + "WebPage/HomeAd.html");
        }
        return data;
    }
}
