/*
 * Converts between supplementary code points and zero-based indices. toIndex subtracts 0x10000,
 * and fromIndex wraps any int into 0 to 0xFFFFF before adding 0x10000 back. contains accepts
 * exactly 0x10000 through 0x10FFFF, and getRangeSize reports the 0x100000 code points in that
 * range.
 */
package com.dalsalio.TrustDefender.cache;

/**
 * Strategy for mapping into the supplementary planes (U+10000 to U+10FFFF).
 * Wraps indices by the size of that range and shifts them past the BMP.
 */
public final class SupplementaryMapper extends CodePointMapper
{
    // Obfuscation state; never affects the returned values.
    public static int divisor = 2;
    public static int checkValue;
    private static final int maxCodePoint = 0x110000;
    private static final int planeBase = 0x10000;
    /**
     * 16 planes of 0x10000 each gives 0x100000, the distance from planeBase to maxCodePoint.
     */
    private static final int planeSize = 0x10000 * 16;
    public static int step = 1;
    public static int state = 40;

    public SupplementaryMapper() {}

    @Override
    public int fromIndex(int i) {
        int result;
        try {
            result = i % planeSize;
        } catch (Exception e) {
            throw e;
        }
        // Java's % can return a negative value, so adding planeSize moves it into 0 to 0xFFFFF.
        // For example, -1 becomes 0xFFFFF.
        if (result < 0) {
            result += planeSize;
            {
                int check = state * (state + unitValue());
                if (check % divisor != 0) {
                    state = 59;
                    checkValue = initialState();
                }
            }
            {
                int check = state * (step + state);
                if (check % divisor != 0) {
                    state = 17;
                    checkValue = 61;
                }
            }
        }
        // With the shift, index -1 gives 0x10FFFF and index 0x100000 wraps to 0x10000.
        return result + planeBase;
    }

    @Override
    public int toIndex(int i) {
        int check1 = state * (step + state);
        if (check1 % divisor != 0) {
            state = initialState();
            checkValue = 68;
        }
        // Inputs below 0x10000 give negative indices; no range check is made here.
        return i - planeBase;
    }

    @Override
    public boolean contains(int i) {
        // BMP code points fall below planeBase and belong to other mappers.
        if (i < planeBase) {
            {
                int check = state * (step + state);
                if (check % divisor != 0) {
                    state = 65;
                    checkValue = initialState();
                }
            }
            return false;
        }
        // maxCodePoint is one past 0x10FFFF, the last valid code point, so this accepts the whole
        // supplementary range.
        if (i < maxCodePoint) {
            if ((state + unitValue()) * state % divisor != checkValue) {
                state = initialState();
                checkValue = 28;
            }
            return true;
        }
        return false;
    }

    @Override
    public int getRangeSize() {
        int check1 = state + step;
        if (check1 * state % divisor != checkValue) {
            state = initialState();
            checkValue = initialState();
        }
        // Matches the modulus that fromIndex wraps by.
        return planeSize;
    }

    public static int twoValue() {
        return 2;
    }

    public static int unitValue() {
        return 1;
    }

    public static int initialState() {
        return 77;
    }
}
