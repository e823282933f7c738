/*
 * Checks chat message rules without a live connection. Received commands are built by Gson from
 * JSON and mapped by IMMessageManager. The adapter's tap on a routed message must start the
 * route's activity. Text links get IMURLSpan spans with full URLs, client ids must keep
 * increasing, and audio cache names are derived from file names. The image picker adapter must cap
 * selection while still allowing deselection.
 */
package com.bratavik.android.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;

import com.bratavik.android.im.adapter.IMAssetChooseAdapter;
import com.bratavik.android.im.adapter.MessageItemAdapter;
import com.bratavik.android.im.cache.MessageAudioCache;
import com.bratavik.android.im.constant.IMMessageType;
import com.bratavik.android.im.core.IMMessage;
import com.bratavik.android.im.core.IMMessageBodyImage;
import com.bratavik.android.im.core.IMMessageBodyText;
import com.bratavik.android.im.manager.IMMessageManager;
import com.bratavik.android.im.network.command.scmd.SCMDReceiveFrom;
import com.bratavik.android.im.widget.IMURLSpan;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The chat's message rules: command mapping, link spans, client ids, audio names, picker limit. */
@RunWith(RobolectricTestRunner.class)
public class MessageRulesTest {

    /**
     * Builds a received command from lenient JSON (unquoted keys, single quotes), as Gson parses
     * it.
     */
    private static SCMDReceiveFrom received(String json) {
        return new Gson().fromJson(json, SCMDReceiveFrom.class);
    }

    @Test
    public void receivedCommandsBecomeMessagesByType() {
        // msgType 2 maps to an image whose full and small URLs come from content and smallPicUrl;
        // toUserID and cacheID carry over.
        IMMessage image = IMMessageManager.scmdReceivedFrom2Message(received(
                "{cacheID:7,content:'http://h/a.jpg',smallPicUrl:'http://h/s_a.jpg',fromUserID:2,toUserID:1,"
                        + "msgType:2,sendTime:'2026-01-02 08:00:00'}"));
        assertEquals(IMMessageType.IMAGE, image.getMsgType());
        assertEquals("http://h/a.jpg", ((IMMessageBodyImage) image.getBody()).getImageURL());
        assertEquals("http://h/s_a.jpg", ((IMMessageBodyImage) image.getBody()).getImageURLSmall());
        assertEquals(1, image.getToPerson().getUserID());
        assertEquals(7, image.getCacheID());
        // Server times are GMT+8: 08:00 there is midnight UTC.
        assertEquals(1767312000000L, image.getSendTime());

        // Unknown msgType 9 becomes a text message with fixed fallback text; a toGroupID sets the
        // group target and leaves the person target null.
        IMMessage unknown = IMMessageManager.scmdReceivedFrom2Message(received(
                "{content:'x',fromUserID:2,toGroupID:5,msgType:9}"));
        assertEquals(IMMessageType.TEXT, unknown.getMsgType());
        assertEquals("未知的消息类型", ((IMMessageBodyText) unknown.getBody()).getText());
        assertNull(unknown.getToPerson());
        assertEquals(5, unknown.getToGroup().getGroupID());
    }

    @Test
    public void aReceivedMessageWithARouteOpensItsTargetWhenTapped() {
        IMMessage routed = IMMessageManager.scmdReceivedFrom2Message(received(
                "{content:'充值有礼',fromUserID:2,toUserID:1,msgType:1,route:{targetName:'Recharge'}}"));
        android.app.Activity screen = org.robolectric.Robolectric.setupActivity(android.app.Activity.class);
        // Renders the routed message with the adapter; tapping its left-hand text row must follow
        // the route.
        MessageItemAdapter adapter = new MessageItemAdapter(screen, new ArrayList<>(Arrays.asList(routed)), "p2p_2");
        adapter.getView(0, null, new android.widget.FrameLayout(screen)).findViewById(R.id.message_content_text_left).performClick();
        // Route target Recharge must start the same component the IntentFactory's recharge intent
        // names.
        assertEquals(app.core.ServiceLocator.get(IntentFactory.class).newRechargeIntent().getComponent(),
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getComponent());
    }

    @Test
    public void linksInTextGetAClickableSpanWithAFullUrl() {
        Spanned text = (Spanned) IMMessageManager.checkAddURLStyle("去www.example.com看看，或https://a.cn/x", null);
        IMURLSpan[] spans = text.getSpans(0, text.length(), IMURLSpan.class);
        assertEquals(2, spans.length);
        List<String> urls = new ArrayList<>();
        for (IMURLSpan span : spans) {
            urls.add(span.getURL());
            String covered = text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
            assertTrue(span.getURL().endsWith(covered));
        }
        assertTrue(urls.containsAll(Arrays.asList("http://www.example.com", "https://a.cn/x")));
        // Text without a link gets no spans.
        assertEquals(0, ((Spanned) IMMessageManager.checkAddURLStyle("没有链接", null))
                .getSpans(0, 4, IMURLSpan.class).length);
    }

    @Test
    public void clientIdsStayUniqueWithinOneMillisecond() {
        IMMessageManager manager = IMMessageManager.getInstance();
        // 200 ids in a row, fast enough to share a millisecond, must each be strictly greater than
        // the last.
        long previous = manager.getUniqueClientMsgID();
        for (int i = 0; i < 200; i++) {
            long next = manager.getUniqueClientMsgID();
            assertTrue(next > previous);
            previous = next;
        }
    }

    @Test
    public void audioCacheNamesHashTheStemAndKeepTheExtension() {
        // The name keeps its extension after a hashed stem; an empty stem or a name with no dot
        // gives null.
        assertEquals("092ede2ab1cd6bbef0206a108c700d76.m4a", MessageAudioCache.createCacheFileName("audio_1.m4a"));
        assertNull(MessageAudioCache.createCacheFileName(".m4a"));
        assertNull(MessageAudioCache.createCacheFileName("noext"));
    }

    @Test
    public void pickerSelectsAtMostTenImagesButAlwaysAllowsDeselecting() {
        // Twelve paths are offered and all twelve are toggled on.
        IMAssetChooseAdapter adapter = new IMAssetChooseAdapter(RuntimeEnvironment.getApplication());
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            paths.add("/sdcard/p" + i + ".jpg");
        }
        adapter.setImagePathList(paths);
        for (int i = 0; i < 12; i++) {
            adapter.toggleSelected(i);
        }
        // Only the first 10 toggles take effect; the 11th and 12th are refused.
        assertEquals(10, adapter.getSelectedCount());
        assertEquals(paths.subList(0, 10), adapter.getSelectedData());
        // Deselecting index 3 frees a slot, so selecting index 11 now succeeds and the count stays
        // at 10.
        adapter.toggleSelected(3);
        adapter.toggleSelected(11);
        assertEquals(10, adapter.getSelectedCount());
        assertTrue(adapter.getSelectedData().contains("/sdcard/p11.jpg"));
    }
}
