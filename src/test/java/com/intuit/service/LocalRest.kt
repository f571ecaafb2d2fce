package com.intuit.service

import com.android.volley.Header
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BaseHttpStack
import com.android.volley.toolbox.HttpResponse
import com.android.volley.toolbox.NoCache
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService
import com.lorlemex.data.util.App
import com.lorlemex.data.util.MintSharedPreferences
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

/**
 * The app's REST services (IntuitService's request queue) answered inside the test: a request whose
 * URL contains a key of [answers] gets that body with status 200, any other a 404, so no request
 * leaves the machine. [requested] keeps each request as "METHOD url body".
 *
 * [serveHttp] does the same for the older calls over HttpURLConnection (WebService's *.xevent posts,
 * the RestService calls) with a server on this machine, which the app reaches through its own settings
 * (the "custom" environment, its Mint and REST servers; the identity environment stays); an answer may start with its status
 * ("201 {...}"). The user is signed in on an activated client. [stopHttp] puts the settings back.
 */
object LocalRest {
    val requested: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    fun serve(answers: Map<String, String>) {
        requested.clear()
        val stack = object : BaseHttpStack() {
            override fun executeRequest(request: Request<*>, additionalHeaders: Map<String, String>): HttpResponse {
                val method = listOf("GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH").getOrElse(request.method) { "OTHER" }
                synchronized(requested) { requested.add("$method ${request.url} ${request.body?.let { String(it) } ?: ""}".trim()) }
                val body = answers.entries.firstOrNull { request.url.contains(it.key) }?.value
                    ?: return HttpResponse(404, listOf(), 0, "{}".byteInputStream())
                val bytes = body.toByteArray()
                return HttpResponse(200, listOf(Header("Content-Type", "application/json")), bytes.size, bytes.inputStream())
            }
        }
        IntuitService.setRequestQueue(RequestQueue(NoCache(), IntuitNetwork(stack), 1).apply { start() })
    }

    private var http: HttpServer? = null
    private var saved = listOf<String?>()
    private var savedUser: Long? = null

    fun serveHttp(answers: Map<String, String>) {
        requested.clear()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.toString()
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            // The experiment client's metadata fetch comes whenever its first start falls in a test: not kept.
            if (!path.startsWith("/ixp/sdk/")) synchronized(requested) { requested.add("${exchange.requestMethod} $path $body".trim()) }
            val answer = answers.entries.firstOrNull { path.contains(it.key) }?.value
            val status = answer?.substringBefore(' ')?.toIntOrNull()
            val bytes = (if (status != null) answer.substringAfter(' ') else answer ?: "{}").toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(if (answer == null) 404 else status ?: 200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        http = server
        saved = listOf(MintSharedPreferences.getEnvironment(), MintSharedPreferences.getEpMintServer(), MintSharedPreferences.getEpRest(),
            MintSharedPreferences.getIdentityEnvironment())
        val local = "http://127.0.0.1:${server.address.port}"
        // the other services and the sign-in stay in the identity environment they were in
        MintSharedPreferences.setIdentityEnvironment(App.getDelegate().environment.name)
        MintSharedPreferences.setEnvironment("custom")
        MintSharedPreferences.setEpMintServer("$local/")
        MintSharedPreferences.setEpRest(local)
        savedUser = MintSharedPreferences.getUserId()
        MintSharedPreferences.setUserId(7L)
        App.getDelegate().defaultAuthorizationClient.storeAccessAndRefreshTokensInternal(
            AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false)
        (App.getDelegate().defaultAuthorizationClient as AuthorizationClientInternal).secureData.transactionBlocking {
            clientId = "client"
            clientSecret = "secret"
        }
    }

    fun stopHttp() {
        MintSharedPreferences.setEnvironment(saved[0])
        MintSharedPreferences.setEpMintServer(saved[1])
        MintSharedPreferences.setEpRest(saved[2])
        MintSharedPreferences.setIdentityEnvironment(saved[3])
        MintSharedPreferences.setUserId(savedUser)
        (App.getDelegate().defaultAuthorizationClient as AuthorizationClientInternal).secureData.transactionBlocking {
            clientId = null
            clientSecret = null
        }
        http?.stop(0)
    }
}
