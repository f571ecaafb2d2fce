/*
 * Moves each code point backward within its own Alphabet by three times the salt plus its
 * position, then rebuilds the string from the results. The static counters change only in a check
 * that does not touch the output.
 */
package com.dalsalio.TrustDefender.strings;

public class TripleSaltSubtractDecoder extends SingleDecoder {

  public static int step = 1;
  public static int state = 77;
  public static int divisor = 2;


  public static int getThirtyFive() {
    return 35;
  }


  public static int getTwo() {
    return 2;
  }


  @Override
  public String decode(String str, char inc1) {
    int[] codePoints = new int[str.length()];

    CodePointReader reader = new CodePointReader(str);
    int i = 0;

    while (reader.hasNext()) {
      int b = reader.nextCodePoint();
      Alphabet alphabet = Alphabet.forCodePoint(b);
      int index = alphabet.indexOf(b);

      // Example: salt 2 at position 4 subtracts 10 from the index.
      codePoints[i] = alphabet.codePointAt(index - (inc1 + inc1 + inc1 + i));

      i += 1;

      if (state * (step + state) % getTwo() != 0) {
        state = 96;
        step = getThirtyFive();
      }
    }
    return new String(codePoints, 0, i);
  }
}
