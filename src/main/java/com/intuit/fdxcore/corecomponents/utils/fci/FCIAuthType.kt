/*
 * Authentication types whose names are recorded as interaction metadata.
 */
package com.intuit.fdxcore.corecomponents.utils.fci

enum class FCIAuthType {
    ScreenScraping,
    OAuth,
    WebAuth,
    App2App,
    CAF
}
