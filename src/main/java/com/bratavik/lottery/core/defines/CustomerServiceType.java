/*
 * Builds customer-service menu lists, each entry pairing a type with its display name. Entries are
 * filtered against the shared basic data from BaseDataManager: the hotline appears only with a
 * non-empty phone number and online service only with a non-empty URL, so results depend on the
 * basic data loaded at call time.
 */
package com.bratavik.lottery.core.defines;

import android.text.TextUtils;

import com.bratavik.android.core.classes.KeyValueInfo;
import com.bratavik.android.core.utils.ArrayUtil;
import com.bratavik.lottery.core.BaseDataManager;

import java.util.ArrayList;

/**
 *  表示客服类别。
 * 
 */

public enum CustomerServiceType {
  HotLine("400客服热线"), Online("在线客服"), Suggestion("意见反馈");

  /**
   * Single-type form: yields an empty list or a one-element list, depending on availability.
   */
  public static ArrayList<KeyValueInfo> getCategorie(CustomerServiceType customerServiceType) {
    return (getCategories(customerServiceType));
  }

  /**
   * Result order follows declaration order, not argument order; types not passed in are skipped.
   */
  private static ArrayList<KeyValueInfo> getCategories(CustomerServiceType... customerServiceTypes) {
    ArrayList<KeyValueInfo> params = new ArrayList<KeyValueInfo>();
    for (CustomerServiceType customerServiceType : values()) {
      // 只有在传值为客服类型，并且为当前循环中的类型的时候才进行添加
      if (customerServiceTypes == null || !ArrayUtil.contains(customerServiceTypes, param -> param.equals(customerServiceType))) {
        continue;
      }

      // Missing basic data, hotline or phone number drops the hotline entry.
      if (customerServiceType.equals(CustomerServiceType.HotLine) && (BaseDataManager.getInstance().getBasicData() == null || BaseDataManager.getInstance().getBasicData().getHotline() == null || TextUtils
          .isEmpty(BaseDataManager.getInstance().getBasicData().getHotline().getPhoneNumber()))) {
        continue;
      }

      if (customerServiceType.equals(CustomerServiceType.Online)
          && (BaseDataManager.getInstance().getBasicData() == null
          || BaseDataManager.getInstance().getBasicData().getAppConfig() == null
          || TextUtils.isEmpty(BaseDataManager.getInstance().getBasicData().getAppConfig().getOnlineCustomerServiceUrl()))) {
        continue;
      }

      // Suggestion has no availability check, so it is added whenever requested.
      params.add(new KeyValueInfo(customerServiceType, customerServiceType.getName()));
    }
    return params;
  }

  /**
   * Same as the full list but without Suggestion.
   */
  public static ArrayList<KeyValueInfo> getCategoriesForNotLogin() {
    return getCategories(HotLine, Online);
  }

  private final String name;

  CustomerServiceType(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public static ArrayList<KeyValueInfo> getCategories() {
    return getCategories(HotLine, Online, Suggestion);
  }
}
