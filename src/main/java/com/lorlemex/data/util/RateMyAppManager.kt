/*
 * Decides when to show a rate-the-app card by counting screen views per week and per month and
 * then checking several gates before marking the card shown. Views enter through updateImpression,
 * pass through updateWeeklyImpression and updateMonthlyImpression, and reach show, which asks
 * canShow and then calls setShown and reportEvent. Counters, the shown flag and the registration
 * time live in MintUserPreference. The cool-off end time and the completion JSON live in
 * StickyPreferences. An observer registered by addProviderObserver keeps the provider list and its
 * error count in memory, and setCompleted unregisters it and stops all further counting.
 */
package com.lorlemex.data.util

import android.app.Application
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.intuit.service.Log
import com.intuit.service.preferences.StickyPreferences
import com.intuit.service.preferences.UserPreferences
import com.lorlemex.appServices.models.Providers
import com.lorlemex.config.modules.TakeoversCaasConfig
import com.lorlemex.data.ProviderModelFactory
import com.lorlemex.data.service.rest.CreditMonitorService
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.shared.cache.MintUserPreference
import com.nordeLio.ApplicationContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Observable
import java.util.Observer

/**
 * One shared instance is kept by getInstance in the companion; each construction runs the weekly
 * reset in init, so stale weekly counts from an earlier week are zeroed before the first view is
 * counted.
 */
class RateMyAppManager {

    val TAG: String? = RateMyAppManager::class.simpleName

    // SP preference constants.
    private val RMA_WEEK_ID = "rmaWeekId"
    private val RMA_MONTH_ID = "rmaMonthId"
    private val RMA_TRANSACTIONS_COUNT = "rmaTransactionsCount"
    private val RMA_BUDGET_COUNT = "rmaBudgetCount"
    private val RMA_ACCOUNT_COUNT = "rmaAccountCount"
    private val RMA_CASH_FLOW_COUNT = "rmaCashFlowCount"
    private val RMA_TRENDS_COUNT = "rmaTrendsCount"
    private val RMA_SHOWN = "rmaShown"
    private val RMA_COMPLETE = "rmaComplete"
    private val RMA_REGISTERED_TIME_IN_MILLIS = "rmaRegisteredTime"
    private val RMA_COOL_OFF_START_TIME_IN_MILIS = "rmaCoolOffStartTime"
    /**
     * Monthly counters are kept apart from the weekly ones under their own keys; saved counts are
     * read back by these exact key strings, so changing a string orphans the values already stored
     * under it.
     */
    private val TRANSACTIONS_MONTHLY_COUNT = "transactionsMonthlyCounter"
    private val BUDGET_MONTHLY_COUNT = "budgetMonthlyCounter"
    private val ACCOUNT_MONTHLY_COUNT = "accountMonthlyCounter"
    private val CASH_FLOW_MONTHLY_COUNT = "tashFlowMonthlyCounter"
    private val TRENDS_MONTHLY_COUNT = "trendsMonthlyCounter"

    /**
     * Minimum age of the user in days, compared by isNoShowPeriod; a user created fewer than 7
     * days ago is still in the no-show window.
     */
    private val NO_SHOW_DAYS = 7

    /**
     * Key for an absolute end time in epoch millis in StickyPreferences, not a duration;
     * isCoolOffPeriod compares the current time against it.
     */
    private val COOL_OF_PERIOD = "coolOfPeriod"

    /**
     * Thresholds per view: reaching 2 views in the same week or 4 in the same month makes the view
     * call show.
     */
    private val MONTHLY_VIEW_COUNT = 4
    private val WEEKLY_VIEW_COUNT = 2
    /**
     * Null means the stored completion JSON has not been read yet; isCompleted fills it on first
     * use and then serves the cached value.
     */
    private var completed: Boolean? = null

    private var providers: Providers? = null
    private var accountsInErrorState: Int = 0
    /**
     * Runs on each Providers update from ProviderModelFactory; anything other than a non-null
     * Providers is ignored and the previous data is kept.
     */
    private var providerDataObserver: Observer = object : Observer {
        override fun update(observable: Observable?, o: Any?) {
            if (o != null && o is Providers) {
                // Reset before counting so repeated updates recount from zero instead of adding
                // onto the last total.
                accountsInErrorState = 0
                providers = o
                providers?.providers?.forEach { provider ->
                    provider.errorActions?.let {
                        // A provider counts as in error whenever errorActions is non-null,
                        // whatever it contains; canShow blocks the card while this is above zero.
                        accountsInErrorState++
                    }
                }
            }
        }
    }

