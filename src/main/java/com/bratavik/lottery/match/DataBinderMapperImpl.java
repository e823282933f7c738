/*
 * Maps this module's inflated layouts to their binding classes for the Android data binding
 * runtime. A layout resource id is turned into a local code from 1 to 5, the root view's tag is
 * checked against the expected "layout/<name>_0" string, and the matching binding is constructed.
 * getLayoutId goes the other way, from tag to resource id, and convertBrIdToString gives names to
 * binding variable ids. collectDependencies returns the mappers of three other libraries, which
 * the runtime also consults for layouts this one does not know.
 */
package com.bratavik.lottery.match;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.bratavik.lottery.match.information.InformationMatchFilterBindingImpl;
import com.bratavik.lottery.match.information.InformationScoreBindingImpl;
import com.bratavik.lottery.match.information.InformationScoreListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
	private static final int LAYOUT_INFORMATIONMATCHFILTERFRAGMENT = 1;

	private static final int LAYOUT_INFORMATIONSCOREFRAGMENT = 2;

	private static final int LAYOUT_INFORMATIONSCORELIST = 3;

	private static final int LAYOUT_INFORMATIONSCORELISTITEM = 4;

	private static final int LAYOUT_RECOMMENDAPPSCORELISTITEM = 5;

	/**
	 * Maps each layout resource id to a switch code. SparseIntArray.get returns 0 for an unknown
	 * id, so the codes start at 1 and 0 means the layout is not one of this module's.
	 */
	private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

	static {
		INTERNAL_LAYOUT_ID_LOOKUP.put(MatchResources.LayoutRes.information_match_filter_fragment,
				LAYOUT_INFORMATIONMATCHFILTERFRAGMENT);
		INTERNAL_LAYOUT_ID_LOOKUP.put(MatchResources.LayoutRes.information_score_fragment, LAYOUT_INFORMATIONSCOREFRAGMENT);
		INTERNAL_LAYOUT_ID_LOOKUP.put(MatchResources.LayoutRes.information_score_list, LAYOUT_INFORMATIONSCORELIST);
		INTERNAL_LAYOUT_ID_LOOKUP.put(MatchResources.LayoutRes.information_score_list_item, LAYOUT_INFORMATIONSCORELISTITEM);
		INTERNAL_LAYOUT_ID_LOOKUP.put(MatchResources.LayoutRes.recommend_app_score_list_item, LAYOUT_RECOMMENDAPPSCORELISTITEM);
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
		int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
		// An unknown layout skips the switch and reaches the final return null, so it is left to
		// the dependent mappers.
		if (localizedLayoutId > 0) {
			// Data binding tags the root of each inflated layout with the layout's name. Without a
			// tag the view cannot be matched to a layout, so this is an error rather than a null
			// result.
			final Object tag = view.getTag();
			if (tag == null) {
				throw new RuntimeException("view must have a tag");
			}
			switch (localizedLayoutId) {
			case LAYOUT_INFORMATIONMATCHFILTERFRAGMENT: {
				// The tag must equal the expected string exactly. A known layout whose root
				// carries a different tag, such as one from another layout variant, throws instead
				// of returning null.
				if ("layout/information_match_filter_fragment_0".equals(tag)) {
					return new InformationMatchFilterBindingImpl(component, view);
				}
				throw new IllegalArgumentException("The tag for information_match_filter_fragment is invalid. Received: " + tag);
			}
			case LAYOUT_INFORMATIONSCOREFRAGMENT: {
				if ("layout/information_score_fragment_0".equals(tag)) {
					return new InformationScoreBindingImpl(component, view);
				}
				throw new IllegalArgumentException("The tag for information_score_fragment is invalid. Received: " + tag);
			}
			case LAYOUT_INFORMATIONSCORELIST: {
				if ("layout/information_score_list_0".equals(tag)) {
					return new InformationScoreListBindingImpl(component, view);
				}
				throw new IllegalArgumentException("The tag for information_score_list is invalid. Received: " + tag);
			}
			case LAYOUT_INFORMATIONSCORELISTITEM: {
				if ("layout/information_score_list_item_0".equals(tag)) {
					return new InformationScoreListItemBindingImpl(component, view);
				}
				throw new IllegalArgumentException("The tag for information_score_list_item is invalid. Received: " + tag);
			}
			case LAYOUT_RECOMMENDAPPSCORELISTITEM: {
				// This layout is also bound with InformationScoreListItemBindingImpl, the same
				// class used for information_score_list_item.
				if ("layout/recommend_app_score_list_item_0".equals(tag)) {
					return new InformationScoreListItemBindingImpl(component, view);
				}
				throw new IllegalArgumentException("The tag for recommend_app_score_list_item is invalid. Received: " + tag);
			}
			}
		}
		return null;
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
		// Null or empty arrays return null before any lookup is made.
		if (views == null || views.length == 0) {
			return null;
		}
		int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
		if (localizedLayoutId > 0) {
			final Object tag = views[0].getTag();
			if (tag == null) {
				throw new RuntimeException("view must have a tag");
			}
		}
		return null;
	}

	@Override
	public int getLayoutId(String tag) {
		if (tag == null) {
			return 0;
		}
		Integer tmpVal = LayoutIdLookup.ids.get(tag);
		return tmpVal == null ? 0 : tmpVal;
	}

	@Override
	public String convertBrIdToString(int localId) {
		return BindingNameLookup.names.get(localId);
	}

	@Override
	public List<DataBinderMapper> collectDependencies() {
		ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
		result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
		result.add(new com.bratavik.android.ui.DataBinderMapperImpl());
		result.add(new com.bratavik.lottery.core.DataBinderMapperImpl());
		return result;
	}

	private static class BindingNameLookup {
		static final SparseArray<String> names = new SparseArray<String>(3);

		static {
			names.put(0, "_all");
			names.put(1, "viewModel");
		}
	}

	private static class LayoutIdLookup {
		/**
		 * Keys are the same tag strings that getDataBinder expects, so a tag read from a root view
		 * can be turned back into its layout resource id.
		 */
		static final HashMap<String, Integer> ids = new HashMap<String, Integer>(5);

		static {
			ids.put("layout/information_match_filter_fragment_0", MatchResources.LayoutRes.information_match_filter_fragment);
			ids.put("layout/information_score_fragment_0", MatchResources.LayoutRes.information_score_fragment);
			ids.put("layout/information_score_list_0", MatchResources.LayoutRes.information_score_list);
			ids.put("layout/information_score_list_item_0", MatchResources.LayoutRes.information_score_list_item);
			ids.put("layout/recommend_app_score_list_item_0", MatchResources.LayoutRes.recommend_app_score_list_item);
		}
	}
}
