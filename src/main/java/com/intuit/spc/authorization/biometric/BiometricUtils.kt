/*
 * Answers capability questions about the device's biometrics: whether strong or weak biometric
 * authentication can be used, and which kinds, fingerprint or face, are present. The strong and
 * weak checks each branch on SDK level, using the platform BiometricManager from R, a keystore
 * probe or the AndroidX manager on Q, and the AndroidX manager or a fixed false below Q.
 * Fingerprint and face detection feed both the default type and the supported-types string.
 * Nothing is cached, so every read queries system services again, and the JvmName exposes these as
 * static BiometricUtils members to Java.
 */
@file:JvmName("BiometricUtils")

package com.intuit.spc.authorization.biometric

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.biometrics.BiometricManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.annotation.RequiresApi
import com.intuit.spc.authorization.handshake.internal.Logger
import java.security.KeyStore
import javax.crypto.KeyGenerator

fun Context.isBiometricAuthSupported(): Boolean =
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
            // A null service makes the comparison false, so a missing manager reads as
            // unsupported.
            getSystemService(BiometricManager::class.java)?.canAuthenticate(
                BiometricManager.Authenticators.BIOMETRIC_STRONG
            ) == BiometricManager.BIOMETRIC_SUCCESS
        }

        Build.VERSION.SDK_INT == Build.VERSION_CODES.Q -> {
            // The platform manager cannot be asked for an authenticator class on Q, so strength is
            // inferred from the keystore probe instead.
            isStrongBiometricsAvailable()
        }

        else -> {
            // The no-argument AndroidX check names no authenticator class.
            androidx.biometric.BiometricManager.from(this)
                .canAuthenticate() == androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
        }
    }

val Context.hasWeakBiometrics: Boolean
    get() {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                val biometricManager: BiometricManager? = getSystemService(BiometricManager::class.java)
                biometricManager?.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS
            }

            // On Q the weak check uses the same AndroidX call that the strong check uses below Q.
            Build.VERSION.SDK_INT == Build.VERSION_CODES.Q -> {
                // Get biometric manager
                androidx.biometric.BiometricManager.from(this)
                    .canAuthenticate() == androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
            }

            else -> {
                // Below Q this is false even when isBiometricAuthSupported is true.
                false
            }
        }
    }

// Strong biometrics are assumed available if a key requiring user authentication can be set up
@RequiresApi(Build.VERSION_CODES.Q)
private fun isStrongBiometricsAvailable(): Boolean = try {
    val keyStore = KeyStore.getInstance("AndroidKeyStore")
    val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
    keyStore.load(null)
    // No key is generated; only init runs, and any exception it throws is read as no strong
    // biometrics.
    keyGenerator.init(
        KeyGenParameterSpec.Builder(
            "CheckStrongBiometricsAndroid10",
            KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_ENCRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setUserAuthenticationRequired(true)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
            .build()
    )
    true
} catch (e: Exception) {
    // Any exception, including keystore failures unrelated to biometrics, ends here as false.
    Logger.getInstance().logInfo("Strong biometrics not available")
    false
}

val Context.defaultBiometricType: BiometricType
get() {
    val hasFingerprint = isFingerprintSupported(this)
    val hasFace = isFaceSupported(this)

    return when {
        // Having both kinds maps to UNKNOWN, so UNKNOWN means either none or more than one.
        hasFingerprint && hasFace -> BiometricType.UNKNOWN
        hasFingerprint -> BiometricType.FINGERPRINT
        hasFace -> BiometricType.FACE
        else -> BiometricType.UNKNOWN
    }
}

val Context?.supportedBiometricTypes: String
    get() {
        if (this == null) {
            // A null context yields UNKNOWN's value alone.
            return listOf(BiometricType.UNKNOWN).joinToString { it.value }
        }

        val hasFingerprint = isFingerprintSupported(this)
        val hasFace = isFaceSupported(this)

        val supportedTypes = mutableListOf<BiometricType>()
        if (hasFingerprint) supportedTypes.add(BiometricType.FINGERPRINT)
        if (hasFace) supportedTypes.add(BiometricType.FACE)
        // With both present the result is the fingerprint value and the face value joined by ", ";
        // with neither, only UNKNOWN's value.
        if (supportedTypes.isEmpty()) supportedTypes.add(BiometricType.UNKNOWN)

        return supportedTypes.joinToString { it.value }
    }

private fun isFingerprintSupported(context: Context): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val fingerprintManager =
            context.getSystemService(FingerprintManager::class.java)
        // The == true guard turns a null manager into false and smart-casts it for the enrolment
        // call.
        fingerprintManager?.isHardwareDetected == true && fingerprintManager.hasEnrolledFingerprints()
    } else {
        false
    }
}

private fun isFaceSupported(context: Context): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Face needs only the system feature flag, with no enrolment check as fingerprint has.
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_FACE)
    } else {
        false
    }
}
