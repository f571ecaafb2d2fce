/*
 * Checked exception, message only, that IDPSKeyWrapper throws for rejected input and crypto
 * failures.
 */
package com.intuit.idps.android.exceptions;

public class IDPSKeyWrapException extends Exception {
    public IDPSKeyWrapException(String description) {
        super(description);
    }
}
