/*
 * Builds the Intents, and a few Fragments, that the app uses to move between screens, implementing
 * BaseRouter's navigation methods. Most methods wrap a title, a fragment class and an arguments
 * Bundle in SingleFragmentActivity.newIntent. Others hand off to a screen's own intent factory, or
 * to HeaderWebFragment or WebFragment for URL pages. Several choices read shared state at call
 * time: AppRuntime flags pick the phone-flavor or recommend variant, BaseDataManager's BasicData
 * supplies configured URLs, and UserSession supplies the logged-in user. The main screen comes
 * from a subclass through createMainIntent. newFilterIntent and newBuyMembershipIntent can return
 * null, so callers must check the result.
 */
package com.bratavik.lottery.main.navigation;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.im.activity.IMConversationPrestrainActivity;
import com.bratavik.android.ui.views.BaseWebFragment;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.adapters.BaseRouter;
import com.bratavik.lottery.core.config.IPlayTypeConfig;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.defines.RecommendRankingType;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.views.DefaultWebFragment;
import com.bratavik.lottery.core.views.StoreExpertListFragment;
import com.bratavik.lottery.core.views.WebFragment;
import com.bratavik.lottery.guess.views.GiftOfDiamondFragment;
import com.bratavik.lottery.guess.views.GuessBeanDetailFragment;
import com.bratavik.lottery.guess.views.GuessBeanDetailFragment2;
import com.bratavik.lottery.guess.views.GuessBettingDetailActivity;
import com.bratavik.lottery.guess.views.GuessDiamondDetailFragment2;
import com.bratavik.lottery.guess.views.GuessSignInWebFragment;
import com.bratavik.lottery.guess.views.GuessStoreFragment;
import com.bratavik.lottery.main.MainResources;
import com.bratavik.lottery.main.views.HeaderWebFragment;
import com.bratavik.lottery.main.views.JjSportProbabilityActivity;
import com.bratavik.lottery.main.views.MainChatFragment;
import com.bratavik.lottery.main.views.MainWebActivity;
import com.bratavik.lottery.match.views.analysis.AnalysisActivity;
import com.bratavik.lottery.match.views.score.SchemeScoreActivity;
import com.bratavik.lottery.member.defines.UserBindingType;
import com.bratavik.lottery.member.views.DrawingAndRefundActivity;
import com.bratavik.lottery.member.views.ImageDisplayActivity;
import com.bratavik.lottery.member.views.MessageListFragment;
import com.bratavik.lottery.member.views.MineFilesFragment;
import com.bratavik.lottery.member.views.NoticeMainFragment;
import com.bratavik.lottery.member.views.UserIdcardFragment;
import com.bratavik.lottery.member.views.PhoneServiceFragment;
import com.bratavik.lottery.member.views.helpfeedback.HelpAndFeedbackFragment;
import com.bratavik.lottery.member.views.account.AccountRecordsFragment;
import com.bratavik.lottery.member.views.bank.BankCardListFragment;
import com.bratavik.lottery.member.views.orders.ChaseDetailsFragment;
import com.bratavik.lottery.member.views.orders.OrdersActivity;
import com.bratavik.lottery.member.views.information.InformationAuthorListFragment;
import com.bratavik.lottery.member.views.information.InformationColumnistHomePageFragment;
import com.bratavik.lottery.member.views.article.ArticleTabFragment;
import com.bratavik.lottery.member.views.binding.BindingUserInfoFragment;
import com.bratavik.lottery.member.views.recharge.RechargeFragment2;
import com.bratavik.lottery.member.views.register.RegisterByPhoneFragment;
import com.bratavik.lottery.member.views.register.RegisterByPhoneFragment2;
import com.bratavik.lottery.member.views.retrieve.RetrievePasswordFragment;
import com.bratavik.lottery.member.views.retrieve.RetrievePasswordFragment2;
import com.bratavik.lottery.member.views.retrieve.RetrieveSuccessFragment;
import com.bratavik.lottery.member.views.retrieve.RetrieveUsernameFragment;
import com.bratavik.lottery.member.views.retrieve.RetrieveUsernameInputFragment;
import com.bratavik.lottery.member.views.retrieve.RetrieveUsernameSuccessFragment;
import com.bratavik.lottery.member.views.retrieve.ResetPasswordFragment;
import com.bratavik.lottery.member.views.retrieve.SecurityCenterFragment;
import com.bratavik.lottery.member.views.retrieve.SetNewPasswordFragment;
import com.bratavik.lottery.member.views.wallet.WalletFragment;
import com.bratavik.lottery.recommend.views.UserHomeFragment2;
import com.bratavik.lottery.recommend.views.UserProfilePrestrainActivity;
import com.bratavik.lottery.recommend.views.PublishRecommendFragment;
import com.bratavik.lottery.recommend.views.RecommendDetailBaseFragment;
import com.bratavik.lottery.recommend.views.RecommendDetailEvaluateFragment;
import com.bratavik.lottery.recommend.views.RecommendRecordsFragment;
import com.bratavik.lottery.recommend.views.RecommendMatchListMainFragment;
import com.bratavik.lottery.recommend.views.RecommendRankingMainFragment;
import com.bratavik.lottery.recommend.views.pass.RecommendPassMatchListMainPrestrainActivity;
import com.bratavik.lottery.recommend.views.pass.RecommendPassMainFragment;
import com.bratavik.lottery.recommend.views.mine.RecommendMineFragment;
import com.bratavik.lottery.recommend.views.mine.UserMainFragment;
import com.bratavik.lottery.setting.views.PushSettingFragment;
import com.bratavik.lottery.setting.views.PushSettingItemFragment;
import com.bratavik.lottery.setting.views.ScoreRemindSettingActivity;
import com.bratavik.lottery.belnolia.views.BelnoLiaMainActivity;
import com.bratavik.lottery.results.views.ShareWebFragment;
import com.bratavik.lottery.database.fragment.DatabaseCategoryFragment;
import com.bratavik.lottery.database.fragment.DatabaseMainFragment;
import app.push.debug.PushDebugFragment;

