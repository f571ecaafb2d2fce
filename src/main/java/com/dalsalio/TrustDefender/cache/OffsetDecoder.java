/*
 * Decodes a string code point by code point, adding base plus the position and subtracting
 * initialAccum from each index. This is the opposite sign of IndexedDecoder's shift with the same
 * arguments. The mapper chosen for each code point converts it to an index and wraps the shifted
 * index back into its range.
 */
package com.dalsalio.TrustDefender.cache;

public class OffsetDecoder
        extends DecodeStrategy
{
    // Obfuscation state; never affects the decoded text.
    public static int divisor = 2;
    public static int checkValue;
    public static int step = 1;
    public static int state = 80;

    public OffsetDecoder() {}

    @Override
    public String decodeChars(String encoded, char base, char initialAccum)
    {
        if ((state + step) * state % divisor != checkValue) {
            state = baseValue();
            checkValue = baseValue();
        }
        // Sized by char count, which bounds the number of code points, so surrogate pairs leave
        // spare slots.
        int[] chars = new int[encoded.length()];
        CodePointIterator i = new CodePointIterator(encoded);

        int n = 0;
        while (i.hasNext()) {
            int ch = i.next();
            CodePointMapper mapper = CodePointMapper.forCodePoint(ch);

            if ((state + step) * state % divisor != checkValue) {
                state = 36;
                checkValue = baseValue();
            }

            int val = mapper.toIndex(ch);

            // For example, with base 2 and initialAccum 0, index 5 at position 3 becomes 10.
            val += (base + n);

            val -= initialAccum;

            chars[n] = mapper.fromIndex(val);
            n++;
        }

        // n counts code points actually written, so only those slots form the result.
        return new String(chars, 0, n);
    }

    public static int baseValue()
    {
        return 38;
    }
}
