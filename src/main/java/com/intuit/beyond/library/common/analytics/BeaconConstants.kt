/*
 * Shared string keys, event names, view-name suffixes and asset paths for beacon and Segment
 * analytics, plus two id collections. Every entry except the two collections is a const val.
 * Kotlin inlines a const val at each use site, so changing a value means recompiling the code that
 * reads it.
 */
package com.intuit.beyond.library.common.analytics

object BeaconConstants {

    /**
     * Screen-name prefix. SCREEN_REFINANCESOLUTION_REQUESTCALL_SUBVIEW and
     * SEGMENT_MODAL_KEY_PURCHASE already start with this same text.
     */
    const val BASE = "Screens."
    const val PURPOSE = "prod"
    const val SCOPE = "mint"
    const val ORG_NAME = "cg"
    const val BEACONING = "Beaconing"
    const val ERROR_CODE_KEY = "error_code"
    const val BEACON_ASSET_ID = "assetId"
    const val SCREEN_VIEW_EVENT = "ScreenView"
    const val SCREEN_CLICK_EVENT = "ScreenClick"
    /**
     * These are lowercase, unlike VIEWED_EVENT and CLICKED_EVENT below. The strings differ by
     * case, so an exact comparison treats them as different values.
     */
    const val QL_MORTGAGE_VIEWED_EVENT = "viewed"
    const val QL_MORTGAGE_CLICKED_EVENT = "clicked"
    const val PAYLOAD = "Payload"
    const val VIEWED_EVENT = "Viewed"
    const val CLICKED_EVENT = "Clicked"
    const val REFERENCES = "References"
    const val PURCHASE_PITSTOP_DEFAULT_ERRORCODE_KEY = "screen"
    const val BEACON_PARSER_INITIALIZATION_ERROR = "beacon_parser_initialization_error"

    /**
     * Suffixes for purchase view names. The trailing semicolons are optional in Kotlin and have no
     * effect.
     */
    const val PURCHASE_VIEW_SUFFIX = "-view";
    const val PURCHASE_SOLUTION_VIEW_SUFFIX = "-mainview";
    const val PURCHASE_SOLUTION_DETAILS_VIEW_SUFFIX = "-detailsscreen-subview";

    /**
     * Relative asset paths. Each V2 file has the same name and differs only in its analytics_v2
     * folder. PurchaseBeaconConfig passes PURCHASE_BEACON_CONFIG_FILE as its local default.
     */
    const val PURCHASE_BEACON_CONFIG_FILE = "mortgage/purchase/analytics/PurchaseBeaconConfiguration.json"
    const val PURCHASE_BEACON_CONFIG_FILE_V2 = "mortgage/purchase/analytics_v2/PurchaseBeaconConfiguration.json"
    const val REFINANCE_BEACON_CONFIG_FILE = "mortgage/refinance/analytics/RefinanceBeaconConfiguration.json"
    const val REFINANCE_BEACON_CONFIG_FILE_V2 = "mortgage/refinance/analytics_v2/RefinanceBeaconConfiguration.json"


    // Refi specific constants
    const val REFINANCE_SOLUTION_MAINVIEW = "RefinanceSolution-MainView"
    /**
     * Written out in full, this equals BASE followed by "RefinanceSolution-RequestCall-SubView".
     * SEGMENT_MODAL_KEY_REFINANCE refers to it.
     */
    const val SCREEN_REFINANCESOLUTION_REQUESTCALL_SUBVIEW = "Screens.RefinanceSolution-RequestCall-SubView"
    const val REFINANCE_SOLUTION_OFFER_DETAILS_SUBVIEW = "RefinanceSolution-OfferDetails-SubView"


    // Segment constants
    const val SEGMENT_PURCHASE_OFFER_VIEW = "solution-offer-"
    const val SEGMENT_REFI_OFFER_VIEW = "Refinance-Solution-offer"
    const val SEGMENT_REFI_OFFER_CLICK = "Offer-seeIfImApproved-button"
    const val SEGMENT_REFI_OFFER_SEE_DETAILS_CLICK = "Offer-seeDetails-button"
    const val SEGMENT_PURCHASE_OFFER_CLICK = "solution-see-if-iamapproved-button"
    const val SEGMENT_MODAL_VIEWED_ID = "ModalId"
    /**
     * Aliases the refinance request-call constant, so the two values cannot drift apart.
     */
    const val SEGMENT_MODAL_KEY_REFINANCE = SCREEN_REFINANCESOLUTION_REQUESTCALL_SUBVIEW
    const val SEGMENT_MODAL_KEY_PURCHASE = "Screens.request-call-subview"
    const val SEGMENT_SM_PARTNER_NAME_KEY = "sm_partner_name"
    const val SEGMENT_SM_PARTNER_ID_KEY = "sm_partner_id"

