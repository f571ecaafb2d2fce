package com.intuit.moneyspotlights.presentation.testingHelper

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.android.material.navigation.NavigationView
import com.intuit.analytics.IntuitAnalytics
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.intuitappshelllib.AppShell
import com.intuit.intuitappshelllib.config.AppConfig
import com.intuit.intuitappshelllib.config.EnvironmentType
import com.intuit.service.ApplicationContext
import com.intuit.service.Log
import com.intuit.service.ServiceCaller
import com.intuit.shared.TestingEndpointConfigurationManager
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.PasscodeProtectedApplication
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.intuit.spc.authorization.handshake.internal.exception.IntuitAuthorizationException
import com.intuit.uxfabric.datalayer.DefaultDataLayerDelegate
import com.lorlemex.appServices.models.Provider
import com.lorlemex.core.StringViewModel
import com.lorlemex.data.util.App
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.feature.FeatureByPass
import com.lorlemex.shared.appshell.core.ActionDelegate
import com.lorlemex.shared.appshell.core.AnalyticsDelegate
import com.lorlemex.shared.appshell.core.AppShellManager
import com.lorlemex.shared.appshell.core.AuthenticationDelegate
import com.lorlemex.shared.appshell.core.ContextDelegate
import com.lorlemex.shared.appshell.core.CustomLoggingDelegate
import com.lorlemex.shared.appshell.core.DataDelegate
import com.lorlemex.shared.appshell.core.WidgetEventDelegate
import com.lorlemex.survey.Survey
import com.nordeLio.MintServiceCallback

import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.Calendar

import org.json.JSONObject

import timber.log.Timber

/**
 * Implements the three ApplicationContext interfaces at once, so a single object answers for each
 * of those layers.
 */
