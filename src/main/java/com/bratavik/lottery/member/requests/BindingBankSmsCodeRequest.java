/*
 * Requests an SMS code for bank binding. Unlike most sibling requests it is not marked
 * LoginRequirement. buildParams always sends operateType, but sends phone only after it has been
 * set.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class BindingBankSmsCodeRequest extends VoidBodyLotteryRequest {

    public static final int API_CODE = 0x50fb;

    /**
     * 业务请求参数
     */
    private String phone;
    /**
     * 操作类型
     */
    private int operateType;

    private BindingBankSmsCodeRequest() {
        super(API_CODE);
    }

    public static BindingBankSmsCodeRequest create() {
        return new BindingBankSmsCodeRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("operateType", operateType);
        // A null phone leaves the "phone" key out entirely, so the map never holds a null phone.
        // operateType is an int, so it is still sent as 0 when it was never set.
        if (phone != null) {
            params.put("phone", phone);
        }
        return params;
    }

    public BindingBankSmsCodeRequest setOperateType(int operateType) {
        this.operateType = operateType;
        return this;
    }

    public BindingBankSmsCodeRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }
}
