package com.lorlemex.config

import android.content.Context

/**
 * Interface to load app's config
 */
interface ConfigInterface {
    //load config
    fun loadConfig(context: Context)

}
