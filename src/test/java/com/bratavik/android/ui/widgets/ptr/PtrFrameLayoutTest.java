/*
 * Exercises PtrClassicFrameLayout with synthetic touch gestures. A handler decides from two flags
 * whether a refresh or a load-more may start, and records each begin by its refreshing and
 * direction flags. pull() feeds a vertical drag of a chosen length into the laid-out frame. The
 * tests compare the recorded begins and the refreshing state.
 */
package com.bratavik.android.ui.widgets.ptr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PtrFrameLayoutTest {

    private PtrClassicFrameLayout frame;
    private boolean canRefresh;
    private boolean canLoad;
    /**
     * One label per onRefreshBegin call, built from isRefreshing and isPullingDown, for example
     * "refresh down".
     */
    private final List<String> begun = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        frame = new PtrClassicFrameLayout(activity);
        frame.addView(new TextView(activity));
        frame.setPtrHandler(new PtrCheckHandler() {
            @Override public boolean checkCanDoRefresh(PtrFrameLayout f, View content, View header) { return canRefresh; }
            @Override public boolean checkCanDoLoadMore(PtrFrameLayout f, View content, View footer) { return canLoad; }
            @Override public void onRefreshBegin(PtrFrameLayout f) {
                begun.add((f.isRefreshing() ? "refresh" : "load") + (f.isPullingDown() ? " down" : " up"));
            }
        });
        activity.setContentView(frame);
        // A fixed 480 by 800 measure and layout gives the frame real sizes for the gestures to act
        // on.
        frame.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 480, 800);
    }

    /**
     * Sends a down at y 10, ten moves each a tenth of the distance further, and an up at y 10 plus
     * the distance; pull(1000) passes 110, 210 and so on up to 1010. It then idles the looper so
     * posted work runs.
     */
    private void pull(float distance) {
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int step = 1; step <= 10; step++) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, 50, 10 + distance * step / 10, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, 10 + distance, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pullPastTheHeaderStartsARefreshUntilCompleted() {
        canRefresh = true;
        pull(1000);

        assertEquals("[refresh down]", begun.toString());
        assertTrue(frame.isRefreshing());
        frame.refreshComplete();
        assertFalse(frame.isRefreshing());
    }

    @Test
    public void shortPullOrRefusedPullStartsNothing() {
        canRefresh = true;
        // A 20 pixel pull with refresh allowed and a 1000 pixel pull with refresh refused must
        // both leave the begin list empty.
        pull(20);
        canRefresh = false;
        pull(1000);

        assertTrue(begun.isEmpty());
    }

    @Test
    public void loadPullAndAutoRefreshAreNoRefresh() {
        canLoad = true;
        pull(1000);
        frame.refreshComplete();
        frame.autoRefresh();

        // The load-more pull records "load up" and autoRefresh records "load down"; neither begin
        // reports isRefreshing as true.
        assertEquals("[load up, load down]", begun.toString());
    }
}
