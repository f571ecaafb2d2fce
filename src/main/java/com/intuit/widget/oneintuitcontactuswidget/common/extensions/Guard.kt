package com.intuit.widget.oneintuitcontactuswidget.common.extensions

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Special handling for null view data. Used as a fancier error handling mechanism for all cases
 * where view data was expected in order to correctly build the fragment screens.
 */
inline fun <T:Any> T?.guard(nullClause: () -> Nothing) : T {
    // nullClause returns Nothing, so it must throw or jump out; that lets the compiler smart-cast
    // this to T below.
    if (this == null) {
        nullClause()
    }
    return this
}

/**
 * This Kotlin delegate provides access to the lifecycle events of a property delegate access
 * or mutation. It is used as a way to respond to view controller input changes in order to
 * notify view implementations when data or information should be shown.
 */
inline fun <T> observing(
    initialValue: T,
    crossinline willSet: () -> Unit = {},
    crossinline didSet: () -> Unit = {}
) =
    object : ObservableProperty<T>(initialValue) {
        override fun beforeChange(
            property: KProperty<*>,
            oldValue: T,
            newValue: T
        ): Boolean {
            willSet()
            // Always accepting means every assignment is stored and fires both callbacks, even
            // when newValue equals oldValue.
            return true
        }

        // Runs after the new value is stored, so reads inside didSet see it.
        override fun afterChange(
            property: KProperty<*>,
            oldValue: T,
            newValue: T
        ) = didSet()
    }
