package com.lorlemex.config.services

import android.content.Context
import java.io.IOException
import java.net.HttpURLConnection

interface ICaasService {
    @Throws(IOException::class)
    fun getHttpConnection(configUrl: String): HttpURLConnection?

    fun <T> loadLiveConfig(
        context: Context,
        configUrl: String,
        configFileName: String,
        mappingClass: Class<T>,
        callback: (T?) -> Unit
    )

    /**
     * Returns the parsed config or throws; it never returns null.
     */
    fun <T> loadLocalConfig(context: Context, fileName: String, mappingClass: Class<T>): T
}
