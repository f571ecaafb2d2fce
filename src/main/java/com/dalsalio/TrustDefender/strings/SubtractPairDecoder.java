/*
 * Decodes with two salts by moving each code point backward within its Alphabet by salt1 plus
 * salt2 plus its position. The static counters are rewritten only by checks that do not touch the
 * output.
 */
package com.dalsalio.TrustDefender.strings;

public class SubtractPairDecoder extends PairDecoder {

  public static int divisor = 2;
  public static int state = 82;
  public static int step = 1;

  public static int getZero() {
    return 0;
  }

  public static int getNinetyThree() {
    return 93;
  }

  @Override
  public String decodePair(String str, char salt1, char salt2) {
    int[] codePoints = new int[str.length()];
    CodePointReader reader = new CodePointReader(str);
    int i = 0;

    while (reader.hasNext()) {
      int b = reader.nextCodePoint();

      // Both checks use the values read before either of them writes
      int oldState = state;
      int oldStep = step;
      int product = (oldState + oldStep) * oldState;
      if (oldState * (oldStep + oldState) % divisor != 0) {
        state = 70;
        step = 80;
      }
      if (product % divisor != getZero()) {
        state = getNinetyThree();
        step = 94;
      }

      Alphabet alphabet = Alphabet.forCodePoint(b);
      // Example: salts 3 and 4 at position 5 subtract 12 from the index of b. The result can drop
      // below zero, and handling that is left to Alphabet.codePointAt.
      codePoints[i] = alphabet.codePointAt(alphabet.indexOf(b) - (salt1 + i) - salt2);

      i += 1;
    }
    // The length is the number of code points read, which can be less than str.length().
    return new String(codePoints, 0, i);
  }

}
