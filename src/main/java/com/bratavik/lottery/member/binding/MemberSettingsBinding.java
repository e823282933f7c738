/*
 * Binds the member settings screen to a MinePresenter: the avatar image and user name, and the bio
 * text with its visibility and colour. It also binds a region that a boolean shows or hides, the
 * logout button listener, and a container click listener chosen by a verified flag. setPresenter,
 * also reached through setVariable with BR.user, stores the presenter, marks it dirty and asks for
 * a rebind. executeBindings then reads each SubjectValue and registers it at local field slots 0
 * to 5 so that later emissions reach onFieldChange, and it updates only the views whose dirty bits
 * are set. dirtyFlags is the shared state, read and cleared under the lock at the start of each
 * pass.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.view.View;

import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.lottery.core.binding.adapters.ImageBindingAdapters;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.profile.MinePresenter;

import de.hdodenhof.circleimageview.CircleImageView;

public class MemberSettingsBinding extends MemberSettingsBindingBase {

    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
    static {
        // Only these four views are looked up by id, into slots 7 to 10; slots 0 to 6 hold the
        // root and the other views, so mapBindings gets 11 slots.
        viewIds.put(com.bratavik.lottery.member.MemberResources.Id.edit_password, 7);
        viewIds.put(com.bratavik.lottery.member.MemberResources.Id.mobile_phone, 8);
        viewIds.put(com.bratavik.lottery.member.MemberResources.Id.match_setting, 9);
        viewIds.put(com.bratavik.lottery.member.MemberResources.Id.protocol, 10);
    }

    /**
     * Bits 0x1 to 0x20 mark the six observables in registration order, 0x40 a new presenter and
     * 0x80 invalidateAll; executeBindings adds 0x100 to 0x2000 during a pass. The -1 start is
     * replaced by 0x80 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;
    @android.support.annotation.NonNull
    private final android.widget.ScrollView scrollView;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout container;
    @android.support.annotation.NonNull
    private final android.widget.TextView titleView;
    @android.support.annotation.NonNull
    private final android.widget.TextView statusView;

    public MemberSettingsBinding(@android.support.annotation.Nullable DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change flagged while the pass runs sets bits
            // for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MinePresenter user = this.presenter;
        String avatarUrl;
        String titleText;
        String statusText;
        boolean headerSwitched;
        View.OnClickListener logoutListener;
        int securityVisibility;
        int statusVisibility;
        int statusColor;
        // If no input bit is set, the locals take defaults and no view update below fires, since
        // every update mask includes an input bit.
        if ((0xffL & dirtyFlags) != 0L) {
            // Mask 0xc1 means an avatar change, a new user or invalidateAll. For example, setPresenter
            // sets 0x40, which every mask contains, so all views refresh. An avatar emission sets
            // only 0x1 and refreshes only the image.
            if ((dirtyFlags & 0xc1L) != 0L) {
                SubjectValue<String> avatar = user != null ? user.avatar : null;
                // Ties slot 0 to this observable, so its later changes arrive at onFieldChange
                // with localFieldId 0.
                updateRegistration(0, avatar);
                avatarUrl = avatar != null ? avatar.get() : null;
            } else {
                avatarUrl = null;
            }
            long securityFlags = dirtyFlags & 0xc2L;
            if (securityFlags != 0L) {
                SubjectValue<Boolean> hideSecurity = user != null ? user.securityEnabled : null;
                updateRegistration(1, hideSecurity);
                // safeUnbox turns a null value into false, so a missing presenter or value leaves
                // the region visible.
                boolean hidden = ViewDataBinding.safeUnbox(hideSecurity != null ? hideSecurity.get() : null);
                if (securityFlags != 0L) {
                    dirtyFlags |= hidden ? 0x200L : 0x100L;
                }
                securityVisibility = hidden ? View.GONE : View.VISIBLE;
            } else {
                securityVisibility = 0;
            }
            long statusFlags = dirtyFlags & 0xc4L;
            if (statusFlags != 0L) {
                SubjectValue<String> status = user != null ? user.bio : null;
                updateRegistration(2, status);
                statusText = status != null ? status.get() : null;
                // isEmpty is true for null or "", so an empty bio hides the status view instead of
                // leaving a blank line.
                boolean empty = TextUtils.isEmpty(statusText);
                if (statusFlags != 0L) {
                    dirtyFlags |= empty ? 0x800L : 0x400L;
                }
                statusVisibility = empty ? View.GONE : View.VISIBLE;
            } else {
                statusText = null;
                statusVisibility = 0;
            }
            if ((dirtyFlags & 0xc8L) != 0L) {
                SubjectValue<String> title = user != null ? user.userName : null;
                updateRegistration(3, title);
                titleText = title != null ? title.get() : null;
            } else {
                titleText = null;
            }
            long headerFlags = dirtyFlags & 0xd0L;
            if (headerFlags != 0L) {
                SubjectValue<Boolean> headerSwitch = user != null ? user.verified : null;
                updateRegistration(4, headerSwitch);
                headerSwitched = ViewDataBinding.safeUnbox(headerSwitch != null ? headerSwitch.get() : null);
                if (headerFlags != 0L) {
                    // Records which branch was chosen so only the matching click value is read
                    // below: false sets 0x1000 and reads realNameClick, true sets 0x2000 and reads
                    // verifiedClick.
                    dirtyFlags |= headerSwitched ? 0x2000L : 0x1000L;
                }
            } else {
                headerSwitched = false;
            }
            if ((dirtyFlags & 0xe0L) != 0L) {
                SubjectValue<Integer> statusColorValue = user != null ? user.headerTextColor : null;
                updateRegistration(5, statusColorValue);
                // A null colour unboxes to 0, which setTextColor applies as a fully transparent
                // colour.
                statusColor = ViewDataBinding.safeUnbox(statusColorValue != null ? statusColorValue.get() : null);
            } else {
                statusColor = 0;
            }
            if ((dirtyFlags & 0xc0L) != 0L) {
                // logoutClick is read but not registered, so a later change to it shows only after
                // setPresenter or invalidateAll.
                LifecycleValue<View.OnClickListener> logoutClick = user != null ? user.logoutClick : null;
                logoutListener = logoutClick != null ? logoutClick.getValue() : null;
            } else {
                logoutListener = null;
            }
        } else {
            avatarUrl = null;
            titleText = null;
            statusVisibility = 0;
            statusText = null;
            headerSwitched = false;
            logoutListener = null;
            statusColor = 0;
            securityVisibility = 0;
        }
        View.OnClickListener headerListener;
        if ((dirtyFlags & 0x1000L) != 0L) {
            LifecycleValue<View.OnClickListener> headerClick = user != null ? user.realNameClick : null;
            headerListener = headerClick != null ? headerClick.getValue() : null;
        } else {
            headerListener = null;
        }
        View.OnClickListener switchedHeaderListener;
        if ((dirtyFlags & 0x2000L) != 0L) {
            LifecycleValue<View.OnClickListener> switchedHeaderClick = user != null ? user.verifiedClick : null;
            switchedHeaderListener = switchedHeaderClick != null ? switchedHeaderClick.getValue() : null;
        } else {
            switchedHeaderListener = null;
        }
        // headerSwitch decides which of the two header listeners the container gets
        long headerBindFlags = dirtyFlags & 0xd0L;
        // Example: with verified false only 0x1000 is set, so headerListener holds realNameClick's
        // value and replaces the null switched listener; with verified true, verifiedClick's value
        // is kept.
        if (headerBindFlags != 0L) {
            if (!headerSwitched) {
                switchedHeaderListener = headerListener;
            }
        } else {
            // This null is never applied, because the container update below is gated on the same
            // mask.
            switchedHeaderListener = null;
        }
        if ((dirtyFlags & 0xc1L) != 0L) {
            CircleImageView avatarView = this.avatarView;
            // The same default avatar drawable is given for both drawable arguments, and a null
            // avatarUrl still goes through loadImage.
            ImageBindingAdapters.loadImage(avatarView, avatarUrl,
                    ViewDataBinding.getDrawableFromResource(avatarView, MemberResources.Drawable.core_default_user_avatar),
                    ViewDataBinding.getDrawableFromResource(this.avatarView, MemberResources.Drawable.core_default_user_avatar));
        }
        if ((0xc0L & dirtyFlags) != 0L) {
            // Gated only on a new presenter or invalidateAll, matching the condition under which
            // logoutListener was read.
            this.logoutButton.setOnClickListener(logoutListener);
        }
        if (headerBindFlags != 0L) {
            this.container.setOnClickListener(switchedHeaderListener);
        }
        if ((0xc8L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, titleText);
        }
        if ((0xc4L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.statusView, statusText);
            // Text and visibility share the bio bit, so both change together.
            this.statusView.setVisibility(statusVisibility);
        }
        if ((0xe0L & dirtyFlags) != 0L) {
            // headerTextColor colours the status view on its own bit, so a colour change leaves
            // the text untouched.
            this.statusView.setTextColor(statusColor);
        }
        if ((dirtyFlags & 0xc2L) != 0L) {
            // Bit 0x2, a new presenter or invalidateAll switches the region between VISIBLE and
            // GONE, and a GONE region takes no space.
            this.regionContainer.setVisibility(securityVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            // Only the BR.user id is accepted, and its value must be a MinePresenter or the cast
            // throws; other ids return false and change nothing.
            if (com.bratavik.lottery.member.BR.user == variableId) {
                setPresenter((com.bratavik.lottery.member.profile.MinePresenter) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
        }

    @Override
    public void setPresenter(@android.support.annotation.Nullable com.bratavik.lottery.member.profile.MinePresenter User) {
        this.presenter = User;
        synchronized(this) {
            // Setting 0x40 before requestRebind makes the scheduled pass refresh every view, since
            // each update mask includes it.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(com.bratavik.lottery.member.BR.user);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
            return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x80 is in every update mask, so any bits dropped here are
            // refreshed anyway.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, so these case
        // numbers must stay aligned with those calls.
        switch (localFieldId) {
            case 0 :
                return onChangeAvatar((com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeHideSecurity((com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeStatus((com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeTitle((com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeHeaderSwitch((com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeStatusColor((com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderSwitch(com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.Boolean> HeaderSwitch, int fieldId) {
        // Only BR._all, a change of the whole value, sets the header bit; notifications for any
        // other field id return false and are ignored.
        if (fieldId == com.bratavik.lottery.member.BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
            return false;
    }
    private boolean onChangeAvatar(com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> Avatar, int fieldId) {
        // Sets only 0x1, so the next pass reloads the image and leaves the other views alone.
        if (fieldId == com.bratavik.lottery.member.BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
            return false;
    }
    private boolean onChangeStatus(com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> Status, int fieldId) {
        if (fieldId == com.bratavik.lottery.member.BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
            return false;
    }
    private boolean onChangeHideSecurity(com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.Boolean> HideSecurity, int fieldId) {
        if (fieldId == com.bratavik.lottery.member.BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
            return false;
    }
    private boolean onChangeStatusColor(com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.Integer> StatusColor, int fieldId) {
        if (fieldId == com.bratavik.lottery.member.BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
            return false;
    }
    private boolean onChangeTitle(com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> Title, int fieldId) {
        if (fieldId == com.bratavik.lottery.member.BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
            return false;
    }

    private MemberSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 matches the observable slots 0 to 5 used by updateRegistration, and each bindings
        // index must hold the view type cast here.
        super(bindingComponent, root, 6
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[7]
            , (android.widget.Button) bindings[6]
            , (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[8]
            , (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[10]
            );
        // Tags on the mapped views are cleared, and setRootTag then attaches this binding to the
        // root.
        this.avatarView.setTag(null);
        this.logoutButton.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[1];
        this.container.setTag(null);
        this.titleView = (android.widget.TextView) bindings[3];
        this.titleView.setTag(null);
        this.statusView = (android.widget.TextView) bindings[5];
        this.statusView.setTag(null);
        this.regionContainer.setTag(null);
        setRootTag(root);
            // Runs last, so the first pass, flagged with 0x80, sees every view field assigned.
            invalidateAll();
    }

}
