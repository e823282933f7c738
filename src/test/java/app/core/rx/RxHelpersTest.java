/*
 * Drives EventBus, StateObservable and ValueHolder with TestSubscriber and checks which values
 * each subscriber receives, and in what order.
 */
package app.core.rx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.events.Event;
import rx.observers.TestSubscriber;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RxHelpersTest {

    static class Base implements Event {
    }

    static class Derived extends Base {
    }

    static class Other implements Event {
    }

    @Test
    public void eventBusDeliversLaterEventsOfTheTypeAndItsSubtypes() {
        EventBus bus = new EventBus();
        bus.post(new Base());
        TestSubscriber<Base> subscriber = new TestSubscriber<>();
        // The earlier Base is posted before this subscription and must not arrive; Other is not a
        // Base, so only the derived event is expected.
        bus.observe(Base.class).subscribe(subscriber);

        Derived derived = new Derived();
        bus.post(new Other());
        bus.post(derived);
        assertEquals(asList((Base) derived), subscriber.getOnNextEvents());
    }

    @Test
    public void stateObservableSkipsEqualValuesAndRefreshRepeats() {
        StateObservable<String> state = StateObservable.create("a");
        TestSubscriber<String> all = new TestSubscriber<>();
        TestSubscriber<String> changes = new TestSubscriber<>();
        state.subscribe(all);
        state.changes().subscribe(changes);

        state.set("a");
        state.set("b");
        state.set(null);
        state.set(null);
        state.refresh();
        // Trace: "all" gets the initial "a", nothing for the equal set("a"), then "b", a single
        // null for the two equal set(null) calls, and refresh's repeat of null; "changes" lacks
        // only the initial value.
        assertEquals(asList("a", "b", null, null), all.getOnNextEvents());
        assertEquals(asList("b", null, null), changes.getOnNextEvents());
    }

    @Test
    public void stateObservableSourceReachesEachSubscriberOnce() {
        rx.subjects.PublishSubject<String> source = rx.subjects.PublishSubject.create();
        StateObservable<String> state = StateObservable.of(source, "a");
        TestSubscriber<String> first = new TestSubscriber<>();
        TestSubscriber<String> second = new TestSubscriber<>();
        state.subscribe(first);
        state.readonlyView().subscribe(second);

        source.onNext("b");
        // Each subscriber gets the initial "a" and exactly one "b", so readonlyView neither loses
        // nor doubles the source's value.
        assertEquals(asList("a", "b"), first.getOnNextEvents());
        assertEquals(asList("a", "b"), second.getOnNextEvents());
    }

    @Test
    public void valueHolderReplayLastCapturesTheValueWhenCalled() {
        ValueHolder<Integer> holder = ValueHolder.create(1);
        rx.Observable<Integer> replay = holder.replayLast();
        // replay was taken while the holder held 1, so the late subscriber gets 1 rather than 2,
        // then follows live with 3.
        holder.set(2);
        TestSubscriber<Integer> subscriber = new TestSubscriber<>();
        replay.subscribe(subscriber);
        holder.set(3);
        assertEquals(asList(1, 3), subscriber.getOnNextEvents());
    }
}