/**
 * 各页面跳转Intent的创建
 */
public abstract class IntentRouter extends BaseRouter {
    /**
     * Opens the refund variant of DrawingAndRefundActivity. Within this class it is called with
     * tab 1 by newRefundRecordIntent and with 0 by newRefundIntent.
     */
    private Intent createDrawingIntent(int paymentMethod) {
        return DrawingAndRefundActivity.createRefundIntent(paymentMethod);
    }

    /**
     * Opens the drawing variant. The int is boxed before the call, and it is used with 1 by
     * newDrawingRecordIntent and with 0 by newDrawingIntent.
     */
    private static Intent createDrawingRecordIntent(int paymentMethod) {
        return DrawingAndRefundActivity.createDrawingIntent(Integer.valueOf(paymentMethod));
    }

    /**
     * Supplies the native main-screen Intent. newMainIntent calls it with both arguments null when
     * no app main URL is configured, so implementations must accept null for sportType and
     * completionStep.
     */
    protected abstract Intent createMainIntent(Integer sportType, Integer completionStep);

    @Override
    public Intent newMyOrdersIntent() {
        return OrdersActivity.createBettingRecordsIntent();
    }

    @Override
    public Intent newDrawingRecordIntent() {
        return createDrawingRecordIntent(1);
    }

    /**
     * Always returns null, so any caller must handle a missing Intent rather than start it.
     */
    @Override
    public Intent newFilterIntent() {
        return null;
    }

    @Override
    public Intent newScoreRemindSettingIntent() {
        return createActivityIntent(ScoreRemindSettingActivity.class);
    }

    @Override
    public Intent newChatIntent() {
        return SingleFragmentActivity.newIntent(getString(MainResources.string.im_conversation), MainChatFragment.class, null);
    }

    @Override
    public Fragment newDiamondDetailFragment() {
        return new GuessDiamondDetailFragment2();
    }

    /**
     * The flavor flag is read on every call. The phone flavor opens phone registration with
     * RegisterByPhoneFragment, and every other flavor opens account registration with
     * RegisterByPhoneFragment2.
     */
    @Override
    public Intent newSignUpIntent() {
        boolean isPhoneFlavor = AppRuntime.isPhoneFlavor();
        return isPhoneFlavor
                ? SingleFragmentActivity.newIntent("手机注册", RegisterByPhoneFragment.class, null)
                : SingleFragmentActivity.newIntent("账户注册", RegisterByPhoneFragment2.class, null);
    }

    @Override
    public Intent newRefundRecordIntent() {
        return createDrawingIntent(1);
    }

