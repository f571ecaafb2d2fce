package com.dalsalio.TrustDefender.cwlloqykhctikvw;

import java.util.Map;

public final class ValueHolder {
    public static int divisor = 2;
    public static final String label;
    public static int stateA;
    public static int stateB = 0;
    public static int step = 1;
    public long longValue = 0;

    public static int constantNinetySeven() {
        return 97;
    }

    private long readLong(Map<String, Object> registry, String key) {
        Object raw = null;
        try {
            raw = registry.get(key);
        } catch (Exception e) {
            throw e;
        }
        if (stateA * (step + stateA) % divisor != stateB) {
            stateA = constantNinetySeven();
            stateB = 71;
        }
        Long parsed = 0L;
        try {
            parsed = (Long)raw;
            try {
                return parsed;
            } catch (Exception e) {
                throw e;
            }
        } catch (Exception e) {
            throw e;
        }
    }

    static {
        stateA = 23;
        int maxSteps = (stateA + step) * stateA;
        if (maxSteps % divisor != stateB) {
            stateA = 57;
            stateB = 88;
        }
        label = StringDecoder.decodeShifted("LLOCHFJ", '\u00e3', '\u00bd', '\u0002');
    }

    public void loadFrom(Map<String, Object> registry) {
        if (registry == null) {
            return;
        }
        if (registry.containsKey(StringDecoder.decodeShifted("llochfj", '\u00b7', '\u00b4', '\u0000')) == false) {
            return;
        }
        this.longValue = this.readLong(registry, StringDecoder.decodeShifted("YY\\PUSW", '\u00e3', 'N', '\u0000'));
    }
}
