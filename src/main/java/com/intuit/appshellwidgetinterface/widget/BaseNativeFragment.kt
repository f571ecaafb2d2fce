/*
 * Times each lifecycle phase of a plain fragment and reports the durations through
 * BaseMetricUtils, in the same way as the dialog variant but without an ON_CREATE_DIALOG phase.
 * Each override calls super and then setFragmentState, which ends the timer of the preceding phase
 * and starts one for the current phase. Ending events need the sandbox taken from the hosting
 * activity's intent in onAttach. onDetachFragment ends the last ON_DETACH timer and then releases
 * the sandbox, so it belongs at the end of the fragment's use.
 */
package com.intuit.appshellwidgetinterface.widget

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.intuit.appshellwidgetinterface.Enum.FragmentState
import com.intuit.appshellwidgetinterface.sandbox.IContextDelegate
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.appshellwidgetinterface.sandbox.SandboxBinderWrapper
import com.intuit.appshellwidgetinterface.utils.BaseMetricUtils

import java.util.HashMap

import timber.log.Timber

open class BaseNativeFragment : Fragment() {

    /**
     * Serves both as the Timber log tag and as the nativeWidgetType value sent with end events.
     */
    private val TAG = "BaseNativeFragment"
    /**
     * Last phase recorded by setFragmentState; its isOnX checks select which running timer a new
     * phase ends.
     */
    private var fragmentState = FragmentState()

    var sandbox: ISandbox? = null

    /**
     * Shared identity passed into every event; its id and version stay null until setWidgetInfo
     * runs.
     */
    var mWidgetInfo: IContextDelegate.WidgetInfo = IContextDelegate.WidgetInfo(null, null)
    /**
     * Event names come from this array by ordinal; with the default contents, the entry at the
     * ordinal is the phase itself.
     */
    var mStates = FragmentState.State.values()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without intent extras or a binder under "custom_sandbox", the current sandbox value is
        // kept.
        this.sandbox = (requireActivity().intent.extras?.getBinder("custom_sandbox") as SandboxBinderWrapper?)?.data ?: sandbox
        setFragmentState(FragmentState.State.ON_ATTACH)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragmentState(FragmentState.State.ON_CREATE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setFragmentState(FragmentState.State.ON_CREATE_VIEW)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setFragmentState(FragmentState.State.ON_ACTIVITY_CREATED)
    }

    override fun onStart() {
        super.onStart()
        setFragmentState(FragmentState.State.ON_START)
    }

    override fun onResume() {
        super.onResume()
        setFragmentState(FragmentState.State.ON_RESUME)
    }

    override fun onPause() {
        super.onPause()
        setFragmentState(FragmentState.State.ON_PAUSE)
    }

    override fun onStop() {
        super.onStop()
        setFragmentState(FragmentState.State.ON_STOP)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        setFragmentState(FragmentState.State.ON_DESTROY_VIEW)
    }

    override fun onDestroy() {
        super.onDestroy()
        setFragmentState(FragmentState.State.ON_DESTROY)
    }

    override fun onDetach() {
        super.onDetach()
        setFragmentState(FragmentState.State.ON_DETACH)
    }

    /**
     * ON_DETACH has no later phase to end it, so this ends it while isOnDetach holds; ending the
     * timer needs the sandbox, so the sandbox is cleared only afterwards.
     */
    protected open fun onDetachFragment() {
        if (fragmentState.isOnDetach) {
            trackActionEnd(FragmentState.State.ON_DETACH)
        }
        sandbox?.clear()
        // After this, trackActionEnd publishes nothing until a new sandbox is assigned, for
        // example by another onAttach.
        sandbox = null
    }

    /**
     * Returns an empty map unless a subclass overrides it.
     */
    open fun getTrackingContext(): Map<String, Any> = HashMap()

    /**
     * Changes the shared WidgetInfo object in place rather than replacing it, so later events
     * carry the new values.
     */
    open fun setWidgetInfo(widgetId: String, widgetVersion: String) {
        this.mWidgetInfo.widgetId = widgetId
        this.mWidgetInfo.widgetVersion = widgetVersion
    }

