/*
 * Serializable Gson model with a required title and description, both marked @Expose.
 */
package com.lorlemex.config.models

import com.google.gson.annotations.Expose
import java.io.Serializable

data class DrawerData(
    @Expose val title: String,
    @Expose val description: String
)  : Serializable
