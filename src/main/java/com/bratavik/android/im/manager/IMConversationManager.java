/*
 * One process-wide instance keeps two collections of the same conversations: a map by id for
 * lookup and a list of person chats for the recent screen. initialize registers three socket
 * command listeners and reinitialises the known conversations. destroy removes those listeners and
 * disposes and clears everything, so the two calls pair around a login. Incoming data runs from a
 * command listener through onSendToResult or onReceived into the conversation's own update, store
 * and unread methods, and ends in notifyConversationsChanged.
 */
package com.bratavik.android.im.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bratavik.android.im.activity.IMConversationActivity;
import com.bratavik.android.im.core.IMConversation;
import com.bratavik.android.im.core.IMConversationGroup;
import com.bratavik.android.im.core.IMConversationP2P;
import com.bratavik.android.im.core.IMGroup;
import com.bratavik.android.im.core.IMLoginInfo;
import com.bratavik.android.im.core.IMMessage;
import com.bratavik.android.im.core.IMPerson;
import com.bratavik.android.im.dao.preferences.ConversationPreferences;
import com.bratavik.android.im.global.IMApplicationContext;
import com.bratavik.android.im.network.CommandID;
import com.bratavik.android.im.network.CommandListener;
import com.bratavik.android.im.network.SocketClient;
import com.bratavik.android.im.network.command.ccmd.ClientCMD;
import com.bratavik.android.im.network.command.scmd.SCMDReceiveFrom;
import com.bratavik.android.im.network.command.scmd.SCMDSendTo;
import com.bratavik.android.im.network.command.scmd.ServerCMD;
import com.bratavik.android.im.util.IMToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of the open conversations and hub of the message commands: it takes the SendTo
 * results, the ReceiveFrom pushes and the GetUnReadMessage replies and hands each message to its
 * conversation (stored, counted as unread and notified unless that chat is on screen).
 */
public class IMConversationManager {

    /**
     * A single listener, replaced by each setConversationsChangedListener call. It is told after
     * any change to the set of conversations, a send result, a received batch or a setting.
     */
    public interface ConversationsChangedListener {
        void onConversationsChanged();
    }

    private static final IMConversationManager INSTANCE = new IMConversationManager();

    /**
     * Keyed by conversation id, such as "p2p_12" or "group_3"; holds both person and group chats.
     */
    private final Map<String, IMConversation> conversations = new HashMap<>();
    /**
     * Person chats only, in the order they were added; a group never enters this list.
     */
    private final List<IMConversationP2P> conversationP2PList = new ArrayList<>();

    /**
     * onReceived neither counts unread messages nor notifies for this conversation.
     */
    private IMConversation chattingConversation;
    /**
     * When false, received messages still count as unread but no notification is shown.
     */
    private boolean showIMNotify = true;
    /**
     * Built lazily by getConversationQueue and kept afterwards; destroy does not reset it.
     */
    private RequestQueue conversationQueue;
    private ConversationsChangedListener conversationsChangedListener;

    /** A conversation's pin/do-not-disturb setting or user info came in: the list re-sorts. */
    private final IMConversation.ConversationExtraInfoListener extraInfoListener = new IMConversation.ConversationExtraInfoListener() {
        @Override
        public void onConversationSettingChanged(IMConversation conversation) {
            // INSTANCE is this same object, since the private constructor allows only one.
            INSTANCE.notifyConversationsChanged();
        }

        @Override
        public void onConversationUserInfoChanged(IMConversation conversation) {
            INSTANCE.notifyConversationsChanged();
        }
    };

    /**
     * Every SendTo reply that has data goes to onSendToResult, success or not; a failure also
     * shows the server's error text when there is one.
     */
    private final CommandListener<SCMDSendTo> sendToListener = (isSuccess, command) -> {
        if (command != null && command.getData() != null) {
            onSendToResult(isSuccess, command.getData());
            if (!isSuccess && !TextUtils.isEmpty(command.getErrMsg())) {
                IMToastUtil.showToast(command.getErrMsg());
            }
        }
    };

