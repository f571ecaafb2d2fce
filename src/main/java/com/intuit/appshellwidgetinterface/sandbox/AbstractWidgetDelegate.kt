package com.intuit.appshellwidgetinterface.sandbox

import com.intuit.appshellwidgetinterface.callbacks.IWidgetCallback

/**
 * An abstract class that implements IWidgetDelegate interface and inherits from BaseDelegate.
 * It provides methods for getting widgets with or without a specified version.
 */
abstract class AbstractWidgetDelegate : BaseDelegate<AbstractWidgetDelegate>(), IWidgetDelegate {

    /**
     * Retrieves a Widget with the specified fully qualified name using the provided sandboxOverride and callback.
     *
     * @param fqn the fully qualified name of the Widget to be retrieved
     * @param sandboxOverride the sandbox to be used
     * @param callback the IWidgetCallback to be invoked when the retrieval is complete or failed
     */
    abstract override fun getWidget(fqn: String, sandboxOverride: ISandbox, callback: IWidgetCallback)

    /**
     * Retrieves a Widget with the specified id and version using the provided sandboxOverride and callback.
     *
     * @param id the ID of the Widget to be retrieved
     * @param version the version of the Widget to be retrieved
     * @param sandboxOverride the sandbox to be used
     * @param callback the IWidgetCallback to be invoked when the retrieval is complete or failed
     */
     abstract override fun getWidget(id: String, version: String, sandboxOverride: ISandbox, callback: IWidgetCallback)
}
