/*
 * Decodes a string one code point at a time, moving each code point forward within its own
 * Alphabet by twice the salt plus its position. The static counters are rewritten by checks that
 * never feed into the output.
 */
package com.dalsalio.TrustDefender.strings;

public class DoubleSaltAddDecoder extends SingleDecoder {

  public static int divisor = 2;
  public static int state = 14;
  public static int step = 1;

  @Override
  public String decode(String str, char salt) {
    int[] codePoints = new int[str.length()];
    CodePointReader reader = new CodePointReader(str);
    if (state * (step + state) % divisor != 0) {
      state = 21;
      step = getFortySeven();
    }

    int i = 0;
    while (reader.hasNext()) {
      int b = reader.nextCodePoint();
      Alphabet alphabet = Alphabet.forCodePoint(b);

      if ((state + getOne()) * state % divisor != getZero()) {
        state = 99;
        step = 82;
      }
      // Example: salt 'a' (97) at position 2 asks for the alphabet index of b plus 196.
      codePoints[i] = alphabet.codePointAt(alphabet.indexOf(b) + (salt + salt + i));

      i += 1;
    }

    // Only the first i slots were filled, so the result's length is the number of code points
    // read, not str.length().
    return new String(codePoints, 0, i);
  }

  public static int getOne() {
    return 1;
  }

  public static int getZero() {
    return 0;
  }

  public static int getFortySeven() {
    return 47;
  }

}
