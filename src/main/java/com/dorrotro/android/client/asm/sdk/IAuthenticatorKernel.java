/*
 * Declares the contract for an authenticator kernel: it turns a raw request byte array into a
 * response byte array, reading side inputs from a map keyed by AKDataKeys. It also reports its
 * attachment hints, its digest method and two yes/no behaviour flags. AttachmentHint gives each
 * hint one bit, so a set of hints collapses into a single numeric mask through the static
 * getUafValue.
 */
package com.dorrotro.android.client.asm.sdk;

import java.util.EnumSet;
import java.util.Iterator;
import java.util.Map;

public interface IAuthenticatorKernel {
    /**
     * Side inputs are looked up by AKDataKeys entries, and failures are reported as
     * AuthenticatorException.
     */
    byte[] processRequest(byte[] request, Map<AKDataKeys, Object> map) throws AuthenticatorException;

    EnumSet<AttachmentHint> getAttachmentHint();

    IAKDigestMethod getDigestMethod();

    boolean postProcess();

    boolean requiresKeyHandleForDereg();

    public enum AKDataKeys {
        AAID,
        APPID,
        MATCHER_IN_PARAMS,
        DESCRIPTOR,
        KSATTESTATIONCHALLENGE,
        KSATTESTATIONX509
    }

    public enum AttachmentHint {
        /**
         * Each hint's value is a distinct power of two, from 1 to 128, so ORing any combination
         * never loses which hints were present.
         */
        ATTACHMENT_HINT_INTERNAL(new Values((byte) 0, 1)),
        ATTACHMENT_HINT_EXTERNAL(new Values((byte) 0, 2)),
        ATTACHMENT_HINT_WIRED(new Values((byte) 0, 4)),
        ATTACHMENT_HINT_WIRELESS(new Values((byte) 0, 8)),
        ATTACHMENT_HINT_NFC(new Values((byte) 0, 16)),
        ATTACHMENT_HINT_BLUETOOTH(new Values((byte) 0, 32)),
        ATTACHMENT_HINT_NETWORK(new Values((byte) 0, 64)),
        ATTACHMENT_HINT_READY(new Values((byte) 0, 128));
        
        private final Values mValues;

        private static class Values {
            private long uafValue;

            private Values() {
            }

            Values(byte b, long uafValue) {
                this();
                this.uafValue = uafValue;
            }
        }

        private AttachmentHint(Values values) {
            this.mValues = values;
        }

        public final long getUafValue() {
            return this.mValues.uafValue;
        }

        /**
         * ORs each member's bit into one mask. For example, {INTERNAL, NFC} gives 1 | 16 = 17, an
         * empty set gives 0, and a null set throws NullPointerException at iterator().
         */
        public static long getUafValue(EnumSet<AttachmentHint> enumSet) {
            long mask = 0;
            Iterator<AttachmentHint> it = enumSet.iterator();
            while (it.hasNext()) {
                mask |= it.next().getUafValue();
            }
            return mask;
        }
    }
}
