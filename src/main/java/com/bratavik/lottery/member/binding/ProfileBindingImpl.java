/*
 * Binds a profile-details layout to a UserInfoPresenter and keeps its views in step with the
 * presenter's observable values. Observable changes reach onFieldChange, which sets one bit in
 * dirtyFlags; setViewModel and invalidateAll set the two high bits. The data-binding framework
 * then calls executeBindings, which takes and clears those bits, re-reads and re-registers only
 * the values whose bit is set, and pushes text, an avatar image and click listeners into the
 * views. The constructor must finish with invalidateAll so that the first pass fills every view.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.lottery.core.binding.adapters.ImageBindingAdapters;
import com.bratavik.lottery.member.BR;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.profile.UserInfoPresenter;

/**
 * Concrete binding for the layout; the avatar view belongs to the superclass, and every other
 * bound view is held privately here.
 */
public class ProfileBindingImpl extends MemberMineFilesBinding  {

    /**
     * Both tables are null, so mapBindings finds views only through their binding tags. There are
     * no included layouts and no views that are looked up by id alone.
     */
    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @android.support.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @android.support.annotation.NonNull
    private final android.widget.ScrollView scrollView;
    /**
     * This view, not the avatar itself, receives the avatar click listener in executeBindings.
     */
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout infoLayout;
    @android.support.annotation.NonNull
    private final com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView bioRegion;
    @android.support.annotation.NonNull
    private final android.widget.Button logoutButton;
    @android.support.annotation.NonNull
    private final com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView nameRegion;
    /**
     * The only region that gets both text and a listener whose clickable state follows an
     * observable flag.
     */
    @android.support.annotation.NonNull
    private final com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView realNameRegion;
    @android.support.annotation.NonNull
    private final com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView qqRegion;
    @android.support.annotation.NonNull
    private final com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView contactPhoneRegion;
    @android.support.annotation.NonNull
    private final com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView weChatRegion;
    @android.support.annotation.NonNull
    private final com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView addressRegion;
    @android.support.annotation.NonNull
    private final com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView postcodeRegion;
    /**
     * Holds one bit per tracked source. Bits 0x1 to 0x200 match local field ids 0 to 9, 0x400
     * means the viewModel was replaced, and 0x800 means full invalidation. Every test in
     * executeBindings includes 0xc00, so either high bit refreshes all views. The starting value
     * of -1 is replaced by invalidateAll at the end of the constructor.
     */
    private long dirtyFlags = -1L;
    /**
     * The 12 binding slots are indexes 0 to 11 in the array that the private constructor reads.
     */
    public ProfileBindingImpl(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * The count 10 passed to super sizes the observer slots for local field ids 0 to 9.
     * bindings[2] becomes the superclass's avatar view.
     */
    private ProfileBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 10
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            );
        // Each setTag(null) clears the binding tag that mapBindings used to find the view, so the
        // tag does not stay on the view.
        this.avatar.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.infoLayout = (android.widget.LinearLayout) bindings[1];
        this.infoLayout.setTag(null);
        this.bioRegion = (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[10];
        this.bioRegion.setTag(null);
        this.logoutButton = (android.widget.Button) bindings[11];
        this.logoutButton.setTag(null);
        this.nameRegion = (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[3];
        this.nameRegion.setTag(null);
        this.realNameRegion = (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[4];
        this.realNameRegion.setTag(null);
        this.qqRegion = (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[5];
        this.qqRegion.setTag(null);
        this.contactPhoneRegion = (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[6];
        this.contactPhoneRegion.setTag(null);
        this.weChatRegion = (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[7];
        this.weChatRegion.setTag(null);
        this.addressRegion = (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[8];
        this.addressRegion.setTag(null);
        this.postcodeRegion = (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[9];
        this.postcodeRegion.setTag(null);
        // Links the root view to this binding so that bind() on the same root can find it again.
        setRootTag(root);
        // Must come after all views are assigned, because the pass it schedules writes to every
        // one of them.
        invalidateAll();
    }

    /**
     * Sets 0x800 outright instead of OR-ing it in. No earlier bit is lost, because 0x800 is inside
     * every mask that executeBindings tests.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * Pending means at least one dirty bit is still set. executeBindings clears the flags, so this
     * becomes false after a pass.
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
     * Only BR.viewModel is accepted. Any other id returns false and leaves the binding unchanged.
     * A value that is not a UserInfoPresenter fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.bratavik.lottery.member.profile.UserInfoPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The field is stored before the flag is set, so a pass started by this call reads the new
     * presenter. Passing null is allowed, and it makes the next pass clear every view to its
     * defaults.
     */
    @Override
    public void setViewModel(@android.support.annotation.Nullable com.bratavik.lottery.member.profile.UserInfoPresenter ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration. Field 0 holds realName, 1 postcode,
        // 2 avatar, 3 bio, 4 qq, 5 weChatSubject, 6 userName, 7 the phone click active flag, 8
        // address, 9 contactPhoneSubject. Ids outside 0-9 are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRealName((com.bratavik.android.ui.countdown.binding.SubjectValue<String>) object, fieldId);
            case 1 :
                return onChangeViewModelPostcode((com.bratavik.android.ui.countdown.binding.SubjectValue<String>) object, fieldId);
            case 2 :
                return onChangeViewModelAvatar((com.bratavik.android.ui.countdown.binding.SubjectValue<String>) object, fieldId);
            case 3 :
                return onChangeViewModelBio((com.bratavik.android.ui.countdown.binding.SubjectValue<String>) object, fieldId);
            case 4 :
                return onChangeViewModelQq((com.bratavik.android.ui.countdown.binding.SubjectValue<String>) object, fieldId);
            case 5 :
                return onChangeViewModelWeChatSubject((com.bratavik.android.ui.countdown.binding.SubjectValue<String>) object, fieldId);
            case 6 :
                return onChangeViewModelUserName((com.bratavik.android.ui.countdown.binding.SubjectValue<String>) object, fieldId);
            case 7 :
                return onChangeViewModelPhoneClickActiveFlag((android.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeViewModelAddress((com.bratavik.android.ui.countdown.binding.SubjectValue<String>) object, fieldId);
            case 9 :
                return onChangeViewModelContactPhoneSubject((com.bratavik.android.ui.countdown.binding.SubjectValue<String>) object, fieldId);
        }
        // Unknown ids return false, so the framework schedules no rebind for them.
        return false;
    }
    /**
     * Reacts only to BR._all, which is a whole-value change; notifications for any other property
     * id return false. Every handler below follows this pattern and differs only in its bit, here
     * 0x1.
     */
    private boolean onChangeViewModelRealName(com.bratavik.android.ui.countdown.binding.SubjectValue<String> ViewModelRealName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPostcode(com.bratavik.android.ui.countdown.binding.SubjectValue<String> ViewModelPostcode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAvatar(com.bratavik.android.ui.countdown.binding.SubjectValue<String> ViewModelAvatar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBio(com.bratavik.android.ui.countdown.binding.SubjectValue<String> ViewModelBio, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelQq(com.bratavik.android.ui.countdown.binding.SubjectValue<String> ViewModelQq, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWeChatSubject(com.bratavik.android.ui.countdown.binding.SubjectValue<String> ViewModelWeChatSubject, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserName(com.bratavik.android.ui.countdown.binding.SubjectValue<String> ViewModelUserName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 covers the active flag of the phone click, not its listener. A flag flip therefore
     * re-runs the phone step, which also reads the listener again.
     */
    private boolean onChangeViewModelPhoneClickActiveFlag(android.databinding.ObservableBoolean ViewModelPhoneClickActiveFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddress(com.bratavik.android.ui.countdown.binding.SubjectValue<String> ViewModelAddress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContactPhoneSubject(com.bratavik.android.ui.countdown.binding.SubjectValue<String> ViewModelContactPhoneSubject, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads the presenter only through the sources whose bits are set. Each observable source is
     * re-registered under its field id so that later changes to it come back through
     * onFieldChange. Views are then updated under the same masks.
     */
    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. A change that arrives during this pass
        // sets a fresh bit and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        UserInfoPresenter viewModel = this.mViewModel;
        View.OnClickListener avatarClickListener = null;
        View.OnClickListener bioClickListener = null;
        View.OnClickListener weChatClickListener = null;
        View.OnClickListener postcodeClickListener = null;
        View.OnClickListener addressClickListener = null;
        View.OnClickListener logoutClickListener = null;
        View.OnClickListener contactPhoneClickListener = null;
        View.OnClickListener qqClickListener = null;
        View.OnClickListener phoneClickListener = null;
        // These defaults are what the views receive when the viewModel or a subject is null. Text
        // is cleared, listeners are removed and the real-name region is not clickable.
        boolean phoneClickable = false;
        String realNameValue = null;
        String postcodeValue = null;
        String avatarValue = null;
        String bioValue = null;
        String qqValue = null;
        String weChatValue = null;
        String userNameValue = null;
        String addressValue = null;
        String contactPhoneValue = null;

        // 0xfff covers all twelve bits. With no bit set, every local keeps its default and no view
        // below is touched.
        if ((dirtyFlags & 0xfffL) != 0) {

            // The eight LifecycleValue holders are not registered as observables. They are read
            // again only when the viewModel is replaced or everything is invalidated, so a new
            // value inside one shows only after such a rebind.
            if ((dirtyFlags & 0xc00L) != 0) {
                LifecycleValue<View.OnClickListener> avatarClick = null;
                LifecycleValue<View.OnClickListener> bioClick = null;
                LifecycleValue<View.OnClickListener> weChatClick = null;
                LifecycleValue<View.OnClickListener> postcodeClick = null;
                LifecycleValue<View.OnClickListener> addressClick = null;
                LifecycleValue<View.OnClickListener> logoutClick = null;
                LifecycleValue<View.OnClickListener> contactPhoneClick = null;
                LifecycleValue<View.OnClickListener> qqClick = null;

                if (viewModel != null) {
                    // read viewModel.getAvatarClick()
                    avatarClick = viewModel.getAvatarClick();
                    // read viewModel.getBioClick()
                    bioClick = viewModel.getBioClick();
                    // read viewModel.weChatClick
                    weChatClick = viewModel.weChatClick;
                    // read viewModel.getPostcodeClick()
                    postcodeClick = viewModel.getPostcodeClick();
                    // read viewModel.getAddressClick()
                    addressClick = viewModel.getAddressClick();
                    // read viewModel.getLogoutClick()
                    logoutClick = viewModel.getLogoutClick();
                    // read viewModel.contactPhoneClick
                    contactPhoneClick = viewModel.contactPhoneClick;
                    // read viewModel.getQqClick()
                    qqClick = viewModel.getQqClick();
                }

                // A missing holder leaves its listener null, and setOnClickListener(null) later
                // removes any earlier listener.
                if (avatarClick != null) {
                    // read viewModel.getAvatarClick().getValue()
                    avatarClickListener = avatarClick.getValue();
                }
                if (bioClick != null) {
                    // read viewModel.getBioClick().getValue()
                    bioClickListener = bioClick.getValue();
                }
                if (weChatClick != null) {
                    // read viewModel.weChatClick.getValue()
                    weChatClickListener = weChatClick.getValue();
                }
                if (postcodeClick != null) {
                    // read viewModel.getPostcodeClick().getValue()
                    postcodeClickListener = postcodeClick.getValue();
                }
                if (addressClick != null) {
                    // read viewModel.getAddressClick().getValue()
                    addressClickListener = addressClick.getValue();
                }
                if (logoutClick != null) {
                    // read viewModel.getLogoutClick().getValue()
                    logoutClickListener = logoutClick.getValue();
                }
                if (contactPhoneClick != null) {
                    // read viewModel.contactPhoneClick.getValue()
                    contactPhoneClickListener = contactPhoneClick.getValue();
                }
                if (qqClick != null) {
                    // read viewModel.getQqClick().getValue()
                    qqClickListener = qqClick.getValue();
                }
            }
            // Example: realName changes to a new value. dirtyFlags becomes 0x1, and 0x1 & 0xc01 is
            // nonzero while 0x1 & 0xc00 is zero. Only this block and the realNameRegion text
            // update run; listeners and other views are left untouched.
            if ((dirtyFlags & 0xc01L) != 0) {
                SubjectValue<String> realName = null;

                    if (viewModel != null) {
                        // read viewModel.getRealName()
                        realName = viewModel.getRealName();
                    }
                    // This runs even when realName is null, so the observer on the previous
                    // subject for id 0 is dropped when the presenter or its subject goes away.
                    updateRegistration(0, realName);

                    if (realName != null) {
                        // read viewModel.getRealName().getValue()
                        realNameValue = realName.getValue();
                    }
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                SubjectValue<String> postcode = null;

                    if (viewModel != null) {
                        // read viewModel.getPostcode()
                        postcode = viewModel.getPostcode();
                    }
                    updateRegistration(1, postcode);

                    if (postcode != null) {
                        // read viewModel.getPostcode().getValue()
                        postcodeValue = postcode.getValue();
                    }
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                SubjectValue<String> avatar = null;

                    if (viewModel != null) {
                        // read viewModel.getAvatar()
                        avatar = viewModel.getAvatar();
                    }
                    updateRegistration(2, avatar);

                    if (avatar != null) {
                        // read viewModel.getAvatar().getValue()
                        avatarValue = avatar.getValue();
                    }
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                SubjectValue<String> bio = null;

                    if (viewModel != null) {
                        // read viewModel.getBio()
                        bio = viewModel.getBio();
                    }
                    updateRegistration(3, bio);

                    if (bio != null) {
                        // read viewModel.getBio().getValue()
                        bioValue = bio.getValue();
                    }
            }
            // The listener and its active flag come from the same holder. Both are null when the
            // presenter or the holder is missing, which leaves the region not clickable.
            if ((dirtyFlags & 0xc80L) != 0) {
                LifecycleValue<View.OnClickListener> phoneClick = null;
                ObservableBoolean phoneClickActive = null;

                    if (viewModel != null) {
                        // read viewModel.getPhoneClick()
                        phoneClick = viewModel.getPhoneClick();
                    }

                    if (phoneClick != null) {
                        // read viewModel.getPhoneClick().getValue()
                        phoneClickListener = phoneClick.getValue();
                        // read viewModel.getPhoneClick().getActiveFlag()
                        phoneClickActive = phoneClick.getActiveFlag();
                    }
                    // Registers the ObservableBoolean under id 7, so toggling it sets bit 0x80 and
                    // re-runs only this step and the setOnClick call.
                    updateRegistration(7, phoneClickActive);

                    if (phoneClickActive != null) {
                        // read viewModel.getPhoneClick().getActiveFlag().get()
                        phoneClickable = phoneClickActive.get();
                    }
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                SubjectValue<String> qq = null;

                    if (viewModel != null) {
                        // read viewModel.getQq()
                        qq = viewModel.getQq();
                    }
                    updateRegistration(4, qq);

                    if (qq != null) {
                        // read viewModel.getQq().getValue()
                        qqValue = qq.getValue();
                    }
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                SubjectValue<String> weChat = null;

                    if (viewModel != null) {
                        // read viewModel.weChatSubject
                        weChat = viewModel.weChatSubject;
                    }
                    updateRegistration(5, weChat);

                    if (weChat != null) {
                        // read viewModel.weChatSubject.getValue()
                        weChatValue = weChat.getValue();
                    }
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                SubjectValue<String> userName = null;

                    if (viewModel != null) {
                        // read viewModel.getUserName()
                        userName = viewModel.getUserName();
                    }
                    updateRegistration(6, userName);

                    if (userName != null) {
                        // read viewModel.getUserName().getValue()
                        userNameValue = userName.getValue();
                    }
            }
            // 0xd00 is 0x100 for the address subject plus the two high bits. The contact-phone
            // step below uses 0xe00 in the same way.
            if ((dirtyFlags & 0xd00L) != 0) {
                SubjectValue<String> address = null;

                    if (viewModel != null) {
                        // read viewModel.getAddress()
                        address = viewModel.getAddress();
                    }
                    updateRegistration(8, address);

                    if (address != null) {
                        // read viewModel.getAddress().getValue()
                        addressValue = address.getValue();
                    }
            }
            if ((dirtyFlags & 0xe00L) != 0) {
                SubjectValue<String> contactPhone = null;

                    if (viewModel != null) {
                        // read viewModel.contactPhoneSubject
                        contactPhone = viewModel.contactPhoneSubject;
                    }
                    updateRegistration(9, contactPhone);

                    if (contactPhone != null) {
                        // read viewModel.contactPhoneSubject.getValue()
                        contactPhoneValue = contactPhone.getValue();
                    }
            }
        }
        // The same default avatar drawable is passed for both drawable arguments. A null
        // avatarValue, which comes from a missing presenter or subject, still reaches loadImage.
        if ((dirtyFlags & 0xc04L) != 0) {
            ImageBindingAdapters.loadImage(this.avatar, avatarValue, ViewDataBinding.getDrawableFromResource(avatar, MemberResources.Drawable2.core_default_user_avatar), ViewDataBinding.getDrawableFromResource(this.avatar, MemberResources.Drawable2.core_default_user_avatar));
        }
        // All eight listeners are applied together, because they are only refreshed under the high
        // bits.
        if ((dirtyFlags & 0xc00L) != 0) {
            this.infoLayout.setOnClickListener(avatarClickListener);
            this.bioRegion.setOnClickListener(bioClickListener);
            this.logoutButton.setOnClickListener(logoutClickListener);
            this.qqRegion.setOnClickListener(qqClickListener);
            this.contactPhoneRegion.setOnClickListener(contactPhoneClickListener);
            this.weChatRegion.setOnClickListener(weChatClickListener);
            this.addressRegion.setOnClickListener(addressClickListener);
            this.postcodeRegion.setOnClickListener(postcodeClickListener);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            this.bioRegion.setInfo(bioValue);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            this.nameRegion.setInfo(userNameValue);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            this.realNameRegion.setInfo(realNameValue);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            // Sets the listener and the clickable state together, so a false flag leaves a
            // listener attached while the region does not respond to clicks.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.realNameRegion, phoneClickListener, phoneClickable);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            this.qqRegion.setInfo(qqValue);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            this.contactPhoneRegion.setInfo(contactPhoneValue);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            this.weChatRegion.setInfo(weChatValue);
        }
        // Uses the same mask as the address read, so the address text is written only in a pass
        // that has just re-read it.
        if ((dirtyFlags & 0xd00L) != 0) {
            this.addressRegion.setInfo(addressValue);
        }
        // Last of the text updates. Regions not marked dirty keep their current text, because
        // their locals stay null and are not written.
        if ((dirtyFlags & 0xc02L) != 0) {
            this.postcodeRegion.setInfo(postcodeValue);
        }
    }
}
