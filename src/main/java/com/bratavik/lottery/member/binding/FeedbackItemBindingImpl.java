/*
 * Shows one feedback entry from a FeedbackItemViewModel whose values sit in observable subjects:
 * poster avatar, name, time, content, a grade-tips remark and an optional reply block.
 * setViewModel, invalidateAll and the on...Changed handlers only set bits in mDirtyFlags under
 * synchronized(this) and request a rebind. executeBindings then takes and clears those bits and
 * reads only the subjects whose own bit, view-model bit or catch-all bit is set. It re-registers
 * each subject in its slot 0 to 6 and writes just the affected views. A change inside a subject
 * comes back through onFieldChange with its slot number, which picks the handler and so the bit.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.lottery.core.binding.adapters.ImageBindingAdapters;
import com.bratavik.lottery.core.widgets.imageviews.RoundImageView;
import com.bratavik.lottery.member.BR;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.profile.FeedbackItemViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class FeedbackItemBindingImpl extends FeedbackItemBinding {

    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The four views in slots 8 to 11 are found by id; they are handed to the base class, but
        // executeBindings never writes to them and their tags are not reset.
        sViewsWithIds.put(MemberResources.Id.feedback_poster_image, 8);
        sViewsWithIds.put(MemberResources.Id.feedback_poster_arrow, 9);
        sViewsWithIds.put(MemberResources.Id.feedback_reply_image, 10);
        sViewsWithIds.put(MemberResources.Id.feedback_reply_arrow, 11);
    }
    // views
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout container;

    public FeedbackItemBindingImpl(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // 12 slots: 0 is the root LinearLayout, 1 to 7 are the seven views executeBindings writes,
        // and 8 to 11 are the id-mapped ones.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FeedbackItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 observable slots, one per subject of the view model, match ids 0 to 6 in onFieldChange
        // and updateRegistration.
        super(bindingComponent, root, 7
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (CircleImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (RoundImageView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (CircleImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (RoundImageView) bindings[10]
            );
        this.remarkText.setTag(null);
        this.avatarImage.setTag(null);
        this.nicknameText.setTag(null);
        this.timeText.setTag(null);
        this.replyAvatarImage.setTag(null);
        this.replyContainer.setTag(null);
        this.titleText.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones starting value with 0x100, which every mask in executeBindings
        // contains, so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: pending bits can be dropped because 0x100 alone
                // already triggers every block.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is left, whether from a new model, invalidateAll or a subject
            // change not yet bound.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // The view model uses the BR.viewModel id; other ids return false, and a value of the
        // wrong type throws ClassCastException on the cast.
        if (BR.viewModel == variableId) {
            setViewModel((FeedbackItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@android.support.annotation.Nullable FeedbackItemViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x80 is part of every block mask, so a new view model rereads and re-registers all
            // seven subjects and rereads the click value.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, so slot n leads to bit 1 << n; for
        // example slot 5 (hasReply) sets 0x20. Unknown ids return false and schedule nothing.
        switch (localFieldId) {
            case 0 :
                return onReplyAvatarChanged((SubjectValue<java.lang.String>) object, fieldId);
            case 1 :
                return onGradeTipsChanged((SubjectValue<android.text.Spanned>) object, fieldId);
            case 2 :
                return onTimeChanged((SubjectValue<java.lang.String>) object, fieldId);
            case 3 :
                return onPosterNameChanged((SubjectValue<java.lang.String>) object, fieldId);
            case 4 :
                return onContentChanged((SubjectValue<java.lang.String>) object, fieldId);
            case 5 :
                return onHasReplyChanged((SubjectValue<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onPosterAvatarChanged((SubjectValue<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onReplyAvatarChanged(SubjectValue<java.lang.String> viewModelReplyAvatar, int fieldId) {
        // Only a whole-object notification (BR._all) counts; any other field id returns false. A
        // true result is what lets the base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x2 reruns both the remark text and its visibility, since both depend on the 0x182 mask.
     */
    private boolean onGradeTipsChanged(SubjectValue<android.text.Spanned> viewModelGradeTips, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x4 drives only timeText.
     */
    private boolean onTimeChanged(SubjectValue<java.lang.String> viewModelTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x8 drives only nicknameText.
     */
    private boolean onPosterNameChanged(SubjectValue<java.lang.String> viewModelPosterName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x10 puts content into titleText, not into remarkText.
     */
    private boolean onContentChanged(SubjectValue<java.lang.String> viewModelContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x20 reruns the hasReply read and the replyContainer visibility.
     */
    private boolean onHasReplyChanged(SubjectValue<java.lang.Boolean> viewModelHasReply, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x40 reloads only avatarImage.
     */
    private boolean onPosterAvatarChanged(SubjectValue<java.lang.String> viewModelPosterAvatar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
                    return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing under the lock keeps bits that another thread sets mid-pass for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so every read below uses the same model even if
        // setViewModel runs meanwhile.
        FeedbackItemViewModel viewModel = mViewModel;
        java.lang.String viewModelReplyAvatarGet = null;
        Spanned viewModelGradeTipsGet = null;
        int viewModelGradeTipsVisibility = 0;
        java.lang.String viewModelTimeGet = null;
        java.lang.String viewModelPosterNameGet = null;
        java.lang.String viewModelContentGet = null;
        int viewModelHasReplyVisibility = 0;
        View.OnClickListener viewModelReplyClickGet = null;
        java.lang.String viewModelPosterAvatarGet = null;

        // 0x1ff covers flags 0 to 8; flags 9 to 12 are only ever added to the local copy below.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // Each block mask is its own bit plus 0x80 and 0x100; a replyAvatar change alone gives
            // 0x1 & 0x181 = 0x1, so only this block and the replyAvatarImage load run.
            if ((dirtyFlags & 0x181L) != 0) {
                // read viewModel.replyAvatar
                SubjectValue<java.lang.String> viewModelReplyAvatar = null;
                if (viewModel != null) {
                    viewModelReplyAvatar = viewModel.replyAvatar;
                }

                // Registration follows whatever subject the current model holds, so replacing the
                // view model moves observation to the new model's subjects; with no model, null is
                // passed.
                updateRegistration(0, viewModelReplyAvatar);

                if (viewModelReplyAvatar != null) {
                    viewModelReplyAvatarGet = viewModelReplyAvatar.get();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                // read viewModel.gradeTips
                SubjectValue<Spanned> viewModelGradeTips = null;
                if (viewModel != null) {
                    viewModelGradeTips = viewModel.gradeTips;
                }

                updateRegistration(1, viewModelGradeTips);

                if (viewModelGradeTips != null) {
                    viewModelGradeTipsGet = viewModelGradeTips.get();
                }

                // Null or zero-length text counts as empty; for example a subject holding "" hides
                // remarkText.
                boolean viewModelGradeTipsEmpty = TextUtils.isEmpty(viewModelGradeTipsGet);
                if((dirtyFlags & 0x182L) != 0) {
                    if(viewModelGradeTipsEmpty) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                // an empty remark is hidden
                viewModelGradeTipsVisibility = viewModelGradeTipsEmpty ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x184L) != 0) {
                // read viewModel.time
                SubjectValue<java.lang.String> viewModelTime = null;
                if (viewModel != null) {
                    viewModelTime = viewModel.time;
                }

                updateRegistration(2, viewModelTime);

                if (viewModelTime != null) {
                    viewModelTimeGet = viewModelTime.get();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                // read viewModel.posterName
                SubjectValue<java.lang.String> viewModelPosterName = null;
                if (viewModel != null) {
                    viewModelPosterName = viewModel.posterName;
                }

                updateRegistration(3, viewModelPosterName);

                if (viewModelPosterName != null) {
                    viewModelPosterNameGet = viewModelPosterName.get();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                // read viewModel.content
                SubjectValue<java.lang.String> viewModelContent = null;
                if (viewModel != null) {
                    viewModelContent = viewModel.content;
                }

                updateRegistration(4, viewModelContent);

                if (viewModelContent != null) {
                    viewModelContentGet = viewModelContent.get();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                // read viewModel.hasReply
                SubjectValue<java.lang.Boolean> viewModelHasReply = null;
                if (viewModel != null) {
                    viewModelHasReply = viewModel.hasReply;
                }

                updateRegistration(5, viewModelHasReply);

                // safeUnbox turns a null subject or a null value into false, so a missing hasReply
                // hides the reply container.
                boolean viewModelHasReplyGetBoolean = ViewDataBinding.safeUnbox(viewModelHasReply != null ? viewModelHasReply.get() : null);
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(viewModelHasReplyGetBoolean) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                // the reply container is only shown when hasReply is true
                viewModelHasReplyVisibility = !viewModelHasReplyGetBoolean ? View.GONE : View.VISIBLE;
            }
            // replyClick is never passed to updateRegistration. A later change to it is only
            // picked up when the view model is set again or the binding is invalidated.
            if ((dirtyFlags & 0x180L) != 0) {
                // read viewModel.replyClick
                LifecycleValue<View.OnClickListener> viewModelReplyClick = null;
                if (viewModel != null) {
                    viewModelReplyClick = viewModel.replyClick;
                }

                if (viewModelReplyClick != null) {
                    // replyClick is a LifecycleValue and is read with getValue rather than get.
                    viewModelReplyClickGet = viewModelReplyClick.getValue();
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                // read viewModel.posterAvatar
                SubjectValue<java.lang.String> viewModelPosterAvatar = null;
                if (viewModel != null) {
                    viewModelPosterAvatar = viewModel.posterAvatar;
                }

                updateRegistration(6, viewModelPosterAvatar);

                if (viewModelPosterAvatar != null) {
                    viewModelPosterAvatarGet = viewModelPosterAvatar.get();
                }
            }
        }

        if ((dirtyFlags & 0x180L) != 0) {
            // With no model or no value, null is passed as the listener of remarkText.
            this.remarkText.setOnClickListener(viewModelReplyClickGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // Text and visibility are set under one mask, so they stay consistent with each other
            // after every pass.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.remarkText, viewModelGradeTipsGet);
            this.remarkText.setVisibility(viewModelGradeTipsVisibility);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            // Both drawable arguments use the same user icon; a null URL is passed straight to
            // loadImage.
            ImageBindingAdapters.loadImage(this.avatarImage, viewModelPosterAvatarGet, ViewDataBinding.getDrawableFromResource(avatarImage, MemberResources.Drawable.lottery_new_icon_user), ViewDataBinding.getDrawableFromResource(avatarImage, MemberResources.Drawable.lottery_new_icon_user));
        }
        if ((dirtyFlags & 0x188L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, viewModelPosterNameGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, viewModelTimeGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            ImageBindingAdapters.loadImage(this.replyAvatarImage, viewModelReplyAvatarGet, ViewDataBinding.getDrawableFromResource(replyAvatarImage, MemberResources.Drawable.lottery_new_icon_user), ViewDataBinding.getDrawableFromResource(replyAvatarImage, MemberResources.Drawable.lottery_new_icon_user));
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            // Shown only when the hasReply subject holds true.
            this.replyContainer.setVisibility(viewModelHasReplyVisibility);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            // The content subject, not a title value, fills titleText.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelContentGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.replyAvatar
        flag 1 (0x2L): viewModel.gradeTips
        flag 2 (0x4L): viewModel.time
        flag 3 (0x8L): viewModel.posterName
        flag 4 (0x10L): viewModel.content
        flag 5 (0x20L): viewModel.hasReply
        flag 6 (0x40L): viewModel.posterAvatar
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
        flag 9 (0x200L): viewModel.hasReply.get() is false
        flag 10 (0x400L): viewModel.hasReply.get() is true
        flag 11 (0x800L): viewModel.gradeTips.get() is not empty
        flag 12 (0x1000L): viewModel.gradeTips.get() is empty
    flag mapping end*/
}
