/*
 * Keeps one lazily created MintLive per process that caches the experiment from Factory and
 * exposes its settings, Pacific-time timestamp helpers, cool-off and navigation checks, and event
 * reporting for the flow. The experiment getter is the only member that loads the experiment, and
 * reportEvent and a non-automation isEnabled go through it. The other readers, including
 * getRuleToShowPeriod, depend on one of those having run first. clear drops the cache and source
 * so the cycle starts over.
 */
package com.lorlemex.core.mintlive.base

import android.content.Context
import com.google.gson.internal.bind.util.ISO8601Utils
import com.lorlemex.core.mintlive.base.experiment.Experiment
import com.lorlemex.core.mintlive.base.experiment.Factory
import com.lorlemex.core.mintlive.buttonDesign.ButtonDesign
import com.lorlemex.data.util.App
import com.lorlemex.data.util.MintFormatUtils
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.shared.cache.MintUserPreference
import com.nordeLio.ApplicationContext
import java.util.Calendar
import java.util.HashMap
import java.util.TimeZone
import org.json.JSONObject

/**
 * Process-wide holder for the experiment looked up by IDENTIFIER and the source of the current
 * flow. Obtain it through instance.
 */
class MintLive {
    /**
     * Filled on the first read of experiment; if Factory returns null it stays null, and every
     * read of experiment repeats the lookup.
     */
    private var cachedExperiment: Experiment? = null
    /**
     * Not read anywhere in this class; clear sets it back to null.
     */
    var source: String? = null
    val experiment: Experiment?
        get() {
            if (cachedExperiment == null) {
                cachedExperiment = Factory.getInstance().getExperimentByName(IDENTIFIER)
            }
            return cachedExperiment
        }

    val isEnabled: Boolean
        get() = if (App.getDelegate().isAutomation()) {
            false
        } else {
            experiment?.isEnabled() ?: false
        }

    val recipe: String?
        // Unlike isEnabled, this and the other direct readers use only the cached field. They
        // return null until experiment has been read.
        get() = cachedExperiment?.recipe

    val name: String?
        get() = cachedExperiment?.name

    val screens: HashMap<String, JSONObject>?
        get() = cachedExperiment?.screens

    fun isSubFeatureEnabled(sub: String): Boolean {
        // False when nothing is cached, whatever sub is passed.
        return cachedExperiment?.isSubFeatureEnabled(sub) ?: false
    }

    val caseSubject: String?
        get() = cachedExperiment?.caseSubject
    val caseDescription: String?
        get() = cachedExperiment?.caseDescription

    fun clear() {
        // The next read of experiment looks the experiment up again.
        cachedExperiment = null
        source = null
    }

    fun getNextBusinessDayGmt(delayInDays: Int): String {
        // Example with delayInDays 1: at 09:30 Pacific, hour 9 is below 14, so the result is
        // tomorrow 00:00:00 Pacific; at 15:00 it is tomorrow 14:00:00. ISO8601Utils.format writes
        // the instant in UTC without milliseconds, so the milliseconds left unreset never appear.
        val cal: Calendar = Calendar.getInstance(TimeZone.getTimeZone(PACIFIC_TIMEZONE_ID))
        // Before 2 PM Pacific the day starts at midnight, otherwise at 2 PM
        if (cal[Calendar.HOUR_OF_DAY] < NUM_DAYS) {
            cal.add(Calendar.DATE, delayInDays)
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
        } else {
            cal.add(Calendar.DATE, delayInDays)
            cal[Calendar.HOUR_OF_DAY] = NUM_DAYS
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
        }
        return ISO8601Utils.format(cal.time)
    }

    val currentTimeStampPST: Long
        get() {
            // The zone only affects calendar fields; the epoch milliseconds returned are the
            // current instant, the same in any zone.
            val cal: Calendar = Calendar.getInstance(TimeZone.getTimeZone(PACIFIC_TIMEZONE_ID))
            return cal.time.time
        }

    fun reportEvent(context: Context?, event: Event, type: String? = null) {
        // Name, recipe and schedulingEnabled all read experiment, which loads it if needed.
        event.addProp("flowName", experiment?.name)
        event.addProp("Experiment_Receipe", experiment?.recipe)
        event.addProp("schedulingEnabled", experiment?.isSchedulingSupported() ?: false)
        // type defaults to null and is added either way, before the event goes to the reporter.
        event.addProp("type", type)
        Reporter.getInstance(context).reportEvent(event)
    }

    fun getDateTimeFormat(context: Context?): String {
        // The quotes make the formatter print at literally; the time part comes from
        // MintFormatUtils with true as its second argument.
        return "MMM d, yyyy 'at' ${MintFormatUtils.getTimeFormat(context, true)}"
    }

    fun isOnCoolOfPeriod(context: Context): Boolean {
        // -1 is the default when no time was stored, which counts as not in cool-off.
        val lastShownTime = MintUserPreference.getInstance(context)
            .getLong("mint.live.placement.modal.coolOff", -1)
        // Example: a last shown time 3 days ago gives 3 < 10, so true; 10 or more days, as counted
        // by diffInDays, gives false.
        return if (lastShownTime != -1L) {
            (App.getInstance() as ApplicationContext).diffInDays(
                lastShownTime,
                System.currentTimeMillis()
            ) < NUM_COOL_OFF_DAYS
        } else false

    }

