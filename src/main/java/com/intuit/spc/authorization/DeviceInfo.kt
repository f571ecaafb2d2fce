package com.intuit.spc.authorization

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.util.Base64
import androidx.annotation.VisibleForTesting
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.exception.DeviceInfoException
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.UUID

/**
 * A wrapper class for all device related data.
 * (Currently only DeviceId.)
 */
internal object DeviceInfo {

    /**
     * The device ID is a SHA-256 hash of the value of android_id, formatted with the following rule:
     * 1. Replace the '=' sign with dashes
     */

    private var deviceId: String? = null

    /**
     * This method returns the device ID for the given application
     * denoted by "context".
     *
     * @param [androidContext] The context for the application
     * @return The generated Device ID is a SHA-256 hash of the android id which is formatted with following rule
     * 1. Replace the '=' sign with dashes
     */
    @JvmStatic
    fun getDeviceId(androidContext: Context?): String {
        Logger.getInstance().logMethod()
        // The first result is cached for the process, so a random fallback id stays stable until
        // resetDeviceId.
        deviceId = deviceId ?: try {
            getDeviceIdInternal(androidContext)
        } catch (exception: Exception) {
            // Any failure, including a null or empty android_id, falls back to a random UUID
            // instead of failing the caller.
            fallbackDeviceId(exception)
        }
        Logger.getInstance().logSensitive("deviceId - $deviceId")
        return deviceId.toString()
    }

    private fun fallbackDeviceId(exception: Exception?): String {
        Logger.getInstance().logError(
            exception?.localizedMessage
                ?: "Unable to create a device id, fallback to GUID"
        )

        // Instead of getting the android_id on the device, generate a random GUID
        return UUID.randomUUID().toString()
    }

    @SuppressLint("HardwareIds")
    private fun getDeviceIdInternal(androidContext: Context?): String {
        val androidId: String? = Settings.Secure.getString(
            androidContext?.contentResolver, Settings.Secure.ANDROID_ID
        )

        if (androidId.isNullOrEmpty()) {
            throw DeviceInfoException()
        }

        val messageDigestSHA256: MessageDigest = MessageDigest.getInstance("SHA-256")
        messageDigestSHA256.update(androidId.toByteArray(StandardCharsets.UTF_8))
        // A 32-byte SHA-256 digest becomes 44 URL-safe Base64 characters with one '=' pad, so the
        // id ends in '-'.
        return formatDeviceId(
            Base64.encodeToString(
                messageDigestSHA256.digest(androidId.toByteArray(StandardCharsets.UTF_8)),
                Base64.URL_SAFE or Base64.NO_WRAP
            )
        )
    }

    private fun formatDeviceId(id: String): String {
        return id.replace("=", "-")
    }

    @VisibleForTesting
    fun resetDeviceId() {
        deviceId = null
    }
}
