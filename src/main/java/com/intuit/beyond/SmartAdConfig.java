/*
 * Wraps a BUPConfig so that SmartAdService can be created from it.
 */
package com.intuit.beyond;

public class SmartAdConfig {

    private BUPConfig bupConfig;

    public SmartAdConfig(BUPConfig bupConfig) {
        this.bupConfig = bupConfig;
    }

    public BUPConfig getBupConfig() {
        return bupConfig;
    }
}
