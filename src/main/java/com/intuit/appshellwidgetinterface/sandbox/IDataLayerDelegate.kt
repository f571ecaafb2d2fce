package com.intuit.appshellwidgetinterface.sandbox

/**
 * An interface for a data layer delegate that extends IDelegate.
 * It defines a getter for the IDataLayerInterface.
 */
interface IDataLayerDelegate : IDelegate {
    /**
     * Implementations return the IDataLayerInterface that data-layer callers use.
     */
    fun getDataLayer(): IDataLayerInterface
}
