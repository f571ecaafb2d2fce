/*
 * Holds a premium notification's title and subtitle, and its optional call-to-action text and
 * icon, which default to null.
 */
package com.lorlemex.config.models

import com.google.gson.annotations.Expose
import java.io.Serializable

data class PremiumNotificationData(
        @Expose
        val title: String,
        @Expose
        val subtitle: String,
        @Expose
        val cta: String? = null,
        @Expose
        val icon: String? = null,
) : Serializable
