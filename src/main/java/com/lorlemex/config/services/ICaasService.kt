/*
 * Declares the config service contract: an HTTP connection opener, an asynchronous remote loader
 * that reports through a nullable callback, and a synchronous asset loader.
 */
package com.lorlemex.config.services

import android.content.Context
import java.io.IOException
import java.net.HttpURLConnection

interface ICaasService {
    @Throws(IOException::class)
    fun getHttpConnection(configUrl: String): HttpURLConnection?

    fun <T : Any> loadLiveConfig(
        context: Context,
        configUrl: String,
        localConfigName: String,
        resultClass: Class<T>,
        callback: (T?) -> Unit
    )

    /**
     * The return type is non-null, so a failed load has to throw rather than return null.
     */
    fun <T : Any> loadLocalConfig(context: Context, localConfigName: String, resultClass: Class<T>): T
}
