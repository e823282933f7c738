/*
 * Keeps one list row of nine views in step with a DrawingHistoryItemViewModel whose nine
 * properties are SubjectValue observables, plus a click listener held in a LifecycleValue. The
 * constructor picks up the views from the inflated tree and calls invalidateAll(). After that,
 * setViewModel() or a change reported through onFieldChange() sets bits in mDirtyFlags and a
 * rebind is requested. executeBindings() takes and clears those bits, reads only the properties
 * whose masks match, re-registers listeners on them, and then writes to the matching views. Every
 * later read and write of mDirtyFlags happens inside synchronized(this), so bits set while a pass
 * runs are kept for the next pass.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.bratavik.lottery.member.BR;

/**
 * Binds a DrawingHistoryItemViewModel to one row of nine views. Each of the nine SubjectValue
 * properties has its own dirty bit, so executeBindings() can refresh only what changed.
 */
public class MineBankCardItemBinding extends com.bratavik.lottery.member.binding.MemberUserDrawingHistoryItemBinding {
    /**
     * Both arrays are null because the layout has no included layouts and no views that are looked
     * up by id alone, so mapBindings yields just the nine bound views.
     */
    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Index 0 holds the root LinearLayout; executeBindings() never writes to it.
     */
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Gets its image from bankLogoUrl through loadImage.
     */
    @android.support.annotation.NonNull
    private final android.widget.ImageView icon;
    /**
     * Shows accountName.
     */
    @android.support.annotation.NonNull
    private final android.widget.TextView nameText;
    /**
     * Shows endNo.
     */
    @android.support.annotation.NonNull
    private final android.widget.TextView numberText;
    /**
     * Shows applyTime, not a balance.
     */
    @android.support.annotation.NonNull
    private final android.widget.TextView balanceText;
    /**
     * Shows amount.
     */
    @android.support.annotation.NonNull
    private final android.widget.TextView limitText;
    /**
     * Shows realReceive text, and its visibility follows hasRealReceive.
     */
    @android.support.annotation.NonNull
    private final android.widget.TextView hintText;
    /**
     * Shows state.
     */
    @android.support.annotation.NonNull
    private final android.widget.TextView titleText;
    /**
     * Gets the orderDetailClick listener, and its visibility follows canCancel.
     */
    @android.support.annotation.NonNull
    private final android.widget.TextView actionView;
    /**
     * Starting at -1L sets every bit, so hasPendingBindings() reports pending work even before invalidateAll() has run.
     */
    private long mDirtyFlags = -1L;

