// Stand-in for RxCache 1.x (io.rx_cache.internal.Memory), which the registry does not serve.
package io.rx_cache.internal;

import java.util.Set;

/** The in-memory layer of the cache: records by key. */
public interface Memory {
    <T> Record<T> getIfPresent(String key);

    <T> void put(String key, Record<T> record);

    Set<String> keySet();

    void evict(String key);

    void evictAll();
}
