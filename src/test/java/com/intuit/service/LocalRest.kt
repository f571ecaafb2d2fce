package com.intuit.service

import com.android.volley.Header
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BaseHttpStack
import com.android.volley.toolbox.HttpResponse
import com.android.volley.toolbox.NoCache

/**
 * The app's REST services (IntuitService's request queue) answered inside the test: a request whose
 * URL contains a key of [answers] gets that body with status 200, any other a 404, so no request
 * leaves the machine. [requested] keeps each request as "METHOD url body".
 */
object LocalRest {
    val requested = mutableListOf<String>()

    fun serve(answers: Map<String, String>) {
        requested.clear()
        val stack = object : BaseHttpStack() {
            override fun executeRequest(request: Request<*>, additionalHeaders: Map<String, String>): HttpResponse {
                val method = listOf("GET", "POST", "PUT", "DELETE").getOrElse(request.method) { "OTHER" }
                synchronized(requested) { requested.add("$method ${request.url} ${request.body?.let { String(it) } ?: ""}".trim()) }
                val body = answers.entries.firstOrNull { request.url.contains(it.key) }?.value
                    ?: return HttpResponse(404, listOf(), 0, "{}".byteInputStream())
                val bytes = body.toByteArray()
                return HttpResponse(200, listOf(Header("Content-Type", "application/json")), bytes.size, bytes.inputStream())
            }
        }
        IntuitService.setRequestQueue(RequestQueue(NoCache(), IntuitNetwork(stack), 1).apply { start() })
    }
}
