/*
 * Lists four frontdoor states: scheduling, waitlist, error and none.
 */
package com.lorlemex.mintlive.frontdoor.data.model

enum class FrontdoorStatus {
    SCHEDULING,
    WAITLIST,
    ERROR,
    NONE,
}
