/*
 * Process-wide holder of the app sandbox, null until initialize runs, plus a case-insensitive
 * release-build check.
 */
package com.intuit.f7d.common

import com.intuit.intuitappshelllib.AppSandbox

object F7D {
    var sandbox : AppSandbox? = null

    val isRelease = BuildConfig.BUILD_TYPE.equals("release", true)

    fun initialize(sandbox: AppSandbox) {
        F7D.sandbox = sandbox
    }
}
