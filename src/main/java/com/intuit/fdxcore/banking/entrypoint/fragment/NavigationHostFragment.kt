/*
 * Hosts a widget's navigation inside an app-shell fragment. On first creation it wraps the
 * sandbox's context delegate, initializes the shared AppManager singleton from the serialized
 * initial props, validates those props for the requested flow and fires a flow-loaded analytics
 * event. Once the view is inflated under the widget theme, AppManager.flowName picks a navigation
 * graph for the nested NavHostFragment, which is seeded with provider and credential arguments.
 * Back presses and OAuth redirects are passed on to the top fragment of that nested host. A
 * companion instance counter and a "fragmentRecreate" argument flag together decide when the
 * shared singletons are torn down.
 */
package com.intuit.fdxcore.banking.entrypoint.fragment

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.work.WorkManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.intuit.appshellwidgetinterface.sandbox.IContextDelegate
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.fdxcore.R
import com.intuit.fdxcore.banking.editconnectionflow.views.fragments.EditFlowAuthProviderFragment
import com.intuit.fdxcore.banking.fixconnectionflow.views.fragments.FixFlowAuthProviderFragment
import com.intuit.fdxcore.banking.oauthmigrationflow.views.fragments.OAuthMigrationFlowAuthProviderFragment
import com.intuit.fdxcore.banking.refreshconnectionflow.views.fragments.RefreshFlowAuthProviderFragment
import com.intuit.fdxcore.base.fragment.BaseFragment
import com.intuit.fdxcore.base.fragment.ConnectionView
import com.intuit.fdxcore.base.networking.Interceptors
import com.intuit.fdxcore.corecomponents.ignoreFragmentRecreateForUiTests
import com.intuit.fdxcore.corecomponents.authprovider.views.AuthProviderFragment
import com.intuit.fdxcore.corecomponents.authprovider.views.PSD2AuthProviderFragment
import com.intuit.fdxcore.corecomponents.utils.AppManager
import com.intuit.fdxcore.corecomponents.utils.CustomBottomSheetBehaviour
import com.intuit.fdxcore.corecomponents.utils.SharedObjects
import com.intuit.fdxcore.corecomponents.utils.SharedPrefsUtils
import com.intuit.fdxcore.corecomponents.utils.analytics.AnalyticEvent
import com.intuit.fdxcore.corecomponents.utils.analytics.AnalyticsHelper
import com.intuit.fdxcore.corecomponents.utils.delegatehelpers.WidgetEventHelper
import com.intuit.fdxcore.corecomponents.utils.fci.ErrorCategoryUtils
import com.intuit.fdxcore.corecomponents.utils.fci.FCIDegradationReason
import com.intuit.fdxcore.corecomponents.utils.fci.FCIUtils
import com.intuit.fdxcore.corecomponents.utils.fci.addDegradationReasonInCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.endDegradedCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.startCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.theme.getTheme
import com.intuit.fdxcore.corecomponents.utils.theme.setTheme
import com.intuit.intuitappshelllib.BaseView.AppShellBaseFragment
import com.intuit.intuitappshelllib.util.BaseViewContextDelegate

class NavigationHostFragment : AppShellBaseFragment() {

    /**
     * Assigned in navigateToStartDestination from the nested NavHostFragment, then read by every
     * set*Graph method and by onBackPressed.
     */
    private lateinit var navController: NavController
    /**
     * Read from the "initialProps" argument on first use and cached, so both init and the
     * re-initialization path in onCreateView hand the same map to AppManager.init.
     */
    private val initialProps by lazy {
        arguments?.getSerializable("initialProps") as Map<String, Any>
    }

