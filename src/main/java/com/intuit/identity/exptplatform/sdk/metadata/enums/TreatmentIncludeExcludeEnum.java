package com.intuit.identity.exptplatform.sdk.metadata.enums;

/**
 * Change to a treatment's include (white) or exclude (black) list of user ids.
 */
public enum TreatmentIncludeExcludeEnum {
    ADD_INCLUDE_LIST,
    ADD_EXCLUDE_LIST,
    REMOVE_INCLUDE_LIST,
    REMOVE_EXCLUDE_LIST
}
