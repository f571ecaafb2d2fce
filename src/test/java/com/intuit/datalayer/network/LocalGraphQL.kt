package com.intuit.datalayer.network

import android.os.Looper
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.IAuthenticationDelegate
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.datalayer.DataLayerConfigManager
import java.lang.reflect.Proxy
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.robolectric.Shadows.shadowOf

/**
 * The data layer's GraphQL endpoint "shared.dataAPI" answered inside the test: its last interceptor
 * returns the given bodies in turn (the last one again after that), or serveWith's answer to each request,
 * so no request leaves the machine; [sent] keeps the requests. serve(null) leaves the endpoint out.
 * The user is signed in: the sandbox's authentication delegate gives its headers at once.
 */
object LocalGraphQL {
    /** The JSON body of each request, in the order sent. */
    val sent: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    fun serve(body: String?, vararg later: String) {
        val bodies = ArrayDeque(listOfNotNull(body) + later)
        serveWith(if (body == null) null else { _ -> if (bodies.size > 1) bodies.removeFirst() else bodies.first() })
    }

    /** Answers each request with [answers] of its JSON body (which names its "operationName"). */
    fun serveWith(answers: ((String) -> String)?, endpoint: String = "shared.dataAPI") {
        // MintApp sets up the data layer on the main looper: let it finish first, then replace it.
        shadowOf(Looper.getMainLooper()).idle()
        sent.clear()
        val answer = Interceptor { chain ->
            val request = okio.Buffer().also { chain.request().body?.writeTo(it) }.readUtf8()
            sent.add(request)
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(answers!!(request).toResponseBody("application/json".toMediaType())).build()
        }
        val endpoints = if (answers == null) mapOf() else
            mapOf(endpoint to EndpointConfiguration("https://data.invalid/graphql", customInterceptors = listOf(answer), callTimeoutSeconds = 5))
        val signedIn = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAuthenticationDelegate::class.java)) { _, m, args ->
            if (m.name == "getAuthHeaders") (args[0] as ICompletionCallback<HashMap<String, String>>).onSuccess(hashMapOf("Authorization" to "Bearer test"))
            null
        }
        DataLayerConfigManager.sandbox = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISandbox::class.java)) { _, m, _ ->
            if (m.name == "getAuthenticationDelegate") signedIn else null
        } as ISandbox
        DataLayerConfigManager.networkingManager = NetworkingManager(NetworkingConfiguration(endpoints))
    }

    /**
     * Answers each request with the body of the first operation name (key) that its request names,
     * after a network's delay (screens show their loading state before the answer).
     */
    fun serveByOperation(answers: Map<String, String>, endpoint: String = "shared.dataAPI") =
        serveWith({ request -> Thread.sleep(100); answers.entries.first { "\"${it.key}\"" in request }.value }, endpoint)

    /** Runs the main looper until [done] holds (the answer comes back on another thread). */
    fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }
}
