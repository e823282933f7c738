/*
 * Shows a list of match names as a three-column grid of checkable cells and returns the checked
 * names to the calling activity. The arguments carry the full list and an optional preselection,
 * and when the preselection is absent or empty every name starts checked. selectedNames holds the
 * selection: cell clicks, the two bulk buttons and the OK button all read or change it, and each
 * cell's checked state is redrawn from it. On OK the selection is written into the host activity's
 * intent and returned with RESULT_OK.
 */
package com.bratavik.lottery.recommend.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;

import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.common.TitleBarButtons;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.navigation.HeaderViews;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.recommend.R;
import com.bratavik.lottery.recommend.databinding.MatchFilterBinding;
import com.bratavik.lottery.recommend.widget.CheckedRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies a back button and an OK button for the title bar through TitleBarButtons.
 */
public class MatchFilterFragment extends BaseFragment implements TitleBarButtons {

    /**
     * Names currently checked, in the order they were added. Each cell's tag is its name, so
     * membership here decides whether that cell is checked. The list is both the returned result
     * and the selection saved on state save.
     */
    private ArrayList<String> selectedNames = new ArrayList<String>();
    /**
     * Full list of names to show, read from the arguments or from saved state. It stays null when
     * none was passed, and the grid is then left empty.
     */
    private ArrayList<String> matchList;
    private MatchFilterBinding binding;
    /**
     * Every inflated cell, kept so the two bulk buttons can update all of them at once.
     * populateFilterItems fills it.
     */
    private ArrayList<CheckedRelativeLayout> checkViews = new ArrayList<>();
    /**
     * Serves as the argument and saved-state key for the full list. It is also the result-intent
     * extra key under which the selected names are returned to the caller.
     */
    public static String KEY_MATCH_FILTER_LIST = "MATCH_FILTER_LIST";
    /**
     * Key for the preselected names. onSaveInstanceState stores the current selection under it, so
     * a restore goes through the same parsing path as a fresh start.
     */
    public static String KEY_MATCH_FILTER_DEFAULT = "MATCH_FILTER_DEFAULT";

    public static MatchFilterFragment newInstance(ArrayList<String> matchList, ArrayList<String> defaultMatchNames) {
        final MatchFilterFragment fragment = new MatchFilterFragment();
        fragment.setArguments(MatchFilterFragment.createArguments(matchList, defaultMatchNames));
        return fragment;
    }

    /**
     * Null or empty lists are left out of the bundle, so onParseArguments finds no key and falls
     * back. With no default every name is selected, and with no list the grid is empty.
     */
    public static Bundle createArguments(ArrayList<String> matchList, ArrayList<String> defaultMatchNames) {
        final Bundle arguments = new Bundle();
        if (!ListUtil.isEmpty(matchList)) {
            arguments.putStringArrayList(KEY_MATCH_FILTER_LIST, matchList);
        }
        if (!ListUtil.isEmpty(defaultMatchNames)) {
            arguments.putStringArrayList(KEY_MATCH_FILTER_DEFAULT, defaultMatchNames);
        }
        return arguments;
    }

    @Override
    public View createLeftButton(Context context) {
        // Finishes without setting a result, so the caller sees a cancel and keeps its old filter.
        return HeaderViews.createBackButton(context, () -> finish());
    }

