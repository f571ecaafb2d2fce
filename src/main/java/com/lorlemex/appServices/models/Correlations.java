/*
 * Serializable list of correlations; the default is an immutable empty list, so adding to it
 * throws UnsupportedOperationException.
 */
package com.lorlemex.appServices.models;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class Correlations implements Serializable {
    private List<Correlation> correlations = Collections.emptyList();

    public List<Correlation> getCorrelations() {
        return this.correlations;
    }
}
