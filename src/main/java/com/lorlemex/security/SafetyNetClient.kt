/*
 * Runs a gated device integrity check through Play Services SafetyNet and reports its stages as
 * "SafetyNet" analytics events. request first requires both the supports(100005) flag and an
 * allowed cool-off period. attestation then checks Play Services, sends a random nonce with the
 * app's key, and parses the returned JWS into a Response. The callback built in request drives the
 * rest. On success it stores 45 cool-off days and calls verify, which checks Verify Apps and, when
 * that is enabled, lists harmful apps. When Play Services is unavailable or attestation fails, it
 * stores 1 day instead. The stored day count is read back by the next request.
 */
package com.lorlemex.security

import android.content.Context
import android.util.Base64

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.safetynet.HarmfulAppsData
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.safetynet.SafetyNetApi
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.intuit.service.Log
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.util.CoolOfPeriodUtil
import com.lorlemex.shared.cache.MintUserPreference
import com.nordeLio.ApplicationContext

import java.security.SecureRandom

object SafetyNetClient {

    const val TAG = "SafetyNetClient"
    /**
     * Values for the flowName event property, one per stage, named in the order request walks
     * through them.
     */
    const val STEP_0 = "isAllowed"
    const val STEP_1 = "isGooglePlayServicesAvailable"
    const val STEP_2_SUCCESS = "onAttestationSuccess"
    const val STEP_2_FAIURE = "onAttestationFailure"
    const val STEP_3 = "isVerifyAppsEnabled"
    const val STEP_4 = "listHarmfulApps"
    /**
     * Day counts written to the cool-off preference that request passes to isAllowed next time. It
     * is 45 after a successful attestation and 1 after missing Play Services or a failed
     * attestation.
     */
    const val COOLOFF_DAYS_ONSUCCESS = 45
    const val COOLOFF_DAYS_ONFAILURE = 1

    /**
     * Stage results flow back through this interface. attestation calls the first three methods,
     * and verify calls the last two.
     */
    internal interface ISafetyNetCallback {
        fun isGooglePlayServicesAvailable(isAvailable: Boolean)
        fun onAttestationSuccess(response: Response?)
        fun onAttestationFailure(e: Exception)
        fun isVerifyAppsEnabled(isEnable: Boolean)
        fun listHarmfulApps(harmfulAppsDataList: List<HarmfulAppsData>)
    }

    /**
     * Gson fills these private-set fields by reflection from matching JSON keys. Keys absent from
     * the JSON leave the initializer defaults of false, false and 0.
     */
    internal class Response {
        var ctsProfileMatch: Boolean = false
            private set

        var basicIntegrity: Boolean = false
            private set

        var timestampMs: Long = 0
            private set

        /*
         * Taken from the jws header rather than the payload
         */
        var alg: String = ""
            /**
             * The internal setter lets parse copy alg from the header-decoded Response onto the
             * payload-decoded one.
             */
            internal set
    }

