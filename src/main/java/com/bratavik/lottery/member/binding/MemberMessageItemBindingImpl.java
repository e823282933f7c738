/*
 * Keeps a message list item's views in step with a MessageItemViewModel. Calling setViewModel, or
 * a change in one of the model's observed values, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then takes those bits and recomputes only the outputs that depend on them. The
 * five SubjectValue fields readed, hasContent, timeText, content and title are registered as local
 * fields 0 to 4, and their change callbacks map to bits 0x1 to 0x10. routeClick is read but not
 * registered, so it is refreshed only when the view model is set again or everything is
 * invalidated.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.lottery.member.BR;
import com.bratavik.lottery.member.profile.MessageItemViewModel;

public class MemberMessageItemBindingImpl extends MemberMessageItemBinding {
  /**
   * No included layouts.
   */
  @android.support.annotation.Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Only the container id gets a fixed slot, 6. Slots 0 to 5 are filled from the views' binding
   * tags, which the constructor clears afterwards.
   */
  @android.support.annotation.Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(com.bratavik.lottery.member.R.id.message_item_container, 6);
  }
  // views
  @android.support.annotation.NonNull
  private final LinearLayout rootLayout;

  /**
   * 7 is the array size for slots 0 to 6.
   */
  public MemberMessageItemBindingImpl(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private MemberMessageItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The count 5 reserves the local field slots 0 to 4 that executeBindings registers and
    // onFieldChange switches on.
    super(bindingComponent, root, 5
        , (LinearLayout) bindings[6]
        , (TextView) bindings[5]
        , (TextView) bindings[1]
        , (View) bindings[4]
        , (ImageView) bindings[3]
        , (TextView) bindings[2]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // Clearing the tags that mapBindings read leaves them free for other code.
    this.rootLayout.setTag(null);
    this.contentView.setTag(null);
    this.timeView.setTag(null);
    this.divider.setTag(null);
    this.arrowImage.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    // The first pass sets every view, since the full-invalidate bit is in every mask that
    // executeBindings tests.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // 0x40 is the full-invalidate bit, and it replaces the all-ones starting value. Every
        // mask, such as 0x61 or 0x70, contains both 0x40 and 0x20, so this recomputes all outputs.
        mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True between any dirty mark and the next executeBindings.
    synchronized (this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((MessageItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@android.support.annotation.Nullable MessageItemViewModel viewModel) {
    // Stores first so the next executeBindings reads the new model, then sets bit 0x20. Every
    // output mask includes that bit, so a new or null model refreshes all six view properties. A
    // null model passes null text to the three text views, hides the content and divider, shows
    // the arrow and removes the click listener.
    this.viewModel = viewModel;
    synchronized (this) {
        mDirtyFlags |= 0x20L;
    }
    // Lets anything observing this binding's own properties know the model changed.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateRegistration, and each slot maps to one handler. An
    // unknown slot returns false, so no rebind is requested.
    switch (localFieldId) {
        case 0:
            return onReadedChanged((SubjectValue<java.lang.Boolean>) object, fieldId);
        case 1:
            return onHasContentChanged((SubjectValue<java.lang.Boolean>) object, fieldId);
        case 2:
            return onTimeTextChanged((SubjectValue<java.lang.CharSequence>) object, fieldId);
        case 3:
            return onContentChanged((SubjectValue<java.lang.CharSequence>) object, fieldId);
        case 4:
            return onTitleChanged((SubjectValue<java.lang.CharSequence>) object, fieldId);
    }
    return false;
  }

  /**
   * Only BR._all, meaning the whole value changed, marks bit 0x1; any other field id is ignored.
   * Returning true makes the base class request a rebind, and the bit selects the arrow branch
   * through mask 0x61.
   */
  private boolean onReadedChanged(SubjectValue<Boolean> ViewModelReaded, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Bit 0x2 selects the content and divider visibility branch through mask 0x62.
   */
  private boolean onHasContentChanged(SubjectValue<Boolean> ViewModelHasContent, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Bit 0x4 selects the time text branch through mask 0x64.
   */
  private boolean onTimeTextChanged(SubjectValue<CharSequence> ViewModelTimeText, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Bit 0x8 selects the content text branch through mask 0x68.
   */
  private boolean onContentChanged(SubjectValue<CharSequence> ViewModelContent, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Bit 0x10 selects the title text branch through mask 0x70.
   */
  private boolean onTitleChanged(SubjectValue<CharSequence> ViewModelTitle, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copying and clearing under the lock means a change arriving mid-pass sets fresh bits for the
    // next pass instead of being wiped at the end.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Reading the field once means the whole pass works from one model, even if setViewModel runs
    // meanwhile.
    com.bratavik.lottery.member.profile.MessageItemViewModel viewModel = this.viewModel;
    java.lang.CharSequence viewModelContentGet = null;
    android.view.View.OnClickListener viewModelRouteClickValueOrNull = null;
    com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.Boolean> viewModelReaded = null;
    com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.CharSequence> viewModelContent = null;
    com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.Boolean> viewModelHasContent = null;
    java.lang.Boolean viewModelReadedGetValue = null;
    boolean safeViewModelReaded = false;
    com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.CharSequence> viewModelTitle = null;
    java.lang.CharSequence viewModelTimeTextGet = null;
    com.bratavik.android.ui.countdown.binding.LifecycleValue<android.view.View.OnClickListener> viewModelRouteClick = null;
    java.lang.CharSequence viewModelTitleGet = null;
    com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.CharSequence> viewModelTimeText = null;
    int viewModelReadedGetValueViewGONEViewVISIBLE = 0;
    java.lang.Boolean viewModelHasContentGetValue = null;
    boolean safeViewModelHasContent = false;
    int viewModelHasContentGetValueViewVISIBLEViewGONE = 0;

    // 0x7f covers bits 0 to 6, which are all the bits set from outside this method. With none of
    // them set, the views are left as they are.
    if ((dirtyFlags & 0x7fL) != 0) {


        // Runs when readed changed (0x1), the model changed (0x20) or everything was invalidated
        // (0x40). For example, dirty 0x21 enters here, and also enters the 0x62, 0x64 and later
        // branches because 0x20 is in each of their masks.
        if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.readed
                    viewModelReaded = viewModel.readed;
                }
                // Registering even a null value moves slot 0 to the current model's readed, so an
                // old model's value stops triggering rebinds.
                updateRegistration(0, viewModelReaded);


                if (viewModelReaded != null) {
                    // read viewModel.readed.value
                    viewModelReadedGetValue = viewModelReaded.getValue();
                }
                // a missing value counts as false
                safeViewModelReaded = ViewDataBinding.safeUnbox(viewModelReadedGetValue);
                if((dirtyFlags & 0x61L) != 0) {
                    if(safeViewModelReaded) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                // read ViewModelReaded ? View.GONE : View.VISIBLE
                viewModelReadedGetValueViewGONEViewVISIBLE = safeViewModelReaded ? View.GONE : View.VISIBLE;
        }
        // Runs for a hasContent change (0x2), a new model or a full invalidation.
        if ((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {
                    // read viewModel.hasContent
                    viewModelHasContent = viewModel.hasContent;
                }
                // Slot 1 now tracks the current model's hasContent.
                updateRegistration(1, viewModelHasContent);


                if (viewModelHasContent != null) {
                    // read viewModel.hasContent.value
                    viewModelHasContentGetValue = viewModelHasContent.getValue();
                }
                // A null view model or value counts as false, so the content and divider start
                // hidden.
                safeViewModelHasContent = ViewDataBinding.safeUnbox(viewModelHasContentGetValue);
                if((dirtyFlags & 0x62L) != 0) {
                    if(safeViewModelHasContent) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                // read ViewModelHasContent ? View.VISIBLE : View.GONE
                viewModelHasContentGetValueViewVISIBLEViewGONE = safeViewModelHasContent ? View.VISIBLE : View.GONE;
        }
        // Runs for a timeText change (0x4), a new model or a full invalidation; slot 2 tracks this
        // value.
        if ((dirtyFlags & 0x64L) != 0) {

                if (viewModel != null) {
                    // read viewModel.timeText
                    viewModelTimeText = viewModel.timeText;
                }
                updateRegistration(2, viewModelTimeText);


                if (viewModelTimeText != null) {
                    // read viewModel.timeText.value
                    viewModelTimeTextGet = viewModelTimeText.getValue();
                }
        }
        // routeClick has no bit of its own, so a change inside it is not seen until setViewModel
        // or invalidateAll runs.
        if ((dirtyFlags & 0x60L) != 0) {

                if (viewModel != null) {
                    // read viewModel.routeClick
                    viewModelRouteClick = viewModel.routeClick;
                }


                if (viewModelRouteClick != null) {
                    // read viewModel.routeClick.value
                    viewModelRouteClickValueOrNull = viewModelRouteClick.getValue();
                }
        }
        // Runs for a content change (0x8), a new model or a full invalidation; slot 3 tracks this
        // value.
        if ((dirtyFlags & 0x68L) != 0) {

                if (viewModel != null) {
                    // read viewModel.content
                    viewModelContent = viewModel.content;
                }
                updateRegistration(3, viewModelContent);


                if (viewModelContent != null) {
                    // read viewModel.content.value
                    viewModelContentGet = viewModelContent.getValue();
                }
        }
        // Runs for a title change (0x10), a new model or a full invalidation; slot 4 tracks this
        // value.
        if ((dirtyFlags & 0x70L) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }
                updateRegistration(4, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.value
                    viewModelTitleGet = viewModelTitle.getValue();
                }
        }
    }
    // Views are written only under the same masks that computed their values, so a change in one
    // value touches only its own views.
    if ((dirtyFlags & 0x60L) != 0) {

        this.rootLayout.setOnClickListener(viewModelRouteClickValueOrNull);
    }
    if ((dirtyFlags & 0x68L) != 0) {

        // The library adapter compares the new text with the current text and skips an unchanged
        // one, avoiding a needless relayout.
        android.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, viewModelContentGet);
    }
    if ((dirtyFlags & 0x62L) != 0) {

        // Both views take the same computed visibility, so the content and divider appear and
        // vanish together.
        this.contentView.setVisibility(viewModelHasContentGetValueViewVISIBLEViewGONE);
        this.divider.setVisibility(viewModelHasContentGetValueViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x64L) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, viewModelTimeTextGet);
    }
    if ((dirtyFlags & 0x61L) != 0) {

        // Uses the value computed from readed in the 0x61 branch.
        this.arrowImage.setVisibility(viewModelReadedGetValueViewGONEViewVISIBLE);
    }
    if ((dirtyFlags & 0x70L) != 0) {

        // Takes the title read in the 0x70 branch, which is null when there is no model or no
        // title value.
        android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitleGet);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): viewModel.readed
        flag 1 (0x2L): viewModel.hasContent
        flag 2 (0x4L): viewModel.timeText
        flag 3 (0x8L): viewModel.content
        flag 4 (0x10L): viewModel.title
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.readed ? View.GONE : View.VISIBLE
        flag 8 (0x100L): viewModel.readed ? View.GONE : View.VISIBLE
        flag 9 (0x200L): viewModel.hasContent ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.hasContent ? View.VISIBLE : View.GONE
    flag mapping end
    */
}
