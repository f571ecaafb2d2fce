/*
 * Wraps the BUPConfig that SmartAdService.getInstance copies into its static config.
 */
package com.lorlemex.core.bup.smartAd.entity;

public class SmartAdConfig{

    private BUPConfig bupConfig;

    public SmartAdConfig(BUPConfig bupConfig) {
        this.bupConfig = bupConfig;
    }

    public BUPConfig getBupConfig() {
        return bupConfig;
    }
}