    /**
     * A single pushed message is wrapped in a one-item list so that it takes the same path as the
     * unread batch.
     */
    private final CommandListener<SCMDReceiveFrom> receiveFromListener = (isSuccess, command) -> {
        if (isSuccess && command != null && command.getData() != null) {
            onReceived(Collections.singletonList(command.getData()));
        }
    };

    /**
     * The batch reply to GetUnReadMessage may mix several senders; onReceived groups them.
     */
    private final CommandListener<List<SCMDReceiveFrom>> unreadMessageListener = (isSuccess, command) -> {
        if (isSuccess && command != null && command.getData() != null) {
            onReceived(command.getData());
        }
    };

    private IMConversationManager() {
    }

    public static IMConversationManager getInstance() {
        return INSTANCE;
    }

    public static IMConversationP2P fetchConversationByPerson(IMPerson person, boolean create) {
        return fetchConversationByPerson(person, create, true);
    }

    /**
     * @param create        make the conversation when there is none
     * @param notifyChanged tell the list listener about a new conversation
     * @return null for no person, a user id below 1, or none found without create
     */
    public static IMConversationP2P fetchConversationByPerson(IMPerson person, boolean create, boolean notifyChanged) {
        if (person == null || person.getUserID() < 1) {
            return null;
        }
        String id = IMConversationP2P.createConversationID(person.getUserID());
        IMConversation conversation = INSTANCE.conversations.get(id);
        // A new person chat goes into both collections and gets the shared listener, so its
        // setting and user-info changes re-sort the list.
        if (conversation == null && create) {
            IMConversationP2P p2p = new IMConversationP2P(person);
            p2p.setExtraInfoListener(INSTANCE.extraInfoListener);
            INSTANCE.conversations.put(id, p2p);
            INSTANCE.conversationP2PList.add(p2p);
            if (notifyChanged) {
                INSTANCE.notifyConversationsChanged();
            }
            return p2p;
        }
        // The cast is sound because only IMConversationP2P objects are stored under a "p2p_" id.
        return (IMConversationP2P) conversation;
    }

    public static IMConversationGroup fetchConversationByGroup(IMGroup group, boolean create) {
        if (group == null || group.getGroupID() < 1) {
            return null;
        }
        String id = IMConversationGroup.createConversationID(group.getGroupID());
        IMConversation conversation = INSTANCE.conversations.get(id);
        if (conversation == null && create) {
            // A group conversation gets no extra-info listener and never joins the recent list.
            conversation = new IMConversationGroup(group);
            INSTANCE.conversations.put(id, conversation);
        }
        return (IMConversationGroup) conversation;
    }

    /** Opens the chat with that user. */
    public static void chatWithPerson(int userID, Context context) {
        // Does nothing for a null context or an id below 1.
        if (context != null && userID > 0) {
            Intent intent = IMConversationActivity.createIntent(userID);
            context.startActivity(intent);
        }
    }

    /**
     * A chat was opened (logged in): its unread count is cleared, its unread messages are asked
     * for and a person's chat becomes a recent conversation.
     */
    public static void onOpenChatWithConversation(IMConversation conversation) {
        if (conversation == null) {
            return;
        }
        // Cleared for every conversation type, but only person chats join the recent list and load
        // their unread messages.
        conversation.clearUnread();
        if (conversation instanceof IMConversationP2P) {
            INSTANCE.checkAddConversationP2P((IMConversationP2P) conversation);
            conversation.loadUnreadMessage();
        }
    }

    /** Puts the conversation (back) into the list and into the stored recent conversations. */
    public void checkAddConversationP2P(IMConversationP2P conversation) {
        if (conversation == null) {
            return;
        }
        boolean added = false;
        // The two membership checks are separate, so a chat deleted from the list but still in the
        // map comes back without a duplicate map entry.
        if (!conversations.containsKey(conversation.getConversationID())) {
            conversations.put(conversation.getConversationID(), conversation);
        }
        if (!conversationP2PList.contains(conversation)) {
            conversationP2PList.add(conversation);
            added = true;
        }
        // The recent entry is stored per logged-in user and is written on every call, even when
        // nothing was added; with no login only memory changes.
        IMLoginInfo loginUser = IMAccountManager.getInstance().getLoginUser();
        if (loginUser != null) {
            ConversationPreferences.getInstance().addRecent(loginUser.getUserID(), conversation.getConversationID());
        }
        // Listeners hear only about a real addition to the list.
        if (added) {
            notifyConversationsChanged();
        }
    }

