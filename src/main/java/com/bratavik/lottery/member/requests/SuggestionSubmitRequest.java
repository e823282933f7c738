/*
 * Submits user feedback under API code 21211 with request version 2, taking content, a photo URL
 * and a contact through chained setters. Content is always put; the photo URL and contact are
 * added only when non-empty.
 */
package com.bratavik.lottery.member.requests;

import android.text.TextUtils;

import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class SuggestionSubmitRequest extends VoidBodyLotteryRequest {
    public static final int API_CODE = 21211;
    /**
     * Passed with the API code to the superclass constructor; of the requests here, only this one
     * names a version.
     */
    public static final int VERSION = 2;

    private String content;
    private String photoUrl;
    private String contact;

    private SuggestionSubmitRequest() {
        super(API_CODE,VERSION);
    }

    public static SuggestionSubmitRequest create() {
        return new SuggestionSubmitRequest();
    }

    @Override
    protected Object buildParams() {
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("content", content);
        // TextUtils.isEmpty treats null and "" alike, so an unset or empty photo URL leaves the
        // key out entirely rather than sending an empty value.
        if(!TextUtils.isEmpty(photoUrl))
            params.put("photoUrl",photoUrl);
        if(!TextUtils.isEmpty(contact)){
            params.put("contact",contact);
        }
        return params;
    }

    /**
     * 设置联系方式
     *
     * @param contact 联系方式
     */
    public SuggestionSubmitRequest setContact(String contact) {
        this.contact = contact;
        return this;
    }

    /**
     * 设置反馈内容
     *
     * @param content 反馈内容
     */
    public SuggestionSubmitRequest setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * 设置图片地址
     *
     * @param photoUrl 图片地址
     */
    public SuggestionSubmitRequest setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
        return this;
    }
}
