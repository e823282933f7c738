/*
 * Exercises the app's chat session against the loopback chat server, with demo2 as a raw protocol
 * client: login, two-way text, unread counts, local history, blacklist refusal, login from
 * elsewhere, logout with later delivery, the link to the app login, reconnection and
 * acknowledgement of server pushes. setUp clears the history, connects the peer and logs it in as
 * the friend. Most tests then log demo1 in through IMManager and wait for the initialized
 * callback. Peer queues each decoded frame, so next can pick out one action while it pumps the
 * main looper.
 */
package com.bratavik.android.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bratavik.android.im.constant.IMMessageSendStatus;
import com.bratavik.android.im.core.IMConversation;
import com.bratavik.android.im.core.IMConversationP2P;
import com.bratavik.android.im.core.IMDynamicConfig;
import com.bratavik.android.im.core.IMMessage;
import com.bratavik.android.im.core.IMMessageBodyText;
import com.bratavik.android.im.dao.database.MessageDAO;
import com.bratavik.android.im.manager.IMAccountManager;
import com.bratavik.android.im.manager.IMConversationManager;
import com.bratavik.android.im.manager.IMManager;
import com.bratavik.lottery.core.ApiTestSupport;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.nio.charset.Charset;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.api.ApiServer;
import stubs.api.Store;
import stubs.im.ImServer;

