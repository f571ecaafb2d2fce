/*
 * Carries two optional batch manager limits, both null unless given.
 */
package com.intuit.beyond.library.config

class Values(
    val batchManagerQueueLimit : Int? = null,
    val batchManagerFlushDuration : Int? = null
)
