/*
 * Builds a marketing hash from the first four hex digits of the input's MD5 digest followed by the
 * input rotated at its midpoint. Null or empty input, or a hashing failure, yields an empty string
 * rather than null.
 */
package com.lorlemex.core.util;

import android.text.TextUtils;

import java.security.MessageDigest;

public class MarketingUtil {
    public static String generateMarketingHash(String data) {
        String rVal = "";
        if (!TextUtils.isEmpty(data)) {
            String md5Str = generateMD5Hash(data);
            if (!TextUtils.isEmpty(md5Str)) {
                String partial = md5Str.substring(0, 4);
                String hashedstr = generateHalfShuffle(data);

                if (!TextUtils.isEmpty(partial) && !TextUtils.isEmpty(hashedstr)) {
                    rVal = partial + hashedstr;
                }
            }
        }
        return rVal;
    }

    private static String generateMD5Hash(String source) {
        String retVal = null;
        try {
            if (!TextUtils.isEmpty(source)) {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                byte[] bytes = md5.digest(source.getBytes("UTF-8"));

                StringBuilder bigHex = new StringBuilder(2 * bytes.length);
                for (byte b : bytes) {
                    // Masking gives 0 to 255, and values below 16 get a leading zero. Every byte
                    // becomes two hex digits, so the string is 32 characters and substring(0, 4)
                    // always fits.
                    int intVal = b & 0xff;
                    if (intVal < 0x10) {
                        bigHex.append('0');
                    }
                    bigHex.append(Integer.toHexString(intVal));
                }

                retVal = bigHex.toString();
            }
        }
        catch(Exception e) {
            // hashing failed, no hash is returned
        }
        return retVal;
    }

    private static String generateHalfShuffle(String source) {
        if (!TextUtils.isEmpty(source)) {
            // For length 5 the midpoint is 2.5 and Math.round gives 3, so abcde splits into abc
            // and de and returns deabc. Even lengths split exactly, so abcd gives cdab.
            Float midPoint = (float) source.length() / 2;
            int midPointRd = Math.round(midPoint);

            String firstPart = source.substring(0, midPointRd);
            String lastPart = source.substring(midPointRd, source.length());

            return lastPart  + firstPart;
        }
        return null;
    }
}
