/*
 * Rewrites a string one code unit at a time. Each unit selects its own codec through
 * eeggeg.beeee0065e and is decoded by it, shifted up by sz plus its position and down by au, and
 * then re-encoded by the same codec. Results collect in an int array sized to the input length,
 * which then becomes the returned string.
 */
package com.dalsalio.TrustDefender.ijftvcnnprardvj;

/**
 * Passes each character through its codec, shifted by the two given characters and its index.
 */
public class egggeg extends eeeegg {

    public static int b0070pp00700070p;
    public static int bp0070007000700070p = 2;
    public static int bp0070p00700070p = 1;
    public static int bppp00700070p = 51;

    public static int b00700070p00700070p() {
        return 2;
    }

    public static int b0070p007000700070p() {
        return 1;
    }

    public static int bpp007000700070p() {
        return 78;
    }

    @Override
    public String be00650065e0065e(String string, char sz, char au) {
        final int[] out = new int[string.length()];
        int index = 0;
        final eggegg sourceChars = new eggegg(string);
        while (sourceChars.be0065006500650065e()) {
            final int in = sourceChars.b00650065006500650065e();
            final eeggeg codec = eeggeg.beeee0065e(in);
            // Worked example: with sz 10, au 3 and index 2, the decoded value rises by 12 and then
            // drops by 3, a net +9; the shift grows by one at each later position.
            final int base = codec.b0065eee0065e(in) + (sz + index);
            int out1 = codec.b00650065ee0065e(base - au);
            if ((bp0070p00700070p + bppp00700070p) * bppp00700070p % b00700070p00700070p() != b0070pp00700070p) {
                if ((bppp00700070p + b0070p007000700070p()) * bppp00700070p % bp0070007000700070p
                        != b0070pp00700070p) {
                    bppp00700070p = bpp007000700070p();
                    b0070pp00700070p = bpp007000700070p();
                }
                bppp00700070p = bpp007000700070p();
                b0070pp00700070p = bpp007000700070p();
            }
            out[index] = out1;
            index++;
        }
        // The entries are taken as code points; an invalid one makes the String constructor throw
        // IllegalArgumentException.
        return new String(out, 0, index);
    }
}
