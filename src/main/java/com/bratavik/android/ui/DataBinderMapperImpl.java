/*
 * Binding mapper for a module with no binding layouts of its own. Its tag and layout-id tables are
 * empty, so both getDataBinder overloads return null and getLayoutId returns 0. The only BR name
 * known here is "_all" at id 0. collectDependencies supplies the base adapters mapper as the
 * single dependency.
 */
package com.bratavik.android.ui;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The holder class builds the map only on first use of getLayoutId.
     */
    private static class LayoutIdHolder {

        static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
    }


    private static class LayoutNameHolder {

        static final SparseArray<String> layoutNames = new SparseArray<String>(2);

        static {
            layoutNames.put(0, "_all");
        }
    }

    private static final SparseIntArray tagIds = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
        // tagIds is empty, so get returns the default 0 and the tag check never throws.
        if (tagIds.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read.
        if (views == null || views.length == 0) {
            return null;
        }
        if (tagIds.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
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
        Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
        // The map is empty, so every non-null tag also yields 0.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Yields "_all" for id 0 and null for any other id.
        String tmpVal = LayoutNameHolder.layoutNames.get(id);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);

        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
