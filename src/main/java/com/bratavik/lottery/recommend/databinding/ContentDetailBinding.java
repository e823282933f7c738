/*
 * Holds typed references to the views of the recommend_content_detail layout, and offers static
 * factories that either inflate that layout or attach to a view tree already inflated from it. The
 * public fields are final and set once by the protected constructor, which a concrete subclass
 * calls with the views it has located. The shorter factories delegate to the deprecated overloads
 * and pass DataBindingUtil's default component. Callers use inflate when they need a new view tree
 * and bind when the tree already exists.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.progressbars.RoundProgressBar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Abstract: it declares the view fields and factory methods, while a subclass such as
 * ContentDetailBindingImpl supplies the constructor arguments and the binding logic.
 */
public abstract class ContentDetailBinding extends ViewDataBinding {
    @NonNull
    public final ImageView attention;
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView evaluate;
    @NonNull
    public final LinearLayout evaluateContainer;
    @NonNull
    public final LinearLayout infoContainer;
    @NonNull
    public final TextView likeCount;
    @NonNull
    public final TextView masterLevel;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView notLikeCount;
    @NonNull
    public final TextView notice;
    @NonNull
    public final RoundProgressBar recordProgress;
    @NonNull
    public final LinearLayout recordAudio;
    @NonNull
    public final FrameLayout recordContainer;
    @NonNull
    public final ImageView recordImg;
    @NonNull
    public final TextView recordTips;
    @NonNull
    public final TextView status;
    @NonNull
    public final LinearLayout tagsView;
    @NonNull
    public final RelativeLayout userContainer;
    @NonNull
    public final FrameLayout webView;
    /**
     * ContentDetailBindingImpl fills this field from slot 0 of the mapped views, which is the
     * layout's root; every other field comes from an id lookup.
     */
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView recordTime;

    /**
     * Each view is stored once and never reassigned; localFieldCount tells ViewDataBinding how
     * many observable registration slots to reserve, and ContentDetailBindingImpl passes 0.
     */
    protected ContentDetailBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView attention
            , CircleImageView avatar
            , View divider
            , TextView evaluate
            , LinearLayout evaluateContainer
            , LinearLayout infoContainer
            , TextView likeCount
            , TextView masterLevel
            , TextView name
            , TextView notLikeCount
            , TextView notice
            , RoundProgressBar recordProgress
            , LinearLayout recordAudio
            , FrameLayout recordContainer
            , ImageView recordImg
            , TextView recordTips
            , TextView status
            , LinearLayout tagsView
            , RelativeLayout userContainer
            , FrameLayout webView
            , ScrollView scrollView
            , TextView recordTime
            ) {
        super(bindingComponent, root, localFieldCount);
        this.attention = attention;
        this.avatar = avatar;
        this.divider = divider;
        this.evaluate = evaluate;
        this.evaluateContainer = evaluateContainer;
        this.infoContainer = infoContainer;
        this.likeCount = likeCount;
        this.masterLevel = masterLevel;
        this.name = name;
        this.notLikeCount = notLikeCount;
        this.notice = notice;
        this.recordProgress = recordProgress;
        this.recordAudio = recordAudio;
        this.recordContainer = recordContainer;
        this.recordImg = recordImg;
        this.recordTips = recordTips;
        this.status = status;
        this.tagsView = tagsView;
        this.userContainer = userContainer;
        this.webView = webView;
        this.scrollView = scrollView;
        this.recordTime = recordTime;
    }
    @NonNull
    public static ContentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component, so callers without a custom component
        // never touch the deprecated four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ContentDetailBinding bind(@NonNull View view) {
        // Attaches to a view tree already inflated from recommend_content_detail instead of
        // creating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ContentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates recommend_content_detail through ViewDataBinding; the cast holds only while
        // that layout id produces a ContentDetailBinding, so changing the id to another layout
        // would throw ClassCastException here.
        return (ContentDetailBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_content_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ContentDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ContentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and attachToRoot false, so the returned root is detached and the
        // caller must add it to a hierarchy itself.
        return (ContentDetailBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_content_detail, null, false, bindingComponent);
    }
    @Deprecated
    public static ContentDetailBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Looks up the binding for an existing view using the same layout id.
        return (ContentDetailBinding)ViewDataBinding.bind(bindingComponent, view, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_content_detail);
    }
}
