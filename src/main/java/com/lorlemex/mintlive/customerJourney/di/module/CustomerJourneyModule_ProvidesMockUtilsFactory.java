/*
 * Exposes CustomerJourneyModule's providesMockUtils method as a Dagger factory, holding the module
 * instance and calling that method on each get.
 */
package com.lorlemex.mintlive.customerJourney.di.module;

import com.lorlemex.mintlive.testingHelpers.MockUtils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CustomerJourneyModule_ProvidesMockUtilsFactory implements Factory<MockUtils> {
  private final CustomerJourneyModule module;

  public CustomerJourneyModule_ProvidesMockUtilsFactory(CustomerJourneyModule module) {
    this.module = module;
  }

  @Override
  public MockUtils get() {
    return providesMockUtils(module);
  }

  public static CustomerJourneyModule_ProvidesMockUtilsFactory create(
      CustomerJourneyModule module) {
    return new CustomerJourneyModule_ProvidesMockUtilsFactory(module);
  }

  public static MockUtils providesMockUtils(CustomerJourneyModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // consumers never receive a null MockUtils.
    return Preconditions.checkNotNullFromProvides(instance.providesMockUtils());
  }
}
