/*
 * Holds a Float amount and a Float offer count, compared by value.
 */
package com.intuit.beyond.library.prequal

data class HistogramBarEntry(val amount: Float, val numOfOffers: Float)
