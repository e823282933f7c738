/*
 * Sends a bank card operation under API code 20721, carrying a card id and an operation type as
 * boxed integers; it implements LoginRequirement.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置银行卡请求
 */
public class SetupBankRequest extends VoidBodyLotteryRequest implements LoginRequirement {
    public static final int API_CODE = 20721;

    /**
     * 银行卡id
     */
    private Integer cardId;
    /**
     * 操作类型
     */
    private Integer operateType;

    private SetupBankRequest() {
        super(API_CODE);
    }

    public static SetupBankRequest create() {
        return new SetupBankRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Integer> param = new HashMap<String, Integer>();
        // Both fields are boxed Integer, so a value never set is put as null rather than 0.
        param.put("cardId", cardId);
        param.put("operateType", operateType);
        return param;
    }


    /**
     * 设置银行卡id
     *
     * @param cardId 银行卡id
     */
    public SetupBankRequest setCardId(Integer cardId) {
        // Returns this so setCardId and setOperateType can be chained after create().
        this.cardId = cardId;
        return this;
    }

    /**
     * 设置操作类型
     *
     * @param operateType 操作类型
     */
    public SetupBankRequest setOperateType(Integer operateType) {
        this.operateType = operateType;
        return this;
    }


}
