/*
 * Sends user-property requests through a Volley request queue from one shared service instance.
 * The overrides give the IntuitService base its host, chosen from the app's identity environment,
 * and the /v1 and /user/properties paths. create posts one property serialized with gson.
 * getProperty sends a GET with the name as a "property" query parameter. Both only enqueue the
 * request and return, so results arrive only through the passed ServiceCaller, parsed as
 * UserProperties.
 */
package com.lorlemex.shared.cache

import android.content.Context
import com.google.common.collect.ArrayListMultimap
import com.google.common.collect.Multimap
import com.intuit.service.ApplicationContext
import com.intuit.service.IntuitService
import com.intuit.service.Request
import com.intuit.service.ServiceCaller
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.lorlemex.api.EndPoint

class UserPropertiesService(context: Context?) : IntuitService<UserProperties>(context) {

    companion object {

        @Volatile
        private var instance: UserPropertiesService? = null

        fun getInstance(context: Context?): UserPropertiesService {

            // Double-checked locking: the inner null check stops two threads that both saw null
            // from each building a service. The first caller's context is the one kept, and
            // contexts passed by later callers are ignored.
            return instance ?: synchronized(this) {
                instance
                    ?: UserPropertiesService(context).also { instance = it }
            }
        }
    }

    override fun getHost(): String {
        val environment: IdentityEnvironment = (context.applicationContext as ApplicationContext).environment
        return EndPoint.get(environment, 6)
    }

    override fun getServicePath() = "/v1"

    override fun getSubPath() = "/user/properties"

    fun create(property: UserProperty?, serviceCaller: ServiceCaller<UserProperties?>?) {
        val request = Request(
            context,
            com.android.volley.Request.Method.POST,
            url.toString(),
            gson.toJson(property),
            serviceCaller,
            UserProperties::class.java as Class<UserProperties?>,
            gson
        )
        getRequestQueue(context).add(request)
    }

    fun getProperty(propertyName: String?, serviceCaller: ServiceCaller<UserProperties?>?) {
        val multimap: Multimap<String, Any?> = ArrayListMultimap.create()
        multimap.put("property", propertyName)
        val request = Request(
            context,
            com.android.volley.Request.Method.GET,
            getUrl(multimap).toString(),
            null,
            serviceCaller,
            UserProperties::class.java as Class<UserProperties?>,
            gson
        )
        getRequestQueue(context).add(request)
    }
}
