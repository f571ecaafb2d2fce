package com.intuit.spc.authorization.ui.stepup

import com.intuit.spc.authorization.ui.BaseFlowConfiguration
import com.intuit.spc.authorization.ui.common.SignUpSignInBaseConfiguration

/**
 * Starts the step-up flow: the user passes the challenges that the sign-in policies
 * [policyNames] call for.
 *
 * @param licenseAgreementUrl the app's own license agreement, shown in place of the library's
 * @param applicationDisplayName the app's name as the flow's screens show it
 */
class StepUpConfiguration(
    policyNames: List<String>,
    licenseAgreementUrl: String?,
    applicationDisplayName: String?
) : BaseFlowConfiguration() {

    override val flowType: FlowType
        get() = FlowType.STEP_UP

    var policyNames by StringArrayListPropDelegate("ARG_POLICY_NAMES")

    var applicationDisplayName by StringPropDelegate(SignUpSignInBaseConfiguration.ARG_ONE_INTUIT_ACCOUNT_APP_NAME)

    init {
        this.policyNames = ArrayList(policyNames)
        this.licenseAgreementUrl = licenseAgreementUrl
        this.applicationDisplayName = applicationDisplayName
    }
}
