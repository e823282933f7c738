/*
 * Declares the app's navigation entry points. Each method builds the Intent for one screen, or in
 * two cases a Fragment, and takes only the arguments that screen needs. Callers depend on this
 * interface rather than on concrete screen classes, and the implementing class decides which
 * component each Intent targets and how the arguments are packed into it. Arguments marked
 * @Nullable may be passed as null; primitive ids must always be supplied.
 */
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

    Intent newMyOrdersIntent();

    Intent newDrawingRecordIntent();

    Intent newFilterIntent();

    Intent newScoreRemindSettingIntent();

    Intent newChatIntent();

    /**
     * Returns a Fragment rather than an Intent, so the caller hosts it inside its own screen.
     */
    Fragment newDiamondDetailFragment();

    Intent newSignInIntent();

    Intent newSignUpIntent();

    Intent newRefundRecordIntent();

    Intent newBuyMembershipIntent();

    /**
     * A separate newGiftDiamondIntent also exists; this variant returns a Fragment for hosting
     * inside another screen.
     */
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

    /**
     * Both ints are required, since neither parameter is boxed or nullable.
     */
    Intent newProbabilityIntent(int id, int index);

    /**
     * Only the lottery id is required; bettingMethodId and defaultSelection may each be passed as
     * null.
     */
    Intent newBettingIntent(int lotteryIdType, @Nullable Integer bettingMethodId,
            @Nullable Integer defaultSelection);

    /**
     * id is always required, while url may be null.
     */
    Intent newRecommendDetailIntent(int id, @Nullable String url);

    Intent newLotteryPlayHelpIntent(LotteryType lotteryType);

    /**
     * playType is a config object, not a string, and may be null.
     */
    Intent newLotteryPlayIntent(LotteryType lotteryType, @Nullable IPlayTypeConfig playType);

    Intent newLiveScoreIntent(LotteryType lotteryType, @Nullable Integer issueId);

    Intent newResultDetailsIntent(LotteryType lotteryType, @Nullable String url);

    Intent newPaidPromotionIntent(RecommendLotteryType recommendLotteryType);

    Intent newRecommendRankingIntent(RecommendLotteryType recommendLotteryType, int index);

    /** The match database (data by sport) under the given title. */
    Intent newAnalysisIntent(String title);

    Intent newRecommendCategoryIntent(RecommendLotteryType recommendLotteryType,
            @Nullable BasicData.DatabaseCategoryItemConfig config,
            @Nullable Integer userIndex);

    /**
     * userId is a required int here, while newMineRecommendIntent accepts null for its Integer
     * arguments.
     */
    Intent newUserProfilesIntent(RecommendLotteryType recommendLotteryType,
            @Nullable Integer defaultPassNumber,
            int userId);

    Intent newMineRecommendIntent(RecommendLotteryType recommendLotteryType,
            @Nullable Integer passNumber, @Nullable Integer type);

    /**
     * lotteryType may be null, but eventId is a plain int and is always passed.
     */
    Intent newSportIntent(SportType sportType, @Nullable Integer lotteryType, int eventId,
            @Nullable String url);

    /**
     * Takes the same arguments as newSportIntent plus an optional analysisPageType; eventId stays
     * a required int.
     */
    Intent newMatchAnalysisIntent(SportType sportType, @Nullable Integer lotteryType, int eventId,
            @Nullable String url, @Nullable Integer analysisPageType);

    Intent newResetPasswordIntent(Boolean hasPayPassword);

    Intent newArticleDetailIntent(CharSequence title, int articleId);

    Intent newSimpleTextIntent(CharSequence text, @Nullable CharSequence extra);

    Intent newPushSettingItemIntent(CharSequence text, @Nullable String name);

    /**
     * All five arguments are nullable, so a caller can leave out the title, the url or any of the
     * three visibility flags.
     */
    Intent newWebIntent(@Nullable CharSequence title, @Nullable String url, @Nullable Boolean isTitleVisible,
                        @Nullable Boolean isBackVisible, @Nullable Boolean isShareVisible);

    Intent newMineGuessIntent(Integer matchType);

    Intent newRetrieveUsernameSuccessIntent(String url);

    Intent newBindingIntent(String title, @Nullable Integer bindingType);

    /**
     * Takes the whole array of image entries together with an int index into it.
     */
    Intent newImageDisplayIntent(String[] items, int index);

    Intent newGiftDiamondIntent();

    Intent newNoticeDetailIntent(int noticeId);

    Intent newChaseDetailIntent(int chaseId, @Nullable String lotteryName);

    Intent newPublishRecommendIntent(RecommendLotteryType recommendLotteryType);

    Intent newRecommendPassMatchListIntent(RecommendLotteryType recommendLotteryType, int index);

    /**
     * Has the same parameter list as newUserProfilesIntent: userId is a required int and
     * defaultPassNumber is optional.
     */
    Intent newUserHomeIntent(RecommendLotteryType recommendLotteryType, @Nullable Integer defaultPassNumber, int userId);

    Intent newTextDetailIntent(CharSequence title, @Nullable String url);

    Intent newAuthorHomepageIntent(Integer authorId);

    Intent newNoticeIntent(String title);

    Intent newPushSettingIntent();

    Intent newOrderDetailIntent(int schemeId);

    Intent newPublishRecommendMatchIntent(RecommendLotteryType recommendLotteryType, int index);

    Intent newGuessSignInIntent(CharSequence title, @Nullable String url);

    Intent newNewsIntent(Integer code);

    Intent newArticlesIntent(String url);

    Intent newMineIntent();

    /**
     * Builds an Intent from a numeric section code alone, while the other methods each name their
     * target screen.
     */
    Intent newIntentForSection(int section);

    Intent newTextSectionIntent(CharSequence title, @Nullable String url);

    Intent newRecommendPassMainIntent(Integer categoryCode);

    Intent newRetrievePayPasswordIntent();

    Intent newConversationIntent(int userId);

    Intent newLotteryMainIntent(Integer lotteryType);

    Intent newPhoneServiceIntent();

    Intent newSchemeScoreIntent(int schemeId);

    Intent newLotteryResultIntent(Integer lotteryType);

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
