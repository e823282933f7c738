package com.bratavik.android.im.manager;

import android.util.Log;

import com.bratavik.android.im.core.IMConversation;
import com.bratavik.android.im.core.IMConversationP2P;
import com.bratavik.android.im.core.IMLoginInfo;
import com.bratavik.android.im.core.IMPerson;
import com.bratavik.android.im.dao.preferences.ConversationPreferences;
import com.bratavik.android.im.network.CommandListener;
import com.bratavik.android.im.network.SocketClient;
import com.bratavik.android.im.network.command.ccmd.CCMDGetChatSettingList;
import com.bratavik.android.im.network.command.ccmd.CCMDGetRecentContacts;
import com.bratavik.android.im.network.command.ccmd.CCMDGetUnReadStatistics;
import com.bratavik.android.im.network.command.ccmd.ClientCMD;
import com.bratavik.android.im.network.command.scmd.SCMDGetChatSettingList;
import com.bratavik.android.im.network.command.scmd.SCMDPageSizeParam;
import com.bratavik.android.im.network.command.scmd.ServerCMD;
import com.bratavik.android.im.network.command.scmd.vo.SCMDUnReadStatisticsVO;
import com.bratavik.android.im.network.command.scmd.vo.SCMDUserInfoVO;
import com.bratavik.android.im.service.IMUnreadCountService;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Singleton that loads recent contacts as a chain of socket requests: contacts, then chat
 * settings, then unread statistics. The listener can be called once after each of the three steps
 * of one load.
 */
public class IMRecentContactManager {

    private static final String TAG = "test";

    public interface IMRecentContactListener {
        void onRecentContactFinish();
    }

    private static class IMRecentContactManagerHolder {
        private static final IMRecentContactManager INSTANCE = new IMRecentContactManager();
    }

    private List<SCMDUserInfoVO> recentContacts = new ArrayList<SCMDUserInfoVO>();
    private boolean isLoadedRecentContact;
    private boolean isLoaddingRecentContact;
    private IMRecentContactListener listener;
    //分页信息
    private SCMDPageSizeParam pageInfo;
    //是否正在加载分页信息
    private boolean isLoaddingPageRecentContact = false;
    /**
     * 专属用户消息监听
     */
    private CommandListener<SCMDUserInfoVO> addExclusiveUserMsgListener;
    /**
     * 获取最近联系人列表监听
     */
    private CommandListener<List<SCMDUserInfoVO>> getRecentContactsListener;
    /**
     * 获取聊天设置信息监听
     */
    private CommandListener<List<SCMDGetChatSettingList>> getSettingListener;
    /**
     * 获取消息统计信息监听
     */
    private CommandListener<List<SCMDUnReadStatisticsVO>> getUnReadStatisticsListener;

    private IMRecentContactManager() {
        createGetUserInfoListener();
        createGetSettingListener();
        createUnReadStatisticsListener();
        createAddExclusiveUserMsgListener();
    }

