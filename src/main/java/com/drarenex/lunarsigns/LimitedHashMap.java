package com.drarenex.lunarsigns;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that drops its eldest entry once it holds more than its limit.
 */
public class LimitedHashMap<K, V> extends LinkedHashMap<K, V> {
    private final int limit;

    public LimitedHashMap(int limit) {
        this.limit = limit;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > limit;
    }
}
