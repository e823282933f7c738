/*
 * Maps eight of this module's layouts to their generated ViewDataBinding classes, in both
 * directions. getDataBinder turns a layout resource id into a small local key through
 * LAYOUT_ID_MAP, checks that the root view's tag is the exact "layout/<name>_0" string for that
 * layout, and only then builds the binding. getLayoutId goes the other way, from tag string to
 * resource id through LayoutTagMap, and convertBrIdToString turns binding variable ids into names.
 * Ids and tags this module does not know give null or 0 rather than an error, and
 * collectDependencies lists the mappers of the other modules.
 */
package com.bratavik.lottery.main;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.bratavik.lottery.main.fragment.ChatFragmentBindingImpl;
import com.bratavik.lottery.main.fragment.LotteryItemBindingImpl;
import com.bratavik.lottery.main.fragment.MainCalculatorListItemBindingImpl;
import com.bratavik.lottery.main.fragment.MainFragmentBettingBindingImpl;
import com.bratavik.lottery.main.fragment.MainHomeEntrancePagerBindingImpl;
import com.bratavik.lottery.main.fragment.MainHomeFragmentBindingImpl;
import com.bratavik.lottery.main.fragment.ReferenceDataScoreFragmentBindingImpl;
import com.bratavik.lottery.main.fragment.ScorePublicFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local keys start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
     * mean "not one of this module's layouts".
     */
    private static final int LAYOUT_BETTING = 1;

    private static final int LAYOUT_CALCULATOR_ITEM = 2;

    private static final int LAYOUT_CHAT = 3;

    private static final int LAYOUT_SCORE = 4;

    private static final int LAYOUT_SCORE_PUBLIC = 5;

    private static final int LAYOUT_ENTRANCE_PAGER = 6;

    private static final int LAYOUT_HOME = 7;

    private static final int LAYOUT_LOTTERY_ITEM = 8;

    /**
     * Keyed by layout resource id, valued by the local keys above; it must list the same eight
     * layouts as LayoutTagMap and the switch in getDataBinder.
     */
    private static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray(8);

    static {
        LAYOUT_ID_MAP.put(MainResources.layout.main_fragment_betting, LAYOUT_BETTING);
        LAYOUT_ID_MAP.put(MainResources.layout.main_fragment_calculator_list_item, LAYOUT_CALCULATOR_ITEM);
        LAYOUT_ID_MAP.put(MainResources.layout.main_fragment_chat, LAYOUT_CHAT);
        LAYOUT_ID_MAP.put(MainResources.layout.main_fragment_score, LAYOUT_SCORE);
        LAYOUT_ID_MAP.put(MainResources.layout.main_fragment_score_public, LAYOUT_SCORE_PUBLIC);
        LAYOUT_ID_MAP.put(MainResources.layout.main_home_entrance_pager, LAYOUT_ENTRANCE_PAGER);
        LAYOUT_ID_MAP.put(MainResources.layout.main_home_fragment, LAYOUT_HOME);
        LAYOUT_ID_MAP.put(MainResources.layout.main_lottery_item, LAYOUT_LOTTERY_ITEM);
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A layoutId from another module is not in the map and yields 0, so the test below fails
        // and the method falls through to return null.
        int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the tag tells which layout variant the view was inflated from, so a view with
            // no tag cannot be matched and stops with an exception instead of returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Binding class names do not always follow the layout names (main_fragment_chat builds
            // ChatFragmentBindingImpl, main_fragment_score builds
            // ReferenceDataScoreFragmentBindingImpl), so this switch is the only link between the
            // two. For example, a view inflated from main_fragment_chat with tag
            // "layout/main_fragment_chat_0" maps to key 3 and gets a ChatFragmentBindingImpl.
            switch(localizedLayoutId) {
                case  LAYOUT_BETTING: {
                    // The string constant is the receiver of equals, so a tag that is not a String
                    // simply fails the match and ends in the IllegalArgumentException below.
                    if("layout/main_fragment_betting_0".equals(tag)) {
                        return new MainFragmentBettingBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for main_fragment_betting is invalid. Received: " + tag);
                }
                case  LAYOUT_CALCULATOR_ITEM: {
                    if("layout/main_fragment_calculator_list_item_0".equals(tag)) {
                        return new MainCalculatorListItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for main_fragment_calculator_list_item is invalid. Received: " + tag);
                }
                case  LAYOUT_CHAT: {
                    if("layout/main_fragment_chat_0".equals(tag)) {
                        return new ChatFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for main_fragment_chat is invalid. Received: " + tag);
                }
                case  LAYOUT_SCORE: {
                    if("layout/main_fragment_score_0".equals(tag)) {
                        return new ReferenceDataScoreFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for main_fragment_score is invalid. Received: " + tag);
                }
                case  LAYOUT_SCORE_PUBLIC: {
                    if("layout/main_fragment_score_public_0".equals(tag)) {
                        return new ScorePublicFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for main_fragment_score_public is invalid. Received: " + tag);
                }
                case  LAYOUT_ENTRANCE_PAGER: {
                    if("layout/main_home_entrance_pager_0".equals(tag)) {
                        return new MainHomeEntrancePagerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for main_home_entrance_pager is invalid. Received: " + tag);
                }
                case  LAYOUT_HOME: {
                    if("layout/main_home_fragment_0".equals(tag)) {
                        return new MainHomeFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for main_home_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_LOTTERY_ITEM: {
                    if("layout/main_lottery_item_0".equals(tag)) {
                        return new LotteryItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for main_lottery_item is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutId is not one of the eight mapped layouts.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns early, so views[0] below always exists.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same "not found" value as an unknown tag.
        if (tag == null) {
            return 0;
        }
        // For example, "layout/main_home_fragment_0" gives
        // MainResources.layout.main_home_fragment. An unknown tag gives null, which is turned into
        // 0 instead of being unboxed.
        Integer tmpVal = LayoutTagMap.LAYOUT_TAGS.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int id) {
        // SparseArray.get returns null for any id other than the two stored in ViewDataNames.
        return ViewDataNames.VIEW_NAMES.get(id);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 18 matches the 18 mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(18);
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
        result.add(new com.bratavik.lottery.match.DataBinderMapperImpl());
        result.add(new com.bratavik.lottery.member.DataBinderMapperImpl());
        result.add(new com.bratavik.lottery.recommend.DataBinderMapperImpl());
        result.add(new com.bratavik.lottery.results.DataBinderMapperImpl());
        result.add(new com.bratavik.lottery.setting.DataBinderMapperImpl());
        return result;
    }

    private static class LayoutTagMap {

        /**
         * Inverse of LAYOUT_ID_MAP: keyed by tag string, valued by resource id. Each key must
         * match, character for character, the tag that getDataBinder expects for the same layout.
         */
        final static HashMap<String, Integer> LAYOUT_TAGS = new HashMap<String, Integer>(8);

        static {
            LAYOUT_TAGS.put("layout/main_fragment_betting_0", MainResources.layout.main_fragment_betting);
            LAYOUT_TAGS.put("layout/main_fragment_calculator_list_item_0", MainResources.layout.main_fragment_calculator_list_item);
            LAYOUT_TAGS.put("layout/main_fragment_chat_0", MainResources.layout.main_fragment_chat);
            LAYOUT_TAGS.put("layout/main_fragment_score_0", MainResources.layout.main_fragment_score);
            LAYOUT_TAGS.put("layout/main_fragment_score_public_0", MainResources.layout.main_fragment_score_public);
            LAYOUT_TAGS.put("layout/main_home_entrance_pager_0", MainResources.layout.main_home_entrance_pager);
            LAYOUT_TAGS.put("layout/main_home_fragment_0", MainResources.layout.main_home_fragment);
            LAYOUT_TAGS.put("layout/main_lottery_item_0", MainResources.layout.main_lottery_item);
        }
    }

    private static class ViewDataNames {

        /**
         * Binding variable id 0 is named "_all" and id 1 is named "viewModel".
         */
        final static SparseArray<String> VIEW_NAMES = new SparseArray<String>(3);

        static {
            VIEW_NAMES.put(0, "_all");
            VIEW_NAMES.put(1, "viewModel");
        }
    }
}
