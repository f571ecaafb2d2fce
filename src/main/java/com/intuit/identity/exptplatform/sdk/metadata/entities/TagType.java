/*
 * Distinguishes two kinds of tagged list: whitelist and blacklist.
 */
package com.intuit.identity.exptplatform.sdk.metadata.entities;

public enum TagType {
    WHITELIST, BLACKLIST
}
