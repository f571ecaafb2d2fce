/*
 * Holds two optional batch manager settings, both null unless given values.
 */
package com.intuit.beyond.library.config.models

import com.google.gson.annotations.Expose

class Values(@Expose val batchManagerQueueLimit: Int? = null, @Expose val batchManagerFlushDuration: Int? = null)
