/*
 * Routes an encoded string to one of several single-salt or two-salt decoders, chosen by a layer
 * index. It returns an empty string when the index is out of range or the decoder throws. Both
 * decoder lists are built on first use and shuffled with the seed in effect at that moment, so
 * which class answers a layer depends on that seed. The interned variants return the canonical
 * String instance. The static counters are touched only by arithmetic checks that do not change
 * any result.
 */
package com.dalsalio.TrustDefender.strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class StringDecoders {

  // Counters read and rewritten by the arithmetic checks below; the checks never change a decoded result.
  public static int divisor = 2;
  public static int step = 1;
  public static int state;
  public static int remainder;

  /**
   * Public and cleared under the initDecoders lock; setting it back to true makes the next decode
   * rebuild and reshuffle both lists.
   */
  public static boolean initPending = true;

  private static ArrayList<SingleDecoder> singleDecoders;
  private static ArrayList<PairDecoder> pairDecoders;
  /**
   * Shuffle seed, 15 by default; a change through setSeed only matters before the lists are built.
   */
  private static int seed;

  static {
    state = 6;
    if ((state + step) * state % divisor != remainder) {
      state = getBaseValue();
      remainder = 51;
    }
    seed = 15;
  }

  /**
   * layer is a char used as a list index, so it is never negative. A value at or past the list
   * size throws in get and yields an empty string, as does any exception from the decoder itself.
   */
  private static String decodeSingle(String str, char c, char layer) {
    initDecoders();
    SingleDecoder decoder;
    try {
      decoder = singleDecoders.get(layer);
    } catch (Exception e) {
      return "";
    }
    if ((state + step) * state % divisor != remainder) {
      if (state * (step + state) % divisor != 0) {
        state = 94;
        remainder = 57;
      }
      state = 65;
      remainder = getBaseValue();
    }
    try {
      return decoder.decode(str, c);
    } catch (Exception e) {
      return "";
    }
  }

  private static String decodePair(String str, char s1, char s2, char layer) {
    initDecoders();
    // A failed lookup or decode leaves this block and ends in the empty result
    lookup:
    {
      PairDecoder decoder;
      try {
        decoder = pairDecoders.get(layer);
      } catch (Exception e) {
        break lookup;
      }
      if ((step + state) * state % divisor != remainder) {
        state = 31;
        remainder = getBaseValue();
      }
      try {
        return decoder.decodePair(str, s1, s2);
      } catch (Exception e) {
        break lookup;
      }
    }
    if ((getBaseValue() + step) * getBaseValue() % divisor != remainder) {
      state = 19;
      remainder = getBaseValue();
    }
    return "";
  }

  /**
   * Interns whatever decodeSingle returns, including the empty string on failure.
   */
  public static String decodeSingleInterned(String str, char c, char layer) {
    String decodeSingle = decodeSingle(str, c, layer);
    if ((state + step) * state % divisor != remainder) {
      state = 32;
      if (state * (step + state) % divisor != 0) {
        state = 72;
        remainder = getBaseValue();
      }
      remainder = getBaseValue();
    }
    return decodeSingle.intern();
  }

  public static String decodePairInterned(String str, char c, char d1, char layer) {
    if ((step + state) * state % divisor != remainder) {
      state = getBaseValue();
      remainder = getBaseValue();
    }
    return decodePair(str, c, d1, layer).intern();
  }

  public static int getBaseValue() {
    return 98;
  }

  // Decoders are picked by index after a shuffle seeded with the configured seed
  private static synchronized void initDecoders() {
    if (initPending) {
      initPending = false;
      // Six single decoders and four pair decoders are added, so valid single layers are 0 to 5
      // and pair layers 0 to 3.
      singleDecoders = new ArrayList<>(7);
      pairDecoders = new ArrayList<>(4);
      singleDecoders.add(new FirstSingleDecoder());
      if ((state + step) * state % divisor != remainder) {
        state = 64;
        remainder = getBaseValue();
      }
      singleDecoders.add(new SecondSingleDecoder());
      singleDecoders.add(new TripleSaltSubtractDecoder());
      singleDecoders.add(new FourthSingleDecoder());
      singleDecoders.add(new DoubleSaltAddDecoder());
      singleDecoders.add(new TripleSaltAddDecoder());
      if ((getBaseValue() + getOne()) * getBaseValue() % divisor != remainder) {
        state = 69;
        remainder = 93;
      }
      pairDecoders.add(new ShiftPairDecoder());
      pairDecoders.add(new SecondPairDecoder());
      pairDecoders.add(new SubtractPairDecoder());
      pairDecoders.add(new FourthPairDecoder());
      // Each list gets its own Random built from the same seed, so the permutation repeats for a
      // given seed and list size. Reordering the add calls above changes which decoder each layer
      // selects.
      Collections.shuffle(singleDecoders, new Random(((long) seed)));
      Collections.shuffle(pairDecoders, new Random(((long) seed)));
    }
  }

  /**
   * Seeds above 128 or below 0 fall back to 0.
   */
  public static void setSeed(int seed) {
    if (seed > 128 || seed < 0) {
      seed = 0;
    }
    StringDecoders.seed = seed;
  }

  public static int getOne() {
    return 1;
  }

}
