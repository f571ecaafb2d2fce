package com.intuit.beyond.library.config

import android.content.Context
import kotlin.jvm.JvmStatic

object StyleConfig {
    /**
     * Reading this before loadConfig has run throws UninitializedPropertyAccessException.
     */
    lateinit var config: StyleConfigResponse

    /**
     * Loads configuration from a local json file
     *
     * @param context the [Context] of the app
     * @param configFileName the local file name
     */
    @JvmStatic
    fun loadConfig(context: Context, configFileName: String?) {
        // set the file name if one is given
        config = CaasService.loadLocalConfig(context,
                if (configFileName.isNullOrBlank()) "StyleConfig.json" else configFileName,
                StyleConfigResponse::class.java)
    }
}
