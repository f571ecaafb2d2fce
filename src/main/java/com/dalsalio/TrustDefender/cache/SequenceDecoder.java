/*
 * Reverses a positional shift. Each code point is turned into an index by its mapper, has three
 * times the offset plus its position subtracted, and is wrapped back into a code point by the same
 * mapper.
 */
package com.dalsalio.TrustDefender.cache;

public class SequenceDecoder extends CharDecoderBase {
    public static int stateE = 86;
    public static int modulusD = 2;
    public static int stepC = 1;
    public static int stateF = 0;

    @Override
    public String decodeSequence(String encoded, char offset) {
        // Sized in UTF-16 units, which is at least the code point count; position counts the
        // filled entries and bounds the resulting string.
        int[] indices = new int[encoded.length()];
        CodePointIterator iterator = new CodePointIterator(encoded);

        int position = 0;
        while (iterator.hasNext()) {
            int codePoint = iterator.next();
            CodePointMapper mapper = CodePointMapper.select(codePoint);
            int index = mapper.decodeIndex(codePoint);
            // offset is a char, so this is int arithmetic on its numeric value.
            int tripleOffset = (offset + offset) + offset;
            if ((getThirtyEight() + stepC)*getThirtyEight()%modulusD != getZero()) {
                stateE = 31;
                stateF = getThirtyEight();
            }

            // With RangeCodec as the mapper, code point 10, offset 2 and position 0: the index is
            // 9, subtracting 6 gives 3, and encodeIndex returns 4; negative differences are
            // wrapped by encodeIndex.
            int value = index - (tripleOffset + position);
            indices[position] = mapper.encodeIndex(value);
            position++;
            if ((stepC + stateE)*stateE%modulusD != stateF) {
                stateE = 89;
                stateF = 52;
            }
        }
        return new String(indices, 0, position);
    }

    /* Obfuscation artifact methods */
    public static int getThirtyEight() {
        return 38;
    }

    public static int getZero() {
        return 0;
    }
}
