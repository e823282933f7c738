/*
 * Drives the member's own page. Most click fields start a screen when tapped: either an activity
 * from the IntentFactory looked up in ServiceLocator at that moment, or a fragment started by the
 * host with a title resource. Profile values start empty. They are filled by two subscriptions
 * tied to this model's lifecycle: one on the user info from UserSession and one on the recommend
 * data from BaseDataManager. The customer service click only shows a tagged selection dialog. The
 * host must pass that dialog's events to handleCustomerServiceResult, which acts on the chosen
 * entry.
 */
package com.bratavik.lottery.member.profile;

import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;

import app.core.ServiceLocator;

import com.bratavik.android.core.utils.SystemUtil;
import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.SingleSelectionSlidingPopupDialogFragment;
import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.databinding.LoginViewModel;
import com.bratavik.lottery.core.defines.CustomerServiceType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.views.WebFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.views.DrawingAndRefundActivity;
import com.bratavik.lottery.member.views.MessageListFragment;
import com.bratavik.lottery.member.views.MineFilesFragment;
import com.bratavik.lottery.member.views.PhoneServiceFragment;

public class MemberMineViewModel extends LoginViewModel {

    /**
     * Tag given to the customer service dialog, letting handleCustomerServiceResult tell that
     * dialog's events apart from those of other dialogs.
     */
    private static final String CUSTOMER_SERVICE_TAG = "CUSTOMER_SERVICE";

    public final LifecycleValue<View.OnClickListener> rechargeClick;  //充值点击

    public final LifecycleValue<View.OnClickListener> withdrawClick;  //提现点击

    public final LifecycleValue<View.OnClickListener> filesClick;  //我的档案点击

    public final LifecycleValue<View.OnClickListener> betRecordClick;  //投注记录点击

    public final LifecycleValue<View.OnClickListener> drawingClick;  //提款点击

    public final LifecycleValue<View.OnClickListener> couponClick;  //优惠券点击

    public final LifecycleValue<View.OnClickListener> orderClick;  //充值记录点击

    public final LifecycleValue<View.OnClickListener> addressClick;  //地址管理点击

    public final LifecycleValue<View.OnClickListener> favoriteClick;  //收藏夹点击

    public final LifecycleValue<View.OnClickListener> messageClick;  //我的消息点击

    public final LifecycleValue<View.OnClickListener> phoneServiceClick;  //电话服务点击

    public final LifecycleValue<View.OnClickListener> helpClick;  //帮助中心点击

    public final LifecycleValue<View.OnClickListener> customerServiceClick;  //客户服务点击

    public final LifecycleValue<View.OnClickListener> feedbackClick;  //意见反馈

    public final LifecycleValue<View.OnClickListener> settingsClick;  //设置点击

    public final LifecycleValue<View.OnClickListener> inviteClick;  //邀请好友点击

    public final SubjectValue<String> avatar;

    public final SubjectValue<String> userName;

    public final SubjectValue<String> balanceText;

    public final SubjectValue<String> messageCount;

    public final SubjectValue<String> recommendFlag;

    /**
     * Used when there is no frozen amount, and always shows two decimals: a balance of 12.5 gives
     * "余额：12.50元".
     */
    private final String balanceFormat = "余额：%.2f元";

    /**
     * Positional arguments put the balance first and the frozen amount second. For example, 12.5
     * and 3.0 give "余额：12.50元" and "冻结：3.00元" on two lines.
     */
    private final String frozenBalanceFormat = "余额：%1$.2f元\n冻结：%2$.2f元";

