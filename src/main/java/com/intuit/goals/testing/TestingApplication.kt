/*
 * Runs the goals feature inside a test Android host by answering the interfaces the feature calls
 * back into with fixed values and empty bodies, while the real setup happens in onCreate. That
 * setup seeds test shared preferences and builds the Dagger graph and the goals subcomponent from
 * it. It then publishes the singleton, assembles an app-shell sandbox from delegates and passes it
 * to the goals module's initialize. getInstance, provideGoalsComponent and the sign-in receiver
 * helpers read lateinit state that onCreate sets, so they work only after it has run. Sign-in
 * receivers are kept in a list so they can all be unregistered together.
 */
package com.intuit.goals.testing

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.material.navigation.NavigationView
import com.intuit.analytics.IntuitAnalytics
import com.intuit.goals.BuildConfig
import com.intuit.goals.core.MintGoals
import com.intuit.goals.di.GoalsComponent
import com.intuit.goals.di.GoalsComponentProvider
import com.intuit.intuitappshelllib.AppSandbox
import com.intuit.intuitappshelllib.config.AppConfig
import com.intuit.intuitappshelllib.config.EnvironmentType
import com.intuit.service.ApplicationContext
import com.intuit.service.ServiceCaller
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.PasscodeProtectedApplication
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.lorlemex.appServices.models.Provider
import com.lorlemex.appshell.core.ActionDelegate
import com.lorlemex.appshell.core.AnalyticsDelegate
import com.lorlemex.appshell.core.AuthenticationDelegate
import com.lorlemex.appshell.core.ContextDelegate
import com.lorlemex.appshell.core.DataDelegate
import com.lorlemex.appshell.core.LoggingDelegate
import com.lorlemex.appshell.core.WidgetEventDelegate
import com.lorlemex.core.StringViewModel
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.survey.Survey
import com.lorlemex.util.GoogleAdIdCallback
import com.nordeLio.MintServiceCallback

import java.util.Calendar

/**
 * Serves as both ApplicationContext interfaces on top of PasscodeProtectedApplication; most
 * overrides return constants, so feature code runs as for a signed-out user with nothing
 * refreshing.
 */
