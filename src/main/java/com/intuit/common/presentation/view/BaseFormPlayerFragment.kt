/*
 * Hosts the native form player for one Biller, taken from the fragment arguments or saved state,
 * and binds the player view model's LiveData streams to the view lifecycle. Form data fetched for
 * the biller id starts a player flow, and end states go to subclasses through
 * playerEndStateDataCallback. handleMissingInfoState sends a patch whose response ends the spinner
 * and either reaches patchDataCallback or offers a retry through handleError. configureAppShell
 * runs before the superclass attach step. The biller is written to the saved-state bundle so it
 * survives recreation.
 */
package com.intuit.common.presentation.view

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.google.gson.JsonObject
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.appshellwidgetinterface.sandbox.SandboxSource
import com.intuit.billnegotiation.interfaces.BackPressHandler
import com.intuit.billnegotiation.utils.BillNegotiationUtils
import com.intuit.common.presentation.viewmodel.BaseFormPlayerViewModel
import com.intuit.intuitappshelllib.AppSandbox
import com.intuit.intuitappshelllib.AppShell
import com.intuit.intuitappshelllib.util.BaseViewContextDelegate
import com.intuit.shared.model.Biller
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.util.safeLet
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Class that will manage the native player. Will set up the view model and get player or loading
 * spinner flows for the appropriate state. The details of handling and propagating data changes
 * from the flow are left to the subclasses.
 */
