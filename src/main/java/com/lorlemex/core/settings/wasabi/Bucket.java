package com.lorlemex.core.settings.wasabi;

/**
 * Gson target for one bucket of an experiment; the test screen lists its label.
 */
public class Bucket {
    private String label;

    public String getLabel() {
        return label;
    }
}
