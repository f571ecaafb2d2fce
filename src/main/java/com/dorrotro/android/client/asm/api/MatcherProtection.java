package com.dorrotro.android.client.asm.api;

/**
 * Defines the capabilities of matchers supported by an Authenticator.
 *
 */
public enum MatcherProtection {
    /**
     * Each constant holds a distinct single bit (1, 2, 4), so several protections can be ORed into
     * one mask.
     */
    MATCHER_PROTECTION_SOFTWARE (new MatcherProtection.Values((short) 1)),
    MATCHER_PROTECTION_TEE      (new MatcherProtection.Values((short) 2)),
    MATCHER_PROTECTION_ON_CHIP  (new MatcherProtection.Values((short) 4));

    private static class Values
    {
        private Values(short value) {this.value = value;}
        private short value;
    };

    private final MatcherProtection.Values values;

    MatcherProtection(MatcherProtection.Values v) {values = v;}

    /**
     * @return the UAF bit value of this matcher protection
     */
    public final short getUafValue() {return values.value;}
}
