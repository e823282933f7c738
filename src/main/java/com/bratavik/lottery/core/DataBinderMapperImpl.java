/*
 * Resolves data-binding classes for three layouts of this module. A layout resource id is first
 * mapped to a small local index. The root view's tag is then checked against the expected layout
 * tag before the matching binding implementation is built. getLayoutId does the reverse lookup
 * from tag to resource id, and convertBrIdToString names bindable property ids.
 * collectDependencies supplies two further mappers for layouts not handled here, and all lookup
 * tables are static and filled once at class load.
 */
package com.bratavik.lottery.core;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.bratavik.lottery.core.databinding.ImageCycleViewBindingImpl;
import com.bratavik.lottery.core.databinding.LoginFragmentBindingImpl;
import com.bratavik.lottery.core.databinding.StoreExpertListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
     * only mean an unknown layout.
     */
    private static final int LAYOUT_IMAGE_CYCLE_VIEW = 1;

    private static final int LAYOUT_LOGIN_FRAGMENT = 2;

    private static final int LAYOUT_STORE_EXPERT_LIST_ITEM = 3;

    private static final SparseIntArray layoutIds = new SparseIntArray(3);

    static {
        layoutIds.put(com.bratavik.lottery.core.R.layout.core_image_cycle_view, LAYOUT_IMAGE_CYCLE_VIEW);
        layoutIds.put(com.bratavik.lottery.core.R.layout.core_login_fragment, LAYOUT_LOGIN_FRAGMENT);
        layoutIds.put(com.bratavik.lottery.core.R.layout.core_store_expert_list_item, LAYOUT_STORE_EXPERT_LIST_ITEM);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // A non-positive index means the layout is not one of the three here, so the method falls
        // through and returns null instead of throwing.
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A known layout must have a tag on its root view, so a missing tag is treated as an
            // error rather than as an unknown layout.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case LAYOUT_IMAGE_CYCLE_VIEW: {
                    // The tag must match the layout name plus the _0 suffix exactly. A tagged view
                    // from another layout throws IllegalArgumentException, naming the tag it
                    // received.
                    if ("layout/core_image_cycle_view_0".equals(tag)) {
                        return new ImageCycleViewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for core_image_cycle_view is invalid. Received: " + tag);
                }
                case LAYOUT_LOGIN_FRAGMENT: {
                    if ("layout/core_login_fragment_0".equals(tag)) {
                        return new LoginFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for core_login_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_STORE_EXPERT_LIST_ITEM: {
                    if ("layout/core_store_expert_list_item_0".equals(tag)) {
                        return new StoreExpertListItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for core_store_expert_list_item is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        // No binding is ever built from several root views here. A null array, an empty array, an
        // unknown layout or a tagged first view all give null, and only a known layout whose first
        // view lacks a tag throws.
        if(view == null || view.length == 0 || layoutIds.get(layoutId) <= 0 || view[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // For example "layout/core_login_fragment_0" gives R.layout.core_login_fragment, while a
        // null or unknown tag gives 0.
        Integer tmpVal = BindingLayoutTags.tags.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localizedLayoutId) {
        // Ids 0 and 1 map to "_all" and "viewModel", and any other id returns null.
        return BindingIdNames.names.get(localizedLayoutId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.bratavik.android.ui.DataBinderMapperImpl());
        return result;
    }

    private static class BindingLayoutTags {
        static final HashMap<String, Integer> tags = new HashMap<String, Integer>(3);
        static {
            tags.put("layout/core_image_cycle_view_0", com.bratavik.lottery.core.R.layout.core_image_cycle_view);
            tags.put("layout/core_login_fragment_0", com.bratavik.lottery.core.R.layout.core_login_fragment);
            tags.put("layout/core_store_expert_list_item_0", com.bratavik.lottery.core.R.layout.core_store_expert_list_item);
        }
    }

    private static class BindingIdNames {
        static final SparseArray<String> names = new SparseArray<String>(3);
        static {
            names.put(0, "_all");
            names.put(1, "viewModel");
        }
    }
}
