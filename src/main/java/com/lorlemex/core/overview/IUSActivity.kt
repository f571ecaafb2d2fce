/*
 * Hosts the sign-in and sign-up screens of the authorization client and sends the user onward once
 * the account service answers. The static start builds the launch intent from a flow
 * configuration. onCreate, onResume and onPause then swap between the activity itself and two
 * backup handlers, so that login results and the primary-data signal that arrive while the screen
 * is paused are either acted on or held for onResume. A successful login starts a data refresh and
 * then either asks the Compass view model which screen to show or opens the overview or pending
 * deep link. A failed login shows a dialog that leads to sign-out and a fresh login screen, while
 * data arriving ends in getDataSuccess, which forwards and finishes.
 */
package com.lorlemex.core.overview

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.intuit.compass.Compass
import com.intuit.compass.viewmodel.CompassViewModel
import com.intuit.compass.viewmodel.CompassViewModelFactory
import com.intuit.mint.designsystem.dialog.IDialogListener
import com.intuit.mint.designsystem.dialog.MintDialog
import com.intuit.mint.designsystem.utils.ViewConfiguration
import com.intuit.service.Log
import com.intuit.shared.model.CompassResponse
import com.intuit.shared.model.CompassScreenId
import com.intuit.shared.operations.FetchCompassScreenOperation
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.AuthorizationClientActivity
import com.intuit.spc.authorization.handshake.internal.exception.IntuitAuthorizationException
import com.intuit.spc.authorization.ui.BaseFlowConfiguration
import com.intuit.spc.authorization.ui.signin.SignInConfiguration
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.core.R
import com.lorlemex.core.base.CoreDelegate
import com.lorlemex.core.base.MintBaseActivity
import com.lorlemex.core.util.MintConstants
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.dto.MintResponseStatus
import com.lorlemex.data.dto.ResponseDto
import com.lorlemex.data.mm.CreditVendorDataCache
import com.lorlemex.data.service.UserService
import com.lorlemex.data.sse.ServerSentEventObserver
import com.lorlemex.data.util.App
import com.lorlemex.data.util.AsyncAction
import com.lorlemex.data.util.DataUtils
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.data.util.Mixpanel
import com.lorlemex.feature.ApplicationMode
import com.lorlemex.refundMoment.views.activities.RefundMomentActivity
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Segment
import com.lorlemex.reports.TimingEvent
import com.nordeLio.MintLatencyTracker
import com.nordeLio.MintServiceCallback
import com.nordeLio.infra.backgroundTasksExecution.BackgroundTasksRunner
import com.nordeLio.infra.backgroundTasksExecution.Task

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

class IUSActivity : AuthorizationClientActivity(), AsyncAction.Listener, MintServiceCallback {
    
