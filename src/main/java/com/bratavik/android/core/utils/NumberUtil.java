/*
 * Parses numeric strings with fallback defaults and truncates decimals with BigDecimal. The
 * private constructor stops instantiation.
 */
package com.bratavik.android.core.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class NumberUtil {

  private NumberUtil() {
  }

  /**
   * FLOOR rounds toward negative infinity: "2.789" with count 2 gives 2.78, and "-2.781" gives
   * -2.79. A non-numeric string throws NumberFormatException.
   */
  public static double floorDouble(String value, int count) {
    BigDecimal big = new BigDecimal(value);
    return big.setScale(count, RoundingMode.FLOOR).doubleValue();
  }

  public static float parseFloat(String value) {
    return parseFloat(value, 0);
  }

  public static int parseInt(String value) {
    return parseInt(value, 0);
  }

  public static float parseFloat(String value, float defValue) {
    try {
      return Float.parseFloat(value);
    } catch (Exception e) {
      return defValue;
    }
  }

  public static int parseInt(String value, int defValue) {
    // Only an optional minus sign followed by digits passes, so "+5" or " 5" give defValue. A
    // matching value beyond the int range still throws NumberFormatException.
    if(null != value && value.matches("^(-)?\\d+$")) {
      return Integer.parseInt(value);
    } else {
      return defValue;
    }
  }
}
