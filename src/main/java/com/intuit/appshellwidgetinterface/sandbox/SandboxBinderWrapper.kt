/*
 * Wraps an ISandbox in a Binder subclass; equality and hashing follow the wrapped sandbox.
 */
package com.intuit.appshellwidgetinterface.sandbox

import android.os.Binder

data class SandboxBinderWrapper(val data: ISandbox): Binder()