    companion object {
        /**
         * Set in onResume and cleared in onPause, so it is non-null only while this activity is
         * resumed.
         */
        @JvmField
        var runningInstance: IUSActivity? = null
        const val ARG_PROGRESS_DIALOG_TITLE_RES_ID = "TITLE_RES_ID"
        const val ARG_PROGRESS_DIALOG_MESSAGE_RES_ID = "MESSAGE_RES_ID"
        const val ARG_NOT_FROM_APPKILL_RESTORE = "ARG_NOT_FROM_APPKILL_RESTORE"
        const val DIALOG_TAG = "dialog"
        /**
         * start writes the flow type under this same literal string, and onCreate reads it back
         * with this constant.
         */
        const val INTENT_AUTHORIZATION_FLOW_TYPE =
            "INTENT_AUTHORIZATION_FLOW_TYPE"
        
        @JvmStatic
        fun start(
            client: AuthorizationClient,
            context: Context,
            flowConfigs: BaseFlowConfiguration,
            scopes: Collection<String>?,
            realmId: String?,
            clearBackStack: Boolean,
            pendingRedirect: Uri?
        ) {
            // Copied into an ArrayList so the scopes can travel as a Serializable extra; a null
            // scopes collection stays null and is put as a null extra.
            var scopeList: ArrayList<String>? = null
            if (scopes != null) {
                scopeList = ArrayList()
                scopeList.addAll(scopes)
            }
            val intent = Intent(
                context,
                IUSActivity::class.java
            )
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-activity context; an AppCompatActivity context launches into its own task
            // instead.
            if (context !is AppCompatActivity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.apply {
                putExtra("INTENT_WINDOW_MANAGER_FLAG_SECURE", false)
                // A SignInConfiguration maps to SIGN_IN; every other configuration is sent as
                // SIGN_UP.
                putExtra("INTENT_AUTHORIZATION_FLOW_TYPE",
                    if (flowConfigs is SignInConfiguration) BaseFlowConfiguration.FlowType.SIGN_IN
                    else BaseFlowConfiguration.FlowType.SIGN_UP
                )
                putExtra("INTENT_FRAGMENT_ARGUMENTS", flowConfigs.bundle)
                putExtra("INTENT_SCREEN_ORIENTATION_OVERRIDE", client.requestedScreenOrientation)
                putExtra("INTENT_AUTH_SCOPES", scopeList)
                putExtra("INTENT_AUTH_REALM_ID", realmId)
                putExtra("INTENT_SHOULD_DISPLAY_BACK_ICON", client.shouldDisplayBackIcon())
                putExtra("INTENT_LICENSE_URL", App.getInstance().getString(R.string.mint_terms_url))
                putExtra("INTENT_PRIVACY_URL", App.getInstance().getString(R.string.mint_privacy_url))
                putExtra("pendingDeepLinkPath", pendingRedirect)
                // CLEAR_TASK only takes effect together with NEW_TASK; the pair empties the
                // existing task so this screen becomes its root.
                if (clearBackStack) {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
        }
    }
    
    private val signInBroadcastReceiver = SignInBroadcastReceiver()
    /**
     * Set by backupCallback when primary data loads while paused; onResume then forwards and
     * finishes through getDataSuccess.
     */
    private var dataLoaded = false
    /**
     * Holds the login response that backupListener stored while paused; onResume replays it
     * through onMintLoginCallCompleted and then clears it.
     */
    private var cachedResponse: ResponseDto? = null
    /**
     * Null until a login or signup succeeds, and it stays null if building the view model throws.
     */
    private var viewModel: CompassViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here as well as in onResume lets results that arrive before the first resume
        // reach this activity.
        AsyncAction.register(LoginActivity.actionKey, this)

        // A stored non-zero user id together with a logged-in session means the user is already
        // signed in, so the screen forwards straight on and finishes without showing the flow.
        if (MintSharedPreferences.getUserId() != null && MintSharedPreferences.getUserId() != 0L) {
            if (UserService.isLoggedIn()) {
                getDataSuccess()
            }
        }
        
        // A missing or differently typed extra falls to the else branch and logs no beacon event.
        when (intent.getSerializableExtra(INTENT_AUTHORIZATION_FLOW_TYPE) as? BaseFlowConfiguration.FlowType) {
            BaseFlowConfiguration.FlowType.SIGN_IN -> BeaconingManager.filterEvent(this,"Features.F7D.pre_auth_login_screen_viewed")
            BaseFlowConfiguration.FlowType.SIGN_UP -> BeaconingManager.filterEvent(this,"Features.F7D.pre_auth_create_account_detail_screen_viewed")
            else -> { }
        }

    }

    public override fun onResume() {
        super.onResume()
        App.getDelegate().registerCallback(this)
        // The backup handlers are swapped out here, so while the activity is resumed results go to
        // the activity itself.
        App.getDelegate().unregisterCallback(backupCallback)
        AsyncAction.register(LoginActivity.actionKey, this)
        AsyncAction.unregister(LoginActivity.actionKey, backupListener)
        runningInstance = this
        // Primary data that arrived while paused takes priority: the screen forwards and finishes,
        // and any cached login response is left unprocessed.
        if (dataLoaded) {
            getDataSuccess()
        } else if (cachedResponse != null) {
            // For example, a NO_CONNECTION_DETECTED response received while paused shows its
            // failure dialog only now that the screen is visible.
            onMintLoginCallCompleted(cachedResponse!!)
            cachedResponse = null
        }
        // The back-button receiver listens only while resumed; onPause unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            signInBroadcastReceiver,
            IntentFilter("ACTION_ON_SIGN_IN_BACK_BUTTON")
        )
    }

    /**
     * Mirrors onResume by handing results to the backup handlers, so they are still recorded while
     * this activity is not in front.
     */
    public override fun onPause() {
        super.onPause()
        App.getDelegate().unregisterCallback(this)
        App.getDelegate().registerCallback(backupCallback)
        AsyncAction.unregister(LoginActivity.actionKey, this)
        AsyncAction.register(LoginActivity.actionKey, backupListener)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(signInBroadcastReceiver)
        runningInstance = null
    }

    override fun onDestroy() {
        // The backup handlers are inner objects that capture this activity, so they are removed
        // here to stop them receiving results after it is gone.
        App.getDelegate().unregisterCallback(backupCallback)
        AsyncAction.unregister(LoginActivity.actionKey, backupListener)
        // Still registered from onCreate when the activity finished there, before any onPause.
        AsyncAction.unregister(LoginActivity.actionKey, this)
        super.onDestroy()
    }

    /**
     * Registered only while paused, this callback records that primary data has arrived and
     * ignores every other event.
     */
    var backupCallback: MintServiceCallback = object : MintServiceCallback {
        override fun onPrimaryDataLoaded() {
            dataLoaded = true
        }

        override fun communicationError(reason: Int) {}
        override fun noConnectionDetected() {}
        override fun newVersionAvailable(isObsolete: Boolean) {}
        override fun onRefreshComplete() {}
        override fun onLoginFailure(error: String) {}
        override fun updateProgress(msg: String?, progress: Boolean) {}
    }

    var backupListener: AsyncAction.Listener = object : AsyncAction.Listener {
        override fun isActive(): Boolean {
            return true
        }

        override fun onActionComplete(key: AsyncAction.Key, actionCode: Int, response: ResponseDto?) {
            // Only the login result is handled here. A success completes login at once, even while
            // paused, but it skips the broadcasts and Segment event that onMintLoginCallCompleted
            // adds. Any other response is stored in cachedResponse, and onResume replays it only
            // when it is non-null.
            if (actionCode == 102) {
                if ((if (response == null) MintResponseStatus.SERVER_UNAVAILABLE else response.status) == MintResponseStatus.USER_SUCCESSFULLY_REGISTERED) {
                    App.getDelegate().setLogoutLock(false)
                    mixpanelLoginSuccess()
                    loginSuccess()
                } else {
                    // Store the response to be processed when the activity resumes
                    cachedResponse = response
                }
            }
        }
    }

    /**
     * Handles the results of the signup, login and primary data refresh actions.
     */
    override fun onActionComplete(key: AsyncAction.Key, actionCode: Int, response: ResponseDto?) {
        // Code 100 takes the signup branch, 102 goes to onMintLoginCallCompleted and 104 to
        // getDataSuccess; any other code is ignored.
        when (actionCode) {
            100 ->{
                // Dismisses the progress dialog under DIALOG_TAG before a failure dialog or the
                // next screen appears.
                closeDialogs()
                var error: String? = null
                val result = HashMap<String, Any?>()
                // Each signup outcome is tracked once, at the end, under signup/submit with
                // source, status and error properties.
                result["source"] = "signup"

                // A null response counts as a generic signup failure.
                if (response == null) {
                    loginFailure(getString(R.string.mint_signup_failed))
                    error = getString(R.string.mint_signup_failed)
                    result["error"] = error
                    result["status"] = "error"
                } else {
                    val status = response.status
                    if (status == MintResponseStatus.USER_SUCCESSFULLY_REGISTERED) {
                        result["error"] = "N/A"
                        result["status"] = "success"
                        signupSuccess()
                    }
                    else if (status == MintResponseStatus.NO_CONNECTION_DETECTED) {
                        error = getString(R.string.mint_no_connection)
                        loginFailure(error)
                        result["error"] = error
                        result["status"] = "error"
                    } else {
                        error = getString(R.string.mint_signup_failed)
                        // The server message is appended right after the generic failure text with
                        // no separator, so the two strings appear joined in the dialog.
                        val temp = StringBuilder(error)

                        val message = response.getData() as? String
                        // An empty or non-string payload leaves only the generic text in the
                        // dialog and records an empty error property.
                        if (!message.isNullOrEmpty()) {
                            result["error"] = message
                            temp.append(message)
                        } else{
                            result["error"] = message ?: ""
                        }
                        result["status"] = "error"
                        error = temp.toString()
                        loginFailure(error)
                    }
                }
                Mixpanel.createPropsAndTrack(result, "signup/submit")
            }
            102 -> onMintLoginCallCompleted(response)
            // Primary data has loaded: forward to the main screen and finish.
            104 -> getDataSuccess()
        }
    }

    /**
     * Process response when the login call completes.
     */
    private fun onMintLoginCallCompleted(response: ResponseDto?) {
        // A null response is treated as SERVER_UNAVAILABLE, so it ends in the service-error
        // dialog.
        val status = if (response == null) MintResponseStatus.SERVER_UNAVAILABLE else response.status
        var error: String? = null
        if (status == MintResponseStatus.USER_SUCCESSFULLY_REGISTERED) {
            // Sends the loggedin broadcast twice, once naming the widget provider class and once
            // the shortcuts receiver class.
            DataUtils.sendBroadcast(
                "com.lorlemex.broadcast.loggedin",
                "com.lorlemex.widget.MintAppWidgetProvider"
            )
            DataUtils.sendBroadcast(
                "com.lorlemex.broadcast.loggedin",
                "com.lorlemex.core.util.AppShortcuts\$Receiver"
            )

            App.getDelegate().setLogoutLock(false)

            //ask the GetData() as soon as we are logged in
            mixpanelLoginSuccess()
            loginSuccess()
            App.getDelegate().onEvent(8)
            Segment.getInstance()
                .sendTrackEvent(this, "login_completed", null)
            Log.d("com.lorlemex.core", "onMintLoginCallCompleted login success")
        } else if (status == MintResponseStatus.USER_NOT_PROVISIONED) {
            mixpanelLoginProvisionRequired()
            App.getDelegate().startSignupWithMintActivity(this, null)
            finish()
        } else {
            // Only USER_FAILED_REGISTRATION takes its message from the server, and it also wipes
            // both preference stores. Any status not listed here leaves error null, so the dialog
            // shows no message.
            if (status == MintResponseStatus.USER_FAILED_REGISTRATION) {
                error = response?.message
                CreditVendorDataCache.clearAllPrefs()
                MintSharedPreferences.clearAllPrefs()
            } else if (status == MintResponseStatus.NO_CONNECTION_DETECTED) {
                error = getString(R.string.mint_no_connection)
            } else if (status == MintResponseStatus.SERVER_UNAVAILABLE || status == MintResponseStatus.OPERATION_FAILED) {
                error = getString(R.string.mint_service_error_connect)
            } else if (status == MintResponseStatus.VERSION_OBSOLETE || status == MintResponseStatus.VERSION_NO_LONGER_SUPPORTED) {
                error = getString(R.string.mint_client_outdated)
            }

            //login failed
            mixpanelLoginFail()
            loginFailure(error)
        }
    }

    //tracking action to mixpanel if login success
    private fun mixpanelLoginSuccess() {
        val params = HashMap<String, Any>()
        params["status"] = "success"
        Mixpanel.createPropsAndTrack(params, "login/submit")
    }

    //tracking action to mixpanel if login failed
    private fun mixpanelLoginFail() {
        // Besides the failure event, this closes the LoginDuration timing interaction with a
        // failure result; the success and provisioning paths do not end it here.
        val params = HashMap<String, Any>()
        params["status"] = "error"
        Mixpanel.createPropsAndTrack(params, "login/submit")
        val action = LinkedHashMap<String, Any>()
        action["result"] = "failure"
        TimingEvent.endInteraction("LoginDuration", this, action)
    }

    //tracking action to mixpanel if login is provision required
    private fun mixpanelLoginProvisionRequired() {
        val params = HashMap<String, Any>()
        params["status"] = "provisionRequired"
        Mixpanel.createPropsAndTrack(params, "login/submit")
    }

    /**
     * The data refresh starts before the Compass decision, so it runs whichever screen follows.
     * Compass is asked only when the view model was built and Compass.shouldCallCompass agrees.
     * Its answer then arrives through the observer set up in initializeViewModelAndLiveData, which
     * also launches the next screen.
     */
    private fun loginSuccess() {
        ServerSentEventObserver.getInstance().addObserver("onLoginSuccess")
        initializeViewModelAndLiveData()
        callGetData()

        CoreDelegate.getInstance().registerForPush()
        if (viewModel != null && Compass.shouldCallCompass(this)) {
            callCompass()
        } else {
            launchOverviewOrDeeplink()
        }
    }

    /**
     * Unlike loginSuccess, this starts no data refresh and no Compass call; the view model is
     * built and observed, and the welcome screen is launched directly.
     */
    private fun signupSuccess() {
        Mixpanel.trackEvent("signup/success", null)
        initializeViewModelAndLiveData()

        Segment.getInstance()
            .sendTrackEvent(this, "login_completed", null)
        ServerSentEventObserver.getInstance().addObserver("onSignupSuccess")

        // Mark a successful sign up for reporting purposes.
        App.getDelegate().onAppEventSignUp()
        MintUtils.launchWelcome(this, true)
    }

    private fun initializeViewModelAndLiveData() {
        // Any exception from the factory or provider is reported as CompassViewModelInitialization
        // and leaves viewModel null, which makes loginSuccess skip Compass.
        viewModel = try {
            val reporter = Reporter.getInstance(this)
            ViewModelProvider(this, CompassViewModelFactory(reporter)).get(
                CompassViewModel::class.java
            )
        } catch (e:Exception) {
            Reporter.getInstance(this).reportEvent(
                Event("CompassViewModelInitialization").addProp("errorMessage", "${e.message}")
            )
            null
        }
        // Observed with this activity as the lifecycle owner, so responses are delivered only
        // while it is started and the observer is dropped on destroy.
        viewModel?.liveData?.observe(this, Observer<CompassResponse> { compassResponse ->
            when (compassResponse?.id) {
                CompassScreenId.REFUND_MOMENT -> {
                    var refund : Int? = null
                    try {
                        // The amount is truncated toward zero: 1234.56 becomes 1234, while 0.4
                        // becomes 0 and takes the overview branch. Any exception is reported and
                        // leaves refund null, which also goes to the overview.
                        refund = compassResponse.data?.refundMoment?.federalRefundAmount?.toDouble()?.toInt()
                    } catch (e: Exception) {
                        Reporter.getInstance(this).reportEvent(
                            Event("FetchCompassData").addProp("errorMessage", "${e.message}")
                        )
                    }

                    val intent = Intent(this, RefundMomentActivity::class.java)
                    if ( refund != null && (refund > 0)) {
                        ApplicationMode.getInstance(this).computeOnNewSession()
                        intent.putExtra("refund_amount", refund)
                        // Builds a two-level back stack with the overview underneath and the
                        // refund screen on top, so Back from the refund screen lands on the
                        // overview.
                        val stackBuilder = TaskStackBuilder.create(this)
                        val intentOverview = Intent().apply {
                            // The overview class name is resolved by ApplicationMode from the
                            // Overview feature name.
                            setClassName(this@IUSActivity,
                                ApplicationMode.getInstance(this@IUSActivity).getByFeature("Overview"))
                            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        }
                        stackBuilder.addNextIntent(intentOverview)
                        stackBuilder.addNextIntentWithParentStack(intent.addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NO_ANIMATION))
                        stackBuilder.startActivities()
                    } else {
                        MintUtils.launchExperimentalOverviewAndFinish(this, true)
                    }
                }
                else -> {
                    // Any other screen id, including a null response, falls back to the overview
                    // or the pending deep link.
                    launchOverviewOrDeeplink()
                }
            }
        })
    }

