package com.intuit.service;

/**
 * Used to wrap observables so we always get callbacks on the main thread.
 */
public abstract class Observer<T>
{
    /**
     * Set by IntuitService.register so unregister can remove the UI-thread wrapper. It is null
     * until then.
     */
    private java.util.Observer wrappingObserver;

    public java.util.Observer getWrappingObserver()
    {
        return wrappingObserver;
    }

    public void setWrappingObserver(java.util.Observer wrappingObserver)
    {
        this.wrappingObserver = wrappingObserver;
    }

    public abstract void update(T data);
}
