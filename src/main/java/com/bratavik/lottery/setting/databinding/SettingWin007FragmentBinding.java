/*
 * Exposes the setting_win007_fragment layout as typed final fields. These are the push container
 * and tips, eight CheckBox toggles for football scores, red cards and basketball scores, and the
 * SwitchButton for score sound. The static inflate and bind overloads fill in
 * DataBindingUtil.getDefaultComponent() when no component is given. They end in ViewDataBinding
 * calls with R2.layout.setting_win007_fragment and cast the result to this type. The constructor
 * sets every field once and is called by SettingWin007FragmentBindingImpl with the views it
 * located.
 */
package com.bratavik.lottery.setting.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.SwitchButton;
import com.bratavik.lottery.setting.R2;

public abstract class SettingWin007FragmentBinding extends ViewDataBinding {
  // views
  @NonNull
  public final LinearLayout pushSettingContainer;
  @NonNull
  public final TextView pushSettingTips;
    @NonNull
  public final CheckBox basketballScoresSound;
  @NonNull
  public final CheckBox basketballScoresVibration;
  @NonNull
  public final CheckBox redCardPopup;
  @NonNull
  public final CheckBox redCardSound;
  @NonNull
  public final CheckBox redCardVibration;
  @NonNull
  public final CheckBox footballScoresPopup;
  @NonNull
  public final CheckBox footballScoresSound;
  @NonNull
  public final CheckBox footballScoresVibration;
  @NonNull
  public final SwitchButton settingsCbSoundScore;

  /**
   * SettingWin007FragmentBindingImpl passes bindings slots in a different order from its id table,
   * so this parameter order is what pairs each view with its field. Swapping two CheckBox
   * parameters would raise no cast error, because all eight are CheckBox.
   */
  protected SettingWin007FragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout pushSettingContainer
        , TextView pushSettingTips
        , CheckBox basketballScoresSound
        , CheckBox basketballScoresVibration
        , CheckBox redCardPopup
        , CheckBox redCardSound
        , CheckBox redCardVibration
        , CheckBox footballScoresPopup
        , CheckBox footballScoresSound
        , CheckBox footballScoresVibration
        , SwitchButton settingsCbSoundScore
        ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pushSettingContainer = pushSettingContainer;
    this.pushSettingTips = pushSettingTips;
      this.basketballScoresSound = basketballScoresSound;
      this.basketballScoresVibration = basketballScoresVibration;
      this.redCardPopup = redCardPopup;
      this.redCardSound = redCardSound;
      this.redCardVibration = redCardVibration;
      this.footballScoresPopup = footballScoresPopup;
      this.footballScoresSound = footballScoresSound;
      this.footballScoresVibration = footballScoresVibration;
      this.settingsCbSoundScore = settingsCbSoundScore;
  }

  @NonNull
  public static SettingWin007FragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; with attachToRoot true the inflated root is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static SettingWin007FragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingWin007FragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast is valid because DataBinderMapperImpl builds SettingWin007FragmentBindingImpl for
    // this layout id.
    return (SettingWin007FragmentBinding)ViewDataBinding.inflateInternal(inflater, R2.layout.setting_win007_fragment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SettingWin007FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingWin007FragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Uses no parent and does not attach, so the caller adds the returned root view.
    return (SettingWin007FragmentBinding)ViewDataBinding.inflateInternal(inflater, R2.layout.setting_win007_fragment, null, false, bindingComponent);
  }

  @Deprecated
  public static SettingWin007FragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Goes through DataBinderMapperImpl.getDataBinder, which throws if the view has no tag or has
    // a tag other than the setting_win007_fragment one.
    return (SettingWin007FragmentBinding)ViewDataBinding.bind(bindingComponent, view, R2.layout.setting_win007_fragment);
  }
}
