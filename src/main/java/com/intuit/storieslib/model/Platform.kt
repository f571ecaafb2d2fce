/*
 * Holds one immutable action string and nothing else.
 */
package com.intuit.storieslib.model

data class Platform(
        val action: String)
