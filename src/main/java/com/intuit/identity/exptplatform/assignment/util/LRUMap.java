package com.intuit.identity.exptplatform.assignment.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that holds at most maxEntries entries: adding one more drops the entry used least recently.
 */
public class LRUMap<K, V> extends LinkedHashMap<K, V> {
    private final int maxEntries;

    public LRUMap(int maxEntries) {
        super(16, 0.75f, true);
        this.maxEntries = maxEntries;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxEntries;
    }
}
