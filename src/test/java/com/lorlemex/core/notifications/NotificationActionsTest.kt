/*
 * Checks, starting from empty test preferences, that PreferenceUtils keeps dismissed and read
 * marks per notification id, each mark apart from the other. It also checks that a
 * PremiumNotificationCoolOffManager's cool-off, once set, holds for its own name only.
 */
package com.lorlemex.core.notifications

import android.app.Application
import com.lorlemex.data.util.App
import com.lorlemex.data.util.MintSharedPreferences
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.lorlemex.app.MintTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** K, act on notifications: a dismissed or read notification stays so, each apart, and a dismissed premium notice rests for its cool-off. */
@RunWith(MintTestRunner::class)
@Config(application = Application::class)
class NotificationActionsTest {

    @Test
    fun dismissAndReadStickPerNotificationAndPremiumCoolsOff() {
        val app = RuntimeEnvironment.getApplication()
        App.Delegate.setApp(app)
        // Starting from an empty map is what makes the first isDismissed check on id 9 come back
        // false.
        MintSharedPreferences.initializeForTest(app, HashMap())
        assertFalse(PreferenceUtils.isDismissed("9"))
        PreferenceUtils.setDismissed("9")
        PreferenceUtils.markAsRead("7")
        assertTrue(PreferenceUtils.isDismissed("9"))
        assertFalse(PreferenceUtils.isRead("9"))
        assertTrue(PreferenceUtils.isRead("7"))
        assertFalse(PreferenceUtils.isDismissed("7"))

        val noAds = PremiumNotificationCoolOffManager("noAds")
        assertFalse(noAds.isInCoolOffPeriod(app))
        noAds.setCoolOffPeriod(app)
        assertTrue(noAds.isInCoolOffPeriod(app))
        // A manager built with another name shares nothing with noAds, so its period is still
        // unset.
        assertFalse(PremiumNotificationCoolOffManager("other").isInCoolOffPeriod(app))
    }
}
