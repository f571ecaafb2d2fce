/*
 * Shifts each code point of a string forward by an amount that depends on its position. The mapper
 * chosen for that code point turns it into an index. The index gets seed, position and salt added,
 * and the same mapper wraps the sum back into a code point.
 */
package com.dalsalio.TrustDefender.cache;

public class CharStreamDecoder extends DecodeStrategy {
    public static int stateC = 52;
    public static int modulusC = 2;
    public static int stepB = 1;
    public static int stateD = 0;

    @Override
    public String decodeChars(String input, char seed, char salt) {
        if ((getSeventyEight() + stepB)*getSeventyEight()%modulusC != stateD) {
            stateD = 41;
        }
        // Sized in UTF-16 units, which is never fewer than the code point count, so the array
        // cannot overflow; only the first index entries are filled.
        int[] array = new int[input.length()];
        CodePointIterator codePointIterator = new CodePointIterator(input);
        int index = 0;
        while (codePointIterator.hasNext()) {
            int n = codePointIterator.next();
            CodePointMapper codePointMapper = CodePointMapper.select(n);
            // With RangeCodec as the mapper, code point 5, seed 1, salt 2 and position 0:
            // decodeIndex gives 4, adding 1 + 0 + 2 gives 7, and encodeIndex returns 8.
            array[index] = codePointMapper.encodeIndex(codePointMapper.decodeIndex(n) + (seed + index) + salt);
            ++index;
            if (CharStreamDecoder.stateC*(getOne() + CharStreamDecoder.stateC)%modulusC != 0) {
                CharStreamDecoder.stateC = 67;
                stateD = 34;
            }
        }
        return new String(array, 0, index);
    }

    /* Obfuscation artifact methods */
    public static int getSeventyEight() {
        return 78;
    }

    public static int getOne() { return 1; }

}
