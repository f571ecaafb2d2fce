package com.nordeLio.badge;

import java.util.Observable;

/**
 * Observable only notifies after setChanged, so subclasses must call setChanged before
 * notifyObservers for badges to refresh.
 */
public abstract class BadgeViewModel extends Observable {

    /**
     * This method will be called to provide the badge value
     * @return badge value text
     */
    public abstract String getValue();

    /**
     * This method provide whether badge should show or hide.
     * @return true if badge should show else false.
     */
    public abstract boolean shouldShow();
}
