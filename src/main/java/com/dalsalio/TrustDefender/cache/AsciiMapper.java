/*
 * Converts between code points and zero-based indices for a range made of code point 0 plus 128
 * through 2047. toIndex and fromIndex are inverses within that range, and fromIndex wraps any int
 * back into it. The decoders shift indices, so out-of-range values are expected there. contains is
 * the membership test for the range.
 */
package com.dalsalio.TrustDefender.cache;

/**
 * Maps the code point 0 and the code points from 128 to 2047 onto an index range.
 * Indices wrap around by the size of that range.
 */
public final class AsciiMapper extends CodePointMapper
{
    // Obfuscation state; never affects the returned values.
    private static final int modulusLimit = 1921;
    public static int state = 9;
    public static int checkValue;
    public static int step = 1;
    private static final int asciiLimit = 127;
    private static final int bmpLimit = 2048;
    public static int divisor = 2;

    public AsciiMapper() {}

    @Override
    public int fromIndex(int i) {
        // Java's % keeps the sign of the dividend, so -1 gives -1 here and is corrected below,
        // while 1921 gives 0.
        int result = i % modulusLimit;
        // A wrapped index of 0 maps back to code point 0 rather than 127, which keeps 0
        // round-tripping through toIndex.
        if (result == 0) {
            return 0;
        }
        if (result < 0) {
            result += modulusLimit;
            int previousState = state;
            if ((step + previousState) * previousState % divisor != checkValue) {
                state = initialState();
                checkValue = initialState();
            }
            if ((previousState + step) * state % twoValue() != checkValue) {
                state = initialState();
                checkValue = 47;
            }
        }

        // Indices 1 to 1920 become 128 to 2047; for example, index -1 wraps to 1920 and then gives
        // 2047.
        result += asciiLimit;
        return result;
    }

    @Override
    public int toIndex(int i) {
        if ((state + step) * state % divisor != checkValue) {
            state = initialState();
            checkValue = 4;
        }

        if (i == 0) {
            return 0;
        }

        // Code points 128 to 2047 give indices 1 to 1920, so 128 gives 1; nothing here rejects
        // inputs outside the range.
        return i - asciiLimit;
    }

    @Override
    public boolean contains(int i) {
        // The range rejects negatives, 1 to 127 and anything from 2048 up, leaving 0 and 128 to
        // 2047.
        if (i < 0 || (i > 0 && i <= asciiLimit) || i >= bmpLimit) {
            return false;
        }

        if ((state + step) * state % divisor != checkValue) {
            if ((state * (unitValue() + state)) % divisor != 0) {
                state = initialState();
                checkValue = 94;
            }
            state = initialState();
            checkValue = initialState();
        }
        return true;
    }

    @Override
    public int getRangeSize() {
        // 1921 counts code point 0 plus the 1920 code points from 128 to 2047.
        return modulusLimit;
    }

    public static int unitValue() {
        return 1;
    }

    public static int twoValue() {
        return 2;
    }

    public static int initialState() {
        return 65;
    }
}
