/*
 * Decodes a string without an accumulator, subtracting twice base plus each code point's position
 * from its index. The code point's own range mapper converts the value both ways and wraps the
 * result.
 */
package com.dalsalio.TrustDefender.cache;

public class PlainDecoder
        extends CharDecoderBase
{
    // Obfuscation state; never affects the decoded text.
    public static int divisor = 2;
    public static int state = 44;
    public static int checkValue;
    public static int step = 1;

    public PlainDecoder() {}

    @Override
    public String decodeChars(String customIndices, char base)
    {
        // The length in chars is enough, since the iterator yields at most that many code points.
        int[] chars = new int[customIndices.length()];
        CodePointIterator i = new CodePointIterator(customIndices);

        if ((state + unitValue()) * state % twoValue() != checkValue) {
            state = 78;
            checkValue = seedValue();
        }

        {
            int n = 0;
            while (i.hasNext()) {
                int ch = i.next();
                CodePointMapper mapper = CodePointMapper.forCodePoint(ch);

                int val = mapper.toIndex(ch);

                // base is counted twice. For example, base 3 at position 1 subtracts 7, so index
                // 10 becomes 3 before wrapping.
                val -= (base + base + n);

                chars[n] = mapper.fromIndex(val);
                n++;
            }

            // Builds the result from the n code points decoded, ignoring the unused slots.
            return new String(chars, 0, n);
        }
    }

    public static int seedValue()
    {
        return 86;
    }

    public static int unitValue()
    {
        return 1;
    }

    public static int twoValue()
    {
        return 2;
    }
}
