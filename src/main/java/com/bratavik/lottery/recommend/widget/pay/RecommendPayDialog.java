/*
 * A dialog fragment offering two payment rows, balance and diamonds, that reports the tapped row
 * through dispatchEvent as a PayTypeEvent. The Builder writes money and diamonds into the fragment
 * arguments, and onCreate reads them back into fields. onCreateView inflates and binds the layout;
 * onViewCreated fills the rows and wires their clicks; onStart sizes the window to the screen
 * width. The row showing the diamond icon is greyed out and disabled when diamonds is below money.
 */
package com.bratavik.lottery.recommend.widget.pay;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.recommend.R;
import com.bratavik.lottery.recommend.defines.RecommendPayType;
import com.bratavik.lottery.recommend.databinding.RecommendPayDialogBinding;

public class RecommendPayDialog extends BaseDialogFragment {

    private static final String MONEY_KEY = "RecommendPayDialog_money";

    private static final String DIAMOND_KEY = "RecommendPayDialog_diamond";

    private static final String TAG = "RecommendPayDialog";

    /**
     * The HTML format strings are filled with an integer by %d and rendered through
     * RichTextUtil.fromHtml; the coloured font span holds the number.
     */
    private final String balanceFormat = "余额支付  <font color='#e14f13'>%d元</font>";

    private final String diamondFormat = "钻石抵扣  <font color='#e14f13'>%d个</font>";

    /**
     * Diamonds and money stay null unless the matching key is in the arguments or saved state.
     */
    private Integer diamonds;

    private Integer money;

    private RecommendPayDialogBinding binding;

    /**
     * RecommendPayDialog.Builder
     */
    public static final class Builder extends DialogBuilder<Builder, RecommendPayDialog> {

        private Integer diamonds;

        private Integer money;

        public Builder(Integer money, Integer diamonds) {
            this.money = money;
            this.diamonds = diamonds;
        }

        /**
         * Static shorthand for the constructor, so calls can be chained from it.
         */
        public static Builder create(Integer money, Integer diamonds) {
            return new Builder(money, diamonds);

        }

        @Override
        protected Class<RecommendPayDialog> getFragmentClass() {
            return RecommendPayDialog.class;
        }

        @Override
        protected void saveToBundle(Bundle bundle) {
            super.saveToBundle(bundle);
            // Only non-null values are written, so an absent amount leaves no key in the bundle.
            if (money != null) {
                bundle.putInt(MONEY_KEY, money);
            }
            if (diamonds != null) {
                bundle.putInt(DIAMOND_KEY, diamonds);
            }
        }

        @Override
        protected Builder self() {
            return this;
        }
    }

    /**
     * Event carrying the chosen pay type.
     */
    public static class PayTypeEvent implements DialogEvent {

        private final RecommendPayType payType;

        protected PayTypeEvent(RecommendPayType payType) {
            this.payType = payType;
        }

        public RecommendPayType getPayType() {
            return payType;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.core_dialog);
        // Arguments set by the Builder take priority; saved state is read only when there are no
        // arguments.
        final Bundle args = getArguments() != null ? getArguments() : savedInstanceState;
        if (args != null) {
            // containsKey is checked because getInt returns 0 for a missing key, which would
            // otherwise be indistinguishable from a real zero.
            if (args.containsKey(MONEY_KEY)) {
                this.money = args.getInt(MONEY_KEY);
            }


            if (args.containsKey(DIAMOND_KEY)) {
                this.diamonds = args.getInt(DIAMOND_KEY);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.recommend_pay_dialog, container, false);
        // The binding is kept for onViewCreated, which runs after onCreateView.
        this.binding = RecommendPayDialogBinding.bind(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        // The width comes from the activity's display metrics and the height is MATCH_PARENT; this
        // is set in onStart, when the dialog's window exists.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        getDialog().getWindow().setLayout(metrics.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.diamonds.setText(RichTextUtil.fromHtml(String.format(balanceFormat, money)));
        binding.money.setText(RichTextUtil.fromHtml(String.format(diamondFormat, money)));
        // Example: with money 10 and diamonds 6, 6 < 10 selects the grey icon and tertiary text
        // and disables the row; with diamonds 12 it keeps the normal icon and primary text and
        // stays enabled.
        binding.money.setCompoundDrawablesWithIntrinsicBounds(diamonds < money ? R.drawable.recommend_ic_gray_diamonds : R.drawable.recommend_ic_diamonds, 0, 0, 0);
        binding.money.setTextColor(ContextCompat.getColor(getActivity(), diamonds < money ? R.color
                .core_text_tertiary : R.color.core_text_primary));
        if (diamonds < money) {
            binding.money.setEnabled(false);
        }
        // Both the close button and the root view dismiss the dialog.
        binding.close.setOnClickListener(v -> dismiss());
        binding.root.setOnClickListener(v -> dismiss());
        // Each click dispatches a new PayTypeEvent; the dialog does not dismiss itself here.
        binding.money.setOnClickListener(v -> dispatchEvent(new PayTypeEvent(RecommendPayType.DIAMOND)));
        binding.diamonds.setOnClickListener(v -> dispatchEvent(new PayTypeEvent(RecommendPayType.MONEY)));
    }
}
