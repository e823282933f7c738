/*
 * Immutable holder for the data needed to open a WeChat mini program payment page: the mini
 * program's original id, user name, page path and program type. All four values are set once in
 * the constructor and are only read through getters.
 */
package com.bratavik.android.pay.weixin.minprogram.models;

public class WeiXinMinProgramPayOrder {
    //微信小程序原始id
    private final String appId;
    //微信小程序用户名
    private final String userName;
    //新的支付页面拉起路径
    private final String path;
    //拉起的小程序类型
    private final int miniprogramType;

    /**
     * Values are stored as given, without checks for null or range.
     */
    public WeiXinMinProgramPayOrder(String appId, String userName, String path, int miniprogramType) {
        this.appId = appId;
        this.userName = userName;
        this.path = path;
        this.miniprogramType = miniprogramType;
    }

    /**
     * 微信小程序原始id
     * @return 微信小程序原始id
     */
    public String getAppId() {
        return appId;
    }

    /**
     * 拉起的小程序类型
     * @return 拉起的小程序类型
     */
    public int getMiniprogramType() {
        return miniprogramType;
    }

    /**
     * 新的支付页面拉起路径
     * @return 新的支付页面拉起路径
     */
    public String getPath() {
        return path;
    }

    /**
     * 微信小程序用户名
     * @return 微信小程序用户名
     */
    public String getUserName() {
        return userName;
    }
}
