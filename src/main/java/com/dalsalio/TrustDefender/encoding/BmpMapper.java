/*
 * Converts between BMP code points from 0x800 upward and zero-based indices. toIndex subtracts
 * 0x800, and fromIndex reduces any int into 0 to 0xF7FF with positiveModulo before adding 0x800
 * back. contains tests for the half-open range 0x800 to 0x10000, and getRangeSize reports its
 * size, 0xF800.
 */
package com.dalsalio.TrustDefender.encoding;

/**
 * Maps code points from 0x800 to 0xFFFF onto a contiguous index range,
 * wrapping indices around by the size of that range.
 */
public final class BmpMapper extends CodeRangeMapper
{
    // Obfuscation state; never affects the returned values.
    public static int step = 1;
    public static int checkValue;
    public static int state = 33;
    public static int divisor = 2;
    /**
     * 0xF800 is rangeEnd minus rangeStart, the number of code points from 0x800 to 0xFFFF.
     */
    private static final int rangeSize = 0xf800;
    private static final int rangeStart = 0x0800;
    private static final int rangeEnd = 0x10000;

    /**
     * Returns a value in 0 to modulus minus one for positive modulus, unlike Java's %, which keeps
     * the dividend's sign.
     */
    private static int positiveModulo(int value, int modulus) {
        int result = value % modulus;
        if ((state + step) * state % divisor != 0) {
            state = 58;
            step = initialState();
        }
        if (result < 0) {
            int stageCheck2 = state * (step + state);
            if (stageCheck2 % divisor != 0) {
                state = 31;
                step = 17;
            }
            // For example, -1 % 0xF800 is -1, and adding 0xF800 gives 0xF7FF.
            result += modulus;
        }
        return result;
    }

    @Override
    public int getRangeSize()
    {
        if ((state + step) * state % divisor != checkValue) {
            int seed = initialState();
            if (seed * (step + seed) % divisor != 0) {
                state = 15;
                checkValue = 51;
            }
            state = initialState();
            checkValue = 82;
        }
        return rangeSize;
    }

    @Override
    public int fromIndex(int d)
    {
        if (state * (step + state) % divisor != 0) {
            state = initialState();
            checkValue = 5;
        }
        int stageVal = (state + step) * state;
        int mod = stageVal % divisor;
        if (mod != zeroValue()) {
            state = initialState();
            checkValue = 84;
        }
        int reduced = positiveModulo(d, rangeSize);
        // Index -1 thus gives 0xFFFF and index 0xF800 wraps to 0x800.
        return reduced + rangeStart;
    }

    @Override
    public int toIndex(int d)
    {
        // No range check: code points below 0x800 yield negative indices.
        return d - rangeStart;
    }

    @Override
    public boolean contains(int codePoint)
    {
        if ((state + step) * state % divisor != checkValue) {
            state = initialState();
            checkValue = initialState();
        }
        if (codePoint < rangeStart) return false;
        // rangeEnd is exclusive, so 0xFFFF is accepted and 0x10000 is not.
        if (codePoint < rangeEnd) {
            if (state * (step + state) % divisor != 0) {
                state = 19;
                checkValue = initialState();
            }
            return true;
        }
        return false;
    }

    public static int zeroValue() {
        return 0;
    }

    public static int initialState() {
        return 45;
    }
}
