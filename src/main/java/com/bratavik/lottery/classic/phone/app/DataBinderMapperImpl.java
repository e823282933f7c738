/*
 * Connects this app module to Android data binding, though it declares no layouts or tag names of
 * its own, so its layout lookups return null or 0. collectDependencies hands the binding library
 * the nineteen feature-module mappers that hold the actual layouts. Binding variable ids 0 and 1
 * are turned back into names through NameLookup.
 */
package com.bratavik.lottery.classic.phone.app;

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
     * Maps a layout id to a tagged-layout id; it is empty, so get returns SparseIntArray's default
     * 0 for every id.
     */
    private static final SparseIntArray TAGGED_LAYOUTS;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(0);
        TAGGED_LAYOUTS = sparseIntArray;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // With TAGGED_LAYOUTS empty the lookup yields 0, the tag check below cannot fire, and the
        // method returns null for every layout id.
        int localizedLayoutId = TAGGED_LAYOUTS.get(layoutId);
        if ((localizedLayoutId > 0) && (view.getTag() == null)) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
        // A null or empty root array returns null before view[0] is read, since reading it would
        // throw.
        if (view == null || view.length == 0) {
            return null;
        }
        int localizedLayoutId = TAGGED_LAYOUTS.get(layoutId);
        if ((localizedLayoutId > 0) && (view[0].getTag() == null)) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // ID_MAP is empty, so every tag, like a null one, maps to 0.
        Integer tmpVal = IdLookup.ID_MAP.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids 0 and 1 give "_all" and "viewModel"; SparseArray.get gives null for any other id.
        return NameLookup.ID_NAMES.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Builds fresh instances on each call; the capacity matches the nineteen mappers added
        // below.
        ArrayList<DataBinderMapper> result = new ArrayList<>(19);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.bratavik.android.ui.DataBinderMapperImpl());
        result.add(new com.bratavik.lottery.betting.DataBinderMapperImpl());
        result.add(new com.bratavik.lottery.betting.digit.DataBinderMapperImpl());
        result.add(new com.bratavik.lottery.betting.digit.general.DataBinderMapperImpl());
        result.add(new com.bratavik.lottery.betting.digit.quick.DataBinderMapperImpl());
        result.add(new com.bratavik.lottery.betting.sports.DataBinderMapperImpl());
        result.add(new com.bratavik.lottery.betting.sports.jc.rank.DataBinderMapperImpl());
        result.add(new com.bratavik.lottery.betting.sports.jj.DataBinderMapperImpl());
        result.add(new com.bratavik.lottery.betting.sports.tradition.DataBinderMapperImpl());
        result.add(new com.bratavik.lottery.core.DataBinderMapperImpl());
        result.add(new com.bratavik.lottery.database.DataBinderMapperImpl());
        result.add(new com.bratavik.lottery.guess.DataBinderMapperImpl());
        result.add(new com.bratavik.lottery.main.DataBinderMapperImpl());
        result.add(new com.bratavik.lottery.match.DataBinderMapperImpl());
        result.add(new com.bratavik.lottery.member.DataBinderMapperImpl());
        result.add(new com.bratavik.lottery.recommend.DataBinderMapperImpl());
        result.add(new com.bratavik.lottery.results.DataBinderMapperImpl());
        result.add(new com.bratavik.lottery.setting.DataBinderMapperImpl());
        return result;
    }

    /**
     * Names indexed by the same ids as DataBindingIds.ALL and VIEW_MODEL.
     */
    private static class NameLookup {
        public final static SparseArray<String> ID_NAMES;
        static {
            SparseArray<String> tmpIds = new SparseArray<String>(3);
            tmpIds.put(0, "_all");
            tmpIds.put(1, "viewModel");
            ID_NAMES = tmpIds;
        }
    }

    private static class IdLookup {
        public final static HashMap<String, Integer> ID_MAP;
        static {
            HashMap<String, Integer> tmpMap = new HashMap<String, Integer>(0);
            ID_MAP = tmpMap;
        }
    }
}
