/*
 * Serializable holder that fixes a validity flag, a length and a provider name in its constructor.
 */
package com.intuit.bpFlow.paymentMethods;

import java.io.Serializable;

class LhunResult implements Serializable {
    private String providerName;
    private int length;
    private boolean valid;

    public LhunResult(boolean valid, int length, String providerName) {
        this.valid = valid;
        this.length = length;
        this.providerName = providerName;
    }
}
