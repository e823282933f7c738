/*
 * Multi-select league filter shown inside a SingleFragmentActivity. newIntent packs the full
 * option list and the preselected options into the fragment arguments, and onParseArguments
 * unpacks them. onViewCreated builds a grid of checkable items, and their clicks, like the All and
 * Inverse buttons, keep selectedOptions and the checked states in step. The OK button refuses an
 * empty selection; otherwise it returns the selection as the activity result, which the caller
 * reads with getSelectedOptions. The click subscriptions of the option items are released in
 * onDestroyView.
 */
package com.bratavik.lottery.match.views.score;

import com.jakewharton.rxbinding.view.RxView;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.bratavik.android.ui.common.TitleBarButtons;
import com.bratavik.android.ui.media.GridLayoutSpacing;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.navigation.HeaderViews;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.core.widgets.CheckedRelativeLayout;
import com.bratavik.lottery.match.MatchResources;

import java.util.ArrayList;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 联赛选择多个
 */
public class ScoreOptionIntents extends BaseFragment implements TitleBarButtons {

    /**
     * SELECTED_KEY names both the preselected options in the arguments and the selection in the
     * result intent, so newIntent, buildResultIntent and getSelectedOptions all agree on one key.
     */
    protected static final String KEY_PREFIX = ScoreOptionIntents.class.getSimpleName() + "_";

    private static final String OPTIONS_KEY = KEY_PREFIX + "OPTIONS";

    private static final String SELECTED_KEY = KEY_PREFIX + "SELECTED";

    private ItemList<OptionInfo> optionList;

    /**
     * The selection is edited in place by every item, All and Inverse click, and it is not null
     * after onParseArguments.
     */
    private ArrayList<OptionInfo> selectedOptions;

    private GridLayout grid;

    /**
     * Holds one layout per option, each tagged with its OptionInfo, so the All and Inverse buttons
     * can walk the items and read their options from the tags.
     */
    private ArrayList<CheckedRelativeLayout> optionLayouts;

    private Subscription subscription = Subscriptions.empty();

    public static Intent newIntent(ArrayList<? extends OptionInfo> optionList, ArrayList<? extends OptionInfo> selectedOptions) {
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList(OPTIONS_KEY, optionList);
        arguments.putParcelableArrayList(SELECTED_KEY, selectedOptions);
        return SingleFragmentActivity.newIntent("赛事筛选", ScoreOptionIntents.class, arguments);
    }

    /**
     * Meant for the data intent of the activity result; it reads the same key that
     * buildResultIntent writes.
     */
    public static ArrayList<OptionInfo> getSelectedOptions(Intent intent) {
        return intent.getParcelableArrayListExtra(SELECTED_KEY);
    }

    @Override
    public View createLeftButton(Context context) {
        return HeaderViews.createBackButton(context, () -> finish());
    }

    @Override
    public View createRightButton(Context context) {
        View button = HeaderViews.createCharacterButton(context, context.getString(MatchResources.StringResBinding.core_ok));
        button.setOnClickListener(v -> {

            if (selectedOptions.size() == 0) {
                showMessage("请至少选择1个联赛");
                return;
            }

            Activity activity = getActivity();
            // -1 is Activity.RESULT_OK, which marks the returned selection as confirmed for the
            // caller.
            activity.setResult(-1, buildResultIntent());
            finish();
        });

        return button;
    }

