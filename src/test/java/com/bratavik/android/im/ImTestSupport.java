package com.bratavik.android.im;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.bratavik.android.im.global.IMApplicationContext;
import com.bratavik.android.im.manager.IMManager;
import com.bratavik.lottery.core.ApiTestSupport;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import stubs.api.Store;
import stubs.im.ImServer;

/** Test helper: the chat code as a new app process would find it, against the API and chat stand-ins. */
final class ImTestSupport {
    private ImTestSupport() {
    }

    /**
     * Logs out a chat left by an earlier test (its socket would be reused) and clears the
     * "initializing" flag of a login that test began: the app clears it from a 6 s timer on the
     * main looper, and Robolectric drops that timer when it resets the looper between tests, so
     * every later login would be ignored.
     */
    static void resetChat() throws Exception {
        IMManager.getInstance().logout();
        Field initializing = IMManager.class.getDeclaredField("isIMInitializing");
        initializing.setAccessible(true);
        initializing.setBoolean(IMManager.getInstance(), false);
    }

    /** After resetChat, starts the API and chat stand-ins and points the app's chat at the latter; its port. */
    static int start() throws Exception {
        resetChat();
        ApiTestSupport.start();
        int port = ImServer.start(0);
        System.setProperty("lottery.im.url", "ws://127.0.0.1:" + port + "/");
        IMApplicationContext.setAppContext(RuntimeEnvironment.getApplication());
        return port;
    }

    /** Logs the app's chat out and stops both stand-ins. */
    static void stop() throws Exception {
        IMManager.getInstance().logout();
        ImServer.stop();
        ApiTestSupport.stop();
    }

    /** A bare chat client on the stand-in's port, logged in as the user. */
    static ChatSessionTest.Peer peer(int port, Store.User user) throws Exception {
        ChatSessionTest.Peer peer = new ChatSessionTest.Peer(new URI("ws://127.0.0.1:" + port + "/"));
        if (!peer.connectBlocking(5, TimeUnit.SECONDS)) {
            throw new AssertionError("the chat stand-in took no connection within 5 s");
        }
        JsonObject login = new JsonObject();
        login.addProperty("loginToken1", user.loginToken);
        peer.command("Login", login);
        peer.next("Login");
        return peer;
    }

    /** The first visible view of that id in the chat screen's message rows that matches, after a layout pass. */
    static <T extends View> T visibleInList(Activity screen, int id, Predicate<T> matches) {
        ListView list = screen.findViewById(R.id.message_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        for (int i = 0; i < list.getChildCount(); i++) {
            T view = list.getChildAt(i).findViewById(id);
            if (view != null && view.getVisibility() == View.VISIBLE && matches.test(view)) {
                return view;
            }
        }
        return null;
    }
}
