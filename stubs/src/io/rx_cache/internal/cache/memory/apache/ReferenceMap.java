// Stand-in for RxCache 1.x's ReferenceMap (io.rx_cache.internal.cache.memory.apache), which the registry does not serve.
package io.rx_cache.internal.cache.memory.apache;

import java.lang.ref.SoftReference;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** A map with strong keys and soft values: an entry goes once the collector clears its value. */
public class ReferenceMap<K, V> extends AbstractMap<K, V> {
    private final Map<K, SoftReference<V>> map = new HashMap<>();

    /**
     * Null keys and values are stored here. Apache Commons ReferenceMap would throw
     * NullPointerException for either.
     */
    @Override
    public V put(K key, V value) {
        return unwrap(map.put(key, new SoftReference<>(value)));
    }

    @Override
    public V get(Object key) {
        return unwrap(map.get(key));
    }

    @Override
    public V remove(Object key) {
        return unwrap(map.remove(key));
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        // Cleared entries are purged only here, which size and containsKey reach through
        // AbstractMap. The Apache map purges on its other operations too.
        map.values().removeIf(ref -> ref.get() == null);
        return new AbstractSet<Entry<K, V>>() {
            @Override
            public Iterator<Entry<K, V>> iterator() {
                Iterator<Entry<K, SoftReference<V>>> it = map.entrySet().iterator();
                return new Iterator<Entry<K, V>>() {
                    @Override
                    public boolean hasNext() {
                        return it.hasNext();
                    }

                    @Override
                    public Entry<K, V> next() {
                        Entry<K, SoftReference<V>> e = it.next();
                        return new SimpleEntry<>(e.getKey(), e.getValue().get());
                    }

                    @Override
                    public void remove() {
                        it.remove();
                    }
                };
            }

            @Override
            public int size() {
                return map.size();
            }
        };
    }

    private static <V> V unwrap(SoftReference<V> ref) {
        return ref == null ? null : ref.get();
    }
}