    /**
     * Returns true only when both lists have the same non-zero size and match position by position
     * after both are sorted by ascending ID. For example, settings for IDs 7 and 3 match contacts
     * 3 and 7, but settings 3 and 5 do not. This sorts recentContacts in place, so listeners see
     * contacts in ID order afterwards.
     */
    private boolean checkSettingListIsFromRecent(List<SCMDGetChatSettingList> list) {
        if (list == null || recentContacts == null || list.size() != recentContacts.size()
                || list.size() == 0)
            return false;
        //list设置聊天列表排序，递增;
        Collections.sort(list, new Comparator<SCMDGetChatSettingList>() {
            @Override
            public int compare(SCMDGetChatSettingList lhs, SCMDGetChatSettingList rhs) {
                return lhs.getContactID() < rhs.getContactID() ? -1 : 1;
            }
        });
        //recentContacts设置联系人排序，递增;
        Collections.sort(recentContacts, new Comparator<SCMDUserInfoVO>() {
            @Override
            public int compare(SCMDUserInfoVO lhs, SCMDUserInfoVO rhs) {
                return lhs.getUserID() < rhs.getUserID() ? -1 : 1;
            }
        });
        boolean result = true;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i).getContactID() != recentContacts.get(i).getUserID()) {
                result = false;
            }
        }
        return result;
    }

    private void createAddExclusiveUserMsgListener() {
        addExclusiveUserMsgListener = new CommandListener<SCMDUserInfoVO>() {

            // Pushed user info is applied to that person's conversation, and the conversation then
            // checks its extra info.
            @Override
            public void onReceived(boolean isSuccess, ServerCMD<SCMDUserInfoVO> command) {
                if (isSuccess && command != null && command.getData() != null) {
                    SCMDUserInfoVO sgmdInfo = command.getData();
                    IMConversation conversation = IMConversationManager.fetchConversationByPerson(
                            new IMPerson(sgmdInfo.getUserID()), true);
                    if (conversation != null) {
                        conversation.setUserInfo(sgmdInfo);
                        conversation.checkLoadExtraInfo();
                    }
                }
            }
        };
    }

    private void createGetSettingListener() {
        getSettingListener = new CommandListener<List<SCMDGetChatSettingList>>() {

            @Override
            public void onReceived(boolean isSuccess,
                                   ServerCMD<List<SCMDGetChatSettingList>> command) {
                // Removed on every reply, so each request gets exactly one reply handled.
                // loadChatSettingList registers it again before the next send.
                SocketClient.getInstance().removeListener("GetChatSettingList",
                        getSettingListener);
                if (isSuccess && command != null && command.getData() != null) {
                    List<SCMDGetChatSettingList> list = command.getData();
                    // Settings that do not match the current recent list are dropped. The
                    // statistics step is skipped and the paging flag is cleared.
                    if (checkSettingListIsFromRecent(list)) {
                        for (SCMDGetChatSettingList vo : list) {
                            IMConversation conversation = IMConversationManager
                                    .fetchConversationByPerson(
                                            new IMPerson(vo.getContactID()), true);
                            if (conversation != null) {
                                conversation.setSettingVO(vo);
                            }
                        }
                        // The statistics request is sent before the listener is notified.
                        loadStatistics();
                        if (listener != null) {
                            listener.onRecentContactFinish();
                        }
                    } else {
                        isLoaddingPageRecentContact = false;
                    }
                } else {
                    isLoaddingPageRecentContact = false;
                }
            }

        };
    }

    private void createGetUserInfoListener() {
        // 获取最近联系人列表
        getRecentContactsListener = new CommandListener<List<SCMDUserInfoVO>>() {
            @Override
            public void onReceived(boolean isSuccess, ServerCMD<List<SCMDUserInfoVO>> command) {
                // Cleared first, so a failed or empty reply still lets loadRecentContacts run
                // again.
                isLoaddingRecentContact = false;
                SocketClient.getInstance().removeListener("GetRecentContacts",
                        getRecentContactsListener);
                if (isSuccess && command != null && command.getData() != null) {
                    // The previous list is replaced only on a successful reply with data. A failed
                    // reply keeps the old contacts.
                    recentContacts.clear();
                    IMLoginInfo loginInfo = IMAccountManager.getInstance().getLoginUser();
                    if (loginInfo != null) {
                        Set<String> recentConversation = ConversationPreferences.getInstance().getRecents(
                                loginInfo.getUserID());
                        // A null set means nothing is stored locally, so every server contact is
                        // kept. An empty set keeps none.
                        if (recentConversation == null) {
                            // 本地无最近联系人记录，直接添加最近联系人列表
                            recentContacts.addAll(command.getData());
                        } else {
                            // 只保留本地记录中的最近联系人
                            for (SCMDUserInfoVO userInfo : command.getData()) {
                                if (recentConversation.contains(IMConversationP2P.createConversationID(userInfo.getUserID()))) {
                                    recentContacts.add(userInfo);
                                }
                            }
                        }
                        // 最近联系人对应的会话ID列表，用于本地保存最近联系人列表
                        Set<String> conversationIdList = new HashSet<String>();
                        // Only contacts whose conversation could be fetched are saved as recent
                        // IDs. The next load filters against this saved set.
                        for (SCMDUserInfoVO vo : recentContacts) {
                            IMConversationP2P conversation = IMConversationManager.fetchConversationByPerson(
                                    new IMPerson(vo.getUserID()), true, false);
                            if (conversation != null) {
                                conversation.setUserInfo(vo);
                                conversationIdList.add(conversation.getConversationID());
                            }
                        }
                        // 缓存会话ID, 用于管理最近联系人表
                        ConversationPreferences.getInstance().resetRecent(loginInfo.getUserID(),
                                conversationIdList);
                        // With an empty list no settings request is sent, so the chain stops here
                        // and the statistics step never runs.
                        loadChatSettingList(recentContacts);
                        isLoadedRecentContact = true;
                        if (listener != null) {
                            listener.onRecentContactFinish();
                        }
                        //设置分页信息
                        pageInfo = command.getPageSizeParam();
                    } else {
                        // With no logged-in user, the reply is dropped after recentContacts was
                        // already cleared.
                        isLoaddingPageRecentContact = false;
                    }
                } else {
                    isLoaddingPageRecentContact = false;
                }
            }
        };
    }

    private void createUnReadStatisticsListener() {
        getUnReadStatisticsListener = new CommandListener<List<SCMDUnReadStatisticsVO>>() {

            @Override
            public void onReceived(boolean isSuccess,
                                   ServerCMD<List<SCMDUnReadStatisticsVO>> command) {
                SocketClient.getInstance().removeListener("GetUnReadStatistics",
                        getUnReadStatisticsListener);
                // The total covers only entries with a positive contact ID and a positive count.
                // For example, counts 2, 0 and 3 give 5. A failed reply still notifies the
                // listener and reports 0.
                int unreadCount = 0;
                if (isSuccess && command != null && command.getData() != null) {
                    List<SCMDUnReadStatisticsVO> list = command.getData();
                    for (SCMDUnReadStatisticsVO vo : list) {
                        if (vo.getContactID() > 0 && vo.getUnReadCount() > 0) {
                            unreadCount += vo.getUnReadCount();
                            IMConversation conversation = IMConversationManager
                                    .fetchConversationByPerson(
                                            new IMPerson(vo.getContactID()), true);
                            if (conversation != null) {
                                conversation.checkLoadExtraInfo();
                                conversation.loadUnreadMessage();
                            }

                        }
                    }
                }
                if (listener != null) {
                    listener.onRecentContactFinish();
                }
                IMUnreadCountService.getInstance().onUnreadChange(unreadCount);
                // Last step of the chain, and the only place where a successful load clears this
                // flag.
                isLoaddingPageRecentContact = false;
            }

        };
    }

    public static IMRecentContactManager getInstance() {
        return IMRecentContactManagerHolder.INSTANCE;
    }

    /**
     * The push listener stays registered; nothing in this class removes it.
     */
    private void initializeSocketListener() {
        SocketClient.getInstance().addListener("AddExclusiveUserMsg",
                addExclusiveUserMsgListener,
                new TypeToken<ServerCMD<SCMDUserInfoVO>>() {
                }.getType());
    }

    /**
     * The listener is registered before send, so the reply cannot arrive while nothing is
     * listening. There is one request entry per contact.
     */
    private void loadChatSettingList(List<SCMDUserInfoVO> contacts) {
        if (contacts != null && contacts.size() > 0) {
            SocketClient.getInstance().addListener("GetChatSettingList",
                    getSettingListener,
                    new TypeToken<ServerCMD<List<SCMDGetChatSettingList>>>() {
                    }.getType());
            List<CCMDGetChatSettingList> list = new ArrayList<CCMDGetChatSettingList>(contacts.size());
            for (SCMDUserInfoVO vo : contacts) {
                list.add(new CCMDGetChatSettingList(vo.getUserID(), 0));
            }
            ClientCMD<List<CCMDGetChatSettingList>> cmd = new ClientCMD<List<CCMDGetChatSettingList>>(
                    "GetChatSettingList", list);
            SocketClient.getInstance().send(cmd);
        }
    }

    //加载统计信息
    private void loadStatistics() {
        SocketClient.getInstance().addListener("GetUnReadStatistics",
                getUnReadStatisticsListener,
                new TypeToken<ServerCMD<List<SCMDUnReadStatisticsVO>>>() {
                }.getType());

        CCMDGetUnReadStatistics data = new CCMDGetUnReadStatistics();
        ClientCMD<CCMDGetUnReadStatistics> cmd = new ClientCMD<CCMDGetUnReadStatistics>(
                "GetUnReadStatistics", data);
        SocketClient.getInstance().send(cmd);
    }

    /**
     * Resets flags and paging only. recentContacts and the listener are kept.
     */
    public void destroy() {
        isLoadedRecentContact = false;
        isLoaddingRecentContact = false;
        isLoaddingPageRecentContact = false;
        pageInfo = null;
    }

    public boolean hasMoreRecentContacts() {
        return pageInfo != null ? pageInfo.hasMore() : false;
    }

    /**
     * initialize registers the push listener, then resets load state through destroy.
     */
    public void initialize() {
        initializeSocketListener();
        destroy();
    }

    public boolean isLoadedRecentContact() {
        return isLoadedRecentContact;
    }

    public void loadRecentContacts() {
        // Only one load runs at a time. The flag clears only when a reply arrives, or through
        // destroy or initialize.
        if (isLoaddingRecentContact) {
            Log.d(TAG, "---------------IMRecentContactManager isLoaddingRecentContact");
            return;
        }
        isLoaddingRecentContact = true;
        isLoaddingPageRecentContact = true;
        SocketClient.getInstance().addListener("GetRecentContacts",
                getRecentContactsListener,
                new TypeToken<ServerCMD<List<SCMDUserInfoVO>>>() {
                }.getType());
        CCMDGetRecentContacts data = new CCMDGetRecentContacts();
        ClientCMD<CCMDGetRecentContacts> cmd = new ClientCMD<CCMDGetRecentContacts>(
                "GetRecentContacts", data);
        SocketClient.getInstance().send(cmd);
    }

    public void setListener(IMRecentContactListener listener) {
        this.listener = listener;
    }

}
