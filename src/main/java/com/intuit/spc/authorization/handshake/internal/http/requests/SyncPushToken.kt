/*
 * Sends the device's saved push token to the credentials service, together with a description of
 * the device and the app. The async entry point runs inside a networking coroutine: it reads the
 * FIDO registration handle from the auth provider and passes it to the suspending function. That
 * function reads the token from private shared preferences, builds an engaged subject context from
 * build properties and provider settings, and awaits the service call. Whether a handle is passed
 * decides both the biometric-registration flag and whether FIDO UAF data is attached.
 */
package com.intuit.spc.authorization.handshake.internal.http.requests

import android.content.Context
import android.os.Build
import com.intuit.iip.common.UniqueIdentifier
import com.intuit.spc.authorization.DeviceInfo
import com.intuit.spc.authorization.biometric.isBiometricAuthSupported
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.data.credentials.EngagedSubjectContext
import com.intuit.spc.authorization.handshake.internal.http.data.credentials.FidoUafData
import com.intuit.spc.authorization.handshake.internal.http.data.credentials.PushData
import com.intuit.spc.authorization.handshake.internal.http.services.CredentialsService
import kotlinx.coroutines.Job

/**
 * HTTP request to sync the push token
 *
 */
internal fun HttpClient.syncPushTokenAsync(): Job =
    HttpClient.launchNetworking {
        // Any exception from reading the handle or from the sync is logged here and not rethrown
        // out of the launched block.
        try {
            // A null handle leads to a request with no FIDO UAF data, and
            // biometricRegistrationRequired is sent as false.
            val registrationHandle = authProvider.fidoRegistrationHandle
            syncPushToken(registrationHandle)
        } catch (e: Exception) {
            Logger.getInstance().log(e)
        }
    }

/**
 * With the default null, callers that leave out the handle sync only the push token.
 */
internal suspend fun HttpClient.syncPushToken(fidoRegistrationHandle: String? = null) {

    // If no token was ever saved, the empty string is sent, so the request still goes out.
    val pushToken = context
        .getSharedPreferences("AUTH_CLIENT_PREFERENCES", Context.MODE_PRIVATE)
        .getString("pushToken", null) ?: ""

    val deviceId = DeviceInfo.getDeviceId(context)
    val osVersion = Build.VERSION.RELEASE
    val model = Build.MODEL
    val manufacturer = Build.MANUFACTURER

    val engagedSubjectContext = EngagedSubjectContext(
        device = EngagedSubjectContext.DeviceData(
            id = deviceId,
            os = "Android",
            osVersion = osVersion,
            model = model,
            manufacturer = manufacturer,
            mdn = "Android",
            appId = EngagedSubjectContext.AndroidData(
                appInstanceId = UniqueIdentifier.uniqueIdentifier
            ),
            osBuild = android.os.Build.DISPLAY,
            fidoUafData = EngagedSubjectContext.FidoUaf(
                deviceHasBiometricAuthentication = context.isBiometricAuthSupported(),
                biometricRegistrationRequired = fidoRegistrationHandle != null
            )
        ),
        appData = EngagedSubjectContext.ApplicationData(
            clientId = "",
            offeringId = authProvider.offeringId,
            sdkVersion = "Android",
            appInstanceId = EngagedSubjectContext.AndroidData(UniqueIdentifier.uniqueIdentifier),
            appBundleId = "",
            appId = authProvider.offeringId,
            appVersion = "6.6.0",
            sdkVersionName = "6.6.0",
            sdkBuildId = "6.6.0",
            appClientId = authProvider.clientId ?: ""
        ),
        pushProviderName = listOf("")
    )

    // Suspends until the service answers; failures propagate to the caller, and in the async path
    // they are caught and logged.
    credentialsService
        .syncPushToken(
            CredentialsService.SyncPushTokenRequest(
                requestCorrelationId = UniqueIdentifier.uniqueIdentifier,
                pushData = PushData(pushToken = pushToken),
                fidoUafData = fidoRegistrationHandle?.let {
                    // A non-null handle is wrapped in a one-element list; a null handle leaves
                    // fidoUafData null.
                    listOf(FidoUafData(registrationHandle = it))
                },
                engagedSubjectContext = engagedSubjectContext
            )
        )
        .await()
}
