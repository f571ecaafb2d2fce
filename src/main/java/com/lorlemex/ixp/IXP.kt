/*
 * Starts IXP assignment fetches, either for a logged-in user by auth id or before login by device
 * id. getByAuthId uses the stored auth id when present. Otherwise it fetches the user, stores
 * userId as the auth id and then fetches. Results and failures go to the optional caller.
 */
package com.lorlemex.ixp

import android.content.Context
import com.intuit.service.Log
import com.intuit.service.ServiceCaller
import com.lorlemex.appServices.models.user.User
import com.lorlemex.appServices.restServices.IUSUserService
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.shared.cache.MintUserPreference
import com.lorlemex.util.DataUtils
import com.nordeLio.ApplicationContext

class IXP(private val context: Context) {

    private val TAG = IXP::class.simpleName

    @JvmOverloads
    fun getByAuthId(
        invalidate: Boolean = false,
        caller: ServiceCaller<Any>? = null
    ) {
        val app = context.applicationContext as ApplicationContext
        // When no user is logged in, nothing is fetched and the caller is never notified.
        if (app.isUserLoggedIn) {
            val authIdStr = MintSharedPreferences.getAuthId()
            // userCreation carries a stored onboarding state, or an empty string when absent.
            val props = mutableMapOf<String, Any>().apply {
                put(
                    "userCreation",
                    MintUserPreference.getInstance(context).getString("post.auth.ftu.state.addCS")
                        ?: ""
                )
            }
            Log.d(TAG, "getByAuthId triggered for authid=$authIdStr")
            // A null or blank stored id triggers a user lookup before fetching assignments.
            if (authIdStr.isNullOrBlank()) {
                IUSUserService.getInstance(context.applicationContext)
                    .get(object : ServiceCaller<User> {
                        override fun success(user: User) {
                            Log.d(TAG, "fetch user details successful having userid=${user.userId}")
                            user.userId?.let {
                                if (it.isNotBlank()) {
                                    MintSharedPreferences.setAuthId(it)
                                    IXPService.getInstance(context).get(it, invalidate, caller, props)
                                    // Returning here means the failure path below runs only for a
                                    // null or blank userId.
                                    return
                                }
                            }
                            Log.d(TAG, "fetch user details failed")
                            caller?.failure(Exception("user not found"))
                        }

                        override fun failure(e: Exception) {
                            Log.d(TAG, "fetch user details failed with exception=${e.message}")
                            caller?.failure(e)
                        }
                    })

            } else {
                Log.d(TAG, "fetch assignments")
                IXPService.getInstance(context).get(authIdStr, invalidate, caller, props)
            }
        }
    }

    /**
     * The identifier and filter go to getPreAuth unchanged, keyed by the device id.
     */
    fun getByDeviceId(identifier: String, filter: Map<String, Any>, caller: ServiceCaller<Any>?) {
        val mobDeviceId = DataUtils.getDeviceId(context)
        if (!mobDeviceId.isNullOrEmpty()) {
            IXPService.getInstance(context)
                .getPreAuth(mobDeviceId, identifier, filter, caller)
        } else {
            // A null or empty device id fails the caller at once without a service call.
            caller?.failure(Exception("Mobile Device ID is null or empty"))
        }
    }

}