    /**
     * Needs a non-empty membership URL from the recharge config of the cached BasicData. If the
     * manager, BasicData, config or URL is missing, or the URL is empty, it shows a message and
     * returns null instead of an Intent.
     */
    @Override
    public Intent newBuyMembershipIntent() {
        BaseDataManager basicDataHolder = BaseDataManager.getInstance();
        BasicData basicData = basicDataHolder != null ? basicDataHolder.getBasicData() : null;
        if (basicData == null || basicData.getRechargeConfig() == null || TextUtils.isEmpty(basicData.getRechargeConfig().getBuyMembershipServiceUrl())) {
            AppUtil.showMessage("未找到链接配置");
            return null;
        }
        // The configured URL becomes the web fragment's argument; the guard above ensures
        // basicData and its config are non-null here.
        return SingleFragmentActivity.newIntent("购买会员", DefaultWebFragment.class, BaseWebFragment.createArguments(basicData.getRechargeConfig().getBuyMembershipServiceUrl()));
    }

    @Override
    public Fragment newGiftDiamondFragment() {
        return new GiftOfDiamondFragment();
    }

    /**
     * Chooses the web main screen when BasicData carries a non-empty app main URL, and the
     * subclass's native main screen otherwise.
     */
    @Override
    public Intent newMainIntent() {
        // The manager instance is used without a null check, unlike newRechargeIntent, so this
        // assumes BaseDataManager is already set up.
        BasicData basicData = BaseDataManager.getInstance().getBasicData();
        String appMainUrl = basicData != null && basicData.getAppConfig() != null ? basicData.getAppConfig().getAppMainUrl() : null;
        return TextUtils.isEmpty(appMainUrl)
                ? createMainIntent(null, null)
                : createActivityIntent(MainWebActivity.class);
    }

    /**
     * Routes to whichever identity screen fits the current user: sign-in, the bound ID card view,
     * or a binding page.
     */
    @Override
    public Intent newAuthenticationIntent() {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        // With no logged-in user the sign-in screen is returned instead.
        if (userInfo == null) return newSignInIntent();
        // TextUtils.isEmpty treats an empty string as unbound, the same as null.
        boolean hasBoundIdCard = !TextUtils.isEmpty(userInfo.getIdNumber());
        if (hasBoundIdCard) {
            return SingleFragmentActivity.newIntent(getString(MainResources.string.core_personal_identification),
                    UserIdcardFragment.class, null);
        } else {
            // Picks the binding page from which fields are null. With phone and id both null the
            // result is 1; with phone set and id null it is 2. An id that is non-null but empty
            // reaches 3, because a non-empty id already took the branch above.
            int bindingPage;
            if ((userInfo.getPhoneNumber() == null && userInfo.getIdNumber() == null)) {
                bindingPage = 1;
            } else if (userInfo.getIdNumber() == null) {
                bindingPage = 2;
            } else {
                bindingPage = 3;
            }
            // All three binding pages share the personal identification title.
            return newBindingIntent(getString(MainResources.string.core_personal_identification), bindingPage);
        }
    }

    @Override
    public Intent newFundDetailsIntent() {
        return SingleFragmentActivity.newIntent("账户明细", AccountRecordsFragment.class, null);
    }

    @Override
    public Intent newGuessPointsRecordsIntent() {
        return SingleFragmentActivity.newIntent("彩豆明细", false, true, false, GuessBeanDetailFragment.class, null);
    }

    @Override
    public Intent newPrivacyPolicyIntent() {
        // Release builds use a different page title from other builds; the URL is the same in
        // both.
        String title = AppRuntime.isPublish() ? "隐私政策" : "示例平台隐私条例规则";
        return WebFragment.createIntent(title, AppConstants.WebUrls.PRIVACY_URL);
    }

    @Override
    public Intent newColumnistsIntent() {
        return SingleFragmentActivity.newIntent("专栏作者", InformationAuthorListFragment.class, null);
    }

    @Override
    public Intent newDebugPushInfoIntent() {
        return SingleFragmentActivity.newIntent("推送调试信息", PushDebugFragment.class, null);
    }

    /**
     * The phone flavor shows RetrieveUsernameSuccessFragment with the retrieve-username title.
     * Other flavors use RetrieveSuccessFragment with an empty title. Both get phoneNumber in their
     * arguments.
     */
    @Override
    public Intent newRetrieveUsernameSuccessIntent(String phoneNumber) {
        boolean isPhoneFlavor = AppRuntime.isPhoneFlavor();
        return isPhoneFlavor
                ? SingleFragmentActivity.newIntent(getString(MainResources.string.core_retrieve_title_username), RetrieveUsernameSuccessFragment.class, RetrieveUsernameSuccessFragment.createArguments(phoneNumber))
                : SingleFragmentActivity.newIntent("", RetrieveSuccessFragment.class, RetrieveSuccessFragment.createArguments(phoneNumber));
    }

