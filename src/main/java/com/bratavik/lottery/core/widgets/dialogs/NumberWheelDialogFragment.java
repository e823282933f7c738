/*
 * Shows a sliding popup with one cyclic wheel per decimal digit, and reports the number they spell
 * when the button with id Integer.MAX_VALUE is pressed. The builder writes min, max and the digit
 * array into the arguments bundle. readArguments reads them back before createBodyView builds the
 * wheels. One NumberWheelValues instance holds the digit array, listens to every wheel and
 * rebuilds the integer from it, with index 0 as the ones digit.
 */
package com.bratavik.lottery.core.widgets.dialogs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.LinearLayout;

import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.SlidingPopupDialogFragment;
import com.bratavik.lottery.core.ResourceIds.IdResources;
import com.bratavik.lottery.core.widgets.wheel.OnWheelChangedListener;
import com.bratavik.lottery.core.widgets.wheel.WheelNumberAdapter;
import com.bratavik.lottery.core.widgets.wheel.WheelView;

public class NumberWheelDialogFragment extends SlidingPopupDialogFragment {
    private static final String TAG = "NumberWheelDialogFragment";
    private static final String KEY_MIN_VALUE = TAG + "MIN_VALUE";
    private static final String KEY_MAX_VALUE = TAG + "MAX_VALUE";
    private static final String KEY_VALUES = TAG + "VALUES";
    /**
     * Added to a digit index to form a wheel's view id: toViewId(2) gives 1002, so a wheel can be
     * looked up from its digit index.
     */
    private static final int ID_OFFSET = 1000;

    public static int toViewId(int index) {
        return ID_OFFSET + index;
    }

    public static class NumberWheelResult implements BaseDialogFragment.DialogEvent {
        private final int value;

        public NumberWheelResult(int value) {
            this.value = value;
        }

        public static NumberWheelResult ofValue(int value) {
            return new NumberWheelResult(value);
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Its constructor takes the wheel range and the starting digits, and create also adds OK and
     * Cancel buttons. The values array is stored as passed and written with putIntArray, so its
     * length decides how many wheels appear.
     */
    public static final class NumberWheelDialogBuilder
            extends SlidingPopupDialogFragment.SlidingPopupDialogBuilder<NumberWheelDialogBuilder, NumberWheelDialogFragment> {
        private int min;
        private int max;
        private int[] values;

        public NumberWheelDialogBuilder(DirectionType direction, int min, int max, int[] values) {
            super(direction);

            this.min = min;
            this.max = max;
            this.values = values;
        }

        public static NumberWheelDialogBuilder create(DirectionType direction, int min, int max, int[] values) {
            return new NumberWheelDialogBuilder(direction, min, max, values).addOkButton().addCancelButton();
        }

        @Override
        protected Class<NumberWheelDialogFragment> getFragmentClass() {
            return NumberWheelDialogFragment.class;
        }

        @Override
        protected void saveToBundle(Bundle b) {
            super.saveToBundle(b);

            b.putInt(KEY_MIN_VALUE, this.min);
            b.putInt(KEY_MAX_VALUE, this.max);
            b.putIntArray(KEY_VALUES, this.values);
        }

        @Override
        protected NumberWheelDialogBuilder self() {
            return this;
        }
    }

    private int minValue;
    private int maxValue;
    /**
     * Digits read from the arguments, ones digit first. They go to valueHolder without a copy, so
     * wheel changes write into this same array.
     */
    private int[] values;
    private NumberWheelValues valueHolder;

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);

        this.minValue = bundle.getInt(KEY_MIN_VALUE);
        this.maxValue = bundle.getInt(KEY_MAX_VALUE);
        this.values = bundle.getIntArray(KEY_VALUES);
    }

    @Override
    protected View createBodyView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        // setDigits only assigns the reference, so values must be non-null here, and its length
        // fixes the number of wheels.
        this.valueHolder = new NumberWheelValues(this.values);

        // 从最高位开始添加，使高位显示在左侧
        int start = this.values.length - 1;
        for (int i = start; i >= 0; i--) {
            // Each wheel gets its own adapter over minValue..maxValue. indexOf and valueAt on it
            // convert between digits and wheel positions.
            WheelNumberAdapter adapter = new WheelNumberAdapter(minValue, maxValue, null);
            WheelView wheelView = new WheelView(getActivity());
            wheelView.setId(toViewId(i));
            // valueHolder is one listener shared by every wheel, so this tag is how onWheelChanged
            // tells which digit a wheel edits.
            wheelView.setTag(IdResources.ids_index, i);

            wheelView.setCyclic(true);
            wheelView.setAdapter(adapter);

            wheelView.setInterpolator(new AnticipateOvershootInterpolator());

            wheelView.addChangedListener(this.valueHolder);

            // Starts the wheel on the adapter position of its current digit. getDigit returns 0
            // for an index outside the array.
            wheelView.setCurrentItem(adapter.indexOf(this.valueHolder.getDigit(i)));

            linearLayout.addView(wheelView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        return linearLayout;
    }

    @Override
    protected void onButtonClicked(@NonNull ButtonItem buttonItem) {
        // Only the button with id Integer.MAX_VALUE dispatches the assembled number; other buttons
        // get the base handling.
        if (buttonItem.getId() == Integer.MAX_VALUE) {
            dispatchEvent(NumberWheelResult.ofValue(this.valueHolder.getValue()));
        } else {
            super.onButtonClicked(buttonItem);
        }
    }

    /**
     * Digit store shared by all wheels of one dialog, where index i holds the digit worth 10^i.
     */
    public static class NumberWheelValues implements OnWheelChangedListener {
        private int[] digits;

        public NumberWheelValues(int[] digits) {
            setDigits(digits);
        }

        public void setDigits(int[] digits) {
            this.digits = digits;
        }

        public int getDigit(int digit) {
            return (this.digits != null && digit >= 0 && digit < this.digits.length) ? this.digits[digit] : 0;
        }

        public int getCount() {
            return this.digits != null ? this.digits.length : 0;
        }

        /**
         * Splits value into decimal digits, lowest first, filling exactly digits.length slots. For
         * example, 45 with three slots gives {5, 4, 0}, and 1234 with three slots gives {4, 3, 2},
         * dropping the 1.
         */
        public void setValue(int value) {
            if (this.digits == null) {
                return;
            }

            for (int i = 0; i < this.digits.length; i++) {
                this.digits[i] = value % 10;
                value = value / 10;
            }
        }

        public NumberWheelValues(int size, int value) {
            this.digits = new int[size];
            setValue(value);
        }

        @Override
        public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
            // The digit index comes from the wheel's tag. newValue is a wheel position, which
            // valueAt turns back into a digit.
            int index = (int) wheel.getTag(IdResources.ids_index);

            this.digits[index] = wheel.getAdapter().valueAt(newValue);
        }

        public int getValue() {
            if (this.digits == null) {
                return 0;
            }

            int value = 0;

            for (int i = 0; i < this.digits.length; i++) {
                // Sums each digit times 10^i, so {3, 2, 1} gives 3 + 20 + 100 = 123.
                value += digits[i] * (int) Math.pow(10, i);
            }

            return value;
        }
    }
}
