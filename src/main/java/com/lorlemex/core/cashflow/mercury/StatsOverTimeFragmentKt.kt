/*
 * Holds the argument key for the flag that turns the chart's slide-in animation on or off.
 */
package com.lorlemex.core.cashflow.mercury

const val ANIMATE_TREND = "animateTrend"
