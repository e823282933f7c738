/*
 * Binds a DiamondDetailViewModel to one detail row: dateText goes to the title, typeText to the
 * label, eventText and textColor to the subtitle, and iconId to the image. Each of the five
 * observables has its own dirty bit and registration slot, so a change to one refreshes only its
 * views. Replacing the model or calling invalidateAll refreshes all of them. Setters and callbacks
 * set bits under the lock and request a rebind; executeBindings takes the bits and applies them.
 */
package com.bratavik.lottery.guess.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.lottery.guess.BR;
import com.bratavik.lottery.guess.diamond.DiamondDetailViewModel;

public class GuessDiamondDetailItemBindingImpl extends GuessDiamondDetailItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Null because every view is found by its binding tag rather than by id; the five tagged views
   * fill slots 0 to 4.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // bits 0x1-0x10: observed fields, 0x20: detail variable, 0x40: full rebind
  private long mDirtyFlags = -1;

  public GuessDiamondDetailItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the number of view slots that mapBindings fills.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private GuessDiamondDetailItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // This 5 is the observable slot count instead, matching registrations 0 to 4 in
    // executeBindings.
    super(bindingComponent, root, 5
        , (LinearLayout) bindings[0]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (ImageView) bindings[4]
        , (TextView) bindings[1]
        );
    // Clears the tags that mapBindings used, once the views are held in fields.
    this.itemContainer.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.iconImage.setTag(null);
    this.labelText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and resetting the bits in one locked step means a change that arrives during this
    // pass sets new bits and triggers another pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    DiamondDetailViewModel detail = this.detail;
    java.lang.String titleTextDateTextGetValue = null;
    java.lang.String labelTextTypeTextGetValue = null;
    java.lang.String subtitleTextEventTextGetValue = null;
    int subtitleTextTextColorGetValue = 0;
    int iconImageIconIdGetValue = 0;

    // 0x7f covers every bit; with none set there is nothing to fetch or write.
    if ((dirtyFlags & 0x7fL) != 0) {
      // Each block's mask is its own field bit plus 0x20 and 0x40. Example: eventText changes,
      // onChangeSubtitle sets 0x4, so only the 0x64 blocks run and the title, label, color and
      // icon are left as they are.
      if ((dirtyFlags & 0x61L) != 0) {
        SubjectValue<String> titleTextDateTextGet = null;
        if (detail != null) {
          titleTextDateTextGet = detail.dateText;
        }
        // Moves slot 0's listener to the current dateText, or drops it when detail is null, so the
        // title follows later changes of that object.
        updateRegistration(0, titleTextDateTextGet);

        if (titleTextDateTextGet != null) {
          titleTextDateTextGetValue = titleTextDateTextGet.get();
        }
      }
      if ((dirtyFlags & 0x62L) != 0) {
        SubjectValue<String> labelTextTypeTextGet = null;
        if (detail != null) {
          labelTextTypeTextGet = detail.typeText;
        }
        updateRegistration(1, labelTextTypeTextGet);

        if (labelTextTypeTextGet != null) {
          labelTextTypeTextGetValue = labelTextTypeTextGet.get();
        }
      }
      if ((dirtyFlags & 0x64L) != 0) {
        SubjectValue<String> subtitleTextEventTextGet = null;
        if (detail != null) {
          subtitleTextEventTextGet = detail.eventText;
        }
        updateRegistration(2, subtitleTextEventTextGet);

        if (subtitleTextEventTextGet != null) {
          subtitleTextEventTextGetValue = subtitleTextEventTextGet.get();
        }
      }
      if ((dirtyFlags & 0x68L) != 0) {
        SubjectValue<Integer> subtitleTextTextColorGet = null;
        if (detail != null) {
          subtitleTextTextColorGet = detail.textColor;
        }
        updateRegistration(3, subtitleTextTextColorGet);

        // safeUnbox turns a missing model or a null value into 0, and that 0 is what setTextColor
        // then receives.
        subtitleTextTextColorGetValue = ViewDataBinding.safeUnbox(
            subtitleTextTextColorGet != null ? subtitleTextTextColorGet.get() : null);
      }
      if ((dirtyFlags & 0x70L) != 0) {
        SubjectValue<Integer> iconImageIconIdGet = null;
        if (detail != null) {
          iconImageIconIdGet = detail.iconId;
        }
        updateRegistration(4, iconImageIconIdGet);

        // In the same way, a missing icon id becomes 0 before it reaches setImageResource.
        iconImageIconIdGetValue = ViewDataBinding.safeUnbox(
            iconImageIconIdGet != null ? iconImageIconIdGet.get() : null);
      }
    }
    // View writes come after all values are read, and each uses the same mask as the block that
    // read its value.
    if ((dirtyFlags & 0x61L) != 0) {
      android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleTextDateTextGetValue);
    }
    if ((dirtyFlags & 0x64L) != 0) {
      android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitleTextEventTextGetValue);
    }
    if ((dirtyFlags & 0x68L) != 0) {
      this.subtitleText.setTextColor(subtitleTextTextColorGetValue);
    }
    if ((dirtyFlags & 0x70L) != 0) {
      this.iconImage.setImageResource(iconImageIconIdGetValue);
    }
    if ((dirtyFlags & 0x62L) != 0) {
      android.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, labelTextTypeTextGetValue);
    }
  }

  @Override
  public void setDetail(@Nullable DiamondDetailViewModel detail) {
    this.detail = detail;
    synchronized(this) {
      // 0x20 is in every block's mask, so a new model refreshes and re-registers all five
      // observables.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.viewModel is handled; under that id, a value of another type fails the cast.
    if (BR.viewModel == variableId) {
      setDetail((DiamondDetailViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot index passed to updateRegistration, so case n matches the nth
    // observable in executeBindings.
    switch (localFieldId) {
      case 0 :
        return onChangeTitle((SubjectValue<String>) object, fieldId);
      case 1 :
        return onChangeLabel((SubjectValue<String>) object, fieldId);
      case 2 :
        return onChangeSubtitle((SubjectValue<String>) object, fieldId);
      case 3 :
        return onChangeTextColor((SubjectValue<Integer>) object, fieldId);
      case 4 :
        return onChangeIcon((SubjectValue<Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTitle(SubjectValue<String> detailDateText, int fieldId) {
    // Only BR._all notifications are acted on; any other field id returns false and sets no bit.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLabel(SubjectValue<String> detailTypeText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSubtitle(SubjectValue<String> detailEventText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTextColor(SubjectValue<Integer> detailTextColor, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeIcon(SubjectValue<Integer> detailIconId, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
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
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 appears in every mask, so this single bit forces a full refresh.
        mDirtyFlags = 0x40L;
    }
    requestRebind();
  }
}
