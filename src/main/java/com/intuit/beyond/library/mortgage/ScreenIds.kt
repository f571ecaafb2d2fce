/*
 * Holds the string ids of the mortgage flow's screens, grouped into form steps, pitstop screens,
 * property and credit screens, and a refinance screen. The values mix kebab-case and PascalCase,
 * so each id must be used exactly as written and cannot be derived from another.
 */
package com.intuit.beyond.library.mortgage

/**
 * Screen identifiers.
 */
object ScreenIds {
    const val LANDING_SCREEN = "landing-ftu"
    const val CONSENT_SCREEN = "consent"
    const val PERSONAL_INFO = "personal-info"
    const val ADD_CURRENT_JOB_SCREEN = "add-current-job"
    const val ADD_PREVIOUS_JOB_SCREEN = "add-previous-job"
    const val ADD_ADDITIONAL_INCOME_SCREEN = "add-additional-income"
    const val EMPLOYMENT_HISTORY = "primary-employment-history"
    const val ASSETS_AND_INCOME = "AssetsAndIncome"
    const val REFINANCE_REASON = "refinance-reason"
    const val CURRENT_MORTGAGE = "CurrentMortgage"
    const val GOVT_DECLARATIONS = "GovtDeclarations"
    const val GOVT_MONITORING = "GovtMonitoring"

    /**
     * Every value in this group starts with "pitstop-" except JUMPSTART_SUCCESS.
     */
    const val PITSTOP_CALL_REQUESTED = "pitstop-call-requested"
    const val PITSTOP_NO_GO_STATE = "pitstop-no-go-state"
    const val PITSTOP_MULTIPLE_LIENS = "pitstop-multiple-liens"
    const val PITSTOP_HARD_STOP = "pitstop-hard-stop-error"
    const val PITSTOP_SOFT = "pitstop-soft"
    const val PITSTOP_APP_OFFLINE = "pitstop-application-offline"
    const val PITSTOP_APP_OFFLINE_STATE = "pitstop-application-offline-state"
    const val PITSTOP_DENIED_CS = "pitstop-declined-credit-score"
    const val PITSTOP_DENIED_NO_CS = "pitstop-declined-no-credit-score"
    const val PITSTOP_ADDITIONAL_QUESTIONS = "pitstop-additional-questions"
    const val JUMPSTART_SUCCESS = "jump-start-success"

    /**
     * The value of PROPERTY_INFO ends in "1", which its constant name does not.
     */
    const val PROPERTY_INFO = "PropertyInfoScreen1"
    const val PROPERTY_DETAILS = "PropertyDetails"
    const val CREDIT_CHECK = "CreditCheck"

    const val REFINANCE_SOLUTION = "RefinanceSolution"

}
