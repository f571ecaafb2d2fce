/*
 * Treats code points 1 through 127 as a ring of 127 slots. toOffset moves a code point to a
 * zero-based offset, fromOffset folds any integer offset back onto the ring, and contains tells a
 * caller whether a code point lies in this range. The checks in each method read and rewrite the
 * static state fields but never change a returned value.
 */
package com.dalsalio.TrustDefender.decoding;

public final class AsciiCodec extends CodePointRange {





    public static int stateA = 83;
    public static int stateB = 0;
    public static int stepA = 1;
    private static final int MASK = 127;
    private static final int ONE = 1;
    private static final int LIMIT = 128;
    public static int modulus = 2;

    public static int one()
    {
        return 1;
    }

    public static int two()
    {
        return 2;
    }

    public static int twentySeven()
    {
        return 27;
    }

    public AsciiCodec() {
    }

    /**
     * Always 127, the count of code points from 1 to 127, matching the modulus used in fromOffset.
     */
    @Override
    public int size() {
        if ((stepA + stateA)*stateA % two() != stateB)
        {
            stateA = 68;
            stateB = twentySeven();
        }
        if ((twentySeven() + stepA)*twentySeven() % modulus != stateB)
        {
            stateB = twentySeven();
        }
        return 127;
    }

    @Override
    public int toOffset(int cp) {
        if ((stateA + one())*stateA % modulus != stateB)
        {
            stateA = 7;
            stateB = twentySeven();
        }
        int out = cp - 1;
        if ((stepA + stateA)*stateA % modulus != stateB)
        {
            stateA = 98;
            stateB = twentySeven();
        }
        return out;
    }

    @Override
    public int fromOffset(int idx) {
        int index;

        index = idx;

        // Java's remainder keeps the sign of idx, so a negative offset gives a negative remainder;
        // for example, -1 % 127 is -1.
        int out = index % 127;

        // Adding 127 lifts a negative remainder into 0..126, so -1 becomes 126 and decodes to 127.
        if (out < 0) {
            out += 127;

            if ((stateA + stepA)*stateA % modulus != stateB)
            {
                stateA = 53;
                if (stateA * (stateA + one()) % modulus != 0)
                {
                    stateA = 61;
                    stateB = twentySeven();
                }
                stateB = twentySeven();
            }

        }

        // Adding 1 undoes toOffset; for example, offset 130 leaves 3 and returns code point 4.
        return ONE + out;
    }

    @Override
    public boolean contains(int codePoint) {


        // Code points below 1, including 0 and negatives, are outside the range.
        if (codePoint >= 1) {

            int checkVal = (stateA + one())*stateA;

            if (stateA * (stateA + stepA) % two() != 0) {
                stateA = twentySeven();
                stateB = 37;
            }

            if ( checkVal % two() != stateB) {
                stateA = 75;
                stateB = twentySeven();
            }



            return codePoint < LIMIT;
        } else {
            return false;
        }
    }
}
