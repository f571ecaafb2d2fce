/*
 * The Application object for a refund-tracker test app. onCreate prepares shared preferences,
 * builds an AppSandbox with one delegate per role, starts its data layer with a testing endpoint
 * manager, and then hands the sandbox to RefundTracker, Segment and CaasManager. Nearly all
 * host-interface overrides return a fixed value or do nothing. Sign-in receivers are registered
 * and cleared through the LocalBroadcastManager that onCreate stores, so addSignInReceiver,
 * clearSignInReceivers and getInstance must not run before onCreate. Asset text is read line by
 * line and has its backslash-u escapes decoded.
 */
package com.lorlemex.refundTracker.testing

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.material.navigation.NavigationView
import com.intuit.analytics.IntuitAnalytics
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.datalayer.DataLayer
import com.intuit.intuitappshelllib.AppSandbox
import com.intuit.intuitappshelllib.config.AppConfig
import com.intuit.intuitappshelllib.config.EnvironmentType
import com.intuit.service.ApplicationContext
import com.intuit.service.ServiceCaller
import com.intuit.shared.TestingEndpointConfigurationManager
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.PasscodeProtectedApplication
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.intuit.spc.authorization.handshake.internal.exception.IntuitAuthorizationException
import com.intuit.uxfabric.datalayer.DefaultDataLayerDelegate
import com.lorlemex.appServices.models.Provider
import com.lorlemex.config.services.CaasManager
import com.lorlemex.core.StringViewModel
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.refundTracker.utils.RefundTracker
import com.lorlemex.reports.Segment
import com.lorlemex.shared.R
import com.lorlemex.shared.appshell.core.ActionDelegate
import com.lorlemex.shared.appshell.core.AnalyticsDelegate
import com.lorlemex.shared.appshell.core.AuthenticationDelegate
import com.lorlemex.shared.appshell.core.ContextDelegate
import com.lorlemex.shared.appshell.core.CustomLoggingDelegate
import com.lorlemex.shared.appshell.core.DataDelegate
import com.lorlemex.shared.appshell.core.WidgetEventDelegate
import com.lorlemex.survey.Survey
import com.nordeLio.MintServiceCallback
import com.nordeLio.ApplicationContext as MintApplicationContext

import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.Calendar

/**
 * Implements three host contracts. Code that calls these methods sees a user who is logged out, on
 * the basic tier, on a debug build and not on a tablet.
 */
class TestingApplication : PasscodeProtectedApplication(), ApplicationContext, MintApplicationContext {

    /**
     * Tracks every receiver registered through addSignInReceiver so that clearSignInReceivers can
     * unregister them. The list is public and mutable, so a receiver added to it directly is never
     * registered.
     */
    val signInReceivers = mutableListOf<BroadcastReceiver>()

    override fun diffInDays(timestamp1: Long, timestamp2: Long): Long {
        // Returns 0 whatever the two timestamps are.
        return 0
    }

    override fun isBrokenAccountsEnabled(): Boolean {
        return false
    }

    override fun configureNavigationView(navigationView: NavigationView?) {}

    override fun isTransactionRulesEnabled(): Boolean {
        return false
    }

    override fun isMercuryAutomation(): Boolean {
        // 100023 is one of the ids that supports accepts, so this returns true.
        return supports(100023)
    }

    override fun getInsightFragment(insightId: Int): Fragment? {
        return null
    }

    override fun getQualtricsApiKey(): Survey.Builder {
        return Survey.Builder(0, 0, 0)
    }

    override fun getDefaultAuthorizationClient(): AuthorizationClient? {
        // Delegates to getAuthorizationClient, so both methods share the same lazily built client.
        return getAuthorizationClient()
    }

    override fun isTransactionRulesEnabled(transactionId: Long?, isFromAddRule: Boolean): Boolean {
        return false
    }

    override fun getSegmentEventBusUrl(): Int {
        // Returns the same resource id as getSegmentApiKey.
        return R.string.appd_api_key
    }

    override fun isRefreshing(): Boolean {
        return false
    }

    override fun isAutomation(): Boolean {
        return false
    }

    // Feature ids this test app reports as supported
    override fun supports(feature: Int): Boolean {
        // Any id not listed below leaves the flag false. For example, supports(86) is true and
        // supports(87) is false.
        var behaviorFlag = false
        when (feature) {
            86,
            110,
            100023,
            100052 -> {
                behaviorFlag = true
            }
        }
        return behaviorFlag
    }

