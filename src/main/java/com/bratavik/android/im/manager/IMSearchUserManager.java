package com.bratavik.android.im.manager;

import android.os.Handler;
import android.text.TextUtils;

import com.bratavik.android.im.network.CommandListener;
import com.bratavik.android.im.network.SocketClient;
import com.bratavik.android.im.network.command.ccmd.CCMDPageParam;
import com.bratavik.android.im.network.command.ccmd.CCMDUserSearch;
import com.bratavik.android.im.network.command.ccmd.ClientCMD;
import com.bratavik.android.im.network.command.scmd.SCMDPageSizeParam;
import com.bratavik.android.im.network.command.scmd.ServerCMD;
import com.bratavik.android.im.network.command.scmd.vo.SCMDUserInfoVO;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton user search with an 800 ms debounce. Results of all pages accumulate in one list, and
 * that same list instance is passed to the listener.
 */
public class IMSearchUserManager {

    public interface ServerSearchUserListener {
        void onServerSearchUserFinish(List<SCMDUserInfoVO> userList);
    }

    private static class IMSearchUserManagerHolder {
        private static final IMSearchUserManager INSTANCE = new IMSearchUserManager();
    }

    private ServerSearchUserListener serverSearchUserListener;
    private CommandListener<List<SCMDUserInfoVO>> searchUserListener;
    private List<SCMDUserInfoVO> searchResults = new ArrayList<SCMDUserInfoVO>();
    /**
     * Handler() binds to the Looper of the thread that first calls getInstance, so that thread
     * needs a Looper.
     */
    private Handler delaySearchHandler = new Handler();
    private Runnable searchRunnable = new Runnable() {

        @Override
        public void run() {
            searchUsername();
        }
    };
    private SCMDPageSizeParam pageInfo;
    private String searchKey;
    private boolean isLastSearchEmpty;
    private int pendingReplies;

    private IMSearchUserManager() {
        createSearchUserListener();
    }

    private void createSearchUserListener() {
        searchUserListener = new CommandListener<List<SCMDUserInfoVO>>() {

            @Override
            public void onReceived(boolean isSuccess, ServerCMD<List<SCMDUserInfoVO>> command) {
                // Replies to earlier requests are skipped; only the reply to the latest one is used.
                // A request sent while disconnected gets no reply, so it is not counted.
                pendingReplies = Math.max(0, pendingReplies - 1);
                if (pendingReplies > 0)
                    return;
                SocketClient.getInstance().removeListener("UserSearch",
                        searchUserListener);
                //上次为空不执行回调
                if (isLastSearchEmpty) {
                    pageInfo = null;
                } else if (isSuccess && command.getData() != null) {
                    pageInfo = command.getPageSizeParam();
                    List<SCMDUserInfoVO> list = command.getData();
                    // Appended, so next-page replies extend the first page. Only searchUsername
                    // clears the list.
                    for (SCMDUserInfoVO user : list) {
                        searchResults.add(user);
                    }
                    if (serverSearchUserListener != null)
                        serverSearchUserListener.onServerSearchUserFinish(searchResults);
                } else {
                    pageInfo = null;
                    if (serverSearchUserListener != null)
                        serverSearchUserListener.onServerSearchUserFinish(null);
                }
            }
        };
    }

    public static IMSearchUserManager getInstance() {
        return IMSearchUserManagerHolder.INSTANCE;
    }

    private void searchUsername() {
        searchResults.clear();
        // Removed before being added, so the listener is never registered twice for UserSearch.
        SocketClient.getInstance().removeListener("UserSearch", searchUserListener);
        SocketClient.getInstance().addListener("UserSearch", searchUserListener,
                new TypeToken<ServerCMD<List<SCMDUserInfoVO>>>() {
                }.getType());
        CCMDUserSearch serach = new CCMDUserSearch(searchKey);

        ClientCMD<CCMDUserSearch> clientCMD = new ClientCMD<CCMDUserSearch>(
                "UserSearch", serach);
        //搜索第一页
        clientCMD.setPageSizeParam(new CCMDPageParam(1));

        pendingReplies = IMManager.getInstance().isConnected() ? pendingReplies + 1 : 0;
        SocketClient.getInstance().send(clientCMD);
    }

    //查询是否还有下一页
    public boolean hasMore() {
        return pageInfo != null ? pageInfo.hasMore() : false;
    }

    public void searchUsernameDelay(String username) {
        // Empty or whitespace-only input only sets the flag. A pending search is not cancelled,
        // and its reply is discarded.
        if (TextUtils.isEmpty(username) || username.trim().length() < 1) {
            isLastSearchEmpty = true;
            return;
        }
        isLastSearchEmpty = false;
        searchKey = username;
        // Cleared, so hasMore returns false until the new first page arrives.
        pageInfo = null;
        delaySearchHandler.removeCallbacks(searchRunnable);
        // Each call cancels the pending search, so a search runs only after 800 ms without new
        // input.
        delaySearchHandler.postDelayed(searchRunnable, 800);
    }

    public void searchUsernameNextPage() {
        if (searchKey == null)
            return;
        SocketClient.getInstance().removeListener("UserSearch", searchUserListener);
        SocketClient.getInstance().addListener("UserSearch", searchUserListener,
                new TypeToken<ServerCMD<List<SCMDUserInfoVO>>>() {
                }.getType());
        CCMDUserSearch serach = new CCMDUserSearch(searchKey);

        ClientCMD<CCMDUserSearch> clientCMD = new ClientCMD<CCMDUserSearch>(
                "UserSearch", serach);
        // Requests the page after the last reply. For example, page index 2 requests page 3.
        // Results are not cleared, so this page is appended.
        if (pageInfo != null) {
            //搜索下一页
            clientCMD.setPageSizeParam(new CCMDPageParam(pageInfo.getPageIndex() + 1));
        } else {
            //如果当前为null，只搜索第一页
            clientCMD.setPageSizeParam(new CCMDPageParam(1));
        }

        pendingReplies = IMManager.getInstance().isConnected() ? pendingReplies + 1 : 0;
        SocketClient.getInstance().send(clientCMD);
    }

    public void setServerSearchUserListener(ServerSearchUserListener listener) {
        this.serverSearchUserListener = listener;
    }

}
