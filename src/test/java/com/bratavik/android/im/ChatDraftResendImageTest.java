/*
 * Drives the chat screen end to end against the local API and chat servers on loopback, with the
 * friend played by a raw chat-protocol client. setUp clears the stored history with the friend,
 * connects that client and logs demo1 in through the app's login request. openChat then opens the
 * chat the way the app does and waits for the chat session. The tests act through real views and
 * check what the friend receives and what the conversation records: the typed draft across screen
 * restarts, resending a failed image with or without a new upload, and the full-screen image
 * pager. tearDown closes the peer before stopping the servers.
 */
package com.bratavik.android.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bratavik.android.im.activity.IMConversationActivity;
import com.bratavik.android.im.activity.IMConversationPrestrainActivity;
import com.bratavik.android.im.activity.IMConversationScrollImageActivity;
import com.bratavik.android.im.constant.IMMessageSendStatus;
import com.bratavik.android.im.core.IMConversation;
import com.bratavik.android.im.core.IMConversationP2P;
import com.bratavik.android.im.core.IMDynamicConfig;
import com.bratavik.android.im.core.IMMessageBodyImage;
import com.bratavik.android.im.dao.database.MessageDAO;
import com.bratavik.android.im.fragment.IMConversationFragment;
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
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import stubs.api.ApiServer;
import stubs.api.Store;

/** The chat screen's draft, the resend of a failed image and the full-screen image pager. */
@RunWith(RobolectricTestRunner.class)
public class ChatDraftResendImageTest {

    /**
     * The logged-in user from the API server's store; its id keys the local message history.
     */
    private Store.User me;
    private Store.User friend;
    /**
     * A chat-protocol client logged in as friend; every frame the app sends to the friend arrives
     * here.
     */
    private ChatSessionTest.Peer peer;

    @Before
    public void setUp() throws Exception {
        // Returns the chat server's port, which the peer needs in order to connect.
        int imPort = ImTestSupport.start();
        me = ApiServer.store().findUser("demo1");
        friend = ApiServer.store().findUser("demo2");
        // Wipes this conversation's local history, so counts such as size() == 1 are not thrown
        // off by messages from earlier tests.
        MessageDAO.getInstance().deleteMessageRecord(me.id, IMConversationP2P.createConversationID(friend.id));
        peer = ImTestSupport.peer(imPort, friend);
        // Blocks until the app login completes; openChat then waits for the chat login that
        // follows from it.
        ApiTestSupport.await(LoginRequest.create()
                .setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());
    }

    @After
    public void tearDown() throws Exception {
        peer.closeBlocking();
        ImTestSupport.stop();
    }

    /** The chat as the app opens it: the prestrain screen starts the chat screen. */
    private ActivityController<IMConversationActivity> openChat() throws InterruptedException {
        // setup() runs create, start and resume; the prestrain screen then starts the chat screen,
        // and that intent is taken from the shadow instead of being launched.
        IMConversationPrestrainActivity prestrain = Robolectric.buildActivity(IMConversationPrestrainActivity.class,
                IMConversationPrestrainActivity.createIntent(friend.id)).setup().get();
        Intent chat = shadowOf(prestrain).getNextStartedActivity();
        // Built from that exact intent, so the chat screen gets whatever extras the prestrain
        // screen set.
        ActivityController<IMConversationActivity> controller = Robolectric.buildActivity(IMConversationActivity.class, chat).setup();
        // Pumps until the chat is logged in, connected and holds an upload URL; the text tests
        // need the connection and the image tests need the URL.
        ApiTestSupport.pump(() -> IMAccountManager.getInstance().isLogined() && IMManager.getInstance().isConnected()
                && IMDynamicConfig.getInstance().getServerUpLoadUrl() != null);
        return controller;
    }

    private IMConversation conversation() {
        // Looked up on every call, so pump conditions always see the manager's current
        // conversation object.
        return IMConversationManager.getInstance().getConversationOfID(IMConversationP2P.createConversationID(friend.id));
    }

    /** Picks one image through the photo button, as the album screen answers. */
    private static void pickImage(IMConversationActivity screen) throws Exception {
        // Read and write storage permissions are granted first, so the photo flow runs without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.keyboard_plugin_btn).performClick();
        screen.findViewById(R.id.keyboard_plugin_photo).performClick();
        // The album request started by the photo button; its intent routes the reply back to the
        // matching request.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Writes a real 64x48 PNG to disk so the app can read and upload it; the pager test
            // later checks the width 64.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers as the album screen would: RESULT_OK with a one-element path list under the
        // result_asset_choose extra.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "result_asset_choose", new ArrayList<>(Collections.singletonList(image.getAbsolutePath()))));
    }

