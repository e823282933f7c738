/*
 * Shows a dialog pinned to the bottom of the screen with two switches that choose where the pay
 * password applies: cash payment and virtual payment. The builder puts the password into the
 * arguments, and onCreate reads it back. The switches start from the session's PayPasswordStatus,
 * and each later toggle dispatches a PayRangeArguments event carrying both switch states and the
 * password. With no user info in the session, the dialog dismisses itself.
 */
package com.bratavik.lottery.member.views.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.binding.MemberChangePayRangeBinding;

/**
 * 支付密码使用范围选择窗口面板
 */
public class ChangePayRangeDialogFragment extends BaseDialogFragment implements CompoundButton.OnCheckedChangeListener, LoginRequirement {
    private static final String TAG = "ChangePayRangeDialogFragment";

    /**
     * Bundle key for the password, prefixed with TAG.
     */
    private static final String PASSWORD_KEY = TAG + "password";

    private MemberChangePayRangeBinding binding;
    /**
     * Stays null when no arguments or saved state hold a password, including when the builder was
     * given an empty one.
     */
    private String password;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both switches are read, rather than the isChecked argument, so each event carries the
        // full state whichever switch fired; the first status value is always passed as true.
        boolean paymentChecked = binding.paymentSwitch.isChecked();
        boolean virtualPaymentChecked = binding.virtualPaymentSwitch.isChecked();
        dispatchEvent(PayRangeArguments.of(new UserInfo.PayPasswordStatus(true, paymentChecked, virtualPaymentChecked), password));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, MemberResources.Style.core_dialog);
        Bundle args = getArguments();
        // Saved state is used only when the fragment has no arguments bundle.
        if (args == null) {
            args = savedInstanceState;
        }
        if (args != null) {
            if (args.containsKey(PASSWORD_KEY)) {
                password = args.getString(PASSWORD_KEY);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(MemberResources.Layout.member_change_pay_range, container, false);
        binding = MemberChangePayRangeBinding.bind(root);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Without a window there is nothing to size; any exception while sizing is printed
            // rather than allowed to crash onStart.
            if (getDialog().getWindow() == null) {
                return;
            }
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Full display width and content height, with the gravity below anchoring it to the
            // bottom edge.
            getDialog().getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the container's visibility follows the flag; the virtual switch below is still set
        // and listened to.
        binding.virtualPaymentContainer.setVisibility(AppRuntime.isVirtualPaymentHidden() ? View.GONE : View.VISIBLE);
        binding.dismissText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final UserInfo userInfo = UserSession.getInstance().getUserInfo();
        // No session user means there is no status to show, so the dialog closes.
        if (userInfo == null) {
            dismiss();
        } else {
            final UserInfo.PayPasswordStatus payPasswordStatus = userInfo.getPayPasswordStatus();
            // Each switch's state is set before its listener is attached, so filling in the
            // initial values dispatches no event.
            binding.paymentSwitch.setChecked(payPasswordStatus.isCashPayment());
            binding.paymentSwitch.setOnCheckedChangeListener(this);
            binding.virtualPaymentSwitch.setChecked(payPasswordStatus.isVirtualPayment());
            binding.virtualPaymentSwitch.setOnCheckedChangeListener(this);
        }
    }

    /**
     * 修改支付方式参数
     */
    public static final class PayRangeArguments implements DialogEvent {
        private UserInfo.PayPasswordStatus payPasswordStatus;
        private String password;

        /**
         * Wraps the chosen status and the password as the event sent to dispatchEvent.
         */
        public static PayRangeArguments of(UserInfo.PayPasswordStatus key, String password) {
            return new PayRangeArguments(key, password);
        }

        private PayRangeArguments(UserInfo.PayPasswordStatus payPasswordStatus, String password) {
            this.payPasswordStatus = payPasswordStatus;
            this.password = password;
        }

        public UserInfo.PayPasswordStatus getPayPasswordStatus() {
            return payPasswordStatus;
        }

        public String getPassword() {
            return password;
        }
    }

    public static final class ChangePayRangeDialogFragmentBuilder extends DialogBuilder<ChangePayRangeDialogFragmentBuilder, ChangePayRangeDialogFragment> {
        private String password;

        /**
         * The password may be null or empty; saveToBundle decides whether it is stored.
         */
        public ChangePayRangeDialogFragmentBuilder(String password) {
            super();
            this.password = password;
        }

        public static ChangePayRangeDialogFragmentBuilder create(String password) {
            return new ChangePayRangeDialogFragmentBuilder(password);
        }

        @Override
        protected void saveToBundle(Bundle args) {
            super.saveToBundle(args);
            // A null or empty password is left out, so the fragment's password field stays null.
            if (!TextUtils.isEmpty(password)) {
                args.putString(PASSWORD_KEY, password);
            }
        }

        @Override
        protected Class<ChangePayRangeDialogFragment> getFragmentClass() {
            return ChangePayRangeDialogFragment.class;
        }

        @Override
        protected ChangePayRangeDialogFragmentBuilder self() {
            // Returns this typed as the concrete builder so chained DialogBuilder calls keep this
            // type.
            return this;
        }
    }
}
