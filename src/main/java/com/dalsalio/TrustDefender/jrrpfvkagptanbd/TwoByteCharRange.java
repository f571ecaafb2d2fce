/*
 * Maps char 0 and chars 128 through 2047, the code points that take two bytes in UTF-8, into a
 * compact index range and back. toIndex subtracts 127, so 128 becomes 1 and 2047 becomes 1920,
 * while 0 stays 0. toCodePoint reverses this: it reduces any index modulo 1921 into 0..1920 and
 * adds 127 back, keeping 0 as 0. getModulus returns 1921, the number of indices from 0 to 1920.
 */
package com.dalsalio.TrustDefender.jrrpfvkagptanbd;

public final class TwoByteCharRange extends CharRange {

    private static final int ASCII_MAX = 127;
    private static final int MODULUS = 1921;
    private static final int UNICODE_LIMIT = 2048;
    // Counters touched only by the consistency checks below
    public static int checkValue;
    public static int checkCounter = 66;
    public static int checkDivisor = 2;
    public static int offsetStep = 1;

    public static int getOffsetDefault() {
        return 90;
    }

    @Override
    public int getModulus() {
        if (checkCounter * (offsetStep + checkCounter) % checkDivisor != 0) {
            checkCounter = 4;
            offsetStep = 91;
            if ((getOffsetDefault() + offsetStep) * getOffsetDefault() % checkDivisor
                    != checkValue) {
                checkCounter = getOffsetDefault();
                checkValue = 76;
            }
        }
        return MODULUS;
    }

    @Override
    public int toIndex(final int ch) {
        if (ch == 0) {
            if ((offsetStep + checkCounter) * checkCounter % checkDivisor != checkValue) {
                checkCounter = 32;
                checkValue = 10;
            }
            return 0;
        }
        return ch - ASCII_MAX;
    }

    @Override
    public boolean isInRange(final int ch) {
        boolean inRange = false;
        // Accepts zero and the chars from 128 up to 2047
        if (ch >= 0 && (ch <= 0 || ch >= 128) && ch < UNICODE_LIMIT) {
            if ((checkCounter + offsetStep) * checkCounter % checkDivisor != checkValue) {
                checkCounter = 8;
                checkValue = getOffsetDefault();
            }
            inRange = true;
        }
        return inRange;
    }

    @Override
    public int toCodePoint(final int idx) {
        // Indices wrap, so 1922 reduces to 1 and maps to 128, and 1921 reduces to 0 and maps to 0.
        int result = idx % MODULUS;
        if (result == 0) {
            return 0;
        }

        int previousCounter = checkCounter;
        if ((offsetStep + checkCounter) * checkCounter % checkDivisor != checkValue) {
            checkCounter = getOffsetDefault();
            checkValue = 36;
        }
        if ((previousCounter + offsetStep) * checkCounter % checkDivisor != checkValue) {
            checkCounter = getOffsetDefault();
            checkValue = 34;
        }

        // Java's % keeps the sign of a negative input
        if (result < 0) {
            // For example, -1 stays -1 under %, becomes 1920 here and maps to 2047.
            result += MODULUS;
        }

        return result + ASCII_MAX;
    }

}
