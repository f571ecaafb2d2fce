/*
 * Collects string constants for analytics events: event type names such as pageView, focusout,
 * click and page, dotted property keys under event. and event.properties., form field names like
 * ZipCode and FirstName, and screen labels such as Sign In and Start button.
 */
package com.lorlemex.core.util

/**
 * Every member is a const val, so its value is inlined into calling code at compile time and a
 * change reaches callers only when they are rebuilt.
 */
object IUSConstants {
    const val EVENT_PAGE_VIEW = "pageView"
    const val EVENT_FOCUSOUT = "focusout"
    const val EXTRA_DATA_TEST = "extra.data.test"
    const val EVENT_OFFERING_ID = "event.offering_id"
    const val EVENT_AUTOFILLED = "event.properties.autoFilled"
    const val EVENT_IVID = "event.properties.ivid"
    const val EVENT_MINIMAL = "event.properties.minimal"
    const val EVENT_SCREEN_ID = "event.screen_id"
    /**
     * ZIPCODE and ZIP_CODE are different strings, ZipCode versus Zip code, and are not
     * interchangeable.
     */
    const val ZIPCODE = "ZipCode"
    const val OII = "OII"
    const val COUNTRY = "Country"
    const val FIRST_NAME = "FirstName"
    const val LIBRARY_VERSION = "6.6.0"
    const val EVENT_COMPONENT_ARCHITECTURE = "event.properties.component_architecture"
    const val EVENT_LIBRARY_VERSION = "event.properties.library_version"
    const val EVENT_MARKETING_CONSENT_PREFERENCE_COUNTRY = "event.marketing_consent_preference_country"
    const val EVENT_MARKETING_CONSENT_PREFERENCE_SHOWN = "event.marketing_consent_preference_shown"
    const val EVENT_CATEGORY = "event.event_category"
    const val EVENT_CATEGORY_DOM = "dom"
    const val EVENT_UI_ELEMENT = "event.properties.ui_element.id"
    const val EVENT_UI_ELEMENT_VALUE = "event.properties.ui_element.value"
    const val EVENT_CLICK = "click"
    const val EVENT_PAGE = "page"
    /**
     * The plain key and EVENT_BIOMETRIC_AUTH_AVAILABLE differ in both spelling and prefix, so each
     * use must pick the matching one.
     */
    const val BIOMETRIC_AUTH_AVAILABLE = "biometric_auth_available"
    const val EVENT_BIOMETRIC_AUTH_AVAILABLE = "event.properties.biometricAuthAvailable"
    const val EVENT_PREVIOUSLY_SIGNED_IN = "Sign In as Previously Signed-in User"
    const val SIGN_IN = "Sign In"
    const val SIGN_UP = "Sign Up"
    const val EVENT_BOTTOM_BUTTON = "Bottom Button"
    const val START_BUTTON = "Start button"
    const val ZIP_CODE = "Zip code"
}