    const val SEGMENT_SCREEN_OBJECT_STATE_KEY = "screen_object_state"
    /**
     * Ends in a colon and a space, so text placed directly after it stays separated from the
     * label.
     */
    const val SEGMENT_SCREEN_OBJECT_STATE_VALUE = "modified fields: "
    const val SEGMENT_SCREEN_OBJECT_STATE_OVERFLOW_KEY = "sm_screen_object_state_overflow"

    // QL specific additional parameters
    const val SEGMENT_SM_PARTNER_VALUE = "quicken_loans"
    const val SEGMENT_OBJECT_DETAIL = "object_detail"
    const val SEGMENT_SM_REFERRAL_SOURCE = "sm_referral_source"


    // OP Mortgage Events
    const val SEGMENT_SM_ENTITY_ID = "sm_entity_id"
    const val SEGMENT_SM_ENTITY_TYPE = "sm_entity_type"
    const val SEGMENT_SM_ENTITY_PARENT_ID = "sm_entity_parent_id"
    const val SEGMENT_SM_ENTITY_TYPE_PREQUAL_APPLICATION = "prequal_application"
    const val SEGMENT_SM_FLOW_ID = "sm_flow_id"
    const val SEGMENT_SM_CONTENT_VERTICAL = "sm_content_vertical"
    const val SEGMENT_TASK_CREATED = "created"
    const val SEGMENT_TASK_NAME = "task_name"
    const val SEGMENT_TASK_ID = "task_id"
    const val SEGMENT_TASK_STATUS = "task_status"
    const val SEGMENT_ACCESS_POINT = "ui_access_point"
    const val SEGMENT_OFFER_CLICK_ID = "offer_click_id"
    const val SEGMENT_SM_INTERNAL_CLICK_ID = "internal_click_id"
    const val SEGMENT_OFFER_PROVIDER = "offer_provider"
    const val SEGMENT_OFFER = "offer"
    const val SEGMENT_CARD = "card"
    const val SEGMENT_UI_OBJECT = "ui_object"
    const val SEGMENT_UI_OBJECT_DETAIL = "ui_object_detail"
    const val SEGMENT_SM_TRACKING_ID = "sm_tracking_id"
    const val SEGMENT_SM_TRACKING_ID_TYPE = "sm_tracking_id_type"
    const val SEGMENT_WORKFLOW_ID = "workflow_id"

    /**
     * A second sm_entity_type value, alongside SEGMENT_SM_ENTITY_TYPE_PREQUAL_APPLICATION.
     */
    const val SEGMENT_SM_ENTITY_TYPE_PREQUAL_OFFER = "prequal_offer"

    const val SEGMENT_SM_EXTERNAL_APPLICATION_ID = "external_application_id"

    /**
     * This is a plain val because arrays cannot be const. The array reference is fixed, but its
     * elements can still be reassigned.
     */
    val LANDING_VIEWS = arrayOf(
            "landing-view",
            "delete-purchase-application-subview",
            "delete-refi-application-subview"
    )

    /**
     * Held as a List, so contains checks scan every entry and match exact, case-sensitive strings.
     * Entries such as "label-footer-text-1-1" and "landing-footer-text-1-1" are distinct ids.
     */
    val QL_MORTGAGE_IGNORED_IDS = listOf(
            "generic-Loading-View", "edit-current-job-bonus-amount-add",
            "edit-current-job-bonus-amount-delete", "edit-current-job-commission-income-add",
            "edit-current-job-commission-amount-delete", "edit-current-job-overtime-amount-add",
            "edit-current-job-overtime-amount-delete",
            "add-current-job-bonus-amount-add", "add-current-job-bonus-amount-delete",
            "add-current-job-commission-income-add", "add-current-job-commission-amount-delete",
            "add-current-job-overtime-amount-add", "add-current-job-overtime-amount-delete",
            "credit-check-disclosure-text",
            "primary-declarations-delete-payment-delete",
            "primary-declarations-add-another-payment-legal-payments-0",
            "spouse-declarations-delete-payment-delete",
            "landing-footer-text-1-1",
            "landing-footer-text-4-1", "landing-footer-text-4-3",
            "label-footer-text-1-1", "label-footer-text-4-1", "label-footer-text-4-3",
            "credit-check-communications-text-2", "credit-check-disclosure-text-3",
            "Consent-Communications-2", "Consent-Credit-Disclosure-3",
           "spouse-declarations-add-another-payment-legal-payments-0"
    )
}
