/*
 * Makes FeedbackBinding concrete for the member feedback layout; it finds its views by id and
 * binds no variables. mapBindings fills an array using the static table, which gives eight view
 * ids slots 1 to 8; slot 0 holds the root LinearLayout. The private constructor hands those slots
 * to the parent constructor in that constructor's argument order. Dirty state is one flag:
 * invalidateAll sets it and executeBindings clears it, while setVariable and onFieldChange accept
 * input without acting on it.
 */
package com.bratavik.lottery.member.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bratavik.lottery.member.MemberResources;

public class MemberFeedbackBindingImpl extends FeedbackBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Each slot number must match an index read in the private constructor; adding a view
        // means a new id here, a larger count in mapBindings and a new argument.
        sViewsWithIds
                .put(MemberResources.Id.member_feedback_not_login, 1);
        sViewsWithIds.put(MemberResources.Id.member_feedback_not_login_button,
                2);
        sViewsWithIds.put(MemberResources.Id.member_feedback_content, 3);
        sViewsWithIds.put(MemberResources.Id.ptr_suggestion_content_list, 4);
        sViewsWithIds.put(MemberResources.Id.suggestion_content_list, 5);
        sViewsWithIds.put(MemberResources.Id.suggestion_edit_content, 6);
        sViewsWithIds.put(MemberResources.Id.suggestion_upload_image, 7);
        sViewsWithIds.put(MemberResources.Id.suggestion_submit, 8);
    }

    // every flag set: all bindings start out pending
    private long mDirtyFlags = 0xffffffffffffffffL;

    // views
    @NonNull
    private final android.widget.LinearLayout mRoot;

    public MemberFeedbackBindingImpl(
            @Nullable android.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 9, sIncludes,
                        sViewsWithIds));
    }

    private MemberFeedbackBindingImpl(
            android.databinding.DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order: slot 3
        // (member_feedback_content) comes first, then 1, 2, 4, 5 and 6, and then slot 8
        // (suggestion_submit) before slot 7 (suggestion_upload_image).
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[3],
                (android.widget.LinearLayout) bindings[1],
                (android.widget.Button) bindings[2],
                (com.bratavik.android.ui.widgets.ptr.PtrClassicFrameLayout) bindings[4],
                (android.support.v7.widget.RecyclerView) bindings[5],
                (android.widget.EditText) bindings[6],
                (android.widget.ImageView) bindings[8],
                (android.widget.ImageView) bindings[7]);
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on root.
        this.mRoot.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only bit 0 is enough for hasPendingBindings to report pending work until
            // executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports success for any id even though nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
                                    int fieldId) {
        // Returns false because the binding observes no fields, so no change ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, a rebind only marks the binding as clean.
            mDirtyFlags = 0x0L;
        }
    }

}