    private fun launchOverviewOrDeeplink() {
        MintUtils.launchDeepLinkOrOverview(this, true)
    }

    private fun callCompass() {
        // The result comes back asynchronously through viewModel.liveData; nothing happens when
        // viewModel is null.
        viewModel?.callCompass(this, FetchCompassScreenOperation())
    }

    private fun callGetData() {
        //call getData
        DataUtils.initiateRefresh(true, true)
        App.getDelegate().onEvent(9)
    }

    override fun noConnectionDetected() {
        // Not used.
    }

    override fun onLoginFailure(error: String) {
    }

    override fun newVersionAvailable(obsolete: Boolean) {
        // Not used.
    }

    /**
     * Always true, also while paused or finishing.
     */
    override fun isActive(): Boolean {
        return true
    }

    override fun communicationError(reason: Int) {
    }

    override fun updateProgress(
        progressMessage: String?, isProgressWithFunnyMessages: Boolean
    ) {
    }

    override fun _hack_shouldNotFinishAfterSignInSignUpForMint(): Boolean {
        return true
    }

    override fun onRefreshComplete() {
        // Not used.
    }

    /**
     * A null error still closes dialogs and shows the failure dialog, only without a message and
     * without recording the latency metric.
     */
    private fun loginFailure(error: String?) {
        if (error != null) {
            MintLatencyTracker.recordMetric(
                "Login failure",
                "Login"
            )
        }
        closeDialogs()
        // A result can arrive after the screen has started closing; showing a dialog on a
        // finishing or destroyed activity would fail.
        if (!this.isDestroyed && !isFinishing) {
           showLoginFailureDialog(error)
        }
    }

