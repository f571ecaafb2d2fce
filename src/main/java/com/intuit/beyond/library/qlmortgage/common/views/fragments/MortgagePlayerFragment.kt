/*
 * Hosts a player flow for mortgage screens inside QLMortgageActivity, reading the flow JSON
 * through MortgageCommonUtils by file name. onAttach sets up the app-shell sandbox, starts the
 * screen-data fetch on an IO coroutine unless mocks are on, and observes view-model LiveData to
 * finish the activity or pass expressions to ExternalNavigationHandler. Between onResume and
 * onPause, three local broadcasts open a dialog, open a bottom-sheet modal, or close it. Listeners
 * added in onCreateView and removed in onDestroyView stretch the body to fill the screen and
 * toggle the toolbar shadow. handleAssetUpdate sends "popup" assets to a dialog and all other
 * assets to the base renderer, then places the toolbar, progress bar and toast.
 */
package com.intuit.beyond.library.qlmortgage.common.views.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.appshellwidgetinterface.sandbox.SandboxSource
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.utils.TrackEventUtil
import com.intuit.beyond.library.qlmortgage.common.interfaces.BackPressHandler
import com.intuit.beyond.library.qlmortgage.common.repositories.FetchQLMortgageScreenDataOperation
import com.intuit.beyond.library.qlmortgage.common.utils.MortgageCommonUtils
import com.intuit.beyond.library.qlmortgage.common.viewmodels.MortgagePlayerViewModel
import com.intuit.beyond.library.qlmortgage.common.views.GenericModal
import com.intuit.beyond.library.qlmortgage.common.views.activities.QLMortgageActivity
import com.intuit.beyond.library.qlmortgage.common.views.viewutils.ExternalNavigationHandler
import com.intuit.beyond.library.qlmortgage.common.views.viewutils.MortgageLayoutUtils
import com.intuit.beyond.library.qlmortgage.purchase.constants.PurchaseProdScreenIds
import com.intuit.intuitappshelllib.AppSandbox
import com.intuit.intuitappshelllib.AppShell
import com.intuit.intuitappshelllib.util.BaseViewContextDelegate
import com.intuit.nativeplayerassets.utils.PlayerUtils
import com.intuit.mint.designsystem.dialog.IDialogListener
import com.intuit.mint.designsystem.dialog.MintDialog
import com.intuit.mint.designsystem.utils.ViewConfiguration
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.action.TransformedActionAsset
import com.intuit.player.android.cg.assets.beacon.BeaconAction
import com.intuit.player.android.cg.assets.beacon.BeaconElement
import com.intuit.player.android.cg.assets.text.TextLike
import com.intuit.player.android.extensions.into
import com.intuit.uxfabric.player.BasePlayerFragment
import com.lorlemex.util.safeLet

import kotlin.math.absoluteValue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Back presses are decided by the view model through handleOnBackPressed, and rendering is driven
 * by the BasePlayerFragment callbacks overridden below.
 */
class MortgagePlayerFragment : BasePlayerFragment(), BackPressHandler {

    /**
     * Built directly on first access rather than through a ViewModelProvider; requireActivity()
     * means that first access must happen while the fragment is attached.
     */
    override val playerViewModel: MortgagePlayerViewModel by lazy {
        MortgagePlayerViewModel(requireActivity().application)
    }

    /**
     * Starts on the loading-spinner screen; the flow getter reopens whatever file this names on
     * every read.
     */
    private var fileName = PurchaseProdScreenIds.LOADING_SPINNER.fileName

    private var purchaseModal: BottomSheetDialog? = null

    /**
     * Runs on every global layout pass of the root, so the body height is recomputed whenever
     * anything in the tree lays out again.
     */
    private val adjustBodyHeightListener =
        ViewTreeObserver.OnGlobalLayoutListener { adjustBodyHeight(binding.root) }

    /**
     * Tracks the last shadow state so the activity can tell a change from a repeat.
     */
    private val scrollListener = object : ViewTreeObserver.OnScrollChangedListener {
        var currentlyShowingShadow = false

        override fun onScrollChanged() {
            // Scrolling from 0 to 40 passes (true, true) to the toolbar; going on from 40 to 80
            // passes (true, false); returning to 0 passes (false, true).
            val scrollY = binding.root.scrollY
            val showShadow = scrollY > 0

            (activity as? QLMortgageActivity)?.addShadowToToolbar(showShadow, currentlyShowingShadow != showShadow)

            currentlyShowingShadow = showShadow
        }
    }

