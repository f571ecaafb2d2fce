/*
 * Animation settings (URL, background color or URL, repeat flag, height), each nullable and
 * defaulting to null.
 */
package com.lorlemex.config.models

data class Animation(
         var url: String? = null,
         var backgroundColor: String? = null,
         var repeat: Boolean? = null,
         var backgroundUrl: String? = null,
         var height: Int? = null
)
