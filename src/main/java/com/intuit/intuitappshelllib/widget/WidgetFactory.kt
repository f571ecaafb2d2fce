/*
 * Creates widgets from descriptors and fetches descriptors by fully qualified name. createWidget
 * hands the descriptor to createWidgetFromSpec, which checks that Android is a supported platform
 * and then dispatches on widget type to the native, React Native or web factory. The result comes
 * back through a callback that createWidget wraps, so a successful widget reaches the caller
 * inside a WidgetProxy. Each rejected configuration is reported to the caller's callback as an
 * UnsupportedConfiguration error and logged, while fetchWidgetConfig only forwards to the AppShell
 * plugin manager.
 */
package com.intuit.intuitappshelllib.widget

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.IWidgetCallback
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.appshellwidgetinterface.widget.IWidget
import com.intuit.appshellwidgetinterface.widget.json.IWidgetDescriptor
import com.intuit.appshellwidgetinterface.widget.json.SupportedPlatform
import com.intuit.appshellwidgetinterface.widget.json.WebWidgetDescriptor
import com.intuit.appshellwidgetinterface.widget.json.WidgetDescriptor
import com.intuit.appshellwidgetinterface.widget.json.WidgetType
import com.intuit.intuitappshelllib.AppShell
import com.intuit.intuitappshelllib.AppShellErrorCodes
import com.intuit.intuitappshelllib.Logger
import com.intuit.intuitappshelllib.hydration.WebSessionManager
import com.intuit.intuitappshelllib.widget.factories.NativeWidgetFactory
import com.intuit.intuitappshelllib.widget.factories.ReactNativeWidgetFactory
import com.intuit.intuitappshelllib.widget.factories.WebWidgetFactory
import com.intuit.intuitappshelllib.widget.listeners.IWidgetSpecServiceCallback

/**
 * WidgetFactory is a class responsible for creating widgets that the host app contain
 */
class WidgetFactory {
    private val TAG = "WidgetFactory"
    /**
     * Instantiate widget from the given widget configuration
     *
     * @param widgetConfig
     * @param sandbox           caller's sandbox
     * @param widgetCallback    This is where client can receive callback with widget.
     */
    fun createWidget(widgetConfig: IWidgetDescriptor, pWebSessionManager: WebSessionManager,
                     sandbox: ISandbox, widgetCallback: IWidgetCallback) {
        // Created widgets are wrapped in a WidgetProxy before being handed to the caller
        createWidgetFromSpec(widgetConfig, pWebSessionManager, sandbox, object : IWidgetCallback {
            // A success with a null widget is turned into a failure with the generic Error code,
            // so the caller's onSuccess never receives null.
            override fun onSuccess(widget: IWidget?) {
                if (widget != null) {
                    widgetCallback.onSuccess(WidgetProxy(widget))
                } else {
                    widgetCallback.onFailure(AppShellError("com.intuit.appshell.widget",
                            AppShellErrorCodes.WidgetErrorCode.Error.value, "Unable to create widget from widget descriptor"))
                }
            }

            // Failures from the type-specific factories pass through unchanged.
            override fun onFailure(errorObject: AppShellError) {
                widgetCallback.onFailure(errorObject)
            }
        })
    }

    /**
     * Looks up the spec through the AppShell singleton's plugin manager and forwards both outcomes
     * to completionCallback unchanged.
     */
    fun fetchWidgetConfig(widgetFqn: String, completionCallback: IWidgetSpecServiceCallback) {
        val appShell = AppShell.getInstance()
        appShell.pluginManager.getWidgetSpecs(widgetFqn, object : IWidgetSpecServiceCallback {
            override fun onSuccess(descriptor: IWidgetDescriptor) {
                completionCallback.onSuccess(descriptor)
            }

            override fun onFailure(errorObject: AppShellError) {
                completionCallback.onFailure(errorObject)
            }
        })
    }

    /**
     * This method instantiating widget from JSON and sending result through callback.
     *
     * @param widgetDescriptor
     * @param sandbox           caller's sandbox
     * @param widgetCallback    This is where client can receive callback with widget.
     */
    private fun createWidgetFromSpec(widgetDescriptor: IWidgetDescriptor, pWebSessionManager: WebSessionManager,
                                     sandbox: ISandbox,
                                     widgetCallback: IWidgetCallback) {
        val platformSet: Collection<SupportedPlatform>
        // NATIVE is only a default. For descriptors that are neither WidgetDescriptor nor
        // WebWidgetDescriptor the platform set stays empty, so they always end in an
        // unsupported-platform error.
        var widgetType: WidgetType? = WidgetType.NATIVE
        if (widgetDescriptor is WidgetDescriptor) {
            platformSet = widgetDescriptor.supportedPlatforms
            widgetType = widgetDescriptor.widgetType
        } else if (widgetDescriptor is WebWidgetDescriptor) {
            platformSet = widgetDescriptor.supportedPlatforms
            widgetType = widgetDescriptor.widgetType
        } else {
            platformSet = arrayListOf()
        }
        // Example: a descriptor whose supportedPlatforms lacks ANDROID fails here with an
        // "Unsupported platform" message, whatever its widget type.
        if (platformSet.contains(SupportedPlatform.ANDROID)) {
            when (widgetType) {
                // Native and React Native widgets take the concrete WidgetDescriptor, so the
                // descriptor is cast for those types.
                WidgetType.NATIVE -> NativeWidgetFactory.createWidgetFromSpec(widgetDescriptor as WidgetDescriptor,
                        sandbox, widgetCallback)
                WidgetType.REACT_NATIVE -> ReactNativeWidgetFactory.createWidgetFromSpec(widgetDescriptor as WidgetDescriptor,
                        sandbox, widgetCallback)
                // The web factory receives the descriptor as the interface type, together with the
                // web session manager that the other factories do not take.
                WidgetType.WEB -> WebWidgetFactory.createWidgetFromSpec(widgetDescriptor, pWebSessionManager, sandbox,
                        widgetCallback)
                else -> handleUnsupportedAppShellError("Unsupported widgetType: " + widgetType, widgetCallback)
            }
        } else {
            handleUnsupportedAppShellError("Unsupported platform: " + platformSet, widgetCallback)
        }
    }

    /**
     * Notifies the callback first, then logs the error text.
     */
    private fun handleUnsupportedAppShellError(message: String, widgetCallback: IWidgetCallback) {
        val unsupportedAppShellError = AppShellError("com.intuit.appshell.widget",
                AppShellErrorCodes.WidgetErrorCode.UnsupportedConfiguration.value, message)
        widgetCallback.onFailure(unsupportedAppShellError)
        Logger.logError(TAG, unsupportedAppShellError.toString())
    }
}