    /**
     * Builds a dialog from the "title", "content" and "action" extras; no dismiss button is
     * offered, and if title or action is missing launchDialog only calls transitionFromDialog.
     */
    private var dialogBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            launchDialog(
                intent?.getStringExtra("title"),
                message = intent?.getStringExtra("content"),
                primaryActionText = intent?.getStringExtra("action")
            )
        }
    }

    /**
     * Shows the modal whose body the purchase plugin currently holds.
     */
    private var modalLaunchBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            launchModal()
        }
    }

    /**
     * Dismisses only the most recently created modal, since launchModal overwrites purchaseModal
     * each time.
     */
    private var modalCancelBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            purchaseModal?.dismiss()
        }
    }

    private val externalNavigationHandler: ExternalNavigationHandler by lazy {
        ExternalNavigationHandler()
    }

    /**
     * Read by the base player to get the flow text; it is empty when the fragment has no context.
     */
    override val flow: String get() {
        return openFile(fileName)
    }

    override fun onAttach(context: Context) {
        // The sandbox is configured before the base class attach runs.
        configureAppshell()
        super.onAttach(context)

        // In mock mode no fetch starts here; startFlowWithMockFile supplies the flow.
        if (!MortgagePlayerViewModel.shouldUseMocks)
            initialize()

        // These observers use the fragment itself as lifecycle owner because no view exists yet
        // during onAttach.
        playerViewModel.playerExceptionEncountered.observe(
            this,
            Observer { shouldFinish ->
                if (shouldFinish)
                    activity?.finish()
            }
        )

        playerViewModel.returnToMarketplaceLiveData.observe(
            this,
            Observer { returnToMarketplace ->
                if (returnToMarketplace)
                    activity?.finish()
            }
        )

        playerViewModel.handleExpression.observe(
            this,
            Observer { expression ->
                activity?.let {
                    // The cast assumes the host is an AppCompatActivity.
                    externalNavigationHandler.handleExpression(it as AppCompatActivity, expression)
                }
            }
        )
    }

    private fun configureAppshell() {
        // Wraps the app-shell sandbox in a new AppSandbox; when the shell has none, sandbox keeps
        // whatever value it already had.
        AppShell.getInstance().appSandbox?.let {
            sandbox = AppSandbox(it)
        }
        sandbox?.source = SandboxSource.WIDGET
        sandbox?.loggingDelegate?.log(LogLevelType.info, "MortgagePlayerFragment initiated", emptyMap())
        sandbox?.run {
            // The type check stops a delegate from being wrapped twice when the fragment attaches
            // again.
            if (contextDelegate != null && contextDelegate !is
                BaseViewContextDelegate
            ) {
                contextDelegate = BaseViewContextDelegate(contextDelegate!!, mWidgetInfo)
            }
        }
    }

    private fun initialize() {
        // A new scope is created on each call; SupervisorJob keeps a failure in one child from
        // cancelling the others.
        val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val playerViewModel = playerViewModel // created here, on the main thread: its timer needs the main looper
        ioScope.launch {
            // context is read on the IO thread, so a fragment already detached passes a null
            // context to the operation.
            val operation = FetchQLMortgageScreenDataOperation(
                "home_loan_compass",
                shouldUseMockResponses = false,
                context = context?.applicationContext
            )

            playerViewModel.getPurchaseData(operation)
        }
    }

    private fun launchModal() {
        // Inflated without a parent so the container can become the bottom sheet's content view.
        val frameLayout = layoutInflater.inflate(R.layout.qlmortgage_modal_container, null) as? FrameLayout
        // Nothing is shown unless the container inflates as a FrameLayout and the plugin has a
        // dialog body to render.
        safeLet(frameLayout, playerViewModel.purchasePlugin.dialogBody?.render()) { container, view ->
            view.into(container)

            activity?.let {
                purchaseModal = BottomSheetDialog(it, R.style.BottomSheetDialog)
                purchaseModal?.setContentView(container)
                purchaseModal?.setCanceledOnTouchOutside(true)
                purchaseModal?.show()
            }
        }
    }

    /**
     * Converts player text and action assets into plain strings and callbacks for launchDialog.
     */
    private fun launchDialogHelper(
        title: TextLike?,
        titleSize: Int,
        content: TextLike? = null,
        dismissAction: TransformedActionAsset? = null,
        primaryAction: TransformedActionAsset?
    ) {
        launchDialog(
            title = title?.processedValue?.toString(),
            titleSize = titleSize,
            message = content?.processedValue?.toString(),
            dismissActionText = dismissAction?.label?.processedValue?.toString(),
            dismissActionRole = dismissAction?.asset?.metaData?.role.toString(),
            dismissAction = {
                dismissAction?.beacon(BeaconAction.clicked.name, BeaconElement.button.name)
                dismissAction?.run?.invoke()
            },
            primaryActionText = primaryAction?.label?.processedValue?.toString(),
            primaryActionRole = primaryAction?.asset?.metaData?.role.toString(),
            primaryAction = {
                primaryAction?.beacon(BeaconAction.clicked.name, BeaconElement.button.name)
                primaryAction?.run?.invoke()
            }
        )
    }

    /**
     * Shows a MintDialog only when there is an activity and both the title and the primary button
     * text are present.
     */
    private fun launchDialog(
        title: String?,
        titleSize: Int = R.dimen.text_size_16sp,
        message: String? = null,
        dismissActionText: String? = null,
        dismissActionRole: String? = null,
        dismissAction: (() -> Unit)? = null,
        primaryActionText: String?,
        primaryActionRole: String? = null,
        primaryAction: (() -> Unit)? = null
    ) {
        activity?.let { activity ->
            safeLet(title, primaryActionText) { title, primaryActionText ->
                val dialog = MintDialog(
                    context = activity,
                    title = title,
                    message = message,
                    primaryCTA = primaryActionText,
                    secondaryCTA = dismissActionText
                )

                // Both buttons dismiss the dialog before running their callback.
                dialog.setActionListener(object : IDialogListener {
                    override fun onPrimaryCtaAction() {
                        dialog.dismiss()
                        primaryAction?.invoke()
                    }

                    override fun onSecondaryCtaAction() {
                        dialog.dismiss()
                        dismissAction?.invoke()
                    }

                    override fun onDismiss() {
                        playerViewModel.transitionFromDialog()
                    }
                })

                // The title size comes from the caller: 16sp by default, 20sp for popup assets.
                val dialogTitleConfig = ViewConfiguration(titleSize, R.color.mercury_gray_01)
                val dialogMessageConfig = ViewConfiguration(R.dimen.text_size_14sp, R.color.mercury_gray_02)
                val primaryActionConfig = ViewConfiguration(R.dimen.text_size_16sp, MortgageLayoutUtils.getActionColor(primaryActionRole))
                val secondaryActionConfig = ViewConfiguration(R.dimen.text_size_16sp, MortgageLayoutUtils.getActionColor(dismissActionRole))

                dialog.setViewConfigurations(
                    dialogTitleConfig = dialogTitleConfig,
                    dialogMessageConfig = dialogMessageConfig,
                    primaryActionConfig = primaryActionConfig,
                    secondaryActionConfig = secondaryActionConfig
                )

                dialog.show()
            } ?: run {
                playerViewModel.transitionFromDialog()
            }
        }
    }

    override fun onPause() {
        // Receivers are registered only while resumed, so broadcasts sent while the fragment is
        // paused are not delivered to it.
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(dialogBroadcastReceiver)
            LocalBroadcastManager.getInstance(it).unregisterReceiver(modalLaunchBroadcastReceiver)
            LocalBroadcastManager.getInstance(it).unregisterReceiver(modalCancelBroadcastReceiver)
        }
        super.onPause()
    }

    override fun onResume() {
        context?.let {
            val dialogTriggerIntentFilter = IntentFilter("player-mortgage-trigger-dialog")
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(dialogBroadcastReceiver, dialogTriggerIntentFilter)

            val modalIntentFilter = IntentFilter("player-mortgage-trigger-modal")
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(modalLaunchBroadcastReceiver, modalIntentFilter)

            val modalCancelIntentFilter = IntentFilter("player-mortgage-close-modal")
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(modalCancelBroadcastReceiver, modalCancelIntentFilter)
        }

        // The landing screen is reloaded on every resume, before the base class resumes.
        playerViewModel.reloadLandingScreen()

        super.onResume()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Both listeners are removed again in cleanUpPlayerBinding; adding them here ties them to
        // this view's lifetime.
        view.viewTreeObserver.addOnGlobalLayoutListener(adjustBodyHeightListener)
        view.viewTreeObserver.addOnScrollChangedListener(scrollListener)

        binding.playerCanvas.setPadding(0, 0, 0, 0)

        (view as? ScrollView)?.let {
            // fillViewport lets the scroll view's child stretch to the viewport height, which
            // adjustBodyHeight relies on to fill the screen.
            it.isFillViewport = true
        }

        // Observed with viewLifecycleOwner so the observer ends with the view; null intervals are
        // skipped and the rest are converted to Long.
        playerViewModel.pollingTimeInterval.observe(viewLifecycleOwner,
            Observer {
                it?.toLong()?.let { time ->
                    playerViewModel.refreshLoadingScreen(time)
                }
            })

        return view
    }

    override fun onDestroyView() {
        // The listeners are removed while binding is still being read, before the base class tears
        // the view down.
        cleanUpPlayerBinding()
        super.onDestroyView()
        // The view model is marked as recycled and its timer is stopped once the view is gone.
        playerViewModel.recycled = true
        playerViewModel.timer.cancel()
    }

    private fun cleanUpPlayerBinding() {
        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(adjustBodyHeightListener)
        binding.root.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
    }

    /**
     * Entry point for mock mode: it starts the flow from the named file directly and does not
     * touch fileName.
     */
    fun startFlowWithMockFile(mockFileName: String) {
        val flow = openFile(mockFileName)
        playerViewModel.startFlow(flow)
    }

    private fun openFile(fileName: String): String {
        // Returns an empty string when the fragment has no context.
        context?.let {
            return MortgageCommonUtils.openFile(fileName, it)
        }

        return ""
    }

    /**
     * Example: screen 2000 px, body top at 300, actions 200, filter panel 100, margins 40. If 300
     * + body height + 200 + 100 + 40 <= 2000, the body height is set to 2000 - 200 - 300 - 100 - 40
     * = 1360. Otherwise it wraps its content.
     */
    private fun adjustBodyHeight(view: View) {
        // If there is no activity or display, heightPixels stays 0; with the body top at 300, 300
        // plus any heights is never <= 0, so the body wraps its content.
        val displayMetrics = DisplayMetrics()

        activity?.let { hostActivity ->
            hostActivity.windowManager?.let { windowManager ->
                windowManager.defaultDisplay?.let { display ->
                    display.getMetrics(displayMetrics)
                }
            }
        }

        val bodyLinearLayout = view.findViewById<LinearLayout>(R.id.screen_top)
        val actionsLinearLayout = view.findViewById<LinearLayout>(R.id.actions)
        val toolbar = activity?.findViewById<LinearLayout>(R.id.screen_nav_toolbar)
        // The filter panel may be absent; both its height and its margins then count as 0.
        val filterPanel = view.findViewById<FrameLayout>(R.id.bottom_fields)

        safeLet(displayMetrics.heightPixels, bodyLinearLayout, actionsLinearLayout, toolbar) {
            screenHeight, bodyLinearLayout, actionsLinearLayout, toolbar ->
            var linearLayoutY = IntArray(2)

            // Fills [x, y] with the screen position; only y, at index 1, is used.
            bodyLinearLayout.getLocationOnScreen(linearLayoutY)

            // Take top and bottom margins into account
            val verticalMargins =
                getVerticalMargins(bodyLinearLayout) + getVerticalMargins(filterPanel) + getVerticalMargins(actionsLinearLayout)

            // A negative y means the body top has scrolled above the top of the screen.
            if (linearLayoutY[1] >= 0) {
                val bodyFitsOnScreen =
                    linearLayoutY[1] + bodyLinearLayout.height + actionsLinearLayout.height + (filterPanel?.height
                        ?: 0) + verticalMargins <= screenHeight
                if (bodyFitsOnScreen) {
                    bodyLinearLayout.layoutParams.height =
                        screenHeight - actionsLinearLayout.height - linearLayoutY[1] - (filterPanel?.height ?: 0) - verticalMargins
                    // The minimum height is set only when the body top lies at or below the
                    // toolbar's bottom edge, and only when it changes: setting it requests a layout,
                    // and the stretched body fits again on that pass.
                    if ((linearLayoutY[1] >= (toolbar.y + toolbar.height)) && bodyLinearLayout.minimumHeight != bodyLinearLayout.layoutParams.height) {
                        bodyLinearLayout.minimumHeight = bodyLinearLayout.layoutParams.height
                    }
                } else {
                    // Too tall to fit, so the body falls back to its content height and the root
                    // is redrawn.
                    bodyLinearLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

                    view.rootView?.invalidate()
                }
            } else {
                // Here the fit test uses the absolute y with a strict < comparison, but the height
                // formula subtracts the negative y, which adds it: y = -100, screen 2000, actions
                // 200, no panel, margins 40 gives 2000 - 200 + 100 - 40 = 1860.
                val bodyFitsOnScreen =
                    (linearLayoutY[1].absoluteValue + bodyLinearLayout.height + actionsLinearLayout.height + (filterPanel?.height
                        ?: 0) + verticalMargins) < screenHeight
                if (bodyFitsOnScreen) {
                    bodyLinearLayout.layoutParams.height =
                        screenHeight - actionsLinearLayout.height - linearLayoutY[1] - (filterPanel?.height ?: 0) - verticalMargins
                } else {
                    bodyLinearLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

                    view.rootView?.invalidate()
                }
            }
            // Unit makes the lambda's result explicit after the if/else expression.
            Unit
        }
    }

    /**
     * GONE views take no space and return 0, as do views whose layout params carry no margins;
     * otherwise it adds the top and bottom margins, such as 16 + 24 = 40.
     */
    private fun getVerticalMargins(target: View?): Int {
        target?.let {
            if (target.visibility != View.GONE) {
                (target.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    return it.topMargin + it.bottomMargin
                }
            }
        }

        return 0
    }

    override fun handleOnBackPressed(): Boolean {
        // Returns the view model's answer as to whether the activity should finish on back.
        return playerViewModel.shouldFinishActivity()
    }

    override fun handleAssetUpdate(updatedBlock: RenderableAsset?) {

        val assetMetadata = updatedBlock?.asset?.let { PlayerUtils.getAssetMetadata(it) }
        // Set on every update, so a block without metadata clears the tracked value to null.
        TrackEventUtil.mTrackAppCreated = assetMetadata?.getTrackAppCreated()

        if (assetMetadata?.role == "popup") {
            // Trigger Modal
            val content = updatedBlock as? GenericModal

            if (content != null) {
                // With two or more actions, the first becomes the dismiss button and the second
                // the primary button, and the content text is not shown.
                if (content.actions.size > 1) {
                    launchDialogHelper(
                        content.title,
                        R.dimen.text_size_20sp,
                        dismissAction = content.actions[0],
                        primaryAction = content.actions[1]
                    )
                } else {
                    // With one action, it becomes the primary button under the content text; with
                    // none, the primary text is null, so launchDialog only calls
                    // transitionFromDialog.
                    launchDialogHelper(
                        content.title,
                        R.dimen.text_size_20sp,
                        content.content,
                        primaryAction = content.actions.getOrNull(0)
                    )
                }
            }
        } else {
            val currentAsset = updatedBlock?.asset?.id

            // The view scrolls back to the top only when the asset id differs from the last
            // rendered one.
            if (currentAsset != playerViewModel.previousId)
                binding.root.fullScroll(View.FOCUS_UP)

            playerViewModel.previousId = currentAsset

            // Clear owned assets by the view model
            playerViewModel.mintSharedPlugin.toolbarWrapper = null
            // These are cleared before the base render so that the values read afterwards come
            // only from this update and nothing from the previous screen is placed again.
            playerViewModel.mintSharedPlugin.progressBarAsset = null
            playerViewModel.purchasePlugin.toast = null

            super.handleAssetUpdate(updatedBlock)

            val toolbarWrapper = playerViewModel.mintSharedPlugin.toolbarWrapper
            val toast = playerViewModel.purchasePlugin.toast

            // The toolbar and progress bar are drawn into containers owned by the activity, and
            // the toast is anchored to the player canvas.
            activity?.let { activity ->
                toolbarWrapper?.navToolbarAsset?.render(toolbarWrapper.style).into(
                    activity.findViewById<FrameLayout>(R.id.purchase_toolbar)
                )
                playerViewModel.mintSharedPlugin.progressBarAsset?.render().into(activity.findViewById<FrameLayout>(R.id.purchase_progess_bar))

                toast?.makeSnackbar(binding.playerCanvas)
            }
        }
    }
}
