/*
 * Contract for items that carry a string id and a changeable expanded flag.
 */
package com.bratavik.android.ui.common;

public interface Expandable {

  String getId();

  boolean isExpanded();

  void setExpanded(boolean isExpanded);
}
