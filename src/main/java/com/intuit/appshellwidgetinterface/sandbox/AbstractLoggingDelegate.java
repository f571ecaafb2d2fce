package com.intuit.appshellwidgetinterface.sandbox;

/**
 * A logging delegate that knows the sandbox it serves.
 */
public abstract class AbstractLoggingDelegate extends BaseDelegate<AbstractLoggingDelegate> implements ILoggingDelegate {

    /**
     * Releases what the delegate holds for its sandbox when the sandbox is cleared; here that is
     * the sandbox itself. Delegates with a logger of their own release it too.
     */
    public void clear() {
        setSandbox(null);
    }
}
