package com.intuit.intuitappshelllib.config

/**
 * The server environment the shell and its widgets talk to; its name is what the context
 * delegate reports as the server environment.
 */
enum class EnvironmentType {
    LOCAL,
    QA,
    E2E,
    PERF,
    PROD
}
