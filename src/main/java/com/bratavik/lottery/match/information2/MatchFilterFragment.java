/*
 * Shows a grid of checkable options, lets the user change which are selected, and hands the
 * selection back to the launching screen. newIntent packs the title, options, current selection
 * and optional five-league settings into arguments for a SingleFragmentActivity. onParseArguments
 * unpacks them, and onViewCreated builds one CheckedRelativeLayout per option, tagged with its
 * OptionInfo. Each click handler changes the selected list and the checked state of those layouts
 * together, so the two stay in step. On confirm the selection goes out under the same key it came
 * in on, and getResult reads it back.
 */
package com.bratavik.lottery.match.information2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckedTextView;
import android.widget.GridLayout;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.media.GridLayoutSpacing;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.core.widgets.CheckedRelativeLayout;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.information.InformationMatchFilterBinding;

import java.util.ArrayList;

public class MatchFilterFragment extends BaseFragment {

    /**
     * Every bundle key shares this prefix; selectedKey is used both for the incoming selection and
     * for the returned result.
     */
    protected static final String keyPrefix = MatchFilterFragment.class.getSimpleName() + "_";

    private static final String titleKey = keyPrefix + "MATCH_TITLE";
    private static final String optionsKey = keyPrefix + "MATCH_OPTIONS";
    private static final String selectedKey = keyPrefix + "MATCH_SELECTED";
    private static final String showFiveLeagueKey = keyPrefix + "SHOW_FIVE_LEAGUE";
    private static final String fiveLeagueKey = keyPrefix + "FIVE_LEAGUE";

    /**
     * Wraps the returned selection so callers read it through getOptions.
     */
    public static class FilterResult {

        private final ArrayList<OptionInfo> options;

        public FilterResult(ArrayList<OptionInfo> options) {
            this.options = options;
        }

        public static FilterResult of(ArrayList<OptionInfo> options) {
            return new FilterResult(options);
        }

        public ArrayList<OptionInfo> getOptions() {
            return options;
        }
    }

    private InformationMatchFilterBinding binding;

    private String title;
    private ArrayList<OptionInfo> selected;
    /**
     * Holds one layout per option, in option order; the bulk-select buttons walk this list and
     * read each option back from its tag.
     */
    private ArrayList<CheckedRelativeLayout> layouts;
    private ItemList<OptionInfo> options;

    /**
     * Stays null when the caller passed no flag, which hides the five-league button.
     */
    private Boolean showFiveLeague;
    /**
     * Default league names matched against option labels; replaced when the caller supplies its
     * own list.
     */
    private String[] fiveLeagues = new String[]{"英超", "意甲", "德甲", "法甲", "西甲"};

