/*
 * Concrete binding for the main_fragment_score layout. Its root is a LinearLayout, and the header
 * menu, filter, reference-data filter and fragment container are mapped into a five-slot array.
 * The constructor passes those views to ScoreFragmentBinding in its parameter order and then
 * requests the first pass. A single dirty flag tracks pending work: invalidateAll sets it and
 * schedules a rebind, and executeBindings clears it. No variables or expressions are bound.
 */
package com.bratavik.lottery.main.fragment;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import com.bratavik.lottery.main.MainResources;

public class ReferenceDataScoreFragmentBindingImpl extends ScoreFragmentBinding{

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots 1 to 4; the parent reads them out of order, so changing a slot
        // number means changing the casts below too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(MainResources.id.reference_data_filter, 1);
        sViewsWithIds.put(MainResources.id.header_menu, 2);
        sViewsWithIds.put(MainResources.id.match_type_filter, 3);
        sViewsWithIds.put(MainResources.id.score_main_fragment, 4);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    public ReferenceDataScoreFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are the root plus the four views above; a null sIncludes means no included
        // layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ReferenceDataScoreFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // filterButton receives match_type_filter (slot 3), moreButton reference_data_filter
        // (slot 1), and header_menu must be a RadioGroup in the layout.
        super(bindingComponent, root, 0
            , (RadioGroup) bindings[2]
            , (ImageButton) bindings[3]
            , (ImageButton) bindings[1]
            , (FrameLayout) bindings[4]
            );
        // Slot 0 is the root, which must be a LinearLayout for this cast to succeed.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so later lookups from that view find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Moves the flag from its all-ones start to 0x1 and then asks the library to
                // schedule executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered (localFieldCount is 0).
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass here; hasPendingBindings reports false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
