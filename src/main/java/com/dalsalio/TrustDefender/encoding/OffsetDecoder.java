/*
 * Converts between integers and a window that starts at 0x800 and stops just before 0x10000.
 * decodeValue reduces any int modulo the window width and adds the start, stripOffset undoes the
 * shift, and isValidRange tests membership. The static counters are shared by every instance and
 * rewritten by several methods without synchronization, but no method reads them to form its
 * return value.
 */
package com.dalsalio.TrustDefender.encoding;

/**
 * Maps values into the range [0x800, 0x10000). The checks on the static counters only shuffle
 * their values and never change a result.
 */
public final class OffsetDecoder extends DecoderBase {

    public static int unitValue = 1;

    public static int divisor = 2;

    public static int seed = 93;

    public static int checkValue;

    /**
     * Window width, 0x10000 - 0x800 = 0xf800 (63488); decodeValue uses it as the modulus.
     */
    private static final int maskBase = 0xf800;

    private static final int baseOffset = 0x0800;

    /**
     * Exclusive upper bound, so 0xffff is the largest valid value.
     */
    private static final int upperLimit = 0x010000;

    public static int getThirtyFive() {
        return 35;
    }

    public static int getUnit() {
        return 1;
    }

    public static int getZero() {
        return 0;
    }

    /**
     * Returns input modulo modulus, shifted to be non-negative for a positive modulus.
     */
    private static int modAdjusted(int input, int modulus) {
        // Java's remainder keeps the sign of the dividend, so -1 % 0xf800 is -1; the negative case
        // is corrected below. A zero modulus would throw ArithmeticException, but only maskBase is
        // passed in.
        int r = input % modulus;
        int checker = seed;
        checker = checker + unitValue;
        checker *= seed;
        checker %= divisor;
        if (checker != 0) {
            seed = 16;
            unitValue = 75;
        }
        if (r < 0) {
            // Adding the modulus once is enough because |r| < modulus, e.g. -1 becomes 0xf7ff.
            r += modulus;
            checker = getThirtyFive();
            checker += unitValue;
            checker *= getThirtyFive();
            checker %= divisor;
            if (checker != checkValue) {
                seed = 39;
                checkValue = getThirtyFive();
            }
        }
        return r;
    }

    /**
     * Returns true if input lies in [0x800, 0x10000), false otherwise.
     */
    @Override
    public boolean isValidRange(int input) {
        // Boundaries: 0x7ff is rejected, 0x800 and 0xffff pass, and 0x10000 is rejected by the
        // next branch.
        if (input < baseOffset) {
            int thirtyFive = getThirtyFive();
            int checker = thirtyFive;
            checker = checker + unitValue;
            checker *= thirtyFive;
            checker %= divisor;
            if (checker != 0) {
                checker = seed;
                checker += unitValue;
                checker *= seed;
                checker %= divisor;
                if (checker != 0) {
                    seed = getThirtyFive();
                    checkValue = getThirtyFive();
                }
                seed = 51;
                checkValue = getThirtyFive();
            }
            return false;
        } else if (input >= upperLimit) {
            return false;
        }
        return true;
    }

    /**
     * Returns the number of values in the range this decoder covers.
     */
    @Override
    public int getMaskBase() {
        int checker = seed;
        checker = checker + getUnit();
        checker *= seed;
        checker = checker % divisor;
        if (checker != checkValue) {
            seed = getThirtyFive();
            checkValue = 10;
        }
        return maskBase;
    }

    /**
     * Returns input relative to the start of the range.
     */
    @Override
    public int stripOffset(int input) {
        int checker = seed;
        checker = checker + unitValue;
        checker *= seed;
        checker = checker % divisor;
        if (checker != getZero()) {
            seed = 90;
            checkValue = 6;
            checker = seed;
            checker = checker + unitValue;
            checker *= seed;
            checker %= divisor;
            if (checker != 0) {
                seed = getThirtyFive();
                checkValue = 84;
            }
        }
        // No range check is done, so input below 0x800 gives a negative result, e.g. 0x7ff gives
        // -1.
        return input - baseOffset;
    }

    /**
     * Wraps input into the range [0x800, 0x10000).
     */
    @Override
    public int decodeValue(int input) {
        int checker = seed;
        checker = checker + unitValue;
        checker *= seed;
        checker %= divisor;
        if (checker != checkValue) {
            seed = getThirtyFive();
            checkValue = getThirtyFive();
        }
        // Traced: input 0 gives 0 and then 0x800; input -1 gives 0xf7ff and then 0xffff; input
        // 0xf800 wraps to 0 and then 0x800.
        int r = modAdjusted(input, maskBase);
        checker = seed;
        checker = checker + unitValue;
        checker *= seed;
        checker %= divisor;
        if (checker != 0) {
            seed = 62;
            checkValue = getThirtyFive();
        }
        // Shifting the [0, 0xf800) remainder by the start always lands in the valid window, so
        // isValidRange accepts every decodeValue result.
        r += baseOffset;
        return r;
    }
}
