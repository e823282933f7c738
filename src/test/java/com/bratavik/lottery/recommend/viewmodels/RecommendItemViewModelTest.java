/*
 * Checks two values that RecommendItemViewModel derives from a RecommendRecordsItem: the price
 * label with its button background, and the corner icon. A proxied ActivityHost supplies a real
 * activity. Drawables are compared by the resource id that Robolectric records for them.
 */
package com.bratavik.lottery.recommend.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.recommend.R;
import com.bratavik.lottery.recommend.models.RecommendRecordsItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

/**
 * A row of the experts' analyses for one match: its price button (free for a limited time, then
 * the amount, else free) and its corner icon (core before pinned).
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendItemViewModelTest {
    private ActivityHost host;

    @Before
    public void setUp() {
        // The runtime is initialised before any view model is built.
        AppRuntime.init(RuntimeEnvironment.getApplication(), "Lottery", 0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only getActivity answers; every other host method returns null, which is enough for
        // these constructors.
        host = (ActivityHost) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ActivityHost.class},
                (p, m, args) -> m.getName().equals("getActivity") ? activity : null);
    }

    private RecommendItemViewModel model(boolean isFreeLimit, Integer payMoney, Boolean isTop, boolean isCore) {
        // Only payMoney, isFreeLimit, isTop and isCore vary, each in the position the constructor
        // expects.
        RecommendRecordsItem item = new RecommendRecordsItem(1, null, null, null, null, null, null, null, null, null, null, 0, 0, payMoney,
                null, null, null, isFreeLimit, isTop, false, null, null, null, 0, isCore, false, false);
        // Both callbacks do nothing, since no tap is made here.
        return new RecommendItemViewModel(host, null, item, 0, (i, p) -> { }, (i, p) -> { });
    }

    private static int resId(Drawable drawable) {
        // Compares drawables by the resource they were loaded from, because separate instances
        // would differ.
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void priceButtonShowsLimitedFreeThenTheAmountElseFree() {
        // Limited-free wins over a price of 30 and keeps the highlighted button.
        RecommendItemViewModel limited = model(true, 30, null, false);
        assertEquals("限免", limited.payLabel.getValue().toString());
        assertEquals(R.drawable.recommend_app_remark_button, resId(limited.payButton.getValue()));
        RecommendItemViewModel paid = model(false, 30, null, false);
        assertEquals("30元", paid.payLabel.getValue().toString());
        assertEquals(R.drawable.recommend_app_remark_button, resId(paid.payButton.getValue()));
        // Zero money gives 免费 and the grey button.
        RecommendItemViewModel free = model(false, 0, null, false);
        assertEquals("免费", free.payLabel.getValue().toString());
        assertEquals(R.drawable.recommend_app_gray_button, resId(free.payButton.getValue()));
    }

    @Test
    public void cornerIconPrefersCoreOverPinned() {
        // With both core and pinned set, the core icon is shown.
        assertEquals(R.mipmap.recommend_list_item_core, resId(model(false, 0, true, true).topIcon.getValue()));
        assertEquals(R.mipmap.recommend_list_item_set_top, resId(model(false, 0, true, false).topIcon.getValue()));
        // With neither flag set, there is no icon.
        assertNull(model(false, 0, false, false).topIcon.getValue());
    }
}
