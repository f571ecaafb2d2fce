/*
 * Singleton client for a content-insights endpoint. It picks a host from the application's
 * identity environment, and the service path and sub path overrides supply the rest of the address
 * to the base class. It then queues JSON GET and POST requests on the shared request queue, and
 * results go to the IServiceCallback the caller passes in.
 */
package com.lorlemex.data.service.ms

import android.content.Context
import com.intuit.service.ApplicationContext
import com.intuit.service.IntuitService
import com.intuit.spc.authorization.dto.IdentityEnvironment

class ContentOrchestrationService private constructor(context: Context) : IntuitService<Any>(context) {

    companion object {
        private var instance: ContentOrchestrationService? = null

        fun getInstance(context: Context): ContentOrchestrationService {
            if (instance == null)
                // Keeps the application context rather than the caller's context, so a short-lived
                // context is not held by the singleton; context arguments on later calls are
                // ignored.
                instance = ContentOrchestrationService(context.applicationContext)
            return instance!!
        }
    }

    override fun getServicePath(): String = "/v1"

    override fun getSubPath(): String = "/content/insights"

    override fun getHost(): String {

        // Assumes the application object is an ApplicationContext; any other type makes this cast
        // throw ClassCastException.
        val environment = (context.applicationContext as ApplicationContext).environment

        environment?.let {
            when (environment) {
                IdentityEnvironment.PROD -> {
                    return "https://acos.api.intuit.com"
                }

                IdentityEnvironment.E2E -> {
                    return "https://acos-e2e.api.intuit.com"
                }

                IdentityEnvironment.QA -> {
                    return "https://acos-qal.api.intuit.com"
                }

                else -> {}
            }
        }

        // A null environment, or one not matched above, falls back to the same host that E2E uses.
        return "https://acos-e2e.api.intuit.com"
    }

    fun getAllInsights(caller: IServiceCallback) {
        val request = JsonRequest()
                .get(context, getUrl().toString(), caller)

        IntuitService.getRequestQueue(context).add(request)
    }

    fun refresh(caller: IServiceCallback) {

        // Uses the same URL as getAllInsights with "/refresh" appended, sent as a POST instead of
        // a GET.
        val request = JsonRequest()
                .post(context, "" + getUrl().toString() + "/refresh", caller)

        IntuitService.getRequestQueue(context).add(request)
    }
}
