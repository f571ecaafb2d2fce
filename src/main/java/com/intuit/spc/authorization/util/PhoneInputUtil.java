package com.intuit.spc.authorization.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.ui.Country;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PhoneInputUtil {
    /**
     * To check for support for VOICE OTP
     */
    public static boolean countrySupportsVoiceOTP(Country country) {
        String iso2 = country.getIso2();
        // check if the user is in a country/locale that supports VOICE OTP.
                for (String code : VOICE_OTP_COUNTRY_CODES) {
                    // Comparison is case-sensitive, so "us" is not supported.
                    if (code.equals(iso2)) {
                       return true;
                    }
                }
        com.intuit.spc.authorization.handshake.internal.Logger.getInstance().logInfo("User country " + iso2 + " is not supported");
        return false;
    }

    public static boolean localeSupportsVoiceOTP(String locale) {
        for (String code : VOICE_OTP_LOCALES) {
            if (locale.equals(code)) {
                return true;
            }
        }
        com.intuit.spc.authorization.handshake.internal.Logger.getInstance().logInfo("User locale " + locale + " is not supported");
        return false;
    }

    public static boolean isSmsSupportedForCountry(Country country) {
        return SMS_COUNTRIES.contains(country.getIso2());
    }


    // returns an ISO 3166-1 alpha-2 country code (eg. US, GB) or null.
    public static String getPhoneCountryCode(Context context) {
        String countryCode = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (tm != null) {
            countryCode = tm.getNetworkCountryIso();
        }
        // The check goes through the Countries asset with a case-insensitive match, so a
        // lower-case network ISO such as "gb" passes and is upper-cased on return.
        if (!isValidCountryIso(context.getApplicationContext(), countryCode)) {
            // Fallback order is network country, then default locale country, then "US"; each
            // check re-reads the asset.
            countryCode = Locale.getDefault().getCountry();
        }
        if (!isValidCountryIso(context.getApplicationContext(), countryCode)) {
            countryCode = "US";
        }
        return countryCode == null ? null : countryCode.toUpperCase();
    }

    private static boolean isValidCountryIso(Context context, String countryCode) {
        return countryFromIso2Code(context, countryCode) != null;
    }

    /**
     * Returns country from phone number.
     */
    public static Country countryFromPhone(String phoneNumber, List<Country> countries) {
        // Null or empty input, or an empty list, yields a new United States entry that is not
        // taken from the list; the first list element is the fallback only once parsing is
        // attempted.
        if (phoneNumber == null || phoneNumber.length() == 0 || countries == null || countries.size() == 0) {
            return new com.intuit.spc.authorization.ui.Country("United States", "US", "+1");
        }

        Country defaultCountry = countries.get(0);
        try {
          PhoneNumberUtil phoneNumberUtil =  PhoneNumberUtil.getInstance();
            // Numbers without a leading + are read as US numbers, so "020 7946 0000" resolves to
            // US (or fails) rather than GB.
            Phonenumber.PhoneNumber phonenumber= phoneNumberUtil.parseAndKeepRawInput(phoneNumber, "US");
            String region = phoneNumberUtil.getRegionCodeForNumber(phonenumber);

            Logger.getInstance().logInfo("Inferred region: " + region + " from phoneNumber " + phoneNumber);
            if (region != null) {
                for (Country s : countries) {
                    // Matching is case-sensitive against the region code libphonenumber returns,
                    // so list entries need upper-case ISO2 codes.
                    if (s.getIso2().equals(region)) {
                        return s;
                    }
                }
            }
        } catch (Exception e) {
            // Log and return the default.
            Logger.getInstance().log(e);
        }
        return defaultCountry;
    }

    public static Country countryFromPhone(Context context, String phone, List<String> countryCodes) {
        List<Country> list = new ArrayList<Country>();
        // Unknown codes are dropped; if every code is dropped, the empty list makes the overload
        // return the United States entry.
        if (countryCodes != null) {
            for (String code : countryCodes) {
                Country country = countryFromIso2Code(context, code);
                if (country != null) {
                    list.add(country);
                } else {
                    Logger.getInstance().logWarn("Invalid country code " + code + " in countries list is being ignored");
                }
            }
        }
        return countryFromPhone(phone, list);
    }

    public static Country countryFromIso2Code(final Context context, final String countryCode) {
        try {
            // The asset is opened and parsed on every call, and any read failure is logged and
            // reported as "not found" (null).
            InputStream is = context.getAssets().open("Countries");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            List<Country> countryList = CountryUtil.readCountryListFromBufferedReader(reader);

            for (Country country : countryList) {
                if (country.getIso2().equalsIgnoreCase(countryCode)) {
                    return country;
                }
            }
        } catch (Exception e) {
            // Log a warning and continue...
            Logger.getInstance().logWarn("Failed to read Countries file with error: " + e);
        }
        return null;
    }

    /**
     * Given a default region and a phone number string compare if both phone numbers and their
     * default regions are equals
     * @return true if both are equals, false otherwise
     */
    public static boolean doNumbersMatch(String phoneRegion1, String phoneString1, String phoneRegion2, String phoneString2){
        boolean result=false;
        try {
            Phonenumber.PhoneNumber number1 = PhoneNumberUtil.getInstance().parseAndKeepRawInput(phoneString1,phoneRegion1);
            Phonenumber.PhoneNumber number2 = PhoneNumberUtil.getInstance().parseAndKeepRawInput(phoneString2,phoneRegion2);

            // Only EXACT_MATCH counts; weaker matches and unparseable input both give false.
            result = PhoneNumberUtil.MatchType.EXACT_MATCH.equals(PhoneNumberUtil.getInstance().isNumberMatch(number1, number2));
        } catch (NumberParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean shouldRequestSMSPermissions(Context applicationContext) {
        boolean hasMarshmallow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        boolean hasSMSPermission = ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.RECEIVE_SMS) ==
                PackageManager.PERMISSION_GRANTED;
        // Runtime SMS permission exists only from API 23, so older devices always get false here.
        return hasMarshmallow && !hasSMSPermission;
    }

    private static final List<String> SMS_COUNTRIES = Arrays.asList("AU", "BR", "CA", "FR", "GB", "HK",
            "IN", "SG", "US", "ZA");

    /**
     * Same codes as SMS_COUNTRIES but kept separate so the two channels can diverge.
     */
    private static final List<String> VOICE_OTP_COUNTRY_CODES = Arrays.asList("AU", "BR", "CA", "FR", "GB", "HK",
            "IN", "SG", "US", "ZA");

    /**
     * Entries use underscore form and are compared case-sensitively: "en_US" matches, "en-US" or
     * "en_us" do not.
     */
    private static final List<String> VOICE_OTP_LOCALES = Arrays.asList("en_AU", "en_CA", "en_GB", "en_HK", "en_IN",
            "en_SG", "en_US", "en_ZA", "fr_CA", "fr_FR", "pt_BR");

    /**
     * Format a phone number as per the standard for the specified country.
     *
     * <p>If the specified phone number includes asterisk characters (*), any asterisks will be
     * replaced with unicode bullet characters (•); formatting of the phone number shall not be
     * applied in this case.
     *
     * @param rawPhone the phone number we want to format.
     * @param countryCode the ISO 3166-1 alpha-2 country code matching the phone number.
     * @return <p>The formatted phone number, if the phone number is not already masked (i.e.
     * contains asterisk characters).
     *
     * <p>-or-</p>
     *
     * <p>A version of the phone number with asterisks replaced with unicode bullet characters.</p>
     */
    @NonNull
    public static String formatMaskedPhoneNumberForCountry(@NonNull String rawPhone, @NonNull String countryCode) {
        // Masked numbers skip formatting entirely, e.g. "***-***-1234" becomes "•••-•••-1234".
        if (rawPhone.indexOf('*') >= 0) {
            return rawPhone.replace('*', '•');
        }
        try {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            Phonenumber.PhoneNumber phoneNumber = phoneUtil.parseAndKeepRawInput(rawPhone, countryCode);
            return phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
        } catch (Exception e) {
            return rawPhone;
        }
    }
    public static String formatPartialPhoneNumberForCountry(String phoneNumber, Country country) {
        String formatted = "";
        // A fresh formatter per call, so no typed state carries over between calls.
        AsYouTypeFormatter formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(country.getIso2());
        char[] chars = phoneNumber.toCharArray();
        for (char current : chars) {
            // Non-digits, including a leading '+', are dropped; input with no digits returns "".
            if (Character.isDigit(current)) {
                formatted = formatter.inputDigit(current);
            }
        }
        return formatted;
    }

    /*
     * parseNationalPhoneNumberForCountry : parse raw user input for a phone number in the given country
     * @return The national number digits of the parsed phone number, or null if the input can't be parsed
    */
    public static String parseNationalPhoneNumberForCountry(String phoneNumber,Country country) {
        String parsedPhoneNumber = null;

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber findValidPhoneNumber = phoneUtil.parseAndKeepRawInput(phoneNumber.trim(), country.getIso2());
            // The national number is a long, so leading zeros vanish; "(415) 555-0123" in US gives
            // "4155550123".
            parsedPhoneNumber = String.valueOf(findValidPhoneNumber.getNationalNumber());
        } catch (NumberParseException e) {
            e.printStackTrace();
        }

        return parsedPhoneNumber;
    }
}
