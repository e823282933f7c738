/*
 * Resolves data-binding objects for the member module's layouts. A layout resource id is first
 * turned into a local index through LAYOUT_INDEXES. getDataBinder then switches on that index,
 * checks the root view's tag against the layout's expected "layout/<name>_0" string and builds the
 * matching binding class. getLayoutId works the other way, from a tag string to a layout id
 * through LayoutTagMap. convertBrIdToString names the two bindable property ids, and
 * collectDependencies returns eight mappers from other packages.
 */
package com.bratavik.lottery.member;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.bratavik.lottery.member.binding.ArticleItemBinding2;
import com.bratavik.lottery.member.binding.DrawingBindingImpl;
import com.bratavik.lottery.member.binding.FeedbackItemBindingImpl;
import com.bratavik.lottery.member.binding.UserCenterBinding;
import com.bratavik.lottery.member.binding.ArticleMainBinding2;
import com.bratavik.lottery.member.binding.WalletBinding;
import com.bratavik.lottery.member.binding.ProfileBinding;
import com.bratavik.lottery.member.binding.UserPayPasswordBinding;
import com.bratavik.lottery.member.binding.MemberMessageItemBindingImpl;
import com.bratavik.lottery.member.binding.MemberUserIdcardBindingImpl;
import com.bratavik.lottery.member.binding.InformationColumnistHomePageBindingImpl;
import com.bratavik.lottery.member.binding.MemberFeedbackBindingImpl;
import com.bratavik.lottery.member.binding.HelpAndFeedbackBindingImpl;
import com.bratavik.lottery.member.binding.MemberRegisterFragmentBindingImpl;
import com.bratavik.lottery.member.binding.RetrievePasswordBinding;
import com.bratavik.lottery.member.binding.InformationAuthorListItemBindingImpl;
import com.bratavik.lottery.member.binding.MemberRetrieveSuccessFragmentBindingImpl;
import com.bratavik.lottery.member.binding.InformationFeedbackFragmentBinding2;
import com.bratavik.lottery.member.binding.MemberRetrieveUserNameFragmentBinding;
import com.bratavik.lottery.member.binding.MemberLoginPasswordBinding;
import com.bratavik.lottery.member.binding.MemberPayPasswordMainBinding;
import com.bratavik.lottery.member.binding.MemberCashBinding;
import com.bratavik.lottery.member.binding.MemberSettingsBinding;
import com.bratavik.lottery.member.binding.MemberDiamondMainBindingImpl;
import com.bratavik.lottery.member.binding.InformationArticleBinding;
import com.bratavik.lottery.member.binding.MineBankCardItemBinding;
import com.bratavik.lottery.member.binding.MemberProfileBinding;
import com.bratavik.lottery.member.binding.ResetPasswordBindingImpl;
import com.bratavik.lottery.member.binding.ProfileBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the member module's layouts to their generated bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indices 1 to 30, one per layout and all distinct. They are compile-time constants, so
   * they can be case labels in getDataBinder. All are positive because 0 is what
   * SparseIntArray.get returns for a key that isn't there.
   */
  private static final int LAYOUT_MEMBER_USER_DRAWING_HISTORY_ITEM = 28;

  private static final int LAYOUT_MEMBER_USER_CENTER_MENU = 26;

  private static final int LAYOUT_MEMBER_PAY_PASSWORD_MAIN = 19;

  private static final int LAYOUT_INFORMATION_AUTHOR_LIST_ITEM = 2;

  private static final int LAYOUT_MEMBER_FEEDBACK_ITEM = 12;

  private static final int LAYOUT_MEMBER_DIAMOND_MAIN = 9;

  private static final int LAYOUT_MEMBER_RETRIEVE_SUCCESS_FRAGMENT = 23;

  private static final int LAYOUT_MEMBER_MESSAGE_ITEM = 15;

  private static final int LAYOUT_MEMBER_RETRIEVE_USER_NAME_FRAGMENT = 24;

  private static final int LAYOUT_MEMBER_FEEDBACK = 11;

  private static final int LAYOUT_MEMBER_MINE_FILES = 16;

  private static final int LAYOUT_MEMBER_CHANGE_PAY_RANGE = 8;

  private static final int LAYOUT_INFORMATION_ARTICLE_LIST_ITEM = 1;

  private static final int LAYOUT_MEMBER_USER_DRAWBACK_HISTORY_ITEM = 27;

  private static final int LAYOUT_MEMBER_REGISTER_FRAGMENT = 20;

  private static final int LAYOUT_MEMBER_ARTICLE_ITEM = 5;

  private static final int LAYOUT_MEMBER_CASH_MAIN = 7;

  private static final int LAYOUT_MEMBER_MINE_MAIN_PUBLIC = 18;

  private static final int LAYOUT_MEMBER_ARTICLE_MAIN = 6;

  private static final int LAYOUT_MEMBER_LOGIN_PASSWORD = 14;

  private static final int LAYOUT_INFORMATION_COLUMNIST_HOME_PAGE = 3;

  private static final int LAYOUT_MEMBER_SECURITY_CENTER = 25;

  private static final int LAYOUT_MEMBER_RESET_PASSWORD = 21;

  private static final int LAYOUT_MEMBER_USER_IDCARD = 29;

  private static final int LAYOUT_MEMBER_WALLET_MAIN = 30;

  private static final int LAYOUT_MEMBER_DRAWING = 10;

  private static final int LAYOUT_MEMBER_RETRIEVE_PASSWORD_FRAGMENT = 22;

  private static final int LAYOUT_INFORMATION_FEEDBACK_FRAGMENT = 4;

  private static final int LAYOUT_MEMBER_MINE_MAIN = 17;

  private static final int LAYOUT_MEMBER_HELP_AND_FEEDBACK = 13;

  /**
   * Layout resource id to local index; the capacity of 30 matches the 30 entries put in the static
   * block.
   */
  private static final SparseIntArray LAYOUT_INDEXES = new SparseIntArray(30);

  static {

    // A layout handled by the switch also needs an entry here; without one, its index comes back
    // as 0 and getDataBinder returns null for it.
    LAYOUT_INDEXES.put(MemberResources.Layout.information_article_list_item, LAYOUT_INFORMATION_ARTICLE_LIST_ITEM);

    LAYOUT_INDEXES.put(MemberResources.Layout.information_author_list_item, LAYOUT_INFORMATION_AUTHOR_LIST_ITEM);

    LAYOUT_INDEXES.put(MemberResources.Layout.information_columnist_home_page, LAYOUT_INFORMATION_COLUMNIST_HOME_PAGE);

    LAYOUT_INDEXES.put(MemberResources.Layout.information_feedback_fragment, LAYOUT_INFORMATION_FEEDBACK_FRAGMENT);

    LAYOUT_INDEXES.put(MemberResources.Layout.member_article_item, LAYOUT_MEMBER_ARTICLE_ITEM);

    LAYOUT_INDEXES.put(MemberResources.Layout.member_article_main, LAYOUT_MEMBER_ARTICLE_MAIN);

    LAYOUT_INDEXES.put(MemberResources.Layout.member_cash_main, LAYOUT_MEMBER_CASH_MAIN);

    LAYOUT_INDEXES.put(MemberResources.Layout.member_change_pay_range, LAYOUT_MEMBER_CHANGE_PAY_RANGE);

    LAYOUT_INDEXES.put(MemberResources.Layout.member_diamond_main, LAYOUT_MEMBER_DIAMOND_MAIN);

    LAYOUT_INDEXES.put(MemberResources.Layout.member_drawing, LAYOUT_MEMBER_DRAWING);

    LAYOUT_INDEXES.put(MemberResources.Layout.member_feedback, LAYOUT_MEMBER_FEEDBACK);

    LAYOUT_INDEXES.put(MemberResources.Layout.member_feedback_item, LAYOUT_MEMBER_FEEDBACK_ITEM);

    LAYOUT_INDEXES.put(MemberResources.Layout.member_help_and_feedback, LAYOUT_MEMBER_HELP_AND_FEEDBACK);

    LAYOUT_INDEXES.put(MemberResources.Layout.member_login_password, LAYOUT_MEMBER_LOGIN_PASSWORD);

    LAYOUT_INDEXES.put(MemberResources.Layout.member_message_item, LAYOUT_MEMBER_MESSAGE_ITEM);

    LAYOUT_INDEXES.put(MemberResources.Layout.member_mine_files, LAYOUT_MEMBER_MINE_FILES);

    LAYOUT_INDEXES.put(MemberResources.Layout.member_mine_main, LAYOUT_MEMBER_MINE_MAIN);

    LAYOUT_INDEXES.put(MemberResources.Layout.member_mine_main_public, LAYOUT_MEMBER_MINE_MAIN_PUBLIC);

    LAYOUT_INDEXES.put(MemberResources.Layout.member_pay_password_main, LAYOUT_MEMBER_PAY_PASSWORD_MAIN);

    LAYOUT_INDEXES.put(MemberResources.Layout.member_register_fragment, LAYOUT_MEMBER_REGISTER_FRAGMENT);

    LAYOUT_INDEXES.put(MemberResources.Layout.member_reset_password, LAYOUT_MEMBER_RESET_PASSWORD);

    LAYOUT_INDEXES.put(MemberResources.Layout.member_retrieve_password_fragment, LAYOUT_MEMBER_RETRIEVE_PASSWORD_FRAGMENT);

    LAYOUT_INDEXES.put(MemberResources.Layout.member_retrieve_success_fragment, LAYOUT_MEMBER_RETRIEVE_SUCCESS_FRAGMENT);

    LAYOUT_INDEXES.put(MemberResources.Layout.member_retrieve_user_name_fragment, LAYOUT_MEMBER_RETRIEVE_USER_NAME_FRAGMENT);

    LAYOUT_INDEXES.put(MemberResources.Layout.member_security_center, LAYOUT_MEMBER_SECURITY_CENTER);

    LAYOUT_INDEXES.put(MemberResources.Layout.member_user_center_menu, LAYOUT_MEMBER_USER_CENTER_MENU);

    LAYOUT_INDEXES.put(MemberResources.Layout.member_user_drawback_history_item, LAYOUT_MEMBER_USER_DRAWBACK_HISTORY_ITEM);

    LAYOUT_INDEXES.put(MemberResources.Layout.member_user_drawing_history_item, LAYOUT_MEMBER_USER_DRAWING_HISTORY_ITEM);

    LAYOUT_INDEXES.put(MemberResources.Layout.member_user_idcard, LAYOUT_MEMBER_USER_IDCARD);

    LAYOUT_INDEXES.put(MemberResources.Layout.member_wallet_main, LAYOUT_MEMBER_WALLET_MAIN);

  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {

    // An unknown layout id yields 0, so the check below skips it and the method returns null
    // without reading the view's tag.
    int localizedLayoutId = LAYOUT_INDEXES.get(layoutId);

    if(localizedLayoutId > 0) {

      final Object tag = view.getTag();

      // For a known layout, a root view with no tag is an error instead of a null result.
      if(tag == null) {

        throw new RuntimeException("view must have a tag");

      }

      // Each case accepts only the "_0" tag string of its own layout. Any other tag throws
      // IllegalArgumentException, with a message naming the layout and the tag received.
      switch(localizedLayoutId) {

        // Tag "layout/member_user_idcard_0" produces MemberUserIdcardBindingImpl;
        // "layout/member_user_idcard_1" would throw.
        case  LAYOUT_MEMBER_USER_IDCARD: {

          if("layout/member_user_idcard_0".equals(tag)) {

            return new MemberUserIdcardBindingImpl(bindingComponent, view);

          }

          throw new IllegalArgumentException("The tag for member_user_idcard is invalid. Received: " + tag);

        }

        case  LAYOUT_MEMBER_FEEDBACK: {

          if("layout/member_feedback_0".equals(tag)) {

            return new MemberFeedbackBindingImpl(bindingComponent, view);

          }

          throw new IllegalArgumentException("The tag for member_feedback is invalid. Received: " + tag);

        }

        // The register fragment layout is bound by MemberRegisterFragmentBindingImpl.
        case  LAYOUT_MEMBER_REGISTER_FRAGMENT: {

          if("layout/member_register_fragment_0".equals(tag)) {

            return new MemberRegisterFragmentBindingImpl(bindingComponent, view);

          }

          throw new IllegalArgumentException("The tag for member_register_fragment is invalid. Received: " + tag);

        }

        // member_user_drawback_history_item is bound by InformationArticleBinding; the class name
        // does not follow the layout name, so match it by this case when editing.
        case  LAYOUT_MEMBER_USER_DRAWBACK_HISTORY_ITEM: {

          if("layout/member_user_drawback_history_item_0".equals(tag)) {

            return new InformationArticleBinding(bindingComponent, view);

          }

          throw new IllegalArgumentException("The tag for member_user_drawback_history_item is invalid. Received: " + tag);

        }

        // member_user_drawing_history_item is bound by MineBankCardItemBinding, another class
        // whose name differs from its layout.
        case  LAYOUT_MEMBER_USER_DRAWING_HISTORY_ITEM: {

          if("layout/member_user_drawing_history_item_0".equals(tag)) {

            return new MineBankCardItemBinding(bindingComponent, view);

          }

          throw new IllegalArgumentException("The tag for member_user_drawing_history_item is invalid. Received: " + tag);

        }

        case  LAYOUT_MEMBER_DRAWING: {

          if("layout/member_drawing_0".equals(tag)) {

            return new DrawingBindingImpl(bindingComponent, view);

          }

          throw new IllegalArgumentException("The tag for member_drawing is invalid. Received: " + tag);

        }

        // member_mine_main is bound by MemberProfileBinding.
        case  LAYOUT_MEMBER_MINE_MAIN: {

          if("layout/member_mine_main_0".equals(tag)) {

            return new MemberProfileBinding(bindingComponent, view);

          }

          throw new IllegalArgumentException("The tag for member_mine_main is invalid. Received: " + tag);

        }

        case  LAYOUT_MEMBER_MESSAGE_ITEM: {

          if("layout/member_message_item_0".equals(tag)) {

            return new MemberMessageItemBindingImpl(bindingComponent, view);

          }

          throw new IllegalArgumentException("The tag for member_message_item is invalid. Received: " + tag);

        }

        case  LAYOUT_INFORMATION_COLUMNIST_HOME_PAGE: {

          if("layout/information_columnist_home_page_0".equals(tag)) {

            return new InformationColumnistHomePageBindingImpl(bindingComponent, view);

          }

          throw new IllegalArgumentException("The tag for information_columnist_home_page is invalid. Received: " + tag);

        }

        case  LAYOUT_MEMBER_DIAMOND_MAIN: {

          if("layout/member_diamond_main_0".equals(tag)) {

            return new MemberDiamondMainBindingImpl(bindingComponent, view);

          }

          throw new IllegalArgumentException("The tag for member_diamond_main is invalid. Received: " + tag);

        }

        // member_wallet_main is bound by WalletBinding.
        case  LAYOUT_MEMBER_WALLET_MAIN: {

          if("layout/member_wallet_main_0".equals(tag)) {

            return new WalletBinding(bindingComponent, view);

          }

          throw new IllegalArgumentException("The tag for member_wallet_main is invalid. Received: " + tag);

        }

        case  LAYOUT_INFORMATION_AUTHOR_LIST_ITEM: {

          if("layout/information_author_list_item_0".equals(tag)) {

            return new InformationAuthorListItemBindingImpl(bindingComponent, view);

          }

          throw new IllegalArgumentException("The tag for information_author_list_item is invalid. Received: " + tag);

        }

        // member_mine_files uses ProfileBindingImpl, while member_user_center_menu uses
        // ProfileBinding. The two class names differ only by the Impl suffix, so keep them apart
        // when changing either case.
        case  LAYOUT_MEMBER_MINE_FILES: {

          if("layout/member_mine_files_0".equals(tag)) {

            return new ProfileBindingImpl(bindingComponent, view);

          }

          throw new IllegalArgumentException("The tag for member_mine_files is invalid. Received: " + tag);

        }

        case  LAYOUT_MEMBER_PAY_PASSWORD_MAIN: {

          if("layout/member_pay_password_main_0".equals(tag)) {

            return new MemberPayPasswordMainBinding(bindingComponent, view);

          }

          throw new IllegalArgumentException("The tag for member_pay_password_main is invalid. Received: " + tag);

        }

        // member_user_center_menu is bound by ProfileBinding, not by ProfileBindingImpl as
        // member_mine_files is.
        case  LAYOUT_MEMBER_USER_CENTER_MENU: {

          if("layout/member_user_center_menu_0".equals(tag)) {

            return new ProfileBinding(bindingComponent, view);

          }

          throw new IllegalArgumentException("The tag for member_user_center_menu is invalid. Received: " + tag);

        }

        case  LAYOUT_MEMBER_HELP_AND_FEEDBACK: {

          if("layout/member_help_and_feedback_0".equals(tag)) {

            return new HelpAndFeedbackBindingImpl(bindingComponent, view);

          }

          throw new IllegalArgumentException("The tag for member_help_and_feedback is invalid. Received: " + tag);

        }

        case  LAYOUT_MEMBER_ARTICLE_ITEM: {

          if("layout/member_article_item_0".equals(tag)) {

            // Written with its full package name, since ArticleItemBindingImpl is the only binding
            // class here that isn't imported.
            return new com.bratavik.lottery.member.binding.ArticleItemBindingImpl(bindingComponent, view);

          }

          throw new IllegalArgumentException("The tag for member_article_item is invalid. Received: " + tag);

        }

        // member_change_pay_range is bound by UserPayPasswordBinding.
        case  LAYOUT_MEMBER_CHANGE_PAY_RANGE: {

          if("layout/member_change_pay_range_0".equals(tag)) {

            return new UserPayPasswordBinding(bindingComponent, view);

          }

          throw new IllegalArgumentException("The tag for member_change_pay_range is invalid. Received: " + tag);

        }

        case  LAYOUT_MEMBER_FEEDBACK_ITEM: {

          if("layout/member_feedback_item_0".equals(tag)) {

            return new FeedbackItemBindingImpl(bindingComponent, view);

          }

          throw new IllegalArgumentException("The tag for member_feedback_item is invalid. Received: " + tag);

        }

        // member_article_main is bound by ArticleMainBinding2.
        case  LAYOUT_MEMBER_ARTICLE_MAIN: {

          if("layout/member_article_main_0".equals(tag)) {

            return new ArticleMainBinding2(bindingComponent, view);

          }

          throw new IllegalArgumentException("The tag for member_article_main is invalid. Received: " + tag);

        }

        // member_retrieve_password_fragment is bound by RetrievePasswordBinding.
        case  LAYOUT_MEMBER_RETRIEVE_PASSWORD_FRAGMENT: {

          if("layout/member_retrieve_password_fragment_0".equals(tag)) {

            return new RetrievePasswordBinding(bindingComponent, view);

          }

          throw new IllegalArgumentException("The tag for member_retrieve_password_fragment is invalid. Received: " + tag);

        }

        case  LAYOUT_MEMBER_LOGIN_PASSWORD: {

          if("layout/member_login_password_0".equals(tag)) {

            return new MemberLoginPasswordBinding(bindingComponent, view);

          }

          throw new IllegalArgumentException("The tag for member_login_password is invalid. Received: " + tag);

        }

        // information_feedback_fragment is bound by InformationFeedbackFragmentBinding2.
        case  LAYOUT_INFORMATION_FEEDBACK_FRAGMENT: {

          if("layout/information_feedback_fragment_0".equals(tag)) {

            return new InformationFeedbackFragmentBinding2(bindingComponent, view);

          }

          throw new IllegalArgumentException("The tag for information_feedback_fragment is invalid. Received: " + tag);

        }

        // information_article_list_item is bound by ArticleItemBinding2, which is different from
        // the ArticleItemBindingImpl used for member_article_item.
        case  LAYOUT_INFORMATION_ARTICLE_LIST_ITEM: {

          if("layout/information_article_list_item_0".equals(tag)) {

            return new ArticleItemBinding2(bindingComponent, view);

          }

          throw new IllegalArgumentException("The tag for information_article_list_item is invalid. Received: " + tag);

        }

        case  LAYOUT_MEMBER_RETRIEVE_USER_NAME_FRAGMENT: {

          if("layout/member_retrieve_user_name_fragment_0".equals(tag)) {

            return new MemberRetrieveUserNameFragmentBinding(bindingComponent, view);

          }

          throw new IllegalArgumentException("The tag for member_retrieve_user_name_fragment is invalid. Received: " + tag);

        }

        case  LAYOUT_MEMBER_RETRIEVE_SUCCESS_FRAGMENT: {

          if("layout/member_retrieve_success_fragment_0".equals(tag)) {

            return new MemberRetrieveSuccessFragmentBindingImpl(bindingComponent, view);

          }

          throw new IllegalArgumentException("The tag for member_retrieve_success_fragment is invalid. Received: " + tag);

        }

        // member_security_center is bound by UserCenterBinding.
        case  LAYOUT_MEMBER_SECURITY_CENTER: {

          if("layout/member_security_center_0".equals(tag)) {

            return new UserCenterBinding(bindingComponent, view);

          }

          throw new IllegalArgumentException("The tag for member_security_center is invalid. Received: " + tag);

        }

        // member_mine_main_public is bound by MemberSettingsBinding.
        case  LAYOUT_MEMBER_MINE_MAIN_PUBLIC: {

          if("layout/member_mine_main_public_0".equals(tag)) {

            return new MemberSettingsBinding(bindingComponent, view);

          }

          throw new IllegalArgumentException("The tag for member_mine_main_public is invalid. Received: " + tag);

        }

        case  LAYOUT_MEMBER_RESET_PASSWORD: {

          if("layout/member_reset_password_0".equals(tag)) {

            return new ResetPasswordBindingImpl(bindingComponent, view);

          }

          throw new IllegalArgumentException("The tag for member_reset_password is invalid. Received: " + tag);

        }

        // member_cash_main is bound by MemberCashBinding.
        case  LAYOUT_MEMBER_CASH_MAIN: {

          if("layout/member_cash_main_0".equals(tag)) {

            return new MemberCashBinding(bindingComponent, view);

          }

          throw new IllegalArgumentException("The tag for member_cash_main is invalid. Received: " + tag);

        }

      }
    }
    // Reached only for layouts missing from LAYOUT_INDEXES, since all 30 indices have a case that
    // either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {

    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {

      return null;
    }

    int localizedLayoutId = LAYOUT_INDEXES.get(layoutId);

    if(localizedLayoutId > 0) {

      // Only the first view's tag is checked; for a known layout, a first view with no tag throws.
      final Object tag = views[0].getTag();

      if(tag == null) {

        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {

    // A null tag maps to 0, the same result as an unknown tag.
    if(tag == null) {

      return 0;
    }

    // HashMap returns null for an unknown tag, and that null becomes 0 below; for example,
    // "layout/member_drawing_0" gives the member_drawing resource id.
    Integer tmpVal = LayoutTagMap.TAG_TO_LAYOUT_ID.get(tag);

    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int propertyId) {

    // Only ids 0 and 1 have names; SparseArray.get returns null for any other id.
    return BindableNameMap.ID_TO_NAME.get(propertyId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {

    // Capacity 8 equals the number of mappers added below.
    ArrayList<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(8);

    // The data-binding library's base-adapter mapper comes first in the list, ahead of the mappers
    // from the app's own packages.
    mappers.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());

    mappers.add(new com.bratavik.android.ui.DataBinderMapperImpl());

    mappers.add(new com.bratavik.lottery.betting.DataBinderMapperImpl());

    mappers.add(new com.bratavik.lottery.betting.sports.DataBinderMapperImpl());

    mappers.add(new com.bratavik.lottery.betting.sports.jj.DataBinderMapperImpl());

    mappers.add(new com.bratavik.lottery.core.DataBinderMapperImpl());

    mappers.add(new com.bratavik.lottery.recommend.DataBinderMapperImpl());

    mappers.add(new com.bratavik.lottery.results.DataBinderMapperImpl());

    return mappers;
  }

  /**
   * Tag string to layout resource id, the reverse of the tag check in getDataBinder; only
   * getLayoutId reads it.
   */
  private static class LayoutTagMap {

    /**
     * Each key is the same "layout/<name>_0" string that getDataBinder checks for that layout, so
     * a new layout needs matching entries here and in LAYOUT_INDEXES.
     */
    static final HashMap<String, Integer> TAG_TO_LAYOUT_ID = new HashMap<String, Integer>(30);

    static {

      TAG_TO_LAYOUT_ID.put("layout/information_article_list_item_0", MemberResources.Layout.information_article_list_item);

      TAG_TO_LAYOUT_ID.put("layout/information_author_list_item_0", MemberResources.Layout.information_author_list_item);

      TAG_TO_LAYOUT_ID.put("layout/information_columnist_home_page_0", MemberResources.Layout.information_columnist_home_page);

      TAG_TO_LAYOUT_ID.put("layout/information_feedback_fragment_0", MemberResources.Layout.information_feedback_fragment);

      TAG_TO_LAYOUT_ID.put("layout/member_article_item_0", MemberResources.Layout.member_article_item);

      TAG_TO_LAYOUT_ID.put("layout/member_article_main_0", MemberResources.Layout.member_article_main);

      TAG_TO_LAYOUT_ID.put("layout/member_cash_main_0", MemberResources.Layout.member_cash_main);

      TAG_TO_LAYOUT_ID.put("layout/member_change_pay_range_0", MemberResources.Layout.member_change_pay_range);

      TAG_TO_LAYOUT_ID.put("layout/member_diamond_main_0", MemberResources.Layout.member_diamond_main);

      TAG_TO_LAYOUT_ID.put("layout/member_drawing_0", MemberResources.Layout.member_drawing);

      TAG_TO_LAYOUT_ID.put("layout/member_feedback_0", MemberResources.Layout.member_feedback);

      TAG_TO_LAYOUT_ID.put("layout/member_feedback_item_0", MemberResources.Layout.member_feedback_item);

      TAG_TO_LAYOUT_ID.put("layout/member_help_and_feedback_0", MemberResources.Layout.member_help_and_feedback);

      TAG_TO_LAYOUT_ID.put("layout/member_login_password_0", MemberResources.Layout.member_login_password);

      TAG_TO_LAYOUT_ID.put("layout/member_message_item_0", MemberResources.Layout.member_message_item);

      TAG_TO_LAYOUT_ID.put("layout/member_mine_files_0", MemberResources.Layout.member_mine_files);

      TAG_TO_LAYOUT_ID.put("layout/member_mine_main_0", MemberResources.Layout.member_mine_main);

      TAG_TO_LAYOUT_ID.put("layout/member_mine_main_public_0", MemberResources.Layout.member_mine_main_public);

      TAG_TO_LAYOUT_ID.put("layout/member_pay_password_main_0", MemberResources.Layout.member_pay_password_main);

      TAG_TO_LAYOUT_ID.put("layout/member_register_fragment_0", MemberResources.Layout.member_register_fragment);

      TAG_TO_LAYOUT_ID.put("layout/member_reset_password_0", MemberResources.Layout.member_reset_password);

      TAG_TO_LAYOUT_ID.put("layout/member_retrieve_password_fragment_0", MemberResources.Layout.member_retrieve_password_fragment);

      TAG_TO_LAYOUT_ID.put("layout/member_retrieve_success_fragment_0", MemberResources.Layout.member_retrieve_success_fragment);

      TAG_TO_LAYOUT_ID.put("layout/member_retrieve_user_name_fragment_0", MemberResources.Layout.member_retrieve_user_name_fragment);

      TAG_TO_LAYOUT_ID.put("layout/member_security_center_0", MemberResources.Layout.member_security_center);

      TAG_TO_LAYOUT_ID.put("layout/member_user_center_menu_0", MemberResources.Layout.member_user_center_menu);

      TAG_TO_LAYOUT_ID.put("layout/member_user_drawback_history_item_0", MemberResources.Layout.member_user_drawback_history_item);

      TAG_TO_LAYOUT_ID.put("layout/member_user_drawing_history_item_0", MemberResources.Layout.member_user_drawing_history_item);

      TAG_TO_LAYOUT_ID.put("layout/member_user_idcard_0", MemberResources.Layout.member_user_idcard);

      TAG_TO_LAYOUT_ID.put("layout/member_wallet_main_0", MemberResources.Layout.member_wallet_main);
    }
  }

  /**
   * Names of bindable property ids, read only by convertBrIdToString.
   */
  private static class BindableNameMap {

    static final SparseArray<String> ID_TO_NAME = new SparseArray<String>(3);

    static {

      // Id 0 is the data-binding "_all" id, which stands for every property at once.
      ID_TO_NAME.put(0, "_all");

      // Id 1 names the "viewModel" variable.
      ID_TO_NAME.put(1, "viewModel");
    }
  }
}
