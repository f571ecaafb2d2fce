/*
 * Times each lifecycle phase of a dialog fragment and reports the durations through
 * BaseMetricUtils. Every lifecycle override calls super and then hands its phase to
 * setDialogFragmentState. That method ends the timer of the phase the new one follows and starts a
 * timer for the new phase. Starting a timer needs only mWidgetInfo, but ending events are
 * published only when a sandbox was found in the hosting activity's intent during onAttach.
 * Subclasses supply widget identity through setWidgetInfo. They can also call
 * onDetachDialogFragment to end the final ON_DETACH timer, which the lifecycle path never ends
 * itself.
 */
package com.intuit.appshellwidgetinterface.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.intuit.appshellwidgetinterface.Enum.FragmentState
import com.intuit.appshellwidgetinterface.sandbox.IContextDelegate
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.appshellwidgetinterface.sandbox.SandboxBinderWrapper
import com.intuit.appshellwidgetinterface.utils.BaseMetricUtils

import java.util.HashMap

import timber.log.Timber

open class BaseNativeDialogFragment : DialogFragment() {

    /**
     * Holds the last phase recorded by setDialogFragmentState; its isOnX checks decide which
     * running timer a new phase ends.
     */
    private var dialogFragmentState = FragmentState()

    /**
     * Receiver for published end events; while it is null, trackActionEnd sends nothing.
     */
    var sandbox: ISandbox? = null

    /**
     * Shared widget identity passed into every createEvent call; both fields start null until
     * setWidgetInfo fills them.
     */
    var mWidgetInfo: IContextDelegate.WidgetInfo = IContextDelegate.WidgetInfo(null, null)

    /**
     * Indexed by a phase's ordinal to name events; while it holds the default values() array, the
     * entry at the ordinal is the phase itself, so ON_START yields its own toString.
     */
    var mStates = FragmentState.State.values()

    companion object {
        private const val TAG = "BaseNativeDialogFrag"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Reads a binder stored under "custom_sandbox" in the activity's intent extras; with no
        // extras or nothing under that key, the elvis keeps whatever sandbox was already assigned.
        this.sandbox = (requireActivity().intent.extras?.getBinder("custom_sandbox") as SandboxBinderWrapper?)?.data ?: sandbox
        setDialogFragmentState(FragmentState.State.ON_ATTACH)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogFragmentState(FragmentState.State.ON_CREATE)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setDialogFragmentState(FragmentState.State.ON_CREATE_DIALOG)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setDialogFragmentState(FragmentState.State.ON_CREATE_VIEW)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setDialogFragmentState(FragmentState.State.ON_ACTIVITY_CREATED)
    }

    override fun onStart() {
        super.onStart()
        setDialogFragmentState(FragmentState.State.ON_START)
    }

    override fun onResume() {
        super.onResume()
        setDialogFragmentState(FragmentState.State.ON_RESUME)
    }

    override fun onPause() {
        super.onPause()
        setDialogFragmentState(FragmentState.State.ON_PAUSE)
    }

    override fun onStop() {
        super.onStop()
        setDialogFragmentState(FragmentState.State.ON_STOP)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        setDialogFragmentState(FragmentState.State.ON_DESTROY_VIEW)
    }

    override fun onDestroy() {
        super.onDestroy()
        setDialogFragmentState(FragmentState.State.ON_DESTROY)
    }

    override fun onDetach() {
        super.onDetach()
        setDialogFragmentState(FragmentState.State.ON_DETACH)
    }

    /**
     * Ends the ON_DETACH timer that setDialogFragmentState leaves running, since no later phase
     * exists to end it; it acts only while the recorded phase passes isOnDetach.
     */
    protected open fun onDetachDialogFragment() {
        if (dialogFragmentState.isOnDetach) {
            trackActionEnd(FragmentState.State.ON_DETACH)
        }
    }

    /**
     * Returns an empty map unless a subclass overrides it.
     */
    open fun getTrackingContext(): Map<String, Any> = HashMap()

    /**
     * Mutates the shared WidgetInfo in place, so every later createEvent call receives the same
     * object with the new id and version.
     */
    open fun setWidgetInfo(widgetId: String, widgetVersion: String) {
        this.mWidgetInfo.widgetId = widgetId
        this.mWidgetInfo.widgetVersion = widgetVersion
    }

