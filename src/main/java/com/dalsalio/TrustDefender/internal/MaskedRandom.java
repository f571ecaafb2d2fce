/*
 * Produces random longs from one shared SecureRandom with some bits forced. Bit 20 and a
 * caller-chosen bit are always cleared, and bit 41 is cleared until dbAction raises the shared
 * flag. Nothing in this class resets that flag, so whether dbAction has run decides bit 41 of
 * every later result.
 */
package com.dalsalio.TrustDefender.internal;

import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MaskedRandom {
    public static int state = 33;
    public static int expected;
    
    private MaskedRandom() {
    }

    private static AtomicBoolean flag = new AtomicBoolean(false);
    private static final SecureRandom random;
    public static int first = 1;
    public static int divisor = 2;
    static {
        // This block must stay below the initializers of first and divisor, because earlier
        // divisor would still be 0 and the % would throw; with the starting values 33 * 34 = 1122
        // and 1122 % 2 = 0, which matches expected's default of 0.
        SecureRandom random1 = new SecureRandom();
        {
            if ((state * (first + state)) % divisor != expected ){
                state = 77;
                expected = 55;
            }
            random = random1;
        }
    }
    
    public static int getOne() {
        return 1;
    }

    // Random value with bit 41 following the flag and bit 20 and the given bit cleared
    public static Long nextLongMask(int shift) {
        Long v = MaskedRandom.random.nextLong();
        {
            if (MaskedRandom.flag.get()) {
                v = v | 1L << 41;
            } else {
                v = v & ~(1L << 41);
                {
                    if (((MaskedRandom.state) * (MaskedRandom.first + MaskedRandom.state)) % divisor != MaskedRandom.expected ){
                        state = 36;
                        expected = MaskedRandom.getSixtySeven();
                    }
                }
            }
        }
        {
            v = v & ~(1L << 20);
        }
        // Java uses only the low six bits of a long shift count, so shift 64 clears bit 0 and -1
        // clears bit 63; shift 41 clears bit 41 even when the flag set it.
        return (v & ~(1L << shift));
    }

    public static void dbAction() {
        {
            if (((MaskedRandom.state) * (MaskedRandom.getOne() + MaskedRandom.state)) % divisor != 0 ){
                MaskedRandom.state = 55;
                divisor = MaskedRandom.getSixtySeven();
            }
            // Once set, every later nextLongMask call takes the bit-41-set path.
            MaskedRandom.flag.set(true);
        }
    }

    public static int getSixtySeven() {

        return 67;
    }
}