/**
 * Two users chat through the chat stand-in on loopback: demo1 through the app's IM code, demo2
 * through a bare socket speaking the same frames.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSessionTest {

    private Store.User me;
    private Store.User friend;
    private Peer peer;
    /**
     * Kept so a second client can connect to the same server in loginElsewhereLogsThisChatOut.
     */
    private URI chat;
    /**
     * Kept so aLostConnectionIsRestoredTenSecondsLater can restart the server on the same port.
     */
    private int imPort;

    @Before
    public void setUp() throws Exception {
        imPort = ImTestSupport.start();
        me = ApiServer.store().findUser("demo1");
        friend = ApiServer.store().findUser("demo2");
        MessageDAO.getInstance().deleteMessageRecord(me.id, IMConversationP2P.createConversationID(friend.id));
        chat = new URI("ws://127.0.0.1:" + imPort + "/");
        peer = new Peer(chat);
        // connectBlocking returns false on timeout, which fails the test at once.
        assertTrue(peer.connectBlocking(5, TimeUnit.SECONDS));
        JsonObject login = new JsonObject();
        login.addProperty("loginToken1", friend.loginToken);
        login.addProperty("from", 2);
        peer.command("Login", login);
        // The friend's Login reply is taken here, so it is no longer in peer.received when the
        // tests run.
        assertEquals(0, peer.next("Login").get("errCode").getAsInt());
    }

    @After
    public void tearDown() throws Exception {
        peer.closeBlocking();
        ImTestSupport.stop();
    }

    @Test
    public void loggedInUserExchangesTextWithAFriendAndCountsItUnread() throws Exception {
        AtomicInteger loginResult = new AtomicInteger(-1);
        AtomicInteger unreadTotal = new AtomicInteger(-1);
        // The delegate gets the total unread count; unreadTotal keeps the latest value.
        IMManager.getInstance().resetIMUnreadChangeDelegate(unreadTotal::set);
        IMManager.getInstance().setInitializedListener(success -> loginResult.set(success ? 1 : 0));
        IMManager.getInstance().initialized(me.loginToken);

        // Waits for either result and then asserts success, so a failed login reports as a failure
        // instead of a timeout.
        ApiTestSupport.pump(() -> loginResult.get() >= 0);
        assertEquals(1, loginResult.get());
        assertEquals(me.id, IMAccountManager.getInstance().getLoginUser().getUserID());
        assertNotNull(IMDynamicConfig.getInstance().getServerUpLoadUrl());

        // The friend writes: the message lands in the friend's conversation and counts unread.
        JsonObject sendTo = new JsonObject();
        // Unlike friendWrites, this frame names the sender explicitly.
        sendTo.addProperty("clientMsgID", 1);
        sendTo.addProperty("toUserID", me.id);
        sendTo.addProperty("fromUserID", friend.id);
        sendTo.addProperty("content", "你好 www.example.com");
        sendTo.addProperty("msgType", 1);
        peer.command("SendTo", sendTo);
        String conversationID = IMConversationP2P.createConversationID(friend.id);
        // The conversation exists only once the first message arrives, so both the null check and
        // the size are needed.
        ApiTestSupport.pump(() -> conversation(conversationID) != null && conversation(conversationID).getMessages().size() == 1);
        IMConversation conversation = conversation(conversationID);
        IMMessage received = conversation.getMessages().get(0);
        assertEquals("你好 www.example.com", ((IMMessageBodyText) received.getBody()).getText().toString());
        assertEquals(friend.id, received.getFromPerson().getUserID());
        // The message counts once in its conversation and once in the total passed to the
        // delegate.
        assertEquals(1, conversation.getUnreadMessagesCount());
        assertEquals(1, unreadTotal.get());

        // My answer reaches the friend, and the server's result marks it sent.
        conversation.sendTextMessage("收到");
        // sendTextMessage returns before delivery; the friend sees the text as a ReceiveFrom
        // frame.
        JsonObject delivered = peer.next("ReceiveFrom");
        assertEquals("收到", delivered.getAsJsonObject("data").get("content").getAsString());
        assertEquals(me.id, delivered.getAsJsonObject("data").get("fromUserID").getAsInt());
        ApiTestSupport.pump(() -> conversation.getMessages().get(1).getSendStatus() == IMMessageSendStatus.SendSuccess);
        // A positive cache id is the sign that the server's result was applied to the message.
        assertTrue(conversation.getMessages().get(1).getCacheID() > 0);

        // Both messages are kept in the local history.
        ApiTestSupport.pump(() -> MessageDAO.getInstance().readPageMessage(Long.MAX_VALUE, 20, me.id, conversationID).size() == 2);
        // Compared as a set, so the order of the page does not matter.
        java.util.Set<String> stored = new java.util.HashSet<>();
        for (IMMessage message : MessageDAO.getInstance().readPageMessage(Long.MAX_VALUE, 20, me.id, conversationID)) {
            stored.add(((IMMessageBodyText) message.getBody()).getText().toString());
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("你好 www.example.com", "收到")), stored);

        // Opening the chat clears the unread count.
        IMConversationManager.getInstance().setChattingConversation(conversation);
        assertEquals(0, conversation.getUnreadMessagesCount());
        assertEquals(0, unreadTotal.get());
    }

    @Test
    public void messageToAUserWhoBlacklistedMeIsMarkedFailed() throws Exception {
        ApiServer.store().chatSetting(friend.id, me.id).addProperty("isInBlackList", true);
        AtomicInteger loginResult = new AtomicInteger(-1);
        IMManager.getInstance().setInitializedListener(success -> loginResult.set(success ? 1 : 0));
        IMManager.getInstance().initialized(me.loginToken);
        ApiTestSupport.pump(() -> loginResult.get() == 1);

        IMConversation conversation = IMConversationManager.fetchConversationByPerson(
                new com.bratavik.android.im.core.IMPerson(friend.id), true);
        conversation.sendTextMessage("在吗");
        ApiTestSupport.pump(() -> conversation.getMessages().get(0).getSendStatus() == IMMessageSendStatus.SendFailure);
        // The Login reply was taken in setUp, so an empty queue means no frame reached the friend
        // at all.
        assertTrue(peer.received.isEmpty());
    }

    private void logIn() throws InterruptedException {
        AtomicInteger loginResult = new AtomicInteger(-1);
        IMManager.getInstance().setInitializedListener(success -> loginResult.set(success ? 1 : 0));
        IMManager.getInstance().initialized(me.loginToken);
        ApiTestSupport.pump(() -> loginResult.get() == 1);
    }

    private void friendWrites(String text) {
        JsonObject sendTo = new JsonObject();
        // A fixed id, and no sender field; the server takes the sender from the peer's login.
        sendTo.addProperty("clientMsgID", 2);
        sendTo.addProperty("toUserID", me.id);
        sendTo.addProperty("content", text);
        sendTo.addProperty("msgType", 1);
        peer.command("SendTo", sendTo);
    }

    @Test
    public void loginElsewhereLogsThisChatOut() throws Exception {
        logIn();
        // A second client logging in with my token, as another device would.
        Peer elsewhere = new Peer(chat);
        assertTrue(elsewhere.connectBlocking(5, TimeUnit.SECONDS));
        JsonObject login = new JsonObject();
        login.addProperty("loginToken1", me.loginToken);
        elsewhere.command("Login", login);
        assertEquals(0, elsewhere.next("Login").get("errCode").getAsInt());

        ApiTestSupport.pump(() -> !IMAccountManager.getInstance().isLogined());
        // The app tells the user through a toast when it is logged out this way.
        assertEquals("聊天已下线，帐号在别处登录", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        friendWrites("还在吗");
        // The friend's next message goes to the new login, and the logged-out app creates no
        // conversation for it.
        assertEquals("还在吗", elsewhere.next("ReceiveFrom").getAsJsonObject("data").get("content").getAsString());
        assertEquals(null, conversation(IMConversationP2P.createConversationID(friend.id)));
        elsewhere.closeBlocking();
    }

    @Test
    public void afterLogoutMessagesWaitUnreadForTheNextLogin() throws Exception {
        logIn();
        IMManager.getInstance().logout();
        // logout takes effect at once, so no pump is needed.
        assertTrue(!IMAccountManager.getInstance().isLogined());
        friendWrites("留言");
        assertEquals(0, peer.next("SendTo").get("errCode").getAsInt());
        String id = IMConversationP2P.createConversationID(friend.id);
        assertEquals(null, conversation(id));

        logIn();
        // After the next login the waiting message arrives and counts as unread.
        ApiTestSupport.pump(() -> conversation(id) != null && conversation(id).getUnreadMessagesCount() == 1);
        assertEquals("留言", ((IMMessageBodyText) conversation(id).getMessages().get(0).getBody()).getText().toString());
    }

    @Test
    public void appLoginAndLogoutStartAndEndTheChatSession() throws Exception {
        // The application ties the chat session to the app's user session.
        ApiTestSupport.await(com.bratavik.lottery.core.requests.LoginRequest.create()
                .setParams(com.bratavik.lottery.core.requests.LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());
        ApiTestSupport.pump(() -> IMAccountManager.getInstance().isLogined() && IMAccountManager.getInstance().getLoginUser().getUserID() == me.id);
        // The unread total becomes the app's status code (the main screen's and mine page's dot).
        friendWrites("在吗");
        // The status code holds the unread total, 1 after the friend's message.
        ApiTestSupport.pump(() -> Integer.valueOf(1).equals(com.bratavik.lottery.core.AppRuntime.getStatusCodeRef().get()));
        com.bratavik.lottery.core.UserSession.getInstance().logout(false);
        ApiTestSupport.pump(() -> !IMAccountManager.getInstance().isLogined());
        // After the app logout the status code is back to CODE_DEFAULT.
        assertEquals(Integer.valueOf(com.bratavik.lottery.main.MainConstants.CODE_DEFAULT),
                com.bratavik.lottery.core.AppRuntime.getStatusCodeRef().get());
    }

    @Test
    public void aLostConnectionIsRestoredTenSecondsLater() throws Exception {
        logIn();
        // Stopping the chat server drops the app's connection.
        ImServer.stop();
        ApiTestSupport.pump(() -> !IMManager.getInstance().isConnected());
        // Restarted on the same port so the app's stored address still works.
        ImServer.start(imPort);
        // Advances the main looper's clock by ten seconds, so the scheduled reconnect runs without
        // real waiting.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        ApiTestSupport.pump(() -> IMManager.getInstance().isConnected() && IMAccountManager.getInstance().isLogined());
        assertEquals(me.id, IMAccountManager.getInstance().getLoginUser().getUserID());
    }

    @Test
    public void serverPushMessagesAreAcknowledged() throws Exception {
        logIn();
        // Returns the cache id of the stored message, which identifies it in the store's table.
        long cacheID = ImServer.pushMessage(me.id, "系统通知", 1);
        ApiTestSupport.pump(() -> {
            // The store marks hasRead once the app acknowledges the message.
            for (JsonObject message : ApiServer.store().table("messages")) {
                if (message.get("cacheID").getAsLong() == cacheID) {
                    return message.get("hasRead").getAsBoolean();
                }
            }
            // Also returned while the message is not yet in the table, so pump keeps waiting.
            return false;
        });
    }

    /**
     * Returns null until a conversation with that id exists.
     */
    private static IMConversation conversation(String id) {
        return IMConversationManager.getInstance().getConversationOfID(id);
    }

    /** The second user: a bare client of the chat protocol (Base64 JSON frames). */
    static final class Peer extends WebSocketClient {
        /**
         * Filled on the socket thread and read on the test thread, which is why a blocking queue
         * is used.
         */
        final BlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();

        Peer(URI uri) {
            super(uri);
        }

        void command(String action, JsonObject data) {
            JsonObject frame = new JsonObject();
            frame.addProperty("actionKey", action);
            // Login frames carry version 2 and every other action version 0.
            frame.addProperty("actionVersion", action.equals("Login") ? 2 : 0);
            frame.add("data", data);
            // Each frame is its JSON text, encoded with the default charset and then Base64.
            send(Base64.getEncoder().encodeToString(frame.toString().getBytes(Charset.defaultCharset())));
        }

        /** The next frame of that action, skipping others (10 s at most). */
        JsonObject next(String action) throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                // Frames of other actions are dropped, not put back.
                JsonObject frame = received.poll(100, TimeUnit.MILLISECONDS);
                if (frame != null && action.equals(frame.get("actionKey").getAsString())) {
                    return frame;
                }
                // Idling the main looper between polls lets the app's queued work run, which may
                // be what sends the awaited frame.
                ShadowLooper.idleMainLooper();
            }
            throw new AssertionError("no " + action + " frame");
        }

        @Override
        public void onMessage(String message) {
            // The MIME decoder accepts line breaks inside the Base64, and trim removes surrounding
            // whitespace.
            received.add(new JsonParser().parse(new String(Base64.getMimeDecoder().decode(message.trim()),
                    Charset.defaultCharset())).getAsJsonObject());
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        /**
         * Errors are not reported here; a broken connection shows up as next timing out.
         */
        @Override
        public void onError(Exception ex) {
        }
    }
}
