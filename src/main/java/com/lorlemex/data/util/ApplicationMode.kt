/*
 * Decides whether the app runs in MintSights or Classic mode for the logged-in user, based on an
 * experiment assignment. init checks login and a delegate feature check. It then fetches the user
 * to get an auth id, or applies the stored experience and refreshes the experiment.
 * fetchExperiment only saves the parsed experience string under a preference key, and compute
 * later turns that string into mode. State lives in a process-wide singleton that clear discards,
 * so the next getInstance builds a fresh object.
 */
package com.lorlemex.data.util

import android.text.TextUtils
import com.google.gson.Gson
import com.intuit.bpFlow.wasabi.service.WasabiAssignmentService
import com.intuit.service.ApplicationContext
import com.intuit.service.Log
import com.intuit.service.ServiceCaller
import com.intuit.service.preferences.UserPreferences
import com.lorlemex.appServices.models.user.User
import com.lorlemex.appServices.restServices.IUSUserService
import com.lorlemex.data.service.UserService
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.wasabi.model.Assignment

class ApplicationMode {

    private val TAG = ApplicationMode::class.java.simpleName
    private val APPLICATION_MODE = "ApplicationMode"
    private val EXPERIENCE_MINT_SIGHTS = "MintSights"
    /**
     * Starts as Classic and changes only in compute or clear.
     */
    private var mode = Mode.Classic
    /**
     * Chosen once at construction from the build type, so it cannot change for the life of this
     * instance.
     */
    private var msExperiment = if ((App.getInstance().applicationContext as ApplicationContext).isDebugBuild()) {
        "TestMintSightsAndroid"
    } else {
        "FY19_1908"
    }


    enum class Mode {
        MintSights,
        Classic
    }

    /**
     * With no stored auth id, this call only fetches the user and experiment, so mode is not
     * computed here. With an auth id, any previously stored experience is applied first, then
     * refreshed in the background; the refreshed value takes effect only on a later compute.
     */
    fun init() {
        Log.d(TAG, "ApplicationMode initialize start")
        if (!UserService.isLoggedIn()) {
            clear()
            return
        }
        // 87 is the MintSights feature flag
        if (!App.getDelegate().supports(87)) return
        with(MintSharedPreferences.getAuthId()) {
            if (this == null || this.isBlank()) {
                fetchUserDetail()
            } else {
                if (UserPreferences.getInstance(App.getInstance()).getString(APPLICATION_MODE) != null) {
                    compute()
                }
                fetchExperiment()
            }
        }
    }

    /**
     * Unlike init, this always refetches the user and reports the outcome to caller; success
     * receives the Assignment, which may be null.
     */
    fun fetch(caller: ServiceCaller<Any>) {
        if (!App.getDelegate().supports(87)) {
            caller.failure(Exception("Feature not supported"))
            return
        }
        fetchUserDetail(caller)
    }

    /**
     * caller is null when reached from init, so outcomes there are only logged. An empty user id
     * stores no auth id and skips the experiment fetch.
     */
    private fun fetchUserDetail(caller: ServiceCaller<Any>? = null) {
        Log.d(TAG, "ApplicationMode fetchUserDetail start")
        IUSUserService.getInstance(App.getInstance()).get(object : ServiceCaller<User> {
            override fun success(user: User) {
                Log.d(TAG, "successful, now fetch experiment for user id=${user.userId}")
                if (!TextUtils.isEmpty(user.userId)) {
                    MintSharedPreferences.setAuthId(user.userId)
                    fetchExperiment(caller)
                } else {
                    caller?.failure(Exception("Unable to fetch user id"))
                }
            }

            override fun failure(e: Exception) {
                Log.d(TAG, "fetchUserDetail failed due to ${e.message}")
                caller?.failure(e)
            }
        })
    }

    private fun fetchExperiment(caller: ServiceCaller<Any>? = null) {
        Log.d(TAG, "ApplicationMode fetchExperiment start")
        WasabiAssignmentService.getInstance(App.getInstance())
                .get(msExperiment, MintSharedPreferences.getAuthId(), object : ServiceCaller<Assignment> {
                    override fun success(assignment: Assignment?) {
                        // A null assignment leaves bucket and payload null, so nothing is stored,
                        // the event carries null props, and caller gets success(null).
                        val bucket = assignment?.assignment
                        val payload = assignment?.getPayload()?.toString()
                        var experience: String? = null

                        // A blank payload keeps whatever experience was stored before.
                        if (!payload.isNullOrBlank()) {
                            val wasabiResponse = Gson().fromJson<MintSightsWasabiResponse>(payload, MintSightsWasabiResponse::class.java)
                            experience = wasabiResponse.getExperience()
                            UserPreferences.getInstance(App.getInstance()).put(APPLICATION_MODE, experience)
                        }


                        Reporter.getInstance(App.getInstance()).reportEvent(
                                Event("MSExperimentDownloaded")
                                        .addProp("bucket", bucket)
                                        .addProp("experience", experience)
                        )

                        Log.d(TAG, "successful, bucket=$bucket, payload=$payload")

                        caller?.success(assignment)
                    }

                    override fun failure(e: Exception) {
                        Reporter.getInstance(App.getInstance()).reportEvent(
                                Event("MSExperimentDownloadFailed")
                                        .addProp("errorMessage", e.message)
                        )
                        Log.d(TAG, "fetchExperiment failed due to ${e.message}")
                        caller?.failure(e)
                    }
                })
    }


    fun compute() {
        // Exact, case-sensitive match: a stored "mintsights" or a missing preference both give
        // Classic.
        mode = if (TextUtils.equals(UserPreferences.getInstance(App.getInstance()).getString(APPLICATION_MODE), EXPERIENCE_MINT_SIGHTS)) {
            Mode.MintSights
        } else {
            Mode.Classic
        }
        // Reported on every compute call, including the recompute inside init.
        Reporter.getInstance(App.getInstance()).reportEvent(
                Event("MSMintSightsShown")
                        .addProp("isMintsights", isMintSights())
                        .addProp("ld", App.getDelegate().isLDMintSightsSupported())
                        .addProp("experiment", UserPreferences.getInstance(App.getInstance()).getString(APPLICATION_MODE))
        )

        Log.d(TAG, "ApplicationMode compute mode=$mode")
    }


    fun isMintSights(): Boolean {
        // Returns false whenever the delegate stops supporting the feature, even if mode is still
        // MintSights.
        return App.getDelegate().supports(87) && mode == Mode.MintSights
    }


    /**
     * Clears service caches and mode, but leaves the stored experience preference and the auth id
     * in place, so a later init can reapply the old experience.
     */
    fun clear() {
        Log.d(TAG, "ApplicationMode clear start")
        IUSUserService.getInstance(App.getInstance()).clearCache()
        WasabiAssignmentService.getInstance(App.getInstance()).clearCache()
        mode = Mode.Classic
        // Holders of this object keep using it; only getInstance callers get a new instance.
        instance = null
    }


    companion object {

        /**
         * Volatile plus the second null check inside the lock lets concurrent getInstance callers
         * share one fully built instance.
         */
        @Volatile
        private var instance: ApplicationMode? = null

        fun getInstance(): ApplicationMode {
            return instance ?: synchronized(ApplicationMode::class.java) {
                instance ?: ApplicationMode().also { instance = it }
            }
        }

    }
}