    @Test
    public void typedTextIsKeptAsDraftWhenTheChatIsLeftAndGoneOnceSent() throws Exception {
        ActivityController<IMConversationActivity> first = openChat();
        ((EditText) first.get().findViewById(R.id.keyboard_edit)).setText("明天见");
        // Pause, stop and destroy give the screen its chance to store the draft before it goes.
        first.pause().stop().destroy();

        ActivityController<IMConversationActivity> second = openChat();
        EditText input = second.get().findViewById(R.id.keyboard_edit);
        // A fresh screen for the same friend shows the stored text again.
        assertEquals("明天见", input.getText().toString());
        second.get().findViewById(R.id.keyboard_send_btn).performClick();
        // The send reaches the friend as a ReceiveFrom frame, with the text under data.content.
        assertEquals("明天见", peer.next("ReceiveFrom").getAsJsonObject("data").get("content").getAsString());
        second.pause().stop().destroy();

        ActivityController<IMConversationActivity> third = openChat();
        // An empty field on the third opening shows that sending also cleared the stored draft.
        assertEquals("", ((EditText) third.get().findViewById(R.id.keyboard_edit)).getText().toString());
        third.pause().stop().destroy();
    }

    @Test
    public void draftDeletedBeforeLeavingDoesNotComeBack() throws Exception {
        ActivityController<IMConversationActivity> first = openChat();
        ((EditText) first.get().findViewById(R.id.keyboard_edit)).setText("明天见");
        first.pause().stop().destroy();

        ActivityController<IMConversationActivity> second = openChat();
        EditText input = second.get().findViewById(R.id.keyboard_edit);
        assertEquals("明天见", input.getText().toString());
        // Emptying the field before leaving has to clear the stored draft as well; otherwise the
        // third screen would show the old text.
        input.setText("");
        second.pause().stop().destroy();

        ActivityController<IMConversationActivity> third = openChat();
        assertEquals("", ((EditText) third.get().findViewById(R.id.keyboard_edit)).getText().toString());
        third.pause().stop().destroy();
    }

    @Test
    public void refusedImageIsSentAgainFromItsFailIconWithoutANewUpload() throws Exception {
        ActivityController<IMConversationActivity> controller = openChat();
        IMConversationActivity screen = controller.get();
        // The friend blocks me once the chat has the server's may-write verdict, so the upload works and the send is refused.
        java.lang.reflect.Field verdict = IMConversationFragment.class.getDeclaredField("checkCanMessage");
        verdict.setAccessible(true);
        // The first IMConversationFragment attached to the screen; get() fails the test if none is
        // attached.
        Object chat = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof IMConversationFragment).findFirst().get();
        ApiTestSupport.pump(() -> {
            try {
                return verdict.get(chat) != null;
            } catch (IllegalAccessException e) {
                // After setAccessible this cannot happen, so it is turned into a test failure
                // instead of being declared.
                throw new AssertionError(e);
            }
        });
        // The store hands back the friend's setting object itself, so a property set on it changes
        // the server's later answers.
        JsonObject blocked = ApiServer.store().chatSetting(friend.id, me.id);
        blocked.addProperty("isInBlackList", true);
        pickImage(screen);
        // One message, marked failed: the image was uploaded, but delivery was refused.
        ApiTestSupport.pump(() -> conversation().getMessages().size() == 1
                && conversation().getMessages().get(0).getSendStatus() == IMMessageSendStatus.SendFailure);
        // visibleInList returns null until the list shows the fail icon, so the test waits for it
        // before clicking.
        ApiTestSupport.pump(() -> ImTestSupport.visibleInList(screen, R.id.message_item_fail_right, view -> true) != null);

