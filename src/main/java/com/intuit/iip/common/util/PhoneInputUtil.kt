/*
 * Supports phone-number entry: it decides which countries and locales allow SMS or voice codes,
 * picks a country from the device network, the default locale or a number's region, and formats or
 * parses numbers with libphonenumber. Country lookups go through countryFromIso2Code, which
 * rereads the "Countries" asset on every call, so getPhoneCountryCode and the ISO-list overload of
 * countryFromPhone repeat that read for each code they check. The ISO-list overload turns its
 * codes into Country objects and hands them to the Country-list overload. Parse and read failures
 * are caught and answered with a fallback: false, null, the input unchanged or a default country.
 */
package com.intuit.iip.common.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.google.i18n.phonenumbers.AsYouTypeFormatter
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.ui.Country
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Locale

object PhoneInputUtil {
    /**
     * Matched against Country.iso2 with a case-sensitive contains, so codes must be upper-case.
     */
    private val SMS_COUNTRIES = listOf("AU", "BR", "CA", "FR", "GB", "HK", "IN", "SG", "US", "ZA")
    private val VOICE_OTP_COUNTRY_CODES = listOf("AU", "BR", "CA", "FR", "GB", "HK", "IN", "SG", "US", "ZA")
    /**
     * Compared as exact strings, so a form such as "en-US" with a hyphen is not supported.
     */
    private val VOICE_OTP_LOCALES = listOf("en_AU", "en_CA", "en_GB", "en_HK", "en_IN", "en_SG", "en_US", "en_ZA", "fr_CA", "fr_FR", "pt_BR")
    val FALLBACK_DEFAULT_COUNTRY_CODES = listOf("US", "CA", "FR", "GB", "AU", "BR", "ES")

    @JvmStatic
    fun countrySupportsVoiceOTP(country: Country): Boolean {
        val countryISO2 = country.iso2
        return if (VOICE_OTP_COUNTRY_CODES.contains(countryISO2)) true
        else {
            Logger.getInstance().logInfo("User country $countryISO2 is not supported")
            false
        }
    }

    @JvmStatic
    fun localeSupportsVoiceOTP(locale: String): Boolean {
        return if (VOICE_OTP_LOCALES.contains(locale)) true
        else {
            Logger.getInstance().logInfo("User locale $locale is not supported")
            false
        }
    }

    @JvmStatic
    fun isSmsSupportedForCountry(phoneCountry: Country): Boolean {
        return SMS_COUNTRIES.contains(phoneCountry.iso2)
    }