    override fun reportAppSecurityUserMetrics(context: Context?) {

    }

    override fun openBottomSheet(fragmentManager: FragmentManager?, containerId: Int, mintPointsCardTag: String?, data: Bundle?) {

    }

    override fun supportsPhoneRefreshStatusBar(): Boolean {
        return false
    }

    override fun applicationShouldPromptForPasscodeAfterConfigurationChange(): Boolean {
        return false
    }

    fun addSignInReceiver(receiver: BroadcastReceiver) {
        signInReceivers.add(receiver)
        // Uses the lateinit manager set in onCreate, so a call before onCreate throws
        // UninitializedPropertyAccessException. Only local broadcasts whose action is exactly
        // "ACTION_ON_SIGN_IN_SUCCESS" reach the receiver. Adding the same receiver twice puts it
        // in the list twice.
        localBroadcastManager.registerReceiver(receiver, IntentFilter("ACTION_ON_SIGN_IN_SUCCESS"))
    }

    /**
     * The receivers are unregistered and dropped from signInReceivers.
     */
    fun clearSignInReceivers() {
        signInReceivers.forEach {
            localBroadcastManager.unregisterReceiver(it)
        }
        // Clearing happens after the loop so the list is not changed while forEach is still
        // walking it.
        signInReceivers.clear()
    }


    override fun isTablet(): Boolean {
        return false
    }

    override fun getBillsStatusFlag() = 0

    override fun isUserSubscribedToTierTwo(): Boolean {
        return false
    }

    override fun register(serviceCallback: MintServiceCallback?) {
    }

    override fun unregister(serviceCallback: MintServiceCallback?) {
    }

    override fun isUserLoggedIn(): Boolean {
        return false
    }

    override fun getUserID(): String {
        return ""
    }

    override fun isYearInReviewEnabled(): Boolean {
        return false
    }

    override fun isUserBasicTier(): Boolean {
        // Returns true, while both tier-one and tier-two checks return false.
        return true
    }

    override fun getIntuitDomainId(): String {
        return ""
    }

    override fun isUserSubscribedToTierOne(): Boolean {
        return false
    }

    override fun refreshYearInReviewStories() {
    }

    override fun insightRefresh() {
    }

    override fun clearYearInReviewStories() {
    }

    override fun getFIText(fiCapability: Boolean?): String {
        return ""
    }

    override fun isFI(provider: Provider?): Boolean {
        return false
    }

    override fun initRefresh(firstSyncRefreshAction: String?, from: Boolean) {
    }

    override fun startAddAccountActivity(activity: Activity?, bundle: Bundle?, calendar: Calendar?) {
    }

    override fun isSweepstakesEnabled() = false

    override fun getUserPostalCode(): String {
        return ""
    }

    override fun getAppVersion(): String {
        return ""
    }

    override fun getAppVersionCode(): Int {
        return 0
    }

    override fun supportBottomNav() = false

    override fun isDebugBuild(): Boolean {
        // Returns true regardless of the build type that onCreate inspects.
        return true
    }

    override fun startAddProviderById(activity: Activity?, providerName: String?, providerId: String?, refreshOnly: String?, fromWhere: String?, accountProperties: MutableMap<Any, Any>?, mfaCustomQuestions: MutableMap<Any, Any>?) {
    }

    /**
     * Caches the client. It stays null until a construction in getAuthorizationClient succeeds.
     */
    var authClient: AuthorizationClient? = null
    /**
     * Assigned in onCreate and read by the sign-in receiver methods.
     */
    lateinit var localBroadcastManager: LocalBroadcastManager
    override fun getAuthorizationClient(): AuthorizationClient? {
        try {
            // Builds the client only on first use. If the constructor throws
            // IntuitAuthorizationException, the error is logged, null is returned, and the next
            // call tries again.
            if (authClient == null) {
                // Always uses the E2E identity environment, like getEnvironment. This differs from
                // the AppConfig in onCreate, which switches to PROD on release builds.
                authClient = AuthorizationClient(this, IdentityEnvironment.E2E, "YOUR_APP_TOKEN", 0, "YOUR_OFFERING_ID", "YOUR_ASSET_ID", null)
            }
        } catch (e: IntuitAuthorizationException) {
            Log.e("TestingApplication", "Can't initialize authorizationClient.", e)
        }
        return authClient
    }

