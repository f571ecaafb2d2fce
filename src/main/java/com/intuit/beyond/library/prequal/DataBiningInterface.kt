/*
 * Declares one contract: implementers return an Int from onInflate.
 */
package com.intuit.beyond.library.prequal

interface DataBiningInterface {
    fun onInflate() : Int
}
