package stubs.im;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.api.ApiServer;
import stubs.api.Store;

/**
 * Stand-in: the WebSocket side of the IM chat server stand-in; see {@link ImServer}.
 */
final class ChatServer extends WebSocketServer {
    private static final int PAGE_SIZE = 20;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final CountDownLatch started = new CountDownLatch(1);
    private final Map<WebSocket, Integer> logins = new ConcurrentHashMap<>();
    private final Map<String, Command> commands = new HashMap<>();

    private interface Command {
        /** Returns the reply's data, or null for no reply. */
        Object run(WebSocket socket, Store.User user, JsonObject cmd) throws ImError;
    }

    private static final class ImError extends Exception {
        final int code;

        ImError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    ChatServer(int port) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        setReuseAddr(true);
        commands.put("CheckAlive", (socket, user, cmd) -> new JsonObject());
        commands.put("GetRecentContacts", this::recentContacts);
        commands.put("GetChatSettingList", this::chatSettingList);
        commands.put("UpdateChatSetting", this::updateChatSetting);
        commands.put("GetUnReadStatistics", this::unreadStatistics);
        commands.put("GetUnReadMessage", this::unreadMessages);
        commands.put("GetChatUserInfo", (socket, user, cmd) -> userInfo(findUser(id(data(cmd), "userID", "userId", "contactID"))));
        commands.put("UserSearch", this::userSearch);
        commands.put("CheckCanMessage", this::checkCanMessage);
        commands.put("SendTo", this::sendTo);
        commands.put("SetHasRead", this::setHasRead);
        commands.put("SetHasReadMessage", this::setHasReadMessage);
        commands.put("Setting", this::setting);
    }

    /** Hands a site message to the user's open connections. */
    void push(int toUserID, JsonObject message) {
        for (Map.Entry<WebSocket, Integer> login : logins.entrySet()) {
            if (login.getValue() == toUserID) {
                send(login.getKey(), "PushMessage", 0, "", message, null);
            }
        }
    }

