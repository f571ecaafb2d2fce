package com.intuit.intuitappshelllib.Enum

/**
 * The shell features a host can switch on or off through the shell's feature flags.
 */
enum class Feature {
    SHELL_INTERNAL_TIMING,
    HYDRATE_WEBSESSION_ASYNC,
    INSESSION_CUSTOMER_ENGAGEMENT,
    SUPPORT_WEBVIEW_WITH_EMPTY_URL,
    MONETIZATION_SERVICES_EXPERIENCES,
    REDIRECT_URL_FOR_WEBAPP
}
