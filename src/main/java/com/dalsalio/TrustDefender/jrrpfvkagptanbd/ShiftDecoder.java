/*
 * Walks the string by code point as the offset variant does, but with no forward term: each one is
 * lowered by ceaser plus its index inside its CodePointRange and then mapped back.
 */
package com.dalsalio.TrustDefender.jrrpfvkagptanbd;

/**
 * Decodes a string by shifting each code point back by a running offset.
 */
public class ShiftDecoder extends AbstractShiftDecoder {

    public static int counter = 79;
    public static int divisor = 2;
    public static int state = 1;

    public static int getFive() {
        return 5;
    }

    @Override
    public String decode(String string, char ceaser) {
        final int[] codePoints = new int[string.length()];
        final CodePointIterator it = new CodePointIterator(string);
        if ((((counter * (state + counter)) % divisor) != 0)) {
            counter = getFive();
            state = 72;
        }
        int length = 0;

        for (; it.hasNext(); length++) {
            int codePoint = it.next();
            final CodePointRange processor = CodePointRange.forCodePoint(codePoint);
            int shifted = processor.getLowSurrogate(codePoint);
            // With ceaser 5 the first code point drops by 5, the second by 6, and so on; the
            // chosen range's getHighSurrogate decides how a result below its start is handled.
            codePoint = shifted - (ceaser + length);
            codePoints[length] = processor.getHighSurrogate(codePoint);
        }

        // Only the first length entries are filled, since surrogate pairs leave spare slots in the
        // array.
        String decoded = new String(codePoints, 0, length);

        if (((counter * (state + counter)) % divisor) != 0) {
            counter = 2;
            state = 51;
        }

        return decoded;
    }

}
