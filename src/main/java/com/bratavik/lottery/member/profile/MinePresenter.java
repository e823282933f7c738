/*
 * Backs the member "mine" page with bindable header values, flags, icons and click listeners, and
 * routes each tap to a screen, a fragment or a dialog. The constructor subscribes to the app
 * status code and to the user session. Those subscriptions keep the name, avatar, balance, diamond
 * count, message and reply counts and the badge text current. The icons, header color and feature
 * flags are chosen once in the constructor from AppRuntime flags. Dialogs are shown under the TAG
 * constants, and sign-in is started under REQUEST_CODE_LOGIN. The logout, customer-service and
 * post-login steps finish in onDialogResult and onActivityResult, which match on those same tags
 * and that request code.
 */
package com.bratavik.lottery.member.profile;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import app.core.AppConfig;
import app.core.ServiceLocator;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.core.utils.SystemUtil;
import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialogFragment;
import com.bratavik.android.ui.dialogs.SingleSelectionSlidingPopupDialogFragment;
import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.CacheManager;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.databinding.LoginViewModel;
import com.bratavik.lottery.core.defines.CustomerServiceType;
import com.bratavik.lottery.core.models.PropInfo;
import com.bratavik.lottery.core.navigation.ShareHelper;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.views.WebFragment;
import com.bratavik.lottery.core.widgets.share.panel.ShareDialog;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.views.DrawingAndRefundActivity;
import com.bratavik.lottery.member.views.MineFilesFragment;
import com.bratavik.lottery.member.views.PhoneServiceFragment;
import com.bratavik.lottery.member.views.UserIdcardFragment;
import com.bratavik.lottery.member.views.bank.BankCardListFragment;

import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;

public class MinePresenter extends LoginViewModel {

    /**
     * onDialogResult compares dialog.getTag() with these constants to route results. TAG_SHARE is
     * only used when showing the share dialog, and onDialogResult has no branch for it, so that
     * dialog's events get false back.
     */
    private static final String TAG_CUSTOMER_SERVICE = "CUSTOMER_SERVICE";
    private static final String TAG_SHARE = "SHARE";
    private static final String TAG_LOGOUT = "LOGOUT";
    /**
     * Computed once when the class is initialized and shared by all instances. loginOrProfileClick
     * passes it to startActivityForResult, and onActivityResult claims only results carrying it.
     */
    private static final int REQUEST_CODE_LOGIN = AppUtil.getRequestCode();

    /**
     * These start empty and are filled by the user-session subscription in the constructor.
     * versionText and shareText are the exceptions, being set once in the constructor.
     */
    public final SubjectValue<String> avatar = SubjectValue.createEmpty();
    public final SubjectValue<String> userName = SubjectValue.createEmpty();
    public final SubjectValue<String> bio = SubjectValue.createEmpty();
    public final SubjectValue<String> messageCount = SubjectValue.createEmpty();
    public final SubjectValue<String> badgeText = SubjectValue.createEmpty();
    public final SubjectValue<String> replyCount = SubjectValue.createEmpty();
    public final SubjectValue<String> balance = SubjectValue.createEmpty();
    public final SubjectValue<String> diamondCount = SubjectValue.createEmpty();
    public final SubjectValue<String> versionText = SubjectValue.createEmpty();
    public final SubjectValue<String> shareText = SubjectValue.createEmpty();
    public final SubjectValue<String> serviceInfo = SubjectValue.createEmpty();
    /**
     * True when the signed-in user has a verified identity (an ID number on file).
     */
    public final SubjectValue<Boolean> verified = SubjectValue.create(false);

    public final LifecycleValue<View.OnClickListener> logoutClick = LifecycleValue
            .create((View.OnClickListener) v -> {

                // The dialog only asks for confirmation, and nothing is logged out here. The
                // outcome is handled by the TAG_LOGOUT branch of onDialogResult.
                final DialogFragment dialogFragment = MessageDialogFragment.MessageDialogFragmentBuilder
                        .createDefault().setMessage(getHost().getString(MemberResources.Strings.member_logout_tips))
                        .addCancelButton().addOkButton().build();

                getHost().showDialogFragment(dialogFragment, TAG_LOGOUT);
            });