    init {
        resetWeeklyImpressions()
    }

    private fun getContext(): Application = App.getInstance()

    /**
     * Unknown view strings match no branch and are dropped; all five known views share one week id
     * but keep separate weekly and monthly counters.
     */
    fun updateImpression(view: String) {

        if (!isFeatureSupported()) {
            return
        }

        // No views are counted during cool-off, so counts cannot build up and fire the card the
        // moment the window ends.
        if (isCoolOffPeriod()) {
            return
        }

        when (view) {
            ACCOUNTS -> updateWeeklyImpression(
                RMA_WEEK_ID,
                RMA_ACCOUNT_COUNT,
                ACCOUNTS,
                ACCOUNT_MONTHLY_COUNT
            )
            TRANSACTIONS -> updateWeeklyImpression(
                RMA_WEEK_ID,
                RMA_TRANSACTIONS_COUNT,
                TRANSACTIONS,
                TRANSACTIONS_MONTHLY_COUNT
            )
            BUDGETS -> updateWeeklyImpression(
                RMA_WEEK_ID,
                RMA_BUDGET_COUNT,
                BUDGETS,
                BUDGET_MONTHLY_COUNT
            )
            CASHFLOW -> updateWeeklyImpression(
                RMA_WEEK_ID,
                RMA_CASH_FLOW_COUNT,
                CASHFLOW,
                CASH_FLOW_MONTHLY_COUNT
            )
            TRENDS -> updateWeeklyImpression(
                RMA_WEEK_ID,
                RMA_TRENDS_COUNT,
                TRENDS,
                TRENDS_MONTHLY_COUNT
            )
        }
    }

    /**
     * Once RMA_SHOWN is true, show does nothing until clearCardInfo removes the flag.
     */
    private fun setShown(action: String) {
        Log.d(TAG, "setShown true")
        MintUserPreference.getInstance(getContext()).put(RMA_SHOWN, true)

        reportEvent("ready", action)
    }

    // Event Reporting
    fun reportEvent(flowName: String, action: String? = "") {
        // Null until the provider observer has received data, so events sent before then carry no
        // account total.
        val totalAccounts: Int? = providers?.providers?.size

        val event = Event(PLUGIN_ID).addProp("flowName", flowName).addProp("totalAccounts", totalAccounts)
            .addProp("accountsWithErrors", accountsInErrorState)

        // The action that caused the card is attached only to "ready" events, which setShown
        // sends.
        if (flowName == "ready") {
            event.addProp("action", action)
        }

        Reporter.getInstance(getContext()).reportEvent(event)
    }

    fun isShown(): Boolean {
        val isShown = MintUserPreference.getInstance(getContext()).getBoolean(RMA_SHOWN, false)
            .also { isShown -> Log.d(TAG, "isShown: $isShown") }
        return isShown
    }

    /**
     * Returns true while the current time is before the stored end time, and false when no end
     * time is stored. An older start-time key is converted first.
     */
    private fun isCoolOffPeriod(): Boolean {
        val context = App.getInstance()

        val startTime = MintUserPreference.getInstance(context)
            .getLong(RMA_COOL_OFF_START_TIME_IN_MILIS, -1)

        // Migrate a stored cool-off start time into a cool-off end time.
        if (startTime != -1L) {
            // Converts a stored start into an end seven days later: a start of day D becomes an
            // end of day D+7. Removing the old key right after makes the conversion run only once.
            StickyPreferences.getInstance(App.getInstance()).put(
                COOL_OF_PERIOD,
                setNextRefreshTime(
                    COOL_OF_DAYS,
                    Calendar.DATE,
                    startTime
                )
            )
            MintUserPreference.getInstance(getContext()).remove(RMA_COOL_OFF_START_TIME_IN_MILIS)
        }

        val endTime = StickyPreferences.getInstance(App.getInstance()).getLong(COOL_OF_PERIOD, -1L)

        if (endTime != -1L) {
            return System.currentTimeMillis() < endTime
        }
        return false
    }

    /**
     * The type argument is a Calendar field, for example (COOL_OF_MONTHS, Calendar.MONTH) for six
     * months from now. Card and trigger state are cleared, so counting starts from zero once the
     * window ends.
     */
    fun setCoolOffPeriod(num: Int, type: Int) {
        StickyPreferences.getInstance(getContext())
            .put(COOL_OF_PERIOD, setNextRefreshTime(num, type))

        clearCardInfo()
        clearTriggerInfo()
    }

