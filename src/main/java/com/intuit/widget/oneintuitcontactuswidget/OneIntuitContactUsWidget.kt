/*
 * Plugs this widget into a host sandbox. `initialize` stores the application context and sandbox,
 * opens a load-time customer interaction and registers a logging alias. `load` builds a data model
 * from the initial properties, picks a state manager by identifier and wraps it in a content
 * controller and `WidgetController`, then hands the content fragment to the caller. `context`,
 * `sandboxRef` and `widgetController` are lateinit, so `initialize` must precede any sandbox or
 * performance call, and `load` must precede any read of `widgetController`. Performance calls go
 * to the sandbox's performance delegate, and the lifecycle hooks report success at once.
 */
package com.intuit.widget.oneintuitcontactuswidget

import android.content.Context
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.callbacks.ICustomerInteractionCallback
import com.intuit.appshellwidgetinterface.callbacks.IErrorCallback
import com.intuit.appshellwidgetinterface.callbacks.IPreloadWidgetListener
import com.intuit.appshellwidgetinterface.callbacks.IPrepareToUnloadCallback
import com.intuit.appshellwidgetinterface.callbacks.IWidgetReleaseCallback
import com.intuit.appshellwidgetinterface.performance.BaseMetric
import com.intuit.appshellwidgetinterface.performance.CIStatus
import com.intuit.appshellwidgetinterface.performance.CustomerInteraction
import com.intuit.appshellwidgetinterface.performance.PerformanceMetric
import com.intuit.appshellwidgetinterface.sandbox.IPerformanceDelegate
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.appshellwidgetinterface.sandbox.IUIDelegate
import com.intuit.appshellwidgetinterface.widget.IWidget
import com.intuit.appshellwidgetinterface.widget.WidgetLoadInitialProperties
import com.intuit.widget.oneintuitcontactuswidget.common.controller.WidgetController
import com.intuit.widget.oneintuitcontactuswidget.common.errors.WidgetError
import com.intuit.widget.oneintuitcontactuswidget.common.fragments.OnWidgetContentFragmentReady
import com.intuit.widget.oneintuitcontactuswidget.common.fragments.WidgetContentFragment
import com.intuit.widget.oneintuitcontactuswidget.common.statemachine.BaseStateManager
import com.intuit.widget.oneintuitcontactuswidget.common.statemachine.StateMachineWidgetContentController
import com.intuit.widget.oneintuitcontactuswidget.common.statemachine.StateManagerFactory
import com.intuit.widget.oneintuitcontactuswidget.datamodels.OneIntuitContactUsWidgetDataModel
import com.intuit.widget.oneintuitcontactuswidget.performance.Performance
import com.intuit.widget.oneintuitcontactuswidget.statemanagers.ContactUsExplicitFlowStateManager
import com.intuit.widget.oneintuitcontactuswidget.statemanagers.ContactUsImplicitFlowStateManager
import com.intuit.widget.oneintuitcontactuswidget.utils.WidgetLogger

class OneIntuitContactUsWidget : LifecycleObserver, IWidget, StateManagerFactory, Performance {

    /**
     * Assigned only inside `load` when an activity is given; reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var widgetController: WidgetController
    lateinit var context: Context
    /**
     * Set by `initialize`; `sandbox` and `performanceDelegate` read through it, so both throw if
     * used before `initialize`.
     */
    lateinit var sandboxRef: ISandbox

    override fun getWidgetId(): String {
        return "one_intuit_contact_us_widget"
    }

    override fun getWidgetVersion(): String {
        return "0.1.0"
    }

    /**
     * `sandboxRef` must be assigned before `createCustomerInteraction`, because that call reaches
     * the performance delegate through `sandboxRef`.
     */
    override fun initialize(applicationContext: Context, sandbox: ISandbox) {
        context = applicationContext
        sandboxRef = sandbox
        createCustomerInteraction("oicu_android_widget_load")
        // If the sandbox has no logging delegate, the alias is skipped without any message.
        sandboxRef.loggingDelegate?.registerWidgetDestinationAlias(
            "one_intuit_contact_us_widget",
            "Intuit.help.selfhelp.demoappcontactusandroid"
        )
    }

    override val sandbox: ISandbox
        get() = this.sandboxRef

    // The delegate always comes from the sandbox; assigned values are ignored.
    override var performanceDelegate: IPerformanceDelegate?
        get() = sandboxRef.performanceDelegate
        set(value) {}

    override fun getTrackingContext(): Map<String, Any> {
        TODO("Not yet implemented")
    }

    override fun getView(): View {
        TODO("Not yet implemented")
    }

    /**
     * Nothing to prepare; reports the widget as preloaded right away.
     */
    override fun preload(callback: IPreloadWidgetListener?) {
        // A null callback means nothing is reported.
        callback?.let {
            callback.onWidgetPreloaded(this)
        }
    }