    @Override
    public Intent newChaseDetailIntent(int chaseId, String lotteryName) {
        return ChaseDetailsFragment.createChaseDetailsIntent(chaseId, lotteryName);
    }

    @Override
    public Intent newPushSettingIntent() {
        return SingleFragmentActivity.newIntent(getString(MainResources.string.core_push_setting), PushSettingFragment.class, null);
    }

    /**
     * Only lotteryType is forwarded, and the first two newArguments values are null.
     * newRecommendRankingIntent also lands here in the recommend runtime.
     */
    @Override
    public Intent newRecommendPassMainIntent(Integer lotteryType) {
        return SingleFragmentActivity.newIntent(null, RecommendPassMainFragment.class, RecommendPassMainFragment.newArguments(null, null, lotteryType));
    }

    @Override
    public Intent newRetrievePayPasswordIntent() {
        boolean isPhoneFlavor = AppRuntime.isPhoneFlavor();
        // In both flavors the arguments come from RetrievePasswordFragment2.createArguments(true).
        // Non-phone flavors use an empty title, as the other retrieve flows do.
        Intent intent = isPhoneFlavor
                ? SingleFragmentActivity.newIntent("找回支付密码", RetrievePasswordFragment2.class, RetrievePasswordFragment2.createArguments(true))
                : SingleFragmentActivity.newIntent("", RetrievePasswordFragment.class, RetrievePasswordFragment2.createArguments(true));
        // Set for either flavor. newRetrievePasswordIntent builds the same two screens without
        // this extra and without arguments.
        intent.putExtra("__LOGGED_REQUIRED__", true);
        return intent;
    }

    @Override
    public Intent newSchemeScoreIntent(int schemeId) {
        return SchemeScoreActivity.createIntent(schemeId);
    }

    @Override
    public Intent newSuggestionIntent(int itemIndex) {
        // itemIndex goes unchanged into the feedback fragment's arguments.
        return SingleFragmentActivity.newIntent(getString(MainResources.string.core_help_and_feedback), HelpAndFeedbackFragment.class, HelpAndFeedbackFragment.buildArguments(itemIndex));
    }

    @Override
    public Intent newMyProfilesIntent() {
        return SingleFragmentActivity.newIntent("个人资料", MineFilesFragment.class, null);
    }

    @Override
    public Intent newWalletIntent() {
        return SingleFragmentActivity.newIntent("钱包", WalletFragment.class, null);
    }

    @Override
    public Intent newMineDiamondIntent() {
        return SingleFragmentActivity.newIntent("钻石明细", false, true, true, GuessDiamondDetailFragment2.class, null);
    }

    @Override
    public Intent newDrawingIntent() {
        return createDrawingRecordIntent(0);
    }

    @Override
    public Intent newMyChaseIntent() {
        return OrdersActivity.createChaseRecordsIntent();
    }

    @Override
    public Intent newStoreExpertListIntent() {
        return SingleFragmentActivity.newIntent("投注站专家", StoreExpertListFragment.class, null);
    }

    @Override
    public Intent newSecurityCenterIntent() {
        return SingleFragmentActivity.newIntent(getString(MainResources.string.core_security_center), SecurityCenterFragment.class, null);
    }

    /**
     * The phone flavor opens the username input screen with a title. Other flavors open
     * RetrieveUsernameFragment with an empty title.
     */
    @Override
    public Intent newRetrieveUsernameIntent() {
        boolean isPhoneFlavor = AppRuntime.isPhoneFlavor();
        return isPhoneFlavor
                ? SingleFragmentActivity.newIntent("找回账户", RetrieveUsernameInputFragment.class, null)
                : SingleFragmentActivity.newIntent("", RetrieveUsernameFragment.class, null);
    }

    @Override
    public Intent newRetrievePasswordIntent() {
        boolean isPhoneFlavor = AppRuntime.isPhoneFlavor();
        return isPhoneFlavor
                ? SingleFragmentActivity.newIntent("找回密码", RetrievePasswordFragment2.class, null)
                : SingleFragmentActivity.newIntent("", RetrievePasswordFragment.class, null);
    }

