/*
 * Base data binding class for the core_login_fragment layout, exposing ten of its views as public
 * final fields: buttons, texts, the username and password edits and their containers. Static
 * inflate and bind overloads without a component argument forward with
 * DataBindingUtil.getDefaultComponent(). The rest call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the layout id and cast the result to this type. The class declares no
 * bindable variables, so it has no setters.
 */
package com.bratavik.lottery.core.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.widgets.edittexts.ClearEditText;
import com.bratavik.lottery.core.ResourceIds;

public abstract class LoginFragmentBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final Button loginButton;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final LinearLayout editContainer;

    @NonNull
    public final TextView helpText;

    @NonNull
    public final ClearEditText passwordEdit;

    @NonNull
    public final TextView registerText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ClearEditText usernameEdit;

    @NonNull
    public final ImageView usernameMoreButton;

    @NonNull
    public final LinearLayout usernameRegion;

    /**
     * The subclass passes the views in positional order, taking each from the array built by the
     * framework. Swapping two arguments of the same type, such as the two ClearEditText edits or
     * the two LinearLayouts, would still compile but would wire the wrong view.
     */
    protected LoginFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, Button loginButton,
            ImageView closeButton, LinearLayout editContainer, TextView helpText, ClearEditText passwordEdit,
            TextView registerText, TextView titleText, ClearEditText usernameEdit, ImageView usernameMoreButton,
            LinearLayout usernameRegion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginButton = loginButton;
        this.closeButton = closeButton;
        this.editContainer = editContainer;
        this.helpText = helpText;
        this.passwordEdit = passwordEdit;
        this.registerText = registerText;
        this.titleText = titleText;
        this.usernameEdit = usernameEdit;
        this.usernameMoreButton = usernameMoreButton;
        this.usernameRegion = usernameRegion;
    }

    @NonNull
    public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LoginFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates core_login_fragment under the given root; attachToRoot decides whether the new
        // view is added to it.
        return (LoginFragmentBinding)ViewDataBinding.inflateInternal(inflater,
            ResourceIds.LayoutIds.core_login_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component)
    {
        // Inflates the same layout with no parent and without attaching, so the caller must add
        // the root view itself.
        return (LoginFragmentBinding)ViewDataBinding.inflateInternal(inflater,
            ResourceIds.LayoutIds.core_login_fragment, null,  false, component);
    }

    @Deprecated
    public static LoginFragmentBinding bind(@NonNull View view, @Nullable Object component)
    {
        // Wraps an existing view of this layout instead of inflating a new one.
        return (LoginFragmentBinding)ViewDataBinding.bind(component, view,
            ResourceIds.LayoutIds.core_login_fragment);
    }
}
