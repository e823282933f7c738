/*
 * Shows a betting dialog that lists the chosen match options, lets the user pick single, 2x1 and
 * 3x1 pass types, and lets them edit a bet multiple. It keeps units, multiple and bonus in step
 * with those choices. Each change (a pass type click, a plus or minus press, a typed multiple, a
 * match deletion) recomputes units, limits the multiple through GuessBettingUtil, recomputes bonus
 * and then calls refreshBettingView. onViewCreated must run first: it binds the views, attaches
 * the list adapter and installs the text and layout listeners. FragmentBuilder packs the starting
 * values into the fragment arguments under GuessBettingDialogFragment_ keys.
 */
package com.bratavik.lottery.guess.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.betting.sports.defines.PassCategory;
import com.bratavik.lottery.betting.sports.models.PassModeSelected;
import com.bratavik.lottery.betting.sports.models.PassType;
import com.bratavik.lottery.guess.R2;
import com.bratavik.lottery.guess.helpers.GuessBettingUtil;
import com.bratavik.lottery.guess.models.GuessBettingOption;
import com.bratavik.lottery.guess.models.GuessSclassSelOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Extends GuessBettingDialogFragment, whose fields bettingOptions, passMode, units, multiple,
 * bonus, isSingleOption and matchType this class reads and overwrites directly.
 */
public class GuessBettingDialogFragment2 extends GuessBettingDialogFragment {

    private CheckedTextView singleCheck;
    private CheckedTextView twoXOneCheck;
    private CheckedTextView threeXOneCheck;
    private EditText multipleInput;
    /**
     * Integer.MAX_VALUE marks that no decor-view top has been recorded yet, so the first layout
     * pass only records a baseline.
     */
    private int lastDecorTop = Integer.MAX_VALUE;

    /**
     * Hides the single box when single pass is not allowed, and hides 2x1 or 3x1 when there are
     * too few options to form them; for example, two options keep 2x1 but hide 3x1. This method
     * only ever hides the 2x1 and 3x1 boxes and never shows them again.
     */
    private void refreshViews() {
        singleCheck.setVisibility(isSingleOption ? View.VISIBLE : View.GONE);
        if (bettingOptions.size() < 2) {
            twoXOneCheck.setVisibility(View.GONE);
        }

        if (bettingOptions.size() < 3) {
            threeXOneCheck.setVisibility(View.GONE);
        }

        updateCheckStates();

        updateMultipleText();
    }

    private void updateCheckStates() {
        // All three boxes are cleared before re-checking, so a type no longer in passMode ends up
        // unchecked; with a null passMode every box stays unchecked.
        singleCheck.setChecked(false);
        twoXOneCheck.setChecked(false);
        threeXOneCheck.setChecked(false);
        if (passMode == null) {
            return;
        }
        // Each pass type checks the box for its match count; counts other than 1, 2 or 3 have no
        // box and are ignored.
        for (PassType type : passMode.getPassTypes()) {
            if (type.getMatchCount() == 1) {
                singleCheck.setChecked(true);
            } else if (type.getMatchCount() == 2) {
                twoXOneCheck.setChecked(true);
            } else if (type.getMatchCount() == 3) {
                threeXOneCheck.setChecked(true);
            }
        }
    }

    private void updateMultipleText() {
        // Shows the multiple with the 倍 suffix; the text watcher strips this suffix again before
        // parsing, and this setText fires that watcher.
        multipleInput.setText(String.format(Locale.getDefault(), "%d倍", multiple));
    }

