/*
 * Exposes the views of the main_fragment_score_public layout: a radio group, a filter button, a
 * frame container and an account button. The overloads without a component argument take
 * DataBindingUtil's default component and forward to the deprecated overloads. Those give the
 * layout id main_fragment_score_public to ViewDataBinding and cast the binding it returns.
 * Concrete subclasses supply the views once through the protected constructor, and nothing here
 * changes them afterwards.
 */
package com.bratavik.lottery.main.fragment;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioGroup;

public abstract class ScorePublicFragmentBinding extends ViewDataBinding {
    // views
    @NonNull
    public final RadioGroup lotteryTypeGroup;
    @NonNull
    public final ImageButton filterButton;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ImageButton accountButton;

    /**
     * Parameters come in the order group, filter button, frame, account button, unlike
     * ScoreFragmentBinding where both buttons come before the frame; subclasses must match this
     * order.
     */
    protected ScorePublicFragmentBinding(Object bindingComponent, View root, int localFieldCount
        , RadioGroup lotteryTypeGroup
        , ImageButton filterButton
        , FrameLayout frameLayout
        , ImageButton accountButton
        ) {
        super(bindingComponent, root, localFieldCount);
        this.lotteryTypeGroup = lotteryTypeGroup;
        this.filterButton = filterButton;
        this.frameLayout = frameLayout;
        this.accountButton = accountButton;
    }

    @NonNull
    public static ScorePublicFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ScorePublicFragmentBinding bind(@NonNull android.view.View view) {
        // Builds or returns the binding for a view already inflated from the public score layout.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ScorePublicFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the inflated layout is added to root as a child.
        return (ScorePublicFragmentBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.main.MainResources.layout.main_fragment_score_public, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ScorePublicFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ScorePublicFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent, so layout parameters from the XML root are not applied
        // against any container.
        return (ScorePublicFragmentBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.main.MainResources.layout.main_fragment_score_public, null, false, bindingComponent);
    }
    @Deprecated
    public static ScorePublicFragmentBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // The cast assumes the library maps main_fragment_score_public to a subclass of this type.
        return (ScorePublicFragmentBinding)bind(bindingComponent, view, com.bratavik.lottery.main.MainResources.layout.main_fragment_score_public);
    }
}
