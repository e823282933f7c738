/*
 * Exposes the views of the setting_fragment layout as typed final fields and offers static inflate
 * and bind entry points that return this type. Each convenience overload fills in
 * DataBindingUtil.getDefaultComponent() and forwards to an overload that takes an explicit
 * component. That overload calls ViewDataBinding with R2.layout.setting_fragment, so every path
 * uses the same layout id.
 */
package com.bratavik.lottery.setting.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.SwitchButton;
import com.bratavik.lottery.setting.R2;

public abstract class SettingFragmentBinding extends ViewDataBinding {
  // views
  @NonNull
  public final LinearLayout pushSettingContainer;
  @NonNull
  public final TextView pushSettingTips;
  @NonNull
  public final SwitchButton settingsCbSoundScore;

  /**
   * SettingFragmentBindingImpl fills these from the views it found by id; _localFieldCount is the
   * number of observed fields, which that subclass passes as 0.
   */
  protected SettingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout pushSettingContainer
        , TextView pushSettingTips
        , SwitchButton settingsCbSoundScore
        ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pushSettingContainer = pushSettingContainer;
    this.pushSettingTips = pushSettingTips;
    this.settingsCbSoundScore = settingsCbSoundScore;
  }

  @NonNull
  public static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static SettingFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds because DataBinderMapperImpl builds a SettingFragmentBindingImpl for this
    // layout id.
    return (SettingFragmentBinding)ViewDataBinding.inflateInternal(inflater, R2.layout.setting_fragment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return (SettingFragmentBinding)ViewDataBinding.inflateInternal(inflater, R2.layout.setting_fragment, null, false, bindingComponent);
  }

  @Deprecated
  public static SettingFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Binds an already inflated view through DataBinderMapperImpl.getDataBinder, which throws if
    // the view's tag is missing or is not the setting_fragment tag.
    return (SettingFragmentBinding)ViewDataBinding.bind(bindingComponent, view, R2.layout.setting_fragment);
  }
}
