/*
 * Binds a JjResultViewModel to a result row. League info goes into the title, guest and home team
 * into the left and right texts, and score info into the subtitle; a detail view goes into the
 * container and a click listener onto the root. Each of the four text sources is a SubjectValue
 * registered as observable field 0 to 3, so a change to one sets only its own dirty bit (0x1, 0x2,
 * 0x4 or 0x8) and rewrites only that text. Setting the model sets 0x10, invalidateAll sets 0x20,
 * and either one refreshes everything. The listener and detail view come from LifecycleValue
 * fields that are not registered, so they are read only on those two full refreshes.
 */
package com.bratavik.lottery.results.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.lottery.core.binding.adapters.ImageBindingAdapters;
import com.bratavik.lottery.results.BR;
import com.bratavik.lottery.results.jj.JjResultViewModel;

public class ResultJjItemBindingImpl extends ResultJjItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray
 sViewsWithIds;
    static {
        sIncludes = null;
        // No id map: all five views are found through their binding tags, which the constructor
        // clears.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Bits 0x1 to 0x8 follow observable fields 0 to 3, 0x10 marks a new model and 0x20 a full
     * invalidate. The initial -1 keeps hasPendingBindings true until the first invalidateAll.
     */
    private long dirtyFlags = -1L;

    public ResultJjItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, then title, rightText, subtitle, leftText and container at 1 to 5,
        // which is how the casts below read them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ResultJjItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 reserves the four observable slots that executeBindings fills through
        // updateRegistration.
        super(bindingComponent, root, 4
            , (TextView) bindings[1]
            , (RelativeLayout) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        this.container.setTag(null);
        this.leftText.setTag(null);
        this.rightText.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit, which every mask in executeBindings includes.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((JjResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable JjResultViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x10 is in every mask, so a new model causes all fields to be reread and the four
            // observables to be registered again against it.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 is leagueInfo, 1 guestTeam, 2
        // homeTeam and 3 scoreInfo. Returning true asks the base class for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((SubjectValue<SpannableStringBuilder>) object, fieldId);
            case 1 :
                return onChangeViewModelLeftText((SubjectValue<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelRightText((SubjectValue<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelSubtitle((SubjectValue<SpannableStringBuilder>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(SubjectValue<SpannableStringBuilder> viewModelTitle, int fieldId) {
        // Only a whole-object change (BR._all) marks the title dirty; any other property id
        // returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLeftText(SubjectValue<java.lang.String> viewModelLeftText, int fieldId) {
        // Same rule as the title handler, marking bit 0x2 for the guest team text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRightText(SubjectValue<java.lang.String> viewModelRightText, int fieldId) {
        // Marks 0x4, so only the home team text is rewritten.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(SubjectValue<SpannableStringBuilder> viewModelSubtitle, int fieldId) {
        // Marks 0x8, so only the score subtitle is rewritten.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step keeps any change that arrives
            // during the view writes for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SpannableStringBuilder viewModelTitleGet = null;
        SubjectValue<SpannableStringBuilder> viewModelTitle = null;
        JjResultViewModel viewModel = this.viewModel;
        java.lang.String viewModelRightTextGet = null;
        SubjectValue<java.lang.String> viewModelRightText = null;
        LifecycleValue<android.view.View.OnClickListener> viewModelDetailClickListener = null;
        SpannableStringBuilder viewModelSubtitleGet = null;
        SubjectValue<SpannableStringBuilder> viewModelSubtitle = null;
        android.view.View viewModelDetailsViewGet = null;
        SubjectValue<java.lang.String> viewModelLeftText = null;
        android.view.View.OnClickListener viewModelDetailClickListenerGet = null;
        java.lang.String viewModelLeftTextGet = null;
        LifecycleValue<android.view.View> viewModelDetailsView = null;

        // 0x3f covers every bit; nothing is read when no bit is set.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 means league info changed, the model changed or a full refresh was requested.
            // For example, flags of 0x2 skip this block and leave the title as it is.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.leagueInfo
                        viewModelTitle = viewModel.leagueInfo;
                    }
                    // Registers or replaces the listener on slot 0, or drops it when the value is
                    // null. A new model therefore stops updates from the old model's SubjectValue.
                    updateRegistration(0, viewModelTitle);


                    // A null model or a null field leaves the title text null.
                    if (viewModelTitle != null) {
                        // read viewModel.leagueInfo.value
                        viewModelTitleGet = viewModelTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.guestTeam
                        viewModelLeftText = viewModel.guestTeam;
                    }
                    updateRegistration(1, viewModelLeftText);


                    if (viewModelLeftText != null) {
                        // read viewModel.guestTeam.value
                        viewModelLeftTextGet = viewModelLeftText.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.homeTeam
                        viewModelRightText = viewModel.homeTeam;
                    }
                    updateRegistration(2, viewModelRightText);


                    if (viewModelRightText != null) {
                        // read viewModel.homeTeam.value
                        viewModelRightTextGet = viewModelRightText.getValue();
                    }
            }
            // 0x30 leaves out bits 0x1 to 0x8. These two LifecycleValues are not observed, so
            // their changes appear only after a new model or invalidateAll.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.detailClickListener
                        viewModelDetailClickListener = viewModel.detailClickListener;
                        // read viewModel.detailsView
                        viewModelDetailsView = viewModel.detailsView;
                    }


                    if (viewModelDetailClickListener != null) {
                        // read viewModel.detailClickListener.value
                        viewModelDetailClickListenerGet = viewModelDetailClickListener.getValue();
                    }


                    if (viewModelDetailsView != null) {
                        // read viewModel.detailsView.value
                        viewModelDetailsViewGet = viewModelDetailsView.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.scoreInfo
                        viewModelSubtitle = viewModel.scoreInfo;
                    }
                    updateRegistration(3, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        // read viewModel.scoreInfo.value
                        viewModelSubtitleGet = viewModelSubtitle.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // A null model gives a null listener here, which removes the root's click handler. The
            // detail view, null or not, is handed to ImageBindingAdapters.setChildView.
            this.rootLayout.setOnClickListener(viewModelDetailClickListenerGet);
            ImageBindingAdapters.setChildView(this.container, viewModelDetailsViewGet);
        }
        // Each text is written only under its own mask. A change in guestTeam alone (flags 0x2)
        // touches leftText and nothing else.
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.title, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.leftText, viewModelLeftTextGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            TextViewBindingAdapter.setText(this.rightText, viewModelRightTextGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            TextViewBindingAdapter.setText(this.subtitle, viewModelSubtitleGet);
        }
    }
}
