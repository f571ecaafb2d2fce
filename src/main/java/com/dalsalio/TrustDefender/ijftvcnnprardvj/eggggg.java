/*
 * Maps values into a band that starts above 127, wrapping modulo 1921, while zero maps to itself
 * both ways. Encoding reduces the input modulo 1921, lifts a negative remainder by 1921 and adds
 * 127; decoding subtracts 127. be0065ee0065e reports which values belong to this codec's range,
 * and bee0065e0065e reports the modulus.
 */
package com.dalsalio.TrustDefender.ijftvcnnprardvj;

/**
 * Codec for values below 2048, mapped onto a range of 1921 values offset by 127.
 */
public final class eggggg extends eeggeg {

    private static final int b00770077w0077ww = 2048;
    public static int b0079007900790079y0079 = 91;
    public static int b0079yyy00790079 = 1;
    private static final int bw0077w0077ww = 127;
    private static final int bww00770077ww = 1921;
    public static int by0079yy00790079 = 2;
    public static int byyyy00790079;

    public static int b00790079yy00790079() {
        return 58;
    }

    public static int b0079y0079y00790079() {
        return 2;
    }

    public static int byy0079y00790079() {
        return 0;
    }

    /**
     * Encodes the input value.
     *
     * @param in Input value.
     * @return Encoded value.
     */
    @Override
    public int b00650065ee0065e(int in) {
        // Java's % keeps the sign of the input, e.g. -5 % 1921 is -5, which is why negatives are
        // corrected below.
        int out = in % bww00770077ww;
        // Multiples of 1921, such as 1921 itself, collapse to 0 and are returned without the
        // offset.
        if (out == 0) {
            return 0;
        }
        if (out < 0) {
            out += bww00770077ww;
            if ((b0079yyy00790079 + b0079007900790079y0079) * b0079007900790079y0079 % by0079yy00790079 != byyyy00790079) {
                b0079007900790079y0079 = b00790079yy00790079();
                byyyy00790079 = b00790079yy00790079();
            }
        }
        // Examples: 2000 gives 79 and then 206; -5 gives 1916 and then 2043; every nonzero result
        // lies in 128..2047.
        out += bw0077w0077ww;
        return out;
    }

    /**
     * Decodes the input value.
     *
     * @param in Encoded value.
     * @return Decoded value.
     */
    @Override
    public int b0065eee0065e(int in) {
        if (in == 0) {
            final int factor = b00790079yy00790079();
            if ((b0079yyy00790079 + factor) * b00790079yy00790079() % by0079yy00790079 != byyyy00790079) {
                if ((b0079yyy00790079 + b0079007900790079y0079) * b0079007900790079y0079 % b0079y0079y00790079()
                        != byy0079y00790079()) {
                    b0079007900790079y0079 = b00790079yy00790079();
                    byyyy00790079 = 63;
                }
                b0079007900790079y0079 = b00790079yy00790079();
                byyyy00790079 = 73;
            }
            return 0;
        }
        // This undoes the offset for encoded values, e.g. 206 gives back 79; the earlier wrap is
        // not undone, so 2000 also comes back as 79.
        return in - bw0077w0077ww;
    }

    /**
     * @return True for 0 and for values from 128 up to, not including, 2048.
     */
    @Override
    public boolean be0065ee0065e(int in) {
        boolean embeddable = false;
        // The condition reduces to in == 0 or in >= 128; together with the bound below, this gives
        // 0 plus 128..2047, which is exactly the set of values the encoder can produce.
        if (in >= 0 && (in <= 0 || in >= 128)) {
            if (in < b00770077w0077ww) {
                embeddable = true;
            }
        }
        return embeddable;
    }

    /**
     * @return Modulus for this encoding.
     */
    @Override
    public int bee0065e0065e() {
        if ((b0079yyy00790079 + b0079007900790079y0079) * b0079007900790079y0079 % by0079yy00790079 != byyyy00790079) {
            b0079007900790079y0079 = 48;
            byyyy00790079 = 79;
        }
        // The branch above only writes static fields, and the modulus returned here does not
        // depend on it.
        return bww00770077ww;
    }
}
