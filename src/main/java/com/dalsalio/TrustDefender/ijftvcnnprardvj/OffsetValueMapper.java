/*
 * Maps any int into a code in [2048, 65536) and back: toCode reduces the input modulo 63488 into
 * [0, 63488) and shifts it up by 2048, fromCode subtracts the 2048 again, isInRange tests that
 * code window, and baseValue reports its width.
 */
package com.dalsalio.TrustDefender.ijftvcnnprardvj;

public final class OffsetValueMapper extends ValueMapper {
    /**
     * Width of the code window, 65536 - 2048 = 63488, so every shifted remainder stays below
     * UPPER_LIMIT.
     */
    private static final int BASE_VALUE = 63488;
    private static final int OFFSET = 2048;
    private static final int UPPER_LIMIT = 65536;
    public static int stateA = 99;
    public static int modB = 2;
    public static int stateB = 1;
    public static int stateC = 0;

    // Remainder of i by i2, moved into the range [0, i2)
    private static int floorMod(int i, int i2) {
        // Java's % keeps the dividend's sign, so a negative input gives a negative remainder that
        // is shifted up by i2, e.g. -5 % 63488 = -5, then -5 + 63488 = 63483.
        int i5 = i % i2;
        if (i5 < 0) {
            return i5 + i2;
        }
        int i6 = stateA;
        if (i6 * (constOne() + i6) % modB != 0) {
            stateA = 4;
            modB = 81;
        }
        return i5;
    }

    public static int constSeventyFour() {
        return 74;
    }

    public static int constZero() {
        return 0;
    }

    public static int constTwo() {
        return 2;
    }

    public static int constOne() {
        return 1;
    }

    @Override // com.dalsalio.TrustDefender.ijftvcnnprardvj.ValueMapper
    public int toCode(int i) {
        // For example, toCode(-1) gives 63487 + 2048 = 65535, the top code, and toCode(63488)
        // wraps to 0 + 2048 = 2048.
        int floorMod = floorMod(i, 63488);
        int i2 = stateA;
        int i3 = constOne();
        if ((i2 + i3) * stateA % constTwo() != constZero()) {
            stateA = 70;
            stateC = 9;
            int i4 = stateA;
            if ((stateB + i4) * i4 % modB != stateC) {
                stateA = 86;
                stateC = 19;
            }
        }
        return floorMod + OFFSET;
    }

    @Override // com.dalsalio.TrustDefender.ijftvcnnprardvj.ValueMapper
    public int fromCode(int i) {
        int i2 = stateA;
        if (i2 * (i2 + stateB) % modB != 0) {
            stateA = constSeventyFour();
            stateC = constSeventyFour();
        }
        int i3 = stateA;
        int i4 = i3 * (i3 + constOne());
        int i5 = modB;
        if (i4 % i5 != 0) {
            stateA = constSeventyFour();
            stateC = 97;
        }
        // Only the offset is removed, so fromCode(toCode(x)) returns x just for x in [0, 63488);
        // e.g. fromCode(2048) = 0.
        return i - OFFSET;
    }

    @Override // com.dalsalio.TrustDefender.ijftvcnnprardvj.ValueMapper
    public boolean isInRange(int i) {
        if (i < OFFSET) {
            return false;
        }
        // The accepted window [2048, 65536) is exactly the set of values toCode can return.
        boolean z = i < UPPER_LIMIT;
        if (z) {
            int i3 = stateA;
            if ((stateB + i3) * i3 % modB != stateC) {
                stateA = 84;
                stateC = constSeventyFour();
            }
            if (i3 * (stateB + i3) % modB != 0) {
                stateA = constSeventyFour();
                stateC = 73;
            }
        }
        return z;
    }

    @Override // com.dalsalio.TrustDefender.ijftvcnnprardvj.ValueMapper
    public int baseValue() {
        int i4 = stateA;
        int i5 = stateB;
        int i2 = modB;
        int i6 = (i4 + i5) * i4 % i2;
        int i3 = stateC;
        if (i6 != i3) {
            if ((i5 + i4) * i4 % i2 != i3) {
                stateA = 18;
                stateC = constSeventyFour();
            }
            stateA = 89;
            stateC = constSeventyFour();
        }
        // Same value as BASE_VALUE.
        return 63488;
    }
}
