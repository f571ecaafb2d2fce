package com.intuit.uxfabric.player

import android.content.Context
import com.intuit.appshellwidgetinterface.sandbox.IContextDelegate
import com.intuit.appshellwidgetinterface.sandbox.SandboxSource
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.intuitappshelllib.AppSandbox
import com.intuit.intuitappshelllib.AppShell
import com.intuit.intuitappshelllib.util.BaseViewContextDelegate
import com.intuit.player.android.lifecycle.PlayerViewModel

abstract class AppShellBasePlayerFragment : BasePlayerFragment() {

    /**
     * Generate an {@link ISandbox} with {@link AppSandbox} when a Fragment is attached to its context, then calls
     * super.
     */
    override fun onAttach(context: Context) {
        // Create a sandbox for this widget from the AppShell sandbox
        val appSandbox = AppShell.getInstance().appSandbox
        // Each attach builds a new AppSandbox from the shell's sandbox and marks it as a WIDGET
        // source, replacing any earlier one.
        sandbox = AppSandbox(appSandbox)
        sandbox?.source = SandboxSource.WIDGET
        sandbox?.loggingDelegate?.log(LogLevelType.info, "AppShellBasePlayerFragment initiated", mapOf())

        sandbox?.let {
            // The type check stops a repeated attach from wrapping a delegate that is already a
            // BaseViewContextDelegate.
            if (null != it.contextDelegate && it.contextDelegate !is BaseViewContextDelegate) {
                val contextDelegate: IContextDelegate = it.contextDelegate
                it.contextDelegate = BaseViewContextDelegate(contextDelegate, mWidgetInfo)
            }
        }

        // The sandbox is set up before super.onAttach runs, so the base attach can already use it.
        super.onAttach(context)
    }

    abstract override val flow: String
    abstract override val playerViewModel: PlayerViewModel
}
