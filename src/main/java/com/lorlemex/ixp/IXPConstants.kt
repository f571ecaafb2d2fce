/*
 * Shared keys and values used to build IXP filters, parse experiment payloads and name reported
 * events.
 */
package com.lorlemex.ixp

object IXPConstants {
    const val ENABLED = "enabled"
    /**
     * Appended to the feature identifier to form the event name, e.g. "fooExperimentDownloaded".
     */
    const val EXPERIMENT_DOWNLOADED = "ExperimentDownloaded"
    const val EXPERIMENT_FAILED = "ExperimentFailed"
    const val RECIPE = "recipe"
    const val IS_ENABLED = "isEnabled"
    const val IS_FTU = "isFTU"

    const val PLATFORM = "platform"
    const val APP_VERSION = "appVersion"
    const val ASSIGNMENT_ID = "assignmentID"
    const val PLATFORM_ANDROID = "android"
    const val COUNTRY_CODE = "countryCode"
    /**
     * Sent as the ASSIGNMENT_ID value in the static filter.
     */
    const val AUTH_ID = "AUTH_ID"
    const val COUNTRY_CODE_US = "US"


    const val DEVICE_TYPE_TABLET = "tablet"
    const val DEVICE_TYPE_PHONE = "phone"
    const val MINT_APP_NAME = "MintApplication"

    const val MINT_ANDROID_APP_NAME = "Mint_Android"
    const val SUB_ENVIRONMENT_E2E = "E2E"
    const val SUB_ENVIRONMENT_PROD = "PRD"

    const val IDX_APP_NAME = "IFDPWIDGETS"
    const val USER_STATE = "userState"
    const val INTUIT_PLATFORM = "INTUITPLATFORM"
    const val BUSINESS_UNIT = "CG"
    const val IS_NEW_INSTALLATION = "isNewInstallation"
    const val PROPERTIES = "properties"
    const val NAMESPACE = "mint.android"
    const val INVALID_PAYLOAD = "Invalid payload"
}
