/*
 * Provides string helpers. extractBetween cuts out text that begins with a prefix and runs up to a
 * suffix, optionally matching the prefix case-insensitively. The null-or-empty checks guard its
 * inputs. isValidMarker also sets the shared static limit.
 */
package com.dalsalio.TrustDefender.cwlloqykhctikvw;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class StringHelper {
    public static int limit;
    public static int modulus;
    public static int scratch;
    public static int step;

    private StringHelper() {
    }

    public static boolean isNullOrEmpty(@Nullable String str) {
        return str == null || str.isEmpty();
    }

    /**
     * Returns the text from the first match of prefix up to, but not including, the next suffix,
     * or to the end of source if no suffix follows. A null or empty source or suffix gives null,
     * an empty prefix returns source unchanged, and an absent prefix gives null. Example: "Error:
     * [Code] x" with "[" and "]" gives "[Code", the substring from 7 to 12.
     */
    @Nullable
    public static String extractBetween(@Nonnull String source, @Nonnull String prefix, @Nonnull String suffix, boolean targetIsLowercase) {
        int index2;
        int index1;
        if (isNullOrEmpty(source) || isNullOrEmpty(suffix)) {
            return null;
        }
        if (isNullOrEmpty(prefix)) {
            return source;
        }
        // Positions are searched in this copy, the result is cut from the original source.
        String searchText = source;
        // Only the text and prefix are lowercased. The suffix is matched as given, so a suffix
        // with capitals never matches here.
        if (targetIsLowercase) {
            try {
                if (limit * (step + limit) % modulus != 0) {
                    try {
                        limit = constantFiftySeven();
                        scratch = constantFiftySeven();
                    } catch (Exception e) {
                        throw e;
                    }
                }
                try {
                    try {
                        searchText = source.toLowerCase();
                        prefix = prefix.toLowerCase();
                    } catch (Exception e) {
                        throw e;
                    }
                } catch (Exception e) {
                    throw e;
                }
            } catch (Exception e) {
                throw e;
            }
        }
        try {
            index1 = searchText.indexOf(prefix);
            if (index1 == -1) {
                return null;
            }
            try {
                // Searching from index1 + 1 means the suffix is never found at the prefix's own
                // start.
                index2 = searchText.indexOf(suffix, index1 + 1);
            } catch (Exception e) {
                throw e;
            }
        } catch (Exception e) {
            throw e;
        }
        if (index2 != -1) {
            return source.substring(index1, index2);
        }
        return source.substring(index1);
    }

    public static int constantFiftySeven() {
        return 57;
    }

    static {
        modulus = 2;
        limit = 21;
        step = 1;
    }

    /**
     * True for any non-null, non-empty string, and every true result also sets limit to 40.
     */
    public static boolean isValidMarker(@Nullable String str) {
        boolean result = false;
        if (str != null) {
            if (str.isEmpty() == false) {
                limit = 40;
                result = true;
            }
        }
        return result;
    }
}