    public MineBankCardItemBinding(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The count 9 is the number of bound views, which fill indices 0 to 8 of the array passed
        // to the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MineBankCardItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 passed here is the number of observable slots, numbered 0 to 8 to match the
        // updateRegistration indices and the onFieldChange cases.
        super(bindingComponent, root, 9
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.icon = (android.widget.ImageView) bindings[1];
        this.icon.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        this.numberText = (android.widget.TextView) bindings[3];
        this.numberText.setTag(null);
        this.balanceText = (android.widget.TextView) bindings[4];
        this.balanceText.setTag(null);
        this.limitText = (android.widget.TextView) bindings[5];
        this.limitText.setTag(null);
        this.hintText = (android.widget.TextView) bindings[6];
        this.hintText.setTag(null);
        this.titleText = (android.widget.TextView) bindings[7];
        this.titleText.setTag(null);
        this.actionView = (android.widget.TextView) bindings[8];
        this.actionView.setTag(null);
        // Stores this binding on the root view, so the binding can later be found from that root.
        setRootTag(root);
        // invalidateAll() comes last, after every final view field is assigned. The full pass it requests
        // writes to all of those fields.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // This plain assignment, not an OR, is enough: 0x400 is part of every mask in
        // executeBindings(), so it forces a complete pass by itself.
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        // Schedules executeBindings() rather than running it now.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this class's own bits are checked, since sIncludes is null and there are no
            // child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.bratavik.lottery.member.profile.DrawingHistoryItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@android.support.annotation.Nullable com.bratavik.lottery.member.profile.DrawingHistoryItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
                // 0x200 is in every mask in executeBindings(), so a new view model re-reads all nine properties
                // and the click listener.
                mDirtyFlags |= 0x200L;
        }
        // Tells observers of this binding that the viewModel property changed, and then schedules
        // the rebind.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((com.bratavik.android.ui.countdown.binding.SubjectValue<android.text.SpannableStringBuilder>) object, fieldId);
            case 1 :
                return onChangeViewModelCanCancel((com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelRealReceive((com.bratavik.android.ui.countdown.binding.SubjectValue<android.text.SpannableStringBuilder>) object, fieldId);
            case 3 :
                return onChangeViewModelAccountName((com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelEndNo((com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelAmount((com.bratavik.android.ui.countdown.binding.SubjectValue<android.text.SpannableStringBuilder>) object, fieldId);
            case 6 :
                return onChangeViewModelHasRealReceive((com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelApplyTime((com.bratavik.android.ui.countdown.binding.SubjectValue<android.text.SpannableStringBuilder>) object, fieldId);
            case 8 :
                return onChangeViewModelBankLogoUrl((com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * All nine handlers follow this pattern and set only their own bit, here 0x1. They react only
     * when fieldId is BR._all, which means the whole SubjectValue changed; any other fieldId
     * returns false and leaves mDirtyFlags alone.
     */
    private boolean onChangeViewModelState(com.bratavik.android.ui.countdown.binding.SubjectValue<android.text.SpannableStringBuilder> ViewModelState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCanCancel(com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.Boolean> ViewModelCanCancel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRealReceive(com.bratavik.android.ui.countdown.binding.SubjectValue<android.text.SpannableStringBuilder> ViewModelRealReceive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Example: when accountName's SubjectValue changes, slot 3 lands here and sets 0x8. The next
     * pass then matches only the 0x608 masks, so just nameText is rewritten.
     */
    private boolean onChangeViewModelAccountName(com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> ViewModelAccountName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEndNo(com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> ViewModelEndNo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAmount(com.bratavik.android.ui.countdown.binding.SubjectValue<android.text.SpannableStringBuilder> ViewModelAmount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasRealReceive(com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.Boolean> ViewModelHasRealReceive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelApplyTime(com.bratavik.android.ui.countdown.binding.SubjectValue<android.text.SpannableStringBuilder> ViewModelApplyTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBankLogoUrl(com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> ViewModelBankLogoUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the bits under the lock means that a change arriving during the
        // reads sets a fresh bit, and that bit triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.text.SpannableStringBuilder viewModelState = null;
        java.lang.String viewModelBankLogoUrl = null;
        android.text.SpannableStringBuilder viewModelApplyTime = null;
        android.text.SpannableStringBuilder viewModelRealReceive = null;
        java.lang.String viewModelEndNo = null;
        android.text.SpannableStringBuilder viewModelAmount = null;
        boolean viewModelCanCancel = false;
        com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.Boolean> viewModelCanCancelJavaLangObjectNull = null;
        java.lang.Boolean viewModelCanCancelGetValue = null;
        int viewModelCanCancelViewVISIBLEViewGONE = 0;
        boolean viewModelHasRealReceive = false;
        com.bratavik.android.ui.countdown.binding.SubjectValue<android.text.SpannableStringBuilder> viewModelRealReceiveJavaLangObjectNull = null;
        com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> viewModelAccountName = null;
        com.bratavik.android.ui.countdown.binding.SubjectValue<android.text.SpannableStringBuilder> viewModelState1 = null;
        java.lang.String viewModelAccountName1 = null;
        com.bratavik.android.ui.countdown.binding.SubjectValue<android.text.SpannableStringBuilder> viewModelAmount2 = null;
        com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.Boolean> viewModelHasRealReceiveJavaLangObjectNull = null;
        int viewModelHasRealReceiveViewVISIBLEViewGONE = 0;
        com.bratavik.android.ui.countdown.binding.SubjectValue<android.text.SpannableStringBuilder> viewModelApplyTimeJavaLangObjectNull = null;
        // The field is read once, so every property in this pass comes from the same model, even
        // if setViewModel() runs at the same time; that call sets 0x200 again for a later pass.
        com.bratavik.lottery.member.profile.DrawingHistoryItemViewModel viewModel = this.viewModel;
        com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> viewModelEndNo1 = null;
        com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> viewModelBankLogoUrl1 = null;
        java.lang.Boolean viewModelHasRealReceiveGetValue = null;
        com.bratavik.android.ui.countdown.binding.LifecycleValue<android.view.View.OnClickListener> viewModelOrderDetailClick = null;
        android.view.View.OnClickListener viewModelOrderDetailClickJavaLangObjectNull = null;

        // 0x7ff covers bits 0 to 10: the nine property bits, the viewModel bit 0x200 and the
        // invalidate-all bit 0x400.
        if ((dirtyFlags & 0x7ffL) != 0) {


                // Each mask is 0x600 plus one property bit. For example, 0x601 = 0x400 | 0x200 |
                // 0x1, so state is re-read after invalidateAll(), after a new view model, or when
                // state itself changed.
                if ((dirtyFlags & 0x601L) != 0) {

                        // With a null view model the SubjectValue stays null, so the displayed
                        // value becomes null.
                        if (viewModel != null) {
                            // read viewModel.state
                            viewModelState1 = viewModel.getState();
                        }
                        // Points slot 0 at the current SubjectValue, so its later changes come
                        // back as onFieldChange case 0 and set 0x1.
                        updateRegistration(0, viewModelState1);

                        // read viewModel.state.value
                        viewModelState = viewModelState1 != null ? viewModelState1.getValue() : null;
                }
                // Null or false both end up as GONE for actionView; only true gives VISIBLE.
                if ((dirtyFlags & 0x602L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.canCancel
                            viewModelCanCancelJavaLangObjectNull = viewModel.getCanCancel();
                        }
                        // Slot 1 ties canCancel changes to bit 0x2.
                        updateRegistration(1, viewModelCanCancelJavaLangObjectNull);

                        // read viewModel.canCancel.getValue()
                        viewModelCanCancelGetValue = viewModelCanCancelJavaLangObjectNull != null ? viewModelCanCancelJavaLangObjectNull.getValue() : null;

                        // unbox viewModel.canCancel.getValue(), null as false
                        viewModelCanCancel = android.databinding.ViewDataBinding.safeUnbox(viewModelCanCancelGetValue);
                    if((dirtyFlags & 0x602L) != 0) {
                        if(viewModelCanCancel) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }


                        // viewModel.canCancel ? View.VISIBLE : View.GONE
                        viewModelCanCancelViewVISIBLEViewGONE = viewModelCanCancel ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                // realReceive only supplies hintText's text; its visibility comes from the
                // separate hasRealReceive bit 0x40.
                if ((dirtyFlags & 0x604L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.realReceive
                            viewModelRealReceiveJavaLangObjectNull = viewModel.getRealReceive();
                        }
                        updateRegistration(2, viewModelRealReceiveJavaLangObjectNull);

                        // read viewModel.realReceive.value
                        viewModelRealReceive = viewModelRealReceiveJavaLangObjectNull != null ? viewModelRealReceiveJavaLangObjectNull.getValue() : null;
                }
                if ((dirtyFlags & 0x608L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.accountName
                            viewModelAccountName = viewModel.getAccountName();
                        }
                        updateRegistration(3, viewModelAccountName);

                        // read viewModel.accountName.value
                        viewModelAccountName1 = viewModelAccountName != null ? viewModelAccountName.getValue() : null;
                }
                if ((dirtyFlags & 0x610L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.endNo
                            viewModelEndNo1 = viewModel.getEndNo();
                        }
                        updateRegistration(4, viewModelEndNo1);

                        // read viewModel.endNo.value
                        viewModelEndNo = viewModelEndNo1 != null ? viewModelEndNo1.getValue() : null;
                }
                if ((dirtyFlags & 0x620L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.amount
                            viewModelAmount2 = viewModel.getAmount();
                        }
                        updateRegistration(5, viewModelAmount2);

                        // read viewModel.amount.value
                        viewModelAmount = viewModelAmount2 != null ? viewModelAmount2.getValue() : null;
                }
                // As with canCancel, a null hasRealReceive value hides hintText.
                if ((dirtyFlags & 0x640L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.hasRealReceive
                            viewModelHasRealReceiveJavaLangObjectNull = viewModel.getHasRealReceive();
                        }
                        updateRegistration(6, viewModelHasRealReceiveJavaLangObjectNull);

                        // read viewModel.hasRealReceive.getValue()
                        viewModelHasRealReceiveGetValue = viewModelHasRealReceiveJavaLangObjectNull != null ? viewModelHasRealReceiveJavaLangObjectNull.getValue() : null;

                        // unbox viewModel.hasRealReceive.getValue(), null as false
                        viewModelHasRealReceive = android.databinding.ViewDataBinding.safeUnbox(viewModelHasRealReceiveGetValue);
                    if((dirtyFlags & 0x640L) != 0) {
                        if(viewModelHasRealReceive) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }


                        // viewModel.hasRealReceive ? View.VISIBLE : View.GONE
                        viewModelHasRealReceiveViewVISIBLEViewGONE = viewModelHasRealReceive ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                if ((dirtyFlags & 0x680L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.applyTime
                            viewModelApplyTimeJavaLangObjectNull = viewModel.getApplyTime();
                        }
                        updateRegistration(7, viewModelApplyTimeJavaLangObjectNull);

                        // read viewModel.applyTime.value
                        viewModelApplyTime = viewModelApplyTimeJavaLangObjectNull != null ? viewModelApplyTimeJavaLangObjectNull.getValue() : null;
                }
                // orderDetailClick is never passed to updateRegistration, so the listener is
                // refreshed only when bit 0x200 or 0x400 forces this block.
                if ((dirtyFlags & 0x600L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.orderDetailClick
                            viewModelOrderDetailClick = viewModel.getOrderDetailClick();
                        }

                        // read viewModel.orderDetailClick.value
                        viewModelOrderDetailClickJavaLangObjectNull = viewModelOrderDetailClick != null ? viewModelOrderDetailClick.getValue() : null;
                }
                // 0x700 adds bit 0x100 for bankLogoUrl to the shared 0x600.
                if ((dirtyFlags & 0x700L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.bankLogoUrl
                            viewModelBankLogoUrl1 = viewModel.getBankLogoUrl();
                        }
                        updateRegistration(8, viewModelBankLogoUrl1);

                        // read viewModel.bankLogoUrl.value
                        viewModelBankLogoUrl = viewModelBankLogoUrl1 != null ? viewModelBankLogoUrl1.getValue() : null;
                }
        }
        // The write phase starts here; each view is touched only if its own mask matched.
        if ((dirtyFlags & 0x700L) != 0) {

            // The same default bank drawable resource is passed for both drawable arguments, and a
            // null URL is passed through to the adapter unchanged.
            com.bratavik.lottery.core.binding.adapters.ImageBindingAdapters.loadImage(this.icon, viewModelBankLogoUrl, android.databinding.ViewDataBinding.getDrawableFromResource(icon, com.bratavik.lottery.member.MemberResources.Drawable2.member_ic_bank_defaul), android.databinding.ViewDataBinding.getDrawableFromResource(icon, com.bratavik.lottery.member.MemberResources.Drawable2.member_ic_bank_defaul));
        }
        // Example: with dirtyFlags = 0x8, 0x608 & 0x8 is nonzero, so nameText is written; 0x601 &
        // 0x8 is zero, so titleText keeps its text.
        if ((dirtyFlags & 0x608L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelAccountName1);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.numberText, viewModelEndNo);
        }
        // balanceText receives applyTime, as the reads above set it up.
        if ((dirtyFlags & 0x680L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.balanceText, viewModelApplyTime);
        }
        // limitText receives amount.
        if ((dirtyFlags & 0x620L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.limitText, viewModelAmount);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, viewModelRealReceive);
        }
        // Visibility is written after the text and under its own mask, so a hasRealReceive change
        // leaves the text as it is.
        if ((dirtyFlags & 0x640L) != 0) {

            this.hintText.setVisibility(viewModelHasRealReceiveViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelState);
        }
        // A null listener from a missing model or value clears any click handler on actionView.
        if ((dirtyFlags & 0x600L) != 0) {

            this.actionView.setOnClickListener(viewModelOrderDetailClickJavaLangObjectNull);
        }
        // Shown or hidden from canCancel only; its listener is set above regardless of visibility.
        if ((dirtyFlags & 0x602L) != 0) {

            this.actionView.setVisibility(viewModelCanCancelViewVISIBLEViewGONE);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.state
        flag 1 (0x2L): viewModel.canCancel
        flag 2 (0x4L): viewModel.realReceive
        flag 3 (0x8L): viewModel.accountName
        flag 4 (0x10L): viewModel.endNo
        flag 5 (0x20L): viewModel.amount
        flag 6 (0x40L): viewModel.hasRealReceive
        flag 7 (0x80L): viewModel.applyTime
        flag 8 (0x100L): viewModel.bankLogoUrl
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): invalidate all
        flag 11 (0x800L): viewModel.canCancel is false (View.GONE)
        flag 12 (0x1000L): viewModel.canCancel is true (View.VISIBLE)
        flag 13 (0x2000L): viewModel.hasRealReceive is false (View.GONE)
        flag 14 (0x4000L): viewModel.hasRealReceive is true (View.VISIBLE)
    flag mapping end*/
}
