/*
 * Declares app-wide environment, offering, optional style, version and user values; CaasService
 * reads environment from contexts implementing it.
 */
package com.intuit.beyond.partnerplatform.spp

import com.intuit.beyond.partnerplatform.spp.shared.style.AppStyle
import com.intuit.spc.authorization.dto.IdentityEnvironment

interface ApplicationContext {
    val environment: IdentityEnvironment
    val offeringId: String
    val appStyle: AppStyle?
    val appVersion: String
    val userId: String
}
