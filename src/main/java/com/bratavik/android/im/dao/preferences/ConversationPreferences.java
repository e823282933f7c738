package com.bratavik.android.im.dao.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.bratavik.android.im.constant.IMMessageSendStatus;
import com.bratavik.android.im.constant.IMMessageType;
import com.bratavik.android.im.core.IMGroup;
import com.bratavik.android.im.core.IMMessage;
import com.bratavik.android.im.core.IMMessageBodyText;
import com.bratavik.android.im.core.IMPerson;
import com.bratavik.android.im.global.IMApplicationContext;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ConversationPreferences {

    private static final String TAG = "test";

    private static Gson gson = new Gson();

    private final String IM_CONVERSATION_PREF_KEY = "im_conversation_pref";

    private final String IM_CONVERSATION_LAST_MSG_PRE = "im_last_msg_";

    private final String IM_CONVERSATION_UNREAD_PRE = "im_unread_";

    private final String IM_CONVERSATION_RECENT_PRE = "im_recent_";

    private final String IM_CONVERSATION_RECENT_SPLIT = ",";


    private String createLastMsgKey(int userId, String conversationId) {
        return String.format(Locale.getDefault(), "%s_%d_%s", IM_CONVERSATION_LAST_MSG_PRE, userId, conversationId);
    }

    private String createRecentKey(int userID) {
        return String.format(Locale.getDefault(), "%s_%d", IM_CONVERSATION_RECENT_PRE, userID);
    }

    private String createUnreadKey(int userId, String conversationId) {
        return String.format(Locale.getDefault(), "%s_%d_%s", IM_CONVERSATION_UNREAD_PRE, userId, conversationId);
    }

    public static ConversationPreferences getInstance() {
        return ConversationPreferencesHolder.INSTANCE;
    }

    private static class ConversationPreferencesHolder{
        private static final ConversationPreferences INSTANCE = new ConversationPreferences();
    }

    private ConversationPreferences(){}

    private class SimpleIMMessage {
        private long     clientMsgID;

        private int      fromUserID;

        private int      toUserID;

        private int      toGroupID;

        private int      sendStatus;

        private String   bodyText;

        private long     sendTime;

        private int      msgType;

        private Map<String, Object> route;

        public SimpleIMMessage(long clientMsgID, int fromUserID, int toUserID, int toGroupID,
            int sendStatus, String bodyText, long sendTime, int msgType, Map<String, Object> route) {
            this.clientMsgID = clientMsgID;
            this.fromUserID = fromUserID;
            this.toUserID = toUserID;
            this.toGroupID = toGroupID;
            this.sendStatus = sendStatus;
            this.bodyText = bodyText;
            this.sendTime = sendTime;
            this.msgType = msgType;
            this.route = route;
        }

        public String getBodyText() {
            return bodyText;
        }

        public long getClientMsgID() {
            return clientMsgID;
        }

        public int getFromUserID() {
            return fromUserID;
        }

        public int getMsgType() {
            return msgType;
        }

        public Map<String, Object> getRoute() {
            return route;
        }

        public int getSendStatus() {
            return sendStatus;
        }

        public long getSendTime() {
            return sendTime;
        }

        public int getToGroupID() {
            return toGroupID;
        }

        public int getToUserID() {
            return toUserID;
        }
    }

    private IMMessage toMessage(SimpleIMMessage simpleIMMessage) {
        IMMessage message = new IMMessage();
        int           msgType     = simpleIMMessage.getMsgType();
        if (msgType == IMMessageType.TEXT.value()) {
            IMMessageBodyText iMMessageBodyText = new IMMessageBodyText();
            iMMessageBodyText.setText(simpleIMMessage.getBodyText());
            iMMessageBodyText.setRoute(simpleIMMessage.getRoute());
            message.setBody(iMMessageBodyText);
        }
        message.setMsgType(IMMessageType.valueOf(msgType));
        message.setFromPerson(new IMPerson(simpleIMMessage.getFromUserID()));
        message.setSendStatus(IMMessageSendStatus.valueOf(simpleIMMessage.getSendStatus()));
        message.setClientMsgID(simpleIMMessage.getClientMsgID());
        if (simpleIMMessage.getToUserID() > 0) {
            message.setToPerson(new IMPerson(simpleIMMessage.getToUserID()));
        } else if (simpleIMMessage.getToGroupID() > 0) {
            message.setToGroup(new IMGroup(simpleIMMessage.getToGroupID()));
        }
        message.setSendTime(simpleIMMessage.getSendTime());

        return message;
    }

    private SimpleIMMessage toSimpleMessage(IMMessage iMMessage) {
        int           fromUserID  = iMMessage.getFromPerson()   == null ? 0 : iMMessage.getFromPerson().getUserID();
        int           toUserID    = iMMessage.getToPerson()     == null ? 0 : iMMessage.getToPerson().getUserID();
        int           toGroupID   = iMMessage.getToGroup()      == null ? 0 : iMMessage.getToGroup().getGroupID();
        int           sendStatus  = iMMessage.getSendStatus()   == null ? 0 : iMMessage.getSendStatus().value();
        int           msgType     = iMMessage.getMsgType()      == null ? 0 : iMMessage.getMsgType().value();

        String bodyText = "";
        Map<String, Object> route = new HashMap<>();
        if (iMMessage.getBody() != null && iMMessage.getBody() instanceof IMMessageBodyText) {
            IMMessageBodyText iMMessageBodyText = (IMMessageBodyText) iMMessage.getBody();
            bodyText = iMMessageBodyText.getText() != null ? iMMessageBodyText.getText().toString() : "";
            if (bodyText.length() > 60) {
                bodyText = bodyText.substring(0, 59);
            }
            route = iMMessageBodyText.getRoute();

        }

        return new SimpleIMMessage(iMMessage.getClientMsgID(), fromUserID, toUserID, toGroupID, sendStatus, bodyText, iMMessage.getSendTime(), msgType, route);
    }

    public void addRecent(int userID, String name) {
        String realKey = createRecentKey(userID);
        SharedPreferences recentPrefs = IMApplicationContext.getAppContext().getSharedPreferences(IM_CONVERSATION_PREF_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor recentEditor = recentPrefs.edit();
        String recentsStr = recentPrefs.getString(realKey, null);
        String curName = name;

        if (recentEditor != null) {
            if (!TextUtils.isEmpty(recentsStr)) {
                String[] recentsArray = recentsStr.split(IM_CONVERSATION_RECENT_SPLIT);
                if (recentsArray != null && recentsArray.length > 0) {
                    Set<String> recentSet = new HashSet<>(Arrays.asList(recentsArray));
                    recentSet.add(curName);
                    String nameStr = recentSetToString(recentSet);
                    Log.d(TAG, String.format("----------------ConversationPreferences addRecent nameStr = %s", nameStr));
                    recentEditor.putString(realKey, nameStr);
                }
            } else {
                recentEditor.putString(realKey, curName);
            }


            Log.d(TAG, String.format("----------------ConversationPreferences addRecent commit timestamp start = %d", System.currentTimeMillis()));
            recentEditor.apply();
            Log.d(TAG, String.format("----------------ConversationPreferences addRecent commit timestamp end = %d", System.currentTimeMillis()));
        }

    }

    private String recentSetToString(Set<String> recentSet) {
        if (recentSet == null || recentSet.size() < 1)
            return null;

        StringBuilder sb = new StringBuilder();
        for (String name : recentSet) {
            sb.append(name).append(IM_CONVERSATION_RECENT_SPLIT);
        }
        String recentDataStr = sb.toString();

        if (recentDataStr != null && recentDataStr.length() > 0)
            recentDataStr = recentDataStr.substring(0, recentDataStr.length() - 1);

        return recentDataStr;
    }

    /**
     * 清除指定会话的未读消息数
     *
     * @param userId         用户ID
     * @param conversationID 会话ID
     */
    public void clearUnread(int userId, String conversationID) {
        String realKey = createUnreadKey(userId, conversationID);
        SharedPreferences unreadPrefs = IMApplicationContext.getAppContext().getSharedPreferences(IM_CONVERSATION_PREF_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor unreadEditor = unreadPrefs.edit();
        unreadEditor.putInt(realKey, 0);
        unreadEditor.apply();
    }

    public IMMessage getLastMessage(int userId, String conversationId) {
        String realKey = createLastMsgKey(userId, conversationId);
        SharedPreferences lastMsgPrefs = IMApplicationContext.getAppContext().getSharedPreferences(realKey, Context.MODE_PRIVATE);
        String msgStr = lastMsgPrefs.getString(realKey, null);
        if (msgStr != null) {
            SimpleIMMessage simpleIMMessage = gson.fromJson(msgStr, SimpleIMMessage.class);
            if (simpleIMMessage != null) {
                return toMessage(simpleIMMessage);
            }
        }
        return null;
    }

    public Set<String> getRecents(int userID) {
        String realKey = createRecentKey(userID);
        SharedPreferences recentPrefs = IMApplicationContext.getAppContext().getSharedPreferences(IM_CONVERSATION_PREF_KEY, Context.MODE_PRIVATE);
        String recentsStr = recentPrefs.getString(realKey, null);

        if (recentsStr != null) {
            String[] recentsArray = recentsStr.split(IM_CONVERSATION_RECENT_SPLIT);
            if (recentsArray != null && recentsArray.length > 0) {
                return new HashSet<>(Arrays.asList(recentsArray));
            } else {
                return new HashSet<>();
            }
        } else {
            return null;
        }
    }

    public int getUnread(int userId, String conversationID) {
        String realKey = createUnreadKey(userId, conversationID);
        SharedPreferences unreadPrefs = IMApplicationContext.getAppContext().getSharedPreferences(IM_CONVERSATION_PREF_KEY, Context.MODE_PRIVATE);
        return unreadPrefs.getInt(realKey, 0);
    }

    public int increaseUnread(int userId, String conversationID, int addAmount) {
        String realKey = createUnreadKey(userId, conversationID);
        SharedPreferences unreadPrefs = IMApplicationContext.getAppContext().getSharedPreferences(IM_CONVERSATION_PREF_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor unreadEditor = unreadPrefs.edit();
        int newUnread = unreadPrefs.getInt(realKey, 0) + addAmount;
        unreadEditor.putInt(realKey, newUnread);
        unreadEditor.apply();

        return newUnread;
    }

    public void removeLastMessage(int userId, String conversationID) {
        String realKey = createLastMsgKey(userId, conversationID);
        SharedPreferences lastMsgPrefs = IMApplicationContext.getAppContext().getSharedPreferences(realKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor lastMsgEditor = lastMsgPrefs.edit();
        lastMsgEditor.remove(realKey);
        lastMsgEditor.apply();
    }

    public void removeRecent(int userID, String name) {
        String realKey = createRecentKey(userID);
        SharedPreferences recentPrefs = IMApplicationContext.getAppContext().getSharedPreferences(IM_CONVERSATION_PREF_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor recentEditor = recentPrefs.edit();
        String recentsStr = recentPrefs.getString(realKey, null);

        if (recentEditor != null && !TextUtils.isEmpty(recentsStr)) {
            String[] recentsArray = recentsStr.split(IM_CONVERSATION_RECENT_SPLIT);
            if (recentsArray != null && recentsArray.length > 0) {
                Set<String> recentSet = new HashSet<>(Arrays.asList(recentsArray));
                if (recentSet.contains(name)) {
                    recentSet.remove(name);

                    StringBuilder sb = new StringBuilder();
                    for (String n : recentSet) {
                        sb.append(n).append(IM_CONVERSATION_RECENT_SPLIT);
                    }
                    String recentDataStr = sb.toString();

                    if (recentDataStr != null && recentDataStr.length() > 0)
                        recentDataStr = recentDataStr.substring(0, recentDataStr.length() - 1);

                    recentEditor.putString(realKey, recentDataStr);
                    recentEditor.apply();
                }
            }
        }
    }

    public void resetRecent(int userID, Set<String> recentSet) {
        String realKey = createRecentKey(userID);
        SharedPreferences recentPrefs = IMApplicationContext.getAppContext().getSharedPreferences(IM_CONVERSATION_PREF_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor recentEditor = recentPrefs.edit();

        if (recentEditor != null) {
            String nameStr = recentSetToString(recentSet);
            Log.d(TAG, String.format("----------------ConversationPreferences resetRecent nameStr = %s", nameStr));

            if (nameStr != null) {
                recentEditor.putString(realKey, nameStr);
                recentEditor.apply();
            }
        }
    }

    public void updateLastMessage(int userId, String conversationId, IMMessage message) {
        if (message == null) {
            return;
        }
        String realKey = createLastMsgKey(userId, conversationId);
        SimpleIMMessage simpleIMMessage = toSimpleMessage(message);
        String serializedString = gson.toJson(simpleIMMessage);
        SharedPreferences msgPrefs = IMApplicationContext.getAppContext().getSharedPreferences(realKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor msgEditor = msgPrefs.edit();
        msgEditor.putString(realKey, serializedString);
        msgEditor.apply();
    }
}
