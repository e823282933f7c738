/*
 * Builds a row of selectable tabs from a list of items and wires their taps. When the items
 * outnumber the visible tab count, fixed-width tabs go inside a scroll view, and the row centres
 * the tapped or initially selected tab. Otherwise the tabs split the container width equally. Both
 * short overloads delegate to the full one with 5.3 visible tabs.
 */
package com.bratavik.lottery.recommend.pay;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.bratavik.lottery.core.widgets.CustomHorizontalScrollView;
import com.bratavik.lottery.recommend.RecommendResources;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * Builds a row of tabs, one per item, inside tabContainer. Each call keeps its own scroll view and
 * selected tab, so rows set up by separate calls do not affect each other.
 */
public final class CategoryTabs {
	private static HorizontalScrollView scrollView;
	private static CheckedTextView selectedTab;
	private static final int VISIBLE_TAB_COUNT = 5;

	public static <T> void setupTabs(Activity activity, final LinearLayout tabContainer, List<T> items, T selectedItem, @NonNull final Func1<T, CharSequence> labelFunc,
			final Action2<View, T> selectAction) {
		// 5 + 0.3 = 5.3, so with six or more items part of the next tab shows at the screen edge.
		setupTabs(activity, tabContainer, VISIBLE_TAB_COUNT + 0.3f, items, selectedItem, labelFunc, selectAction, null);
	}
	
	public static <T> void setupTabs(Activity activity, final LinearLayout tabContainer, List<T> items, T selectedItem, @NonNull final Func1<T, CharSequence> labelFunc,
			final Action2<View, T> selectAction, Func1<T, Boolean> enabledFunc) {
		setupTabs(activity, tabContainer, VISIBLE_TAB_COUNT + 0.3f, items, selectedItem, labelFunc, selectAction, enabledFunc);
	}

	@SuppressWarnings("deprecation")
	public static <T> void setupTabs(Activity activity, final LinearLayout tabContainer, float visibleTabCount, List<T> items, T selectedItem,
			@NonNull final Func1<T, CharSequence> labelFunc, final Action2<View, T> selectAction, Func1<T, Boolean> enabledFunc) {
		final boolean supportScroll = items.size() > visibleTabCount;
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// A 1080-pixel-wide screen gives (int)(1080 / 5.3) = 203 pixels per tab; this width is
		// used only when scrolling.
		final int tabWidth = (int) (metrics.widthPixels / visibleTabCount);

		tabContainer.removeAllViews();
		LinearLayout layout = tabContainer;
		scrollView = null;
		if (supportScroll) {
			scrollView = new CustomHorizontalScrollView(activity);
			scrollView.setHorizontalScrollBarEnabled(false);
			tabContainer.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			layout = new LinearLayout(activity);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			scrollView.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		final Func0<ViewGroup.LayoutParams> layoutParamsFactory = () -> {
			// Weight 1 with zero width makes the non-scrolling tabs share the container width
			// equally.
			return supportScroll ? new LinearLayout.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT) : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
		};

		// Held in a local so the click handlers and the posted scroll keep this row's scroll view
		// after the static field is cleared.
		final HorizontalScrollView rowScrollView = scrollView;
		final Action1<View> scrollToTabAction = (View tab) -> {
			if (rowScrollView == null || tab == null) {
				return;
			}
			// Centres the tab: a tab at left 609 has its middle at 609 + 203 / 2 = 710, and
			// subtracting half of 1080 gives 170. HorizontalScrollView clamps offsets outside its
			// content, such as the negative offset of the first tab.
			int offset = (tab.getLeft() + tabWidth / 2) - (metrics.widthPixels / 2);
			rowScrollView.scrollTo(offset, 0);
		};

		selectedTab = null;
		View selectedTabRoot = null;
		for (int i = 0; i < items.size(); i++) {
			final int tabIndex = i;
			T item = items.get(tabIndex);
			View tab = LayoutInflater.from(activity).inflate(RecommendResources.layout.recommend_category_tab, tabContainer, false);
			CheckedTextView tabButton = (CheckedTextView) tab.findViewById(RecommendResources.Id.recommend_category_tab_button);
			tabButton.setText(labelFunc.call(item));
			tabButton.setTag(item);
			// item must not be null. A null selectedItem leaves no tab selected, and if several
			// items equal it, the last one is the one scrolled to.
			if (item.equals(selectedItem)) {
				tab.setSelected(true);
				tabButton.setSelected(true);
				selectedTab = tabButton;
				selectedTabRoot = tab;
			}
			layout.addView(tab, layoutParamsFactory.call());
			tab.setOnClickListener((View view) -> {
				if (view.isSelected()) {
					return;
				}

				if (enabledFunc != null) {
					Boolean enabled = enabledFunc.call(item);
					// A null enabled result counts as disabled; without enabledFunc every tab can
					// be chosen.
					if (enabled == null || !enabled) {
						return;
					}
				}

				// The parent is whichever row holds the tabs, so every sibling loses the mark and
				// only the tapped tab and its button keep it.
				ViewGroup parent = (ViewGroup) view.getParent();
				if (parent != null) {
					int count = parent.getChildCount();
					for (int j = 0; j < count; j++) {
						View v = parent.getChildAt(j);
						v.setSelected(v == view);
						v.findViewById(RecommendResources.Id.recommend_category_tab_button).setSelected(v == view);
					}
				}
				if (selectAction != null) {
					selectAction.call(view, item);
				}

				if (supportScroll) {
					scrollToTabAction.call(view);
				}
			});
		}

		if (supportScroll) {
			final View initialTab = selectedTabRoot;
			// Posted so it runs after the tabs are laid out, when getLeft holds real positions; a
			// null initialTab is ignored by the action.
			tabContainer.post(() -> scrollToTabAction.call(initialTab));
		}
		scrollView = null;
		selectedTab = null;
	}
}
