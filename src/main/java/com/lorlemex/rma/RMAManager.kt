package com.lorlemex.rma

import android.app.Application

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.intuit.service.Log
import com.intuit.service.preferences.StickyPreferences
import com.lorlemex.appServices.models.Providers
import com.lorlemex.data.ProviderModelFactory
import com.lorlemex.data.mm.dao.CreditDao
import com.lorlemex.data.service.rest.CreditMonitorService
import com.lorlemex.data.util.App
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.shared.cache.MintUserPreference
import com.nordeLio.ApplicationContext

import java.util.Calendar
import java.util.Date
import java.util.Observable
import java.util.Observer

/**
 * Singleton that decides when to raise the rating card. Screen visits, credit-score changes and
 * account events all funnel into show, which passes only when the feature gate, the cool-off
 * window and the no-show window allow it and the card has not been shown yet. Counters, flags and
 * timestamps live in the user preference store. Completion is kept separately as a JSON list in
 * sticky preferences and cached in completed.
 */
class RMAManager {

    /**
     * Written by updateRMA. The transactions and budgets flags gate the two impression counters,
     * so neither counter moves until updateRMA has run.
     */
    private var RMA_EXPERIENCE = "rmaExperience"
    private var RMA_BROKEN_ACCOUNT_SUPPORTED = "rmaBrokenAccountSupported"
    private var RMA_TRANSACTIONS_SUPPORTED = "rmaTransactionsSupported"
    private var RMA_BUDGETS_SUPPORTED = "rmaBudgetsSupported"

    /**
     * Holds the WEEK_OF_YEAR of the last counted visit. Both counters share it, so a visit in a
     * new week resets both counters at once.
     */
    private val RMA_WEEK_ID = "rmaWeekId"

    private val RMA_TRANSACTIONS_COUNT = "rmaTransactionsCount"
    private val RMA_BUDGET_COUNT = "rmaBudgetCount"

    private val RMA_SHOWN = "rmaShown"
    private val RMA_COMPLETE = "rmaComplete"

    private val RMA_REGISTERED_TIME_IN_MILLIS = "rmaRegisteredTime"
    private val RMA_COOL_OFF_START_TIME_IN_MILIS = "rmaCoolOffStartTime"

    /**
     * Compared with diffInDays using <=, so the card stays blocked for the whole seventh day as
     * well. NO_SHOW_DAYS is checked the same way.
     */
    private val COOL_OFF_DAYS = 7
    private val NO_SHOW_DAYS = 3

    /**
     * Null means sticky preferences have not been read yet. isCompleted fills it once,
     * setCompleted sets true and clear sets false.
     */
    private var completed: Boolean? = null

    val TAG = RMAManager::class.simpleName

    /**
     * Last snapshot pushed to providerDataObserver. It stays null until addProviderObserver has
     * registered the observer and the first update has arrived.
     */
    private var providers: Providers? = null

    /**
     * Number of providers whose errorActions is non-null, recomputed on every provider update; it
     * is only used in reported events.
     */
    private var accountsInErrorState = 0

    companion object {
        const val STATE_RATE_US = "rateUs"
        const val TRANSACTIONS = "transactions"
        const val BUDGETS = "budgets"
        const val CREDIT_SCORE_IMPROVED = "creditScoreImproved"
        const val ADD_ACCOUNT = "addAccount"
        const val ADD_CREDIT_SCORE = "addCreditScore"
        const val FEEDBACK = "feedback"
        const val RMAFeedbackPluginId = "RMAFeedback"

        private var instance: RMAManager? = null
        const val CARD_STATE = "ratingCardState"

        /**
         * Locks on the class object so concurrent first calls still create one instance. The init
         * block therefore runs once per process.
         */
        fun getInstance(): RMAManager {
            synchronized(RMAManager::class.java) {
                if (instance == null) {
                    instance = RMAManager()
                }
                return instance!!
            }
        }
    }

    /**
     * Runs once, when the singleton is created, so stale weekly counters are cleared at that
     * point, and only while the feature is supported.
     */
    init {
        resetWeeklyImpressions()
    }

    private fun getContext(): Application = App.getInstance()

    /**
     * Counts a visit only after updateRMA has stored the transactions flag as true.
     */
    fun updateTransactionsImpression() {
        if (isTransactionsSupported()) updateWeeklyImpression(RMA_WEEK_ID, RMA_TRANSACTIONS_COUNT)
    }

    fun updateBudgetsImpression() {
        if (isBudgetsSupported()) updateWeeklyImpression(RMA_WEEK_ID, RMA_BUDGET_COUNT)
    }

    /**
     * The shown flag survives until clearCardInfo runs, so every later show call does nothing
     * until cool-off or completion clears it.
     */
    private fun setShown(action: String) {
        Log.d(TAG, "setShown true")
        MintUserPreference.getInstance(getContext()).put(RMA_SHOWN, true)
        reportEvent("ready", action)
    }