    @JvmStatic
    fun getPhoneCountryCode(context: Context): String? {
        // The result is null if the service is not a TelephonyManager, and the network ISO can be
        // null or empty, which fails the validity check below.
        var countryCode = (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkCountryIso

        // Each candidate must exist in the Countries asset; network first, then the default
        // locale's country, then "US".
        if (!isValidCountryIso(context.applicationContext, countryCode))
            countryCode = Locale.getDefault().country

        if (!isValidCountryIso(context.applicationContext, countryCode))
            countryCode = "US"

        // Upper-casing with Locale.ROOT keeps the result free of locale-specific case rules.
        return (countryCode ?: return null).toUpperCase(Locale.ROOT)
    }

    private fun isValidCountryIso(context: Context, countryIso: String?): Boolean {
        return countryFromIso2Code(context, countryIso) != null
    }

    /**
     * Null or empty input gives a United States country; otherwise a region match wins, and the
     * first list entry is used when there is no match or parsing fails.
     */
    fun countryFromPhone(phoneNumber: String?, countries: List<Country>?): Country {
        if (phoneNumber.isNullOrEmpty() || countries.isNullOrEmpty()) {
            return Country("United States", "US", "+1")
        }

        val defaultCountry = countries[0]

        try {
            // Numbers without a leading "+" are read as US numbers; for example "+44 20 7946 0000"
            // yields region GB, and the GB entry is returned only if it is in the list.
            val ph = PhoneNumberUtil.getInstance().parseAndKeepRawInput(phoneNumber, "US")
            val number = PhoneNumberUtil.getInstance().getRegionCodeForNumber(ph)

            Logger.getInstance().logInfo("Inferred region: $number from phoneNumber $phoneNumber")

            number?.let { regionCode ->
                for (country in countries) {
                    if (country.iso2 == regionCode) {
                        return country
                    }
                }
            }
        } catch (e: Exception) {
            Logger.getInstance().log(e)
        }

        return defaultCountry
    }

    /**
     * Unknown codes are dropped, so if every code is unknown the list is empty and the United
     * States default is returned.
     */
    fun countryFromPhone(context: Context, phoneNumber: String?, countries: List<String>?): Country {
        val countryList = mutableListOf<Country>()
        if (!countries.isNullOrEmpty()) {
            for (iso in countries) {
                val country = countryFromIso2Code(context, iso)
                if (country != null) {
                    countryList.add(country)
                } else {
                    Logger.getInstance().logWarn("Invalid country code $iso in countries list is being ignored")
                }
            }
        }
        return PhoneInputUtil.countryFromPhone(phoneNumber, countryList)
    }

    /**
     * Scans the whole asset on each call and compares ISO codes ignoring case; a null code never
     * matches, and any read error yields null.
     */
    fun countryFromIso2Code(context: Context, iso2Code: String?): Country? {
        try {
            val stream = context.assets.open("Countries")
            val buffer = BufferedReader(InputStreamReader(stream))

            for (country in CountryUtil.readCountryListFromBufferedReader(buffer)) {
                if (country.iso2.equals(iso2Code, ignoreCase = true)) {
                    return country
                }
            }
        } catch (ex: Exception) {
            Logger.getInstance().logWarn("Failed to read Countries file with error: $ex")
        }
        return null
    }

    // Parses each number with its own country code and reports whether both are an exact match.
    @JvmStatic
    fun doNumbersMatch(countryCode1: String?, phoneNumberStr1: String?, countryCode2: String?, phoneNumberStr2: String?): Boolean {
        // A parse failure on either number returns false, and only EXACT_MATCH counts, so weaker
        // match types also give false.
        try {
            val phoneNumber1 = PhoneNumberUtil.getInstance().parseAndKeepRawInput(phoneNumberStr1, countryCode1)
            val phoneNumber2 = PhoneNumberUtil.getInstance().parseAndKeepRawInput(phoneNumberStr2, countryCode2)
            return PhoneNumberUtil.MatchType.EXACT_MATCH == PhoneNumberUtil.getInstance().isNumberMatch(phoneNumber1, phoneNumber2)
        } catch (e: Exception) {
            Logger.getInstance().log(e)
            return false
        }
    }

    fun shouldRequestSMSPermissions(context: Context?): Boolean {
        // Below Android M permissions are granted at install time, so this is false there; a null
        // context throws.
        val isMOrHigher = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        val missingPermission = ContextCompat.checkSelfPermission(
            context!!,
            Manifest.permission.RECEIVE_SMS
        ) != PackageManager.PERMISSION_GRANTED
        return isMOrHigher && missingPermission
    }

    fun formatMaskedPhoneNumberForCountry(phoneNumber: String, ios2CountryCode: String): String {
        var localNumber = phoneNumber
        // A '*' marks a masked number, whose stars become bullets, e.g. "***-***-1234" becomes
        // "•••-•••-1234".
        if (phoneNumber.indexOf('*') >= 0) {
            //It is masked Phone Number
            localNumber = phoneNumber.replace('*', '\u2022')
        } else {
            //Full Phone Number coming
            try {
                val phoneUtil = PhoneNumberUtil.getInstance()
                val parsed = phoneUtil.parseAndKeepRawInput(phoneNumber, ios2CountryCode)
                // NATIONAL format turns "4155552671" with "US" into "(415) 555-2671"; on a parse
                // error the input is returned unchanged.
                localNumber = phoneUtil.format(parsed, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
            } catch (t: Exception) {
            }
        }
        return localNumber
    }

    @JvmStatic
    fun formatPartialPhoneNumberForCountry(phoneNumber: String, country: Country?): String {
        // Stays empty if the input has no digits.
        var localNumber = ""
        val formatter: AsYouTypeFormatter
        try {
            formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(country?.iso2)
        } catch (e: Exception) {
            Logger.getInstance().log(e)
            return phoneNumber
        }

        // Each inputDigit returns the whole text formatted so far, so the last value is the
        // result; non-digits, including '+', are skipped.
        for (c in phoneNumber.toCharArray()) {
            if (Character.isDigit(c)) {
                localNumber = formatter.inputDigit(c)
            }
        }
        return localNumber
    }

    @JvmStatic
    fun parseNationalPhoneNumberForCountry(phoneNumber: String, country: Country): String? {
        try {
            val phoneUtil = PhoneNumberUtil.getInstance()
            // Trimming removes spaces and control characters; nationalNumber is a long, so leading
            // zeros are not kept in the returned string.
            val phoneNumProto = phoneUtil.parseAndKeepRawInput(phoneNumber.trim { it <= ' ' }, country.iso2)
            return phoneNumProto.nationalNumber.toString()
        } catch (e: Exception) {
            Logger.getInstance().log(e)
            return null
        }
    }
}
