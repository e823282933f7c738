/*
 * Binds a DetailsInfo to a row of two text views, writing its name and value and hiding each view
 * whose text is empty. setDetailsInfo, or setVariable with BR.viewModel, stores the object, sets
 * bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings takes and
 * clears the flags under the lock. When either bit is set, it reads both strings and applies text
 * and visibility together. For example, a DetailsInfo with name "Pool" and an empty value shows
 * the name and sets the value view to GONE.
 */
package com.bratavik.lottery.results.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.results.BR;
import com.bratavik.lottery.results.models.DetailsInfo;

public class ResultJjDetailItemBindingImpl extends ResultJjDetailItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray
 sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, the views are located through their binding tags, which the constructor
        // clears afterwards.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public ResultJjDetailItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root LinearLayout, then name and value.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ResultJjDetailItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the tags that were used to locate the views, so the views carry no leftover
        // binding tags.
        this.name.setTag(null);
        this.value.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit, and the 0x3 mask in executeBindings includes it. A
                // rebind therefore runs even if no DetailsInfo was ever set, leaving both views
                // empty and GONE.
                dirtyFlags = 0x2L;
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
        // The variable is named viewModel in the layout, so its id is BR.viewModel even though its
        // type is DetailsInfo. Any other id is refused and returns false.
        if (BR.viewModel == variableId) {
            setDetailsInfo((DetailsInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDetailsInfo(@Nullable DetailsInfo detailsInfo) {
        this.detailsInfo = detailsInfo;
        synchronized(this) {
            // Marks the variable bit before requesting the rebind, so executeBindings sees the
            // change.
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners under BR.viewModel, the same id that setVariable accepts.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // DetailsInfo is not registered as observable, so changes inside it appear only after
        // setDetailsInfo or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a set that arrives during the
            // view writes schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String detailsInfoName = null;
        java.lang.String detailsInfoValue = null;
        com.bratavik.lottery.results.models.DetailsInfo detailsInfo = this.detailsInfo;
        boolean detailsInfoNameIsEmpty = false;
        boolean detailsInfoValueIsEmpty = false;
        int detailsInfoNameEmptyViewGONEViewVISIBLE = 0;
        int detailsInfoValueViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                    // A null DetailsInfo leaves both strings null. TextUtils.isEmpty treats null
                    // as empty, so both views go GONE.
                    if (detailsInfo != null) {
                        // read detailsInfo.name
                        detailsInfoName = detailsInfo.getName();
                        // read detailsInfo.value
                        detailsInfoValue = detailsInfo.getValue();
                    }


                    // read TextUtils.isEmpty(detailsInfo.name)
                    detailsInfoNameIsEmpty = TextUtils.isEmpty(detailsInfoName);
                    // read TextUtils.isEmpty(detailsInfo.value)
                    detailsInfoValueIsEmpty = TextUtils.isEmpty(detailsInfoValue);
                // Records the chosen branch in the local copy of the flags. The view writes below
                // depend only on the 0x3 bits.
                if((dirtyFlags & 0x3L) != 0) {
                    if(detailsInfoNameIsEmpty) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(detailsInfoValueIsEmpty) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                    // read TextUtils.isEmpty(detailsInfo.name) ? View.GONE : View.VISIBLE
                    detailsInfoNameEmptyViewGONEViewVISIBLE = detailsInfoNameIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
                    // read TextUtils.isEmpty(detailsInfo.value) ? View.GONE : View.VISIBLE
                    detailsInfoValueViewVISIBLEViewGONE = detailsInfoValueIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Text and visibility are applied together for both views. For example, a null name and a
        // value of "2" give a GONE name view with no text and a VISIBLE value view showing "2".
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.name, detailsInfoName);
            this.name.setVisibility(detailsInfoNameEmptyViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.value, detailsInfoValue);
            this.value.setVisibility(detailsInfoValueViewVISIBLEViewGONE);
        }
    }
}
