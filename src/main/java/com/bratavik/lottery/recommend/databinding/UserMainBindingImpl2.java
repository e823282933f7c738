/*
 * Binds a user profile screen to a UserHomeContactViewModel set through setUserProfile. The
 * constructor maps 22 view slots, passes fourteen to the superclass, keeps eight more in private
 * fields, and then schedules a first pass. Four observable string values from the profile (bio,
 * fans text, follow text and avatar) are registered in slots 0 to 3, and their changes arrive
 * through onFieldChange. Each source of change sets its own bit in mDirtyFlags. executeBindings
 * snapshots and clears those bits under the lock, recomputes only the values whose masks match,
 * and writes them to the views.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.bratavik.lottery.core.binding.adapters.ImageBindingAdapters;
import com.bratavik.lottery.recommend.BR;
import com.bratavik.lottery.recommend.RecommendResources;

/**
 * Fills and updates the userProfile field and the view fields avatar, bio, actionButton, nameText,
 * backImage and headerLayout inherited from RecommendUserProfileBinding.
 */
public class UserMainBindingImpl2 extends RecommendUserProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Id lookups fill slots 14 to 21; slots 0 to 13 are not listed here and are the views
        // whose tags the constructor clears after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(RecommendResources.Id.core_header_button_left,14);
        sViewsWithIds.put(RecommendResources.Id.core_header_button_right,15);
        sViewsWithIds.put(RecommendResources.Id.user_main_collapsing_toolbar_layout,16);
        sViewsWithIds.put(RecommendResources.Id.user_main_app_bar_layout,17);
        sViewsWithIds.put(RecommendResources.Id.user_main_info,18);
        sViewsWithIds.put(RecommendResources.Id.user_main_follow_container,19);
        sViewsWithIds.put(RecommendResources.Id.user_main_tab_layout,20);
        sViewsWithIds.put(RecommendResources.Id.user_main_container,21);
    }
    // views
    @NonNull
    private final LinearLayout rootContainer;
    @NonNull
    private final ImageView leftButton;
    @NonNull
    private final ImageView rightButton;
    /**
     * Shown only when userProfile.canChat is true.
     */
    @NonNull
    private final LinearLayout followContainer;
    @NonNull
    private final LinearLayout titleContainer;
    /**
     * Visible exactly when the address is empty, the opposite of containerBar and backImage.
     */
    @NonNull
    private final Space spacer;
    @NonNull
    private final LinearLayout containerBar;
    /**
     * Displays the profile address as it is, including null.
     */
    @NonNull
    private final TextView titleText;

    /**
     * Bits 0x1 to 0x8 stand for the four registered values in slots 0 to 3, 0x10 for a new
     * userProfile and 0x20 for invalidateAll; -1 marks all of them dirty before the first pass.
     */
    private long mDirtyFlags = -1L;

    public UserMainBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots, indices 0 to 21, across the tagged views and the id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private UserMainBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 4 reserves the registration slots 0 to 3 used by updateRegistration in
        // executeBindings; the view arguments follow the superclass parameter order, not slot
        // order.
        super(bindingComponent, root, 4
            , (android.view.View) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.support.constraint.ConstraintLayout) bindings[1]
            , (android.support.design.widget.AppBarLayout) bindings[17]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (com.bratavik.lottery.core.widgets.ReadMoreTextView) bindings[3]
            , (android.support.design.widget.CoordinatorLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.support.constraint.ConstraintLayout) bindings[18]
            , (android.support.design.widget.TabLayout) bindings[20]
            , (android.widget.ImageView) bindings[7]
            );
        // Clears the tags that slots 0 to 13 carried in the layout, now that each view is
        // captured.
        this.headerLayout.setTag(null);
        this.rootContainer = (android.widget.LinearLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.leftButton = (android.widget.ImageView) bindings[10];
        this.leftButton.setTag(null);
        this.rightButton = (android.widget.ImageView) bindings[11];
        this.rightButton.setTag(null);
        this.followContainer = (android.widget.LinearLayout) bindings[12];
        this.followContainer.setTag(null);
        this.titleContainer = (android.widget.LinearLayout) bindings[13];
        this.titleContainer.setTag(null);
        this.spacer = (android.widget.Space) bindings[6];
        this.spacer.setTag(null);
        this.containerBar = (android.widget.LinearLayout) bindings[8];
        this.containerBar.setTag(null);
        this.titleText = (android.widget.TextView) bindings[9];
        this.titleText.setTag(null);
        this.avatar.setTag(null);
        this.bio.setTag(null);
        this.actionButton.setTag(null);
        this.nameText.setTag(null);
        this.backImage.setTag(null);
        // Links the binding to the root view; invalidateAll then marks it fully dirty and requests
        // the first pass.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // No observer uses 0x20, and every mask in executeBindings includes it, so the
                // next pass recomputes every value.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.userProfile is accepted; any other id leaves the binding unchanged and returns
        // false so the caller knows it was not handled.
        if (BR.userProfile == variableId) {
            setUserProfile((com.bratavik.lottery.recommend.viewmodels.UserHomeContactViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserProfile(@Nullable com.bratavik.lottery.recommend.viewmodels.UserHomeContactViewModel UserProfile) {
        // The field is written before the dirty bit so the pass requested below reads the new
        // profile; 0x10 is part of every mask, so a new profile, even null, refreshes every view.
        this.userProfile = UserProfile;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of this binding's userProfile property before scheduling the rebind.
        notifyPropertyChanged(BR.userProfile);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, not the value's name: slot 0 holds
        // getBio, 1 getFansText, 2 getFollowText and 3 getAvatar, so onChangeModelName handles the
        // bio value.
        switch (localFieldId) {
            case 0 :
                return onChangeModelName((com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelSubtitle((com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelTitle((com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelAvatar((com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelName(com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> modelName, int fieldId) {
        // Reacts only to a whole-object change (BR._all); returning true makes the base class
        // request a rebind, and bit 0x1 matches only the 0x31 mask, so only bio is rewritten.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelSubtitle(com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> modelSubtitle, int fieldId) {
        // Slot 1, getFansText: bit 0x2 matches only the 0x32 mask, which rewrites nameText.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTitle(com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> modelTitle, int fieldId) {
        // Slot 2, getFollowText: bit 0x4 matches only the 0x34 mask, which sets actionButton's
        // text.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelAvatar(com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> modelAvatar, int fieldId) {
        // Slot 3, getAvatar: bit 0x8 matches only the 0x38 mask, which reloads the avatar image.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that lands while views are being written
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals default to null, false or 0, so with a null userProfile the listeners are
        // cleared, followContainer is GONE, the address counts as empty and the string views get
        // null text.
        com.bratavik.android.ui.countdown.binding.LifecycleValue<android.view.View.OnClickListener> userProfileChatClick = null;
        java.lang.String modelTitleValue = null;
        com.bratavik.lottery.recommend.viewmodels.UserHomeContactViewModel userProfile = this.userProfile;
        int userProfileCanChatVISIBLEViewVISIBLEGONE = 0;
        com.bratavik.android.ui.countdown.binding.LifecycleValue<android.view.View.OnClickListener> userProfileContactClick = null;
        java.lang.String modelSubtitleValue = null;
        android.view.View.OnClickListener userProfileContactClickValue = null;
        java.lang.String modelNameValue = null;
        java.lang.String userProfileAddress = null;
        android.view.View.OnClickListener userProfileFollowClickValue = null;
        com.bratavik.android.ui.countdown.binding.LifecycleValue<android.view.View.OnClickListener> userProfileFollowClick = null;
        com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> modelTitle = null;
        android.view.View.OnClickListener userProfileWechatClickValue = null;
        java.lang.String modelAvatarValue = null;
        boolean userProfileCanChat = false;
        boolean userProfileAddressEmpty = false;
        android.view.View.OnClickListener userProfileChatClickValue = null;
        int userProfileAddressEmptyVISIBLEViewGONEVISIBLE = 0;
        int userProfileAddressEmptyVISIBLEViewVISIBLEGONE = 0;
        com.bratavik.android.ui.countdown.binding.LifecycleValue<android.view.View.OnClickListener> userProfileWechatClick = null;
        com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> modelSubtitle = null;
        com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> modelName = null;
        com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> modelAvatar = null;


        // Example: after setUserProfile dirtyFlags is 0x10, which matches 0x30, 0x31, 0x32, 0x34
        // and 0x38, so every value is recomputed; after a follow-text change it is 0x4, which
        // matches only 0x34.
        if ((dirtyFlags & 0x3fL) != 0) {


            // These values are read straight from the profile object, not from a registered
            // observable, so they are refreshed only when bit 0x10 or 0x20 is set.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (userProfile != null) {
                        // read userProfile.chatClick
                        userProfileChatClick = userProfile.chatClick;
                        // read userProfile.wechatClick
                        userProfileWechatClick = userProfile.wechatClick;
                        // read userProfile.contactClick
                        userProfileContactClick = userProfile.contactClick;
                        // read userProfile.canChat
                        userProfileCanChat = userProfile.canChat;
                        // read userProfile.address
                        userProfileAddress = userProfile.address;
                        // read userProfile.followClick
                        userProfileFollowClick = userProfile.getFollowClick();
                    }
                if((dirtyFlags & 0x30L) != 0) {
                    if(userProfileCanChat) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read userProfile.chatClick.value
                    userProfileChatClickValue = userProfileChatClick != null ? userProfileChatClick.getValue() : null;
                    // read userProfile.wechatClick.value
                    userProfileWechatClickValue = userProfileWechatClick != null ? userProfileWechatClick.getValue() : null;
                    // read userProfile.contactClick.value
                    userProfileContactClickValue = userProfileContactClick != null ? userProfileContactClick.getValue() : null;
                    // read userProfile.canChat ? View.VISIBLE : View.GONE
                    userProfileCanChatVISIBLEViewVISIBLEGONE = userProfileCanChat ? View.VISIBLE : View.GONE;
                    // read TextUtils.isEmpty(userProfile.address)
                userProfileAddressEmpty = android.text.TextUtils.isEmpty(userProfileAddress);
                if((dirtyFlags & 0x30L) != 0) {
                    if(userProfileAddressEmpty) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read userProfile.followClick.value
                    userProfileFollowClickValue = userProfileFollowClick != null ? userProfileFollowClick.getValue() : null;
                    // read TextUtils.isEmpty(userProfile.address) ? View.VISIBLE : View.GONE
                    userProfileAddressEmptyVISIBLEViewVISIBLEGONE = userProfileAddressEmpty ? View.VISIBLE : View.GONE;
                    // read TextUtils.isEmpty(userProfile.address) ? View.GONE : View.VISIBLE
                    userProfileAddressEmptyVISIBLEViewGONEVISIBLE = userProfileAddressEmpty ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x31L) != 0) {

                    if (userProfile != null) {
                        // read userProfile.bio3
                        modelSubtitle = userProfile.getBio();
                    }
                    // Registers slot 0 even when modelSubtitle is null; with null the old listener
                    // is dropped, so a replaced profile's bio stops driving this binding.
                    updateRegistration(0, modelSubtitle);


                    if (modelSubtitle != null) {
                        // read userProfile.bio3.value
                        modelSubtitleValue = modelSubtitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (userProfile != null) {
                        // read userProfile.fansText
                        modelName = userProfile.getFansText();
                    }
                    // Slot 1 now follows the current profile's fans text, replacing any earlier
                    // registration.
                    updateRegistration(1, modelName);


                    if (modelName != null) {
                        // read userProfile.fansText.value
                        modelNameValue = modelName.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (userProfile != null) {
                        // read userProfile.followText
                        modelTitle = userProfile.getFollowText();
                    }
                    updateRegistration(2, modelTitle);


                    if (modelTitle != null) {
                        // read userProfile.followText.value
                        modelTitleValue = modelTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (userProfile != null) {
                        // read userProfile.avatar3
                        modelAvatar = userProfile.getAvatar();
                    }
                    updateRegistration(3, modelAvatar);


                    if (modelAvatar != null) {
                        // read userProfile.avatar3.value
                        modelAvatarValue = modelAvatar.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // leftButton gets contactClick, rightButton wechatClick, titleContainer chatClick and
            // actionButton followClick; a null value removes the listener.
            this.leftButton.setOnClickListener(userProfileContactClickValue);
            this.rightButton.setOnClickListener(userProfileWechatClickValue);
            this.followContainer.setVisibility(userProfileCanChatVISIBLEViewVISIBLEGONE);
            this.titleContainer.setOnClickListener(userProfileChatClickValue);
            // Empty address: spacer VISIBLE, containerBar and backImage GONE; a non-empty address
            // reverses all three.
            this.spacer.setVisibility(userProfileAddressEmptyVISIBLEViewVISIBLEGONE);
            this.containerBar.setVisibility(userProfileAddressEmptyVISIBLEViewGONEVISIBLE);
            TextViewBindingAdapter.setText(this.titleText, userProfileAddress);
            this.actionButton.setOnClickListener(userProfileFollowClickValue);
            this.backImage.setVisibility(userProfileAddressEmptyVISIBLEViewGONEVISIBLE);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The default user drawable is passed for both trailing arguments of loadImage, and a
            // null avatar value is passed on as it is.
            ImageBindingAdapters.loadImage(this.avatar, modelAvatarValue, getDrawableFromResource(this.avatar, RecommendResources.Drawable2.recommend_ic_user_default), getDrawableFromResource(this.avatar, RecommendResources.Drawable2.recommend_ic_user_default));
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.bio, modelSubtitleValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Sets the follow button's text here, apart from its click listener, which is updated
            // only in the 0x30 block.
            TextViewBindingAdapter.setText(this.actionButton, modelTitleValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, modelNameValue);
        }
    }
}
