/*
 * Decides whether the recurring charges for one payee have been rising steadily.
 * handleCrawlingBills picks a payee name found in both a configured list and the user's bills.
 * getResult then fetches that payee's latest transactions through the nested TransactionsService,
 * which stores the last query time and description in user preferences. On a background thread the
 * series is sorted, checked for one charge per consecutive month, and scored by isCrawling and
 * getIncrement, and the outcome is posted to the caller on the UI thread.
 */
package com.intuit.bpFlow.bills.ml.crawlingBills

import android.content.Context
import android.net.Uri
import com.intuit.bpFlow.R
import com.intuit.bpFlow.viewModel.bills.BillsViewModel
import com.intuit.service.ConcurrencyUtil
import com.intuit.service.Log
import com.intuit.service.ServiceCaller
import com.intuit.service.preferences.StickyPreferences
import com.intuit.service.preferences.UserPreferences
import com.intuit.spc.authorization.AuthorizationClient
import com.lorlemex.appServices.models.transactions.Transaction
import com.lorlemex.appServices.models.transactions.Transactions
import com.nordeLio.ApplicationContext
import java.util.ArrayList
import java.util.Calendar
import kotlin.math.abs
import org.apache.commons.math3.stat.regression.SimpleRegression

class CrawlingBillDetector(private val context: Context?) {

    val LOG_TAG = CrawlingBillDetector::class.java.simpleName

    /**
     * Thresholds for isCrawling: the p-value ceiling of the fit, the minimum slope per position,
     * the allowed range of increase divided by the first amount, and the maximum age in days of
     * the newest charge.
     */
    private val LINE_FIT_P_VALUE = 0.01
    private val SLOPE_MIN_THRESHOLD=0.05
    private val PRICE_INC_MIN_THRESHOLD=0.05
    private val PRICE_INC_MAX_THRESHOLD=2
    /**
     * getResult accepts exactly this many transactions, and getUrl asks the server for the same
     * count.
     */
    internal val MIN_SERIES_LENGTH = 13
    private val LATEST_BILL_DAYS_AGO_THRESHOLD=120

    fun getResult(description: String, caller: ServiceCaller<CrawlingBillData>) {
        val service = TransactionsService(context, description)
        service.getTransactionsByDescription(object: ServiceCaller<Transactions> {
            override fun success(transactions: Transactions) {
                ConcurrencyUtil.runOnBackground {
                    val list = when {
                        transactions.list != null -> transactions.list.toMutableList()
                        else -> null
                    }
                    // A null list, or any size other than exactly 13, ends in failure(null).
                    if (list != null && list.size == MIN_SERIES_LENGTH) {
                        if (list.size > 1) {
                            // Sorting comes first because sequentialMonths takes element 0 as the
                            // start month, and isCrawling and getIncrement read the first and last
                            // elements as oldest and newest.
                            list.sortWith(Comparator { a, b ->
                                compareValues(a.date, b.date)
                            })
                        }
                        if (!sequentialMonths(list)) {
                            ConcurrencyUtil.runOnUiThread {
                                caller.failure(null)
                            }
                            return@runOnBackground
                        }
                        val crawlingBillData = CrawlingBillData()
                        crawlingBillData.description = description

                        crawlingBillData.isCrawling = isCrawling(list)
                        crawlingBillData.increment = getIncrement(list)
                        crawlingBillData.list = list


                        ConcurrencyUtil.runOnUiThread {
                            caller.success(crawlingBillData)
                        }
                    } else {
                        ConcurrencyUtil.runOnUiThread {
                            caller.failure(null)
                        }
                    }
                }
            }

            override fun failure(exception: Exception?) {
                caller.failure(exception)
            }
        })
    }

