/*
 * Shows the IM user's recent conversations in a swipe-menu list, with customer-service and message
 * shortcuts above it. onViewCreated binds the views, onActivityCreated builds the adapter, and
 * onStart registers the manager listeners and runs checkIMLogin; if IM is not logged in yet, the
 * list is built later in onIMLogin. The full list is rebuilt by getSortRecentConversation in three
 * parts: pinned conversations, then those with a last message, then those without one. The search
 * bar first filters that list locally by user name, then fills the shared filter list with server
 * results. Both lists reach the adapter through refresh, which also decides whether the load-more
 * footer shows.
 */
package com.bratavik.android.im.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.core.ServiceLocator;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.im.R;
import com.bratavik.android.im.adapter.RecentConversationAdapter;
import com.bratavik.android.im.core.IMConversation;
import com.bratavik.android.im.core.IMConversationP2P;
import com.bratavik.android.im.core.IMLoginInfo;
import com.bratavik.android.im.core.IMPerson;
import com.bratavik.android.im.dao.preferences.ConversationPreferences;
import com.bratavik.android.im.manager.IMAccountManager;
import com.bratavik.android.im.manager.IMConversationManager;
import com.bratavik.android.im.manager.IMManager;
import com.bratavik.android.im.manager.IMRecentContactManager;
import com.bratavik.android.im.manager.IMSearchUserManager;
import com.bratavik.android.im.model.CustomerServiceVO;
import com.bratavik.android.im.network.command.ccmd.CCMDUpdateChatSetting;
import com.bratavik.android.im.network.command.scmd.SCMDGetChatSettingList;
import com.bratavik.android.im.network.command.scmd.vo.SCMDUserInfoVO;
import com.bratavik.android.im.util.DensityUtil;
import com.bratavik.android.im.widget.ListLoadingItem;
import com.bratavik.android.im.widget.SearchBar;
import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.common.TitleBarButtons;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.defines.UserType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.HeaderViews;
import com.bratavik.lottery.core.navigation.IntentRouter;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.views.WebFragment;
import com.bratavik.lottery.core.widgets.EmptyStateLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class IMRecentConversationFragment extends IMBaseFragment implements LoginRequirement,
        SearchBar.SearchBarListener, IMConversationManager.ConversationsChangedListener, IMManager.IMInitializedListener,
        IMRecentContactManager.IMRecentContactListener, IMSearchUserManager.ServerSearchUserListener, TitleBarButtons {

    /**
     * Tag used by every Log.d call in this class.
     */
    private static final String TAG = "test";

    private SwipeMenuListView recentConversationView;

    private EmptyStateLayout emptyStateLayout;

    private RecentConversationAdapter adapter;

    /**
     * Full sorted list. Each rebuild assigns a new list from getSortRecentConversation rather than
     * refilling this one. Deletes remove entries from whichever instance is current.
     */
    private List<IMConversation> conversationList = new ArrayList<>();

    /**
     * Search results, either the local name filter or server users. The instance itself is never
     * replaced: it is cleared and refilled, so the adapter can keep showing it between searches.
     */
    private List<IMConversation> filterConversationList = new ArrayList<>();

    private ConversationSearchBarListener conversationSearchBarListener;

    private SearchBar searchBar;

    private ListLoadingItem footerView;

    /**
     * Starts as an empty subscription so onDestroyView can always call unsubscribe, even if
     * onViewCreated never ran. onViewCreated replaces it with the composite that holds the
     * user-info observer.
     */
    private Subscription _subscription    = Subscriptions.empty();

    /**
     * When IM is already logged in, the views are built at once. Otherwise this fragment registers
     * as the initialized listener before starting initialization, so the result reaches onIMLogin.
     * With no session user info, nothing is started and the layout stays as inflated.
     */
    private void checkIMLogin() {
        boolean isInit = IMAccountManager.getInstance().isLogined();
        if (isInit) {
            initializeViewsForLogined();
        } else {
            UserInfo userInfo = UserSession.getInstance().getUserInfo();
            if (userInfo != null) {
                IMManager.getInstance().setInitializedListener(this);
                IMManager.getInstance().initialized(userInfo.getLoginToken());
            }
        }
    }

    /**
     * Plain factory with no arguments; all state is built in the lifecycle callbacks.
     */
    public static IMRecentConversationFragment create() {
        return new IMRecentConversationFragment();
    }

    /**
     * backgroundColor is passed straight to ColorDrawable, so it must be an ARGB color such as 0xFFCE2222,
     * not a resource id.
     */
    private SwipeMenuItem createMenuItem(String title, int backgroundColor, int width) {
        SwipeMenuItem item = new SwipeMenuItem(getActivity());
        item.setBackground(new ColorDrawable(backgroundColor));
        item.setWidth(width);
        item.setTitle(title);
        // Title size 17 and white text are shared by every swipe button. Only the background
        // color, width and title vary.
        item.setTitleSize(17);
        item.setTitleColor(Color.WHITE);
        return item;
    }

    /**
     * 跟踪recentContact history load， 结束refresh以后appendMore的footerView
     */
    private void endRefreshing() {
        // The footer follows the mode the search bar is in. When not searching, it shows if more
        // recent contacts can be loaded. When searching, it shows if the server search has more
        // results. For example, an active search with hasMore true makes it VISIBLE whatever the
        // recent-contact state is.
        final ListLoadingItem footerView = getFooterView();
        if ((IMRecentContactManager.getInstance().hasMoreRecentContacts() && !searchBar.isSearchActivated())
                || (IMSearchUserManager.getInstance().hasMore() && searchBar.isSearchActivated())) {
            footerView.setContentVisible(View.VISIBLE);
        } else {
            footerView.setContentVisible(View.GONE);
        }
    }

    /**
     * Builds the customer-service entries from the app config, choosing the list by business user
     * type. Lottery buyers get their own list, and stores get the station list. Each falls back to
     * the public list when its own list is null; any other type gets the public list. The result
     * is empty, never null, when basic data, app config or the chosen list is missing.
     */
    private List<CustomerServiceVO> getCustomerServices() {
        List<CustomerServiceVO> result = new ArrayList<>();

        BasicData.AppConfig appConfig = null;
        if (BaseDataManager.getInstance().getBasicData() != null) {
            appConfig = BaseDataManager.getInstance().getBasicData().getAppConfig();
        }

        if (appConfig != null) {
            ItemList<BasicData.CustomerServiceBasicVO> customerServices = null;
            if (UserSession.getInstance().getBusinessUserType() == UserType.LotteryBuyer) {
                //用户配置的独立客服列表,如果没有配置,在使用默认的公共客服
                customerServices = appConfig.getUserCustomerServices() == null ? appConfig.getCustomerServices() : appConfig.getUserCustomerServices();
            } else if (UserSession.getInstance().getBusinessUserType() == UserType.Store) {
                //门店配置的独立客服列表,如果没有配置,在使用默认的公共客服
                customerServices = appConfig.getStationCustomerServices() == null ? appConfig.getCustomerServices() : appConfig.getStationCustomerServices();
            } else {
                customerServices = appConfig.getCustomerServices();
            }
            if (!ItemList.isNullOrEmpty(customerServices)) {
                for (int i = 0; i < customerServices.size(); i++) {
                    BasicData.CustomerServiceBasicVO customerServiceBasicVO = customerServices.get(i);
                    // Copies only name, avatar and URL into the view object the adapter and click
                    // handlers use.
                    CustomerServiceVO customerServiceVO = new CustomerServiceVO(customerServiceBasicVO.getName(), customerServiceBasicVO.getAvatar(), customerServiceBasicVO.getUrl());
                    result.add(customerServiceVO);
                }
            }
        }
        return result;
    }


    private ListLoadingItem getFooterView() {
        if (footerView == null) {
            footerView = new ListLoadingItem(getActivity());
        }
        return footerView;
    }

    /**
     * Middle section of the list: unpinned conversations that have a last message, newest send
     * time first. For example, send times 300, 100 and 200 come out as 300, 200, 100.
     */
    private List<IMConversation> getLastMsgSortConversationList() {
        List<IMConversation> result = new ArrayList<IMConversation>();
        List<IMConversationP2P> oriList = IMConversationManager.getInstance().getConversationP2PList();
        if (oriList != null && oriList.size() > 0) {
            for (IMConversationP2P conversation : oriList) {
                // A conversation with a setting is kept only when setTop is below 1, meaning it is
                // not pinned. The continue stops it from reaching the check below twice. Pinned
                // ones are collected by getSettingSortConversationList instead.
                if (conversation.getSettingVO() != null) {
                    //显示顶部/尾部
                    if (conversation.getSettingVO().getSetTop() < 1) {
                        if (conversation.getLastMessage() != null) {
                            result.add(conversation);
                        }
                    }
                    continue;
                }
                if (conversation.getLastMessage() != null) {
                    result.add(conversation);
                }
            }
        }

        try {
            Collections.sort(result, new Comparator<IMConversation>() {
                @Override
                public int compare(IMConversation lhs, IMConversation rhs) {
                    if (lhs.getLastMessage() == null || rhs.getLastMessage() == null) {
                        return -1;
                    }

                    if (lhs.getLastMessage().getSendTime() == rhs.getLastMessage().getSendTime()) {
                        return 0;
                    } else if (lhs.getLastMessage().getSendTime() > rhs.getLastMessage().getSendTime()) {
                        return -1;
                    }
                    return 1;
                }
            });
        } catch (Exception ex) {
            Log.d(TAG, "sort warning");
        }
        Log.d(TAG, String.format("-----------------getLastMsgSortConversationList oriCount=%d  resultCount=%d", oriList == null ? 0 : oriList.size(), result.size()));
        return result;
    }

    /**
     * Last section of the list: unpinned conversations with no last message. They are ordered by
     * the peer's registration timestamp, newest first, so timestamps 5, 9 and 7 give 9, 7, 5.
     */
    private List<IMConversation> getRegTimeSortConversationList() {
        List<IMConversation> result = new ArrayList<IMConversation>();
        List<IMConversationP2P> oriList = IMConversationManager.getInstance().getConversationP2PList();
        if (oriList != null && oriList.size() > 0) {
            for (IMConversationP2P conversation : oriList) {
                if (conversation.getSettingVO() != null) {
                    //显示顶部/尾部
                    if (conversation.getSettingVO().getSetTop() < 1) {
                        // This is the reverse of the last-message test in
                        // getLastMsgSortConversationList. An unpinned conversation goes to that
                        // list or this one, depending on whether it has a last message.
                        if (conversation.getLastMessage() == null) {
                            result.add(conversation);
                        }
                    }
                    continue;
                }
                if (conversation.getLastMessage() == null) {
                    result.add(conversation);
                }
            }
        }

        try {
            Collections.sort(result, new Comparator<IMConversation>() {
                @Override
                public int compare(IMConversation lhs, IMConversation rhs) {
                    if (lhs.getUserInfo() == null || rhs.getUserInfo() == null) {
                        return -1;
                    }

                    if (lhs.getUserInfo().getRegTimeStamp() == rhs.getUserInfo().getRegTimeStamp()) {
                        return 0;
                    } else if (lhs.getUserInfo().getRegTimeStamp() > rhs.getUserInfo().getRegTimeStamp()) {
                        return -1;
                    }
                    return 1;
                }
            });
        } catch (Exception ex) {
            Log.d(TAG, "sort warning");
        }
        Log.d(TAG, String.format("-----------------getRegTimeSortConversationList oriCount=%d  resultCount=%d", oriList == null ? 0 : oriList.size(), result.size()));
        return result;
    }

    /**
     * Top section of the list: conversations whose setting has setTop above 0. They are sorted by
     * setTop descending. Pinning stores the current time in milliseconds, so the most recently
     * pinned comes first; for example, 2000 sorts before 1500.
     */
    private List<IMConversation> getSettingSortConversationList() {
        List<IMConversation> result = new ArrayList<IMConversation>();
        List<IMConversationP2P> oriList = IMConversationManager.getInstance().getConversationP2PList();
        if (oriList != null && oriList.size() > 0) {
            for (IMConversationP2P conversation : oriList) {
                if (conversation.getSettingVO() != null) {
                    //显示顶部/尾部
                    if (conversation.getSettingVO().getSetTop() > 0) {
                        result.add(conversation);
                    }
                }
            }
        }

        try {
            Collections.sort(result, new Comparator<IMConversation>() {
                @Override
                public int compare(IMConversation lhs, IMConversation rhs) {
                    if (lhs.getSettingVO() == null || rhs.getSettingVO() == null) {
                        return -1;
                    }
                    if (lhs.getSettingVO().getSetTop() == rhs.getSettingVO().getSetTop()) {
                        return 0;
                    } else if (lhs.getSettingVO().getSetTop() > rhs.getSettingVO().getSetTop()) {
                        return -1;
                    }
                    return 1;
                }
            });
        } catch (Exception ex) {
            Log.d(TAG, "sort warning");
        }
        Log.d(TAG, String.format("-----------------getSettingSortConversationList oriCount=%d  resultCount=%d", oriList == null ? 0 : oriList.size(), result.size()));
        return result;
    }

    /**
     * Joins the three sections in display order: pinned first, then by last message, then by
     * registration time. A conversation without a setting can only land in the last two sections.
     */
    private List<IMConversation> getSortRecentConversation() {
        Log.d(TAG, "IMRecentConversationFragment getSortRecentConversation()");
        List<IMConversation> result = new ArrayList<IMConversation>();

        List<IMConversation> sortSettingRecentList = getSettingSortConversationList();
        List<IMConversation> sortLastMsgRecentList = getLastMsgSortConversationList();
        List<IMConversation> sortRegTimeRecentList = getRegTimeSortConversationList();

        if (sortSettingRecentList != null && sortSettingRecentList.size() > 0) {
            result.addAll(sortSettingRecentList);
        }

        if (sortLastMsgRecentList != null && sortLastMsgRecentList.size() > 0) {
            result.addAll(sortLastMsgRecentList);
        }

        if (sortRegTimeRecentList != null && sortRegTimeRecentList.size() > 0) {
            result.addAll(sortRegTimeRecentList);
        }

        Log.d(TAG, String.format("getSortRecentConversation sortCount=%d, sortSetting=%d, sortLastMsg=%d, sortRegTime=%d", result.size(), sortSettingRecentList.size()
                , sortLastMsgRecentList.size(), sortRegTimeRecentList.size()));
        return result;
    }


    /**
     * The swiped item is removed from both local lists, whichever one the adapter is showing. For
     * a P2P conversation, it is also removed from the list the conversation manager returns. Its
     * stored recent entry for the logged-in user is cleared only when it was found in that manager
     * list.
     */
    private void handleClickMenuDelete(final int position) {

        Object conversationObj = adapter.getItem(position);
        if (conversationList.contains(conversationObj)) {
            conversationList.remove(conversationObj);
        }
        if (filterConversationList.contains(conversationObj)) {
            filterConversationList.remove(conversationObj);
        }
        //列表数据源里移除该数据
        if (conversationObj != null && conversationObj instanceof IMConversationP2P) {
            IMConversationP2P conversation = (IMConversationP2P) conversationObj;
            List<IMConversationP2P> allP2PList = IMConversationManager.getInstance().getConversationP2PList();
            if (allP2PList.contains(conversation)) {
                allP2PList.remove(conversation);
                IMLoginInfo loginUser = IMAccountManager.getInstance().getLoginUser();
                if (loginUser != null) {
                    ConversationPreferences.getInstance().removeRecent(loginUser.getUserID(), conversation.getConversationID());
                }
            }
        }

        // Only notifies the adapter; the local lists are not re-sorted here.
        adapter.notifyDataSetChanged();
    }

    /**
     * Toggles pinning by sending a new chat setting that copies the contact, group, do-not-disturb
     * and blacklist values unchanged. Only the top time changes: when setTop is 0 or less, the
     * current time in milliseconds is sent to pin, otherwise 0 is sent to unpin. Items that are
     * not P2P, or that have no setting, are ignored.
     */
    private void handleClickMenuTopToggle(final int position) {
        Object conversationObj = adapter.getItem(position);
        if (conversationObj != null && conversationObj instanceof IMConversationP2P) {
            IMConversationP2P conversation = (IMConversationP2P) conversationObj;
            SCMDGetChatSettingList settingVo = conversation.getSettingVO();
            if (settingVo != null) {
                int contactID = settingVo.getContactID();
                int groupID = settingVo.getGroupID();
                boolean isNotDisturb = settingVo.getIsNonDisturb();
                boolean isInBlackList = settingVo.getIsInBlackList();
                long setTopTime = 0;
                if (settingVo.getSetTop() <= 0) {//未置顶
                    setTopTime = System.currentTimeMillis();
                }

                CCMDUpdateChatSetting updateChatSetting = new CCMDUpdateChatSetting(contactID, groupID, isNotDisturb, isInBlackList, setTopTime);
                conversation.updateSetting(updateChatSetting);
            }
        }
    }

    /**
     * Sets up left-swipe menus and click handling; it must run after onViewCreated has found the
     * list view. Each swipe button is 72dp wide, converted to pixels for the device.
     */
    private void initListView() {

        final int menuItemWidth = DensityUtil.dip2px(getActivity(), 72);
        recentConversationView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // menu entries depend on the item's view type
                int menuType = menu.getViewType();
                // The adapter's view type picks the buttons. Type 0 gets unpin and delete, type 1
                // gets pin and delete, and type 2 gets unpin only. Type 3 gets pin only, type 4
                // gets no buttons, and any other type gets pin and delete.
                switch (menuType) {
                    case 0:
                        menu.addMenuItem(createMenuItem("取消\n置顶", 0xFFBDBDBD, menuItemWidth));
                        menu.addMenuItem(createMenuItem("删除", 0xFFCE2222, menuItemWidth));
                        break;
                    case 1:
                        menu.addMenuItem(createMenuItem("置顶", 0xFFBDBDBD, menuItemWidth));
                        menu.addMenuItem(createMenuItem("删除", 0xFFCE2222, menuItemWidth));
                        break;
                    case 2:
                        menu.addMenuItem(createMenuItem("取消\n置顶", 0xFFBDBDBD, menuItemWidth));
                        break;
                    case 3:
                        menu.addMenuItem(createMenuItem("置顶", 0xFFBDBDBD, menuItemWidth));
                        break;
                    case 4:
                        break;
                    default:
                        menu.addMenuItem(createMenuItem("置顶", 0xFFBDBDBD, menuItemWidth));
                        menu.addMenuItem(createMenuItem("删除", 0xFFCE2222, menuItemWidth));
                        break;
                }
            }
        };

        recentConversationView.setMenuCreator(creator);
        recentConversationView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Menu actions are refused with a message while IM is logged out; the menu is then
                // left open.
                if (!IMAccountManager.getInstance().isLogined()) {
                    showMessage("聊天未登录");
                    return false;
                }
                recentConversationView.smoothCloseMenu();
                // The index is the button's position in the order the creator added buttons. Index
                // 0 is always the pin toggle, whether its label is pin or unpin, and 1 is delete.
                // Types 2 and 3 only have index 0.
                switch (index) {
                    case 0:
                        //点击菜单置顶
                        handleClickMenuTopToggle(position);
                        break;
                    case 1:
                        //点击菜单删除
                        handleClickMenuDelete(position);
                        break;
                }
                return false;
            }
        });

        recentConversationView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!IMAccountManager.getInstance().isLogined()) {
                    showMessage("聊天未登录");
                    return;
                }
                // Rows can hold a P2P conversation, which opens a chat with that person's user ID,
                // or a customer-service entry, which opens its URL in a web page. Other item types
                // are ignored.
                Object item = adapter.getItem(position);
                if (item != null) {
                    if (item instanceof IMConversationP2P) {
                        IMConversationManager.chatWithPerson(((IMConversationP2P) item).getPerson().getUserID(), getActivity());
                    } else if (item instanceof CustomerServiceVO) {
                        CustomerServiceVO vo = (CustomerServiceVO) item;
                        startActivity(WebFragment.createIntent("", vo.getServiceURL(), true, true, false));
                    }

                }
            }
        });
        // The footer is added as non-selectable with no data. It is added here, before
        // onActivityCreated calls setAdapter, because ListView on platforms before API 19 only
        // accepts footers added before the adapter is set.
        recentConversationView.addFooterView(getFooterView(), null, false);

    }

    /**
     * Called once IM is logged in. If the last login user has empty-state info, the empty-state
     * layout replaces the list. Otherwise the sorted list is shown, if recent contacts are already
     * loaded and no search is active. If they are not loaded, loading starts, and
     * onRecentContactFinish fills the list later.
     */
    private void initializeViewsForLogined() {
        //获取当前的登录用户
        final IMLoginInfo loginUser = IMAccountManager.getInstance().getLastLoginUser();
        if (loginUser.getEmptyStateInfo() != null) {
            emptyStateLayout.setTips(loginUser.getEmptyStateInfo().getTips());
            emptyStateLayout.setRouteName(loginUser.getEmptyStateInfo().getRouteName());
            // The route target is read again on each click, so the route that applies is the one
            // current at click time, not at setup.
            emptyStateLayout.setRouteEvent(view -> {
                IntentRouter.startTarget(getActivity(), loginUser.getEmptyStateInfo().getRouteTarget());
            });
            emptyStateLayout.setVisibility(View.VISIBLE);
            recentConversationView.setVisibility(View.GONE);
        } else {
            checkHideSearchBar();
            if (IMRecentContactManager.getInstance().isLoadedRecentContact()) {
                if (!searchBar.isSearchActivated()) {
                    conversationList = getSortRecentConversation();
                    refresh(conversationList);
                }
            } else {
                IMRecentContactManager.getInstance().loadRecentContacts();
            }

            emptyStateLayout.setVisibility(View.GONE);
            recentConversationView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The parameter hides the field of the same name: callers pass either conversationList or the
     * filter list, and that list becomes the adapter's data. The footer is updated first, from the
     * current search state.
     */
    private void refresh(List<IMConversation> filterConversationList) {
        endRefreshing();

        adapter.setConversationList(filterConversationList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills the filter list from the full list. An empty constraint copies every conversation.
     * Otherwise only P2P conversations whose user name contains the text are kept, using a
     * case-sensitive indexOf. For example, "an" matches "Jan" but not "JAN"; conversations with no
     * user info or name never match.
     */
    private void resetForFilter(CharSequence constraint) {
        if (conversationList != null) {
            filterConversationList.clear();
            if (TextUtils.isEmpty(constraint)) {
                for (IMConversation conversation : conversationList) {
                    filterConversationList.add(conversation);
                }
            } else {
                String constraintStr = constraint.toString();
                for (IMConversation conversation : conversationList) {
                    if (conversation instanceof IMConversationP2P) {
                        IMConversationP2P p2p = (IMConversationP2P) conversation;
                        if (p2p.getUserInfo() != null && p2p.getUserInfo().getUserName() != null) {
                            int index = p2p.getUserInfo().getUserName().indexOf(constraintStr);
                            if (index > -1) {
                                filterConversationList.add(conversation);
                            }
                        }
                    }
                }
            }
            refresh(filterConversationList);
        }
    }

    /**
     * An empty keyword still sends an empty delayed search to the manager and shows the full list
     * again. A non-empty keyword only schedules the server search; its results arrive in
     * onServerSearchUserFinish.
     */
    private void serverSearch(CharSequence keyword) {
        if (TextUtils.isEmpty(keyword)) {
            IMSearchUserManager.getInstance().searchUsernameDelay("");
            filterConversationList.clear();
            for (IMConversation conversation : conversationList) {
                filterConversationList.add(conversation);
            }
            refresh(filterConversationList);
        } else {
            IMSearchUserManager.getInstance().searchUsernameDelay(keyword.toString());
        }
    }

    @Override
    public View createLeftButton(Context context) {
        // The back button finishes the host activity only while the fragment is attached.
        return HeaderViews.createBackButton(context, () -> {if (getActivity() != null) {getActivity().finish();}});
    }

    @Override
    public View createRightButton(Context context) {
        // The setting button is inflated with no parent and opens IMSettingFragment in a
        // single-fragment activity.
        View settingButton = LayoutInflater.from(context).inflate(R.layout.core_header_button_setting, null, false);
        settingButton.setOnClickListener(v -> {
            startActivity(SingleFragmentActivity.newIntent(getString(R.string.im_setting), IMSettingFragment.class, null));
        });
        return settingButton;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initListView();
        adapter = new RecentConversationAdapter(getActivity());
        adapter.setCustomerServiceVOList(null);
        recentConversationView.setAdapter(adapter);
    }

    @Override
    public void onCancelSearch() {
        setSearchActivated(false);
        adapter.setCustomerServiceVOList(null);
        conversationList = getSortRecentConversation();
        refresh(conversationList);
    }

    @Override
    public void onConversationsChanged() {
        if (searchBar.isSearchActivated()) {
            if (!TextUtils.isEmpty(searchBar.getSearchText())) {
                refresh(filterConversationList);
            }
        } else {
            conversationList = getSortRecentConversation();
            refresh(conversationList);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.im_fragment_recent_conversation, container, false);
    }

    @Override
    public void onDestroyView() {
        // Ends the user-info subscription and drops the initialized listener, so the IM manager no
        // longer calls back into this fragment after its views are gone.
        this._subscription.unsubscribe();
        IMManager.getInstance().setInitializedListener(null);
        super.onDestroyView();
    }


    @Override
    public void onIMLogin(boolean success) {
        IMManager.getInstance().setInitializedListener(null);
        if (success) {
            initializeViewsForLogined();
        } else {
            showMessage("聊天登录失败，请稍后重试");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // IM notifications are switched back on when the fragment pauses; onResume turns them off
        // while the list is on screen.
        IMConversationManager.getInstance().setShowIMNotify(true);
    }

    @Override
    public void onRecentContactFinish() {
        conversationList = getSortRecentConversation();
        refresh(conversationList);
    }

    @Override
    public void onResume() {
        super.onResume();
        IMConversationManager.getInstance().setShowIMNotify(false);
    }

    @Override
    public void onSearchInputChanged(CharSequence keyword) {
        // The local names show at once; the server's users replace them after the search delay.
        resetForFilter(keyword);
        serverSearch(keyword);
    }

    @Override
    public void onServerSearchUserFinish(List<SCMDUserInfoVO> users) {
        filterConversationList.clear();

        if (users != null && users.size() > 0) {
            for (SCMDUserInfoVO userVO : users) {
                IMPerson person = new IMPerson(userVO.getUserID());
                IMConversation conversation = IMConversationManager.fetchConversationByPerson(person, true);
                if (conversation != null) {
                    conversation.setUserInfo(userVO);
                    conversation.checkLoadExtraInfo();
                    filterConversationList.add(conversation);
                }
            }
        }

        refresh(filterConversationList);
    }

    @Override
    public void onStart() {
        super.onStart();
        IMConversationManager.getInstance().setConversationsChangedListener(this);
        IMRecentContactManager.getInstance().setListener(this);
        IMSearchUserManager.getInstance().setServerSearchUserListener(this);
        checkIMLogin();
    }

    @Override
    public void onStop() {
        super.onStop();
        IMRecentContactManager.getInstance().setListener(null);
        IMSearchUserManager.getInstance().setServerSearchUserListener(null);
        IMConversationManager.getInstance().setConversationsChangedListener(null);
    }

    @Override
    public void onToSearch() {
        setSearchActivated(true);
        adapter.setCustomerServiceVOList(null);

        conversationList = getSortRecentConversation();
        refresh(conversationList);
    }

    /**
     * Binds the views and the header shortcuts. It runs before onActivityCreated, so the adapter
     * does not exist yet here.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CompositeSubscription compositeSubscription = new CompositeSubscription();
        this._subscription = compositeSubscription;

        searchBar = (SearchBar) view.findViewById(R.id.search_bar);
        searchBar.setSearchListener(this);

        emptyStateLayout = (EmptyStateLayout) view.findViewById(R.id.recent_conversation_emptyStateLayout);
        recentConversationView = (SwipeMenuListView) view.findViewById(R.id.recent_conversation_list);

        View recentConversationCustomServicesLayout = view.findViewById(R.id.recent_conversation_customer_services);
        View recentConversationCustomServiceSeparator = view.findViewById(R.id.recent_conversation_customer_services_separator);
        View recentConversationMessageLayout = view.findViewById(R.id.recent_conversation_message);
        TextView recentConversationMessageCountView = (TextView) view.findViewById(R.id.recent_conversation_message_count);

        final List<CustomerServiceVO> customerServices = getCustomerServices();
        // The customer-service row appears only when at least one service is configured. Tapping
        // it opens the first service's URL, even when several are configured.
        if (customerServices.size() == 0) {
            recentConversationCustomServicesLayout.setVisibility(View.GONE);
            recentConversationCustomServiceSeparator.setVisibility(View.GONE);
        } else {
            recentConversationCustomServicesLayout.setOnClickListener(v -> {
                startActivity(WebFragment.createIntent("", customerServices.get(0).getServiceURL(), true, true, false));
            });
            recentConversationCustomServicesLayout.setVisibility(View.VISIBLE);
            recentConversationCustomServiceSeparator.setVisibility(View.VISIBLE);
        }

        recentConversationMessageLayout.setOnClickListener(v -> {
            startActivity(ServiceLocator.get(IntentFactory.class).newMessagesIntent());
        });

        // Keeps the message badge in step with the session's user info. A null count hides the
        // badge, but 0 becomes "0" and stays visible. A null user info leaves the badge unchanged.
        compositeSubscription.add(UserSession.getInstance().observeUserInfo().subscribe(userInfo -> {
            if (userInfo == null) {
                return;
            }
            String messageCount = userInfo.getHasNewMessageCount() == null ? null : String.valueOf(userInfo.getHasNewMessageCount());
            recentConversationMessageCountView.setText(messageCount);
            recentConversationMessageCountView.setVisibility(TextUtils.isEmpty(messageCount) ? View.GONE : View.VISIBLE);
        }));
    }

    public void setConversationSearchBarListener(ConversationSearchBarListener conversationSearchBarListener) {
        this.conversationSearchBarListener = conversationSearchBarListener;
    }

    /**
     * Switches the adapter's display mode and the search bar's state together. It needs both the
     * adapter and the search bar, so it can only be called after onActivityCreated.
     */
    public void setSearchActivated(boolean searchActivated) {
        setSearchDisplaying(searchActivated);
        searchBar.setSearchActivated(searchActivated);
    }

    public void setSearchDisplaying(boolean searchDisplaying) {
        adapter.setSearchDisplaying(searchDisplaying);
    }

    private void checkHideSearchBar() {
    }

    /**
     * Callbacks for entering and cancelling a search, which a host can register through
     * setConversationSearchBarListener.
     */
    public interface ConversationSearchBarListener {
        public void onToSearchConversation();

        public void onCancelSearchConversation();
    }

}
