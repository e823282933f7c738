/*
 * Abstract binding type for member_retrieve_user_name_fragment. It exposes eight views as public
 * final fields, including two ClearEditText inputs, a plain EditText, two buttons, an image, a
 * text view and a content layout. It declares no bindable variable, so it only gives typed access
 * to views, and any listeners or input handling are set on these fields by other code. The static
 * inflate and bind overloads default the binding component through DataBindingUtil, delegate to
 * ViewDataBinding with the layout id and cast the result.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.widgets.edittexts.ClearEditText;

public abstract class MemberRetrieveUserNameBindingBase extends ViewDataBinding {
    /**
     * Filled from slot 7 by MemberRetrieveUserNameFragmentBinding, while submitButton comes from
     * slot 8, and both are Buttons, so a swapped index would still cast.
     */
    @android.support.annotation.NonNull
    public final Button getCodeButton;
    @android.support.annotation.NonNull
    public final EditText identifyingCodeEdit;
    /**
     * The concrete binding casts slot 5 to ClearEditText, so the view in the layout must be that
     * class or a subclass of it.
     */
    @android.support.annotation.NonNull
    public final ClearEditText phoneNumberEdit;
    /**
     * Filled from slot 4 with the same ClearEditText cast.
     */
    @android.support.annotation.NonNull
    public final ClearEditText realNameEdit;
    @android.support.annotation.NonNull
    public final ImageView backImage;
    @android.support.annotation.NonNull
    public final Button submitButton;
    @android.support.annotation.NonNull
    public final LinearLayout contentLayout;
    @android.support.annotation.NonNull
    public final TextView titleText;
    
    /**
     * Parameters arrive in field order, not slot order, because the concrete binding passes slots
     * 7, 6, 5, 4, 1, 8, 3 and 2. Reordering this list requires the same change there.
     */
    protected MemberRetrieveUserNameBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        Button getCodeButton, EditText identifyingCodeEdit, ClearEditText phoneNumberEdit,
        ClearEditText realNameEdit, ImageView backImage, Button submitButton, LinearLayout contentLayout,
        TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.getCodeButton = getCodeButton;
        this.identifyingCodeEdit = identifyingCodeEdit;
        this.phoneNumberEdit = phoneNumberEdit;
        this.realNameEdit = realNameEdit;
        this.backImage = backImage;
        this.submitButton = submitButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }
    
    @android.support.annotation.NonNull
    public static MemberRetrieveUserNameBindingBase inflate(
        @android.support.annotation.NonNull LayoutInflater inflater,
        @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component on to the deprecated four-argument overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    public static MemberRetrieveUserNameBindingBase bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    @android.support.annotation.NonNull
    public static MemberRetrieveUserNameBindingBase inflate(
        @android.support.annotation.NonNull LayoutInflater inflater,
        @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable Object bindingComponent) {
        // inflateInternal returns the binding for member_retrieve_user_name_fragment, and the cast
        // holds when that binding extends this class.
        return (MemberRetrieveUserNameBindingBase)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.member.MemberResources.Layout.member_retrieve_user_name_fragment, root, attachToRoot, bindingComponent);
    }
    
    @android.support.annotation.NonNull
    public static MemberRetrieveUserNameBindingBase inflate(
        @android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    @android.support.annotation.NonNull
    public static MemberRetrieveUserNameBindingBase inflate(
        @android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable Object bindingComponent) {
        // Inflates without a parent, so the caller must attach the returned root itself.
        return (MemberRetrieveUserNameBindingBase)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.member.MemberResources.Layout.member_retrieve_user_name_fragment, null, false, bindingComponent);
    }
    
    @Deprecated
    public static MemberRetrieveUserNameBindingBase bind(@android.support.annotation.NonNull View view,
        @android.support.annotation.Nullable Object bindingComponent) {
        // With the component first, this resolves to ViewDataBinding's helper, which binds a view
        // that is already inflated.
        return (MemberRetrieveUserNameBindingBase)bind(bindingComponent, view, com.bratavik.lottery.member.MemberResources.Layout.member_retrieve_user_name_fragment);
    }
}