    /**
     * True only when element i falls in the calendar month i months after element 0's month, so
     * there can be no gaps or repeats. For example, if the first charge is in a November, the
     * third must be in the next January. Days are ignored, and an empty list returns false.
     */
    fun sequentialMonths(list: List<Transaction>): Boolean {
        if (list.isEmpty()) {
            return false
        }
        var b = true
        val date = list[0].date
        list.forEachIndexed { i, transaction ->
            val startDate: Calendar = Calendar.getInstance().apply {
                time = date
            }
            startDate.add(Calendar.MONTH, i)
            val endDate: Calendar = Calendar.getInstance().apply {
                time = transaction.date
            }
            b = b and (startDate.get(Calendar.MONTH) == endDate.get(Calendar.MONTH) &&
                    startDate.get(Calendar.YEAR) == endDate.get(
                Calendar.YEAR
            ))
        }
        return b
    }

    fun isCrawling(transactions: List<Transaction>): Boolean {
        val size = transactions.size
        if (size < MIN_SERIES_LENGTH) {
            Log.d(LOG_TAG, "transactions.size ($size) < MIN_SERIES_LENGTH")
            return false
        }
        // Fits the negated amounts against their positions 0..n-1, so the slope is the average
        // change per step.
        val simpleRegression = SimpleRegression()
        transactions.forEachIndexed { i, transaction ->
            simpleRegression.addData(i.toDouble(), -transaction.amount)
        }
        val slope = simpleRegression.slope
        if (slope < SLOPE_MIN_THRESHOLD) {
            Log.d(LOG_TAG, "slope ($slope) < CrawlingBillsScreen.SLOPE_MIN_THRESHOLD")
            return false
        }
        // significance is the p-value of the slope, so a steep but noisy series is still rejected.
        val pValue = simpleRegression.significance
        if (pValue > LINE_FIT_P_VALUE) {
            Log.d(LOG_TAG, "pValue ($pValue) > LINE_FIT_P_VALUE")
            return false
        }
        val firstAmount = -transactions[0].amount
        val lastAmount = -transactions[size - 1].amount
        // The fold starts at 0.0, so the check passes only if the newest amount is at least 0 and
        // at least every other amount.
        val maxAmount = transactions.map { -it.amount }.fold(0.0) { acc, d -> if (d > acc) d else acc }
        if (maxAmount > lastAmount) {
            Log.d(LOG_TAG, "maxAmount ($maxAmount) > lastAmount ($lastAmount)")
            return false
        }
        // For example, a first amount of 100 and a last of 130 give 30 / 100 = 0.3, which is
        // accepted. 100 to 104 gives 0.04, which is rejected.
        val incRatio: Double = getIncrement(transactions)/firstAmount
        if (incRatio < PRICE_INC_MIN_THRESHOLD) {
            Log.d(LOG_TAG, "incRatio ($incRatio) < PRICE_INC_MIN_THRESHOLD")
            return false
        }
        if (incRatio > PRICE_INC_MAX_THRESHOLD) {
            Log.d(LOG_TAG, "incRatio ($incRatio) > PRICE_INC_MAX_THRESHOLD")
            return false
        }
        val lastTransaction = transactions[size - 1].date
        val now = System.currentTimeMillis()
        // Integer division truncates, so 120.9 days counts as 120 and passes.
        val lastTransactionAgeInDays: Long = (now - lastTransaction.time) / (24 * 60 * 60 * 1000)
        if (lastTransactionAgeInDays > LATEST_BILL_DAYS_AGO_THRESHOLD) {
            Log.d(LOG_TAG, "lastTransactionAgeInDays ($lastTransactionAgeInDays) > LATEST_BILL_DAYS_AGO_THRESHOLD")
            return false
        }
        return true
    }

    /**
     * Newest negated amount minus oldest: amounts of -100 and then -130 give 130 - 100 = 30. The
     * list must be non-empty.
     */
    fun getIncrement(list: List<Transaction>): Double {
        val firstAmount = -list[0].amount
        val lastAmount = -list[list.size-1].amount

        return lastAmount-firstAmount
    }

    class TransactionsService(context: Context?, private val description: String) : com.intuit.pfm.restServices.TransactionsService(context) {

