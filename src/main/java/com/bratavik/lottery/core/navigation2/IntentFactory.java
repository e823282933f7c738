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
    Intent newMyOrdersIntent();

    Intent newDrawingRecordIntent();

    Intent newFilterIntent();

    Intent newScoreRemindSettingIntent();

    Intent newChatIntent();

    /**
     * Returns a Fragment, not an Intent, so the caller places it in a container instead of
     * starting it.
     */
    Fragment newDiamondDetailFragment();

    Intent newSignInIntent();

    Intent newSignUpIntent();

    Intent newRefundRecordIntent();

    Intent newBuyMembershipIntent();

    Fragment newGiftDiamondFragment();

    Intent newDebugLinkSettingIntent();

    Intent newMainIntent();

    Intent newAuthenticationIntent();

    Intent newRecommendMainIntent();

    Intent newFundDetailsIntent();

    Intent newBonusOptimizeHelpIntent();


    Intent newPrivacyPolicyIntent();

    Intent newColumnistsIntent();

    Intent newAboutIntent();

    Intent newDebugPushInfoIntent();

    Intent newMessagesIntent();

    Intent newGuessShopIntent(int id);

    Intent newProbabilityIntent(int id, int index);

    /**
     * Either optional id may be null, independently of the other.
     */
    Intent newBettingIntent(int id, @Nullable Integer firstOptionalId,
            @Nullable Integer secondOptionalId);

    Intent newRecommendDetailIntent(int id, @Nullable String name);

    Intent newLotteryPlayHelpIntent(LotteryType lotteryType);

    /**
     * playTypeName is a config object, not a string, and may be null.
     */
    Intent newLotteryPlayIntent(LotteryType lotteryType, @Nullable IPlayTypeConfig playTypeName);

    Intent newLiveScoreIntent(LotteryType lotteryType, @Nullable Integer issueId);

    Intent newResultDetailsIntent(LotteryType lotteryType, @Nullable String issueName);

    Intent newPaidPromotionIntent(RecommendLotteryType recommendLotteryType);

    Intent newRecommendRankingIntent(RecommendLotteryType recommendLotteryType, int index);

    /** The match database (data by sport) under the given title. */
    Intent newAnalysisIntent(String title);

    Intent newRecommendCategoryIntent(RecommendLotteryType recommendLotteryType,
            @Nullable BasicData.DatabaseCategoryItemConfig config,
            @Nullable Integer userIndex);

    /**
     * userIndex is a required int here, while newRecommendIdPairIntent accepts null for it.
     */
    Intent newUserProfilesIntent(RecommendLotteryType recommendLotteryType,
            @Nullable Integer recommendId,
            int userIndex);

    Intent newMineRecommendIntent(RecommendLotteryType recommendLotteryType,
            @Nullable Integer recommendId, @Nullable Integer userIndex);

    /**
     * index may be null, but childIndex is a plain int and is always passed.
     */
    Intent newSportIntent(SportType sportType, @Nullable Integer index, int childIndex,
            @Nullable String name);

    Intent newMatchAnalysisIntent(SportType sportType, @Nullable Integer index, int childIndex,
            @Nullable String name, @Nullable Integer type);

    Intent newResetPasswordIntent(Boolean isBoolean);

    Intent newArticleDetailIntent(CharSequence text, int index);

    Intent newSimpleTextIntent(CharSequence text, @Nullable CharSequence extra);

    Intent newPushSettingItemIntent(CharSequence text, @Nullable String name);

    /**
     * Every argument may be null. The three visibility flags are boxed, so each can be true, false
     * or null.
     */
    Intent newWebIntent(@Nullable CharSequence url, @Nullable String name, @Nullable Boolean isTitleVisible,
                        @Nullable Boolean isBackVisible, @Nullable Boolean isShareVisible);

    Intent newMineGuessIntent(Integer opcode);

    Intent newRetrieveUsernameSuccessIntent(String url);

    Intent newBindingIntent(String url, @Nullable Integer index);

    Intent newImageDisplayIntent(String[] items, int index);

    Intent newGiftDiamondIntent();

    Intent newNoticeDetailIntent(int tab);

    Intent newChaseDetailIntent(int tab, @Nullable String name);

    Intent newPublishRecommendIntent(RecommendLotteryType recommendLotteryType);

    Intent newRecommendPassMatchListIntent(RecommendLotteryType recommendLotteryType, int index);

    Intent newUserHomeIntent(RecommendLotteryType recommendLotteryType, @Nullable Integer recommendId, int index);

    Intent newTextDetailIntent(CharSequence text, @Nullable String name);

    Intent newAuthorHomepageIntent(Integer opcode);

    Intent newNoticeIntent(String url);

    Intent newPushSettingIntent();

    Intent newOrderDetailIntent(int page);

    Intent newPublishRecommendMatchIntent(RecommendLotteryType recommendLotteryType, int index);

    Intent newGuessSignInIntent(CharSequence text, @Nullable String name);

    Intent newNewsIntent(Integer opcode);

    Intent newArticlesIntent(String url);

    Intent newMineIntent();

    Intent newIntentForSection(int section);

    Intent newTextSectionIntent(CharSequence text, @Nullable String name);

    Intent newRecommendPassMainIntent(Integer opcode);

    Intent newRetrievePayPasswordIntent();

    Intent newConversationIntent(int step);

    Intent newLotteryMainIntent(Integer opcode);

    Intent newPhoneServiceIntent();

    Intent newSchemeScoreIntent(int slot);

    Intent newLotteryResultIntent(Integer opcode);

    Intent newSettingIntent();

    Intent newSuggestionIntent(int item);

    Intent newMyProfilesIntent();

    Intent newBindingPhoneIntent();

    Intent newRefundIntent();

    Intent newWalletIntent();

    Intent newMineDiamondIntent();

    Intent newDrawingIntent();

    Intent newDeclareIntent();

    Intent newMyChaseIntent();

    Intent newStoreExpertListIntent();

    Intent newSecurityCenterIntent();

    Intent newGuessMainIntent();

    Intent newRetrieveUsernameIntent();

    Intent newExpertSearchIntent();

    Intent newHelpIntent();

    Intent newNetworkTipsIntent();

    Intent newRetrievePasswordIntent();

    Intent newMineGuessPrizesIntent();

    Intent newRechargeIntent();

    Intent newBindingBankCardIntent();

    Intent newGuessPointsRecordsIntent();
}
