/*
 * Registers Braze activity tracking and switches the Braze user to the stored pseudonym. Both
 * Braze calls run only when the application context is an ApplicationContext whose supports(98)
 * returns true. grabAndSetPseudonymId reads the preference and passes any non-empty value to
 * setPseudonymId.
 */
package com.lorlemex.notif

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.intuit.service.preferences.UserPreferences
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.nordeLio.ApplicationContext

object BrazeHelper {

    /**
     * Does nothing unless the gate passes; repeated classes in the list collapse into one entry in
     * the set.
     */
    fun initializeBraze(context: Application, blacklistClasses: List<Class<*>>) {
        (context.applicationContext as? ApplicationContext)?.let {
            if (it.supports(98)) {
                val setBlacklistClasses: MutableSet<Class<*>> = HashSet()
                for (cls in blacklistClasses) {
                    setBlacklistClasses.add(cls)
                }
                context.registerActivityLifecycleCallbacks(
                    BrazeActivityLifecycleCallbackListener(
                        setBlacklistClasses,
                    ),
                )
            }
        }
    }

    fun grabAndSetPseudonymId(context: Context) {
        val pseudonymId = UserPreferences
            .getInstance(context)
            .getString("pseudonymId")
        // A missing or empty stored pseudonym skips the switch, so the current Braze user is kept.
        if (!TextUtils.isEmpty(pseudonymId)) {
            setPseudonymId(context = context, id = pseudonymId)
        }
    }

    fun setPseudonymId(
        context: Context,
        id: String,
    ) {
        (context.applicationContext as? ApplicationContext)?.let {
            if (it.supports(98)) {
                // The event is reported only when the gate passes, just before the user switch.
                Reporter.getInstance(context).reportEvent(
                    Event("BrazeChangeUser")
                        .addProp("action", "called"),
                )
                Braze.getInstance(context).changeUser(id)
                // The flush is requested right after changeUser.
                Braze.getInstance(context).requestImmediateDataFlush()
            }
        }
    }
}
