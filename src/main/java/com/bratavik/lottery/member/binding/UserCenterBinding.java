/*
 * Keeps an account-security screen in step with an AccountSecurityViewModel. Eleven observable
 * values drive seven status icons, two texts, one row's enabled state and one row's visibility:
 * ten of them are SubjectValue fields and one is the phone listener's active flag. LifecycleValue
 * fields supply the rows' click listeners. Setting the view model, a change in a watched value, or
 * invalidateAll only sets bits in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits, recomputes only the values whose bits are set, re-registers the
 * observables it read, and writes only the affected views.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.lottery.member.BR;
import com.bratavik.lottery.member.profile.AccountSecurityViewModel;

public class UserCenterBinding extends SecurityCenterBinding {
    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // bits 0x1..0x400 mark the observed fields, 0x800 the view model, 0x1000 a full rebind
    private long mDirtyFlags = -1L;
    @android.support.annotation.NonNull
    private final ScrollView scrollView;
    @android.support.annotation.NonNull
    private final LinearLayout layoutTop;
    @android.support.annotation.NonNull
    private final LinearLayout layoutBottom;
    @android.support.annotation.NonNull
    private final ImageView iconFirst;
    @android.support.annotation.NonNull
    private final TextView textFirst;
    @android.support.annotation.NonNull
    private final LinearLayout layoutSecond;
    @android.support.annotation.NonNull
    private final ImageView iconSecond;
    @android.support.annotation.NonNull
    private final TextView textSecond;
    @android.support.annotation.NonNull
    private final LinearLayout layoutThird;
    @android.support.annotation.NonNull
    private final ImageView iconThird;
    @android.support.annotation.NonNull
    private final ImageView iconFourth;
    @android.support.annotation.NonNull
    private final LinearLayout layoutFourth;
    @android.support.annotation.NonNull
    private final ImageView iconFifth;
    @android.support.annotation.NonNull
    private final LinearLayout layoutFifth;
    @android.support.annotation.NonNull
    private final ImageView iconSixth;
    @android.support.annotation.NonNull
    private final LinearLayout layoutSixth;
    @android.support.annotation.NonNull
    private final ImageView iconSeventh;
    @android.support.annotation.NonNull
    private final LinearLayout layoutSeventh;
    
    public UserCenterBinding(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // No id table is given, so mapBindings finds all 18 views from their layout tags. The
        // indices it fills are the ones cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private UserCenterBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares 11 local fields, one for each observable slot 0 to 10 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 11
            );
        // Slot 0 is the root scroll view. Each mapped view has its tag cleared once it has been
        // taken from the array.
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.layoutTop = (LinearLayout) bindings[1];
        this.layoutTop.setTag(null);
        // Indices do not follow the field names. The bottom layout and the first to third icon
        // rows sit at 10 to 17, and the fourth to seventh at 2 to 9, so each cast must match the
        // view the layout places at that index.
        this.layoutBottom = (LinearLayout) bindings[10];
        this.layoutBottom.setTag(null);
        this.iconFirst = (ImageView) bindings[11];
        this.iconFirst.setTag(null);
        this.textFirst = (TextView) bindings[12];
        this.textFirst.setTag(null);
        this.layoutSecond = (LinearLayout) bindings[13];
        this.layoutSecond.setTag(null);
        this.iconSecond = (ImageView) bindings[14];
        this.iconSecond.setTag(null);
        this.textSecond = (TextView) bindings[15];
        this.textSecond.setTag(null);
        this.layoutThird = (LinearLayout) bindings[16];
        this.layoutThird.setTag(null);
        this.iconThird = (ImageView) bindings[17];
        this.iconThird.setTag(null);
        this.iconFourth = (ImageView) bindings[2];
        this.iconFourth.setTag(null);
        this.layoutFourth = (LinearLayout) bindings[3];
        this.layoutFourth.setTag(null);
        this.iconFifth = (ImageView) bindings[4];
        this.iconFifth.setTag(null);
        this.layoutFifth = (LinearLayout) bindings[5];
        this.layoutFifth.setTag(null);
        this.iconSixth = (ImageView) bindings[6];
        this.iconSixth.setTag(null);
        this.layoutSixth = (LinearLayout) bindings[7];
        this.layoutSixth.setTag(null);
        this.iconSeventh = (ImageView) bindings[8];
        this.iconSeventh.setTag(null);
        this.layoutSeventh = (LinearLayout) bindings[9];
        this.layoutSeventh.setTag(null);
        setRootTag(root);
        // Starts with only 0x1000 set. Every mask in executeBindings includes that bit, so the
        // first pass computes and writes every view.
        invalidateAll();
    }
    /**
     * Computes the displayed values from the view model in one pass, then applies only the views
     * whose masks intersect the dirty bits. Each mask is the field's own bit ORed with 0x1800, so
     * a new view model or a full rebind refreshes everything. A single field change touches one
     * view: with only bit 0x4 dirty, only iconThird is updated.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags under the lock. A change that arrives during this pass then
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once. When it is null, every value below falls back to null, 0 or false, and each
        // registration is updated with null.
        AccountSecurityViewModel viewModel = mViewModel;
        String hiddenUserNameValue;
        int bankCardBoundIconRes;
        View.OnClickListener hideUserNameClickValue;
        View.OnClickListener drawingVerifyClickValue;
        View.OnClickListener loginPasswordClickValue;
        View.OnClickListener payPasswordClickValue;
        View.OnClickListener realNameClickValue;
        String phoneNumberTextValue;
        View.OnClickListener phoneClickValue;
        int hiddenNameLengthIconRes;
        int drawingVerifyOnIconRes;
        int realNameBoundIconRes;
        boolean phoneClickActive;
        int layoutSeventhVisibility;
        int phoneBoundIconRes;
        int hasLoginPasswordIconRes;
        View.OnClickListener bankCardClickValue;
        int hasSafeCodeIconRes;

        // 0x1fff covers every bit from 0x1 to 0x1000. If none is set, all values take defaults and
        // no view is written.
        if ((dirtyFlags & 0x1fffL) != 0) {

            // 0x1801 is field bit 0x1 plus the view-model and full-rebind bits. The result drives
            // iconSixth, and each later field follows the same pattern.
            if ((dirtyFlags & 0x1801L) != 0) {
                SubjectValue<Boolean> drawingVerifyOn = null;
                if(viewModel != null) {
                    drawingVerifyOn = viewModel.drawingVerifyOn;
                }
                // Watches this value under slot 0 and replaces whatever was registered there
                // before. After a view model swap, the old object's changes no longer reach this
                // binding.
                updateRegistration(0, drawingVerifyOn);
                // safeUnbox turns a missing value into false.
                boolean drawingVerifyOnValue = ViewDataBinding.safeUnbox(drawingVerifyOn != null ? drawingVerifyOn.getValue() : null);
                // The id returned here is later passed to setImageResource. It is 0 when there is
                // no view model, which leaves the icon with no image.
                drawingVerifyOnIconRes = viewModel != null ? viewModel.getStatusTextRes(drawingVerifyOnValue) : 0;
            } else {
                drawingVerifyOnIconRes = 0;
            }

            // Slot 1 holds the user name shown in textFirst.
            if ((dirtyFlags & 0x1802L) != 0) {
                SubjectValue<String> hiddenUserName = null;
                if(viewModel != null) {
                    hiddenUserName = viewModel.getUserName();
                }
                updateRegistration(1, hiddenUserName);
                hiddenUserNameValue = hiddenUserName != null ? hiddenUserName.getValue() : null;
            } else {
                hiddenUserNameValue = null;
            }

            // Slot 2 holds the bank-card status shown in iconThird.
            if ((dirtyFlags & 0x1804L) != 0) {
                SubjectValue<Boolean> bankCardBound = null;
                if(viewModel != null) {
                    bankCardBound = viewModel.bankCardBound;
                }
                updateRegistration(2, bankCardBound);
                boolean bankCardBoundValue = ViewDataBinding.safeUnbox(bankCardBound != null ? bankCardBound.getValue() : null);
                bankCardBoundIconRes = viewModel != null ? viewModel.getStatusTextRes(bankCardBoundValue) : 0;
            } else {
                bankCardBoundIconRes = 0;
            }

            // Click listeners are read only under 0x1800. Their LifecycleValue holders are not
            // registered, so a listener replaced inside a holder reaches the views only on the
            // next view model set or invalidateAll.
            long clickFlags = dirtyFlags & 0x1800L;
            if (clickFlags != 0) {
                LifecycleValue<View.OnClickListener> bankCardClick = null;
                LifecycleValue<View.OnClickListener> hideUserNameClick = null;
                LifecycleValue<View.OnClickListener> drawingVerifyClick = null;
                LifecycleValue<View.OnClickListener> loginPasswordClick = null;
                LifecycleValue<View.OnClickListener> payPasswordClick = null;
                LifecycleValue<View.OnClickListener> realNameClick = null;
                if(viewModel != null) {
                    bankCardClick = viewModel.bankCardClick;
                    hideUserNameClick = viewModel.hideUserNameClick;
                    drawingVerifyClick = viewModel.drawingVerifyClick;
                    loginPasswordClick = viewModel.loginPasswordClick;
                    payPasswordClick = viewModel.payPasswordClick;
                    realNameClick = viewModel.getIdentityClick();
                }
                bankCardClickValue = bankCardClick != null ? bankCardClick.getValue() : null;
                hideUserNameClickValue = hideUserNameClick != null ? hideUserNameClick.getValue() : null;
                drawingVerifyClickValue = drawingVerifyClick != null ? drawingVerifyClick.getValue() : null;
                loginPasswordClickValue = loginPasswordClick != null ? loginPasswordClick.getValue() : null;
                payPasswordClickValue = payPasswordClick != null ? payPasswordClick.getValue() : null;
                realNameClickValue = realNameClick != null ? realNameClick.getValue() : null;
            } else {
                realNameClickValue = null;
                loginPasswordClickValue = null;
                payPasswordClickValue = null;
                hideUserNameClickValue = null;
                drawingVerifyClickValue = null;
                bankCardClickValue = null;
            }

            // Slot 4 holds the phone number text shown in textSecond.
            if ((dirtyFlags & 0x1810L) != 0) {
                SubjectValue<String> phoneNumberText = null;
                if(viewModel != null) {
                    phoneNumberText = viewModel.getPhoneNumber();
                }
                updateRegistration(4, phoneNumberText);
                phoneNumberTextValue = phoneNumberText != null ? phoneNumberText.getValue() : null;
            } else {
                phoneNumberTextValue = null;
            }

            // Slot 5 holds the real-name status shown in iconSecond.
            if ((dirtyFlags & 0x1820L) != 0) {
                SubjectValue<Boolean> realNameBound = null;
                if(viewModel != null) {
                    realNameBound = viewModel.realNameBound;
                }
                updateRegistration(5, realNameBound);
                boolean realNameBoundValue = ViewDataBinding.safeUnbox(realNameBound != null ? realNameBound.getValue() : null);
                realNameBoundIconRes = viewModel != null ? viewModel.getStatusTextRes(realNameBoundValue) : 0;
            } else {
                realNameBoundIconRes = 0;
            }

            // Runs when the phone listener's active flag changes (bit 0x8), as well as on the
            // 0x1800 bits.
            if ((dirtyFlags & 0x1808L) != 0) {
                LifecycleValue<View.OnClickListener> phoneClick = null;
                if(viewModel != null) {
                    phoneClick = viewModel.getPhoneClick();
                }
                // The listener is taken only when clickFlags is set. When only bit 0x8 is dirty it
                // stays null, and that null is never applied, because listeners are written only
                // under 0x1800.
                phoneClickValue = clickFlags != 0 && phoneClick != null ? phoneClick.getValue() : null;
                ObservableBoolean phoneClickActiveFlag = phoneClick != null ? phoneClick.getActiveFlag() : null;
                // Registers the active flag itself in slot 3, so toggling it re-runs this block
                // and updates layoutSecond's enabled state. A missing flag gives false, which
                // disables the row.
                updateRegistration(3, phoneClickActiveFlag);
                phoneClickActive = phoneClickActiveFlag != null ? phoneClickActiveFlag.get() : false;
            } else {
                phoneClickActive = false;
                phoneClickValue = null;
            }

            // Slot 6 controls layoutSeventh's visibility.
            long notNewAppFlags = dirtyFlags & 0x1840L;
            if (notNewAppFlags != 0) {
                SubjectValue<Boolean> notNewApp = null;
                if(viewModel != null) {
                    notNewApp = viewModel.notNewApp;
                }
                updateRegistration(6, notNewApp);
                boolean notNewAppValue = ViewDataBinding.safeUnbox(notNewApp != null ? notNewApp.getValue() : null);
                if (notNewAppFlags != 0) {
                    dirtyFlags |= notNewAppValue ? 0x4000L : 0x2000L;
                }
                // True hides layoutSeventh with GONE. False, or a null value unboxed to false,
                // shows it.
                layoutSeventhVisibility = notNewAppValue ? View.GONE : View.VISIBLE;
            } else {
                layoutSeventhVisibility = 0;
            }

            // Slot 7 holds the phone-bound status shown in iconFirst.
            if ((dirtyFlags & 0x1880L) != 0) {
                SubjectValue<Boolean> phoneBound = null;
                if(viewModel != null) {
                    phoneBound = viewModel.phoneBound;
                }
                updateRegistration(7, phoneBound);
                boolean phoneBoundValue = ViewDataBinding.safeUnbox(phoneBound != null ? phoneBound.getValue() : null);
                phoneBoundIconRes = viewModel != null ? viewModel.getStatusTextRes(phoneBoundValue) : 0;
            } else {
                phoneBoundIconRes = 0;
            }

            // Slot 8 holds the login-password status shown in iconFourth.
            if ((dirtyFlags & 0x1900L) != 0) {
                SubjectValue<Boolean> hasLoginPassword = null;
                if(viewModel != null) {
                    hasLoginPassword = viewModel.hasLoginPassword;
                }
                updateRegistration(8, hasLoginPassword);
                boolean hasLoginPasswordValue = ViewDataBinding.safeUnbox(hasLoginPassword != null ? hasLoginPassword.getValue() : null);
                hasLoginPasswordIconRes = viewModel != null ? viewModel.getStatusTextRes(hasLoginPasswordValue) : 0;
            } else {
                hasLoginPasswordIconRes = 0;
            }

            // Slot 9 holds the hidden-name length behind iconSeventh.
            if ((dirtyFlags & 0x1a00L) != 0) {
                SubjectValue<Integer> hiddenNameLength = null;
                if(viewModel != null) {
                    hiddenNameLength = viewModel.hiddenNameLength;
                }
                updateRegistration(9, hiddenNameLength);
                // A null length unboxes to 0. The status is true only for a positive length: 3
                // gives true, and 0 gives false.
                boolean hiddenNameLengthPositive = ViewDataBinding.safeUnbox(hiddenNameLength != null ? hiddenNameLength.getValue() : null) > 0;
                hiddenNameLengthIconRes = viewModel != null ? viewModel.getStatusTextRes(hiddenNameLengthPositive) : 0;
            } else {
                hiddenNameLengthIconRes = 0;
            }

            // Slot 10 holds the safe-code status shown in iconFifth.
            if ((dirtyFlags & 0x1c00L) != 0) {
                SubjectValue<Boolean> hasSafeCode = null;
                if(viewModel != null) {
                    hasSafeCode = viewModel.hasSafeCode;
                }
                updateRegistration(10, hasSafeCode);
                boolean hasSafeCodeValue = ViewDataBinding.safeUnbox(hasSafeCode != null ? hasSafeCode.getValue() : null);
                hasSafeCodeIconRes = viewModel != null ? viewModel.getStatusTextRes(hasSafeCodeValue) : 0;
            } else {
                hasSafeCodeIconRes = 0;
            }
        } else {
            bankCardClickValue = null;
            phoneBoundIconRes = 0;
            phoneClickActive = false;
            realNameBoundIconRes = 0;
            hasLoginPasswordIconRes = 0;
            hasSafeCodeIconRes = 0;
            bankCardBoundIconRes = 0;
            hiddenUserNameValue = null;
            realNameClickValue = null;
            loginPasswordClickValue = null;
            payPasswordClickValue = null;
            hideUserNameClickValue = null;
            drawingVerifyClickValue = null;
            phoneNumberTextValue = null;
            phoneClickValue = null;
            drawingVerifyOnIconRes = 0;
            hiddenNameLengthIconRes = 0;
            layoutSeventhVisibility = 0;
        }

        // Listeners are paired with views as follows: layoutTop gets login password, layoutBottom
        // real name, layoutSecond phone, layoutThird bank card, layoutFourth pay password,
        // layoutFifth drawing verify and layoutSixth hide user name. A null listener removes any
        // earlier one.
        if ((dirtyFlags & 0x1800L) != 0) {
            this.layoutTop.setOnClickListener(loginPasswordClickValue);
            this.layoutBottom.setOnClickListener(realNameClickValue);
            this.layoutSecond.setOnClickListener(phoneClickValue);
            this.layoutThird.setOnClickListener(bankCardClickValue);
            this.layoutFourth.setOnClickListener(payPasswordClickValue);
            this.layoutFifth.setOnClickListener(drawingVerifyClickValue);
            this.layoutSixth.setOnClickListener(hideUserNameClickValue);
        }
        if ((dirtyFlags & 0x1880L) != 0) {
            // Each icon and text is chosen by its mask, not by its view name. Here iconFirst shows
            // the phone-bound status (bit 0x80).
            iconFirst.setImageResource(phoneBoundIconRes);
        }
        if ((dirtyFlags & 0x1802L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(textFirst, hiddenUserNameValue);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            layoutSecond.setEnabled(phoneClickActive);
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            iconSecond.setImageResource(realNameBoundIconRes);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(textSecond, phoneNumberTextValue);
        }
        if ((dirtyFlags & 0x1804L) != 0) {
            iconThird.setImageResource(bankCardBoundIconRes);
        }
        if ((dirtyFlags & 0x1900L) != 0) {
            iconFourth.setImageResource(hasLoginPasswordIconRes);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {
            iconFifth.setImageResource(hasSafeCodeIconRes);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            iconSixth.setImageResource(drawingVerifyOnIconRes);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {
            iconSeventh.setImageResource(hiddenNameLengthIconRes);
        }
        // Visibility is written only under 0x1840, so the default 0 from the other branches is
        // never applied.
        if ((dirtyFlags & 0x1840L) != 0) {
            layoutSeventh.setVisibility(layoutSeventhVisibility);
        }
    }
/**
 * Accepts only BR.viewModel and returns false for any other id. A value of another type makes the
 * cast throw ClassCastException.
 */
