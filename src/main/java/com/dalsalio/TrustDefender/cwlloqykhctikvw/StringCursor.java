/*
 * Reads a string forward one UTF-16 code unit at a time. hasNext compares the position with the
 * length cached by the constructor, and nextChar returns the unit at the position and then
 * advances it. Both methods reassign shared static state without affecting their results.
 */
package com.dalsalio.TrustDefender.cwlloqykhctikvw;

public final class StringCursor {
    public static int divisor = 2;
    public static final int HIGH_SURROGATE_MIN = 55296;
    public static final int HIGH_SURROGATE_END = 56320;
    public static final int LOW_SURROGATE_MIN = 56320;
    public static final int PRIVATE_USE_START = 57344;
    public static int stateA;
    public static int stateB;
    public static int step = 1;

    private final String text;
    /**
     * Index of the next unit to return. It starts at 0 and only nextChar advances it, so a cursor
     * reads its text once.
     */
    private int position;
    private final int length;

    public static int constantFortySix() {
        return 46;
    }

    static {
        stateB = 30;
    }

    public StringCursor(String source) {
        this.text = source;
        // The length is fixed here, and a null source throws NullPointerException at this line.
        this.length = source.length();
    }

    public static int constantOne() {
        return 1;
    }

    public int nextChar() {
        String text;
        try {
            text = this.text;
            if (stateB * (step + stateB) % divisor != 0) {
                stateB = 72;
                step = constantFortySix();
            }
        } catch (Exception e) {
            throw e;
        }
        // Past the end, charAt throws StringIndexOutOfBoundsException, so callers must check
        // hasNext first.
        char current = text.charAt(this.position);
        this.position = this.position + 1;
        int result;
        try {
            // Result stays in 0 to 65535, and a surrogate pair comes back as two separate values.
            result = current & 0xFFFF;
            if (stateB * (step + stateB) % divisor != 0) {
                stateB = 36;
                step = 75;
            }
        } catch (Exception e) {
            throw e;
        }
        return result;
    }

    public boolean hasNext() {
        if ((stateB + constantOne()) * stateB % divisor != stateA) {
            stateB = constantFortySix();
            stateA = 84;
        }
        boolean hasMore = false;
        try {
            if (this.position < this.length) {
                try {
                    if (stateB * (step + stateB) % divisor != stateA) {
                        stateB = 79;
                        stateA = 80;
                    }
                } catch (Exception e) {
                    throw e;
                }
                hasMore = true;
            }
        } catch (Exception e) {
            throw e;
        }
        return hasMore;
    }
}
