/*
 * Stateless helpers for the hero graphs. They cover US dollar formatting and parsing, a compact
 * dollar form for axis labels, a screen-overlap test for views, string-resource lookups for the
 * empty state, and mappers from report types, timeframes and toggles to fixed analytics strings.
 * Each call builds its own formatter, so no state is shared between calls.
 */
package com.lorlemex.herographs.utility

import android.graphics.Rect
import android.view.View

import androidx.annotation.IdRes

import com.intuit.herographs.apollo.type.MintMercuryChartTimeframeType
import com.intuit.shared.model.MercuryChartData
import com.lorlemex.herographs.R
import com.lorlemex.herographs.overviewheaderview.model.GraphDataType

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlin.math.ln
import kotlin.math.pow

object HeroGraphUtils {
    fun toDollarFormat(num: Int): String{
        val numberFormatterDollars = NumberFormat.getCurrencyInstance(Locale.US)
        numberFormatterDollars.maximumFractionDigits = 0
        numberFormatterDollars.currency = Currency.getInstance(Locale.US)
        return numberFormatterDollars.format(num)
    }
    /**
     * Same formatting for doubles. Null prints as "$0", and NumberFormat's default half-even
     * rounding turns 2.5 into "$2" and 3.5 into "$4".
     */
    fun toDollarFormat(num: Double?): String{
        val numberFormatterDollars = NumberFormat.getCurrencyInstance(Locale.US)
        numberFormatterDollars.maximumFractionDigits = 0
        numberFormatterDollars.currency = Currency.getInstance(Locale.US)
        return numberFormatterDollars.format(num ?: 0.0)
    }

    /**
     * Parses text such as "$1,234" back to 1234. Text without the leading dollar sign, or any
     * other failure, returns 0, so a caller cannot tell invalid input from a real zero.
     */
    fun fromDollarFormat(text: String): Number?{
        val numberFormatterDollars = NumberFormat.getCurrencyInstance(Locale.US)
        numberFormatterDollars.maximumFractionDigits = 0
        numberFormatterDollars.currency = Currency.getInstance(Locale.US)
        return try {
            numberFormatterDollars.parse(text)
        }catch (e: Exception){
            0
        }
    }

    /**
     * Compares on-screen bounds built from measured sizes, so both views must already have been
     * measured. Views that only share an edge do not count as overlapping.
     */
    fun viewsAreOverlapping(view1: View, view2: View) : Boolean{
        val view1Location = IntArray(2)
        view1.getLocationOnScreen(view1Location)
        val view1Rect = Rect(view1Location[0], view1Location[1],
            view1Location[0] + view1.measuredWidth, view1Location[1] + view1.measuredHeight)

        val view2Location = IntArray(2)
        view2.getLocationOnScreen(view2Location)
        val view2Rect = Rect(view2Location[0], view2Location[1],
            view2Location[0] + view2.measuredWidth, view2Location[1] + view2.measuredHeight)

        return view1Rect.intersect(view2Rect)
    }

    /**
     * Maps the chart's report type to its analytics name; any type without a branch here gives an
     * empty string.
     */
    fun getSegmentReportType(mercuryChartData: MercuryChartData?): String {
        return when(GraphDataType.safeValueOf(mercuryChartData?.reportType)){
            GraphDataType.NET_WORTH -> "net_worth"
            GraphDataType.SPENDING -> "spending"
            GraphDataType.INVESTMENT -> "investment"
            GraphDataType.CASH -> "cash"
            GraphDataType.CREDIT_CARD -> "credit_card_debt"
            GraphDataType.LOAN -> "loan"
            GraphDataType.PROPERTY -> "property"
            else -> ""
        }
    }

    /**
     * Same mapping as getSegmentReportType but naming the amount field. Net worth becomes
     * "networth_amount", without the underscore that the report type name uses.
     */
    fun getSegmentAmountType(mercuryChartData: MercuryChartData?): String {
        return when(GraphDataType.safeValueOf(mercuryChartData?.reportType)){
            GraphDataType.NET_WORTH -> "networth_amount"
            GraphDataType.SPENDING -> "spending_amount"
            GraphDataType.INVESTMENT -> "investment_amount"
            GraphDataType.CASH -> "cash_amount"
            GraphDataType.CREDIT_CARD -> "credit_card_debt_amount"
            GraphDataType.LOAN -> "loan_amount"
            GraphDataType.PROPERTY -> "property_amount"
            else -> ""
        }
    }