    /**
     * Private, so instances come only from create.
     */
    private MemberMineViewModel(ActivityHost host) {
        super(host);
        this.rechargeClick = LifecycleValue.create((View.OnClickListener) (v -> {
            getHost().startActivity(ServiceLocator.get(IntentFactory.class).newSignInIntent());
        }));
        this.withdrawClick = LifecycleValue.create((View.OnClickListener) (v -> {
            getHost().startActivity(ServiceLocator.get(IntentFactory.class).newSignUpIntent());
        }));
        this.filesClick = LifecycleValue.create((View.OnClickListener) (v -> {
            getHost().startFragment(MemberResources.string.member_mine_files, MineFilesFragment.class);
        }));
        this.betRecordClick = LifecycleValue.create((View.OnClickListener) (v -> {
            getHost().startActivity(ServiceLocator.get(IntentFactory.class).newMyOrdersIntent());
        }));
        // Passes null to createDrawingIntent; what a null argument selects is decided by that
        // factory method.
        this.drawingClick = LifecycleValue.create((View.OnClickListener) (v -> {
            getHost().startActivity(DrawingAndRefundActivity.createDrawingIntent(null));
        }));
        this.couponClick = LifecycleValue.create((View.OnClickListener) (v -> {
            getHost().startActivity(ServiceLocator.get(IntentFactory.class).newHelpIntent());
        }));
        this.orderClick = LifecycleValue.create((View.OnClickListener) (v -> {
            getHost().startActivity(ServiceLocator.get(IntentFactory.class).newMyOrdersIntent());
        }));
        this.addressClick = LifecycleValue.create((View.OnClickListener) (v -> {
            getHost().startActivity(ServiceLocator.get(IntentFactory.class).newGuessMainIntent());
        }));
        this.favoriteClick = LifecycleValue.create((View.OnClickListener) (v -> {
            getHost().startActivity(ServiceLocator.get(IntentFactory.class).newSecurityCenterIntent());
        }));
        this.messageClick = LifecycleValue.create((View.OnClickListener) (v -> {
            getHost().startFragment(MemberResources.string.core_message, MessageListFragment.class);
        }));
        this.phoneServiceClick = LifecycleValue.create((View.OnClickListener) (v -> {
            getHost().startFragment(MemberResources.string.member_phone_service, PhoneServiceFragment.class);
        }));
        this.helpClick = LifecycleValue.create((View.OnClickListener) (v -> {
            getHost().startActivity(ServiceLocator.get(IntentFactory.class).newHelpIntent());
        }));
        // Builds a bottom sliding single-choice dialog listing the customer service categories for
        // a user who is not logged in. The choice is handled later in handleCustomerServiceResult,
        // not here.
        this.customerServiceClick = LifecycleValue.create((View.OnClickListener) (v -> {
            DialogFragment dialog = SingleSelectionSlidingPopupDialogFragment
                    .SingleSelectionDialogBuilder
                    .create(DirectionType.Bottom, null, CustomerServiceType.getCategoriesForNotLogin(), null).build();
            getHost().showDialogFragment(dialog, CUSTOMER_SERVICE_TAG);
        }));
        // Opens the author homepage intent with id 0, the same target that the Suggestion choice
        // in handleCustomerServiceResult opens.
        this.feedbackClick = LifecycleValue.create((View.OnClickListener) (v -> {
            getHost().startActivity(ServiceLocator.get(IntentFactory.class).newAuthorHomepageIntent(0));
        }));
        this.settingsClick = LifecycleValue.create((View.OnClickListener) (v -> {
            getHost().startActivity(ServiceLocator.get(IntentFactory.class).newDeclareIntent());
        }));
        this.inviteClick = LifecycleValue.create((View.OnClickListener) (v -> {
            getHost().startActivity(ServiceLocator.get(IntentFactory.class).newNewsIntent(null));
        }));
        // All bound profile values start empty and change only when the subscriptions below emit.
        this.avatar = SubjectValue.createEmpty();
        this.userName = SubjectValue.createEmpty();
        this.balanceText = SubjectValue.createEmpty();
        this.messageCount = SubjectValue.createEmpty();
        this.recommendFlag = SubjectValue.createEmpty();
        // Tied to this model's lifecycle through bindToLifecycle. A null user info returns early
        // and leaves the previously shown values in place.
        UserSession.getInstance().observeUserInfo().compose(this.bindToLifecycle()).subscribe(userInfo -> {
            if (userInfo == null)
                return;
            avatar.setValue(userInfo.getAvatar());
            userName.setValue(userInfo.getUserName());
            // The two-line frozen format is chosen whenever the frozen amount is non-null,
            // including when it is zero.
            balanceText.setValue(userInfo.getFrozen() != null ? String.format(frozenBalanceFormat, userInfo.getBalance(), userInfo.getFrozen())
                    : String.format(balanceFormat, userInfo.getBalance()));
            // A missing new-message count sets null rather than "0", so the bound view receives
            // null in that case.
            messageCount.setValue(userInfo.getHasNewMessageCount() == null ?
                    null : String.valueOf(userInfo.getHasNewMessageCount()));
        });
        // Follows only the recommend part of the basic data. A null recommend clears the flag to
        // null.
        BaseDataManager.getInstance().observeField(BasicData::getRecommend).compose(this.bindToLifecycle()).subscribe(recommend -> {
            recommendFlag.setValue(recommend == null ? null : recommend.getFlag());
        });
    }