@Override
public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
    boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AccountSecurityViewModel) variable);
        }
        else {
            variableSet = false;
        }
    return variableSet;
}

/**
 * Stores the model and sets bit 0x800, which is part of every field mask. The next pass therefore
 * re-reads and re-registers every value and re-applies every listener. notifyPropertyChanged lets
 * observers of this binding's own viewModel property react.
 */
@Override
public void setViewModel(@android.support.annotation.Nullable AccountSecurityViewModel ViewModel) {
    this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
}

/**
 * localFieldId is the slot given to updateRegistration, and fieldId is the property that changed.
 * Returning true asks the library to rebind. Slot 3 is cast to ObservableBoolean and the others to
 * SubjectValue; an unknown slot returns false.
 */
@Override
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onDrawingVerifyOnChanged((SubjectValue<Boolean>) object, fieldId);
        case 1 :
            return onHiddenUserNameChanged((SubjectValue<String>) object, fieldId);
        case 2 :
            return onBankCardBoundChanged((SubjectValue<Boolean>) object, fieldId);
        case 3 :
            return onPhoneClickActiveFlagChanged((ObservableBoolean) object, fieldId);
        case 4 :
            return onPhoneNumberTextChanged((SubjectValue<String>) object, fieldId);
        case 5 :
            return onRealNameBoundChanged((SubjectValue<Boolean>) object, fieldId);
        case 6 :
            return onNotNewAppChanged((SubjectValue<Boolean>) object, fieldId);
        case 7 :
            return onPhoneBoundChanged((SubjectValue<Boolean>) object, fieldId);
        case 8 :
            return onHasLoginPasswordChanged((SubjectValue<Boolean>) object, fieldId);
        case 9 :
            return onHiddenNameLengthChanged((SubjectValue<Integer>) object, fieldId);
        case 10 :
            return onHasSafeCodeChanged((SubjectValue<Boolean>) object, fieldId);
    }
    return false;
}
/**
 * Only BR._all marks the field dirty. Any other property id returns false and causes no rebind.
 * onHiddenUserNameChanged to onHasSafeCodeChanged follow the same rule with bit 1 << N.
 */