    /**
     * Starts from now, or from startTime when one is given, and adds num units of the Calendar
     * field type. For example, num 7 with Calendar.DATE from day 3 gives day 10 at the same time
     * of day. The default of -1 means "now".
     */
    fun setNextRefreshTime(num: Int, type: Int, startTime: Long = -1L): Long {
        val calendar = Calendar.getInstance()
        if (startTime != -1L) {
            calendar.time = Date(startTime)
        }
        calendar.add(type, num)
        return calendar.timeInMillis
    }

    /**
     * Writes the registration time only the first time, and only while the feature is supported;
     * later calls keep the first value.
     */
    private fun setUserRegistered() {
        if (isFeatureSupported()) {
            val registrationTime = MintUserPreference.getInstance(getContext()).getLong(
                RMA_REGISTERED_TIME_IN_MILLIS, -1
            )
            if (registrationTime == -1L) {
                MintUserPreference.getInstance(getContext()).put(
                    RMA_REGISTERED_TIME_IN_MILLIS,
                    Date(System.currentTimeMillis()).time
                )
            }
        }
    }

    /**
     * True when the user is fewer than NO_SHOW_DAYS old or the adjusted session count is below the
     * configured delay, which defaults to 3. If there is no creation date, the result is false
     * whatever the session count.
     */
    private fun isNoShowPeriod(): Boolean {
        val userCreationDate = UserPreferences.getInstance(App.getInstance())
            .getString("userCreationDate")
        val sessionDelay = StickyPreferences.getInstance(App.getInstance()).getInt(
            "mint.client.sessions.adjusted_count"
        )
        val sessionDelayFromEndorsement =
            TakeoversCaasConfig.response.rateMyApp?.sessionDelay ?: 3

        if (!userCreationDate.isNullOrEmpty()) {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            val userDate = simpleDateFormat.parse(userCreationDate)

            if ((getContext() as ApplicationContext).diffInDays(
                    userDate.time, System.currentTimeMillis()
                ) < NO_SHOW_DAYS || sessionDelay < sessionDelayFromEndorsement
            ) {
                return true
            }
        }
        return false
    }

    /**
     * For a view in the stored week, weekly count 0 becomes 1, which is below 2, so the monthly
     * path runs; on the next view, 1 becomes 2, so the monthly key gets one more and show runs
     * directly. For a new week, every weekly counter is reset, this view starts at 1, and the
     * monthly path runs.
     */
    private fun updateWeeklyImpression(
        weekId: String,
        viewWeeklyCountKey: String,
        source: String,
        viewMonthlyCountKey: String
    ) {
        val isWeekIdExit =
            MintUserPreference.getInstance(getContext()).getInt(weekId, -1) == Calendar.getInstance()
                .get(Calendar.WEEK_OF_YEAR)

        if (isWeekIdExit) {
            val weeklyCount =
                MintUserPreference.getInstance(getContext()).getInt(viewWeeklyCountKey, 0)

            MintUserPreference.getInstance(getContext()).put(viewWeeklyCountKey, weeklyCount + 1)
            // At the weekly threshold the monthly count is raised without the month check or the
            // monthly threshold check done in updateMonthlyImpression.
            if (weeklyCount + 1 >= WEEKLY_VIEW_COUNT) {
                // Store the monthly count once the weekly limit is reached.
                val storedMonthlyCount =
                    MintUserPreference.getInstance(getContext()).getInt(viewMonthlyCountKey, 0)
                MintUserPreference.getInstance(getContext())
                    .put(viewMonthlyCountKey, storedMonthlyCount + 1)

                show(source)
            } else {
                updateMonthlyImpression(viewMonthlyCountKey, source)
            }
        } else {
            resetWeeklyImpressions()
            MintUserPreference.getInstance(getContext()).put(viewWeeklyCountKey, 1)
            updateMonthlyImpression(viewMonthlyCountKey, source)
        }
    }

