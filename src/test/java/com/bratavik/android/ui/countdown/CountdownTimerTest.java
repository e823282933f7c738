/*
 * Checks CountdownTimer and DotsAnimation under Robolectric. The computation scheduler is swapped
 * for a TestScheduler, so countdown ticks happen only when the test advances it. The main looper
 * is idled so values delivered on the main thread arrive. A zero count must be refused.
 */
package com.bratavik.android.ui.countdown;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class CountdownTimerTest {

    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        // Every computation-scheduler lookup now gets this clock, which moves only through
        // advanceTimeBy.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        // Restores the real schedulers so later tests are not left on the test clock.
        RxJavaHooks.reset();
    }

    @Test
    public void countsDownToZeroOnTheMainThreadThenStops() {
        CountdownTimer timer = CountdownTimer.create();
        List<Integer> values = new ArrayList<>();
        List<Boolean> running = new ArrayList<>();
        // Subscribed before the start, so the first value recorded is the 0 the timer holds before
        // counting.
        timer.replayLast().subscribe(values::add);

        timer.startCountdown(3, 1, TimeUnit.SECONDS);
        timer.isRunning().subscribe(running::add);
        // Five one-second steps for a three-second count: 3, 2, 1 and the final 0 arrive, and the
        // later steps add nothing once it has reached 0.
        for (int second = 0; second < 5; second++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(Arrays.asList(0, 3, 2, 1, 0), values);
        assertEquals(Boolean.FALSE, running.get(running.size() - 1));
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAnEmptyCount() {
        CountdownTimer.create().startCountdown(0, 1, TimeUnit.SECONDS);
    }

    @Test
    public void pendingTextGainsADotEachFrameAndStartsOverAfterFive() {
        List<String> frames = new ArrayList<>();
        rx.Subscription animation = com.bratavik.android.ui.countdown.binding.DotsAnimation.withDotsAnimation("Sending")
            .subscribe(text -> frames.add(text.toString()));
        // the main-thread scheduler spaces its frames by the wall clock, so the paused looper runs until six came
        for (int i = 0; i < 100 && frames.size() < 6; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        animation.unsubscribe();
        // Each frame is padded to the same width, with one to five dots plus spaces, and the sixth
        // frame starts over at one dot.
        assertEquals(Arrays.asList("Sending.    ", "Sending..   ", "Sending...  ", "Sending.... ", "Sending.....", "Sending.    "), frames);
    }
}