    public final LifecycleValue<View.OnClickListener> accountInfoClick = LifecycleValue
            .create((View.OnClickListener) v -> {
                getHost().startActivity(ServiceLocator.get(IntentFactory.class).newWalletIntent());
            });

    public final LifecycleValue<View.OnClickListener> addressClick = LifecycleValue
            .create((View.OnClickListener) v -> {
                getHost().startActivity(ServiceLocator.get(IntentFactory.class).newBuyMembershipIntent());
            });

    public final LifecycleValue<View.OnClickListener> recommendClick = LifecycleValue
            .create((View.OnClickListener) v -> {
                getHost().startActivity(ServiceLocator.get(IntentFactory.class).newMineRecommendIntent(null, null, null));
            });

    public final LifecycleValue<View.OnClickListener> pointsClick = LifecycleValue
            .create((View.OnClickListener) v -> {
                getHost().startActivity(ServiceLocator.get(IntentFactory.class).newSignInIntent());
            });

    public final LifecycleValue<View.OnClickListener> filesClick = LifecycleValue
            .create((View.OnClickListener) v -> {
                // When AppRuntime.isPublish() is true, the tap does nothing and the files fragment
                // is never opened.
                if (AppRuntime.isPublish()) {
                    return;
                }
                getHost().startFragment(MemberResources.Strings.member_mine_files, MineFilesFragment.class);
            });

    public final LifecycleValue<View.OnClickListener> orderClick = LifecycleValue
            .create((View.OnClickListener) v -> {
                getHost().startActivity(ServiceLocator.get(IntentFactory.class).newRechargeIntent());
            });

    public final LifecycleValue<View.OnClickListener> drawingAndRefundClick = LifecycleValue
            .create((View.OnClickListener) v -> {
                getHost().startActivity(DrawingAndRefundActivity.createDrawingIntent(null));
            });

    public final LifecycleValue<View.OnClickListener> couponClick = LifecycleValue
            .create((View.OnClickListener) v -> {
                getHost().startActivity(ServiceLocator.get(IntentFactory.class).newFundDetailsIntent());
            });

    public final LifecycleValue<View.OnClickListener> favoriteClick = LifecycleValue
            .create((View.OnClickListener) v -> {
                getHost().startActivity(ServiceLocator.get(IntentFactory.class).newMyOrdersIntent());
            });

    public final LifecycleValue<View.OnClickListener> historyClick = LifecycleValue
            .create((View.OnClickListener) v -> {
                getHost().startActivity(ServiceLocator.get(IntentFactory.class).newSecurityCenterIntent());
            });

    public final LifecycleValue<View.OnClickListener> phoneServiceClick = LifecycleValue
            .create((View.OnClickListener) v -> {
                getHost().startFragment(MemberResources.Strings.member_phone_service, PhoneServiceFragment.class);
            });

    public final LifecycleValue<View.OnClickListener> loginOrProfileClick = LifecycleValue
            .create((View.OnClickListener) v -> {
                // A missing user starts sign-in for a result, and onActivityResult then opens the
                // authentication screen once the session reports a login. A present user goes
                // straight there, so both paths end on the same screen.
                if (UserSession.getInstance().getUserInfo() == null) {
                    getHost().startActivityForResult(
                            ServiceLocator.get(IntentFactory.class).newSignInIntent(), REQUEST_CODE_LOGIN);
                } else {
                    getHost().startActivity(ServiceLocator.get(IntentFactory.class).newAuthenticationIntent());
                }
            });

    public final LifecycleValue<View.OnClickListener> bankCardClick = LifecycleValue
            .create((View.OnClickListener) v -> {
                getHost().startFragment(MemberResources.Strings.core_binding_bank_card, BankCardListFragment.class);
            });

    public final LifecycleValue<View.OnClickListener> realNameClick = LifecycleValue
            .create((View.OnClickListener) v -> {
                getHost().startActivity(ServiceLocator.get(IntentFactory.class).newChatIntent());
            });

