/*
 * Classifies how the app was opened (widget, shortcut, push, app index, web widget, email link or
 * plain user launch), records that source and reports analytics, then routes by login state to
 * login, sign-up or the signed-in part of the app. The launch intent is changed in place (flags,
 * target class, extras) and published through the static initialIntent before any routing. For
 * signed-in users the chain is: capabilities callback, then dealWithAppConfig, then moveOn. moveOn
 * either asks the Compass view model for a screen, whose LiveData observer may open a refund
 * screen, or goes straight to proceedToOverviewOrDeeplinks. That method tries DeepLinkFilter first
 * and falls back to MintExternalFilterActivity. launchSomething runs from onCreate, or only after
 * an OK tap when preferences failed to decrypt.
 */
package com.lorlemex.core.overview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.intuit.compass.Compass
import com.intuit.compass.viewmodel.CompassViewModel
import com.intuit.compass.viewmodel.CompassViewModelFactory
import com.intuit.mobile.png.sdk.PushClient
import com.intuit.mobile.png.sdk.callback.PushCallback
import com.intuit.mobile.png.sdk.cbo.internal.PushClientError
import com.intuit.mobile.png.sdk.exception.PNGClientException
import com.intuit.service.Log
import com.intuit.service.ServiceCaller
import com.intuit.service.preferences.UserPreferences
import com.intuit.shared.model.CompassResponse
import com.intuit.shared.model.CompassScreenId
import com.intuit.shared.operations.FetchCompassScreenOperation
import com.lorlemex.appServices.models.Capabilities
import com.lorlemex.appServices.restServices.CapabilitiesService
import com.lorlemex.appServices.restServices.PopularProvidersService
import com.lorlemex.core.R
import com.lorlemex.core.base.CoreDelegate
import com.lorlemex.core.base.MintDelegate
import com.lorlemex.core.settings.PasscodeActivity
import com.lorlemex.core.util.AppShortcuts
import com.lorlemex.core.util.MintConstants
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.service.OauthService
import com.lorlemex.data.service.UserService
import com.lorlemex.data.service.configuration.ApplicationConfigModel
import com.lorlemex.data.util.App
import com.lorlemex.data.util.CategoryInitHelper
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.feature.ApplicationMode
import com.lorlemex.notif.BrazeHelper
import com.lorlemex.refundMoment.views.activities.RefundMomentActivity
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Segment
import com.lorlemex.reports.TimingEvent
import com.nordeLio.ApplicationContext
import java.util.LinkedHashMap
import java.util.Observable

/*
Router activity that routes the launch to the appropriate activities.
 */
class RouterActivity : AppCompatActivity() {

    /**
     * Intent that proceedToOverviewOrDeeplinks routes; assigned only in moveOn, which runs before
     * callCompass, so the Compass observer sees it set when it routes.
     */
    private var myIntent: Intent? = null

    /**
     * Left null when the factory throws; moveOn then skips Compass and routes directly.
     */
    private var viewModel: CompassViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A launch without a data URI that is not the task root just finishes, so the existing
        // task comes forward instead of being routed a second time.
        if (intent.data == null && !isTaskRoot) {
            finish()
            return
        }
        // When stored preferences failed to decrypt, routing waits for a tap on the notice
        // layout's OK button; otherwise it starts at once. Security metrics are reported in both
        // cases.
        if(MintSharedPreferences.isDecryptionError()) {
            setContentView(R.layout.mint_router_activity)
            findViewById<View>(R.id.okButton).setOnClickListener {
                launchSomething()
            }
        } else {
            launchSomething()
        }

