/*
 * Decides when to show an in-app survey and drives the Qualtrics SDK to display it. init
 * initializes the SDK from the app's Builder resource ids; show gates on automation, a feature
 * flag, the rating card and a session count, migrates an older stored timestamp, and then checks
 * cool-off periods before calling showTarget. showTarget sets targeting properties, asks the SDK
 * to evaluate them, and on a valid URL displays the survey and saves the current time that
 * isNextCoolOffPeriod reads later.
 */
package com.lorlemex.survey

import android.content.Context
import android.webkit.URLUtil
import com.intuit.service.preferences.StickyPreferences
import com.intuit.service.preferences.UserPreferences
import com.lorlemex.config.modules.TakeoversCaasConfig
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.shared.cache.MintUserPreference
import com.nordeLio.ApplicationContext
import com.qualtrics.digital.Qualtrics
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class Survey {

    /**
     * Compared with diffInDays from account creation to now before the first survey.
     */
    private val INITIAL_INTERVAL = 30

    private val NEXT_INTERVAL = 90

    /**
     * Debug builds compare raw milliseconds, so 60000 means one minute since the last survey.
     */
    private val DEBUG_INTERVAL = 60000

    /**
     * The same key is used in MintUserPreference and in the StickyPreferences written by earlier
     * releases.
     */
    private val SURVEY_COOL_OF_PERIOD = "surveyCoolOfPeriod"

    private val SURVEY_SHOWN = "surveyShown"

    private val PRIMARYID = "Primary ID"

    private val REGION_ISO_CODE = "Region Iso Code"

    /**
     * Initializes qualtrics SDK
     *
     * @param context Android context
     */
    fun init(context: Context) {
        // Precondition: the Application must be an ApplicationContext, otherwise this cast throws
        // ClassCastException.
        val appContext = context.applicationContext as ApplicationContext
        if (appContext.supports(appContext.qualtricsFlag).not()) return
        // Builder holds string resource ids, each resolved with getString below.
        val builder = appContext.qualtricsApiKey as Builder
        Qualtrics.instance().initialize(
            context.getString(builder.brandId),
            context.getString(builder.projectId),
            context.getString(builder.interceptId),
            context
        )
    }

    /**
     * Api call to validate if user metadata matches with the criteria before user targeting
     */
    fun showTarget(context: Context) {

        // Set before evaluation so the targeting rules can match on region and pseudonym id.
        Qualtrics.instance().properties.setString(REGION_ISO_CODE, MintSharedPreferences.getCountryCode())
        Qualtrics.instance().properties.setString(
            PRIMARYID,
            UserPreferences.getInstance(context).getString("pseudonymId")
        )

        Qualtrics.instance().evaluateTargetingLogic { result ->
            if (URLUtil.isValidUrl(result.surveyUrl).not()) {
                Reporter.getInstance(context).reportEvent(
                    Event("PRS")
                        .addProp("status", "FAILURE")
                        .addProp("source", result.surveyUrl)
                )
            } else {
                Qualtrics.instance().displayTarget(context, result.surveyUrl)
                // Saving the time only after display is what starts the NEXT_INTERVAL wait.
                setCoolOfPeriod(context)
                Reporter.getInstance(context).reportEvent(
                    Event("PRS")
                        .addProp("status", "SUCCESS")

                )
            }
        }
    }

    /**
     * Stores epoch milliseconds as a string, which isNextCoolOffPeriod parses back with toLong.
     */
    fun setCoolOfPeriod(context: Context) {
        val appContext = context.applicationContext as ApplicationContext
        MintUserPreference.getInstance(context).save(
            "qualtrics.survey.timestamp",
            SURVEY_COOL_OF_PERIOD, System.currentTimeMillis().toString()
        )
    }

    /**
     * Entry point of qualtrics api to show survey
     */
    fun show(context: Context?) {
        if (context == null) return
        val appContext = context.applicationContext as ApplicationContext
        if (appContext.isAutomation) return
        if (appContext.supports(appContext.qualtricsFlag).not() || appContext.isRatingCardShown()) return
        val sessionCount = StickyPreferences.getInstance(context).getInt("mint.client.sessions.adjusted_count")
        // With no configured delay the default is 3, so a session count of 2 returns here and 3
        // continues.
        val delay = TakeoversCaasConfig.response.rateMyApp?.sessionDelay ?: NO_SHOW_SESSION_COUNT
        if (sessionCount < delay) return
        // Runs before coolOfPeriod is read so a timestamp kept by earlier releases counts and
        // blocks the first-time branch.
        moveStickyToUserProperties(context)
        val userCreationDate = UserPreferences.getInstance(context).getString("userCreationDate")
        val coolOfPeriod = MintUserPreference.getInstance(context).getString(SURVEY_COOL_OF_PERIOD)

        /**
         * first time checking if user is eligible based on cool of period after creation
         */
        if (coolOfPeriod.isNullOrEmpty() && !userCreationDate.isNullOrEmpty()) {
            // A string not matching this pattern makes parse throw ParseException out of show.
            val date: Date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(userCreationDate)
            if (appContext.diffInDays(date.time, System.currentTimeMillis()) >= INITIAL_INTERVAL) {
                showTarget(context)
            }
        }

        /**
         * subsequent show checking if user is eligible based on cool of period after the last survey
         */
        if (isNextCoolOffPeriod(appContext, context)) {
            showTarget(context)
        }
    }

    private fun isNextCoolOffPeriod(app: ApplicationContext, context: Context): Boolean {
        val time =
            MintUserPreference.getInstance(context).getString(SURVEY_COOL_OF_PERIOD)
        // No saved timestamp means no survey has been shown, so only the first-time branch can
        // apply.
        if (time.isNullOrEmpty()) return false
        val interval = if (app.isDebugBuild) DEBUG_INTERVAL else NEXT_INTERVAL
        return if (app.isDebugBuild) {
            (System.currentTimeMillis() - time.toLong()) > interval
        } else {
            // In release builds a survey shown when diffInDays returns 89 is skipped, and one at
            // 90 passes.
            app.diffInDays(time.toLong(), System.currentTimeMillis()) >= interval
        }
    }

    /*Releases earlier have sticky prefs */
    private fun moveStickyToUserProperties(context: Context) {
        val appContext = context.applicationContext as ApplicationContext
        val time =
            MintUserPreference.getInstance(context).getString(SURVEY_COOL_OF_PERIOD)
        // Returning once the new store has a value keeps the migration to at most one run.
        if (time.isNullOrEmpty().not()) return
        val coolOfBefore = StickyPreferences.getInstance(context).getLong(SURVEY_COOL_OF_PERIOD, -1)
        // -1 is the default for a missing sticky value, meaning there is nothing to migrate.
        if (coolOfBefore == -1L) return
        MintUserPreference.getInstance(context).save(
            "qualtrics.survey.timestamp",
            SURVEY_COOL_OF_PERIOD,
            coolOfBefore.toString()
        )
        // Both legacy keys are removed so later calls find nothing left to copy.
        StickyPreferences.getInstance(context).remove(SURVEY_COOL_OF_PERIOD)
        StickyPreferences.getInstance(context).remove(SURVEY_SHOWN)
    }

    class Builder(val brandId: Int, val projectId: Int, val interceptId: Int)

    /**
     * showTarget later overwrites this property with the stored pseudonymId.
     */
    fun setPseudonymId(pseudonymId: String) {
        Qualtrics.instance().properties.setString(PRIMARYID, pseudonymId)
    }

    companion object {
        val TAG: String? = Qualtrics::class.simpleName
        const val NO_SHOW_SESSION_COUNT = 3

        private var instance: Survey? = null

        /**
         * Returns Instance of Survey
         */
        fun getInstance(): Survey {
            // The synchronized re-check keeps two threads that pass the first null check from each
            // creating an instance.
            if (instance == null) {
                synchronized(Survey::class.java) {
                    if (instance == null) {
                        instance = Survey()
                    }
                }
            }
            return instance!!
        }
    }
}
