package com.intuit.bp.model.profile

import com.google.gson.annotations.SerializedName
import com.intuit.bp.model.address.Address
import com.intuit.service.model.BaseResource
import java.util.Date

/**
 * The `Profile` class represents the payments customer profile.
 */
@Suppress("unused")
class Profile : BaseResource() {

    /**
     * The first name of customer.
     */
    var firstName: String? = null

    /**
     * The last name of customer.
     */
    var lastName: String? = null

    /**
     * The address of customer.
     */
    var address: Address? = null

    /**
     * The phone number of customer.
     */
    var phoneNumber: String? = null

    /**
     * The email address of customer.
     */
    var emailAddress: String? = null

    /**
     * The date of birth of customer.
     */
    var birthDate: Date? = null

    /**
     * Last four digits of the Social Security Number.
     */
    @SerializedName("ssnNumber")
    var ssnLast4: String? = null

    /**
     * The transformed version of `ssnLast4` property
     * */

    val maskedSSNLast4: String
        get() = "XXX-XX-$ssnLast4"

    /**
     * Compares only name, address, phone and email, and ignores birthDate and ssnLast4. It returns
     * false for null. Address is compared with equals, so without an override two addresses with
     * equal fields still differ.
     */
    fun visibleDataEquals(profile: Profile?): Boolean {
        if (this === profile) {
            return true
        }

        if (profile == null) {
            return false
        }

        if (firstName != profile.firstName) {
            return false
        }

        if (lastName != profile.lastName) {
            return false
        }

        if (address != profile.address) {
            return false
        }

        if (phoneNumber != profile.phoneNumber) {
            return false
        }

        return emailAddress == profile.emailAddress

    }


    /**
     * Always the same placeholder, because birthDate is never read, so no date digits are shown
     * even when one is set.
     */
    val maskedBirthDate: String
        get() =
            "••/••/••••"

    companion object {
        const val BPS_DOB_BLOCK_CODE = "BPS-0164"
        const val BPS_DOB_WRONG_INPUT_CODE = "BPS-0165"
    }
}
