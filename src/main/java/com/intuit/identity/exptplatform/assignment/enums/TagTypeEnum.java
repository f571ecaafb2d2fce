package com.intuit.identity.exptplatform.assignment.enums;

/**
 * Whether a tagged id list puts its ids into an experiment or keeps them out.
 */
public enum TagTypeEnum {
    WHITELIST,
    BLACKLIST
}
