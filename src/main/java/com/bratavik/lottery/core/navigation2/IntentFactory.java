package com.bratavik.lottery.core.navigation2;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.config.IPlayTypeConfig;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.models.BasicData;

/**
 * 意图工厂
 */
public interface IntentFactory {

    /**
     * Each method builds an Intent to start, except newHomeFragment and newNewsFragment, which
     * return a Fragment to host.
     */
    Intent newAccountIntent();

    Intent newBankCardIntent();

    Intent newRechargeIntent();

    Intent newWithdrawIntent();

    Intent newMessageIntent();

    /**
     * Returns a Fragment, not an Intent, so the caller places it in a container instead of
     * starting it.
     */
    Fragment newHomeFragment();

    Intent newSettingsIntent();

    Intent newProfileIntent();

    Intent newOrderIntent();

    Intent newTicketIntent();

    Fragment newNewsFragment();

    Intent newFavoriteIntent();

    Intent newExpertIntent();

    Intent newCouponIntent();

    Intent newHelpIntent();

    Intent newFeedbackIntent();

    Intent newAboutIntent();

    Intent newLinkIntent();

    Intent newGiftIntent();

    Intent newBeanIntent();

    Intent newDiamondIntent();

    Intent newVipIntent();

    Intent newDefaultIntent();

    Intent newIntentForId(int id);

    Intent newIntentForIdPair(int id, int index);

    /**
     * Either optional id may be null, independently of the other.
     */
    Intent newIntentForIdOptional(int id, @Nullable Integer firstOptionalId,
            @Nullable Integer secondOptionalId);

    Intent newIntentForIdName(int id, @Nullable String name);

    Intent newLotteryIntent(LotteryType lotteryType);

    /**
     * playTypeName is a config object, not a string, and may be null.
     */
    Intent newLotteryPlayIntent(LotteryType lotteryType, @Nullable IPlayTypeConfig playTypeName);

    Intent newLotteryIssueIntent(LotteryType lotteryType, @Nullable Integer issueId);

    Intent newLotteryNameIntent(LotteryType lotteryType, @Nullable String issueName);

    Intent newRecommendIntent(RecommendLotteryType recommendLotteryType);

    Intent newRecommendIndexIntent(RecommendLotteryType recommendLotteryType, int index);

    Intent newRecommendCategoryIntent(RecommendLotteryType recommendLotteryType,
            @Nullable BasicData.DatabaseCategoryItemConfig config,
            @Nullable Integer userIndex);

    /**
     * userIndex is a required int here, while newRecommendIdPairIntent accepts null for it.
     */
    Intent newRecommendIdIndexIntent(RecommendLotteryType recommendLotteryType,
            @Nullable Integer recommendId,
            int userIndex);

    Intent newRecommendIdPairIntent(RecommendLotteryType recommendLotteryType,
            @Nullable Integer recommendId, @Nullable Integer userIndex);

    /**
     * index may be null, but childIndex is a plain int and is always passed.
     */
    Intent newSportIntent(SportType sportType, @Nullable Integer index, int childIndex,
            @Nullable String name);

    Intent newSportDetailIntent(SportType sportType, @Nullable Integer index, int childIndex,
            @Nullable String name, @Nullable Integer type);

    Intent newBooleanIntent(Boolean isBoolean);

    Intent newTextIndexIntent(CharSequence text, int index);

    Intent newTextPairIntent(CharSequence text, @Nullable CharSequence extra);

    Intent newTextNameIntent(CharSequence text, @Nullable String name);

    /**
     * Every argument may be null. The three visibility flags are boxed, so each can be true, false
     * or null.
     */
    Intent newWebIntent(@Nullable CharSequence url, @Nullable String name, @Nullable Boolean isTitleVisible,
                        @Nullable Boolean isBackVisible, @Nullable Boolean isShareVisible);

    Intent newIntentForCode(Integer opcode);

    Intent newUrlIntent(String url);

    Intent newUrlIndexIntent(String url, @Nullable Integer index);

    Intent newListIntent(String[] items, int index);

    Intent newLoginIntent();

    Intent newIntentForTab(int tab);

    Intent newIntentForTabName(int tab, @Nullable String name);

    Intent newRecommendDetailIntent(RecommendLotteryType recommendLotteryType);

    Intent newRecommendDetailIndexIntent(RecommendLotteryType recommendLotteryType, int index);

    Intent newRecommendDetailIdIntent(RecommendLotteryType recommendLotteryType, @Nullable Integer recommendId, int index);

    Intent newTextDetailIntent(CharSequence text, @Nullable String name);

    Intent newIntentForCodeDetail(Integer opcode);

    Intent newUrlDetailIntent(String url);

    Intent newRegisterIntent();

    Intent newIntentForPage(int page);

    Intent newRecommendPageIntent(RecommendLotteryType recommendLotteryType, int index);

    Intent newTextPageIntent(CharSequence text, @Nullable String name);

    Intent newCodePageIntent(Integer opcode);

    Intent newUrlPageIntent(String url);

    Intent newResetPasswordIntent();

    Intent newIntentForSection(int section);

    Intent newTextSectionIntent(CharSequence text, @Nullable String name);

    Intent newCodeSectionIntent(Integer opcode);

    Intent newVerifyIntent();

    Intent newIntentForStep(int step);

    Intent newStepCodeIntent(Integer opcode);

    Intent newBindIntent();

    Intent newIntentForSlot(int slot);

    Intent newSlotCodeIntent(Integer opcode);

    Intent newUnbindIntent();

    Intent newIntentForItem(int item);

    Intent newShareIntent();

    Intent newPrintIntent();

    Intent newExportIntent();

    Intent newImportIntent();

    Intent newCommentIntent();

    Intent newRatingIntent();

    Intent newSupportIntent();

    Intent newReportIntent();

    Intent newInviteIntent();

    Intent newNotifyIntent();

    Intent newLogoutIntent();

    Intent newPrivacyIntent();

    Intent newTermsIntent();

    Intent newUpdateIntent();

    Intent newDownloadIntent();

    Intent newUploadIntent();

    Intent newSearchIntent();

    Intent newFilterIntent();

    Intent newSortIntent();
}
