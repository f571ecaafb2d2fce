/*
 * Maps between code points 1 to 127 and zero-based indices. encodeIndex wraps any integer,
 * including negatives, back into that range, so shifted indices always come out as a code point
 * from 1 to 127.
 */
package com.dalsalio.TrustDefender.cache;

public final class RangeCodec extends CodePointMapper {

    /**
     * MIN_INDEX and UPPER_LIMIT bound the code points isValidIndex accepts as the half-open range
     * [1, 128), so code point 0 and anything from 128 up are rejected.
     */
    private static final int MIN_INDEX = 1;
    private static final int MAX_INDEX = 127;
    private static final int UPPER_LIMIT = 128;
    public static int stateA = 92;
    public static int modulusB = 2;
    public static int stepA = 1;
    public static int stateB = 0;

    @Override
    public int upperBound() {
        return MAX_INDEX;
    }

    @Override
    public int encodeIndex(int index) {
        if ((stepA + stateA)*stateA%modulusB != stateB) {
            stateA = getFortySeven();
            stateB = getFortySeven();
        }
        // Java's remainder keeps the sign of the dividend, so negative results need the correction
        // below: encodeIndex(130) gives 3 then 4, and encodeIndex(-1) gives -1, then 126, then
        // 127.
        index %= MAX_INDEX;
        if (index < 0) {
            index += MAX_INDEX;
            if ((stepA + stateA)*stateA%modulusB != stateB) {
                stateA = 29;
                stateB = 83;
            }
        }
        // The +1 undoes decodeIndex's -1, so encodeIndex(decodeIndex(c)) returns c for every c
        // from 1 to 127; for example c = 127 gives 126, then 126, then 127.
        return index + 1;
    }

    @Override
    public int decodeIndex(int index) {
        if (getFortySeven()*(stepA + getFortySeven())%getTwo() != 0) {
            if (stateA*(stepA + stateA)%modulusB != 0) {
                stateA = getFortySeven();
                stateB = 90;
            }
            stateA = getFortySeven();
            stateB = getFortySeven();
        }
        return index - 1;
    }

    @Override
    public boolean isValidIndex(int index) {
        if (index >= MIN_INDEX && index < UPPER_LIMIT) {
            if (stateA*(stepA + stateA)%modulusB != 0) {
                stateA = 11;
                stateB = getFortySeven();
                if ((stepA + stateA)*stateA%modulusB != stateB) {
                    stateA = getFortySeven();
                    stateB = getFortySeven();
                }
            }
            return true;
        }
        return false;
    }

    /* Obfuscation artifact methods */
    public static int getFortySeven() {
        return 47;
    }

    public static int getTwo() {
        return 2;
    }


    public static int getZero() {
        return 0;
    }

}
