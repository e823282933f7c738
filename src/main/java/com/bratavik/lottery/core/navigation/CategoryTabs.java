/*
 * Builds separator views and category tab strips. addTabsWithRatio inflates one CheckedTextView
 * per item. When more items exist than fit the ratio, it sizes them to a fixed width inside a
 * horizontal scroll view; otherwise they share the container equally. Clicks keep a single tab
 * selected and, when scrollable, centre it. Two static fields hold values only during one build
 * call and are reset at its end, so builds must not overlap across threads.
 */
package com.bratavik.lottery.core.navigation;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import app.core.AppConfig;

import com.bratavik.lottery.core.ResourceIds;
import com.bratavik.lottery.core.widgets.CustomHorizontalScrollView;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * 分类导航Tab
 */
public final class CategoryTabs {
    /**
     * Read once when the class loads, through AppConfig's context, so that context must be set
     * before this class is first touched.
     */
    public final static int separatorWidth = AppConfig.getContext().getResources().getDimensionPixelSize(ResourceIds.DimenRes.core_separator);

    private static final int defaultTabCount = 5;
    /**
     * Used only while one addTabs call builds its strip, and cleared at its end.
     */
    private static CheckedTextView selectedTab;

    public static View createRegionSeparator(Context context) {
        View separator = new View(context);
        separator.setBackgroundColor(context.getResources().getColor(ResourceIds.ColorRes.core_separator));
        return separator;
    }

    /**
     * Starts from the coloured separator, then replaces its background with the list drawable, so
     * the colour set by createRegionSeparator does not remain.
     */
    public static View createListSeparator(Context context) {
        View separator = createRegionSeparator(context);
        separator.setBackgroundResource(ResourceIds.DrawableRes.core_list_separator);
        return separator;
    }

    public static View createSeparator(Context context) {
        View separator = new View(context);
        separator.setBackgroundColor(context.getResources().getColor(ResourceIds.ColorRes.core_region_separator));
        return separator;
    }

    public static <T> void addTabs(Activity activity, final LinearLayout container, final List<T> tabs, final T selectedTab, @NonNull final Func1<T, CharSequence> tabText, final Action2<View, T> onTabClick) {
        // With the default ratio of 5.3, six or more tabs make the strip scrollable, while five or
        // fewer split the width equally.
        addTabsWithRatio(activity, container, defaultTabCount + 0.3f, tabs, selectedTab, tabText, onTabClick);
    }

    private static HorizontalScrollView scrollView = null;

    public static <T> void addTabsWithRatio(Activity activity, final LinearLayout container, final float ratio, final List<T> tabs, final T selectedTab, @NonNull final Func1<T, CharSequence> tabText, final Action2<View, T> onTabClick) {
        // ratio is the number of tabs that fit across the screen width. For example, a 1080 px
        // screen with ratio 5.3 gives a tabWidth of (int) 203.77 = 203, and 6 tabs exceed 5.3, so
        // the strip scrolls.
        final boolean isScrollable = tabs.size() > ratio;
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int tabWidth = (int) (metrics.widthPixels / ratio);

        scrollView = null;
        LinearLayout content = container;
        // When the strip scrolls, tabs go into a horizontal LinearLayout inside a scroll view that
        // is added to container. Otherwise they are added straight to container.
        if (isScrollable) {
            scrollView = new CustomHorizontalScrollView(activity);
            scrollView.setHorizontalScrollBarEnabled(false);
            container.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.HORIZONTAL);
            scrollView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        final Func0<LinearLayout.LayoutParams> createLayout = new Func0<LinearLayout.LayoutParams>() {
            @Override
            public LinearLayout.LayoutParams call() {
                // Scrollable tabs get the fixed tabWidth. Non-scrollable tabs get width 0 with
                // weight 1, so they split the container equally.
                if (isScrollable) {
                    return new LinearLayout.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            }
        };

        // 将指定Tab滚动到屏幕中间
        final HorizontalScrollView stripScrollView = scrollView;
        // Uses the local copy stripScrollView because the static field is cleared before any click
        // or posted scroll runs. The offset is the tab's left edge plus half a tab minus half the
        // screen. For example, left 812 with tabWidth 203 on a 1080 px screen gives 812 + 101 -
        // 540 = 373.
        final Action1<View> scrollTab = new Action1<View>() {
            @Override
            public void call(View view) {
                if(stripScrollView != null && view != null) {
                    int right = tabWidth / 2;
                    int screenHalf = metrics.widthPixels / 2;
                    int scrollXPos = view.getLeft() + right - screenHalf;
                    stripScrollView.scrollTo(scrollXPos, 0);
                }
            }
        };

        // Reset before the loop so a tab from an earlier build can't be taken as selected.
        CategoryTabs.selectedTab = null;
        for (int i = 0; i < tabs.size(); i ++) {
            final T value = tabs.get(i);
            // container is passed only for layout-param inflation and is not attached; the view is
            // added to content below.
            CheckedTextView textView = (CheckedTextView) LayoutInflater.from(activity).inflate(ResourceIds.LayoutRes.core_category_tab, container, false);
            textView.setText(tabText.call(value));
            // The comparison uses equals on each item, so list entries must be non-null, and a
            // null selectedTab matches nothing. If several items are equal to it, each is marked
            // selected and the last one is the tab scrolled to.
            if (value.equals(selectedTab)) {
                textView.setSelected(true);
                CategoryTabs.selectedTab = textView;
            }
            content.addView(textView, createLayout.call());

            final boolean scroll = isScrollable;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab that is already selected neither fires onTabClick nor
                    // scrolls.
                    if (v.isSelected()) {
                        return;
                    }
                    // Selection is reset across all siblings in the same parent: only the clicked
                    // view stays selected.
                    ViewGroup tabContainer = (ViewGroup) v.getParent();
                    if (tabContainer != null) {
                        int count = tabContainer.getChildCount();
                        for (int i = 0; i < count; i++) {
                            View tab = tabContainer.getChildAt(i);
                            tab.setSelected(tab == v);
                        }
                    }
                    if (onTabClick != null) {
                        onTabClick.call(v, value);
                    }
                    if(scroll) {
                        scrollTab.call(textView);
                    }
                }
            });
        }

        if(isScrollable) {
            final CheckedTextView stripSelectedTab = CategoryTabs.selectedTab;
            // The scroll is posted so that it runs after layout, when getLeft() is known. The
            // selected tab is copied to a local because the static field is cleared below, before
            // the runnable runs.
            container.post(new Runnable() {
                @Override
                public void run() {
                    scrollTab.call(stripSelectedTab);
                }
            });
        }
        scrollView = null;
        CategoryTabs.selectedTab = null;
    }

    public static int getMemberLevelIcon(Context context, String userLevel){
        // Looks up a drawable named "member_user_level_" plus userLevel in the app package.
        // getIdentifier returns 0 when no such drawable exists.
        return context.getResources().getIdentifier("member_user_level_" + userLevel, "drawable", context.getPackageName());
    }
}
