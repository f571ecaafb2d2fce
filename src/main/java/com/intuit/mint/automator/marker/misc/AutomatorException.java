/*
 * A checked exception that carries only a message string.
 */
package com.intuit.mint.automator.marker.misc;

public class AutomatorException extends Exception {
    public AutomatorException(String msg) {
        super(msg);
    }
}
