/*
 * Lets a signed-in user with a bound phone number view and change SMS notice settings: withdrawal,
 * win and chase-stop notices plus phone-number login. The session's user info is copied into a
 * ValueHolder, whose replayed values fill the switches and record the last server values in the
 * notice fields. Back press and the back button both run saveSettings, which compares the switches
 * with those recorded values and sends a PhoneServiceRequest only when something changed. On the
 * result it either finishes with a success message or shows a failure message and reloads the user
 * info. onStart sends users without a phone number to the binding screen instead.
 */
package com.bratavik.lottery.member.views;

import com.jakewharton.rxbinding.view.RxView;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.ServiceLocator;
import app.core.rx.ValueHolder;


import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.dialogs.ProgressDialogs;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.interfaces.UnloginedTipsAware;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.core.widgets.region.RegionSwitchView;
import com.bratavik.lottery.core.widgets.region.RegionTipsView;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.defines.UserBindingType;
import com.bratavik.lottery.member.requests.PhoneServiceRequest;
import com.bratavik.lottery.member.views.binding.ModifyBindingPhoneFragment;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 手机短信
 *
 */
public class PhoneServiceFragment extends BaseFragment implements UnloginedTipsAware, LoginRequirement {

    /**
     * Full send-condition notice listing the amount thresholds for win, cancellation and
     * withdrawal messages; online mode uses a shorter text naming only the withdrawal threshold.
     */
    private static final String SEND_CONDITION_TEXT = "发送条件：下面短信类型符合条件的才给予发送短信\n中奖通知：中奖金额>=10元\n撤单通知：方案金额>=100元\n提款通知：提款金额>=10元\n手机短信内容仅供参考，不能作为中奖与领奖的凭证，最终以官方提供的信息为依据";

    private static final boolean FALSE_FLAG = false;

    /**
     * STATE_OFF, STATE_ON and STATE_UNSET are the phone-number login flag values that
     * updateLoginSwitch matches and saveSettings sends; -1 shows the unavailable tip instead of
     * the switch.
     */
    private static final int STATE_OFF = 0;

    private static final int STATE_ON = 1;

    private static final int STATE_UNSET = -1;

    private static final boolean TRUE_FLAG = true;

    private RegionSwitchView phoneLoginSwitch;

    private RegionTipsView phoneLoginTips;

    private TextView currentPhoneView;

    private RegionSwitchView stopChaseSwitch;

    private RegionSwitchView wonSwitch;

    private RegionSwitchView withdrawalSwitch;

    private Dialog progressDialog;

    /**
     * Starts empty so onDestroyView can unsubscribe it even before onViewCreated has replaced it.
     */
    private Subscription subscriptions = Subscriptions.empty();

    private Subscription userInfoSubscription = Subscriptions.empty();

    /**
     * Filled from the session observer; its replayed values drive bindUserInfo and the recorded
     * notice fields.
     */
    private ValueHolder<UserInfo> userInfoSubject = ValueHolder.create();

    /**
     * Cleared on view creation and by reloadUserInfo; saveSettings sets it when any switch differs
     * from the recorded values.
     */
    private boolean settingsChanged;

    /**
     * stopChaseNotice, withdrawalNotice, phoneNumberLogin and wonNotice hold the last values
     * received with the user info and serve as the baseline that saveSettings compares the
     * switches against.
     */
    private boolean stopChaseNotice;

    private boolean withdrawalNotice;

    private int phoneNumberLogin;

    private boolean wonNotice;

