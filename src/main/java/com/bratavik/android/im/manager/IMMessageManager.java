/*
 * Converts messages between the local IMMessage model and the socket command objects, in both
 * directions. Outgoing messages become CCMDSendTo using the logged-in user as sender. Server
 * echoes of sent messages (SCMDSendTo) and incoming messages (SCMDReceiveFrom) are rebuilt into
 * IMMessage with a body chosen by message type. The shared instance also hands out client message
 * IDs built from the clock, and a static helper turns URL-like text into clickable, styled spans.
 */
package com.bratavik.android.im.manager;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;

import com.bratavik.android.im.constant.IMMessageSendStatus;
import com.bratavik.android.im.constant.IMMessageType;
import com.bratavik.android.im.core.IMGroup;
import com.bratavik.android.im.core.IMMessage;
import com.bratavik.android.im.core.IMMessageBody;
import com.bratavik.android.im.core.IMMessageBodyAudio;
import com.bratavik.android.im.core.IMMessageBodyImage;
import com.bratavik.android.im.core.IMMessageBodyText;
import com.bratavik.android.im.core.IMPerson;
import com.bratavik.android.im.network.command.ccmd.CCMDSendTo;
import com.bratavik.android.im.network.command.scmd.SCMDReceiveFrom;
import com.bratavik.android.im.network.command.scmd.SCMDSendTo;
import com.bratavik.android.im.util.TimeUtil;
import com.bratavik.android.im.widget.IMURLSpan;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IMMessageManager {

    private final static String TAG = "test";

    private static class IMMessageManagerHolder {
        /**
         * Holder idiom: the instance is created when getInstance() first loads the holder class.
         */
        private static final IMMessageManager INSTANCE = new IMMessageManager();
    }


    private IMMessageManager () {
    }

    public static IMMessageManager getInstance () {
        return IMMessageManagerHolder.INSTANCE;
    }

    /**
     * 将IMMessage转换成CCMDSendTo，未登录或消息为空时返回null
     *
     * @return
     */
    public static CCMDSendTo message2CCMDSendTo (IMMessage msg) {
        // Callers must handle null, which is returned when no user is logged in or no message is
        // given.
        if (!IMAccountManager.getInstance().isLogined() || msg == null) {
            return null;
        }

        long clientMsgID = msg.getClientMsgID();
        // A missing recipient is sent as 0; a person and a group can both be filled if both are
        // set.
        int toUserID = msg.getToPerson() == null ? 0 : msg.getToPerson().getUserID();
        int toGroupID = msg.getToGroup() == null ? 0 : msg.getToGroup().getGroupID();
        int fromUserID = IMAccountManager.getInstance().getLoginUser().getUserID();

        String userName = IMAccountManager.getInstance().getLoginUser().getUserName();

        // A message with no type is sent as text.
        int msgType = msg.getMsgType() == null ? IMMessageType.TEXT.value() : msg.getMsgType().value();

        String content = "";
        String smallPicUrl = "";

        IMMessageBody body = msg.getBody();
        // Any other body type is sent with empty content and an empty small picture URL.
        if (body instanceof IMMessageBodyText) {
            content = ((IMMessageBodyText) body).getText().toString();
        } else if (body instanceof IMMessageBodyImage) {
            content = ((IMMessageBodyImage) body).getImageURL();
            smallPicUrl = ((IMMessageBodyImage) body).getImageURLSmall();
        } else if (body instanceof IMMessageBodyAudio) {
            content = ((IMMessageBodyAudio) body).getResURL();
        }

        return new CCMDSendTo(clientMsgID, toUserID, toGroupID, fromUserID, userName, content, smallPicUrl, msgType);
    }

    /**
     * Rebuilds a message the server echoed back. Unlike scmdReceivedFrom2Message, it keeps the
     * server-supplied clientMsgID and sets no route on text bodies.
     */
    public static IMMessage scmdSendTo2Message (SCMDSendTo scmdSendTo) {
        IMMessage message = new IMMessage();

        int msgType = scmdSendTo.getMsgType();

        if (msgType == IMMessageType.TEXT.value()) {
            IMMessageBodyText body = new IMMessageBodyText();
            body.setText(scmdSendTo.getContent());
            message.setBody(body);

        } else if (msgType == IMMessageType.IMAGE.value()) {
            IMMessageBodyImage body = new IMMessageBodyImage();
            body.setImageURL(scmdSendTo.getContent());
            body.setImageURLSmall(scmdSendTo.getSmallPicUrl());
            message.setBody(body);

        } else if (msgType == IMMessageType.AUDIO.value()) {
            IMMessageBodyAudio body = new IMMessageBodyAudio();
            body.setResURL(scmdSendTo.getContent());
            message.setBody(body);

        } else {
            // An unrecognised type becomes a text message with a fixed placeholder, so the stored
            // type is always TEXT, IMAGE or AUDIO.
            msgType = IMMessageType.TEXT.value();
            IMMessageBodyText body = new IMMessageBodyText();
            body.setText("未知的消息类型");
            message.setBody(body);
        }

        message.setMsgType(IMMessageType.valueOf(msgType));

        message.setFromPerson(new IMPerson(scmdSendTo.getFromUserID()));
        message.setSendStatus(IMMessageSendStatus.SendSuccess);
        message.setClientMsgID(scmdSendTo.getClientMsgID());

        // A user recipient takes precedence over a group; when both IDs are 0 or below, neither is
        // set.
        if (scmdSendTo.getToUserID() > 0) {
            message.setToPerson(new IMPerson(scmdSendTo.getToUserID()));
        } else if (scmdSendTo.getToGroupID() > 0) {
            message.setToGroup(new IMGroup(scmdSendTo.getToGroupID()));
        }

        message.setSendTime(TimeUtil.toTimestamp(scmdSendTo.getSendTime()));
        message.setCacheID(scmdSendTo.getCacheID());

        return message;
    }

    /**
     * Incoming messages carry no client ID of their own, so a new local one is generated, and text
     * bodies also keep the server's route.
     */
    public static IMMessage scmdReceivedFrom2Message (SCMDReceiveFrom scmdReceivedFrom) {
        IMMessage message = new IMMessage();

        int msgType = scmdReceivedFrom.getMsgType();

        if (msgType == IMMessageType.TEXT.value()) {
            IMMessageBodyText body = new IMMessageBodyText();
            body.setText(scmdReceivedFrom.getContent());
            body.setRoute(scmdReceivedFrom.getRoute());
            message.setBody(body);

        } else if (msgType == IMMessageType.IMAGE.value()) {
            IMMessageBodyImage body = new IMMessageBodyImage();
            body.setImageURL(scmdReceivedFrom.getContent());
            body.setImageURLSmall(scmdReceivedFrom.getSmallPicUrl());
            message.setBody(body);

        } else if (msgType == IMMessageType.AUDIO.value()) {
            IMMessageBodyAudio body = new IMMessageBodyAudio();
            body.setResURL(scmdReceivedFrom.getContent());
            message.setBody(body);

        } else {
            msgType = IMMessageType.TEXT.value();
            IMMessageBodyText body = new IMMessageBodyText();
            body.setText("未知的消息类型");
            body.setRoute(scmdReceivedFrom.getRoute());
            message.setBody(body);
        }

        message.setMsgType(IMMessageType.valueOf(msgType));

        message.setFromPerson(new IMPerson(scmdReceivedFrom.getFromUserID()));
        message.setSendStatus(IMMessageSendStatus.SendSuccess);
        message.setClientMsgID(IMMessageManager.getInstance().getUniqueClientMsgID());

        if (scmdReceivedFrom.getToUserID() > 0) {
            message.setToPerson(new IMPerson(scmdReceivedFrom.getToUserID()));
        } else if (scmdReceivedFrom.getToGroupID() > 0) {
            message.setToGroup(new IMGroup(scmdReceivedFrom.getToGroupID()));
        }

        message.setSendTime(TimeUtil.toTimestamp(scmdReceivedFrom.getSendTime()));
        message.setCacheID(scmdReceivedFrom.getCacheID());

        return message;
    }

    /**
     * Offset added to the current millisecond when several IDs are requested before the clock
     * moves past the last ID.
     */
    private int clientMsgIDExtra = 0;

    private long lastTimestampMilliOfID = 0;

    /**
     * 以当前毫秒时间为基础生成ID，防止客户端频繁发送消息时出现ID重复现象
     *
     * @return
     */
    public long getUniqueClientMsgID () {
        long timestampMilli = System.currentTimeMillis();
        // Example: calls at ms 1000, 1000 and 1001 give 1000, then 1001 (extra 1), then 1003 (1001
        // + 2, since 1001 is not greater than 1000 + 1). Each ID is greater than the one before as
        // long as currentTimeMillis does not go backwards.
        if (timestampMilli > lastTimestampMilliOfID + clientMsgIDExtra) {
            clientMsgIDExtra = 0;
        } else {
            clientMsgIDExtra++;
        }
        lastTimestampMilliOfID = timestampMilli;

        long id = timestampMilli + clientMsgIDExtra;
        Log.d(TAG, String.format("d-------------getUniqueClientMsgID=%d, clientMsgIDExtra=%d, milli=%d", id,
                clientMsgIDExtra, timestampMilli));
        return id;
    }

    public void setupUnreadState4Receive(IMMessage message){
        if (message != null ){
            // Only audio messages are marked unread on receipt; all other types are left
            // unchanged.
            if (message.getMsgType() == IMMessageType.AUDIO){
                message.setIsNotRead(true);
            }
        }
    }


    /**
     * 为文本中的网址添加IMURLSpan显示风格处理
     * 相对于Linkify.addLinks，扩展了点击事件处理
     *
     * @param text
     */
    public static CharSequence checkAddURLStyle (CharSequence text, IMURLSpan.URLSpanClickListener clickListener) {
        Map<Integer, String> urlMap = new HashMap<>(2);
        Pattern pWeb = Pattern.compile("(http://|https://|www){0,1}[^\u4e00-\u9fa5\\s]*?\\.(com|net|cn)[^\u4e00-\u9fa5\\s]*");
        Matcher mWeb = pWeb.matcher(text);
        while (mWeb.find()) {
            String key = mWeb.group();
            Integer start = mWeb.start();
            if (start.intValue() > -1) {
                // Keyed by start offset; find() never returns overlapping matches, so each match
                // keeps its own entry.
                urlMap.put(start, key);
            }
        }

        SpannableString spanString = new SpannableString(text);

        for (Map.Entry<Integer, String> entry : urlMap.entrySet()) {
            int start = entry.getKey();
            int end = entry.getKey() + entry.getValue().length();

            String urlString = entry.getValue();

            if (urlString != null && urlString.length() > 0) {
                if (!urlString.startsWith("http")) {
                    urlString = "http://" + urlString;
                }
                IMURLSpan urlSpan = new IMURLSpan(urlString);
                urlSpan.setSpanClickListener(clickListener);

                // Colour, underline and click spans share one range; INCLUSIVE_EXCLUSIVE lets text
                // inserted at the start join the spans but not text inserted at the end.
                spanString.setSpan(new ForegroundColorSpan(Color.MAGENTA), start, end,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                spanString.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                spanString.setSpan(urlSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        return spanString;
    }

}
