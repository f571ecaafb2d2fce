package com.intuit.beyond.library.prequal.views.body

/**
 * Bar data class for a Histogram
 */
data class HistogramBarEntry (val amount: Float,val numOfOffers:Float)
