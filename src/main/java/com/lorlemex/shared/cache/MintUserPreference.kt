/*
 * Keeps a process-wide preference store whose values are written locally and mirrored to a remote
 * user-properties service, then read back from that service into local storage. save writes the
 * local value first and then starts an asynchronous server write without waiting on it. fetch
 * pulls all server properties and copies only those listed in serverKeyList, and mapped in
 * refillOnLoginKeyMap, into local keys. An optional CountingIdlingResource is raised before each
 * server write and lowered in either callback, so tests can wait for pending writes. Callers reach
 * the store through getInstance, and the test hooks in the companion object must install the
 * idling resource before the writes they want to track.
 */
package com.lorlemex.shared.cache

import android.content.Context

import androidx.annotation.VisibleForTesting
import androidx.test.espresso.idling.CountingIdlingResource

import com.intuit.service.ServiceCaller
import com.intuit.service.preferences.Preferences
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

import timber.log.Timber

/**
 * The constructor is private, so the only way to reach an instance is the companion's getInstance,
 * which keeps one object per process.
 */
class MintUserPreference private constructor(context: Context) :
    Preferences(context) {

    /**
     * Stays null unless getIdlingResource or setIdlingResource assigns it, and while null, server
     * writes are not counted. The callbacks read this field when they run, so replacing it while a
     * write is in flight sends that write's decrement to the new resource.
     */
    private var countingIdlingResource: CountingIdlingResource? = null

    /**
     * Supplies the file name that the base Preferences class asks for.
     */
    override fun getFileName(): String = "user_preferences"

    // Keys that are saved to and fetched from the server
    val serverKeyList = arrayOf(
        UP_KEY_FTU_STATE,
        UP_KEY_SURVEY_COOLOFF_PERIOD,
        UP_KEY_MINT_LIVE_STATE,
        UP_KEY_CCPA_SETTINGS,
        UP_KEY_MINT_LIVE_APPOINTMENT,
        UP_KEY_MINT_LIVE_FAB_TO_NAV,
        UP_KEY_OVERVIEW_4_0,
        UP_KEY_SURVEY_CATEGORY,
        F7D_FTU,
        F7D_INSIGHT,
        UP_KEY_MERCURY_TIMEFRAME,
        UP_KEY_MERCURY_REPORT,
        UP_KEY_MERCURY_SHOW_GRAPH,
        UP_KEY_DISCOVER_THIS_MONTH_CARD_DISMISSED,
        UP_KEY_REFUND_MOMENT_NOTIFICATION_STATUS,
        UP_KEY_DISC_SPENDING_CARD_DISMISSED,
        UP_KEY_WHATS_NEW_IN_MINT_CARD_DISMISSED,
        UP_KEY_THIS_MONTH_TAB_CLICKED,
        MERCURY_FTU,
        UP_KEY_MERCURY_OVERVIEW_CS_DATA_STATE_ENGAGED,
        UP_KEY_MERCURY_OVERVIEW_CS_NULL_STATE_ENGAGED,
        REFUND_TRACKER_CHIP_CLICKED_ON_OVERVIEW_GRAPH,
        UP_KEY_CREDIT_SCORE_GOAL_STEPS_TO_IMPROVE,
        UP_KEY_REFUND_TRACKER_NOTIFICATION_DISMISSED,
        UP_KEY_REFUND_TRACKER_NOTIFICATION_DISMISSED_TAXYEAR,
        UP_KEY_MERCURY_ACCOUNTS_WALKTHROUGH,
        UP_KEY_INTRO_TOOLTIP_SHOWN,
        UP_KEY_TOOLTIP_WALKTHROUGH_FTU,
        LOCAL_KEY_RATE_MY_APP_DIALOG_VIEWED,
        LOCAL_KEY_SUMMARY,
        MINT_TO_TTO_FILING_STATUS,
        UP_KEY_PROPERTY_CARD,
        UP_KEY_SUMMARY_FEEDBACK,
        LOCAL_KEY_POINTS,
        UP_KEY_POINTS_SHOW_PIG
    )

    // Maps each server key to the local key its fetched value is stored under
    val refillOnLoginKeyMap = HashMap<String, String>()

    /**
     * Fills the server-to-local key map. Most entries map a key to itself. Only the two survey
     * entries map to a different local key. A key added to serverKeyList but not to this map is
     * skipped by fetch, so new synced keys need an entry in both places.
     */
    init {
        refillOnLoginKeyMap[UP_KEY_FTU_STATE] = UP_KEY_FTU_STATE
        // A fetched value for UP_KEY_SURVEY_COOLOFF_PERIOD is stored under "surveyCoolOfPeriod",
        // not under its server key. UP_KEY_SURVEY_CATEGORY works the same way, landing in
        // "surveyCategory".
        refillOnLoginKeyMap[UP_KEY_SURVEY_COOLOFF_PERIOD] = LOCAL_KEY_SURVEY_COOLOFF_PERIOD
        refillOnLoginKeyMap[UP_KEY_MINT_LIVE_STATE] = UP_KEY_MINT_LIVE_STATE
        refillOnLoginKeyMap[UP_KEY_CCPA_SETTINGS] = UP_KEY_CCPA_SETTINGS
        refillOnLoginKeyMap[UP_KEY_MINT_LIVE_APPOINTMENT] = UP_KEY_MINT_LIVE_APPOINTMENT
        refillOnLoginKeyMap[UP_KEY_MINT_LIVE_FAB_TO_NAV] = UP_KEY_MINT_LIVE_FAB_TO_NAV
        refillOnLoginKeyMap[UP_KEY_OVERVIEW_4_0] = UP_KEY_OVERVIEW_4_0
        refillOnLoginKeyMap[UP_KEY_SURVEY_CATEGORY] = LOCAL_KEY_SURVEY_CATEGORY
        refillOnLoginKeyMap[F7D_FTU] = F7D_FTU
        refillOnLoginKeyMap[F7D_INSIGHT] = F7D_INSIGHT
        refillOnLoginKeyMap[UP_KEY_MERCURY_TIMEFRAME] = UP_KEY_MERCURY_TIMEFRAME
        refillOnLoginKeyMap[UP_KEY_MERCURY_REPORT] = UP_KEY_MERCURY_REPORT
        refillOnLoginKeyMap[UP_KEY_MERCURY_SHOW_GRAPH] = UP_KEY_MERCURY_SHOW_GRAPH
        refillOnLoginKeyMap[UP_KEY_DISCOVER_THIS_MONTH_CARD_DISMISSED] = UP_KEY_DISCOVER_THIS_MONTH_CARD_DISMISSED
        refillOnLoginKeyMap[UP_KEY_REFUND_MOMENT_NOTIFICATION_STATUS] = UP_KEY_REFUND_MOMENT_NOTIFICATION_STATUS
        refillOnLoginKeyMap[UP_KEY_DISC_SPENDING_CARD_DISMISSED] = UP_KEY_DISC_SPENDING_CARD_DISMISSED
        refillOnLoginKeyMap[UP_KEY_WHATS_NEW_IN_MINT_CARD_DISMISSED] = UP_KEY_WHATS_NEW_IN_MINT_CARD_DISMISSED
        refillOnLoginKeyMap[UP_KEY_THIS_MONTH_TAB_CLICKED] = UP_KEY_THIS_MONTH_TAB_CLICKED
        refillOnLoginKeyMap[MERCURY_FTU] = MERCURY_FTU
        refillOnLoginKeyMap[UP_KEY_MERCURY_OVERVIEW_CS_DATA_STATE_ENGAGED] = UP_KEY_MERCURY_OVERVIEW_CS_DATA_STATE_ENGAGED
        refillOnLoginKeyMap[UP_KEY_MERCURY_OVERVIEW_CS_NULL_STATE_ENGAGED] = UP_KEY_MERCURY_OVERVIEW_CS_NULL_STATE_ENGAGED
        refillOnLoginKeyMap[REFUND_TRACKER_CHIP_CLICKED_ON_OVERVIEW_GRAPH] = REFUND_TRACKER_CHIP_CLICKED_ON_OVERVIEW_GRAPH
        refillOnLoginKeyMap[UP_KEY_CREDIT_SCORE_GOAL_STEPS_TO_IMPROVE] = UP_KEY_CREDIT_SCORE_GOAL_STEPS_TO_IMPROVE
        refillOnLoginKeyMap[UP_KEY_REFUND_TRACKER_NOTIFICATION_DISMISSED] = UP_KEY_REFUND_TRACKER_NOTIFICATION_DISMISSED
        refillOnLoginKeyMap[UP_KEY_REFUND_TRACKER_NOTIFICATION_DISMISSED_TAXYEAR] = UP_KEY_REFUND_TRACKER_NOTIFICATION_DISMISSED_TAXYEAR
        refillOnLoginKeyMap[UP_KEY_MERCURY_ACCOUNTS_WALKTHROUGH] = UP_KEY_MERCURY_ACCOUNTS_WALKTHROUGH
        refillOnLoginKeyMap[UP_KEY_TOOLTIP_WALKTHROUGH_FTU] = UP_KEY_TOOLTIP_WALKTHROUGH_FTU
        refillOnLoginKeyMap[UP_KEY_INTRO_TOOLTIP_SHOWN] = UP_KEY_INTRO_TOOLTIP_SHOWN
        refillOnLoginKeyMap[LOCAL_KEY_RATE_MY_APP_DIALOG_VIEWED] = LOCAL_KEY_RATE_MY_APP_DIALOG_VIEWED
        refillOnLoginKeyMap[LOCAL_KEY_SUMMARY] = LOCAL_KEY_SUMMARY
        refillOnLoginKeyMap[MINT_TO_TTO_FILING_STATUS] = MINT_TO_TTO_FILING_STATUS
        refillOnLoginKeyMap[UP_KEY_PROPERTY_CARD] = UP_KEY_PROPERTY_CARD
        refillOnLoginKeyMap[UP_KEY_SUMMARY_FEEDBACK] = UP_KEY_SUMMARY_FEEDBACK
        refillOnLoginKeyMap[LOCAL_KEY_POINTS] = LOCAL_KEY_POINTS
        refillOnLoginKeyMap[UP_KEY_POINTS_SHOW_PIG] = UP_KEY_POINTS_SHOW_PIG
    }

    /**
     * The local put finishes before the server request starts. A failed server write is only
     * logged and reported, so the local value remains even when the server never received it.
     */
    fun save(key: String, value: String?) {
        put(key, value)
        saveToServer(key, value)
    }

    /**
     * Same flow as save(key, value), but the two stores may use different keys.
     */
    @Deprecated("Use save(key: String, value: String?) instead")
    fun save(sKey: String, lKey: String, value: String?) {
        // lKey is the local key and sKey is the server key. Matching the pair to
        // refillOnLoginKeyMap lets a later fetch refill the same local slot.
        put(lKey, value)
        saveToServer(sKey, value)
    }

    /**
     * Save the given user property to the server.
     */
    fun saveToServer(key: String, value: String?) {
        // Incrementing before the request starts means a test waiting on the idling resource
        // cannot see zero while this write is still pending.
        countingIdlingResource?.increment()
        val service = UserPropertiesService.getInstance(_context)
        val up = UserProperty(key, value)
        // create is asynchronous, so this method returns before either callback runs.
        service.create(up, object : ServiceCaller<UserProperties?> {
            override fun success(response: UserProperties?) {
                // Every increment is matched by exactly one decrement, whether the call succeeds
                // or fails. Without that, the count would never return to idle.
                countingIdlingResource?.decrement()
                Timber.d("Send user properties success for [$key = $value]",)
            }

            override fun failure(e: Exception) {
                countingIdlingResource?.decrement()
                Timber.e(
                    "Send user properties failure with error ${e.message} for [$key = $value]"
                )
                // Each failure produces one report event that carries the exception message and
                // its cause.
                val reporter = Reporter.getInstance(_context)
                reporter.reportEvent(Event("MintSharedPreferencesSaveFailure").apply {
                    addProp("exception", e.message)
                    addProp("cause", e.cause)
                })
            }
        })
    }

    /**
     * Fetches the user properties from the server and stores the known ones locally.
     *
     * @param caller notified with the result of the fetch
     */
    fun fetch(caller: ServiceCaller<Any?>? = null) {
        val service = UserPropertiesService.getInstance(_context)
        // The call with true and a callback starts the fetch, and the result arrives only through
        // the callback.
        service[true, object : ServiceCaller<UserProperties?> {
            override fun success(response: UserProperties?) {
                // A null response stores nothing, but the caller still gets success with null.
                response?.let {
                    for ((name, value) in response.properties) {
                        // Server properties whose names are not in serverKeyList, or whose value
                        // is null, are ignored. A null value therefore never clears an existing
                        // local value.
                        if (serverKeyList.contains(name) && value != null) {
                            val storedKey = refillOnLoginKeyMap[name]
                            // A key listed in serverKeyList but missing from the map yields null
                            // here and is skipped without a log line.
                            refillOnLoginKeyMap[name]?.let { key ->
                                Timber.d("Get user properties [$key = $value]",)
                                // Writes through the singleton, which is this same object whenever
                                // the instance was obtained through getInstance.
                                getInstance(_context).put(storedKey, value)
                            }
                        }
                    }
                }
                // Runs after the loop, so by the time the caller is notified, every accepted value
                // is already stored locally.
                caller?.success(response)
            }

            override fun failure(e: Exception) {
                Timber.e("Get user properties failure. ${e.message}", )
                // The caller is notified before the failure is reported. Local storage is left
                // untouched when the fetch fails.
                caller?.failure(e)
                Reporter.getInstance(_context).reportEvent(Event("MintSharedPreferencesFetchFailure").apply {
                    addProp("exception", e.message)
                    addProp("cause", e.cause)
                })
            }
        }]
    }

    companion object {
        /**
         * Tag string kept alongside the keys. Logging in this class goes through Timber without
         * it.
         */
        const val TAG = "UserPreference"

        /**
         * A key/value pair for budget creation. Neither constant is read inside this class.
         */
        const val DISABLE_AUTO_BUDGET_CREATION_KEY = "budgets.ftu.experiment.one.treatment"
        const val DISABLE_AUTO_BUDGET_CREATION_VALUE = "FTU"

        /**
         * Keys prefixed UP_KEY are mostly synced through serverKeyList, but not all of them are.
         */
        const val UP_KEY_SURVEY_COOLOFF_PERIOD = "qualtrics.survey.timestamp"
        const val UP_KEY_MINT_LIVE_STATE = "mint.live.state"
        const val UP_KEY_MINT_LIVE_APPOINTMENT = "mint.live.appointment"
        const val UP_KEY_MINT_LIVE_FAB_TO_NAV = "mint.live.fab.to.nav"
        const val UP_KEY_FTU_STATE = "post.auth.ftu.state"
        const val UP_KEY_CCPA_SETTINGS = "mint.client.ccpa.setting"
        const val UP_KEY_SURVEY_CATEGORY = "qualtrics.survey.category"
        const val F7D_FTU = "mint.client.f7d.ftu"
        const val F7D_INSIGHT = "mint.client.f7d.insight"
        const val UP_KEY_OVERVIEW_4_0 = "mint.client.overview.4"
        const val UP_KEY_MERCURY_TIMEFRAME = "mint.client.mercury.timeframe"
        const val UP_KEY_MERCURY_REPORT= "mint.client.mercury.report"
        const val UP_KEY_MERCURY_SHOW_GRAPH= "mint.client.mercury.show.graph"

        const val UP_KEY_DISCOVER_THIS_MONTH_CARD_DISMISSED = "mint.client.mercury.discover.this.month.dismissed"
        const val UP_KEY_REFUND_MOMENT_NOTIFICATION_STATUS = "mint.client.refundmoment.notification.status"
        const val UP_KEY_DISC_SPENDING_CARD_DISMISSED = "mint.client.mercury.discspending.dismissed"
        const val UP_KEY_WHATS_NEW_IN_MINT_CARD_DISMISSED = "mint.client.mercury.whats.new.in.mint.dismissed"
        const val UP_KEY_THIS_MONTH_TAB_CLICKED = "mint.client.mercury.this.month.tab.clicked"
        const val MERCURY_FTU = "mint.client.mercury.ftu"
        /**
         * Not in serverKeyList, so a value saved here reaches the server but is never refilled by
         * fetch. UP_KEY_ALERT_FY20_2203, UP_KEY_NEW_INSTALLATION_STATUS_STICKY and
         * MINT_TO_TTO_DRY_TEST_STATUS behave the same way.
         */
        const val MERCURY_WALKTHROUGH = "mint.client.mercury.walkthrough"
        const val UP_KEY_MERCURY_OVERVIEW_CS_DATA_STATE_ENGAGED = "mint.client.mercury.overview_cs_data_state_engaged"
        const val UP_KEY_MERCURY_OVERVIEW_CS_NULL_STATE_ENGAGED = "mint.client.mercury.overview_cs_null_state_engaged"
        const val REFUND_TRACKER_CHIP_CLICKED_ON_OVERVIEW_GRAPH = "mint.client.mercury.graph.refundtracker.chip.clicked"
        const val UP_KEY_CREDIT_SCORE_GOAL_STEPS_TO_IMPROVE = "mint.client.goal.credit_score_goal_steps_to_improve"
        const val UP_KEY_REFUND_TRACKER_NOTIFICATION_DISMISSED = "mint.client.refundtracker.notification.dismissed"
        const val UP_KEY_REFUND_TRACKER_NOTIFICATION_DISMISSED_TAXYEAR = "mint.client.refundtracker.notification.dismissed.taxyear"
        const val UP_KEY_MERCURY_ACCOUNTS_WALKTHROUGH = "mint.client.mercury.account.walkthrough"
        const val UP_KEY_TOOLTIP_WALKTHROUGH_FTU = "mint.client.mercury.tooltip.walkthrough.ftu"
        const val UP_KEY_INTRO_TOOLTIP_SHOWN = "mint.client.tooltip_shown"
        const val UP_KEY_ALERT_FY20_2203 = "mint.client.alert.fy20.2203"
        const val UP_KEY_PROPERTY_CARD = "mint.client.property_show"
        const val UP_KEY_SUMMARY_FEEDBACK = "mint.client.summary_feedback"
        const val UP_KEY_NEW_INSTALLATION_STATUS_STICKY = "mint.client.new.installation.status"

        //Mint-TTO
        const val MINT_TO_TTO_FILING_STATUS = "mint.tto.filing.status.2022"
        const val MINT_TO_TTO_DRY_TEST_STATUS = "mint.tto.dry_test.status"

        //Mint-Live
        const val LOCAL_KEY_MINT_LIVE_OVERLAY = "mint.live.overlay"
        /**
         * Local-only keys, absent from serverKeyList, so fetch never overwrites them.
         */
        const val LOCAL_KEY_MINT_LIVE_PLACEMENT_OVERLAY = "mint.live.placement.overlay"
        const val LOCAL_KEY_PLACEMENT_COOL_OF_PERIOD = "mint.live.placement.modal.coolOff"
        const val LOCAL_KEY_COVID_COOL_OF_PERIOD = "mint.client.overview.covid"

        const val LOCAL_KEY_FTU_STATE_ADD_CS = "post.auth.ftu.state.addCS"

        // Survey related keys
        const val LOCAL_KEY_SURVEY_COOLOFF_PERIOD = "surveyCoolOfPeriod"
        const val LOCAL_KEY_SURVEY_CATEGORY = "surveyCategory"

        const val LOCAL_RESET_TRANSACTIONS_ON_RULES_FLOW = "mint.reset.transactions.on.rules.flow"
        const val LOCAL_KEY_INAPP_UPDATE_FLEXIBLE_CANCEL_UPDATE_COUNT =
            "mint.client.inapp.flexible.cancel.count"
        const val LOCAL_KEY_INAPP_UPDATE_FLEXIBLE_INSTALL_LATER_COUNT =
            "mint.client.inapp.flexible.later.count"

        const val LOCAL_KEY_INAPP_UPDATE_FLEXIBLE_CANCEL_UPDATE_COOLOFF_PERIOD =
            "mint.client.inapp.flexible.cancel.coolOff.period"
        const val LOCAL_KEY_INAPP_UPDATE_FLEXIBLE_INSTALL_LATER_COOLOFF_PERIOD =
            "mint.client.inapp.flexible.later.coolOff.period"
        const val LOCAL_KEY_INAPP_UPDATE_FLEXIBLE_DISAGREE_COOLOFF_PERIOD =
            "mint.client.inapp.flexible.disagree.coolOff.period"
        const val LOCAL_KEY_INAPP_UPDATE_STORED_VERSION =
            "mint.client.inapp.stored.version"

        /**
         * Session bookkeeping keys. They are not in serverKeyList, so fetch never refills them
         * from the server.
         */
        const val LOCAL_KEY_CURRENT_SESSION_START = "mint.client.sessions.current_session_start"
        const val LOCAL_KEY_PREVIOUS_SESSION_START = "mint.client.sessions.previous_session_start"
        const val LOCAL_KEY_RECENT_SESSION_COUNT = "mint.client.sessions.adjusted_count"
        const val LOCAL_KEY_TOTAL_SESSION_COUNT = "mint.client.sessions.total_count"
        const val LOCAL_KEY_PROGRESSIVE_SIGN_UP = "mint.client.progressive.sign.up"
        /**
         * Despite the LOCAL prefix, this key, LOCAL_KEY_SUMMARY and LOCAL_KEY_POINTS are in
         * serverKeyList and the map, so fetch refills all three from the server.
         */
        const val LOCAL_KEY_RATE_MY_APP_DIALOG_VIEWED = "mint.client.rate.my.app.dialog.viewed"
        const val LOCAL_KEY_SUMMARY="mint.client.summary"
        const val LOCAL_KEY_POINTS = "mint.client.points"
        const val UP_KEY_POINTS_SHOW_PIG = "mint.client.points.show_pig"

        /**
         * Discretionary spending totals and timestamp. Like the premium and slices keys below,
         * they are not in serverKeyList.
         */
        const val LOCAL_KEY_DISC_SPENDING_NEEDS_TOTAL = "mint.client.discspending.needs"
        const val LOCAL_KEY_DISC_SPENDING_WANTS_TOTAL = "mint.client.discspending.wants"
        const val LOCAL_KEY_DISC_SPENDING_TIMESTAMP = "mint.client.discspending.time"
        const val LOCAL_KEY_PREMIUM_DIALOG_STATUS = "mint.client.premium.dialog_status"
        const val LOCAL_KEY_PREMIUM_SKU_ID = "mint.client.premium.sku"

        const val LOCAL_KEY_SLICES_SETTINGS = "mint.client.slices.settings"

        const val INCOME_BUDGETS_REVAMP_USER_STATE = "mint.client.income.budgets.revmap.user.state"

        // Returns the idling resource that tracks server saves, creating it if needed
        @VisibleForTesting
        fun getIdlingResource(context: Context): CountingIdlingResource {
            // Goes through getInstance, so calling this before any other access also creates the
            // singleton.
            val userPreference = getInstance(context)
            //If idl res null create it
            if (userPreference.countingIdlingResource == null) {
                // Created only when absent, so repeated calls return the same resource until
                // setIdlingResource replaces it.
                userPreference.countingIdlingResource =
                    CountingIdlingResource(javaClass.simpleName)
            }
            // The branch above assigns the field when it is null, so it holds a resource at this
            // point.
            return userPreference.countingIdlingResource!!
        }

        /**
         * Volatile makes a newly assigned instance visible to other threads reading it outside the
         * lock.
         */
        @Volatile
        private var instance: MintUserPreference? = null

        /**
         * Double-checked locking means the first read skips the lock once the instance exists. The
         * second check inside synchronized stops two racing threads from each building an
         * instance.
         */
        fun getInstance(context: Context): MintUserPreference =
                instance ?: synchronized(this) {
                    // Only the application context is kept, so the singleton does not hold an
                    // Activity. Any context passed after the first call is ignored.
                    instance ?: MintUserPreference(context.applicationContext).also { instance = it }
                }

        // Replaces the idling resource that tracks server saves
        @VisibleForTesting
        fun setIdlingResource(context: Context, idlingResource: CountingIdlingResource?) {
            // Passing null stops counting. Writes already in flight then skip their decrement,
            // because their callbacks find the field null.
            val userPreference = getInstance(context)
            userPreference.countingIdlingResource = idlingResource
        }
    }
}
