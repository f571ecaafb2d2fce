/*
 * Answers App.Delegate callbacks with fixed values for the test build: the navigation, relaunch,
 * login, dialog and tracing hooks are no-ops, the version code is a constant, and the protocol is
 * empty. Only the authorization client, environment and asset id depend on whether the Application
 * is a MoneySpotlightsMockApplication.
 */
package com.intuit.moneyspotlights.presentation.testingHelper

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.intuit.spc.authorization.ui.SignUpSignInInfoObject
import com.lorlemex.data.util.App

class TestDelegate(private val application: Application) : App.Delegate(application) {
    /**
     * Empty body, so no progress dialog is ever inflated through this delegate.
     */
    override fun inflateProgressDialog() {
    }

    override fun getDefaultAuthorizationClient(): AuthorizationClient? {
        // The smart cast works because application is a private val. Any other Application yields
        // no client.
        return if (application is MoneySpotlightsMockApplication) {
            application.defaultAuthorizationClient
        } else {
            null
        }
    }

    override fun getVersionCode(): Int {
        // A fixed value, not read from the installed package.
        return 10999000
    }

    /**
     * Empty, so navigation requests sent through this delegate leave the current screen unchanged.
     */
    override fun startLoginActivity(context: Context?) {
    }

    override fun startHomeActivity(context: Context?) {
    }

    override fun startSignUpActivity(context: Context?) {
    }

    override fun startLoginWithMintActivity(context: Context?) {
    }

    override fun startSignupWithMintActivity(
        context: Context?,
        signUpInfoObject: SignUpSignInInfoObject?
    ) {
    }

    override fun getProtocol(): String {
        return ""
    }

    override fun relaunchApp(extras: Bundle?) {
    }

    override fun initiateMintLogin(context: Context?) {
    }

    /**
     * Environment and asset id come from MoneySpotlightsMockApplication; any other Application
     * gets E2E and an empty asset id.
     */
    override fun getEnvironment(): IdentityEnvironment =
        (application as? MoneySpotlightsMockApplication)?.getEnvironment() ?: IdentityEnvironment.E2E

    override fun getAssetId(): String =
        (application as? MoneySpotlightsMockApplication)?.getAssetId() ?: ""

    override fun isIUSWidgetEnabled(): Boolean = false

    // The mock application builds a new client on every request, so there is none to reset.
    override fun resetDefaultAuthorizationClient() {
    }

    override fun tracePage(page: String?) {
    }
}
