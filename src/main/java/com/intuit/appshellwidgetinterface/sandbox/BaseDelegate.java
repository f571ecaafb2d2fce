package com.intuit.appshellwidgetinterface.sandbox;

import java.util.Date;

/**
 * Base of the delegates that know the sandbox they serve. A sandbox clones the delegate it is
 * given and sets itself on the clone, so one delegate can serve several sandboxes.
 *
 * @param <T> the delegate's own abstract type, returned by {@link #clone()} and {@link #setSandbox}
 */
public abstract class BaseDelegate<T extends BaseDelegate<T>> implements IDelegate, Cloneable {

    private ISandbox sandbox;

    public ISandbox getSandbox() {
        return sandbox;
    }

    @SuppressWarnings("unchecked")
    public T setSandbox(ISandbox sandbox) {
        this.sandbox = sandbox;
        return (T) this;
    }

    /**
     * Called with the time the app went to the background. Delegates that time or hold something
     * across it override this; any other delegate carries on as it is.
     */
    public void onBackground(Date date) {
    }

    /**
     * Called with the time the app came back to the foreground; see {@link #onBackground}.
     */
    public void onForeground(Date date) {
    }

    /**
     * Releases what the delegate holds for its sandbox when the sandbox is cleared; here that is
     * the sandbox itself.
     */
    public void clear() {
        setSandbox(null);
    }

    /**
     * A shallow copy: the clone shares the fields of this delegate until its sandbox is set.
     */
    @SuppressWarnings("unchecked")
    @Override
    public T clone() {
        try {
            return (T) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