    /**
     * Looks up the three pass-type boxes and routes their clicks to onPassTypeClicked, then runs
     * refreshViews, which writes to multipleInput, so multipleInput must already be assigned when
     * this runs.
     */
    private void bindViews(View view) {
        singleCheck = (CheckedTextView) view.findViewById(R2.Id.lottery_guess_dialog_betting_single);
        singleCheck.setOnClickListener(v -> onPassTypeClicked(v));

        twoXOneCheck = (CheckedTextView) view.findViewById(R2.Id.lottery_guess_dialog_betting_2x1);
        twoXOneCheck.setOnClickListener(v -> onPassTypeClicked(v));

        threeXOneCheck = (CheckedTextView) view.findViewById(R2.Id.lottery_guess_dialog_betting_3x1);
        threeXOneCheck.setOnClickListener(v -> onPassTypeClicked(v));

        refreshViews();
    }

    private void onPassTypeClicked(View view) {
        CheckedTextView textView = (CheckedTextView) view;
        if (passMode == null) {
            return;
        }

        // Refuses to uncheck the last remaining pass type, so the selection never becomes empty;
        // the toast is shown and nothing changes.
        if (textView.isChecked() && passMode.getPassTypes().size() == 1) {
            Toast.makeText(getActivity(), "至少选择一种过关方式", Toast.LENGTH_SHORT).show();
            return;
        }
        // Toggles first so the three updatePassTypes calls below read the new checked state.
        textView.toggle();

        // Syncs the list with all three boxes in order; for example, with only 2x1 selected,
        // clicking 3x1 leaves [2x1, 3x1]. The list from getPassTypes is edited and passed on
        // rather than rebuilt.
        List<PassType> passTypes = passMode.getPassTypes();
        PassType type = PassType.passType(1, 1);
        passTypes = updatePassTypes(singleCheck, passTypes, type);
        type = PassType.passType(2, 1);
        passTypes = updatePassTypes(twoXOneCheck, passTypes, type);
        type = PassType.passType(3, 1);
        passTypes = updatePassTypes(threeXOneCheck, passTypes, type);

        // Any manual choice is stored under PassCategory.Multiple. Then units, limited multiple
        // and bonus are recomputed in that order because each step feeds the next.
        passMode = new PassModeSelected(PassCategory.Multiple, passTypes);
        units = GuessBettingUtil.calculateUnits(bettingOptions, isSingleOption, passMode);
        multiple = GuessBettingUtil.limitMultiple(units, multiple);
        bonus = GuessBettingUtil.calculateAmount(units, multiple);

        updateMultipleText();
        refreshBettingView();
    }

