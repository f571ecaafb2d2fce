/*
 * Holds listeners in a set backed by a concurrent map, so registering one twice keeps a single
 * copy; subclasses read them through a read-only view.
 */
package com.intuit.fdxcore.corecomponents.utils

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

open class BaseObservable<LISTENER_CLASS> {

    private val mListeners: MutableSet<LISTENER_CLASS> = Collections.newSetFromMap(
        ConcurrentHashMap(1)
    )

    /**
     * Returns a live unmodifiable wrapper over the set, not a copy.
     */
    protected val listeners:
            Set<LISTENER_CLASS>
        get() = Collections.unmodifiableSet(mListeners)

    fun registerListener(listener: LISTENER_CLASS) {
        mListeners.add(listener)
    }

    fun unregisterListener(listener: LISTENER_CLASS) {
        mListeners.remove(listener)
    }
}
