/*
 * Measures how long a native screen stays in each Android lifecycle state and reports these
 * timings through the sandbox it receives at creation. Every lifecycle callback funnels into
 * setActivityState, which ends the timer for the state being left and starts one for the new
 * state. Both timers are keyed by the state name joined with mWidgetInfo through
 * BaseMetricUtils.createEvent. Timers run only while a sandbox is set, and ended timings are sent
 * straight to both the performance and logging delegates. onDestroyActivity closes the final timer
 * and releases the sandbox.
 */
package com.intuit.appshellwidgetinterface.widget

import android.os.Bundle
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import com.intuit.appshellwidgetinterface.Enum.ActivityState
import com.intuit.appshellwidgetinterface.sandbox.IContextDelegate
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.appshellwidgetinterface.sandbox.SandboxBinderWrapper
import com.intuit.appshellwidgetinterface.utils.BaseMetricUtils
import timber.log.Timber

@Suppress("unused")
open class BaseNativeActivity : AppCompatActivity() {

    private val TAG = "BaseNativeActivity"
    open var activityState = ActivityState()
    open var sandbox: ISandbox? = null
    open var mWidgetInfo: IContextDelegate.WidgetInfo = IContextDelegate.WidgetInfo(null,null)
    open val mStates = ActivityState.State.values()

    open fun getTrackingContext(): Map<String, Any> {
        return HashMap<String, Any>();
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sandbox passed as a binder under custom_sandbox replaces the current one; if that
        // extra is absent, the existing value, possibly set by a subclass, is kept.
        sandbox = (intent.extras?.getBinder("custom_sandbox") as SandboxBinderWrapper?)?.data ?: sandbox

       setActivityState(ActivityState.State.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        setActivityState(ActivityState.State.ON_START)
    }

    override fun onResume() {
        super.onResume()
        setActivityState(ActivityState.State.ON_RESUME)
    }

    override fun onPause() {
        super.onPause()
        setActivityState(ActivityState.State.ON_PAUSE)
    }

    override fun onStop() {
        super.onStop()
        setActivityState(ActivityState.State.ON_STOP)
    }

    override fun onDestroy() {
        super.onDestroy()
        setActivityState(ActivityState.State.ON_DESTROY)
    }

    override fun onRestart() {
        super.onRestart()
        setActivityState(ActivityState.State.ON_RESTART)
    }

    /**
     * PerformanceAPI: `ON_CREATE`  ---> `ON_DESTROY`
     *
     * Example:  public class MyNotepad extends BaseNativeActivity {
     *
     *      protected void onDestroyActivity() {
     *         ...
     *      }
     *  }
     */
    protected open fun onDestroyActivity() {
        // Closes the ON_DESTROY timer before the sandbox is cleared, because trackActionEnd sends
        // nothing once sandbox is null.
        if (activityState.isOnDestroy) {
            trackActionEnd(ActivityState.State.ON_DESTROY)
        }
        sandbox?.clear()
        sandbox = null
    }

    /**
     * Changes the shared mWidgetInfo that is part of every timer key; if its string form changes
     * between a state's start and end, the end finds no timer and that state goes unreported.
     */
    open fun setWidgetInfo(widgetId: String, widgetVersion: String) {

        mWidgetInfo.widgetId = widgetId
        mWidgetInfo.widgetVersion = widgetVersion
    }

    /**
     * PerformanceAPI: `ON_CREATE`  ---> `ON_DESTROY`
     */
    private fun setActivityState(state: ActivityState.State) {
        // Each branch ends the timer of the state being left, chosen by the activityState checks;
        // for example, entering ON_RESUME ends ON_START after a normal start, or ends ON_PAUSE
        // when resuming from a pause.
        when (state) {
            ActivityState.State.ON_START -> {
                when {
                    activityState.isOnCreate -> {
                        trackActionEnd(ActivityState.State.ON_CREATE)
                    }
                    activityState.isOnRestart -> {
                        trackActionEnd(ActivityState.State.ON_RESTART)
                    }
                    activityState.isOnStop -> {
                        trackActionEnd(ActivityState.State.ON_STOP)
                    }
                    else -> {
                    }
                }
            }
            ActivityState.State.ON_RESUME -> {
                when {
                    activityState.isOnStart -> {
                        trackActionEnd(ActivityState.State.ON_START)
                    }
                    activityState.isOnPause -> {
                        trackActionEnd(ActivityState.State.ON_PAUSE)
                    }
                    else -> {
                    }
                }
            }
            ActivityState.State.ON_PAUSE -> {
                if (activityState.isOnResume) {
                    trackActionEnd(ActivityState.State.ON_RESUME)
                }
            }
            ActivityState.State.ON_STOP -> {
                if (activityState.isOnPause) {
                    trackActionEnd(ActivityState.State.ON_PAUSE)
                }
            }
            // Create, restart and destroy can each follow a stop, so they close the ON_STOP timer
            // when that was the last recorded state.
            ActivityState.State.ON_DESTROY, ActivityState.State.ON_CREATE, ActivityState.State.ON_RESTART -> {
                if (activityState.isOnStop) {
                    trackActionEnd(ActivityState.State.ON_STOP)
                }
            }
            else ->
            {
                // Intentionally empty
            }
        }
        // The new state is stored before its timer starts, on every transition, so the next call
        // sees it as the previous state.
        activityState.state = state
        trackActionStart(state)
    }

    /**
     * PerformanceAPI: `ON_CREATE`  ---> `ON_DESTROY`
     *
     * Internal use
     */
    // create custom event name
    open protected fun trackActionStart(state: ActivityState.State) {

        try {
            // mStates is indexed by ordinal, so an override must keep ActivityState.State's order
            // or the names will not match the states.
            val eventName = mStates[state.ordinal].toString()
            // With no sandbox no timer starts, so the matching trackActionEnd has nothing to end.
            sandbox?.let {
               // Produces keys such as ON_START##<widget info string>, so activities whose widget
               // info differs keep separate entries for the same state.
               BaseMetricUtils.startPerformanceTimer(BaseMetricUtils.createEvent(eventName, mWidgetInfo))
            }
        } catch (e: Exception) {
            Timber.tag(TAG).i("BaseNativeActivity trackActionStart error: "+e.fillInStackTrace())
        }
    }

    @VisibleForTesting
    open fun setState(state: ActivityState.State) {
        // Sets the state directly, without ending or starting any timer.
        activityState.state = state
    }

    /**
     * PerformanceAPI: `ON_CREATE`  ---> `ON_DESTROY`
     *
     * Internal use
     */
    // create custom event name
    open protected fun trackActionEnd(state: ActivityState.State) {

        try {
            val eventName = mStates[state.ordinal].toString()

            sandbox?.let {
                if (eventName.isNotBlank()) {
                    val info: MutableMap<String, String> = HashMap()
                    // The activity's tag goes into the info map as nativeWidgetType, and
                    // BaseMetricUtils then adds isCustom=false to the same map.
                    info["nativeWidgetType"] = TAG
                    // Passing the non-null sandbox makes the event go out at once instead of
                    // waiting in the metrics cache.
                    BaseMetricUtils.endPerformanceTimerWithPublishAndLog(BaseMetricUtils.createEvent(eventName,mWidgetInfo), info, sandbox)
                }
            }
        } catch (e: Exception) {
            // Errors are logged at info level and swallowed, so a metrics failure does not
            // interrupt a lifecycle callback.
            Timber.tag(TAG).i("BaseNativeActivity trackActionEnd error: "+e.fillInStackTrace())
        }
    }
}
