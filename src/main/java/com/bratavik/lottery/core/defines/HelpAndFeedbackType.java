package com.bratavik.lottery.core.defines;

/**
 * Tabs of the help-and-feedback page: two help web pages (questions, introduction), then
 * feedback. The index is the tab position.
 */
public enum HelpAndFeedbackType {
  Question(0, "常见问题"), Introduction(1, "功能介绍"), Suggestion(2, "意见反馈");

  private final int index;
  private final String name;

  HelpAndFeedbackType(int index, String name) {
    this.index = index;
    this.name = name;
  }

  public int getIndex() {
    return index;
  }

  public String getName() {
    return name;
  }
}
