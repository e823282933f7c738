/*
 * Binds a RefundHistoryItemViewModel to a row layout: the amount, recharge order, status and apply
 * time texts, plus a cancel view whose visibility and click listener come from the model. Setting
 * the userInfo variable, or a change in any of five observed SubjectValue fields, raises a bit in
 * dirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * lock and refreshes only the views whose mask matches. Bits 0x1, 0x2, 0x4, 0x8 and 0x10 belong to
 * stateText, isCanCancel, moneyText, rechargeOrderText and applyTimeText. Bit 0x20 belongs to
 * userInfo itself and 0x40 to invalidateAll.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.lottery.member.BR;
import com.bratavik.lottery.member.profile.RefundHistoryItemViewModel;

/**
 * Adds the cancel view and the root container to the four text views held by
 * MemberDrawbackHistoryItemBinding.
 */
public class InformationArticleBinding extends MemberDrawbackHistoryItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        includedLayouts = null;
        viewsWithIds = null;
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces the value with 0x40.
     */
    private long dirtyFlags = -1;

    @NonNull
    private final TextView cancelView;
    @NonNull
    private final LinearLayout container;

    public InformationArticleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six slots: slot 0 is the root LinearLayout, slot 5 the cancel
        // TextView, and slots 1 to 4 the text views handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds));
    }

    private InformationArticleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local observable fields, matching the registration ids 0 to 4
        // used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 5
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[1]
        );
        this.container = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that marked each view for mapping; the root instead gets the binding's
        // own tag through setRootTag.
        this.container.setTag(null);
        this.cancelView = (android.widget.TextView) bindings[5];
        this.cancelView.setTag(null);
        this.amountView.setTag(null);
        this.rechargeOrderView.setTag(null);
        this.statusView.setTag(null);
        this.applyTimeView.setTag(null);
        setRootTag(root);
        // Schedules the first full binding pass with bit 0x40.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit, including the initial -1, means executeBindings still has work to
            // do.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since 0x40 alone already selects every branch of
            // executeBindings.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.userInfo is accepted; any other id returns false, so the caller can tell the
        // variable does not belong to this layout.
        if (BR.userInfo == variableId) {
            setUserInfo((RefundHistoryItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUserInfo(@Nullable RefundHistoryItemViewModel userInfo) {
        // The field is written before the flag is raised, so the rebind sees the new model; bit
        // 0x20 makes executeBindings re-read and re-register every observed field.
        this.userInfo = userInfo;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.userInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that executeBindings passed to updateRegistration for that
        // observable. Returning true marks the change as relevant so a rebind follows; ids outside
        // 0 to 4 return false.
        switch (localFieldId) {
            case 0:
                return onChangeUserInfoStateText((SubjectValue<SpannableStringBuilder>) object, fieldId);
            case 1:
                return onChangeUserInfoIsCanCancel((SubjectValue<Boolean>) object, fieldId);
            case 2:
                return onChangeUserInfoMoneyText((SubjectValue<SpannableStringBuilder>) object, fieldId);
            case 3:
                return onChangeUserInfoRechargeOrderText((SubjectValue<SpannableStringBuilder>) object, fieldId);
            case 4:
                return onChangeUserInfoApplyTimeText((SubjectValue<SpannableStringBuilder>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeUserInfoMoneyText(SubjectValue<SpannableStringBuilder> userInfoMoneyText, int fieldId) {
        // Only a whole-value notification (BR._all) counts; other field ids are ignored and return
        // false, and the same rule holds for the four handlers below.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeUserInfoRechargeOrderText(SubjectValue<SpannableStringBuilder> userInfoRechargeOrderText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeUserInfoStateText(SubjectValue<SpannableStringBuilder> userInfoStateText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeUserInfoIsCanCancel(SubjectValue<Boolean> userInfoIsCanCancel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeUserInfoApplyTimeText(SubjectValue<SpannableStringBuilder> userInfoApplyTimeText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // This local copy shadows the field. The flags are taken and cleared under the lock, so a
        // change arriving during this pass raises new bits and leads to another pass instead of
        // being lost.
        long dirtyFlags = 0;
        android.text.SpannableStringBuilder userInfoStateTextGetValue = null;
        android.text.SpannableStringBuilder userInfoRechargeOrderTextGetValue = null;
        boolean userInfoIsCanCancelGetValue = false;
        com.bratavik.android.ui.countdown.binding.SubjectValue<android.text.SpannableStringBuilder> userInfoMoneyText = null;
        android.text.SpannableStringBuilder userInfoMoneyTextGetValue = null;
        com.bratavik.android.ui.countdown.binding.SubjectValue<android.text.SpannableStringBuilder> userInfoRechargeOrderText = null;
        android.text.SpannableStringBuilder userInfoApplyTimeTextGetValue = null;
        com.bratavik.android.ui.countdown.binding.SubjectValue<android.text.SpannableStringBuilder> userInfoApplyTimeText = null;
        com.bratavik.android.ui.countdown.binding.SubjectValue<android.text.SpannableStringBuilder> userInfoStateText = null;
        com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.Boolean> userInfoIsCanCancel = null;
        int userInfoIsCanCancelViewVISIBLEViewGONE = 0;
        LifecycleValue<android.view.View.OnClickListener> userInfoCancelClick = null;
        android.view.View.OnClickListener userInfoCancelClickGetValue = null;
        RefundHistoryItemViewModel userInfo = this.userInfo;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 0x7f covers all seven bits, and each group below uses its own bit plus 0x20 and 0x40,
        // for example 0x62 for isCanCancel. If only isCanCancel emitted, dirtyFlags is 0x2, which
        // matches 0x62 but not 0x61, 0x64, 0x68 or 0x70, so only the cancel visibility is
        // refreshed.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (userInfo != null) {
                        // read userInfo.stateText
                        userInfoStateText = userInfo.getStateText();
                    }
                    // Moves observation id 0 to the current stateText, dropping the previous
                    // model's observable; with a null userInfo it registers null and the status
                    // text becomes null.
                    updateRegistration(0, userInfoStateText);


                if (userInfoStateText != null) {
                    // read userInfo.stateText.value
                    userInfoStateTextGetValue = userInfoStateText.getValue();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (userInfo != null) {
                        // read userInfo.isCanCancel
                        userInfoIsCanCancel = userInfo.isCanCancel();
                    }
                    updateRegistration(1, userInfoIsCanCancel);


                if (userInfoIsCanCancel != null) {
                    // read userInfo.isCanCancel.value
                    userInfoIsCanCancelGetValue = safeUnbox(userInfoIsCanCancel.getValue());
                }
                if ((dirtyFlags & 0x62L) != 0) {
                    if(userInfoIsCanCancelGetValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read userInfo.isCanCancel.value ? View.VISIBLE : View.GONE
                    userInfoIsCanCancelViewVISIBLEViewGONE = ((userInfoIsCanCancelGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // cancelClick is read but not registered. Its listener is therefore refreshed only
            // when userInfo is set or everything is invalidated, and a change of cancelClick alone
            // does not refresh it.
            if ((dirtyFlags & 0x60L) != 0) {


                    if (userInfo != null) {
                        // read userInfo.cancelClick
                        userInfoCancelClick = userInfo.getCancelClick();
                    }


                    if (userInfoCancelClick != null) {
                        // read userInfo.cancelClick.value
                        userInfoCancelClickGetValue = userInfoCancelClick.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (userInfo != null) {
                        // read userInfo.moneyText
                        userInfoMoneyText = userInfo.getMoneyText();
                    }
                    updateRegistration(2, userInfoMoneyText);


                if (userInfoMoneyText != null) {
                    // read userInfo.moneyText.value
                    userInfoMoneyTextGetValue = userInfoMoneyText.getValue();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (userInfo != null) {
                        // read userInfo.rechargeOrderText
                        userInfoRechargeOrderText = userInfo.getRechargeOrderText();
                    }
                    updateRegistration(3, userInfoRechargeOrderText);


                if (userInfoRechargeOrderText != null) {
                    // read userInfo.rechargeOrderText.value
                    userInfoRechargeOrderTextGetValue = userInfoRechargeOrderText.getValue();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (userInfo != null) {
                        // read userInfo.applyTimeText
                        userInfoApplyTimeText = userInfo.getApplyTimeText();
                    }
                    updateRegistration(4, userInfoApplyTimeText);


                if (userInfoApplyTimeText != null) {
                    // read userInfo.applyTimeText.value
                    userInfoApplyTimeTextGetValue = userInfoApplyTimeText.getValue();
                }
            }
        }
        // With a null model or a null cancelClick, the listener is set to null.
        if ((dirtyFlags & 0x60L) != 0) {

            this.cancelView.setOnClickListener(userInfoCancelClickGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.cancelView.setVisibility(userInfoIsCanCancelViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            TextViewBindingAdapter.setText(this.amountView, userInfoMoneyTextGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            TextViewBindingAdapter.setText(this.rechargeOrderView, userInfoRechargeOrderTextGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.statusView, userInfoStateTextGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            TextViewBindingAdapter.setText(this.applyTimeView, userInfoApplyTimeTextGetValue);
        }
    }
}
