/*
 * OkHttp interceptor that adds JSON, no-cache and Authorization headers to each outgoing interview
 * request, logs a masked record through the Fuego sandbox, then passes the rebuilt request down
 * the chain. The token comes from IntuitNetwork through getToken, which turns any lookup failure
 * into an empty header value and a logged event tagged with the topic given at construction.
 */
package com.lorlemex.fuego.service

import android.content.Context
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.service.IntuitNetwork
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.fuego.core.Fuego
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class RequestInterceptor(val context: Context, val topic:String) : Interceptor {

    @Throws(IOException::class)



    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder = originalRequest.newBuilder()

        val token = getToken()

        requestBuilder.addHeader("Content-Type", "application/json")
            .addHeader("Accept", "application/json")
            .addHeader("Cache-Control", "no-cache")
            .addHeader("Authorization", token)


        // The token itself is masked so it never reaches the log
        val data = mapOf("Authorization" to if (MintSharedPreferences.getOauthToken().isNullOrEmpty()) "" else "***")

        Fuego.sandbox?.loggingDelegate?.log(LogLevelType.debug, "RequestInterceptor intercept", data)

        return chain.proceed(requestBuilder.build())
    }

    private fun getToken(): String {
        // Any exception from the authorization lookup is caught here, so the request still
        // proceeds with an empty Authorization header instead of failing.
        return try{
            val authorizationMap = IntuitNetwork.getAuthorization(context)
            if (authorizationMap != null && authorizationMap.containsKey("Authorization"))
            {
                authorizationMap["Authorization"]!!
            }
            else
            ""
        }
        catch (ex:Exception){
            // The failure record carries the topic and the exception message, so a missing token
            // can be traced to the topic being fetched.
            var data = mapOf("environment" to Fuego.environment,"splunkLog" to true, "screenName" to "FetchTopicException", "topic" to topic, "experience" to "Fuego","reason" to ex.localizedMessage)
            Fuego.sandbox?.loggingDelegate?.log(LogLevelType.debug, "Fetch_Topic_Api", data)
            ""
        }
    }


}
