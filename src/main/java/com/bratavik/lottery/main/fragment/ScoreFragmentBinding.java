/*
 * Exposes the header radio group, two image buttons and a frame container of the
 * main_fragment_score layout as final public fields. The static inflate and bind overloads without
 * a component argument fetch DataBindingUtil's default component and forward to the deprecated
 * ones. Those pass the score layout id to ViewDataBinding and cast the result to this type. A
 * concrete subclass fills the fields through the protected constructor, whose parameter order it
 * must follow.
 */
package com.bratavik.lottery.main.fragment;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioGroup;

public abstract class ScoreFragmentBinding extends ViewDataBinding {
    // views
    @NonNull
    public final RadioGroup lotteryTypeGroup;
    @NonNull
    public final ImageButton filterButton;
    @NonNull
    public final ImageButton moreButton;
    @NonNull
    public final FrameLayout frameLayout;

    /**
     * Parameter order is group, filter button, more button, frame; subclasses must pass the views
     * in exactly this order.
     */
    protected ScoreFragmentBinding(Object bindingComponent, View root, int localFieldCount
        , RadioGroup lotteryTypeGroup
        , ImageButton filterButton
        , ImageButton moreButton
        , FrameLayout frameLayout
        ) {
        super(bindingComponent, root, localFieldCount);
        this.lotteryTypeGroup = lotteryTypeGroup;
        this.filterButton = filterButton;
        this.moreButton = moreButton;
        this.frameLayout = frameLayout;
    }

    @NonNull
    public static ScoreFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ScoreFragmentBinding bind(@NonNull android.view.View view) {
        // Binds an already inflated score-layout view without inflating anything.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ScoreFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The layout id selects which binding the library creates; with attachToRoot false, root
        // only supplies layout parameters.
        return (ScoreFragmentBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.main.MainResources.layout.main_fragment_score, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ScoreFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ScoreFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the returned root view is detached and must be added to a
        // hierarchy by the caller.
        return (ScoreFragmentBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.main.MainResources.layout.main_fragment_score, null, false, bindingComponent);
    }
    @Deprecated
    public static ScoreFragmentBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Works only on a view inflated from main_fragment_score; the cast assumes the library
        // builds a subclass of this type for it.
        return (ScoreFragmentBinding)bind(bindingComponent, view, com.bratavik.lottery.main.MainResources.layout.main_fragment_score);
    }
}
