/*
 * Exposes the single today button of the score list layout as a typed field. Static factories
 * either inflate that layout or attach to a view already inflated from it. Every factory path
 * passes the score list layout resource to ViewDataBinding and uses DataBindingUtil's default
 * component unless one is given. A subclass hands the located ImageView to the protected
 * constructor.
 */
package com.bratavik.lottery.match.information;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.bratavik.lottery.match.MatchResources;

public abstract class InformationScoreListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView todayButton;

  protected InformationScoreListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView todayButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.todayButton = todayButton;
  }

  @NonNull
  public static InformationScoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component to the overload that calls inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static InformationScoreListBinding bindView(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InformationScoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view stays
    // detached.
    return ViewDataBinding.<InformationScoreListBinding>inflateInternal(inflater, MatchResources.LayoutRes.information_score_list, root, attachToRoot, component);
  }

  @NonNull
  public static InformationScoreListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InformationScoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the inflated root without parent layout parameters until the
    // caller adds it to a container.
    return ViewDataBinding.<InformationScoreListBinding>inflateInternal(inflater, MatchResources.LayoutRes.information_score_list, null, false, component);
  }

  @Deprecated
  public static InformationScoreListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from the score list layout resource passed
    // to the lookup.
    return (InformationScoreListBinding)bind(component, view, MatchResources.LayoutRes.information_score_list);
  }
}
