/*
 * Contract with one method, onInflate, that returns an Int.
 */
package com.intuit.beyond.library.prequal.interfaces

interface DataBindingInterface {
    fun onInflate(): Int
}
