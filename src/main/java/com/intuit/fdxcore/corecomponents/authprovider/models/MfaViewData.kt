/*
 * Holds one MFA step's field mapping and optional Action. Only mFAPosition and mfaAnswer are var,
 * so only they can change after construction.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.intuit.fdxcore.corecomponents.authprovider.views.custom.Action

data class MfaViewData(val authFieldMapping: AuthFieldnMapping,
                       val action: Action? = null,
                       var mFAPosition: Int = 0,
                       val canLoadPrevMfa: Boolean = false,
                       var mfaAnswer: String? = null)
