/*
 * Entry for a flat list that holds either a group or a child, and isGroup tells which. A group
 * entry copies the group's expanded flag once, at construction, so later changes to the group do
 * not show here. A child entry reports not expanded and a null group.
 */
package com.bratavik.android.ui.models;

import android.support.annotation.NonNull;

import com.bratavik.android.ui.common.Expandable;

public class GroupWrapper<GROUP extends Expandable, CHILD> {

  private CHILD child;
  private boolean isExpanded;
  private boolean isGroup;
  private GROUP group;

  public GroupWrapper(@NonNull GROUP group) {
    this.group = group;
    isGroup = true;
    isExpanded = group.isExpanded();
  }

  public GroupWrapper(@NonNull CHILD child) {
    this.child = child;
    isGroup = false;
  }

  public CHILD getChild() {
    return child;
  }

  public GROUP getGroup() {
    return group;
  }

  public boolean isExpanded() {
    return isExpanded;
  }

  public boolean isGroup() {
    return isGroup;
  }
}
