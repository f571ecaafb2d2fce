// Stand-in for com.qualtrics.digital.Properties (Qualtrics in-app survey SDK, not served by any registry):
// the values that targeting logic matches on, kept in memory.
package com.qualtrics.digital;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Properties {
    final Map<String, String> values = new ConcurrentHashMap<>();

    public void setString(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