    public final LifecycleValue<View.OnClickListener> clearCacheClick = LifecycleValue
            .create((View.OnClickListener) v -> {
                // The cache size is measured again after clearing. Only the exact text "0KB"
                // counts as fully cleared and shows the completion message; any other size, such
                // as "12KB", is reported back in the default locale.
                CacheManager.clearAll(AppConfig.getContext().getApplicationContext());
                final String cacheSize = CacheManager.getCacheSize(AppConfig.getContext().getApplicationContext());
                if (cacheSize.equals("0KB")) {
                    getHost().showMessage("清理缓存完成");
                } else {
                    getHost().showMessage(String.format(Locale.getDefault(), "当前缓存：%s", cacheSize));
                }
            });

    public final LifecycleValue<View.OnClickListener> customerServiceClick = LifecycleValue
            .create((View.OnClickListener) v -> {
                // The primary app opens customer service as a text page built from the fixed URL.
                // Other builds offer a bottom popup of CustomerServiceType categories instead.
                if (AppRuntime.isPrimaryApp()) {
                    getHost().startActivity(ServiceLocator.get(IntentFactory.class).newTextDetailIntent(
                            getHost().getString(MemberResources.Strings.core_customer_service),
                            AppConstants.WebUrls.CUSTOMER_SERVICES_URL));
                } else {
                    final DialogFragment dialogFragment = SingleSelectionSlidingPopupDialogFragment
                            .SingleSelectionDialogBuilder.create(
                            DirectionType.Bottom, null, CustomerServiceType.getCategoriesForNotLogin(), null)
                            .build();
                    // The chosen category comes back through onDialogResult under
                    // TAG_CUSTOMER_SERVICE, where hotline, online and suggestion choices are acted
                    // on.
                    getHost().showDialogFragment(dialogFragment, TAG_CUSTOMER_SERVICE);
                }
            });

    public final LifecycleValue<View.OnClickListener> suggestionClick = LifecycleValue
            .create((View.OnClickListener) v -> {
                getHost().startActivity(ServiceLocator.get(IntentFactory.class).newSuggestionIntent(0));
            });

    public final LifecycleValue<View.OnClickListener> settingsClick = LifecycleValue
            .create((View.OnClickListener) v -> {
                getHost().startActivity(ServiceLocator.get(IntentFactory.class).newSettingIntent());
            });

    public final LifecycleValue<View.OnClickListener> helpClick = LifecycleValue
            .create((View.OnClickListener) v -> {
                getHost().startActivity(ServiceLocator.get(IntentFactory.class).newMineDiamondIntent());
            });

    /**
     * The header button of a verified user shows the verified identity; an unverified user gets
     * realNameClick instead.
     */
    public final LifecycleValue<View.OnClickListener> verifiedClick = LifecycleValue
            .create((View.OnClickListener) v -> {
                getHost().startFragment(MemberResources.Strings.core_personal_identification, UserIdcardFragment.class);
            });

    /**
     * The message button opens the station messages.
     */
    public final LifecycleValue<View.OnClickListener> feedbackClick = LifecycleValue
            .create((View.OnClickListener) v -> {
                getHost().startActivity(ServiceLocator.get(IntentFactory.class).newMessagesIntent());
            });

    public final LifecycleValue<View.OnClickListener> aboutClick = LifecycleValue
            .create((View.OnClickListener) v -> {
                getHost().startActivity(ServiceLocator.get(IntentFactory.class).newBonusOptimizeHelpIntent());
            });

