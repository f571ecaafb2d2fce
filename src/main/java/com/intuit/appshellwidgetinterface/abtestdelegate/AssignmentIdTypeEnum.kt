package com.intuit.appshellwidgetinterface.abtestdelegate

/**
 * Each value string matches the constant's name, so name and value agree for now; serializing code
 * should still read value, because a renamed constant would make the two diverge.
 */
enum class AssignmentIdTypeEnum(val value: String) {
    /**
     * IVID = visitor ID.
     */
    IVID("IVID"),

    /**
     * IXP_IVID = IXP visitor ID.
     */
    IXP_IVID("IXP_IVID"),

    /**
     * PSEUDONYM_ID = pseudonymized ID.
     */
    PSEUDONYM_ID("PSEUDONYM_ID"),

    /**
     * The Adobe Marketing Cloud Visitor ID.
     */
    ADOBE_MARKETING_CLOUD_VISITOR_ID("ADOBE_MARKETING_CLOUD_VISITOR_ID"),

    /**
     * The Adobe Visitor ID.
     */
    ADOBE_VISITOR_ID("ADOBE_VISITOR_ID"), REALM_OR_COMPANY_ID("REALM_OR_COMPANY_ID"),

    /**
     * The assigned Auth ID.
     */
    AUTH_ID("AUTH_ID"),

    /**
     * The value obtained from Android identifiers sources.
     */
    MOBILE_DEVICE_ID("MOBILE_DEVICE_ID"),

    /**
     * The advertising ID provided by app stores on devices.
     */
    MOBILE_ADVERTISING_ID("MOBILE_ADVERTISING_ID"),

    /**
     * Hashed email ID.
     */
    HASHED_EMAIL_ID("HASHED_EMAIL_ID"),

    /**
     * CAN ID.
     */
    CAN_ID("CAN_ID"),

    /**
     * Hashed phone number ID.
     */
    HASHED_PHONENUMBER_ID("HASHED_PHONENUMBER_ID"),

    /**
     * Hashed TT desktop ID.
     */
    HASHED_TTDESKTOP_ID("HASHED_TTDESKTOP_ID"),

    /**
     * The assigned Account ID.
     */
    ACCOUNT_ID("ACCOUNT_ID");
}
