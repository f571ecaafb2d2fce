/*
 * Singleton service for the payer profile that sends create and update requests through one
 * private helper. create and update differ only in the method code they pass on. The helper either
 * answers from mocks or builds a request with the profile as a JSON body. It may then add a
 * version header before it queues the request.
 */
package com.intuit.bp.services

import android.content.Context

import com.intuit.bp.model.profile.Profile
import com.intuit.service.ApplicationContext
import com.intuit.service.IntuitService
import com.intuit.service.Request
import com.intuit.service.ServiceCaller

class ProfileService private constructor(context: Context) : BillPayService<Profile>(context) {

    override fun getSubPath(): String {
        return "/payer/profile"
    }

    override fun getResourceClass(): Class<Profile> {
        return Profile::class.java
    }

    fun create(profile: Profile, serviceCaller: ServiceCaller<Profile>) {
        createOrUpdate(profile, serviceCaller, 1)
    }

    fun update(profile: Profile, serviceCaller: ServiceCaller<Profile>) {
        createOrUpdate(profile, serviceCaller, 7)
    }

    /**
     * profile may be null, in which case the request carries a null body.
     */
    private fun createOrUpdate(profile: Profile?, serviceCaller: ServiceCaller<Profile>, method: Int) {
        // In mocks mode no network request is made, and getFromMock serves the caller.
        if (isMocksModeEnabled) {
            getFromMock(serviceCaller)
        } else {
            val request = Request(context, method, url.toString(),
                    profile?.let {
                        gson.toJson(it)
                    },
                    addUpdateAffectedCaller(serviceCaller),
                    Profile::class.java,
                    gson)
            // The version header "2" is added only when this check passes and the application
            // context's supports(99) returns true; otherwise the request goes without it.
            if (this.context != null && this.context.applicationContext != null && (this.context.applicationContext as ApplicationContext).supports(99)) {
                request.putHeader("version", "2")
            }
            // Queued on the shared request queue; the response is parsed as a Profile for the
            // wrapped caller.
            IntuitService.getRequestQueue(this.context).add(request)
        }
    }

    companion object {
        private var instance: ProfileService? = null

        /**
         * The first call stores an instance built from the application context; later calls reuse
         * it.
         */
        fun getInstance(context: Context): ProfileService =
                instance ?: synchronized(ProfileService::class.java) {
                    instance ?: ProfileService(context.applicationContext).also {
                        instance = it
                    }
                }
    }
}
