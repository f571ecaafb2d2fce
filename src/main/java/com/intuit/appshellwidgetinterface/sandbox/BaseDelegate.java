package com.intuit.appshellwidgetinterface.sandbox;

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
