/*
 * Runs the login screen: the username and password fields, the buttons and the login button text
 * are all bound to one shared login State whose pending flag is raised while a LoginRequest runs,
 * so inputs lock and the button shows animated dots during a request. A successful response clears
 * the password and stores the username in LoginStore. The screen closes with RESULT_OK from the
 * UserSession observer once user info becomes non-null. Stored accounts appear in a drop-down
 * popup whose open state lives in accountPopup and accountPopupShowing, shared by the show,
 * dismiss, toggle and touch code. A help dialog routes to password or username retrieval or a
 * customer service web page.
 */
package com.bratavik.lottery.core.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.core.ServiceLocator;
import app.rx.logic.BooleanObservable;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.SingleSelectionSlidingPopupDialogFragment;
import com.bratavik.android.ui.common.PageMarker;
import com.bratavik.android.ui.countdown.binding.DotsAnimation;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.ResourceIds;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.binding.ViewBindings;
import com.bratavik.lottery.core.databinding.LoginFragmentBinding;
import com.bratavik.lottery.core.defines.LoginHelpType;
import com.bratavik.lottery.core.models.AccountData;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.LoginStore;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.params.BooleanParams;
import com.bratavik.lottery.core.requests.LoginRequest;
import com.bratavik.lottery.core.widgets.AccountPopupWindow;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func0;
import rx.subscriptions.CompositeSubscription;

public class LoginFragment extends BaseFragment implements AccountPopupWindow.AccountPopupListener, PageMarker {
    private LoginFragmentBinding binding;
    private PopupWindow accountPopup;
    /**
     * Kept apart from PopupWindow.isShowing. It is set true on show and cleared both by
     * dismissAccountPopup and by the popup's dismiss listener, so it also goes false when a tap
     * outside closes the popup.
     */
    private boolean accountPopupShowing;
    private static final String DIALOG_TAG_HELP = "DIALOG_TAG_HELP";
    /**
     * Taken once when the class loads; onActivityResult matches it to pick out the result of the
     * retrieve-username screen started from the help dialog.
     */
    private static final int loginRequestCode = AppUtil.getRequestCode();

    /**
     * 隐藏Popup
     */
    private void dismissAccountPopup() {
        // Does nothing when no popup was ever created or it is already closed; the flag is then
        // left to the dismiss listener.
        if (accountPopup != null && accountPopup.isShowing()) {
            accountPopup.dismiss();
            accountPopupShowing = false;
        }
    }

    /**
     * 显示Popup
     */
    private void showAccountPopup() {
        // Every show builds a new popup from the current LoginStore list, so accounts removed
        // earlier no longer appear.
        AccountData accountData =
                LoginStore.getInstance().getLoginData(getActivity());
        List<AccountData.LoginDataVo> loginDatas = accountData.getData();
        // The popup gets the measured width of the username region, so the drop-down lines up with
        // the field it hangs under.
        accountPopup = AccountPopupWindow.create(getActivity(),
                this, loginDatas,
                binding.usernameRegion.getMeasuredWidth());
        // An empty BitmapDrawable background together with outside-touchable lets a tap outside
        // the popup dismiss it.
        accountPopup.setBackgroundDrawable(new BitmapDrawable());
        accountPopup.setOutsideTouchable(true);
        accountPopup.setFocusable(true);
        accountPopup.setTouchable(true);
        accountPopup.showAsDropDown(binding.usernameRegion);
        // Runs on every close, whatever caused it, so the arrow icon and the flag always return to
        // the closed state.
        accountPopup.setOnDismissListener(() -> {
            accountPopupShowing = false;
            binding.usernameMoreButton.setImageResource(ResourceIds.DrawableIds.core_rotate_arrow);
        });
        accountPopupShowing = true;
        // The arrow icon points up while the list is open and goes back to the default arrow in
        // the dismiss listener.
        binding.usernameMoreButton.setImageResource(ResourceIds.DrawableIds.core_rotate_arrow_up);
    }

    /**
     * 切换 Popup
     */
    private void toggleAccountPopup() {
        // Decides on the flag and not on isShowing, so it follows what the show and dismiss code
        // last recorded.
        if (accountPopup != null && accountPopupShowing) {
            dismissAccountPopup();
        } else {
            showAccountPopup();
        }
    }

