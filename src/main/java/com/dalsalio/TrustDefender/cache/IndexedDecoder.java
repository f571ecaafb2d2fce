/*
 * Decodes a string one code point at a time by shifting each code point's index down by base plus
 * its position and up by initialAccum. The mapper for each code point's range handles the shift,
 * and fromIndex wraps the result back into that range.
 */
package com.dalsalio.TrustDefender.cache;

public class IndexedDecoder
  extends DecodeStrategy
{
  // Obfuscation state; never affects the decoded text.
  public static int step = 1;
  public static int divisor = 2;
  public static int state = 65;
  
  public IndexedDecoder() {}
  
  @Override
  public String decodeChars(String encoded, char base, char initialAccum)
  {
    // The array is sized in chars, which is never fewer than the code points the iterator yields,
    // so it always has room.
    int[] chars = new int[encoded.length()];
    CodePointIterator i = new CodePointIterator(encoded);
    
    if (state * (state + step) % divisor != 0) {
      state = seedValue();step = seedValue();
    }
    int n = 0;
    for (; i.hasNext(); n++) {
      int ch = i.next();
      CodePointMapper mapper = CodePointMapper.forCodePoint(ch);
      int val = mapper.toIndex(ch);
      
      if ((step + state) * state % twoValue() != zeroValue()) {
        state = 77;step = seedValue();
      }
      // The shift grows with position n. For example, with base 1 and initialAccum 0, index 10
      // becomes 9 at n 0 and 8 at n 1.
      val -= (base + n);
      
      val += initialAccum;
      
      chars[n] = mapper.fromIndex(val);
    }
    
    // Only the first n slots are filled, so the count n trims the unused tail left by surrogate
    // pairs.
    return new String(chars, 0, n);
  }
  
  public static int zeroValue()
  {
    return 0;
  }
  
  public static int seedValue()
  {
    return 45;
  }
  
  public static int twoValue()
  {
    return 2;
  }
}
