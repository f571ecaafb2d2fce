/*
 * Produces ShareSnapDelegate objects from an ISnapViewGenerator provider and an IReporter
 * provider. create wraps the providers, and get draws one value from each and passes them to
 * newInstance. newInstance calls the delegate constructor and can also be used directly with
 * existing values.
 */
package com.lorlemex.stories.presentation.delegate;

import com.intuit.storieslib.interfaces.ISnapViewGenerator;
import com.lorlemex.reports.IReporter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ShareSnapDelegate_Factory implements Factory<ShareSnapDelegate> {
  private final Provider<ISnapViewGenerator> yirISnapViewGeneratorProvider;

  private final Provider<IReporter> reporterProvider;

  public ShareSnapDelegate_Factory(
      Provider<ISnapViewGenerator> yirISnapViewGeneratorProvider,
      Provider<IReporter> reporterProvider) {
    this.yirISnapViewGeneratorProvider = yirISnapViewGeneratorProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public ShareSnapDelegate get() {
    // Both providers are asked again on every call, so whether delegates share the generator and
    // reporter follows the providers' scoping.
    return newInstance(yirISnapViewGeneratorProvider.get(), reporterProvider.get());
  }

  public static ShareSnapDelegate_Factory create(
      Provider<ISnapViewGenerator> yirISnapViewGeneratorProvider,
      Provider<IReporter> reporterProvider) {
    return new ShareSnapDelegate_Factory(yirISnapViewGeneratorProvider, reporterProvider);
  }

  public static ShareSnapDelegate newInstance(
      ISnapViewGenerator yirISnapViewGenerator, IReporter reporter) {
    return new ShareSnapDelegate(yirISnapViewGenerator, reporter);
  }
}
