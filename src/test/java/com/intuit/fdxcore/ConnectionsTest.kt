/*
 * Runs the account-connection widget's screens under Robolectric against answers given inside the
 * test, from a provider search to a finished connection, and checks each flow's requests and what
 * the user sees. open() builds the host activity with a fragment factory that gives each search
 * and sign-in fragment a repository built on local(). local() copies the app's Retrofit client and
 * adds a final interceptor that records "METHOD path body" into sent and returns the test's status
 * and JSON. Tests alternate UI actions with idle(), which advances the main looper until a
 * condition holds, and then assert on sent and on the visible texts. The last tests call a
 * maintenance screen, the SMS code parser and the MFA step manager directly.
 */
package com.intuit.fdxcore

import android.content.Intent
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.startup.InitializationProvider
import androidx.work.WorkManager
import com.here.oksse.ServerSentEvent
import com.intuit.fdxcore.corecomponents.authprovider.networking.AuthApiService
import com.intuit.fdxcore.corecomponents.authprovider.networking.AuthRepository
import com.intuit.fdxcore.corecomponents.authprovider.models.AuthFieldnMapping
import com.intuit.fdxcore.corecomponents.authprovider.utils.MfaViewManager
import com.intuit.fdxcore.corecomponents.authprovider.views.AuthProviderFragment
import com.intuit.fdxcore.corecomponents.searchandselect.networking.searchreuseapi.SearchAndReuseApiRepository
import com.intuit.fdxcore.corecomponents.searchandselect.networking.searchreuseapi.SearchAndReuseApiService
import com.intuit.fdxcore.corecomponents.searchandselect.views.RequestBankSuccessFragment
import com.intuit.fdxcore.corecomponents.searchandselect.views.SearchSelectProviderFragment
import com.intuit.fdxcore.corecomponents.utils.SharedObjects
import com.intuit.fdxcore.corecomponents.utils.sms.getOtpFromMessage
import com.intuit.appshellwidgetinterface.Analytics.StandardEvent
import com.intuit.appshellwidgetinterface.sandbox.IAnalyticsDelegate
import com.intuit.uicomponents.IDSTextField
import com.lorlemex.app.MintTestRunner
import com.lorlemex.shared.appshell.core.AnalyticsDelegate
import com.lorlemex.core.fdp.FDPMaintenanceActivity
import com.lorlemex.core.idx.presentation.view.IDXAddProviderActivity
import com.lorlemex.core.overview.MintExternalFilterActivity
import com.lorlemex.core.overview.RouterActivity
import com.lorlemex.data.sse.ServerSentEventListener
import com.lorlemex.data.util.App
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.feature.FeatureByPass
import com.lorlemex.util.FDP
import com.intuit.service.preferences.UserPreferences
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService
import com.lorlemex.core.idx.presentation.view.IDXBaseActivity
import com.lorlemex.core.idx.presentation.view.IDXEditProviderActivity
import com.lorlemex.core.idx.presentation.view.IDXOauthMigrationActivity
import com.intuit.fdxcore.banking.oauthmigrationflow.views.fragments.OAuthMigrationFlowAuthProviderFragment
import com.intuit.fdxcore.banking.editconnectionflow.views.fragments.EditFlowAuthProviderFragment
import com.lorlemex.core.idx.presentation.view.IDXRefreshConnectionActivity
import com.intuit.fdxcore.banking.refreshconnectionflow.views.fragments.RefreshFlowAuthProviderFragment
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.spongycastle.jce.provider.BouncyCastleProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import java.security.Security
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * C, add a financial account, fix, refresh or migrate a connection: the add-account screen lists the recommended
 * providers, a search lists the server's matches and a picked provider opens its sign-in with the fields
 * the server names; credentials entered there are sent to the acquire call and polled until connected (a code the bank
 * asks for on the way goes back with its MFA session); an OAuth bank signs in in the browser and the app's redirect link
 * brings its response token back; a fix sends new credentials for the broken credential set, a refresh reconnects it,
 * a migration to OAuth sends its migration id. The widget's services are answered inside the test:
 * its own Retrofit client (base URL, interceptors) with a last interceptor, handed to the flow's screens
 * by the fragment factory (the widget has no server setting: its base URL follows the environment).
 */
@RunWith(MintTestRunner::class)
class ConnectionsTest {
    /**
     * Every local client a test creates writes here, so the list holds one test's requests in the
     * order they reached the network, from all its screens.
     */
    private val sent = mutableListOf<String>()
    /**
     * Set before setup, so close() can tear the host down even if a test fails midway. Tests that
     * destroy the host themselves set it back to null.
     */
    private var widget: ActivityController<out IDXBaseActivity>? = null

