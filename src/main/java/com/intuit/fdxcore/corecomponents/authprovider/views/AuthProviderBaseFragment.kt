/*
 * Drives a provider authentication screen: it loads the provider's details through the view model,
 * fills the header, hands rendering to the subclass, and opens OAuth or bank links in a Custom
 * Tab, a web view fragment or the bank's own app. onViewCreated builds the contact bottom sheet
 * and then subscribes to providerDetailLiveData. invokeProviderDetails shows the loading view and
 * requests details for the navigation argument providerId, and the observer hides it again when a
 * result arrives. startOAuthUrlFetch, makeCRMConnectionCall and showBottomSheet all read
 * providerDetails, which the observer sets. loadingView, providerHeaderView and continueButton are
 * never assigned here, so subclasses must set them before these paths run.
 */
package com.intuit.fdxcore.corecomponents.authprovider.views

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.fdxcore.R
import com.intuit.fdxcore.base.fragment.BaseFragment
import com.intuit.fdxcore.base.networking.ApiResult
import com.intuit.fdxcore.base.views.ProviderHeaderView
import com.intuit.fdxcore.corecomponents.openTheDialPad
import com.intuit.fdxcore.corecomponents.readyToRedirectAfterOpenBrowser
import com.intuit.fdxcore.corecomponents.authprovider.models.ProviderDetailModel
import com.intuit.fdxcore.corecomponents.authprovider.networking.IAuthRepository
import com.intuit.fdxcore.corecomponents.authprovider.viewmodel.AuthProviderViewModel
import com.intuit.fdxcore.corecomponents.authprovider.viewmodel.AuthViewModelFactory
import com.intuit.fdxcore.corecomponents.authprovider.views.custom.CustomIDSContinueButton
import com.intuit.fdxcore.corecomponents.utils.AppManager
import com.intuit.fdxcore.corecomponents.utils.analytics.AnalyticsHelper
import com.intuit.fdxcore.corecomponents.utils.fci.addErrorCodeInCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.endFailedCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.startCustomerInteraction_Flow_AuthenticateProvider_Ui_Screen
import com.intuit.uicomponents.IDSBottomSheetDialog
import com.intuit.uicomponents.IDSIconStatusBadge

/**
 * oauthRepository is used only to build the view model factory, so each subclass chooses the
 * repository behind every network call.
 */
