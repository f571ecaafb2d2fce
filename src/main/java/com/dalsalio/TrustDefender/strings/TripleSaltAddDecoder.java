/*
 * Adds three times the salt plus the position to each code point's Alphabet index. This is the
 * same shift as TripleSaltSubtractDecoder with the sign flipped. The counter checks inside and
 * after the loop never alter the decoded string.
 */
package com.dalsalio.TrustDefender.strings;

public class TripleSaltAddDecoder extends SingleDecoder {

  public static int state = 64;
  public static int step = 1;
  public static int divisor = 2;
  public static int remainder;

  public static int getFiftyOne() {
    return 51;
  }

  public static int getTwo() {
    return 2;
  }

  @Override
  public String decode(String str, char c) {

    int[] codePoints = new int[str.length()];
    CodePointReader reader = new CodePointReader(str);
    int i = 0;

    while (reader.hasNext()) {

      int b = reader.nextCodePoint();
      Alphabet alphabet = Alphabet.forCodePoint(b);
      // Example: salt 10 adds 30 at position 0 and 31 at position 1.
      codePoints[i] = alphabet.codePointAt(alphabet.indexOf(b) + (c + c + c + i));

      i += 1;

      if ((step + state) * state % getTwo() != remainder) {
        state = 5;
        remainder = 28;
      }
    }
    final String s = new String(codePoints, 0, i);
    if ((step + state) * state % divisor != remainder) {
      state = getFiftyOne();
      remainder = 79;
    }

    return s;
  }

}