    override fun getQualtricsFlag(): Int {
        return 0
    }

    override fun getIntuitAnalytics(): IntuitAnalytics? {
        return null
    }

    override fun getUsername(): String {
        return ""
    }

    override fun <T> updateAffected(modelClass: Class<*>?, idModelCaller: ServiceCaller<T>?, idModel: T) {
    }

    override fun isIDXEnabled(context: Context?): Boolean {
        return false
    }

    override fun getRefreshStatusMessage(): String {
        return ""
    }

    override fun isPasscodeEnabled(): Boolean {
        return false
    }

    override fun reportEvent(eventName: String?, payload: MutableMap<String, Any>?) {
    }

    override fun getProviderActions(provider: Provider?): MutableList<StringViewModel> {
        return mutableListOf()
    }

    override fun start(
            thisActivity: Activity?,
            ruleUserEntered: Any?,
            guid: String?,
            title: String?) {

    }

    override fun getCampaignId(): String {
        return ""
    }

    override fun isRatingCardShown(): Boolean {
        return false
    }

    override fun startAddAccountActivity(source: Activity?, invoker: String?, date: Calendar?) {
    }

    override fun clearOnLogout() {
    }

    override fun openNotificationsSettings(activity: Activity?) {
    }

    override fun getAggregationErrorHelper(context: Activity?, view: View?, provider: Provider?) {

    }

    override fun getIntuitOfferingId(): String {
        return ""
    }

    override fun showRateMyAppCard(action: String?) {

    }

    override fun showBlockingAcknowledgementScreenForExistingPayers(
            runnable: Runnable?,
            source: Activity?
    ): Boolean {
        return false
    }

    override fun refreshInsights() {
    }

    override fun getBudgetForCategory(id: Long): String {
        return ""
    }

    override fun startAddProviderActivity(activity: Activity?, providerName: String?, providerId: String?) {
    }

    override fun isCategoryV2RevampEnabled(): Boolean {
        return false
    }

    override fun passcodePromptShown(runnable: Runnable?, activity: Activity?, resource: String?): Boolean {
        return false
    }

    override fun getApplication(): Application {
        return this
    }

    /**
     * Returns the same token string that is passed to AuthorizationClient and AppConfig.
     */
    override fun appToken(): String = "YOUR_APP_TOKEN"

    override fun setHashedAuthId(hashedAuthId: String?) {
    }

    override fun sendGlobalBroadcast(context: Context?, authIdUpdated: String?, intuitUserId: String?) {
    }

    override fun getAssetId(): String {
        return "YOUR_ASSET_ID"
    }

    override fun getFIConnectionType(fiCapability: Boolean?): String {
        return ""
    }

    override fun isV4Automation(): Boolean {
        return false
    }

    override fun shouldUseMocks(): Boolean {
        return false
    }


    override fun clearCampaignId() {
    }

