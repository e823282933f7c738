/*
 * Keeps the member centre screen in step with a MemberMineViewModel: setModel stores the model and
 * flags it, and each observed SubjectValue reports changes through onFieldChange, which sets one
 * dirty bit. executeBindings later takes and clears those bits under the lock, reads only the
 * model fields whose bits are set, re-registering each as local field 0 to 5, and then writes
 * text, visibility, the avatar image and sixteen click listeners to the views. A full
 * invalidation, which the constructor triggers, also consults AppRuntime.isOnlineEnabled to hide
 * or show the order entry and its divider. After construction, each update of the dirty word
 * happens inside synchronized(this), since observable callbacks and the binding pass both touch
 * it.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.android.ui.widgets.textviews.DrawableCenterTextView;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.binding.adapters.ImageBindingAdapters;
import com.bratavik.lottery.member.BR;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.profile.MemberMineViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds MemberMineViewModel to the member centre views. Dirty bits: 0x1 title, 0x2 name, 0x4
 * loggedInState, 0x8 subtitle, 0x10 messageCount, 0x20 avatar, 0x40 model, 0x80 full invalidation.
 */
public class ProfileBinding extends UserCenterMenuBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * With no included layouts and no id map, mapBindings finds all 24 views through their layout
   * tags.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final FrameLayout avatarFrame;
  @NonNull
  private final LinearLayout userInfoContainer;
  @NonNull
  private final DrawableCenterTextView couponItem;
  @NonNull
  private final LinearLayout orderItem;
  @NonNull
  private final View divider;
  @NonNull
  private final LinearLayout addressItem;
  @NonNull
  private final LinearLayout favoriteItem;
  @NonNull
  private final LinearLayout messageItem;
  @NonNull
  private final TextView subtitleText;
  @NonNull
  private final LinearLayout phoneServiceItem;
  @NonNull
  private final LinearLayout inviteItem;
  @NonNull
  private final RelativeLayout helpRegion;
  @NonNull
  private final Button rechargeButton;
  @NonNull
  private final TextView titleText;
  @NonNull
  private final DrawableCenterTextView customerServiceItem;
  @NonNull
  private final DrawableCenterTextView feedbackItem;
  @NonNull
  private final DrawableCenterTextView settingsItem;
  @NonNull
  private final Button primaryButton;
  @NonNull
  private final LinearLayout secondaryContainer;
  @NonNull
  private final TextView nameText;
  @NonNull
  private final TextView messageCountText;
  @NonNull
  private final DrawableCenterTextView betRecordItem;
  @NonNull
  private final DrawableCenterTextView drawingItem;

  /**
   * -1 sets every bit so the binding reads as pending from the start; the constructor's
   * invalidateAll narrows it to 0x80 before any pass runs.
   */
  private long dirtyFlags = -1;

  public ProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // 24 is the size of the view array; the private constructor reads indices 0 to 23 from it.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }

  private ProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 6 is the number of observable local fields, matching the cases in onFieldChange and the
    // slots given to updateRegistration. bindings[5] is the avatar view the parent class holds.
    super(bindingComponent, root, 6
        , (CircleImageView) bindings[5]
        );
    // Each setTag(null) clears the tag mapBindings used to locate the view, now that the view is
    // held in a field.
    this.avatarImage.setTag(null);
    this.avatarFrame = (FrameLayout) bindings[0];
    this.avatarFrame.setTag(null);
    this.userInfoContainer = (LinearLayout) bindings[1];
    this.userInfoContainer.setTag(null);
    this.couponItem = (DrawableCenterTextView) bindings[10];
    this.couponItem.setTag(null);
    this.orderItem = (LinearLayout) bindings[11];
    this.orderItem.setTag(null);
    this.divider = (View) bindings[12];
    this.divider.setTag(null);
    this.addressItem = (LinearLayout) bindings[13];
    this.addressItem.setTag(null);
    this.favoriteItem = (LinearLayout) bindings[14];
    this.favoriteItem.setTag(null);
    this.messageItem = (LinearLayout) bindings[15];
    this.messageItem.setTag(null);
    this.subtitleText = (TextView) bindings[16];
    this.subtitleText.setTag(null);
    this.phoneServiceItem = (LinearLayout) bindings[17];
    this.phoneServiceItem.setTag(null);
    this.inviteItem = (LinearLayout) bindings[18];
    this.inviteItem.setTag(null);
    this.helpRegion = (RelativeLayout) bindings[19];
    this.helpRegion.setTag(null);
    this.rechargeButton = (Button) bindings[2];
    this.rechargeButton.setTag(null);
    this.titleText = (TextView) bindings[20];
    this.titleText.setTag(null);
    this.customerServiceItem = (DrawableCenterTextView) bindings[21];
    this.customerServiceItem.setTag(null);
    this.feedbackItem = (DrawableCenterTextView) bindings[22];
    this.feedbackItem.setTag(null);
    this.settingsItem = (DrawableCenterTextView) bindings[23];
    this.settingsItem.setTag(null);
    this.primaryButton = (Button) bindings[3];
    this.primaryButton.setTag(null);
    this.secondaryContainer = (LinearLayout) bindings[4];
    this.secondaryContainer.setTag(null);
    this.nameText = (TextView) bindings[6];
    this.nameText.setTag(null);
    this.messageCountText = (TextView) bindings[7];
    this.messageCountText.setTag(null);
    this.betRecordItem = (DrawableCenterTextView) bindings[8];
    this.betRecordItem.setTag(null);
    this.drawingItem = (DrawableCenterTextView) bindings[9];
    this.drawingItem.setTag(null);
    this.setRootTag(root);
    // rebind dirty fields
    this.invalidateAll();
  }

  /**
   * Replaces the dirty word with the full-invalidation bit rather than ORing it in. Every mask in
   * executeBindings includes 0x80, so the next pass rebinds all views and re-reads the online
   * setting.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x80L;
    }
    requestRebind();
  }

  /**
   * True until executeBindings takes and clears the word; there are no included child bindings to
   * check.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * Accepts only BR.model. Any other id returns false and leaves the binding unchanged, so the
   * caller can tell the variable does not belong to this layout.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
      if (BR.model == variableId) {
          setModel((MemberMineViewModel) variable);
      }
      else {
          variableSet = false;
      }
      return variableSet;
  }

  /**
   * Setting the model, even to the same or a null instance, ORs in 0x40. Each field mask also
   * carries 0x40, so the next pass re-reads and re-registers every SubjectValue of the new model
   * and swaps all click listeners. With a null model every value stays null: title and subtitle go
   * GONE and the user info container shows.
   */
  @Override
  public void setModel(@Nullable MemberMineViewModel model) {
    this.model = model;
    synchronized(this) {
        dirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  /**
   * localFieldId is the slot passed to updateRegistration, so cases 0 to 5 line up with the bits
   * in the class comment. Returning true asks the library to schedule a rebind; an unknown slot
   * returns false.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        return onChangeTitle((SubjectValue<String>) object, fieldId);
      }
      case 1: {
        return onChangeName((SubjectValue<String>) object, fieldId);
      }
      case 2: {
        return onChangeLoggedInState((SubjectValue<Boolean>) object, fieldId);
      }
      case 3: {
        return onChangeSubtitle((SubjectValue<String>) object, fieldId);
      }
      case 4: {
        return onChangeMessageCount((SubjectValue<String>) object, fieldId);
      }
      case 5: {
        return onChangeAvatar((SubjectValue<String>) object, fieldId);
      }
    }
    return false;
  }

  /**
   * Acts only when the observable signals BR._all and marks just the title bit. A change to title
   * alone therefore makes the next pass touch only titleText; the five handlers below follow the
   * same pattern with their own bits.
   */
  private boolean onChangeTitle(SubjectValue<String> object, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeName(SubjectValue<String> object, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeLoggedInState(SubjectValue<Boolean> object, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeSubtitle(SubjectValue<String> object, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeMessageCount(SubjectValue<String> object, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeAvatar(SubjectValue<String> object, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The dirty word is copied and zeroed under the lock, so a change that arrives while views are
    // being written sets bits for a later pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    MemberMineViewModel viewModel = this.model;
    if ((dirtyFlags & 0x80L) != 0) {
        dirtyFlags |= AppRuntime.isOnlineEnabled() ? 0x2000L : 0x1000L;
    }
    View.OnClickListener helpClickListener = null;
    View.OnClickListener withdrawClickListener = null;
    View.OnClickListener customerServiceClickListener = null;
    View.OnClickListener rechargeClickListener = null;
    View.OnClickListener messageClickListener = null;
    View.OnClickListener drawingClickListener = null;
    View.OnClickListener filesClickListener = null;
    View.OnClickListener phoneServiceClickListener = null;
    View.OnClickListener favoriteClickListener = null;
    View.OnClickListener inviteClickListener = null;
    View.OnClickListener feedbackClickListener = null;
    View.OnClickListener orderClickListener = null;
    View.OnClickListener addressClickListener = null;
    View.OnClickListener couponClickListener = null;
    View.OnClickListener settingsClickListener = null;
    View.OnClickListener betRecordClickListener = null;
    String titleValue = null;
    int titleVisibility = 0;
    String nameValue = null;
    int userInfoVisibility = 0;
    int secondaryVisibility = 0;
    String subtitleValue = null;
    int subtitleVisibility = 0;
    String messageCountValue = null;
    String avatarValue = null;
    // 0xff covers every bit a change handler, setModel or invalidateAll can set, so a pass with
    // nothing dirty skips all model reads.
    if ((dirtyFlags & 0xffL) != 0) {
        // Click listeners depend only on the model, so they are refreshed only for a new model
        // (0x40) or full invalidation (0x80). For example, a lone messageCount change gives 0x10 &
        // 0xc0 == 0 and leaves every listener in place.
        if ((dirtyFlags & 0xc0L) != 0) {
            LifecycleValue<View.OnClickListener> helpClick = null;
            LifecycleValue<View.OnClickListener> withdrawClick = null;
            LifecycleValue<View.OnClickListener> customerServiceClick = null;
            LifecycleValue<View.OnClickListener> rechargeClick = null;
            LifecycleValue<View.OnClickListener> messageClick = null;
            LifecycleValue<View.OnClickListener> drawingClick = null;
            LifecycleValue<View.OnClickListener> filesClick = null;
            LifecycleValue<View.OnClickListener> phoneServiceClick = null;
            LifecycleValue<View.OnClickListener> favoriteClick = null;
            LifecycleValue<View.OnClickListener> inviteClick = null;
            LifecycleValue<View.OnClickListener> feedbackClick = null;
            LifecycleValue<View.OnClickListener> orderClick = null;
            LifecycleValue<View.OnClickListener> addressClick = null;
            LifecycleValue<View.OnClickListener> couponClick = null;
            LifecycleValue<View.OnClickListener> settingsClick = null;
            LifecycleValue<View.OnClickListener> betRecordClick = null;
            // A null model leaves all sixteen holders null, and each ternary below then yields a
            // null listener, which removes the view's click handler when applied.
            if (viewModel != null) {
                helpClick = viewModel.helpClick;
                withdrawClick = viewModel.withdrawClick;
                customerServiceClick = viewModel.customerServiceClick;
                rechargeClick = viewModel.rechargeClick;
                messageClick = viewModel.messageClick;
                drawingClick = viewModel.drawingClick;
                filesClick = viewModel.filesClick;
                phoneServiceClick = viewModel.phoneServiceClick;
                favoriteClick = viewModel.favoriteClick;
                inviteClick = viewModel.inviteClick;
                feedbackClick = viewModel.feedbackClick;
                orderClick = viewModel.orderClick;
                addressClick = viewModel.addressClick;
                couponClick = viewModel.couponClick;
                settingsClick = viewModel.settingsClick;
                betRecordClick = viewModel.betRecordClick;
            }
            helpClickListener = helpClick != null ? helpClick.getValue() : null;
            withdrawClickListener = withdrawClick != null ? withdrawClick.getValue() : null;
            customerServiceClickListener = customerServiceClick != null ? customerServiceClick.getValue() : null;
            rechargeClickListener = rechargeClick != null ? rechargeClick.getValue() : null;
            messageClickListener = messageClick != null ? messageClick.getValue() : null;
            drawingClickListener = drawingClick != null ? drawingClick.getValue() : null;
            filesClickListener = filesClick != null ? filesClick.getValue() : null;
            phoneServiceClickListener = phoneServiceClick != null ? phoneServiceClick.getValue() : null;
            favoriteClickListener = favoriteClick != null ? favoriteClick.getValue() : null;
            inviteClickListener = inviteClick != null ? inviteClick.getValue() : null;
            feedbackClickListener = feedbackClick != null ? feedbackClick.getValue() : null;
            orderClickListener = orderClick != null ? orderClick.getValue() : null;
            addressClickListener = addressClick != null ? addressClick.getValue() : null;
            couponClickListener = couponClick != null ? couponClick.getValue() : null;
            settingsClickListener = settingsClick != null ? settingsClick.getValue() : null;
            betRecordClickListener = betRecordClick != null ? betRecordClick.getValue() : null;
        }
        // 0xc1 is the title bit plus model and full invalidation; titleText is fed from the
        // model's recommendFlag. Only a null value hides it: an empty string keeps titleText
        // VISIBLE with no text.
        if ((dirtyFlags & 0xc1L) != 0) {
            SubjectValue<String> title = null;
            if (viewModel != null) {
                title = viewModel.recommendFlag;
            }
            // updateRegistration binds slot 0 to the current SubjectValue, dropping a listener
            // held on an earlier one, so later changes reach onFieldChange case 0. Running it on
            // each matching pass keeps the slot on the current model's field.
            updateRegistration(0, title);
            if (title != null) {
                titleValue = title.getValue();
            }
            boolean titleIsNull = titleValue == null;
            dirtyFlags |= titleIsNull ? 0x800L : 0x400L;
            titleVisibility = titleIsNull ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            SubjectValue<String> name = null;
            if (viewModel != null) {
                name = viewModel.userName;
            }
            updateRegistration(1, name);
            if (name != null) {
                nameValue = name.getValue();
            }
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            SubjectValue<Boolean> loggedInState = null;
            if (viewModel != null) {
                loggedInState = viewModel.loggedInState;
            }
            updateRegistration(2, loggedInState);
            // A null Boolean unboxes to false. An unset loggedInState therefore shows the user info and
            // hides the secondary container.
            boolean loggedInStateValue = ViewDataBinding.safeUnbox(loggedInState != null ? loggedInState.getValue() : null);
            if (loggedInStateValue) {
                dirtyFlags |= 0x8000L | 0x20000L;
            }
            else {
                dirtyFlags |= 0x4000L | 0x10000L;
            }
            // For example, loggedInState true gives userInfoVisibility GONE and
            // secondaryVisibility VISIBLE, and false the reverse, so exactly one of the two
            // containers shows.
            userInfoVisibility = loggedInStateValue ? View.GONE : View.VISIBLE;
            secondaryVisibility = loggedInStateValue ? View.VISIBLE : View.GONE;
        }
        // The subtitle is fed from balanceText and follows the same rule as the title: null hides
        // it, and any other value, empty included, shows it.
        if ((dirtyFlags & 0xc8L) != 0) {
            SubjectValue<String> subtitle = null;
            if (viewModel != null) {
                subtitle = viewModel.balanceText;
            }
            updateRegistration(3, subtitle);
            if (subtitle != null) {
                subtitleValue = subtitle.getValue();
            }
            boolean subtitleIsNull = subtitleValue == null;
            dirtyFlags |= subtitleIsNull ? 0x200L : 0x100L;
            subtitleVisibility = subtitleIsNull ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            SubjectValue<String> messageCount = null;
            if (viewModel != null) {
                messageCount = viewModel.messageCount;
            }
            updateRegistration(4, messageCount);
            if (messageCount != null) {
                messageCountValue = messageCount.getValue();
            }
        }
        // 0xe0 is the avatar bit plus model and full invalidation.
        if ((dirtyFlags & 0xe0L) != 0) {
            SubjectValue<String> avatar = null;
            if (viewModel != null) {
                avatar = viewModel.avatar;
            }
            updateRegistration(5, avatar);
            if (avatar != null) {
                avatarValue = avatar.getValue();
            }
        }
    }
    // Runs only when avatarValue was computed in this pass, since any value matching 0xe0 also
    // matches the 0xff guard above. A null avatarValue is passed straight to loadImage with the
    // default avatar drawable.
    if ((dirtyFlags & 0xe0L) != 0) {
        CircleImageView avatarView = this.avatarImage;
        ImageBindingAdapters.loadImage(avatarView, avatarValue,
            ViewDataBinding.getDrawableFromResource(avatarView, MemberResources.Drawable.core_default_user_avatar),
            ViewDataBinding.getDrawableFromResource(this.avatarImage, MemberResources.Drawable.core_default_user_avatar));
    }
    // Both containers are set together from values computed under the same mask, which keeps them
    // mutually exclusive.
    if ((dirtyFlags & 0xc4L) != 0) {
        this.userInfoContainer.setVisibility(userInfoVisibility);
        this.secondaryContainer.setVisibility(secondaryVisibility);
    }
    // Listeners go to views by this fixed pairing: primaryButton receives withdrawClick, and
    // secondaryContainer, which loggedInState shows or hides, receives filesClick.
    if ((dirtyFlags & 0xc0L) != 0) {
        this.couponItem.setOnClickListener(couponClickListener);
        this.orderItem.setOnClickListener(orderClickListener);
        this.addressItem.setOnClickListener(addressClickListener);
        this.favoriteItem.setOnClickListener(favoriteClickListener);
        this.messageItem.setOnClickListener(messageClickListener);
        this.phoneServiceItem.setOnClickListener(phoneServiceClickListener);
        this.inviteItem.setOnClickListener(inviteClickListener);
        this.helpRegion.setOnClickListener(helpClickListener);
        this.rechargeButton.setOnClickListener(rechargeClickListener);
        this.customerServiceItem.setOnClickListener(customerServiceClickListener);
        this.feedbackItem.setOnClickListener(feedbackClickListener);
        this.settingsItem.setOnClickListener(settingsClickListener);
        this.primaryButton.setOnClickListener(withdrawClickListener);
        this.secondaryContainer.setOnClickListener(filesClickListener);
        this.betRecordItem.setOnClickListener(betRecordClickListener);
        this.drawingItem.setOnClickListener(drawingClickListener);
    }
    // Evaluated only on full invalidation. If AppRuntime.isOnlineEnabled changes later, the order
    // entry and its divider keep their state until invalidateAll runs again; while it is enabled
    // both are GONE.
    if ((dirtyFlags & 0x80L) != 0) {
        this.orderItem.setVisibility(AppRuntime.isOnlineEnabled() ? View.GONE : View.VISIBLE);
        this.divider.setVisibility(AppRuntime.isOnlineEnabled() ? View.GONE : View.VISIBLE);
    }
    if ((dirtyFlags & 0xc8L) != 0) {
        // TextViewBindingAdapter.setText skips the update when the text is unchanged, so repeated
        // passes with the same value do not re-set the view.
        TextViewBindingAdapter.setText(this.subtitleText, subtitleValue);
        this.subtitleText.setVisibility(subtitleVisibility);
    }
    if ((dirtyFlags & 0xc1L) != 0) {
        TextViewBindingAdapter.setText(this.titleText, titleValue);
        this.titleText.setVisibility(titleVisibility);
    }
    if ((dirtyFlags & 0xc2L) != 0) {
        TextViewBindingAdapter.setText(this.nameText, nameValue);
    }
    // messageCountText has no visibility rule, so a null count leaves it shown with empty text.
    if ((dirtyFlags & 0xd0L) != 0) {
        TextViewBindingAdapter.setText(this.messageCountText, messageCountValue);
    }
  }
}
