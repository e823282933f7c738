/*
 * Turns a layout key plus a tagged root view into the matching binding object for nine layouts,
 * and converts layout tags and variable ids back and forth. getDataBinder first maps the incoming
 * key through LAYOUT_ID_MAP to a small local constant. It then requires the view's tag to equal
 * the exact tag string for that layout before it constructs the binding. getLayoutId does the
 * reverse lookup from the same tag strings through LayoutTagMap, so the two tables must list the
 * same layouts with matching tags. collectDependencies returns three further mappers that sit
 * alongside this one.
 */
package com.bratavik.lottery.database;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.bratavik.lottery.database.binding.BasketballFragmentBindingImpl;
import com.bratavik.lottery.database.binding.CategoryFragmentBindingImpl;
import com.bratavik.lottery.database.binding.DataDetailsFragmentBindingImpl;
import com.bratavik.lottery.database.binding.DataFragmentBindingImpl;
import com.bratavik.lottery.database.binding.DatabaseFootballFragmentBindingImpl;
import com.bratavik.lottery.database.binding.DatabaseFootballPointsFragmentBindingImpl;
import com.bratavik.lottery.database.binding.DatabaseMainBindingImpl;
import com.bratavik.lottery.database.binding.DatabaseMainFragmentBindingImpl;
import com.bratavik.lottery.database.binding.DatabaseScheduleFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, and
     * getDataBinder reads 0 as a layout not handled here; giving the basketball layout 0 would
     * make it look unknown.
     */
    private static final int LAYOUT_BASKETBALL_FRAGMENT = 1;

    private static final int LAYOUT_CATEGORY_FRAGMENT = 2;

    private static final int LAYOUT_DATA_DETAILS_FRAGMENT = 3;

    private static final int LAYOUT_DATA_FRAGMENT = 4;

    private static final int LAYOUT_FOOTBALL_FRAGMENT = 5;

    private static final int LAYOUT_FOOTBALL_POINTS_FRAGMENT = 6;

    private static final int LAYOUT_FRAGMENT = 7;

    private static final int LAYOUT_MAIN_FRAGMENT = 8;

    private static final int LAYOUT_SCHEDULE_FRAGMENT = 9;

    // layout resource id -> one of the local layout constants above
    private static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray(9);

    static {
        // Each key put here is looked up in getDataBinder; a key left out of this block yields 0
        // there, and the call returns null without reading the view's tag.
        LAYOUT_ID_MAP.put(R2.Layouts.database_basketball_fragment, LAYOUT_BASKETBALL_FRAGMENT);
        LAYOUT_ID_MAP.put(R2.Layouts.database_category_fragment, LAYOUT_CATEGORY_FRAGMENT);
        LAYOUT_ID_MAP.put(R2.Layouts.database_data_details_fragment, LAYOUT_DATA_DETAILS_FRAGMENT);
        LAYOUT_ID_MAP.put(R2.Layouts.database_data_fragment, LAYOUT_DATA_FRAGMENT);
        LAYOUT_ID_MAP.put(R2.Layouts.database_football_fragment, LAYOUT_FOOTBALL_FRAGMENT);
        LAYOUT_ID_MAP.put(R2.Layouts.database_football_points_fragment, LAYOUT_FOOTBALL_POINTS_FRAGMENT);
        LAYOUT_ID_MAP.put(R2.Layouts.database_fragment, LAYOUT_FRAGMENT);
        LAYOUT_ID_MAP.put(R2.Layouts.database_main_fragment, LAYOUT_MAIN_FRAGMENT);
        LAYOUT_ID_MAP.put(R2.Layouts.database_schedule_fragment, LAYOUT_SCHEDULE_FRAGMENT);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: a key equal to R2.Layouts.database_category_fragment gives 2, so the CATEGORY
        // case runs; an unlisted key gives 0 and falls through to the final return null.
        int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // The tag is checked before any case is chosen, so a null tag throws RuntimeException
            // even for a listed layout.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_BASKETBALL_FRAGMENT: {
                    // Each case accepts only its exact "_0" tag string; any other value, including
                    // the tag of another listed layout, throws IllegalArgumentException quoting
                    // the tag it received.
                    if ("layout/database_basketball_fragment_0".equals(tag)) {
                        return new BasketballFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for database_basketball_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_CATEGORY_FRAGMENT: {
                    if ("layout/database_category_fragment_0".equals(tag)) {
                        return new CategoryFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for database_category_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_DATA_DETAILS_FRAGMENT: {
                    if ("layout/database_data_details_fragment_0".equals(tag)) {
                        return new DataDetailsFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for database_data_details_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_DATA_FRAGMENT: {
                    if ("layout/database_data_fragment_0".equals(tag)) {
                        return new DataFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for database_data_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_FOOTBALL_FRAGMENT: {
                    if ("layout/database_football_fragment_0".equals(tag)) {
                        return new DatabaseFootballFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for database_football_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_FOOTBALL_POINTS_FRAGMENT: {
                    if ("layout/database_football_points_fragment_0".equals(tag)) {
                        return new DatabaseFootballPointsFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for database_football_points_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENT: {
                    if ("layout/database_fragment_0".equals(tag)) {
                        return new DatabaseMainBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for database_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_MAIN_FRAGMENT: {
                    if ("layout/database_main_fragment_0".equals(tag)) {
                        return new DatabaseMainFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for database_main_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_SCHEDULE_FRAGMENT: {
                    if ("layout/database_schedule_fragment_0".equals(tag)) {
                        return new DatabaseScheduleFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for database_schedule_fragment is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for keys missing from LAYOUT_ID_MAP, because each of the nine cases either
        // returns a binding or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup is made.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only views[0] is inspected, and a null tag there throws for a listed layout; no
            // branch of this method builds a binding, so every path that does not throw returns
            // null.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Inverse of the tag checks in getDataBinder: a null or unlisted tag gives 0, while
        // "layout/database_data_fragment_0" gives R2.Layouts.database_data_fragment, which
        // LAYOUT_ID_MAP then turns into 4.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutTagMap.LAYOUT_TAGS.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Id 0 gives "_all" and id 1 gives "viewModel", matching BR.ALL and BR.viewModel; any
        // other id gives null from SparseArray.get.
        String tmpVal = IdNameMap.ID_NAMES.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Builds a new list on each call, holding the three mapper instances in this order.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.bratavik.android.ui.DataBinderMapperImpl());
        result.add(new com.bratavik.lottery.core.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holder class: Java runs its static block only when ID_NAMES is first read, which happens on
     * the first convertBrIdToString call.
     */
    private static class IdNameMap {
        static final SparseArray<String> ID_NAMES = new SparseArray<String>(3);

        static {
            ID_NAMES.put(0, "_all");
            ID_NAMES.put(1, "viewModel");
        }
    }

    /**
     * Initialised on the first getLayoutId call with a non-null tag; its keys are the same strings
     * getDataBinder compares against, so a tag changed in one place must be changed in the other.
     */
    private static class LayoutTagMap {
        static final HashMap<String, Integer> LAYOUT_TAGS = new HashMap<String, Integer>(9);

        static {
            LAYOUT_TAGS.put("layout/database_basketball_fragment_0", R2.Layouts.database_basketball_fragment);
            LAYOUT_TAGS.put("layout/database_category_fragment_0", R2.Layouts.database_category_fragment);
            LAYOUT_TAGS.put("layout/database_data_details_fragment_0", R2.Layouts.database_data_details_fragment);
            LAYOUT_TAGS.put("layout/database_data_fragment_0", R2.Layouts.database_data_fragment);
            LAYOUT_TAGS.put("layout/database_football_fragment_0", R2.Layouts.database_football_fragment);
            LAYOUT_TAGS.put("layout/database_football_points_fragment_0", R2.Layouts.database_football_points_fragment);
            LAYOUT_TAGS.put("layout/database_fragment_0", R2.Layouts.database_fragment);
            LAYOUT_TAGS.put("layout/database_main_fragment_0", R2.Layouts.database_main_fragment);
            LAYOUT_TAGS.put("layout/database_schedule_fragment_0", R2.Layouts.database_schedule_fragment);
        }
    }
}
