/*
 * Turns payment input into a token by sending it as JSON with POST to its own host and path. It
 * builds on IntuitService directly rather than on the bill pay base. Unlike the other services it
 * has a public constructor and no singleton, and in mocks mode it answers locally.
 */
package com.intuit.bp.services

import android.content.Context

import com.intuit.bp.model.tokenization.TokenizationInput
import com.intuit.bp.model.tokenization.TokenizationResult
import com.intuit.service.ApplicationContext
import com.intuit.service.IntuitService
import com.intuit.service.Request
import com.intuit.service.ServiceCaller
import com.lorlemex.api.EndPoint

class TokenizationService(context: Context) : IntuitService<Any>(context) {

    override fun getHost(): String {
        // The host is worked out on each call from the application context's environment.
        return EndPoint.get((context.applicationContext as ApplicationContext).environment, 1)
    }

    override fun getServicePath(): String {
        return "/billpaypci/v1"
    }

    override fun getSubPath(): String? {
        return "/tokens"
    }

    fun tokenize(tokenizationInput: TokenizationInput, caller: ServiceCaller<TokenizationResult>) {
        // Mocks mode succeeds at once with a fixed token ID and sends nothing.
        if (isMocksModeEnabled) {
            val result = TokenizationResult()
            result.tokenID = "1234"
            caller.success(result)
        } else {
            // gson parses the response JSON into a TokenizationResult, which is passed straight to
            // the caller without wrapping.
            val request = Request(context, com.android.volley.Request.Method.POST, url.toString(), gson.toJson(tokenizationInput), caller, TokenizationResult::class.java, gson)
            IntuitService.getRequestQueue(context).add(request)
        }
    }
}
