/*
 * Supplies a data layer with no behaviour of its own; each call returns a fresh anonymous object.
 */
package com.intuit.intuitappshelllib.delegate

import com.intuit.appshellwidgetinterface.sandbox.AbstractDataLayerDelegate
import com.intuit.appshellwidgetinterface.sandbox.IDataLayerInterface

class NoopDataLayerDelegate : AbstractDataLayerDelegate() {
    override fun getDataLayer(): IDataLayerInterface {
        return object : IDataLayerInterface {}
    }
}