    fun getRuleToShowPeriod(): Int? {
        // Reads through the singleton rather than this, and sees screens only once experiment has
        // been cached.
        val screens = instance.screens
        if (screens != null && screens.containsKey(HOOK)) {
            val hook = screens[HOOK]
            if (hook != null && hook.has(RULE_TO_SHOW)) {
                // getInt also accepts a numeric string; a value that can't be read as an int
                // throws JSONException instead of returning null.
                return hook.getInt(RULE_TO_SHOW)
            }
        }
        return null
    }

    fun isBottomNavEnabled(context: Context?): Boolean {
        // The preference counts only if it equals true ignoring case; a missing value or a null
        // context leaves just the sub-feature check.
        return isSubFeatureEnabled(ButtonDesign.bottomNavigation)
                || (context != null && MintUserPreference.getInstance(context)
            .getString("mint.live.fab.to.nav")?.toBoolean() == true)
    }

    companion object {
        val instance: MintLive
            get() {
                // Double-checked locking: the volatile field is read once into a local on the fast
                // path and read again under the lock, so only one thread creates the instance.
                var localInstance = volatileInstance
                if (localInstance == null) {
                    synchronized(this) {
                        localInstance = volatileInstance
                        if (localInstance == null) {
                            volatileInstance = MintLive().also {
                                localInstance = it
                            }
                        }
                    }
                }
                // localInstance is set on every path that reaches here, either from the field or
                // from the new object.
                return localInstance!!
            }

        val TAG: String = MintLive::class.java.simpleName

        val IDENTIFIER = "MLEXP"

        val TYPE = "type"
        val HOOK = "hook"
        val OFFERS = "offers"
        val CATEGORIES = "categories"
        val CUSTOMER_INFO = "customerInfo"
        val THANK_YOU = "thankyou"
        val WAIT_LIST = "waitList"
        val SCHEDULING = "scheduling"
        val FAQ = "faq"
        val ADDITINAL_PROPERTIES = "additionalProperties"
        val SCREENS = "screens"
        val TITLE = "title"
        val SUBTITLE = "subTitle"
        val SLOT_END_DATE = "endDate"
        val DESCRIPTION = "description"
        val BUTTON_LABEL = "buttonLabel"
        val BUTTON_LABEL_LATER = "buttonLabelLater"
        val BUTTON_LABEL_INFO = "buttonLabelInfo"
        val OPTION_LABEL_HIDE = "optionLabelHide"
        val OPTION_LABEL_SCHEDULE = "optionLabelSchedule"
        val RULE_TO_SHOW = "ruleToShow"

        val LINK_LABEL = "linkLabel"
        val BULLET_POINTS = "bulletPoints"
        val CONSENT = "consent"
        val LABEL = "label"
        val TERMS = "terms"
        val DELAY_IN_DAYS = "delayInDays"
        val DELEGATION = "delegation"
        val CRMS = "crms"
        val AMT = "amt"
        val EVENT_TITLE = "eventTitle"
        val EVENT_DESCRIPTION = "eventDescription"
        val EVENT_DURATION = "eventDuration"
        val CAPTION = "caption"

        /**
         * Used by getNextBusinessDayGmt as an hour of day, both as the cutoff and as the start
         * hour.
         */
        const val NUM_DAYS = 14
        /**
         * Upper bound, exclusive, on the days counted by isOnCoolOfPeriod.
         */
        const val NUM_COOL_OFF_DAYS = 10
        /**
         * A fallback for a delayInDays value, used by callers outside this class.
         */
        const val DEFAULT_DELAY_IN_DAYS = 1

        const val CUSTOM = "custom"
        const val DEFAULT = "default"

        const val PACIFIC_TIMEZONE_ID = "America/Los_Angeles"
        const val SELECTED_DATE_GMT = "selectedDateGmt"
        const val SLOTS = "slots"
        const val EXTRA_CONTENT = "content"
        const val EXTRA_TITLE = "title"
        const val EXTRA_DESCRIPTION = "description"
        const val EXTRA_PARENT = "parent"
        const val EXTRA_SUBJECT = "subject"
        const val SCHEDULING_EMAIL = "scheduler@mail.example"
        const val SLOT_ID = "slotId"
        const val SLOT_FULL_ERROR = "ICS111-40008"
        const val PHONE_VALIDATION_ERROR = "ICS111-40044"

        const val PAGE_EXPERIENCE = "pageExperience"
        const val PAGE_EXPERIENCE_ALERT_BUTTON = "alertButton"
        const val PAGE_EXPERIENCE_OVERVIEW_FAB = "overviewFab"
        const val PAGE_EXPERIENCE_OVERVIEW_CATEGORY = "overviewCategory"
        const val PAGE_EXPERIENCE_CS_BUTTON = "csButton"
        const val PAGE_EXPERIENCE_CASH_FLOW_BUTTON = "cashFlowButton"
        const val PAGE_EXPERIENCE_OVERVIEW_BUTTON = "overviewButton"
        const val PAGE_EXPERIENCE_BUDGETS_BUTTON = "budgetsButton"
        const val PAGE_EXPERIENCE_QUESTIONS = "questions"
        const val PAGE_EXPERIENCE_MULTIPLE_EXPERTS = "multipleExperts"
        const val PAGE_EXPERIENCE_CARD = "card"
        const val PAGE_EXPERIENCE_LIST_ITEM = "listItem"
        const val PAGE_EXPERIENCE_FAQ = "tellMeMore"
        const val PAGE_EXPERIENCE_MODAL = "modal"
        const val PAGE_EXPERIENCE_BOTTOM_NAVIGATION = "bottomNavigation"

        @Volatile
        private var volatileInstance: MintLive? = null
    }
}
