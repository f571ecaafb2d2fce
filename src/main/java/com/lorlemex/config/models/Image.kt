/*
 * Image URL with optional width, height and platform, each defaulting to null.
 */
package com.lorlemex.config.models

data class Image(
         var url: String? = null,
         var width: Int? = null,
         var height: Int? = null,
         var platform: String? = null
)