    /**
     * Timeframe codes become 1W, 1M, 1Y or all, matching the TIMEFRAME_ constants below; anything
     * else gives "timeframe:null".
     */
    fun getSegmentTimeframe(timeFrame: String?): String {
        return when(MintMercuryChartTimeframeType.safeValueOf(timeFrame)){
            MintMercuryChartTimeframeType._7D -> "timeframe:1W"
            MintMercuryChartTimeframeType._30D -> "timeframe:1M"
            MintMercuryChartTimeframeType._1Y -> "timeframe:1Y"
            MintMercuryChartTimeframeType.ALL -> "timeframe:all"
            else -> "timeframe:null"
        }
    }

    /**
     * Gives the same strings as getSegmentReportType, but from a type the caller already holds.
     */
    fun getSegmentDrawerSelection(graphDataType: GraphDataType): String {
        return when(graphDataType){
            GraphDataType.NET_WORTH -> "net_worth"
            GraphDataType.SPENDING -> "spending"
            GraphDataType.INVESTMENT -> "investment"
            GraphDataType.CASH -> "cash"
            GraphDataType.CREDIT_CARD -> "credit_card_debt"
            GraphDataType.LOAN -> "loan"
            GraphDataType.PROPERTY -> "property"
            else -> ""
        }
    }

    /**
     * String resource for the empty-state message. PROPERTY and any other unlisted type return
     * null, so callers need a fallback.
     */
    @IdRes
    fun getZeroStateText(graphDataType: GraphDataType): Int? {
        return when(graphDataType){
            GraphDataType.NET_WORTH -> R.string.hero_graph_networth_zero_state
            GraphDataType.SPENDING -> R.string.hero_graph_spending_zero_state
            GraphDataType.INVESTMENT -> R.string.hero_graph_investment_zero_state
            GraphDataType.CASH -> R.string.hero_graph_cash_zero_state
            GraphDataType.CREDIT_CARD -> R.string.hero_graph_credit_card_zero_state
            GraphDataType.LOAN -> R.string.hero_graph_loan_zero_state
            else -> null
        }
    }

    /**
     * Net worth and spending share the default button text; unlisted types such as PROPERTY return
     * null.
     */
    @IdRes
    fun getZeroStateButton(graphDataType: GraphDataType): Int? {
        return when(graphDataType){
            GraphDataType.NET_WORTH -> R.string.hero_graph_default_zero_button
            GraphDataType.SPENDING -> R.string.hero_graph_default_zero_button
            GraphDataType.INVESTMENT -> R.string.hero_graph_investment_zero_button
            GraphDataType.CASH -> R.string.hero_graph_cash_zero_button
            GraphDataType.CREDIT_CARD -> R.string.hero_graph_credit_card_zero_button
            GraphDataType.LOAN -> R.string.hero_graph_loan_zero_button
            else -> null
        }
    }

    /**
     * Values under 1000, negatives included, print as "$" followed by the plain number. Larger
     * values are divided by the power of 1000 picked by the base-1000 logarithm, then printed with
     * one decimal and a k, m, b or t suffix; for example, 1500 gives "$1.5 k".
     */
    fun getFormattedNumber(count: Long): String {
        if (count < 1000){
            return "$$count"
        }
        var exp = (ln(count.toDouble()) / ln( 1000.0)).toInt()
        var scaled = count / 1000.0.pow(exp.toDouble())
        // A value that rounds up to 1000.0 at one decimal moves on to the next suffix.
        if (Math.round(scaled * 10) / 10.0 >= 1000.0 && exp < "kmbt".length) {
            // For example, 999950 first scales to 999.95, which rounds to 1000.0, so it becomes
            // 0.99995 with suffix m and prints "$1.0 m". At t there is no next suffix, so the
            // value stays put.
            exp++
            scaled = count / 1000.0.pow(exp.toDouble())
        }
        // The decimal separator follows the default locale, since String.format is given none.
        return String.format("$%.1f %c", scaled, "kmbt"[exp - 1])
    }

    /**
     * Any chart data at all counts as user data, whatever it contains.
     */
    fun getSegmentCardState(mercuryChartData: MercuryChartData?): String {
        return if (mercuryChartData != null){
            "card_state:user_data"
        } else {
            "card_state:null"
        }
    }

    fun getSegmentGraphOptions(graphVisibility: Boolean): String {
        return if(graphVisibility) {
            "toggleshow_graph"
        } else {
            "togglehid_graph"
        }
    }

    /**
     * These are the suffixes that getSegmentTimeframe puts after "timeframe:". DOLLAR_FORMAT holds
     * the same suffix letters that getFormattedNumber writes out inline.
     */
    const val TIMEFRAME_UNKNOWN = "null"
    const val TIMEFRAME_WEEK = "1W"
    const val TIMEFRAME_MONTH = "1M"
    const val TIMEFRAME_YEAR = "1Y"
    const val TIMEFRAME_ALL = "all"
    const val DOLLAR_FORMAT = "kmbt"
}