    /** Only person-to-person chats are served. */
    public boolean checkSupportConversation(IMConversation conversation) {
        return conversation instanceof IMConversationP2P;
    }

    /** The live list behind the recent-conversation screen (its delete removes from it). */
    public List<IMConversationP2P> getConversationP2PList() {
        // Returned as is, not as a copy, so a caller's removal changes the same list this manager
        // adds to.
        return conversationP2PList;
    }

    public IMConversation getConversationOfID(String conversationID) {
        return conversationID == null ? null : conversations.get(conversationID);
    }

    /** One Volley queue for the chat images; null without an application context. */
    public RequestQueue getConversationQueue() {
        // Created on the first call that finds an application context; every call before that
        // returns null.
        if (conversationQueue == null && IMApplicationContext.getAppContext() != null) {
            conversationQueue = Volley.newRequestQueue(IMApplicationContext.getAppContext());
        }
        return conversationQueue;
    }

    /** The chat on screen: its messages count as read. */
    public void setChattingConversation(IMConversation conversation) {
        chattingConversation = conversation;
        // Clearing here drops the count left from before the chat came on screen; onReceived adds
        // nothing to it while it stays the chatting conversation.
        if (conversation != null) {
            conversation.clearUnread();
        }
    }

    public void setShowIMNotify(boolean showIMNotify) {
        this.showIMNotify = showIMNotify;
    }

    public void setConversationsChangedListener(ConversationsChangedListener listener) {
        this.conversationsChangedListener = listener;
    }

    /** Registers the message commands (again, after SocketClient.toInit cleared them). */
    public void initialize() {
        SocketClient socket = SocketClient.getInstance();
        // Each listener is registered with its full generic reply type, such as
        // ServerCMD<List<SCMDReceiveFrom>> for the unread batch, which a Class object could not
        // express.
        socket.addListener(CommandID.SEND_TO, sendToListener, new TypeToken<ServerCMD<SCMDSendTo>>() {
        }.getType());
        socket.addListener(CommandID.RECEIVE_FROM, receiveFromListener, new TypeToken<ServerCMD<SCMDReceiveFrom>>() {
        }.getType());
        socket.addListener(CommandID.GET_UNREAD_MESSAGE, unreadMessageListener,
                new TypeToken<ServerCMD<List<SCMDReceiveFrom>>>() {
                }.getType());
        // Conversations kept from before are reinitialised once the listeners are in place.
        for (IMConversation conversation : conversations.values()) {
            conversation.reInit();
        }
    }

    /** Forgets every conversation (logout). */
    public void destroy() {
        SocketClient socket = SocketClient.getInstance();
        // Removes exactly the listener objects registered in initialize; they are final fields, so
        // the references match.
        socket.removeListener(CommandID.SEND_TO, sendToListener);
        socket.removeListener(CommandID.RECEIVE_FROM, receiveFromListener);
        socket.removeListener(CommandID.GET_UNREAD_MESSAGE, unreadMessageListener);
        // Disposed before the map is cleared, because clearing drops the only references held
        // here.
        for (IMConversation conversation : conversations.values()) {
            conversation.dispose();
        }
        conversations.clear();
        conversationP2PList.clear();
        chattingConversation = null;
        // Listeners are told last, so they see the empty list.
        notifyConversationsChanged();
    }

    private void notifyConversationsChanged() {
        if (conversationsChangedListener != null) {
            conversationsChangedListener.onConversationsChanged();
        }
    }

