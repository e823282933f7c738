/*
 * Drives the one-to-one chat screen end to end against a local API server and chat server that
 * ImTestSupport starts, with a second socket client (the peer) logged in as the friend. setUp logs
 * the app in as demo1, deletes demo1's stored history with demo2 and connects the peer; tearDown
 * closes the peer before stopping the servers. Each test opens the chat through openChat, which
 * goes through the prestrain screen as the app does. Messages from the friend are pushed with
 * peer.command("SendTo", …), and what the app sends is read with peer.next("ReceiveFrom"); tests
 * then check the peer's data, the visible list rows or the API store.
 */
package com.bratavik.android.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bratavik.android.im.activity.IMAssetGroupActivity;
import com.bratavik.android.im.activity.IMConversationActivity;
import com.bratavik.android.im.core.IMDynamicConfig;
import com.bratavik.android.im.activity.IMConversationPrestrainActivity;
import com.bratavik.android.im.activity.IMConversationSettingActivity;
import com.bratavik.android.im.dao.database.MessageDAO;
import com.bratavik.android.im.core.IMConversationP2P;
import com.bratavik.android.im.manager.IMAccountManager;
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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import stubs.api.ApiServer;
import stubs.api.Store;

/** The one-to-one chat screen as the app opens it (prestrain screen, then the chat). */
@RunWith(RobolectricTestRunner.class)
public class ConversationScreenTest {

    private Store.User me;
    private Store.User friend;
    /**
     * Socket client logged in as the friend: it receives what the app sends to the friend and can
     * push messages to the app.
     */
    private ChatSessionTest.Peer peer;

    @Before
    public void setUp() throws Exception {
        // Starts both servers; the returned chat port is the one the peer must connect to.
        int imPort = ImTestSupport.start();
        me = ApiServer.store().findUser("demo1");
        friend = ApiServer.store().findUser("demo2");
        // Removes history left by earlier tests so the row counts and list contents checked below
        // start from nothing.
        MessageDAO.getInstance().deleteMessageRecord(me.id, IMConversationP2P.createConversationID(friend.id));
        peer = ImTestSupport.peer(imPort, friend);
        // Blocks until the demo1 login request completes, so the app holds a session before any
        // chat screen opens.
        ApiTestSupport.await(LoginRequest.create()
                .setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());
    }

    @After
    public void tearDown() throws Exception {
        // The peer is closed while the chat server is still running.
        peer.closeBlocking();
        ImTestSupport.stop();
    }

    /** The chat as the app opens it: the prestrain screen starts the chat screen. */
    private ActivityController<IMConversationActivity> openChat() throws InterruptedException {
        // setup() runs the prestrain screen through create, start and resume; it must start the
        // chat screen, and the captured intent is used to build that activity.
        IMConversationPrestrainActivity prestrain = Robolectric.buildActivity(IMConversationPrestrainActivity.class,
                IMConversationPrestrainActivity.createIntent(friend.id)).setup().get();
        Intent chat = shadowOf(prestrain).getNextStartedActivity();
        assertEquals(IMConversationActivity.class.getName(), chat.getComponent().getClassName());
        ActivityController<IMConversationActivity> controller = Robolectric.buildActivity(IMConversationActivity.class, chat).setup();
        // Returns only once the account is logged in and the chat connection is up, so sends and
        // the peer's pushes have a live link.
        ApiTestSupport.pump(() -> IMAccountManager.getInstance().isLogined() && IMManager.getInstance().isConnected());
        return controller;
    }

