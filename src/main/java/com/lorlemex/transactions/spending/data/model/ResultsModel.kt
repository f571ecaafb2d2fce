/*
 * Nullable totals and percentages for wants and essentials, implementing Java Serializable.
 */
package com.lorlemex.transactions.spending.data.model

import java.io.Serializable

data class ResultsModel(
    var wantsTotal: Double?,
    var essentialsTotal: Double?,
    var percentWants: Double?,
    var percentEssentials: Double?
) : Serializable