    /**
     * The server's answer to one of my messages: a success is matched by the receiver, a refusal
     * (which only carries the client id) by the conversation that holds that message.
     */
    private void onSendToResult(boolean isSuccess, SCMDSendTo sendTo) {
        IMConversation conversation = null;
        // A user target wins over a group target; when neither id is above 0, no conversation is
        // fetched.
        if (sendTo.getToUserID() > 0) {
            // create is true, so a success for an unknown chat makes the conversation and notifies
            // the listener.
            conversation = fetchConversationByPerson(new IMPerson(sendTo.getToUserID()), true);
        } else if (sendTo.getToGroupID() > 0) {
            conversation = fetchConversationByGroup(new IMGroup(sendTo.getToGroupID()), true);
        }
        // A success with no target id above 0 only reaches the final notify.
        if (conversation != null && isSuccess) {
            conversation.updateMessageForServerResult(true, sendTo);
            if (conversation instanceof IMConversationP2P) {
                checkAddConversationP2P((IMConversationP2P) conversation);
            }
        } else if (!isSuccess) {
            // A failure scans every conversation's messages for the client id; the first match is
            // marked failed, and the method notifies and returns early.
            for (IMConversation candidate : conversations.values()) {
                for (IMMessage message : candidate.getMessages()) {
                    if (message.getClientMsgID() == sendTo.getClientMsgID()) {
                        candidate.updateMessageForServerResult(false, message.getClientMsgID(), message.getSendTime(), true);
                        notifyConversationsChanged();
                        return;
                    }
                }
            }
        }
        // Reached on success or when no message matched the failed id; the listener is told either
        // way.
        notifyConversationsChanged();
    }

    /**
     * Messages from other users, grouped by sender: each conversation gets them in time order and
     * stores them; a conversation not on screen counts them as unread and shows a notification of
     * the newest. The server is told that they were delivered.
     */
    private void onReceived(List<SCMDReceiveFrom> received) {
        // LinkedHashMap keeps conversations in the order their first message arrived, so stores,
        // acks and notifications follow that order.
        Map<IMConversation, List<IMMessage>> byConversation = new LinkedHashMap<>();
        for (SCMDReceiveFrom item : received) {
            // A group target picks the group chat; otherwise the sender's person chat is used,
            // created without notifying because one notice goes out at the end.
            IMConversation conversation = item.getToGroupID() > 0
                    ? fetchConversationByGroup(new IMGroup(item.getToGroupID()), true)
                    : fetchConversationByPerson(new IMPerson(item.getFromUserID()), true, false);
            // A sender id below 1 yields null, and the item is skipped.
            if (conversation == null) {
                continue;
            }
            IMMessage message = IMMessageManager.scmdReceivedFrom2Message(item);
            IMMessageManager.getInstance().setupUnreadState4Receive(message);
            List<IMMessage> list = byConversation.get(conversation);
            if (list == null) {
                list = new ArrayList<>();
                byConversation.put(conversation, list);
            }
            list.add(message);
        }
        for (Map.Entry<IMConversation, List<IMMessage>> entry : byConversation.entrySet()) {
            IMConversation conversation = entry.getKey();
            List<IMMessage> messages = entry.getValue();
            // The whole batch for that conversation is added to memory, then stored, then its
            // extra info is checked.
            conversation.addMessageAll(messages);
            conversation.persistenceMessageAll(messages);
            conversation.checkLoadExtraInfo();
            if (conversation instanceof IMConversationP2P) {
                IMConversationP2P p2p = (IMConversationP2P) conversation;
                checkAddConversationP2P(p2p);
                Map<String, Object> data = new HashMap<>();
                data.put("contactID", p2p.getPerson().getUserID());
                // SetHasRead is sent for each person chat that got messages, keyed by the
                // contact's user id, even when that chat is not on screen.
                SocketClient.getInstance().send(new ClientCMD<>(CommandID.SET_HAS_READ, data));
            }
            if (conversation != chattingConversation) {
                // Example: three messages to a chat not on screen raise its unread count by 3, and
                // the notification shows only the last one of the batch.
                conversation.increaseUnread(messages.size());
                if (showIMNotify) {
                    conversation.showIMMessageNotify(messages.get(messages.size() - 1));
                }
            }
        }
        notifyConversationsChanged();
    }
}
