/*
 * Binds one ArticleInfo to an article row. The constructor maps the inflated row's views into
 * slots, setArticle stores the model and marks it dirty, and executeBindings later copies the
 * image URL, title, lottery name and add time into the views. A long of dirty bits, guarded by
 * synchronized(this), is shared between the setters, which set bits, and executeBindings, which
 * takes and clears them. Nothing inside the model is observed, so edits to an ArticleInfo that is
 * already set show only after setArticle is called again or the binding is invalidated.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.bratavik.lottery.member.BR;
import com.bratavik.lottery.member.MemberResources;

public class ArticleItemBindingImpl extends ArticleItemBinding {

    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Maps the container id to slot 5, so mapBindings places that view, found by id, in the
        // last entry of the six-slot array the constructor unpacks.
        sViewsWithIds.put(MemberResources.Id.article_item_container, 5);
    }
    // views
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout container;

    public ArticleItemBindingImpl(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // 6 is the slot count: indices 0 to 5, with 0 holding the root LinearLayout that becomes
        // container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ArticleItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Only the views written by executeBindings, plus the root, have their tags reset here;
        // the slot-5 layout is handed to the base class and never updated.
        this.icon.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        this.dateText.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x2, so the first
        // executeBindings runs the full update even before any article is set, writing nulls.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the catch-all bit and falls inside the 0x3 mask in executeBindings, so
                // every view is rewritten on the next pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from setArticle or invalidateAll, means executeBindings still
            // has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // The article is registered under the BR.viewModel id; any other id returns false so the
        // caller knows the variable was not taken, and a value of another type fails the cast with
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setArticle((com.bratavik.lottery.member.models.ArticleInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setArticle(@android.support.annotation.Nullable com.bratavik.lottery.member.models.ArticleInfo Article) {
        this.article = Article;
        synchronized(this) {
            // Bit 0x1 marks the article; OR keeps a pending 0x2 from invalidateAll intact.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the base class is 0, so no observable is registered and
        // there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the same lock the setters use means a bit set during this
            // pass is kept for the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String articleIconUrl = null;
        java.lang.String articleTitle = null;
        java.lang.String articleLotteryName = null;
        java.lang.String articleAddTime = null;
        com.bratavik.lottery.member.models.ArticleInfo article = this.article;

        // Either bit leads to the same reads; for example flags 0x1 after setArticle gives 0x1 &
        // 0x3 = 1, so all four views refresh.
        if ((dirtyFlags & 0x3L) != 0) {

            // A null article leaves all four strings null, and they are passed on to the views as
            // null.
            if (article != null) {
                // read article.getImageUrl()
                articleIconUrl = article.getImageUrl();
                // read article.getTitle()
                articleTitle = article.getTitle();
                // read article.getLotteryName()
                articleLotteryName = article.getLotteryName();
                // read article.getAddTime()
                articleAddTime = article.getAddTime();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The same default drawable is supplied for both drawable arguments of loadImage.
            com.bratavik.lottery.core.binding.adapters.ImageBindingAdapters.loadImage(this.icon, articleIconUrl, ViewDataBinding.getDrawableFromResource(icon, com.bratavik.lottery.member.MemberResources.Drawable.member_article_image_default), ViewDataBinding.getDrawableFromResource(icon, com.bratavik.lottery.member.MemberResources.Drawable.member_article_image_default));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, articleLotteryName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, articleTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, articleAddTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): article
        flag 1 (0x2L): null
    flag mapping end*/
}