    /** Closing the widget clears what it keeps in statics (AppManager, SharedObjects, interceptors). */
    @After
    fun close() {
        widget?.pause()?.stop()?.destroy()
        // an MFA answer's encryption puts its crypto provider first for the whole JVM, where later TLS set-ups can't load the host's trust store
        Security.removeProvider(BouncyCastleProvider.PROVIDER_NAME)
    }

    /**
     * Copies the Retrofit client the widget already built and adds one interceptor that never
     * proceeds down the chain, so it answers every request itself.
     */
    private fun local(answer: (Request) -> Pair<Int, String>): Retrofit {
        // Throws if SharedObjects has no instance yet. This runs only from the fragment factory,
        // while the host activity is being set up.
        val app = SharedObjects.instance!!.retrofitClient
        val client = (app.callFactory() as OkHttpClient).newBuilder().addInterceptor { chain ->
            val request = chain.request()
            // A request without a body reads as an empty string, and the trim below drops the
            // trailing space, so a GET is recorded as just "GET /v3/providers/p7".
            val body = Buffer().also { request.body?.writeTo(it) }.readUtf8()
            // Synchronized because OkHttp calls can run on several threads while the test thread
            // reads sent.
            synchronized(sent) { sent.add("${request.method} ${request.url.encodedPath} $body".trim()) }
            // The answer function picks the status and JSON from the request; each test answers
            // paths it does not expect with 404 and an empty object.
            val (code, json) = answer(request)
            Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("local")
                .body(json.toResponseBody("application/json".toMediaType())).build()
        }.build()
        // newBuilder keeps the base URL and converter factories and swaps in the client that has
        // the local interceptor.
        return app.newBuilder().client(client).build()
    }

    /**
     * Opens the add-account host. The tests rely on a providerId starting the flow at that
     * provider's sign-in, and on null starting it at the provider search.
     */
    private fun open(providerId: String? = null, answer: (Request) -> Pair<Int, String>): IDXBaseActivity =
        open(IDXAddProviderActivity::class.java, Intent().putExtra("source", "test").putExtra("providerId", providerId), answer)

