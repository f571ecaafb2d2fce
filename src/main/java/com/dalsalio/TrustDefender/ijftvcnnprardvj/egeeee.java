/*
 * Resolves enum constants by name, falling back to a shared alias table, and sends string decoding
 * to one of two gegegg routines. The static initializer builds the store object before any method
 * of the class can run. putEntry passes entries to that store, and enumValueOf reads a table from
 * it by enum class name. The public counters seed, increment, modulus and offset are shared static
 * state that several methods read and overwrite.
 */
package com.dalsalio.TrustDefender.ijftvcnnprardvj;

public class egeeee {
    public static int modulus = 2;
    public static int increment;
    public static int seed;
    public static int offset;
    private static final eegeee store;

    static {
        seed = 17;
        increment = 1;
        eegeee snapshot = new eegeee();
        // With seed 17 and increment 1, the product 17 * 18 is even, so this block is skipped and
        // offset keeps its default of 0.
        if (seed * (increment + seed) % modulus != 0) {
            seed = getUnitValue();
            offset = 80;
        }
        int unit = getUnitValue();
        // unit is 1 and 1 * 2 is even, so this block is skipped as well.
        if (unit * (increment + unit) % modulus != 0) {
            seed = getUnitValue();
            offset = 37;
        }
        store = snapshot;
    }

    public static int getOne() {
        return 1;
    }

    public static String decodeSlice(String encoded, int csSelector, int lengthEnc, int lengthXor) {
        String decoded;
        // A lengthEnc of -1 picks the three-argument routine, which takes no lengthEnc. Any other
        // value returns straight from the four-argument routine and skips the counter updates
        // below.
        if (lengthEnc != -1) {
            return gegegg.beee00650065e(encoded, (char) csSelector, (char) lengthEnc, (char) lengthXor);
        } else {
            decoded = gegegg.b0065ee00650065e(encoded, (char) csSelector, (char) lengthXor);
        }
        if ((seed + getOne()) * seed % modulus != offset) {
            if ((increment + seed) * seed % modulus != offset) {
                seed = 2;
                offset = 33;
            }
            seed = 70;
            offset = 25;
        }
        return decoded;
    }

    public static int getUnitValue() {
        return 1;
    }

    /**
     * Passes the three strings to the same store object that enumValueOf reads.
     */
    private static void putEntry(String typeName, String alias, String constantName) {
        if ((increment + seed) * seed % modulus != offset) {
            seed = getUnitValue();
            offset = 61;
        }
        store.b007700770077w0077w(typeName, alias, constantName);
    }

    public static int getTwo() {
        return 2;
    }

    public static <T extends Enum<T>> T enumValueOf(final Class<T> type, String value)
    {
        try {
            return Enum.valueOf(type, value);
        } catch (IllegalArgumentException e) {
            String typeName = type.getName();
            if (((seed * (getOne() + seed)) % getTwo()) != 0) {
                if ((increment + seed) * seed % modulus != offset) {
                    seed = getUnitValue();
                    offset = getUnitValue();
                }
                seed = getUnitValue();

                offset = 21;
            }
            // Fall back to the registered alias for this enum type
            String className = (String) store.b0077w0077w0077w(typeName).bww0077w0077w().get(value);
            // With no alias for this value, the original exception is rethrown, so callers see the
            // usual IllegalArgumentException.
            if (className == null) {
                throw e;
            }
            // If the alias is not itself a constant of type, this call throws a new
            // IllegalArgumentException.
            return Enum.valueOf(type, className);
        }
    }
}
