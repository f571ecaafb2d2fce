/*
 * Holds the style configuration, parsed by CaasService from a local JSON file; loadConfig must run
 * before config is read, or reading it throws UninitializedPropertyAccessException.
 */
package com.intuit.beyond.library.config.utils

import android.content.Context
import com.intuit.beyond.library.config.models.StyleConfigResponse
import com.intuit.beyond.library.config.services.CaasService

object StyleConfig {
    lateinit var config: StyleConfigResponse

    @JvmStatic
    fun loadConfig(
        context: Context,
        configFileName: String?
    ) {
        // Null, empty or whitespace-only names fall back to StyleConfig.json.
        val fileName = if (configFileName.isNullOrBlank())
            "StyleConfig.json"
        else
            configFileName

        config = CaasService.loadLocalConfig(
            context,
            fileName,
            StyleConfigResponse::class.java
        )
    }
}
