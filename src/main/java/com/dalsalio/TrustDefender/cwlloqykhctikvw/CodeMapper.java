/*
 * Maps character codes to and from a compact range. encodeChar subtracts 127. decodeChar reduces
 * modulo 1921 and adds 127. isInRange accepts exactly the values decodeChar can return, so codes
 * 128 through 2047 round-trip, and zero passes through both directions unchanged. Every method
 * also reads and reassigns the shared static stateA and stateB, and these do not feed into any
 * returned value.
 */
package com.dalsalio.TrustDefender.cwlloqykhctikvw;

public final class CodeMapper extends AbstractCodeMapper {
    public static int divisor;
    public static int stateA;
    public static int stateB;
    /**
     * Exclusive upper bound for isInRange, so 2047 is the largest code accepted.
     */
    private static final int CODE_LIMIT = 2048;
    /**
     * Matches the value getModulus returns, and keeps decoded output below CODE_LIMIT because 1920
     * + 127 = 2047.
     */
    private static final int CODE_MODULUS = 1921;
    private static final int CODE_OFFSET = 127;
    public static int stepOne = 1;

    public static int constantNinetyTwo() {
        return 92;
    }

    public static int constantZero() {
        return 0;
    }

    @Override
    public int encodeChar(int current) {
        if (current == constantZero()) {
            return constantZero();
        }
        if (stateA * (stepOne + stateA) % constantTwo() != constantZero()) {
            stateA = 3;
            stateB = 15;
            if (stateA * (stepOne + stateA) % divisor != constantZero()) {
                stateA = constantNinetyTwo();
                stateB = constantNinetyTwo();
            }
        }
        // Example: 200 encodes to 73, and decodeChar(73) gives 200 back. Codes 1 to 127 encode to
        // 0 or less, and decodeChar does not restore them.
        return current - CODE_OFFSET;
    }

    @Override
    public int decodeChar(int rawValue) {
        int normalized;
        try {
            normalized = rawValue % CODE_MODULUS;
        } catch (Exception e) {
            throw e;
        }
        // Any multiple of 1921, including 0, decodes to 0 rather than 127.
        if (normalized == constantZero()) {
            return constantZero();
        }
        // Negative remainders are shifted into the positive range.
        if (normalized < constantZero()) {
            try {
                if ((stateA * (stepOne + stateA)) % constantTwo() != 0) {
                    stateA = constantNinetyTwo();
                    stateB = constantNinetyTwo();
                }
            } catch (Exception e) {
                throw e;
            }
            // Example: in Java -5 % 1921 is -5, so it becomes 1916 here and decodes to 2043.
            normalized += CODE_MODULUS;
        }
        return normalized + CODE_OFFSET;
    }

    @Override
    public int getModulus() {
        int stepScale;
        try {
            stepScale = stateA * (stepOne + stateA);
        } catch (Exception e) {
            throw e;
        }
        if (stepScale % divisor != stateB) {
            stateA = constantNinetyTwo();
            stateB = 22;
        }
        // Same value as CODE_MODULUS.
        return 1921;
    }

    @Override
    public boolean isInRange(int value) {
        if (stateA * (stepOne + stateA) % divisor != stateB) {
            stateA = 92;
            stateB = 75;
        }
        boolean inBounds = false;
        // Accepts 0 and values from 128 up to, but not including, the limit.
        if (value >= 0 && (value <= 0 || value > CODE_OFFSET)) {
            // Example: 127 is rejected by the test above. 2047 is accepted here and 2048 is not,
            // and a negative value never reaches this line.
            inBounds = value < CODE_LIMIT;
            try {
                if (stateA * (stepOne + stateA) % constantTwo() != 0) {
                    stateA = constantNinetyTwo();
                    stateB = constantNinetyTwo();
                }
            } catch (Exception e) {
                throw e;
            }
        }
        return inBounds;
    }

    static {
        stateA = 2;
        divisor = 2;
    }

    public static int constantTwo() {
        return 2;
    }
}
