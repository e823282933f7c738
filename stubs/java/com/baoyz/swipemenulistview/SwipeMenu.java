package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.baoyz.swipemenulistview (SwipeMenuListView 1.3.0, not served by Maven
 * Central): the menu of one row, built by a {@link SwipeMenuCreator} for the row's view type.
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> items = new ArrayList<>();
    private final int viewType;

    public SwipeMenu(int viewType) {
        this.viewType = viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }

    public int getViewType() {
        return viewType;
    }
}