open class MoneySpotlightsMockApplication: PasscodeProtectedApplication(), ApplicationContext,
        com.lorlemex.data.ApplicationContext, com.nordeLio.ApplicationContext {

    /**
     * The application is its own Application and Context, so code asking any of the interfaces
     * gets this same object back.
     */
    override fun getApplication(): Application? {
        return this
    }

    override fun getApplicationContext(): Context {
        return this
    }

    /**
     * Assigned in onCreate. Reading instance before onCreate has run throws
     * UninitializedPropertyAccessException, because it is lateinit.
     */
    companion object {

        /**
         * Application instance, accessible anywhere in the application.
         */
        lateinit var instance: MoneySpotlightsMockApplication
            private set
    }

    /**
     * Holds E2E, and nothing in this class reassigns it, so getAppToken and the authorization
     * client always see E2E.
     */
    private var  environment = IdentityEnvironment.E2E

    /**
     * Offering ID used for authorization and the app shell configuration.
     */
    var offeringId: String = "YOUR_OFFERING_ID"
        private set

    override fun getIntuitOfferingId(): String? {
        return offeringId
    }

    override fun appToken(): String {
        return "mockToken"
    }

    override fun register(mintServiceCallback: MintServiceCallback) {
    }

    override fun unregister(mintServiceCallback: MintServiceCallback) {
    }

    override fun isTransactionRulesEnabled(): Boolean {
        return false
    }

    // 100023 is the automation feature flag
    val supportedFeatures: MutableMap<Int, Boolean> = mutableMapOf(100023 to true)

    /**
     * Passes the feature id together with supportedFeatures on every call. Entries that callers
     * add or change at runtime therefore reach the next check.
     */
    override fun supports(feature: Int): Boolean {
      return FeatureByPass.mockSupports(feature,supportedFeatures)
    }

    /**
     * Asks for the one key that supportedFeatures is seeded with as true, so this returns whatever
     * supports answers for it.
     */
    override fun isMercuryAutomation(): Boolean {
        return supports(100023)
    }

    override fun isV4Automation(): Boolean {
        return false
    }

    override fun isAutomation(): Boolean {
        return false
    }

    override fun isRefreshing(): Boolean {
        return false
    }

    override fun insightRefresh() {
    }

    override fun <T> updateAffected(className: Class<*>?, callbackObject: ServiceCaller<T>?, `object`: T) {
    }

    override fun getFIText(arg: Boolean?): String? {
        return null
    }

    override fun getFIConnectionType(arg: Boolean?): String? {
        return null
    }

    override fun getInsightFragment(id: Int): Fragment? {
        return null
    }

    override fun getQualtricsFlag(): Int {
        return 0
    }

    override fun getSegmentApiKey(): Int {
        return 0
    }

    override fun getQualtricsApiKey(): Survey.Builder? {
        return null
    }

    override fun getSegmentEventBusUrl(): Int {
        return 0
    }

    override fun getBillsStatusFlag(): Int {
        return 0
    }

    override fun sendToGoogleDocService(url: String?, params: MutableMap<String, String>?) {
    }

    override fun reportAppSecurityUserMetrics(context: Context?) {
    }

    override fun showBlockingAcknowledgementScreenForExistingPayers(runnable: Runnable, activity: Activity): Boolean {
        return false
    }

    override fun getAggregationErrorHelper(activity: Activity, view: View, provider: Provider) {
    }

    override fun getRefreshStatusMessage(): String? {
        return null
    }

    override fun getProviderActions(provider: Provider): List<StringViewModel>? {
        return null
    }

    override fun setHashedAuthId(authId: String) {
    }

    override fun getUserPostalCode(): String? {
        return null
    }

    override fun getCountryCode(): String {
        return "US"
    }

    override fun reportEvent(event: String?, opts: MutableMap<String, Any>) {
    }

    override fun getDeviceID(): String? {
        return null
    }

    override fun refreshBudgetCategoryName(categoryId: Long) {
    }

    override fun getAllBudgetIds(): LongArray {
        return LongArray(0)
    }

    override fun getAmtQueueName(): String {
        return ""
    }

    override fun getIntuitDomainId(): String? {
        return null
    }

    override fun getIntuitAnalytics(): IntuitAnalytics? {
        return null
    }

    override fun showRateMyAppCard(action: String) {
    }

    override fun isRatingCardShown(): Boolean {
        return true
    }

    override fun updateBudgets(data: JSONObject?) {
    }

    override fun isIDXEnabled(context: Context?): Boolean {
        return false
    }

    override fun applicationShouldPromptForPasscodeAfterConfigurationChange(): Boolean {
        return false
    }

    override fun isPasscodeEnabled(): Boolean {
        return false
    }

    override fun isCategoryV2RevampEnabled(): Boolean {
        return false
    }

    override fun isUserBasicTier(): Boolean {
        return false
    }

    override fun isFI(provider: Provider): Boolean {
        return false
    }

    /**
     * Builds a new client on every call, from the E2E environment, the token, offeringId and
     * assetId. If construction throws the authorization exception, this returns null instead of
     * passing the exception on.
     */
    override fun getAuthorizationClient(): AuthorizationClient? {
        return try {
            AuthorizationClient(getApplicationContext(), environment, getAppToken(), 0, offeringId, assetId, null)
        } catch (ex: IntuitAuthorizationException) {
            null
        }
    }
    /**
     * Delegates, so the default client is also a new instance on each call rather than a shared
     * one.
     */
    override fun getDefaultAuthorizationClient(): AuthorizationClient? {
        return getAuthorizationClient()
    }
    override fun getEnvironment(): IdentityEnvironment {
        return environment
    }

    /**
     * The else branch is the one taken, because environment holds E2E.
     */
    fun getAppToken(): String {
        return when (environment) {
            IdentityEnvironment.PROD -> "YOUR_PROD_APP_TOKEN"
            else -> "YOUR_APP_TOKEN"
        }
    }

    /**
     * Looks up a string resource whose name is built from the stored environment and a suffix. It
     * falls back to defValue, which may be null, and logs a warning when the resource is missing.
     */
    protected fun readResValue(suffix: String, defValue: String?): String? {
        var result: String? = null
        val env: String = MintSharedPreferences.getEnvironment()
        // Resource names cannot contain hyphens, so they are turned into underscores. For example,
        // env "stage-a" with suffix "url" gives the key "stage_a_url".
        val key = env.replace('-', '_').plus("_").plus(suffix)
        val resID: Int = applicationContext.getResources().getIdentifier(key, "string", packageName)
        // getIdentifier returns 0 when no string resource has that name. Only in that case does
        // result stay null and reach the fallback below.
        if (resID != 0) {
            result = resources.getString(resID)
        }
        if (result == null) {
            Log.w("com.lorlemex.data", "String resource not found: $key")
            result = defValue
        }
        return result
    }

    override fun clearCampaignId() {
    }

    override fun getCampaignId(): String? {
        return null
    }

    override fun isUserSubscribedToTierTwo(): Boolean {
        return true
    }

    override fun isUserSubscribedToTierOne(): Boolean {
        return false
    }

    private val assetId = "YOUR_ASSET_ID"

    override fun getAssetId(): String {
        return assetId
    }

    override fun getUserID(): String? {
        return null
    }

    /**
     * Ignores context and opens the asset by a path relative to the process working directory. So
     * this works only when that directory is the module root.
     */
    override fun getContentFromFile(context: Context, fileName: String): CharSequence? {
        try {
            // Each line is decoded with convertUnicode, then a newline is appended. Non-empty
            // output therefore always ends with "\n", and an empty file gives "" rather than the
            // stub.
            val reader = BufferedReader(
                    InputStreamReader(FileInputStream("src/test/assets/$fileName"))
            )
            val sb = StringBuilder()
            var mLine: String? = null
            try {
                // readLine strips the line ending and returns null at end of file. The also block
                // stores each line before the null check.
                while (reader.readLine().also { mLine = it } != null) {
                    mLine = convertUnicode(mLine!!)
                    sb.append(mLine)
                    sb.append("\n")
                }
            } finally {
                // The reader is closed in finally, so it is released even when decoding or
                // appending throws.
                reader.close()
            }
            return sb.toString()
        } catch (e: Throwable) { // fall back to a stub payload
        }
        // Reached only when opening or reading throws, for example a missing file. The catch takes
        // any Throwable, so every such failure ends here instead of propagating.
        return "{\"test\": \"json\"}"
    }

    // Replaces \uXXXX escape sequences with the characters they encode
    fun convertUnicode(str: String): String {
        var mLine = str
        var from = 0
        // from moves forward past each escape that is skipped, so the search never finds the same
        // non-hex escape again. Without it the loop would not end.
        while (mLine.indexOf("\\u", from) >= 0) {
            val nIndex = mLine.indexOf("\\u", from)
            val fromIndex = nIndex + 6
            if (fromIndex > mLine.length) return mLine
            // Four characters that are not hex digits are kept as they are, and the search goes on
            // after them.
            val code = mLine.substring(nIndex + 2, fromIndex).toIntOrNull(16)
            if (code == null) { from = nIndex + 2; continue }
            // The decoded character is spliced in place of all six escape characters, so the
            // string shrinks by five and the search goes on from it.
            mLine = mLine.substring(0, nIndex) + code.toChar() + mLine.substring(fromIndex)
            // The search restarts at the spliced character itself. So a decoded backslash that is
            // followed by "u" and four hex digits is decoded again.
            from = nIndex
        }
        return mLine
    }

    /**
     * The order matters. instance must be set before initializeDataRepository, which passes it to
     * the authentication delegate and would otherwise fail on the uninitialized lateinit.
     */
    override fun onCreate() {
        super.onCreate()
        // save application instance for accessing from anywhere in the application.
        instance = this
        // Installs the test delegate and this application into the shared App holder before the
        // data layer and app shell are built.
        App.Delegate.setInstance(TestDelegate(this))
        App.Delegate.setApp(this)
        initializeDataRepository()

        Timber.plant(Timber.DebugTree())

        // Runs the test initialization of shared preferences a second time, again with no entries.
        // This happens after the one inside initializeDataRepository.
        MintSharedPreferences.initializeForTest(this, emptyMap())
    }

    /**
     * Sets up preferences and the shell configuration, attaches delegates to the sandbox, starts
     * the data layer with one endpoint configuration manager, and then initializes the app shell
     * with the same sandbox.
     */
    private fun initializeDataRepository() {
        var tier :String = "release"

        // The comparison ignores case. With tier set to "release" it yields true, so the PROD
        // branch below is the one taken.
        var tierLiveOrNot : Boolean = "release".equals(tier, true)


        val simulatedTestStory : LinkedHashMap<String,Any> = LinkedHashMap()

        MintSharedPreferences.initializeForTest(this,simulatedTestStory)

        // The configuration starts as E2E and is overwritten just below, before anything else
        // receives it.
        val appConfig = AppConfig(
                "Mint Android",
                "1.0.0",
                offeringId,
                getAppToken(),
                EnvironmentType.E2E,
                this
        )

        // This selects the shell environment only. The identity environment used for authorization
        // stays E2E.
        if (tierLiveOrNot) {
            appConfig.environmentType = EnvironmentType.PROD
        } else {
            appConfig.environmentType = EnvironmentType.E2E
        }

        // The sandbox may be null. The safe-call apply then skips every delegate assignment.
        val sandbox = AppShellManager.getInstance(this).sandbox

        sandbox?.apply {
            setAnalyticsDelegate(AnalyticsDelegate())
            loggingDelegate = CustomLoggingDelegate()
            setWidgetEventDelegate(WidgetEventDelegate())
            appDataDelegate = DataDelegate()
            setAuthenticationDelegate(AuthenticationDelegate(instance))
            // The context delegate receives appConfig after its environment type has been set.
            contextDelegate = ContextDelegate(appConfig)
            setActionDelegate(ActionDelegate())
        }

        val list = mutableListOf(
                TestingEndpointConfigurationManager()
        )

        // The cast assumes that the sandbox's data layer delegate is the default implementation.
        val dataLayerDelegate = sandbox?.dataLayerDelegate

        (dataLayerDelegate as DefaultDataLayerDelegate).initDataLayer(
                this,
                list,
                object : ICompletionCallback<String> {
                    // Both callbacks only log. AppShell.initialize below runs right after
                    // initDataLayer returns and does not wait for either callback.
                    override fun onSuccess(responseContent: String?) {
                        Log.v("MintApp onSuccess", "onSuccess ")
                    }
                    override fun onFailure(appShellError: AppShellError) {
                        Log.v("MintApp onFailure", "onFailure ")
                    }
                }
        )
        // Runs last, after every delegate has been attached to the sandbox it is given.
        AppShell.getInstance().initialize(appConfig, sandbox)
    }

    override fun isUserLoggedIn(): Boolean {
        return false
    }

    override fun getUsername(): String? {
        return null
    }

    override fun isTablet(): Boolean {
        return false
    }

    override fun initRefresh(mixpanelSource: String, triggerAggregationRefresh: Boolean) {
    }

    override fun getAppVersion(): String? {
        // Matches the version string passed to AppConfig, so both report "1.0.0".
        return "1.0.0"
    }

    override fun getAppVersionCode(): Int {
        return 0
    }

    override fun shouldUseMocks(): Boolean {
        return false
    }

    override fun passcodePromptShown(callback: Runnable, activity: Activity, source: String): Boolean {
        return false
    }

    override fun sendGlobalBroadcast(context: Context, action: String, receiver: String) {
    }

    override fun refreshInsights() {
    }

    /**
     * Reports a debug build while shouldUseMocks reports false. Code that branches on either flag
     * will see these fixed values.
     */
    override fun isDebugBuild(): Boolean {
        return true
    }

    override fun getBudgetForCategory(categoryId: Long): String {
        return ""
    }

    /**
     * Every navigation and start method in this class has an empty body, so calls to them return
     * without opening a screen.
     */
    override fun startAddProviderById(
        activity: Activity?,
        invoker: String?,
        providerId: String?,
        providerName: String?,
        pageExperience: String?,
        pageMap: Map<Any?, Any?>?,
        trackMap: Map<Any?, Any?>?
    ) {
    }

    override fun startAddProviderActivity(activity: Activity?, source: String?, segmentSource: String?) {
    }

    override fun start(activity: Activity?, data: Any?, source: String?, segmentSource: String?) {
    }

    override fun startAddAccountActivity(origin: Activity?, source: String?, preSelectedStartDate: Calendar?) {
    }

    override fun startAddAccountActivity(
        activity: Activity,
        bundle: Bundle,
        selectedDate: Calendar
    ) {
    }

    override fun openNotificationsSettings(activity: Activity?) {
    }

    override fun openBottomSheet(fragmentManager: FragmentManager, type: Int, tag: String, bundle: Bundle) {
    }

    override fun supportsPhoneRefreshStatusBar(): Boolean {
        return false
    }

    override fun isTransactionRulesEnabled(txnId: Long?, isSuggestRulesFlow: Boolean): Boolean {
        return false
    }

    override fun getOnNavigationItemSelectedListener(): NavigationView.OnNavigationItemSelectedListener? {
        return null
    }

    override fun isSubCategoryEnabled(): Boolean {
        return false
    }

    override fun isBrokenAccountsEnabled(): Boolean {
        return false
    }

    override fun supportBottomNav(): Boolean {
        return false
    }

    override fun isSweepstakesEnabled(): Boolean {
        return false
    }

    override fun isYearInReviewEnabled(): Boolean {
        return false
    }

    override fun clearOnLogout() {
    }

    override fun refreshYearInReviewStories() {
    }

    override fun clearYearInReviewStories() {
    }

    override fun hasWidgetsInstalled(): Boolean {
        return false
    }

    /**
     * Returns 0 for any pair of timestamps, so day differences computed through this context are
     * always zero.
     */
    override fun diffInDays(date1: Long, date2: Long): Long {
        return 0L
    }

    override fun configureNavigationView(navigationView: NavigationView?) {
    }

}
