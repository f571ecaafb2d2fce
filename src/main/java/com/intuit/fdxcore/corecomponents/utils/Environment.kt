/*
 * Maps each environment to its short string and to the app shell's EnvironmentType.
 */
package com.intuit.fdxcore.corecomponents.utils

import com.intuit.intuitappshelllib.config.EnvironmentType

// Environments supported by FDX
enum class Environment(val environment: String) {
    PROD("prd"), E2E("e2e"), QAL("qal"),
    DEV("dev"), SANDBOX("sandbox");

    fun getEnvironmentType(): EnvironmentType {
        return when (this) {
            Environment.PROD -> EnvironmentType.PROD
            Environment.E2E -> EnvironmentType.E2E
            Environment.QAL -> EnvironmentType.QA
            // DEV and SANDBOX both map to E2E, and QAL maps to QA, so several values share one
            // type.
            Environment.DEV -> EnvironmentType.E2E
            Environment.SANDBOX -> EnvironmentType.E2E
        }
    }

}