    /** Waits until the server listens. */
    boolean awaitStart() throws InterruptedException {
        return started.await(10, TimeUnit.SECONDS);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
        logins.remove(socket);
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onMessage(WebSocket socket, String frame) {
        JsonObject cmd;
        try {
            // The app encodes with its platform charset; so does this side.
            cmd = new JsonParser().parse(new String(Base64.getMimeDecoder().decode(frame.trim()),
                    Charset.defaultCharset())).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String action = cmd.has("actionKey") ? cmd.get("actionKey").getAsString() : "";
        Store store = ApiServer.store();
        try {
            if (action.equals("BaseRequest")) {
                int apiPort = ApiServer.port();
                JsonObject data = new JsonObject();
                data.addProperty("serverUpLoadUrl", "http://127.0.0.1:" + apiPort + "/IMUpload.aspx");
                data.addProperty("serverHttpUrlHead", "http://127.0.0.1:" + apiPort + "/");
                send(socket, action, 0, "", data, null);
            } else if (action.equals("Login")) {
                login(socket, store, data(cmd));
            } else {
                Integer userId = logins.get(socket);
                Store.User user = userId == null || store == null ? null : store.users.get(userId);
                Command command = commands.get(action);
                if (user == null) {
                    throw new ImError(2, "未登录");
                }
                if (command == null) {
                    throw new ImError(9, "未知指令 " + action);
                }
                Object data = command.run(socket, user, cmd);
                JsonObject page = null;
                if (action.equals("GetRecentContacts") || action.equals("UserSearch")) {
                    JsonArray slice = new JsonArray();
                    page = page(cmd, (JsonArray) data, slice);
                    data = slice;
                }
                if (data != null) {
                    send(socket, action, 0, "", data, page);
                }
            }
        } catch (ImError e) {
            send(socket, action, e.code, e.getMessage(), null, null);
        } catch (RuntimeException e) {
            send(socket, action, 9, "指令数据有误: " + e.getMessage(), null, null);
        }
    }

    private void login(WebSocket socket, Store store, JsonObject data) throws ImError {
        String token = data.has("loginToken1") && !data.get("loginToken1").isJsonNull()
                ? data.get("loginToken1").getAsString() : null;
        Store.User user = token == null || store == null ? null : store.findByLoginToken(token);
        if (user == null) {
            throw new ImError(1, "登录已失效，请重新登录");
        }
        // One connection per user: an earlier one is told it was signed in elsewhere (SysMessage 1).
        for (Map.Entry<WebSocket, Integer> other : logins.entrySet()) {
            if (other.getValue() == user.id && other.getKey() != socket) {
                logins.remove(other.getKey());
                JsonObject kicked = new JsonObject();
                kicked.addProperty("msgType", 1);
                kicked.addProperty("message", "帐号在别处登录");
                send(other.getKey(), "SysMessage", 0, "", kicked, null);
            }
        }
        logins.put(socket, user.id);
        // No emptyStateInfo: the app shows it in place of the list and its search, and a user
        // without contacts yet must still find someone to write to.
        send(socket, "Login", 0, "", userInfo(user), null);
        List<JsonObject> messages = store.table("messages");
        synchronized (messages) {
            for (JsonObject message : messages) {
                if (message.get("toUserID").getAsInt() == user.id && !message.get("hasRead").getAsBoolean()) {
                    send(socket, "PushMessage", 0, "", message, null);
                }
            }
        }
    }

    /** Contacts I exchanged messages with, latest first, in pages of 20. */
    private Object recentContacts(WebSocket socket, Store.User user, JsonObject cmd) {
        Map<Integer, Long> latest = new LinkedHashMap<>();
        synchronized (ApiServer.store()) {
            for (Store.ChatMessage message : ApiServer.store().chat) {
                if (message.fromUserID == user.id || message.toUserID == user.id) {
                    int contact = message.fromUserID == user.id ? message.toUserID : message.fromUserID;
                    latest.remove(contact);
                    latest.put(contact, message.cacheID);
                }
            }
        }
        List<Integer> contacts = new ArrayList<>(latest.keySet());
        java.util.Collections.reverse(contacts);
        JsonArray list = new JsonArray();
        for (Integer contact : contacts) {
            Store.User other = ApiServer.store().users.get(contact);
            if (other != null) {
                list.add(userInfo(other));
            }
        }
        return list;
    }

    private Object chatSettingList(WebSocket socket, Store.User user, JsonObject cmd) throws ImError {
        JsonArray list = new JsonArray();
        JsonElement data = cmd.get("data");
        if (data != null && data.isJsonArray()) {
            for (JsonElement item : data.getAsJsonArray()) {
                list.add(ApiServer.store().chatSetting(user.id, id(item.getAsJsonObject(), "contactID")));
            }
        }
        return list;
    }

    private Object updateChatSetting(WebSocket socket, Store.User user, JsonObject cmd) throws ImError {
        JsonObject data = data(cmd);
        JsonObject setting = ApiServer.store().chatSetting(user.id, id(data, "contactID"));
        for (String key : new String[] {"isNonDisturb", "isInBlackList", "setTop"}) {
            if (data.has(key)) {
                setting.add(key, data.get(key));
            }
        }
        return setting;
    }

    private Object unreadStatistics(WebSocket socket, Store.User user, JsonObject cmd) {
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        synchronized (ApiServer.store()) {
            for (Store.ChatMessage message : ApiServer.store().chat) {
                if (message.toUserID == user.id && !message.read) {
                    counts.merge(message.fromUserID, 1, Integer::sum);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Integer> count : counts.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("contactID", count.getKey());
            item.addProperty("unReadCount", count.getValue());
            list.add(item);
        }
        return list;
    }

    /** The contact's unread messages to me, as ReceiveFrom items; they count as read after. */
    private Object unreadMessages(WebSocket socket, Store.User user, JsonObject cmd) throws ImError {
        int contact = id(data(cmd), "contactID", "userID");
        JsonArray list = new JsonArray();
        synchronized (ApiServer.store()) {
            for (Store.ChatMessage message : ApiServer.store().chat) {
                if (message.toUserID == user.id && message.fromUserID == contact && !message.read) {
                    list.add(receiveFrom(message));
                    message.read = true;
                }
            }
        }
        return list;
    }

    private Object userSearch(WebSocket socket, Store.User user, JsonObject cmd) throws ImError {
        String key = data(cmd).has("searchKey") ? data(cmd).get("searchKey").getAsString().toLowerCase() : "";
        JsonArray list = new JsonArray();
        for (Store.User other : ApiServer.store().users.values()) {
            if (other.id != user.id && !key.isEmpty() && other.userName.toLowerCase().contains(key)) {
                list.add(userInfo(other));
            }
        }
        return list;
    }

    private Object checkCanMessage(WebSocket socket, Store.User user, JsonObject cmd) throws ImError {
        int contact = id(data(cmd), "userId", "userID", "contactID");
        Store.User other = ApiServer.store().users.get(contact);
        String refusal = refusal(user, other);
        JsonObject answer = new JsonObject();
        answer.addProperty("canMessage", refusal == null);
        answer.addProperty("contactID", contact);
        answer.addProperty("msg", refusal == null ? "" : refusal);
        return answer;
    }

    /** Why user may not write to other, or null. */
    private static String refusal(Store.User user, Store.User other) {
        if (other == null) {
            return "用户不存在";
        }
        if (other.id == user.id) {
            return "不能给自己发消息";
        }
        if (ApiServer.store().chatSetting(other.id, user.id).get("isInBlackList").getAsBoolean()) {
            return "对方已将你加入黑名单";
        }
        return null;
    }

    /** Stores the message, answers the sender and hands it to the receiver's connections. */
    private Object sendTo(WebSocket socket, Store.User user, JsonObject cmd) throws ImError {
        JsonObject data = data(cmd);
        Store.User other = ApiServer.store().users.get(id(data, "toUserID"));
        String refusal = refusal(user, other);
        if (refusal != null) {
            JsonObject failed = new JsonObject();
            failed.add("clientMsgID", data.get("clientMsgID"));
            send(socket, "SendTo", 3, refusal, failed, null);
            return null;
        }
        Store.ChatMessage message = ApiServer.store().addChat(user.id, other.id,
                data.has("msgType") ? data.get("msgType").getAsInt() : 0, text(data, "content"), text(data, "smallPicUrl"));
        JsonObject answer = receiveFrom(message);
        answer.add("clientMsgID", data.get("clientMsgID"));
        for (Map.Entry<WebSocket, Integer> login : logins.entrySet()) {
            if (login.getValue() == other.id) {
                send(login.getKey(), "ReceiveFrom", 0, "", receiveFrom(message), null);
            }
        }
        return answer;
    }

    private Object setHasRead(WebSocket socket, Store.User user, JsonObject cmd) throws ImError {
        int contact = id(data(cmd), "contactID", "userID");
        synchronized (ApiServer.store()) {
            for (Store.ChatMessage message : ApiServer.store().chat) {
                if (message.toUserID == user.id && message.fromUserID == contact) {
                    message.read = true;
                }
            }
        }
        return null;
    }

    private Object setHasReadMessage(WebSocket socket, Store.User user, JsonObject cmd) throws ImError {
        JsonObject data = data(cmd);
        List<Long> ids = new ArrayList<>();
        if (data.has("cacheIDList") && data.get("cacheIDList").isJsonArray()) {
            for (JsonElement id : data.getAsJsonArray("cacheIDList")) {
                ids.add(id.getAsLong());
            }
        }
        List<JsonObject> messages = ApiServer.store().table("messages");
        synchronized (messages) {
            for (JsonObject message : messages) {
                if (message.get("toUserID").getAsInt() == user.id && ids.contains(message.get("cacheID").getAsLong())) {
                    message.addProperty("hasRead", true);
                }
            }
        }
        return null;
    }

    private Object setting(WebSocket socket, Store.User user, JsonObject cmd) throws ImError {
        JsonObject data = data(cmd);
        if (data.has("isPushEnable")) {
            ApiServer.store().pushEnabled.put(user.id, data.get("isPushEnable").getAsBoolean());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("isPushEnable", ApiServer.store().pushEnabled.getOrDefault(user.id, true));
        return answer;
    }

    private static JsonObject userInfo(Store.User user) {
        JsonObject info = new JsonObject();
        if (user == null) {
            return info;
        }
        info.addProperty("userID", user.id);
        info.addProperty("userName", user.userName);
        info.addProperty("userType", user.userType);
        info.addProperty("picture", user.avatar);
        info.addProperty("isExclusive", false);
        info.addProperty("regTime", Store.formatTime(user.regTime));
        info.addProperty("regTimeStamp", user.regTime.getTime());
        return info;
    }

    private static JsonObject receiveFrom(Store.ChatMessage message) {
        JsonObject item = new JsonObject();
        item.addProperty("cacheID", message.cacheID);
        item.addProperty("content", message.content);
        item.addProperty("fromUserID", message.fromUserID);
        Store.User from = ApiServer.store().users.get(message.fromUserID);
        item.addProperty("fromUserName", from == null ? "" : from.userName);
        item.addProperty("hasRead", message.read);
        item.addProperty("msgType", message.msgType);
        item.addProperty("sendTime", message.sendTime);
        item.addProperty("smallPicUrl", message.smallPicUrl);
        item.addProperty("toGroupID", 0);
        item.addProperty("toUserID", message.toUserID);
        return item;
    }

    /** Contacts and search results come in pages of 20 (pageSizeParam.pageIndex, from 1). */
    private static JsonObject page(JsonObject cmd, JsonArray all, JsonArray slice) {
        JsonElement param = cmd.get("pageSizeParam");
        int pageIndex = param != null && param.isJsonObject() && param.getAsJsonObject().has("pageIndex")
                ? Math.max(1, param.getAsJsonObject().get("pageIndex").getAsInt()) : 1;
        for (int i = (pageIndex - 1) * PAGE_SIZE; i < Math.min(all.size(), pageIndex * PAGE_SIZE); i++) {
            slice.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageIndex", pageIndex);
        page.addProperty("hasMore", pageIndex * PAGE_SIZE < all.size());
        return page;
    }

    private void send(WebSocket socket, String action, int errCode, String errMsg, Object data, JsonObject page) {
        JsonObject frame = new JsonObject();
        frame.addProperty("actionKey", action);
        frame.addProperty("errCode", errCode);
        frame.addProperty("errMsg", errMsg);
        frame.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
        if (page != null) {
            frame.add("pageSizeParam", page);
        }
        if (socket.isOpen()) {
            socket.send(Base64.getEncoder().encodeToString(GSON.toJson(frame).getBytes(Charset.defaultCharset())));
        }
    }

    private static JsonObject data(JsonObject cmd) {
        JsonElement data = cmd.get("data");
        return data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
    }

    private static String text(JsonObject data, String name) {
        return data.has(name) && !data.get(name).isJsonNull() ? data.get(name).getAsString() : null;
    }

    /** The first of the names that the data holds, as a user id. */
    private static int id(JsonObject data, String... names) throws ImError {
        for (String name : names) {
            if (data.has(name) && !data.get(name).isJsonNull()) {
                return data.get(name).getAsInt();
            }
        }
        throw new ImError(4, "缺少参数 " + names[0]);
    }

    private static Store.User findUser(int id) throws ImError {
        Store.User user = ApiServer.store().users.get(id);
        if (user == null) {
            throw new ImError(5, "用户不存在");
        }
        return user;
    }
}
