/*
 * Stands in for the host application when the Points screens run in tests, answering the many host
 * callbacks with fixed flags, nulls, zeros or no-ops. In onCreate it stores itself as the static
 * instance, prepares the test preference store, builds an app shell configuration, wires the
 * sandbox delegates and data layer, and then initializes the shell. Authorization clients are
 * built on demand from the environment, token, offering and asset fields. Test file content is
 * read from a fixed assets path, with backslash-u escapes turned into characters, and a small JSON
 * stub is returned when reading fails. Feature checks go through a public mutable map that enables
 * one feature at start.
 */
package com.intuit.points.presentation.testhelper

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
import com.intuit.intuitappshelllib.AppSandbox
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
import timber.log.Timber

/**
 * Open so test subclasses can override any answer; the static instance is only set in onCreate, so
 * getInstance must not be called before the application has been created.
 */
open class PointsMockApplication : PasscodeProtectedApplication(), ApplicationContext,
    com.nordeLio.ApplicationContext {
    /**
     * The feature toggles from here to isIDXEnabled all answer false, while isDebugBuild answers
     * true.
     */
    override fun isYearInReviewEnabled(): Boolean {
        return false
    }

    override fun isTransactionRulesEnabled(): Boolean {
        return false
    }

    override fun isTransactionRulesEnabled(txnId: Long?, isSuggestRulesFlow: Boolean): Boolean {
        return false
    }

    override fun isV4Automation(): Boolean {
        return false
    }

    override fun isAutomation(): Boolean {
        return false
    }

    override fun isPasscodeEnabled(): Boolean {
        return false
    }

    override fun isBrokenAccountsEnabled(): Boolean {
        return false
    }

    override fun isCategoryV2RevampEnabled(): Boolean {
        return false
    }

    override fun isIDXEnabled(context: Context?): Boolean {
        return false
    }

    override fun isDebugBuild(): Boolean {
        return true
    }

    /**
     * Never runs the callback and reports that no prompt was shown.
     */
    override fun passcodePromptShown(
        callback: Runnable,
        activity: Activity,
        source: String
    ): Boolean {
        return false
    }

    /**
     * Builds a string resource name from the stored environment with hyphens turned into
     * underscores, then an underscore and the suffix; for example environment "e2e-qa" and suffix
     * "url" give "e2e_qa_url". getIdentifier returns 0 when no such resource exists, and then a
     * warning is logged and defValue is returned, which may itself be null.
     */
    protected fun readResValue(suffix: String, defValue: String?): String? {
        var value: String
        var result: String? = null
        val result_type = "string"
        value = MintSharedPreferences.getEnvironment()
        val strResName = value.replace('-', '_') + "_" + suffix
        val resources = resources
        val id = resources.getIdentifier(strResName, result_type, packageName)
        if (id != 0) {
            result = resources.getString(id)
        }
        if (result == null) {
            Log.w("com.lorlemex.data", "String resource not found: $strResName")
            result = defValue
        }
        return result
    }

    override fun getEnvironment(): IdentityEnvironment {
        return environment
    }

    /**
     * Only PROD maps to its own token string; every other environment shares the second one.
     */
    fun getAppToken(): String {
        return when (environment) {
            IdentityEnvironment.PROD -> "YOUR_PROD_APP_TOKEN"

            else -> "YOUR_APP_TOKEN"
        }
    }

    /**
     * Builds a new client on every call, so callers never share one instance; an
     * IntuitAuthorizationException from the constructor is caught and turned into null, which
     * getDefaultAuthorizationClient passes on unchanged.
     */
    override fun getAuthorizationClient(): AuthorizationClient? {
        val client: AuthorizationClient?
        try {
            client = AuthorizationClient(
                applicationContext,
                getEnvironment(),
                getAppToken(),
                0,
                offeringId,
                getAssetId(),
                null
            )
        } catch (e: IntuitAuthorizationException) {
            return null
        }
        return client
    }

    override fun getDefaultAuthorizationClient(): AuthorizationClient? {
        return getAuthorizationClient()
    }

    override fun getIntuitOfferingId(): String? {
        return offeringId
    }

    override fun getAssetId(): String {
        return assetId
    }

    /**
     * Ignores context and opens a relative path, which is resolved against the process working
     * directory, so the file is only found when tests run from the module root. Each line goes
     * through convertUnicode and gets a newline appended, so non-empty content always ends in a
     * newline. Any Throwable, including a missing file, leads to the fixed JSON stub instead.
     */
    override fun getContentFromFile(context: Context, fileName: String): CharSequence? {
        try {
            val reader = BufferedReader(InputStreamReader(FileInputStream("src/test/assets/$fileName")))
            // do reading, usually loop until end of file reading
            val mLine = StringBuilder()
            reader.use {
                while (true) {
                    val line = reader.readLine() ?: break
                    mLine.append(convertUnicode(line))
                    mLine.append("\n")
                }
            }
            reader.close()
            return mLine.toString()
        } catch (e: Throwable) {
            // fall back to a stub JSON payload
        }
        return "{\"test\": \"json\"}"
    }

    /**
     * Automation mode follows feature 100023, which supportedFeatures enables at start, so the
     * answer is whatever FeatureByPass.mockSupports returns for that entry.
     */
    override fun isMercuryAutomation(): Boolean {
        return supports(100023)
    }

    override fun getApplication(): Application? {
        return this
    }

    override fun getApplicationContext(): Context {
        return this
    }

    fun convertUnicode(str: String): String {
        var result = str
        var index: Int

        var from = 0

        // See if current result contains unicode...
        while (result.indexOf("\\u", from).also { index = it } >= 0) {

            // Do quick check for valid range of index
            if (index + 6 <= result.length) {

                // Four characters that are not hex digits are kept, and the search goes on after them
                val code = result.substring(index + 2, index + 6).toIntOrNull(16)
                // Moving from past the backslash-u stops the loop from finding the same bad escape
                // again and looping forever.
                if (code == null) { from = index + 2; continue }

                // Update result with just escaped unicode
                result = StringBuilder(result.substring(0, index)).append(
                    code.toChar()
                ).append(result.substring(index + 6)).toString()
                // The search restarts at the replaced position rather than after it, so a
                // backslash-u formed by the decoded character together with the following text is
                // decoded as well.
                from = index
            } else {

                // Otherwise just return current result, invalid unicode encountered
                return result
            }
        }
        return result
    }

    /**
     * instance has to be set before initializeDataRepository, which hands it to
     * AuthenticationDelegate; reading the lateinit earlier would throw. initializeForTest is then
     * called a second time, after the shell setup, again with no entries.
     */
    override fun onCreate() {
        super.onCreate()
        instance = this
        initializeDataRepository()
        Timber.plant(Timber.DebugTree())
        //Store Mock MintSharedPreferences
        MintSharedPreferences.initializeForTest(this, emptyMap())
    }

    /**
     * Runs in this order: the preference store is set up first, the sandbox delegates are attached
     * next, the data layer is started after that, and AppShell.initialize comes last with the
     * finished config and sandbox.
     */
    private fun initializeDataRepository() {
        val RELEASE_BUILD: Boolean = "release".equals("release", ignoreCase = true)
        val preferences: MutableMap<String, Any?> = LinkedHashMap()
        MintSharedPreferences.initializeForTest(this, preferences)

        val offeringValue = offeringId

        // Initialize app shell config object
        val appShellConfig = AppConfig(
            "Mint Android",
            "1.0.0",
            offeringValue,
            getAppToken(),
            EnvironmentType.E2E,
            this
        )

        if (RELEASE_BUILD) {
            appShellConfig.environmentType = EnvironmentType.PROD
        } else {
            appShellConfig.environmentType = EnvironmentType.E2E
        }
    // The sandbox may be null; delegates are only attached when it exists.
    val sandbox: AppSandbox? =
            AppShellManager.getInstance(this).sandbox
        if (sandbox != null) {
            sandbox.setAnalyticsDelegate(AnalyticsDelegate())
            sandbox.loggingDelegate= CustomLoggingDelegate()
            sandbox.widgetEventDelegate=WidgetEventDelegate()
            sandbox.appDataDelegate = DataDelegate()
            // Receives the static instance, which onCreate set to this just before calling here.
            sandbox.setAuthenticationDelegate(
                AuthenticationDelegate(
                    instance
                )
            )
            // Gets the same config object that AppShell.initialize receives at the end of this
            // method.
            sandbox.setContextDelegate(
                ContextDelegate(
                    appShellConfig
                )
            )
            sandbox.actionDelegate = ActionDelegate()
        }

        val dataLayerDelegate: DefaultDataLayerDelegate =
            sandbox?.getDataLayerDelegate() as DefaultDataLayerDelegate

        // The data layer is given a single endpoint configuration built with its default
        // constructor.
        val urlList: MutableList<TestingEndpointConfigurationManager> =
            ArrayList()
        urlList.add(TestingEndpointConfigurationManager())
        // Both outcomes only write a verbose log line, so a failing data layer start does not stop
        // onCreate.
        val callback = object : ICompletionCallback<String> {
            override fun onSuccess(value: String?) {
                Log.v("MintApp onSuccess", "onSuccess ")
            }

            override fun onFailure(appShellError: AppShellError) {
                Log.v("MintApp onFailure", "onFailure ")
            }
        }
        dataLayerDelegate.initDataLayer(this, urlList, callback)

        AppShell.getInstance().initialize(appShellConfig, sandbox)


    }

    /**
     * Holds the application set in onCreate; getInstance throws
     * UninitializedPropertyAccessException if it is called before that.
     */
    companion object {
        private lateinit var instance: PointsMockApplication

        fun getInstance(): PointsMockApplication {
            return instance
        }
    }
    /**
     * Nothing in this class reassigns it, so getEnvironment, getAppToken and
     * getAuthorizationClient all work with E2E.
     */
    private var environment: IdentityEnvironment = IdentityEnvironment.E2E
    /**
     * Readable from outside but only assignable inside this class.
     */
    var offeringId: String = "YOUR_OFFERING_ID"
        private set
    private val assetId: String = "YOUR_ASSET_ID"

    /**
     * Independent of getAppToken: it returns one fixed value whatever the environment.
     */
    public override fun appToken(): String {
        return "mockToken"

    }

    /**
     * Apart from supports, the overrides from here down do nothing or return a fixed value, so
     * host features stay inert while the Points screens are tested.
     */
    public override fun start(
        activity: Activity?,
        payload: Any?,
        source: String?,
        segmentSource: String?
    ) {
    }

    public override fun sendToGoogleDocService(url: String?, params: Map<String?, String?>?) {
    }

    public override fun isUserLoggedIn(): Boolean {
        return false
    }

    public override fun refreshInsights() {
    }

    public override fun insightRefresh() {
    }

    public override fun reportEvent(reportCategory: String?, params: Map<String?, Any?>) {
    }

    public override fun register(mintServiceCallback: MintServiceCallback) {
    }

    public override fun unregister(mintServiceCallback: MintServiceCallback) {
    }

    public override fun <T> updateAffected(
        dataClass: Class<*>?,
        caller: ServiceCaller<T>?,
        data: T
    ) {
    }

    public override fun getProviderActions(provider: Provider): List<StringViewModel>? {
        return null
    }

    public override fun isFI(provider: Provider): Boolean {
        return false
    }

    public override fun showRateMyAppCard(action: String) {
    }

    public override fun configureNavigationView(navigationView: NavigationView?) {
    }

    /**
     * Delegates to FeatureByPass with supportedFeatures; tests can add or flip entries in that
     * public map at runtime to change the answer.
     */
    public override fun supports(feature: Int): Boolean {
        return FeatureByPass.mockSupports(feature, supportedFeatures)
    }

    /**
     * Only feature 100023 starts enabled; the map is filled while the object is constructed, so it
     * is ready before onCreate runs.
     */
    val supportedFeatures: MutableMap<Int, Boolean> = mutableMapOf(100023 to true)

    public override fun getUsername(): String? {
        return null
    }

    public override fun getFIConnectionType(isFI: Boolean?): String? {
        return null
    }

    public override fun getFIText(isFI: Boolean?): String? {
        return null
    }

    public override fun getSegmentApiKey(): Int {
        return 0
    }

    public override fun getQualtricsApiKey(): Survey.Builder? {
        return null
    }

    public override fun openNotificationsSettings(activity: Activity?) {
    }

    public override fun clearOnLogout() {
    }

    public override fun getOnNavigationItemSelectedListener(): NavigationView.OnNavigationItemSelectedListener? {
        return null
    }

    /**
     * Besides isDebugBuild and isUserBasicTier, this is the only fixed answer in the class that is
     * true.
     */
    public override fun isRatingCardShown(): Boolean {
        return true
    }

    public override fun isTablet(): Boolean {
        return false
    }

    public override fun setHashedAuthId(authId: String) {
    }

    public override fun isUserSubscribedToTierOne(): Boolean {
        return false
    }

    public override fun isUserSubscribedToTierTwo(): Boolean {
        return false
    }

    public override fun isUserBasicTier(): Boolean {
        // Reports the basic tier while both subscription tier checks above report false.
        return true
    }

    public override fun getQualtricsFlag(): Int {
        return 0
    }

    public override fun supportsPhoneRefreshStatusBar(): Boolean {
        return false
    }

    public override fun applicationShouldPromptForPasscodeAfterConfigurationChange(): Boolean {
        return false
    }

    public override fun getDeviceID(): String? {
        return null
    }

    public override fun initRefresh(mixpanelSource: String, triggerAggregationRefresh: Boolean) {
    }

    public override fun getUserPostalCode(): String? {
        return null
    }

    public override fun isSweepstakesEnabled(): Boolean {
        return false
    }

    public override fun getRefreshStatusMessage(): String? {
        return null
    }

    public override fun isRefreshing(): Boolean {
        return false
    }

    public override fun supportBottomNav(): Boolean {
        return false
    }

    /**
     * Answers 0 for any pair of dates, whatever their order.
     */
    public override fun diffInDays(date1: Long, date2: Long): Long {
        return 0
    }

    /**
     * Matches the version string passed to AppConfig in initializeDataRepository.
     */
    public override fun getAppVersion(): String? {
        return "1.0.0"
    }

    public override fun getSegmentEventBusUrl(): Int {
        return 0
    }

    public override fun getBillsStatusFlag(): Int {
        return 0
    }

    /**
     * Every category gets an empty budget string, never null.
     */
    public override fun getBudgetForCategory(categoryId: Long): String {
        return ""
    }

    public override fun clearCampaignId() {
    }

    public override fun getCampaignId(): String? {
        return null
    }

    public override fun openBottomSheet(
        fragmentManager: FragmentManager,
        type: Int,
        tag: String,
        bundle: Bundle
    ) {
    }

    public override fun showBlockingAcknowledgementScreenForExistingPayers(
        runnable: Runnable,
        activity: Activity
    ): Boolean {
        return false
    }

    public override fun reportAppSecurityUserMetrics(context: Context?) {
    }

    public override fun getInsightFragment(type: Int): Fragment? {
        return null
    }

    public override fun refreshYearInReviewStories() {
    }

    public override fun clearYearInReviewStories() {
    }

    public override fun startAddAccountActivity(
        activity: Activity?,
        from: String?,
        selectedDate: Calendar?
    ) {
    }

    public override fun getAggregationErrorHelper(
        activity: Activity,
        view: View,
        provider: Provider
    ) {
    }

    public override fun startAddProviderActivity(
        activity: Activity?,
        source: String?,
        segmentSource: String?
    ) {
    }

    public override fun startAddProviderById(
        activity: Activity?,
        invoker: String?,
        providerId: String?,
        providerName: String?,
        pageExperience: String?,
        pageMap: Map<Any?, Any?>?,
        trackMap: Map<Any?, Any?>?
    ) {
    }

    public override fun getUserID(): String? {
        return null
    }

    public override fun getIntuitDomainId(): String? {
        return null
    }

    public override fun sendGlobalBroadcast(context: Context, action: String, receiver: String) {
    }

    /**
     * Reports false even though this class itself answers with fixed values.
     */
    public override fun shouldUseMocks(): Boolean {
        return false
    }

    public override fun startAddAccountActivity(
        activity: Activity,
        bundle: Bundle,
        selectedDate: Calendar
    ) {
    }

    /**
     * A version code of 0 sits alongside the version name "1.0.0" returned by getAppVersion.
     */
    public override fun getAppVersionCode(): Int {
        return 0
    }

    /**
     * No analytics client is provided, so callers get null.
     */
    public override fun getIntuitAnalytics(): IntuitAnalytics? {
        return null
    }
}