    public final LifecycleValue<View.OnClickListener> shareClick = LifecycleValue
            .create((View.OnClickListener) v -> {
                // The primary app shows the share panel. Otherwise the share-for-gift URL is read
                // again from the basic data at tap time, and only a non-empty URL opens a page.
                // With no basic data, no app config or an empty URL, the tap does nothing.
                if (AppRuntime.isPrimaryApp()) {
                    final DialogFragment dialogFragment = ShareDialog.builder(
                            DirectionType.Bottom, getHost().getString(MemberResources.Strings.core_share),
                            ShareHelper.createShareInfo()).build();
                    getHost().showDialogFragment(dialogFragment, TAG_SHARE);
                } else if (BaseDataManager.getInstance().getBasicData() != null
                        && BaseDataManager.getInstance().getBasicData().getAppConfig() != null &&
                        !TextUtils.isEmpty(
                                BaseDataManager.getInstance().getBasicData().getAppConfig().getShareforGiftUrl())) {
                    getHost().startActivity(ServiceLocator.get(IntentFactory.class)
                            .newGuessSignInIntent("有奖分享",
                                    BaseDataManager.getInstance().getBasicData().getAppConfig()
                                            .getShareforGiftUrl()));
                }
            });

    public final LifecycleValue<View.OnClickListener> inviteClick = LifecycleValue
            .create((View.OnClickListener) v -> {
                getHost().startActivity(ServiceLocator.get(IntentFactory.class).newMineDiamondIntent());
            });

    /**
     * Used with String.format for the balance, so a balance of 12.5 is shown as "￥12.50元" with
     * exactly two decimals.
     */
    private final String balanceFormat = "￥%.2f元";

    /**
     * These are assigned once in the constructor from AppRuntime flags and basic data, and nothing
     * in this class changes them afterwards.
     */
    public final SubjectValue<Boolean> hasShareGift;
    public final SubjectValue<Boolean> loggedIn;
    public final SubjectValue<Boolean> securityEnabled;

    public final SubjectValue<Drawable> securityIcon;
    public final SubjectValue<Drawable> idIcon;
    public final SubjectValue<Drawable> phoneIcon;
    public final SubjectValue<Drawable> messageIcon;
    public final SubjectValue<Drawable> helpIcon;
    public final SubjectValue<Drawable> hotlineIcon;
    public final SubjectValue<Integer> headerTextColor;

