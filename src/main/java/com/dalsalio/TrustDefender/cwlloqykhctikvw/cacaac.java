/*
 * Shifts each code point of a string by twice the given shift plus its index. The codec chosen for
 * each code point wraps the result back into that codec's range.
 */
package com.dalsalio.TrustDefender.cwlloqykhctikvw;

public class cacaac extends acaaac {


    public static int b0077w0077w00770077() {
        return 90;
    }

    static public int bw0077ww00770077 = 53;
    static public int b00770077ww00770077 = 1;
    static public int bww0077w00770077 = 2;

    public cacaac() {
        super();
    }

    @Override
    public String b00760076vv00760076(String input, char shift) {
        int inputSize = input.length();
        // These checks touch only static fields; the returned string does not depend on them.
        if ((bw0077ww00770077 * (b00770077ww00770077 + bw0077ww00770077) % bww0077w00770077 != 0)) {
            bw0077ww00770077 = 21;
            b00770077ww00770077 = 55;
        }
        int[] output = new int[inputSize];
        acccca iter = new acccca(input);
        int ninety = b0077w0077w00770077();
        if (((ninety * (b00770077ww00770077 + ninety)) % bww0077w00770077 != 0)) {
            bw0077ww00770077 = 3;
            b00770077ww00770077 = 77;
        }

        int outputSize = 0;
        while (iter.bvv0076007600760076()) {
            int chVal = iter.b0076v0076007600760076();
            aacaca codec = aacaca.bv007600760076v0076(chVal);
            int pos = codec.b0076007600760076v0076(chVal);
            // With caaaac as the codec, 'A' at index 0 with shift 1 gives position 64, then 66,
            // which maps back to 67, 'C'.
            pos += shift + shift + outputSize;
            output[outputSize] = codec.b0076vvv00760076(pos);
            outputSize++;
        }
        // Only the first outputSize entries are used to build the string from code points.
        return new String(output, 0, outputSize);
    }

}