    private Intent buildResultIntent() {
        Intent ret = new Intent();
        ret.putExtra(SELECTED_KEY, ItemList.of(selectedOptions.toArray(new OptionInfo[selectedOptions.size()])).toList());
        return ret;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MatchResources.LayoutResBinding.match_score_match_filter_option, container, false);
    }

    @Override
    public void onDestroyView() {
        subscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {
        super.onParseArguments(savedInstanceState, arguments);
        // Only the arguments are read here; savedInstanceState is not consulted for the options or
        // the selection.
        ArrayList<OptionInfo> options = arguments.getParcelableArrayList(OPTIONS_KEY);
        if (options != null) {
            optionList = ItemList.of(options.toArray(new OptionInfo[options.size()]));
        }
        selectedOptions = arguments.getParcelableArrayList(SELECTED_KEY);
        // A missing selection becomes an empty list, so the size check and the contains calls
        // never meet null.
        if (selectedOptions == null) {
            selectedOptions = new ArrayList<>();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        grid = (GridLayout) view.findViewById(MatchResources.IdResBinding.match_score_match_filter_match_types);

        View allButton = view.findViewById(MatchResources.IdResBinding.match_score_match_filter_all);
        View inverseButton = view.findViewById(MatchResources.IdResBinding.match_score_match_filter_inverse);

        CompositeSubscription compositeSubscription = new CompositeSubscription();
        subscription = compositeSubscription;

        allButton.setOnClickListener(v -> {
            // Adds only the options that are not yet selected, so pressing All twice adds no
            // duplicates, and checks every item.
            for (CheckedRelativeLayout checkedRelativeLayout : optionLayouts) {
                OptionInfo optionInfo = (OptionInfo) checkedRelativeLayout.getTag();

                if (!selectedOptions.contains(optionInfo)) {
                    selectedOptions.add((OptionInfo) checkedRelativeLayout.getTag());
                }

                checkedRelativeLayout.setChecked(true);
            }
        });

        inverseButton.setOnClickListener(v -> {
            // Flips each item: selected ones are removed and unchecked, and the rest are added and
            // checked. Example: with A selected out of A, B and C, the result is B and C.
            for (CheckedRelativeLayout checkedRelativeLayout : optionLayouts) {
                OptionInfo optionInfo = (OptionInfo) checkedRelativeLayout.getTag();
                if (selectedOptions.contains(optionInfo)) {
                    selectedOptions.remove(checkedRelativeLayout.getTag());
                    checkedRelativeLayout.setChecked(false);
                } else {
                    selectedOptions.add((OptionInfo) checkedRelativeLayout.getTag());
                    checkedRelativeLayout.setChecked(true);
                }
            }
        });

        // Created before addOptionViews fills it; the All and Inverse handlers read it only when
        // they are clicked.
        optionLayouts = new ArrayList<>();

        addOptionViews(view.getContext(), compositeSubscription);

        final ViewTreeObserver observer = grid.getViewTreeObserver();
        // The spacing is applied on the first global layout; the flag skips every later layout
        // pass, because the listener stays registered.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean layouted = false;

            @Override
            public void onGlobalLayout() {
                if (layouted) {
                    return;
                }
                layouted = true;

                int spacing = DensityUtil.dip2px(getActivity(), 12.0F);
                GridLayoutSpacing.applySpacing(grid, spacing);
            }
        });

    }

    private void addOptionViews(Context context, CompositeSubscription compositeSubscription) {
        // A null option list yields no items.
        final int count = optionList == null ? 0 : optionList.size();
        int row = 0;
        int col = 0;
        for (int i = 0; i < count; ++i) {
            final OptionInfo option = optionList.get(i);
            final CheckedRelativeLayout layout = (CheckedRelativeLayout) LayoutInflater
                    .from(context)
                    .inflate(MatchResources.LayoutResBinding.match_score_match_filter_option_item, grid, false);

            final CheckedTextView nameView = (CheckedTextView) layout.findViewById(MatchResources.IdResBinding.match_score_match_filter_option_item_name);
            final CheckedTextView countView = (CheckedTextView) layout.findViewById(MatchResources.IdResBinding.match_score_match_filter_option_item_count);

            layout.setTag(option);
            nameView.setText(option.getValue().toString());
            countView.setText(option.getCount() == null ? null : option.getCount().toString());

            // Preselection is matched by key, so an item starts checked when any preselected
            // option has an equal key.
            if (!ListUtil.isEmpty(selectedOptions)) {
                boolean contains = ListUtil.contains(selectedOptions, (item) -> item.getKey().equals(option.getKey()));
                if (contains) {
                    layout.setChecked(true);
                }
            }

            optionLayouts.add(layout);

            // Added to the composite that onDestroyView unsubscribes, so click handling ends with
            // the view.
            compositeSubscription.add(RxView.clicks(layout).subscribe((v) -> {
                if (selectedOptions.contains(option)) {
                    selectedOptions.remove(option);
                    layout.setChecked(false);
                } else {
                    selectedOptions.add(option);
                    layout.setChecked(true);
                }
            }));

            // Items fill the grid row by row. Example: with 3 columns, items 0 to 2 go to row 0,
            // columns 0 to 2, and item 3 wraps to row 1, column 0.
            final GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(row), GridLayout.spec(col));
            params.setGravity(Gravity.CENTER | Gravity.FILL);
            grid.addView(layout, params);
            if (col == grid.getColumnCount() - 1) {
                ++row;
                col = 0;
            } else {
                ++col;
            }
        }
    }
}
