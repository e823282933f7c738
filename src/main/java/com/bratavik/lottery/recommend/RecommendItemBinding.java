/*
 * Keeps a layout's eight views in step with a RecommendRankingViewModel2. Calling setViewModel, or
 * a change in any of the model's nine observable values, sets a bit in mDirtyFlags and asks for a
 * rebind. executeBindings later takes and clears those bits under the lock, re-reads only the
 * affected values and writes them into the matching views. onFieldChange sends each observable's
 * notification, by the slot number it was registered under, to the onChange method that sets that
 * slot's bit. Every method shares one bit layout: 0x1 to 0x100 are the nine observables, 0x200 is
 * the model itself and 0x400 is a full invalidation.
 */
package com.bratavik.lottery.recommend;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.view.View;

import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.lottery.core.binding.adapters.ImageBindingAdapters;
import com.bratavik.lottery.recommend.viewmodels.RecommendRankingViewModel2;

/**
 * Slot n uses dirty bit 1<<n. Slot 0 is recordId, shown in nameText, and slot 1 is hotText in
 * contentText. Slot 2 is hasRecommendCount as timeText's visibility, and slot 3 is
 * recommendCountText as timeText's text. Slot 4 is followIconRes as actionButton's image, and slot
 * 5 is isNotOwnPost as actionButton's visibility. Slot 6 is posterAvatar in avatarImage, slot 7 is
 * posterName in statusText and slot 8 is titleText in summaryText.
 */
public class RecommendItemBinding extends RecommendAppRankingItemBinding {

