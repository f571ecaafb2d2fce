package com.intuit.spc.authorization.resource

import android.app.Activity
import android.content.ComponentName
import android.net.Uri
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.fragment.app.Fragment
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.ui.AuthorizationClientActivityInteraction

/**
 * Signs the user in on an external identity provider's page, opened in a Custom Tab. The sign-in
 * response comes back to the app through the redirect URL, not through this class.
 */
class ExternalIdentitySSOResource(
    private val client: IExternalIdentitySSOClient,
    private val authorizationClientActivityInteraction: AuthorizationClientActivityInteraction?,
    private val activity: Activity
) {

    /** What the screen offering the provider supplies: the page, the tab callback and failure handling. */
    interface IExternalIdentitySSOClient {
        val customTabsCallback: CustomTabsCallback

        fun onExternalIdentitySSOInitializationFailure(failure: Exception)

        val externalIdentitySignInUrl: String?
    }

    /**
     * For a fragment that opens the fixed [signInUrl]; a failure to open it is logged.
     */
    constructor(fragment: Fragment, authorizationClient: AuthorizationClient, signInUrl: String) : this(
        object : IExternalIdentitySSOClient {
            override val customTabsCallback = CustomTabsCallback()

            override fun onExternalIdentitySSOInitializationFailure(failure: Exception) {
                Logger.getInstance().log(failure)
            }

            override val externalIdentitySignInUrl: String? = signInUrl
        },
        null,
        fragment.requireActivity()
    )

    private var session: CustomTabsSession? = null
    private var connection: CustomTabsServiceConnection? = null

    /**
     * Binds the browser's Custom Tabs service and warms it up, so the provider's page opens fast.
     */
    fun warmUpChromeTab() {
        if (connection != null) return
        val packageName = CustomTabsClient.getPackageName(activity, null) ?: return
        val serviceConnection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(name: ComponentName, customTabsClient: CustomTabsClient) {
                customTabsClient.warmup(0)
                session = customTabsClient.newSession(client.customTabsCallback)
            }

            override fun onServiceDisconnected(name: ComponentName) {
                session = null
            }
        }
        if (CustomTabsClient.bindCustomTabsService(activity, packageName, serviceConnection)) {
            connection = serviceConnection
        }
    }

    fun unbindCustomTabsService() {
        connection?.let {
            activity.unbindService(it)
            connection = null
            session = null
        }
    }

    /**
     * Opens the provider's sign-in page; without a page, or when it cannot be opened, the client
     * is told of the failure.
     */
    fun signInWithExternalProvider() {
        try {
            val url = client.externalIdentitySignInUrl
                ?: throw IllegalStateException("No external identity sign-in URL")
            val builder = session?.let { CustomTabsIntent.Builder(it) } ?: CustomTabsIntent.Builder()
            builder.build().launchUrl(activity, Uri.parse(url))
        } catch (e: Exception) {
            client.onExternalIdentitySSOInitializationFailure(e)
        }
    }
}