    /**
     * Empties the shared option list and zeroes the multiple before closing, so the inherited
     * fields hold no selection after dismissal.
     */
    private void clearSelection() {
        bettingOptions.clear();
        multiple = 0;
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView results = (RecyclerView) view.findViewById(R2.Id.lottery_guess_dialog_betting_result);
        multipleInput = (EditText) view.findViewById(R2.Id.lottery_guess_dialog_multiple);
        TextView clear = (TextView) view.findViewById(R2.Id.lottery_guess_dialog_betting_clear);
        view.findViewById(R2.Id.lottery_guess_dialog_subtract).setOnClickListener(v -> adjustMultiple(false));
        view.findViewById(R2.Id.lottery_guess_dialog_add).setOnClickListener(v -> adjustMultiple(true));

        // Comes after multipleInput is found because refreshViews inside bindViews updates that
        // field's text.
        bindViews(view);

        results.setLayoutManager(new LinearLayoutManager(getActivity()));
        results.setAdapter(new MatchAdapter());
        clear.setOnClickListener(v -> clearSelection());

        multipleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s, strips the suffix and treats an empty field as 1
                // so the parse always gets a value.
                String text = multipleInput.getText().toString();

                if (text.contains("倍")) {
                    text = text.replace("倍", "");
                }
                if (TextUtils.isEmpty(text)) {
                    text = "1";
                }

                // The raw parsed value is stored in the field and then copied to the local
                // multiple before limiting, so the unlimited entry survives for the check below.
                multiple = Integer.parseInt(text);
                int units = GuessBettingDialogFragment2.this.units;
                // entered value before limiting, used for the overflow check below
                int multiple = GuessBettingDialogFragment2.this.multiple;
                GuessBettingDialogFragment2.this.multiple = GuessBettingUtil.limitMultiple(units, multiple);

                // Bonus is computed from the limited multiple, not the typed one.
                bonus = GuessBettingUtil.calculateAmount(GuessBettingDialogFragment2.this.units,
                        GuessBettingDialogFragment2.this.multiple);
                // Rewrites the field only when the unlimited entry is large. For example, units 5
                // and entry 300 give 5*300*100 = 150000, which is above 100000, so the limited
                // multiple replaces the typed text and the cursor goes to its end; this setText
                // fires the watcher again with the new value.
                if (units * multiple * 100 > 100000) {
                    text = String.format(Locale.getDefault(), "%d", GuessBettingDialogFragment2.this.multiple);
                    multipleInput.setText(text);
                    multipleInput.setSelection(text.length());
                }
                refreshBettingView();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Runs on every layout pass, comparing the dialog window's decor view top with the last
        // recorded one and switching the field's text format when it moves.
        multipleInput.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Dialog dialog = getDialog();
            if (dialog.getWindow() != null) {
                int[] location = new int[2];
                dialog.getWindow().getDecorView().getLocationOnScreen(location);
                if (lastDecorTop == Integer.MAX_VALUE) {
                    lastDecorTop = location[1];
                } else if (lastDecorTop - location[1] < 0) {
                    multipleInput.clearFocus();
                    multipleInput.setText(String.format(Locale.getDefault(), "%d倍", multiple));
                    lastDecorTop = location[1];
                } else if (lastDecorTop - location[1] > 0) {
                    String text = String.format(Locale.getDefault(), "%d", multiple);
                    multipleInput.setText(text);
                    multipleInput.setSelection(text.length());
                    lastDecorTop = location[1];
                }
            }
        });
    }

    /**
     * Steps the multiple by 10 per press (for example, 5 becomes 15, or -5 on a minus press)
     * before limitMultiple bounds it, then recomputes bonus.
     */
    private void adjustMultiple(boolean increase) {
        if (increase) {
            multiple += 10;
        } else {
            multiple -= 10;
        }

        multiple = GuessBettingUtil.limitMultiple(units, multiple);
        bonus = GuessBettingUtil.calculateAmount(units, multiple);
        String text = multipleInput.getText().toString().trim();
        // Keeps the field's current format: suffixed if it was empty or already suffixed, bare
        // digits if the user was editing. Either setText fires the text watcher, which parses the
        // same value again.
        if (text.isEmpty() || text.contains("倍")) {
            updateMultipleText();
        } else {
            text = String.format(Locale.getDefault(), "%d", multiple);
            multipleInput.setText(text);
        }
        // Places the cursor at the end of whatever text was just written.
        multipleInput.setSelection(multipleInput.getText().toString().trim().length());
    }

    /**
     * Adds type when the box is checked and type is absent, and removes it when the box is
     * unchecked and type is present, so repeated calls never create duplicates. The list passed in
     * is edited and returned, and contains and remove rely on PassType equality.
     */
    private List<PassType> updatePassTypes(CheckedTextView view, List<PassType> passTypes,
                                           PassType type) {
        if (view.isChecked()) {
            if (!passTypes.contains(type)) {
                passTypes.add(type);
            }
        } else {
            if (passTypes.contains(type)) {
                passTypes.remove(type);
            }
        }
        return passTypes;
    }

    /**
     * Carries the starting bonus, units, match type, multiple, options and pass mode until
     * saveToBundle writes them into the fragment arguments.
     */
    public static final class FragmentBuilder extends BaseDialogFragment.DialogBuilder<FragmentBuilder,
            GuessBettingDialogFragment2> {

        private int units;
        private int matchType;
        private int multiple;
        private List<GuessBettingOption> guesses;
        private PassModeSelected passMode;
        private int bonus;

        private FragmentBuilder(int bonus, int units, int matchType, int multiple,
                                List<GuessBettingOption> guesses,
                                PassModeSelected passMode) {
            this.units = units;
            this.matchType = matchType;
            this.multiple = multiple;
            this.guesses = guesses;
            this.passMode = passMode;
            this.bonus = bonus;
        }

        /**
         * Only way to get a builder, as the constructor is private.
         */
        public static FragmentBuilder create(int bonus, int units, int matchType,
                                             int multiple,
                                             List<GuessBettingOption> guesses,
                                             PassModeSelected passMode) {
            return new FragmentBuilder(bonus, units, matchType, multiple, guesses, passMode);
        }

        @Override
        protected Class<GuessBettingDialogFragment2> getFragmentClass() {
            return GuessBettingDialogFragment2.class;
        }

        @Override
        protected void saveToBundle(Bundle bundle) {
            super.saveToBundle(bundle);
            bundle.putInt("GuessBettingDialogFragment_Bonus", bonus);
            bundle.putInt("GuessBettingDialogFragment_Units", units);
            bundle.putInt("GuessBettingDialogFragment_MatchType", matchType);
            bundle.putInt("GuessBettingDialogFragment_Multiple", multiple);
            bundle.putParcelable("GuessBettingDialogFragment_Pass", passMode);
            // Copied into a new ArrayList because putParcelableArrayList takes an ArrayList.
            bundle.putParcelableArrayList("GuessBettingDialogFragment_Data", new ArrayList<>(guesses));
        }

        @Override
        protected FragmentBuilder self() {
            return this;
        }
    }

    /**
     * Holds the delete button, the title and up to six result line views of one match row.
     */
    public final class MatchViewHolder extends RecyclerView.ViewHolder {

        private ImageView deleteButton;
        private TextView titleView;
        private TextView result1View;
        private TextView result2View;
        private TextView result3View;
        private TextView result4View;
        private TextView result5View;
        private TextView result6View;

        private MatchViewHolder(View view) {
            super(view);

            deleteButton = (ImageView) view.findViewById(R2.Id.lottery_guess_dialog_result_delete);
            titleView = (TextView) view.findViewById(R2.Id.lottery_guess_dialog_result_title);
            result1View = (TextView) view.findViewById(R2.Id.lottery_guess_dialog_result_1);
            result2View = (TextView) view.findViewById(R2.Id.lottery_guess_dialog_result_2);
            result3View = (TextView) view.findViewById(R2.Id.lottery_guess_dialog_result_3);
            result4View = (TextView) view.findViewById(R2.Id.lottery_guess_dialog_result_4);
            result5View = (TextView) view.findViewById(R2.Id.lottery_guess_dialog_result_5);
            result6View = (TextView) view.findViewById(R2.Id.lottery_guess_dialog_result_6);
        }
    }

    private class MatchAdapter extends RecyclerView.Adapter<MatchViewHolder> {

        /**
         * Returns text alone when rf is null, otherwise text with rf in parentheses; for example,
         * "W" and "-1" give "W(-1)".
         */
        private String formatOption(String text, String rf) {
            if (rf == null) {
                return text;
            }
            String format;
            if (matchType == 10011) {
                format = "%s(%s)";
            } else {
                format = "%s(%s)";
            }
            return String.format(format, text, rf);
        }

        /**
         * Closes the dialog when deleting the last option, or when the remaining options fall
         * below GuessBettingUtil.minOptionCount for the recomputed single-pass flag.
         */
        private void removeMatch(int position) {
            if (bettingOptions.size() <= 1) {
                bettingOptions.clear();
                dismiss();
                return;
            }
            bettingOptions.remove(position);
            isSingleOption = GuessBettingUtil.supportsSinglePass(bettingOptions);
            if (bettingOptions.size() < GuessBettingUtil.minOptionCount(isSingleOption)) {
                dismiss();
                return;
            }
            // The range change rebinds the rows after position so their delete tags hold their new
            // positions.
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, getItemCount());
            // The pass mode resets to one N×1 type for the N remaining options; for example, three
            // left gives 3x1. If PassType.passType returns null, the pass mode becomes null.
            // Units, multiple and bonus then follow, and refreshViews re-syncs the boxes.
            PassType passType = PassType.passType(bettingOptions.size(), 1);
            passMode = passType != null ? new PassModeSelected(PassCategory.Multiple, passType) : null;
            units = GuessBettingUtil.calculateUnits(bettingOptions, isSingleOption, passMode);
            multiple = GuessBettingUtil.limitMultiple(units, multiple);
            bonus = GuessBettingUtil.calculateAmount(units, multiple);
            refreshViews();
            refreshBettingView();
        }

        @Override
        public int getItemCount() {
            // Returns a count of zero while the option list is null.
            return bettingOptions == null ? 0 : bettingOptions.size();
        }

        @Override
        public MatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R2.Layout.lottery_guess_dialog_match_list_item, parent, false);
            return new MatchViewHolder(view);
        }

        /**
         * Builds one line per item of each play type: the formatted name, a space and the odds to
         * two decimals (for example, odds 1.5 gives "1.50"). Play types with no items add nothing.
         */
        private List<String> buildResultLines(GuessBettingOption option) {
            List<String> results = new ArrayList<>();
            for (int i = 0; i < option.getPlayTypeOption().size(); i++) {
                if (option.getPlayTypeOption().valueAt(i).getItems().isEmpty()) {
                    continue;
                }

                for (int j = 0; j < option.getPlayTypeOption().valueAt(i).getItems().size(); j++) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(formatOption(option.getPlayTypeOption().valueAt(i)
                            .getItems().get(j).getName(), option.getPlayTypeOption()
                            .valueAt(i).getRf()));
                    builder.append(" ");
                    builder.append(String.format(Locale.getDefault(), "%1$.2f",
                            option.getPlayTypeOption().valueAt(i).getItems()
                                    .get(j).getOdds()));
                    results.add(builder.toString());
                }
            }

            return results;
        }

        @Override
        public void onBindViewHolder(final MatchViewHolder holder, int position) {
            GuessBettingOption option = bettingOptions.get(position);
            // Stores the adapter position on the button so the click removes the row this holder
            // was bound to.
            holder.deleteButton.setTag(holder.getAdapterPosition());
            holder.deleteButton.setOnClickListener(v -> {
                removeMatch((int) v.getTag());
            });
            String title = option.getHomeTeam() + " vs " + option.getGuestTeam()
                    + " " + option.getMatchName();
            holder.titleView.setText(title);

            // Only the first six lines are shown. Each slot is hidden when there is no line for
            // it, which also clears leftover text in a recycled row.
            List<String> results = buildResultLines(option);
            if (results.size() > 0) {
                holder.result1View.setVisibility(View.VISIBLE);
                holder.result1View.setText(results.get(0));
            } else {
                holder.result1View.setVisibility(View.GONE);
            }

            if (results.size() > 1) {
                holder.result2View.setVisibility(View.VISIBLE);
                holder.result2View.setText(results.get(1));
            } else {
                holder.result2View.setVisibility(View.GONE);
            }

            if (results.size() > 2) {
                holder.result3View.setVisibility(View.VISIBLE);
                holder.result3View.setText(results.get(2));
            } else {
                holder.result3View.setVisibility(View.GONE);
            }

            if (results.size() > 3) {
                holder.result4View.setVisibility(View.VISIBLE);
                holder.result4View.setText(results.get(3));
            } else {
                holder.result4View.setVisibility(View.GONE);
            }

            if (results.size() > 4) {
                holder.result5View.setVisibility(View.VISIBLE);
                holder.result5View.setText(results.get(4));
            } else {
                holder.result5View.setVisibility(View.GONE);
            }

            if (results.size() > 5) {
                holder.result6View.setVisibility(View.VISIBLE);
                holder.result6View.setText(results.get(5));
            } else {
                holder.result6View.setVisibility(View.GONE);
            }
        }
    }
}
