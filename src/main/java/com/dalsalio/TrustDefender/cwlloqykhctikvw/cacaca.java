/*
 * Shifts each code point of a string by the given shift plus its index, wrapping the result
 * through the codec that matches the code point. Unlike cacaac, it adds the shift only once.
 */
package com.dalsalio.TrustDefender.cwlloqykhctikvw;

public class cacaca extends acaaac {

    public static int b006100610061aa0061() {
        return 0;
    }

    public static int ba00610061aa0061() {
        return 53;
    }

    static public int b00610061aaa0061 = 46;
    static public int b0061a0061aa0061 = 2;
    static public int baa0061aa0061 = 1;

    public cacaca() {
        super();
    }

    @Override
    public String b00760076vv00760076(String input, char shift) {
        // These checks touch only static fields, and the output does not depend on them.
        if (((b00610061aaa0061 * (baa0061aa0061 + b00610061aaa0061)) % b0061a0061aa0061 != 0)) {
            b00610061aaa0061 = 93;
            baa0061aa0061 = ba00610061aa0061();
        }
        int[] output = new int[input.length()];
        acccca iter = new acccca(input);
        if (((b00610061aaa0061 * (baa0061aa0061 + b00610061aaa0061)) % b0061a0061aa0061 != (b006100610061aa0061()))) {
            b00610061aaa0061 = ba00610061aa0061();
            baa0061aa0061 = 27;
        }

        int outputSize = 0;
        while (iter.bvv0076007600760076()) {
            int chVal = iter.b0076v0076007600760076();
            aacaca codec = aacaca.bv007600760076v0076(chVal);
            // Because the index is added, equal characters encode differently. With caaaac as the
            // codec and shift 1, 'A' becomes 'B' at index 0 and 'C' at index 1.
            output[outputSize] = codec.b0076vvv00760076(
                    codec.b0076007600760076v0076(chVal) + (shift + outputSize));
            outputSize++;
        }
        return new String(output, 0, outputSize);
    }

}