    /**
     * The stored month is a Calendar.MONTH value from 0 to 11. In the same month a count of 3
     * becomes 4 and show is called. In a new month all five monthly counters are zeroed and this
     * view starts at 1 without a threshold check.
     */
    private fun updateMonthlyImpression(viewMonthlyCountKey: String, source: String) {
        val isMonthStored =
            MintUserPreference.getInstance(getContext()).getInt(RMA_MONTH_ID, -1) == Calendar
                .getInstance().get(Calendar.MONTH)

        if (isMonthStored) {
            val monthlyCount =
                MintUserPreference.getInstance(getContext()).getInt(viewMonthlyCountKey, 0)
            MintUserPreference.getInstance(getContext()).put(viewMonthlyCountKey, monthlyCount + 1)

            if (monthlyCount + 1 >= MONTHLY_VIEW_COUNT) {
                show(source)
            }
        } else {
            val month = Calendar.getInstance().get(Calendar.MONTH)
            MintUserPreference.getInstance(getContext()).put(RMA_MONTH_ID, month)
            resetMonthlyPreferenceValues()
            MintUserPreference.getInstance(getContext()).put(viewMonthlyCountKey, 1)
        }
    }

    private fun resetMonthlyPreferenceValues() {
        MintUserPreference.getInstance(getContext()).put(TRANSACTIONS_MONTHLY_COUNT, 0)
        MintUserPreference.getInstance(getContext()).put(BUDGET_MONTHLY_COUNT, 0)
        MintUserPreference.getInstance(getContext()).put(ACCOUNT_MONTHLY_COUNT, 0)
        MintUserPreference.getInstance(getContext()).put(CASH_FLOW_MONTHLY_COUNT, 0)
        MintUserPreference.getInstance(getContext()).put(TRENDS_MONTHLY_COUNT, 0)
    }

    /**
     * Zeroes all five weekly counters and stores the current WEEK_OF_YEAR only when the week
     * number differs, so calling it in the same week changes nothing.
     */
    private fun resetWeeklyImpressions() {
        val storedWeekId = MintUserPreference.getInstance(getContext()).getInt(RMA_WEEK_ID, -1)
        val currentWeekId = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR)

