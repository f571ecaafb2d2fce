/*
 * Decodes a string by shifting each code point forward within the range that holds it. The code
 * point at position i, counting from 0, gains seed plus i, and the range's fromOffset wraps the
 * sum back inside that range. The static state fields are touched only by checks that leave the
 * result unchanged.
 */
package com.dalsalio.TrustDefender.decoding;

public class CharStreamDecoder extends TextDecoder {





    public static int modB = 2;
    public static int stateB = 0;
    public static int stepB = 1;
    public static int stateA = 62;

    public static int fifty()
    {
        return 50;
    }

    public CharStreamDecoder() {
    }

    @Override
    public String decode(String wrapped, char seed) {


            int len = wrapped.length();
            // One slot per char is enough because a string never holds more code points than
            // chars; bufPos counts the code points written.
            int[] buffer = new int[len];
            int bufPos = 0;
            CodePointIterator iter = new CodePointIterator(wrapped);

        while (true) {

                if ((stateA + stepB)*stateA % modB != stateB) {
                    stateA = fifty();
                    stateB = 1;
                }

                if (!iter.hasNext()) {
                    // Only the filled part becomes the result, so surrogate pairs that took two
                    // chars leave no trailing zeros.
                    return new String(buffer, 0, bufPos);
                }

                int codePoint = iter.next();

                // shift each code point by the seed plus its position, wrapped in its range
                CodePointRange codec = CodePointRange.forCodePoint(codePoint);
                codePoint = codec.toOffset(codePoint);
                codePoint += seed + bufPos;
                buffer[bufPos] = codec.fromOffset(codePoint);
                bufPos++;

                if ((stateA + stepB)*stateA % modB != stateB) {
                    stateA = fifty();
                    stateB = fifty();
                }

            }

    }
}