    /**
     * Ends the timer of the phase that precedes the new one, then records and starts the new
     * phase; the record must be updated after the checks because they read the previous phase.
     * Example: a resumed dialog going through onPause ends ON_RESUME and starts ON_PAUSE, then
     * onResume ends ON_PAUSE and starts ON_RESUME.
     */
    private fun setDialogFragmentState(state: FragmentState.State) {
        when (state) {
            // This is the first phase, so there is no earlier timer to end.
            FragmentState.State.ON_ATTACH -> {
            }
            FragmentState.State.ON_CREATE -> {
                if (dialogFragmentState.isOnAttach) {
                    trackActionEnd(FragmentState.State.ON_ATTACH)
                }
            }
            FragmentState.State.ON_CREATE_DIALOG -> {
                if (dialogFragmentState.isOnCreate) {
                    trackActionEnd(FragmentState.State.ON_CREATE)
                }
            }
            // Besides the normal creation path, a view rebuilt after onDestroyView ends the
            // ON_DESTROY_VIEW timer here.
            FragmentState.State.ON_CREATE_VIEW -> {
                if (dialogFragmentState.isOnCreateDialog) {
                    trackActionEnd(FragmentState.State.ON_CREATE_DIALOG)
                }
                if (dialogFragmentState.isOnCreate) {
                    trackActionEnd(FragmentState.State.ON_CREATE)
                }
                if (dialogFragmentState.isOnDestroyView) {
                    trackActionEnd(FragmentState.State.ON_DESTROY_VIEW)
                }
            }
            FragmentState.State.ON_ACTIVITY_CREATED -> {
                if (dialogFragmentState.isOnCreateView) {
                    trackActionEnd(FragmentState.State.ON_CREATE_VIEW)
                }
            }
            // Reached either after onStop on a restart or after onActivityCreated on a first
            // start, so both checks are made.
            FragmentState.State.ON_START -> {
                if (dialogFragmentState.isOnStop) {
                    trackActionEnd(FragmentState.State.ON_STOP)
                }
                if (dialogFragmentState.isOnActivityCreated) {
                    trackActionEnd(FragmentState.State.ON_ACTIVITY_CREATED)
                }
            }
            // Reached either after onPause when the dialog returns or after onStart.
            FragmentState.State.ON_RESUME -> {
                if (dialogFragmentState.isOnPause) {
                    trackActionEnd(FragmentState.State.ON_PAUSE)
                }
                if (dialogFragmentState.isOnStart) {
                    trackActionEnd(FragmentState.State.ON_START)
                }
            }
            FragmentState.State.ON_PAUSE -> {
                if (dialogFragmentState.isOnResume) {
                    trackActionEnd(FragmentState.State.ON_RESUME)
                }
            }
            FragmentState.State.ON_STOP -> {
                if (dialogFragmentState.isOnPause) {
                    trackActionEnd(FragmentState.State.ON_PAUSE)
                }
            }
            FragmentState.State.ON_DESTROY_VIEW -> {
                if (dialogFragmentState.isOnStop) {
                    trackActionEnd(FragmentState.State.ON_STOP)
                }
            }
            FragmentState.State.ON_DESTROY -> {
                if (dialogFragmentState.isOnDestroyView) {
                    trackActionEnd(FragmentState.State.ON_DESTROY_VIEW)
                }
            }
            FragmentState.State.ON_DETACH -> {
                if (dialogFragmentState.isOnDestroy) {
                    trackActionEnd(FragmentState.State.ON_DESTROY)
                }
            }
            else -> {
            }
        }

        dialogFragmentState.state = state
        trackActionStart(state)
    }

    /**
     * Starts a timer keyed by the event built from the phase name and mWidgetInfo; any exception
     * is logged and swallowed so the lifecycle call is not interrupted.
     */
    protected open fun trackActionStart(state: FragmentState.State) {
        try {
            val event: String = mStates.get(state.ordinal).toString()
            BaseMetricUtils.startPerformanceTimer(BaseMetricUtils.createEvent(event, mWidgetInfo))
        } catch (e: Exception) {
            Timber.e("BaseNativeDialogFragment trackActionStart error: ${e.fillInStackTrace()}")
        }
    }

    /**
     * Builds the same event as trackActionStart so the matching timer is ended, tags it with
     * nativeWidgetType and publishes it through the sandbox; nothing happens while sandbox is
     * null, and exceptions are only logged.
     */
    protected open fun trackActionEnd(state: FragmentState.State) {
        try {
            val event: String = mStates.get(state.ordinal).toString()
            sandbox?.let { sandbox ->
                BaseMetricUtils.endPerformanceTimerWithPublishAndLog(
                    BaseMetricUtils.createEvent(event, mWidgetInfo),
                    mutableMapOf<String, String>().apply { put("nativeWidgetType", "BaseNativeDialogFrag") },
                    sandbox)
            }
        } catch (e: Exception) {
            Timber.e("BaseNativeDialogFragment trackActionEnd error: ${e.fillInStackTrace()}")
        }
    }
}
