/*
 * Computes short hash strings that identify the running app by its package name and signing
 * certificates. The appSignatures getter reads the signatures through getSignatures, which picks
 * the API available on the device. It passes each one with the package name to hash, which applies
 * SHA-256, keeps the first bytes and Base64-encodes them into an 11-character string. Failures are
 * logged rather than thrown, so callers always receive a list, which may be empty.
 */
package com.intuit.iip.common.util

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.util.Base64
import com.intuit.spc.authorization.handshake.internal.Logger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.nio.charset.StandardCharsets

/**
 * Helper class that computes hash strings of the current package's signatures,
 * combined with the package name.
 */
class AppSignatureHelper(context: Context?) : ContextWrapper(context) {
    /**
     * Get all the app signatures for the current package in hashed and base64 format
     *
     * @return hashed and base64 encoded signatures
     */
    val appSignatures: ArrayList<String>
        get() {
            // Collects one hash per signature; it stays empty when the package lookup fails.
            val appSignatures = ArrayList<String>()
            try {
                // Get all package signatures for the current package
                val packageManager = packageManager
                // May throw NameNotFoundException, caught below, in which case the getter still
                // returns the hashes gathered so far.
                val signatures = getSignatures(packageManager, packageName)
                // For each signature create a compatible hash
                for (signature in signatures) {
                    // toCharsString gives the signature as hex text; a null hash means SHA-256 is
                    // unavailable, and that signature is skipped.
                    hash(packageName, signature.toCharsString())?.let {
                        appSignatures.add(it)
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Logger.getInstance().logError("Unable to find package to obtain hash: $e")
            }
            return appSignatures
        }

    companion object {

        /**
         * Nine bytes is a multiple of three, so Base64 turns them into exactly 12 characters with
         * no padding.
         */
        private const val appKeyLength: Int = 9

        @Throws(PackageManager.NameNotFoundException::class)
        fun getSignatures(packageManager: PackageManager, packageName: String?): Array<Signature> {
            // API 28 and later read apkContentsSigners from the signing info; older devices use
            // the signatures field. A null package name throws at the !! before any lookup.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val pm = packageManager.getPackageInfo(packageName!!, PackageManager.GET_SIGNING_CERTIFICATES)
                val signingInfo = pm.signingInfo
                signingInfo.apkContentsSigners
            } else {
                packageManager.getPackageInfo(
                    packageName!!,
                    PackageManager.GET_SIGNATURES
                ).signatures
            }
        }

        private fun hash(packageName: String, signature: String): String? {
            // The digest input is the package name, a single space, then the signature text.
            val appInfo = "$packageName $signature"
            try {
                val messageDigest = MessageDigest.getInstance("SHA-256")
                messageDigest.update(appInfo.toByteArray(StandardCharsets.UTF_8))
                var hashSignature = messageDigest.digest()
                // truncated into #appKeyLength bytes
                hashSignature = Arrays.copyOfRange(hashSignature, 0, appKeyLength)
                // encode into Base64
                val base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING or Base64.NO_WRAP)
                // With 9 bytes encoded as 12 characters, this keeps the first 11 (for example
                // "AbCdEfGhIjK" out of "AbCdEfGhIjKl").
                val resultBase64Hash = base64Hash.substring(0, 11)
                Logger.getInstance().logDebug("pkg: $packageName -- hash: $resultBase64Hash")
                return resultBase64Hash
            } catch (e: NoSuchAlgorithmException) {
                Logger.getInstance().logError("NoSuchAlgorithmException: $e")
            }
            // Reached only after NoSuchAlgorithmException.
            return null
        }
    }
}
