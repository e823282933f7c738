/*
 * Holds the single app-wide record of the logged-in IM user and token. resetLoginInfo sets both
 * the current and the last user, while clearLoginInfo drops only the current one, so
 * isLoginedPerson still recognises the previous account after logout. reloadLoginUserInfo
 * registers a one-shot socket listener for GetChatUserInfo, sends the request, and the listener
 * updates the current user's picture when the reply matches that user's ID.
 */
package com.bratavik.android.im.manager;

import android.text.TextUtils;

import com.bratavik.android.im.constant.IMUserType;
import com.bratavik.android.im.core.IMLoginInfo;
import com.bratavik.android.im.core.IMPerson;
import com.bratavik.android.im.network.CommandListener;
import com.bratavik.android.im.network.SocketClient;
import com.bratavik.android.im.network.command.ccmd.CCMDGetChatUserInfo;
import com.bratavik.android.im.network.command.ccmd.ClientCMD;
import com.bratavik.android.im.network.command.scmd.ServerCMD;
import com.bratavik.android.im.network.command.scmd.vo.SCMDUserInfoVO;
import com.google.gson.reflect.TypeToken;

/**
 *
 * IM账户管理类
 *
 */
public class IMAccountManager {
    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static final IMAccountManager INSTANCE = new IMAccountManager();

    /**
     * 登录用户的信息
     */
    private IMLoginInfo loginUser;
    /**
     * Kept across clearLoginInfo; it is only replaced by resetLoginInfo.
     */
    private IMLoginInfo lastLoginUser;

    private String loginToken;

    /**
     * Built once in the constructor so the same instance can be both added and removed on the
     * socket client.
     */
    private CommandListener<SCMDUserInfoVO> getUserInfoListener;

    private IMAccountManager() {
        createGetUserInfoListener();
    }

    /**
     * 创建获取用户信息监听对象
     */
    private void createGetUserInfoListener() {
        // Unregisters itself on the first reply, successful or not, so each reloadLoginUserInfo
        // call handles at most one response.
        this.getUserInfoListener = (isSucceed, rsp) -> {
            SocketClient.getInstance().removeListener("GetChatUserInfo", getUserInfoListener);
            if (isSucceed && rsp != null && rsp.getData() != null) {
                SCMDUserInfoVO userInfoVO = rsp.getData();
                // The reply is applied only if it belongs to the user still logged in, so a late
                // response after logout or an account switch is ignored.
                if (loginUser != null && userInfoVO.getUserID() == loginUser.getUserID()) {
                    // An empty picture in the reply keeps the existing one rather than blanking
                    // it.
                    if (!TextUtils.isEmpty(userInfoVO.getPicture())) {
                        loginUser.setPicture(userInfoVO.getPicture());
                    }
                }
            }
        };
    }

    /**
     * 获取实例对象
     */
    public static IMAccountManager getInstance() {
        return INSTANCE;
    }

    /**
     * 清空登录信息
     */
    public void clearLoginInfo() {
        // lastLoginUser is deliberately left set here.
        loginUser = null;
        loginToken = null;
    }

    /**
     * 获取上一次登录用户信息
     */
    public IMLoginInfo getLastLoginUser() {
        return lastLoginUser;
    }

    /**
     * @return loginToken
     */
    public String getLoginToken() {
        return this.loginToken;
    }

    /**
     * 获取登录用户信息
     */
    public IMLoginInfo getLoginUser() {
        return loginUser;
    }

    /**
     * 是否已经登录
     */
    public boolean isLogined() {
        return loginUser != null;
    }

    /**
     * person 是否是上一次登录的用户
     */
    public boolean isLoginedPerson(IMPerson person) {
        // Compares by user ID, not object identity, and is false when either side is null.
        return lastLoginUser != null && person != null && lastLoginUser.getUserID() == person.getUserID();
    }

    /**
     * 重新加载登录用户信息，目前用来加载头像信息
     */
    public void reloadLoginUserInfo() {
        // Does nothing when no one is logged in, so no listener is left registered.
        if (loginUser != null) {
            // 添加监听器
            SocketClient.getInstance().addListener("GetChatUserInfo", getUserInfoListener,
                    new TypeToken<ServerCMD<SCMDUserInfoVO>>() {}.getType());
            // 发送获取登录用户信息
            CCMDGetChatUserInfo getChatUserInfo = new CCMDGetChatUserInfo(loginUser.getUserID());
            ClientCMD<CCMDGetChatUserInfo> info = new ClientCMD<CCMDGetChatUserInfo>("GetChatUserInfo",
                    getChatUserInfo);
            // The listener is added before sending so the reply cannot arrive before it is
            // registered.
            SocketClient.getInstance().send(info);
        }
    }

    /**
     * 重新设置登录用户信息
     * 
     * @param userID
     * @param userName
     * @param userTypeValue
     * @param picture
     * @param stateInfo
     */
    public void resetLoginInfo(int userID, String userName, int userTypeValue, String picture, IMLoginInfo.EmptyStateInfo stateInfo) {
        loginUser = new IMLoginInfo(userID, userName, IMUserType.valueOf(userTypeValue), picture, stateInfo);
        // Both references point at the same object, so picture updates through loginUser are also
        // seen through lastLoginUser.
        lastLoginUser = loginUser;
    }

    public void setLoginToken(String token) {
        loginToken = token;
    }
}