    @Override
    public Intent newMineGuessPrizesIntent() {
        return SingleFragmentActivity.newIntent("我的奖品", false, true, false, GuessBeanDetailFragment2.class, null);
    }

    /**
     * Prefers a configured recharge web page and falls back to the native recharge screen. Unlike
     * newBuyMembershipIntent, it never returns null.
     */
    @Override
    public Intent newRechargeIntent() {
        BaseDataManager basicDataHolder = BaseDataManager.getInstance();
        BasicData basicData = basicDataHolder != null ? basicDataHolder.getBasicData() : null;
        // True when the manager, BasicData, recharge config or URL is missing, or when the URL is
        // empty.
        final boolean noRechargeUrl = basicData == null || basicData.getRechargeConfig() == null || TextUtils.isEmpty(basicData.getRechargeConfig().getRechargeUrl());

        if (noRechargeUrl)
            return SingleFragmentActivity.newIntent(getString(MainResources.string.core_recharge_title), RechargeFragment2.class, null);
        // Reached only when noRechargeUrl is false, so basicData and its recharge config are
        // non-null here.
        return SingleFragmentActivity.newIntent(getString(MainResources.string.core_recharge_title), DefaultWebFragment.class, BaseWebFragment.createArguments(basicData.getRechargeConfig().getRechargeUrl()));
    }

    @Override
    public Intent newBindingBankCardIntent() {
        return SingleFragmentActivity.newIntent(getString(MainResources.string.core_binding_bank_card), BankCardListFragment.class, null);
    }

    /**
     * id is substituted into the ARTICLE_URL format string. isSwipeDown, which is false, fills
     * both the header and footer flags of newWebIntent, so the page has an unlocked title and
     * shows its header and footer.
     */
    @Override
    public Intent newNoticeDetailIntent(int id) {
        final String url = AppConstants.WebUrls.ARTICLE_URL;
        final boolean isLock = false;
        final boolean isSwipeDown = false;
        return newWebIntent("资讯详情", String.format(url, id), isLock, isSwipeDown, isSwipeDown);
    }

    @Override
    public Intent newPublishRecommendMatchIntent(RecommendLotteryType type, int recommendType) {
        return SingleFragmentActivity.newIntent(getString(MainResources.string.recommend_content_title), PublishRecommendFragment.class, PublishRecommendFragment.createArguments(type, recommendType));
    }

    @Override
    public Intent newPhoneServiceIntent() {
        return SingleFragmentActivity.newIntent("手机服务", PhoneServiceFragment.class, null);
    }

    @Override
    public Intent newBindingPhoneIntent() {
        // The binding type code comes from UserBindingType.BindingPhoneNumber, routed through the
        // shared newBindingIntent.
        return newBindingIntent(getString(MainResources.string.member_binding_phone_number), UserBindingType.BindingPhoneNumber.getType());
    }

    @Override
    public Intent newRefundIntent() {
        return createDrawingIntent(0);
    }

    /**
     * In the recommend runtime the page is UserMainFragment and defaultPassNumber is dropped.
     * Otherwise UserHomeFragment2 gets type, defaultPassNumber and userId. Neither intent sets a
     * title.
     */
    @Override
    public Intent newUserHomeIntent(RecommendLotteryType type, Integer defaultPassNumber, int userId) {
        if (AppRuntime.isRecommend()) {
            return SingleFragmentActivity.newIntent(UserMainFragment.class, UserMainFragment.buildArguments(type, userId));
        }
        return SingleFragmentActivity.newIntent(UserHomeFragment2.class, UserHomeFragment2.createArguments(type, defaultPassNumber, userId));
    }

    @Override
    public Intent newGuessSignInIntent(CharSequence title, String url) {
        return GuessSignInWebFragment.createIntent(title, url);
    }

    @Override
    public Intent newArticlesIntent(String url) {
        // A non-empty url becomes the page title, and null or empty falls back to the announcement
        // string. The fragment gets no arguments, so url does not reach it.
        String title = TextUtils.isEmpty(url) ? getString(MainResources.string.core_announcement) : url;
        return SingleFragmentActivity.newIntent(title
                , ArticleTabFragment.class, null);
    }

    @Override
    public Intent newNewsIntent(Integer code) {
        return SingleFragmentActivity.newIntent("新闻资讯", NoticeMainFragment.class, NoticeMainFragment.createArguments(code));
    }

