/*
 * Fills in the app delegate hooks for tests. The authorization client comes from the mock
 * application when there is one, and the version code is fixed. Every relaunch, navigation, login
 * and dialog hook does nothing.
 */
package com.intuit.subscriptioncancellation.testingHelpers

import com.intuit.moneyspotlights.presentation.testingHelper.MoneySpotlightsMockApplication
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.ui.SignUpSignInInfoObject
import com.lorlemex.data.util.App

class TestDelegate(private val application: Application) : App.Delegate(application) {
    /**
     * The safe cast returns null when the application is some other type, where the activity's
     * hard cast throws.
     */
    override fun getDefaultAuthorizationClient(): AuthorizationClient? {
        return (application as? MoneySpotlightsMockApplication)?.defaultAuthorizationClient
    }

    override fun relaunchApp(extras: Bundle?) {
        // Do nothing
    }

    /**
     * A fixed version code, so code that reads it sees the same value in every test run.
     */
    override fun getVersionCode(): Int = 10999000

    override fun startSignupWithMintActivity(context: Context?, signUpInfoObject: SignUpSignInInfoObject?) {}

    override fun startLoginWithMintActivity(context: Context?) {}

    override fun startHomeActivity(context: Context?) {}

    override fun startSignUpActivity(context: Context?) {}

    override fun startLoginActivity(context: Context?) {}

    override fun initiateMintLogin(context: Context?) {}

    override fun getProtocol(): String = ""

    override fun inflateProgressDialog() {
    }
}
