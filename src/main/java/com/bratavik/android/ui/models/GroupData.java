/*
 * Pairs one Expandable group with a growable, ordered list of its children. getId and isExpanded
 * read the group live, so later changes to the group show through. getChildList returns the
 * internal list itself, so adding to or removing from it changes this object.
 */
package com.bratavik.android.ui.models;

import android.support.annotation.NonNull;

import com.bratavik.android.ui.common.Expandable;

import java.util.ArrayList;
import java.util.List;

public class GroupData<GROUP extends Expandable, CHILD> {

  @NonNull
  private final GROUP _group;
  private final List<CHILD> _childList;

  public GroupData(@NonNull GROUP group) {
    super();

    _group = group;
    _childList = new ArrayList<>();
  }

  public void addChild(CHILD child) {
    _childList.add(child);
  }

  public CHILD getChild(int index) {
    // An index out of range returns null instead of throwing; for example, with two children,
    // index 2 or -1 gives null.
    if (index < 0 || index >= getChildCount()) return null;
    return _childList.get(index);
  }

  public int getChildCount() {
    return _childList.size();
  }

  public List<CHILD> getChildList() {
    return _childList;
  }

  @NonNull
  public GROUP getGroup() {
    return _group;
  }

  public String getId() {
    return _group.getId();
  }

  public boolean isExpanded() {
    return _group.isExpanded();
  }
}
