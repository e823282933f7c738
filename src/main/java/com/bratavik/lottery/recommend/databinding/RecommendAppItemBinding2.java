/*
 * Binds one recommendation list row to a RecommendItemViewModel by holding the row's views,
 * watching twenty-one observable item values and copying their contents into text, images, click
 * listeners and visibilities. Each watched value owns one bit of a dirty mask, bit 21 (0x200000)
 * marks a new item and bit 22 (0x400000) a full invalidation. setItem, the onChange handlers and
 * invalidateAll only set bits and ask for a rebind. executeBindings then takes and clears the mask
 * under the lock, reads only the values whose bits are set, moves listener registrations to them
 * and writes the results to the matching views. Each view write is guarded by the same mask that
 * computed its value, so a value that was not recomputed in a pass is never written.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.lottery.core.binding.adapters.ImageBindingAdapters;
import com.bratavik.lottery.recommend.BR;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.viewmodels.RecommendItemViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The superclass holds the item field and the views handed over by the constructor. This class
 * adds four more views in private fields and keeps all dirty-mask state in mDirtyFlags, which is
 * only touched under synchronized(this).
 */
public class RecommendAppItemBinding2 extends AppRecyclerItemBinding {

    /**
     * Null means mapBindings has no included layouts to bind for this row.
     */
    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps the two view ids found by id rather than by binding tag to their slots in the
        // bindings array, 24 and 25. The private constructor reads those slots as a TextView and a
        // ConstraintLayout, so the numbers here and the casts there must agree.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_app_item_percent, 24);
        sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_app_item_match_and_other, 25);
    }
    // dirty flags
    private long mDirtyFlags = -1L;
    // views
    @android.support.annotation.NonNull
    private final android.widget.TextView mTextView16;
    /**
     * Only its visibility is bound, from item.popularized; null or false hides it.
     */
    @android.support.annotation.NonNull
    private final android.widget.TextView mTextView20;
    /**
     * Gets item.onFollowClick as its click listener and is hidden unless item.allowTop is true.
     */
    @android.support.annotation.NonNull
    private final android.widget.TextView mTextView21;
    /**
     * Shows the drawable from item.topIcon through ImageBindingAdapters.setSrcDrawable.
     */
    @android.support.annotation.NonNull
    private final android.widget.ImageView mImageView23;

    /**
     * mapBindings walks root and collects 26 views into an array indexed by binding tag or by
     * sViewsWithIds. The private constructor then splits that array into fields.
     */
    public RecommendAppItemBinding2(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull android.view.View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private RecommendAppItemBinding2(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // 21 is the number of observable slots, matching slots 0 to 20 used with
        // updateRegistration in executeBindings. Each cast below fixes which array index becomes
        // which superclass view, so the indices must stay in step with the layout.
        super(bindingComponent, root, 21
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (android.support.constraint.ConstraintLayout) bindings[10]
            , (android.support.constraint.ConstraintLayout) bindings[25]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.support.constraint.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[18]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Space) bindings[8]
            );
        // After lookup each view's tag is set back to null, so the tags used to find views do not
        // stay on them.
        this.mTextView16 = (android.widget.TextView) bindings[16];
        this.mTextView16.setTag(null);
        this.mTextView20 = (android.widget.TextView) bindings[20];
        this.mTextView20.setTag(null);
        this.mTextView21 = (android.widget.TextView) bindings[21];
        this.mTextView21.setTag(null);
        this.mImageView23 = (android.widget.ImageView) bindings[23];
        this.mImageView23.setTag(null);
        this.avatarImage.setTag(null);
        this.contentLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        this.priceText.setTag(null);
        this.nameText.setTag(null);
        this.statusText.setTag(null);
        this.countText.setTag(null);
        this.tagText.setTag(null);
        this.infoText.setTag(null);
        this.leftLayout.setTag(null);
        this.rightLayout.setTag(null);
        this.actionText.setTag(null);
        this.bottomLayout.setTag(null);
        this.badgeText.setTag(null);
        this.iconImage.setTag(null);
        this.rootLayout.setTag(null);
        this.moreText.setTag(null);
        this.spacer.setTag(null);
        // Links root to this binding object, so the binding can later be looked up from the row's
        // root view.
        setRootTag(root);
        // Leaves bit 22 as the only set bit, so the first executeBindings fills every view. This
        // also replaces the initial mask of -1.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // Plain assignment rather than OR is enough because every guard in executeBindings
        // includes 0x400000. Any slot bits pending before the call are covered by bit 22.
        synchronized(this) {
                mDirtyFlags = 0x400000L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including the initial -1 before the constructor's invalidateAll.
     * It means executeBindings still has work to do.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.item is accepted. Any other id leaves the binding unchanged and returns false, so
     * the caller can tell the variable does not belong to this row.
     */
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            // The cast fails with ClassCastException if a non-null value of another type is passed
            // for BR.item; null is allowed.
            setItem((com.bratavik.lottery.recommend.viewmodels.RecommendItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@android.support.annotation.Nullable com.bratavik.lottery.recommend.viewmodels.RecommendItemViewModel item) {
        this.item = item;
        synchronized(this) {
            // Every guard in executeBindings includes 0x200000, so a new item refreshes every
            // view. It also moves all slot registrations from the old item's values to the new
            // ones.
            mDirtyFlags |= 0x200000L;
        }
        // Observers of this binding are told first, then a rebind is scheduled. The views change
        // only when executeBindings runs, not during this call.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    /**
     * The switch is keyed by the slot number passed to updateRegistration in executeBindings. Slot
     * 1 is item.versusText, 2 is item.publishDate, 4 is item.viewText, 10 is item.matchName, and so
     * on. Returning true marks the binding dirty and leads to a rebind; any slot outside 0 to 20
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot, object the SubjectValue that fired and fieldId the property it
        // reported. The casts match the types registered for each slot in executeBindings, so
        // changing a slot's type or number in one place means changing it in the other.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSubtitle((com.bratavik.android.ui.countdown.binding.SubjectValue<android.text.Spanned>) object, fieldId);
            case 2 :
                return onChangeDesc((com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeIcon((com.bratavik.android.ui.countdown.binding.SubjectValue<android.graphics.drawable.Drawable>) object, fieldId);
            case 4 :
                return onChangeMatch((com.bratavik.android.ui.countdown.binding.SubjectValue<android.text.Spanned>) object, fieldId);
            case 5 :
                return onChangeMatchLabel((com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeChecked((com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeVisible((com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeNote((com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeFlag((com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeScore((com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeTip((com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeBadge((com.bratavik.android.ui.countdown.binding.SubjectValue<android.graphics.drawable.Drawable>) object, fieldId);
            case 13 :
                return onChangeLabel((com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeAmount((com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeSelected((com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.Boolean>) object, fieldId);
            case 16 :
                return onChangeExpanded((com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.Boolean>) object, fieldId);
            case 17 :
                return onChangeRank((com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String>) object, fieldId);
            case 18 :
                return onChangeText((com.bratavik.android.ui.countdown.binding.SubjectValue<android.text.SpannedString>) object, fieldId);
            case 19 :
                return onChangeImage((com.bratavik.android.ui.countdown.binding.SubjectValue<android.graphics.drawable.Drawable>) object, fieldId);
            case 20 :
                return onChangeHint((com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below follows one pattern: only a BR.changed notification sets the slot's bit
     * (slot n sets 1 shifted left by n, here slot 0 sets 0x1) and returns true. Any other field id
     * is ignored and returns false, so no rebind follows. Slot 0 drives titleText.
     */
    private boolean onChangeTitle(com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> item_title, int fieldId) {
        if (fieldId == BR.changed) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets 0x2, which selects the badgeText text write.
     */
    private boolean onChangeSubtitle(com.bratavik.android.ui.countdown.binding.SubjectValue<android.text.Spanned> item_subtitle, int fieldId) {
        if (fieldId == BR.changed) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets 0x4, which selects the countText text write.
     */
    private boolean onChangeDesc(com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> item_desc, int fieldId) {
        if (fieldId == BR.changed) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 sets 0x8, which re-reads the drawable shown in iconImage.
     */
    private boolean onChangeIcon(com.bratavik.android.ui.countdown.binding.SubjectValue<android.graphics.drawable.Drawable> item_icon, int fieldId) {
        if (fieldId == BR.changed) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 sets 0x10, which rewrites the text of infoText but not its visibility.
     */
    private boolean onChangeMatch(com.bratavik.android.ui.countdown.binding.SubjectValue<android.text.Spanned> item_match, int fieldId) {
        if (fieldId == BR.changed) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 sets 0x20, which selects the nameText text write.
     */
    private boolean onChangeMatchLabel(com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> item_matchLabel, int fieldId) {
        if (fieldId == BR.changed) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 sets 0x40, which recomputes iconImage visibility from item.hasWon.
     */
    private boolean onChangeChecked(com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.Boolean> item_checked, int fieldId) {
        if (fieldId == BR.changed) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 sets 0x80, which recomputes mTextView20 visibility.
     */
    private boolean onChangeVisible(com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.Boolean> item_visible, int fieldId) {
        if (fieldId == BR.changed) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 sets 0x100, which selects the priceText text write.
     */
    private boolean onChangeNote(com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> item_note, int fieldId) {
        if (fieldId == BR.changed) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 sets 0x200, which recomputes infoText visibility only.
     */
    private boolean onChangeFlag(com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.Boolean> item_flag, int fieldId) {
        if (fieldId == BR.changed) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 sets 0x400, which selects the subtitleText text write.
     */
    private boolean onChangeScore(com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> item_score, int fieldId) {
        if (fieldId == BR.changed) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 sets 0x800, which selects the statusText text write.
     */
    private boolean onChangeTip(com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> item_tip, int fieldId) {
        if (fieldId == BR.changed) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 sets 0x1000, which rewrites the actionText background.
     */
    private boolean onChangeBadge(com.bratavik.android.ui.countdown.binding.SubjectValue<android.graphics.drawable.Drawable> item_badge, int fieldId) {
        if (fieldId == BR.changed) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13 sets 0x2000, which selects the timeText text write.
     */
    private boolean onChangeLabel(com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> item_label, int fieldId) {
        if (fieldId == BR.changed) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14 sets 0x4000, which rewrites both the text and the visibility of moreText.
     */
    private boolean onChangeAmount(com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> item_amount, int fieldId) {
        if (fieldId == BR.changed) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15 sets 0x8000, which flips bottomLayout and spacer together.
     */
    private boolean onChangeSelected(com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.Boolean> item_selected, int fieldId) {
        if (fieldId == BR.changed) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16 sets 0x10000, which recomputes mTextView21 visibility but leaves its click listener
     * alone.
     */
    private boolean onChangeExpanded(com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.Boolean> item_expanded, int fieldId) {
        if (fieldId == BR.changed) {
            synchronized(this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17 sets 0x20000, which selects the tagText text write.
     */
    private boolean onChangeRank(com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> item_rank, int fieldId) {
        if (fieldId == BR.changed) {
            synchronized(this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 18 sets 0x40000, which rewrites the actionText text.
     */
    private boolean onChangeText(com.bratavik.android.ui.countdown.binding.SubjectValue<android.text.SpannedString> item_text, int fieldId) {
        if (fieldId == BR.changed) {
            synchronized(this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 19 sets 0x80000, which reloads the drawable in mImageView23.
     */
    private boolean onChangeImage(com.bratavik.android.ui.countdown.binding.SubjectValue<android.graphics.drawable.Drawable> item_image, int fieldId) {
        if (fieldId == BR.changed) {
            synchronized(this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 20 sets 0x100000, which reloads the avatar from item.avatarUrl.
     */
    private boolean onChangeHint(com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> item_hint, int fieldId) {
        if (fieldId == BR.changed) {
            synchronized(this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases: first compute values for the dirty groups, then write them to views.
     * Locals start as null or 0, and 0 equals View.VISIBLE. A local is only read by a write block
     * guarded by the same mask that computed it, so these defaults never reach a view.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and zeroed under the lock. A change notified while this method runs
        // sets a bit in mDirtyFlags and is handled by the next pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every block in this pass works on the same item.
        RecommendItemViewModel item = this.item;
        String titleValue = null;
        Spanned badgeContentValue = null;
        String countValue = null;
        Drawable iconValue = null;
        SpannedString summaryValue = null;
        View standingTagsViewValue = null;
        View.OnClickListener contentClickListenerValue = null;
        View.OnClickListener extraClickListenerValue = null;
        View rightViewValue = null;
        View.OnClickListener bottomClickListenerValue = null;
        int summaryVisibility = 0;
        int actionVisibility = 0;
        Spanned infoContentValue = null;
        String nameValue = null;
        int iconVisibility = 0;
        int secondaryVisibility = 0;
        String priceValue = null;
        int infoVisibility = 0;
        String subtitleValue = null;
        String statusValue = null;
        Drawable actionBackgroundValue = null;
        String timeValue = null;
        String moreValue = null;
        int moreVisibility = 0;
        int bottomVisibility = 0;
        int spacerVisibility = 0;
        int extraVisibility = 0;
        String tagValue = null;
        SpannedString actionContentValue = null;
        Drawable imageValue = null;
        String avatarUrlValue = null;

        // 0x7fffff covers bits 0 to 22, that is every slot bit plus the item and invalidate bits.
        // With none of them set, nothing is recomputed.
        if ((dirtyFlags & 0x7fffffL) != 0) {
            // Each block's mask is 0x600000 plus its slot bit. Example: only slot 0 fired, so
            // dirtyFlags is 0x1; 0x1 & 0x600001 is nonzero and the title is re-read, while 0x1 &
            // 0x600002 is zero and the badge block is skipped.
            if ((dirtyFlags & 0x600001L) != 0) {
                SubjectValue<String> itemTitle = null;
                if (item != null) {
                    itemTitle = item.title;
                }
                // updateRegistration points slot 0 at the current SubjectValue, or clears the slot
                // when item or the value is null. Events from a replaced item's values then no
                // longer reach this binding.
                updateRegistration(0, itemTitle);
                if (itemTitle != null) {
                    // With item or item.title null, titleValue stays null and titleText is given
                    // null text.
                    titleValue = itemTitle.get();
                }
            }
            if ((dirtyFlags & 0x600002L) != 0) {
                SubjectValue<Spanned> itemBadgeContent = null;
                if (item != null) {
                    itemBadgeContent = item.versusText;
                }
                updateRegistration(1, itemBadgeContent);
                if (itemBadgeContent != null) {
                    badgeContentValue = itemBadgeContent.get();
                }
            }
            if ((dirtyFlags & 0x600004L) != 0) {
                SubjectValue<String> itemCount = null;
                if (item != null) {
                    itemCount = item.publishDate;
                }
                updateRegistration(2, itemCount);
                if (itemCount != null) {
                    countValue = itemCount.get();
                }
            }
            if ((dirtyFlags & 0x600008L) != 0) {
                SubjectValue<Drawable> itemIcon = null;
                if (item != null) {
                    itemIcon = item.wonIcon;
                }
                updateRegistration(3, itemIcon);
                if (itemIcon != null) {
                    iconValue = itemIcon.get();
                }
            }
            // This block has no slot bit: recommendText and the LifecycleValue fields are never
            // registered. They are read only when the item is replaced or everything is
            // invalidated, so a later change to them alone does not refresh the row.
            if ((dirtyFlags & 0x600000L) != 0) {
                LifecycleValue<View> itemStandingTagsView = null;
                LifecycleValue<View.OnClickListener> itemContentClickListener = null;
                LifecycleValue<View.OnClickListener> itemExtraClickListener = null;
                LifecycleValue<View> itemRightView = null;
                LifecycleValue<View.OnClickListener> itemBottomClickListener = null;
                if (item != null) {
                    itemStandingTagsView = item.standingTags;
                    summaryValue = item.recommendText;
                    itemContentClickListener = item.onDetailClick;
                    itemExtraClickListener = item.onFollowClick;
                    itemRightView = item.badgeTags;
                    itemBottomClickListener = item.onPosterClick;
                }
                // A null LifecycleValue yields a null view, which is passed on to setChildView as
                // is.
                standingTagsViewValue = itemStandingTagsView != null ? itemStandingTagsView.getValue() : null;
                // TextUtils.isEmpty is true for null or zero length, so a null item also counts as
                // having no summary. Example: recommendText "" gives summaryVisibility GONE and
                // actionVisibility VISIBLE.
                boolean summaryEmpty = TextUtils.isEmpty(summaryValue);
                if (summaryEmpty) {
                    dirtyFlags |= 0x4000000L | 0x40000000L;
                } else {
                    dirtyFlags |= 0x2000000L | 0x20000000L;
                }
                // Null listeners are passed straight to setOnClickListener below, which replaces
                // any listener a previous item left on that view.
                contentClickListenerValue = itemContentClickListener != null ? itemContentClickListener.getValue() : null;
                extraClickListenerValue = itemExtraClickListener != null ? itemExtraClickListener.getValue() : null;
                rightViewValue = itemRightView != null ? itemRightView.getValue() : null;
                bottomClickListenerValue = itemBottomClickListener != null ? itemBottomClickListener.getValue() : null;
                // the action text is shown only while there is no summary
                actionVisibility = summaryEmpty ? View.VISIBLE : View.GONE;
                summaryVisibility = summaryEmpty ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x600010L) != 0) {
                SubjectValue<Spanned> itemInfoContent = null;
                if (item != null) {
                    itemInfoContent = item.viewText;
                }
                updateRegistration(4, itemInfoContent);
                if (itemInfoContent != null) {
                    infoContentValue = itemInfoContent.get();
                }
            }
            if ((dirtyFlags & 0x600020L) != 0) {
                SubjectValue<String> itemName = null;
                if (item != null) {
                    itemName = item.posterName;
                }
                updateRegistration(5, itemName);
                if (itemName != null) {
                    nameValue = itemName.get();
                }
            }
            if ((dirtyFlags & 0x600040L) != 0) {
                SubjectValue<Boolean> itemIconVisible = null;
                if (item != null) {
                    itemIconVisible = item.hasWon;
                }
                updateRegistration(6, itemIconVisible);
                // safeUnbox turns a null Boolean into false, so a missing item or hasWon value
                // hides iconImage.
                boolean iconVisibleValue = safeUnbox(itemIconVisible != null ? itemIconVisible.get() : null);
                dirtyFlags |= iconVisibleValue ? 0x100000000L : 0x80000000L;
                iconVisibility = iconVisibleValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x600080L) != 0) {
                SubjectValue<Boolean> itemSecondaryVisible = null;
                if (item != null) {
                    itemSecondaryVisible = item.popularized;
                }
                updateRegistration(7, itemSecondaryVisible);
                // Same null-to-false rule: a missing popularized value hides mTextView20.
                boolean secondaryVisibleValue = safeUnbox(itemSecondaryVisible != null ? itemSecondaryVisible.get() : null);
                dirtyFlags |= secondaryVisibleValue ? 0x4000000000L : 0x2000000000L;
                secondaryVisibility = secondaryVisibleValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x600100L) != 0) {
                SubjectValue<String> itemPrice = null;
                if (item != null) {
                    itemPrice = item.profitName;
                }
                updateRegistration(8, itemPrice);
                if (itemPrice != null) {
                    priceValue = itemPrice.get();
                }
            }
            if ((dirtyFlags & 0x600200L) != 0) {
                SubjectValue<Boolean> itemInfoVisible = null;
                if (item != null) {
                    itemInfoVisible = item.hasViewText;
                }
                updateRegistration(9, itemInfoVisible);
                // A null hasViewText hides infoText even when viewText holds text.
                boolean infoVisibleValue = safeUnbox(itemInfoVisible != null ? itemInfoVisible.get() : null);
                dirtyFlags |= infoVisibleValue ? 0x10000000L : 0x8000000L;
                infoVisibility = infoVisibleValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x600400L) != 0) {
                SubjectValue<String> itemSubtitle = null;
                if (item != null) {
                    itemSubtitle = item.matchName;
                }
                updateRegistration(10, itemSubtitle);
                if (itemSubtitle != null) {
                    subtitleValue = itemSubtitle.get();
                }
            }
            if ((dirtyFlags & 0x600800L) != 0) {
                SubjectValue<String> itemStatus = null;
                if (item != null) {
                    itemStatus = item.profitData;
                }
                updateRegistration(11, itemStatus);
                if (itemStatus != null) {
                    statusValue = itemStatus.get();
                }
            }
            if ((dirtyFlags & 0x601000L) != 0) {
                SubjectValue<Drawable> itemActionBackground = null;
                if (item != null) {
                    itemActionBackground = item.payButton;
                }
                updateRegistration(12, itemActionBackground);
                if (itemActionBackground != null) {
                    actionBackgroundValue = itemActionBackground.get();
                }
            }
            if ((dirtyFlags & 0x602000L) != 0) {
                SubjectValue<String> itemTime = null;
                if (item != null) {
                    itemTime = item.matchDate;
                }
                updateRegistration(13, itemTime);
                if (itemTime != null) {
                    timeValue = itemTime.get();
                }
            }
            if ((dirtyFlags & 0x604000L) != 0) {
                SubjectValue<String> itemMore = null;
                if (item != null) {
                    itemMore = item.referenceText;
                }
                updateRegistration(14, itemMore);
                if (itemMore != null) {
                    moreValue = itemMore.get();
                }
                // Null and empty text both hide moreText. The text is still written below, so an
                // empty string lands on a hidden view.
                boolean moreEmpty = TextUtils.isEmpty(moreValue);
                dirtyFlags |= moreEmpty ? 0x1000000000L : 0x800000000L;
                moreVisibility = moreEmpty ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x608000L) != 0) {
                SubjectValue<Boolean> itemBottomVisible = null;
                if (item != null) {
                    itemBottomVisible = item.hasPoster;
                }
                updateRegistration(15, itemBottomVisible);
                boolean bottomVisibleValue = safeUnbox(itemBottomVisible != null ? itemBottomVisible.get() : null);
                // Example: hasPoster true gives bottomVisibility VISIBLE and spacerVisibility
                // GONE; false or null gives the reverse.
                if (bottomVisibleValue) {
                    dirtyFlags |= 0x400000000L | 0x10000000000L;
                } else {
                    dirtyFlags |= 0x200000000L | 0x8000000000L;
                }
                // the spacer takes the place of the bottom layout while it is hidden
                bottomVisibility = bottomVisibleValue ? View.VISIBLE : View.GONE;
                spacerVisibility = bottomVisibleValue ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x610000L) != 0) {
                SubjectValue<Boolean> itemExtraVisible = null;
                if (item != null) {
                    itemExtraVisible = item.allowTop;
                }
                updateRegistration(16, itemExtraVisible);
                // The value is negated, so allowTop true shows mTextView21 and false or null hides
                // it.
                boolean extraHidden = !safeUnbox(itemExtraVisible != null ? itemExtraVisible.get() : null);
                dirtyFlags |= extraHidden ? 0x1000000L : 0x800000L;
                extraVisibility = extraHidden ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x620000L) != 0) {
                SubjectValue<String> itemTag = null;
                if (item != null) {
                    itemTag = item.matchNum;
                }
                updateRegistration(17, itemTag);
                if (itemTag != null) {
                    tagValue = itemTag.get();
                }
            }
            if ((dirtyFlags & 0x640000L) != 0) {
                SubjectValue<SpannedString> itemActionContent = null;
                if (item != null) {
                    itemActionContent = item.payLabel;
                }
                updateRegistration(18, itemActionContent);
                if (itemActionContent != null) {
                    actionContentValue = itemActionContent.get();
                }
            }
            if ((dirtyFlags & 0x680000L) != 0) {
                SubjectValue<Drawable> itemImage = null;
                if (item != null) {
                    itemImage = item.topIcon;
                }
                updateRegistration(19, itemImage);
                if (itemImage != null) {
                    imageValue = itemImage.get();
                }
            }
            // Only the URL string is read here; the image load starts in the write phase.
            if ((dirtyFlags & 0x700000L) != 0) {
                SubjectValue<String> itemAvatarUrl = null;
                if (item != null) {
                    itemAvatarUrl = item.avatarUrl;
                }
                updateRegistration(20, itemAvatarUrl);
                if (itemAvatarUrl != null) {
                    avatarUrlValue = itemAvatarUrl.get();
                }
            }
        }
        // Write phase: each guard repeats the mask of the block that computed its value, so a view
        // is touched only when its value was recomputed in this pass.
        if ((dirtyFlags & 0x600000L) != 0) {
            // mTextView16 shows item.recommendText and is hidden when that text is null or empty.
            TextViewBindingAdapter.setText(this.mTextView16, summaryValue);
            this.mTextView16.setVisibility(summaryVisibility);
            // mTextView21 gets its listener here but its visibility in the 0x610000 block. A
            // change to allowTop alone therefore updates visibility without touching the listener.
            this.mTextView21.setOnClickListener(extraClickListenerValue);
            this.contentLayout.setOnClickListener(contentClickListenerValue);
            // The standingTags view goes to leftLayout and the badgeTags view to rightLayout
            // through ImageBindingAdapters.setChildView, null included.
            ImageBindingAdapters.setChildView(this.leftLayout, standingTagsViewValue);
            ImageBindingAdapters.setChildView(this.rightLayout, rightViewValue);
            this.actionText.setVisibility(actionVisibility);
            this.bottomLayout.setOnClickListener(bottomClickListenerValue);
        }
        if ((dirtyFlags & 0x600080L) != 0) {
            // Written only when slot 7 fired, the item changed or everything was invalidated.
            this.mTextView20.setVisibility(secondaryVisibility);
        }
        if ((dirtyFlags & 0x610000L) != 0) {
            this.mTextView21.setVisibility(extraVisibility);
        }
        if ((dirtyFlags & 0x680000L) != 0) {
            ImageBindingAdapters.setSrcDrawable(this.mImageView23, imageValue);
        }
        // Runs on slot 20, a new item or full invalidation. A null URL is passed to loadImage
        // unchanged, with the same default drawable looked up twice.
        if ((dirtyFlags & 0x700000L) != 0) {
            CircleImageView avatar = this.avatarImage;
            // the default avatar serves as placeholder and as error image
            ImageBindingAdapters.loadImage(avatar, avatarUrlValue,
                    getDrawableFromResource(avatar, RecommendResources.Drawable.recommend_ic_user_default),
                    getDrawableFromResource(this.avatarImage, RecommendResources.Drawable.recommend_ic_user_default));
        }
        // The plain text writes below follow the pattern of titleText, each tied to one slot bit
        // plus the item and invalidate bits.
        if ((dirtyFlags & 0x600001L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleValue);
        }
        if ((dirtyFlags & 0x600400L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitleValue);
        }
        if ((dirtyFlags & 0x602000L) != 0) {
            TextViewBindingAdapter.setText(this.timeText, timeValue);
        }
        if ((dirtyFlags & 0x600100L) != 0) {
            TextViewBindingAdapter.setText(this.priceText, priceValue);
        }
        if ((dirtyFlags & 0x600020L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, nameValue);
        }
        if ((dirtyFlags & 0x600800L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, statusValue);
        }
        if ((dirtyFlags & 0x600004L) != 0) {
            TextViewBindingAdapter.setText(this.countText, countValue);
        }
        if ((dirtyFlags & 0x620000L) != 0) {
            TextViewBindingAdapter.setText(this.tagText, tagValue);
        }
        // infoText takes its visibility from hasViewText (slot 9) and its text from viewText (slot
        // 4). The two are watched apart, so either can change without the other being rewritten.
        if ((dirtyFlags & 0x600200L) != 0) {
            this.infoText.setVisibility(infoVisibility);
        }
        if ((dirtyFlags & 0x600010L) != 0) {
            TextViewBindingAdapter.setText(this.infoText, infoContentValue);
        }
        // actionText combines three sources: its background from payButton (slot 12), its text
        // from payLabel (slot 18) and its visibility from the summary check, which only reruns on
        // a new item or invalidation.
        if ((dirtyFlags & 0x601000L) != 0) {
            ViewBindingAdapter.setBackground(this.actionText, actionBackgroundValue);
        }
        if ((dirtyFlags & 0x640000L) != 0) {
            TextViewBindingAdapter.setText(this.actionText, actionContentValue);
        }
        if ((dirtyFlags & 0x608000L) != 0) {
            // Both views are written in the same block from one flag, so they cannot end up both
            // visible or both gone.
            this.bottomLayout.setVisibility(bottomVisibility);
            this.spacer.setVisibility(spacerVisibility);
        }
        if ((dirtyFlags & 0x600002L) != 0) {
            TextViewBindingAdapter.setText(this.badgeText, badgeContentValue);
        }
        if ((dirtyFlags & 0x600008L) != 0) {
            ImageBindingAdapters.setSrcDrawable(this.iconImage, iconValue);
        }
        // iconImage likewise splits its drawable (slot 3) from its visibility (slot 6).
        if ((dirtyFlags & 0x600040L) != 0) {
            this.iconImage.setVisibility(iconVisibility);
        }
        if ((dirtyFlags & 0x604000L) != 0) {
            // Text and visibility come from the same referenceText read, so they stay consistent
            // with each other.
            TextViewBindingAdapter.setText(this.moreText, moreValue);
            this.moreText.setVisibility(moreVisibility);
        }
    }
}
