/*
 * Exposes the views of the match filter layout as typed final fields, with static factories that
 * either inflate that layout or attach to a view already inflated from it. The shorter inflate
 * overloads add DataBindingUtil's default component and delegate to the two component-taking
 * overloads. Those pass the match filter layout resource to ViewDataBinding.inflateInternal.
 * bindView and bind look up a binding for an existing view through the same resource. A subclass
 * supplies the field values through the protected constructor.
 */
package com.bratavik.lottery.match.information;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;
import com.bratavik.lottery.match.MatchResources;

public abstract class InformationMatchFilterBinding extends ViewDataBinding {
  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView allButton;

  @NonNull
  public final TextView dismissButton;

  @NonNull
  public final TextView fiveLeagueButton;

  @NonNull
  public final TextView inverseButton;

  @NonNull
  public final TextView matchTitle;

  @NonNull
  public final GridLayout matchTypes;

  /**
   * Views are matched by position, not by name, so a caller must pass them in exactly this order.
   * Swapping two TextView arguments still compiles but binds the wrong button to the field.
   */
  protected InformationMatchFilterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView confirmButton, TextView allButton, TextView dismissButton,
      TextView fiveLeagueButton, TextView inverseButton, TextView matchTitle,
      GridLayout matchTypes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.allButton = allButton;
    this.dismissButton = dismissButton;
    this.fiveLeagueButton = fiveLeagueButton;
    this.inverseButton = inverseButton;
    this.matchTitle = matchTitle;
    this.matchTypes = matchTypes;
  }

  @NonNull
  public static InformationMatchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends its layout parameters and the inflated view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static InformationMatchFilterBinding bindView(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InformationMatchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both component-taking inflate overloads end here or in the next inflateInternal call, so
    // changing the layout resource means changing every such call in this class.
    return ViewDataBinding.<InformationMatchFilterBinding>inflateInternal(inflater, MatchResources.LayoutRes.information_match_filter_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static InformationMatchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InformationMatchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root gets no parent layout parameters and
    // the caller must add it to a container.
    return ViewDataBinding.<InformationMatchFilterBinding>inflateInternal(inflater, MatchResources.LayoutRes.information_match_filter_fragment, null, false, component);
  }

  @Deprecated
  public static InformationMatchFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from the match filter layout resource
    // passed to the lookup.
    return (InformationMatchFilterBinding)bind(component, view, MatchResources.LayoutRes.information_match_filter_fragment);
  }
}