    @Test
    public void userPicksAnImageThatIsUploadedAndSent() throws Exception {
        // Grants the storage permissions that picking and reading an image file involve.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<IMConversationActivity> controller = openChat();
        IMConversationActivity screen = controller.get();
        // Waits until the dynamic config has supplied the upload URL that the picked image is
        // uploaded to.
        ApiTestSupport.pump(() -> IMDynamicConfig.getInstance().getServerUpLoadUrl() != null);

        // Opens the keyboard plugin panel and then its photo entry, which must start the asset
        // picker for a result.
        screen.findViewById(R.id.keyboard_plugin_btn).performClick();
        screen.findViewById(R.id.keyboard_plugin_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(IMAssetGroupActivity.class.getName(), pick.intent.getComponent().getClassName());

        // Writes a real 64x48 PNG into the cache dir so the upload has a decodable image file.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A result shaped as the picker returns it: a string list under "result_asset_choose"
        // holding one path.
        Intent chosen = new Intent().putStringArrayListExtra("result_asset_choose",
                new ArrayList<>(Collections.singletonList(image.getAbsolutePath())));
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, chosen);

        // msgType 2 is the image type in these tests; the content is the uploaded file's URL on
        // the local server, hence the loopback prefix.
        JsonObject delivered = peer.next("ReceiveFrom");
        assertEquals(2, delivered.getAsJsonObject("data").get("msgType").getAsInt());
        assertTrue(delivered.getAsJsonObject("data").get("content").getAsString().startsWith("http://127.0.0.1"));
        // Runs the rest of the lifecycle so the activity is torn down before the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void userOpensTheChatTypesAMessageAndSeesTheAnswer() throws Exception {
        ActivityController<IMConversationActivity> controller = openChat();
        IMConversationActivity screen = controller.get();

        EditText input = screen.findViewById(R.id.keyboard_edit);
        input.setText("晚上一起看球");
        screen.findViewById(R.id.keyboard_send_btn).performClick();
        JsonObject delivered = peer.next("ReceiveFrom");
        assertEquals("晚上一起看球", delivered.getAsJsonObject("data").get("content").getAsString());
        // The input box must be empty once the message has gone out.
        assertEquals("", input.getText().toString());

        // A message from the friend to me, pushed through the peer; the app should show it as a
        // left-hand row.
        JsonObject answer = new JsonObject();
        answer.addProperty("clientMsgID", 5);
        answer.addProperty("toUserID", me.id);
        answer.addProperty("fromUserID", friend.id);
        answer.addProperty("content", "好的");
        answer.addProperty("msgType", 1);
        peer.command("SendTo", answer);

        // Lays out the list each round until both the friend's answer (left text view) and my
        // message (right text view) are visible.
        ApiTestSupport.pump(() -> ImTestSupport.visibleInList(screen, R.id.message_content_text_left,
                (TextView view) -> "好的".equals(view.getText().toString())) != null
                && ImTestSupport.visibleInList(screen, R.id.message_content_text_right,
                (TextView view) -> "晚上一起看球".equals(view.getText().toString())) != null);

        // Chat settings: do-not-disturb and blacklist are sent when the settings screen closes.
        ApiTestSupport.pump(() -> com.bratavik.android.im.manager.IMConversationManager.getInstance()
                .getConversationOfID(IMConversationP2P.createConversationID(friend.id)).getUserInfo() != null);
        // The settings button must start the settings screen; its intent is built into a real
        // activity so its toggles can be clicked.
        screen.findViewById(R.id.nav_setting).performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        ActivityController<IMConversationSettingActivity> settingsController =
                Robolectric.buildActivity(IMConversationSettingActivity.class, settings).setup();
        // Toggles do-not-disturb and blacklist; the server store is only checked after pause and
        // stop, when these settings are sent.
        settingsController.get().findViewById(R.id.con_setting_no_disturb).performClick();
        settingsController.get().findViewById(R.id.con_setting_add_black).performClick();
        // Clearing the local history drops the stored messages.
        String conversationID = IMConversationP2P.createConversationID(friend.id);
        // Waits until both messages, sent and received, are stored, so the empty read after
        // clearing proves rows were removed.
        ApiTestSupport.pump(() -> MessageDAO.getInstance().readPageMessage(Long.MAX_VALUE, 20, me.id, conversationID).size() == 2);
        settingsController.get().findViewById(R.id.con_setting_clear_record).performClick();
        // Idling lets the confirmation dialog fragment be added before it is looked up by its tag.
        ShadowLooper.idleMainLooper();
        // Presses the delete button in the dialog tagged im_clear_record, which must remove the
        // stored rows.
        com.bratavik.android.ui.UiServices.button(((android.support.v4.app.DialogFragment) settingsController.get()
                .getSupportFragmentManager().findFragmentByTag("im_clear_record")).getView(), "删除").performClick();
        assertTrue(MessageDAO.getInstance().readPageMessage(Long.MAX_VALUE, 20, me.id, conversationID).isEmpty());
        settingsController.pause().stop();
        // My chat setting towards the friend on the server; polled until both flags are true,
        // since they arrive after the screen stops.
        JsonObject stored = ApiServer.store().chatSetting(me.id, friend.id);
        ApiTestSupport.pump(() -> stored.get("isNonDisturb").getAsBoolean() && stored.get("isInBlackList").getAsBoolean());
        settingsController.destroy();
        controller.pause().stop().destroy();
    }

