package app.core.events;

/**
 * Marker for the messages posted on {@link app.core.rx.EventBus}.
 */
public interface Event {
}