    /**
     * The constructor is private, so instances come from create. avatarFrameChange is called on
     * every user-info emission: with the user's prop title, or with null when there is no user.
     */
    private MinePresenter(final ActivityHost host, final Action1<ItemList<PropInfo>> avatarFrameChange) {
        super(host);

        // Each status code sets the badge to its decimal text when positive and to null otherwise.
        // For example, 5 gives "5" and 0 gives null.
        AppRuntime.getStatusCodeRef().replayLast().compose(bindToLifecycle())
                .subscribe(code -> {
                    badgeText.set(code > 0 ? String.valueOf(code) : null);
                });

        // Both this and the subscription above write badgeText, and whichever emits last wins.
        // Here a positive code keeps the count; a badge shown only for messages is the empty string.
        Observable.combineLatest(AppRuntime.getStatusCodeRef().replayLast(),
                messageCount.observeWithCurrent(), (code, message) -> {
                    // combineLatest emits only after both sources have emitted, then again on
                    // every change of either one. For example, code 3 gives "3"; code 0 with
                    // messageCount "2" gives ""; code 0 with messageCount null gives null.
                    return code > 0 ? String.valueOf(code) : (message != null ? "" : null);
                })
                .compose(bindToLifecycle())
                .subscribe(text -> {
                    badgeText.set(text);
                });

        UserSession.getInstance().observeUserInfo().compose(bindToLifecycle())
                .subscribe(userInfo -> {
                    // With no user the header falls back to the login/register prompt, the balance
                    // and diamonds of the user who signed out are cleared, and the avatar frame
                    // callback receives null.
                    if (userInfo == null) {
                        userName.setValue("登录/注册");
                        bio.setValue("");
                        balance.setValue(null);
                        diamondCount.setValue(null);
                        messageCount.setValue(null);
                        replyCount.setValue(null);
                        serviceInfo.setValue(null);
                        verified.setValue(false);
                        avatar.setValue(null);
                        avatarFrameChange.call(null);
                        return;
                    }
                    // For a signed-in user every header field is overwritten on each emission, so
                    // values from an earlier user do not linger.
                    avatar.setValue(userInfo.getAvatar());
                    userName.setValue(userInfo.getUserName());
                    bio.setValue(userInfo.getBio());
                    // An ID number that is null or empty leaves verified false. The layout can
                    // then pick realNameClick or verifiedClick from it.
                    verified.setValue(!TextUtils.isEmpty(userInfo.getIdNumber()));
                    // A null diamond count is shown as zero, so 0 gives " X 0" and 7 gives " X 7".
                    diamondCount.setValue(String.format(" X %d", userInfo.getDiamond() == null ? 0 : userInfo.getDiamond()));
                    balance.setValue(String.format(balanceFormat, userInfo.getBalance()));
                    // Null counts stay null rather than becoming "0". Setting messageCount also
                    // feeds the combineLatest above, which recomputes badgeText.
                    messageCount.setValue(userInfo.getHasNewMessageCount() == null ? null :
                            String.valueOf(userInfo.getHasNewMessageCount()));
                    replyCount.setValue(userInfo.getNewReplyCount() == null ? null :
                            String.valueOf(userInfo.getNewReplyCount()));
                    avatarFrameChange.call(userInfo.getPropTitle());
                    serviceInfo.setValue(userInfo.getServiceInfo());
                });

        // The text is chosen once from AppRuntime.isPrimaryApp() and does not change for the life
        // of this presenter.
        shareText.set(host.getString(AppRuntime.isPrimaryApp() ? MemberResources.Strings.member_share :
                MemberResources.Strings.member_share_prizes));

        // The version name is read from AppRuntime.getAppInfo() once at construction.
        versionText.set(String.format("当前版本：%s", AppRuntime.getAppInfo().getVersionName()));

        // The && terms bind tighter than ||, so this is the primary app OR (basic data present AND
        // app config present AND share URL non-empty). That is the same test shareClick repeats
        // when tapped.
        hasShareGift = SubjectValue.create(AppRuntime.isPrimaryApp() || BaseDataManager.getInstance().getBasicData() !=
                null &&
                BaseDataManager.getInstance().getBasicData().getAppConfig() != null &&
                !TextUtils.isEmpty(BaseDataManager.getInstance().getBasicData().getAppConfig().getShareforGiftUrl()));

        // Set only from AppRuntime.isPrimaryApp() and never updated here, so it does not follow
        // the user session.
        loggedIn = SubjectValue.create(AppRuntime.isPrimaryApp());

        securityEnabled = SubjectValue.create(AppRuntime.isRecommend());

        // Each icon uses the Icons set when AppRuntime.isRecommend() is true and the Drawable set
        // otherwise. All six are resolved against the host activity in the constructor.
        securityIcon = SubjectValue.create(ContextCompat.getDrawable(host.getActivity(),
                AppRuntime.isRecommend() ? MemberResources.Icons.member_icon_security : MemberResources.Drawable
                        .member_ic_pwd));

        idIcon = SubjectValue.create(ContextCompat.getDrawable(host.getActivity(),
                AppRuntime.isRecommend() ? MemberResources.Icons.member_icon_id
                        : MemberResources.Drawable.member_ic_authentication));

        phoneIcon = SubjectValue.create(ContextCompat.getDrawable(host.getActivity(),
                AppRuntime.isRecommend() ? MemberResources.Icons.member_icon_phone
                        : MemberResources.Drawable.member_ic_phone));

        messageIcon = SubjectValue.create(ContextCompat.getDrawable(host.getActivity(),
                AppRuntime.isRecommend() ? MemberResources.Icons.member_icon_message
                        : MemberResources.Drawable.member_ic_message));

        helpIcon = SubjectValue.create(ContextCompat.getDrawable(host.getActivity(),
                AppRuntime.isRecommend() ? MemberResources.Icons.member_icon_help
                        : MemberResources.Drawable.member_ic_help));

        hotlineIcon = SubjectValue.create(ContextCompat.getDrawable(host.getActivity(),
                AppRuntime.isRecommend() ? MemberResources.Icons.member_icon_service
                        : MemberResources.Drawable.member_ic_hotline));

        // Stored as a resolved color int, not a resource id, so the layout receives the final
        // color value.
        headerTextColor = SubjectValue.create(ContextCompat
                .getColor(host.getActivity(), AppRuntime.isRecommend() ?
                        MemberResources.Colors.core_page_header_text_nor :
                        MemberResources.Colors.member_mine_main_text_color));
    }

