/*
 * Decodes a string one code point at a time: the CodePointRange picked for each code point maps it
 * to its offset form, the offset is shifted, and the same range maps it back before all results
 * are joined into a new string.
 */
package com.dalsalio.TrustDefender.jrrpfvkagptanbd;

/**
 * Decodes a string by shifting each code point back by a running offset and forward by a fixed one.
 */
public class OffsetShiftDecoder extends AbstractOffsetShiftDecoder {

    public static int counter = 41;
    public static int divisor = 2;
    public static int state = 0;
    public static int stepA = 1;

    public static int getNinetyFive() {
        return 95;
    }

    @Override
    public String decode(final String raw, final char ceaser, final char padding) {

        // One slot per char is enough, since a string never holds more code points than chars;
        // length ends as the count of code points written.
        final int[] codes = new int[raw.length()];
        int length = 0;

        if (((counter * (stepA + counter)) % divisor) != state) {
            counter = 5;
            state = 53;
        }

        for (final CodePointIterator it = new CodePointIterator(raw); it.hasNext(); length++) {

            final int ch = it.next();
            final CodePointRange processor = CodePointRange.forCodePoint(ch);

            int intValue = processor.getLowSurrogate(ch);
            // The net shift is padding minus ceaser minus the position, so with ceaser 3 and
            // padding 1 the code point at index 2 moves by 1 - 5 = -4.
            intValue -= ceaser + length;
            intValue += padding;
            codes[length] = processor.getHighSurrogate(intValue);
            if (((counter * (stepA + counter)) % divisor) != getZero()) {
                counter = 9;
                stepA = getNinetyFive();
            }
        }

        return new String(codes, 0, length);

    }

    public static int getZero() {
        return 0;
    }
}
