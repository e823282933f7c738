/*
 * Immutable holder of a tips text, an operate-tips text, a map of parameters for fetching data and
 * a route target map. PagedResult exposes three of these, one each for the empty, load-more and
 * load-prev cases. Both maps are kept and returned as the same instances that were passed in, so
 * changes made through a getter are seen by every holder.
 */
package com.bratavik.android.ui.models;

import java.util.HashMap;
import java.util.Map;

public class DataPredicate {
  private final String tips;
  private final String operateTips;
  private final HashMap<String , Object> getDataParams;
  private final Map<String, Object> routeTarget;

  public DataPredicate(String tips, String operateTips, HashMap<String, Object> getDataParams, Map<String, Object> routeTarget) {
    this.tips = tips;
    this.operateTips = operateTips;
    this.getDataParams = getDataParams;
    this.routeTarget = routeTarget;
  }

  /**
   * 获取数据参数
   */
  public HashMap<String , Object> getGetDataParams() {
    return getDataParams;
  }

  /**
   * 获取操作提示文本
   */
  public String getOperateTips() {
    return operateTips;
  }

  /**
   * 获取路由目标信息
   */
  public Map<String, Object> getRouteTarget() {
    return routeTarget;
  }

  /**
   * 获取提示文本
   */
  public String getTips() {
    return tips;
  }
}
