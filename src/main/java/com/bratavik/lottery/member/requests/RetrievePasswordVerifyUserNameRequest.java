/*
 * Builds the user name check step of password recovery under API code 143, telling the server
 * through a type parameter which password is sought. The boolean chosen with setPayPwd is turned
 * into one of two string codes only when parameters are built.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码-验证用户名请求
 */
public class RetrievePasswordVerifyUserNameRequest extends VoidBodyLotteryRequest {
    public static final int API_CODE = 143;

    /**
     * String codes sent as the type parameter; the boolean isPayPwd selects between them.
     */
    public static final String REQUEST_TYPE_LOGIN_PASSWORD = "1";
    public static final String REQUEST_TYPE_PAY_PASSWORD = "2";

    /**
     * true 表示获取支付密码 false 表示获取登录密码
     */
    private boolean isPayPwd;
    private String userName;

    protected RetrievePasswordVerifyUserNameRequest() {
        super(API_CODE);
    }

    public static RetrievePasswordVerifyUserNameRequest create() {
        return new RetrievePasswordVerifyUserNameRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, String> params = new HashMap<String, String>();
        // The flag defaults to false, so without setPayPwd(true) the request asks for the login
        // password: false sends "1", true sends "2".
        params.put("type", isPayPwd  ? REQUEST_TYPE_PAY_PASSWORD : REQUEST_TYPE_LOGIN_PASSWORD);
        params.put("userName", userName);
        return params;
    }

    /**
     * 判断请求是否为获取支付密码
     *
     * @return 如果是获取支付密码 则返回true<br/> 否则返回false<br/>
     */
    public boolean isPayPwd() {
        return isPayPwd;
    }

    /**
     * 设置请求类型 是获取支付密码还是获取登录密码
     *
     * @param isPayPwd true表示获取支付密码 false表示获取登录密码
     */
    public RetrievePasswordVerifyUserNameRequest setPayPwd(boolean isPayPwd) {
        this.isPayPwd = isPayPwd;
        return this;
    }

    /**
     * 设置用户名
     *
     * @param userName 用户名
     */
    public RetrievePasswordVerifyUserNameRequest setUserName(String userName) {
        this.userName = userName;
        return this;
    }

}