    /**
     * Both tables are null and are passed to mapBindings, which therefore collects only the tagged
     * views, with no included layouts and no id-only views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout layout;
    @NonNull
    private final android.widget.TextView nameText;
    @NonNull
    private final de.hdodenhof.circleimageview.CircleImageView avatarImage;
    @NonNull
    private final android.widget.TextView timeText;
    @NonNull
    private final android.widget.TextView statusText;
    @NonNull
    private final android.widget.TextView contentText;
    @NonNull
    private final android.widget.TextView summaryText;
    @NonNull
    private final android.widget.ImageButton actionButton;
    // Each bit marks a binding expression that has to be evaluated again.
    private long mDirtyFlags = -1L;

    public RecommendItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 8 views, which the private constructor unpacks as indices
        // 0 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private RecommendItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observable slots and matches updateRegistration indices 0 to 8 and
        // the cases in onFieldChange. Adding an observable means raising it together with a new
        // dirty bit and handler.
        super(bindingComponent, root, 9
        );
        // Indices must follow the order in which mapBindings fills the array, and each cast fails
        // with ClassCastException if the layout's view type at that index differs.
        this.layout = (android.widget.LinearLayout) bindings[0];
        // Every view's tag is set to null right after it is taken from the array. Index 0, the
        // LinearLayout, later also receives the poster click listener.
        this.layout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.nameText.setTag(null);
        this.avatarImage = (de.hdodenhof.circleimageview.CircleImageView) bindings[2];
        this.avatarImage.setTag(null);
        this.timeText = (android.widget.TextView) bindings[3];
        this.timeText.setTag(null);
        this.statusText = (android.widget.TextView) bindings[4];
        this.statusText.setTag(null);
        this.contentText = (android.widget.TextView) bindings[5];
        this.contentText.setTag(null);
        this.summaryText = (android.widget.TextView) bindings[6];
        this.summaryText.setTag(null);
        this.actionButton = (android.widget.ImageButton) bindings[7];
        this.actionButton.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll comes last so the first
        // executeBindings pass finds all eight view fields already assigned.
        setRootTag(root);
        invalidateAll();
    }

    // Marks every binding expression dirty and schedules a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR is enough, because 0x400 lies inside every mask in executeBindings().
            // For example, 0x601 & 0x400 is nonzero.
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    // Whether any binding expression still waits to be evaluated.
    @Override
    public boolean hasPendingBindings() {
        // The read uses the same lock as every writer of mDirtyFlags, so a bit set from another
        // thread's onChange call is seen here.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted, and any other id returns false with nothing changed. A
        // non-null value of another type fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.bratavik.lottery.recommend.viewmodels.RecommendRankingViewModel2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.bratavik.lottery.recommend.viewmodels.RecommendRankingViewModel2 ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x200 lies in every mask in executeBindings(), so a new model, including null, re-reads all nine
            // observables and both click listeners.
            mDirtyFlags |= 0x200L;
        }
        // Tells observers of this binding that its viewModel property changed, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    // Evaluates the dirty binding expressions and pushes the results into the views.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear in one locked step. Bits set while executeBindings() runs stay in mDirtyFlags for
        // the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is copied to a local once, so every read in this pass comes from the same
        // model even if setViewModel runs meanwhile.
        RecommendRankingViewModel2 viewModel = this.viewModel;
        // Each value keeps its default unless its mask below matches. The write phase uses the
        // same masks, so a default is never written to a view whose value was not recomputed.
        String viewModelRecordIdValue = null;
        Spanned viewModelHotTextValue = null;
        View.OnClickListener viewModelOnPosterClickValue = null;
        View.OnClickListener viewModelOnActionClickValue = null;
        int viewModelHasRecommendCountVisibility = 0;
        String viewModelRecommendCountTextValue = null;
        int viewModelFollowIconResValue = 0;
        int viewModelIsNotOwnPostVisibility = 0;
        String viewModelPosterAvatarValue = null;
        String viewModelPosterNameValue = null;
        Spanned viewModelTitleTextValue = null;

        // 0x7ff covers every bit from 0x1 through 0x400, so this is false only when no observable,
        // model or invalidation bit is set.
        if ((dirtyFlags & 0x7ffL) != 0) {

            // Each read block runs when its own observable bit, the model bit 0x200 or the
            // invalidation bit 0x400 is set. For example, if only recordId changes, the flags are
            // 0x1, so only this block and the nameText write run.
            if ((dirtyFlags & 0x601L) != 0) {
                SubjectValue<String> viewModelRecordId = null;

                if (viewModel != null) {
                    // read viewModel.recordId
                    viewModelRecordId = viewModel.recordId;
                }
                // This runs even when the observable is null, so slot 0 drops its listener on an
                // earlier model's observable and changes there no longer mark this binding dirty.
                updateRegistration(0, viewModelRecordId);

                if (viewModelRecordId != null) {
                    // read viewModel.recordId.value
                    viewModelRecordIdValue = viewModelRecordId.getValue();
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {
                SubjectValue<Spanned> viewModelHotText = null;

                if (viewModel != null) {
                    // read viewModel.hotText
                    viewModelHotText = viewModel.hotText;
                }
                updateRegistration(1, viewModelHotText);

                if (viewModelHotText != null) {
                    // read viewModel.hotText.value
                    viewModelHotTextValue = viewModelHotText.getValue();
                }
            }
            // The two click listeners have no slot and are never registered. A later change to
            // their values is picked up only when 0x200 or 0x400 makes this block run again.
            if ((dirtyFlags & 0x600L) != 0) {
                LifecycleValue<View.OnClickListener> viewModelOnPosterClick = null;
                LifecycleValue<View.OnClickListener> viewModelOnActionClick = null;

                if (viewModel != null) {
                    // read viewModel.onPosterClick
                    viewModelOnPosterClick = viewModel.onPosterClick;
                    // read viewModel.onActionClick
                    viewModelOnActionClick = viewModel.onActionClick;
                }

                if (viewModelOnPosterClick != null) {
                    // read viewModel.onPosterClick.value
                    viewModelOnPosterClickValue = viewModelOnPosterClick.getValue();
                }

                if (viewModelOnActionClick != null) {
                    // read viewModel.onActionClick.value
                    viewModelOnActionClickValue = viewModelOnActionClick.getValue();
                }
            }
            if ((dirtyFlags & 0x604L) != 0) {
                SubjectValue<Boolean> viewModelHasRecommendCount = null;
                Boolean viewModelHasRecommendCountValue = null;

                if (viewModel != null) {
                    // read viewModel.hasRecommendCount
                    viewModelHasRecommendCount = viewModel.hasRecommendCount;
                }
                updateRegistration(2, viewModelHasRecommendCount);

                if (viewModelHasRecommendCount != null) {
                    // read viewModel.hasRecommendCount.value
                    viewModelHasRecommendCountValue = viewModelHasRecommendCount.getValue();
                }
                // safeUnbox turns a null Boolean into false, so a null model or a null value
                // counts as false.
                boolean hasRecommendCount = ViewDataBinding.safeUnbox(viewModelHasRecommendCountValue);
                if ((dirtyFlags & 0x604L) != 0) {
                    if (hasRecommendCount) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }

                // 0 is View.VISIBLE and 8 is View.GONE. For example, null becomes false, then 8,
                // so timeText is removed from the layout rather than only hidden.
                viewModelHasRecommendCountVisibility = hasRecommendCount ? 0 : 8;
            }
            if ((dirtyFlags & 0x608L) != 0) {
                SubjectValue<String> viewModelRecommendCountText = null;

                if (viewModel != null) {
                    // read viewModel.recommendCountText
                    viewModelRecommendCountText = viewModel.recommendCountText;
                }
                updateRegistration(3, viewModelRecommendCountText);

                if (viewModelRecommendCountText != null) {
                    // read viewModel.recommendCountText.value
                    viewModelRecommendCountTextValue = viewModelRecommendCountText.getValue();
                }
            }
            if ((dirtyFlags & 0x610L) != 0) {
                SubjectValue<Integer> viewModelFollowIconRes = null;
                Integer viewModelFollowIconResBoxed = null;

                if (viewModel != null) {
                    // read viewModel.followIconRes
                    viewModelFollowIconRes = viewModel.followIconRes;
                }
                updateRegistration(4, viewModelFollowIconRes);

                if (viewModelFollowIconRes != null) {
                    // read viewModel.followIconRes.value
                    viewModelFollowIconResBoxed = viewModelFollowIconRes.getValue();
                }
                // A null model or value unboxes to 0, and that 0 is still passed to setSrcResource
                // below.
                viewModelFollowIconResValue = ViewDataBinding.safeUnbox(viewModelFollowIconResBoxed);
            }
            if ((dirtyFlags & 0x620L) != 0) {
                SubjectValue<Boolean> viewModelIsNotOwnPost = null;
                Boolean viewModelIsNotOwnPostValue = null;

                if (viewModel != null) {
                    // read viewModel.isNotOwnPost
                    viewModelIsNotOwnPost = viewModel.isNotOwnPost;
                }
                updateRegistration(5, viewModelIsNotOwnPost);

                if (viewModelIsNotOwnPost != null) {
                    // read viewModel.isNotOwnPost.value
                    viewModelIsNotOwnPostValue = viewModelIsNotOwnPost.getValue();
                }
                boolean isNotOwnPost = ViewDataBinding.safeUnbox(viewModelIsNotOwnPostValue);
                if ((dirtyFlags & 0x620L) != 0) {
                    if (isNotOwnPost) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }

                // This uses the same mapping as hasRecommendCount: true gives 0 (VISIBLE) for
                // actionButton, while false or null gives 8 (GONE).
                viewModelIsNotOwnPostVisibility = isNotOwnPost ? 0 : 8;
            }
            if ((dirtyFlags & 0x640L) != 0) {
                SubjectValue<String> viewModelPosterAvatar = null;

                if (viewModel != null) {
                    // read viewModel.posterAvatar
                    viewModelPosterAvatar = viewModel.posterAvatar;
                }
                updateRegistration(6, viewModelPosterAvatar);

                if (viewModelPosterAvatar != null) {
                    // read viewModel.posterAvatar.value
                    viewModelPosterAvatarValue = viewModelPosterAvatar.getValue();
                }
            }
            if ((dirtyFlags & 0x680L) != 0) {
                SubjectValue<String> viewModelPosterName = null;

                if (viewModel != null) {
                    // read viewModel.posterName
                    viewModelPosterName = viewModel.posterName;
                }
                updateRegistration(7, viewModelPosterName);

                if (viewModelPosterName != null) {
                    // read viewModel.posterName.value
                    viewModelPosterNameValue = viewModelPosterName.getValue();
                }
            }
            if ((dirtyFlags & 0x700L) != 0) {
                SubjectValue<Spanned> viewModelTitleText = null;

                if (viewModel != null) {
                    // read viewModel.titleText
                    viewModelTitleText = viewModel.titleText;
                }
                updateRegistration(8, viewModelTitleText);

                if (viewModelTitleText != null) {
                    // read viewModel.titleText.value
                    viewModelTitleTextValue = viewModelTitleText.getValue();
                }
            }
        }

        // Null listeners are still set here, which clears any listener left from a previous model.
        if ((dirtyFlags & 0x600L) != 0) {
            this.layout.setOnClickListener(viewModelOnPosterClickValue);
            this.actionButton.setOnClickListener(viewModelOnActionClickValue);
        }
        // In the write phase each view is updated under exactly the mask that computed its value
        // in the read blocks above.
        if ((dirtyFlags & 0x601L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelRecordIdValue);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            // The recommend_ic_user_default drawable is passed for both drawable arguments, and a
            // null avatar string is still handed to loadImage.
            ImageBindingAdapters.loadImage(this.avatarImage, viewModelPosterAvatarValue, getDrawableFromResource(this.avatarImage, R.drawable.recommend_ic_user_default), getDrawableFromResource(this.avatarImage, R.drawable.recommend_ic_user_default));
        }
        if ((dirtyFlags & 0x608L) != 0) {
            // timeText gets two separate writes, its text from slot 3 and its visibility from slot
            // 2, so either can change without touching the other.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, viewModelRecommendCountTextValue);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            this.timeText.setVisibility(viewModelHasRecommendCountVisibility);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewModelPosterNameValue);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, viewModelHotTextValue);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.summaryText, viewModelTitleTextValue);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            ImageBindingAdapters.setSrcResource(this.actionButton, viewModelFollowIconResValue);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            this.actionButton.setVisibility(viewModelIsNotOwnPostVisibility);
        }
    }

    /**
     * The base class calls this with the slot number given to updateRegistration, and each case
     * casts to the raw SubjectValue and delegates. An unknown slot returns false, which requests
     * no rebind, while true makes the base class schedule executeBindings.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeName((com.bratavik.android.ui.countdown.binding.SubjectValue) object, fieldId);
            case 1:
                return onChangeContent((com.bratavik.android.ui.countdown.binding.SubjectValue) object, fieldId);
            case 2:
                return onChangeFlag((com.bratavik.android.ui.countdown.binding.SubjectValue) object, fieldId);
            case 3:
                return onChangeSubtitle((com.bratavik.android.ui.countdown.binding.SubjectValue) object, fieldId);
            case 4:
                return onChangeCount((com.bratavik.android.ui.countdown.binding.SubjectValue) object, fieldId);
            case 5:
                return onChangeVisible((com.bratavik.android.ui.countdown.binding.SubjectValue) object, fieldId);
            case 6:
                return onChangeAvatarUrl((com.bratavik.android.ui.countdown.binding.SubjectValue) object, fieldId);
            case 7:
                return onChangeStatus((com.bratavik.android.ui.countdown.binding.SubjectValue) object, fieldId);
            case 8:
                return onChangeSummary((com.bratavik.android.ui.countdown.binding.SubjectValue) object, fieldId);
        }
        return false;
    }

    /**
     * Every onChange method follows this pattern. Only a BR._all notification, meaning the whole
     * value changed, sets the slot's bit (here 0x1 for slot 0) and returns true. Any other field
     * id is ignored and returns false.
     */
    private boolean onChangeName(com.bratavik.android.ui.countdown.binding.SubjectValue<String> ViewModelName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContent(com.bratavik.android.ui.countdown.binding.SubjectValue<Spanned> ViewModelContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFlag(com.bratavik.android.ui.countdown.binding.SubjectValue<Boolean> ViewModelFlag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(com.bratavik.android.ui.countdown.binding.SubjectValue<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7 (posterName) sets 0x80 even though this method comes before the slot 4 handler,
     * because bits follow slot numbers, not method order.
     */
    private boolean onChangeStatus(com.bratavik.android.ui.countdown.binding.SubjectValue<String> ViewModelStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCount(com.bratavik.android.ui.countdown.binding.SubjectValue<Integer> ViewModelCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisible(com.bratavik.android.ui.countdown.binding.SubjectValue<Boolean> ViewModelVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAvatarUrl(com.bratavik.android.ui.countdown.binding.SubjectValue<String> ViewModelAvatarUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSummary(com.bratavik.android.ui.countdown.binding.SubjectValue<Spanned> ViewModelSummary, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
}
