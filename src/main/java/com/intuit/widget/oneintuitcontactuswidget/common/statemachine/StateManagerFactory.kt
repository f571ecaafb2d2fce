/*
 * Builds the state manager that matches an identifier string, for a given context and sandbox.
 */
package com.intuit.widget.oneintuitcontactuswidget.common.statemachine

import android.content.Context
import com.intuit.appshellwidgetinterface.sandbox.ISandbox

interface StateManagerFactory {
    fun getStateManager(context: Context, stateMangerIdentifier: String, sandbox: ISandbox): BaseStateManager
}