        // Unblocking before the retry lets the resend be accepted.
        blocked.addProperty("isInBlackList", false);
        // The failed message already carries the URL from the first upload.
        String uploaded = ((IMMessageBodyImage) conversation().getMessages().get(0).getBody()).getImageURL();
        assertTrue(uploaded.startsWith("http://127.0.0.1"));
        ImTestSupport.visibleInList(screen, R.id.message_item_fail_right, view -> true).performClick();
        JsonObject delivered = peer.next("ReceiveFrom").getAsJsonObject("data");
        assertEquals(2, delivered.get("msgType").getAsInt());
        // The friend gets type 2 with the very URL of the first upload, so the resend reused it
        // instead of uploading again.
        assertEquals(uploaded, delivered.get("content").getAsString());
        ApiTestSupport.pump(() -> conversation().getMessages().get(0).getSendStatus() == IMMessageSendStatus.SendSuccess);
        // Still a single message: the resend updated the failed entry instead of adding one.
        assertEquals(1, conversation().getMessages().size());
        controller.pause().stop().destroy();
    }

    @Test
    public void refusedUploadShowsTheServersReasonAndTheFailIconUploadsAgain() throws Exception {
        ActivityController<IMConversationActivity> controller = openChat();
        IMConversationActivity screen = controller.get();
        String uploadUrl = IMDynamicConfig.getInstance().getServerUpLoadUrl();
        // A one-off HTTP server on a free loopback port (port 0) that answers every path with a
        // JSON refusal.
        com.sun.net.httpserver.HttpServer refusing = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            // errCode 1 with an errMsg text; the test expects the app to show that text as a
            // toast.
            byte[] body = "{\"errCode\":1,\"errMsg\":\"图片太大\",\"data\":null}".getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // HTTP status 200, so the failure has to come from errCode; the length is the UTF-8
            // byte count, which differs from the character count here.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        try {
            // Points the app's uploads at the refusing server; the real URL was saved above so it
            // can be restored.
            IMDynamicConfig.getInstance().setServerUpLoadUrl("http://127.0.0.1:" + refusing.getAddress().getPort() + "/up");
            pickImage(screen);
            ApiTestSupport.pump(() -> conversation().getMessages().size() == 1
                    && conversation().getMessages().get(0).getSendStatus() == IMMessageSendStatus.SendFailure);
            // The toast shows the server's errMsg unchanged.
            assertEquals("图片太大", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        } finally {
            // Stopped in finally, so the port is freed even when an assertion fails.
            refusing.stop(0);
        }

        // With the real upload URL back, the retry uploads to the API server.
        IMDynamicConfig.getInstance().setServerUpLoadUrl(uploadUrl);
        ApiTestSupport.pump(() -> ImTestSupport.visibleInList(screen, R.id.message_item_fail_right, view -> true) != null);
        ImTestSupport.visibleInList(screen, R.id.message_item_fail_right, view -> true).performClick();
        JsonObject delivered = peer.next("ReceiveFrom").getAsJsonObject("data");
        assertEquals(2, delivered.get("msgType").getAsInt());
        // The content begins with the API server's address, so this retry uploaded again, unlike
        // the refused-send case.
        assertTrue(delivered.get("content").getAsString().startsWith("http://127.0.0.1:" + ApiServer.port()));
        ApiTestSupport.pump(() -> conversation().getMessages().get(0).getSendStatus() == IMMessageSendStatus.SendSuccess);
        controller.pause().stop().destroy();
    }

    @Test
    public void tappingAnImageOpensThePagerOnItAndATapClosesIt() throws Exception {
        ActivityController<IMConversationActivity> controller = openChat();
        IMConversationActivity screen = controller.get();
        pickImage(screen);
        // Waits for the friend to receive the image, so the send has finished before the tap.
        peer.next("ReceiveFrom");
        ApiTestSupport.pump(() -> ImTestSupport.visibleInList(screen, R.id.message_content_image_local_right, view -> true) != null);

        // Tapping the local image starts the pager activity, which is then picked up from the
        // shadow.
        ImTestSupport.visibleInList(screen, R.id.message_content_image_local_right, view -> true).performClick();
        Intent big = shadowOf(screen).getNextStartedActivity();
        assertEquals(IMConversationScrollImageActivity.class.getName(), big.getComponent().getClassName());
        IMConversationScrollImageActivity pager = Robolectric.buildActivity(IMConversationScrollImageActivity.class, big)
                .setup().get();
        ViewPager pages = pager.findViewById(R.id.scroll_image_pager);
        // One page, because the chat holds one image.
        assertEquals(1, pages.getAdapter().getCount());
        View page = pages.getChildAt(0);
        ImageView image = page.findViewById(R.id.content_img);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        // Width 64 matches the bitmap written by pickImage, so the pager shows the picked file.
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        // A tap on the page finishes the pager.
        page.performClick();
        assertTrue(pager.isFinishing());
        controller.pause().stop().destroy();
    }
}
