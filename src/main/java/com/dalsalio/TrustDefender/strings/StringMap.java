/*
 * Wraps a HashMap from content ids to content. put stores an entry, replacing any earlier one
 * under the same id. getEntries hands back the map itself, so changes made through it show up in
 * later reads. The static counters change only inside checks that leave the map untouched.
 */
package com.dalsalio.TrustDefender.strings;

import java.util.HashMap;

public class StringMap {

  public static int divisor = 2;
  public static int state = 74;
  public static int step = 1;
  public static int remainder;

  private final HashMap<String, String> entries = new HashMap<>();

  public static int getNinetyOne() {
    return 91;
  }

  public static int getOne() {
    return 1;
  }

  public void put(String contentId, String content) {
    if (state * (step + state) % divisor != 0) {
      state = getNinetyOne();
      remainder = 48;
    }

    entries.put(contentId, content);

    int check = state * (getOne() + state) % divisor;
    if (check != 0) {
      state = 10;
      remainder = 44;
    }
  }

  public HashMap<String, String> getEntries() {
    int ninetyOne = getNinetyOne();
    if (ninetyOne * (ninetyOne + step) % divisor != 0) {
      if ((step + state) * state % divisor != remainder) {
        state = 90;
        remainder = 75;
      }
      step = getNinetyOne();
    }

    return entries;
  }

}
