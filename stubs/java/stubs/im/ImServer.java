package stubs.im;

import com.google.gson.JsonObject;

import java.util.List;

import stubs.api.ApiServer;

/**
 * Stand-in for the app's IM chat server (the real one can't be had): a WebSocket server on
 * 127.0.0.1 that speaks the app's frames, each a Base64 text of the JSON of
 * ClientCMD {actionKey, actionVersion, data, pageSizeParam} (in) or
 * ServerCMD {actionKey, errCode (0 = ok), errMsg, data, pageSizeParam} (out). Replies carry the
 * request's actionKey. Users log in with the loginToken the API stand-in gave them, so the API
 * stand-in (same process, {@link ApiServer#store()}) must be running. Commands: BaseRequest,
 * Login, GetRecentContacts, GetChatSettingList, UpdateChatSetting, GetUnReadStatistics,
 * GetUnReadMessage, GetChatUserInfo, UserSearch, CheckCanMessage, SendTo (the peer gets
 * ReceiveFrom), SetHasRead, SetHasReadMessage, Setting, CheckAlive; server pushes: PushMessage
 * (site messages, {@link #pushMessage}) and SysMessage msgType 1 to a user's earlier connection
 * when the user logs in again elsewhere (the app then logs out of the chat). The Login reply
 * carries no emptyStateInfo (the app would show it in place of the list and the user search, so
 * a user without contacts could find no one). Uploads go to the API stand-in's IMUpload.aspx.
 * Times are "yyyy-MM-dd HH:mm:ss" (GMT+8) text.
 * Start by hand: {@code java stubs.im.ImServer [imPort=18802] [apiPort=18801]} (starts both).
 */
public final class ImServer {
    public static final int DEFAULT_PORT = 18802;

    private static ChatServer instance;

    private ImServer() {
    }

    /** Starts on 127.0.0.1:port (0 = any free port); returns the port. */
    public static synchronized int start(int port) throws InterruptedException {
        stop();
        instance = new ChatServer(port);
        instance.start();
        if (!instance.awaitStart()) {
            throw new IllegalStateException("IM stand-in did not start");
        }
        return instance.getPort();
    }

    public static synchronized void stop() throws InterruptedException {
        if (instance != null) {
            instance.stop(1000);
            instance = null;
        }
    }

    public static void main(String[] args) throws Exception {
        int apiPort = ApiServer.start(args.length > 1 ? Integer.parseInt(args[1]) : ApiServer.DEFAULT_PORT);
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("API stand-in on http://127.0.0.1:" + apiPort + "/");
        System.out.println("IM stand-in on ws://127.0.0.1:" + port + "/");
    }

    /**
     * A site message for a user (kept in the API store's "messages" table): pushed at once when
     * the user is connected, else at the next Login; the app acknowledges with SetHasReadMessage.
     */
    public static long pushMessage(int toUserID, String content, int msgType) {
        JsonObject message = new JsonObject();
        message.addProperty("cacheID", ApiServer.store().nextId());
        message.addProperty("toUserID", toUserID);
        message.addProperty("content", content);
        message.addProperty("msgType", msgType);
        message.addProperty("hasRead", false);
        List<JsonObject> messages = ApiServer.store().table("messages");
        synchronized (messages) {
            messages.add(message);
        }
        ChatServer server = instance;
        if (server != null) {
            server.push(toUserID, message);
        }
        return message.get("cacheID").getAsLong();
    }
}