    @Override
    public Intent newConversationIntent(int userId) {
        return IMConversationPrestrainActivity.createIntent(userId);
    }

    /**
     * hasPayPassword is forwarded to whichever fragment the flavor selects. The non-phone flavor
     * again uses an empty title.
     */
    @Override
    public Intent newResetPasswordIntent(Boolean hasPayPassword) {
        boolean isPhoneFlavor = AppRuntime.isPhoneFlavor();
        return isPhoneFlavor
                ? SingleFragmentActivity.newIntent("找回密码", SetNewPasswordFragment.class, SetNewPasswordFragment.createArguments(hasPayPassword))
                : SingleFragmentActivity.newIntent("", ResetPasswordFragment.class, ResetPasswordFragment.createArguments(hasPayPassword));
    }

    @Override
    public Intent newPublishRecommendIntent(RecommendLotteryType type) {
        return SingleFragmentActivity.newIntent("推荐赛事", RecommendMatchListMainFragment.class, RecommendMatchListMainFragment.createArguments(type));
    }

    @Override
    public Intent newRecommendPassMatchListIntent(RecommendLotteryType type, int sport) {
        return RecommendPassMatchListMainPrestrainActivity.newIntent(type, sport);
    }

    @Override
    public Intent newGiftDiamondIntent() {
        return SingleFragmentActivity.newIntent("赠送好友", false, true, false, GiftOfDiamondFragment.class, null);
    }

    @Override
    public Intent newPushSettingItemIntent(CharSequence title, String content) {
        return PushSettingItemFragment.createIntent(title, content);
    }

    @Override
    public Intent newNoticeIntent(String title) {
        // A null or empty title falls back to the announcement string. The fragment is created
        // without arguments.
        final String noticeTitle = TextUtils.isEmpty(title) ? getString(MainResources.string.core_announcement) : title;

        return SingleFragmentActivity.newIntent(noticeTitle, NoticeMainFragment.class, null);
    }

    /**
     * Falls back to the article detail title string when title is null or empty. id is formatted
     * into ARTICLE_V2_URL, and all three web flags are false.
     */
    @Override
    public Intent newArticleDetailIntent(CharSequence title, int id) {
        final String url = AppConstants.WebUrls.ARTICLE_V2_URL;
        return newWebIntent(TextUtils.isEmpty(title)
                        ? getString(MainResources.string.member_article_detail_title)
                        : title.toString(), String.format(url, id), false,
                false, false);
    }

    @Override
    public Intent newAuthorHomepageIntent(Integer id) {
        return SingleFragmentActivity.newIntent("", InformationColumnistHomePageFragment.class, InformationColumnistHomePageFragment.createArguments(id));
    }

    @Override
    public Intent newWebIntent(CharSequence title, String url, Boolean isTitleLock, Boolean isHeaderHide, Boolean isFooterHide) {
        // Null Booleans are treated as false, so callers may pass null for any flag.
        return HeaderWebFragment.createIntent(title, url, isTitleLock != null && isTitleLock, isHeaderHide != null && isHeaderHide, isFooterHide != null && isFooterHide);
    }

    /**
     * The same as newMatchAnalysisIntent with no analysis page type.
     */
    @Override
    public Intent newSportIntent(SportType sportType, Integer lotteryType, int eventId, String url) {
        return newMatchAnalysisIntent(sportType, lotteryType, eventId, url, null);
    }

    /**
     * A non-empty url takes precedence: it opens WebFragment with a null title and flags true,
     * false, false, leaving sportType, lotteryType, eventId and analysisPageType unused. Only a
     * null or empty url builds the native AnalysisActivity.
     */
    @Override
    public Intent newMatchAnalysisIntent(SportType sportType, Integer lotteryType, int eventId, String url, Integer analysisPageType) {
        if (!TextUtils.isEmpty(url)) {
            return WebFragment.createIntent(null, url, true , false, false);
        }
        return AnalysisActivity.newIntent(sportType, lotteryType, eventId, analysisPageType);
    }

    @Override
    public Intent newBindingIntent(String title, Integer bindingType) {
        // bindingType goes unchanged into BindingUserInfoFragment's arguments;
        // newAuthenticationIntent and newBindingPhoneIntent both use this method.
        return SingleFragmentActivity.newIntent(title, BindingUserInfoFragment.class, BindingUserInfoFragment.createArguments(bindingType));
    }

