/*
 * Maps task-type strings to enum constants and back. Each constant carries its raw string, and
 * safeValueOf falls back to $UNKNOWN for any string no constant carries, so unrecognized input
 * never throws the way valueOf would.
 */
package com.intuit.mintlive.apollo.type;

/**
 * Represents a task type.
 * Example: Create Goal- {@link TaskType#CREATE_GOAL}
 */
public enum TaskType {
    CREATE_GOAL("CREATE_GOAL"),
    SCHEDULE_AN_APPOINTMENT("SCHEDULE_AN_APPOINTMENT"),
    SETUP_BUDGET_ON_CATEGORY("SETUP_BUDGET_ON_CATEGORY"),
    OPEN_AN_ACCOUNT("OPEN_AN_ACCOUNT"),
    CATEGORIZE_TRANSACTIONS("CATEGORIZE_TRANSACTIONS"),
    CONNECT_ALL_ACCOUNTS_TO_MINT("CONNECT_ALL_ACCOUNTS_TO_MINT"),
    SETUP_PAYMENT("SETUP_PAYMENT"),
    REFINANCE_LOAN("REFINANCE_LOAN"),
    INCREASE_CREDIT_LIMIT("INCREASE_CREDIT_LIMIT"),
    READ_AN_ARTICLE("READ_AN_ARTICLE"),
    CATEGORIZE_SPENDING_TRANSACTIONS("CATEGORIZE_SPENDING_TRANSACTIONS"),
    SETUP_DEPOSIT("SETUP_DEPOSIT"),
    DUE_DATE_CHANGE_REQUEST("DUE_DATE_CHANGE_REQUEST"),
    CUSTOM_TODO_TASK("CUSTOM_TODO_TASK"),
    ORGANIZE_CREDIT_CARDS_BY_APR("ORGANIZE_CREDIT_CARDS_BY_APR"),
    /**
     * Constant for unknown enum values
     */
    $UNKNOWN("$UNKNOWN");

    private final String rawValue;

    TaskType(String rawValue) {
        this.rawValue = rawValue;
    }

    public String rawValue() {
        return this.rawValue;
    }

    /**
     * Scans values() in declaration order and compares case-sensitively; equals with a null
     * argument is false, so null also yields $UNKNOWN. Example: "READ_AN_ARTICLE" returns
     * READ_AN_ARTICLE, while "read_an_article" returns $UNKNOWN.
     */
    public static TaskType safeValueOf(String rawValue) {
        for (TaskType enumValue : values()) {
            if (enumValue.rawValue.equals(rawValue)) {
                return enumValue;
            }
        }
        return $UNKNOWN;
    }
}
