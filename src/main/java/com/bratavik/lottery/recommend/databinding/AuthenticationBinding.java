/*
 * Exposes the views of the recommend_authentication layout as final fields and offers static ways
 * to obtain a binding. inflate builds a new view tree from the layout, while bind attaches to a
 * view tree that already exists. Every entry point ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the same layout id. The shorter overloads only add
 * DataBindingUtil.getDefaultComponent() as the component. The constructor is the single place the
 * view fields are set, so a subclass must pass each view in its declared position.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public abstract class AuthenticationBinding extends ViewDataBinding {
    // views
    @NonNull
    public final Button authChoosePic;
    @NonNull
    public final EditText authInput;
    @NonNull
    public final Button authSubmit;
    @NonNull
    public final Button idCardChoosePic;
    @NonNull
    public final LinearLayout idCardImagesContainer;
    @NonNull
    public final LinearLayout imagesContainer;

    /**
     * Several parameters share a type: there are three Buttons and two LinearLayouts. A caller
     * that swaps two of them still compiles but wires the wrong view to a field.
     */
    protected AuthenticationBinding(Object bindingComponent, View root_, int localFieldCount, Button authChoosePic, EditText authInput, Button authSubmit, Button idCardChoosePic, LinearLayout idCardImagesContainer, LinearLayout imagesContainer) {
        super(bindingComponent, root_, localFieldCount);
        // views
        this.authChoosePic = authChoosePic;
        this.authInput = authInput;
        this.authSubmit = authSubmit;
        this.idCardChoosePic = idCardChoosePic;
        this.idCardImagesContainer = idCardImagesContainer;
        this.imagesContainer = imagesContainer;
    }
    @NonNull
    public static AuthenticationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Forwards with the process-wide default component. When attachToRoot is true the inflated
        // tree is added to root; when false, root still supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AuthenticationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object bindingComponent) {
        return (AuthenticationBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_authentication, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AuthenticationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null root and attachToRoot false the tree stays detached, and LayoutInflater
        // creates no parent layout params for its top view.
        return (AuthenticationBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_authentication, null, false, bindingComponent);
    }
    public static AuthenticationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AuthenticationBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id selects which binding the lookup builds for the existing view, and the
        // cast assumes it yields an AuthenticationBinding.
        return (AuthenticationBinding)bind(bindingComponent, view, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_authentication);
    }
}