    /**
     * Ends the preceding phase's timer, then stores and starts the new phase; storing must come
     * after the checks because they inspect the previous phase. Example: after onStop, onStart
     * finds isOnStop true and ends ON_STOP before starting ON_START.
     */
    private fun setFragmentState(state: FragmentState.State) {
        when (state) {
            FragmentState.State.ON_ATTACH -> {

            }
            FragmentState.State.ON_CREATE -> {
                if (fragmentState.isOnAttach) {
                    trackActionEnd(FragmentState.State.ON_ATTACH)
                }
            }
            // On a first pass this follows ON_CREATE; a view rebuilt after onDestroyView instead
            // ends ON_DESTROY_VIEW.
            FragmentState.State.ON_CREATE_VIEW -> {
                if (fragmentState.isOnCreate) {
                    trackActionEnd(FragmentState.State.ON_CREATE)
                }
                if (fragmentState.isOnDestroyView) {
                    trackActionEnd(FragmentState.State.ON_DESTROY_VIEW)
                }
            }
            FragmentState.State.ON_ACTIVITY_CREATED -> {
                if (fragmentState.isOnCreateView) {
                    trackActionEnd(FragmentState.State.ON_CREATE_VIEW)
                }
            }
            FragmentState.State.ON_START -> {
                if (fragmentState.isOnStop) {
                    trackActionEnd(FragmentState.State.ON_STOP)
                }
                if (fragmentState.isOnActivityCreated) {
                    trackActionEnd(FragmentState.State.ON_ACTIVITY_CREATED)
                }
            }
            FragmentState.State.ON_RESUME -> {
                if (fragmentState.isOnPause) {
                    trackActionEnd(FragmentState.State.ON_PAUSE)
                }
                if (fragmentState.isOnStart) {
                    trackActionEnd(FragmentState.State.ON_START)
                }
            }
            FragmentState.State.ON_PAUSE -> {
                if (fragmentState.isOnResume) {
                    trackActionEnd(FragmentState.State.ON_RESUME)
                }
            }
            // A fragment is paused before it stops, so the pause timer ends here.
            FragmentState.State.ON_STOP -> {
                if (fragmentState.isOnPause) {
                    trackActionEnd(FragmentState.State.ON_PAUSE)
                }
            }
            FragmentState.State.ON_DESTROY_VIEW -> {
                if (fragmentState.isOnStop) {
                    trackActionEnd(FragmentState.State.ON_STOP)
                }
            }
            FragmentState.State.ON_DESTROY -> {
                if (fragmentState.isOnDestroyView) {
                    trackActionEnd(FragmentState.State.ON_DESTROY_VIEW)
                }
            }
            FragmentState.State.ON_DETACH -> {
                if (fragmentState.isOnDestroy) {
                    trackActionEnd(FragmentState.State.ON_DESTROY)
                }
            }
            else -> {
            }
        }

        fragmentState.state = state
        trackActionStart(state)
    }

    /**
     * Failures are logged at info level and never rethrown, so a metrics error cannot break the
     * lifecycle callback.
     */
    protected open fun trackActionStart(state: FragmentState.State) {
        try {
            val event: String = mStates.get(state.ordinal).toString()
            BaseMetricUtils.startPerformanceTimer(BaseMetricUtils.createEvent(event, mWidgetInfo))
        } catch (e: Exception) {
            Timber.tag(TAG).i("BaseNativeFragment trackActionStart error: ${e.fillInStackTrace()}")
        }
    }

    /**
     * Uses the same event as the start so the matching timer ends, and publishes through the
     * sandbox only when one is set.
     */
    protected open fun trackActionEnd(state: FragmentState.State) {
        try {
            val event: String = mStates.get(state.ordinal).toString()
            sandbox?.let { sandbox ->
                BaseMetricUtils.endPerformanceTimerWithPublishAndLog(BaseMetricUtils.createEvent(event, mWidgetInfo),
                    HashMap<String, String>().apply { put("nativeWidgetType", TAG) }, sandbox)
            }
        } catch (e: Exception) {
            Timber.tag(TAG).i("BaseNativeFragment trackActionEnd error: ${e.fillInStackTrace()}")
        }
    }
}
