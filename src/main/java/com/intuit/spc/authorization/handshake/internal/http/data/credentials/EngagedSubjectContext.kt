/*
 * Plain nested data classes built whole, in which every field is required and non-null. The device
 * holds its FIDO biometric flags, and both device and app name the app instance through the same
 * AndroidData wrapper.
 */
package com.intuit.spc.authorization.handshake.internal.http.data.credentials

/**
 * The device and the application that a push token is synced for.
 */
data class EngagedSubjectContext(
    val device: DeviceData,
    val appData: ApplicationData,
    val pushProviderName: List<String>,
) {
    /**
     * appId is an AndroidData holding the app instance id, not a string id.
     */
    data class DeviceData(
        val id: String,
        val os: String,
        val osVersion: String,
        val model: String,
        val manufacturer: String,
        val mdn: String,
        val appId: AndroidData,
        val osBuild: String,
        val fidoUafData: FidoUaf,
    )

    data class AndroidData(
        val appInstanceId: String,
    )

    data class FidoUaf(
        val deviceHasBiometricAuthentication: Boolean,
        val biometricRegistrationRequired: Boolean,
    )

    data class ApplicationData(
        val clientId: String,
        val offeringId: String,
        val sdkVersion: String,
        val appInstanceId: AndroidData,
        val appBundleId: String,
        val appId: String,
        val appVersion: String,
        val sdkVersionName: String,
        val sdkBuildId: String,
        val appClientId: String,
    )
}
