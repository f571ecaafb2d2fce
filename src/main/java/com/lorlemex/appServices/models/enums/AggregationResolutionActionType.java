package com.lorlemex.appServices.models.enums;

/**
 * What a resolution action does, as the action's type string names it.
 */
public enum AggregationResolutionActionType {
    UPDATE_CREDENTIALS, DISPLAY_MFA, RETRY, REFRESH, VISIT, REPORT, DELETE, ADD_ACCOUNT, CLASSIFY_ACCOUNTS, LINK;

    /**
     * The type of that name, or null for a null or unknown name.
     */
    public static AggregationResolutionActionType from(String name) {
        if (name == null) {
            return null;
        }
        for (AggregationResolutionActionType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
