/*
 * Binds a GivingDiamondViewModel to the gift layout. Only its diamondText observable is shown, and
 * it is written into usernameText. Setters and change callbacks record work as bits in mDirtyFlags
 * under the object's lock and ask for a rebind; executeBindings later takes and clears those bits
 * and updates the view if any bit was set. The constructor ends with invalidateAll so that the
 * first pass runs with the full-refresh bit set.
 */
package com.bratavik.lottery.guess.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.lottery.core.widgets.LabelEditText;
import com.bratavik.lottery.guess.BR;
import com.bratavik.lottery.guess.R2;
import com.bratavik.lottery.guess.diamond.GivingDiamondViewModel;

public class GiftOfDiamondBindingImpl extends GiftOfDiamondBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps the untagged layout ids to their slots in the array from mapBindings: container 2,
    // username input 3, count input 4, submit button 5. Slots 0 and 1 hold the tagged root and
    // text view.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R2.Id.lottery_giving_diamond_container, 2);
    sViewsWithIds.put(R2.Id.lottery_giving_diamond_username, 3);
    sViewsWithIds.put(R2.Id.lottery_giving_diamond_count, 4);
    sViewsWithIds.put(R2.Id.lottery_giving_diamond_submit, 5);
  }

  /**
   * Bits: 0x1 means diamondText changed, 0x2 means detail was replaced, 0x4 means full refresh.
   * The -1 is replaced by 0x4 in invalidateAll during construction.
   */
  private long mDirtyFlags = -1;

  public GiftOfDiamondBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the size of the bindings array: the two tagged views plus the four listed in
    // sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private GiftOfDiamondBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 is the count of observable slots; slot 0 holds the diamondText subscription.
    super(bindingComponent, root, 1
        , (LinearLayout) bindings[0]
        , (TextView) bindings[1]
        , (RelativeLayout) bindings[2]
        , (LabelEditText) bindings[4]
        , (Button) bindings[5]
        , (LabelEditText) bindings[3]
        );
    // Clears the tags that mapBindings used to find these views, once the views are held in
    // fields.
    this.giftContainer.setTag(null);
    this.usernameText.setTag(null);
    // Stores this binding on the root view so that a later lookup from the view returns it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The bits are read and reset together under the lock, so a change reported while this pass
    // runs sets fresh bits for the next pass instead of being lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    SubjectValue<String> usernameTextDiamondTextGet = null;
    java.lang.String usernameTextDiamondTextGetValue = null;
    GivingDiamondViewModel detail = this.detail;

    // Mask 0x7 covers all three bits, so any of them refreshes the text. With detail null the
    // registration is dropped and usernameText receives null.
    if ((dirtyFlags & 0x7L) != 0) {
      if (detail != null) {
        usernameTextDiamondTextGet = detail.diamondText;
      }
      // Moves the listener in slot 0 onto the current diamondText, or clears it if there is none,
      // so that later changes of that value arrive in onFieldChange.
      updateRegistration(0, usernameTextDiamondTextGet);

      if (usernameTextDiamondTextGet != null) {
        usernameTextDiamondTextGetValue = usernameTextDiamondTextGet.get();
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      android.databinding.adapters.TextViewBindingAdapter.setText(this.usernameText, usernameTextDiamondTextGetValue);
    }
  }

  @Override
  public void setDetail(@Nullable GivingDiamondViewModel detail) {
    this.detail = detail;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Listeners are notified before the rebind is requested; the view itself changes only when
    // executeBindings runs.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.viewModel is accepted. A value of another type under that id fails the cast with a
    // ClassCastException.
    if (BR.viewModel == variableId) {
      setDetail((GivingDiamondViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeUsername((SubjectValue<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeUsername(SubjectValue<String> detailDiamondText, int fieldId) {
    // Only notifications for BR._all mark the text dirty; any other field id is ignored and
    // returns false.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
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
        // Overwrites the flags rather than ORing into them, since 0x4 alone already forces every
        // update in executeBindings.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }
}
