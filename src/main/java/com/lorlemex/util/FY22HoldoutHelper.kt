/*
 * Decides whether a user belongs to a fixed population carve. It hashes the core id with SALT into
 * one of DIVISOR buckets and asks the selected SpectrumCarve whether that bucket is included.
 * isInNonHoldout is the entry point and checks against FY22_95_PERCENT; a null id or an
 * AssignmentException gives false.
 */
package com.lorlemex.util

import com.intuit.identity.exptplatform.assignment.entities.SpectrumCarve
import com.intuit.identity.exptplatform.assignment.hash.HashingAlgorithm
import com.intuit.identity.exptplatform.sdk.exceptions.AssignmentException

object FY22HoldoutHelper {

    const val SALT = "OneIntuit"
    const val DIVISOR = 1000

    private fun isUserMemberOfSpectrumCarve(coreId: String, desiredSpectrumCarve: SpectrumCarveEnum): Boolean {
        try {
            // The absolute hash modulo DIVISOR gives a bucket below DIVISOR, and the same id with
            // the same salt always lands in the same bucket.
            val bucket = Math.abs(HashingAlgorithm.MD5.getHasher().hash(coreId, SALT, "")) % DIVISOR
            return desiredSpectrumCarve.carve.isCellIncludedInSpectrumCarve(bucket.toInt())
        } catch (e: AssignmentException) {
        }

        // Reached when the hash or the carve check throws AssignmentException; the user is then
        // treated as not a member.
        return false
    }

    fun isInNonHoldout(coreId: String?): Boolean {
        if(coreId == null) {
            return false
        }
        return isUserMemberOfSpectrumCarve(coreId, SpectrumCarveEnum.FY22_95_PERCENT)
    }

    /**
     * Each constant builds its SpectrumCarve once, from its reservedCells bit array, when the enum
     * is initialized.
     */
    enum class SpectrumCarveEnum(bits: LongArray) {
        FULL(
            longArrayOf(
                -0x1L,
                -0x1L,
                -0x1L,
                -0x1L,
                -0x1L,
                -0x1L,
                -0x1L,
                -0x1L,
                -0x1L,
                -0x1L,
                -0x1L,
                -0x1L,
                -0x1L,
                -0x1L,
                -0x1L,
                0x0000FFFFFFFFFFL
            )
        ),
        FY22_95_PERCENT(
            longArrayOf(
                -0x4000000000000L,
                -0x1L,
                -0x1L,
                -0x1L,
                -0x1L,
                -0x1L,
                -0x1L,
                -0x1L,
                -0x1L,
                -0x1L,
                -0x1L,
                -0x1L,
                -0x1L,
                -0x1L,
                -0x1L,
                0x0000FFFFFFFFFFL
            )
        )
        ;

        var spectrumCarve: SpectrumCarve

        init {
            spectrumCarve = SpectrumCarve.builder().reservedCells(bits).build()
        }

        /**
         * Read-only accessor for spectrumCarve, which is still a public var.
         */
        val carve: SpectrumCarve
            get() = spectrumCarve
    }
}
