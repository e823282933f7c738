/*
 * Describes the keys of a numeric keypad, each with a position id and the text shown on it; two
 * lookups map an id to the key or to its text.
 */
package com.bratavik.lottery.core.defines;

/**
 * 倍数等键盘
 * 
 */
public enum CustomKeyboardType {
  /**
   * Ids are positions, not digit values: ONE has id 0 and ZERO has id 9.
   */
  ONE(0, "1"), TWO(1, "2"), THREE(2, "3"), FOUR(3, "4"), FIVE(4, "5"), SIX(5, "6"), SEVEN(6, "7"), EIGHT(7, "8"), NINE(8, "9"), ZERO(9, "0"), DEL(10, ""), COMFIRM(11, "确认");

  private final int id;
  private final String text;

  CustomKeyboardType(int id, String text) {
    this.id = id;
    this.text = text;
  }

  /**
   * Returns null when no key has the id, e.g. 12.
   */
  public static String getCustomKeyboardText(int id) {
    for (CustomKeyboardType customKeyboardType : values()) {
      if (id == customKeyboardType.getId()) {
        return customKeyboardType.getText();
      }
    }
    return null;
  }

  public static CustomKeyboardType getCustomKeyboardType(int id) {
    for (CustomKeyboardType customKeyboardType : values()) {
      if (id == customKeyboardType.getId()) {
        return customKeyboardType;
      }
    }
    return null;
  }

  public int getId() {
    return id;
  }

  public String getText() {
    return text;
  }
}
