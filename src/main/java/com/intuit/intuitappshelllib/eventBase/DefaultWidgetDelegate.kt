/*
 * Builds widgets by reflection: the class named by the fully qualified name is loaded, made
 * through its no-argument constructor, checked to be an IWidget, initialized and handed to the
 * callback. Each failing step reports its own widget error code and returns before the next step.
 */
package com.intuit.intuitappshelllib.eventBase

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.IWidgetCallback
import com.intuit.appshellwidgetinterface.sandbox.AbstractWidgetDelegate
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.appshellwidgetinterface.widget.IWidget
import com.intuit.intuitappshelllib.AppShellErrorCodes
import com.intuit.intuitappshelllib.Logger
import com.intuit.intuitappshelllib.config.ConfigManager

/**
 * Creates a widget from the class its fully qualified name names, initialized with the app context
 * and the given sandbox. It keeps no descriptors, so a widget asked for by id and version is not found.
 */
class DefaultWidgetDelegate : AbstractWidgetDelegate() {
    companion object {
        private const val TAG = "DefaultWidgetDelegate"
    }

    override fun getWidget(fqn: String, sandboxOverride: ISandbox, callback: IWidgetCallback) {
        val context = ConfigManager.appContext
        // This is checked before any class is loaded, so without an app context nothing is
        // instantiated.
        if (context == null) {
            callback.onFailure(AppShellError(AppShellErrorCodes.AppShellErrorDomain,
                AppShellErrorCodes.AppShellErrorCode.ShellNotInitialized.value, "No app context to initialize $fqn"))
            return
        }
        // Any exception here becomes InterfaceNotFound, whether the class is unknown, has no
        // no-argument constructor or has a constructor that throws; the original exception reaches
        // only the log.
        val widget = try {
            Class.forName(fqn).getDeclaredConstructor().newInstance()
        } catch (e: Exception) {
            Logger.logError(TAG, "Unable to create $fqn: $e")
            callback.onFailure(AppShellError(AppShellErrorCodes.WidgetErrorDomain,
                AppShellErrorCodes.WidgetErrorCode.InterfaceNotFound.value, "Unable to create widget $fqn"))
            return
        }
        // The object is already built here, so a class that is not a widget has still run its
        // constructor.
        if (widget !is IWidget) {
            callback.onFailure(AppShellError(AppShellErrorCodes.WidgetErrorDomain,
                AppShellErrorCodes.WidgetErrorCode.InvalidInterface.value, "$fqn is not a widget"))
            return
        }
        // The widget is initialized before the callback, so the receiver gets one that already
        // holds the context and sandbox.
        widget.initialize(context, sandboxOverride)
        callback.onSuccess(widget)
    }

    override fun getWidget(id: String, version: String, sandboxOverride: ISandbox, callback: IWidgetCallback) {
        callback.onFailure(AppShellError(AppShellErrorCodes.WidgetErrorDomain,
            AppShellErrorCodes.WidgetErrorCode.DescriptorNotFound.value, "No descriptor for widget $id@$version"))
    }
}
