/*
 * Collects everything needed to publish a recommendation for a match and turns it into a parameter
 * map. Every optional field is an object reference (boxed number, string, array or list), and
 * buildParams adds a key only when its value is present, so setters that were never called leave
 * their keys out. sportsType, taken from the type given to create(), is the one key always sent.
 * tjType decides whether the voice fields or the text analysis go out, and a pay password is
 * encrypted before it is added.
 */
package com.bratavik.lottery.recommend.requests;

import android.text.TextUtils;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.recommend.models.RecommendPublishInfo;

import java.util.HashMap;
import java.util.Map;

public class RecommendMatchPublishRequest extends LotteryRequest<RecommendPublishInfo> {

    public static final int API_CODE = 60104;

    private RecommendLotteryType recommendLotteryType;

    /**
     * Boxed so that null can mean not set; buildParams skips each such field while it is null.
     */
    private Integer passNumber;

    private Integer matchId;
    private Integer code;
    private Integer[] attachContents;
    private String attachServerUse;
    private Integer playType;
    private Boolean isFee;
    private Boolean isFreeLimit;
    private Boolean isTop;
    private String titleText;
    private Integer feeMode;
    private Integer tjType;
    private Integer voiceSecond;
    private String voiceUrl;
    private String analysisContent;
    private Integer fee;
    private String payPassword;
    private Boolean isGeneralize;
    private Boolean isCore;
    private Boolean isCanNotHitRefund;
    /**
     * Sent only when the list holds at least one item.
     */
    private ItemList<SchemeCreateRequest.SportsContent> contents;

    private RecommendMatchPublishRequest(RecommendLotteryType recommendLotteryType) {
        super(API_CODE);

        this.recommendLotteryType = recommendLotteryType;
    }

    public static RecommendMatchPublishRequest create(RecommendLotteryType recommendLotteryType) {
        return new RecommendMatchPublishRequest(recommendLotteryType);
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>();

        // Read without a check, so create() must be given a non-null type.
        params.put("sportsType", recommendLotteryType.getServerSportType());

        if (passNumber != null) {
            params.put("passNumber", passNumber);
        }
        if (matchId != null) {
            params.put("matchId", matchId);
        }
        if (code != null) {
            params.put("code", code);
        }
        if (attachContents != null) {
            params.put("attachContents", attachContents);
        }
        if (attachServerUse != null) {
            params.put("attachServerUse", attachServerUse);
        }
        if (playType != null) {
            params.put("playType", playType);
        }
        if (isFee != null) {
            params.put("isFee", isFee);
        }
        if (isFreeLimit != null) {
            params.put("isFreeLimit", isFreeLimit);
        }
        if (isTop != null) {
            params.put("isTop", isTop);
        }
        // Unlike the boxed fields, titleText is skipped when it is empty as well as when it is
        // null.
        if (!TextUtils.isEmpty(titleText)) {
            params.put("titleText", titleText);
        }
        if (feeMode != null) {
            params.put("feeMode", feeMode);
        }
        if (tjType != null) {
            params.put("tjType", tjType);
        }
        // The null check comes first because tjType == 1 unboxes the Integer and would throw on
        // null. With tjType 1, voiceSecond 30 and a voice URL set, both voice keys are sent and
        // analysisContent is dropped even if it was set. With tjType null or 2, only
        // analysisContent can be sent and the voice fields are dropped.
        if (tjType != null && tjType == 1) {
            // 如果是语音分析，则加入语音时常与语音url参数
            if (voiceSecond != null) {
                params.put("voiceSecond", voiceSecond);
            }

            if (!TextUtils.isEmpty(voiceUrl)) {
                params.put("voiceUrl", voiceUrl);
            }
        } else {
            if (!TextUtils.isEmpty(analysisContent)) {
                params.put("analysisContent", analysisContent);
            }
        }
        if (fee != null) {
            params.put("fee", fee);
        }
        // Empty or null passwords are left out; any other value is replaced by the output of
        // Secrecy's asymmetricEncrypt.
        if (!TextUtils.isEmpty(payPassword)) {
            params.put("payPassword", Secrecy.getInstance().asymmetricEncrypt(payPassword));
        }
        if (isGeneralize != null) {
            params.put("isGeneralize", isGeneralize);
        }
        if (isCore != null) {
            params.put("isCore", isCore);
        }
        if (isCanNotHitRefund != null) {
            params.put("isCanNotHitRefund", isCanNotHitRefund);
        }
        // ItemList.isNullOrEmpty keeps both a null list and an empty list out of the map.
        if (!ItemList.isNullOrEmpty(contents)) {
            params.put("contents", contents);
        }

        return params;
    }

