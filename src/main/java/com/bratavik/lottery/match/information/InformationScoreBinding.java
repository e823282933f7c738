/*
 * Exposes the score screen layout's views as typed final fields: three checked tabs, three image
 * buttons and a content frame. Static factories either inflate that layout or attach to a view
 * already inflated from it. The shorter overloads add DataBindingUtil's default component. Every
 * path reaches ViewDataBinding.inflateInternal or the library bind lookup with the score fragment
 * layout resource. A subclass provides the views through the protected constructor.
 */
package com.bratavik.lottery.match.information;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import com.bratavik.lottery.match.MatchResources;

public abstract class InformationScoreBinding extends ViewDataBinding {
  @NonNull
  public final CheckedTextView bjdcTab;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ImageButton editButton;

  @NonNull
  public final ImageButton filterButton;

  @NonNull
  public final CheckedTextView jclqTab;

  @NonNull
  public final CheckedTextView jczqTab;

  @NonNull
  public final ImageButton settingButton;

  /**
   * Parameter order is content, bjdcTab, editButton, filterButton, jclqTab, jczqTab,
   * settingButton, which differs from the field declaration order. Callers pass by position, so
   * mixing up two CheckedTextViews or two ImageButtons still compiles but binds the wrong view.
   */
  protected InformationScoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout content, CheckedTextView bjdcTab, ImageButton editButton,
      ImageButton filterButton, CheckedTextView jclqTab, CheckedTextView jczqTab,
      ImageButton settingButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.bjdcTab = bjdcTab;
    this.editButton = editButton;
    this.filterButton = filterButton;
    this.jclqTab = jclqTab;
    this.jczqTab = jczqTab;
    this.settingButton = settingButton;
  }

  @NonNull
  public static InformationScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so the result is the same as calling the four-argument
    // overload directly with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static InformationScoreBinding bindView(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InformationScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<InformationScoreBinding>inflateInternal(inflater, MatchResources.LayoutRes.information_score_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static InformationScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InformationScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the inflated root has no parent layout parameters until the
    // caller adds it somewhere.
    return ViewDataBinding.<InformationScoreBinding>inflateInternal(inflater, MatchResources.LayoutRes.information_score_fragment, null, false, component);
  }

  @Deprecated
  public static InformationScoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from the score fragment layout resource
    // passed to the lookup.
    return (InformationScoreBinding)bind(component, view, MatchResources.LayoutRes.information_score_fragment);
  }
}