    private fun showLoginFailureDialog(error: String?) {
        val dialog = MintDialog(this, getString(R.string.sign_in_failure), error, getString(R.string.ok))
        // The OK action only dismisses the dialog; signing out and returning to login happen in
        // onDismiss.
        dialog.setActionListener(object : IDialogListener {

            override fun onPrimaryCtaAction() {
                dialog.dismiss()
            }

            override fun onSecondaryCtaAction() {
            }

            override fun onDismiss() {
                performLogout(dialog)
            }
        })
        val primaryBtn = ViewConfiguration(R.dimen.font_size_03,
            R.color.mercury_gray_01)
        val secondaryBtn = ViewConfiguration(R.dimen.font_size_02,
            R.color.mercury_gray_02)
        val cancelButton = ViewConfiguration(textColor = R.color.mercury_green_01)
        dialog.setViewConfigurations(primaryBtn, secondaryBtn, cancelButton)
        dialog.show()
    }

    private fun performLogout(dialog: Dialog) {
        // Sign-out runs on BackgroundTasksRunner. A failed sign-out is only printed, and the
        // activity still finishes and opens the login screen.
        BackgroundTasksRunner.getInstance(App.getInstance()).run(object : Task<Any?>() {
            public override fun run() {
                App.getDelegate().let {
                    try {
                        it.defaultAuthorizationClient.signOut()
                    } catch (e: IntuitAuthorizationException) {
                        e.printStackTrace()
                    }
                    // Skipped when something else, such as the back-button receiver, has already
                    // finished this activity.
                    if (!this@IUSActivity.isFinishing) {
                        dialog.dismiss()
                        finish()
                        App.getDelegate().startLoginActivity(App.getInstance())
                    }

                }
            }
        })

    }