    /**
     * totalAccounts is null when no provider snapshot has arrived. The action property is added
     * only for the "ready" flow.
     */
    fun reportEvent(flowName: String, action: String? = "") {
        Reporter.getInstance(getContext()).reportEvent(Event("RateMyApp")
                .addProp("flowName", flowName)
                .addProp("totalAccounts", providers?.providers?.size)
                .addProp("accountsWithErrors", accountsInErrorState)
                .apply { if(flowName == "ready") addProp("action", action) })
    }

    fun isShown() : Boolean {
        val isShown = MintUserPreference.getInstance(getContext()).getBoolean(RMA_SHOWN, false)
        Log.d(TAG, "isShown: " + isShown)
        return isShown
    }

    /**
     * -1 means cool-off never started. Example: started 5 days ago gives diff 5, 5 <= 7, so it is
     * still cooling off; 8 days ago returns false.
     */
    private fun isCoolOffPeriod() : Boolean {
        val time = MintUserPreference.getInstance(App.Delegate.getApp()).getLong(
            RMA_COOL_OFF_START_TIME_IN_MILIS, -1L)
        if (time != -1L) {
            val diff = (getContext() as ApplicationContext).diffInDays(time, System.currentTimeMillis())
            return diff <= COOL_OFF_DAYS
        }
        return false
    }

    /**
     * Besides stamping the start time, this wipes the shown flag, card state and visit counters,
     * so once the window ends the card can trigger again from fresh counts.
     */
    fun setCoolOffPeriod() {
        if(isFeatureSupported()) {
            MintUserPreference.getInstance(getContext()).put(
                RMA_COOL_OFF_START_TIME_IN_MILIS, Date(System.currentTimeMillis()).time)
            clearCardInfo()
            clearTriggerInfo()
        }
    }

    /**
     * The first stored timestamp is kept; later calls never move it, so the no-show window always
     * runs from the first call.
     */
    private fun setUserRegistered() {
        if(isFeatureSupported()) {
            val time = MintUserPreference.getInstance(getContext()).getLong(
                RMA_REGISTERED_TIME_IN_MILLIS, -1L)
            if (time == -1L) {
                MintUserPreference.getInstance(getContext()).put(
                    RMA_REGISTERED_TIME_IN_MILLIS, Date(System.currentTimeMillis()).time)
            }
        }
    }

    /**
     * Same check as isCoolOffPeriod over 3 days from registration. Example: registered 2 days ago
     * gives diff 2, which is <= 3, so showing is blocked.
     */
    private fun isNoShowPeriod() : Boolean {
        val time = MintUserPreference.getInstance(App.Delegate.getApp()).getLong(
            RMA_REGISTERED_TIME_IN_MILLIS, -1L)
        if (time != -1L) {
            val diff = (getContext() as ApplicationContext).diffInDays(time, System.currentTimeMillis())
            return diff <= NO_SHOW_DAYS
        }
        return false
    }

