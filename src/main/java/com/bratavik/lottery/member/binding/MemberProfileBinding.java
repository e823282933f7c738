/*
 * Binds a member profile screen of 47 views to a MinePresenter view model, writing texts, icons,
 * click listeners and visibilities from its fields. Setting the view model, or a change in any of
 * twenty observed SubjectValue fields, sets a bit in the shared mDirtyFlags mask and requests a
 * rebind. executeBindings later takes and clears that mask under the object lock, re-reads only
 * the dirty inputs and rewrites only the views whose guard masks match. Many row visibilities also
 * depend on AppRuntime app-type and online checks, which are re-run whenever securityEnabled, the
 * view model or a full refresh is dirty. The constructor must end by tagging the root and
 * invalidating everything so that the first pass writes every view.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.binding.adapters.ImageBindingAdapters;
import com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView;
import com.bratavik.lottery.member.BR;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.profile.MinePresenter;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the views this binding writes beyond those handed to the superclass, which exposes the
 * rest as fields such as avatarView, nameText, settingsButton and the region views.
 */
public class MemberProfileBinding extends MineMainBinding {

    /**
     * The layout has no included layouts, so mapBindings receives null for that argument.
     */
    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two layout ids that are found by id rather than by binding tag to their slots, 45
     * and 46, in the bindings array.
     */
    @android.support.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    // bits 0..19: observed fields, 0x100000: view model, 0x200000: full refresh;
    // higher bits only record which branch a binding expression took
    private long mDirtyFlags = -1;
    /**
     * Root container in bindings slot 0; after its tag is cleared, no pass ever writes to it.
     */
    @android.support.annotation.NonNull
    private final LinearLayout layoutContainer;
    @android.support.annotation.NonNull
    private final View divider12;
    /**
     * Hidden and shown together with shareRegion through shareVisibility.
     */
    @android.support.annotation.NonNull
    private final View divider22;
    @android.support.annotation.NonNull
    private final View divider32;
    /**
     * Hidden and shown together with clearCacheRegion through the loggedIn visibility.
     */
    @android.support.annotation.NonNull
    private final View divider4;
    /**
     * Shows userName; no pass changes its visibility, so a null name leaves an empty but visible
     * view.
     */
    @android.support.annotation.NonNull
    private final TextView labelText;
    @android.support.annotation.NonNull
    private final LinearLayout layoutButton;
    /**
     * Its visibility depends on the app type, securityEnabled and the online check, and it shares
     * shareClickListener with shareRegion.
     */
    @android.support.annotation.NonNull
    private final ImageView iconImage;
    /**
     * Shows bio and takes headerTextColor, with each write guarded by its own dirty bit.
     */
    @android.support.annotation.NonNull
    private final TextView valueTextSecond;
    @android.support.annotation.NonNull
    private final LinearLayout layoutRow4;
    @android.support.annotation.NonNull
    private final LinearLayout layoutRow1;
    @android.support.annotation.NonNull
    private final LinearLayout layoutRow2;
    @android.support.annotation.NonNull
    private final LinearLayout layoutRow5;
    /**
     * Shows replyCount and is hidden only when that value is null.
     */
    @android.support.annotation.NonNull
    private final TextView valueText;
    @android.support.annotation.NonNull
    private final LinearLayout layoutRow3;
    /**
     * Shows badgeText and is hidden only when that value is null.
     */
    @android.support.annotation.NonNull
    private final TextView titleText;
    /**
     * Thirteen info rows get click listeners on each view-model change or full refresh; rows 7, 8,
     * 10, 11 and 12 also take title icons from Drawable fields.
     */
    @android.support.annotation.NonNull
    private final InfoDisplayRegionView infoRow1;
    @android.support.annotation.NonNull
    private final InfoDisplayRegionView infoRow2;
    @android.support.annotation.NonNull
    private final InfoDisplayRegionView infoRow3;
    @android.support.annotation.NonNull
    private final InfoDisplayRegionView infoRow4;
    @android.support.annotation.NonNull
    private final InfoDisplayRegionView infoRow5;
    @android.support.annotation.NonNull
    private final InfoDisplayRegionView infoRow6;
    @android.support.annotation.NonNull
    private final InfoDisplayRegionView infoRow7;
    @android.support.annotation.NonNull
    private final InfoDisplayRegionView infoRow8;
    @android.support.annotation.NonNull
    private final InfoDisplayRegionView infoRow9;
    @android.support.annotation.NonNull
    private final InfoDisplayRegionView infoRow10;
    @android.support.annotation.NonNull
    private final InfoDisplayRegionView infoRow11;
    @android.support.annotation.NonNull
    private final InfoDisplayRegionView infoRow12;
    @android.support.annotation.NonNull
    private final InfoDisplayRegionView infoRow13;

    static {
        // The array must be filled before any instance is built, because the public constructor
        // passes it to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(MemberResources.Id.recommend_header, 45);
        sViewsWithIds.put(MemberResources.Id.debug_push_info, 46);
    }

