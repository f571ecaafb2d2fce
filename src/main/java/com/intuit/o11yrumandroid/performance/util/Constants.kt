/*
 * Shared compile-time string constants: an uninitialised-framework error message, labels for
 * network generations and connection states, interruption and lifecycle markers, per-environment
 * endpoint base URLs, and a separator token.
 */
package com.intuit.o11yrumandroid.performance.util

object Constants {

    const val RUM_IS_NOT_INITIALIZED_ERROR_MESSAGE = "RUM Framework is not initialised"
    const val FIVE_G = "5G"
    const val FOUR_G = "4G"
    const val THREE_G = "3G"
    const val TWO_G = "2G"
    const val CELLULAR = "Cellular"
    const val WIFI = "Wifi"
    const val UNAVAILABLE = "Unavailable"
    const val NOT_CONNECTED = "NotConnected"
    const val UNKNOWN = "unknown"
    const val NATIVE = "native"
    const val BACKGROUND_INTERRUPTION = "BackgroundInterruption"
    const val APP_LIFECYCLE_BACKGROUND = "appLifeCycleBackground"
    const val NONE = "None"
    /**
     * Each base URL here ends with a slash.
     */
    const val QA_URL = "https://rum-qal.api.vendor.example/"
    const val PROD_URL = "https://rum.api.vendor.example/"
    const val E2E_URL = "https://rum-e2e.api.vendor.example/"
    const val TOKENIZER = "##"
}
