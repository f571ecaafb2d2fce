/*
 * Declares a top-level constant that sets the card selection capacity to five.
 */
package com.intuit.beyond.library.util

const val maximumCardSelectionCapacity = 5
