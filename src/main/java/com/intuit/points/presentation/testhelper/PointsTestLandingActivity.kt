/*
 * A test landing screen with three buttons: sign in, sign out, and open the points screen.
 * onCreate seeds test preferences with a country code before it wires the buttons. Sign-in and
 * sign-out both go through the authorization client held by the mock application, and sign-out
 * also clears stored data in a coroutine. The activity is its own coroutine scope on the main
 * dispatcher, backed by a job that onDestroy cancels, so a storage clear still pending stops with
 * the screen.
 */
package com.intuit.points.presentation.testhelper

import android.os.Bundle
import android.widget.Button
import com.intuit.datalayer.DataLayer
import com.intuit.intuitappshelllib.AppShell
import com.intuit.points.R
import com.intuit.points.presentation.view.activity.PointsActivity
import com.intuit.spc.authorization.ui.signin.SignInConfiguration
import com.lorlemex.data.util.MintSharedPreferences
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

@AndroidEntryPoint
class PointsTestLandingActivity : Hilt_PointsTestLandingActivity(), CoroutineScope {
    /**
     * A SupervisorJob keeps one failed launch from cancelling the scope's other children. It is
     * the parent of every coroutine started by clearStorage.
     */
    private val job: CompletableJob = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_points_demo)
        // Preferences get a country code of "1" before any button exists that could trigger code
        // reading them.
        MintSharedPreferences.initializeForTest(
            this,
            mutableMapOf<String, Any>("countryCode" to "1")
        )
        val loginBtn = findViewById<Button>(R.id.login_btn)
        val signOutBtn = findViewById<Button>(R.id.signOut_btn)
        val pointsActivityBtn =  findViewById<Button>(R.id.start_activity)

        loginBtn.setOnClickListener { login() }
        signOutBtn.setOnClickListener {
            // clearStorage only launches a coroutine and returns, so signOut is called without
            // waiting for storage to be cleared.
            clearStorage()
            logout()
        }
        pointsActivityBtn.setOnClickListener { PointsActivity.startActivity(this)}
    }

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    private fun login() {
        // The cast throws unless the running Application is PointsMockApplication. A null
        // authorizationClient turns both calls below into no-ops.
        val application = getApplication() as PointsMockApplication
        val authorizationClient = application.authorizationClient
        authorizationClient?.setDisplayBackIcon(true)
        val configuration = SignInConfiguration()
        configuration.displaySignUpOption = true
        prepareBusinessSpecificsSignInConfiguration(configuration)
        // The sign-in screen is started with the application context rather than this activity.
        authorizationClient?.startAuthorizationClientActivity(
            applicationContext, configuration
        )
    }

    private fun logout() {
        val application = getApplication() as PointsMockApplication
        val authorizationClient = application.authorizationClient
        authorizationClient?.signOut()
    }

    private fun prepareBusinessSpecificsSignInConfiguration(signInConfiguration: SignInConfiguration) {
        signInConfiguration.licenseAgreementUrl = "https://legal.example/c1/Terms_Of_Service.html"
        signInConfiguration.privacyStatementUrl =
            "https://legal.example/small-business/privacy/index.jsp"
    }

    private fun clearStorage() {
        // Runs on the main dispatcher in this activity's scope and is cancelled if the activity is
        // destroyed first. The cast to DataLayer throws if the delegate returns another type.
        launch {
            val appShell = AppShell.getInstance()
            val dataLayer = appShell.appSandbox.dataLayerDelegate.getDataLayer() as DataLayer
            dataLayer.clearAllStorage()
        }
    }
}
