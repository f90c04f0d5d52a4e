// Stand-in for RxCache 1.x (io.rx_cache.internal.Record), which the registry does not serve.
package io.rx_cache.internal;

/** One cached value with the time it was stored. */
public class Record<T> {
    private final T data;
    private final long timeAtWhichWasPersisted;

    public Record(T data) {
        this.data = data;
        this.timeAtWhichWasPersisted = System.currentTimeMillis();
    }

    public T getData() {
        return data;
    }

    public long getTimeAtWhichWasPersisted() {
        return timeAtWhichWasPersisted;
    }
}