    /**
     * The only way to obtain an instance, since the constructor is private.
     */
    public static MemberMineViewModel create(ActivityHost host) {
        return new MemberMineViewModel(host);
    }

    /**
     * Returns true whenever the dialog carries the customer service tag, even if the event is not
     * a selection result. Returns false for any other dialog, so the caller can route that event
     * elsewhere.
     */
    public boolean handleCustomerServiceResult(DialogFragment dialog, BaseDialogFragment.DialogEvent event) {
        if (CUSTOMER_SERVICE_TAG.equals(dialog.getTag())) {
            if (SingleSelectionSlidingPopupDialogFragment.SingleSelectionResult.class.isInstance(event)) {
                SingleSelectionSlidingPopupDialogFragment.SingleSelectionResult result = (SingleSelectionSlidingPopupDialogFragment
                        .SingleSelectionResult) event;
                // The dialog is dismissed before the choice is acted on, for every selection
                // result, including keys that match no branch below.
                dialog.dismiss();
                // Keys are compared as constant.equals(key), so a null key matches no branch and
                // nothing happens after the dismiss.
                if (CustomerServiceType.HotLine.equals(result.getInfo().getKey())) {
                    //热线电话
                    String serviceNumber = null;
                    // The basic data and its hotline may both be absent, so each is checked before
                    // the number is read. A missing or empty number skips the call.
                    if (BaseDataManager.getInstance().getBasicData() != null &&
                            BaseDataManager.getInstance().getBasicData().getHotline() != null) {
                        serviceNumber = BaseDataManager.getInstance().getBasicData().getHotline().getPhoneNumber();
                    }
                    if (!TextUtils.isEmpty(serviceNumber)) {
                        SystemUtil.phoneCall(getHost().getActivity(), serviceNumber);
                    }
                } else if (CustomerServiceType.Online.equals(result.getInfo().getKey())) {
                    //在线客服
                    String urlStr = null;
                    // The same checks apply to the app config. A missing or empty online service
                    // URL opens nothing.
                    if (BaseDataManager.getInstance().getBasicData() != null &&
                            BaseDataManager.getInstance().getBasicData().getAppConfig() != null) {
                        urlStr = BaseDataManager.getInstance().getBasicData().getAppConfig().getOnlineCustomerServiceUrl();
                    }
                    if (!TextUtils.isEmpty(urlStr)) {
                        // Opens the online service URL through WebFragment.createIntent with a
                        // null title.
                        getHost().startActivity(WebFragment.createIntent(null, urlStr, true, true, false));
                    }
                } else if (CustomerServiceType.Suggestion.equals(result.getInfo().getKey())) {
                    //意见建议
                    getHost().startActivity(ServiceLocator.get(IntentFactory.class).newAuthorHomepageIntent(0));
                }
            }
            return true;
        } else {
            return false;
        }
    }
}
