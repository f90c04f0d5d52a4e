// Stand-in for RxCache 1.x (io.rx_cache.internal.Record), which the registry does not serve.
package io.rx_cache.internal;

/** One cached value. */
public class Record<T> {
    private final T data;

    public Record(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
