/*
 * Expandable group whose id is its title, so two groups with the same title share an id. The
 * one-argument constructor starts the group expanded, the two-argument one takes the initial
 * state, and setExpanded can change it later.
 */
package com.bratavik.android.ui.models;

import android.support.annotation.NonNull;

import com.bratavik.android.ui.common.Expandable;

public class Group implements Expandable {

  @NonNull
  private final String title;
  private boolean isExpanded;

  public Group(@NonNull String title) {
    this(title, true);
  }

  public Group(@NonNull String title, boolean isExpanded) {
    this.title = title;
    this.isExpanded = isExpanded;
  }

  @Override public String getId() {
    return title;
  }

  @NonNull
  public String getTitle() {
    return title;
  }

  @Override public boolean isExpanded() {
    return isExpanded;
  }

  @Override public void setExpanded(boolean isExpanded) {
    this.isExpanded = isExpanded;
  }
}
