/*
 * Joins strings with optional separators, counts CJK ideographs and measures display widths in
 * which wide characters count as 2. The getters for numbers and array entries fall back to 0 or an
 * empty string instead of throwing.
 */
package com.bratavik.android.core.utils;

import android.text.TextUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public final class StringUtil {

  public static String concat(String... strings) {
    // The null separator resolves to concat(Character, String...), because strings is an array,
    // not a List. Values are therefore joined back to back, with nulls skipped.
    return concat(null, strings);
  }

  /**
   * Counts matches in the range U+4E00 to U+9FA5 of the CJK Unified Ideographs block. A null str
   * throws.
   */
  public static int countChinese(String str) {
    Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]", Pattern.DOTALL);
    Matcher matcher = pattern.matcher(str);

    int count = 0;
    while (matcher.find()) {
      count++;
    }
    return count;
  }

  public static int getInt(String intStr) {
    // Unlike NumberUtil.parseInt, this accepts a leading plus sign, and an out-of-range value
    // falls back to 0 instead of throwing.
    if (intStr == null || TextUtils.isEmpty(intStr)) {
      return 0;
    }
    try {
      return Integer.parseInt(intStr);
    } catch (Exception e) {
      return 0;
    }
  }

  /**
   * 获取字符串的长度，码点大于255的字符计为2位
   *
   * @param str 指定的字符串
   * @return 字符串的长度（码点大于255的字符计2个）
   */
  public static int getLength(CharSequence str) {
    // Walks by char index, so "ab中" gives 1 + 1 + 2 = 4. A supplementary character is visited
    // twice: first as its full code point (2), then as its lone low surrogate (2 more), totaling
    // 4.
    int valueLength = 0;
    for (int index = 0; index < str.length(); index++) {
      int codePoint = Character.codePointAt(str, index);
      if (codePoint < 0 || codePoint > 0xFF) {
        valueLength += 2;
      } else {
        valueLength++;
      }
    }
    return valueLength;
  }

  public static String getString(String[] strs, int index) {
    if (strs == null || index < 0 || index >= strs.length) {
      return "";
    }
    return strs[index];
  }

  /**
   * @param value 要获取长度的字符串
   * @return 字符串的长度
   */
  public static int length(String value) {
    if (TextUtils.isEmpty(value)) {
      return 0;
    }

    String string = value.trim();
    int chineseLength = countChinese(string);
    // Trims, then counts ideographs twice: " a中 " trims to "a中", which gives 1 * 2 + (2 - 1) = 3.
    return chineseLength * 2 + (string.length() - chineseLength);

  }

  /**
   * The separator goes only between appended values, so ',' with ("a", null, "b") gives "a,b". The
   * test uses builder.length(), so a leading empty string adds no separator: ("", "b") gives "b".
   */
  public static String concat(Character separator, String... values) {
    StringBuilder builder = new StringBuilder();
    for (String value : values) {
      if (value == null) {
        continue;
      }

      if (builder.length() > 0 && separator != null) {
        builder.append(separator);
      }
      builder.append(value);
    }
    return builder.toString();
  }

  /**
   * Unlike the varargs form, this returns null for an empty list. Null values and a null separator
   * are appended as the text "null" by StringBuilder.
   */
  public static <T> String concat(String separator, List<T> values) {
    if (values == null || values.isEmpty()) {
      return null;
    }

    StringBuilder builder = new StringBuilder();
    for (T value : values) {
      if (builder.length() > 0) {
        builder.append(separator);
      }
      builder.append(value);
    }

    return builder.toString();
  }

}
