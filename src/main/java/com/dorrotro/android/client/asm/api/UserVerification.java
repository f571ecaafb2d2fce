/*
 * Maps each user verification method to its own single-bit UAF flag, from 0x1 up to 0x400, and can
 * merge a set of methods into one bitmask.
 */
package com.dorrotro.android.client.asm.api;

import java.util.EnumSet;

/**
 * Defines the capabilities of user verification methods.
 *
 */
public enum UserVerification
{
    USER_VERIFY_PRESENCE        (new Values(0x00000001L)),
    USER_VERIFY_FINGERPRINT     (new Values(0x00000002L)),
    USER_VERIFY_PASSCODE        (new Values(0x00000004L)),
    USER_VERIFY_VOICEPRINT      (new Values(0x00000008L)),
    USER_VERIFY_FACEPRINT       (new Values(0x00000010L)),
    USER_VERIFY_LOCATION        (new Values(0x00000020L)),
    USER_VERIFY_EYEPRINT        (new Values(0x00000040L)),
    USER_VERIFY_PATTERN         (new Values(0x00000080L)),
    USER_VERIFY_HANDPRINT       (new Values(0x00000100L)),
    USER_VERIFY_NONE            (new Values(0x00000200L)),
    USER_VERIFY_ALL             (new Values(0x00000400L));

    private static class Values
    {
        private Values(long value) {this.value = value;}
        private long value;
    };

    private final Values values;

    UserVerification(Values v) {values = v;}

    /**
     * @return the UAF bit value of this user verification method
     */
    public final long getUafValue() {return values.value;}

    /**
     * ORs the flags of every method in the set. For example, {FINGERPRINT, PASSCODE} gives 0x2 |
     * 0x4 = 0x6. An empty set returns 0, and an EnumSet cannot hold the same method twice.
     */
    public static long getUafValue(EnumSet<UserVerification> params)
    {
        long result = 0;

        for (UserVerification val: params) {
            result |= val.getUafValue();
        }

        return result;
    }
}