    private fun open(host: Class<out IDXBaseActivity>, intent: Intent, answer: (Request) -> Pair<Int, String>): IDXBaseActivity {
        val app = RuntimeEnvironment.getApplication()
        // the device starts the manifest's providers with the process (Robolectric does not): WorkManager's start-up, once a JVM
        if (runCatching { WorkManager.getInstance(app) }.isFailure) Robolectric.setupContentProvider(InitializationProvider::class.java, "com.lorlemex.androidx-startup")
        // setClass points the caller's intent at the host class, so each test only supplies the
        // extras.
        val controller = Robolectric.buildActivity(host, intent.setClass(app, host))
        // The factory is set before setup(), because the fragments are created while the activity
        // is created. Any fragment not listed here is built the usual way.
        controller.get().supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(loader: ClassLoader, name: String): Fragment = when (name) {
                // Each listed fragment gets its own local Retrofit, but all of them answer through
                // the same answer function and record into the same sent list.
                SearchSelectProviderFragment::class.java.name ->
                    SearchSelectProviderFragment(SearchAndReuseApiRepository(local(answer).create(SearchAndReuseApiService::class.java)))
                AuthProviderFragment::class.java.name -> AuthProviderFragment(AuthRepository(local(answer).create(AuthApiService::class.java)))
                EditFlowAuthProviderFragment::class.java.name -> EditFlowAuthProviderFragment(AuthRepository(local(answer).create(AuthApiService::class.java)))
                RefreshFlowAuthProviderFragment::class.java.name -> RefreshFlowAuthProviderFragment(AuthRepository(local(answer).create(AuthApiService::class.java)))
                OAuthMigrationFlowAuthProviderFragment::class.java.name -> OAuthMigrationFlowAuthProviderFragment(AuthRepository(local(answer).create(AuthApiService::class.java)))
                else -> super.instantiate(loader, name)
            }
        }
        widget = controller
        // setup() runs create, start, post-create and resume, so the first screen is present when
        // this returns.
        return controller.setup().get()
    }

    /**
     * Runs up to 100 rounds of 100 ms of fake main-looper time plus a 50 ms real sleep for network
     * threads. If the condition never holds it returns silently, and the next assertion fails.
     */
    private fun idle(until: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (until()) return
            Thread.sleep(50)
        }
    }

    /**
     * The widget holds one container fragment, and the last fragment of that container's child
     * manager is the screen on top, for example AuthProviderFragment after a provider is picked.
     */
    private fun current(screen: IDXBaseActivity): Fragment =
        screen.idxWidget.childFragmentManager.fragments.single().childFragmentManager.fragments.last()

    /** The texts the user sees: a hidden view's text (the success line is filled in before the result) doesn't count. */
    private fun texts(view: View): List<String> = if (view.visibility != View.VISIBLE) listOf() else when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    /** Types [values] into the sign-in screen's fields, in order, and taps Continue. */
    private fun enter(signIn: View, vararg values: String) {
        // EditTexts are collected depth-first in layout order. For sevenDetails the tests rely on
        // that order being Member ID, then Passcode.
        val fields = mutableListOf<EditText>()
        fun collect(v: View) { if (v is EditText) fields.add(v) else if (v is ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) } }
        collect(signIn)
        // Values go to fields by position, so passing more values than there are fields throws
        // IndexOutOfBoundsException.
        values.forEachIndexed { i, value -> fields[i].setText(value) }
        signIn.findViewById<View>(R.id.primaryRequestButton)!!.performClick()
    }

    /**
     * Asks the adapter for each row view directly, without a layout pass, so the rows can be read
     * and clicked even when the ListView has not laid them out.
     */
    private fun rows(list: ListView) = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }

    /**
     * Provider p7 has two shown fields. The first is user (Member ID, order 1, mapped to USERNAME)
     * and the second is pass (Passcode, order 2, hidden characters, mapped to PASSWORD). Acquire
     * bodies refer to them by these ids.
     */
    private val sevenDetails = """{"id":"p7","name":"Credit Union Seven","authType":"SS","channelId":"c7","channelType":"SS","authFieldnMapping":[
        {"id":"user","authenticationText":"Member ID","displayOrder":1,"display":true,"mappingTarget":["USERNAME"]},
        {"id":"pass","authenticationText":"Passcode","displayOrder":2,"display":true,"hideChars":true,"mappingTarget":["PASSWORD"]}]}"""

    /** The screen the add-account link (mint://addAccount) opens through the app's link filter, for a user in the native widget's experiment. */
    private fun addAccountLink(): Intent {
        // Signs in with stored tokens, then saves the global settings this method overrides, so
        // the finally block can put each one back.
        val app = RuntimeEnvironment.getApplication()
        App.getDelegate().defaultAuthorizationClient.storeAccessAndRefreshTokensInternal(
            AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 86400L, null, null), false)
        val authId = MintSharedPreferences.getAuthId()
        val toFront = MintExternalFilterActivity.bringActivityToFront
        MintSharedPreferences.setAuthId("123456789")
        FeatureByPass.enable(109008)
        UserPreferences.getInstance(app).put("idxNativeWidget", true)
        MintExternalFilterActivity.bringActivityToFront = true // the overview is open beneath, as after a first link
        try {
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("mint://addAccount")).setClass(app, MintExternalFilterActivity::class.java)
            // Only create() runs: the filter handles the link while it is created, and the intents
            // it starts are read from its shadow.
            val filter = Robolectric.buildActivity(MintExternalFilterActivity::class.java, link).create().get()
            // Drains the started-activity queue until it yields null and keeps the last intent,
            // which must be the add-account host.
            return generateSequence { shadowOf(filter).nextStartedActivity }.last()
                .also { assertEquals(IDXAddProviderActivity::class.java.name, it.component?.className) }
        } finally {
            // Restores the previous auth id, capability, preference and front flag even when the
            // assertion fails, so later tests see the original state.
            MintSharedPreferences.setAuthId(authId)
            FeatureByPass.clear()
            UserPreferences.getInstance(app).remove("idxNativeWidget")
            MintExternalFilterActivity.bringActivityToFront = toFront
        }
    }

    @Test
    fun aSearchedProviderOpensItsSignIn() {
        // Reuses the intent the link produced as the host's intent, so the screen opens with
        // exactly the extras the link filter set.
        val screen = open(IDXAddProviderActivity::class.java, addAccountLink()) { request ->
            when (request.url.encodedPath) {
                "/v2/providers/topuserrecommended" -> 200 to """{"results":[{"id":"p1","name":"First Bank"},{"id":"p2","name":"Second Bank"}],"totalhits":2}"""
                "/v2/providers/search" -> 200 to """{"results":[{"id":"p7","name":"Credit Union Seven","url":"cu7.example"}],"totalhits":1}"""
                "/v3/providers/p7" -> 200 to sevenDetails
                else -> 404 to "{}"
            }
        }
        val search = current(screen) as SearchSelectProviderFragment
        // Waits for at least the two recommended providers; the adapter is null until the fragment
        // fills the list.
        idle { (search.recommendedProvidersListView.adapter?.count ?: 0) >= 2 }
        // A row's texts can include more than the name, so only texts ending in Bank are kept.
        assertEquals(listOf("First Bank", "Second Bank"), rows(search.recommendedProvidersListView).flatMap { texts(it) }.filter { it.endsWith("Bank") })

        search.searchView.requestFocus() // the user taps the search field, then types
        search.searchView.setQuery("Seven", false)
        idle { rows(search.searchResultListView).any { "Credit Union Seven" in texts(it) } }
        // sent[0] is the recommended-providers request, so the search is the second request, and
        // its body must carry the typed query.
        assertTrue(sent[1], sent[1].startsWith("POST /v2/providers/search") && "\"query\":\"Seven\"" in sent[1])
        rows(search.searchResultListView).first { "Credit Union Seven" in texts(it) }.performClick()

        idle { (current(screen) as? AuthProviderFragment)?.view?.let { "Passcode" in texts(it) } == true }
        // Picking the result fetches p7's details, by the id the search returned, as the latest
        // request.
        assertEquals("GET /v3/providers/p7", sent.last())
        assertTrue(texts(current(screen).requireView()).containsAll(listOf("Member ID", "Passcode", "Continue")))
    }

    @Test
    fun credentialsEnteredAtAProviderCreateTheConnection() {
        // as a suggested institution opens it: the widget starts at the provider's sign-in
        val screen = open("p7") { request ->
            when (request.url.encodedPath) {
                "/v3/providers/p7" -> 200 to sevenDetails
                "/v2/riskscreening/status" -> 200 to """{"recommendation":"accept"}"""
                "/v2/credentials/key" -> 200 to """{"algorithm":"RSA","certVersion":"3","name":"idps","publicKey":"k","version":"1"}"""
                "/v2/acquire" -> 200 to """{"correlationId":"corr-1","connectionStatus":"PENDING"}"""
                "/v2/accounts/corr-1" -> 200 to """{"correlationId":"corr-1","cacheStatus":"READY","connectionStatus":"SUCCESS"}"""
                else -> 404 to "{}"
            }
        }
        // The sign-in is ready once the Passcode label from sevenDetails is visible.
        idle { (current(screen) as? AuthProviderFragment)?.view?.let { "Passcode" in texts(it) } == true }
        val signIn = current(screen).requireView()
        enter(signIn, "member42", "s3cret")

        idle { "Connected to Credit Union Seven" in texts(signIn) }
        // The expected order is details, risk screening, encryption key, acquire, then a poll of
        // accounts/corr-1, the correlation id acquire returned. Only the method and path are
        // compared.
        assertEquals(listOf("GET /v3/providers/p7", "POST /v2/riskscreening/status", "GET /v2/credentials/key", "POST /v2/acquire", "GET /v2/accounts/corr-1"),
            sent.map { it.split(" ").take(2).joinToString(" ") })
        val acquire = sent[3]
        // The acquire body names the provider and keys each entered value by its field id from
        // sevenDetails.
        assertTrue(acquire, listOf("\"providerId\":\"p7\"", "\"id\":\"user\",\"value\":\"member42\"", "\"id\":\"pass\",\"value\":\"s3cret\"").all { it in acquire })
        assertTrue("Connected to Credit Union Seven" in texts(signIn))
    }

    @Test
    fun aConnectionClosedOnItsSuccessScreenShowsNoTimeoutLater() {
        val screen = open("p7") { request ->
            when (request.url.encodedPath) {
                "/v3/providers/p7" -> 200 to sevenDetails
                "/v2/riskscreening/status" -> 200 to """{"recommendation":"accept"}"""
                "/v2/credentials/key" -> 200 to """{"algorithm":"RSA","certVersion":"3","name":"idps","publicKey":"k","version":"1"}"""
                "/v2/acquire" -> 200 to """{"correlationId":"corr-1","connectionStatus":"PENDING"}"""
                "/v2/accounts/corr-1" -> 200 to """{"correlationId":"corr-1","cacheStatus":"READY","connectionStatus":"SUCCESS"}"""
                else -> 404 to "{}"
            }
        }
        idle { (current(screen) as? AuthProviderFragment)?.view?.let { "Passcode" in texts(it) } == true }
        val signIn = current(screen).requireView()
        enter(signIn, "member42", "s3cret")
        idle { "Connected to Credit Union Seven" in texts(signIn) }

        // the user closes the success screen before the server's completion events arrive
        signIn.findViewById<View>(R.id.idx_success_clear_btn)!!.performClick()
        // The clear button finishes the host at once, before any completion event.
        assertTrue(screen.isFinishing)
        widget!!.pause().stop().destroy()
        widget = null
        // Runs 61 seconds of fake time on the main looper, so any delayed callback the closed flow
        // left posted within that span runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        // No timeout toast may appear after the screen has been destroyed.
        assertFalse(ShadowToast.showedToast(screen.getString(com.lorlemex.core.R.string.fdp_add_timeout_toast)))
    }

    @Test
    fun aCodeAskedForByTheBankIsSentBeforeTheConnectionIsMade() {
        val screen = open("p7") { request ->
            when (request.url.encodedPath) {
                "/v3/providers/p7" -> 200 to sevenDetails
                "/v2/riskscreening/status" -> 200 to """{"recommendation":"accept"}"""
                "/v2/credentials/key" -> 200 to """{"algorithm":"RSA","certVersion":"3","name":"idps","publicKey":"a2V5","version":"1"}"""
                "/v2/acquire" -> 200 to """{"correlationId":"corr-${if ("mfaSession" in sent.last()) 5 else 4}","connectionStatus":"PENDING"}"""
                "/v2/accounts/corr-4" -> 200 to """{"correlationId":"corr-4","cacheStatus":"READY","connectionStatus":"MFA","response":{"credentialSetId":"cs-4",
                    "mfaSession":"sess-4","authFieldnMapping":[{"id":"otp","authenticationText":"Code","authenticationFieldType":"OTP"}]}}"""
                "/v2/accounts/corr-5" -> 200 to """{"correlationId":"corr-5","cacheStatus":"READY","connectionStatus":"SUCCESS"}"""
                else -> 404 to "{}"
            }
        }
        idle { (current(screen) as? AuthProviderFragment)?.view?.let { "Passcode" in texts(it) } == true }
        val signIn = current(screen).requireView()
        enter(signIn, "member42", "s3cret")

        // isShown is true only when the field and every one of its ancestors are visible.
        idle { signIn.findViewById<View>(R.id.idx_otp_text_field)?.isShown == true }
        signIn.findViewById<IDSTextField>(R.id.idx_otp_text_field)!!.setInputText("123456")
        signIn.findViewById<View>(R.id.primaryRequestButton)!!.performClick()

        idle { "Connected to Credit Union Seven" in texts(signIn) }
        val answer = sent.last { it.startsWith("POST /v2/acquire") }
        // The second acquire carries the MFA session, the credential set and the otp field from
        // the corr-4 poll.
        assertTrue(answer, listOf("\"mfaSession\":\"sess-4\"", "\"credentialSetId\":\"cs-4\"", "\"id\":\"otp\"").all { it in answer })
        // The last request is the poll of corr-5, the connection made after the code was sent.
        assertEquals("GET /v2/accounts/corr-5", sent.last())
    }

    @Test
    fun anOAuthBankSignsInInTheBrowserAndItsRedirectConnects() {
        val screen = open("p9") { request ->
            when (request.url.encodedPath) {
                "/v3/providers/p9" -> 200 to """{"id":"p9","name":"Bank Nine","channelId":"c9","channelType":"OAUTH",
                    "partnerAuth":{"partnerUID":"pu9","partnerAuthPreferred":true,"channelId":"c9","partnerUserIdEnabled":false}}"""
                "/v1/oauth" -> 200 to """{"uri":"https://bank9.example/authorize"}"""
                "/v2/acquire" -> 200 to """{"correlationId":"corr-9","connectionStatus":"PENDING"}"""
                "/v2/accounts/corr-9" -> 200 to """{"correlationId":"corr-9","cacheStatus":"READY","connectionStatus":"SUCCESS"}"""
                else -> 404 to "{}"
            }
        }
        // The OAuth screen is ready once its privacy statement is visible.
        idle { current(screen).view?.findViewById<View>(R.id.oauthPrivacyStatement)?.isShown == true }
        val signIn = current(screen).requireView()
        signIn.findViewById<View>(R.id.primaryRequestButton)!!.performClick()
        var browser: Intent? = null
        // nextStartedActivity removes the intent from the queue, so it is kept in browser as soon
        // as one appears.
        idle { shadowOf(screen).nextStartedActivity?.let { browser = it }; browser != null }
        // The browser intent views the uri from the /v1/oauth answer.
        assertEquals(Intent.ACTION_VIEW to "https://bank9.example/authorize", browser!!.action to browser!!.dataString)

        // the bank sends the signed-in user back to the widget's redirect: the app's link filter hands it to the open widget
        App.getDelegate().defaultAuthorizationClient.storeAccessAndRefreshTokensInternal(
            AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 86400L, null, null), false)
        // The redirect carries response_token tok-9, which must reach the acquire body.
        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse("acquiretransaction://redirect?response_token=tok-9"))
        // The manifest sends this link to RouterActivity. The test then calls the link filter's
        // processing directly instead of starting that activity.
        assertEquals(RouterActivity::class.java.name, screen.packageManager.resolveActivity(redirect, 0)?.activityInfo?.name)
        // for a user in the native widget's experiment, whom the link filter's router sends to this widget
        val authId = MintSharedPreferences.getAuthId()
        MintSharedPreferences.setAuthId("123456789")
        FeatureByPass.enable(109008)
        UserPreferences.getInstance(screen).put("idxNativeWidget", true)
        try {
            // For this user, processIntent starts IDXAddProviderActivity, and the finally block
            // restores the auth id, capability and preference right after.
            MintExternalFilterActivity.processIntent(screen, redirect)
        } finally {
            MintSharedPreferences.setAuthId(authId)
            FeatureByPass.clear()
            UserPreferences.getInstance(screen).remove("idxNativeWidget")
        }
        // Hands that intent to the host that is already open, as a new intent.
        widget!!.newIntent(shadowOf(screen).nextStartedActivity.also { assertEquals(IDXAddProviderActivity::class.java.name, it.component?.className) })
        idle { "Connected to Bank Nine" in texts(signIn) }
        // After /v1/oauth come only acquire and the poll of its correlation id.
        assertEquals(listOf("GET /v3/providers/p9", "GET /v1/oauth", "POST /v2/acquire", "GET /v2/accounts/corr-9"), sent.map { it.split(" ").take(2).joinToString(" ") })
        // The acquire body holds the token and the OAuth channel c9.
        assertTrue(sent[2], "\"tok-9\"" in sent[2] && "\"channelId\":\"c9\"" in sent[2])
    }

    @Test
    fun aConnectionMigratedToOAuthConnectsThroughTheNewChannel() {
        // as IDXOauthMigrationActivity.start forms it for a provider that has to move to OAuth
        val screen = open(IDXOauthMigrationActivity::class.java, Intent().putExtra("credentialSetId", "cs-8").putExtra("providerId", "p8")
            .putExtra("providerName", "Bank Eight").putExtra("migrationId", "41").putExtra("targetChannelId", "c8o")
            .putExtra("sourceCredentialSetId", "cs-8")) { request ->
            when (request.url.encodedPath) {
                "/v3/providers/channel/c8o" -> 200 to """{"id":"p8","name":"Bank Eight","channelId":"c8o","channelType":"OAUTH",
                    "partnerAuth":{"partnerUID":"pu8","partnerAuthPreferred":true,"channelId":"c8o","partnerUserIdEnabled":false}}"""
                "/v1/oauth" -> 200 to """{"uri":"https://bank8.example/authorize"}"""
                "/v2/acquire" -> 200 to """{"correlationId":"corr-8","connectionStatus":"PENDING"}"""
                "/v2/accounts/corr-8" -> 200 to """{"correlationId":"corr-8","cacheStatus":"READY","connectionStatus":"SUCCESS"}"""
                else -> 404 to "{}"
            }
        }
        // The provider is read by the target channel c8o rather than by providerId, and the OAuth
        // screen is ready when its privacy statement shows.
        idle { current(screen).view?.findViewById<View>(R.id.oauthPrivacyStatement)?.isShown == true }
        current(screen).requireView().findViewById<View>(R.id.primaryRequestButton)!!.performClick()
        // Waits for the authorize-uri request. Unlike the OAuth test, no browser intent is checked
        // here.
        idle { "GET /v1/oauth" in sent }
        // the redirect as the link filter hands it on (see the OAuth test)
        widget!!.newIntent(Intent("oauthmigration", Uri.parse("oauthmigration://redirect?response_token=tok-8")))

        // The acquire answer's correlation id, corr-8, is polled next.
        idle { sent.any { it.startsWith("GET /v2/accounts/corr-8") } }
        val acquire = sent.single { it.startsWith("POST /v2/acquire") }
        // migrationId was passed as the string "41" but must appear as a JSON number, next to the
        // token and the source credential set cs-8.
        assertTrue(acquire, listOf("\"tok-8\"", "\"migrationId\":41", "\"sourceCredentialSetId\":\"cs-8\"").all { it in acquire })
        // The result appears in a dialog rather than on the sign-in view.
        idle { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Bank Eight now connects through its new sign-in"))
    }

    @Test
    fun aRefreshedConnectionReconnectsWithItsCredentialSet() {
        // as a broken account's refresh opens it (refreshconnection)
        val screen = open(IDXRefreshConnectionActivity::class.java, Intent().putExtra("credentialSetId", "cs-9")
            .putExtra("providerId", "p7").putExtra("providerName", "Credit Union Seven")) { request ->
            when (request.url.encodedPath) {
                "/v3/providers/credential/cs-9" -> 200 to sevenDetails
                "/v2/acquire" -> 200 to """{"correlationId":"corr-2","connectionStatus":"PENDING"}"""
                "/v2/accounts/corr-2" -> 200 to """{"correlationId":"corr-2","cacheStatus":"READY","connectionStatus":"SUCCESS"}"""
                else -> 404 to "{}"
            }
        }
        // No credentials are typed: the refresh acquires at once, and the host is finishing while
        // the success text is visible.
        idle { screen.isFinishing && "Connected to Credit Union Seven" in texts(current(screen).requireView()) }
        // Acquire goes out before the details GET by credential set, and corr-2 is polled after
        // both.
        assertEquals(listOf("POST /v2/acquire", "GET /v3/providers/credential/cs-9", "GET /v2/accounts/corr-2"), sent.map { it.split(" ").take(2).joinToString(" ") })
        // The body names provider p7 and lists cs-9 in credentialSetIds.
        assertTrue(sent[0], "\"providerId\":\"p7\"" in sent[0] && "\"credentialSetIds\":[\"cs-9\"]" in sent[0])
        assertTrue("Connected to Credit Union Seven" in texts(current(screen).requireView()))
    }

    @Test
    fun aBrokenConnectionIsFixedWithNewCredentials() {
        // as the broken-account banner's fix opens it (editconnection)
        val screen = open(IDXEditProviderActivity::class.java, Intent().putExtra("credentialSetId", "cs-9")
            .putExtra("providerId", "p7").putExtra("providerName", "Credit Union Seven")) { request ->
            when (request.url.encodedPath) {
                "/v3/providers/credential/cs-9" -> 200 to sevenDetails
                "/v2/riskscreening/status" -> 200 to """{"recommendation":"accept"}"""
                "/v2/credentials/key" -> 200 to """{"algorithm":"RSA","certVersion":"3","name":"idps","publicKey":"k","version":"1"}"""
                "/v2/credentials" -> 200 to """{"correlationId":"corr-3","connectionStatus":"PENDING"}"""
                "/v2/accounts/corr-3" -> 200 to """{"correlationId":"corr-3","cacheStatus":"READY","connectionStatus":"SUCCESS"}"""
                else -> 404 to "{}"
            }
        }
        // The fix screen shows the same Member ID and Passcode fields, loaded by credential set
        // cs-9.
        idle { current(screen).view?.let { "Passcode" in texts(it) } == true }
        enter(current(screen).requireView(), "member42", "n3w-secret")

        idle { screen.isFinishing && "Connected to Credit Union Seven" in texts(current(screen).requireView()) }
        // After the same risk screening and key requests, the new credentials go by PUT to
        // /v2/credentials instead of to acquire.
        assertEquals(listOf("GET /v3/providers/credential/cs-9", "POST /v2/riskscreening/status", "GET /v2/credentials/key", "PUT /v2/credentials", "GET /v2/accounts/corr-3"),
            sent.map { it.split(" ").take(2).joinToString(" ") })
        // The PUT body names the credential set cs-9 and carries the new passcode.
        assertTrue(sent[3], listOf("\"credentialSetId\":\"cs-9\"", "\"value\":\"n3w-secret\"").all { it in sent[3] })
        assertTrue("Connected to Credit Union Seven" in texts(current(screen).requireView()))
    }

    @Test
    fun aBankTheSearchDoesNotFindIsRequested() {
        // Records only the calls to the three-argument trackEvent, each as the event name followed
        // by its data map.
        val tracked = mutableListOf<String>()
        val analytics = object : IAnalyticsDelegate {
            override fun track(event: StandardEvent, context: Map<String, Any>?) {}
            override fun trackEvent(eventName: String?) {}
            override fun trackEvent(eventName: String?, eventData: Map<String, Any>?) {}
            override fun trackEvent(eventName: String?, eventData: Map<String, Any>?, context: Map<String, Any>?) { tracked.add("$eventName $eventData") }
        }
        // AnalyticsDelegate is one shared instance, and the finally block removes the listener so
        // it records no other test's events.
        AnalyticsDelegate.getInstance().addListener(analytics)
        try {
            // The search answers with no results, and every other path gets a 404.
            val screen = open { request ->
                if (request.url.encodedPath == "/v2/providers/search") 200 to """{"results":[],"totalhits":0}""" else 404 to "{}"
            }
            val search = current(screen) as SearchSelectProviderFragment
            search.searchView.requestFocus()
            search.searchView.setQuery("Harbor Credit", false)
            val request = search.requireView().findViewById<View>(R.id.primaryRequestButton)!!
            // With no match, the request-a-bank button becomes visible.
            idle { request.visibility == View.VISIBLE }
            // a primary button's colour layer is drawn opaque (its colour carries the themed opacity)
            assertEquals(255, (request.background as LayerDrawable).findDrawableByLayerId(R.id.button_background).alpha)
            request.performClick()

            // The request form is ready once its URL field exists, and its bank name is already
            // filled in from the search query.
            idle { current(screen).view?.findViewById<View>(R.id.bank_url_input) != null }
            val form = current(screen).requireView()
            assertEquals("Harbor Credit", form.findViewById<IDSTextField>(R.id.bank_name_input)!!.inputText.toString())
            form.findViewById<IDSTextField>(R.id.bank_url_input)!!.setInputText("harborcredit.example")
            form.findViewById<View>(R.id.primary_request_button)!!.performClick()

            // Waits until the success fragment is on top and its view has been created.
            idle { current(screen) is RequestBankSuccessFragment && current(screen).view != null }
            assertTrue(texts(current(screen).requireView()).contains("Request submitted"))
            // Exactly one request-a-bank event is tracked, and it carries both the name and the
            // URL the user gave.
            val sentRequest = tracked.single { it.startsWith("FDX|M|onAddBankRequestEvent") }
            assertTrue(sentRequest, "Harbor Credit" in sentRequest && "harborcredit.example" in sentRequest)
        } finally {
            AnalyticsDelegate.getInstance().removeListener(analytics)
        }
    }

    @Test
    fun aMaintenanceScreenTurnedWithTheDeviceOpensTheAppOnceWhenTheMigrationEnds() {
        val app = RuntimeEnvironment.getApplication()
        FDP.getInstance().setMaintenance(app, true) // as a 423 answer sets it
        // recreate() destroys and rebuilds the maintenance screen, as a device rotation does.
        Robolectric.buildActivity(FDPMaintenanceActivity::class.java).setup().recreate()
        // A stub stream whose request() returns a fixed URL and whose other calls do nothing.
        val stream = object : ServerSentEvent {
            override fun request() = Request.Builder().url("https://sse.example/events").build()
            override fun setTimeout(timeout: Long, unit: TimeUnit) {}
            override fun close() {}
        }
        // Event 7, of type pfm-fdp-migration, reports the migration as done.
        ServerSentEventListener.getInstance().onMessage(stream, "7", "pfm-fdp-migration", """{"data":{"Status":"pfm-fdp-migration-done"}}""")
        // Drains every intent the application started. Exactly one, to RouterActivity, means the
        // rebuilt screen did not open the app twice.
        assertEquals(listOf(RouterActivity::class.java.name), generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList())
    }

    @Test
    fun aCodeTextWithBracketsStillFillsInTheDigits() {
        // The bracketed 10 is skipped, and the six-digit run 482913 is returned.
        assertEquals("482913", getOtpFromMessage("Your code (valid 10 minutes) is 482913"))
    }

    @Test
    fun aStepOfABankQuestionnaireRetakenAfterGoingBackIsNotListedTwice() {
        // Three TEXT questions, q1 to q3, each with its id as its text.
        val fields = listOf("q1", "q2", "q3").map { AuthFieldnMapping("TEXT", it, false, it, null, null, null) }
        val steps = MfaViewManager(fields)
        // Shows q1, answers it and moves to q2, steps back to q1, answers it again, then moves on
        // to q3. Although q1 is answered twice, the list must still hold q1, q2 and q3 once each.
        steps.getNextMfaViewData()
        steps.getNextMfaViewData("a1")
        steps.getPrevMfaViewData()
        steps.getNextMfaViewData("a1 again")
        steps.getNextMfaViewData("a2")
        assertEquals(listOf("q1", "q2", "q3"), steps.getMfaViewDataList().map { it.authFieldMapping.id })
    }
}
