/*
 * Keeps the recommend_expert_item views in step with a RecommendExpertViewModel through a bitmask
 * of dirty flags. setModel, invalidateAll and the onChange handlers set bits and request a rebind.
 * executeBindings later takes and clears the mask, reads from the model only the values whose bits
 * are set, re-registers the five SubjectValue sources, and writes only the views those bits cover.
 * The two LifecycleValue sources, the click listener and the win-data view, are not registered, so
 * they are re-read only when the model is replaced or everything is invalidated.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.view.View;

import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.lottery.core.binding.adapters.ImageBindingAdapters;
import com.bratavik.lottery.recommend.BR;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.viewmodels.RecommendExpertViewModel;

public class RecommendExpertItemBindingImpl extends RecommendExpertItemBinding  {

    /**
     * With no included layouts and no id table, mapBindings finds the six views by their binding
     * tags; each setTag(null) in the constructor then clears those tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mRootLayout;

    public RecommendExpertItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six slots: slot 0 is the root LinearLayout, then 1 avatar, 2 title, 3
        // extra, 4 content and 5 container, as cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RecommendExpertItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, one per SubjectValue registered in executeBindings
        // under ids 0 to 4.
        super(bindingComponent, root, 5
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.avatar.setTag(null);
        this.title.setTag(null);
        this.container.setTag(null);
        this.extra.setTag(null);
        this.content.setTag(null);
        // setRootTag records this binding on the root view; invalidateAll then schedules the first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-invalidation bit and appears in every mask tested in
                // executeBindings, so the next pass rewrites every view; assigning instead of
                // OR-ing drops narrower bits that the full pass covers anyway.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones initial value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.model is handled; any other id leaves the binding untouched and returns false.
        if (BR.model == variableId) {
            setModel((RecommendExpertViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable RecommendExpertViewModel Model) {
        // Bit 0x20 marks every model-derived value for re-reading. notifyPropertyChanged informs
        // observers of the @Bindable model property, and requestRebind schedules executeBindings.
        this.mModel = Model;
        synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(BR.model);
            super.requestRebind();
    }

    /**
     * A SubjectValue change counts only when it is reported with BR.all; any other field id
     * returns false and no rebind follows. All five handlers follow this rule and differ only in
     * the bit they set.
     */
    private boolean onChangeModelVisible(com.bratavik.android.ui.countdown.binding.SubjectValue<Boolean> ModelVisible, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelName(com.bratavik.android.ui.countdown.binding.SubjectValue<String> ModelName, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelContent(com.bratavik.android.ui.countdown.binding.SubjectValue<android.text.Spanned> ModelContent, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelAvatar(com.bratavik.android.ui.countdown.binding.SubjectValue<String> ModelAvatar, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelSubtitle(com.bratavik.android.ui.countdown.binding.SubjectValue<String> ModelSubtitle, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that updateRegistration used in executeBindings: 0
        // hasRecommended, 1 recommendCountText, 2 lastTenStatus, 3 posterAvatar, 4 posterName.
        // Each cast depends on that pairing staying fixed.
        switch (localFieldId) {
            case 0 :
                return onChangeModelVisible((com.bratavik.android.ui.countdown.binding.SubjectValue<Boolean>) object, fieldId);
            case 1 :
                return onChangeModelName((com.bratavik.android.ui.countdown.binding.SubjectValue<String>) object, fieldId);
            case 2 :
                return onChangeModelContent((com.bratavik.android.ui.countdown.binding.SubjectValue<android.text.Spanned>) object, fieldId);
            case 3 :
                return onChangeModelAvatar((com.bratavik.android.ui.countdown.binding.SubjectValue<String>) object, fieldId);
            case 4 :
                return onChangeModelSubtitle((com.bratavik.android.ui.countdown.binding.SubjectValue<String>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask in one locked step means a change arriving while views are
        // written sets fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecommendExpertViewModel model = mModel;
        // 0 is View.VISIBLE, so the title stays shown unless the hasRecommended check below sets
        // GONE.
        int modelVisibleVisibility = 0;
        View.OnClickListener modelPosterClickListenerValue;
        View modelWinDataViewValue;
        String modelNameValue;
        Spanned modelContentValue;
        String modelAvatarValue;
        String modelSubtitleValue;

        // 0x7f covers all seven bits; when none is set, no value is read and no view below is
        // written, since each write uses a mask inside 0x7f.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x60 is the model bit plus the full bit. A null model yields a null listener and a
            // null win-data view, and both are still written below.
            if ((dirtyFlags & 0x60L) != 0) {
                LifecycleValue<View.OnClickListener> modelPosterClickListener;
                LifecycleValue<View> modelWinDataView;
                if (model != null) {
                    modelPosterClickListener = model.getPosterClickListener();
                    modelWinDataView = model.getWinDataView();
                } else {
                    modelPosterClickListener = null;
                    modelWinDataView = null;
                }
                modelPosterClickListenerValue = modelPosterClickListener != null ? modelPosterClickListener.getValue() : null;
                if (modelWinDataView != null) {
                    modelWinDataViewValue = modelWinDataView.getValue();
                } else {
                    modelWinDataViewValue = null;
                }
            } else {
                modelPosterClickListenerValue = null;
                modelWinDataViewValue = null;
            }
            // 0x61 adds the hasRecommended bit 0x1 to the model and full bits. For example, if
            // only hasRecommended fires, dirtyFlags is 0x1: 0x1 & 0x61 is nonzero, so visibility
            // is recomputed, while 0x1 masked with 0x62 through 0x70 is zero, so text and avatar
            // stay as they are.
            long visibleDirtyFlags = dirtyFlags & 0x61L;
            if (visibleDirtyFlags != 0) {
                SubjectValue<Boolean> modelVisible;
                if (model != null) {
                    modelVisible = model.getHasRecommended();
                } else {
                    modelVisible = null;
                }
                // Registering again on every pass moves the listener onto whatever SubjectValue
                // the current model returns, or drops it when that is null, so a replaced model's
                // source stops triggering slot 0.
                updateRegistration(0, modelVisible);
                // safeUnbox turns a null Boolean into false, so a null model, a null SubjectValue
                // or a null value all hide the title.
                boolean modelVisibleValue = safeUnbox(modelVisible != null ? modelVisible.getValue() : null);
                if (visibleDirtyFlags != 0) {
                    dirtyFlags |= modelVisibleValue ? 0x100L : 0x80L;
                }
                // the title is hidden while the flag is false
                if (!modelVisibleValue) {
                    modelVisibleVisibility = View.GONE;
                }
            }
            // Bit 0x2 plus the model and full bits; this count text goes to title. The blocks
            // below repeat the pattern with 0x4 for content, 0x8 for avatar and 0x10 for extra,
            // the last read from posterName.
            if ((dirtyFlags & 0x62L) != 0) {
                SubjectValue<String> modelName;
                if (model != null) {
                    modelName = model.getRecommendCountText();
                } else {
                    modelName = null;
                }
                updateRegistration(1, modelName);
                if (modelName != null) {
                    modelNameValue = modelName.getValue();
                } else {
                    modelNameValue = null;
                }
            } else {
                modelNameValue = null;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                SubjectValue<Spanned> modelContent;
                if (model != null) {
                    modelContent = model.getLastTenStatus();
                } else {
                    modelContent = null;
                }
                updateRegistration(2, modelContent);
                if (modelContent != null) {
                    modelContentValue = modelContent.getValue();
                } else {
                    modelContentValue = null;
                }
            } else {
                modelContentValue = null;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                SubjectValue<String> modelAvatar;
                if (model != null) {
                    modelAvatar = model.getPosterAvatar();
                } else {
                    modelAvatar = null;
                }
                updateRegistration(3, modelAvatar);
                if (modelAvatar != null) {
                    modelAvatarValue = modelAvatar.getValue();
                } else {
                    modelAvatarValue = null;
                }
            } else {
                modelAvatarValue = null;
            }
            if ((dirtyFlags & 0x70L) != 0) {
                SubjectValue<String> modelSubtitle;
                if (model != null) {
                    modelSubtitle = model.getPosterName();
                } else {
                    modelSubtitle = null;
                }
                updateRegistration(4, modelSubtitle);
                if (modelSubtitle != null) {
                    modelSubtitleValue = modelSubtitle.getValue();
                } else {
                    modelSubtitleValue = null;
                }
            } else {
                modelSubtitleValue = null;
            }
        } else {
            // These nulls only satisfy definite assignment; with no bits set, nothing is written.
            modelSubtitleValue = null;
            modelPosterClickListenerValue = null;
            modelWinDataViewValue = null;
            modelNameValue = null;
            modelAvatarValue = null;
            modelContentValue = null;
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // The listener goes on the whole row; a null value clears any earlier one.
            this.mRootLayout.setOnClickListener(modelPosterClickListenerValue);
            ImageBindingAdapters.setChildView(this.container, modelWinDataViewValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // recommend_ic_user_default is fetched twice, once for each trailing argument, so both
            // fallback slots receive the default user icon.
            ImageBindingAdapters.loadImage(this.avatar, modelAvatarValue, getDrawableFromResource(this.avatar, RecommendResources.Drawable2.recommend_ic_user_default), getDrawableFromResource(this.avatar, RecommendResources.Drawable2.recommend_ic_user_default));
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // Title text and title visibility have separate masks, so a count-text change (0x2)
            // keeps the current visibility and a hasRecommended change (0x1) keeps the current
            // text.
            TextViewBindingAdapter.setText(this.title, modelNameValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.title.setVisibility(modelVisibleVisibility);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.extra, modelSubtitleValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // content receives the Spanned directly, so any spans in lastTenStatus reach the
            // TextView.
            TextViewBindingAdapter.setText(this.content, modelContentValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.visible
        flag 1 (0x2L): model.name
        flag 2 (0x4L): model.content
        flag 3 (0x8L): model.avatar
        flag 4 (0x10L): model.subtitle
        flag 5 (0x20L): model
        flag 6 (0x40L): null
    flag mapping end*/
}