        if (currentWeekId != storedWeekId) {
            MintUserPreference.getInstance(getContext()).put(RMA_WEEK_ID, currentWeekId)
            MintUserPreference.getInstance(getContext()).put(RMA_TRANSACTIONS_COUNT, 0)
            MintUserPreference.getInstance(getContext()).put(RMA_BUDGET_COUNT, 0)
            MintUserPreference.getInstance(getContext()).put(RMA_ACCOUNT_COUNT, 0)
            MintUserPreference.getInstance(getContext()).put(RMA_CASH_FLOW_COUNT, 0)
            MintUserPreference.getInstance(getContext()).put(RMA_TRENDS_COUNT, 0)
        }
    }

    /**
     * Skipped for automation runs, so test sessions do not mark the card as shown.
     */
    fun onCreditScoreRefresh() {
        if (!App.getDelegate().isAutomation()) {
            show(CREDIT_SCORE_REFRESH)
        }
    }

    /**
     * Counts as having a credit score only when the stored monitor status parses to
     * REGISTRATION_COMPLETED.
     */
    fun hasCreditScore(): Boolean {
        return CreditMonitorService.CreditMonitorStatus.fromString(MintSharedPreferences.getCreditMonitorStatus()) ==
            CreditMonitorService.CreditMonitorStatus.REGISTRATION_COMPLETED
    }

    /**
     * When the provider data shows any FI or non-FI count, the card is shown. When providers are
     * still unknown or both counts are zero, only the registration time is recorded.
     */
    fun creditScoreAdded() {
        providers?.let {
            if (it.fiCount != 0 || it.nonFICount != 0) {
                show(ADD_CREDIT_SCORE)
                return
            }
        }
        setUserRegistered()
    }

    /**
     * Registers only while the feature is supported, so a completed user gets no provider updates
     * and the error count stays at zero.
     */
    fun addProviderObserver() {
        if (isFeatureSupported()) {
            ProviderModelFactory.getInstance().register(providerDataObserver)
        }
    }

    private fun removeProviderObserver() {
        ProviderModelFactory.getInstance().unregister(providerDataObserver)
    }

    /**
     * Users with a credit score always reach show. Otherwise a known but empty provider list
     * records registration and returns, while a null provider list still goes on to show.
     */
    fun newAccountAdded() {
        if (hasCreditScore()) {
            show(ADD_ACCOUNT)
        } else {
            providers?.providers?.let {
                if (it.size == 0) {
                    setUserRegistered()
                    return
                }
            }
            show(ADD_ACCOUNT)
        }
    }

    /**
     * Appends a completed UserDetail to the JSON list in StickyPreferences, starting a one-element
     * list when nothing is stored. A stored list that parses empty is left as it is. On success,
     * counters, card flags and time prefs are cleared and the cache is set. The observer is
     * removed even if persisting fails.
     */
    fun setCompleted() {
        val userDetail = UserDetail(true)
        try {
            val existingDetailJson =
                StickyPreferences.getInstance(App.getInstance()).getString(RMA_COMPLETE)
            if (existingDetailJson.isNullOrEmpty()) {
                val jsonArr = Gson().toJson(listOf(userDetail))
                StickyPreferences.getInstance(App.getInstance()).put(
                    RMA_COMPLETE,
                    jsonArr
                )
            } else {
                val userDetailListType = (object : TypeToken<MutableList<UserDetail>>() {}).type
                val userDetailList: MutableList<UserDetail> = GsonFactory.getInstance().fromJson(
                    existingDetailJson,
                    userDetailListType
                )
                if (userDetailList.isNotEmpty()) {
                    userDetailList.add(userDetail)
                    val jsonArr = Gson().toJson(userDetailList)
                    StickyPreferences.getInstance(App.getInstance()).put(RMA_COMPLETE, jsonArr)
                }
            }
            clearTriggerInfo()
            clearCardInfo()
            clearTimePrefs()

            completed = true
        } catch (e: Exception) {
            Log.d(TAG, "unable to persist setCompleted in MintSharedPreferences")
        }

        removeProviderObserver()
    }

    /**
     * Reads the stored list once and caches the result. forEach overwrites on each element, so the
     * last entry's flag wins. If parsing fails, completed stays null, the call returns false, and
     * the next call tries again.
     */
    private fun isCompleted(): Boolean {
        if (completed == null) {
            val existingDetailJson =
                StickyPreferences.getInstance(App.getInstance()).getString(RMA_COMPLETE)
            if (existingDetailJson.isNullOrEmpty()) {
                completed = false
            } else {
                try {
                    val userDetailListType = (object : TypeToken<List<UserDetail>>() {}).type
                    val userDetailList: List<UserDetail> = GsonFactory.getInstance().fromJson(
                        existingDetailJson,
                        userDetailListType
                    )

                    var isListFound = false
                    if (userDetailList.isNotEmpty()) {
                        userDetailList.forEach { userDetail ->
                            completed = userDetail.isComplete()
                            isListFound = true
                        }
                    }
                    if (!isListFound) {
                        completed = false
                    }
                } catch (e: Exception) {
                    Log.d(TAG, "unable to read RMACompleted from MintSharedPreferences")
                }
            }
        }
        return if (completed != null) return completed!! else false
    }

    /**
     * Every counting path and canShow go through here, so the delegate's support check and
     * completion each switch off the whole flow.
     */
    private fun isFeatureSupported(): Boolean {
        return App.getDelegate().supports(88) && !isCompleted()
    }

    private fun isDialogSupported(): Boolean {
        return App.getDelegate().supports(111)
    }

    fun dialogViewed() {
        MintUserPreference.getInstance(getContext())
            .save("mint.client.rate.my.app.dialog.viewed", "true")
    }

    /**
     * Needs canShow, dialog support, and no stored "true" marker; dialogViewed writes that marker,
     * so the dialog is offered at most once until the preference is cleared.
     */
    fun shouldShowDialog(): Boolean {
        val canShow = canShow()
        if (canShow && isDialogSupported()) {
            val dialogViewed = MintUserPreference.getInstance(getContext())
                .getString("mint.client.rate.my.app.dialog.viewed")

            return dialogViewed != "true"
        }
        return false
    }

    /**
     * Provider errors block only after provider data has arrived; before that isUserError is
     * false. The checks short-circuit left to right, so a cool-off key conversion happens only
     * when the earlier gates pass.
     */
    fun canShow(): Boolean {
        val isUserError = providers?.let {
            accountsInErrorState != 0
        } ?: false

        return isFeatureSupported() && !isNoShowPeriod() && !isCoolOffPeriod() && !isUserError
    }

    /**
     * Marks the card shown at most once; later triggers do nothing while RMA_SHOWN stays set.
     */
    fun show(action: String) {
        if (canShow() && !isShown()) {
            setShown(action)
            Log.d(TAG, "Card shown")
        }
    }

    // Clears the stored rate-my-app state (debug builds only).
    fun clear() {
        val delegate = App.getDelegate()
        if (delegate.isDebugBuild()) {
            clearTimePrefs()
            clearCardInfo()
            clearTriggerInfo()
            // Stores an empty string instead of removing the key; isCompleted treats an empty
            // value as not completed, matching the in-memory reset below.
            StickyPreferences.getInstance(getContext()).put(RMA_COMPLETE, "")
            completed = false
            Log.d(TAG, "Clearing RMA prefs")
        }
    }

    /**
     * Removes weekly and monthly counters but keeps the stored week and month ids, so counting
     * resumes against the current period.
     */
    private fun clearTriggerInfo() {
        //Clear Trigger flags
        MintUserPreference.getInstance(getContext()).remove(RMA_BUDGET_COUNT)
        MintUserPreference.getInstance(getContext()).remove(RMA_TRANSACTIONS_COUNT)
        MintUserPreference.getInstance(getContext()).remove(RMA_CASH_FLOW_COUNT)
        MintUserPreference.getInstance(getContext()).remove(RMA_ACCOUNT_COUNT)
        MintUserPreference.getInstance(getContext()).remove(RMA_TRENDS_COUNT)
        MintUserPreference.getInstance(getContext()).remove(BUDGET_MONTHLY_COUNT)
        MintUserPreference.getInstance(getContext()).remove(TRANSACTIONS_MONTHLY_COUNT)
        MintUserPreference.getInstance(getContext()).remove(CASH_FLOW_MONTHLY_COUNT)
        MintUserPreference.getInstance(getContext()).remove(ACCOUNT_MONTHLY_COUNT)
        MintUserPreference.getInstance(getContext()).remove(TRENDS_MONTHLY_COUNT)
    }

    /**
     * Removing RMA_SHOWN lets show fire again; the card state string goes with it.
     */
    private fun clearCardInfo() {
        //Clear Card related flags
        MintUserPreference.getInstance(getContext()).remove(CARD_STATE)
        MintUserPreference.getInstance(getContext()).remove(RMA_SHOWN)
    }

    /**
     * Dropping the cool-off end makes isCoolOffPeriod return false, and the next setUserRegistered
     * call records a fresh time.
     */
    private fun clearTimePrefs() {
        //Clear Time related
        MintUserPreference.getInstance(getContext()).remove(RMA_REGISTERED_TIME_IN_MILLIS)
        StickyPreferences.getInstance(getContext()).remove(COOL_OF_PERIOD)
    }

    /**
     * Free-form card state string under CARD_STATE; it persists until clearCardInfo removes it.
     */
    fun setCardState(state: String) {
        MintUserPreference.getInstance(getContext()).put(CARD_STATE, state)
    }

    fun getCardState(): String? {
        return MintUserPreference.getInstance(getContext()).getString(CARD_STATE)
    }

    class Property(val brokenAccount: Boolean, val transactions: Boolean, val budgets: Boolean)

    /**
     * Gson stores and reads this through the isComplete field; the list kept under RMA_COMPLETE
     * holds these entries.
     */
    class UserDetail(private val isComplete: Boolean) {
        fun isComplete(): Boolean {
            return isComplete
        }
    }

    companion object {

        const val PLUGIN_ID = "RateMyApp"
        const val CARD_STATE = "ratingCardState"
        /**
         * COOL_OF_DAYS is the length used when converting an old start-time key; COOL_OF_MONTHS is
         * meant for callers of setCoolOffPeriod with Calendar.MONTH.
         */
        const val COOL_OF_DAYS: Int = 7
        const val COOL_OF_MONTHS: Int = 6
        const val ADD_ACCOUNT = "addAccount"
        const val STATE_RATE_US = "rateUs"
        const val FEEDBACK = "feedback"
        const val ADD_CREDIT_SCORE = "addCreditScore"
        const val CREDIT_SCORE_REFRESH = "creditScoreRefresh"
        const val ACCOUNTS = "accounts"
        const val TRANSACTIONS = "transactions"
        const val BUDGETS = "budgets"
        const val CASHFLOW = "cashflow"
        const val TRENDS = "trends"

        private var instance: RateMyAppManager? = null

        /**
         * Locks on the class so concurrent first calls create a single instance; the instance's
         * own methods take no lock.
         */
        fun getInstance(): RateMyAppManager {
            synchronized(RateMyAppManager::class.java) {
                if (instance == null) {
                    instance = RateMyAppManager()
                }
                return instance!!
            }
        }
    }
}