    @Test
    public void aFriendWhoBlacklistedMeRefusesTheChatOnOpeningAndNothingIsSent() throws Exception {
        // The friend's setting towards me is marked as blacklisted before the chat opens.
        ApiServer.store().chatSetting(friend.id, me.id).addProperty("isInBlackList", true);
        ActivityController<IMConversationActivity> controller = openChat();
        IMConversationActivity screen = controller.get();
        // Opening the chat must show the blacklist toast.
        ApiTestSupport.pump(() -> "对方已将你加入黑名单".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        EditText input = screen.findViewById(R.id.keyboard_edit);
        input.setText("在吗");
        screen.findViewById(R.id.keyboard_send_btn).performClick();
        // After the refusal, the send must leave the conversation's message list empty.
        assertTrue(com.bratavik.android.im.manager.IMConversationManager.getInstance()
                .getConversationOfID(IMConversationP2P.createConversationID(friend.id)).getMessages().isEmpty());
        controller.pause().stop().destroy();
    }

    @Test
    public void aLinkInAReceivedMessageOpensTheChatsWebPage() throws Exception {
        ActivityController<IMConversationActivity> controller = openChat();
        IMConversationActivity screen = controller.get();
        // A friend message with no clientMsgID or fromUserID whose text holds a link without a
        // scheme.
        JsonObject link = new JsonObject();
        link.addProperty("toUserID", me.id);
        link.addProperty("content", "比分看这里 www.example.com");
        link.addProperty("msgType", 1);
        peer.command("SendTo", link);

        TextView[] text = new TextView[1];
        // The one-element array lets the lambda pass the found view out.
        ApiTestSupport.pump(() -> (text[0] = ImTestSupport.visibleInList(screen, R.id.message_content_text_left,
                (TextView view) -> view.isShown() && view.getText().toString().contains("www.example.com"))) != null);
        android.text.Spanned content = (android.text.Spanned) text[0].getText();
        // Calls the first clickable span's onClick directly, as a tap on the link would.
        content.getSpans(0, content.length(), android.text.style.ClickableSpan.class)[0].onClick(text[0]);

        Intent page = shadowOf(screen).getNextStartedActivity();
        Activity web = Robolectric.buildActivity(com.bratavik.android.im.activity.IMWebViewActivity.class, page).setup().get();
        assertEquals("http://www.example.com",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        controller.pause().stop().destroy();
    }

    @Test
    public void heldTalkButtonRecordsAndSendsAVoiceMessage() throws Exception {
        // Grants the audio permission that recording needs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<IMConversationActivity> controller = openChat();
        IMConversationActivity screen = controller.get();
        ApiTestSupport.pump(() -> IMDynamicConfig.getInstance().getServerUpLoadUrl() != null);
        // Switches the keyboard to voice mode; pressing the talk button (ACTION_DOWN) starts
        // recording.
        screen.findViewById(R.id.keyboard_to_audio_btn).performClick();
        View talk = screen.findViewById(R.id.keyboard_audio_btn);
        talk.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));

        // The recorder's file as the device's MediaRecorder would leave it.
        Object recorder = null;
        // Reads the fragment's private audioRecorder field by reflection to learn which file the
        // recorder writes.
        for (android.support.v4.app.Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.bratavik.android.im.fragment.IMConversationFragment) {
                java.lang.reflect.Field field = fragment.getClass().getDeclaredField("audioRecorder");
                field.setAccessible(true);
                recorder = field.get(fragment);
            }
        }
        File recording = ((com.bratavik.android.im.audio.AudioMsgRecorder) recorder).getAudioRecordFile();
        byte[] audio = "recorded-m4a".getBytes("UTF-8");
        // Known bytes in the recording file let the delivered content be compared; ACTION_UP 900
        // ms after the press ends it and sends the message.
        java.nio.file.Files.write(recording.toPath(), audio);
        talk.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 900, android.view.MotionEvent.ACTION_UP, 10, 10, 0));

        JsonObject delivered = peer.next("ReceiveFrom").getAsJsonObject("data");
        // msgType 3 is voice; fetching the content URL must return exactly the bytes written.
        assertEquals(3, delivered.get("msgType").getAsInt());
        assertTrue(java.util.Arrays.equals(audio,
                readAll(new java.net.URL(delivered.get("content").getAsString()).openStream())));
        controller.pause().stop().destroy();
    }

    @Test
    public void receivedVoiceMessageIsDownloadedOnTapAndPlayed() throws Exception {
        // The friend's recording, uploaded to the chat upload URL as the app's uploader does.
        byte[] audio = "m4a-stand-in-bytes".getBytes("UTF-8");
        // Uploads the friend's file with a hand-built multipart body (boundary B) to the upload
        // endpoint, then takes the returned URL from data.urlList[0].upFileName.
        java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(
                "http://127.0.0.1:" + ApiServer.port() + "/IMUpload.aspx").openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "multipart/form-data; boundary=B");
        try (java.io.OutputStream out = post.getOutputStream()) {
            out.write(("--B\r\nContent-Disposition: form-data; name=\"file\"; filename=\"v.m4a\"\r\n"
                    + "Content-Type: audio/mp4\r\n\r\n").getBytes("UTF-8"));
            out.write(audio);
            out.write("\r\n--B--\r\n".getBytes("UTF-8"));
        }
        String url = new com.google.gson.JsonParser().parse(new String(readAll(post.getInputStream()), "UTF-8"))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("urlList").get(0)
                .getAsJsonObject().get("upFileName").getAsString();

        ActivityController<IMConversationActivity> controller = openChat();
        IMConversationActivity screen = controller.get();
        JsonObject voice = new JsonObject();
        voice.addProperty("clientMsgID", 7);
        voice.addProperty("toUserID", me.id);
        voice.addProperty("fromUserID", friend.id);
        voice.addProperty("content", url);
        voice.addProperty("msgType", 3);
        peer.command("SendTo", voice);

        String conversationID = IMConversationP2P.createConversationID(friend.id);
        // Where the app will cache this audio: the cache for me and this conversation, with a file
        // name derived from the URL.
        File cached = com.bratavik.android.im.cache.MessageCacheManager.getInstance().getMessageAudioCache(me.id,
                conversationID).getCacheFile(com.bratavik.android.im.cache.MessageAudioCache.createCacheFileName(url));
        // Gives that cached path a 1000 ms duration for the media player shadow, so preparing and
        // playing it can succeed; the create listener collects every player the app makes.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(cached.getAbsolutePath()),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        java.util.List<android.media.MediaPlayer> players = new ArrayList<>();
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        View[] row = new View[1];
        ApiTestSupport.pump(() -> (row[0] = ImTestSupport.visibleInList(screen, R.id.message_content_audio_left, view -> true)) != null);
        // Receiving alone must not download the file; only the tap does.
        assertTrue(!cached.exists());
        row[0].performClick();
        // Waits until the first created player is playing; the cache file must then hold exactly
        // the uploaded bytes.
        ApiTestSupport.pump(() -> !players.isEmpty() && players.get(0).isPlaying());
        assertTrue(java.util.Arrays.equals(audio, java.nio.file.Files.readAllBytes(cached.toPath())));
        controller.pause().stop().destroy();
    }

    /**
     * Reads the stream in 4 KB chunks until read returns no more bytes.
     */
    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
