package com.intuit.bp.model.address

import java.io.Serializable

/**
 * A postal address of the payments service: a profile's or payee's address, and each suggestion
 * that address validation returns. Street and city compare ignoring case, the other fields
 * exactly; label and verification status take no part in equality.
 */
class Address : Serializable {

    var streetAddress: String? = null
    var cityName: String? = null
    var stateCode: String? = null
    var countryCode: String? = null
    var zipCode: String? = null
    var type: AddressType? = null
    var label: AddressLabel? = null
    var verificationStatus: AddressVerificationStatus? = null

    /**
     * True when street, city, state and zip are all filled in, the fields validation needs.
     */
    fun isConfigured(): Boolean {
        return !streetAddress.isNullOrBlank() && !cityName.isNullOrBlank() &&
                !stateCode.isNullOrBlank() && !zipCode.isNullOrBlank()
    }

    /**
     * Like equals, but the zip codes compare on their first five characters only, so "12345-6789"
     * matches "12345".
     */
    fun equalsIgnore9DigitsZip(that: Address?): Boolean {
        if (this === that) return true
        if (that == null) return false
        return streetAddress.equals(that.streetAddress, ignoreCase = true) &&
                cityName.equals(that.cityName, ignoreCase = true) &&
                stateCode == that.stateCode &&
                zipCode?.take(5) == that.zipCode?.take(5)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as Address
        return streetAddress.equals(other.streetAddress, ignoreCase = true) &&
                cityName.equals(other.cityName, ignoreCase = true) &&
                stateCode == other.stateCode &&
                countryCode == other.countryCode &&
                zipCode == other.zipCode &&
                type == other.type
    }

    override fun hashCode(): Int {
        var result = streetAddress?.lowercase()?.hashCode() ?: 0
        result = 31 * result + (cityName?.lowercase()?.hashCode() ?: 0)
        result = 31 * result + (stateCode?.hashCode() ?: 0)
        result = 31 * result + (countryCode?.hashCode() ?: 0)
        result = 31 * result + (zipCode?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Address{streetAddress='$streetAddress', cityName='$cityName', stateCode='$stateCode', " +
                "countryCode='$countryCode', zipCode='$zipCode'}"
    }
}
