/*
 * Maps this module's layout resource ids and root-view tags to concrete binding classes, and
 * variable ids to names, for the data binding runtime. A layout id is turned into a small local
 * key by LAYOUT_IDS. The switch then checks the root view's tag against the one expected for that
 * layout and builds the matching binding over the view. getLayoutId runs the lookup the other way,
 * from tag to resource id, and collectDependencies returns the mappers of other modules so their
 * layouts and variables resolve too. All tables are filled once in static initializers and only
 * read afterwards.
 */
package com.bratavik.lottery.betting.sports;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.bratavik.lottery.betting.sports.probability.JjConfirmFragmentBindingImpl;
import com.bratavik.lottery.betting.sports.probability.PassModeDialogBindingImpl;
import com.bratavik.lottery.betting.sports.probability.ProbabilityConfirmDialogBindingImpl;
import com.bratavik.lottery.betting.sports.probability.ProbabilityConfirmDialogItemBindingImpl;
import com.bratavik.lottery.betting.sports.probability.ProbabilityItemBinding;
import com.bratavik.lottery.betting.sports.probability.ProbabilityRecyclerMainBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local keys start at 1 because SparseIntArray.get returns 0 for a missing id, so 0 has to
     * mean "not one of this module's layouts".
     */
    private static final int LAYOUT_PASS_MODE = 1;

    private static final int LAYOUT_JJ_CONFIRM = 2;

    private static final int LAYOUT_PROBABILITY_CONFIRM_DIALOG = 3;

    private static final int LAYOUT_PROBABILITY_CONFIRM_ITEM = 4;

    private static final int LAYOUT_PROBABILITY_RECYCLER_ITEM = 5;

    private static final int LAYOUT_PROBABILITY_RECYCLER_MAIN = 6;

    // layout resource id -> local key used in the switch below
    private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(6);

    static {
        // Each of the six layouts gets a distinct key. A layout added here without a switch case
        // falls through to null, and one missing from LayoutTags makes getLayoutId return 0.
        LAYOUT_IDS.put(com.bratavik.lottery.betting.sports.BettingResources.Layout.betting_sports_dialog_pass_mode, LAYOUT_PASS_MODE);
        LAYOUT_IDS.put(com.bratavik.lottery.betting.sports.BettingResources.Layout.betting_sports_jj_comfirm_fragment, LAYOUT_JJ_CONFIRM);
        LAYOUT_IDS.put(com.bratavik.lottery.betting.sports.BettingResources.Layout.betting_sports_probability_comfirm_dialog, LAYOUT_PROBABILITY_CONFIRM_DIALOG);
        LAYOUT_IDS.put(com.bratavik.lottery.betting.sports.BettingResources.Layout.betting_sports_probability_comfirm_dialog_item, LAYOUT_PROBABILITY_CONFIRM_ITEM);
        LAYOUT_IDS.put(com.bratavik.lottery.betting.sports.BettingResources.Layout.betting_sports_probability_recycler_item, LAYOUT_PROBABILITY_RECYCLER_ITEM);
        LAYOUT_IDS.put(com.bratavik.lottery.betting.sports.BettingResources.Layout.betting_sports_probability_recycler_main, LAYOUT_PROBABILITY_RECYCLER_MAIN);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For an id not in the table this yields 0, the guard below is skipped, and the method
        // returns null.
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if(localizedLayoutId > 0) {
            // A root without a tag cannot be matched to a layout variant, so it fails at once
            // instead of returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_PASS_MODE: {
                    // Example: for the pass mode layout id, LAYOUT_IDS gives key 1, and only the
                    // tag "layout/betting_sports_dialog_pass_mode_0" builds a
                    // PassModeDialogBindingImpl. Any other tag throws, with the received tag in
                    // the message.
                    if ("layout/betting_sports_dialog_pass_mode_0".equals(tag)) {
                        return new PassModeDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for betting_sports_dialog_pass_mode is invalid. Received: " + tag);
                }
                case  LAYOUT_JJ_CONFIRM: {
                    if ("layout/betting_sports_jj_comfirm_fragment_0".equals(tag)) {
                        return new JjConfirmFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for betting_sports_jj_comfirm_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_PROBABILITY_CONFIRM_DIALOG: {
                    if ("layout/betting_sports_probability_comfirm_dialog_0".equals(tag)) {
                        return new ProbabilityConfirmDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for betting_sports_probability_comfirm_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_PROBABILITY_CONFIRM_ITEM: {
                    if ("layout/betting_sports_probability_comfirm_dialog_item_0".equals(tag)) {
                        return new ProbabilityConfirmDialogItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for betting_sports_probability_comfirm_dialog_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PROBABILITY_RECYCLER_ITEM: {
                    if ("layout/betting_sports_probability_recycler_item_0".equals(tag)) {
                        // Unlike the other cases, this one builds ProbabilityItemBinding directly,
                        // so that class must offer a (component, view) constructor.
                        return new ProbabilityItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for betting_sports_probability_recycler_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PROBABILITY_RECYCLER_MAIN: {
                    if ("layout/betting_sports_probability_recycler_main_0".equals(tag)) {
                        return new ProbabilityRecyclerMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for betting_sports_probability_recycler_main is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This multi-root form returns null for a null or empty array before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        // Only the first view's tag is checked. None of the six layouts has a case here, so after
        // the tag check every path returns null.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // This is the reverse lookup from a view's tag to its layout resource id. A null or
        // unknown tag gives 0, the same "no layout" value that LAYOUT_IDS uses.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutTags.LAYOUT_TAGS.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Example: id 1 gives "viewModel", while an id not in the table gives null from
        // SparseArray.get.
        String tmpVal = VariableNames.VARIABLE_NAMES.get(id);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity matches the five mappers added below. Each call builds new mapper instances
        // rather than reusing earlier ones.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.bratavik.android.ui.DataBinderMapperImpl());
        result.add(new com.bratavik.lottery.betting.DataBinderMapperImpl());
        result.add(new com.bratavik.lottery.core.DataBinderMapperImpl());
        result.add(new com.bratavik.lottery.results.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holds the names for variable ids 0 to 2; convertBrIdToString reads only this table.
     */
    private static class VariableNames {
        static final SparseArray<String> VARIABLE_NAMES = new SparseArray<String>(3);

        static {
            VARIABLE_NAMES.put(0, "_all");
            VARIABLE_NAMES.put(1, "viewModel");
            VARIABLE_NAMES.put(2, "item");
        }
    }

    /**
     * This is the inverse of LAYOUT_IDS, keyed by the same tag strings the switch in getDataBinder
     * compares, so each tag must be spelled identically in both places. As a nested holder class,
     * its map is built only when getLayoutId first touches it.
     */
    private static class LayoutTags {
        static final HashMap<String, Integer> LAYOUT_TAGS = new HashMap<String, Integer>(6);

        static {
            LAYOUT_TAGS.put("layout/betting_sports_dialog_pass_mode_0", com.bratavik.lottery.betting.sports.BettingResources.Layout.betting_sports_dialog_pass_mode);
            LAYOUT_TAGS.put("layout/betting_sports_jj_comfirm_fragment_0", com.bratavik.lottery.betting.sports.BettingResources.Layout.betting_sports_jj_comfirm_fragment);
            LAYOUT_TAGS.put("layout/betting_sports_probability_comfirm_dialog_0", com.bratavik.lottery.betting.sports.BettingResources.Layout.betting_sports_probability_comfirm_dialog);
            LAYOUT_TAGS.put("layout/betting_sports_probability_comfirm_dialog_item_0", com.bratavik.lottery.betting.sports.BettingResources.Layout.betting_sports_probability_comfirm_dialog_item);
            LAYOUT_TAGS.put("layout/betting_sports_probability_recycler_item_0", com.bratavik.lottery.betting.sports.BettingResources.Layout.betting_sports_probability_recycler_item);
            LAYOUT_TAGS.put("layout/betting_sports_probability_recycler_main_0", com.bratavik.lottery.betting.sports.BettingResources.Layout.betting_sports_probability_recycler_main);
        }
    }
}
