/*
 * Tells whether a string has any character; null and an empty string both answer false.
 */
package com.dalsalio.TrustDefender.ijftvcnnprardvj;

import javax.annotation.Nullable;

public final class StringChecks {

    private StringChecks() {
    }

    public static boolean isNotEmpty(@Nullable String value) {
        return value != null && !value.isEmpty();
    }
}
