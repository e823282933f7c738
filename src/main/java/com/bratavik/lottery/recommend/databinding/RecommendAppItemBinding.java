/*
 * Keeps one list-item layout in step with a RecommendRecordsViewModel, copying its values into
 * texts, images, visibilities, child views and click listeners. The views are located once in the
 * constructor. Sixteen observable SubjectValue fields of the model are registered under local ids
 * 0 to 15, and a change notification from one of them sets a single bit in the shared mDirtyFlags
 * word. setModel and invalidateAll set two higher bits that stand for every value. Each of these
 * paths calls requestRebind, which leads the framework to run executeBindings. That method takes
 * and clears the bit word under the object's lock, recomputes only the values whose bits are set,
 * and writes them to the views guarded by the same masks.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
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
import com.bratavik.lottery.recommend.viewmodels.RecommendRecordsViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Extends RecommendRecyclerItemBinding, whose constructor takes most of the item's views as named
 * fields and whose model field this class fills and reads; the five views that have no field there
 * are held privately here.
 */
public class RecommendAppItemBinding extends RecommendRecyclerItemBinding {

    /**
     * Null because the layout includes no other bound layouts, so mapBindings creates no nested
     * bindings and none are asked about pending work.
     */
    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that carry an id but no binding expression still get slots in the bindings array:
        // these two land at 24 and 25, which the constructor hands to the superclass as
        // ConstraintLayouts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.bratavik.lottery.recommend.R.id.recommend_app_item_match_and_other, 24);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R.id.recommend_app_item_match, 25);
    }
    /**
     * Pending-work bits shared by the change callbacks, setModel, invalidateAll and
     * executeBindings, read and written under synchronized(this) after construction. Bit 0x1 << n
     * belongs to local observable id n for n from 0 to 15, and setModel and invalidateAll use the
     * two bits above those. Example: a title change sets 0x800, and a setModel that follows before
     * the pass adds 0x10000, giving 0x10800. The starting -1 is replaced by invalidateAll before
     * the constructor returns.
     */
    private long mDirtyFlags = -1L;
    // views
    @android.support.annotation.NonNull
    private final android.widget.TextView mTitleText;
    @android.support.annotation.NonNull
    private final android.widget.ImageView mIconImage;
    @android.support.annotation.NonNull
    private final android.widget.TextView mSubtitleText;
    @android.support.annotation.NonNull
    private final android.widget.ImageView mArrowImage;
    @android.support.annotation.NonNull
    private final android.widget.TextView mNoteText;

    /**
     * mapBindings fills an array of 26 slots indexed by view; the size must exceed the highest
     * index used below, 25, or those lookups would run out of range.
     */
    public RecommendAppItemBinding(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private RecommendAppItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 16 is the count of local observable ids, matching the cases 0 to 15 in onFieldChange and
        // the registration slots used in executeBindings. The views are passed in the order of the
        // superclass constructor's parameters, so each array index here is tied to one named view
        // there.
        super(bindingComponent, root, 16
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.support.constraint.ConstraintLayout) bindings[25]
            , (android.support.constraint.ConstraintLayout) bindings[24]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.support.constraint.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[17]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[13]
            , (android.widget.Space) bindings[12]
            );
        // Indices 15, 16, 21, 22 and 3 have no superclass field, so these five views are kept in
        // this class.
        this.mTitleText = (android.widget.TextView) bindings[15];
        // Clearing the tag drops the marker that mapBindings used to find the view, now that the
        // view is held in a field.
        this.mTitleText.setTag(null);
        this.mIconImage = (android.widget.ImageView) bindings[16];
        this.mIconImage.setTag(null);
        this.mSubtitleText = (android.widget.TextView) bindings[21];
        this.mSubtitleText.setTag(null);
        this.mArrowImage = (android.widget.ImageView) bindings[22];
        this.mArrowImage.setTag(null);
        this.mNoteText = (android.widget.TextView) bindings[3];
        this.mNoteText.setTag(null);
        // The views assigned by the superclass constructor get the same tag clearing.
        avatarImage.setTag(null);
        arrowIcon.setTag(null);
        levelIcon.setTag(null);
        countView.setTag(null);
        detailView.setTag(null);
        hintView.setTag(null);
        badgeView.setTag(null);
        moneyView.setTag(null);
        priceView.setTag(null);
        rateView.setTag(null);
        remarkView.setTag(null);
        topLayout.setTag(null);
        contentLayout.setTag(null);
        leftLayout.setTag(null);
        subtitleView.setTag(null);
        closeIcon.setTag(null);
        rightLayout.setTag(null);
        titleView.setTag(null);
        avatarSpace.setTag(null);
        // Attaches this binding to the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // Marks every value dirty and schedules the first pass, so a new item shows its model, or
        // the null-model defaults, without waiting for a change.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: any pending single-field bits are dropped,
                // which loses nothing because every section in executeBindings also tests 0x20000
                // (for example 0x20000 & 0x30001 is nonzero, so the versusText section still
                // runs).
                mDirtyFlags = 0x20000L;
        }
        // Scheduled after the flag is set, so the pass it leads to finds the bit.
        requestRebind();
    }

    /**
     * Returns {@code true} if there are pending updates, {@code false} otherwise.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including one a callback has just set that no pass has applied
            // yet.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    /**
     * @return Returns whether an observable field was updated/invalidated.
     */
    private boolean onChangeLeadSpanned(SubjectValue<Spanned> model_LeadSpanned, int fieldId) {
        // Only a whole-object notification, BR._all, marks bit 0x1 and reports a change; a
        // notification naming any other field id is ignored and returns false, so nothing is
        // rebound for it. Bit 0x1 reruns the versusText section, which sets subtitleView's text.
        if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    /**
     * @return Returns whether an observable field was updated/invalidated.
     */
    private boolean onChangeLeadText(SubjectValue<String> model_LeadText, int fieldId) {
        // Same rule for bit 0x2, which rereads publishDate into priceView's text.
        if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    /**
     * @return Returns whether an observable field was updated/invalidated.
     */
    private boolean onChangeLeadIcon(SubjectValue<Drawable> model_LeadIcon, int fieldId) {
        // Bit 0x4 rereads resultIcon into closeIcon's drawable; closeIcon's visibility has a
        // separate bit.
        if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    /**
     * @return Returns whether an observable field was updated/invalidated.
     */
    private boolean onChangeSummarySpanned(SubjectValue<Spanned> model_SummarySpanned, int fieldId) {
        // Bit 0x8 rereads viewText into remarkView's text, leaving its visibility alone.
        if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }
    /**
     * @return Returns whether an observable field was updated/invalidated.
     */
    private boolean onChangeSummaryText(SubjectValue<String> model_SummaryText, int fieldId) {
        // Bit 0x10 reruns the profitData section, which recomputes a text and a visibility from
        // the one value.
        if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }
    /**
     * @return Returns whether an observable field was updated/invalidated.
     */
    private boolean onChangeCheckedFlagA(SubjectValue<Boolean> model_CheckedFlagA, int fieldId) {
        // Bit 0x20 rereads isWon and sets closeIcon's visibility from it.
        if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }
    /**
     * @return Returns whether an observable field was updated/invalidated.
     */
    private boolean onChangeCheckedFlagB(SubjectValue<Boolean> model_CheckedFlagB, int fieldId) {
        // Bit 0x40 rereads popularize and sets hintView's visibility.
        if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
        }
        return false;
    }
    /**
     * @return Returns whether an observable field was updated/invalidated.
     */
    private boolean onChangeIconUrl(SubjectValue<String> model_IconUrl, int fieldId) {
        // Bit 0x80 rereads posterName into countView's text.
        if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
        }
        return false;
    }
    /**
     * @return Returns whether an observable field was updated/invalidated.
     */
    private boolean onChangeCheckedFlagC(SubjectValue<Boolean> model_CheckedFlagC, int fieldId) {
        // Bit 0x100 rereads hasViewText and sets remarkView's visibility.
        if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
        }
        return false;
    }
    /**
     * @return Returns whether an observable field was updated/invalidated.
     */
    private boolean onChangeCaptionText(SubjectValue<String> model_CaptionText, int fieldId) {
        // Bit 0x200 rereads profitName into moneyView's text.
        if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
        }
        return false;
    }
    /**
     * @return Returns whether an observable field was updated/invalidated.
     */
    private boolean onChangeDetailSpanned(SubjectValue<Spanned> model_DetailSpanned, int fieldId) {
        // Bit 0x400 rereads infoText into mTitleText.
        if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
        }
        return false;
    }
    /**
     * @return Returns whether an observable field was updated/invalidated.
     */
    private boolean onChangeDetailText(SubjectValue<String> model_DetailText, int fieldId) {
        // Bit 0x800 rereads title into titleView's text and visibility together.
        if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
        }
        return false;
    }
    /**
     * @return Returns whether an observable field was updated/invalidated.
     */
    private boolean onChangeVisibleFlag(SubjectValue<Boolean> model_VisibleFlag, int fieldId) {
        // Bit 0x1000 rereads hasPoster, which shows or hides two views at once.
        if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x1000L;
                }
                return true;
        }
        return false;
    }
    /**
     * @return Returns whether an observable field was updated/invalidated.
     */
    private boolean onChangeEnabledFlag(SubjectValue<Boolean> model_EnabledFlag, int fieldId) {
        // Bit 0x2000 rereads allowTop and sets only mSubtitleText's visibility.
        if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x2000L;
                }
                return true;
        }
        return false;
    }
    /**
     * @return Returns whether an observable field was updated/invalidated.
     */
    private boolean onChangeAvatarDrawable(SubjectValue<Drawable> model_AvatarDrawable, int fieldId) {
        // Bit 0x4000 rereads badgeIcon into mIconImage.
        if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x4000L;
                }
                return true;
        }
        return false;
    }
    /**
     * @return Returns whether an observable field was updated/invalidated.
     */
    private boolean onChangeAvatarUrl(SubjectValue<String> model_AvatarUrl, int fieldId) {
        // Bit 0x8000 rereads avatar and reloads avatarImage.
        if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x8000L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, so each case
        // must call the handler whose bit matches the SubjectValue registered in that slot;
        // renumbering one side alone would mark the wrong bit and update the wrong views.
        switch (localFieldId) {
            case 0 :
                return onChangeLeadSpanned((SubjectValue<Spanned>) object, fieldId);
            case 1 :
                return onChangeLeadText((SubjectValue<String>) object, fieldId);
            case 2 :
                return onChangeLeadIcon((SubjectValue<Drawable>) object, fieldId);
            case 3 :
                return onChangeSummarySpanned((SubjectValue<Spanned>) object, fieldId);
            case 4 :
                return onChangeSummaryText((SubjectValue<String>) object, fieldId);
            case 5 :
                return onChangeCheckedFlagA((SubjectValue<Boolean>) object, fieldId);
            case 6 :
                return onChangeCheckedFlagB((SubjectValue<Boolean>) object, fieldId);
            case 7 :
                return onChangeIconUrl((SubjectValue<String>) object, fieldId);
            case 8 :
                return onChangeCheckedFlagC((SubjectValue<Boolean>) object, fieldId);
            case 9 :
                return onChangeCaptionText((SubjectValue<String>) object, fieldId);
            case 10 :
                return onChangeDetailSpanned((SubjectValue<Spanned>) object, fieldId);
            case 11 :
                return onChangeDetailText((SubjectValue<String>) object, fieldId);
            case 12 :
                return onChangeVisibleFlag((SubjectValue<Boolean>) object, fieldId);
            case 13 :
                return onChangeEnabledFlag((SubjectValue<Boolean>) object, fieldId);
            case 14 :
                return onChangeAvatarDrawable((SubjectValue<Drawable>) object, fieldId);
            case 15 :
                return onChangeAvatarUrl((SubjectValue<String>) object, fieldId);
        }
        // An id outside 0 to 15 was never registered by this binding, so no change is reported.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // Only BR.model is known here; for any other id nothing is stored and false tells the
        // caller the variable was not taken. A non-null value that is not a
        // RecommendRecordsViewModel makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((RecommendRecordsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@android.support.annotation.Nullable RecommendRecordsViewModel Model) {
        // A null model is accepted: executeBindings then treats every value as null or false, so
        // texts clear, listeners are removed and every view whose visibility depends on a flag or
        // an emptiness test goes GONE.
        this.model = Model;
        synchronized(this) {
            // Every section mask in executeBindings includes 0x10000, so this one bit rereads all
            // values and moves every registration onto the new model's SubjectValues.
            mDirtyFlags |= 0x10000L;
        }
        // Notifies observers of this binding's own model property.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copy and clear under the same lock the callbacks take: a change that lands after
            // this point sets a fresh bit and leads to another pass rather than being wiped by
            // this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once so the whole pass works from one model even if setModel is called meanwhile.
        RecommendRecordsViewModel model = this.model;
        SpannedString modelRemark;
        int modelShowSecondBadgeVisibility;
        View modelPrimaryContentViewGet;
        int modelRemarkVisibility;
        int modelNoteVisibility;
        int modelShowArrowVisibility;
        int modelShowFirstBadgeVisibility;
        View.OnClickListener modelPayClickGet;
        Drawable modelAvatarDrawableGet;
        String modelAvatarUrlGet;
        View.OnClickListener modelItemClickGet;
        String modelIconUrlGet;
        String modelNote;
        Spanned modelLeadSpannedGet;
        String modelLeadTextGet;
        Drawable modelLeadIconGet;
        int modelCheckedFlagBVisibility;
        int modelEnabledFlagVisibility;
        Spanned modelSummarySpannedGet;
        String modelSummaryTextGet;
        int modelSummaryTextVisibility;
        int modelCheckedFlagAVisibility;
        int modelCheckedFlagCVisibility;
        String modelCaptionTextGet;
        Spanned modelDetailSpannedGet;
        String modelDetailTextGet;
        int modelDetailTextVisibility;
        View modelSecondaryContentViewGet;
        View.OnClickListener modelDetailClickGet;
        int modelVisibleFlagVisibility;
        // 0x10000 marks a new model and 0x20000 a full invalidation; the lower bits mark single observed values
        if ((dirtyFlags & 0x3ffffL) != 0) {
            // Plain model fields are read only in this block, which runs when the model was
            // replaced or everything was invalidated. Nothing in this class is registered to watch
            // them, so it picks up in-place changes to them only on the next setModel or
            // invalidateAll.
            long modelDirtyFlags = dirtyFlags & 0x30000L;
            if (modelDirtyFlags != 0) {
                boolean modelShowArrow;
                LifecycleValue<View> modelPrimaryContentView;
                boolean modelShowSecondBadge;
                LifecycleValue<View.OnClickListener> modelItemClick;
                LifecycleValue<View.OnClickListener> modelPayClick;
                boolean modelShowFirstBadge;
                LifecycleValue<View> modelSecondaryContentView;
                LifecycleValue<View.OnClickListener> modelDetailClick;
                // With no model, the listeners, content views and texts become null and the three
                // booleans false, so the flag-driven views go GONE.
                if (model != null) {
                    modelShowArrow = model.showDiamond;
                    modelPrimaryContentView = model.badgeTags;
                    modelRemark = model.recommendText;
                    modelShowSecondBadge = model.canChat;
                    modelItemClick = model.posterClick;
                    modelPayClick = model.payClick;
                    modelShowFirstBadge = model.isBettingStation;
                    modelSecondaryContentView = model.standingTags;
                    modelDetailClick = model.detailClick;
                    modelNote = model.recommendCountText;
                } else {
                    modelDetailClick = null;
                    modelNote = null;
                    modelPrimaryContentView = null;
                    modelRemark = null;
                    modelShowSecondBadge = false;
                    modelItemClick = null;
                    modelSecondaryContentView = null;
                    modelShowArrow = false;
                    modelPayClick = null;
                    modelShowFirstBadge = false;
                }
                if (modelDirtyFlags != 0) {
                    dirtyFlags |= modelShowArrow ? 549755813888L : 274877906944L;
                }
                if ((dirtyFlags & 0x30000L) != 0) {
                    dirtyFlags |= modelShowSecondBadge ? 34359738368L : 17179869184L;
                }
                if ((dirtyFlags & 0x30000L) != 0) {
                    dirtyFlags |= modelShowFirstBadge ? 137438953472L : 68719476736L;
                }
                // A false flag gives GONE, which takes the view out of the layout instead of
                // leaving a blank gap.
                modelShowArrowVisibility = modelShowArrow ? View.VISIBLE : View.GONE;
                // isEmpty is true for both null and zero length, so an empty recommendText and a
                // missing model both make rateView GONE.
                boolean modelRemarkEmpty = TextUtils.isEmpty(modelRemark);
                modelShowSecondBadgeVisibility = modelShowSecondBadge ? View.VISIBLE : View.GONE;
                modelShowFirstBadgeVisibility = modelShowFirstBadge ? View.VISIBLE : View.GONE;
                // The same emptiness test on recommendCountText decides whether mNoteText is
                // shown.
                boolean modelNoteEmpty = TextUtils.isEmpty(modelNote);
                if ((dirtyFlags & 0x30000L) != 0) {
                    dirtyFlags |= modelRemarkEmpty ? 33554432L : 16777216L;
                }
                if ((dirtyFlags & 0x30000L) != 0) {
                    dirtyFlags |= modelNoteEmpty ? 2199023255552L : 1099511627776L;
                }
                // Each LifecycleValue holder is read once with getValue; a null holder gives null
                // rather than an exception.
                modelPrimaryContentViewGet = modelPrimaryContentView != null ? modelPrimaryContentView.getValue() : null;
                if (modelItemClick != null) {
                    modelItemClickGet = modelItemClick.getValue();
                } else {
                    modelItemClickGet = null;
                }
                modelPayClickGet = modelPayClick != null ? modelPayClick.getValue() : null;
                modelSecondaryContentViewGet = modelSecondaryContentView != null ? modelSecondaryContentView.getValue() : null;
                modelDetailClickGet = modelDetailClick != null ? modelDetailClick.getValue() : null;
                modelRemarkVisibility = modelRemarkEmpty ? View.GONE : View.VISIBLE;
                modelNoteVisibility = modelNoteEmpty ? View.GONE : View.VISIBLE;
            } else {
                // No model bits set: these values only satisfy Java's definite-assignment rule,
                // because every view write that uses them is guarded by the same 0x30000 mask and
                // so is skipped.
                modelSecondaryContentViewGet = null;
                modelNote = null;
                modelDetailClickGet = null;
                modelRemarkVisibility = 0;
                modelPrimaryContentViewGet = null;
                modelRemark = null;
                modelShowSecondBadgeVisibility = 0;
                modelItemClickGet = null;
                modelNoteVisibility = 0;
                modelPayClickGet = null;
                modelShowFirstBadgeVisibility = 0;
                modelShowArrowVisibility = 0;
            }
            // Each observed value follows one pattern: its section runs when its own bit or one of
            // the two model bits is set, re-points its registration slot at the current
            // SubjectValue and reads it. Example: a versusText notification sets 0x1, and 0x1 &
            // 0x30001 is nonzero while every other section mask misses it, so only this section
            // and subtitleView's text are redone.
            if ((dirtyFlags & 0x30001L) != 0) {
                SubjectValue<Spanned> modelLeadSpanned;
                if (model != null) {
                    modelLeadSpanned = model.versusText;
                } else {
                    modelLeadSpanned = null;
                }
                // updateRegistration moves the listener from whatever was in slot 0 to this value,
                // or drops it for null, so a replaced model stops driving this view and the new
                // one starts.
                updateRegistration(0, modelLeadSpanned);
                if (modelLeadSpanned != null) {
                    modelLeadSpannedGet = modelLeadSpanned.get();
                } else {
                    modelLeadSpannedGet = null;
                }
            } else {
                // Not dirty: this null is never applied, since subtitleView is written under the
                // same mask.
                modelLeadSpannedGet = null;
            }
            if ((dirtyFlags & 0x30002L) != 0) {
                SubjectValue<String> modelLeadText;
                if (model != null) {
                    modelLeadText = model.publishDate;
                } else {
                    modelLeadText = null;
                }
                updateRegistration(1, modelLeadText);
                if (modelLeadText != null) {
                    modelLeadTextGet = modelLeadText.get();
                } else {
                    modelLeadTextGet = null;
                }
            } else {
                modelLeadTextGet = null;
            }
            if ((dirtyFlags & 0x30004L) != 0) {
                SubjectValue<Drawable> modelLeadIcon;
                if (model != null) {
                    modelLeadIcon = model.resultIcon;
                } else {
                    modelLeadIcon = null;
                }
                updateRegistration(2, modelLeadIcon);
                if (modelLeadIcon != null) {
                    modelLeadIconGet = modelLeadIcon.get();
                } else {
                    modelLeadIconGet = null;
                }
            } else {
                modelLeadIconGet = null;
            }
            if ((dirtyFlags & 0x30008L) != 0) {
                SubjectValue<Spanned> modelSummarySpanned;
                if (model != null) {
                    modelSummarySpanned = model.viewText;
                } else {
                    modelSummarySpanned = null;
                }
                updateRegistration(3, modelSummarySpanned);
                if (modelSummarySpanned != null) {
                    modelSummarySpannedGet = modelSummarySpanned.get();
                } else {
                    modelSummarySpannedGet = null;
                }
            } else {
                modelSummarySpannedGet = null;
            }
            long summaryTextDirtyFlags = dirtyFlags & 0x30010L;
            if (summaryTextDirtyFlags != 0) {
                SubjectValue<String> modelSummaryText;
                if (model != null) {
                    modelSummaryText = model.profitData;
                } else {
                    modelSummaryText = null;
                }
                updateRegistration(4, modelSummaryText);
                if (modelSummaryText != null) {
                    modelSummaryTextGet = modelSummaryText.get();
                } else {
                    modelSummaryTextGet = null;
                }
                // An empty string hides detailView just as null does.
                boolean modelSummaryTextEmpty = TextUtils.isEmpty(modelSummaryTextGet);
                if (summaryTextDirtyFlags != 0) {
                    dirtyFlags |= modelSummaryTextEmpty ? 524288L : 262144L;
                }
                if (modelSummaryTextEmpty) {
                    modelSummaryTextVisibility = View.GONE;
                } else {
                    modelSummaryTextVisibility = View.VISIBLE;
                }
            } else {
                modelSummaryTextGet = null;
                modelSummaryTextVisibility = 0;
            }
            long checkedFlagADirtyFlags = dirtyFlags & 0x30020L;
            if (checkedFlagADirtyFlags != 0) {
                SubjectValue<Boolean> modelCheckedFlagA;
                if (model != null) {
                    modelCheckedFlagA = model.isWon;
                } else {
                    modelCheckedFlagA = null;
                }
                updateRegistration(5, modelCheckedFlagA);
                // safeUnbox turns a null holder or a null Boolean into false, so an unknown isWon
                // hides closeIcon rather than showing it.
                boolean modelCheckedFlagAGet = safeUnbox(modelCheckedFlagA != null ? modelCheckedFlagA.get() : null);
                if (checkedFlagADirtyFlags != 0) {
                    dirtyFlags |= modelCheckedFlagAGet ? 134217728L : 67108864L;
                }
                if (!modelCheckedFlagAGet) {
                    modelCheckedFlagAVisibility = View.GONE;
                } else {
                    modelCheckedFlagAVisibility = View.VISIBLE;
                }
            } else {
                modelCheckedFlagAVisibility = 0;
            }
            long checkedFlagBDirtyFlags = dirtyFlags & 0x30040L;
            if (checkedFlagBDirtyFlags != 0) {
                SubjectValue<Boolean> modelCheckedFlagB;
                if (model != null) {
                    modelCheckedFlagB = model.popularize;
                } else {
                    modelCheckedFlagB = null;
                }
                updateRegistration(6, modelCheckedFlagB);
                // Same unboxing for popularize: only a true value shows hintView.
                boolean modelCheckedFlagBGet = safeUnbox(modelCheckedFlagB != null ? modelCheckedFlagB.get() : null);
                if (checkedFlagBDirtyFlags != 0) {
                    dirtyFlags |= modelCheckedFlagBGet ? 8589934592L : 4294967296L;
                }
                if (!modelCheckedFlagBGet) {
                    modelCheckedFlagBVisibility = View.GONE;
                } else {
                    modelCheckedFlagBVisibility = View.VISIBLE;
                }
            } else {
                modelCheckedFlagBVisibility = 0;
            }
            if ((dirtyFlags & 0x30080L) != 0) {
                SubjectValue<String> modelIconUrl;
                if (model != null) {
                    // Slot 7 watches posterName; its string becomes countView's text.
                    modelIconUrl = model.posterName;
                } else {
                    modelIconUrl = null;
                }
                updateRegistration(7, modelIconUrl);
                if (modelIconUrl != null) {
                    modelIconUrlGet = modelIconUrl.get();
                } else {
                    modelIconUrlGet = null;
                }
            } else {
                modelIconUrlGet = null;
            }
            long checkedFlagCDirtyFlags = dirtyFlags & 0x30100L;
            if (checkedFlagCDirtyFlags != 0) {
                SubjectValue<Boolean> modelCheckedFlagC;
                if (model != null) {
                    modelCheckedFlagC = model.hasViewText;
                } else {
                    modelCheckedFlagC = null;
                }
                updateRegistration(8, modelCheckedFlagC);
                // hasViewText false or null hides remarkView even when viewText has content.
                boolean modelCheckedFlagCGet = safeUnbox(modelCheckedFlagC != null ? modelCheckedFlagC.get() : null);
                if (checkedFlagCDirtyFlags != 0) {
                    dirtyFlags |= modelCheckedFlagCGet ? 8388608L : 4194304L;
                }
                if (!modelCheckedFlagCGet) {
                    modelCheckedFlagCVisibility = View.GONE;
                } else {
                    modelCheckedFlagCVisibility = View.VISIBLE;
                }
            } else {
                modelCheckedFlagCVisibility = 0;
            }
            if ((dirtyFlags & 0x30200L) != 0) {
                SubjectValue<String> modelCaptionText;
                if (model != null) {
                    modelCaptionText = model.profitName;
                } else {
                    modelCaptionText = null;
                }
                updateRegistration(9, modelCaptionText);
                if (modelCaptionText != null) {
                    modelCaptionTextGet = modelCaptionText.get();
                } else {
                    modelCaptionTextGet = null;
                }
            } else {
                modelCaptionTextGet = null;
            }
            if ((dirtyFlags & 0x30400L) != 0) {
                SubjectValue<Spanned> modelDetailSpanned;
                if (model != null) {
                    modelDetailSpanned = model.infoText;
                } else {
                    modelDetailSpanned = null;
                }
                updateRegistration(10, modelDetailSpanned);
                if (modelDetailSpanned != null) {
                    modelDetailSpannedGet = modelDetailSpanned.get();
                } else {
                    modelDetailSpannedGet = null;
                }
            } else {
                modelDetailSpannedGet = null;
            }
            long detailTextDirtyFlags = dirtyFlags & 0x30800L;
            if (detailTextDirtyFlags != 0) {
                SubjectValue<String> modelDetailText;
                if (model != null) {
                    // title fills titleView; an empty or null title also hides it.
                    modelDetailText = model.title;
                } else {
                    modelDetailText = null;
                }
                updateRegistration(11, modelDetailText);
                if (modelDetailText != null) {
                    modelDetailTextGet = modelDetailText.get();
                } else {
                    modelDetailTextGet = null;
                }
                // isEmpty treats null and the empty string alike, so both give GONE.
                boolean modelDetailTextEmpty = TextUtils.isEmpty(modelDetailTextGet);
                if (detailTextDirtyFlags != 0) {
                    dirtyFlags |= modelDetailTextEmpty ? 2147483648L : 1073741824L;
                }
                if (modelDetailTextEmpty) {
                    modelDetailTextVisibility = View.GONE;
                } else {
                    modelDetailTextVisibility = View.VISIBLE;
                }
            } else {
                modelDetailTextGet = null;
                modelDetailTextVisibility = 0;
            }
            long visibleFlagDirtyFlags = dirtyFlags & 0x31000L;
            if (visibleFlagDirtyFlags != 0) {
                SubjectValue<Boolean> modelVisibleFlag;
                if (model != null) {
                    modelVisibleFlag = model.hasPoster;
                } else {
                    modelVisibleFlag = null;
                }
                updateRegistration(12, modelVisibleFlag);
                // A single hasPoster value decides both views' visibility below; null counts as
                // false.
                boolean modelVisibleFlagGet = safeUnbox(modelVisibleFlag != null ? modelVisibleFlag.get() : null);
                if (visibleFlagDirtyFlags != 0) {
                    dirtyFlags |= modelVisibleFlagGet ? 536870912L : 268435456L;
                }
                if (!modelVisibleFlagGet) {
                    modelVisibleFlagVisibility = View.GONE;
                } else {
                    modelVisibleFlagVisibility = View.VISIBLE;
                }
            } else {
                modelVisibleFlagVisibility = 0;
            }
            long enabledFlagDirtyFlags = dirtyFlags & 0x32000L;
            if (enabledFlagDirtyFlags != 0) {
                SubjectValue<Boolean> modelEnabledFlag;
                if (model != null) {
                    modelEnabledFlag = model.allowTop;
                } else {
                    modelEnabledFlag = null;
                }
                updateRegistration(13, modelEnabledFlag);
                // Here the negation is taken first: null or false gives true and so GONE, and only
                // a true allowTop shows mSubtitleText.
                boolean modelEnabledFlagNotSet = !safeUnbox(modelEnabledFlag != null ? modelEnabledFlag.get() : null);
                if (enabledFlagDirtyFlags != 0) {
                    dirtyFlags |= modelEnabledFlagNotSet ? 2097152L : 1048576L;
                }
                if (modelEnabledFlagNotSet) {
                    modelEnabledFlagVisibility = View.GONE;
                } else {
                    modelEnabledFlagVisibility = View.VISIBLE;
                }
            } else {
                modelEnabledFlagVisibility = 0;
            }
            if ((dirtyFlags & 0x34000L) != 0) {
                SubjectValue<Drawable> modelAvatarDrawable;
                if (model != null) {
                    modelAvatarDrawable = model.badgeIcon;
                } else {
                    modelAvatarDrawable = null;
                }
                // Slot 14 watches badgeIcon, whose drawable goes to mIconImage.
                updateRegistration(14, modelAvatarDrawable);
                if (modelAvatarDrawable != null) {
                    modelAvatarDrawableGet = modelAvatarDrawable.get();
                } else {
                    modelAvatarDrawableGet = null;
                }
            } else {
                modelAvatarDrawableGet = null;
            }
            // Mask 0x38000 joins bit 0x8000 with the two model bits, so avatarImage reloads on an
            // avatar notification, a new model or a full invalidation, and at no other time.
            if ((dirtyFlags & 0x38000L) != 0) {
                SubjectValue<String> modelAvatarUrl;
                if (model != null) {
                    modelAvatarUrl = model.avatar;
                } else {
                    modelAvatarUrl = null;
                }
                // Slot 15 watches avatar; a null holder or value hands a null URL to the image
                // loader.
                updateRegistration(15, modelAvatarUrl);
                if (modelAvatarUrl != null) {
                    modelAvatarUrlGet = modelAvatarUrl.get();
                } else {
                    modelAvatarUrlGet = null;
                }
            } else {
                modelAvatarUrlGet = null;
            }
        } else {
            // None of bits 0 to 17 is set, so every view write below is skipped and these
            // placeholders are never applied.
            modelDetailSpannedGet = null;
            modelAvatarDrawableGet = null;
            modelNote = null;
            modelSecondaryContentViewGet = null;
            modelRemarkVisibility = 0;
            modelPrimaryContentViewGet = null;
            modelRemark = null;
            modelShowSecondBadgeVisibility = 0;
            modelDetailClickGet = null;
            modelNoteVisibility = 0;
            modelPayClickGet = null;
            modelShowFirstBadgeVisibility = 0;
            modelShowArrowVisibility = 0;
            modelItemClickGet = null;
            modelEnabledFlagVisibility = 0;
            modelAvatarUrlGet = null;
            modelIconUrlGet = null;
            modelSummaryTextVisibility = 0;
            modelSummaryTextGet = null;
            modelCheckedFlagBVisibility = 0;
            modelCaptionTextGet = null;
            modelLeadTextGet = null;
            modelSummarySpannedGet = null;
            modelCheckedFlagCVisibility = 0;
            modelVisibleFlagVisibility = 0;
            modelLeadSpannedGet = null;
            modelLeadIconGet = null;
            modelCheckedFlagAVisibility = 0;
            modelDetailTextGet = null;
            modelDetailTextVisibility = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x30400L) != 0) {
            // mTitleText shows infoText; title goes to titleView further down.
            TextViewBindingAdapter.setText(this.mTitleText, modelDetailSpannedGet);
        }
        if ((dirtyFlags & 0x34000L) != 0) {
            // A null drawable from a missing model or holder is passed to the adapter as is.
            ImageBindingAdapters.setSrcDrawable(this.mIconImage, modelAvatarDrawableGet);
        }
        // Values read from plain model fields are applied together, since they are only recomputed
        // as a group.
        if ((dirtyFlags & 0x30000L) != 0) {
            // mSubtitleText gets payClick here, but its visibility comes from allowTop under its
            // own bit.
            this.mSubtitleText.setOnClickListener(modelPayClickGet);
            // mArrowImage follows showDiamond.
            this.mArrowImage.setVisibility(modelShowArrowVisibility);
            TextViewBindingAdapter.setText(this.mNoteText, modelNote);
            this.mNoteText.setVisibility(modelNoteVisibility);
            // arrowIcon follows isBettingStation and levelIcon follows canChat.
            this.arrowIcon.setVisibility(modelShowFirstBadgeVisibility);
            this.levelIcon.setVisibility(modelShowSecondBadgeVisibility);
            // rateView shows recommendText and is hidden when that text is empty.
            TextViewBindingAdapter.setText(this.rateView, modelRemark);
            this.rateView.setVisibility(modelRemarkVisibility);
            // topLayout receives the view held by badgeTags and contentLayout the one held by
            // standingTags.
            ImageBindingAdapters.setChildView(this.topLayout, modelPrimaryContentViewGet);
            ImageBindingAdapters.setChildView(this.contentLayout, modelSecondaryContentViewGet);
            // leftLayout gets detailClick and rightLayout posterClick.
            this.leftLayout.setOnClickListener(modelDetailClickGet);
            this.rightLayout.setOnClickListener(modelItemClickGet);
        }
        if ((dirtyFlags & 0x32000L) != 0) {
            // Its own bit 0x2000 lets allowTop change this visibility without rereading the plain
            // model fields.
            this.mSubtitleText.setVisibility(modelEnabledFlagVisibility);
        }
        if ((dirtyFlags & 0x38000L) != 0) {
            CircleImageView avatarView = this.avatarImage;
            // Both drawable arguments resolve the same default user resource from the same view; a
            // missing model or avatar passes a null URL.
            ImageBindingAdapters.loadImage(avatarView, modelAvatarUrlGet,
                    getDrawableFromResource(avatarView, com.bratavik.lottery.recommend.R.drawable.recommend_ic_user_default),
                    getDrawableFromResource(this.avatarImage, com.bratavik.lottery.recommend.R.drawable.recommend_ic_user_default));
        }
        if ((dirtyFlags & 0x30080L) != 0) {
            // countView shows posterName, watched in slot 7.
            TextViewBindingAdapter.setText(this.countView, modelIconUrlGet);
        }
        if ((dirtyFlags & 0x30010L) != 0) {
            // detailView's visibility follows whether summaryText is empty, while the text
            // itself goes to badgeView. Both are driven by bit 0x10.
            this.detailView.setVisibility(modelSummaryTextVisibility);
            TextViewBindingAdapter.setText(this.badgeView, modelSummaryTextGet);
        }
        if ((dirtyFlags & 0x30040L) != 0) {
            // hintView follows popularize.
            this.hintView.setVisibility(modelCheckedFlagBVisibility);
        }
        if ((dirtyFlags & 0x30200L) != 0) {
            // moneyView shows profitName.
            TextViewBindingAdapter.setText(this.moneyView, modelCaptionTextGet);
        }
        if ((dirtyFlags & 0x30002L) != 0) {
            // priceView shows publishDate.
            TextViewBindingAdapter.setText(this.priceView, modelLeadTextGet);
        }
        if ((dirtyFlags & 0x30008L) != 0) {
            // remarkView's text comes from viewText.
            TextViewBindingAdapter.setText(this.remarkView, modelSummarySpannedGet);
        }
        if ((dirtyFlags & 0x30100L) != 0) {
            // remarkView takes its text from summarySpanned (bit 0x8) and its visibility
            // from checkedFlagC (bit 0x100), so each updates without the other.
            this.remarkView.setVisibility(modelCheckedFlagCVisibility);
        }
        if ((dirtyFlags & 0x31000L) != 0) {
            // leftLayout and avatarSpace are shown or hidden together from visibleFlag.
            // leftLayout's click listener still comes only from the model block.
            this.leftLayout.setVisibility(modelVisibleFlagVisibility);
            this.avatarSpace.setVisibility(modelVisibleFlagVisibility);
        }
        if ((dirtyFlags & 0x30001L) != 0) {
            // subtitleView shows versusText.
            TextViewBindingAdapter.setText(this.subtitleView, modelLeadSpannedGet);
        }
        if ((dirtyFlags & 0x30004L) != 0) {
            // closeIcon's drawable comes from resultIcon.
            ImageBindingAdapters.setSrcDrawable(this.closeIcon, modelLeadIconGet);
        }
        if ((dirtyFlags & 0x30020L) != 0) {
            // closeIcon likewise takes its drawable from leadIcon (bit 0x4) and its visibility
            // from checkedFlagA (bit 0x20).
            this.closeIcon.setVisibility(modelCheckedFlagAVisibility);
        }
        if ((dirtyFlags & 0x30800L) != 0) {
            // Text and visibility come from the same title pass, so a null or empty title leaves
            // titleView GONE with no text.
            TextViewBindingAdapter.setText(this.titleView, modelDetailTextGet);
            this.titleView.setVisibility(modelDetailTextVisibility);
        }
    }
}
