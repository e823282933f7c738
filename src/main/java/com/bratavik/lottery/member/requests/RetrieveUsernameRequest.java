/*
 * Builds the request that recovers a user name from a real name, phone number and SMS code under
 * API code 20401. Unlike the other recovery requests here it extends LotteryRequest typed with
 * String rather than VoidBodyLotteryRequest, so its response is typed as a String.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回用户名请求
 */
public class RetrieveUsernameRequest extends LotteryRequest<String> {

    public static final int API_CODE = 20401;

    /**
     * 真实姓名
     */
    private String realName;
    /**
     * 电话号码
     */
    private String phone;
    /**
     * 验证码
     */
    private String identifyingCode;


    protected RetrieveUsernameRequest() {
        super(API_CODE);
    }

    public static RetrieveUsernameRequest create() {
        return new RetrieveUsernameRequest();
    }

    @Override
    protected Object buildParams() {
        // The field identifyingCode goes out under the key verificationCode, and the phone under
        // the key phone rather than phoneNumber as in the SMS code request; renaming a key changes
        // what the server receives.
        Map<String, String> params = new HashMap<String, String>();
        params.put("realName", realName);
        params.put("phone", phone);
        params.put("verificationCode", identifyingCode);
        return params;
    }

    /**
     * 设置身份验证码
     *
     * @param identifyingCode 身份验证码 短信验证码
     * @return this
     */
    public RetrieveUsernameRequest setIdentifyingCode(String identifyingCode) {
        this.identifyingCode = identifyingCode;
        return this;
    }

    /**
     * 设置手机号码
     *
     * @param phone 手机号码
     * @return this
     */
    public RetrieveUsernameRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    /**
     * 设置真实姓名
     *
     * @param realName 真实姓名
     * @return this
     */
    public RetrieveUsernameRequest setRealName(String realName) {
        this.realName = realName;
        return this;
    }
}
