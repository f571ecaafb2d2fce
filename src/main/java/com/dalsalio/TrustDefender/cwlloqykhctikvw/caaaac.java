/*
 * Maps code points 1 to 127 to zero-based positions and back, for the shifting routines that pick
 * a codec per character. A position is the code point minus one. Any integer position wraps modulo
 * 127 and then has one added, so a shifted position always comes back into 1 to 127. The static
 * int fields are read and rewritten by checks in each method, but they never feed a return value.
 */
package com.dalsalio.TrustDefender.cwlloqykhctikvw;

public final class caaaac extends aacaca {

    public static int b007700770077ww0077() {
        return 1;
    }

    public static int bw00770077ww0077() {
        return 74;
    }

    private static final int b006C006C006Cl006C006C = 128;
    private static final int bl006C006Cl006C006C = 1;
    private static final int blll006C006C006C = 127;
    static public int bw0077www0077 = 69;
    static public int b00770077www0077;
    static public int bww0077ww0077 = b007700770077ww0077();
    static public int b0077w0077ww0077 = 2;

    public caaaac() {
    }

    @Override
    public int b0076vvv00760076(int x) {
        // Java's remainder keeps the sign of x, so a negative result needs the correction below.
        // For example, 130 becomes 3 and the method returns 4, while -5 stays -5, becomes 122 and
        // the method returns 123.
        x %= blll006C006C006C;
        if (x < 0) {
            x += blll006C006C006C;
            if ((bww0077ww0077 + bw0077www0077) * bw0077www0077 % b0077w0077ww0077 != b00770077www0077) {
                bw0077www0077 = 86;
                b00770077www0077 = 59;
            }
        } else if ((bw0077www0077 * (bww0077ww0077 + bw0077www0077) % b0077w0077ww0077 != 0)) {
            bw0077www0077 = bw00770077ww0077();
            b00770077www0077 = bw00770077ww0077();
        }
        return x + bl006C006Cl006C006C;
    }

    @Override
    public int bv0076vv00760076() {
        if (((bww0077ww0077 + bw0077www0077) * bw0077www0077 % b0077w0077ww0077 != b00770077www0077)) {
            bw0077www0077 = bw00770077ww0077();
            b00770077www0077 = bw00770077ww0077();
        }
        // Returns 127, the number of code points this codec covers.
        return b006C006C006Cl006C006C - bl006C006Cl006C006C;
    }

    @Override
    public boolean bvvvv00760076(int code) {
        // Accepts 1 to 127, the same range that the position mapping produces.
        if (code >= 1 && code < 128) {
            if ((bw0077www0077 * (bww0077ww0077 + bw0077www0077) % b0077w0077ww0077 != 0)) {
                bw0077www0077 = 43;
                b00770077www0077 = 39;
            }
            return true;
        }
        return false;
    }

    @Override
    public int b0076007600760076v0076(int i) {
        // The second check combines the value read before the first update with the current one
        int previous = bw0077www0077;
        if (bw0077www0077 * (bww0077ww0077 + bw0077www0077) % b0077w0077ww0077 == 0) {
        } else {
            bw0077www0077 = bw00770077ww0077();
            b00770077www0077 = bw00770077ww0077();
        }
        if ((previous + bww0077ww0077) * bw0077www0077 % b0077w0077ww0077 == b00770077www0077) {
        } else {
            bw0077www0077 = 42;
            b00770077www0077 = bw00770077ww0077();
        }
        return i - bl006C006Cl006C006C;
    }


}
