/*
 * Binds one article list row: an article view model's image URL, author name, title and time text
 * each go to a view, and its open-article listener goes on the row's root layout. Setting the
 * item, or a change in any registered SubjectValue, sets bits in mDirtyFlags and requests a
 * rebind. executeBindings later reads and clears those bits and refreshes only the views whose
 * bits are set. The four SubjectValue fields are registered again under local ids 0 to 3 on each
 * pass, and onFieldChange maps those ids back to their dirty bits, so the ids, the bits and the
 * masks must stay in step.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.lottery.core.binding.adapters.ImageBindingAdapters;
import com.bratavik.lottery.member.BR;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.profile.InformationArticleViewModel;

public class ArticleItemBinding2 extends InformationArticleListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView titleView;
    // Dirty bits: 0-3 observed values, 4 item, 5 full rebind.
    private long mDirtyFlags = -1L;

    public ArticleItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 sizes the view array: index 0 is the root layout, and indices 1 to 4 hold the
        // views the private constructor casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private boolean onChangeItemImageUrl(SubjectValue<String> observable, int fieldId) {
        // Only a BR.all notification marks the image URL dirty (bit 1); returning true lets the
        // base class schedule a rebind, while any other field id is ignored.
        if (fieldId == BR.all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeItemTitle(SubjectValue<String> observable, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeItemTimeText(SubjectValue<String> observable, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Only the item variable is accepted; any other id returns false so the caller knows the
        // value was not applied.
        if (BR.item == variableId) {
            setItem((InformationArticleViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 32 alone is part of every mask in executeBindings, so
            // every view refreshes on the next pass.
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    private ArticleItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local field ids (0 to 3) open to updateRegistration; bindings[3]
        // becomes the base class titleView, while bindings[2] becomes this class's own titleView
        // field.
        super(bindingComponent, root, 4
                , (TextView) bindings[3]
                , (ImageView) bindings[1]
                , (TextView) bindings[4]
        );
        super.titleView.setTag(null);
        this.imageView.setTag(null);
        this.dateView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        // Runs last so the first executeBindings sees every view field already assigned.
        invalidateAll();
    }

    @Override
    public void setItem(@Nullable InformationArticleViewModel item) {
        // The field is written before the dirty bit so the rebind that follows reads the new item;
        // bit 16 is in every mask, so one call refreshes all five targets.
        this.item = item;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change that arrives mid-pass sets
            // fresh bits for the next pass instead of being wiped.
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        InformationArticleViewModel item = this.item;
        String itemImageUrlC = null;
        String itemAuthorNameC = null;
        View.OnClickListener itemOpenArticleClickC = null;
        String itemTitleC = null;
        String itemTimeTextC = null;
        // 63 covers all six bits; with none set, nothing is read and no view is touched.
        if ((flags & 63) != 0) {

            // 49 = 32 | 16 | 1: a full rebind, a new item or an image URL change. With a null
            // item, passing null to updateRegistration drops the old registration in slot 0, and
            // the image gets a null URL.
            if ((flags & 49) != 0) {
                SubjectValue<String> itemImageUrl;
                if (item != null) {
                    itemImageUrl = item.imageUrl;
                } else {
                    itemImageUrl = null;
                }
                updateRegistration(0, itemImageUrl);
                if (itemImageUrl != null) {
                    itemImageUrlC = itemImageUrl.getValue();
                }
            }
            if ((flags & 50) != 0) {
                SubjectValue<String> itemAuthorName;
                if (item != null) {
                    itemAuthorName = item.authorName;
                } else {
                    itemAuthorName = null;
                }
                updateRegistration(1, itemAuthorName);
                if (itemAuthorName != null) {
                    itemAuthorNameC = itemAuthorName.getValue();
                }
            }
            // 48 = 32 | 16: the click listener is a LifecycleValue that is never registered, so it
            // is only read again when the item is replaced or everything is invalidated.
            if ((flags & 48) != 0) {
                LifecycleValue<View.OnClickListener> itemOpenArticleClick;
                if (item != null) {
                    itemOpenArticleClick = item.openArticleClick;
                } else {
                    itemOpenArticleClick = null;
                }
                itemOpenArticleClickC = itemOpenArticleClick != null ? itemOpenArticleClick.getValue() : null;
            }
            if ((flags & 52) != 0) {
                SubjectValue<String> itemTitle;
                if (item != null) {
                    itemTitle = item.title;
                } else {
                    itemTitle = null;
                }
                updateRegistration(2, itemTitle);
                if (itemTitle != null) {
                    itemTitleC = itemTitle.getValue();
                }
            }
            if ((flags & 56) != 0) {
                SubjectValue<String> itemTimeText;
                if (item != null) {
                    itemTimeText = item.timeText;
                } else {
                    itemTimeText = null;
                }
                updateRegistration(3, itemTimeText);
                if (itemTimeText != null) {
                    itemTimeTextC = itemTimeText.getValue();
                }
            }
        }
        // The author name goes to the base class titleView (bindings[3]), not to the private
        // titleView that receives the title further down.
        if ((flags & 50) != 0) {
            TextViewBindingAdapter.setText(super.titleView, itemAuthorNameC);
        }
        if ((flags & 49) != 0) {
            ImageView mboundView1 = this.imageView;
            // The same default drawable is passed as both of the last two arguments.
            ImageBindingAdapters.loadImage(mboundView1, itemImageUrlC, getDrawableFromResource(mboundView1, MemberResources.Drawable2.member_article_image_default), getDrawableFromResource(this.imageView, MemberResources.Drawable2.member_article_image_default));
        }
        if ((flags & 56) != 0) {
            TextViewBindingAdapter.setText(this.dateView, itemTimeTextC);
        }
        if ((flags & 48) != 0) {
            this.rootLayout.setOnClickListener(itemOpenArticleClickC);
        }
        if ((flags & 52) != 0) {
            TextViewBindingAdapter.setText(this.titleView, itemTitleC);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from a registered observable to its dirty-bit setter by the local id
        // used in updateRegistration; ids outside 0 to 3 return false and trigger nothing.
        switch (localFieldId) {
            case 0:
                return onChangeItemImageUrl((SubjectValue<String>) object, fieldId);
            case 1:
                return onChangeItemAuthorName((SubjectValue<String>) object, fieldId);
            case 2:
                return onChangeItemTitle((SubjectValue<String>) object, fieldId);
            case 3:
                return onChangeItemTimeText((SubjectValue<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItemAuthorName(SubjectValue<String> observable, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }
}
