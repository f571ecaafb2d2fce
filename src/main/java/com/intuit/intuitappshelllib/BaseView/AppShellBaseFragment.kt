package com.intuit.intuitappshelllib.BaseView

import androidx.fragment.app.Fragment
import com.intuit.appshellwidgetinterface.sandbox.IContextDelegate
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.intuitappshelllib.util.BaseViewContextDelegate

/**
 * Base of a widget's screen hosted by the app shell. The host gives it the sandbox; the widget
 * names itself with setWidgetInfo, so the sandbox's context answers with that widget's info.
 */
open class AppShellBaseFragment : Fragment() {

    var sandbox: ISandbox? = null

    fun setWidgetInfo(widgetId: String, widgetVersion: String) {
        sandbox?.let { sandbox ->
            sandbox.contextDelegate?.let {
                sandbox.contextDelegate =
                    BaseViewContextDelegate(it, IContextDelegate.WidgetInfo(widgetId, widgetVersion))
            }
        }
    }
}
