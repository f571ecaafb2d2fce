package com.intuit.identity.exptplatform.assignment.enums;

/**
 * The kind of id an assignment is made for.
 */
public enum AssignmentIdTypeEnum {
    AUTH_ID,
    REALM_OR_COMPANY_ID,
    IVID
}
