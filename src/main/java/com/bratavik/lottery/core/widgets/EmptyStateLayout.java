/*
 * RelativeLayout that inflates the empty-state layout into itself and exposes its tips text and
 * one action button, whose label and click action callers set.
 */
package com.bratavik.lottery.core.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.lottery.core.ResourceIds;

import rx.functions.Action1;

/**
 * 空状态视图布局
 * 
 */
public class EmptyStateLayout extends RelativeLayout {

  private TextView tipsView;
  private Button routeButton;

  public EmptyStateLayout(Context context) {
    super(context);
    initView(context,null);
  }

  public EmptyStateLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context, attrs);
  }

  public EmptyStateLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context, attrs);
  }

  /**
   * attrs is not read; every constructor inflates the same layout and looks up both views, so the
   * setters work right after construction.
   */
  private void initView(Context context, AttributeSet attrs) {
    LayoutInflater.from(context).inflate(ResourceIds.LayoutResources.core_layout_empty_state, this);
    tipsView = (TextView) findViewById(ResourceIds.IdResources.core_layout_empty_state_tips);
    routeButton = (Button) findViewById(ResourceIds.IdResources.core_layout_empty_state_route);
  }

  public void setRouteEvent(final Action1<View> routeAction) {
    // The method reference adapts the Action1 into a click listener that receives the clicked
    // button; a later call replaces the earlier listener.
    routeButton.setOnClickListener(routeAction::call);
  }

  public void setRouteName(CharSequence route) {
    routeButton.setText(route);
  }

  public void setTips(CharSequence tips) {
    tipsView.setText(tips);
  }

}
