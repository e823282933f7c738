/*
 * Builds the request that saves push settings. create() is the only way to get an instance, and
 * setParams stores the PushSetting list and returns the request for chaining. buildParams hands
 * that list, possibly null, to the base request as its parameters.
 */
package com.bratavik.lottery.setting.requests;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.PushSetting;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

/**
 * 推送设置保存请求。
 */
public class PushSettingsRequest extends VoidBodyLotteryRequest {
    public static final int API_CODE = 90211;

    private ItemList<PushSetting> params;

    private PushSettingsRequest() {
        super(API_CODE, 3);
    }

    public static PushSettingsRequest create() {
        return new PushSettingsRequest();
    }

    @Override
    protected Object buildParams() {
        return this.params;
    }

    public PushSettingsRequest setParams(ItemList<PushSetting> params) {
        this.params = params;
        return this;
    }

}
