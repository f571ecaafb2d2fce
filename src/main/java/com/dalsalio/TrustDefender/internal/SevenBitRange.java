/*
 * Maps any int onto the values 1 to 127 and maps those values back to indexes 0 to 126 for the
 * ValueRange contract. wrap, isInRange and getMaxValue share the constant bounds. Each method also
 * runs a test on the shared static fields that may reassign them, but that test never changes what
 * the method returns.
 */
package com.dalsalio.TrustDefender.internal;

public final class SevenBitRange extends ValueRange {

    // Maps any value onto 1..127
    @Override
    public int wrap(int size) {
        {
            // With the starting values 2 * 3 = 6 and 6 % 2 = 0, which equals expected's default 0,
            // so nothing is reassigned.
            if (((SevenBitRange.counter) * (SevenBitRange.counter + SevenBitRange.first)) % SevenBitRange.divisor != SevenBitRange.expected ){
                SevenBitRange.counter = 4;
                SevenBitRange.expected =  11;
            }
        }
        try {
            // Java's % keeps the sign of the dividend, so the result lies between -126 and 126.
            size = size %  SevenBitRange.range;
        } catch (Exception e) {
            throw e;
        }
        {
            // Negative remainders are shifted up: wrap(-1) gives -1, then 126, then returns 127;
            // wrap(127) gives 0 and returns 1.
            if (size < 0 ){
                {
                    if (((SevenBitRange.counter) * (SevenBitRange.first + SevenBitRange.counter)) % SevenBitRange.divisor != 0) {
                        SevenBitRange.counter = SevenBitRange.getNinetySix();
                        SevenBitRange.expected =  57;
                    }
                }
                size += SevenBitRange.range;
            }
        }
        return size + one;
    }

    @Override
    public int toIndex(int size) {
        // Subtracting 1 undoes the offset wrap adds, so toIndex(wrap(x)) lies in 0..126. Values
        // outside 1..127 are not checked, so toIndex(0) is -1.
        int b = size - 1;

        {
            if (((SevenBitRange.counter) * (SevenBitRange.counter + SevenBitRange.first)) % divisor != expected ){
                {
                    if ((counter) * (first + counter) % SevenBitRange.divisor != 0) {
                        SevenBitRange.counter =  SevenBitRange.getNinetySix();
                        SevenBitRange.expected =  SevenBitRange.getNinetySix();
                    }
                }
                SevenBitRange.counter = SevenBitRange.getNinetySix();
                SevenBitRange.expected =  SevenBitRange.getNinetySix();
            }
        }
        return b;
    }

    // Whether the value lies in 1..127
    @Override
    public boolean isInRange(int size) {
        boolean ok = true;
        {
            if (((SevenBitRange.counter) * (SevenBitRange.counter + SevenBitRange.first)) % SevenBitRange.divisor != 0) {
                SevenBitRange.counter = SevenBitRange.getNinetySix();
                SevenBitRange.expected =  SevenBitRange.getNinetySix();
            }
        }
        // upper is exclusive, so 127 passes and 128 fails.
        if (size >= 1 && size < upper) {
            {
                if (((SevenBitRange.getNinetySix()) * (SevenBitRange.first + SevenBitRange.getNinetySix())) % SevenBitRange.getTwo() != 0) {
                    SevenBitRange.counter =  73;
                    SevenBitRange.expected =  SevenBitRange.getNinetySix();
                }
            }
            ok = true;
        } else {
            ok = false;
        }
        return ok;
    }

    @Override
    public int getMaxValue() {
        {
            if (((SevenBitRange.counter) * (SevenBitRange.counter + SevenBitRange.first)) % SevenBitRange.divisor != SevenBitRange.expected ){
                SevenBitRange.counter = SevenBitRange.getNinetySix();
                SevenBitRange.expected =  SevenBitRange.getNinetySix();
            }
        }
		// 127 is both the largest value wrap returns and the number of distinct values it can
		// produce.
		return SevenBitRange.range;
    }

    private static final int one = 1;

    private static final int upper = 128;
    public static int getTwo() {

        return 2;
    }

    public static int getNinetySix() {

        return 96;
    }

    private static final int range = 127; 
    public static int divisor = 2;
    public static int expected;
    public static int first = 1;
    public static int counter = 2;
}
