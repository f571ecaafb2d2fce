/*
 * Builds SpendingFilterSpec objects from a frequency given at call time rather than from injected
 * providers, so it holds no fields.
 */
package com.intuit.moneyspotlights.di;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class SpendingFilterSpec_Factory {
  public SpendingFilterSpec_Factory() {
  }

  public SpendingFilterSpec get(int frequency) {
    return newInstance(frequency);
  }

  public static SpendingFilterSpec_Factory create() {
    return new SpendingFilterSpec_Factory();
  }

  public static SpendingFilterSpec newInstance(int frequency) {
    return new SpendingFilterSpec(frequency);
  }
}
