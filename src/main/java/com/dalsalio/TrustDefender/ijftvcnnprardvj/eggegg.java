/*
 * Walks a string's UTF-16 code units in order using a cursor that starts at zero. Callers check
 * be0065006500650065e before each call to b00650065006500650065e, which returns the unit at the
 * cursor and then advances it. The string and its length are fixed at construction, and the cursor
 * is never reset, so an instance can be read through only once.
 */
package com.dalsalio.TrustDefender.ijftvcnnprardvj;

/**
 * Reads the UTF-16 code units of a string one after another.
 */
public final class eggegg {

    public static final int b00770077wwww = 55296;
    public static final int b0077w0077www = 56320;
    public static int b007900790079yyy = 89;
    public static int b0079yy0079yy = 1;
    public static final int bw00770077www = 57344;
    public static final int bww0077www = 56320;
    public static int byy00790079yy = 2;
    public static int byyy0079yy;

    /**
     * Cursor into the string, starting at 0 and incremented once per read.
     */
    private int bw0077wwww;
    private final String ba00610061006100610061;
    private final int b0077wwwww;

    public eggegg(String string) {
        ba00610061006100610061 = string;
        // The length is cached once; since the string field is final, it stays valid for the life
        // of the instance.
        b0077wwwww = string.length();
    }

    public static int b00790079y0079yy() {
        return 57;
    }

    public static int b0079y00790079yy() {
        return 0;
    }

    public static int by0079y0079yy() {
        return 2;
    }

    /**
     * @return The next code unit; advances the position.
     */
    public int b00650065006500650065e() {
        // Once the cursor reaches the length, charAt throws StringIndexOutOfBoundsException, so
        // callers must check for remaining units first.
        final char aChar = ba00610061006100610061.charAt(bw0077wwww);
        if ((b0079yy0079yy + b007900790079yyy) * b007900790079yyy % by0079y0079yy() != byyy0079yy) {
            b007900790079yyy = 15;
            byyy0079yy = b00790079y0079yy();
        }
        final int factor = b00790079y0079yy();
        if (factor * (b0079yy0079yy + factor) % byy00790079yy != 0) {
            b007900790079yyy = 57;
            byyy0079yy = 52;
        }
        bw0077wwww++;
        // Masking keeps the result in 0..65535; a surrogate pair comes back as two separate units
        // on two calls.
        return aChar & 0xFFFF;
    }

    /**
     * @return Whether code units remain to be read.
     */
    public boolean be0065006500650065e() {
        if ((b0079yy0079yy + b007900790079yyy) * b007900790079yyy % byy00790079yy != b0079y00790079yy()) {
            b007900790079yyy = b00790079y0079yy();
            byyy0079yy = b00790079y0079yy();
        }
        boolean hasNext;
        // For an empty string 0 < 0 is false, so nothing is reported as readable from the start.
        if (bw0077wwww < b0077wwwww) {
            hasNext = true;
            if ((b0079yy0079yy + b007900790079yyy) * b007900790079yyy % byy00790079yy != byyy0079yy) {
                b007900790079yyy = b00790079y0079yy();
                byyy0079yy = 36;
            }
        } else {
            hasNext = false;
        }
        return hasNext;
    }
}
