package com.intuit.mint.designsystem.charts.barChart

const val OPACITY_ALPHA_100_PERCENT = 255
/**
 * 70% of 255 is 178.5, cut down to fit an Int.
 */
const val OPACITY_ALPHA_70_PERCENT = 178