    override fun onCreate() {
        // Runs before super.onCreate, so the preferences are ready before the base class's
        // onCreate starts.
        MintSharedPreferences.initializeForTest(this, hashMapOf())

        super.onCreate()

        // Must be set before the delegates are built, because AuthenticationDelegate receives this
        // field.
        instance = this
        localBroadcastManager = LocalBroadcastManager.getInstance(this)

        val appconfig = AppConfig("com.lorlemex.refundTracker", "1.0", "YOUR_OFFERING_ID", "YOUR_APP_TOKEN", EnvironmentType.E2E, applicationContext)
        appconfig.requestTimeOutInterval = 30000
        // Compares case-insensitively, so "Release" also selects PROD. Every other build type
        // keeps E2E, the value passed to the constructor.
        if (BuildConfig.BUILD_TYPE.equals("release", true)) {
            appconfig.environmentType = EnvironmentType.PROD
        } else {
            appconfig.environmentType = EnvironmentType.E2E
        }

        val loggingDelegate = CustomLoggingDelegate()

        // Every delegate is attached before the data layer starts and before RefundTracker
        // receives the sandbox.
        val appSandbox = AppSandbox()
        appSandbox.setAnalyticsDelegate(AnalyticsDelegate())
        appSandbox.setLoggingDelegate(loggingDelegate)
        appSandbox.setWidgetEventDelegate(WidgetEventDelegate())
        appSandbox.setAppDataDelegate(DataDelegate())
        appSandbox.setAuthenticationDelegate(AuthenticationDelegate(instance))
        appSandbox.setContextDelegate(ContextDelegate(appconfig))
        appSandbox.setActionDelegate(ActionDelegate())
        appSandbox.setDataLayerDelegate(DefaultDataLayerDelegate())

        // A single TestingEndpointConfigurationManager is passed as the custom endpoint manager
        // list for the data layer.
        val customEndPointConfigurationManagers: ArrayList<out Any?>? = arrayListOf(
                TestingEndpointConfigurationManager())
        (appSandbox.dataLayerDelegate as DefaultDataLayerDelegate).initDataLayer(this, customEndPointConfigurationManagers, object : ICompletionCallback<String> {
            // Both callbacks only log. Nothing else in onCreate reads which one fired.
            override fun onSuccess(dataLayerIdentifier: String?) {
                com.intuit.service.Log.v("MintApp onSuccess", "onSuccess ")
            }

            override fun onFailure(appShellError: AppShellError) {
                com.intuit.service.Log.v("MintApp onFailure", "onFailure ")
            }
        })

        // Overwrites the AuthenticationDelegate set earlier. RefundTracker.initialize therefore
        // receives a sandbox that holds the test authentication delegate.
        appSandbox.authenticationDelegate = TestWidgetAuthenticationDelegate()

        Segment.getInstance().configure(this)
        // RefundTracker gets the fully configured sandbox together with the DataLayer object.
        RefundTracker.initialize(appSandbox, dataLayer = DataLayer) // Initialize

        CaasManager.init(this)

    }

    // Replaces backslash-u escape sequences with the characters they encode
    fun convertUnicode(str: String): String {
        var yaml = str
        var from = 0
        while (yaml.indexOf("\\u", from) >= 0) {
            val idxStart = yaml.indexOf("\\u", from)
            if (idxStart + 6 <= yaml.length) {
                val code = yaml.substring(idxStart + 2, idxStart + 6).toIntOrNull(16)
                if (code == null) {
                    from = idxStart + 2
                    continue
                }
                var sN = yaml.substring(0, idxStart)
                sN += code.toChar()
                sN += yaml.substring(idxStart + 6)
                yaml = sN
                // Scanning resumes at the inserted character. If that character is a backslash, it
                // can start a new escape together with the text that follows it.
                from = idxStart
            } else {
                break
            }
        }
        return yaml

    }

    override fun getDeviceID(): String {
        return ""
    }

    override fun getContentFromFile(context: Context?, fileName: String?): CharSequence? {
        try {
            // The stream is null when the context or its assets are null. InputStreamReader then
            // throws NullPointerException, the catch below handles it, and the method returns
            // null. A null fileName becomes the asset name "null".
            val _in = if (context != null && context?.assets != null) context?.assets?.open(fileName.toString()) else { null };
            val input = InputStreamReader(_in, "UTF-8");
            val reader = BufferedReader(input);
            try {
                val stringBuilder = StringBuilder();
                var line = "";
                // let returns Unit for a line that was read, so the loop continues. At end of
                // stream readLine gives null and the loop ends.
                while ((reader.readLine()?.let {
                            line = it;
                        }) != null) {
                    // Each line is decoded on its own, so an escape split across two lines is left
                    // as it is. A "\n" is appended after every line, including the last one.
                    stringBuilder.append(convertUnicode(line));
                    stringBuilder.append("\n");
                }
                return stringBuilder.toString();
            } finally {
                // Closes the reader even if decoding or appending throws.
                reader.close();
            }
        } catch (e:Throwable) {
            e.printStackTrace();
        }
        return null;
    }

    override fun getSegmentApiKey(): Int {
        return R.string.appd_api_key
    }

    override fun getEnvironment(): IdentityEnvironment {
        // Always E2E, matching the environment used for the authorization client.
        return IdentityEnvironment.E2E
    }

    override fun getOnNavigationItemSelectedListener(): NavigationView.OnNavigationItemSelectedListener? {
        return null
    }

    override fun sendToGoogleDocService(acknowledgement: String?, map: MutableMap<String, String>?) {
    }

    companion object {
        /**
         * Set in onCreate. getInstance throws UninitializedPropertyAccessException if it is called
         * before onCreate has run.
         */
        private lateinit var instance: TestingApplication
        fun getInstance(): TestingApplication {
            return instance
        }
    }
}