abstract class AuthProviderBaseFragment(@LayoutRes layoutId: Int, oauthRepository: IAuthRepository) :
    BaseFragment(layoutId) {

    protected lateinit var loadingView: View
    protected lateinit var providerHeaderView: ProviderHeaderView
    protected lateinit var continueButton: CustomIDSContinueButton

    /**
     * Supplies providerId, the only navigation argument read here.
     */
    private val navArgs: AuthProviderFragmentArgs by navArgs()
    private val chromePackage = "com.android.chrome"
    /**
     * Built on first use and then shared by every Custom Tab launch from this fragment.
     */
    private val chromeTabIntent: CustomTabsIntent by lazy { CustomTabsIntent.Builder().build() }

    internal lateinit var providerDetails: ProviderDetailModel

    private lateinit var bottomSheetDialog: IDSBottomSheetDialog
    private lateinit var bsBankUrlTV: AppCompatTextView
    private lateinit var bsPhoneTV: AppCompatTextView

    protected lateinit var providerContactInfoStatusBadge: IDSIconStatusBadge

    /**
     * Reading providerDetails before it is assigned throws UninitializedPropertyAccessException,
     * so callers that may run before details arrive check this first.
     */
    fun isProviderDetailsInitialized() = this::providerDetails.isInitialized

    /**
     * The view model is scoped to this fragment, and the factory receives the application and the
     * repository passed to the constructor.
     */
    internal val authProviderViewModel: AuthProviderViewModel by viewModels {
        AuthViewModelFactory(requireActivity().application, oauthRepository)
    }

    abstract fun renderView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views come before observers so that the bottom sheet and its text views exist before any
        // details result can be handled.
        initViews()
        setObservers()
    }

    private fun initViews() {
        bottomSheetDialog = IDSBottomSheetDialog(requireContext(), R.style.styleBottomSheetDialogLight)
        bottomSheetDialog.setContentView(R.layout.provider_details_bottom_sheet)

        // The !! throws if provider_details_bottom_sheet lacks either id.
        bsBankUrlTV = bottomSheetDialog.findViewById<AppCompatTextView>(R.id.bsBankUrlTV)!!
        bsPhoneTV = bottomSheetDialog.findViewById<AppCompatTextView>(R.id.bsPhoneTV)!!
    }

    protected open fun invokeProviderDetails() {
        loadingView.visibility = View.VISIBLE
        // There is no return value; the result comes back through the providerDetailLiveData
        // observer set in setObservers.
        this.authProviderViewModel.invokeProviderDetails(this.navArgs.providerId)
    }

    private fun setObservers() {
        this.authProviderViewModel
            .providerDetailLiveData
            .observe(viewLifecycleOwner) { onProviderDetailsReceived(it) }
    }

    open fun onProviderDetailsReceived(apiResult: ApiResult<*>) {
        loadingView.visibility = View.GONE
        when (apiResult) {
            is ApiResult.Success<*> -> {
                // This cast expects a Success to carry a ProviderDetailModel and throws
                // ClassCastException for any other payload.
                this.providerDetails = apiResult.data as ProviderDetailModel
                providerHeaderView.setProviderDetails(providerDetails)
                renderView()
                // The flag is nullable, so null counts as false and no PSD2 listener is
                // registered.
                if (providerDetails.isPsd2ConsentRequired == true) {
                    setFragmentResultListener(
                        "PSD2_RESULT",
                        this.authProviderViewModel.psd2FragmentResultListener
                    )
                }
            }
            is ApiResult.Error -> {
                addErrorCodeInCustomerInteraction("API")
                endFailedCustomerInteraction()
                // An empty model makes isProviderDetailsInitialized return true, so later readers
                // do not throw after a failed load.
                this.providerDetails = ProviderDetailModel()
                navigateToErrorFragment(apiResult.msg)
            }
            else -> {
                addErrorCodeInCustomerInteraction("API")
                endFailedCustomerInteraction()
                this.providerDetails = ProviderDetailModel()
                navigateToErrorFragment()
            }
        }
    }

    internal fun startOAuthUrlFetch() {
        startCustomerInteraction_Flow_AuthenticateProvider_Ui_Screen("Ui_Dc", "OAuth")
        // The processing state is set both in the view model and directly on the button, so the
        // button shows progress at once.
        this.authProviderViewModel.updateContinueButtonVisibility(View.VISIBLE, processing = true)
        continueButton.processing = true
        this.authProviderViewModel.getOAuthTokenAndUrl(providerDetails)
    }

    /**
     * Needs providerDetails to be assigned, since it is passed to invokeCRMConnection.
     */
    internal fun makeCRMConnectionCall(errorCode: String) {
        this.authProviderViewModel.updateLoadingViewVisibility(View.VISIBLE)
        this.authProviderViewModel.invokeCRMConnection(errorCode, providerDetails)
    }

    /**
     * Logs the launch, then pins the tab to Chrome when no installed browser offers a Custom Tabs
     * service for this URL. If anything in the block throws, such as a missing activity, it logs
     * an error and falls back to the in-app web view fragment.
     */
    internal fun checkAndOpenCustomTab(url: Any) {
        try {
            AppManager.getInstance()!!.sandbox!!.loggingDelegate?.log(
                LogLevelType.info,
                "Chrome Custom tab launched, url= $url",
                AppManager.getInstance()!!.additionalInfo,
            )
            if (!isCustomTabsPackagesAvailable(url as String)) {
                chromeTabIntent.intent.setPackage(chromePackage)
            }
            chromeTabIntent.launchUrl(requireContext(), Uri.parse(url as String?))
                .also {
                    // The redirect flag is set only after launchUrl returns without throwing.
                    readyToRedirectAfterOpenBrowser = true
                }

        } catch (e: Exception) {
            // Map plus merges the entries, and the exception message overwrites any existing
            // "error" key in additionalInfo.
            val errorMap = AppManager.getInstance()!!.additionalInfo + mapOf("error" to e.message)
            AppManager.getInstance()!!.sandbox!!.loggingDelegate?.log(
                LogLevelType.error,
                "Custom tab resolving activity is not found",
                errorMap,
            )

            openUrlOnWebView(url as String)
        }
    }

    protected open fun openUrlOnWebView(url: String) {
        navigate(AuthProviderFragmentDirections.actionAuthProviderFragmentToOauthWebViewFragment(url))
    }

    /**
     * Lists every activity that handles a browsable VIEW intent for the URL, then asks whether
     * each one's package also resolves a Custom Tabs service. It returns true at the first match
     * and false when the list is empty or no package matches.
     */
    protected open fun isCustomTabsPackagesAvailable(url: String): Boolean {
        val pm = requireActivity().packageManager
        val activityIntent =
            Intent().setAction(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.parse(url))
        val resolvedActivityList = pm.queryIntentActivities(activityIntent, 0)
        // Any browser that also exposes a Custom Tabs service counts
        for (info in resolvedActivityList) {
            val serviceIntent = Intent()
            serviceIntent.action = "androidx.browser.customtabs.action.CustomTabsService"
            serviceIntent.setPackage(info.activityInfo.packageName)
            if (pm.resolveService(serviceIntent, 0) != null) {
                return true
            }
        }
        return false
    }

    /**
     * The default message comes from getString when the call is made, so the fragment must be
     * attached at that point.
     */
    internal open fun navigateToErrorFragment(
        errorMessage: String? = getString(R.string.idx_catastrophic_error)
    ) {
        navigate(AuthProviderFragmentDirections.actionAuthProviderFragmentToErrorFragment(errorMessage))
    }

    protected fun showBottomSheet() {
        AnalyticsHelper.triggerOnContactCardClicked("providerLaunchScreen")
        // The sheet is hidden when details have not loaded yet or when neither a home page nor a
        // phone number exists.
        if (!isProviderDetailsInitialized()
            || (providerDetails.homePageUrl.isNullOrEmpty() && providerDetails.phoneNumber.isNullOrEmpty())
        ) {
            //if no homepageURL or phone number is returned, hide the bottom sheet
            bottomSheetDialog.hide()
            return
        }
        // Each row is shown only when its own value is present, so a provider with just a phone
        // number shows only the phone row.
        if (!providerDetails.homePageUrl.isNullOrEmpty()) {
            bsBankUrlTV.visibility = View.VISIBLE
            bsBankUrlTV.text = providerDetails.homePageUrl
            bsBankUrlTV.setOnClickListener {
                AnalyticsHelper.triggerOnURLClicked("providerLaunchScreen")
                checkAndOpenCustomTab(providerDetails.homePageUrl!!)
                bottomSheetDialog.dismiss()
            }
        }

        if (!providerDetails.phoneNumber.isNullOrEmpty()) {
            bsPhoneTV.visibility = View.VISIBLE
            bsPhoneTV.text = providerDetails.phoneNumber
            bsPhoneTV.setOnClickListener {
                AnalyticsHelper.triggerOnPhoneNumberClicked("providerLaunchScreen")
                openTheDialPad(requireActivity(), providerDetails.phoneNumber!!)
                bottomSheetDialog.dismiss()
            }
        }
        bottomSheetDialog.show()
    }

    internal fun openFIApp(url: String) {
        AppManager.getInstance()!!.sandbox!!.loggingDelegate?.log(
            LogLevelType.info,
            "App2App: Bank app is opened: url" + url.split("?")[0],
            AppManager.getInstance()!!.additionalInfo,
        )
        AnalyticsHelper.triggerOnOauthLaunch(
            widgetName = "authenticateProvider",
            url = url,
            isApp2appProvider = true
        )
        Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
            // startActivity is not wrapped in a try, so if no app handles the URL the exception
            // propagates and readyToRedirectAfterOpenBrowser is left unchanged.
            startActivity(this)
        }.also { readyToRedirectAfterOpenBrowser = true }
    }
}
