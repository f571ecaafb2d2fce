/*
 * Dagger factory for TTOTakeOver. get asks the stored provider for a feature dependency on every
 * call and hands it to newInstance, which calls the constructor directly.
 */
package com.lorlemex.minttotax;

import com.lorlemex.minttotax.data.feature.MintToTTOFeature;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class TTOTakeOver_Factory implements Factory<TTOTakeOver> {
  private final Provider<MintToTTOFeature> mintToTtoFeatureProvider;

  public TTOTakeOver_Factory(Provider<MintToTTOFeature> mintToTtoFeatureProvider) {
    this.mintToTtoFeatureProvider = mintToTtoFeatureProvider;
  }

  @Override
  public TTOTakeOver get() {
    // Whether calls share one feature instance depends on the provider's scope, not on this
    // factory.
    return newInstance(mintToTtoFeatureProvider.get());
  }

  /**
   * create only wraps the provider, and nothing is fetched until get runs.
   */
  public static TTOTakeOver_Factory create(Provider<MintToTTOFeature> mintToTtoFeatureProvider) {
    return new TTOTakeOver_Factory(mintToTtoFeatureProvider);
  }

  public static TTOTakeOver newInstance(MintToTTOFeature mintToTtoFeature) {
    return new TTOTakeOver(mintToTtoFeature);
  }
}