@AndroidEntryPoint
abstract class BaseFormPlayerFragment : Hilt_BaseFormPlayerFragment(),
    BackPressHandler {
    /**
     * Filled by Hilt, and used here only to report a missing biller.
     */
    @Inject
    lateinit var reporter: IReporter

    abstract override val playerViewModel: BaseFormPlayerViewModel
    abstract fun playerEndStateDataCallback(dataPair: Pair<String, String>)
    abstract fun patchDataCallback(biller: Biller)
    abstract fun handleError(act: FragmentActivity, onRetryClick: (() -> Unit)?)
    abstract fun endLoadingSpinner()
    abstract fun startLoadingSpinner()
    /**
     * Stays null until onViewCreated finds a Biller, and is written back in onSaveInstanceState.
     */
    var biller: Biller? = null

    companion object {
        const val KEY_BILLER = "biller"
    }

    /**
     * Reads the bundled loading-spinner asset again on every access.
     */
    override val flow: String get() {
        return BillNegotiationUtils.openMockFile("nativeplayerassets/Player_loadingSpinner.json", context)
    }

    override fun onAttach(context: Context) {
        // Runs before super.onAttach, so the sandbox is already set when the superclass attach
        // code executes.
        configureAppShell()
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Arguments take priority over saved state, and a value of another type counts as absent,
        // so biller keeps its earlier value.
        super.onViewCreated(view, savedInstanceState)
        (arguments?.getSerializable(KEY_BILLER) as? Biller
            ?: savedInstanceState?.getSerializable(KEY_BILLER) as? Biller)?.let {
            biller = it
        }

        // With no biller, both the OK button and cancelling the dialog navigate back. The early
        // return means no observers are registered.
        if (biller == null) {
            AlertDialog.Builder(activity)
                .setMessage(getString(com.lorlemex.shared.R.string.something_went_wrong))
                .setPositiveButton(com.intuit.billnegotiation.R.string.ok) { dialog: DialogInterface, _ ->
                    dialog.dismiss()
                    activity?.onBackPressed()
                }
                .setOnCancelListener {
                    activity?.onBackPressed()
                }
                .show()
            reporter.reportEvent(Event("NullBillerInPlayerFragment"))
            // The view already exists here because onCreateView has returned.
            this.view?.isVisible = false
            return
        }

        activity?.let { act ->
            playerViewModel.biller = biller
            // A true value shows the error UI with no retry action.
            playerViewModel.playerExceptionLiveData.observe(viewLifecycleOwner, Observer { shouldFinish ->
                if (shouldFinish) {
                    activity?.let { currentAct ->
                        handleError(currentAct, null)
                    }
                }
            })
            // If the biller has no id, form data is never requested. On success the result is
            // passed to startFlow as a string.
            biller?.id?.toLong()?.let { billerId ->
                playerViewModel.getFormData(billerId).observe(viewLifecycleOwner, Observer { flowData ->
                    flowData.provideResult(
                        { _ ->
                            handleError(act) { playerViewModel.getFormData(billerId) }
                        },
                        successCallback = { successData ->
                            successData?.toString()?.let { data ->
                                playerViewModel.startFlow(data)
                            }
                        }
                    )
                })
            }
            // Each end-state pair is forwarded to the subclass unchanged.
            playerViewModel.playerEndStateLiveData.observe(viewLifecycleOwner, Observer {
                playerEndStateDataCallback(it)
            })
            // The spinner stops as soon as any patch response arrives. On failure it restarts
            // while the retry prompt offers another patch attempt, and on success a non-null
            // Biller goes to patchDataCallback.
            playerViewModel.patchResponseLiveData.observe(viewLifecycleOwner, Observer { result ->
                endLoadingSpinner()
                result.provideResult({ _ ->
                        startLoadingSpinner()
                        handleError(act) { playerViewModel.retryPatchBiller() }
                    },
                    successCallback = {
                        it?.let(::patchDataCallback)
                    }
                )
            })
        }
    }

    /**
     * The spinner starts first and only the patch response stops it, so if the first element of
     * the pair does not parse as a JsonObject, no patch is sent and the spinner keeps running.
     */
    fun handleMissingInfoState(billerId: Int, dataPair: Pair<String, String>) {
        this.startLoadingSpinner()
        playerViewModel.formatFromJson(dataPair.first, JsonObject::class.java)?.let {
            playerViewModel.patchBiller(billerId, it.toString())
        }
    }

    /**
     * Wraps the shell's shared sandbox, marks it as a widget source and logs the start. The
     * context delegate is wrapped only if it is not already a BaseViewContextDelegate, so
     * attaching again does not nest wrappers.
     */
    private fun configureAppShell() {
        val appShell = AppShell.getInstance()
        appShell.appSandbox?.let {
            sandbox = AppSandbox(it)
        }

        sandbox?.let {
            it.source = SandboxSource.WIDGET
        }

        sandbox?.loggingDelegate?.log(
            LogLevelType.info,
            "BillNegotiationPlayerFragment initiated",
            emptyMap()
        )

        sandbox?.let { sandbox ->
            val currentDelegate = sandbox.contextDelegate
            if (currentDelegate != null && currentDelegate !is BaseViewContextDelegate) {
                sandbox.contextDelegate =
                    BaseViewContextDelegate(currentDelegate, mWidgetInfo)
            }
        }
    }

    /**
     * Each resume reloads the screen for the current biller before the superclass resume runs, and
     * does nothing if there is no id.
     */
    override fun onResume() {
        biller?.id?.toLong().let { billerId ->
            if (billerId != null) {
                playerViewModel.reloadScreen(billerId)
            }
        }
        super.onResume()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Removes the player canvas padding, and a ScrollView root is stretched to fill the
        // viewport.
        binding.playerCanvas.setPadding(0, 0, 0, 0)
        (view as? ScrollView)?.setFillViewport(true)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Tells the view model that the view it served has been torn down.
        playerViewModel.recycled = true
    }

    /**
     * Starts the player directly from a named asset file, with no form-data request.
     */
    fun startFlowWithMockFile(mockFileName: String) {
        val mockFileData = BillNegotiationUtils.openMockFile(mockFileName, context)
        playerViewModel.startFlow(mockFileData)
    }

    /**
     * Returns the view model's decision only when both the activity and the biller id exist.
     * Otherwise it returns false.
     */
    override fun handleOnBackPressed(): Boolean {
        return safeLet(activity, biller?.id?.toLong()) { activity, billerId ->
            playerViewModel.shouldFinishActivity(
                activity,
                billerId
            )
        } ?: false
    }

    /**
     * Stores the biller, even if it is null, so onViewCreated can restore it after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(
            KEY_BILLER, biller
        )
        super.onSaveInstanceState(outState)
    }

}
