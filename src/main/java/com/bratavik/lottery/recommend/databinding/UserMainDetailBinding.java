/*
 * Keeps a user-home header in step with a UserHomeViewModel. setItem() or setVariable() stores the
 * view model and marks it dirty. onFieldChange() marks one bit for each SubjectValue that reports
 * a whole-value change. executeBindings() then reads only the values whose bits are set and writes
 * them to the matching views. The only state these paths share is the mDirtyFlags bit set, and
 * every read and write of it happens under the binding's own lock. Six SubjectValues are
 * registered as observable fields. The plain fields and LifecycleValue wrappers are read only when
 * the view model is replaced or the whole binding is invalidated.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.lottery.core.binding.adapters.ImageBindingAdapters;
import com.bratavik.lottery.recommend.BR;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.viewmodels.UserHomeViewModel;

public class UserMainDetailBinding extends UserMainMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 14 to 21 are found by view id. The views in the lower slots are located by the
        // binding tags the layout gives them.
        sViewsWithIds.put(RecommendResources.id.user_main_collapsing_toolbar_layout, 14);
        sViewsWithIds.put(RecommendResources.id.user_main_app_bar_layout, 15);
        sViewsWithIds.put(RecommendResources.id.user_main_info, 16);
        sViewsWithIds.put(RecommendResources.id.user_main_triangle, 17);
        sViewsWithIds.put(RecommendResources.id.user_main_data_container, 18);
        sViewsWithIds.put(RecommendResources.id.user_main_data, 19);
        sViewsWithIds.put(RecommendResources.id.user_main_tab_layout, 20);
        sViewsWithIds.put(RecommendResources.id.user_main_pager, 21);
    }
    /**
     * Bits 0x1 to 0x20 track the six observables registered as local fields 0 to 5 (getFollowText,
     * getBio, getName, getFansText, getAvatar, getMasterLevel). 0x40 marks a new view model and
     * 0x80 a full invalidation. The starting value of -1 keeps hasPendingBindings() true until the
     * constructor's invalidateAll() replaces it with 0x80.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout menuContainer;
    @NonNull
    private final android.widget.LinearLayout followContainer;
    @NonNull
    private final android.widget.LinearLayout statsContainer;
    @NonNull
    private final android.widget.TextView nicknameText;

    public UserMainDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots are mapped. Slots 0 to 13 come from binding tags and 14 to 21 from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private UserMainDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots, matching ids 0 to 5 used with updateRegistration()
        // and onFieldChange().
        super(bindingComponent, root, 6
            , (android.support.design.widget.AppBarLayout) bindings[15]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (com.bratavik.lottery.core.widgets.ReadMoreTextView) bindings[10]
            , (android.view.View) bindings[11]
            , (android.widget.Button) bindings[7]
            , (android.support.design.widget.CoordinatorLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.support.constraint.ConstraintLayout) bindings[16]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.support.v4.view.ViewPager) bindings[21]
            , (android.support.design.widget.TabLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[17]
            );
        // These five views are kept in private fields of this class. Each setTag(null) here and
        // below removes a view's binding tag once mapping is done.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.menuContainer = (android.widget.LinearLayout) bindings[12];
        this.menuContainer.setTag(null);
        this.followContainer = (android.widget.LinearLayout) bindings[13];
        this.followContainer.setTag(null);
        this.statsContainer = (android.widget.LinearLayout) bindings[8];
        this.statsContainer.setTag(null);
        this.nicknameText = (android.widget.TextView) bindings[9];
        this.nicknameText.setTag(null);
        this.avatarImage.setTag(null);
        this.descriptionText.setTag(null);
        this.divider.setTag(null);
        this.followButton.setTag(null);
        this.nameText.setTag(null);
        this.separator.setTag(null);
        this.countText.setTag(null);
        this.statusText.setTag(null);
        this.footerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void setItem(@Nullable UserHomeViewModel item) {
        this.item = item;
        synchronized(this) {
            // Bit 0x40 lies inside every mask in executeBindings(), so the next pass re-reads
            // every value from the new view model.
            mDirtyFlags |= 0x40L;
        }
        // The property id is BR.viewModel, the same id setVariable() accepts, although the field
        // is named item. requestRebind() then schedules executeBindings().
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock matters if a change arrives while views are
        // being written: it sets fresh bits and a later pass handles it, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        UserHomeViewModel viewModel = item;
        View.OnClickListener viewModelFollowClickListenerValue = null;
        String viewModelNickname = null;
        int viewModelMenuVisibleViewVISIBLEViewGONE = 0;
        String viewModelInfoValue = null;
        int viewModelInfoEmptyViewGONEViewVISIBLE = 0;
        String viewModelAvatarValue = null;
        String viewModelNameValue = null;
        String viewModelSubtitleValue = null;
        String viewModelTitleValue = null;
        View viewModelCustomViewValue = null;
        int viewModelSubtitleEmptyViewGONEViewVISIBLE = 0;
        int viewModelNicknameEmptyViewGONEViewVISIBLE = 0;
        String viewModelButtonTextValue = null;
        View.OnClickListener viewModelButtonClickListenerValue = null;

        // 0xff covers every input bit, so a pass with no dirty bits skips all reads. The view
        // writes below then skip too, because each of their masks lies inside 0xff.
        if ((dirtyFlags & 0xffL) != 0) {


            // Each block reads one observable when its own bit, 0x40 or 0x80 is set. For example,
            // a follow-text change alone gives dirtyFlags 0x1. That matches 0xc1 but none of the
            // other masks, so only followButton's text is rewritten.
            if ((dirtyFlags & 0xc1L) != 0) {
                SubjectValue<String> viewModelButtonText = null;

                    if (viewModel != null) {
                        viewModelButtonText = viewModel.getFollowText();
                    }
                    // Registers the observable, or null when there is no view model, as local
                    // field 0. Its later changes then reach onFieldChange(0, ...) and set bit 0x1.
                    // Registering null drops whatever was registered in that slot before.
                    updateRegistration(0, viewModelButtonText);


                if (viewModelButtonText != null) {
                    viewModelButtonTextValue = viewModelButtonText.getValue();
                }
            }
            if ((dirtyFlags & 0xc0L) != 0) {
                // This binding does not register chatClick, getTags(), getPosterClick(), address
                // or canChat, so changing them alone triggers no rebind. They are refreshed only
                // when 0x40 or 0x80 is set.
                LifecycleValue<View.OnClickListener> viewModelFollowClickListener = null;
                LifecycleValue<View> viewModelCustomView = null;
                LifecycleValue<View.OnClickListener> viewModelButtonClickListener = null;
                boolean viewModelMenuVisible = false;

                    if (viewModel != null) {
                        viewModelFollowClickListener = viewModel.chatClick;
                        viewModelCustomView = viewModel.getTags();
                        viewModelButtonClickListener = viewModel.getPosterClick();
                        viewModelNickname = viewModel.address;
                        viewModelMenuVisible = viewModel.canChat;
                    }

                if ((dirtyFlags & 0xc0L) != 0) {
                    if (viewModelMenuVisible) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                // A missing LifecycleValue leaves its listener or view null. That null is then
                // passed to setOnClickListener or setChildView below.
                if (viewModelFollowClickListener != null) {
                    viewModelFollowClickListenerValue = viewModelFollowClickListener.getValue();
                }
                if (viewModelCustomView != null) {
                    viewModelCustomViewValue = viewModelCustomView.getValue();
                }
                if (viewModelButtonClickListener != null) {
                    viewModelButtonClickListenerValue = viewModelButtonClickListener.getValue();
                }
                // address feeds nicknameText and also decides statsContainer's visibility. Null or
                // "" sets it to GONE, and any other text sets it to VISIBLE.
                boolean viewModelNicknameEmpty = TextUtils.isEmpty(viewModelNickname);
                // menuContainer is shown only when canChat is true. With no view model, canChat
                // stays false and the container is GONE.
                viewModelMenuVisibleViewVISIBLEViewGONE = viewModelMenuVisible ? View.VISIBLE : View.GONE;

                if ((dirtyFlags & 0xc0L) != 0) {
                    if (viewModelNicknameEmpty) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                viewModelNicknameEmptyViewGONEViewVISIBLE = viewModelNicknameEmpty ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                SubjectValue<String> viewModelInfo = null;

                    if (viewModel != null) {
                        viewModelInfo = viewModel.getBio();
                    }
                    updateRegistration(1, viewModelInfo);


                if (viewModelInfo != null) {
                    viewModelInfoValue = viewModelInfo.getValue();
                }
                // TextUtils.isEmpty is true for both null and "", so a missing info value hides
                // descriptionText and divider together.
                boolean viewModelInfoEmpty = TextUtils.isEmpty(viewModelInfoValue);

                if ((dirtyFlags & 0xc2L) != 0) {
                    if (viewModelInfoEmpty) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                viewModelInfoEmptyViewGONEViewVISIBLE = viewModelInfoEmpty ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                SubjectValue<String> viewModelTitle = null;

                    if (viewModel != null) {
                        viewModelTitle = viewModel.getName();
                    }
                    updateRegistration(2, viewModelTitle);


                if (viewModelTitle != null) {
                    viewModelTitleValue = viewModelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                SubjectValue<String> viewModelSubtitle = null;

                    if (viewModel != null) {
                        viewModelSubtitle = viewModel.getFansText();
                    }
                    updateRegistration(3, viewModelSubtitle);


                if (viewModelSubtitle != null) {
                    viewModelSubtitleValue = viewModelSubtitle.getValue();
                }
                // Same rule for the subtitle, but only separator is hidden; countText
                // still receives the value, even when it is null.
                boolean viewModelSubtitleEmpty = TextUtils.isEmpty(viewModelSubtitleValue);

                if ((dirtyFlags & 0xc8L) != 0) {
                    if (viewModelSubtitleEmpty) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                viewModelSubtitleEmptyViewGONEViewVISIBLE = viewModelSubtitleEmpty ? View.GONE : View.VISIBLE;
            }
            // Bit 0x10 comes from local field 4, so an avatar change alone gives 0x10 and only
            // this block and the avatar write below run.
            if ((dirtyFlags & 0xd0L) != 0) {
                SubjectValue<String> viewModelAvatar = null;

                    if (viewModel != null) {
                        viewModelAvatar = viewModel.getAvatar();
                    }
                    updateRegistration(4, viewModelAvatar);


                if (viewModelAvatar != null) {
                    viewModelAvatarValue = viewModelAvatar.getValue();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                SubjectValue<String> viewModelName = null;

                    if (viewModel != null) {
                        viewModelName = viewModel.getMasterLevel();
                    }
                    updateRegistration(5, viewModelName);


                if (viewModelName != null) {
                    viewModelNameValue = viewModelName.getValue();
                }
            }
        }
        // The values taken from plain fields and LifecycleValues are written only on 0x40 or 0x80,
        // the same condition under which they were computed.
        if ((dirtyFlags & 0xc0L) != 0) {

            this.menuContainer.setVisibility(viewModelMenuVisibleViewVISIBLEViewGONE);
            this.followContainer.setOnClickListener(viewModelFollowClickListenerValue);
            this.statsContainer.setVisibility(viewModelNicknameEmptyViewGONEViewVISIBLE);
            // TextViewBindingAdapter.setText leaves the view untouched when the new text equals
            // the current one.
            TextViewBindingAdapter.setText(this.nicknameText, viewModelNickname);
            this.followButton.setOnClickListener(viewModelButtonClickListenerValue);
            ImageBindingAdapters.setChildView(this.footerLayout, viewModelCustomViewValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // The same default user drawable is passed for both drawable arguments, read from
            // resources on each avatar pass. A null avatar value is handed to loadImage unchanged.
            ImageBindingAdapters.loadImage(this.avatarImage, viewModelAvatarValue, getDrawableFromResource(avatarImage, RecommendResources.Drawable2.recommend_ic_user_default)
            , getDrawableFromResource(avatarImage, RecommendResources.Drawable2.recommend_ic_user_default));
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            TextViewBindingAdapter.setText(this.descriptionText, viewModelInfoValue);
            // The separator shares descriptionText's visibility, so it is hidden whenever the info is.
            this.descriptionText.setVisibility(viewModelInfoEmptyViewGONEViewVISIBLE);
            this.divider.setVisibility(viewModelInfoEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            TextViewBindingAdapter.setText(this.followButton, viewModelButtonTextValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, viewModelTitleValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // The separator's visibility follows the fans text, while countText receives the text
            // itself.
            this.separator.setVisibility(viewModelSubtitleEmptyViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.countText, viewModelSubtitleValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            TextViewBindingAdapter.setText(this.statusText, viewModelNameValue);
        }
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
            // A full rebind sets only 0x80, and every mask in executeBindings() includes 0x80, so the next pass
            // recomputes every value.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        // Only BR.viewModel is accepted. The cast throws ClassCastException for a value that is
        // not a UserHomeViewModel. Any other id returns false and stores nothing.
        if (BR.viewModel == variableId) {
            setItem((UserHomeViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Case n must match local field id n in executeBindings() and sets bit 1 << n. For example, case 4
            // (avatar) sets 0x10.
            case 0 :
                return onChangeViewModelButtonText((SubjectValue<String>) object, fieldId);
            case 1 :
                return onChangeViewModelInfo((SubjectValue<String>) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((SubjectValue<String>) object, fieldId);
            case 3 :
                return onChangeViewModelSubtitle((SubjectValue<String>) object, fieldId);
            case 4 :
                return onChangeViewModelAvatar((SubjectValue<String>) object, fieldId);
            case 5 :
                return onChangeViewModelName((SubjectValue<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAvatar(SubjectValue<String> sender, int id) {
        // Only BR._all, meaning the whole value changed, sets the avatar bit 0x10. Any other field
        // id is reported as unhandled and no rebind is requested here.
        if (id == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 is matched only by the 0xe0 mask, so a master-level change rewrites statusText
     * alone.
     */
    private boolean onChangeViewModelName(SubjectValue<String> sender, int id) {
        if (id == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 reaches only the 0xc4 block, which refreshes nameText from getName().
     */
    private boolean onChangeViewModelTitle(SubjectValue<String> sender, int id) {
        if (id == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 re-reads getFansText(), updating countText and the separator's visibility in one
     * pass.
     */
    private boolean onChangeViewModelSubtitle(SubjectValue<String> sender, int id) {
        if (id == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelButtonText(SubjectValue<String> sender, int id) {
        if (id == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 re-reads getBio(), so descriptionText and divider are updated together.
     */
    private boolean onChangeViewModelInfo(SubjectValue<String> sender, int id) {
        if (id == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
}
