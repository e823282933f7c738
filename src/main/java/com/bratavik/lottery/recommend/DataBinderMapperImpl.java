/*
 * Resolves Android data-binding objects for this module's layouts. getDataBinder turns a layout
 * resource id into a small internal code through LAYOUT_IDS_BY_CODE, switches on that code, checks
 * that the inflated root view carries the expected "layout/<name>_0" tag, and constructs the
 * matching binding class; unknown ids yield null and wrong or absent tags throw. getLayoutId goes
 * the other way, from tag to layout id, through BindingIdLookup, and convertBrIdToString names
 * bindable ids through BindingNameLookup. The code table, the constants, the switch and the tag
 * map must all list the same 37 layouts with matching codes and tag strings. collectDependencies
 * lists the mappers of the other modules.
 */
package com.bratavik.lottery.recommend;

import android.databinding.ViewDataBinding;
import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.bratavik.lottery.recommend.databinding.AuthenticationBindingImpl;
import com.bratavik.lottery.recommend.databinding.FilterMainBindingImpl;
import com.bratavik.lottery.recommend.databinding.RankingMainBindingImpl;
import com.bratavik.lottery.recommend.databinding.FilterPageBindingImpl;
import com.bratavik.lottery.recommend.databinding.RecommendItemBindingImpl;
import com.bratavik.lottery.recommend.databinding.RecommendFilterPageItemBindingImpl;
import com.bratavik.lottery.recommend.databinding.RecommendMainBindingImpl;
import com.bratavik.lottery.recommend.databinding.RecommendFilterTabItemBindingImpl;
import com.bratavik.lottery.recommend.databinding.RecommendRecommendSchemeBindingImpl;
import com.bratavik.lottery.recommend.databinding.RecommendMineFollowMainBindingImpl;
import com.bratavik.lottery.recommend.databinding.RecommendMineMainBindingImpl;
import com.bratavik.lottery.recommend.databinding.RecommendUserItemBindingImpl;
import com.bratavik.lottery.recommend.databinding.StoreAvatarItemBinding;
import com.bratavik.lottery.recommend.databinding.FooterItemBinding;
import com.bratavik.lottery.recommend.databinding.RecommendAppItemBinding;
import com.bratavik.lottery.recommend.databinding.RecommendHeaderBindingImpl;
import com.bratavik.lottery.recommend.databinding.StoreAvatarBindingImpl;
import com.bratavik.lottery.recommend.databinding.MyRecommendBindingImpl;
import com.bratavik.lottery.recommend.databinding.MainFragmentBindingImpl;
import com.bratavik.lottery.recommend.databinding.UserDataMainBindingImpl;
import com.bratavik.lottery.recommend.databinding.RecommendAppItemBinding2;
import com.bratavik.lottery.recommend.databinding.MatchFilterBindingImpl;
import com.bratavik.lottery.recommend.databinding.UserMainBindingImpl;
import com.bratavik.lottery.recommend.databinding.UserMainMenuBinding;
import com.bratavik.lottery.recommend.databinding.MineRecommendBinding;
import com.bratavik.lottery.recommend.databinding.UserMainDetailBinding;
import com.bratavik.lottery.recommend.databinding.RecommendAppUserMainBinding;
import com.bratavik.lottery.recommend.databinding.RecommendPassMainFragmentBindingImpl;
import com.bratavik.lottery.recommend.databinding.UserMainBindingImpl2;
import com.bratavik.lottery.recommend.databinding.ContentDetailBindingImpl;
import com.bratavik.lottery.recommend.databinding.RecommendPublishBindingImpl;
import com.bratavik.lottery.recommend.databinding.RecommendExpertItemBindingImpl;
import com.bratavik.lottery.recommend.databinding.RecommendPayDialogBindingImpl;
import com.bratavik.lottery.recommend.databinding.RecommendFilterBindingImpl;
import com.bratavik.lottery.recommend.databinding.RecommendPublishBindingImpl2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal codes run from 1 to 37, one per layout. They are declared out of numeric order, which
   * is harmless because only the values matter. Each value must equal the literal put for the same
   * layout in the static block below, because the switch in getDataBinder compares that looked-up
   * literal against these constants.
   */
  private static final int LAYOUT_RANKING_MAIN = 27;

  private static final int LAYOUT_RECOMMEND_SCHEME = 28;

  private static final int LAYOUT_RECYCLER_ITEM = 29;

  private static final int LAYOUT_RECYCLER_ITEM_2 = 30;

  private static final int LAYOUT_RECYCLER_MAIN = 31;

  private static final int LAYOUT_USER_DATA = 32;

  private static final int LAYOUT_USER_DATA_MAIN = 33;

  private static final int LAYOUT_USER_MAIN = 34;

  private static final int LAYOUT_USER_MAIN_MAIN = 35;

  private static final int LAYOUT_USER_PROFILE = 36;

  private static final int LAYOUT_VIEW_MY_RECOMMEND_USER_LIST_ITEM = 37;

  /**
   * This group holds codes 1 to 26 in alphabetical order of layout name, and the 27 to 37 group
   * above continues the same order.
   */
  private static final int LAYOUT_APP_MY_RECOMMEND = 1;

  private static final int LAYOUT_APP_RANKING_ITEM = 2;

  private static final int LAYOUT_APP_RECYCLER_ITEM = 3;

  private static final int LAYOUT_APP_USER_MAIN = 4;

  private static final int LAYOUT_APP_USER_MAIN_MAIN = 5;

  private static final int LAYOUT_AUTHENTICATION = 6;

  private static final int LAYOUT_CONTENT_DETAIL = 7;

  private static final int LAYOUT_EXPERT_ITEM = 8;

  private static final int LAYOUT_FILTER = 9;

  private static final int LAYOUT_FILTER_MAIN = 10;

  private static final int LAYOUT_FILTER_PAGE = 11;

  private static final int LAYOUT_FILTER_PAGE_ITEM = 12;

  private static final int LAYOUT_FILTER_TAB_ITEM = 13;

  private static final int LAYOUT_FOLLOW_EXPERT_ITEM = 14;

  private static final int LAYOUT_FOLLOWER_LIST_ITEM = 15;

  private static final int LAYOUT_FRAGMENT = 16;

  private static final int LAYOUT_MAIN_FRAGMENT = 17;

  private static final int LAYOUT_MATCH_CONTENT = 18;

  private static final int LAYOUT_MATCH_FILTER = 19;

  private static final int LAYOUT_MINE = 20;

  private static final int LAYOUT_MINE_FOLLOW_MAIN = 21;

  private static final int LAYOUT_MINE_MAIN = 22;

  private static final int LAYOUT_PASS_MAIN_FRAGMENT = 23;

  private static final int LAYOUT_PASS_PUBLISH = 24;

  private static final int LAYOUT_PAY_DIALOG = 25;

  private static final int LAYOUT_RANKING_LIST_ITEM = 26;

  // Maps layout resource ids to the internal codes used in getDataBinder
  private static final SparseIntArray LAYOUT_IDS_BY_CODE = new SparseIntArray(37);
  static {
    // Codes are written here as literals rather than the constants, so renumbering a constant
    // without changing its literal would send the layout to the wrong case or to none. Zero is
    // never used as a code because SparseIntArray.get returns 0 for a missing key, which
    // getDataBinder reads as a layout this mapper does not own.
    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_app_my_recommend, 1);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_app_ranking_item, 2);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_app_recycler_item, 3);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_app_user_main, 4);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_app_user_main_main, 5);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_authentication, 6);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_content_detail, 7);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_expert_item, 8);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_filter, 9);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_filter_main, 10);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_filter_page, 11);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_filter_page_item, 12);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_filter_tab_item, 13);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_follow_expert_item, 14);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_follower_list_item, 15);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_fragment, 16);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_main_fragment, 17);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_match_content, 18);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_match_filter, 19);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_mine, 20);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_mine_follow_main, 21);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_mine_main, 22);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_pass_main_fragment, 23);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_pass_publish, 24);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_pay_dialog, 25);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_ranking_list_item, 26);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_ranking_main, 27);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_recommend_scheme, 28);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_recycler_item, 29);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_recycler_item_2, 30);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_recycler_main, 31);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_user_data, 32);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_user_data_main, 33);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_user_main, 34);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_user_main_main, 35);

    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_user_profile, 36);

    // Last of the 37 entries, matching the initial capacity. Adding a layout needs a new code
    // here, a new constant, a new switch case and a new tag entry in BindingIdLookup.
    LAYOUT_IDS_BY_CODE.put(RecommendResources.layout.recommend_view_my_recommend_user_list_item, 37);

  }

  /**
   * Example: for the recommend_filter layout id the table yields 9, which is LAYOUT_FILTER. The
   * view's tag must then be exactly "layout/recommend_filter_0", and a RecommendFilterBindingImpl
   * is returned. An id not in the table yields 0 and falls through to return null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = LAYOUT_IDS_BY_CODE.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for ids this mapper knows, so an untagged view of some other layout
      // returns null rather than throwing.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, the layout name followed by "_0". Any other tag,
      // including the tag of a different layout, throws IllegalArgumentException quoting the tag
      // received. Codes 1 to 37 all have a case, so every known id either returns a binding or
      // throws.
      switch(localizedLayoutId) {
        case  LAYOUT_APP_MY_RECOMMEND: {
          if ("layout/recommend_app_my_recommend_0".equals(tag)) {
            return new MyRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_app_my_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_APP_RANKING_ITEM: {
          if ("layout/recommend_app_ranking_item_0".equals(tag)) {
            // This is fully qualified because a class with the same simple name exists in the
            // databinding package and is used for code 26. This one is the class in this mapper's
            // own package.
            return new com.bratavik.lottery.recommend.RecommendItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_app_ranking_item is invalid. Received: " + tag);
        }
        case  LAYOUT_APP_RECYCLER_ITEM: {
          if ("layout/recommend_app_recycler_item_0".equals(tag)) {
            return new RecommendAppItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_app_recycler_item is invalid. Received: " + tag);
        }
        case  LAYOUT_APP_USER_MAIN: {
          if ("layout/recommend_app_user_main_0".equals(tag)) {
            return new UserMainMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_app_user_main is invalid. Received: " + tag);
        }
        case  LAYOUT_APP_USER_MAIN_MAIN: {
          if ("layout/recommend_app_user_main_main_0".equals(tag)) {
            return new RecommendAppUserMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_app_user_main_main is invalid. Received: " + tag);
        }
        case  LAYOUT_AUTHENTICATION: {
          if ("layout/recommend_authentication_0".equals(tag)) {
            return new AuthenticationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_authentication is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENT_DETAIL: {
          if ("layout/recommend_content_detail_0".equals(tag)) {
            return new ContentDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_content_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_EXPERT_ITEM: {
          if ("layout/recommend_expert_item_0".equals(tag)) {
            return new RecommendExpertItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_expert_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FILTER: {
          if ("layout/recommend_filter_0".equals(tag)) {
            return new RecommendFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_FILTER_MAIN: {
          if ("layout/recommend_filter_main_0".equals(tag)) {
            return new FilterMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_filter_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FILTER_PAGE: {
          if ("layout/recommend_filter_page_0".equals(tag)) {
            return new FilterPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_filter_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FILTER_PAGE_ITEM: {
          if ("layout/recommend_filter_page_item_0".equals(tag)) {
            return new RecommendFilterPageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_filter_page_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FILTER_TAB_ITEM: {
          if ("layout/recommend_filter_tab_item_0".equals(tag)) {
            return new RecommendFilterTabItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_filter_tab_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FOLLOW_EXPERT_ITEM: {
          if ("layout/recommend_follow_expert_item_0".equals(tag)) {
            // The follow-expert item layout is bound by RecommendUserItemBindingImpl. The binding
            // class names do not follow the layout names, so this switch is the place to look up
            // which class each layout gets.
            return new RecommendUserItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_follow_expert_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FOLLOWER_LIST_ITEM: {
          if ("layout/recommend_follower_list_item_0".equals(tag)) {
            return new StoreAvatarItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_follower_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT: {
          if ("layout/recommend_fragment_0".equals(tag)) {
            return new RecommendHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MAIN_FRAGMENT: {
          if ("layout/recommend_main_fragment_0".equals(tag)) {
            return new MainFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_main_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MATCH_CONTENT: {
          if ("layout/recommend_match_content_0".equals(tag)) {
            // recommend_match_content is bound by RecommendPublishBindingImpl2, a different class
            // from the RecommendPublishBindingImpl built for recommend_pass_publish at code 24.
            return new RecommendPublishBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_match_content is invalid. Received: " + tag);
        }
        case  LAYOUT_MATCH_FILTER: {
          if ("layout/recommend_match_filter_0".equals(tag)) {
            return new MatchFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_match_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_MINE: {
          if ("layout/recommend_mine_0".equals(tag)) {
            return new MineRecommendBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_MINE_FOLLOW_MAIN: {
          if ("layout/recommend_mine_follow_main_0".equals(tag)) {
            return new RecommendMineFollowMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_mine_follow_main is invalid. Received: " + tag);
        }
        case  LAYOUT_MINE_MAIN: {
          if ("layout/recommend_mine_main_0".equals(tag)) {
            return new RecommendMineMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_mine_main is invalid. Received: " + tag);
        }
        case  LAYOUT_PASS_MAIN_FRAGMENT: {
          if ("layout/recommend_pass_main_fragment_0".equals(tag)) {
            return new RecommendPassMainFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_pass_main_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PASS_PUBLISH: {
          if ("layout/recommend_pass_publish_0".equals(tag)) {
            return new RecommendPublishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_pass_publish is invalid. Received: " + tag);
        }
        case  LAYOUT_PAY_DIALOG: {
          if ("layout/recommend_pay_dialog_0".equals(tag)) {
            return new RecommendPayDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_pay_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_RANKING_LIST_ITEM: {
          if ("layout/recommend_ranking_list_item_0".equals(tag)) {
            // This is qualified with the databinding package to keep it apart from the same-named
            // class in this package that is used for code 2.
            return new com.bratavik.lottery.recommend.databinding.RecommendItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_ranking_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RANKING_MAIN: {
          if ("layout/recommend_ranking_main_0".equals(tag)) {
            return new RankingMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_ranking_main is invalid. Received: " + tag);
        }
        case  LAYOUT_RECOMMEND_SCHEME: {
          if ("layout/recommend_recommend_scheme_0".equals(tag)) {
            return new RecommendRecommendSchemeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_recommend_scheme is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLER_ITEM: {
          if ("layout/recommend_recycler_item_0".equals(tag)) {
            return new RecommendItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_recycler_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLER_ITEM_2: {
          // The layout name already ends in "_2", and the usual "_0" is appended after it, so the
          // expected tag is "layout/recommend_recycler_item_2_0".
          if ("layout/recommend_recycler_item_2_0".equals(tag)) {
            return new RecommendAppItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_recycler_item_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLER_MAIN: {
          if ("layout/recommend_recycler_main_0".equals(tag)) {
            return new RecommendMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_recycler_main is invalid. Received: " + tag);
        }
        case  LAYOUT_USER_DATA: {
          if ("layout/recommend_user_data_0".equals(tag)) {
            return new FooterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_user_data is invalid. Received: " + tag);
        }
        case  LAYOUT_USER_DATA_MAIN: {
          if ("layout/recommend_user_data_main_0".equals(tag)) {
            return new UserDataMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_user_data_main is invalid. Received: " + tag);
        }
        case  LAYOUT_USER_MAIN: {
          if ("layout/recommend_user_main_0".equals(tag)) {
            return new UserMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_user_main is invalid. Received: " + tag);
        }
        case  LAYOUT_USER_MAIN_MAIN: {
          if ("layout/recommend_user_main_main_0".equals(tag)) {
            return new UserMainDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_user_main_main is invalid. Received: " + tag);
        }
        case  LAYOUT_USER_PROFILE: {
          if ("layout/recommend_user_profile_0".equals(tag)) {
            return new UserMainBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_user_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEW_MY_RECOMMEND_USER_LIST_ITEM: {
          if ("layout/recommend_view_my_recommend_user_list_item_0".equals(tag)) {
            return new StoreAvatarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_view_my_recommend_user_list_item is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only when the id is missing from LAYOUT_IDS_BY_CODE, since every known code
    // returns a binding or throws inside the switch.
    return null;
  }

  /**
   * This overload is for layouts with several root views. It returns null when the array is null
   * or empty, when the layout is not one of this module's, or when the first view has a tag. It
   * throws only when a known layout's first view is untagged. It never constructs a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The tests run left to right, so views[0] is read only after the null and length checks have
    // passed.
    if(views == null || views.length == 0 || LAYOUT_IDS_BY_CODE.get(layoutId) <= 0 || views[0].getTag() != null) {
      return null;
    }
    throw new RuntimeException("view must have a tag");
  }

  /**
   * This is the inverse of the tag check in getDataBinder: it maps an exact tag string to its
   * layout resource id. For example, "layout/recommend_mine_0" gives
   * RecommendResources.layout.recommend_mine. A null tag, or one not in BindingIdLookup, gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = BindingIdLookup.LAYOUT_IDS.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so an unknown tag maps explicitly
    // to 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a bindable id: 0 gives "_all" and 1 gives "viewModel". Any other id gives null, because
   * SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localizedCode) {
    return BindingNameLookup.RESOURCE_NAMES.get(localizedCode);
  }

  /**
   * Builds a new list with new mapper instances on every call, seven in all to match the initial
   * capacity. The first comes from the data-binding library's base adapters, and the rest come
   * from other packages of this program.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.bratavik.android.ui.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.betting.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.betting.sports.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.betting.sports.jj.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.core.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.results.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class. Its static block runs when the class is first used, so the names are
   * filled in on the first call to convertBrIdToString rather than when the mapper loads.
   */
  private static class BindingNameLookup {
    static final SparseArray<String> RESOURCE_NAMES = new SparseArray<String>(3);
    static {
      RESOURCE_NAMES.put(0, "_all");
      RESOURCE_NAMES.put(1, "viewModel");
    }
  }

  /**
   * Same holder pattern for the tag-to-layout map used by getLayoutId. Each key must match the tag
   * string checked in the corresponding getDataBinder case character for character. Each value
   * must be the resource id keyed in LAYOUT_IDS_BY_CODE, so a tag resolved here leads back to the
   * same switch case.
   */
  private static class BindingIdLookup {
    static final HashMap<String,Integer> LAYOUT_IDS = new HashMap<String, Integer>(37);
    static {
      LAYOUT_IDS.put("layout/recommend_app_my_recommend_0", RecommendResources.layout.recommend_app_my_recommend);
      LAYOUT_IDS.put("layout/recommend_app_ranking_item_0", RecommendResources.layout.recommend_app_ranking_item);
      LAYOUT_IDS.put("layout/recommend_app_recycler_item_0", RecommendResources.layout.recommend_app_recycler_item);
      LAYOUT_IDS.put("layout/recommend_app_user_main_0", RecommendResources.layout.recommend_app_user_main);
      LAYOUT_IDS.put("layout/recommend_app_user_main_main_0", RecommendResources.layout.recommend_app_user_main_main);
      LAYOUT_IDS.put("layout/recommend_authentication_0", RecommendResources.layout.recommend_authentication);
      LAYOUT_IDS.put("layout/recommend_content_detail_0", RecommendResources.layout.recommend_content_detail);
      LAYOUT_IDS.put("layout/recommend_expert_item_0", RecommendResources.layout.recommend_expert_item);
      LAYOUT_IDS.put("layout/recommend_filter_0", RecommendResources.layout.recommend_filter);
      LAYOUT_IDS.put("layout/recommend_filter_main_0", RecommendResources.layout.recommend_filter_main);
      LAYOUT_IDS.put("layout/recommend_filter_page_0", RecommendResources.layout.recommend_filter_page);
      LAYOUT_IDS.put("layout/recommend_filter_page_item_0", RecommendResources.layout.recommend_filter_page_item);
      LAYOUT_IDS.put("layout/recommend_filter_tab_item_0", RecommendResources.layout.recommend_filter_tab_item);
      LAYOUT_IDS.put("layout/recommend_follow_expert_item_0", RecommendResources.layout.recommend_follow_expert_item);
      LAYOUT_IDS.put("layout/recommend_follower_list_item_0", RecommendResources.layout.recommend_follower_list_item);
      LAYOUT_IDS.put("layout/recommend_fragment_0", RecommendResources.layout.recommend_fragment);
      LAYOUT_IDS.put("layout/recommend_main_fragment_0", RecommendResources.layout.recommend_main_fragment);
      LAYOUT_IDS.put("layout/recommend_match_content_0", RecommendResources.layout.recommend_match_content);
      LAYOUT_IDS.put("layout/recommend_match_filter_0", RecommendResources.layout.recommend_match_filter);
      LAYOUT_IDS.put("layout/recommend_mine_0", RecommendResources.layout.recommend_mine);
      LAYOUT_IDS.put("layout/recommend_mine_follow_main_0", RecommendResources.layout.recommend_mine_follow_main);
      LAYOUT_IDS.put("layout/recommend_mine_main_0", RecommendResources.layout.recommend_mine_main);
      LAYOUT_IDS.put("layout/recommend_pass_main_fragment_0", RecommendResources.layout.recommend_pass_main_fragment);
      LAYOUT_IDS.put("layout/recommend_pass_publish_0", RecommendResources.layout.recommend_pass_publish);
      LAYOUT_IDS.put("layout/recommend_pay_dialog_0", RecommendResources.layout.recommend_pay_dialog);
      LAYOUT_IDS.put("layout/recommend_ranking_list_item_0", RecommendResources.layout.recommend_ranking_list_item);
      LAYOUT_IDS.put("layout/recommend_ranking_main_0", RecommendResources.layout.recommend_ranking_main);
      LAYOUT_IDS.put("layout/recommend_recommend_scheme_0", RecommendResources.layout.recommend_recommend_scheme);
      LAYOUT_IDS.put("layout/recommend_recycler_item_0", RecommendResources.layout.recommend_recycler_item);
      LAYOUT_IDS.put("layout/recommend_recycler_item_2_0", RecommendResources.layout.recommend_recycler_item_2);
      LAYOUT_IDS.put("layout/recommend_recycler_main_0", RecommendResources.layout.recommend_recycler_main);
      LAYOUT_IDS.put("layout/recommend_user_data_0", RecommendResources.layout.recommend_user_data);
      LAYOUT_IDS.put("layout/recommend_user_data_main_0", RecommendResources.layout.recommend_user_data_main);
      LAYOUT_IDS.put("layout/recommend_user_main_0", RecommendResources.layout.recommend_user_main);
      LAYOUT_IDS.put("layout/recommend_user_main_main_0", RecommendResources.layout.recommend_user_main_main);
      LAYOUT_IDS.put("layout/recommend_user_profile_0", RecommendResources.layout.recommend_user_profile);
      // Thirty-seven entries, one per layout in LAYOUT_IDS_BY_CODE. The capacity passed to the
      // HashMap is only an initial sizing hint, not a limit.
      LAYOUT_IDS.put("layout/recommend_view_my_recommend_user_list_item_0", RecommendResources.layout.recommend_view_my_recommend_user_list_item);
    }
  }
}