    fun request(context: Context) {
        // The cast throws ClassCastException unless the application object is an
        // ApplicationContext.
        val appContext = context.applicationContext as ApplicationContext
        // LD check
        val ld = appContext.supports(100005)
        // isAllowed receives the period key and the stored day count. That count is the 45 or 1
        // written by the previous run's success or failure path.
        val cool = CoolOfPeriodUtil.isAllowed(
            context,
            "mint.client.safetyNet.coolOff.period",
            MintUserPreference.getInstance(context).getInt("mint.client.safetyNet.coolOff.days")
        )
        // This event is sent whether or not the check proceeds. Its status is true only when both
        // the flag and the cool-off allow it.
        Reporter.getInstance(context).reportEvent(
            Event("SafetyNet")
                .addProp("flowName", STEP_0)
                .addProp("LD", ld)
                .addProp("is_successful", cool)
                .addProp("status", ld && cool)
        )
        Log.d(TAG, "$STEP_0::ldCheck=$ld, isAllowed=$cool")
        if (ld && cool) {
            val key = appContext.safetyNetKey

            attestation(
                context,
                key,
                object : ISafetyNetCallback {
                    override fun isGooglePlayServicesAvailable(isAvailable: Boolean) {
                        Log.d(TAG, "$STEP_1::$isAvailable")
                        Reporter.getInstance(context).reportEvent(
                            Event("SafetyNet")
                                .addProp("flowName", STEP_1)
                                .addProp("status", isAvailable)
                        )

                        // Only the unavailable case writes a cool-off here. When Play Services is
                        // available, attestation continues and its success or failure callback
                        // stores the cool-off.
                        if (!isAvailable) {
                            // Cool off for 1 day before the next check
                            MintUserPreference.getInstance(context).put("mint.client.safetyNet.coolOff.days", COOLOFF_DAYS_ONFAILURE)
                            CoolOfPeriodUtil.setDuration(context, "mint.client.safetyNet.coolOff.period")
                        }
                    }

                    // response is null when parse got a null JWS string or one that did not split
                    // into three parts. In that case the event falls back to false, false, 0 and
                    // an empty algorithm.
                    override fun onAttestationSuccess(response: Response?) {
                        Log.d(
                            TAG,
                            "$STEP_2_SUCCESS::ctsProfileMatch=${response?.ctsProfileMatch}, " +
                                "basicIntegrity=${response?.basicIntegrity}, " +
                                "timestampMs=${response?.timestampMs}, " +
                                "alg=${response?.alg}"
                        )
                        Reporter.getInstance(context).reportEvent(
                            Event("SafetyNet")
                                .addProp("flowName", STEP_2_SUCCESS)
                                .addProp("ctsProfileMatch", response?.ctsProfileMatch ?: false)
                                .addProp("basicIntegrity", response?.basicIntegrity ?: false)
                                .addProp("timestamp", response?.timestampMs ?: 0L)
                                .addProp("algorithm", response?.alg ?: "")
                        )

                        // The 45-day cool-off is stored before verify runs, so the Verify Apps and
                        // harmful-app outcomes never change it.
                        MintUserPreference.getInstance(context).put("mint.client.safetyNet.coolOff.days", COOLOFF_DAYS_ONSUCCESS)
                        CoolOfPeriodUtil.setDuration(context, "mint.client.safetyNet.coolOff.period")
                        // verify receives this same callback object, so its results land in
                        // isVerifyAppsEnabled and listHarmfulApps below.
                        verify(context, this)
                    }

                    override fun onAttestationFailure(e: Exception) {
                        Log.d(TAG, "$STEP_2_FAIURE ::$e")
                        Reporter.getInstance(context).reportEvent(
                            Event("SafetyNet")
                                .addProp("flowName", STEP_2_FAIURE)
                                .addProp("errorMessage", e.message)
                        )

                        // Cool off for 1 day before the next check
                        MintUserPreference.getInstance(context).put("mint.client.safetyNet.coolOff.days", COOLOFF_DAYS_ONFAILURE)
                        CoolOfPeriodUtil.setDuration(context, "mint.client.safetyNet.coolOff.period")
                    }

                    override fun isVerifyAppsEnabled(isEnable: Boolean) {
                        Log.d(TAG, "$STEP_3::$isEnable")
                        Reporter.getInstance(context).reportEvent(
                            Event("SafetyNet")
                                .addProp("flowName", STEP_3)
                                .addProp("enabled", isEnable)
                        )
                    }

                    // Called only with a non-empty list. One event per app is sent, carrying its
                    // package name and category.
                    override fun listHarmfulApps(harmfulAppsDataList: List<HarmfulAppsData>) {
                        Log.d(
                            TAG,
                            "$STEP_4::${harmfulAppsDataList.joinToString {
                                it.apkPackageName
                            }}"
                        )

                        harmfulAppsDataList.forEach {
                            Reporter.getInstance(context).reportEvent(
                                Event("SafetyNet")
                                    .addProp("flowName", STEP_4)
                                    .addProp("destination", it.apkPackageName)
                                    .addProp("category", it.apkCategory)
                            )
                        }
                    }
                }
            )
        }
    }

    private fun attestation(context: Context, key: String, callback: ISafetyNetCallback) {
        with(GoogleApiAvailability.getInstance()) {
            // 13000000 is the minimum Play Services version argument. Any result other than
            // SUCCESS, including an outdated version, is treated as unavailable.
            val code = isGooglePlayServicesAvailable(context, 13000000)

            if (code == ConnectionResult.SUCCESS) {
                // Availability is reported before attest is called, so the later success or
                // failure callback always follows a true report.
                callback.isGooglePlayServicesAvailable(true)
                // A fresh nonce is generated for every attestation request.
                val nonce = generateNonce()
                SafetyNet.getClient(context)
                    .attest(nonce, key)
                    .addOnSuccessListener(object : OnSuccessListener<SafetyNetApi.AttestationResponse> {
                        override fun onSuccess(response: SafetyNetApi.AttestationResponse) {
                            // parse may return null, and onAttestationSuccess covers that with
                            // defaults.
                            callback.onAttestationSuccess(parse(response.jwsResult))
                        }
                    })
                    .addOnFailureListener {
                        callback.onAttestationFailure(it)
                    }
            } else {
                callback.isGooglePlayServicesAvailable(false)
            }
        }
    }

    internal fun verify(context: Context, callback: ISafetyNetCallback) {
        SafetyNet.getClient(context).let { client ->
            client.isVerifyAppsEnabled
                .addOnCompleteListener(object : OnCompleteListener<SafetyNetApi.VerifyAppsUserResponse> {
                    override fun onComplete(verifyTask: Task<SafetyNetApi.VerifyAppsUserResponse>) {
                        // A failed task, a null result and a disabled setting are all reported as
                        // false. Harmful apps are queried only when Verify Apps is on.
                        if (verifyTask.isSuccessful) {
                            val result = verifyTask.result
                            if (result != null && result.isVerifyAppsEnabled) {
                                callback.isVerifyAppsEnabled(true)

                                SafetyNet.getClient(context)
                                    .listHarmfulApps()
                                    .addOnCompleteListener(object : OnCompleteListener<SafetyNetApi.HarmfulAppsResponse> {
                                        override fun onComplete(task: Task<SafetyNetApi.HarmfulAppsResponse>) {
                                            Log.d(TAG, "Received listHarmfulApps")

                                            if (task.isSuccessful) {
                                                // A failed task reports nothing. A null result, a
                                                // null list or an empty list only logs, and
                                                // callback.listHarmfulApps is not called.
                                                var harmfulApps: MutableList<HarmfulAppsData>? = task.result?.harmfulAppsList

                                                if (harmfulApps != null && !harmfulApps.isEmpty()) {
                                                    Log.d(TAG, "Potentially harmful apps are installed=$harmfulApps")
                                                    callback.listHarmfulApps(harmfulApps)
                                                } else {
                                                    Log.d(TAG, "There are no known potentially harmful apps installed.")
                                                }
                                            }
                                        }
                                    })
                            } else {
                                callback.isVerifyAppsEnabled(false)
                            }
                        } else {
                            callback.isVerifyAppsEnabled(false)
                        }
                    }
                })
        }
    }

    private fun generateNonce(): ByteArray {
        val random = SecureRandom()
        // The nonce is 32 bytes, filled by SecureRandom.
        val bytes = ByteArray(32)
        random.nextBytes(bytes)
        return bytes
    }

    /* Sample of jws string
    Header:
    {"typ":"JWT","alg":"RS256"}
    Payload:
    {
        "nonce":"aaaaaaaabbbbbbbbcccccccceeeeeeeeffffffff",
        "timestampMs":9860437986543,
        "apkPackageName":"package name of the app",
        "apkCertificateDigestSha256":["base64 encoded, SHA-256 hash of the
                            certificate used to sign requesting app"],
        "apkDigestSha256":"base64 encoded, SHA-256 hash of the app's APK",
        "ctsProfileMatch": true,
        "basicIntegrity": true,
    } */

    internal fun parse(jwsResult: String?): Response? {
        return jwsResult?.let {
            // A compact JWS splits on dots into header, payload and signature. Only the first two
            // parts are decoded here.
            var jwsSplit = it.split(".")

            if (jwsSplit.size == 3) {
                // JWS parts are base64url encoded
                val jwsHeaderDecodeString = String(Base64.decode(jwsSplit[0], Base64.URL_SAFE))
                val jwsPayloadDecodeString = String(Base64.decode(jwsSplit[1], Base64.URL_SAFE))

                // The header is parsed into a Response only to read its alg field. That object's
                // other fields stay at their defaults.
                val responseHeader = Gson().fromJson(jwsHeaderDecodeString, Response::class.java)
                // This return sits inside the inline let lambda, so it exits parse directly with
                // the payload Response.
                return Gson().fromJson(jwsPayloadDecodeString, Response::class.java).apply {
                    this.alg = responseHeader.alg
                }
            }
            // Reached only when the part count is not 3, making parse return null. A null
            // jwsResult also yields null, because let is skipped.
            null
        }
    }
}
