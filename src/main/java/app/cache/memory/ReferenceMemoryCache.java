/*
 * Keeps rx_cache records in memory keyed by string. The ReferenceMap is wrapped in a synchronized
 * map, so each single put, get or remove call holds the map's lock.
 */
package app.cache.memory;

import io.rx_cache.internal.Memory;
import io.rx_cache.internal.Record;
import io.rx_cache.internal.cache.memory.apache.ReferenceMap;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 基于 ReferenceMap 的内存缓存
 */
public final class ReferenceMemoryCache implements Memory {

    private final Map<String, Record> records;

    public ReferenceMemoryCache() {
        this.records = Collections.synchronizedMap(new ReferenceMap<String, Record>());
    }

    @Override
    public void evictAll() {
        Set<String> keys = records.keySet();
        // The key set is a view backed by the map, so iterating it must hold the map's lock; each
        // iterator removal deletes that entry from the map, leaving it empty at the end.
        synchronized (records) {
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                iterator.next();
                iterator.remove();
            }
        }
    }

    @Override
    public void evict(String key) {
        records.remove(key);
    }

    @Override
    public <T> void put(String key, Record<T> record) {
        records.put(key, record);
    }

    @Override
    public <T> Record<T> getIfPresent(String key) {
        return records.get(key);
    }

    @Override
    public Set<String> keySet() {
        return records.keySet();
    }
}