    @Override
    public Intent newLotteryPlayIntent(LotteryType lotteryType, IPlayTypeConfig playType) {
        return BelnoLiaMainActivity.newIntent(lotteryType, playType);
    }

    @Override
    public Intent newMessagesIntent() {
        return SingleFragmentActivity.newIntent("站内短信", MessageListFragment.class, null);
    }

    @Override
    public Intent newRecommendDetailIntent(int id, String url) {
        // A non-empty url opens the detail as a plain web page. Otherwise the native evaluate
        // fragment opens with arguments built by RecommendDetailBaseFragment from id.
        return !TextUtils.isEmpty(url) ? newWebIntent("推荐详情", url, false, false, false) : SingleFragmentActivity.newIntent("推荐详情", RecommendDetailEvaluateFragment.class, RecommendDetailBaseFragment.createArguments(id));
    }

    @Override
    public Intent newRecommendRankingIntent(RecommendLotteryType type, int recommendType) {
        if (AppRuntime.isRecommend()) {
            // In the recommend runtime, recommendType is boxed and passed as
            // newRecommendPassMainIntent's lotteryType argument, and type is not used.
            return newRecommendPassMainIntent(recommendType);
        }
        // An unrecognised recommendType gives a null ranking type and so a null title, but the
        // intent is still built.
        RecommendRankingType rankingType = RecommendRankingType.getRecommendRankingType(recommendType);
        String title = rankingType != null ? rankingType.getName() : null;
        return SingleFragmentActivity.newIntent(title, RecommendRankingMainFragment.class, RecommendRankingMainFragment.createArguments(type, recommendType));
    }

    @Override
    public Intent newUserProfilesIntent(RecommendLotteryType type, Integer defaultPassNumber, int userId) {
        return UserProfilePrestrainActivity.newIntent(type, defaultPassNumber, userId);
    }

    @Override
    public Intent newMineRecommendIntent(RecommendLotteryType recommendLotteryType, Integer passNumber, Integer type) {
        return SingleFragmentActivity.newIntent("我的推荐", RecommendMineFragment.class, RecommendMineFragment.createArguments(recommendLotteryType, passNumber, type));
    }

    @Override
    public Intent newResultDetailsIntent(LotteryType lotteryType, String url) {
        // lotteryType must be non-null. Its name plus a fixed suffix serves as both the screen
        // title and the share title given to ShareWebFragment.
        String title = lotteryType.getName() + "开奖详情";
        String shareTitle = lotteryType.getName() + "开奖详情";
        return SingleFragmentActivity.newIntent(title, ShareWebFragment.class, ShareWebFragment.createArguments(shareTitle, url));
    }

    @Override
    public Intent newGuessShopIntent(int id) {
        return SingleFragmentActivity.newIntent("道具/奖品", false, true, false, GuessStoreFragment.class, GuessStoreFragment.createArguments(id));
    }

    @Override
    public Intent newMineGuessIntent(Integer code) {
        return GuessBettingDetailActivity.newIntent(code);
    }

    @Override
    public Intent newImageDisplayIntent(String[] dataSource, int index) {
        return ImageDisplayActivity.buildIntent(dataSource, index);
    }

    @Override
    public Intent newPaidPromotionIntent(RecommendLotteryType type) {
        return SingleFragmentActivity.newIntent(getString(MainResources.string.main_betting_expert_title), RecommendRecordsFragment.class, RecommendRecordsFragment.createArguments(type));
    }

    @Override
    public Intent newProbabilityIntent(int eventId, int handicapCompanyId) {
        return JjSportProbabilityActivity.newIntent(eventId, handicapCompanyId);
    }

    @Override
    public Intent newRecommendCategoryIntent(RecommendLotteryType type, BasicData.DatabaseCategoryItemConfig categoryItemConfig, Integer sportType) {
        // categoryItemConfig must be non-null. Its name prefixes the title, and type, the config
        // and sportType all go into the fragment arguments.
        return SingleFragmentActivity.newIntent(categoryItemConfig.getName() + "赛事资料库", DatabaseCategoryFragment.class, DatabaseCategoryFragment.createArguments(type, categoryItemConfig, sportType));
    }

    @Override
    public Intent newAnalysisIntent(String title) {
        // The caller's title is used as is, and DatabaseMainFragment gets no arguments.
        return SingleFragmentActivity.newIntent(title, DatabaseMainFragment.class, null);
    }
}
