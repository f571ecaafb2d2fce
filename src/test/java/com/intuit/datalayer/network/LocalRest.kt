package com.intuit.datalayer.network

import com.intuit.datalayer.DataLayerConfigManager
import com.intuit.datalayer.clientinterfaces.EndpointConfigurationManager
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer

/**
 * The REST endpoints of one of the app's endpoint managers (their configured URLs), answered inside the
 * test: the last interceptor records each request and returns [answer]'s status and body, so no request
 * leaves the machine. The user is signed in (as with LocalGraphQL).
 */
object LocalRest {
    class Sent(val method: String, val path: String, val body: String)

    val sent = mutableListOf<Sent>()

    fun serve(manager: EndpointConfigurationManager, answer: (Request) -> Pair<Int, String>) {
        LocalGraphQL.serve(null)
        sent.clear()
        val local = Interceptor { chain ->
            val request = chain.request()
            val body = Buffer().also { request.body?.writeTo(it) }.readUtf8()
            synchronized(sent) { sent.add(Sent(request.method, request.url.encodedPath, body)) }
            val (code, json) = answer(request)
            Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("local")
                .body(json.toResponseBody("application/json".toMediaType())).build()
        }
        val endpoints = manager.restEndpointConfigurations.mapValues { (_, it) ->
            EndpointConfiguration(it.url, it.converterFactory, callTimeoutSeconds = 5, customInterceptors = it.customInterceptors + local)
        }
        DataLayerConfigManager.networkingManager = NetworkingManager(NetworkingConfiguration(restEndpoints = endpoints))
    }
}
