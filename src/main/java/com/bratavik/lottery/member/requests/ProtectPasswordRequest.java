/*
 * Sets a logged-in user's security question and answer through API code 118, optionally with the
 * previous answer. Chained setters store all three as plain strings. buildParams packs them into a
 * map without encrypting them.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 密码保护请求
 * 
 */
public class ProtectPasswordRequest extends VoidBodyLotteryRequest implements LoginRequirement {

    public static final int API_CODE = 118;
    private String          oldAnswer;
    private String          question;
    private String          answer;

    private ProtectPasswordRequest() {
        super(API_CODE);
    }

    public static ProtectPasswordRequest create() {
        return new ProtectPasswordRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> param = new HashMap<>();

        // oldAnswer is included only when non-null. The question and answer keys below are always
        // written, even with null values.
        if (oldAnswer != null) {
            param.put("oldAnswer", oldAnswer);
        }

        param.put("question", question);
        param.put("answer", answer);

        return param;
    }

    /**
     * 设置答案
     */
    public ProtectPasswordRequest setAnswer(String answer) {
        this.answer = answer;
        return this;
    }

    /**
     * 设置原答案
     */
    public ProtectPasswordRequest setOldAnswer(String oldAnswer) {
        // Leave this unset to keep the oldAnswer key out of the body entirely.
        this.oldAnswer = oldAnswer;
        return this;
    }

    /**
     * 设置问题
     */
    public ProtectPasswordRequest setQuestion(String question) {
        this.question = question;
        return this;
    }
}
