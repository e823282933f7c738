/*
 * These Robolectric tests build the order bar through BelnoLiaViews.createOrderTypeBar, using a
 * config holding a chosen number of order types. They check the bar's children, how the sort
 * buttons step through their three states, how many taps reach the listener, and when the bar is
 * wrapped for scrolling.
 */
package app.belnolia;

import android.app.Activity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.belnolia.widgets.RadioButton3State;
import com.bratavik.lottery.core.models.BasicData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.belnolia.ui.BelnoLiaViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The co-buy order bar: one sort button per order type, then the filter; a second tap on the
 * checked sort flips its direction.
 */
@RunWith(RobolectricTestRunner.class)
public class BelnoLiaViewsTest {

    /**
     * Order type ids run from 1 (i + 1), and each name is a label followed by its index. The
     * config's second argument is null.
     */
    private static BasicData.BelnoLiaConfig config(int orderTypes) {
        BasicData.BelnoLiaOrderType[] types = new BasicData.BelnoLiaOrderType[orderTypes];
        for (int i = 0; i < orderTypes; i++) {
            types[i] = new BasicData.BelnoLiaOrderType(i + 1, "排序" + i);
        }
        return new BasicData.BelnoLiaConfig(ItemList.of(types), null);
    }

    @Test
    public void sortButtonsCycleTheirDirectionAndReportEveryTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<View> taps = new ArrayList<>();
        // With two order types the result is a bare RadioGroup, so the cast holds. taps::add
        // records each clicked view.
        RadioGroup bar = (RadioGroup) BelnoLiaViews.createOrderTypeBar(activity, config(2), taps::add);
        activity.setContentView(bar);

        // Two sort buttons plus the filter button make three children.
        assertEquals(3, bar.getChildCount());
        RadioButton3State first = (RadioButton3State) bar.getChildAt(0);
        RadioButton3State second = (RadioButton3State) bar.getChildAt(1);
        assertEquals("筛选", ((RadioButton) bar.getChildAt(2)).getText().toString());
        // State 1 means the first sort button starts checked; 0 means unchecked.
        assertEquals(1, first.getCurCheckedState());

        // Tapping the checked button moves it from 1 to 2, which is the direction flip.
        first.performClick();
        assertEquals(2, first.getCurCheckedState());
        // Checking another button returns the first to 0 and starts the new one at 1.
        second.performClick();
        assertEquals(0, first.getCurCheckedState());
        assertEquals(1, second.getCurCheckedState());
        second.performClick();
        assertEquals(2, second.getCurCheckedState());
        // All three clicks reached the listener, both taps on the same button included.
        assertEquals(3, taps.size());
    }

    @Test
    public void moreTypesThanColumnsScroll() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Four order types come back in a HorizontalScrollView, and three still give a RadioGroup,
        // so wrapping starts above three. A null listener is accepted in both cases.
        assertTrue(BelnoLiaViews.createOrderTypeBar(activity, config(4), null) instanceof HorizontalScrollView);
        assertTrue(BelnoLiaViews.createOrderTypeBar(activity, config(3), null) instanceof RadioGroup);
    }
}
