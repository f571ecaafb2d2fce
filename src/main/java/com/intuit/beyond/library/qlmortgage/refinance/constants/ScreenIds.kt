/*
 * Maps each screen id string to the bundled JSON mock file that stands in for that screen's
 * content during testing. Each constant pairs an id with a mock file path, and the companion
 * builds a single lookup map from id to constant the first time it is used. Callers look a screen
 * up with the get operator, written ScreenIds[id], which returns the matching constant or null
 * when no entry has that exact id.
 */
package com.intuit.beyond.library.qlmortgage.refinance.constants

/**
ScreenIds is an enum class used to get the mock files for testing.
Each screen has an id and a corresponding mock file.
@property id The id of the screen
@property mockFileName The name of the mock file for testing
@method get(id: String) Get the screen for a given id, or null if there is none
 */
enum class ScreenIds(val id: String, val mockFileName: String) {
    /**
     * Ids are matched exactly and case-sensitively, so a lookup must pass the hyphenated lowercase
     * form written here.
     */
    LANDING_FTU("landing-ftu", "mortgage/landing-ftu.json"),
    LANDING_RETURNUSER("landing-returnuser", "mortgage/landing-returnuser.json"),
    LANDING_APPLICATION_COMPLETE(
        "landing-application-complete",
        "mortgage/landing-application-complete.json"
    ),
    CONSENT("consent", "mortgage/consent.json"),
    JUMP_START_SUCCESS("jump-start-success", "mortgage/jump-start-success.json"),
    REFINANCE_REASON("refinance-reason", "mortgage/refinance-reason.json"),
    CURRENT_MORTGAGE("current-mortgage", "mortgage/current-mortgage.json"),
    PROPERTY_ADDRESS("property-address", "mortgage/property-address.json"),
    PROPERTY_DETAILS("property-details", "mortgage/property-details.json"),
    PERSONAL_INFO("personal-info", "mortgage/personal-info.json"),
    PRIMARY_MILITARY_STATUS(
        "primary-military-status",
        "mortgage/primary-military-status.json"
    ),
    PRIMARY_EMPLOYMENT_HISTORY(
        "primary-employment-history",
        "mortgage/primary-employment-history.json"
    ),
    PRIMARY_EMPLOYMENT_ADD_CURR_JOB(
        "primary-employment-add-curr-job",
        "mortgage/primary-employment-add-curr-job.json"
    ),
    PRIMARY_EMPLOYMENT_ADD_PREV_JOB(
        "primary-employment-add-prev-job",
        "mortgage/primary-employment-add-prev-job.json"
    ),
    PRIMARY_EMPLOYMENT_ADD_ADDITIONAL_INCOME(
        "primary-employment-add-additional-income",
        "mortgage/primary-employment-add-additional-income.json"
    ),
    PRIMARY_EMPLOYMENT_EDIT_CURR_JOB(
        "primary-employment-edit-curr-job",
        "mortgage/primary-employment-edit-curr-job.json"
    ),
    PRIMARY_EMPLOYMENT_EDIT_PREV_JOB(
        "primary-employment-edit-prev-job",
        "mortgage/primary-employment-edit-prev-job.json"
    ),
    PRIMARY_EMPLOYMENT_EDIT_ADDITIONAL_INCOME(
        "primary-employment-edit-additional-income",
        "mortgage/primary-employment-edit-additional-income.json"
    ),
    SPOUSE_MILITARY_STATUS(
        "spouse-military-status",
        "mortgage/spouse-military-status.json"
    ),
    SPOUSE_EMPLOYMENT_HISTORY(
        "spouse-employment-history",
        "mortgage/spouse-employment-history.json"
    ),
    SPOUSE_EMPLOYMENT_ADD_CURR_JOB(
        "spouse-employment-add-curr-job",
        "mortgage/spouse-employment-add-curr-job.json"
    ),
    SPOUSE_EMPLOYMENT_ADD_PREV_JOB(
        "spouse-employment-add-prev-job",
        "mortgage/spouse-employment-add-prev-job.json"
    ),
    SPOUSE_EMPLOYMENT_ADD_ADDITIONAL_INCOME(
        "spouse-employment-add-additional-income",
        "mortgage/spouse-employment-add-additional-income.json"
    ),
    SPOUSE_EMPLOYMENT_EDIT_CURR_JOB(
        "spouse-employment-edit-curr-job",
        "mortgage/spouse-employment-edit-curr-job.json"
    ),
    SPOUSE_EMPLOYMENT_EDIT_PREV_JOB(
        "spouse-employment-edit-prev-job",
        "mortgage/spouse-employment-edit-prev-job.json"
    ),
    SPOUSE_EMPLOYMENT_EDIT_ADDITIONAL_INCOME(
        "spouse-employment-edit-additional-income",
        "mortgage/spouse-employment-edit-additional-income.json"
    ),
    PRIMARY_DECLARATIONS(
        "primary-declarations",
        "mortgage/primary-declarations.json"
    ),
    /**
     * Shares its id and mock file with PRIMARY_DECLARATIONS; because the lookup map keeps the
     * later entry for a repeated key, ScreenIds["primary-declarations"] returns this constant and
     * never PRIMARY_DECLARATIONS.
     */
    PRIMARY_DECLARATIONS_URLA(
        "primary-declarations",
        "mortgage/primary-declarations.json"
    ),
    SPOUSE_DECLARATIONS(
        "spouse-declarations",
        "mortgage/spouse-declarations.json"
    ),
    /**
     * Same id as SPOUSE_DECLARATIONS, so a lookup by "spouse-declarations" returns this later
     * constant; the earlier one is reachable only by name.
     */
    SPOUSE_DECLARATIONS_URLA(
        "spouse-declarations",
        "mortgage/spouse-declarations.json"
    ),
    PRIMARY_MONITORING(
        "primary-monitoring",
        "mortgage/primary-monitoring.json"
    ),
    SPOUSE_MONITORING(
        "spouse-monitoring",
        "mortgage/spouse-monitoring.json"
    ),
    CREDIT_CHECK("credit-check", "mortgage/credit-check.json"),
    OFFERS_LOADING("offers-loading", "mortgage/offers-loading.json"),
    REFINANCE_SOLUTION(
        "refinance-solution",
        "mortgage/refinance-solution.json"
    ),
    /**
     * Unlike the other ids this one is camel case, so only the exact string OfferDetails finds it;
     * "offer-details" returns null.
     */
    OFFER_DETAILS("OfferDetails", "mortgage/offer-details.json"),
    OFFER_APPROVAL_LOADING(
        "offer-approval-loading",
        "mortgage/offer-approval-loading.json"
    ),
    APPLICATION_APPROVED(
        "application-approved",
        "mortgage/application-approved.json"
    ),
    OFFER_RATELOCK_LOADING(
        "offer-ratelock-loading",
        "mortgage/offer-ratelock-loading.json"
    ),
    APPROVAL_RATE_LOCK(
        "approval-rate-lock",
        "mortgage/approval-rate-lock.json"
    ),
    HELP_SCREEN("help-screen", "mortgage/help-screen.json"),
    PITSTOP_ADDITIONAL_QUESTIONS(
        "pitstop-additional-questions",
        "mortgage/pitstop-additional-questions.json"
    ),
    PITSTOP_APP_OFFLINE_STATE(
        "pitstop-application-offline-state",
        "mortgage/pitstop-application-offline-state.json"
    ),
    PITSTOP_APP_OFFLINE(
        "pitstop-application-offline",
        "mortgage/pitstop-application-offline.json"
    ),
    PITSTOP_CALL_REQUESTED(
        "pitstop-call-requested",
        "mortgage/pitstop-call-requested.json"
    ),
    PITSTOP_DENIED_CS(
        "pitstop-declined-credit-score",
        "mortgage/pitstop-declined-credit-score.json"
    ),
    PITSTOP_DENIED_NO_CS(
        "pitstop-declined-no-credit-score",
        "mortgage/pitstop-declined-no-credit-score.json"
    ),
    /**
     * Its mock file sits under mortgage/refinance/ rather than directly under mortgage/, so moving
     * the mock files has to keep this path in step.
     */
    PITSTOP_GENERIC_ERROR(
        "pitstop-generic-error",
        "mortgage/refinance/pitstop-generic-error.json"
    ),
    PITSTOP_HARD_STOP_ERROR(
        "pitstop-hard-stop-error",
        "mortgage/pitstop-hard-stop-error.json"
    ),
    PITSTOP_MULTIPLE_LIENS(
        "pitstop-multiple-liens",
        "mortgage/pitstop-multiple-liens.json"
    ),
    PITSTOP_NO_GO_STATE(
        "pitstop-no-go-state",
        "mortgage/pitstop-no-go-state.json"
    ),
    PITSTOP_SOFT("pitstop-soft", "mortgage/pitstop-soft.json"),
    PITSTOP_SOMETHING_WENT_WRONG(
        "pitstop-something-went-wrong",
        "mortgage/pitstop-something-went-wrong.json"
    ),


    //For testing
    TEST_LOADING_SCREEN("primary-employment-history-loading","mortgage/EmploymentHistoryLoading.json"),
    /**
     * The semicolon after the last constant is required because the enum goes on to declare a
     * companion object.
     */
    MISSING_NAME_SCREEN("missing-name","mortgage/MissingName.json");

    companion object {
        /**
         * associateBy walks values() in declaration order and overwrites on a repeated id, so for
         * each id the last constant declared with it wins; for example the two declaration pairs
         * collapse to their URLA entries.
         */
        private val map = values().associateBy(ScreenIds::id)
        /**
         * Returns null for any id not in the map; no trimming or case folding is done before the
         * lookup.
         */
        operator fun get(id: String) = map[id]
    }
}
