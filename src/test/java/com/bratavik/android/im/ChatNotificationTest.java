package com.bratavik.android.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bratavik.android.im.activity.IMConversationActivity;
import com.bratavik.android.im.activity.IMConversationPrestrainActivity;
import com.bratavik.android.im.core.IMConversationP2P;
import com.bratavik.android.im.dao.database.MessageDAO;
import com.bratavik.android.im.global.IMApplicationContext;
import com.bratavik.android.im.manager.IMAccountManager;
import com.bratavik.android.im.manager.IMConversationManager;
import com.bratavik.android.im.manager.IMManager;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.requests.LoginRequest;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.api.ApiServer;
import stubs.api.Store;
import stubs.im.ImServer;

/** A message that arrives while its chat is not on screen shows as a notification; an open chat stays silent. */
@RunWith(RobolectricTestRunner.class)
public class ChatNotificationTest {

    private Store.User me;
    private Store.User friend;
    private ChatSessionTest.Peer peer;

    @Before
    public void setUp() throws Exception {
        ImTestSupport.resetChat();
        IMConversationManager.getInstance().setShowIMNotify(true);
        ApiTestSupport.start();
        int imPort = ImServer.start(0);
        System.setProperty("lottery.im.url", "ws://127.0.0.1:" + imPort + "/");
        IMApplicationContext.setAppContext(RuntimeEnvironment.getApplication());
        me = ApiServer.store().findUser("demo1");
        friend = ApiServer.store().findUser("demo2");
        MessageDAO.getInstance().deleteMessageRecord(me.id, IMConversationP2P.createConversationID(friend.id));
        peer = new ChatSessionTest.Peer(new URI("ws://127.0.0.1:" + imPort + "/"));
        assertTrue(peer.connectBlocking(5, TimeUnit.SECONDS));
        JsonObject login = new JsonObject();
        login.addProperty("loginToken1", friend.loginToken);
        peer.command("Login", login);
        peer.next("Login");
        ApiTestSupport.await(LoginRequest.create()
                .setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());
        pump(() -> IMAccountManager.getInstance().isLogined() && IMManager.getInstance().isConnected());
    }

    @After
    public void tearDown() throws Exception {
        IMManager.getInstance().logout();
        peer.closeBlocking();
        ImServer.stop();
        ApiTestSupport.stop();
    }

    private static void pump(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private void friendWrites(String text) {
        JsonObject sendTo = new JsonObject();
        sendTo.addProperty("clientMsgID", System.nanoTime());
        sendTo.addProperty("toUserID", me.id);
        sendTo.addProperty("content", text);
        sendTo.addProperty("msgType", 1);
        peer.command("SendTo", sendTo);
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void messageFromAFriendShowsAsANotificationWithTheirNameAndText() throws Exception {
        friendWrites("晚上好");
        pump(() -> notifications().size() == 1);
        Notification shown = notifications().get(0);
        assertEquals("demo2", shadowOf(shown).getContentTitle().toString());
        assertEquals("晚上好", shadowOf(shown).getContentText().toString());
    }

    @Test
    public void openChatWithTheSenderStaysSilent() throws Exception {
        IMConversationPrestrainActivity prestrain = Robolectric.buildActivity(IMConversationPrestrainActivity.class,
                IMConversationPrestrainActivity.createIntent(friend.id)).setup().get();
        Intent chat = shadowOf(prestrain).getNextStartedActivity();
        ActivityController<IMConversationActivity> controller = Robolectric.buildActivity(IMConversationActivity.class, chat).setup();
        String id = IMConversationP2P.createConversationID(friend.id);
        friendWrites("在吗");
        pump(() -> IMConversationManager.getInstance().getConversationOfID(id) != null
                && IMConversationManager.getInstance().getConversationOfID(id).getMessages().size() == 1);
        assertEquals(0, notifications().size());
        controller.pause().stop().destroy();
    }
}
