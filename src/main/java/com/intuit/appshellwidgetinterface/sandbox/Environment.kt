package com.intuit.appshellwidgetinterface.sandbox

/**
 * Server environment a widget's calls go to, by the name the context delegate reports in
 * ServerInfo.environment.
 */
enum class Environment {
    DEV,
    E2E,
    PROD
}