private boolean onDrawingVerifyOnChanged(SubjectValue<Boolean> DrawingVerifyOn, int fieldId) {
    switch (fieldId) {
        case BR._all: {
            // ORed under the same lock that executeBindings uses to take and clear the flags.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
    }
    return false;
}
private boolean onHiddenUserNameChanged(SubjectValue<String> HiddenUserName, int fieldId) {
    switch (fieldId) {
        case BR._all: {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
    }
    return false;
}
private boolean onBankCardBoundChanged(SubjectValue<Boolean> BankCardBound, int fieldId) {
    switch (fieldId) {
        case BR._all: {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
    }
    return false;
}
private boolean onPhoneClickActiveFlagChanged(ObservableBoolean PhoneClickActiveFlag, int fieldId) {
    switch (fieldId) {
        case BR._all: {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
    }
    return false;
}
private boolean onPhoneNumberTextChanged(SubjectValue<String> PhoneNumberText, int fieldId) {
    switch (fieldId) {
        case BR._all: {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
    }
    return false;
}
private boolean onRealNameBoundChanged(SubjectValue<Boolean> RealNameBound, int fieldId) {
    switch (fieldId) {
        case BR._all: {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
    }
    return false;
}
private boolean onNotNewAppChanged(SubjectValue<Boolean> NotNewApp, int fieldId) {
    switch (fieldId) {
        case BR._all: {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
    }
    return false;
}
private boolean onPhoneBoundChanged(SubjectValue<Boolean> PhoneBound, int fieldId) {
    switch (fieldId) {
        case BR._all: {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
    }
    return false;
}
private boolean onHasLoginPasswordChanged(SubjectValue<Boolean> HasLoginPassword, int fieldId) {
    switch (fieldId) {
        case BR._all: {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
    }
    return false;
}
private boolean onHiddenNameLengthChanged(SubjectValue<Integer> HiddenNameLength, int fieldId) {
    switch (fieldId) {
        case BR._all: {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
    }
    return false;
}
private boolean onHasSafeCodeChanged(SubjectValue<Boolean> HasSafeCode, int fieldId) {
    switch (fieldId) {
        case BR._all: {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
    }
    return false;
}
/**
 * Overwrites the flags rather than ORing into them, so field bits pending at that moment are
 * dropped. Nothing goes stale, because 0x1000 is in every mask.
 */
@Override
public void invalidateAll() {
    synchronized(this) {
            mDirtyFlags = 0x1000L;
    }
    requestRebind();
}
/**
 * True while any bit is set, including right after construction, until executeBindings clears the
 * flags.
 */
@Override
public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
}}
