package com.lorlemex.config.models

import com.google.gson.annotations.Expose

/**
 * Data class to hold money spotlights configurations.
 */
data class MoneySpotlightsData(

    @Expose val headerTitle: String,
    @Expose val headerSubtitle: String,
    @Expose val emptyStateText: String,
    @Expose val errorStateText: String,
    @Expose val supportedChartTypes: List<String>,
    @Expose val minThisMonthSliceValue: Int,
    @Expose val maxThisMonthSliceValue: Int,
    @Expose val feedbackPositiveTitle: String,
    @Expose val feedbackPositiveHint: String,
    @Expose val feedbackNegativeTitle: String,
    @Expose val feedbackNegativeHint: String,
    @Expose val feedbackToastText: String,
    @Expose val mluInfoDialogTitle: String,
    @Expose val mluInfoDialogMessage: String,
    @Expose val modifiers: List<Modifier>
)