    public static MinePresenter create(final ActivityHost host, final Action1<ItemList<PropInfo>> avatarFrameChange) {
        return new MinePresenter(host, avatarFrameChange);
    }

    /**
     * Returns true when the dialog's tag is TAG_CUSTOMER_SERVICE or TAG_LOGOUT, and false for any
     * other tag, TAG_SHARE included.
     */
    public boolean onDialogResult(final DialogFragment dialog, final BaseDialogFragment.DialogEvent event) {
        if (TAG_CUSTOMER_SERVICE.equals(dialog.getTag())) {
            // On this tag only a single-selection result is acted on. Any other event is still
            // claimed by returning true, and that dialog is left open.
            if (SingleSelectionSlidingPopupDialogFragment.SingleSelectionResult.class.isInstance(event)) {
                final SingleSelectionSlidingPopupDialogFragment.SingleSelectionResult selectionResult =
                        (SingleSelectionSlidingPopupDialogFragment.SingleSelectionResult) event;
                // The popup is dismissed before the choice is handled, so a hotline or online
                // choice with no configured value just closes it.
                dialog.dismiss();

                if (CustomerServiceType.HotLine.equals(selectionResult.getInfo().getKey())) {
                    // The hotline number is taken from basic data only when both the data and its
                    // hotline exist. A null or empty number places no call.
                    final String mobile = BaseDataManager.getInstance().getBasicData() != null &&
                            BaseDataManager.getInstance().getBasicData().getHotline() != null
                            ? BaseDataManager.getInstance().getBasicData().getHotline()
                            .getPhoneNumber() : null;
                    if (!TextUtils.isEmpty(mobile)) {
                        SystemUtil.phoneCall(getHost().getActivity(), mobile);
                    }
                } else if (CustomerServiceType.Online.equals(selectionResult.getInfo()
                        .getKey())) {
                    // The online service URL is read the same null-guarded way, and an empty one
                    // opens nothing.
                    final String onlineCustomerServiceUrl =
                            BaseDataManager.getInstance().getBasicData() != null &&
                                    BaseDataManager.getInstance().getBasicData().getAppConfig() != null ?
                                    BaseDataManager.getInstance().getBasicData().getAppConfig()
                                            .getOnlineCustomerServiceUrl() : null;
                    if (!TextUtils.isEmpty(onlineCustomerServiceUrl)) {
                        getHost().startActivity(WebFragment.createIntent(null, onlineCustomerServiceUrl, true, true, false));
                    }
                } else if (CustomerServiceType.Suggestion.equals(selectionResult.getInfo().getKey())) {
                    getHost().startActivity(ServiceLocator.get(IntentFactory.class).newSuggestionIntent(0));
                }

            }
            return true;
        } else if (TAG_LOGOUT.equals(dialog.getTag())) {
            // The confirmation is dismissed for every event on this tag, but logout runs only for
            // a button event whose id equals Integer.MAX_VALUE.
            dialog.dismiss();
            if (BaseDialogFragment.ButtonEvent.class.isInstance(event)) {
                final BaseDialogFragment.ButtonEvent btnEvent = (BaseDialogFragment.ButtonEvent) event;
                if (Integer.MAX_VALUE == btnEvent.getButtonId()) {
                    UserSession.getInstance().logout(true);
                }
            }
            return true;
        }
        return false;
    }

    public boolean onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // A login result is claimed whatever its resultCode. The session state, not the result
        // code, decides whether the authentication screen follows.
        if (REQUEST_CODE_LOGIN == requestCode) {
            if (UserSession.getInstance().isLoggedIn()) {
                getHost().startActivity(ServiceLocator.get(IntentFactory.class).newAuthenticationIntent());
            }
            return true;
        }
        return false;
    }

}