    private fun getDataSuccess() {
        closeDialogs()
        // Reuses RouterActivity.initialIntent when it is set, so its extras carry over to the next
        // screen; otherwise a blank intent is used.
        var intent = RouterActivity.initialIntent
        if (intent == null) {
            intent = Intent()
        }
        // Assignment replaces any flags the reused intent had with CLEAR_TOP alone.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // The target always comes from MintConstants.ACTIVITY_EXT_FILTER, overriding any component
        // already on the reused intent.
        intent.setClassName(this@IUSActivity, MintConstants.ACTIVITY_EXT_FILTER)
        startActivity(intent)
        finish()
    }

    /**
     * Close any dialogs currently open.
     */
    private fun closeDialogs() {
        // Finds only a DialogFragment under DIALOG_TAG, such as the progress dialog; the
        // MintDialog failure dialog is not a fragment and is not closed here.
        val manager = supportFragmentManager
        val existingFragment = manager.findFragmentByTag(DIALOG_TAG)
        if (existingFragment is DialogFragment) {
            existingFragment.dismiss()
        }
    }

    /**
     * The dialog is not cancelable, so it stays open until closeDialogs finds it by DIALOG_TAG and
     * dismisses it.
     */
    fun showProgressDialog(stringResId: Int) {
        val args = Bundle()
        args.putInt(ARG_PROGRESS_DIALOG_MESSAGE_RES_ID, stringResId)
        // ARG_NOT_FROM_APPKILL_RESTORE is always written as true.
        val isLaunchingFromAppKillRestore = true
        args.putBoolean(ARG_NOT_FROM_APPKILL_RESTORE, isLaunchingFromAppKillRestore)

        val dialog: DialogFragment = MintBaseActivity.ProgressDialogFragment()
        dialog.setArguments(args)
        dialog.setTargetFragment(null, 0)
        dialog.setCancelable(false)
        dialog.show(supportFragmentManager, DIALOG_TAG)
    }

    /**
     * Primary data has arrived while resumed, so this forwards to the main screen and finishes.
     */
    override fun onPrimaryDataLoaded() {
        getDataSuccess()
    }

    /**
     * Finishes this screen when the sign-in page reports its back button over the local broadcast,
     * but only if the activity is not already finishing or destroyed.
     */
    inner class SignInBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // The filter in onResume already limits the action; this check repeats it and also
            // rejects a null intent.
            if (intent != null
                && intent.action != null
                && "ACTION_ON_SIGN_IN_BACK_BUTTON" == intent.action) {
                Log.d("FIDO", "Sign in page back button pressed")
                if (!isFinishing && !isDestroyed) {
                    Log.d("FIDO", "IUSActivity is active, calling finish")
                    finish()
                }
            }
        }
    }
}
