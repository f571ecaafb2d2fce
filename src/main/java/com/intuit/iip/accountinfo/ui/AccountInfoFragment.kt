/*
 * Shows the account-info page in a WebView behind a step-up check. onCreate shows a progress
 * dialog, creates the WebView and observes the view model's events. stepUpCompleted starts
 * hydration: success loads the page, while failure, like a canceled step-up, dismisses the dialog
 * and closes the activity. The retained instance keeps the WebView across view recreation.
 */
package com.intuit.iip.accountinfo.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import com.intuit.iip.accountinfo.model.AccountInfoWebViewModel
import com.intuit.iip.common.DialogWrapper
import com.intuit.iip.common.defaultAuthClient
import com.intuit.iip.stepup.StepUpGuardedFragment
import com.intuit.spc.authorization.AuthorizationClient

class AccountInfoFragment: StepUpGuardedFragment() {

    private lateinit var accountInfoWidgetWebView: WebView

    internal val authClient: AuthorizationClient by defaultAuthClient()

    /**
     * Created on first access in onCreate. The provider hands this fragment to the factory, which
     * reads the auth client's settings.
     */
    private val viewModel: AccountInfoWebViewModel by ViewModelLazy(
            AccountInfoWebViewModel::class,
            { viewModelStore },
            AccountInfoViewModelFactoryProvider(this))

    internal val dialogWrapper by lazy {
        DialogWrapper(requireContext())
    }

    override val stepUpPolicyNames: List<String> = listOf("NATIVE_ACCOUNT_MANAGER_ACCESS")

    override fun stepUpCompleted() {
        viewModel.loadAccountInfoWidget()
    }

    override fun stepUpCanceled() {
        finish()
    }

    /**
     * Returns the WebView built in onCreate, which runs before this, so the lateinit field is
     * already set.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = accountInfoWidgetWebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dialogWrapper.showProgressDialog()

        // Retaining the instance keeps the WebView and its loaded page across configuration
        // changes, and onDetach removes it from its old parent.
        retainInstance = true
        accountInfoWidgetWebView = WebView(requireContext())

        viewModel.hydrationCompletedEvent.observe(this, Observer { accountInfoUrl ->
            startWebView(accountInfoUrl.toString())
        })

        viewModel.hydrationFailedEvent.observe(this, Observer<Exception> {
            finish()
        })
    }

    internal fun finish() {
        dialogWrapper.dismissProgressDialog()
        requireActivity().finish()
    }

    override fun onDetach() {
        super.onDetach()
        // A view that still has a parent cannot be added to a new container, so the retained
        // WebView is detached from the old one here.
        if (retainInstance) {
            if (accountInfoWidgetWebView.parent is ViewGroup) {
                (accountInfoWidgetWebView.parent as ViewGroup).removeView(accountInfoWidgetWebView)
            }
        }
    }

    fun onBackPressed(): Boolean {
        val backForwardList = accountInfoWidgetWebView.copyBackForwardList()
        // At index 2 the WebView goes back and this returns false; at index 1 or 0 it returns
        // true, so the first history entry is never reached inside the WebView.
        return if (backForwardList.currentIndex > 1) {
            // If there are pages to go back to, go back.
            accountInfoWidgetWebView.goBack()
            false
        } else {
            // Callback not consumed - Treat as standard back button press.
            true
        }
    }

    private fun startWebView(urlString: String) {
        if (authClient.testingConfiguration.isWebContentsDebuggingEnabled) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptThirdPartyCookies(accountInfoWidgetWebView,true)
        accountInfoWidgetWebView.settings.javaScriptEnabled = true
        accountInfoWidgetWebView.settings.domStorageEnabled = true
        accountInfoWidgetWebView.settings.useWideViewPort = true
        accountInfoWidgetWebView.webViewClient =
            object : WebViewClient() {
                // Runs after every page finishes, so the dialog is dismissed again on each
                // navigation.
                override fun onPageFinished(view: WebView, url: String) {
                    dialogWrapper.dismissProgressDialog()
                }

                // Every URL is loaded into this same WebView, so all navigation stays inside it.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    accountInfoWidgetWebView.loadUrl(url)
                    return true
                }
            }

        accountInfoWidgetWebView.loadUrl(urlString)
    }

    companion object {
        @JvmStatic
        fun newInstance(): AccountInfoFragment {
            return AccountInfoFragment()
        }
    }
}