        val ctx = applicationContext
        // Reported only when the application object is this ApplicationContext type.
        if (ctx is ApplicationContext) {
            (applicationContext as ApplicationContext).reportAppSecurityUserMetrics(applicationContext)
        }
    }

    private fun launchSomething() {
        // Reuses the activity's own launch intent: its flags are replaced by CLEAR_TOP alone and
        // it is retargeted to MintConstants.ACTIVITY_EXT_FILTER, so its data and extras travel on
        // to the routed screen. It is stored in initialIntent before any branch runs.
        PasscodeActivity.maybeLock()
        val myIntent = intent
        myIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        myIntent.setClassName(this, MintConstants.ACTIVITY_EXT_FILTER)
        initialIntent = myIntent
        BrazeHelper.grabAndSetPseudonymId(this.applicationContext);

        val extras = myIntent.extras
        val dataOnIntent = myIntent.data
        // Campaign id is reset on every launch so an earlier value is not carried over, then read
        // from cid or CID when a URI is present.
        MintDelegate.getInstance().campaignId = null
        if (dataOnIntent != null) {
            MintDelegate.getInstance().campaignId = getCampaignId(dataOnIntent)
            checkAndLogAppActionEvent(dataOnIntent)
            // Order of checks decides the source. The widget and shortcut tests are substring
            // matches on the whole URI text, so they win over the push, app-index and web-widget
            // tests below, e.g. any URI whose query contains "widget" counts as a widget launch.
            if (dataOnIntent.toString().contains(WIDGET_CHECK)) {
                Log.d(LOG_TAG, "widget Opened")
                CoreDelegate.getInstance().setSource("widget")
            } else if (dataOnIntent.toString().contains(SHORTCUTS_CHECK)) {
                Log.d(LOG_TAG, "shortcuts Opened")
                CoreDelegate.getInstance().setSource("shortcuts")
                AppShortcuts.getInstance().reportShortcutUsed(this, extras)
                // The sourceId property is the shortcutId extra, or an empty string when the
                // intent has no extras.
                Reporter.getInstance(applicationContext).reportEvent(
                    Event("AppLaunch").addProp("flowName", "shortcuts")
                        .addProp(ORIGIN, dataOnIntent.getQueryParameter("source"))
                        .addProp("destination", dataOnIntent.authority).addProp(
                        SOURCE_ID,
                        if (extras != null) extras.getString("shortcutId") else ""
                    ).addProp(STATE, "Opened")
                )
            } else if (isOpenedByPush(extras, dataOnIntent)) {
                Log.d(LOG_TAG, "Push Opened")
                // Pushes whose braze query flag is true only send a content_engaged track event.
                // All other pushes get the extras below and the PNG open tracking.
                if (isBrazePush(dataOnIntent)) {
                    Segment.getInstance().sendTrackEvent(
                        this,
                        "content_engaged", mutableMapOf(
                            "action" to "engaged",
                            "object" to "content",
                            "object_detail" to "notification",
                            "ui_action" to "engaged",
                            "ui_object" to "notification",
                            "campaign" to MintDelegate.getInstance().campaignId
                        )
                    )
                } else {
                    // These markers and every query parameter are copied onto the intent that is
                    // routed later, so the destination reads them as extras. A repeated query name
                    // keeps only its first value.
                    myIntent.putExtra(LAUNCHED_BY_PNG, true)
                    myIntent.putExtra(PUSH_OPENED_FROM_PNG, true)
                    myIntent.putExtra(SOURCE, PUSH_NOTIF_KEY)
                    myIntent.putExtra(ORIGIN, PUSH_NOTIF_KEY)
                    // Check for Query Parameters
                    val queryNames = dataOnIntent.queryParameterNames
                    if (queryNames != null) {
                        for (name in queryNames) {
                            // Send every query param to deep link activity afterwards analyze and act
                            myIntent.putExtra(name, dataOnIntent.getQueryParameter(name))
                        }
                    }
                    if (extras != null) {
                        // The extras captured before the puts above are re-added last, so any key
                        // they share with the markers or query parameters overwrites those values.
                        myIntent.putExtras(extras)
                    }
                    // Clears the unseen-notification record and tags the source as push before the
                    // enriched intent is reported to the push client.
                    MintSharedPreferences.setUnseenNotifications(null)
                    CoreDelegate.getInstance().setSource(PUSH_NOTIF_KEY)
                    trackPushOpenEvent(myIntent, dataOnIntent)
                }
            } else if (intent.extras != null && intent.extras.toString().contains(APPINDEX)) {
                // App-index launches are found by the search app's package name appearing anywhere
                // in the extras' string form; only the source is set and no event is sent.
                CoreDelegate.getInstance().setSource(APPINDEX_Key)
            } else if (isOpenedByLocalInsightToNativeCommunication(dataOnIntent)) {
                // when in widget, perform deep linking from local page
                Log.d(LOG_TAG, "App Opened via web widget")
                // Reached when the URI's source query parameter equals localInsightToNative
                // exactly.
                CoreDelegate.getInstance().setSource(LOCAL_INSIGHT_NATIVE_COMMUNICATION)

                // Report event
                Reporter.getInstance(applicationContext).reportEvent(
                    Event("WebWidget").addProp("flowName", LOCAL_INSIGHT_NATIVE_COMMUNICATION)
                        .addProp(ORIGIN, dataOnIntent.getQueryParameter("source"))
                        .addProp("destination", dataOnIntent.authority).addProp(STATE, "Opened")
                )
            } else {
                // Any URI that matched nothing above counts as an email link. The reported
                // destination is the authority unless the rules below replace it, e.g. authority
                // budgets with path /new reports addbudget.
                Log.d(LOG_TAG, "Email Opened")
                    CoreDelegate.getInstance().setSource("email")
                    myIntent.putExtra(ORIGIN, "email")

                    //            if the category is fees & charges, change destination to feescharges
                    var destination = dataOnIntent.authority
                    if (TextUtils.equals(dataOnIntent.getQueryParameter("category"), 16.toString())) {
                        destination = "feescharges"
                    } else if (TextUtils.equals(dataOnIntent.authority, "budgets") && TextUtils.equals(dataOnIntent.path, "/new")) {
                        //If we get the deeplink to add budget
                        destination = "addbudget"
                    }
                    Reporter.getInstance(applicationContext).reportEvent(
                        Event("AppLaunch").addProp("flowName", "email").addProp(
                            ORIGIN,
                            getOriginFromIntent(dataOnIntent)
                        ).addProp(
                            "destination",
                            destination
                        ).addProp(STATE, "Opened")
                    )
            }
        } else {
            // No data URI at all counts as a user launch.
            CoreDelegate.getInstance().setSource("user launch")
            myIntent.putExtra(ORIGIN, "user launch")
        }
        App.getDelegate().onEvent(1)
        val intent = intent
        // An OAuth redirect (a VIEW intent whose scheme is the fixed prefix plus the delegate's
        // asset id, and whose host is the OAuth host) starts login, hands the URI to the
        // authorization client and finishes before any login-state routing.
        if (Intent.ACTION_VIEW == intent.action) {
            var uri: Uri? = intent.data
            if (uri != null && uri.scheme == ("intu" + App.getDelegate().assetId)) {
                if ("oauth2.intuit.com" == uri.host) {
                    App.getDelegate().startLoginActivity(this)
                    val authorizationManager = App.getDelegate().defaultAuthorizationClient
                    authorizationManager.handleCallbackFromUriScheme(uri, this)
                    finish()
                    return
                }
            }
        }

        // In this activity the AppLoadingDuration interaction is ended only on the not-logged-in
        // phone path below.
        TimingEvent.startInteraction("AppLoadingDuration");
        // if not logged in, show login
        if (!UserService.isLoggedIn()) {
            MintSharedPreferences.getGuid()
            Log.d(
                RouterActivity::class.java.simpleName,
                "Don't seem to be logged in from IUS"
            )
            // A non-zero stored user id while not logged in means a previous user's data remains,
            // so that user is logged out. finish() does not stop this method, and the login
            // routing below still runs.
            val userId = MintSharedPreferences.getUserId()
            // Log out the user unless the stored user id is 0.
            if (userId != 0L) {
                UserService.logoutUser(this)
                finish()
            }
            // The data URI is stored under pendingDeepLinkPath before login starts; with no URI
            // the extra is null.
            intent.putExtra("pendingDeepLinkPath", intent.data)

            // Tablets and debug builds use MintUtils.launchLogin and finish. Release phones open
            // sign-up when the URI contains the registration link, or the delegate's login screen
            // otherwise, and only the sign-up branch finishes this activity.
            if (MintUtils.isTablet()) {
                MintUtils.launchLogin(this, false)
                finish()
            } else {
                var map = LinkedHashMap<String, Any>();
                map.put("firstScreenShown", "login")
                TimingEvent.endInteraction("AppLoadingDuration", this, map)
                if(App.getDelegate().isDebugBuild) {
                    MintUtils.launchLogin(this, false)
                    finish()
                } else {
                    if (dataOnIntent != null) {
                        if (this.intent.data.toString().contains("mint://mintAccountRegistration")) {
                            App.getDelegate().startSignUpActivity(this)
                            finish()
                        } else {
                            App.getDelegate().startLoginActivity(this)
                        }
                    } else {
                        App.getDelegate().startLoginActivity(this)
                    }
                }
            }
        } else if (UserService.isLoggedIn() && MintSharedPreferences.getUserId() == 0L) {

            // Signed in with the identity service but with a stored user id of 0. With the IUS
            // widget enabled the OAuth session is logged out, then the same login routing as above
            // runs, without sign-up or timing.
            Log.d(
                RouterActivity::class.java.simpleName,
                "Seems to be logged in from IUS but don't have mint userId")
            if (App.getDelegate().isIUSWidgetEnabled) {
                OauthService.logoutForOauth()
                finish()
            }

            intent.putExtra("pendingDeepLinkPath", intent.data)

            //when coming from notification from  a user that is signed in with ius but has no mint account
            if (MintUtils.isTablet()) {
                MintUtils.launchLogin(this, false)
                finish()
            } else {
                if(App.getDelegate().isDebugBuild) {
                    MintUtils.launchLogin(this, false)
                    finish()
                } else {
                    App.getDelegate().startLoginActivity(this)
                }
            }

        } else {
            Log.d(
                RouterActivity::class.java.simpleName,
                "Router forwards to authenticated part of the app."
            )
            // A stored category-init value of 1 runs CategoryInitHelper in the background.
            if (1 == MintSharedPreferences.getCategoryInitializeValue()) {
                App.getDelegate().runInBackground(CategoryInitHelper())
            }
            // The view model must exist before the capabilities callback reaches moveOn, because
            // moveOn only calls Compass when viewModel is non-null.
            initializeViewModelAndLiveData()
            refreshPopularProviders()

            // The Capabilities result itself is not used. Success and failure both continue to
            // dealWithAppConfig with the launch intent, so routing goes on even if capabilities
            // cannot be fetched.
            CapabilitiesService.getInstance(this@RouterActivity)
                .get(object : ServiceCaller<Capabilities> {
                    override fun success(capabilities: Capabilities?) {
                        dealWithAppConfig(myIntent)
                    }

                    override fun failure(exception: Exception) {
                        dealWithAppConfig(myIntent)
                    }
                })
        }

        // Zero animations keep the router from showing an exit transition.
        overridePendingTransition(0, 0)
    }

    private fun initializeViewModelAndLiveData() {
        try {
            // The factory receives the Reporter. Any exception is reported as a
            // CompassViewModelInitialization event and leaves viewModel null.
            viewModel =
                ViewModelProvider(this, CompassViewModelFactory(Reporter.getInstance(this))).get(
                    CompassViewModel::class.java)
        } catch (e: Exception) {
            viewModel = null
            Reporter.getInstance(this).reportEvent(Event("CompassViewModelInitialization").addProp("errorMessage",e.message.toString()))
        }
        // The observer is tied to this activity's lifecycle, and each response ends in exactly one
        // route: the refund screen or proceedToOverviewOrDeeplinks.
        viewModel?.liveData?.observe(this, object : Observer<CompassResponse> {
            override fun onChanged(t: CompassResponse?) {
                //analyze the response and move forward based on whether refund moment was present or not
                var refundAmount : Int? = null
                t?.id?.let {
                    when(t.id){
                        CompassScreenId.REFUND_MOMENT -> {
                            try {
                                // The federal amount is converted to Double and then truncated to
                                // Int, e.g. 1234.99 becomes 1234. A conversion failure is reported
                                // and leaves the amount null, which routes normally.
                                refundAmount =
                                    t.data?.refundMoment?.federalRefundAmount?.toDouble()?.toInt()
                            } catch (e: Exception) {
                                Reporter.getInstance(this@RouterActivity).reportEvent(
                                    Event("FetchCompassData").addProp("errorMessage",
                                        e.message.toString()
                                    )
                                )
                            }
                            val refundMomentIntent =
                                Intent(this@RouterActivity, RefundMomentActivity::class.java)
                            refundAmount?.let {
                                if (it > 0) {
                                    refundMomentIntent.putExtra("refund_amount", it)
                                    // Builds a two-level stack: the activity ApplicationMode maps
                                    // to Overview goes at the bottom, with the refund screen and
                                    // its parent stack on top, so Back from the refund screen
                                    // lands on Overview.
                                    val bottomNavigationFlow =
                                        TaskStackBuilder.create(this@RouterActivity)
                                    val backIntent = Intent()
                                    backIntent.setClassName(
                                        this@RouterActivity, ApplicationMode.getInstance(
                                            this@RouterActivity
                                        ).getByFeature("Overview")
                                    )
                                    backIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                                    bottomNavigationFlow.addNextIntent(backIntent)
                                    bottomNavigationFlow.addNextIntentWithParentStack(
                                        refundMomentIntent.addFlags(
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NO_ANIMATION
                                        )
                                    )
                                    bottomNavigationFlow.startActivities()
                                } else {
                                    // A refund of zero or less, or a missing amount on the next
                                    // branch, routes as if Compass returned nothing.
                                    proceedToOverviewOrDeeplinks()
                                }
                            } ?: proceedToOverviewOrDeeplinks()
                            // Returning here stops the fallthrough call below, so a refund
                            // response is routed only once.
                            return
                        }
                        else -> {}
                    }
                }

                proceedToOverviewOrDeeplinks()
            }
        })
    }

    private fun isBrazePush(dataOnIntent: Uri): Boolean {
        // True only when the braze query value is "true" in any case; a missing or other value
        // gives false.
        val query = dataOnIntent.getQueryParameter(BRAZE_NOTIF_KEY)
        return if(query == null) false else query.toBoolean()
    }

    private fun dealWithAppConfig(popularProviders: Intent) {
        // When the delegate does not support feature 100001, routing continues at once. Otherwise
        // it waits for the next ApplicationConfigModel notification, refreshes the config, removes
        // the observer so it fires once, and then moves on.
        if (!App.getDelegate().supports(100001)) {
            moveOn(popularProviders)
            return
        } else {
            ApplicationConfigModel.getInstance()
                .addObserver(object : java.util.Observer {
                    override fun update(o: Observable, arg: Any?) {
                        ApplicationConfigModel.getInstance().refresh(true, true)
                        ApplicationConfigModel.getInstance().deleteObserver(this)
                        moveOn(popularProviders)
                    }
                }, true)
        }
    }

    private fun callCompass() {
        // The response arrives through the LiveData observer set up in
        // initializeViewModelAndLiveData.
        viewModel?.callCompass(this, FetchCompassScreenOperation())
    }

    private fun refreshPopularProviders() {
        // Last refresh time in epoch milliseconds. 86400000 ms is 24 hours, and the new time is
        // saved before the refresh is requested, so a failed refresh still waits a full day.
        val lastUpdatedSuggestedListInPrefs = UserPreferences.getInstance(this).getLong(POPULAR_PROVIDERS_UPDATE_TIME)
        val currentTimeInMillis = System.currentTimeMillis()
        val diff = currentTimeInMillis - lastUpdatedSuggestedListInPrefs
        // refresh at most once a day
        if (diff > 86400000L) {
            UserPreferences.getInstance(this).put(POPULAR_PROVIDERS_UPDATE_TIME, currentTimeInMillis)
            PopularProvidersService.getInstance(this).refresh(null)
        }
    }

    private fun moveOn(popularProviders: Intent) {
        myIntent = popularProviders
        // Compass is consulted only when the intent carries no recognised deep link, the view
        // model exists and Compass.shouldCallCompass agrees. A deep link always routes straight
        // away.
        if (MintExternalFilterActivity.DeepLink.fromUri(popularProviders.data) == null && viewModel != null && Compass.shouldCallCompass(this)) {
            callCompass()
        } else {
            proceedToOverviewOrDeeplinks()
        }
    }

    private fun proceedToOverviewOrDeeplinks() {
        // DeepLinkFilter gets the first chance; when processIntent returns false,
        // MintExternalFilterActivity handles the intent.
        val filter = DeepLinkFilter(this, myIntent)
        if (!filter.processIntent())
            MintExternalFilterActivity.processIntent(this, myIntent)
    }

    private fun isOpenedByLocalInsightToNativeCommunication(dataOnIntent: Uri): Boolean {
        return TextUtils.equals(dataOnIntent.getQueryParameter("source"),
                LOCAL_INSIGHT_NATIVE_COMMUNICATION)
    }

    /**
     * Three tests in turn: the extras' source contains "push" (case-sensitive), the source query
     * contains "push" in any case, or the campaign id starts with "pu_" in any case. For example,
     * cid=PU_spring counts as a push.
     */
    private fun isOpenedByPush(bundle: Bundle?, dataOnIntent: Uri): Boolean {
        // Check the notification's Bundle for the source
        if (bundle != null && bundle.getString("source", "").contains("push")) {
            return true
        }

        // Check the raw-Uri from the intent_filter (If any)
        var queryParam = dataOnIntent.getQueryParameter("source")
        if (queryParam != null && queryParam.toLowerCase().contains("push")) {
            return true
        }

        // Check with campaign id
        queryParam = getCampaignId(dataOnIntent)
        return queryParam != null && queryParam.toLowerCase().startsWith("pu_")
    }

    private fun trackPushOpenEvent(intent: Intent, dataOnIntent: Uri) {
        // Extras come from the enriched intent, so the push client sees the markers and copied
        // query parameters. If PushClient cannot be created, nothing is tracked.
        val bundle = intent.extras
        var pushClient: PushClient? = null
        try {
            pushClient = PushClient.getInstance(application)
        } catch (e: PNGClientException) {
            e.printStackTrace()
        }

        if (pushClient != null) {
            pushClient.pushOpened(bundle, object : PushCallback {
                // Both callbacks report an AppLaunch push event; ns_message_id is empty when the
                // intent has no extras.
                override fun onSuccess(map: Map<String, String>) {
                    Log.d(LOG_TAG, "trackPushOpenEvent opened")
                    Reporter.getInstance(applicationContext).reportEvent(
                        Event("AppLaunch").addProp("flowName", "push")
                            .addProp(ORIGIN, getOriginFromIntent(dataOnIntent))
                            .addProp("destination", dataOnIntent.authority)
                            .addProp("ns_message_id", if (bundle != null) bundle.getString("ns_message_id") else "")
                            .addProp("status", "success").addProp(STATE, "Opened")
                    )
                }

                override fun onFailure(ex: PushClientError, retryStatusCode: Int) {
                    Log.d(LOG_TAG, "trackPushOpenEvent open error=" + ex.description)
                    Reporter.getInstance(applicationContext).reportEvent(
                        Event("AppLaunch").addProp("flowName", "push")
                            .addProp(ORIGIN, getOriginFromIntent(dataOnIntent))
                            .addProp("destination", dataOnIntent.authority)
                            .addProp("ns_message_id", if (bundle != null) bundle.getString("ns_message_id") else "")
                            .addProp("status", "failure")
                            .addProp("errorMessage", ex.description)
                            .addProp("category", ex.category).addProp("code", ex.code)
                            .addProp(STATE, "Opened")
                    )
                }
            })
            // Runs right after pushOpened is registered, without waiting for its callback.
            pushClient.trackPushEvent("AppLaunch", bundle)
            Log.d(LOG_TAG, "trackPushOpenEvent tracked")
        }
    }

    private fun getOriginFromIntent(dataOnIntent: Uri): String? {
        val source = dataOnIntent.getQueryParameter("source")
        // For the insights authority the origin is the insightType parameter; otherwise it is the
        // source parameter. Either is null when absent.
        return if (TextUtils.equals(dataOnIntent.authority, "insights")) {
            dataOnIntent.getQueryParameter("insightType")
        } else source
    }

    companion object {
        private val LOG_TAG = RouterActivity::class.java.simpleName

        /**
         * Preferences key for the last popular-providers refresh time.
         */
        const val POPULAR_PROVIDERS_UPDATE_TIME = "POPULAR_PROVIDERS_UPDATE_TIME"
        const val BRAZE_NOTIF_KEY = "braze"
        // Need to get this value from other activities
        @JvmField
        var initialIntent: Intent? = null
        private const val WIDGET_CHECK = "widget"
        private const val SHORTCUTS_CHECK = "shortcuts"
        /**
         * Matched against the extras' string form to detect app-index launches.
         */
        private const val APPINDEX = "googlequicksearchbox"
        private const val APPINDEX_Key = "appindex"
        private const val PUSH_NOTIF_KEY = "push"
        private const val CID = "cid"
        private const val AppAction = "appAction"
        private const val LOCAL_INSIGHT_NATIVE_COMMUNICATION = "localInsightToNative"
        private const val ORIGIN = "origin"
        private const val SOURCE = "source"
        private const val STATE = "state"
        private const val SOURCE_ID = "sourceId"
        private const val LAUNCHED_BY_PNG = "launchedByPNG"
        private const val PUSH_OPENED_FROM_PNG = "pushOpenedfromPNG"
        private const val UPPCASE_CID = "CID"

        /**
         * Returns the lowercase cid parameter, falling back to uppercase CID when cid is missing
         * or empty, e.g. ?cid=&CID=x gives x; null when neither is present.
         */
        @JvmStatic
        fun getCampaignId(uri: Uri): String? {
            val cid = uri.getQueryParameter(CID)
            return if (cid.isNullOrEmpty()) {
                uri.getQueryParameter(UPPCASE_CID)
            } else cid
        }

        private fun checkAndLogAppActionEvent(dataOnIntent: Uri?) {
            // Reports an AppAction event with the full URI when appAction is present and is not
            // "false" or "0"; a missing parameter counts as false.
            if (dataOnIntent != null && dataOnIntent.getBooleanQueryParameter(AppAction, false)) {
                Reporter.getInstance(App.getInstance()).reportEvent(Event("AppAction").addProp("source", dataOnIntent.toString()))
            }
        }
    }

}
