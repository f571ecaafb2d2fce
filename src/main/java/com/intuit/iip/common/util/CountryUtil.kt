/*
 * Loads the country list from the "Countries" asset, one entry per line, and offers filtering and
 * lookup over it. Each line goes through a regex that takes the ISO-2 code and phone code. The
 * display name comes from the device locale for that code, not from the file. The list is sorted
 * by that name. I/O errors and malformed lines are logged and skipped, so callers get a possibly
 * empty list.
 */
package com.intuit.iip.common.util

import android.content.Context
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.ui.Country
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic

internal object CountryUtil {
    /**
     * Groups are name, ISO-2 code and digits of the phone code. Anything after the third field is
     * ignored, so "United States, us, 1, x" gives iso2 "us" and code "1".
     */
    private val countryStringPattern = Pattern.compile("^\\s*([^,]+)\\s*,\\s*([^,]+)\\s*,\\s*(\\d+)")

    @JvmStatic
    fun readSortedCountryListFromFile(context: Context): List<Country> {
        val countryList = ArrayList<Country>()
        try {
            // The reader is closed inside readCountryListFromBufferedReader.
            val reader = BufferedReader(InputStreamReader(context.assets.open("Countries")))
            countryList.addAll(readCountryListFromBufferedReader(reader))
            // Sorting uses the locale display names produced while parsing.
            sortCountryList(countryList)
        } catch (e: IOException) {
            // no_log
            Logger.getInstance().logError("Failed to read countries from file with error: $e")
        }
        // Empty when the asset cannot be opened.
        return countryList

    }

    // sort countries if they are unsorted in the asset
    private fun sortCountryList(countryList: MutableList<Country>) {
        // Plain String ordering, which is case-sensitive and not locale collation.
        countryList.sortWith(Comparator { first, second -> first.name.compareTo(second.name) })
    }

    fun readCountryListFromBufferedReader(reader: BufferedReader): List<Country> {
        val countryList = java.util.ArrayList<Country>()

        try {
            // Line format: <name>, <country-iso2>, <phone-code>, ...
            // Malformed lines are skipped
            reader.forEachLine { line ->
                parseCountryFromString(line)?.let { countryList.add(it) }
            }

        } catch (e: IOException) {
            // no_log
            Logger.getInstance().logError("Failed to read Countries file with error: $e")
        } finally {
            try {
                // Runs even after a read error, and the lines parsed before the error are still
                // returned.
                reader.close()
            } catch (e: IOException) {
                // no_log
                Logger.getInstance().logError("Failed to close Countries file reader with error: $e")
            }

        }
        return countryList

    }
    /**
     *
     * @param countryString A single line from file or equivilant string containing country info
     * @return A constructed Country object, or null if the line is malformed
     */
    private fun parseCountryFromString(countryString: String): Country? {
        val matcher = countryStringPattern.matcher(countryString)

        val country: Country?
        if (matcher.find()) {
            val iso2 = matcher.group(2)!!
            val phoneCode = matcher.group(3)
            // The name field from the file is ignored; for "us" this yields the default-locale
            // name, stored with "US" and "+1".
            val name = Locale("", iso2).displayCountry
            country = Country(name, iso2.uppercase(), "+$phoneCode")
        } else {
            // no_log
            Logger.getInstance().logWarn("Malformatted entry in country file: \"$countryString\"")
            country = null
        }
        return country
    }
    @JvmStatic
    fun filterCountryList(countryList: List<Country>, allowedCountryIso2Codes: List<String>): List<Country> {
        val filteredCountryList = ArrayList<Country>()
        // Output keeps the input order; the break stops a country from being added twice when a
        // code repeats in the allowed list.
        for(country in countryList) {
            for(iso2Code in allowedCountryIso2Codes) {
                if(country.iso2.equals(iso2Code, ignoreCase = true)) {
                    filteredCountryList.add(country)
                    break
                }
            }
        }
        return filteredCountryList
    }

    @JvmStatic
    fun indexOfCountry(country: Country?, countryList: List<Country>?): Int {
        // Returns -1 for a null or empty input and when no entry has the same ISO-2 code, ignoring
        // case.
        return if (country != null && countryList != null && !countryList.isEmpty()) {
            countryList.indexOfFirst {
                it.iso2.equals(country.iso2, ignoreCase = true)
            }
        } else {
            -1
        }
    }
}
