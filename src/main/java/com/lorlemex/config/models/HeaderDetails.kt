/*
 * Header title with an optional subtitle, both marked @Expose for Gson.
 */
package com.lorlemex.config.models

import com.google.gson.annotations.Expose

data class HeaderDetails(@Expose var title: String, @Expose var subtitle: String? = null)
