package stubs.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in: the in-memory state of the stand-in servers (users, sessions, balances, verification
 * codes, chat messages and settings, and free tables for the parts: orders, follows, messages ...).
 * One instance per start of the API server; the IM server reads the same instance.
 */
public final class Store {
    private static final Gson GSON = new Gson();

    /** A registered user; balance, beans and diamonds change through the handlers. */
    public static final class User {
        public final int id;
        public volatile String userName;
        public volatile String password;
        public volatile String phone;
        public volatile String avatar;
        public volatile BigDecimal balance = BigDecimal.ZERO;
        public volatile BigDecimal frozen = BigDecimal.ZERO;
        public volatile long bean;
        public volatile int diamond;
        public volatile int userType;
        public volatile String payPassword;
        /** The push settings the user saved (90211, the match part's MatchApi); part of the user info. */
        public volatile JsonArray pushSettings = new JsonArray();
        public final String loginToken = UUID.randomUUID().toString().replace("-", "");
        public final Date regTime = new Date();

        User(int id, String userName, String password, String phone) {
            this.id = id;
            this.userName = userName;
            this.password = password;
            this.phone = phone;
        }

        /** The user as the app's UserInfo model reads it (Gson field names), with its hash. */
        public JsonObject toJson() {
            JsonObject json = GSON.toJsonTree(infoFields()).getAsJsonObject();
            json.addProperty("hashCode", hash());
            json.addProperty("loginToken", loginToken);
            return json;
        }

        /** Digest of the user's visible data: it changes whenever the data does. */
        public String hash() {
            try {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(
                        GSON.toJson(infoFields()).getBytes(StandardCharsets.UTF_8));
                StringBuilder hex = new StringBuilder();
                for (int i = 0; i < 8; i++) {
                    hex.append(String.format("%02x", digest[i] & 0xff));
                }
                return hex.toString();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        private JsonObject infoFields() {
            JsonObject json = new JsonObject();
            json.addProperty("userId", id);
            json.addProperty("userName", userName);
            json.addProperty("avatar", avatar);
            json.addProperty("balance", balance);
            json.addProperty("frozen", frozen);
            json.addProperty("availableWithdrawalAmount", balance.subtract(frozen).max(BigDecimal.ZERO));
            json.addProperty("phoneNumber", phone == null || phone.length() < 7 ? phone
                    : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
            json.addProperty("phoneNumberFull", phone);
            json.addProperty("userNameLength", userName.length());
            json.addProperty("bean", bean);
            json.addProperty("diamond", diamond);
            json.addProperty("isCanBet", true);
            json.addProperty("isExpert", false); // an expert's member fields say true
            JsonObject payPasswordStatus = new JsonObject();
            payPasswordStatus.addProperty("withdrawal", payPassword != null);
            payPasswordStatus.addProperty("cashPayment", payPassword != null);
            payPasswordStatus.addProperty("virtualPayment", payPassword != null);
            json.add("payPasswordStatus", payPasswordStatus);
            json.add("pushSettings", pushSettings);
            for (Map.Entry<String, JsonElement> field : MemberApi.fields(this).entrySet()) {
                json.add(field.getKey(), field.getValue()); // the member part's data (real name, cards, profile ...)
            }
            return json;
        }
    }

    /** One activation: found again through the CW-Session cookie. */
    public static final class Session {
        public final String id = UUID.randomUUID().toString().replace("-", "");
        public final String deviceId;
        public final JsonObject appInfo;
        public volatile long expiresAt;
        public volatile Integer userId;
        public volatile boolean online = true;

        Session(String deviceId, JsonObject appInfo) {
            this.deviceId = deviceId;
            this.appInfo = appInfo;
        }
    }

    /** A chat message between two users (IM stand-in). */
    public static final class ChatMessage {
        public final long cacheID;
        public final int fromUserID;
        public final int toUserID;
        public final int msgType;
        public final String content;
        public final String smallPicUrl;
        public final String sendTime;
        public volatile boolean read;

        ChatMessage(long cacheID, int fromUserID, int toUserID, int msgType, String content, String smallPicUrl) {
            this.cacheID = cacheID;
            this.fromUserID = fromUserID;
            this.toUserID = toUserID;
            this.msgType = msgType;
            this.content = content;
            this.smallPicUrl = smallPicUrl;
            this.sendTime = formatTime(new Date());
        }
    }

    private final AtomicInteger nextUserId = new AtomicInteger(1001);
    private final AtomicLong nextId = new AtomicLong(1);
    public final Map<Integer, User> users = new ConcurrentHashMap<>();
    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** Verification codes sent by the SMS stand-in, by phone number. */
    public final Map<String, String> verificationCodes = new ConcurrentHashMap<>();
    public final List<ChatMessage> chat = new ArrayList<>();
    /** Chat settings by "owner:contact" (isNonDisturb, isInBlackList, setTop ...). */
    public final Map<String, JsonObject> chatSettings = new ConcurrentHashMap<>();
    /** The IM "Setting" command's push switch, by user. */
    public final Map<Integer, Boolean> pushEnabled = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();

    Store(JsonArray seedUsers) {
        if (seedUsers != null) {
            for (JsonElement element : seedUsers) {
                JsonObject seed = element.getAsJsonObject();
                User user = addUser(seed.get("userName").getAsString(), seed.get("password").getAsString(),
                        seed.has("phone") ? seed.get("phone").getAsString() : null);
                if (seed.has("balance")) user.balance = seed.get("balance").getAsBigDecimal();
                if (seed.has("bean")) user.bean = seed.get("bean").getAsLong();
                if (seed.has("diamond")) user.diamond = seed.get("diamond").getAsInt();
            }
        }
    }

    public long nextId() {
        return nextId.getAndIncrement();
    }

    /** A free table for a part's own records (orders, follows, site messages ...). */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, n -> new ArrayList<>());
    }

    public synchronized User addUser(String userName, String password, String phone) {
        User user = new User(nextUserId.getAndIncrement(), userName, password, phone);
        users.put(user.id, user);
        return user;
    }

    public User findUser(String nameOrPhone) {
        for (User user : users.values()) {
            if (user.userName.equalsIgnoreCase(nameOrPhone) || nameOrPhone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    public User findByLoginToken(String token) {
        for (User user : users.values()) {
            if (user.loginToken.equals(token)) {
                return user;
            }
        }
        return null;
    }

    public Session newSession(String deviceId, JsonObject appInfo) {
        Session session = new Session(deviceId, appInfo);
        sessions.put(session.id, session);
        return session;
    }

    public synchronized ChatMessage addChat(int from, int to, int msgType, String content, String smallPicUrl) {
        ChatMessage message = new ChatMessage(nextId(), from, to, msgType, content, smallPicUrl);
        chat.add(message);
        return message;
    }

    /** The chat setting that owner keeps for contact, created with defaults. */
    public JsonObject chatSetting(int owner, int contact) {
        return chatSettings.computeIfAbsent(owner + ":" + contact, k -> {
            JsonObject setting = new JsonObject();
            setting.addProperty("contactID", contact);
            setting.addProperty("groupID", 0);
            setting.addProperty("isNonDisturb", false);
            setting.addProperty("isInBlackList", false);
            setting.addProperty("setTop", 0L);
            return setting;
        });
    }

    /** Times as the app writes them: "yyyy-MM-dd HH:mm:ss" in GMT+8. */
    public static String formatTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(date);
    }

    public static Date parseTime(String text) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            return format.parse(text);
        } catch (Exception e) {
            return null;
        }
    }
}
