/*
 * Bottom-anchored dialog that lists chosen probability items, each with team names, a handicap
 * value and up to three forecast results with odds, and lets the user delete rows before
 * confirming. ProbabilityConfirmBuilder writes the items and option names into the arguments, and
 * onCreate restores them. Before that, onAttach reads the dialog and animation styles from the
 * theme; onCreateView then inflates the layout and onStart stretches the window across the screen
 * at the bottom. Submit dispatches a confirmed ProbabilityConfirmResult. Close, tapping the count
 * text, cancel, delete-all and removing the last row dispatch an unconfirmed one, and each result
 * carries the fragment's own list, so removals show in it.
 */
package com.bratavik.lottery.betting.sports.widgets.dialog;

import com.jakewharton.rxbinding.view.RxView;
import app.core.rx.ValueHolder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.betting.sports.BettingResources;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ProbabilityDataItem;
import com.bratavik.lottery.betting.sports.probability.ProbabilityConfirmDialogBinding;
import com.bratavik.lottery.betting.sports.probability.ProbabilityConfirmDialogItemBinding;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ProbabilityConfirmDialogFragment extends BaseDialogFragment {

    /**
     * Argument keys shared by the builder's saveToBundle and restoreArguments.
     */
    protected static final String KEY_PREFIX = "ProbabilityConfirmDialogFragment_";

    protected static final String KEY_LIST = KEY_PREFIX + "List";

    protected static final String KEY_OPTIONS = KEY_PREFIX + "Option";

    /**
     * Style ids stay 0 unless onAttach finds them in the theme; 0 is then what setStyle and
     * setWindowAnimations receive.
     */
    private int animationStyleRes;

    private int dialogStyleRes;

    private ProbabilityConfirmDialogBinding binding;

    private ArrayList<ProbabilityDataItem> items;

    /**
     * Option names in the builder's order; the forecast values of each item index into this array.
     */
    private String[] options;

    /**
     * Pattern "#" prints the handicap with no fraction digits, e.g. 1.0 becomes "1" and -2.0
     * becomes "-2".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("#");

    /**
     * Empties the list before dismissing, so the unconfirmed result sent by dismiss carries an
     * empty list.
     */
    private void clearAndDismiss() {
        this.items.clear();
        this.dismiss();
    }

    /**
     * Fixed prompt text with the number 2 between two fixed phrases; the color span covers only
     * the digits, and SPAN_EXCLUSIVE_EXCLUSIVE keeps the text appended after it uncolored.
     */
    private SpannableStringBuilder buildMinimumText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("至少选择");

        int start = builder.length();
        builder.append(String.format(Locale.getDefault(), "%d", 2));
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.getContext(),
                BettingResources.Color.core_text_remarkable3)), start, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append("场赛事");
        return builder;
    }

    /**
     * With fewer than 2 items the minimum prompt is shown, otherwise the count; e.g. 1 item shows
     * the prompt and 3 items shows a highlighted 3.
     */
    private void updateCountText() {
        this.binding.selectedText.setText(this.items.size() < 2 ? this.buildMinimumText() : this
                .buildSelectedText(this.items.size()));
    }

    private void confirmSelection() {
        // super.dismiss() skips the unconfirmed result that dismiss() dispatches, so listeners get
        // only the confirmed event.
        this.dispatchEvent(ProbabilityConfirmResult.create(this.items, true));
        super.dismiss();
    }

    /**
     * Every close path except submit goes through here, so listeners get an unconfirmed result
     * before the dialog closes.
     */
    @Override
    public void dismiss() {
        this.dispatchEvent(ProbabilityConfirmResult.create(this.items, false));
        super.dismiss();
    }

    /**
     * Two-step theme lookup: first the sliding popup fragment style from the theme, then the
     * dialog style and the in-from-bottom animation from that style. Any missing step returns
     * early and leaves both ids at 0. Android calls onAttach before onCreate, so the ids are ready
     * for setStyle.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Resources.Theme theme = context.getTheme();
        if (theme == null) {
            return;
        }

        TypedArray typedArray = theme.obtainStyledAttributes(
                BettingResources.Style.Bratavik_Theme_SlidingPopupDialogFragment);
        if (typedArray == null) {
            return;
        }

        int dialogFragmentStyleRes = typedArray.getResourceId(
                BettingResources.Style.Bratavik_Theme_SlidingPopupDialogFragment_slidingPopupDialogFragmentStyle, 0);
        if (dialogFragmentStyleRes == 0) {
            return;
        }

        TypedArray dialogTypedArray = theme.obtainStyledAttributes(dialogFragmentStyleRes,
                BettingResources.Style.Bratavik_SlidingPopupDialogFragment);
        if (dialogTypedArray == null) {
            return;
        }

        this.dialogStyleRes = dialogTypedArray.getResourceId(
                BettingResources.Style.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogStyle, 0);
        this.animationStyleRes = dialogTypedArray.getResourceId(
                BettingResources.Style.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogAnimationInFromBottomStyle,
                0);

        typedArray.recycle();
        dialogTypedArray.recycle();
    }

    /**
     * Cancelling the dialog also reports an unconfirmed result before the base handling runs.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        this.dispatchEvent(ProbabilityConfirmResult.create(this.items, false));
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the dialog style resolved in onAttach.
        this.setStyle(STYLE_NORMAL, this.dialogStyleRes);
        Bundle arguments = this.getArguments();
        // A copy of the arguments is read; null or empty arguments leave items and options null.
        if (arguments != null && !arguments.isEmpty())
            this.restoreArguments(new Bundle(arguments));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The animation style from onAttach is applied to the window before the dialog is shown.
        if (this.getDialog().getWindow() != null)
            this.getDialog().getWindow().setWindowAnimations(this.animationStyleRes);

        View view = inflater.inflate(BettingResources.Layout
                .betting_sports_probability_comfirm_dialog, container, false);
        this.binding = ProbabilityConfirmDialogBinding.bind(view);
        return view;
    }

    /**
     * Makes the window as wide as the screen and as tall as its content, anchored at the bottom;
     * any exception here is printed and the dialog keeps its default layout.
     */
    @Override
    public void onStart() {
        super.onStart();

        try {
            if (this.getDialog().getWindow() == null)
                return;

            DisplayMetrics metrics = new DisplayMetrics();
            this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            //noinspection SuspiciousNameCombination
            this.getDialog().getWindow().setLayout(metrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.getDialog().getWindow().setGravity(Gravity.BOTTOM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wires the list and buttons: close and tapping the count text dismiss unconfirmed, delete
        // clears everything, and submit confirms.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        this.binding.confirmList.setLayoutManager(layoutManager);
        this.binding.confirmList.setAdapter(new ProbabilityAdapter());
        this.binding.closeButton.setOnClickListener(v -> dismiss());
        this.binding.deleteButton.setOnClickListener(v -> {
            ProbabilityConfirmDialogFragment.this.clearAndDismiss();
        });
        this.binding.selectedText.setOnClickListener(v -> {
            ProbabilityConfirmDialogFragment.this.dismiss();
        });
        this.binding.submitButton.setOnClickListener(v -> {
            ProbabilityConfirmDialogFragment.this.confirmSelection();
        });

        this.binding.selectedText.setText(this.buildSelectedText(this.items.size()));
    }

    /**
     * Reads the list and the option names under the keys the builder writes.
     */
    protected void restoreArguments(Bundle args) {
        this.items = args.getParcelableArrayList(KEY_LIST);
        this.options = args.getStringArray(KEY_OPTIONS);
    }

    /**
     * Same layout as buildMinimumText, but shows the given count in the highlight color.
     */
    private SpannableStringBuilder buildSelectedText(int currentCount) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("已选择");

        int start = builder.length();
        builder.append(String.format(Locale.getDefault(), "%d", currentCount));
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.getContext(),
                BettingResources.Color.core_text_remarkable3)), start, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append("场赛事");
        return builder;
    }

    /**
     * Holder with no state of its own; rows reach their views through the data binding attached to
     * itemView.
     */
    public final class ProbabilityViewHolder extends RecyclerView.ViewHolder {

        private ProbabilityViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Adapter that reads and edits the fragment's items list directly, so row deletions change the
     * same list the results carry.
     */
    private class ProbabilityAdapter extends RecyclerView.Adapter<ProbabilityViewHolder> {

        /**
         * Overwritten on each create and bind, so it refers to the row most recently handled.
         */
        private ProbabilityConfirmDialogItemBinding binding;

        private ValueHolder<Integer> removeSubject = ValueHolder.create(-1);

        /**
         * Removes the row from the shared list; if none are left, the dialog dismisses with an
         * unconfirmed empty result. Otherwise the following rows are notified so they rebind with
         * their new positions, and the count label is refreshed.
         */
        private void removeItem(int position) {
            ProbabilityConfirmDialogFragment.this.items.remove(position);
            if (ProbabilityConfirmDialogFragment.this.items.size() < 1) {
                ProbabilityConfirmDialogFragment.this.dismiss();
                return;
            }
            ProbabilityAdapter.this.notifyItemRemoved(position);
            ProbabilityAdapter.this.notifyItemRangeChanged(position, ProbabilityAdapter.this.getItemCount());
            ProbabilityConfirmDialogFragment.this.updateCountText();
        }

        @Override
        public void onBindViewHolder(ProbabilityViewHolder holder, int position) {
            // Gets the binding attached to this row's view in onCreateViewHolder.
            this.binding = DataBindingUtil.getBinding(holder.itemView);
            ProbabilityDataItem model = ProbabilityConfirmDialogFragment.this.items.get(position);
            // Only the first click in any one second goes through, so a quick double tap cannot
            // remove two rows. The position captured here is refreshed by the range change
            // notification in removeItem.
            RxView.clicks(this.binding.deleteButton).throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(v -> removeItem(position));
            this.binding.homeTeamView.setText(this.buildTeamLabel(model.getHomeTeam(), model.getRf()));
            this.binding.guestTeamView.setText(model.getGuestTeam());
            // Forecast values index both the option names and the odds, and at most three are
            // shown. E.g. forecast [0, 2] shows options[0] with odds[0] to two decimals, then
            // options[2] with odds[2], and hides the third view.
            int resultCount = model.getForecast().size();
            if (resultCount > 0) {
                this.binding.result1View.setVisibility(View.VISIBLE);
                int index = model.getForecast().get(0);
                CharSequence text = ProbabilityConfirmDialogFragment.this.options[index] + " " + String
                        .format(Locale.getDefault(), "%1$.2f", model.getOdds()[index]);
                this.binding.result1View.setText(text);
            } else {
                this.binding.result1View.setVisibility(View.GONE);
            }

            if (resultCount > 1) {
                this.binding.result2View.setVisibility(View.VISIBLE);
                int index = model.getForecast().get(1);
                CharSequence text = ProbabilityConfirmDialogFragment.this.options[index] + " " + String
                        .format(Locale.getDefault(), "%1$.2f", model.getOdds()[index]);
                this.binding.result2View.setText(text);
            } else {
                this.binding.result2View.setVisibility(View.GONE);
            }

            if (resultCount > 2) {
                this.binding.result3View.setVisibility(View.VISIBLE);
                int index = model.getForecast().get(2);
                CharSequence text = ProbabilityConfirmDialogFragment.this.options[index] + " " + String
                        .format(Locale.getDefault(), "%1$.2f", model.getOdds()[index]);
                this.binding.result3View.setText(text);
            } else {
                this.binding.result3View.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // Null items, left by missing arguments, count as an empty list.
            return ProbabilityConfirmDialogFragment.this.items == null ? 0 : ProbabilityConfirmDialogFragment.this
                    .items.size();
        }

        @Override
        public ProbabilityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(ProbabilityConfirmDialogFragment.this.getActivity());
            View view = inflater.inflate(BettingResources.Layout
                            .betting_sports_probability_comfirm_dialog_item,
                    parent, false);
            this.binding = DataBindingUtil.bind(view);
            return new ProbabilityViewHolder(view);
        }

        /**
         * Returns just the team name when rf is null. Otherwise it appends rf in brackets:
         * positive values get a "+" and the remarkable color, negative values the remarkable2
         * color with the minus from the format, and zero the primary color; e.g. rf 1.0 gives
         * "Name(+1)". Only the number is colored.
         */
        private SpannableStringBuilder buildTeamLabel(String teamName, Float rf) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

            if (rf == null) {
                return spannableStringBuilder.append(teamName);
            }

            spannableStringBuilder.append(teamName);
            spannableStringBuilder.append("(");
            int start = spannableStringBuilder.length();
            String text = ProbabilityConfirmDialogFragment.this.decimalFormat.format(rf);

            int color = ContextCompat.getColor(ProbabilityConfirmDialogFragment.this.getActivity(),
                    BettingResources.Color.core_text_primary);
            if (rf > 0) {
                text = "+" + text;
                color = ContextCompat.getColor(ProbabilityConfirmDialogFragment.this.getActivity(),
                        BettingResources.Color.core_text_remarkable);
            } else if (rf < 0) {
                color = ContextCompat.getColor(ProbabilityConfirmDialogFragment.this.getActivity(),
                        BettingResources.Color.core_text_remarkable2);
            }

            spannableStringBuilder.append(text);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(color), start,
                    spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(")");
            return spannableStringBuilder;
        }
    }

    /**
     * Event holding the item list and whether the user confirmed it with submit.
     */
    public static final class ProbabilityConfirmResult implements DialogEvent {

        private ArrayList<ProbabilityDataItem> items;

        private boolean confirmed;

        public ProbabilityConfirmResult(ArrayList<ProbabilityDataItem> items, boolean confirmed) {
            this.items = items;
            this.confirmed = confirmed;
        }

        public static ProbabilityConfirmResult create(ArrayList<ProbabilityDataItem> items, boolean confirmed) {
            return new ProbabilityConfirmResult(items, confirmed);
        }

        public boolean isConfirmed() {
            return this.confirmed;
        }

        public ArrayList<ProbabilityDataItem> getItems() {
            return this.items;
        }
    }

    /**
     * Builder that stores the items and, for the options, only their names in the same order, so
     * forecast index i maps to options[i].getName().
     */
    public static final class ProbabilityConfirmBuilder extends DialogBuilder<ProbabilityConfirmBuilder, ProbabilityConfirmDialogFragment> {

        private ArrayList<ProbabilityDataItem> items;

        private ISportsOption[] options;

        public ProbabilityConfirmBuilder(ArrayList<ProbabilityDataItem> items, ISportsOption[] options) {
            this.items = items;
            this.options = options;
        }

        public static ProbabilityConfirmBuilder create(ArrayList<ProbabilityDataItem> items, ISportsOption[]
                options) {
            return new ProbabilityConfirmBuilder(items, options);
        }

        @Override
        protected Class<ProbabilityConfirmDialogFragment> getFragmentClass() {
            return ProbabilityConfirmDialogFragment.class;
        }

        @Override
        protected void saveToBundle(Bundle args) {
            super.saveToBundle(args);
            args.putParcelableArrayList(KEY_LIST, this.items);
            // One name per option, in array order.
            String[] optionNames = new String[this.options.length];
            for (int i = 0; i < this.options.length; ++i) {
                optionNames[i] = this.options[i].getName();
            }
            args.putStringArray(KEY_OPTIONS, optionNames);
        }

        @Override
        protected ProbabilityConfirmBuilder self() {
            return this;
        }
    }
}
