// Stand-in for com.qualtrics.digital.Properties (see Qualtrics.java): targeting properties kept in memory.
package com.qualtrics.digital;

import java.util.HashMap;
import java.util.Map;

public class Properties {
    private final Map<String, String> mStrings = new HashMap<>();

    public void setString(String key, String value) {
        mStrings.put(key, value);
    }
}
