/*
 * Reads and writes the graph timeframe and report type in the shared user preference store, each
 * under its own fixed key. Reading the timeframe falls back to one year when nothing usable is
 * stored, saving that default, and then picks the result by data type.
 */
package com.lorlemex.herographs.utility

import android.content.Context

import com.intuit.herographs.apollo.type.MintMercuryChartTimeframeType
import com.lorlemex.herographs.overviewheaderview.model.GraphDataType
import com.lorlemex.shared.cache.MintUserPreference

class UserPreferenceUtil {

    companion object {

        fun getHeroGraphsUserPreferences(context: Context): MintUserPreference = MintUserPreference.getInstance(context)

        fun getGraphTimeframe(context: Context, graphDataType: GraphDataType?): MintMercuryChartTimeframeType? {
            val prefs = getHeroGraphsUserPreferences(context)
            val timeframeType = prefs.getString("mint.client.mercury.timeframe")
                ?.let { MintMercuryChartTimeframeType.safeValueOf(it) }
            // With no parsed timeframe, one year is saved so later reads find it; this happens
            // even when the data type below ignores the stored value.
            val nonNullTimeframeType = timeframeType ?: run {
                val defaultTimeframe = MintMercuryChartTimeframeType._1Y.rawValue()
                setGraphTimeframe(context, defaultTimeframe)
                MintMercuryChartTimeframeType._1Y
            }

            // A null data type gives null. SPENDING always gives 30 days, so a stored 1Y still
            // returns _30D for it. $UNKNOWN gives null, and any other type gets the stored or
            // default timeframe.
            return graphDataType?.let {
                return@let when (it) {
                    GraphDataType.SPENDING -> MintMercuryChartTimeframeType._30D
                    GraphDataType.`$UNKNOWN` -> null
                    else -> nonNullTimeframeType
                }
            }
        }

        fun setGraphTimeframe(context: Context, timeframe: String) {
            getHeroGraphsUserPreferences(context).save(
                "mint.client.mercury.timeframe",
                timeframe
            )
        }

        fun getGraphReportType(context: Context): GraphDataType? {
            val prefs = getHeroGraphsUserPreferences(context)
            val reportType = prefs.getString("mint.client.mercury.report")
                ?.let { GraphDataType.safeValueOf(it) }
            // A parsed type is returned only if allDataTypes lists it; otherwise, and when nothing
            // is stored, the result is null.
            return if (reportType != null && GraphDataType.allDataTypes().contains(reportType))
                reportType
            else
                null
        }

        fun setGraphReportType(context: Context, reportType: String) {
            getHeroGraphsUserPreferences(context).save(
                "mint.client.mercury.report",
                reportType
            )
        }
    }
}