    private Intent buildResult() {
        Intent intent = new Intent();
        // The selection is put into the result under selectedKey, the key getResult reads.
        intent.putExtra(selectedKey, ItemList.of(
                        selected.toArray(new OptionInfo[selected.size()]))
                .toList());
        return intent;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MatchResources.LayoutRes.information_match_filter_fragment, container, false);
        binding = InformationMatchFilterBinding.bindView(view);
        return view;
    }

    @Override
    protected void onParseArguments(Bundle savedState, Bundle arguments) {
        super.onParseArguments(savedState, arguments);

        title = arguments.getString(titleKey);
        // Without an options list, options stays null and addOptionViews draws nothing.
        final ArrayList<OptionInfo> allOptions = arguments.getParcelableArrayList(optionsKey);
        if (allOptions != null) {
            options = ItemList.of(
                    allOptions.toArray(new OptionInfo[allOptions.size()]));
        }

        selected = arguments.getParcelableArrayList(selectedKey);
        // An empty list lets the click handlers add to it without null checks.
        if (selected == null) {
            selected = new ArrayList<>();
        }

        // The flag and the league list are read only when present, so otherwise the field defaults
        // above stay in force.
        if (arguments.containsKey(showFiveLeagueKey)){
            showFiveLeague = arguments.getBoolean(showFiveLeagueKey);
        }

        if (arguments.containsKey(fiveLeagueKey)){
            fiveLeagues = arguments.getStringArray(fiveLeagueKey);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title is parsed as HTML, and the view is hidden when the title is null or empty.
        binding.matchTitle.setText(RichTextUtil.fromHtml(title));
        if (title != null && !title.isEmpty()) {
            binding.matchTitle.setVisibility(View.VISIBLE);
        } else {
            binding.matchTitle.setVisibility(View.GONE);
        }

        // The five-league button selects every option whose label is in fiveLeagues and leaves
        // other choices as they are; it never unchecks anything, and the contains check keeps
        // duplicates out of the selection.
        if (showFiveLeague != null && showFiveLeague){
            binding.fiveLeagueButton.setVisibility(View.VISIBLE);
            binding.fiveLeagueButton.setOnClickListener(v->{
                if (layouts != null){
                    ItemList<String> leagues = ItemList.of(fiveLeagues);
                    for (CheckedRelativeLayout layout : layouts){
                        OptionInfo option = (OptionInfo) layout.getTag();
                        if (leagues.contains(option.getValue().toString())){
                            if (!selected.contains(option))
                                selected.add(option);
                            layout.setChecked(true);
                        }
                    }
                }
            });
        }else{
            binding.fiveLeagueButton.setVisibility(View.GONE);
        }

        // Selects every option, adding each one only once.
        binding.allButton.setOnClickListener(v -> {
            if (layouts != null) {
                for (CheckedRelativeLayout layout : layouts) {
                    OptionInfo option = (OptionInfo) layout.getTag();
                    if (!selected.contains(option))
                        selected.add(option);
                    layout.setChecked(true);
                }
            }
        });

        // Flips every option: with A selected and B not, A is removed and B added.
        binding.inverseButton.setOnClickListener(v -> {
            if (layouts != null) {
                for (CheckedRelativeLayout layout : layouts) {
                    OptionInfo option = (OptionInfo) layout.getTag();
                    if (selected.contains(option)) {
                        selected.remove(option);
                        layout.setChecked(false);
                    } else {
                        selected.add(option);
                        layout.setChecked(true);
                    }
                }
            }
        });

        // Created before addOptionViews, which appends each layout here.
        layouts = new ArrayList<>();

        addOptionViews(view.getContext());

        binding.matchTypes.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean laidOut = false;

            // Spacing is applied only on the first layout pass
            @Override
            public void onGlobalLayout() {
                if (laidOut) return;
                laidOut = true;
                GridLayoutSpacing.applyDefaultSpacing(binding.matchTypes);
            }
        });

        // Closing without setResult gives the launching screen a cancelled result.
        binding.dismissButton.setOnClickListener(v -> finish());

        binding.confirmButton.setOnClickListener(v -> {
            // An empty selection is refused with a message, and the screen stays open.
            if (selected.size() == 0) {
                showMessage("请至少选择1个联赛");
                return;
            }

            getActivity().setResult(Activity.RESULT_OK, buildResult());

            finish();
        });
    }

    /**
     * showFiveLeague and fiveLeagues are stored only when non-null, so a null leaves this
     * fragment's defaults in force.
     */
    public static Intent newIntent(String title,
                                   ArrayList<? extends OptionInfo> options,
                                   ArrayList<? extends OptionInfo> selected,
                                   Boolean showFiveLeague,
                                   String[] fiveLeagues) {
        Bundle arguments = new Bundle();
        arguments.putString(titleKey, title);
        arguments.putParcelableArrayList(optionsKey, options);
        arguments.putParcelableArrayList(selectedKey, selected);
        if (showFiveLeague != null) {
            arguments.putBoolean(showFiveLeagueKey, showFiveLeague);
        }
        if (fiveLeagues != null){
            arguments.putStringArray(fiveLeagueKey,fiveLeagues);
        }
        return SingleFragmentActivity.newIntent("筛选", MatchFilterFragment.class, arguments);
    }

    private void addOptionViews(Context context) {
        int row = 0;
        int column = 0;

        // A null options list gives a size of zero and an empty grid.
        int size = options == null ? 0 : options.size();
        for (int i = 0; i < size; i++) {
            OptionInfo option = options.get(i);
            CheckedRelativeLayout layout = (CheckedRelativeLayout)
                    LayoutInflater.from(context).inflate(
                            MatchResources.LayoutRes.match_score_match_filter_option_item,
                            binding.matchTypes,
                            false);
            CheckedTextView name = (CheckedTextView) layout.findViewById(MatchResources.IdRes.match_score_match_filter_option_item_name);
            CheckedTextView count = (CheckedTextView) layout.findViewById(MatchResources.IdRes.match_score_match_filter_option_item_count);
            // The tag carries the option so the bulk buttons can map a layout back to it.
            layout.setTag(option);
            name.setText(option.getValue().toString());
            // A null count leaves the count text empty.
            count.setText(option.getCount() == null ? null : option.getCount().toString());

            // The initial check compares keys only, so a preselected option is shown checked when
            // its key matches.
            if (!ListUtil.isEmpty(selected) && ListUtil.contains(selected, item -> item.getKey().equals(option.getKey()))) {
                layout.setChecked(true);
            }

            layouts.add(layout);

            // Each tap flips the selection and the checkmark together.
            layout.setOnClickListener(v -> {
                if (selected.contains(option)) {
                    selected.remove(option);
                    layout.setChecked(false);
                } else {
                    selected.add(option);
                    layout.setChecked(true);
                }
            });

            // Each item's cell comes from the running row and column counters, not from automatic
            // placement.
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(GridLayout.spec(row), GridLayout.spec(column));
            layoutParams.setGravity(Gravity.FILL);
            binding.matchTypes.addView(layout, layoutParams);

            // Wrap to the next row after the last column
            if (column == binding.matchTypes.getColumnCount() - 1) {
                // With 3 columns, items 0 to 2 fill row 0 at columns 0, 1 and 2, and item 3 starts
                // row 1 at column 0.
                column = 0;
                row++;
            } else {
                column++;
            }
        }
    }

    public static FilterResult getResult(Intent intent) {
        // Reads the list that buildResult stored under selectedKey.
        return FilterResult.of(intent.getParcelableArrayListExtra(selectedKey));
    }
}
