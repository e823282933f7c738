package com.baoyz.swipemenulistview;

/**
 * Stand-in for com.baoyz.swipemenulistview (SwipeMenuListView 1.3.0, not served by Maven
 * Central): fills a row's menu.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