        fun getTransactionsByDescription(caller: ServiceCaller<Transactions>) {
            val lastSentInMillisecond = UserPreferences.getInstance(context).getLong(CrawlingBillDetector.CRAWLING_BILLS_TRANSACTIONS_REFRESH, 0)
            val lastSentDescription = UserPreferences.getInstance(context).getString(CrawlingBillDetector.CRAWLING_BILLS_LAST_DESCRIPTION)

            // With no stored time the default 0 makes days very large, so the first call
            // refreshes.
            val days = (System.currentTimeMillis() - lastSentInMillisecond) / (24 * 60 * 60 * 1000)
            val isOneDay = days >= 1

            // refresh when :1. Any one refresh interval passed and/or 2. The description changes
            (isOneDay || (description != lastSentDescription)).let { needToRefresh ->
                if (needToRefresh) {
                    UserPreferences.getInstance(context).put(CrawlingBillDetector.CRAWLING_BILLS_TRANSACTIONS_REFRESH, System.currentTimeMillis())
                }

                // The description is saved on every call, so only a change from the previous
                // description forces a refresh. The timestamp is saved only on refresh, so the
                // one-day window counts from the last refresh.
                UserPreferences.getInstance(context).put(CrawlingBillDetector.CRAWLING_BILLS_LAST_DESCRIPTION, description)
                get(needToRefresh, caller)
            }
        }

        override fun getUrl(): Uri {
            return super.getUrl().buildUpon().run {
                appendQueryParameter("description", description)
                // 13 matches MIN_SERIES_LENGTH, and getResult rejects any other count.
                appendQueryParameter("limit", "13")
                build()
            }
        }

        override fun getFileName(): String {
            return "the-bill-recent-transactions"
        }
    }

    /**
     * TransactionsService writes the first two keys, and handleCrawlingBills reads the third from
     * StickyPreferences to skip detection.
     */
    companion object {
        val CRAWLING_BILLS_TRANSACTIONS_REFRESH = "CRAWLING_BILLS_TRANSACTIONS_REFRESH"
        val CRAWLING_BILLS_LAST_DESCRIPTION = "CRAWLING_BILLS_LAST_DESCRIPTION"
        val BILLS_CAROUSEL_DISMISSED = "BILLS_CAROUSEL_DISMISSED"

        fun handleCrawlingBills(context: Context, bills: BillsViewModel, caller: ServiceCaller<CrawlingBillData>) {
            val applicationContext = (context.applicationContext as ApplicationContext)
            val authorizationClient: AuthorizationClient? = applicationContext.authorizationClient
            val username = authorizationClient?.username
            val topK: Set<String> = context.resources.getStringArray(R.array.crawling_bills_top_k).toSet()

            var filteredTopK = filter(topK.toTypedArray(), bills).toTypedArray()

            // Detection runs only when every condition holds; otherwise the caller is never called
            // back. The non-empty check also keeps getSelectedProviderName from taking a remainder
            // by zero.
            filteredTopK.let { k ->
                // 101: crawling bills feature id
                if (applicationContext.supports(101) && !StickyPreferences.getInstance(context).getBoolean(BILLS_CAROUSEL_DISMISSED, false)
                        && username != null && k.isNotEmpty()) {
                    getSelectedProviderName(k, username).let {
                        CrawlingBillDetector(context).getResult(it, caller)
                    }
                }
            }
        }

        /**
         * Keeps the names in topK that also appear as a provider name among the bills, in topK's
         * order. Bills without a provider name contribute an empty string.
         */
        fun filter(topK: Array<String>, bills: BillsViewModel): Set<String> {
            val billProviders = ArrayList<String>(bills.size()).also { array ->
                bills.billsList.forEach { bvm ->
                    array.add(bvm.bill?.providerRef?.providerName?: "")
                }
            }
            return topK.toList().intersect(billProviders)
        }

        /**
         * Maps a username to a stable index, so the same user gets the same provider for a given
         * list. The remainder can be negative, so abs is applied: a hash of -7 with three names
         * gives -7 % 3 = -1, which becomes index 1.
         */
        fun getSelectedProviderName(topK: Array<String>, username: String): String {
            return topK[abs(username.hashCode() % topK.size)]
        }
    }
}
