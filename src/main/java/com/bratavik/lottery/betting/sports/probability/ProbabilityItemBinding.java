/*
 * Binds one probability list row to a ProbabilityOptionViewModel. Each of the model's eleven
 * SubjectValue fields is observed in its own slot, 0 to 10, and a change to one sets one bit in
 * mDirtyFlags; setItem sets bit 2048 and invalidateAll sets bit 4096. Every rebind request ends in
 * executeBindings, which takes and clears the flags, reads only the values whose mask matches, and
 * writes them to the row's text views, icon, divider and click listeners. The flags are read and
 * written under the instance lock, so a change raised while a pass runs is kept for the next pass.
 */
package com.bratavik.lottery.betting.sports.probability;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.lottery.betting.sports.BR;
import com.bratavik.lottery.betting.sports.BettingResources;
import com.bratavik.lottery.betting.sports.viewmodel.ProbabilityOptionViewModel;
import com.bratavik.lottery.core.binding.adapters.ImageBindingAdapters;

public class ProbabilityItemBinding extends ProbabilityRecyclerItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The vs text view has no binding tag, so mapBindings finds it by this id and stores it at
        // index 10 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(BettingResources.Id.betting_sports_probability_item_vs, 10);
    }

    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 4096.
     */
    private long mDirtyFlags = -1L;

    /**
     * 构造
     *
     * @param bindingComponent 渲染组件
     * @param root             根视图
     */
    public ProbabilityItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills an 11-entry array: the root at 0, the tagged
        // views at 1 to 9, and the vs view at 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    /**
     * 构造
     *
     * @param bindingComponent 渲染组件
     * @param root             根视图
     * @param bindings         所有的子视图
     */
    private ProbabilityItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here 11 is the number of observer slots, matching the indexes 0 to 10 that
        // updateRegistration and onFieldChange use. Each cast picks the array index that
        // mapBindings gave that view.
        super(bindingComponent, root, 11
            , (TextView) bindings[5]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (ImageView) bindings[2]
            , (View) bindings[1]
            , (TextView) bindings[10]);
        // The layout tags were needed only to place each view in the array; they are cleared once
        // the views are held in fields.
        primaryText.setTag(null);
        secondaryText.setTag(null);
        tertiaryText.setTag(null);
        quaternaryText.setTag(null);
        quinaryText.setTag(null);
        senaryText.setTag(null);
        septenaryText.setTag(null);
        iconView.setTag(null);
        divider.setTag(null);
        rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Forces a first pass that writes every view, even before any item is set.
        invalidateAll();
    }

    @Override
    public void setItem(@Nullable ProbabilityOptionViewModel item) {
        this.item = item;
        synchronized (this) {
            // Bit 2048 is part of every mask tested in executeBindings, so a new item re-reads
            // every field and re-registers every slot against the new model's observables.
            mDirtyFlags |= 2048L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean success = true;
        // BR.item is the only variable this binding accepts; any other id returns false and leaves
        // all state unchanged.
        if (BR.item == variableId) {
            setItem((ProbabilityOptionViewModel) variable);
        } else {
            success = false;
        }

        return success;
    }

    /**
     * 判断是否需要重新绑定
     *
     * @return 需要重新绑定
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, whether from a field, the item or invalidateAll, means a pass is still
            // owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing: 4096 alone is enough, because every mask includes it and
            // so selects every block.
            mDirtyFlags = 4096L;
        }

        requestRebind();
    }

    /**
     * 绑定数据作用域的每个属性的依赖变化
     *
     * @param index      依赖索引
     * @param observable 依赖变更引发的可观察对象
     * @param bindingId  {@link BR}
     *
     * @return 当前渲染组件是否绑定了绑定作用域的属性
     */
    @Override
    protected boolean onFieldChange(int index, Object observable, int bindingId) {
        // The index is the slot that executeBindings passed to updateRegistration for that field:
        // 0 guestTeam, 1 forecastText, 2 matchName, 3 probabilityIcon, 4 handicapText, 5
        // endSaleTimeText, 6 matchNo, 7 canBet, 8 matchColor, 9 homeTeam, 10 hasHandicap.
        switch (index) {
            case 0:
                return onChangeViewModelTitle((SubjectValue) observable, bindingId);
            case 1:
                return onChangeViewModelContentBuilder((SubjectValue) observable, bindingId);
            case 2:
                return onChangeViewModelLabel((SubjectValue) observable, bindingId);
            case 3:
                return onChangeViewModelIcon((SubjectValue) observable, bindingId);
            case 4:
                return onChangeViewModelDescription((SubjectValue) observable, bindingId);
            case 5:
                return onChangeViewModelHeader((SubjectValue) observable, bindingId);
            case 6:
                return onChangeViewModelSummary((SubjectValue) observable, bindingId);
            case 7:
                return onChangeViewModelExpanded((SubjectValue) observable, bindingId);
            case 8:
                return onChangeViewModelColor((SubjectValue) observable, bindingId);
            case 9:
                return onChangeViewModelFootnote((SubjectValue) observable, bindingId);
            case 10:
                return onChangeViewModelVisible((SubjectValue) observable, bindingId);
        }

        // An index outside 0 to 10 reports no change, so no rebind is requested.
        return false;
    }

    /**
     * 把视图模型中发生变化的值写入对应的视图
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them in one locked step. A field that changes while the views
        // are being written sets a fresh bit and gets its own later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProbabilityOptionViewModel item = this.item;
        String titleValue = null;
        StringBuilder contentBuilderValue = null;
        String labelValue = null;
        Drawable iconValue = null;
        SpannableStringBuilder descriptionValue = null;
        String headerValue = null;
        String summaryValue = null;
        boolean expandedValue = false;
        int colorValue = 0;
        String footnoteValue = null;
        boolean visibleValue = false;
        View.OnClickListener item9DetailItemOnClick = null;
        View.OnClickListener item13ProbabilityOnClick = null;

        // 8191 covers bits 0 to 12, so any field, item or invalidate bit enters this block.
        if ((dirtyFlags & 8191) != 0) {

            // Each mask is 6144 (item 2048 plus invalidate 4096) plus one field bit; 6145 adds bit
            // 1 for guestTeam. For example, if only guestTeam fires, the flags are 1, only 6145
            // matches, and only tertiaryText is rewritten.
            if ((dirtyFlags & 6145) != 0) {
                SubjectValue<String> itemTitle = null;
                if (item != null) {
                    itemTitle = item.guestTeam;
                }
                // Points slot 0 at the current model's observable; with a null item it gets null,
                // so the slot no longer follows the old model's field.
                updateRegistration(0, itemTitle);
                if (itemTitle != null) {
                    titleValue = itemTitle.get();
                }
            }
            // No slot is registered for the click values, so they are re-read only when the item
            // is set or everything is invalidated, not when the values themselves change.
            if ((dirtyFlags & 6144) != 0) {
                LifecycleValue<View.OnClickListener> itemOnItemClick = null;
                LifecycleValue<View.OnClickListener> itemOnIconClick = null;
                if (item != null) {
                    itemOnItemClick = item.detailClick;
                    itemOnIconClick = item.probabilityClick;
                }
                if (itemOnItemClick != null) {
                    item9DetailItemOnClick = itemOnItemClick.getValue();
                }
                if (itemOnIconClick != null) {
                    item13ProbabilityOnClick = itemOnIconClick.getValue();
                }
            }
            if ((dirtyFlags & 6146) != 0) {
                SubjectValue<StringBuilder> itemContentBuilder = null;
                if (item != null) {
                    itemContentBuilder = item.forecastText;
                }
                // Slot 1 feeds onChangeViewModelContentBuilder, which sets bit 2 and so selects
                // mask 6146.
                updateRegistration(1, itemContentBuilder);
                if (itemContentBuilder != null) {
                    contentBuilderValue = itemContentBuilder.get();
                }
            }
            if ((dirtyFlags & 6148) != 0) {
                SubjectValue<String> itemLabel = null;
                if (item != null) {
                    itemLabel = item.matchName;
                }
                updateRegistration(2, itemLabel);
                if (itemLabel != null) {
                    labelValue = itemLabel.get();
                }
            }
            if ((dirtyFlags & 6152) != 0) {
                SubjectValue<Drawable> itemIcon = null;
                if (item != null) {
                    itemIcon = item.probabilityIcon;
                }
                // Slot 3 feeds onChangeViewModelIcon, which sets bit 8 and so selects mask 6152.
                updateRegistration(3, itemIcon);
                if (itemIcon != null) {
                    iconValue = itemIcon.get();
                }
            }
            if ((dirtyFlags & 6160) != 0) {
                SubjectValue<SpannableStringBuilder> itemDescription = null;
                if (item != null) {
                    itemDescription = item.handicapText;
                }
                updateRegistration(4, itemDescription);
                if (itemDescription != null) {
                    descriptionValue = itemDescription.get();
                }
            }
            if ((dirtyFlags & 6176) != 0) {
                SubjectValue<String> itemHeader = null;
                if (item != null) {
                    itemHeader = item.endSaleTimeText;
                }
                updateRegistration(5, itemHeader);
                if (itemHeader != null) {
                    headerValue = itemHeader.get();
                }
            }
            if ((dirtyFlags & 6208) != 0) {
                SubjectValue<String> itemSummary = null;
                if (item != null) {
                    itemSummary = item.matchNo;
                }
                updateRegistration(6, itemSummary);
                if (itemSummary != null) {
                    summaryValue = itemSummary.get();
                }
            }
            if ((dirtyFlags & 6272) != 0) {
                SubjectValue<Boolean> itemExpanded = null;
                if (item != null) {
                    itemExpanded = item.canBet;
                }
                updateRegistration(7, itemExpanded);
                // safeUnbox turns a missing or null canBet into false, which hides the icon and
                // shows the divider.
                expandedValue = ViewDataBinding.safeUnbox(itemExpanded != null ? itemExpanded.get() : null);
                if ((dirtyFlags & 6272) != 0) {
                    if (expandedValue) {
                        dirtyFlags |= 16384L;
                        dirtyFlags |= 262144L;
                    } else {
                        dirtyFlags |= 8192L;
                        dirtyFlags |= 131072L;
                    }
                }
            }
            if ((dirtyFlags & 6400) != 0) {
                SubjectValue<Integer> itemColor = null;
                if (item != null) {
                    itemColor = item.matchColor;
                }
                updateRegistration(8, itemColor);
                // A missing or null matchColor unboxes to 0, which is then passed to setTextColor.
                colorValue = ViewDataBinding.safeUnbox(itemColor != null ? itemColor.get() : null);
            }
            if ((dirtyFlags & 6656) != 0) {
                SubjectValue<String> itemFootnote = null;
                if (item != null) {
                    itemFootnote = item.homeTeam;
                }
                updateRegistration(9, itemFootnote);
                if (itemFootnote != null) {
                    footnoteValue = itemFootnote.get();
                }
            }
            if ((dirtyFlags & 7168) != 0) {
                SubjectValue<Boolean> itemVisible = null;
                if (item != null) {
                    itemVisible = item.hasHandicap;
                }
                updateRegistration(10, itemVisible);
                // A missing or null hasHandicap unboxes to false, which hides septenaryText with
                // GONE.
                visibleValue = ViewDataBinding.safeUnbox(itemVisible != null ? itemVisible.get() : null);
                if ((dirtyFlags & 7168) != 0) {
                    if (visibleValue) {
                        dirtyFlags |= 65536L;
                    } else {
                        dirtyFlags |= 32768L;
                    }
                }
            }
        }
        // Views are written only where their mask matched, so a view whose field did not change
        // keeps its text. A local left null here means the field's value really was null, or there
        // was no item.
        if ((dirtyFlags & 6176) != 0) {
            TextViewBindingAdapter.setText(primaryText, headerValue);
        }
        if ((dirtyFlags & 6146) != 0) {
            TextViewBindingAdapter.setText(secondaryText, contentBuilderValue);
        }
        if ((dirtyFlags & 6145) != 0) {
            TextViewBindingAdapter.setText(tertiaryText, titleValue);
        }
        if ((dirtyFlags & 6656) != 0) {
            TextViewBindingAdapter.setText(quaternaryText, footnoteValue);
        }
        if ((dirtyFlags & 6148) != 0) {
            TextViewBindingAdapter.setText(quinaryText, labelValue);
        }
        if ((dirtyFlags & 6400) != 0) {
            // quinaryText takes its text from matchName (bit 4) and its colour from matchColor
            // (bit 256), so either can change without rewriting the other.
            quinaryText.setTextColor(colorValue);
        }
        if ((dirtyFlags & 6208) != 0) {
            TextViewBindingAdapter.setText(senaryText, summaryValue);
        }
        if ((dirtyFlags & 6160) != 0) {
            TextViewBindingAdapter.setText(septenaryText, descriptionValue);
        }
        if ((dirtyFlags & 7168) != 0) {
            // GONE rather than INVISIBLE, so the hidden handicap text takes no space in the
            // ConstraintLayout.
            septenaryText.setVisibility((visibleValue) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 6152) != 0) {
            ImageBindingAdapters.setSrcDrawable(iconView, iconValue);
        }
        if ((dirtyFlags & 6272) != 0) {
            // The icon and the divider always show opposite states: the icon shows when canBet is
            // true, the divider when it is false.
            iconView.setVisibility((expandedValue) ? View.VISIBLE : View.GONE);
            divider.setVisibility((expandedValue) ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 6144) != 0) {
            // With no item or no value the listener is null, which removes any click handler left
            // from an earlier item.
            iconView.setOnClickListener(item13ProbabilityOnClick);
            rootLayout.setOnClickListener(item9DetailItemOnClick);
        }
    }

    private boolean onChangeViewModelExpanded(SubjectValue<Boolean> observable, int bindingId) {
        // Only BR._all, the event for the whole value changing, marks the field dirty; any other
        // binding id returns false so no rebind follows. Bit 128 selects mask 6272 for the icon
        // and divider.
        if (bindingId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelContentBuilder(SubjectValue<StringBuilder> observable, int bindingId) {
        if (bindingId == BR._all) {
            synchronized (this) {
                // Bit 2 selects mask 6146, which rewrites secondaryText from forecastText.
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSummary(SubjectValue<String> observable, int bindingId) {
        if (bindingId == BR._all) {
            synchronized (this) {
                // Bit 64 selects mask 6208, which rewrites senaryText from matchNo.
                mDirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelColor(SubjectValue<Integer> observable, int bindingId) {
        if (bindingId == BR._all) {
            synchronized (this) {
                // Bit 256 selects mask 6400, which only resets the text colour of quinaryText.
                mDirtyFlags |= 256L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLabel(SubjectValue<String> observable, int bindingId) {
        if (bindingId == BR._all) {
            synchronized (this) {
                // Bit 4 selects mask 6148, which rewrites quinaryText from matchName.
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIcon(SubjectValue<Drawable> observable, int bindingId) {
        if (bindingId == BR._all) {
            synchronized (this) {
                // Bit 8 selects mask 6152, which sets the drawable through
                // ImageBindingAdapters.setSrcDrawable.
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDescription(SubjectValue<SpannableStringBuilder> observable, int bindingId) {
        if (bindingId == BR._all) {
            synchronized (this) {
                // Bit 16 selects mask 6160, which rewrites septenaryText from handicapText.
                mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelVisible(SubjectValue<Boolean> observable, int bindingId) {
        if (bindingId == BR._all) {
            synchronized (this) {
                // Bit 1024 selects mask 7168 (6144 plus 1024), which shows or hides septenaryText.
                mDirtyFlags |= 1024L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelHeader(SubjectValue<String> observable, int bindingId) {
        if (bindingId == BR._all) {
            synchronized (this) {
                // Bit 32 selects mask 6176, which rewrites primaryText from endSaleTimeText.
                mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(SubjectValue<String> observable, int bindingId) {
        if (bindingId == BR._all) {
            synchronized (this) {
                // Bit 1 selects mask 6145, which rewrites tertiaryText from guestTeam.
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFootnote(SubjectValue<String> observable, int bindingId) {
        if (bindingId == BR._all) {
            synchronized (this) {
                // Bit 512 selects mask 6656, which rewrites quaternaryText from homeTeam.
                mDirtyFlags |= 512L;
            }
            return true;
        }
        return false;
    }

}
