/*
 * Holds nine required display strings, namely disclosure statements and tooltip texts, which are
 * fixed once constructed.
 */
package com.intuit.beyond.library.config

/**
 * The field: use-site target puts each Required mark on the backing Java field, not on the
 * parameter or getter.
 */
class Strings (
    @field:Required val ccDisclosureStatement: String,
    @field:Required val plDisclosureStatement: String,
    @field:Required val invDisclosureStatement: String,
    @field:Required val mortDisclosureStatement: String,
    @field:Required val aprTooltipText: String,
    @field:Required val recommendedCsTooltipText: String,
    @field:Required val unlockAoTooltipText: String,
    @field:Required val turboSOCarouselDisclosure: String,
    @field:Required val mintSOCarouselDisclosure: String
)
