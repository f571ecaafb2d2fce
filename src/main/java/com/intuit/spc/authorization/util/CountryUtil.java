/*
 * Builds the country picker list from the "Countries" asset. Each line is parsed into a Country
 * with a localized display name, an upper-case ISO code and a "+"-prefixed dial code, and the list
 * is sorted by name. readSortedCountryListFromFile opens the asset and
 * readCountryListFromBufferedReader parses it and closes the reader. The list can then be narrowed
 * to allowed ISO codes, and a country's position found by ISO code.
 */
package com.intuit.spc.authorization.util;

import android.content.Context;

import androidx.annotation.Nullable;

import com.intuit.spc.authorization.handshake.internal.Logger;
import com.intuit.spc.authorization.ui.Country;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CountryUtil {

    /**
     * Anchored only at the start: two comma-free fields and a run of digits, so any text after the
     * digits is ignored.
     */
    private static final Pattern countryStringPattern = Pattern.compile("^\\s*([^,]+)\\s*,\\s*([^,]+)\\s*,\\s*(\\d+)");

    public static List<Country> readSortedCountryListFromFile(Context context) {

        List<Country> countries = new ArrayList<>();
        try {
            // If the asset cannot be opened, the error is logged and an empty list is returned.
            InputStream is = context.getAssets().open("Countries");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));

            countries = CountryUtil.readCountryListFromBufferedReader(reader);
            CountryUtil.sortCountryList(countries);

        } catch (IOException e) {
            Logger.getInstance().logError("Failed to read countries from file with error: " + e);
        }
        return countries;
    }

    private static void sortCountryList(List<Country> countries) {
        // sort alphabetical
        Collections.sort(countries, new Comparator<Country>() {
            @Override
            public int compare(Country a, Country b) {
                // Plain String.compareTo, so the order is case-sensitive by character code.
                return a.getName().compareTo(b.getName());
            }
        });
    }

    public static List<Country> readCountryListFromBufferedReader(BufferedReader reader) {
        String line;

        List<Country> countries = new ArrayList<>();
        try {
            // Lines that fail to parse are logged and skipped; a read error keeps the countries
            // parsed so far; the reader is closed in finally either way.
            while ((line = reader.readLine()) != null) {
                Country country = parseCountryFromString(line);
                if (country != null) {
                    countries.add(country);
                } else {
                    Logger.getInstance().logError("Country parsed from file is null.");
                }
            }
        } catch (IOException e) {
            Logger.getInstance().logError("Failed to read Countries file with error: " + e);
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                Logger.getInstance().logError("Failed to close Countries file reader with error: " + e);
            }
        }
        return countries;
    }

    @Nullable
    private static Country parseCountryFromString(String input) {
        // FORMAT: Name,ISO2 Alpha-2,Country Code
        Matcher m = countryStringPattern.matcher(input);

        if (m.find()) {
            String countryIso2 = m.group(2);
            String dialCode = m.group(3);
            // The name field from the file is not used; the name comes from the default locale's
            // display name for the ISO code. For example, "Germany,de,49" gives Country(display
            // name of DE, "DE", "+49").
            String name = new Locale("", countryIso2).getDisplayCountry();
            return new Country(name, countryIso2.toUpperCase(), "+" + dialCode);
        } else {
            Logger.getInstance().logWarn("Malformatted entry in country file: \"" + input + "\"");
        }
        return null;
    }

    public static List<Country> filterCountryList(List<Country> defaultCountries, List<String> availableCountries) {
        List<Country> filteredCountryList = new ArrayList<>();
        // Keeps the order of defaultCountries and matches ISO codes ignoring case; the break stops
        // a repeated code from adding a country twice.
        for (Country country : defaultCountries) {
            for (String availableCountryIso2 : availableCountries) {
                if (country.getIso2().equalsIgnoreCase(availableCountryIso2)) {
                    filteredCountryList.add(country);
                    break;
                }
            }
        }
        return filteredCountryList;
    }

    public static int indexOfCountry(Country target, List<Country> countryList) {
        // Matches on ISO code ignoring case and returns the first position, or -1 when either
        // argument is null or nothing matches.
        if (target != null && countryList != null) {
            int index = 0;
            for (Country country : countryList) {
                if (country.getIso2().equalsIgnoreCase(target.getIso2())) {
                    return index;
                }
                index++;
            }
        }
        return -1;
    }
}