    /**
     * Same week: the count is incremented and stored. Example: saved week 10, current week 10,
     * stored count 2 becomes 3, which calls show. Different week: the week is stored, this
     * screen's count becomes 1 and the other becomes 0. Counts keep rising past 3, but isShown
     * stops repeat cards.
     */
    private fun updateWeeklyImpression(weekId: String, countId: String) {
        if (isFeatureSupported()) {
            val weekNumber = MintUserPreference.getInstance(getContext()).getInt(weekId, -1)
            val currentWeek = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR)
            if (weekNumber == currentWeek) {
                val timesInWeek = MintUserPreference.getInstance(getContext()).getInt(countId, 0)
                MintUserPreference.getInstance(getContext()).put(countId, timesInWeek + 1)
                // Show the card once the screen has been visited three times in the same week
                if (timesInWeek + 1 >= 3) show(if (countId == RMA_TRANSACTIONS_COUNT) TRANSACTIONS else BUDGETS)
            } else {
                MintUserPreference.getInstance(getContext()).put(RMA_WEEK_ID, currentWeek)
                if (countId == RMA_TRANSACTIONS_COUNT) {
                    MintUserPreference.getInstance(getContext()).put(RMA_TRANSACTIONS_COUNT, 1)
                    MintUserPreference.getInstance(getContext()).put(RMA_BUDGET_COUNT, 0)
                } else {
                    MintUserPreference.getInstance(getContext()).put(RMA_TRANSACTIONS_COUNT, 0)
                    MintUserPreference.getInstance(getContext()).put(RMA_BUDGET_COUNT, 1)
                }
            }
        }
    }

    /**
     * Zeroes both counters only when the stored week differs from the current one; within the same
     * week, counts carry over between process starts.
     */
    private fun resetWeeklyImpressions() {
        if (isFeatureSupported()) {
            val lastWeekIDSaved = MintUserPreference.getInstance(getContext()).getInt(RMA_WEEK_ID, -1)
            val currentWeek = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR)
            if (currentWeek != lastWeekIDSaved) {
                MintUserPreference.getInstance(getContext()).put(RMA_WEEK_ID, currentWeek)
                MintUserPreference.getInstance(getContext()).put(RMA_TRANSACTIONS_COUNT, 0)
                MintUserPreference.getInstance(getContext()).put(RMA_BUDGET_COUNT, 0)
            }
        }
    }

    /**
     * Needs both reports and a positive delta from the previous report to the latest. If either
     * report is missing, nothing happens.
     */
    fun hasCreditScoreIncreased() {
        if (isFeatureSupported()) {
            val latestReport = CreditDao.getInstance().latestReport
            val prevReport = CreditDao.getInstance().prevReport
            if (latestReport != null && prevReport != null && (latestReport.getDelta(prevReport) > 0)) {
                show(CREDIT_SCORE_IMPROVED)
            }
        }
    }

    /**
     * True only when the stored monitor status string maps to REGISTRATION_COMPLETED.
     */
    fun hasCreditScore() : Boolean = CreditMonitorService.CreditMonitorStatus.fromString(MintSharedPreferences.getCreditMonitorStatus()) ==
            CreditMonitorService.CreditMonitorStatus.REGISTRATION_COMPLETED

    /**
     * If the snapshot has any FI or non-FI provider, this asks to show the card and returns. With
     * no snapshot, or both counts at zero, it starts the no-show window instead.
     */
    fun creditScoreAdded() {
        providers?.let {
            if (it.getFICount() != 0 || it.getNonFICount() != 0) {
                show(ADD_CREDIT_SCORE)
                return
            }
        }
        setUserRegistered()
    }

    /**
     * Must be called before providers and accountsInErrorState get any data. It registers nothing
     * while the feature is unsupported or completed.
     */
    fun addProviderObserver() {
        if(isFeatureSupported()) {
            ProviderModelFactory.getInstance().register(providerDataObserver)
        }
    }

    private fun removeProviderObserver() {
        if(isFeatureSupported()) {
            ProviderModelFactory.getInstance().unregister(providerDataObserver)
        }
    }

    private val providerDataObserver = object : Observer {
        override fun update(observable: Observable?, data: Any?) {
            // Notifications carrying anything other than Providers are ignored and leave the
            // previous snapshot in place.
            if (data is Providers) {
                providers = data
                accountsInErrorState = providers?.providers?.let {
                    var count = 0
                    it.forEach { if (it.errorActions != null) count ++ }
                    count
                } ?: 0
            }
        }
    }

    /**
     * An empty provider list records registration instead of showing. A null list or an unknown
     * snapshot falls through to show, because null size is not 0.
     */
    fun newAccountAdded() {
        if(hasCreditScore()) {
            show(ADD_ACCOUNT)
        } else {
            providers?.let {
                if (it.providers?.size == 0) setUserRegistered()
                else show(ADD_ACCOUNT)
            } ?: show(ADD_ACCOUNT)
        }
    }

    /**
     * Appends a completion record to the JSON list in sticky preferences, starting a new list when
     * none is stored. If the stored text parses to an empty list, nothing is appended. On an
     * exception, completed keeps its old value. The removal at the end then still unregisters,
     * because isFeatureSupported is checked again.
     */
    fun setCompleted() {
        try {
            val userDetails = UserDetail(true)
            val mintPref = StickyPreferences.getInstance(App.getInstance()).getString(RMA_COMPLETE)
            if (mintPref.isNullOrEmpty()) {
                val userDetailList = listOf(userDetails)
                val gson = Gson()
                val jsonText = gson.toJson(userDetailList)
                StickyPreferences.getInstance(App.getInstance()).put(RMA_COMPLETE, jsonText)
            } else {
                val userListType = object : TypeToken<MutableList<UserDetail>>() {}.type
                val userDetailList: MutableList<UserDetail> = GsonFactory.getInstance().fromJson(mintPref, userListType)
                if (userDetailList != null && userDetailList.isNotEmpty()) {
                    userDetailList.add(userDetails)
                    val gson = Gson()
                    val jsonText = gson.toJson(userDetailList)
                    StickyPreferences.getInstance(App.getInstance()).put(RMA_COMPLETE, jsonText)
                }
            }
            clearTriggerInfo()
            clearCardInfo()
            clearTimePrefs()
            // Must run before completed becomes true. Afterwards isFeatureSupported returns false
            // and removeProviderObserver would skip the unregister.
            removeProviderObserver()
            completed = true
        } catch (e : Exception) {
            Log.d(TAG, "unable to persist setCompleted in MintSharedPreferences")
        }
        removeProviderObserver()
    }

    /**
     * The result is the last entry's isComplete. Example: [true, false] gives false. If parsing
     * throws, completed stays null, so the next call reads the preference again and this call
     * returns false.
     */
    private fun isCompleted() : Boolean {
        if (completed == null) {
            var isCompleteResult = false
            val mintPref = StickyPreferences.getInstance(App.getInstance()).getString(RMA_COMPLETE)
            try {
                if (!mintPref.isNullOrEmpty()) {
                    val userListType = object : TypeToken<List<UserDetail>>() {}.type
                    val userDetailList: List<UserDetail> = GsonFactory.getInstance().fromJson(mintPref, userListType)
                    if (userDetailList != null && userDetailList.isNotEmpty()) {
                        for(userDetail in userDetailList) {
                            isCompleteResult = userDetail.isComplete
                        }
                    } else isCompleteResult = false
                } else isCompleteResult = false
                completed = isCompleteResult
            } catch (e: Exception) {
                Log.d(TAG, "unable to read RMACompleted from MintSharedPreferences")
            }
        }
        return completed ?: false
    }

    /**
     * Every trigger passes through here. Once completion is recorded, updating counters,
     * registering the observer and showing the card all become no-ops.
     */
    private fun isFeatureSupported() : Boolean {
        return App.getDelegate().supports(88) && !isCompleted()
    }

    /**
     * Showing requires the feature to be on and both time windows to be over. A window whose
     * timestamp was never stored does not block.
     */
    fun canShow() : Boolean = isFeatureSupported() && !isCoolOffPeriod() && !isNoShowPeriod()

    fun show(action: String) {
        if (canShow() && !isShown()) {
            setShown(action)
            Log.d(TAG, "Card shown")
        }
    }

    /**
     * Turns on the transactions and budgets counters and turns off the broken-account flag. It has
     * no effect once the feature is completed.
     */
    fun updateRMA() {
        if (isFeatureSupported()) {
            MintUserPreference.getInstance(App.getInstance()).put(RMA_EXPERIENCE, "RatingCard")
            MintUserPreference.getInstance(App.getInstance()).put(RMA_BROKEN_ACCOUNT_SUPPORTED, false)
            MintUserPreference.getInstance(App.getInstance()).put(RMA_TRANSACTIONS_SUPPORTED, true)
            MintUserPreference.getInstance(App.getInstance()).put(RMA_BUDGETS_SUPPORTED, true)
        }
    }

    private fun isBudgetsSupported() : Boolean = MintUserPreference.getInstance(App.getInstance()).getBoolean(RMA_BUDGETS_SUPPORTED, false)

    private fun isTransactionsSupported() : Boolean = MintUserPreference.getInstance(App.getInstance()).getBoolean(RMA_TRANSACTIONS_SUPPORTED, false)

    /**
     * Debug builds only. The empty string makes isCompleted read false, and completed is reset
     * directly so the cache agrees.
     */
    fun clear() {
        if (App.getDelegate().isDebugBuild) {
            clearTimePrefs()
            clearCardInfo()
            clearTriggerInfo()
            StickyPreferences.getInstance(getContext()).put(RMA_COMPLETE, "")
            completed = false
            Log.d(TAG, "Clearing RMA prefs")
        }
    }

    /**
     * Removing both counts makes the next visit in the same week start again from zero.
     */
    private fun clearTriggerInfo() {
        MintUserPreference.getInstance(getContext()).remove(RMA_BUDGET_COUNT)
        MintUserPreference.getInstance(getContext()).remove(RMA_TRANSACTIONS_COUNT)
    }

    /**
     * Removing RMA_SHOWN lets show fire again; the card state set by setCardState is dropped with
     * it.
     */
    private fun clearCardInfo() {
        MintUserPreference.getInstance(getContext()).remove(CARD_STATE)
        MintUserPreference.getInstance(getContext()).remove(RMA_SHOWN)
    }

    /**
     * Without these timestamps, both time windows report false.
     */
    private fun clearTimePrefs() {
        MintUserPreference.getInstance(getContext()).remove(RMA_COOL_OFF_START_TIME_IN_MILIS)
        MintUserPreference.getInstance(getContext()).remove(RMA_REGISTERED_TIME_IN_MILLIS)
    }

    /**
     * Stored under CARD_STATE until clearCardInfo removes it.
     */
    fun setCardState(state: String) {
        MintUserPreference.getInstance(getContext()).put(CARD_STATE, state)
    }

    fun getCardState(): String? = MintUserPreference.getInstance(getContext()).getString(CARD_STATE)

    /**
     * Element type of the JSON list stored under RMA_COMPLETE; only isComplete is read back.
     */
    class UserDetail(val isComplete: Boolean)

    class Property(val brokenAccount: Boolean,
                   val transactions: Boolean,
                   val budgets: Boolean)
}
