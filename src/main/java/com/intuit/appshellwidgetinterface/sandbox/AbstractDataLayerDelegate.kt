package com.intuit.appshellwidgetinterface.sandbox

/**
 * An abstract class that implements IDataLayerDelegate and inherits from BaseDelegate.
 * It provides functionality for managing a data layer.
 */
abstract class AbstractDataLayerDelegate : BaseDelegate<AbstractDataLayerDelegate>(), IDataLayerDelegate {
    /**
     * Subclasses must supply the data layer; BaseDelegate is parameterised with this class.
     */
    abstract override fun getDataLayer(): IDataLayerInterface
}
