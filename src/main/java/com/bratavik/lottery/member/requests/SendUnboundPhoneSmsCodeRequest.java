/*
 * Requests an SMS code for unbinding a phone under API code 121; it takes no input and implements
 * LoginRequirement.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

public class SendUnboundPhoneSmsCodeRequest extends VoidBodyLotteryRequest implements LoginRequirement{
    public static final int API_CODE = 121;

    private SendUnboundPhoneSmsCodeRequest() {
        super(API_CODE);
    }

    public static SendUnboundPhoneSmsCodeRequest create() {
        return new SendUnboundPhoneSmsCodeRequest();
    }

    @Override
    protected Object buildParams() {
        // No parameters are sent, since the request carries no fields.
        return null;
    }

}