    /**
     * Finds the 47 bound views under root, by binding tag or through sViewsWithIds, and passes the
     * resulting array to the private constructor, which picks views out of it by slot.
     */
    public MemberProfileBinding(@android.support.annotation.Nullable DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }
    private MemberProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 20 tells the superclass how many observable fields may be registered, matching local
        // field ids 0 to 19 in onFieldChange. Each cast takes a fixed slot, so a slot number must
        // match that view's position in the layout or the cast fails.
        super(bindingComponent, root, 20
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[46]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[41]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[38]
            , (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[40]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[8]
            , (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[35]
            , (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[43]
            , (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[20]
            , (android.widget.RelativeLayout) bindings[45]
            , (android.widget.ImageButton) bindings[4]
            );
        // Clearing each bound view's tag removes the binding marker that mapBindings used to find
        // it, which leaves the tag free for other use.
        this.avatarView.setTag(null);
        this.nameText.setTag(null);
        this.divider2.setTag(null);
        this.divider3.setTag(null);
        this.layoutContainer = (LinearLayout) bindings[0];
        this.layoutContainer.setTag(null);
        this.divider12 = (View) bindings[12];
        this.divider12.setTag(null);
        this.layoutRow1 = (LinearLayout) bindings[15];
        this.layoutRow1.setTag(null);
        this.infoRow1 = (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[16];
        this.infoRow1.setTag(null);
        this.infoRow2 = (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[17];
        this.infoRow2.setTag(null);
        this.layoutRow2 = (LinearLayout) bindings[19];
        this.layoutRow2.setTag(null);
        this.infoRow3 = (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[21];
        this.infoRow3.setTag(null);
        this.infoRow4 = (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[22];
        this.infoRow4.setTag(null);
        this.layoutRow3 = (LinearLayout) bindings[23];
        this.layoutRow3.setTag(null);
        this.infoRow5 = (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[24];
        this.infoRow5.setTag(null);
        this.infoRow6 = (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[25];
        this.infoRow6.setTag(null);
        this.infoRow7 = (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[26];
        this.infoRow7.setTag(null);
        this.infoRow8 = (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[27];
        this.infoRow8.setTag(null);
        this.infoRow9 = (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[28];
        this.infoRow9.setTag(null);
        this.divider22 = (View) bindings[29];
        this.divider22.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.infoRow10 = (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[30];
        this.infoRow10.setTag(null);
        this.infoRow11 = (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[31];
        this.infoRow11.setTag(null);
        this.valueText = (TextView) bindings[32];
        this.valueText.setTag(null);
        this.infoRow12 = (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[33];
        this.infoRow12.setTag(null);
        this.layoutRow4 = (LinearLayout) bindings[34];
        this.layoutRow4.setTag(null);
        this.divider32 = (View) bindings[36];
        this.divider32.setTag(null);
        this.infoRow13 = (com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView) bindings[37];
        this.infoRow13.setTag(null);
        this.divider4 = (View) bindings[39];
        this.divider4.setTag(null);
        this.layoutRow5 = (LinearLayout) bindings[42];
        this.layoutRow5.setTag(null);
        this.iconImage = (ImageView) bindings[44];
        this.iconImage.setTag(null);
        this.layoutButton = (LinearLayout) bindings[5];
        this.layoutButton.setTag(null);
        this.labelText = (TextView) bindings[7];
        this.labelText.setTag(null);
        this.valueTextSecond = (TextView) bindings[9];
        this.valueTextSecond.setTag(null);
        this.orderLayout.setTag(null);
        this.settingsButton.setTag(null);
        this.balanceText.setTag(null);
        this.versionRegion.setTag(null);
        this.clearCacheRegion.setTag(null);
        this.diamondCountText.setTag(null);
        this.walletLayout.setTag(null);
        this.propsLayout.setTag(null);
        this.shareRegion.setTag(null);
        this.diamondRegion.setTag(null);
        this.membershipRegion.setTag(null);
        this.messageButton.setTag(null);
        // Stores this binding on the root view so that the binding can later be looked up from
        // that view.
        setRootTag(root);
        // Replaces the initial mask of -1 with the full-refresh bit, so the first executeBindings
        // reads every field and writes every view.
        invalidateAll();
    }
    /**
     * Reports pending work while any dirty bit is set. Only executeBindings zeroes the mask, so a
     * new binding reports true until its first pass has run.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Assigns the full-refresh bit instead of or-ing it in. No field bit is lost by this, because
     * every field's read mask includes 0x200000 and so every field is re-read anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x200000L;
        }
        // Asks the superclass to schedule a binding pass rather than binding on the spot.
        requestRebind();
    }

    /**
     * Accepts only BR.viewModel and returns false for any other id, so a caller can tell the
     * variable does not belong to this layout. A value of the wrong type fails the MinePresenter
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MinePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    public void setViewModel(@android.support.annotation.Nullable MinePresenter ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        // Tells anyone observing this binding that its viewModel property changed, before the
        // rebind is requested.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Runs when an observed SubjectValue registered through updateRegistration reports a change,
     * with localFieldId being the id given at registration. A true result lets the superclass
     * request a rebind, and an unknown id returns false so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelReplyCount((SubjectValue<String>) object, fieldId);
        case 1 :
            return onChangeViewModelShareText((SubjectValue<String>) object, fieldId);
        case 2 :
            return onChangeViewModelDiamondCount((SubjectValue<String>) object, fieldId);
        case 3 :
            return onChangeViewModelVersionText((SubjectValue<String>) object, fieldId);
        case 4 :
            return onChangeViewModelUserName((SubjectValue<String>) object, fieldId);
        case 5 :
            return onChangeViewModelVerified((SubjectValue<Boolean>) object, fieldId);
        case 6 :
            return onChangeViewModelHelpIcon((SubjectValue<Drawable>) object, fieldId);
        case 7 :
            return onChangeViewModelPhoneIcon((SubjectValue<Drawable>) object, fieldId);
        case 8 :
            return onChangeViewModelHeaderTextColor((SubjectValue<Integer>) object, fieldId);
        case 9 :
            return onChangeViewModelHasShareGift((SubjectValue<Boolean>) object, fieldId);
        case 10 :
            return onChangeViewModelBio((SubjectValue<String>) object, fieldId);
        case 11 :
            return onChangeViewModelSecurityIcon((SubjectValue<Drawable>) object, fieldId);
        case 12 :
            return onChangeViewModelIdIcon((SubjectValue<Drawable>) object, fieldId);
        case 13 :
            return onChangeViewModelServiceInfo((SubjectValue<String>) object, fieldId);
        case 14 :
            return onChangeViewModelLoggedIn((SubjectValue<Boolean>) object, fieldId);
        case 15 :
            return onChangeViewModelBadgeText((SubjectValue<String>) object, fieldId);
        case 16 :
            return onChangeViewModelBalance((SubjectValue<String>) object, fieldId);
        case 17 :
            return onChangeViewModelAvatar((SubjectValue<String>) object, fieldId);
        case 18 :
            return onChangeViewModelSecurityEnabled((SubjectValue<Boolean>) object, fieldId);
        case 19 :
            return onChangeViewModelHotlineIcon((SubjectValue<Drawable>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below sets the bit 1 << localFieldId for its field, here bit 0, but only for a
     * BR.all notification. A notification for any other property id returns false and leaves the
     * mask as it was.
     */
    private boolean onChangeViewModelReplyCount(SubjectValue<String> subjectValue, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShareText(SubjectValue<String> subjectValue, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDiamondCount(SubjectValue<String> subjectValue, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVersionText(SubjectValue<String> subjectValue, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserName(SubjectValue<String> subjectValue, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 decides which listener layoutButton gets and, through the not-verified case,
     * whether the settings button is shown.
     */
    private boolean onChangeViewModelVerified(SubjectValue<Boolean> subjectValue, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHelpIcon(SubjectValue<Drawable> subjectValue, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhoneIcon(SubjectValue<Drawable> subjectValue, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 guards only the text colour of valueTextSecond, not its text.
     */
    private boolean onChangeViewModelHeaderTextColor(SubjectValue<Integer> subjectValue, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasShareGift(SubjectValue<Boolean> subjectValue, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBio(SubjectValue<String> subjectValue, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecurityIcon(SubjectValue<Drawable> subjectValue, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIdIcon(SubjectValue<Drawable> subjectValue, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelServiceInfo(SubjectValue<String> subjectValue, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000 drives the visibility of divider4 and clearCacheRegion.
     */
    private boolean onChangeViewModelLoggedIn(SubjectValue<Boolean> subjectValue, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBadgeText(SubjectValue<String> subjectValue, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBalance(SubjectValue<String> subjectValue, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAvatar(SubjectValue<String> subjectValue, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40000 is part of mask 0x340000, which gates all security and app-type visibility
     * writes and the AppRuntime checks.
     */
    private boolean onChangeViewModelSecurityEnabled(SubjectValue<Boolean> subjectValue, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * This is the last of the twenty fields; bit 0x80000 sits just below the view-model bit
     * 0x100000.
     */
    private boolean onChangeViewModelHotlineIcon(SubjectValue<Drawable> subjectValue, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the mask under the lock, so a change that arrives during the pass sets a
     * fresh bit and schedules another pass instead of being lost. The pass then reads each dirty
     * input from the view model, derives visibilities and writes only the views whose guard masks
     * match.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so a setViewModel call in the middle of the pass cannot mix two
        // view models; that call sets its own bit for the next pass.
        MinePresenter viewModel = this.viewModel;
        // 0x340000 joins the securityEnabled bit with the view-model and full-refresh bits, so
        // AppRuntime is asked about the app type only when one of them is set.
        long appFlavorDirty = dirtyFlags & 0x340000L;
        if (appFlavorDirty != 0) {
            if (appFlavorDirty != 0) {
                dirtyFlags |= AppRuntime.isBrandedApp() ? 140737488355328L : 70368744177664L;
            }
            if ((dirtyFlags & 0x340000L) != 0) {
                // The bit set when the app is neither branded nor lite is one of the two triggers
                // for the second securityEnabled read further down.
                dirtyFlags |= AppRuntime.isBrandedApp() || AppRuntime.isLiteApp() ? 33554432L : 16777216L;
            }
        }
        // Fallback for layoutButton when the verified bits are clean. The final write is guarded
        // by the same mask, so this null is never applied.
        View.OnClickListener noClickListener = null;
        View.OnClickListener recommendClickListener;
        View.OnClickListener couponClickListener;
        View.OnClickListener drawingAndRefundClickListener;
        View.OnClickListener orderClickListener;
        String diamondCount;
        String avatarUrl;
        Boolean isSecurityEnabledValue;
        Drawable securityIcon;
        View.OnClickListener addressClickListener;
        View.OnClickListener helpClickListener;
        View.OnClickListener clearCacheClickListener;
        View.OnClickListener realNameClickListener;
        View.OnClickListener settingsClickListener;
        View.OnClickListener customerServiceClickListener;
        View.OnClickListener suggestionClickListener;
        View.OnClickListener phoneServiceClickListener;
        Drawable idIcon;
        String badgeText;
        View.OnClickListener feedbackClickListener;
        View.OnClickListener inviteClickListener;
        Drawable phoneIcon;
        Drawable helpIcon;
        String replyCount;
        Drawable hotlineIcon;
        String userName;
        String bio;
        String balance;
        String versionInfo;
        String shareText;
        String serviceInfo;
        int nameTextVisibility;
        int walletVisibility;
        int insecureRowsVisibility;
        int secureRowsVisibility;
        boolean isVerified;
        boolean notVerified;
        int badgeTextVisibility;
        int replyCountVisibility;
        int bioVisibility;
        int headerTextColor;
        View.OnClickListener bankCardClickListener;
        boolean isSecurityEnabled;
        View.OnClickListener historyClickListener;
        View.OnClickListener loginOrProfileClickListener;
        View.OnClickListener accountInfoClickListener;
        int visibleRowsVisibility;
        int shareVisibility;
        View.OnClickListener shareClickListener;
        SubjectValue<Boolean> viewModelIsSecurityEnabled;

        // 0x3fffff covers all twenty field bits plus the view-model and full-refresh bits. When
        // none is set, the else branch fills each local with a placeholder. Each write below is
        // guarded by the same mask as the matching read, so these placeholders never reach a view.
        if ((dirtyFlags & 0x3fffffL) != 0) {
            // Listeners sit in LifecycleValue holders that are never registered for changes. They
            // are read only on a view-model change or a full refresh, so a later change in a
            // holder's value shows up only at the next such pass.
            if ((dirtyFlags & 0x300000L) != 0) {
                LifecycleValue<View.OnClickListener> viewModelSettingsClick;
                LifecycleValue<View.OnClickListener> viewModelOrderClick;
                LifecycleValue<View.OnClickListener> viewModelDrawingAndRefundClick;
                LifecycleValue<View.OnClickListener> viewModelLoginOrProfileClick;
                LifecycleValue<View.OnClickListener> viewModelInviteClick;
                LifecycleValue<View.OnClickListener> viewModelCustomerServiceClick;
                LifecycleValue<View.OnClickListener> viewModelBankCardClick;
                LifecycleValue<View.OnClickListener> viewModelShareClick;
                LifecycleValue<View.OnClickListener> viewModelPhoneServiceClick;
                LifecycleValue<View.OnClickListener> viewModelHelpClick;
                LifecycleValue<View.OnClickListener> viewModelClearCacheClick;
                LifecycleValue<View.OnClickListener> viewModelAccountInfoClick;
                LifecycleValue<View.OnClickListener> viewModelCouponClick;
                LifecycleValue<View.OnClickListener> viewModelRecommendClick;
                LifecycleValue<View.OnClickListener> viewModelHistoryClick;
                LifecycleValue<View.OnClickListener> viewModelRealNameClick;
                LifecycleValue<View.OnClickListener> viewModelSuggestionClick;
                LifecycleValue<View.OnClickListener> viewModelAddressClick;
                LifecycleValue<View.OnClickListener> viewModelFeedbackClick;
                    // With a null view model every holder stays null, so each listener below
                    // becomes null and the matching views lose their click handlers.
                    if (viewModel != null) {
                        viewModelInviteClick = viewModel.inviteClick;
                        viewModelCustomerServiceClick = viewModel.customerServiceClick;
                        viewModelBankCardClick = viewModel.bankCardClick;
                        viewModelShareClick = viewModel.shareClick;
                        viewModelDrawingAndRefundClick = viewModel.drawingAndRefundClick;
                        viewModelPhoneServiceClick = viewModel.phoneServiceClick;
                        viewModelHelpClick = viewModel.helpClick;
                        viewModelLoginOrProfileClick = viewModel.loginOrProfileClick;
                        viewModelCouponClick = viewModel.couponClick;
                        viewModelOrderClick = viewModel.orderClick;
                        viewModelClearCacheClick = viewModel.clearCacheClick;
                        viewModelAccountInfoClick = viewModel.accountInfoClick;
                        viewModelRecommendClick = viewModel.recommendClick;
                        viewModelHistoryClick = viewModel.historyClick;
                        viewModelRealNameClick = viewModel.realNameClick;
                        viewModelSuggestionClick = viewModel.suggestionClick;
                        viewModelAddressClick = viewModel.addressClick;
                        viewModelFeedbackClick = viewModel.feedbackClick;
                        viewModelSettingsClick = viewModel.settingsClick;
                    } else {
                        viewModelSettingsClick = null;
                        viewModelOrderClick = null;
                        viewModelDrawingAndRefundClick = null;
                        viewModelLoginOrProfileClick = null;
                        viewModelInviteClick = null;
                        viewModelCustomerServiceClick = null;
                        viewModelBankCardClick = null;
                        viewModelShareClick = null;
                        viewModelPhoneServiceClick = null;
                        viewModelHelpClick = null;
                        viewModelClearCacheClick = null;
                        viewModelAccountInfoClick = null;
                        viewModelCouponClick = null;
                        viewModelRecommendClick = null;
                        viewModelHistoryClick = null;
                        viewModelRealNameClick = null;
                        viewModelSuggestionClick = null;
                        viewModelAddressClick = null;
                        viewModelFeedbackClick = null;
                    }
                // getValue is taken once per pass, and each view receives that listener object,
                // not the holder.
                inviteClickListener = (((viewModelInviteClick != null) ? (viewModelInviteClick.getValue()) : (null)));
                customerServiceClickListener = (((viewModelCustomerServiceClick != null) ? (viewModelCustomerServiceClick.getValue()) : (null)));
                bankCardClickListener = (((viewModelBankCardClick != null) ? (viewModelBankCardClick.getValue()) : (null)));
                shareClickListener = (((viewModelShareClick != null) ? (viewModelShareClick.getValue()) : (null)));
                drawingAndRefundClickListener = (((viewModelDrawingAndRefundClick != null) ? (viewModelDrawingAndRefundClick.getValue()) : (null)));
                phoneServiceClickListener = (((viewModelPhoneServiceClick != null) ? (viewModelPhoneServiceClick.getValue()) : (null)));
                helpClickListener = (((viewModelHelpClick != null) ? (viewModelHelpClick.getValue()) : (null)));
                loginOrProfileClickListener = (((viewModelLoginOrProfileClick != null) ? (viewModelLoginOrProfileClick.getValue()) : (null)));
                couponClickListener = (((viewModelCouponClick != null) ? (viewModelCouponClick.getValue()) : (null)));
                orderClickListener = (((viewModelOrderClick != null) ? (viewModelOrderClick.getValue()) : (null)));
                clearCacheClickListener = (((viewModelClearCacheClick != null) ? (viewModelClearCacheClick.getValue()) : (null)));
                accountInfoClickListener = (((viewModelAccountInfoClick != null) ? (viewModelAccountInfoClick.getValue()) : (null)));
                recommendClickListener = (((viewModelRecommendClick != null) ? (viewModelRecommendClick.getValue()) : (null)));
                historyClickListener = (((viewModelHistoryClick != null) ? (viewModelHistoryClick.getValue()) : (null)));
                realNameClickListener = (((viewModelRealNameClick != null) ? (viewModelRealNameClick.getValue()) : (null)));
                suggestionClickListener = (((viewModelSuggestionClick != null) ? (viewModelSuggestionClick.getValue()) : (null)));
                addressClickListener = (((viewModelAddressClick != null) ? (viewModelAddressClick.getValue()) : (null)));
                feedbackClickListener = (((viewModelFeedbackClick != null) ? (viewModelFeedbackClick.getValue()) : (null)));
                settingsClickListener = (((viewModelSettingsClick != null) ? (viewModelSettingsClick.getValue()) : (null)));
            } else {
                settingsClickListener = null;
                orderClickListener = null;
                drawingAndRefundClickListener = null;
                loginOrProfileClickListener = null;
                inviteClickListener = null;
                customerServiceClickListener = null;
                bankCardClickListener = null;
                shareClickListener = null;
                phoneServiceClickListener = null;
                helpClickListener = null;
                clearCacheClickListener = null;
                accountInfoClickListener = null;
                couponClickListener = null;
                recommendClickListener = null;
                historyClickListener = null;
                realNameClickListener = null;
                suggestionClickListener = null;
                addressClickListener = null;
                feedbackClickListener = null;
            }
            // replyCount is re-read when bit 0 or a view-model or full refresh is pending.
            long replyCountDirty = dirtyFlags & 0x300001L;
            if (replyCountDirty != 0) {
                SubjectValue<String> viewModelReplyCount = null;
                    if (viewModel != null) {
                        viewModelReplyCount = viewModel.replyCount;
                    }
                // Attaches this binding to the current SubjectValue under local id 0 and drops any
                // earlier one. This way onFieldChange hears later changes to the new value, and a
                // null value simply leaves nothing registered.
                updateRegistration(0, viewModelReplyCount);
                replyCount = (((viewModelReplyCount != null) ? (viewModelReplyCount.getValue()) : (null)));
                boolean replyCountIsNull = (replyCount == null);
                if (replyCountDirty != 0) {
                    if (replyCountIsNull) {
                            dirtyFlags |= 36028797018963968L;
                    }
                    else {
                            dirtyFlags |= 18014398509481984L;
                    }
                }
                // Only null hides the text: a null value gives View.GONE (8) and any non-null
                // value, even an empty one, gives View.VISIBLE (0).
                replyCountVisibility = ((replyCountIsNull) ? (View.GONE) : (View.VISIBLE));
            } else {
                replyCount = null;
                replyCountVisibility = 0;
            }
            if ((dirtyFlags & 0x300002L) != 0) {
                SubjectValue<String> viewModelShareText = null;
                    if (viewModel != null) {
                        viewModelShareText = viewModel.shareText;
                    }
                // Registered under id 1; its text becomes the title of shareRegion.
                updateRegistration(1, viewModelShareText);
                shareText = (((viewModelShareText != null) ? (viewModelShareText.getValue()) : (null)));
            } else {
                shareText = null;
            }
            long diamondCountDirty = dirtyFlags & 0x300004L;
            if (diamondCountDirty != 0) {
                SubjectValue<String> viewModelDiamondCount = null;
                    if (viewModel != null) {
                        viewModelDiamondCount = viewModel.diamondCount;
                    }
                // Registered under id 2; the same value feeds both diamondCountText and the wallet
                // row visibility.
                updateRegistration(2, viewModelDiamondCount);
                diamondCount = (((viewModelDiamondCount != null) ? (viewModelDiamondCount.getValue()) : (null)));
                // TextUtils.isEmpty treats both null and "" as empty. The wallet row is hidden (8)
                // when the text is empty or the app is the lite app, even if a count is present.
                boolean diamondCountIsEmpty = TextUtils.isEmpty(diamondCount);
                if (diamondCountDirty != 0) {
                    if (diamondCountIsEmpty) {
                            dirtyFlags |= 137438953472L;
                    }
                    else {
                            dirtyFlags |= 68719476736L;
                    }
                }
                walletVisibility = ((diamondCountIsEmpty || AppRuntime.isLiteApp()) ? (View.GONE) : (View.VISIBLE));
            } else {
                diamondCount = null;
                walletVisibility = 0;
            }
            if ((dirtyFlags & 0x300008L) != 0) {
                SubjectValue<String> viewModelVersionInfo = null;
                    if (viewModel != null) {
                        viewModelVersionInfo = viewModel.versionText;
                    }
                // Registered under id 3; a null view model or null field writes null into
                // versionRegion's info.
                updateRegistration(3, viewModelVersionInfo);
                versionInfo = (((viewModelVersionInfo != null) ? (viewModelVersionInfo.getValue()) : (null)));
            } else {
                versionInfo = null;
            }
            if ((dirtyFlags & 0x300010L) != 0) {
                SubjectValue<String> viewModelUserName = null;
                    if (viewModel != null) {
                        viewModelUserName = viewModel.userName;
                    }
                updateRegistration(4, viewModelUserName);
                userName = (((viewModelUserName != null) ? (viewModelUserName.getValue()) : (null)));
            } else {
                userName = null;
            }
            // Mask 0x340020 also reads verified when securityEnabled is dirty, because the
            // settings button combines both values.
            if ((dirtyFlags & 0x340020L) != 0) {
                SubjectValue<Boolean> viewModelIsVerified = null;
                    if (viewModel != null) {
                        viewModelIsVerified = viewModel.verified;
                    }
                updateRegistration(5, viewModelIsVerified);
                // A null holder or a null value unboxes to false, which counts as not verified.
                isVerified = ViewDataBinding.safeUnbox(((viewModelIsVerified != null) ? (viewModelIsVerified.getValue()) : (null)));
                if ((dirtyFlags & 0x300020L) != 0) {
                    // These marker bits choose which listener holder is read after the main block.
                    // They are set only when bit 0x20, the view model or a full refresh is dirty.
                    if (isVerified) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }
                // notVerified is used later to force the settings button hidden.
                notVerified = !isVerified;
                if ((dirtyFlags & 0x340020L) != 0) {
                    if (notVerified) {
                            dirtyFlags |= 2251799813685248L;
                    }
                    else {
                            dirtyFlags |= 1125899906842624L;
                    }
                }
            } else {
                isVerified = false;
                notVerified = false;
            }
            if ((dirtyFlags & 0x300040L) != 0) {
                SubjectValue<Drawable> viewModelHelpIcon = null;
                    if (viewModel != null) {
                        viewModelHelpIcon = viewModel.helpIcon;
                    }
                updateRegistration(6, viewModelHelpIcon);
                helpIcon = (((viewModelHelpIcon != null) ? (viewModelHelpIcon.getValue()) : (null)));
            } else {
                helpIcon = null;
            }
            if ((dirtyFlags & 0x300080L) != 0) {
                SubjectValue<Drawable> viewModelPhoneIcon = null;
                    if (viewModel != null) {
                        viewModelPhoneIcon = viewModel.phoneIcon;
                    }
                updateRegistration(7, viewModelPhoneIcon);
                phoneIcon = (((viewModelPhoneIcon != null) ? (viewModelPhoneIcon.getValue()) : (null)));
            } else {
                phoneIcon = null;
            }
            if ((dirtyFlags & 0x300100L) != 0) {
                SubjectValue<Integer> viewModelHeaderTextColor = null;
                    if (viewModel != null) {
                        viewModelHeaderTextColor = viewModel.headerTextColor;
                    }
                updateRegistration(8, viewModelHeaderTextColor);
                // A null colour unboxes to 0, which as an ARGB int is fully transparent.
                headerTextColor = ViewDataBinding.safeUnbox(((viewModelHeaderTextColor != null) ? (viewModelHeaderTextColor.getValue()) : (null)));
            } else {
                headerTextColor = 0;
            }
            long showShareDirty = dirtyFlags & 0x300200L;
            if (showShareDirty != 0) {
                SubjectValue<Boolean> viewModelShowShare = null;
                    if (viewModel != null) {
                        viewModelShowShare = viewModel.hasShareGift;
                    }
                updateRegistration(9, viewModelShowShare);
                // A null or false hasShareGift gives shareNotShown true.
                boolean shareNotShown = !ViewDataBinding.safeUnbox(((viewModelShowShare != null) ? (viewModelShowShare.getValue()) : (null)));
                if (showShareDirty != 0) {
                    if (shareNotShown) {
                            dirtyFlags |= 144115188075855872L;
                    }
                    else {
                            dirtyFlags |= 72057594037927936L;
                    }
                }
                // Example: hasShareGift true with online disabled gives VISIBLE (0). hasShareGift
                // true with online enabled gives GONE (8), as does a false or null hasShareGift.
                boolean hideShare = shareNotShown || AppRuntime.isOnlineEnabled();
                if ((dirtyFlags & 0x300200L) != 0) {
                    if (hideShare) {
                            dirtyFlags |= 549755813888L;
                    }
                    else {
                            dirtyFlags |= 274877906944L;
                    }
                }
                shareVisibility = ((hideShare) ? (View.GONE) : (View.VISIBLE));
            } else {
                shareVisibility = 0;
            }
            long bioDirty = dirtyFlags & 0x300400L;
            if (bioDirty != 0) {
                SubjectValue<String> viewModelBio = null;
                    if (viewModel != null) {
                        viewModelBio = viewModel.bio;
                    }
                updateRegistration(10, viewModelBio);
                bio = (((viewModelBio != null) ? (viewModelBio.getValue()) : (null)));
                // Unlike replyCount and badgeText, bio is hidden when it is empty as well as when
                // it is null.
                boolean bioIsEmpty = TextUtils.isEmpty(bio);
                if (bioDirty != 0) {
                    if (bioIsEmpty) {
                            dirtyFlags |= 536870912L;
                    }
                    else {
                            dirtyFlags |= 268435456L;
                    }
                }
                bioVisibility = ((bioIsEmpty) ? (View.GONE) : (View.VISIBLE));
            } else {
                bio = null;
                bioVisibility = 0;
            }
            if ((dirtyFlags & 0x300800L) != 0) {
                SubjectValue<Drawable> viewModelSecurityIcon = null;
                    if (viewModel != null) {
                        viewModelSecurityIcon = viewModel.securityIcon;
                    }
                updateRegistration(11, viewModelSecurityIcon);
                securityIcon = (((viewModelSecurityIcon != null) ? (viewModelSecurityIcon.getValue()) : (null)));
            } else {
                securityIcon = null;
            }
            if ((dirtyFlags & 0x301000L) != 0) {
                SubjectValue<Drawable> viewModelIdIcon = null;
                    if (viewModel != null) {
                        viewModelIdIcon = viewModel.idIcon;
                    }
                updateRegistration(12, viewModelIdIcon);
                idIcon = (((viewModelIdIcon != null) ? (viewModelIdIcon.getValue()) : (null)));
            } else {
                idIcon = null;
            }
            if ((dirtyFlags & 0x302000L) != 0) {
                SubjectValue<String> viewModelServiceInfo = null;
                    if (viewModel != null) {
                        viewModelServiceInfo = viewModel.serviceInfo;
                    }
                updateRegistration(13, viewModelServiceInfo);
                serviceInfo = (((viewModelServiceInfo != null) ? (viewModelServiceInfo.getValue()) : (null)));
            } else {
                serviceInfo = null;
            }
            // loggedIn affects only the visibility of divider4 and clearCacheRegion;
            // clearCacheRegion's listener is set along with the other listeners.
            long loggedInDirty = dirtyFlags & 0x304000L;
            if (loggedInDirty != 0) {
                SubjectValue<Boolean> viewModelLoggedIn = null;
                    if (viewModel != null) {
                        viewModelLoggedIn = viewModel.loggedIn;
                    }
                updateRegistration(14, viewModelLoggedIn);
                // A null loggedIn unboxes to false and hides divider4 and clearCacheRegion (8).
                boolean loggedIn = ViewDataBinding.safeUnbox(((viewModelLoggedIn != null) ? (viewModelLoggedIn.getValue()) : (null)));
                if (loggedInDirty != 0) {
                    if (loggedIn) {
                            dirtyFlags |= 562949953421312L;
                    }
                    else {
                            dirtyFlags |= 281474976710656L;
                    }
                }
                visibleRowsVisibility = ((!loggedIn) ? (View.GONE) : (View.VISIBLE));
            } else {
                visibleRowsVisibility = 0;
            }
            long badgeTextDirty = dirtyFlags & 0x308000L;
            if (badgeTextDirty != 0) {
                SubjectValue<String> viewModelBadgeText = null;
                    if (viewModel != null) {
                        viewModelBadgeText = viewModel.badgeText;
                    }
                updateRegistration(15, viewModelBadgeText);
                badgeText = (((viewModelBadgeText != null) ? (viewModelBadgeText.getValue()) : (null)));
                // As with replyCount, only null hides the badge, so any non-null text, even an
                // empty one, stays visible.
                boolean badgeTextIsNull = (badgeText == null);
                if (badgeTextDirty != 0) {
                    if (badgeTextIsNull) {
                            dirtyFlags |= 2199023255552L;
                    }
                    else {
                            dirtyFlags |= 1099511627776L;
                    }
                }
                badgeTextVisibility = ((badgeTextIsNull) ? (View.GONE) : (View.VISIBLE));
            } else {
                badgeText = null;
                badgeTextVisibility = 0;
            }
            if ((dirtyFlags & 0x310000L) != 0) {
                SubjectValue<String> viewModelBalance = null;
                    if (viewModel != null) {
                        viewModelBalance = viewModel.balance;
                    }
                updateRegistration(16, viewModelBalance);
                balance = (((viewModelBalance != null) ? (viewModelBalance.getValue()) : (null)));
            } else {
                balance = null;
            }
            // Registered under id 17; the URL is handed to the image loader together with the
            // default avatar drawable.
            if ((dirtyFlags & 0x320000L) != 0) {
                SubjectValue<String> viewModelAvatar = null;
                    if (viewModel != null) {
                        viewModelAvatar = viewModel.avatar;
                    }
                updateRegistration(17, viewModelAvatar);
                avatarUrl = (((viewModelAvatar != null) ? (viewModelAvatar.getValue()) : (null)));
            } else {
                avatarUrl = null;
            }
            // securityEnabled is read into variables declared outside this block, because the
            // second read after the block falls back to isSecurityEnabledValue when the holder is
            // null.
            long securityEnabledDirty = dirtyFlags & 0x340000L;
            if (securityEnabledDirty != 0) {
                    if (viewModel != null) {
                        viewModelIsSecurityEnabled = viewModel.securityEnabled;
                    } else {
                        viewModelIsSecurityEnabled = null;
                    }
                // Registered under id 18; a change in this field sets bit 0x40000 and reruns all
                // app-type and security visibility logic.
                updateRegistration(18, viewModelIsSecurityEnabled);
                isSecurityEnabledValue = (((viewModelIsSecurityEnabled != null) ? (viewModelIsSecurityEnabled.getValue()) : (null)));
                isSecurityEnabled = ViewDataBinding.safeUnbox(isSecurityEnabledValue);
                if (securityEnabledDirty != 0) {
                    if (isSecurityEnabled) {
                            dirtyFlags |= 0x800000L | 0x800000000L | 8796093022208L;
                    }
                    else {
                            dirtyFlags |= 0x400000L | 0x400000000L | 4398046511104L;
                    }
                }
                // Example: security false with online disabled shows nameText (0); either flag
                // true hides it (8).
                boolean hideNameText = isSecurityEnabled || AppRuntime.isOnlineEnabled();
                // The secure and insecure groups are exact opposites. Security true makes the
                // secure rows VISIBLE (0) and the insecure rows GONE (8), false does the reverse,
                // and a null value counts as false.
                secureRowsVisibility = ((isSecurityEnabled) ? (View.VISIBLE) : (View.GONE));
                insecureRowsVisibility = ((isSecurityEnabled) ? (View.GONE) : (View.VISIBLE));
                if ((dirtyFlags & 0x340000L) != 0) {
                    if (hideNameText) {
                            dirtyFlags |= 35184372088832L;
                    }
                    else {
                            dirtyFlags |= 17592186044416L;
                    }
                }
                nameTextVisibility = ((hideNameText) ? (View.GONE) : (View.VISIBLE));
            } else {
                isSecurityEnabledValue = null;
                viewModelIsSecurityEnabled = null;
                nameTextVisibility = 0;
                secureRowsVisibility = 0;
                isSecurityEnabled = false;
                insecureRowsVisibility = 0;
            }
            // Registered under id 19; the drawable becomes infoRow12's title icon.
            if ((dirtyFlags & 0x380000L) != 0) {
                SubjectValue<Drawable> viewModelHotlineIcon = null;
                    if (viewModel != null) {
                        viewModelHotlineIcon = viewModel.hotlineIcon;
                    }
                updateRegistration(19, viewModelHotlineIcon);
                hotlineIcon = (((viewModelHotlineIcon != null) ? (viewModelHotlineIcon.getValue()) : (null)));
            } else {
                hotlineIcon = null;
            }
        } else {
            // Nothing is dirty here, so every local gets a placeholder that no guarded write below
            // will use.
            recommendClickListener = null;
            couponClickListener = null;
            historyClickListener = null;
            drawingAndRefundClickListener = null;
            loginOrProfileClickListener = null;
            orderClickListener = null;
            diamondCount = null;
            bankCardClickListener = null;
            avatarUrl = null;
            accountInfoClickListener = null;
            isSecurityEnabledValue = null;
            viewModelIsSecurityEnabled = null;
            securityIcon = null;
            addressClickListener = null;
            helpClickListener = null;
            clearCacheClickListener = null;
            realNameClickListener = null;
            shareClickListener = null;
            settingsClickListener = null;
            customerServiceClickListener = null;
            suggestionClickListener = null;
            phoneServiceClickListener = null;
            idIcon = null;
            badgeText = null;
            feedbackClickListener = null;
            inviteClickListener = null;
            phoneIcon = null;
            helpIcon = null;
            replyCount = null;
            hotlineIcon = null;
            userName = null;
            bio = null;
            balance = null;
            versionInfo = null;
            shareText = null;
            serviceInfo = null;
            nameTextVisibility = 0;
            walletVisibility = 0;
            insecureRowsVisibility = 0;
            secureRowsVisibility = 0;
            isVerified = false;
            notVerified = false;
            isSecurityEnabled = false;
            badgeTextVisibility = 0;
            replyCountVisibility = 0;
            shareVisibility = 0;
            visibleRowsVisibility = 0;
            bioVisibility = 0;
            headerTextColor = 0;
        }
        View.OnClickListener verifiedClickListener;
        // Only the listener for the branch actually taken is read: verifiedClick when verified is
        // true, realNameClick when false. Both stay null when the verified bits were clean.
        if ((dirtyFlags & 0x80000000L) != 0) {
            LifecycleValue<View.OnClickListener> viewModelVerifiedClick = null;
                if (viewModel != null) {
                    viewModelVerifiedClick = viewModel.verifiedClick;
                }
            verifiedClickListener = (((viewModelVerifiedClick != null) ? (viewModelVerifiedClick.getValue()) : (null)));
        } else {
            verifiedClickListener = null;
        }
        View.OnClickListener unverifiedClickListener;
        if ((dirtyFlags & 0x40000000L) != 0) {
            LifecycleValue<View.OnClickListener> viewModelUnverifiedClick = null;
                if (viewModel != null) {
                    // The unverified case reuses the realNameClick holder, the same one
                    // orderLayout receives.
                    viewModelUnverifiedClick = viewModel.realNameClick;
                }
            unverifiedClickListener = (((viewModelUnverifiedClick != null) ? (viewModelUnverifiedClick.getValue()) : (null)));
        } else {
            unverifiedClickListener = null;
        }
        // Re-reads securityEnabled when either the neither-branded-nor-lite bit or the bit set for
        // a verified member is present. This way the icon and settings-button choices below use
        // the live value even on a pass where the first read was skipped.
        if ((dirtyFlags & 0x4000001000000L) != 0) {
            if (viewModel != null) {
                viewModelIsSecurityEnabled = viewModel.securityEnabled;
            }
            updateRegistration(18, viewModelIsSecurityEnabled);
            // If the holder is null, the boxed value from the first read is used instead, and a
            // null there unboxes to false.
            isSecurityEnabled = ViewDataBinding.safeUnbox(((viewModelIsSecurityEnabled != null) ? (viewModelIsSecurityEnabled.getValue()) : (isSecurityEnabledValue)));
            if ((dirtyFlags & 0x340000L) != 0) {
                if (isSecurityEnabled) {
                        dirtyFlags |= 0x800000L | 0x800000000L | 8796093022208L;
                }
                else {
                        dirtyFlags |= 0x400000L | 0x400000000L | 4398046511104L;
                }
            }
        }
        // Example: a branded or lite app always hides iconImage (8). For any other app it is shown
        // (0) only when securityEnabled and the online check are both false.
        long iconImageDirty = dirtyFlags & 0x340000L;
        int iconImageVisibility;
        if (iconImageDirty != 0) {
            boolean hideForApp;
            if (AppRuntime.isBrandedApp() || AppRuntime.isLiteApp()) {
                hideForApp = true;
            } else {
                hideForApp = isSecurityEnabled;
            }
            if (iconImageDirty != 0) {
                if (hideForApp) {
                        dirtyFlags |= 9007199254740992L;
                }
                else {
                        dirtyFlags |= 4503599627370496L;
                }
            }
            boolean hideIconImage = hideForApp || AppRuntime.isOnlineEnabled();
            if ((dirtyFlags & 0x340000L) != 0) {
                if (hideIconImage) {
                        dirtyFlags |= 576460752303423488L;
                }
                else {
                        dirtyFlags |= 288230376151711744L;
                }
            }
            iconImageVisibility = ((hideIconImage) ? (View.GONE) : (View.VISIBLE));
        } else {
            iconImageVisibility = 0;
        }
        // Gives layoutButton the verifiedClick listener for a verified member and the
        // realNameClick listener otherwise.
        View.OnClickListener layoutButtonClickListener = ((dirtyFlags & 0x300020L) != 0) ? ((isVerified) ? (verifiedClickListener) : (unverifiedClickListener)) : (noClickListener);
        long settingsButtonDirty = dirtyFlags & 0x340020L;
        int settingsButtonVisibility;
        if (settingsButtonDirty != 0) {
            // Turns isSecurityEnabled into an or of itself and notVerified. Example: verified
            // false gives GONE (8); verified true with security false gives VISIBLE (0). The other
            // uses of isSecurityEnabled all come earlier, so this overwrite affects only the
            // settings button.
            if (notVerified) {
                isSecurityEnabled = true;
            }
            if (settingsButtonDirty != 0) {
                if (isSecurityEnabled) {
                        dirtyFlags |= 8589934592L;
                }
                else {
                        dirtyFlags |= 4294967296L;
                }
            }
            settingsButtonVisibility = ((isSecurityEnabled) ? (View.GONE) : (View.VISIBLE));
        } else {
            settingsButtonVisibility = 0;
        }

        // Loads the avatar URL into the circular image and passes the default avatar drawable for
        // both drawable arguments, so a null or failed URL still leaves a picture.
        if ((dirtyFlags & 0x320000L) != 0) {
            CircleImageView avatar = this.avatarView;
            ImageBindingAdapters.loadImage(avatar, avatarUrl, ViewDataBinding.getDrawableFromResource(avatar, MemberResources.Drawable.core_default_user_avatar), ViewDataBinding.getDrawableFromResource(this.avatarView, MemberResources.Drawable.core_default_user_avatar));
        }
        // All security-driven visibilities are written together. divider2, layoutRow1, layoutRow2,
        // infoRow9, divider22, layoutRow4 and propsLayout follow the insecure group. divider3,
        // layoutRow3 and layoutRow5 follow the secure group.
        if ((dirtyFlags & 0x340000L) != 0) {
            this.nameText.setVisibility(nameTextVisibility);
            this.divider2.setVisibility(insecureRowsVisibility);
            this.divider3.setVisibility(secureRowsVisibility);
            this.layoutRow1.setVisibility(insecureRowsVisibility);
            this.layoutRow2.setVisibility(insecureRowsVisibility);
            this.layoutRow3.setVisibility(secureRowsVisibility);
            this.infoRow9.setVisibility(insecureRowsVisibility);
            this.divider22.setVisibility(insecureRowsVisibility);
            this.layoutRow4.setVisibility(insecureRowsVisibility);
            this.layoutRow5.setVisibility(secureRowsVisibility);
            this.iconImage.setVisibility(iconImageVisibility);
            this.propsLayout.setVisibility(insecureRowsVisibility);
        }
        // divider12 and walletLayout share walletVisibility, so the divider disappears together
        // with the wallet row.
        if ((dirtyFlags & 0x300004L) != 0) {
            this.divider12.setVisibility(walletVisibility);
            TextViewBindingAdapter.setText(this.diamondCountText, diamondCount);
            this.walletLayout.setVisibility(walletVisibility);
        }
        // Listeners are rewritten only on a view-model change or a full refresh.
        // shareClickListener serves both iconImage and shareRegion, so the two views act the same
        // when clicked.
        if ((dirtyFlags & 0x300000L) != 0) {
            this.infoRow1.setOnClickListener(orderClickListener);
            this.infoRow2.setOnClickListener(drawingAndRefundClickListener);
            this.infoRow3.setOnClickListener(recommendClickListener);
            this.infoRow4.setOnClickListener(couponClickListener);
            this.infoRow5.setOnClickListener(accountInfoClickListener);
            this.infoRow6.setOnClickListener(recommendClickListener);
            this.infoRow7.setOnClickListener(historyClickListener);
            this.infoRow8.setOnClickListener(loginOrProfileClickListener);
            this.infoRow9.setOnClickListener(bankCardClickListener);
            this.infoRow10.setOnClickListener(phoneServiceClickListener);
            this.infoRow11.setOnClickListener(suggestionClickListener);
            this.infoRow12.setOnClickListener(customerServiceClickListener);
            this.infoRow13.setOnClickListener(settingsClickListener);
            this.iconImage.setOnClickListener(shareClickListener);
            this.orderLayout.setOnClickListener(realNameClickListener);
            this.balanceText.setOnClickListener(couponClickListener);
            this.clearCacheRegion.setOnClickListener(clearCacheClickListener);
            this.walletLayout.setOnClickListener(helpClickListener);
            this.shareRegion.setOnClickListener(shareClickListener);
            this.diamondRegion.setOnClickListener(inviteClickListener);
            this.membershipRegion.setOnClickListener(addressClickListener);
            this.messageButton.setOnClickListener(feedbackClickListener);
        }
        if ((dirtyFlags & 0x300800L) != 0) {
            // Title icons are written only when their own field bit or a view-model or full
            // refresh is dirty; a null drawable is passed straight to the row.
            this.infoRow7.setTitleIcon(securityIcon);
        }
        if ((dirtyFlags & 0x301000L) != 0) {
            this.infoRow8.setTitleIcon(idIcon);
        }
        if ((dirtyFlags & 0x308000L) != 0) {
            // Text and visibility are written together, so a null badge hides the view instead of
            // leaving it empty.
            TextViewBindingAdapter.setText(this.titleText, badgeText);
            this.titleText.setVisibility(badgeTextVisibility);
        }
        if ((dirtyFlags & 0x300080L) != 0) {
            this.infoRow10.setTitleIcon(phoneIcon);
        }
        if ((dirtyFlags & 0x300040L) != 0) {
            this.infoRow11.setTitleIcon(helpIcon);
        }
        if ((dirtyFlags & 0x300001L) != 0) {
            // The reply count text and its null-based visibility change together under bit 0.
            TextViewBindingAdapter.setText(this.valueText, replyCount);
            this.valueText.setVisibility(replyCountVisibility);
        }
        if ((dirtyFlags & 0x380000L) != 0) {
            this.infoRow12.setTitleIcon(hotlineIcon);
        }
        // The divider and the share region share one visibility, so they are hidden or shown
        // together.
        if ((dirtyFlags & 0x300200L) != 0) {
            this.divider32.setVisibility(shareVisibility);
            this.shareRegion.setVisibility(shareVisibility);
        }
        // Both views follow loggedIn, so a logged-out or unknown state hides the clear-cache row
        // and its divider.
        if ((dirtyFlags & 0x304000L) != 0) {
            this.divider4.setVisibility(visibleRowsVisibility);
            this.clearCacheRegion.setVisibility(visibleRowsVisibility);
        }
        // The listener chosen from the verified branch is applied only when the verified bit or a
        // view-model or full refresh is dirty.
        if ((dirtyFlags & 0x300020L) != 0) {
            this.layoutButton.setOnClickListener(layoutButtonClickListener);
        }
        if ((dirtyFlags & 0x300010L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, userName);
        }
        if ((dirtyFlags & 0x300400L) != 0) {
            TextViewBindingAdapter.setText(this.valueTextSecond, bio);
            this.valueTextSecond.setVisibility(bioVisibility);
        }
        if ((dirtyFlags & 0x300100L) != 0) {
            // Text color is guarded by field 8, separately from the bio text at field 10.
            // Either can change without rewriting the other.
            this.valueTextSecond.setTextColor(headerTextColor);
        }
        // Written under 0x340020, so a change in either verified or securityEnabled updates the
        // settings button.
        if ((dirtyFlags & 0x340020L) != 0) {
            this.settingsButton.setVisibility(settingsButtonVisibility);
        }
        // Only the balance text changes here; balanceText's listener is set with the other
        // listeners.
        if ((dirtyFlags & 0x310000L) != 0) {
            TextViewBindingAdapter.setText(this.balanceText, balance);
        }
        if ((dirtyFlags & 0x300008L) != 0) {
            this.versionRegion.setInfo(versionInfo);
        }
        // shareText sets the title of shareRegion, while its visibility comes from hasShareGift
        // and the online check.
        if ((dirtyFlags & 0x300002L) != 0) {
            this.shareRegion.setTitle(shareText);
        }
        // serviceInfo becomes membershipRegion's info text; that region's click listener comes
        // from addressClick in the listener block.
        if ((dirtyFlags & 0x302000L) != 0) {
            this.membershipRegion.setInfo(serviceInfo);
        }
    }
}