    /**
     * Sent only when tjType is not 1 and the text is non-empty.
     */
    public RecommendMatchPublishRequest setAnalysisContent(String analysisContent) {
        this.analysisContent = analysisContent;
        return this;
    }

    /**
     * 设置推荐单关联晒单
     */
    public RecommendMatchPublishRequest setAttach(Integer[] attachments, String serverUse) {
        // A null array clears both the attachments and their serverUse string.
        if (attachments == null) {
            this.attachContents = null;
            this.attachServerUse = null;

        } else {

            // The array is kept only if some element is non-null. {null, 7} is kept as given, null
            // included, while {null, null} or an empty array is treated as no attachment.
            boolean has = false;

            for (Integer integer : attachments) {
                if (integer != null) {
                    has = true;
                    break;
                }
            }


            this.attachContents = has ? attachments : null;
            // serverUse is tied to the attachments: it is stored only when attachContents survived
            // the check above, so it is never sent without them.
            this.attachServerUse = this.attachContents == null ? null : serverUse;
        }

        return this;
    }

    public RecommendMatchPublishRequest setCode(Integer code) {
        this.code = code;
        return this;
    }

    public RecommendMatchPublishRequest setContents(ItemList<SchemeCreateRequest.SportsContent> contents) {
        this.contents = contents;
        return this;
    }

    public RecommendMatchPublishRequest setCore(Boolean core) {
        isCore = core;
        return this;
    }

    public RecommendMatchPublishRequest setFee(Integer fee) {
        this.fee = fee;
        return this;
    }

    public RecommendMatchPublishRequest setFeeMode(Integer feeMode) {
        this.feeMode = feeMode;
        return this;
    }

    public RecommendMatchPublishRequest setFreeLimit(Boolean freeLimit) {
        isFreeLimit = freeLimit;
        return this;
    }

    public RecommendMatchPublishRequest setGeneralize(Boolean generalize) {
        isGeneralize = generalize;
        return this;
    }

    public RecommendMatchPublishRequest setIsCanNotHitRefund(Boolean isCanNotHitRefund) {
        this.isCanNotHitRefund = isCanNotHitRefund;
        return this;
    }

    /**
     * Sets the isFee flag; the amount goes through setFee into fee, a separate key.
     */
    public RecommendMatchPublishRequest setIsFee(Boolean fee) {
        isFee = fee;
        return this;
    }

    public RecommendMatchPublishRequest setMatchId(Integer matchId) {
        this.matchId = matchId;
        return this;
    }

    public RecommendMatchPublishRequest setPassNumber(Integer passNumber) {
        this.passNumber = passNumber;
        return this;
    }

    /**
     * Stored as plain text; encryption happens only when buildParams runs.
     */
    public RecommendMatchPublishRequest setPayPassword(String payPassword) {
        this.payPassword = payPassword;
        return this;
    }

    public RecommendMatchPublishRequest setPlayType(Integer playType) {
        this.playType = playType;
        return this;
    }

    public RecommendMatchPublishRequest setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    /**
     * A value of 1 selects the voice fields in buildParams; any other value, or null, selects
     * analysisContent.
     */
    public RecommendMatchPublishRequest setTjType(Integer tjType) {
        this.tjType = tjType;
        return this;
    }

    public RecommendMatchPublishRequest setTop(Boolean top) {
        isTop = top;
        return this;
    }

    /**
     * Ignored by buildParams unless tjType is 1.
     */
    public RecommendMatchPublishRequest setVoiceSecond(Integer voiceSecond) {
        this.voiceSecond = voiceSecond;
        return this;
    }

    /**
     * Ignored unless tjType is 1; an empty URL is also left out.
     */
    public RecommendMatchPublishRequest setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
        return this;
    }
}
