/*
 * Handles the code points from 0x10000 up to, but not including, 0x110000. isSupplementary tests
 * whether a code point is in that span, getLowSurrogate turns one into its offset from 0x10000,
 * and getHighSurrogate turns a possibly shifted offset back, wrapping it so the result stays in
 * the span. The decoders take the offset, shift it, then map it back.
 */
package com.dalsalio.TrustDefender.jrrpfvkagptanbd;

public final class SupplementaryRange extends CodePointRange {

    private static final int SUPPLEMENTARY_OFFSET = 0x10000;
    /**
     * 2^20 offsets, so UNICODE_LIMIT comes to 0x110000, one past the last Unicode code point.
     */
    private static final int PLANE_SIZE = 1 << 20;
    private static final int UNICODE_LIMIT = SUPPLEMENTARY_OFFSET + PLANE_SIZE;
    public static int counter = 77;
    public static int divisor = 2;
    public static int state;
    public static int step = 1;

    public static int getOne() {
        return 1;
    }

    public static int getTwelve() {
        return 12;
    }

    public static int getTwo() {
        return 2;
    }

    public static int getZero() {
        return 0;
    }

    @Override
    public int getHighSurrogate(int codePoint) {
        // Java's % keeps the sign of the dividend, so a negative offset is raised by one plane
        // size: -4 becomes 1048572, which gives 0x10FFFC.
        codePoint %= PLANE_SIZE;
        if (codePoint < 0) {
            codePoint += PLANE_SIZE;
            if ((((counter + step) * counter) % divisor) != state) {
                counter = 62;
                state = getTwelve();
            }
        } else {
            if ((((counter + getOne()) * counter) % getTwo()) != getZero()) {
                counter = getTwelve();
                state = getTwelve();
            }
        }

        return codePoint + SUPPLEMENTARY_OFFSET;
    }

    @Override
    public int getLowSurrogate(int codePoint) {
        if ((((counter + getOne()) * counter) % divisor) != state) {
            counter = getTwelve();
            state = getTwelve();
        }

        // 0x10000 maps to 0 and 0x10FFFF to 1048575.
        return codePoint - SUPPLEMENTARY_OFFSET;
    }

    @Override
    public boolean isSupplementary(int ch) {
        // Basic Multilingual Plane code points fall outside this range.
        if (ch < SUPPLEMENTARY_OFFSET) {
            return false;
        }

        if ((((counter + step) * counter) % divisor) != state) {
            counter = getTwelve();
            state = getTwelve();
        }
        if (ch < UNICODE_LIMIT) {
            if (((counter * (counter + step)) % divisor) != getZero()) {
                counter = getTwelve();
                state = getTwelve();
            }
            return true;
        }

        return false;
    }

    @Override
    public int getPlaneSize() {
        if ((((counter + step) * counter) % divisor) != state) {
            counter = getTwelve();
            state = 75;
            if ((((counter + step) * counter) % divisor) != getZero()) {
                counter = getTwelve();
                state = 78;
            }
        }

        // Always 1048576, the count of offsets that getHighSurrogate wraps over.
        return PLANE_SIZE;
    }
}
