/*
 * Interface for a component that answers a back press with a Boolean result.
 */
package com.intuit.billnegotiation.interfaces

interface BackPressHandler {
    fun handleOnBackPressed(): Boolean
}
