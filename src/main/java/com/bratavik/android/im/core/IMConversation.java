/*
 * Holds one chat conversation's in-memory message list and keeps it in step with the local
 * database, shared preferences and the socket server. History is paged from MessageDAO on a
 * database thread, and the results are posted back through a Handler so the list is changed on the
 * constructing thread. Outgoing messages are built with a sender and client ID, appended, sent as
 * SendTo commands, and later matched by client ID when the server replies. Three socket listeners,
 * registered in the constructor and removed by dispose, fill in the contact's user info and chat
 * settings, which then drive the listener callbacks and push notifications.
 */
package com.bratavik.android.im.core;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import app.push.conversation.ConversationPusher;

import com.bratavik.android.im.cache.MessageCacheManager;
import com.bratavik.android.im.constant.IMMessageSendStatus;
import com.bratavik.android.im.constant.IMMessageType;
import com.bratavik.android.im.dao.database.MessageDAO;
import com.bratavik.android.im.dao.preferences.ConversationPreferences;
import com.bratavik.android.im.global.IMApplicationContext;
import com.bratavik.android.im.manager.FaceManager;
import com.bratavik.android.im.manager.IMAccountManager;
import com.bratavik.android.im.manager.IMMessageManager;
import com.bratavik.android.im.network.CommandListener;
import com.bratavik.android.im.network.SocketClient;
import com.bratavik.android.im.network.command.ccmd.CCMDGetChatSettingList;
import com.bratavik.android.im.network.command.ccmd.CCMDGetChatUserInfo;
import com.bratavik.android.im.network.command.ccmd.CCMDGetUnReadMessage;
import com.bratavik.android.im.network.command.ccmd.CCMDSendTo;
import com.bratavik.android.im.network.command.ccmd.CCMDUpdateChatSetting;
import com.bratavik.android.im.network.command.ccmd.ClientCMD;
import com.bratavik.android.im.network.command.scmd.SCMDGetChatSettingList;
import com.bratavik.android.im.network.command.scmd.SCMDLogin;
import com.bratavik.android.im.network.command.scmd.SCMDSendTo;
import com.bratavik.android.im.network.command.scmd.ServerCMD;
import com.bratavik.android.im.network.command.scmd.vo.SCMDUserInfoVO;
import com.bratavik.android.im.service.IMUnreadCountService;
import com.bratavik.android.im.threadpool.DataBaseThreadPool;
import com.bratavik.android.im.util.TimeUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IMConversation {
    /**
     * Tag for the debug logs written while record pages load.
     */
    private static final String TAG = "test";
    /**
     * The first history read asks for twice this many rows (20) and later reads ask for 10; any
     * page shorter than 10 ends paging.
     */
    private static final int RECORD_PAGE_SIZE = 10;

    /**
     * Fetched through GetChatUserInfo; showIMMessageNotify stays deferred while this is null.
     */
    private SCMDUserInfoVO userInfo;
    private SCMDGetChatSettingList settingVO;

    /**
     * Holds a single deferred notification, so a newer one arriving before user info replaces the
     * older one.
     */
    private IMMessage waitingNotifyMessage;

    /**
     * Ordered oldest first: history pages are prepended at index 0 and new messages appended, so
     * index 0 is the paging cursor and the end holds the newest message.
     */
    private List<IMMessage> messages = new ArrayList<>(30);
    private boolean hasInitRecord = false;
    private boolean hasMoreRecord = true;
    private boolean isLoadingRecord = false;

    private IMMessage lastMessage;
    private CharSequence inputDraft;
    private int unreadMessagesCount;

    private ConversationMessageListener messageListener;
    private ConversationExtraInfoListener extraInfoListener;

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so that thread must have
     * one, and database results are handled there.
     */
    private Handler dbResultHandler = new Handler();
    private CommandListener<SCMDUserInfoVO> getUserInfoListener;
    private CommandListener<List<SCMDGetChatSettingList>> getSettingListener;
    private CommandListener<SCMDGetChatSettingList> updateChatSettingListener;

    /**
     * The listeners must be created before initializeSocketListener registers them, or null
     * listeners would be registered.
     */
    public IMConversation() {
        createGetUserInfoListener();
        createGetSettingListener();
        createUpdateChatSettingListener();
        initializeSocketListener();

    }

    /**
     * Called once user info has arrived, so the deferred message now passes the user-info check in
     * showIMMessageNotify.
     */
    private void checkShowWaitingMessageNotify() {
        if (waitingNotifyMessage != null) {
            showIMMessageNotify(waitingNotifyMessage);
        }
        waitingNotifyMessage = null;
    }

    private void createGetSettingListener() {
        getSettingListener = new CommandListener<List<SCMDGetChatSettingList>>() {

            @Override
            public void onReceived(boolean successed, ServerCMD<List<SCMDGetChatSettingList>> serverCMD) {
                // Only P2P conversations act on this reply, and only on the entry whose contact ID
                // equals this conversation's person, so settings for other contacts are ignored.
                if (successed && serverCMD != null && serverCMD.getData() != null) {
                    List<SCMDGetChatSettingList> settingVOList = serverCMD.getData();
                    if (IMConversation.this instanceof IMConversationP2P) {
                        IMConversationP2P me = (IMConversationP2P) IMConversation.this;

                        for (SCMDGetChatSettingList setting : settingVOList) {
                            if (setting.getContactID() == me.getPerson().getUserID()) {
                                settingVO = setting;

                                if (messageListener != null) {
                                    messageListener.onUserSettingChange();
                                }

                                // A reply carrying two or more settings still updates settingVO
                                // and the message listener, but the extra-info listener is told
                                // only when the list has fewer than two entries.
                                if (extraInfoListener != null && settingVOList.size() < 2) {
                                    extraInfoListener.onConversationSettingChanged(IMConversation.this);
                                }

                                break;
                            }
                        }
                    }
                }
            }
        };
    }

    private void createGetUserInfoListener() {
        getUserInfoListener = new CommandListener<SCMDUserInfoVO>() {

            @Override
            public void onReceived(boolean successed, ServerCMD<SCMDUserInfoVO> serverCMD) {
                // The reply is accepted only when its user ID matches this P2P conversation's
                // person; after storing it, any notification held back for lack of user info is
                // shown.
                if (successed && serverCMD != null && serverCMD.getData() != null) {
                    SCMDLogin user = serverCMD.getData();

                    if (IMConversation.this instanceof IMConversationP2P) {
                        IMConversationP2P me = (IMConversationP2P) IMConversation.this;
                        if (user.getUserID() == me.getPerson().getUserID()) {

                            IMConversation.this.userInfo = serverCMD.getData();

                            if (messageListener != null) {
                                messageListener.onUserInfoChanged(IMConversation.this.userInfo);
                            }

                            if (extraInfoListener != null) {
                                extraInfoListener.onConversationUserInfoChanged(IMConversation.this);
                            }

                            checkShowWaitingMessageNotify();
                        }
                    }
                }
            }
        };
    }

    /**
     * Built on createEmptyBodyMessage, so sender, Sending status and client ID are already set
     * when the text body is attached.
     */
    private IMMessage createTextMessage(CharSequence text) {
        IMMessage message = createEmptyBodyMessage();

        IMMessageBodyText body = new IMMessageBodyText();
        body.setText(text);
        message.setBody(body);
        message.setMsgType(IMMessageType.TEXT);
        return message;
    }

    private void createUpdateChatSettingListener() {
        updateChatSettingListener = new CommandListener<SCMDGetChatSettingList>() {

            @Override
            public void onReceived(boolean successed, ServerCMD<SCMDGetChatSettingList> serverCMD) {
                // Reply to updateSetting: a matching contact ID replaces settingVO and notifies
                // both listeners without the list-size condition used for GetChatSettingList.
                if (successed && serverCMD != null && serverCMD.getData() != null) {
                    SCMDGetChatSettingList setting = serverCMD.getData();

                    if (IMConversation.this instanceof IMConversationP2P) {
                        IMConversationP2P me = (IMConversationP2P) IMConversation.this;

                        if (setting.getContactID() == me.getPerson().getUserID()) {
                            settingVO = setting;

                            if (messageListener != null) {
                                messageListener.onUserSettingChange();
                            }

                            if (extraInfoListener != null) {
                                extraInfoListener.onConversationSettingChanged(IMConversation.this);
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Each TypeToken gives the full generic type of the reply so it can be parsed into the type
     * the matching listener expects; the command names must match those used in
     * removeSocketListener.
     */
    private void initializeSocketListener() {
        SocketClient.getInstance().addListener("GetChatUserInfo", getUserInfoListener, new TypeToken<ServerCMD<SCMDUserInfoVO>>() {
        }.getType());
        SocketClient.getInstance().addListener("GetChatSettingList", getSettingListener, new TypeToken<ServerCMD<List<SCMDGetChatSettingList>>>() {
        }.getType());
        SocketClient.getInstance().addListener("UpdateChatSetting", updateChatSettingListener, new TypeToken<ServerCMD<SCMDGetChatSettingList>>() {
        }.getType());
    }

    private void loadChatSettingList() {
        if (this instanceof IMConversationP2P) {
            IMConversationP2P me = (IMConversationP2P) this;

            // Requests the setting for this contact only, wrapped in a one-item list because the
            // command carries a list; the reply reaches getSettingListener.
            CCMDGetChatSettingList CCMDGetChatSettingList = new CCMDGetChatSettingList(me.getPerson().getUserID(), 0);
            List<CCMDGetChatSettingList> list = new ArrayList<>();
            list.add(CCMDGetChatSettingList);

            ClientCMD<List<CCMDGetChatSettingList>> getChatSettingList = new ClientCMD<>("GetChatSettingList", list);
            SocketClient.getInstance().send(getChatSettingList);
        }
    }

    private void loadUserInfo() {
        if (this instanceof IMConversationP2P) {
            IMConversationP2P me = (IMConversationP2P) this;

            CCMDGetChatUserInfo chatUserInfo = new CCMDGetChatUserInfo(me.getPerson().getUserID());
            ClientCMD<CCMDGetChatUserInfo> getChatUserInfo = new ClientCMD<>("GetChatUserInfo", chatUserInfo);
            SocketClient.getInstance().send(getChatUserInfo);
        }
    }

    /**
     * Runs on the Handler's thread after a database read and is the only place that clears
     * isLoadingRecord, which it does on every path.
     */
    private void onLoadRecordMessageFinish(List<IMMessage> resultList) {
        Log.d(TAG, "----------------onLoadRecordMessageFinish(), messages seize = " + this.messages.size()
                + ",  addCount = " + resultList.size());

        if (resultList == null || resultList.size() < 1) {
            hasMoreRecord = false;
        } else {
            // Reversing puts the page oldest first to match messages, so its last element is the
            // newest in the page.
            Collections.reverse(resultList);

            // A page counts as overlapping when its newest time is not older than the current
            // oldest. For example, with messages starting at 1000, a page [700, 800, 900] is
            // prepended, while [800, 900, 1000] is dropped and hasMoreRecord is left unchanged.
            boolean addRepeat = messages.size() > 0 && resultList.get(resultList.size() - 1).getSendTime() >= messages.get(0).getSendTime();
            if (!addRepeat) {
                messages.addAll(0, resultList);

                if (messageListener != null) {
                    // The first load redraws the whole list and scrolls to the end; later pages
                    // report how many rows were inserted at the top so the view can keep its
                    // position.
                    if (!hasInitRecord) {
                        messageListener.onMessageChanged();
                        messageListener.onScrollToBottom();
                    } else {
                        messageListener.onMessageChangedForTop(resultList.size());
                    }

                }

                // Compared with the later page size even on the first load, so a first read
                // returning 15 of the 20 asked for still leaves paging open.
                if (resultList.size() < RECORD_PAGE_SIZE) {
                    hasMoreRecord = false;
                }
            }
        }

        hasInitRecord = true;

        isLoadingRecord = false;
    }

    private void removeSocketListener() {
        SocketClient.getInstance().removeListener("GetChatUserInfo", getUserInfoListener);
        SocketClient.getInstance().removeListener("GetChatSettingList", getSettingListener);
        SocketClient.getInstance().removeListener("UpdateChatSetting", updateChatSettingListener);
    }

    /**
     * When the message cannot be converted to a SendTo command, nothing is sent and the message
     * keeps whatever status it has.
     */
    private void sendMessage(IMMessage message) {

        CCMDSendTo sendTo = IMMessageManager.message2CCMDSendTo(message);
        if (sendTo == null) {
            return;
        }

        ClientCMD<CCMDSendTo> sendCommand = new ClientCMD<>("SendTo", sendTo);
        SocketClient.getInstance().send(sendCommand);
    }

    /**
     * Every preference, unread count, DAO query and cache removal in this class is keyed by the
     * value returned here, so an override changes which stored conversation they address.
     */
    public String getConversationID() {
        return "";
    }


    /**
     * Appends without sorting, so callers must add messages in send-time order to keep the
     * oldest-first layout.
     */
    public void addMessage(IMMessage message) {
        messages.add(message);

        if (messageListener != null) {
            messageListener.onMessageChanged();
        }
    }

    public void addMessageAll(List<IMMessage> messageList) {
        messages.addAll(messageList);

        // Collections.sort is stable, so messages with equal send times keep the order in which
        // they were added.
        Collections.sort(messages, new Comparator<IMMessage>() {
            @Override
            public int compare(IMMessage lhs, IMMessage rhs) {
                return lhs.getSendTime() < rhs.getSendTime() ? -1 : (lhs.getSendTime() == rhs.getSendTime() ? 0 : 1);
            }
        });

        if (messageListener != null) {
            messageListener.onMessageChanged();
        }
    }

    /**
     * Requests only what is still missing; results arrive later through the socket listeners, not
     * as a return value.
     */
    public void checkLoadExtraInfo() {
        if (userInfo == null) {
            loadUserInfo();
        }

        if (settingVO == null) {
            loadChatSettingList();
        }
    }

    /**
     * Without a logged-in user nothing changes, including the in-memory count. Both unread-change
     * calls in this class pass 0 to the service.
     */
    public void clearUnread() {
        IMLoginInfo loginInfo = IMAccountManager.getInstance().getLoginUser();
        if (loginInfo != null) {
            unreadMessagesCount = 0;
            ConversationPreferences.getInstance().clearUnread(loginInfo.getUserID(), getConversationID());
            IMUnreadCountService.getInstance().onUnreadChange(0);
        }
    }

    /**
     * 创建一条音频消息
     *
     * @param url 音频URL
     */
    public IMMessage createAudioMessage(String url) {
        IMMessage message = createEmptyBodyMessage();

        IMMessageBodyAudio body = new IMMessageBodyAudio();
        body.setLocalResURL(url);

        message.setBody(body);
        message.setMsgType(IMMessageType.AUDIO);
        return message;
    }

    /**
     * 创建一条尚未设置消息体的消息，发送者与发送状态已设置
     */
    protected IMMessage createEmptyBodyMessage() {
        IMMessage message = new IMMessage();
        message.setFromPerson(new IMPerson(IMAccountManager.getInstance().getLoginUser().getUserID()));
        message.setSendStatus(IMMessageSendStatus.Sending);
        // The client ID comes from the message manager, so each created message gets its own.
        message.setClientMsgID(IMMessageManager.getInstance().getUniqueClientMsgID());
        return message;
    }

    /**
     * 创建一条图片消息
     *
     * @param uri 图片URI
     */
    public IMMessage createImageMessage(String uri) {
        IMMessage message = createEmptyBodyMessage();

        IMMessageBodyImage body = new IMMessageBodyImage();
        body.setLocalImageURI(uri);

        message.setBody(body);
        message.setMsgType(IMMessageType.IMAGE);
        return message;
    }

    public void dispose() {
        removeSocketListener();
    }

    public CharSequence getInputDraft() {
        return inputDraft;
    }

    /**
     * Loaded lazily from preferences and cached. A null result is not cached, so it is queried
     * again on the next call.
     */
    public IMMessage getLastMessage() {
        if (lastMessage != null) return lastMessage;

        IMLoginInfo loginInfo = IMAccountManager.getInstance().getLoginUser();
        if (loginInfo != null) {
            lastMessage = ConversationPreferences.getInstance().getLastMessage(loginInfo.getUserID(), getConversationID());
        }
        return lastMessage;
    }

    /**
     * Scans from the newest end and skips non-positive times, so [500, 800, 0] yields 800; an
     * empty list or all-zero times yield 0.
     */
    public long getLastMsgSendTime() {
        if (messages.size() > 0) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                IMMessage message = messages.get(i);
                if (message.getSendTime() > 0) {
                    return message.getSendTime();
                }
            }
        }
        return 0;
    }

    /**
     * Returns the internal list itself, so callers' changes alter this conversation's state
     * directly.
     */
    public List<IMMessage> getMessages() {
        return messages;
    }

    public SCMDGetChatSettingList getSettingVO() {
        return settingVO;
    }

    /**
     * Re-reads the stored count on each call when someone is logged in; otherwise it returns the
     * last value held in memory.
     */
    public int getUnreadMessagesCount() {
        IMLoginInfo loginInfo = IMAccountManager.getInstance().getLoginUser();
        if (loginInfo != null) {
            unreadMessagesCount = ConversationPreferences.getInstance().getUnread(loginInfo.getUserID(), getConversationID());
        }
        return unreadMessagesCount;
    }

    public SCMDUserInfoVO getUserInfo() {
        return userInfo;
    }

    public void increaseUnread(int value) {
        IMLoginInfo loginInfo = IMAccountManager.getInstance().getLoginUser();
        if (loginInfo != null) {
            // The preferences call returns the new total, which becomes the in-memory count.
            unreadMessagesCount = ConversationPreferences.getInstance().increaseUnread(loginInfo.getUserID(), getConversationID(), value);
            IMUnreadCountService.getInstance().onUnreadChange(0);
        }
    }

    public void initRecordMessage() {
        if (hasInitRecord) {
            return;
        }

        loadRecordMessage();
    }

    public void loadRecordMessage() {
        // isLoadingRecord blocks overlapping reads until the previous page is handled, and
        // hasMoreRecord stops reads after a short or empty page.
        if (!hasMoreRecord || isLoadingRecord) {
            return;
        }
        Log.d(TAG, "----------------loadRecordMessage()");
        // Reads older than the oldest loaded message; 0 is passed when nothing is loaded yet.
        long lastMsgSendTime = messages.size() > 0 ? messages.get(0).getSendTime() : 0;

        final IMLoginInfo loginInfo = IMAccountManager.getInstance().getLoginUser();
        if (loginInfo == null) {
            return;
        }

        // Set before the read is queued so a second call made meanwhile returns early. A missing
        // login returns before this line, so the flag is never left set.
        isLoadingRecord = true;

        final long finalLastMsgSendTime = lastMsgSendTime;
        DataBaseThreadPool.getInstance().exec(new Runnable() {
            @Override
            public void run() {

                // Chosen on the worker thread from hasInitRecord: 20 rows for the first read, 10
                // afterwards.
                final int limitSize = hasInitRecord ? RECORD_PAGE_SIZE : 2 * RECORD_PAGE_SIZE;
                final List<IMMessage> resultList = MessageDAO.getInstance().readPageMessage(finalLastMsgSendTime,
                        limitSize, loginInfo.getUserID(), getConversationID());

                dbResultHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoadRecordMessageFinish(resultList);
                    }
                });
            }
        });
    }

    /**
     * Only P2P conversations send the request; this class registers no listener for its reply.
     */
    public void loadUnreadMessage() {
        if (this instanceof IMConversationP2P) {
            IMConversationP2P me = (IMConversationP2P) this;
            CCMDGetUnReadMessage getUnReadMessage = new CCMDGetUnReadMessage(me.getPerson().getUserID(), 0);
            ClientCMD<CCMDGetUnReadMessage> getUnReadMessageCommand = new ClientCMD<>("GetUnReadMessage", getUnReadMessage);
            SocketClient.getInstance().send(getUnReadMessageCommand);
        }
    }

    /**
     * The database insert runs later on the pool, while setLastMessage runs at once on the
     * caller's thread, so preferences can show the message before its row is written.
     */
    public void persistenceMessage(final IMMessage msg) {
        if (msg == null) {
            return;
        }

        // Uses the last-login user here, whereas most methods in this class use the current login
        // user.
        final IMLoginInfo loginInfo = IMAccountManager.getInstance().getLastLoginUser();
        if (loginInfo != null) {

            DataBaseThreadPool.getInstance().exec(new Runnable() {
                @Override
                public void run() {
                    MessageDAO.getInstance().insertMessage(loginInfo.getUserID(), getConversationID(), msg);
                }
            });
            setLastMessage(msg);
        }
    }

    public void persistenceMessageAll(final List<IMMessage> msgList) {
        if (msgList == null || msgList.size() < 1) {
            return;
        }
        final IMLoginInfo loginInfo = IMAccountManager.getInstance().getLoginUser();
        if (loginInfo != null) {

            // Sorts the caller's list in place, oldest first, so rows are inserted in time order
            // and the final element, recorded as last message, is the newest.
            Collections.sort(msgList, new Comparator<IMMessage>() {
                @Override
                public int compare(IMMessage lhs, IMMessage rhs) {
                    return lhs.getSendTime() < rhs.getSendTime() ? -1 : (lhs.getSendTime() == rhs.getSendTime() ? 0 : 1);
                }
            });

            DataBaseThreadPool.getInstance().exec(new Runnable() {
                @Override
                public void run() {
                    int len = msgList.size();
                    for (int  i = 0;  i < len;  i++) {
                        MessageDAO.getInstance().insertMessage(loginInfo.getUserID(), getConversationID(), msgList.get(i));
                    }
                }
            });
            setLastMessage(msgList.get(msgList.size()-1));
        }
    }

    /**
     * Only messages still in Sending status are stamped and stored.
     */
    public void persistenceMessageForSending(IMMessage message) {
        if (message.getSendStatus() == null || message.getSendStatus() != IMMessageSendStatus.Sending) {
            return;
        }

        long newSendTime = 0;
        long lastSendTime = getLastMsgSendTime();
        long now = System.currentTimeMillis();
        // With no positive send time in the list the clock is used; otherwise the time is the last
        // one plus 1 to 100 ms, so a last time of 5000 gives 5001 to 5100 whatever the device
        // clock says.
        if (lastSendTime <= 0) {
            newSendTime = now;
        } else {
            newSendTime = lastSendTime + (int) (Math.random() * 100) + 1;
        }
        message.setSendTime(newSendTime);

        persistenceMessage(message);
    }

    public void reInit() {
        initializeSocketListener();
    }

    /**
     * The database delete runs on the calling thread, not the pool. The in-memory list is cleared
     * and both listeners notified even when no one is logged in.
     */
    public void removeRecord() {
        IMLoginInfo loginInfo = IMAccountManager.getInstance().getLoginUser();

        if (loginInfo != null) {
            MessageDAO.getInstance().deleteMessageRecord(loginInfo.getUserID(), this.getConversationID());
            MessageCacheManager.getInstance().removeConversationCache(this.getConversationID());
            lastMessage = null;
            ConversationPreferences.getInstance().removeLastMessage(loginInfo.getUserID(), getConversationID());

            this.clearUnread();
        }

        this.messages.clear();

        if (messageListener != null) {
            messageListener.onMessageChanged();
        }

        if (extraInfoListener != null) {
            extraInfoListener.onConversationSettingChanged(this);
        }
    }

    /**
     * Searches from the newest end for the audio message with this client ID, sets its remote URL
     * and sends it; when no such message exists, nothing is sent.
     */
    public void sendAudioMessage(long clientMsgID, String resURL) {
        IMMessage message;
        for (int i = messages.size() - 1; i > -1; i--) {
            message = messages.get(i);
            if (message.getClientMsgID() == clientMsgID && message.getBody() != null && message.getBody() instanceof IMMessageBodyAudio) {
                IMMessageBodyAudio body = (IMMessageBodyAudio) message.getBody();

                body.setResURL(resURL);

                sendMessage(message);
                break;
            }
        }
    }

    /**
     * Same lookup as sendAudioMessage for image bodies, filling in both full and small image URLs
     * before sending.
     */
    public void sendImageMessage(long clientMsgID, String imageURL, String imageURLSmall) {
        IMMessage message;
        for (int i = messages.size() - 1; i > -1; i--) {
            message = messages.get(i);
            if (message.getClientMsgID() == clientMsgID && message.getBody() != null && message.getBody() instanceof IMMessageBodyImage) {
                IMMessageBodyImage body = (IMMessageBodyImage) message.getBody();

                body.setImageURL(imageURL);
                body.setImageURLSmall(imageURLSmall);

                sendMessage(message);
                break;
            }
        }
    }

    /**
     * The message is added to the list before it is sent, so it shows in Sending status; it is not
     * persisted here.
     */
    public void sendTextMessage(CharSequence textStr) {
        IMMessage message = createTextMessage(textStr);

        addMessage(message);

        sendMessage(message);
    }

    public void setExtraInfoListener(ConversationExtraInfoListener extraInfoListener) {
        this.extraInfoListener = extraInfoListener;
    }

    public void setInputDraft(CharSequence inputDraft) {
        this.inputDraft = inputDraft;
    }

    /**
     * Updates memory at once, and preferences only when a last-login user exists.
     */
    public void setLastMessage(IMMessage message) {
        this.lastMessage = message;

        IMLoginInfo loginInfo = IMAccountManager.getInstance().getLastLoginUser();
        if (loginInfo != null) {
            ConversationPreferences.getInstance().updateLastMessage(loginInfo.getUserID(), getConversationID(), message);
        }
    }

    public void setMessageListener(ConversationMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public void setSettingVO(SCMDGetChatSettingList settingVO) {
        this.settingVO = settingVO;
    }

    /**
     * Unlike updateUserInfo, this notifies no listener.
     */
    public void setUserInfo(SCMDUserInfoVO userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Order matters: a missing user info defers the message, a do-not-disturb setting drops it,
     * and otherwise a push is built from the user's name and a body preview.
     */
    public void showIMMessageNotify(IMMessage message) {
        if (message == null) {
            return;
        }

        if (getUserInfo() == null) {
            this.waitingNotifyMessage = message;
            return;
        }

        if (getSettingVO() != null && getSettingVO().getIsNonDisturb()) {
            return;
        }

        String title = "";
        CharSequence text = null;

        if (getUserInfo().getUserName() == null) {
            title = "";
        } else {
            title = getUserInfo().getUserName();
        }
        if (title == null) {
            title = "";
        }

        // Text goes through FaceManager; image and audio use fixed placeholders for picture and
        // voice. Other types leave text null, so no push is sent.
        if (message.getMsgType() == IMMessageType.TEXT) {
            IMMessageBodyText textBody = (IMMessageBodyText) message.getBody();
            if (textBody.getText() != null && IMApplicationContext.getAppContext() != null) {
                text = FaceManager.stringToFace(IMApplicationContext.getAppContext(), textBody.getText());
            }
        } else if (message.getMsgType() == IMMessageType.IMAGE) {
            text = "[图片]";
        } else if (message.getMsgType() == IMMessageType.AUDIO) {
            text = "[语音]";
        }

        if (!TextUtils.isEmpty(text)) {
            ConversationPusher.sendConversationMessage(getUserInfo().getUserID(), title, text, false, false);
        }
    }

    /**
     * A known client ID marks the pending message and stores it with its cache ID; otherwise the
     * server message becomes a new received message with its own client ID and unread state, and
     * is appended and stored.
     */
    public void updateMessageForServerResult(boolean successful, SCMDSendTo sendTo) {
        // The three-argument overload passes false, so the message is stored once here, after the
        // cache ID is set.
        IMMessage msg = updateMessageForServerResult(successful, sendTo.getClientMsgID(), TimeUtil.toTimestamp(sendTo.getSendTime()));
        if (msg != null) {
            msg.setCacheID(sendTo.getCacheID());
            persistenceMessage(msg);
        } else {
            msg = IMMessageManager.scmdSendTo2Message(sendTo);
            msg.setClientMsgID(IMMessageManager.getInstance().getUniqueClientMsgID());
            IMMessageManager.getInstance().setupUnreadState4Receive(msg);

            addMessage(msg);
            persistenceMessage(msg);
        }
    }

    /**
     * Fire-and-forget; the server's reply comes back through updateChatSettingListener, which
     * replaces settingVO.
     */
    public void updateSetting(CCMDUpdateChatSetting setting) {
        ClientCMD<CCMDUpdateChatSetting> command = new ClientCMD<>("UpdateChatSetting", setting);
        SocketClient.getInstance().send(command);
    }

    /**
     * Notifies both listeners but does not release a deferred notification; only the
     * GetChatUserInfo reply does that.
     */
    public void updateUserInfo(SCMDUserInfoVO userInfo) {
        this.userInfo = userInfo;
        if (messageListener != null) {
            messageListener.onUserInfoChanged(this.userInfo);
        }

        if (extraInfoListener != null) {
            extraInfoListener.onConversationUserInfoChanged(this);
        }
    }

    /**
     * Returns the first message whose client ID matches, after setting its status and server time.
     * msg is reset to null on each miss, so no match, or a client ID of zero or below, returns
     * null and notifies nothing.
     */
    public IMMessage updateMessageForServerResult(boolean successful, long clientMsgID, long sendTime, boolean persistenceMessage) {
        IMMessage msg = null;

        for (int i = 0, len = messages.size(); i < len; i++) {
            msg = messages.get(i);
            if (msg.getClientMsgID() == clientMsgID && clientMsgID > 0) {

                msg.setSendStatus(successful ? IMMessageSendStatus.SendSuccess : IMMessageSendStatus.SendFailure);
                msg.setSendTime(sendTime);

                if (persistenceMessage) {
                    persistenceMessage(msg);
                }
                break;
            } else {
                msg = null;
            }
        }

        if (messageListener != null && msg != null) {
            messageListener.onMessageChanged();
        }

        return msg;
    }

    /**
     * Leaves storage to the caller.
     */
    public IMMessage updateMessageForServerResult(boolean successful, long clientMsgID, long sendTime) {
        return updateMessageForServerResult(successful, clientMsgID, sendTime, false);
    }

    /**
     * Receives changes to a conversation's settings or contact info, for example for a
     * conversation list.
     */
    public interface ConversationExtraInfoListener {
        public void onConversationSettingChanged(IMConversation conversation);

        public void onConversationUserInfoChanged(IMConversation conversation);
    }

    /**
     * Receives list and contact changes for the open chat view.
     */
    public interface ConversationMessageListener {
        /**
         * 消息列表发生变化时触发回调
         */
        public void onMessageChanged();

        /**
         * 从数据库读取更多记录并插入到列表头部后触发此回调
         */
        public void onMessageChangedForTop(int addCount);

        /**
         * "初始化读取记录"后触发回调
         */
        public void onScrollToBottom();


        /**
         * Called with the new user info after a GetChatUserInfo reply or updateUserInfo.
         */
        public void onUserInfoChanged(SCMDUserInfoVO userInfo);

        /**
         * Called after settingVO is replaced by either settings reply.
         */
        public void onUserSettingChange();
    }
}
