package com.intuit.spc.authorization.ui

/**
 * A country a phone number can belong to: the sign-up [com.intuit.spc.authorization.ui.signup.Country]
 * (name, ISO 3166 two-letter code, dialing prefix with its "+"), as the phone input and the
 * one-time-code screens use it. Two countries with the same fields are equal.
 */
class Country(
    name: String,
    iso2: String,
    countryCode: String
) : com.intuit.spc.authorization.ui.signup.Country(name, iso2, countryCode) {

    override fun equals(other: Any?): Boolean =
        other is Country && other.name == name && other.iso2 == iso2 && other.countryCode == countryCode

    override fun hashCode(): Int = (name.hashCode() * 31 + iso2.hashCode()) * 31 + countryCode.hashCode()

    /** Pickers show the name and the dialing prefix. */
    override fun toString(): String = "$name ($countryCode)"
}
