package com.intuit.mintlive.apollo.type;

/**
 * Represents a tag type.
 * Example: Purpose- {@link TagType#MINTLIVE_TASK_PURPOSE}
 */
public enum TagType {
    MINTLIVE_TASK_PURPOSE("MINTLIVE_TASK_PURPOSE"),
    /**
     * Constant for unknown enum values
     */
    $UNKNOWN("$UNKNOWN");

    private final String rawValue;

    TagType(String rawValue) {
        this.rawValue = rawValue;
    }

    public String rawValue() {
        return this.rawValue;
    }

    /**
     * Matching is exact and case-sensitive. Null or any unlisted string returns $UNKNOWN instead
     * of throwing as valueOf would.
     */
    public static TagType safeValueOf(String rawValue) {
        for (TagType enumValue : values()) {
            if (enumValue.rawValue.equals(rawValue)) {
                return enumValue;
            }
        }
        return $UNKNOWN;
    }
}
