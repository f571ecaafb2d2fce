/*
 * Maps each deployment environment to the base URL of the RUM service.
 */
package com.intuit.o11yrumandroid.performance.network

enum class RumEnvironment(private val environment: String) {
    E2E("https://rum-e2e.api.example/"), DEV("https://rum-e2e.api.example/"),
    PROD("https://rum.api.example/"), QA("https://rum-qal.api.example/");

    fun getRumEnvironmentUrl(): String {
        return when (this) {
            // E2E resolves to DEV's URL rather than its own.
            E2E, DEV -> DEV.environment
            PROD -> PROD.environment
            QA -> QA.environment
        }

    }

}
