/*
 * Binds one RecommendRecordViewModel to a recommendation list row, copying its observable fields
 * into the row's text views, icons, visibilities, click listeners and avatar image. Setting the
 * item, a change in one of 29 observed SubjectValue fields, or invalidateAll each OR a bit into
 * mDirtyFlags under the instance lock and ask the framework for a rebind. executeBindings takes
 * and clears those bits, then recomputes and applies only the view properties whose mask includes
 * a set bit. Bit 29 marks a new item and bit 30 a full refresh, and every mask contains both, so
 * either one rebinds the whole row. The popularized flag picks which text, color and background
 * the winRate label shows, and only the fields of the chosen branch are read and observed.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.lottery.core.binding.adapters.ImageBindingAdapters;
import com.bratavik.lottery.recommend.BR;
import com.bratavik.lottery.recommend.R;
import com.bratavik.lottery.recommend.viewmodels.RecommendRecordViewModel;

/**
 * The view fields and the item field assigned here belong to RecyclerItemBinding; this class adds
 * the root reference, the dirty-flag state and the logic that turns the item's observables into
 * view updates.
 */
public class RecommendItemBindingImpl extends RecyclerItemBinding  {

    /**
     * Null because the layout has no included sub-layouts, so mapBindings receives no include
     * table.
     */
    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that take no binding expression but still need a slot in the bindings array because
     * they have an id and are handed to the superclass constructor.
     */
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps those ids to array indices 27 to 33. They come after the root at 0 and the bound
        // views at 1 to 26, which is why mapBindings is asked for 34 slots and why the casts in
        // the private constructor use these numbers.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recommend_list_item_container, 27);
        sViewsWithIds.put(R.id.recommend_item_user_divider, 28);
        sViewsWithIds.put(R.id.recommend_item_name_container, 29);
        sViewsWithIds.put(R.id.recommend_item_separator, 30);
        sViewsWithIds.put(R.id.recommend_item_match_and_other, 31);
        sViewsWithIds.put(R.id.recommend_item_match_divider, 32);
        sViewsWithIds.put(R.id.recommend_item_other, 33);
    }
    // views
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout mRoot;

    /**
     * Locates all 34 views of the inflated row in one pass over the hierarchy and hands the
     * resulting array to the private constructor.
     */
    public RecommendItemBindingImpl(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    /**
     * The 29 passed to super is the number of observable slots, 0 to 28, that executeBindings
     * fills with updateRegistration and that onFieldChange switches on. Each cast index below must
     * match the slot mapBindings gave that view; for example bindings[2] must be the
     * CircleImageView used as avatar, or the cast fails at construction.
     */
    private RecommendItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 29
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[32]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.TextView) bindings[25]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[30]
            , (android.widget.TextView) bindings[23]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.view.View) bindings[28]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[26]
            );
        // Index 0 of the mapped array is always the layout's root view.
        this.mRoot = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags that mapBindings used to find the bound views, so the views keep no
        // trace of the lookup after binding starts.
        this.mRoot.setTag(null);
        this.username.setTag(null);
        this.winRate.setTag(null);
        this.avatar.setTag(null);
        this.avatarLayout.setTag(null);
        this.winCount.setTag(null);
        this.followerCount.setTag(null);
        this.rankText.setTag(null);
        this.profitText.setTag(null);
        this.expertLayout.setTag(null);
        this.tagText.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.statusText.setTag(null);
        this.amountText.setTag(null);
        this.timeText.setTag(null);
        this.oddsText.setTag(null);
        this.scoreText.setTag(null);
        this.leftText.setTag(null);
        this.rightText.setTag(null);
        this.footerText.setTag(null);
        this.footerLayout.setTag(null);
        this.actionLayout.setTag(null);
        this.extraText.setTag(null);
        this.extraValueText.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        // Stores this binding on the root view so it can later be looked up from the row's view.
        setRootTag(root);
        // Schedules the first full bind; until it runs, the views show only what the layout itself
        // sets.
        invalidateAll();
    }

    /**
     * Assigns bit 30 alone rather than OR-ing it in. Every block condition in executeBindings
     * includes 0x40000000, so the next pass recomputes and applies every binding, and no per-field
     * bits are needed alongside it.
     */
    @Override
    public void invalidateAll() {
        // The same lock guards every read and write of mDirtyFlags, because change callbacks from
        // the observables can set bits while the binding thread is about to consume them.
        synchronized(this) {
                mDirtyFlags = 0x40000000L;
        }
        requestRebind();
    }

    /**
     * Reports true while any bit set by setItem, a field change or invalidateAll has not yet been
     * taken by executeBindings, which zeroes the flags at the start of each pass.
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
     * Accepts only BR.item and returns false for any other id so the caller can tell the variable
     * is not part of this layout. A value of the wrong type for BR.item fails with
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.bratavik.lottery.recommend.viewmodels.RecommendRecordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 29, which every block mask includes, so the next pass re-reads every field of the
     * new item and moves each observable slot onto the new item's SubjectValues. A null item
     * leaves every computed value at null, 0 or false.
     */
    @Override
    public void setItem(@android.support.annotation.Nullable com.bratavik.lottery.recommend.viewmodels.RecommendRecordViewModel Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x20000000L;
        }
        // Tells any listener on this binding that its item property changed, before the rebind is
        // requested.
        notifyPropertyChanged(BR.item);
        // Only requests a rebind; the views change later, when the framework runs executeBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings. For example,
        // slot 12 is item.popularized, which sets bit 0x1000. Returning true makes the framework
        // schedule a rebind; an unknown slot returns false and changes nothing.
        switch (localFieldId) {
            case 0 :
                // Each cast relies on the slot number matching the type registered in
                // executeBindings; slot 0 always holds item.wonIconRes, a SubjectValue<Integer>.
                return onChangeItemResultIconRes((SubjectValue<Integer>) object, fieldId);
            case 1 :
                return onChangeItemScore((SubjectValue<String>) object, fieldId);
            case 2 :
                return onChangeItemResultState((SubjectValue<Boolean>) object, fieldId);
            case 3 :
                return onChangeItemExtraValue((SubjectValue<Spanned>) object, fieldId);
            case 4 :
                return onChangeItemUserName((SubjectValue<String>) object, fieldId);
            case 5 :
                return onChangeItemStateText((SubjectValue<Spanned>) object, fieldId);
            case 6 :
                return onChangeItemSubtitle((SubjectValue<String>) object, fieldId);
            case 7 :
                return onChangeItemActionContent((SubjectValue<Spanned>) object, fieldId);
            case 8 :
                return onChangeItemStatus((SubjectValue<Spanned>) object, fieldId);
            case 9 :
                return onChangeItemInfo((SubjectValue<Spanned>) object, fieldId);
            case 10 :
                return onChangeItemWinCount((SubjectValue<Spanned>) object, fieldId);
            case 11 :
                return onChangeItemHighlightedStateColor((SubjectValue<Integer>) object, fieldId);
            case 12 :
                return onChangeItemHighlighted((SubjectValue<Boolean>) object, fieldId);
            case 13 :
                return onChangeItemRightContent((SubjectValue<String>) object, fieldId);
            case 14 :
                return onChangeItemShowAmount((SubjectValue<Boolean>) object, fieldId);
            case 15 :
                return onChangeItemFooter((SubjectValue<String>) object, fieldId);
            case 16 :
                return onChangeItemTitle((SubjectValue<String>) object, fieldId);
            case 17 :
                return onChangeItemTag((SubjectValue<String>) object, fieldId);
            case 18 :
                return onChangeItemRightIconRes((SubjectValue<Integer>) object, fieldId);
            case 19 :
                return onChangeItemShowExpert((SubjectValue<Boolean>) object, fieldId);
            case 20 :
                return onChangeItemTime((SubjectValue<String>) object, fieldId);
            case 21 :
                return onChangeItemShowLeft((SubjectValue<Boolean>) object, fieldId);
            case 22 :
                return onChangeItemRemark((SubjectValue<Spanned>) object, fieldId);
            case 23 :
                return onChangeItemStateColor((SubjectValue<Integer>) object, fieldId);
            case 24 :
                return onChangeItemShowWinRate((SubjectValue<Boolean>) object, fieldId);
            case 25 :
                return onChangeItemStateBackground((SubjectValue<Drawable>) object, fieldId);
            case 26 :
                return onChangeItemProfit((SubjectValue<Spanned>) object, fieldId);
            case 27 :
                return onChangeItemHighlightedStateText((SubjectValue<Spanned>) object, fieldId);
            case 28 :
                return onChangeItemAvatarUrl((SubjectValue<String>) object, fieldId);
        }
        // Reached only for slot numbers outside 0 to 28, which this binding never registers.
        return false;
    }
    /**
     * Every onChange helper follows this shape: only a BR._all notification marks the field dirty,
     * and any more specific fieldId is ignored and returns false. The bit is 1 shifted left by the
     * slot number, so slot 0 sets 0x1.
     */
    private boolean onChangeItemResultIconRes(SubjectValue<Integer> itemResultIconRes, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets 0x2; the next pass re-reads item.negativeCountText and writes it into tagText.
     */
    private boolean onChangeItemScore(SubjectValue<String> itemScore, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets 0x4, which recomputes rightIcon's visibility only; the icon image is driven
     * separately by bit 0x1.
     */
    private boolean onChangeItemResultState(SubjectValue<Boolean> itemResultState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 sets 0x8; extraText gets the new referenceText and is hidden when that value is null.
     */
    private boolean onChangeItemExtraValue(SubjectValue<Spanned> itemExtraValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 sets 0x10; item.posterName is written into oddsText.
     */
    private boolean onChangeItemUserName(SubjectValue<String> itemUserName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 sets 0x20. It reaches the winRate label only through the popularized block, and
     * titleText is read only when popularized is false.
     */
    private boolean onChangeItemStateText(SubjectValue<Spanned> itemStateText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 sets 0x40; item.posterMasterLevel is written into amountText.
     */
    private boolean onChangeItemSubtitle(SubjectValue<String> itemSubtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 sets 0x80; rightText gets item.viewText and is hidden when it is null.
     */
    private boolean onChangeItemActionContent(SubjectValue<Spanned> itemActionContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 sets 0x100; rankText gets item.lastTenStatusText and its visibility from whether that
     * text is null.
     */
    private boolean onChangeItemStatus(SubjectValue<Spanned> itemStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 sets 0x200; item.analysisText is written into extraValueText.
     */
    private boolean onChangeItemInfo(SubjectValue<Spanned> itemInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 sets 0x400; item.versusText is written into scoreText.
     */
    private boolean onChangeItemWinCount(SubjectValue<Spanned> itemWinCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 sets 0x800, recomputing the winRate text color; remarkColor is read only when
     * popularized is true.
     */
    private boolean onChangeItemHighlightedStateColor(SubjectValue<Integer> itemHighlightedStateColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 sets 0x1000, which re-evaluates popularized and so refreshes username's visibility
     * and the text, color and background of winRate together.
     */
    private boolean onChangeItemHighlighted(SubjectValue<Boolean> itemHighlighted, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13 sets 0x2000; item.favourableCountText is written into profitText.
     */
    private boolean onChangeItemRightContent(SubjectValue<String> itemRightContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14 sets 0x4000; followerCount is shown only when hasStatusText is true.
     */
    private boolean onChangeItemShowAmount(SubjectValue<Boolean> itemShowAmount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15 sets 0x8000; item.publishDateText is written into statusText.
     */
    private boolean onChangeItemFooter(SubjectValue<String> itemFooter, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16 sets 0x10000; item.matchName is written into winCount.
     */
    private boolean onChangeItemTitle(SubjectValue<String> itemTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17 sets 0x20000; item.matchNum is written into titleText.
     */
    private boolean onChangeItemTag(SubjectValue<String> itemTag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 18 sets 0x40000; leftIcon gets the new resource and is hidden when iconRes holds null.
     */
    private boolean onChangeItemRightIconRes(SubjectValue<Integer> itemRightIconRes, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 19 sets 0x80000; avatarLayout is shown only when hasPoster is true.
     */
    private boolean onChangeItemShowExpert(SubjectValue<Boolean> itemShowExpert, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 20 sets 0x100000; subtitleText gets matchDateText and is hidden when it is null or
     * empty.
     */
    private boolean onChangeItemTime(SubjectValue<String> itemTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 21 sets 0x200000; actionLayout is shown only when allowTop is true.
     */
    private boolean onChangeItemShowLeft(SubjectValue<Boolean> itemShowLeft, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 22 sets 0x400000; timeText gets recommendText and is hidden when it is null.
     */
    private boolean onChangeItemRemark(SubjectValue<Spanned> itemRemark, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 23 sets 0x800000, recomputing the winRate text color; titleColor is read only when
     * popularized is false.
     */
    private boolean onChangeItemStateColor(SubjectValue<Integer> itemStateColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 24 sets 0x1000000; footerText is shown only when hasTitle is true.
     */
    private boolean onChangeItemShowWinRate(SubjectValue<Boolean> itemShowWinRate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 25 sets 0x2000000, refreshing winRate's background; audioBackground is read only when
     * popularized is false.
     */
    private boolean onChangeItemStateBackground(SubjectValue<Drawable> itemStateBackground, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 26 sets 0x4000000; item.profitText is written into leftText.
     */
    private boolean onChangeItemProfit(SubjectValue<Spanned> itemProfit, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 27 sets 0x8000000, refreshing the winRate text; satisfactionText is read only when
     * popularized is true.
     */
    private boolean onChangeItemHighlightedStateText(SubjectValue<Spanned> itemHighlightedStateText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 28 sets 0x10000000, which reloads the avatar image from the new posterAvatar URL.
     */
    private boolean onChangeItemAvatarUrl(SubjectValue<String> itemAvatarUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in three phases: take and clear the pending flags, compute each value whose mask
     * matches while re-registering its observable slot, then push the computed values into the
     * views under the same masks. Each view update uses the same mask as the block that computed
     * its value, so a view never receives a default left by a skipped block.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken and mDirtyFlags zeroed in one locked step. A change that
            // arrives while this pass runs sets a fresh bit and causes another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These start at null, 0 or false and change only inside a block whose mask matches; with
        // a null item every field read is skipped and the views receive these fallback values.
        int stateHintVisibility = 0;
        boolean itemHighlightedGet = false;
        String itemAvatarUrlGet = null;
        Spanned itemProfitGet = null;
        int itemResultIconResGet = 0;
        String itemSubtitleGet = null;
        Spanned itemActionContentGet = null;
        Spanned itemExtraValueGet = null;
        int extraValueTextVisibility = 0;
        int resultIconVisibility = 0;
        String itemUserNameGet = null;
        int actionTextVisibility = 0;
        Spanned itemRemarkGet = null;
        int winRateVisibility = 0;
        Spanned itemStatusGet = null;
        Spanned itemInfoGet = null;
        Spanned itemWinCountGet = null;
        int statusTextVisibility = 0;
        int amountTextVisibility = 0;
        String itemFooterGet = null;
        String itemRightContentGet = null;
        String itemTitleGet = null;
        View.OnClickListener itemWinRateClickGet = null;
        View.OnClickListener itemAvatarClickGet = null;
        int itemRightIconResGet = 0;
        int rightIconVisibility = 0;
        int expertLayoutVisibility = 0;
        String itemTimeGet = null;
        int timeTextVisibility = 0;
        int leftLayoutVisibility = 0;
        int remarkTextVisibility = 0;
        View itemExtraViewGet = null;
        String itemTagGet = null;
        String itemScoreGet = null;
        View.OnClickListener itemLeftClickGet = null;
        Spanned itemStateTextGet = null;
        Integer itemHighlightedStateColorGet = null;
        Integer itemStateColorGet = null;
        Drawable itemStateBackgroundGet = null;
        Spanned itemHighlightedStateTextGet = null;
        Spanned stateLabelText = null;
        int stateLabelColor = 0;
        Drawable stateLabelBackground = null;
        // Read once so the whole pass works on one item, even if setItem swaps it while binding
        // runs.
        com.bratavik.lottery.recommend.viewmodels.RecommendRecordViewModel item = this.item;

        // Covers the 29 slot bits plus bit 29 for a new item and bit 30 for invalidateAll. Bits
        // above 30 are set only in this local copy, during this pass, to record which branch of a
        // condition was taken.
        if ((dirtyFlags & 0x7fffffffL) != 0) {

            // Each block tests 0x60000000 plus its own slot bit. For example 0x60000001 runs when
            // the item was replaced, everything was invalidated, or wonIconRes reported a change.
            if ((dirtyFlags & 0x60000001L) != 0) {
                SubjectValue<Integer> itemResultIconRes = null;
                if (item != null) {
                    itemResultIconRes = item.wonIconRes;
                }
                // Puts this observable, or null when there is no item, into slot 0 and replaces
                // whatever the slot watched before, so the listener follows the current item's
                // field.
                updateRegistration(0, itemResultIconRes);
                // safeUnbox turns a missing item, a missing SubjectValue or a null value into 0,
                // and that 0 is what setImageResource receives later.
                itemResultIconResGet = ViewDataBinding.safeUnbox(itemResultIconRes != null ? itemResultIconRes.get() : null);
            }
            if ((dirtyFlags & 0x60000002L) != 0) {
                SubjectValue<String> itemScore = null;
                if (item != null) {
                    itemScore = item.negativeCountText;
                }
                updateRegistration(1, itemScore);
                if (itemScore != null) {
                    itemScoreGet = itemScore.get();
                }
            }
            if ((dirtyFlags & 0x60000004L) != 0) {
                SubjectValue<Boolean> itemResultState = null;
                if (item != null) {
                    itemResultState = item.isWon;
                }
                updateRegistration(2, itemResultState);
                // the icon is shown whenever a state is set, whether true or false
                boolean hasResultState = (itemResultState != null ? itemResultState.get() : null) != null;
                // The branch bits set here exist only in the local dirtyFlags and are never
                // written back to mDirtyFlags, so they do not survive to the next pass.
                if((dirtyFlags & 0x60000004L) != 0) {
                    if(hasResultState) {
                            dirtyFlags |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000L;
                    }
                }
                resultIconVisibility = hasResultState ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x60000008L) != 0) {
                SubjectValue<Spanned> itemExtraValue = null;
                if (item != null) {
                    itemExtraValue = item.referenceText;
                }
                updateRegistration(3, itemExtraValue);
                if (itemExtraValue != null) {
                    itemExtraValueGet = itemExtraValue.get();
                }
                // Only null hides extraText; a non-null but empty Spanned keeps it visible with no
                // text.
                boolean itemExtraValueIsNull = itemExtraValueGet == null;
                if((dirtyFlags & 0x60000008L) != 0) {
                    if(itemExtraValueIsNull) {
                            dirtyFlags |= 0x10000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000000L;
                    }
                }
                extraValueTextVisibility = itemExtraValueIsNull ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x60000010L) != 0) {
                SubjectValue<String> itemUserName = null;
                if (item != null) {
                    itemUserName = item.posterName;
                }
                updateRegistration(4, itemUserName);
                if (itemUserName != null) {
                    itemUserNameGet = itemUserName.get();
                }
            }
            if ((dirtyFlags & 0x60000040L) != 0) {
                SubjectValue<String> itemSubtitle = null;
                if (item != null) {
                    itemSubtitle = item.posterMasterLevel;
                }
                updateRegistration(6, itemSubtitle);
                if (itemSubtitle != null) {
                    itemSubtitleGet = itemSubtitle.get();
                }
            }
            if ((dirtyFlags & 0x60000080L) != 0) {
                SubjectValue<Spanned> itemActionContent = null;
                if (item != null) {
                    itemActionContent = item.viewText;
                }
                updateRegistration(7, itemActionContent);
                if (itemActionContent != null) {
                    itemActionContentGet = itemActionContent.get();
                }
                // As with referenceText, only a null viewText hides rightText; an empty value
                // leaves it visible.
                boolean itemActionContentIsNull = itemActionContentGet == null;
                if((dirtyFlags & 0x60000080L) != 0) {
                    if(itemActionContentIsNull) {
                            dirtyFlags |= 0x400000000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000000L;
                    }
                }
                actionTextVisibility = itemActionContentIsNull ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x60000100L) != 0) {
                SubjectValue<Spanned> itemStatus = null;
                if (item != null) {
                    itemStatus = item.lastTenStatusText;
                }
                updateRegistration(8, itemStatus);
                if (itemStatus != null) {
                    itemStatusGet = itemStatus.get();
                }
                // A null lastTenStatusText gives GONE for rankText; any other value, even an empty
                // one, gives VISIBLE.
                boolean itemStatusIsNull = itemStatusGet == null;
                if((dirtyFlags & 0x60000100L) != 0) {
                    if(itemStatusIsNull) {
                            dirtyFlags |= 0x4000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000000L;
                    }
                }
                statusTextVisibility = itemStatusIsNull ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x60000200L) != 0) {
                SubjectValue<Spanned> itemInfo = null;
                if (item != null) {
                    itemInfo = item.analysisText;
                }
                updateRegistration(9, itemInfo);
                if (itemInfo != null) {
                    itemInfoGet = itemInfo.get();
                }
            }
            if ((dirtyFlags & 0x60000400L) != 0) {
                SubjectValue<Spanned> itemWinCount = null;
                if (item != null) {
                    itemWinCount = item.versusText;
                }
                updateRegistration(10, itemWinCount);
                if (itemWinCount != null) {
                    itemWinCountGet = itemWinCount.get();
                }
            }
            // The mask 0x6a801820 holds bits 29, 30, 27, 25, 23, 12, 11 and 5, which are
            // popularized plus every field the winRate label chooses between. A change in any of
            // them re-reads popularized, because the choice of which one to show depends on it.
            if ((dirtyFlags & 0x6a801820L) != 0) {
                SubjectValue<Boolean> itemHighlighted = null;
                if (item != null) {
                    itemHighlighted = item.popularized;
                }
                updateRegistration(12, itemHighlighted);
                // safeUnbox makes a null popularized count as false, so a missing value selects
                // the titleText, titleColor and audioBackground branch.
                itemHighlightedGet = ViewDataBinding.safeUnbox(itemHighlighted != null ? itemHighlighted.get() : null);
                // The text mask 0x68001020 covers titleText, satisfactionText and popularized. A
                // true value sets 0x100000000, so satisfactionText is read below; a false value
                // sets 0x80000000, so titleText is read.
                if((dirtyFlags & 0x68001020L) != 0) {
                    if(itemHighlightedGet) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }
                // The color mask 0x60801800 covers remarkColor, titleColor and popularized; true
                // sets 0x100000000000 to read remarkColor and false sets 0x80000000000 to read
                // titleColor.
                if((dirtyFlags & 0x60801800L) != 0) {
                    if(itemHighlightedGet) {
                            dirtyFlags |= 0x100000000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000000L;
                    }
                }
                if((dirtyFlags & 0x60001000L) != 0) {
                    if(itemHighlightedGet) {
                            dirtyFlags |= 0x40000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000000000L;
                    }
                }
                // The background mask 0x62001000 covers audioBackground and popularized. Only the
                // false bit 0x200000000000000 leads to a read, because the true branch uses no
                // drawable at all.
                if((dirtyFlags & 0x62001000L) != 0) {
                    if(itemHighlightedGet) {
                            dirtyFlags |= 0x400000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000000000L;
                    }
                }
                if ((dirtyFlags & 0x60001000L) != 0) {
                    // A popularized item hides username. For example, popularized true gives GONE,
                    // and false or null gives VISIBLE.
                    stateHintVisibility = itemHighlightedGet ? View.GONE : View.VISIBLE;
                }
            }
            if ((dirtyFlags & 0x60002000L) != 0) {
                SubjectValue<String> itemRightContent = null;
                if (item != null) {
                    itemRightContent = item.favourableCountText;
                }
                updateRegistration(13, itemRightContent);
                if (itemRightContent != null) {
                    itemRightContentGet = itemRightContent.get();
                }
            }
            if ((dirtyFlags & 0x60004000L) != 0) {
                SubjectValue<Boolean> itemShowAmount = null;
                if (item != null) {
                    itemShowAmount = item.hasStatusText;
                }
                updateRegistration(14, itemShowAmount);
                // A null hasStatusText unboxes to false, so followerCount is hidden until the
                // field holds true.
                boolean itemShowAmountGet = ViewDataBinding.safeUnbox(itemShowAmount != null ? itemShowAmount.get() : null);
                if((dirtyFlags & 0x60004000L) != 0) {
                    if(itemShowAmountGet) {
                            dirtyFlags |= 0x100000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000000000L;
                    }
                }
                amountTextVisibility = itemShowAmountGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x60008000L) != 0) {
                SubjectValue<String> itemFooter = null;
                if (item != null) {
                    itemFooter = item.publishDateText;
                }
                updateRegistration(15, itemFooter);
                if (itemFooter != null) {
                    itemFooterGet = itemFooter.get();
                }
            }
            if ((dirtyFlags & 0x60010000L) != 0) {
                SubjectValue<String> itemTitle = null;
                if (item != null) {
                    itemTitle = item.matchName;
                }
                updateRegistration(16, itemTitle);
                if (itemTitle != null) {
                    itemTitleGet = itemTitle.get();
                }
            }
            // The mask is just the item and invalidateAll bits because these four LifecycleValues
            // are read but never registered. A later change inside one of them is only applied
            // when the item is set again or all bindings are invalidated.
            if ((dirtyFlags & 0x60000000L) != 0) {
                LifecycleValue<View.OnClickListener> itemAvatarClick = null;
                LifecycleValue<View.OnClickListener> itemWinRateClick = null;
                LifecycleValue<View> itemExtraView = null;
                LifecycleValue<View.OnClickListener> itemLeftClick = null;
                if (item != null) {
                    itemAvatarClick = item.posterClick;
                    itemWinRateClick = item.detailClick;
                    itemExtraView = item.tagContainer;
                    itemLeftClick = item.topClick;
                }
                if (itemAvatarClick != null) {
                    itemAvatarClickGet = itemAvatarClick.getValue();
                }
                if (itemWinRateClick != null) {
                    itemWinRateClickGet = itemWinRateClick.getValue();
                }
                // A null value here reaches setChildView as null, as does a missing tagContainer.
                itemExtraViewGet = itemExtraView != null ? itemExtraView.getValue() : null;
                itemLeftClickGet = itemLeftClick != null ? itemLeftClick.getValue() : null;
            }
            if ((dirtyFlags & 0x60020000L) != 0) {
                SubjectValue<String> itemTag = null;
                if (item != null) {
                    itemTag = item.matchNum;
                }
                updateRegistration(17, itemTag);
                if (itemTag != null) {
                    itemTagGet = itemTag.get();
                }
            }
            if ((dirtyFlags & 0x60040000L) != 0) {
                SubjectValue<Integer> itemRightIconRes = null;
                if (item != null) {
                    itemRightIconRes = item.iconRes;
                }
                updateRegistration(18, itemRightIconRes);
                Integer itemRightIconResValue = null;
                if (itemRightIconRes != null) {
                    itemRightIconResValue = itemRightIconRes.get();
                }
                // The null check is made before unboxing: a null iconRes hides leftIcon, while
                // safeUnbox still hands 0 to setSrcResource for it.
                boolean hasRightIconRes = itemRightIconResValue != null;
                itemRightIconResGet = ViewDataBinding.safeUnbox(itemRightIconResValue);
                if((dirtyFlags & 0x60040000L) != 0) {
                    if(hasRightIconRes) {
                            dirtyFlags |= 0x1000000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000000000L;
                    }
                }
                rightIconVisibility = hasRightIconRes ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x60080000L) != 0) {
                SubjectValue<Boolean> itemShowExpert = null;
                if (item != null) {
                    itemShowExpert = item.hasPoster;
                }
                updateRegistration(19, itemShowExpert);
                boolean itemShowExpertGet = ViewDataBinding.safeUnbox(itemShowExpert != null ? itemShowExpert.get() : null);
                if((dirtyFlags & 0x60080000L) != 0) {
                    if(itemShowExpertGet) {
                            dirtyFlags |= 0x1000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000000L;
                    }
                }
                expertLayoutVisibility = itemShowExpertGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x60100000L) != 0) {
                SubjectValue<String> itemTime = null;
                if (item != null) {
                    itemTime = item.matchDateText;
                }
                updateRegistration(20, itemTime);
                if (itemTime != null) {
                    itemTimeGet = itemTime.get();
                }
                // TextUtils.isEmpty treats null and "" alike, so a matchDateText of "" hides
                // subtitleText just as a missing one does.
                boolean itemTimeIsEmpty = TextUtils.isEmpty(itemTimeGet);
                if((dirtyFlags & 0x60100000L) != 0) {
                    if(itemTimeIsEmpty) {
                            dirtyFlags |= 0x40000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000000L;
                    }
                }
                timeTextVisibility = itemTimeIsEmpty ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x60200000L) != 0) {
                SubjectValue<Boolean> itemShowLeft = null;
                if (item != null) {
                    itemShowLeft = item.allowTop;
                }
                updateRegistration(21, itemShowLeft);
                // A null allowTop unboxes to false, so actionLayout starts hidden for items that
                // never set it.
                boolean itemShowLeftGet = ViewDataBinding.safeUnbox(itemShowLeft != null ? itemShowLeft.get() : null);
                if((dirtyFlags & 0x60200000L) != 0) {
                    if(itemShowLeftGet) {
                            dirtyFlags |= 0x10000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000000000L;
                    }
                }
                leftLayoutVisibility = itemShowLeftGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x60400000L) != 0) {
                SubjectValue<Spanned> itemRemark = null;
                if (item != null) {
                    itemRemark = item.recommendText;
                }
                updateRegistration(22, itemRemark);
                if (itemRemark != null) {
                    itemRemarkGet = itemRemark.get();
                }
                // Only a null recommendText hides timeText; an empty Spanned keeps it visible.
                boolean itemRemarkIsNull = itemRemarkGet == null;
                if((dirtyFlags & 0x60400000L) != 0) {
                    if(itemRemarkIsNull) {
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                    }
                }
                remarkTextVisibility = itemRemarkIsNull ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x61000000L) != 0) {
                SubjectValue<Boolean> itemShowWinRate = null;
                if (item != null) {
                    itemShowWinRate = item.hasTitle;
                }
                updateRegistration(24, itemShowWinRate);
                // hasTitle null or false hides footerText; only true shows it.
                boolean itemShowWinRateGet = ViewDataBinding.safeUnbox(itemShowWinRate != null ? itemShowWinRate.get() : null);
                if((dirtyFlags & 0x61000000L) != 0) {
                    if(itemShowWinRateGet) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
                }
                winRateVisibility = itemShowWinRateGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x64000000L) != 0) {
                SubjectValue<Spanned> itemProfit = null;
                if (item != null) {
                    itemProfit = item.profitText;
                }
                updateRegistration(26, itemProfit);
                if (itemProfit != null) {
                    itemProfitGet = itemProfit.get();
                }
            }
            if ((dirtyFlags & 0x70000000L) != 0) {
                SubjectValue<String> itemAvatarUrl = null;
                if (item != null) {
                    itemAvatarUrl = item.posterAvatar;
                }
                updateRegistration(28, itemAvatarUrl);
                if (itemAvatarUrl != null) {
                    itemAvatarUrlGet = itemAvatarUrl.get();
                }
            }
        }
        // values that are only read for the branch the highlighted state selects
        if ((dirtyFlags & 0x80000000L) != 0) {
            // Slot 5 is registered here only on the false branch of popularized, so titleText is
            // read and observed only while it is the text being shown.
            SubjectValue<Spanned> itemStateText = null;
            if (item != null) {
                itemStateText = item.titleText;
            }
            updateRegistration(5, itemStateText);
            if (itemStateText != null) {
                itemStateTextGet = itemStateText.get();
            }
        }
        // Runs only on the true branch of the color choice, so remarkColor is read and its slot
        // registered only while popularized is true.
        if ((dirtyFlags & 0x100000000000L) != 0) {
            SubjectValue<Integer> itemHighlightedStateColor = null;
            if (item != null) {
                itemHighlightedStateColor = item.remarkColor;
            }
            updateRegistration(11, itemHighlightedStateColor);
            if (itemHighlightedStateColor != null) {
                itemHighlightedStateColorGet = itemHighlightedStateColor.get();
            }
        }
        // The false branch of the color choice; titleColor fills slot 23 only while popularized is
        // false.
        if ((dirtyFlags & 0x80000000000L) != 0) {
            SubjectValue<Integer> itemStateColor = null;
            if (item != null) {
                itemStateColor = item.titleColor;
            }
            updateRegistration(23, itemStateColor);
            if (itemStateColor != null) {
                itemStateColorGet = itemStateColor.get();
            }
        }
        // Reached only through the false background bit; when popularized is true the label
        // background is null and this field is not read.
        if ((dirtyFlags & 0x200000000000000L) != 0) {
            SubjectValue<Drawable> itemStateBackground = null;
            if (item != null) {
                itemStateBackground = item.audioBackground;
            }
            updateRegistration(25, itemStateBackground);
            if (itemStateBackground != null) {
                itemStateBackgroundGet = itemStateBackground.get();
            }
        }
        // Set only by the true branch of the text choice; satisfactionText fills slot 27 only
        // while popularized is true.
        if ((dirtyFlags & 0x100000000L) != 0) {
            SubjectValue<Spanned> itemHighlightedStateText = null;
            if (item != null) {
                itemHighlightedStateText = item.satisfactionText;
            }
            updateRegistration(27, itemHighlightedStateText);
            if (itemHighlightedStateText != null) {
                itemHighlightedStateTextGet = itemHighlightedStateText.get();
            }
        }

        if ((dirtyFlags & 0x68001020L) != 0) {
            // For example, popularized true with satisfactionText set shows that text, and
            // itemStateTextGet stays null because its block did not run. Popularized false shows
            // titleText, and an absent value shows null text.
            stateLabelText = itemHighlightedGet ? itemHighlightedStateTextGet : itemStateTextGet;
        }
        if ((dirtyFlags & 0x60801800L) != 0) {
            // The chosen Integer may be null; safeUnbox turns that into 0, which is the color
            // passed to setTextColor.
            stateLabelColor = ViewDataBinding.safeUnbox(itemHighlightedGet ? itemHighlightedStateColorGet : itemStateColorGet);
        }
        if ((dirtyFlags & 0x62001000L) != 0) {
            // A popularized item always gets a null background, whatever audioBackground holds.
            stateLabelBackground = itemHighlightedGet ? null : itemStateBackgroundGet;
        }
        // batch finished
        if ((dirtyFlags & 0x60001000L) != 0) {
            // username's visibility comes from popularized alone; its text is never set in this
            // class.
            this.username.setVisibility(stateHintVisibility);
        }
        if ((dirtyFlags & 0x62001000L) != 0) {
            // The three winRate updates use separate masks, so a change in one branch field, such
            // as titleColor, rewrites only the property it feeds.
            ViewBindingAdapter.setBackground(this.winRate, stateLabelBackground);
        }
        if ((dirtyFlags & 0x68001020L) != 0) {
            TextViewBindingAdapter.setText(this.winRate, stateLabelText);
        }
        if ((dirtyFlags & 0x60801800L) != 0) {
            this.winRate.setTextColor(stateLabelColor);
        }
        if ((dirtyFlags & 0x70000000L) != 0) {
            // Runs when posterAvatar, the item or everything changed; the same
            // recommend_ic_user_default drawable is passed for both drawable arguments, and a null
            // URL is passed through as is.
            ImageBindingAdapters.loadImage(this.avatar, itemAvatarUrlGet, getDrawableFromResource(this.avatar, R.mipmap.recommend_ic_user_default), getDrawableFromResource(this.avatar, R.mipmap.recommend_ic_user_default));
        }
        if ((dirtyFlags & 0x60080000L) != 0) {
            this.avatarLayout.setVisibility(expertLayoutVisibility);
        }
        if ((dirtyFlags & 0x60010000L) != 0) {
            TextViewBindingAdapter.setText(this.winCount, itemTitleGet);
        }
        if ((dirtyFlags & 0x60004000L) != 0) {
            this.followerCount.setVisibility(amountTextVisibility);
        }
        if ((dirtyFlags & 0x60000100L) != 0) {
            TextViewBindingAdapter.setText(this.rankText, itemStatusGet);
            this.rankText.setVisibility(statusTextVisibility);
        }
        if ((dirtyFlags & 0x60002000L) != 0) {
            TextViewBindingAdapter.setText(this.profitText, itemRightContentGet);
        }
        // Applied only on a new item or full invalidation, matching the mask under which these
        // four values were read.
        if ((dirtyFlags & 0x60000000L) != 0) {
            this.expertLayout.setOnClickListener(itemAvatarClickGet);
            // footerText receives detailClick here and its visibility from hasTitle further down,
            // under a different mask.
            this.footerText.setOnClickListener(itemWinRateClickGet);
            // Hands the tagContainer view, or null, to ImageBindingAdapters.setChildView for
            // footerLayout.
            ImageBindingAdapters.setChildView(this.footerLayout, itemExtraViewGet);
            this.actionLayout.setOnClickListener(itemLeftClickGet);
        }
        if ((dirtyFlags & 0x60000002L) != 0) {
            TextViewBindingAdapter.setText(this.tagText, itemScoreGet);
        }
        if ((dirtyFlags & 0x60020000L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, itemTagGet);
        }
        if ((dirtyFlags & 0x60100000L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, itemTimeGet);
            // Text and visibility come from the same matchDateText value in the same pass, so they
            // cannot disagree.
            this.subtitleText.setVisibility(timeTextVisibility);
        }
        if ((dirtyFlags & 0x60008000L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, itemFooterGet);
        }
        if ((dirtyFlags & 0x60000040L) != 0) {
            TextViewBindingAdapter.setText(this.amountText, itemSubtitleGet);
        }
        if ((dirtyFlags & 0x60400000L) != 0) {
            TextViewBindingAdapter.setText(this.timeText, itemRemarkGet);
            // timeText shows recommendText and is hidden only when that Spanned is null.
            this.timeText.setVisibility(remarkTextVisibility);
        }
        if ((dirtyFlags & 0x60000010L) != 0) {
            TextViewBindingAdapter.setText(this.oddsText, itemUserNameGet);
        }
        if ((dirtyFlags & 0x60000400L) != 0) {
            TextViewBindingAdapter.setText(this.scoreText, itemWinCountGet);
        }
        if ((dirtyFlags & 0x64000000L) != 0) {
            TextViewBindingAdapter.setText(this.leftText, itemProfitGet);
        }
        if ((dirtyFlags & 0x60000080L) != 0) {
            TextViewBindingAdapter.setText(this.rightText, itemActionContentGet);
            this.rightText.setVisibility(actionTextVisibility);
        }
        if ((dirtyFlags & 0x61000000L) != 0) {
            // footerText's visibility follows hasTitle on its own bit 0x1000000, independently of
            // its click listener.
            this.footerText.setVisibility(winRateVisibility);
        }
        if ((dirtyFlags & 0x60200000L) != 0) {
            // actionLayout gets its visibility here from allowTop and its click listener from
            // topClick in the block above.
            this.actionLayout.setVisibility(leftLayoutVisibility);
        }
        if ((dirtyFlags & 0x60000008L) != 0) {
            TextViewBindingAdapter.setText(this.extraText, itemExtraValueGet);
            this.extraText.setVisibility(extraValueTextVisibility);
        }
        if ((dirtyFlags & 0x60000200L) != 0) {
            TextViewBindingAdapter.setText(this.extraValueText, itemInfoGet);
        }
        if ((dirtyFlags & 0x60040000L) != 0) {
            // leftIcon gets iconRes through setSrcResource; when the value is null, 0 is passed
            // and the view is also hidden on the next line.
            ImageBindingAdapters.setSrcResource(this.leftIcon, itemRightIconResGet);
            this.leftIcon.setVisibility(rightIconVisibility);
        }
        if ((dirtyFlags & 0x60000004L) != 0) {
            // rightIcon's visibility follows whether isWon holds any value, under mask 0x60000004.
            this.rightIcon.setVisibility(resultIconVisibility);
        }
        if ((dirtyFlags & 0x60000001L) != 0) {
            // The image comes from wonIconRes under its own mask 0x60000001, so a new resource
            // does not re-evaluate visibility and a change in isWon does not reset the image.
            this.rightIcon.setImageResource(itemResultIconResGet);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.wonIconRes
        flag 1 (0x2L): item.negativeCountText
        flag 2 (0x4L): item.isWon
        flag 3 (0x8L): item.referenceText
        flag 4 (0x10L): item.posterName
        flag 5 (0x20L): item.titleText
        flag 6 (0x40L): item.posterMasterLevel
        flag 7 (0x80L): item.viewText
        flag 8 (0x100L): item.lastTenStatusText
        flag 9 (0x200L): item.analysisText
        flag 10 (0x400L): item.versusText
        flag 11 (0x800L): item.remarkColor
        flag 12 (0x1000L): item.popularized
        flag 13 (0x2000L): item.favourableCountText
        flag 14 (0x4000L): item.hasStatusText
        flag 15 (0x8000L): item.publishDateText
        flag 16 (0x10000L): item.matchName
        flag 17 (0x20000L): item.matchNum
        flag 18 (0x40000L): item.iconRes
        flag 19 (0x80000L): item.hasPoster
        flag 20 (0x100000L): item.matchDateText
        flag 21 (0x200000L): item.allowTop
        flag 22 (0x400000L): item.recommendText
        flag 23 (0x800000L): item.titleColor
        flag 24 (0x1000000L): item.hasTitle
        flag 25 (0x2000000L): item.audioBackground
        flag 26 (0x4000000L): item.profitText
        flag 27 (0x8000000L): item.satisfactionText
        flag 28 (0x10000000L): item.posterAvatar
        flag 29 (0x20000000L): item
        flag 30 (0x40000000L): null
        higher flags: selected branches of the conditions above
    flag mapping end*/
}