    @Override
    public View createRightButton(Context context) {
        final TextView button = (TextView) HeaderViews.createTitle(context, false);
        button.setText(R.string.core_ok);
        button.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.core_spa_medium), 0, context.getResources().getDimensionPixelOffset(R.dimen.core_spa_medium), 0);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.core_text_large));
        // An empty selection shows a message and keeps the screen open, so the caller never
        // receives an empty list.
        button.setOnClickListener(v -> {
            if (selectedNames == null || selectedNames.isEmpty()) {
                showMessage("请至少选择1个联赛");
                return;
            }
            // The selection is put into the activity's own intent, which is then handed to
            // setResult. The caller reads it under KEY_MATCH_FILTER_LIST.
            getActivity().getIntent().putStringArrayListExtra(KEY_MATCH_FILTER_LIST, selectedNames);
            getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
            finish();
        });
        return button;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.recommend_match_filter, container, false);
        binding = MatchFilterBinding.bind(view);
        return view;
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {
        super.onParseArguments(savedInstanceState, arguments);
        // Saved state replaces the original arguments whenever it exists, so after recreation the
        // saved selection wins over the caller's default.
        final Bundle effectiveArguments = savedInstanceState != null ? savedInstanceState : arguments;
        ArrayList<String> defaultMatchNames = null;
        if (effectiveArguments != null) {
            if (effectiveArguments.containsKey(KEY_MATCH_FILTER_LIST)) {
                matchList = effectiveArguments.getStringArrayList(KEY_MATCH_FILTER_LIST);
            }
            if (effectiveArguments.containsKey(KEY_MATCH_FILTER_DEFAULT)) {
                defaultMatchNames = effectiveArguments.getStringArrayList(KEY_MATCH_FILTER_DEFAULT);
            }
        }

        // Example: a list [A,B,C] with no defaults selects A, B and C, while defaults [B] select
        // only B. Defaults are added as given, without checking them against the list.
        final ArrayList<String> initialNames = ListUtil.isEmpty(defaultMatchNames) ? matchList : defaultMatchNames;
        if (initialNames != null) {
            selectedNames.addAll(initialNames);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!ListUtil.isEmpty(matchList)) {
            outState.putStringArrayList(KEY_MATCH_FILTER_LIST, matchList);
        }
        // An empty selection is not saved, so after recreation it comes back with every name
        // selected.
        if (!ListUtil.isEmpty(selectedNames)) {
            outState.putStringArrayList(KEY_MATCH_FILTER_DEFAULT, selectedNames);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run after onParseArguments has filled matchList and selectedNames, because each
        // cell takes its initial checked state from selectedNames.
        populateFilterItems(binding.inverseLayout, matchList);
        // menuText checks every cell that is not yet selected and leaves selected cells alone, so
        // no name is added twice.
        RxView.clicks(binding.menuText).compose(this.bindUntilDestroyView()).subscribe(event -> {
            for (CheckedRelativeLayout layout : checkViews) {
                if (!selectedNames.contains(layout.getTag().toString())) {
                    selectedNames.add(layout.getTag().toString());
                    layout.setChecked(true);
                }
            }
        });
        // allText inverts every cell: selected names are removed and unselected ones are added.
        // Example: with A checked and B, C unchecked, one click leaves B and C checked and A
        // unchecked.
        RxView.clicks(binding.allText).compose(this.bindUntilDestroyView()).subscribe(event -> {
            for (CheckedRelativeLayout layout : checkViews) {
                if (selectedNames.contains(layout.getTag().toString())) {
                    selectedNames.remove(layout.getTag().toString());
                    layout.setChecked(false);
                } else {
                    selectedNames.add(layout.getTag().toString());
                    layout.setChecked(true);
                }
            }
        });
    }

    /**
     * Rebuilds the grid from scratch inside menuItems. Each row is 35dp high, and thin spacer
     * views sit between rows and between cells. Every cell or filler gets weight 1 and zero width,
     * so the three columns share the width equally.
     */
    private void populateFilterItems(LinearLayout menuItems, List<String> filterNames) {
        menuItems.removeAllViews();
        int height = DensityUtil.dip2px(getActivity(), 35.0f);
        if (filterNames != null && !filterNames.isEmpty()) {
            int nameIndex = 0;
            int columnIndex;
            // Three names per row; the last row is padded with empty cells
            for (int rowIndex = 0; nameIndex < filterNames.size(); rowIndex++) {
                if (rowIndex > 0) {
                    // The spacer goes before every row except the first, so there is none above
                    // the top row or below the last one.
                    menuItems.addView(new View(getActivity()), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.core_spacing_extra_small)));
                }

                LinearLayout row = new LinearLayout(getActivity());
                row.setOrientation(LinearLayout.HORIZONTAL);

                for (columnIndex = 0; columnIndex < 3; ++columnIndex) {
                    if (columnIndex > 0) {
                        row.addView(new View(getActivity()), new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.core_spacing_extra_small), LinearLayout.LayoutParams.MATCH_PARENT));
                    }

                    // Once the names run out, the remaining columns are filled with empty weighted
                    // views. Example: 7 names give rows of 3, 3 and 1, and the last row gets two
                    // fillers; the outer loop stops when nameIndex reaches 7.
                    if (nameIndex >= filterNames.size()) {
                        row.addView(new View(getActivity()), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
                    } else {
                        final String name = filterNames.get(nameIndex);
                        CheckedRelativeLayout item = (CheckedRelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.recommend_filter_checked_relative_layout, row, false);
                        CheckedTextView textView = (CheckedTextView) item.findViewById(R.id.lottery_checked_textview_name_view);
                        textView.setText(name);
                        // The tag holds the name, and it is what the click handlers and both bulk
                        // buttons look up in selectedNames.
                        item.setTag(name);
                        item.setChecked(selectedNames.contains(name));
                        // Toggles this cell's name in selectedNames and then redraws the check
                        // from the list, so the view and the list stay in step.
                        item.setOnClickListener(view -> {
                            if (selectedNames.contains(view.getTag().toString())) {
                                selectedNames.remove(view.getTag().toString());
                            } else {
                                selectedNames.add(view.getTag().toString());
                            }
                            item.setChecked(selectedNames.contains(view.getTag().toString()));
                        });
                        checkViews.add(item);
                        row.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
                        ++nameIndex;
                    }
                }

                menuItems.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            }
        }
    }

}