class TestingApplication : PasscodeProtectedApplication(),
    GoalsComponentProvider, ApplicationContext,
    com.nordeLio.ApplicationContext {

    /**
     * Root Dagger graph, built by initDagger in onCreate; being lateinit, reading it before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var appComponent: AppComponent
    /**
     * Created once from appComponent in onCreate and handed out by provideGoalsComponent, so every
     * caller gets this same instance.
     */
    private lateinit var goalsComponent: GoalsComponent
    /**
     * Bound to this application in onCreate; addSignInReceiver and clearSignInReceivers both go
     * through it.
     */
    lateinit var localBroadcastManager: LocalBroadcastManager
    /**
     * Holds every receiver passed to addSignInReceiver so clearSignInReceivers can unregister them
     * all; a receiver added twice appears twice.
     */
    val signInReceivers: MutableList<BroadcastReceiver> = ArrayList()

    companion object {
        // Assigned in onCreate only after super.onCreate() returns; until then getInstance throws
        // UninitializedPropertyAccessException.
        private lateinit var instance: TestingApplication

        fun getInstance(): TestingApplication {
            return instance
        }
    }

    /**
     * Builds a new empty list on every call, whatever the provider, so callers can add to it
     * without affecting later calls.
     */
    override fun getProviderActions(provider: Provider?): MutableList<StringViewModel> {
        return mutableListOf()
    }

    override fun applicationShouldPromptForPasscodeAfterConfigurationChange(): Boolean {
        return false
    }

    override fun clearOnLogout() {}

    override fun configureNavigationView(navigationView: NavigationView?) {
        TODO("Not yet implemented")
    }

    /**
     * Ignores both arguments: diffInDays(0L, 172800000L) gives 0, the same as two equal dates.
     */
    override fun diffInDays(date1: Long, date2: Long): Long {
        return 0
    }

    override fun generateGoogleAdId(callback: GoogleAdIdCallback?) {
    }

    override fun getAggregationErrorHelper(activity: Activity?, view: View?, provider: Provider?) {}

    override fun getAppVersion(): String {
        return ""
    }

    override fun getAppVersionCode(): Int {
        return 0
    }

    override fun getAuthorizationClient(): AuthorizationClient {
        // Builds a new client on each call, for the same E2E identity environment that
        // getEnvironment reports.
        return AuthorizationClient(
            this,
            IdentityEnvironment.E2E,
            "YOUR_APP_TOKEN",
            0,
            "Intuit.ifs.mint.2",
            "YOUR_APP_ID", null
        )
    }

    override fun getBillsStatusFlag(): Int {
        return 0
    }

    override fun getContentFromFile(context: Context?, fileName: String?): CharSequence {
        return ""
    }

    override fun getDeviceID(): String {
        return ""
    }

    override fun getFIConnectionType(isFI: Boolean?): String {
        return ""
    }

    override fun getFIText(isFI: Boolean?): String {
        return ""
    }

    override fun getIntuitAnalytics(): IntuitAnalytics? {
        return null
    }

    override fun getIntuitDomainId(): String {
        return ""
    }

    override fun getIntuitOfferingId(): String {
        return ""
    }

    override fun getOnNavigationItemSelectedListener(): NavigationView.OnNavigationItemSelectedListener? {
        return null
    }

    override fun getQualtricsApiKey(): Survey.Builder {
        return Survey.Builder(0, 0, 0)
    }

    override fun getQualtricsFlag(): Int {
        return 0
    }

    override fun getRefreshStatusMessage(): String {
        return ""
    }

    fun getSafetyNetKey(): String {
        return ""
    }

    override fun getSegmentApiKey(): Int {
        return 0
    }

    override fun getSegmentEventBusUrl(): Int {
        return 0
    }

    override fun getUserID(): String {
        return ""
    }

    override fun getUserPostalCode(): String {
        return ""
    }

    override fun getUsername(): String {
        return ""
    }

    fun hasMintLiveFeature(feature: String?): Boolean {
        return false
    }

    override fun initRefresh(mixpanelSource: String?, triggerAggregationRefresh: Boolean) {
    }

    override fun insightRefresh() {
    }

    override fun isAutomation(): Boolean {
        return false
    }

    override fun isBrokenAccountsEnabled(): Boolean {
        return false
    }

    override fun isDebugBuild(): Boolean {
        // Reports a debug build unconditionally, whereas onCreate checks BuildConfig.BUILD_TYPE
        // when it picks the sandbox environment.
        return true
    }

    override fun isFI(provider: Provider?): Boolean {
        return false
    }

    override fun isPasscodeEnabled(): Boolean {
        return false
    }

    override fun isRatingCardShown(): Boolean {
        return false
    }

    override fun isRefreshing(): Boolean {
        return false
    }

    override fun isTablet(): Boolean {
        return false
    }

    /**
     * Stays false even after a sign-in broadcast reaches the receivers added through
     * addSignInReceiver.
     */
    override fun isUserLoggedIn(): Boolean {
        return false
    }

    override fun openBottomSheet(
        fragmentManager: FragmentManager?,
        type: Int,
        tag: String?,
        bundle: Bundle?
    ) {
    }

    override fun openBottomSheetDialog(
        fragmentManager: FragmentManager?,
        checkCoolOffPeriod: Boolean,
        bundle: Bundle?
    ) {
    }

    override fun openNotificationsSettings(activity: Activity?) {
        TODO("Not yet implemented")
    }

    override fun passcodePromptShown(
        callback: Runnable?,
        activity: Activity?,
        source: String?
    ): Boolean {
        // The callback is never run here and the caller is told no prompt was shown.
        return false
    }

    /**
     * register and unregister keep no callbacks, so a registered callback is never invoked.
     */
    override fun register(mintServiceCallback: MintServiceCallback?) {
    }

    /**
     * Reports nothing: the testing application sends no security metrics.
     */
    override fun reportAppSecurityUserMetrics(context: Context?) {
    }

    // The rest of com.nordeLio.ApplicationContext answers for a signed-out, unpaid user with no
    // feature turned on, and starts or refreshes nothing.
    override fun isUserBasicTier(): Boolean = true
    override fun isUserSubscribedToTierOne(): Boolean = false
    override fun isUserSubscribedToTierTwo(): Boolean = false
    // The asset id and app token getAuthorizationClient() builds its client with.
    override fun getAssetId(): String = "YOUR_APP_ID"
    override fun appToken(): String = "YOUR_APP_TOKEN"
    override fun getCampaignId(): String? = null
    override fun clearCampaignId() {}
    override fun isV4Automation(): Boolean = false
    override fun isMercuryAutomation(): Boolean = false
    override fun isCategoryV2RevampEnabled(): Boolean = false
    override fun getBudgetForCategory(id: Long): String = ""
    override fun getInsightFragment(i: Int): Fragment? = null
    override fun isSweepstakesEnabled(): Boolean = false
    override fun isIDXEnabled(context: Context?): Boolean = false
    override fun startAddProviderActivity(activity: Activity?, providerName: String?, providerId: String?) {}
    override fun startAddProviderById(activity: Activity?, providerName: String?, providerId: String?, refreshOnly: String?,
        fromWhere: String?, accountProperties: Map<*, *>?, mfaCustomQuestions: Map<*, *>?) {}
    override fun isTransactionRulesEnabled(): Boolean = false
    override fun isTransactionRulesEnabled(accountId: Long?, isCC: Boolean?): Boolean = false
    override fun sendToGoogleDocService(acknowledgement: String?, map: Map<String, String>?) {}
    override fun isYearInReviewEnabled(): Boolean = false
    override fun refreshInsights() {}
    override fun refreshYearInReviewStories() {}
    override fun clearYearInReviewStories() {}

    override fun saveToUserProperties(serverKey: String?, localKey: String?, value: String?) {
    }

    override fun sendGlobalBroadcast(context: Context?, action: String?, receiver: String?) {
    }

    override fun setHashedAuthId(authId: String?) {
    }

    override fun showBlockingAcknowledgementScreenForExistingPayers(
        runnable: Runnable?,
        activity: Activity?
    ): Boolean {
        // Returns false without running the runnable, so no acknowledgement screen ever blocks the
        // caller.
        return false
    }

    override fun showRateMyAppCard(action: String?) {
    }

    override fun start(activity: Activity?, extra: Any?, key: String?, value: String?) {
        TODO("Not yet implemented")
    }

    override fun startAddAccountActivity(
        activity: Activity?,
        bundle: Bundle?,
        selectedDate: Calendar?
    ) {
    }

    override fun startAddAccountActivity(activity: Activity?, source: String?, date: Calendar?) {
    }

    override fun supportBottomNav(): Boolean {
        return false
    }

    /**
     * Every feature id answers false, so paths gated on supports stay off.
     */
    override fun supports(feature: Int): Boolean {
        return false
    }

    override fun supportsPhoneRefreshStatusBar(): Boolean {
        return false
    }

    override fun unregister(mintServiceCallback: MintServiceCallback?) {
    }

    override fun <T : Any?> updateAffected(entity: Class<*>?, caller: ServiceCaller<T>?, result: T) {
    }

    override fun reportEvent(eventName: String?, params: MutableMap<String, Any>?) {
        TODO("Not yet implemented")
    }

    override fun getEnvironment(): IdentityEnvironment {
        // Matches the environment getAuthorizationClient uses; the sandbox config built in
        // onCreate can still switch to PROD for a release build.
        return IdentityEnvironment.E2E
    }

    override fun getApplication(): Application {
        // The instance itself is the Application handed to interface callers.
        return this
    }

    override fun shouldUseMocks(): Boolean {
        TODO("Not yet implemented")
    }

    override fun onCreate() {
        // Seeded with an empty map before anything else, including super.onCreate(), so code
        // reading preferences from here on finds them initialized.
        MintSharedPreferences.initializeForTest(this, HashMap())
        // The Dagger graph has to exist before the next line creates the goals subcomponent from
        // it.
        appComponent = initDagger(this)
        goalsComponent = appComponent.goalsComponent().create()
        super.onCreate()
        // Set after super.onCreate(), so getInstance fails if called from inside the superclass's
        // onCreate; it is set before AuthenticationDelegate(instance) below reads it.
        instance = this
        localBroadcastManager = LocalBroadcastManager.getInstance(this)
        // Starts with E2E, but the build-type check below always overwrites environmentType.
        val config = AppConfig("com.intuit.goals", "1.0", "Intuit.ifs.mint.2",
            "YOUR_APP_TOKEN",
            EnvironmentType.E2E, applicationContext)
        config.requestTimeOutInterval = 30000
        // The match ignores case: a BUILD_TYPE of "Release" selects PROD, while "debug" or any
        // other type selects E2E.
        if (BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)) {
            config.environmentType = EnvironmentType.PROD
        } else {
            config.environmentType = EnvironmentType.E2E
        }
        // Every delegate is attached before the sandbox goes to the goals module's initialize, so
        // that call receives a fully wired sandbox.
        val mintLoggingDelegate = LoggingDelegate(this)
        val intuitAppShellSandbox = AppSandbox()
        intuitAppShellSandbox.analyticsDelegate = AnalyticsDelegate.getInstance()
        intuitAppShellSandbox.loggingDelegate = mintLoggingDelegate
        intuitAppShellSandbox.widgetEventDelegate = WidgetEventDelegate()
        intuitAppShellSandbox.setAppDataDelegate(DataDelegate())
        intuitAppShellSandbox.setAuthenticationDelegate(AuthenticationDelegate(instance))
        // ContextDelegate receives config only after its timeout and environment have been set
        // above.
        intuitAppShellSandbox.setContextDelegate(ContextDelegate(config))
        intuitAppShellSandbox.setActionDelegate(ActionDelegate.getInstance())
        intuitAppShellSandbox.setAuthenticationDelegate(TestWidgetAuthenticationDelegate())
        MintGoals.initialize(intuitAppShellSandbox)
    }

    /**
     * Needs localBroadcastManager from onCreate; the receiver then gets every local
     * ACTION_ON_SIGN_IN_SUCCESS broadcast until clearSignInReceivers runs.
     */
    fun addSignInReceiver(receiver: BroadcastReceiver) {
        signInReceivers.add(receiver)
        localBroadcastManager.registerReceiver(receiver, IntentFilter("ACTION_ON_SIGN_IN_SUCCESS"))
    }

    /**
     * Unregisters each tracked receiver, then empties the list so a later call does not unregister
     * them again; with no receivers it does nothing.
     */
    fun clearSignInReceivers() {
        for (receiver in signInReceivers) {
            localBroadcastManager.unregisterReceiver(receiver)
        }
        signInReceivers.clear()
    }

    override fun getDefaultAuthorizationClient(): AuthorizationClient? {
        // authorizationClient resolves to the getAuthorizationClient() override above, so each
        // call returns a newly built client rather than a cached one.
        return authorizationClient
    }

    override fun provideGoalsComponent(): GoalsComponent {
        // Returns the single subcomponent built in onCreate; calling this earlier throws because
        // goalsComponent is lateinit.
        return goalsComponent
    }

    /**
     * Binds this application into the builder, both directly and through an AppModule made from
     * it, then builds the root graph; onCreate calls it once.
     */
    private fun initDagger(application: TestingApplication): AppComponent =
        DaggerAppComponent.builder()
            .application(application)
            .appModule(AppModule(application))
            .build()
}
