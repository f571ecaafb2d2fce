package com.intuit.fdxcore.corecomponents.utils

import com.intuit.fdxcore.base.networking.Interceptors
import java.util.Locale
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The objects the widget's screens share for one launch: the Retrofit client of the FDP services
 * and the partner-auth base URL, both chosen by the environment AppManager was initialised with.
 * Reset to null when the widget closes, so the next launch builds them for its own environment.
 */
internal class SharedObjects private constructor() {

    internal val pAuthBaseUrl: String =
        when (AppManager.instance!!.environment.lowercase(Locale.ROOT)) {
            PRD -> ENDPOINT_PAUTH_PRD
            else -> ENDPOINT_PAUTH_E2E
        }

    private val baseUrl: String =
        when (AppManager.instance!!.environment.lowercase(Locale.ROOT)) {
            PRD -> ENDPOINT_VAULT_PRD
            QAL -> ENDPOINT_VAULT_QAL
            else -> ENDPOINT_VAULT_E2E
        }

    internal val retrofitClient: Retrofit by lazy {
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(Interceptors.commonQueryParamsInterceptor)
            .addInterceptor(Interceptors.headerInterceptor)
            .addInterceptor(Interceptors.splunkLoggingInterceptor)
            .build()
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
    }

    companion object {
        /**
         * Created on first read and reused afterwards. Assigning null makes the next read create a
         * fresh instance.
         */
        internal var instance: SharedObjects? = null
            get() {
                if (field == null) {
                    field = SharedObjects()
                }
                return field
            }
    }
}
