/*
 * Packs a self-introduction and two photo URLs into the parameter map this request sends. Callers
 * get an instance from create() and fill it through chained setters.
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

import com.bratavik.android.ui.common.LoginRequirement;

public class AuthenticationRequest extends VoidBodyLotteryRequest implements LoginRequirement {


    /**
     * Passed to the superclass constructor as this request's code.
     */
    public static final int API_CODE = 60201;

    private String introduceMyself;
    private String photoUrl;
    private String photoUrl2;

    /**
     * Private, so create() is the only way to get an instance, which callers then fill through the
     * setters.
     */
    private AuthenticationRequest() {
        super(API_CODE);
    }

    public static AuthenticationRequest create() {
        return new AuthenticationRequest();
    }

    @Override
    protected Object buildParams() {
        // All three keys are put unconditionally, so a setter that was never called leaves its key
        // mapped to null instead of leaving it out.
        Map<String, Object> params = new HashMap<>();

        params.put("introduceMyself", introduceMyself);
        params.put("photoUrl", photoUrl);
        params.put("photoUrl2", photoUrl2);

        return params;
    }

    public AuthenticationRequest setIntroduceMyself(String introduceMyself) {
        this.introduceMyself = introduceMyself;
        return this;
    }

    public AuthenticationRequest setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
        return this;
    }

    public AuthenticationRequest setPhotoUrl2(String photoUrl2) {
        this.photoUrl2 = photoUrl2;
        return this;
    }
}