    /**
     * A null activity makes this a no-op and the callback is never invoked.
     */
    override fun load(
        activity: AppCompatActivity?,
        initialProperties: WidgetLoadInitialProperties?,
        uidelegate: IUIDelegate?,
        callback: ICompletionCallback<Any>?
    ) {
        activity?.let {
            // The model's `stateMangerIdentifier` decides which state manager is built below.
            val widgetProps = OneIntuitContactUsWidgetDataModel(
                initialProperties = initialProperties as HashMap<String, Any>?,
                widget = this,
                sandbox = this.sandbox,
            )
            // An unknown identifier throws `WidgetError.ViewControllerInitFailed` out of `load`,
            // and the callback is not called.
            val stateMachine = getStateManager(
                it as Context,
                widgetProps.stateMangerIdentifier,
                this.sandbox
            )
            // The state manager gets the same model instance that the content controller receives.
            stateMachine.stateManagerData = widgetProps
            val widgetContentController = StateMachineWidgetContentController(
                widgetDataModel = widgetProps,
                stateManager = stateMachine
            )

            // Assigned before the content controller is initialized, so the fragment-ready
            // listener below has a controller to call.
            widgetController = WidgetController(
                widgetContentController = widgetContentController
            )

            // The fragment is read only after this call. If it is still null, no ready listener is
            // set and the callback is never called.
            widgetContentController.initialize()

            val widgetContentFragment: WidgetContentFragment? =
                widgetController.widgetContentController?.widgetContentFragment
            widgetContentFragment?.let {
                // When the fragment reports it is ready, the listener forwards to the controller
                // so content starts showing.
                widgetContentFragment.widgetContentFragmentReady = object :
                    OnWidgetContentFragmentReady {
                    override fun startShowingContent() {
                        widgetController.startShowingContent()
                    }
                }

                // `WidgetLogger` holds these values globally, so each successful load replaces the
                // sandbox and workflow id set by the previous one.
                WidgetLogger.sandbox = sandbox
                WidgetLogger.workflowId = widgetProps.workflowId
                // The success result is the fragment itself, which the caller is expected to
                // display.
                callback?.onSuccess(widgetContentFragment)
            }
        }
    }

    /**
     * Matching is exact. "explicitFlow" gives `ContactUsExplicitFlowStateManager` and
     * "implicitFlow" gives `ContactUsImplicitFlowStateManager`, while any other string, such as
     * "ExplicitFlow", throws.
     */
    override fun getStateManager(context: Context, stateMangerIdentifier: String, sandbox: ISandbox): BaseStateManager {
        return when (stateMangerIdentifier) {
            "explicitFlow" -> ContactUsExplicitFlowStateManager(context = context, sandbox = sandbox)
            "implicitFlow" -> ContactUsImplicitFlowStateManager(context = context, sandbox = sandbox)
            else -> {
                throw WidgetError.ViewControllerInitFailed("Could not create stateManager")
            }
        }
    }

    /**
     * A shorthand for the generic overload with `PerformanceMetric` as the metric type, no
     * additional info and `replaceIfExists` set to false. The callback ignores both the
     * interaction and any error.
     */
    override fun createCustomerInteraction(interactionName: String) {
        createCustomerInteraction(
            PerformanceMetric::class.java,
            interactionName,
            null,
            false,
            object :
                ICustomerInteractionCallback<CustomerInteraction<PerformanceMetric>> {
                override fun onComplete(
                    interaction: CustomerInteraction<PerformanceMetric>?,
                    e: AppShellError?
                ) {
                   // Nothing to do
                }

            })
    }

    override fun <T : BaseMetric?> createCustomerInteraction(
        metricType: Class<T>?,
        interactionName: String?,
        additionalInfo: MutableMap<String, String>?,
        replaceIfExists: Boolean,
        callback: ICustomerInteractionCallback<CustomerInteraction<T>>?
    ) {
        // When the sandbox has no performance delegate, the interaction is not created and only a
        // console line is printed.
        performanceDelegate?.createCustomerInteraction(
            metricType,
            interactionName,
            additionalInfo,
            replaceIfExists,
            callback
        )
            ?: run {
                println("No performanceDelegate!")
            }
    }

    /**
     * Ends the interaction as not degraded.
     */
    override fun endCustomerInteraction(interactionName: String, status: CIStatus) {
        endCustomerInteraction(
            interactionName = interactionName,
            status = status,
            degraded = false
        )
    }

    override fun endCustomerInteraction(
        interactionName: String,
        status: CIStatus,
        degraded: Boolean
    ) {
        // On completion, the same delegate that ended the interaction sends its metrics. A null
        // interaction sends nothing, and an error passed as `e` is not reported.
        performanceDelegate?.let { delegate ->
            delegate.endCustomerInteraction(
                interactionName,
                status,
                degraded,
                object : ICustomerInteractionCallback<CustomerInteraction<BaseMetric>> {
                    override fun onComplete(
                        interaction: CustomerInteraction<BaseMetric>?,
                        e: AppShellError?
                    ) {
                        interaction?.let {
                            delegate.sendMetrics(it)
                        }
                    }

                })
        }
            ?: run {
                println("No performanceDelegate!")
            }
    }


    /**
     * There is no unsaved state, so the widget always reports that it can be unloaded.
     */
    override fun prepareToUnload(callback: IPrepareToUnloadCallback?) {
        // A null callback receives nothing.
        callback?.canUnload(true, null)
    }

    /**
     * Reports completion through [IErrorCallback.errorOccurred] with no error.
     */
    override fun unload(callback: IErrorCallback?) {
        callback?.errorOccurred(null)
    }

    /**
     * Reports success at once. No fields are cleared, so `widgetController`, `context` and
     * `sandboxRef` keep their values.
     */
    override fun release(callback: IWidgetReleaseCallback?) {
        callback?.onSuccess()
    }
}
