/*
 * Holds the identified views of the recommend user main layout and passes them to the
 * UserMainLayoutBinding base class. The public constructor lets ViewDataBinding.mapBindings walk
 * the inflated tree and fill a 31-slot array, with sViewsWithIds deciding which slot each view id
 * lands in. The private constructor then casts each slot to its widget type and passes the views
 * up in a fixed order. The layout declares no variables, so the dirty-flag methods only track
 * whether a rebind pass is still owed, and executeBindings writes nothing to views.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.ReadMoreTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for the recommend_app_user_main layout.
 */
public class RecommendAppUserMainBinding extends UserMainLayoutBinding {
  /**
   * Null because the layout includes no other layouts, so mapBindings creates no nested bindings.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps a view id to its slot in the bindings array; the static block fills it once when the
   * class loads, before any constructor can read it.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Starts at -1, with every bit set, so hasPendingBindings reports true from construction until
   * the first executeBindings clears it.
   */
  private long mDirtyFlags = -1;

  // View ids mapped to their index in the bindings array.
  static {
    // Slots begin at 1 because slot 0 holds the root CoordinatorLayout, which the private
    // constructor reads from bindings[0].
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_app_user_main_bar, 1);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_app_user_main_info, 2);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_app_user_main_avatar, 3);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_app_user_main_name, 4);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_app_user_main_tags_view, 5);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_app_user_main_follow_count, 6);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_app_user_main_standing_info, 7);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_app_user_main_btn, 8);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_app_user_main_bio_container, 9);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_app_user_main_bio, 10);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_app_user_main_statistics, 11);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_app_user_main_last10_text, 12);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_app_user_main_last7days_text, 13);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_app_user_main_last30days_text, 14);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_app_user_main_hit_last10, 15);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_app_user_main_profit_last10, 16);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_app_user_main_hit_last7days, 17);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_app_user_main_profit_last7days, 18);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_app_user_main_hit_last30days, 19);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_app_user_main_profit_last30days, 20);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_app_user_main_hit_last10_text, 21);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_app_user_main_profit_last10_text, 22);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_app_user_main_hit_last7days_text, 23);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_app_user_main_profit_last7days_text, 24);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_app_user_main_hit_last30days_text, 25);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_app_user_main_profit_last30days_text, 26);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_app_user_main_hit_text, 27);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_app_user_main_profit_text, 28);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_app_user_main_tab_layout, 29);
    // The highest slot is 30, which is why the public constructor asks mapBindings for an array of
    // 31; a new id placed past 30 needs that count raised to match.
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_app_user_main_pager, 30);
  }

  /**
   * Delegates so that mapBindings has filled the array before the private constructor reads from
   * it.
   */
  public RecommendAppUserMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
          return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  /**
   * Arguments are positional: each slot is cast to the type the base constructor expects at that
   * place. A slot moved in sViewsWithIds without updating this list gives a ClassCastException or
   * puts the wrong view in a field. For example, the pager id maps to slot 30, and that slot is
   * cast to ViewPager here.
   */
  private RecommendAppUserMainBinding(DataBindingComponent bindingComponent, View root,  Object[] bindings) {
    super(bindingComponent, root, 0
        , (CircleImageView) bindings[3]
        , (AppBarLayout) bindings[1]
        , (ReadMoreTextView) bindings[10]
        , (LinearLayout) bindings[9]
        , (Button) bindings[8]
        , (CoordinatorLayout) bindings[0]
        , (TextView) bindings[6]
        , (ProgressBar) bindings[15]
        , (TextView) bindings[21]
        , (ProgressBar) bindings[19]
        , (TextView) bindings[25]
        , (ProgressBar) bindings[17]
        , (TextView) bindings[23]
        , (TextView) bindings[27]
        , (ConstraintLayout) bindings[2]
        , (TextView) bindings[12]
        , (TextView) bindings[14]
        , (TextView) bindings[13]
        , (TextView) bindings[4]
        , (ViewPager) bindings[30]
        , (ProgressBar) bindings[16]
        , (TextView) bindings[22]
        , (ProgressBar) bindings[20]
        , (TextView) bindings[26]
        , (ProgressBar) bindings[18]
        , (TextView) bindings[24]
        , (TextView) bindings[28]
        , (TextView) bindings[7]
        , (ConstraintLayout) bindings[11]
        , (TabLayout) bindings[29]
        , (LinearLayout) bindings[5]
        );
    // Clears the tag on the root CoordinatorLayout after mapBindings has read it; setRootTag then
    // attaches this binding to the root view.
    this.coordinatorLayout.setTag(null);
    setRootTag(root);
    // Runs last so the first rebind is requested only after every field is assigned.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
