/*
 * Tests ElapsedSubject's countdown to a deadline on virtual time. setUp points RxJava's
 * computation scheduler at a TestScheduler, and every ElapsedSubject reads its current time from
 * that same scheduler. tick advances the clock one second at a time and drains the main looper
 * after each step. tearDown resets the hooks so later tests get the real schedulers.
 */
package com.bratavik.android.ui.elapsed;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class ElapsedSubjectTest {

    /**
     * Virtual clock that starts at 0 ms and only moves when advanceTimeBy is called.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        // Every lookup of the computation scheduler now returns the virtual clock.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    /**
     * Advances one second per step and drains the main looper after each one, so anything a tick
     * posted there is delivered before the next tick.
     */
    private void tick(int seconds) {
        for (int i = 0; i < seconds; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void countsTheTimeLeftToADeadlineEverySecondDownToZero() {
        ElapsedSubject left = ElapsedSubject.createWithClock(() -> new Date(clock.now()));
        List<Long> values = new ArrayList<>();
        left.subscribe(values::add);

        left.onNext(new Date(clock.now() + 2500));
        tick(5);

        // The 2500 is measured at time 0, and then one value comes per second: 1500, then 500,
        // then 0, since 500 - 1000 is clamped to zero. Ticks 4 and 5 add nothing because the
        // countdown has ended.
        assertEquals(Arrays.asList(2500L, 1500L, 500L, 0L), values);
    }

    @Test
    public void aNewDeadlineReplacesTheOld() {
        ElapsedSubject left = ElapsedSubject.createWithClock(() -> new Date(clock.now()));
        List<Long> values = new ArrayList<>();
        left.subscribe(values::add);

        left.onNext(new Date(clock.now() + 60000));
        // The 60000 ms deadline is replaced before it yields any value. A deadline already 1000 ms
        // past gives a single 0.
        left.onNext(new Date(clock.now() - 1000));
        tick(3);

        assertEquals(Arrays.asList(0L), values);
    }
}
