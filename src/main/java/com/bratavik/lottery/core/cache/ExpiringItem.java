package com.bratavik.lottery.core.cache;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * An item that expires after a delay, wrapping a value.
 * 
 * @param <T>
 *            a generic type parameter.
 */
public class ExpiringItem<T> implements Delayed {

    /**
     * The nano time when this class was loaded.
     */
    private static final long startNanos = System.nanoTime();

    /**
     * Sequence counter to break ties among equally delayed items, ticking sequentially from zero.
     */
    private final static AtomicLong sequenceCounter = new AtomicLong(0);

    /**
     * The time in the {@link System#nanoTime} units when this item expiry.
     */
    private final long expiryNanos;

    /**
     * The wrapped value.
     */
    private final T value;

    /**
     * The sequence number, to break ties and guarantee FIFO order.
     */
    private final long sequence;

    /**
     * Expiry is stored relative to class load time, so every item's expiry can be compared with
     * every other's. A zero or negative delay makes the item expired at once.
     */
    public ExpiringItem(T value, long delayNanos) {
        this.expiryNanos = elapsedNanos() + delayNanos;
        this.value = value;
        this.sequence = sequenceCounter.getAndIncrement();
    }

    static final long elapsedNanos() {
        return System.nanoTime() - startNanos;
    }

    public T getValue() {
        return this.value;
    }

    @Override
    public long getDelay(TimeUnit unit) {
        // Positive while waiting, zero or negative once expired. For example, expiry at 5,000,000
        // ns with 3,000,000 ns elapsed gives 2 in MILLISECONDS.
        return unit.convert(this.expiryNanos - elapsedNanos(), TimeUnit.NANOSECONDS);
    }

    @Override
    public int compareTo(Delayed other) {
        if (other == null) {
            return 1;
        }
        else if (other == this) {
            return 0;
        }
        else if (other instanceof ExpiringItem) {
            ExpiringItem<?> othzer = (ExpiringItem<?>)other;
            // The earlier expiry sorts first. Ties fall back to sequence, so the item created
            // first comes out first, and two distinct items never compare equal.
            long diff = this.expiryNanos - othzer.expiryNanos;

            if (diff < 0) {
                return -1;
            }
            else if (diff > 0) {
                return 1;
            }
            else if (this.sequence < othzer.sequence) {
                return -1;
            }
            else {
                return 1;
            }
        }
        else {
            // Other Delayed types are ordered by their remaining delay alone.
            long diff = this.getDelay(TimeUnit.NANOSECONDS) - other.getDelay(TimeUnit.NANOSECONDS);

            return (diff == 0) ? 0 : ((diff < 0) ? -1 : 1);
        }
    }
}