    /**
     * Called after a failed save: clears the change flag and calls provides() on the holder.
     */
    private void reloadUserInfo() {
        settingsChanged = FALSE_FLAG;
        this.userInfoSubject.provides();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.Layout.member_phone_service, container, false);
    }

    @Override
    public void onDestroyView() {
        // Both subscriptions are dropped before the views go away, so no later user-info value
        // reaches the destroyed switches.
        this.subscriptions.unsubscribe();
        this.userInfoSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A user without a bound phone number cannot use this screen, so it closes its activity
        // and opens binding for the phone-number type.
        if (TextUtils.isEmpty(UserSession.getInstance().getUserInfo().getPhoneNumber())) {
            getActivity().finish();
        	startActivity(ServiceLocator.get(IntentFactory.class).newBindingIntent(getString(MemberResources.Strings.member_bind_phone),
        			Integer.valueOf(UserBindingType.BindingPhoneNumber.getType())));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View bindingPhoneNumber = view.findViewById(MemberResources.Id.member_phone_service_binding_phone_number);

        this.currentPhoneView = (TextView) view.findViewById(MemberResources.Id.member_phone_service_current_phone_number);

        this.withdrawalSwitch = (RegionSwitchView) view.findViewById(MemberResources.Id.member_drawing_notification);

        this.wonSwitch = (RegionSwitchView) view.findViewById(MemberResources.Id.member_award_notification);

        this.stopChaseSwitch = (RegionSwitchView) view.findViewById(MemberResources.Id.member_chase_stop_notification);

        this.phoneLoginSwitch = (RegionSwitchView) view.findViewById(MemberResources.Id.member_phone_number_login);

        this.phoneLoginTips = (RegionTipsView) view.findViewById(MemberResources.Id.member_phone_number_login_unavailable);

        TextView sendCondition = (TextView) view.findViewById(MemberResources.Id.member_phone_number_tips);
        String message;
        // Online mode hides the cancellation, win and chase-stop rows with their separators and
        // shortens the send-condition text to match.
        if (AppRuntime.isOnlineEnabled()) {
        	view.findViewById(MemberResources.Id.member_scheme_cancel_notification).setVisibility(View.GONE);
            view.findViewById(MemberResources.Id.member_scheme_cancel_notification_separator).setVisibility(View.GONE);
            view.findViewById(MemberResources.Id.member_award_notification).setVisibility(View.GONE);
            view.findViewById(MemberResources.Id.member_award_notification_separator).setVisibility(View.GONE);
            view.findViewById(MemberResources.Id.member_chase_stop_notification).setVisibility(View.GONE);
            view.findViewById(MemberResources.Id.member_chase_stop_notification_separator).setVisibility(View.GONE);
            message = "发送条件：下面短信类型符合条件的才给予发送短信\n提款通知：提款金额>=10元\n手机短信内容仅供参考，最终以官方提供的信息为依据";
        } else {
        	message = SEND_CONDITION_TEXT;        	
        }
        // Recommend mode hides the same rows, the phone-login switch and the condition text, and
        // recolors the modify-number tip; it runs after the online check, so both modes can apply
        // at once.
        if(AppRuntime.isRecommend()){
        	view.findViewById(MemberResources.Id.member_scheme_cancel_notification).setVisibility(View.GONE);
            view.findViewById(MemberResources.Id.member_scheme_cancel_notification_separator).setVisibility(View.GONE);
            view.findViewById(MemberResources.Id.member_award_notification).setVisibility(View.GONE);
            view.findViewById(MemberResources.Id.member_award_notification_separator).setVisibility(View.GONE);
            view.findViewById(MemberResources.Id.member_chase_stop_notification).setVisibility(View.GONE);
            view.findViewById(MemberResources.Id.member_chase_stop_notification_separator).setVisibility(View.GONE);
            view.findViewById(MemberResources.Id.member_phone_number_login).setVisibility(View.GONE);
            TextView modifyPhoneTextView = (TextView) view.findViewById(MemberResources.Id.member_phone_service_modify_phone_number_tips);
            modifyPhoneTextView.setTextColor(ContextCompat.getColor(getContext(), MemberResources.Colors.recommend_app_text_remarkable));
            sendCondition.setVisibility(View.GONE);
        }
        CompositeSubscription compositeSubscription = new CompositeSubscription();
        // Replaces the empty placeholder so onDestroyView also unsubscribes everything added
        // below.
        this.subscriptions = compositeSubscription;
        sendCondition.setText(message);
        this.settingsChanged = FALSE_FLAG;
        // Only non-null user info from the session is passed into the holder.
        this.userInfoSubscription = UserSession.getInstance().observeUserInfo().subscribe(new Action1<UserInfo>() {

            @Override
            public void call(UserInfo userInfo) {
                if(userInfo != null){
                	userInfoSubject.set(userInfo);
                }
            }
        });

        // 观察用户信息变化
        compositeSubscription.add(this.userInfoSubject.replayLast().subscribe(new Action1<UserInfo>() {

            @Override
            public void call(UserInfo userInfo) {
                // Each value both redraws the switches and records the server values that
                // saveSettings treats as unchanged.
                if (userInfo != null) {
                    bindUserInfo(userInfo);
                    PhoneServiceFragment.this.withdrawalNotice = userInfo.getPhoneService().isWithdrawalNotice();
                    PhoneServiceFragment.this.wonNotice = userInfo.getPhoneService().isWonNotice();
                    PhoneServiceFragment.this.stopChaseNotice = userInfo.getPhoneService().isStopChaseNotice();
                    PhoneServiceFragment.this.phoneNumberLogin = userInfo.getPhoneService().getPhoneNumberLogin();
                }
            }
        }));
        
        // Tapping the bound-number row opens the modify-binding screen in a single-fragment
        // activity.
        compositeSubscription.add(RxView.clicks(bindingPhoneNumber).subscribe(new Action1<Void>() {

            @Override
            public void call(Void t) {
                    startActivity(SingleFragmentActivity.newIntent(getString(MemberResources.Strings.member_modify_binding_phone), false, true, false,
                            ModifyBindingPhoneFragment.class, null));
            }
        }));

        // Shared save path for the back key and the back button. The callback first dismisses and
        // drops the progress dialog, ignoring dismiss errors, then finishes on success or reloads
        // the user info on failure, so the screen stays open.
        Action0 action = () -> saveSettings(success -> {
                        if (progressDialog != null && progressDialog.isShowing()) {
                                try {
                                        progressDialog.dismiss();
                                } catch (Exception e) {
                                }
                        }
                        progressDialog = null;
                        if (success) {
                                showMessage(MemberResources.Strings.member_phone_number_settings_sucessed);
                                finish();
                        } else {
                                showMessage(MemberResources.Strings.member_phone_number_settings_failed);
                                reloadUserInfo();
                        }
                });
        // Returning true marks the back press as handled, so only the save path decides whether
        // the screen closes.
        setOnBackPressedHandle(() -> {
        	action.call();
            return true;
        });
        setOnBackButtonClick(action);
    }

    private void bindUserInfo(UserInfo userInfo) {
    	this.withdrawalSwitch.setChecked(userInfo.getPhoneService().isWithdrawalNotice());
    	this.wonSwitch.setChecked(userInfo.getPhoneService().isWonNotice());
    	this.stopChaseSwitch.setChecked(userInfo.getPhoneService().isStopChaseNotice());
    	this.updateLoginSwitch(userInfo.getPhoneService().getPhoneNumberLogin());
    	this.currentPhoneView.setText(userInfo.getPhoneNumber());
    }
    
    /**
     * Unknown values behave like STATE_UNSET but also show an invalid-setting message; in
     * recommend mode the switch stays hidden even for 0 or 1.
     */
    private void updateLoginSwitch(int flag) {
        switch (flag) {
            case STATE_UNSET: {
                this.phoneLoginSwitch.setVisibility(View.GONE);
                this.phoneLoginTips.setVisibility(View.VISIBLE);
                break;
            }
            case STATE_ON: {
                this.phoneLoginTips.setVisibility(View.GONE);
                this.phoneLoginSwitch.setVisibility(AppRuntime.isRecommend() ? View.GONE : View.VISIBLE);
                this.phoneLoginSwitch.setChecked(TRUE_FLAG);
                break;
            }
            case STATE_OFF: {
                this.phoneLoginTips.setVisibility(View.GONE);
                this.phoneLoginSwitch.setVisibility(AppRuntime.isRecommend() ? View.GONE : View.VISIBLE);
                this.phoneLoginSwitch.setChecked(FALSE_FLAG);
                break;
            }
            default: {
                this.phoneLoginSwitch.setVisibility(View.GONE);
                this.phoneLoginTips.setVisibility(View.VISIBLE);
                this.showMessage(MemberResources.Strings.member_phone_number_login_invalid);
                break;
            }
        }
    }

    private void saveSettings(Action1<Boolean> action) {
        // A visible switch maps to 1 or 0. A hidden one keeps the stored server value, so it never
        // counts as a change.
        int newStatus = this.phoneLoginSwitch.getVisibility() == View.VISIBLE ? (this.phoneLoginSwitch.isChecked() ? STATE_ON : STATE_OFF) : this.phoneNumberLogin;
        // Any switch that differs from the recorded baseline marks the settings changed; for
        // example a withdrawal notice recorded as true with the switch now off.
        if (withdrawalNotice != this.withdrawalSwitch.isChecked() || wonNotice != this.wonSwitch.isChecked()
                || stopChaseNotice != this.stopChaseSwitch.isChecked() || this.phoneNumberLogin != newStatus) {
            settingsChanged = TRUE_FLAG;
        }

        // With no change the screen just closes and no request is sent.
        if (settingsChanged) {

            this.progressDialog = ProgressDialogs.showProgressDialog(getActivity(),
                    getResources().getString(MemberResources.Strings.member_phone_number_settings_dialog_tips));
            // Not cancelable, so the user cannot leave while the request runs; the callback
            // dismisses it.
            this.progressDialog.setCancelable(FALSE_FLAG);

            final SerialSubscription serialSubscription = new SerialSubscription();
            // All four values are sent, not only the changed ones.
            serialSubscription
                    .set(PhoneServiceRequest.create().setDrawalNotice(this.withdrawalSwitch.isChecked()).setWonNotice(this.wonSwitch.isChecked())
                            .setStopChaseNotice(this.stopChaseSwitch.isChecked()).setPhoneNumberLogin(newStatus).asSimpleObservable()
                        .doOnTerminate(new Action0() {

                        @Override
                        public void call() {
                            // The request subscription unsubscribes itself once the request
                            // terminates.
                            serialSubscription.unsubscribe();
                        }
                    }).subscribe(new Action1<LotteryResponse<Void>>() {

                        @Override
                        public void call(LotteryResponse<Void> response) {
                            // An unsuccessful response and an error (handled below) both call the
                            // callback with false.
                            if (response.isSuccess()) {
                                action.call(TRUE_FLAG);
                            } else {
                                action.call(FALSE_FLAG);
                            }
                        }
                    }, new Action1<Throwable>() {

                                @Override
                                public void call(Throwable t) {
                                    action.call(FALSE_FLAG);
                                }
                                
                            }));
        } else {
            finish();
        }
    }
}