    @Override
    public void handleDialogEvent(DialogFragment dialog, BaseDialogFragment.DialogEvent event) {
        // Only events from the dialog tagged DIALOG_TAG_HELP are handled here; every other dialog
        // falls through to the base class.
        if (DIALOG_TAG_HELP.equals(dialog.getTag())) {
            if (SingleSelectionSlidingPopupDialogFragment.SingleSelectionResult.class.isInstance(event)) {
                SingleSelectionSlidingPopupDialogFragment.SingleSelectionResult result = (SingleSelectionSlidingPopupDialogFragment.SingleSelectionResult) event;
                // Each branch compares the selected option's key with one LoginHelpType. Retrieve
                // username is started for a result so the name found can come back into the
                // username field.
                if (LoginHelpType.RetrievePassword.equals(result.getInfo().getKey())) {
                    dialog.dismiss();
                    startActivity(ServiceLocator.get(IntentFactory.class).newRetrievePasswordIntent());
                } else if (LoginHelpType.RetrieveUsername.equals(result.getInfo().getKey())) {
                    dialog.dismiss();
                    startActivityForResult(ServiceLocator.get(IntentFactory.class).newRetrieveUsernameIntent(), loginRequestCode);
                } else if (LoginHelpType.CustomService.equals(result.getInfo().getKey())) {
                    //在线客服
                    String onlineCustomerServiceUrl = null;
                    // The URL is read only when both basic data and its app config exist. A null
                    // or empty URL opens nothing, and in that branch the dialog is not dismissed.
                    if (BaseDataManager.getInstance().getBasicData() != null && BaseDataManager.getInstance().getBasicData().getAppConfig() != null) {
                        onlineCustomerServiceUrl = BaseDataManager.getInstance().getBasicData().getAppConfig().getOnlineCustomerServiceUrl();
                    }
                    if (!TextUtils.isEmpty(onlineCustomerServiceUrl)) {
                        startActivity(WebFragment.createIntent(null, onlineCustomerServiceUrl, true, true, false));
                    }
                } else if (LoginHelpType.Cancel.equals(result.getInfo().getKey())) {
                    //取消
                    dialog.dismiss();
                }
            }
        } else {
            super.handleDialogEvent(dialog, event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == loginRequestCode) {
            // Only an OK result whose data carries a "USER_NAME" extra fills the field. The cursor
            // goes to the end of the name and focus moves to the password field.
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("USER_NAME")) {
                String userName = data.getStringExtra("USER_NAME");
                binding.usernameEdit.setText(userName);
                binding.usernameEdit.setSelection(userName.length());
                binding.passwordEdit.requestFocus();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(ResourceIds.LayoutResources.core_login_fragment, container, false);
        binding = LoginFragmentBinding.bind(v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Captured before any binding runs, so the original label can be restored when a pending
        // login ends.
        CharSequence loginTextPrevious = binding.loginButton.getText();
        String loginTextPending = getString(ResourceIds.StringIds.core_logging);
        // One state reference is shared by every enabled binding, by the button text and by the
        // request's lift operator, which is how a running request reaches the UI.
        State.Reference loginState = State.Reference.create();
        BooleanObservable loginPending = loginState.isPending();
        BooleanObservable loginStationary = loginPending.negate();

        CompositeSubscription cs = new CompositeSubscription();
        // Ties the composite to the view's lifetime, so all bindings added to cs end with the
        // view.
        bindUntilDestroyView(cs);

        cs.add(ViewBindings.bindTextView(binding.usernameEdit)
                .enabled.bind(loginStationary));
        cs.add(ViewBindings.bindTextView(binding.passwordEdit)
                .enabled.bind(loginStationary));
        cs.add(ViewBindings.bindTextView(binding.registerText)
                .enabled.bind(loginStationary));
        cs.add(ViewBindings.bindTextView(binding.helpText)
                .enabled.bind(loginStationary));
        cs.add(ViewBindings.bindView(binding.usernameMoreButton)
                .enabled.bind(loginStationary));
        // Enabled only when no login is pending and both fields hold text. For example, username
        // "a" with an empty password keeps the button disabled.
        cs.add(ViewBindings.bindTextView(binding.loginButton)
                .enabled.bind(loginPending.negate()
                        .and(BooleanObservable.isEmpty(RxTextView.textChanges(binding.usernameEdit)).negate())
                        .and(BooleanObservable.isEmpty(RxTextView.textChanges(binding.passwordEdit)).negate())));
        binding.closeButton.setOnClickListener(v -> finish());
        RxView.clicks(binding.registerText).compose(bindUntilDestroyView()).subscribe(aVoid -> startActivity(ServiceLocator.get(IntentFactory.class).newSignUpIntent()));//注册按钮

        // switchOnNext follows whichever stream choose picks. While pending, the dots animation of
        // the "logging" string shows; otherwise the captured original label is emitted once, and
        // the previous inner stream is dropped at each switch.
        cs.add(ViewBindings.bindTextView(binding.loginButton)
                .text.bind(Observable.switchOnNext(loginPending
                        .choose(DotsAnimation.withDotsAnimation(loginTextPending), Observable.just(loginTextPrevious)))));
        // While the popup is marked showing, touches on the more button are consumed, so no click
        // reaches toggleAccountPopup.
        binding.usernameMoreButton.setOnTouchListener((v, event) -> {
            if (accountPopupShowing) {
                return true;
            }
            return false;
        });
        cs.add(RxView.clicks(binding.usernameMoreButton).subscribe(aVoid -> toggleAccountPopup()));
        //帮助
        RxView.clicks(binding.helpText).compose(bindUntilDestroyView()).subscribe(aVoid -> {
            // Shown under DIALOG_TAG_HELP so that handleDialogEvent can recognise its result.
            showDialogFragment(SingleSelectionSlidingPopupDialogFragment.SingleSelectionDialogBuilder.create(DirectionType.Bottom, null, LoginHelpType.getCategories(), null).build(), DIALOG_TAG_HELP);
        });

        // A null user means not logged in: false is published on the event bus and the account
        // button is shown only if LoginStore holds saved logins.
        UserSession.getInstance().observeUserInfo().compose(bindUntilDestroyView()).subscribe((UserInfo info) -> {
            if (info == null) {
                getEventBus().onNext(BooleanParams.of(false));
                if (LoginStore.getInstance().isLoginDataEmpty(getActivity())) {
                    binding.usernameMoreButton.setVisibility(View.GONE);
                } else {
                    binding.usernameMoreButton.setVisibility(View.VISIBLE);
                }
            } else {
                //登录已经完成，关闭Activity
                getActivity().setResult(Activity.RESULT_OK);
                finish();
            }
        });

        {
            // The field text is read each time the action runs, so the request uses what is typed
            // at that moment and not at setup.
            Func0<Subscription> action = () -> {
                String username = binding.usernameEdit.getText().toString();
                String password = binding.passwordEdit.getText().toString();
                return LoginRequest.create()
                        .setParams(LoginRequest.Params.create(username, password))
                        .asBodyObservable()
                        .lift(loginState.operator())
                        .subscribe(res -> {
                            // On success the password is cleared and the username is saved for the
                            // account popup. Closing is left to the UserSession observer above.
                            binding.passwordEdit.setText("");
                            LoginStore.getInstance().addLogin(getActivity(), username);
                        }, ErrorHandler.create(getActivity(), getString(ResourceIds.StringIds.core_err_login_failure)));
            };
            // The login action is handed to the login button's binding, and its subscription is
            // held in cs with the other view-scoped work.
            cs.add(ViewBindings.bindTextView(binding.loginButton).subscribeOnAttach(action));
        }

        //获取登陆用户列表
        AccountData accountData = LoginStore.getInstance().getLoginData(getActivity());
        // With no saved logins the account button is hidden. Otherwise the first stored account is
        // prefilled, its cursor put at the end, and focus moved to the password.
        if (accountData == null || accountData.getData().isEmpty()) {
            binding.usernameMoreButton.setVisibility(View.GONE);
        } else {
            AccountData.LoginDataVo vo = accountData.getData().get(0);
            binding.usernameEdit.setText(vo.getUsername());
            binding.usernameEdit.setSelection(vo.getUsername().length());
            binding.passwordEdit.requestFocus();
            binding.usernameMoreButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAccountSelected(AccountData.LoginDataVo data, int position) {
        // A null selection only closes the popup and leaves the fields unchanged.
        if (data != null) {
            binding.usernameEdit.setText(data.getUsername());
            binding.usernameEdit.setSelection(data.getUsername().length());
            binding.passwordEdit.requestFocus();
        }
        dismissAccountPopup();
    }

    @Override
    public void onAccountAction(AccountData.LoginDataVo data, int position, int action) {
        if (data != null) {
            // The chosen account is removed from LoginStore first. When action is 0, the popup
            // closes, the button hides and both fields are cleared with focus on the username; any
            // other action keeps the button visible.
            LoginStore.getInstance().removeLogin(getActivity(), data.getUsername());
        }
        if (action == 0) {
            dismissAccountPopup();
            binding.usernameMoreButton.setVisibility(View.GONE);
            binding.usernameEdit.setText("");
            binding.passwordEdit.setText("");
            binding.usernameEdit.requestFocus();
        } else {
            binding.usernameMoreButton.setVisibility(View.VISIBLE);
        }
    }
}