    /**
     * Preferred over the inherited sandbox when AppManager is initialized, and its context
     * delegate is wrapped in init.
     */
    var mcSandbox: ISandbox? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fresh creation runs init; a restored fragment just counts itself, so the
        // decrement in onDestroy stays balanced either way.
        if(savedInstanceState == null) {
            init()
        } else {
            widgetInstanceCount++
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so it only intercepts back presses
        // while the fragment is started, and then the activity's default back handling does not
        // run.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            // Handle the back press
            onBackPressed()
        }
    }

    private fun init() {
        val widgetVersionInfo = "1.5.2+4"
        // The same widget name and version string go to setWidgetInfo and to the WidgetInfo below,
        // so both report one widget identity.
        setWidgetInfo("idx-connections-widget", widgetVersionInfo)
        // When the sandbox has a context delegate, it is replaced by a BaseViewContextDelegate
        // that wraps the old one with this widget's info; without a delegate nothing changes.
        mcSandbox?.let {  sandbox ->
            if (sandbox.contextDelegate != null) {
                val baseViewContextDelegate = BaseViewContextDelegate(
                    sandbox.contextDelegate!!,
                    IContextDelegate.WidgetInfo("idx-connections-widget", widgetVersionInfo)
                )
                sandbox.contextDelegate = baseViewContextDelegate
            }
        }

        // Counted before AppManager is initialized; onDestroy subtracts one and clears the
        // singletons once the count reaches zero.
        widgetInstanceCount++
        //AppManager initialization
        val appManager = AppManager.instance!!
        // AppManager.instance must already exist here. It gets the application context rather than
        // the activity, and mcSandbox when set, otherwise the inherited sandbox.
        appManager.init((requireContext().applicationContext)
            , mcSandbox ?: sandbox!!
            , initialProps)
        // Registers a logging alias so log entries from this widget name are routed to the given
        // destination.
        appManager.sandbox.loggingDelegate?.registerWidgetDestinationAlias(
            "idx-connections-widget",
            "Intuit.financedata.fdpwidgetsandroidclient"
        )
        //Event Logging
        val flowName = appManager.flowName
        // Add-type flows fire the loaded event before validating, while edit, fix, refresh and
        // OAuth flows validate first and then pass the provider id and name. "CAFMigration" and
        // unknown names get neither, even though "CAFMigration" still gets a graph later.
        when (flowName) {
            "AddConnection",
            "AcquireTransactions",
            "ConnectionMasterFlow"-> {
                AnalyticsHelper.triggerOnWidgetFlowLoadedEvent("selectProvider")
                appManager.validateAddConnectionRequiredProps()
            }
            "AccountVerification" -> {
                AnalyticsHelper.triggerOnWidgetFlowLoadedEvent("selectProvider")
                appManager.validateAccountVerificationRequiredProps()
            }
            "FixConnection" -> {
                appManager.validateEditFixFlowRequiredProps()
                AnalyticsHelper.triggerOnWidgetFlowLoadedEvent("fixProvider", appManager.providerId, appManager.providerName)
            }
            "EditConnection" -> {
                appManager.validateEditFixFlowRequiredProps()
                AnalyticsHelper.triggerOnWidgetFlowLoadedEvent("editProvider", appManager.providerId, appManager.providerName)
            }
            "RefreshConnection" -> {
                appManager.validateRefreshFlowRequiredProps()
                AnalyticsHelper.triggerOnWidgetFlowLoadedEvent("refreshProvider", appManager.providerId, appManager.providerName)
            }
            "OauthMigration" -> {
                appManager.validateOAuthMigrationRequiredProps()
                AnalyticsHelper.triggerOnWidgetFlowLoadedEvent("oAuthProvider", appManager.providerId, appManager.providerName)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When AppManager reports its initial props as not initialized, it is set up again here as
        // in init. This path doesn't count the instance, wrap the delegate, validate props or fire
        // analytics; it only logs a warning with AppManager's additional info.
        if (!AppManager.instance!!.isInitialPropsInitialized) {
            //call to this function to restart destroyed activity or empty views in sand box;
            val appManager = AppManager.instance!!
            appManager.init((requireContext().applicationContext)
                , mcSandbox ?: sandbox!!
                , initialProps)
            val loggingDelegate = appManager.sandbox.loggingDelegate
            loggingDelegate?.registerWidgetDestinationAlias("idx-connections-widget",
                "Intuit.financedata.fdpwidgetsandroidclient")
            loggingDelegate?.log(LogLevelType.warn, "Unexpected call of NavigationHostFragment#onCreateView() " +
                "where onDestroy() would have been called and onCreate() was not called", appManager.additionalInfo)
        }
        // The theme is applied first so that getTheme, used by the inflater below, returns it.
        setTheme(requireContext())
        val inflaterWithTheme = getInflaterWithCurrentTheme(inflater)
        return inflaterWithTheme.inflate(R.layout.idx_fragment_navigation_host, container, false)
    }

    /**
     * Clones the inflater over a ContextThemeWrapper on the activity, so the layout's views
     * resolve attributes from the widget theme rather than the host's.
     */
    private fun getInflaterWithCurrentTheme(localInflater: LayoutInflater): LayoutInflater {
        val contextThemeWrapper =
            ContextThemeWrapper(requireActivity(), getTheme())
        return localInflater.cloneInContext(contextThemeWrapper)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The graph can only be chosen once the layout exists, because the nested NavHostFragment
        // is looked up by its container id.
        navigateToStartDestination()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        /**
         * Mark the fragment as being recreated, unless recreation is ignored for UI tests
        */
        if (!ignoreFragmentRecreateForUiTests) {
            // Kept in the arguments, which survive recreation, so onDestroyView and onDestroy of
            // this recreating instance skip clearResource.
            requireArguments().putBoolean("fragmentRecreate", true)
        }
    }
    override fun onStart() {
        super.onStart()
        // Removing the flag here means a later destruction with no state save does clear
        // resources. For example, on rotation the save sets it, the old instance keeps the
        // singletons, and the restored instance drops the flag when it starts.
        requireArguments().remove("fragmentRecreate")
    }

    private fun navigateToStartDestination() {
        // Throws if the container holds no NavHostFragment, because the cast is not a safe one.
        val navHostFragment = childFragmentManager.findFragmentById(
            R.id.idx_nav_fragment_container)
                as NavHostFragment
        navController = navHostFragment.navController

        //Start CustomerInteraction
        startCustomerInteraction()

        val appManager = AppManager.instance!!
        val flowName = appManager.flowName
        // Three add-type names share one graph, and "CAFMigration" is handled only here. Any other
        // name leaves no graph set on navController.
        when (flowName) {
            "AddConnection",
            "AcquireTransactions",
            "ConnectionMasterFlow" -> {
                setAddConnFlowGraph()
            }
            "AccountVerification" -> {
                setAcVerifcationFlowGraph()
            }
            "EditConnection" -> {
                setEditFlowGraph()
            }
            "FixConnection" -> {
                setFixFlowGraph()
            }
            "RefreshConnection" -> {
                setRefreshFlownGraph()
            }
            "OauthMigration" -> {
                setOauthMigrationFlowGraph()
            }

            "CAFMigration" -> {
                setCafMigrationFlowGraph()
            }
        }
    }

    private fun setAddConnFlowGraph() {
        val appManager = AppManager.instance!!
        // Uses launchWithProviderId and falls back to providerId when it is null, opening a graph
        // that starts at that provider.
        if (appManager.isLaunchWithProviderId()) {
            val providerId = appManager.launchWithProviderId ?: appManager.providerId
            navController.setGraph(R.navigation.add_connection_launch_provider_nav,
                bundleOf(
                    "providerId" to providerId
                )
            )
        } else {
            // The "add another" flag is set only on the provider-picker path and is cleared again
            // in onDestroy for the add-type flows.
            ConnectionView.isShowAddAnotherButton = true
            navController.setGraph(R.navigation.add_connection_nav)
        }
    }

    private fun setAcVerifcationFlowGraph() {
        navController.setGraph(R.navigation.account_verification_nav)
    }

    private fun setFixFlowGraph() {
        val appManager = AppManager.instance!!
        val credentialSetId = appManager.credSetId
        val providerId = appManager.providerId
        navController.setGraph(
            R.navigation.fix_connection_nav,
            bundleOf(
                "credentialSetId" to credentialSetId,
                "providerId" to providerId
            )
        )
    }

    private fun setEditFlowGraph() {
        val appManager = AppManager.instance!!
        val credentialSetId = appManager.credSetId
        val providerId = appManager.providerId
        navController.setGraph(
            R.navigation.edit_connection_nav,
            bundleOf(
                "credentialSetId" to credentialSetId,
                "providerId" to providerId
            )
        )
    }

    private fun setRefreshFlownGraph() {
        val appManager = AppManager.instance!!
        // Refresh passes an array of ids under the same "credentialSetId" key that fix and edit
        // use for one id; a null list puts a null value in the bundle.
        val credentialSetIdList = appManager.credSetIdList?.toTypedArray()
        val providerId = appManager.providerId
        navController.setGraph(
            R.navigation.refresh_connection_nav,
            bundleOf(
                "credentialSetId" to credentialSetIdList,
                "providerId" to providerId
            )
        )
    }

    private fun setOauthMigrationFlowGraph() {
        val appManager = AppManager.instance!!
        val targetChannelId = appManager.targetChannelId
        val providerId = appManager.providerId
        val migrationId = appManager.migrationId
        val sourceCredId = appManager.sourceCredentialSetId

        // OAuth and CAF migration send the same four arguments and differ only in the graph
        // resource.
        navController.setGraph(
            R.navigation.oauth_migration_nav,
            bundleOf(
                "targetChannelId" to targetChannelId,
                "providerId" to providerId,
                "migrationId" to migrationId,
                "sourceCredentialSetId" to sourceCredId
            )
        )
    }

    private fun setCafMigrationFlowGraph() {
        val appManager = AppManager.instance!!
        val targetChannelId = appManager.targetChannelId
        val providerId = appManager.providerId
        val migrationId = appManager.migrationId
        val sourceCredId = appManager.sourceCredentialSetId

        navController.setGraph(
            R.navigation.caf_migration_nav,
            bundleOf(
                "targetChannelId" to targetChannelId,
                "providerId" to providerId,
                "migrationId" to migrationId,
                "sourceCredentialSetId" to sourceCredId
            )
        )
    }

    /**
     * Takes the first fragment of the nested host's manager as the active screen and gives it the
     * first say. When it doesn't consume the press, the stack is popped unless the current
     * destination is the graph's start, where the interaction ends and a cancel event is sent.
     * When the active screen isn't a BaseFragment, nothing is done.
     */
    fun onBackPressed() {
        val childNavHostFragment = childFragmentManager.findFragmentById(R.id.idx_nav_fragment_container)
        val activeChildFragment = childNavHostFragment?.childFragmentManager?.fragments?.get(0)
        (activeChildFragment as? BaseFragment)?.apply {
            if (!onBackPressed()) {
                // Ids are compared, so a destination reached again through a nested graph with the
                // start's id also counts as the start.
                if (navController.currentDestination!!.id != navController.graph.startDestination) {
                    navController.popBackStack()
                } else {
                    addDegradationReasonInCustomerInteraction(FCIDegradationReason.BACK)
                    endDegradedCustomerInteraction()
                    WidgetEventHelper.triggerCancelEvent()
                }
            }
        }
    }

    /**
     * Returns null unless this fragment sits inside a BottomSheetDialogFragment. Otherwise it
     * installs a CustomBottomSheetBehaviour limited to areaToEnableScroll on the standard
     * design_bottom_sheet view and returns the behaviour that BottomSheetBehavior.from reads back
     * from those same layout params.
     */
    fun manageBottomSheetScroll(areaToEnableScroll: Rect? = null): BottomSheetBehavior<View>? {
        if (parentFragment !is BottomSheetDialogFragment) {
            return null
        }

        val dialog = (parentFragment as BottomSheetDialogFragment).dialog as BottomSheetDialog
        val bottomSheet =
            dialog.findViewById<View>(R.id.design_bottom_sheet)
        val coordinatorLayoutParams: CoordinatorLayout.LayoutParams? =
            bottomSheet!!.layoutParams as CoordinatorLayout.LayoutParams

        coordinatorLayoutParams?.apply {
            behavior = CustomBottomSheetBehaviour<View>(requireContext(), null, areaToEnableScroll)
        }

        return BottomSheetBehavior.from(bottomSheet)
    }

    /**
     * Rebuilds the query from the same parameter names, masking any "response_token" in any case.
     * For example, ?code=a&Response_Token=b becomes ?code=a&Response_Token=XXXXX. Because names
     * come from a set and getQueryParameter returns the first value, a repeated parameter is kept
     * once, with its first value.
     */
    private fun maskUriResponseToken(uri: Uri): Uri {
        val params: Set<String?> = uri.queryParameterNames
        val newUri = uri.buildUpon().clearQuery()
        for (param in params) {
            if (param.equals("response_token", ignoreCase = true)) {
                newUri.appendQueryParameter(param, "XXXXX")
            } else {
                newUri.appendQueryParameter(param, uri.getQueryParameter(param))
            }
        }
        return newUri.build()
    }

    /**
     * Logs only the masked URI, then hands the redirect to the first fragment of the nested host;
     * an empty or missing list means it is only logged.
     */
    fun onOAuthRedirectEventReceived(redirectData: Uri) {
        val appManager = AppManager.instance!!
        appManager.sandbox!!.loggingDelegate?.apply {
            log(
                LogLevelType.info,
                "OAuth-Redirect event is received: ${maskUriResponseToken(redirectData)}", appManager.additionalInfo
            )
        }

        val childNavHostFragment = childFragmentManager.findFragmentById(R.id.idx_nav_fragment_container)
        val nestedChildFragmentList = childNavHostFragment?.childFragmentManager?.fragments
        nestedChildFragmentList?.let {
            if(it.size > 0) {
                navigateToTopFragment(it[0], redirectData)
            }
        }
    }

    private fun navigateToTopFragment(topFragment: Fragment, redirectData: Uri) {
        // Cancels WorkManager jobs tagged "authenticateProvider" on every redirect, even when the
        // top fragment matches no branch below.
        WorkManager.getInstance(requireContext())
            .cancelAllWorkByTag("authenticateProvider")
        // The first matching branch wins, so a fragment that passes several checks is handled by
        // the earliest. Other fragment types ignore the redirect.
        when (topFragment) {
            is PSD2AuthProviderFragment -> {
                topFragment.receivedRedirectUriFromPartnerAuth(redirectData)
            }
            is FixFlowAuthProviderFragment -> {
                topFragment.receivedRedirectUriFromPartnerAuth(redirectData)
            }
            is EditFlowAuthProviderFragment -> {
                topFragment.receivedRedirectUriFromPartnerAuth(redirectData)
            }
            is AuthProviderFragment -> {
                topFragment.receivedRedirectUriFromPartnerAuth(redirectData)
            }
            is OAuthMigrationFlowAuthProviderFragment -> {
                topFragment.receivedRedirectUriFromPartnerAuth(redirectData)
            }
            is RefreshFlowAuthProviderFragment -> {
                topFragment.receivedRedirectUriFromPartnerAuth(redirectData)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears here only when the count is already zero or below and no recreation is pending;
        // in the usual single-instance case the count is still 1 at this point, so onDestroy does
        // the cleanup.
        if (widgetInstanceCount <= 0 && !requireArguments().getBoolean("fragmentRecreate")) {
            clearResource()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Decremented before the check below: one instance goes from 1 to 0 here and then calls
        // clearResource.
        widgetInstanceCount--

        when(AppManager.instance!!.flowName) {
            "AddConnection",
            "AcquireTransactions",
            "ConnectionMasterFlow" -> {
                ConnectionView.isShowAddAnotherButton = false
                AnalyticsHelper.triggerOnWidgetFlowExitEvent("selectProvider")
            }
            "EditConnection" -> {
                AnalyticsHelper.triggerOnWidgetFlowExitEvent("editProvider")
            }
            "RefreshConnection" -> {
                AnalyticsHelper.triggerOnWidgetFlowExitEvent("refreshProvider")
            }
            "OauthMigration" -> {
                AnalyticsHelper.triggerOnWidgetFlowExitEvent("oAuthProvider")
            }
            "FixConnection" -> {
                AnalyticsHelper.triggerOnWidgetFlowExitEvent("fixProvider")
            }
        }

        // Same condition as in onDestroyView; clearResource resets the count, so a second pass
        // finds nothing more to clear.
        if (widgetInstanceCount <= 0 && !this@NavigationHostFragment.requireArguments().getBoolean(
                "fragmentRecreate")) {
            clearResource()
        }
    }

    /**
     * Drops every shared singleton and the network interceptors together so the next widget
     * session starts from empty state; the count is reset to zero so a negative value is not
     * carried over.
     */
    private fun clearResource() {
        //Clean up code to destroy all the singletons
        AppManager.instance = null
        AnalyticEvent.instance = null
        SharedObjects.instance = null
        SharedPrefsUtils.instance = null
        FCIUtils.setInstance(null)
        ErrorCategoryUtils.instance = null
        Interceptors.clear()
        widgetInstanceCount=0
    }

    companion object {
        /**
         * Shared by all instances in the process; onCreate adds one and onDestroy subtracts one.
         */
        internal var widgetInstanceCount = 0
    }
}
