/*
 * Wraps a mutable AdResponse list; getAds returns the live list, so callers add to it directly and
 * clear empties it.
 */
package com.lorlemex.core.bup.smartAd.entity;

import java.util.ArrayList;
import java.util.List;

public class AdsList
{
  private List<AdResponse> ads = new ArrayList<AdResponse>();

  public List<AdResponse> getAds()
  {
    return ads;
  }

  public void clear()
  {
    ads.clear();
  }
}
