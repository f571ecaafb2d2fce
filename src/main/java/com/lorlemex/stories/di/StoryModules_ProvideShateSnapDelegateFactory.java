/*
 * Supplies the IShareSnapDelegate binding from the module's provideShateSnapDelegate method. The
 * method needs an ISnapViewGenerator and an IReporter, which are pulled from their providers on
 * each get. The static helper makes the call and rejects a null result. The constructor and create
 * only record the module and the two providers.
 */
package com.lorlemex.stories.di;

import com.intuit.storieslib.interfaces.IShareSnapDelegate;
import com.intuit.storieslib.interfaces.ISnapViewGenerator;
import com.lorlemex.reports.IReporter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class StoryModules_ProvideShateSnapDelegateFactory implements Factory<IShareSnapDelegate> {
  private final StoryModules module;

  /**
   * Both dependencies are kept as providers, so neither is obtained until get is called.
   */
  private final Provider<ISnapViewGenerator> snapViewGeneratorProvider;

  private final Provider<IReporter> reporterProvider;

  public StoryModules_ProvideShateSnapDelegateFactory(StoryModules module,
      Provider<ISnapViewGenerator> snapViewGeneratorProvider,
      Provider<IReporter> reporterProvider) {
    this.module = module;
    this.snapViewGeneratorProvider = snapViewGeneratorProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public IShareSnapDelegate get() {
    // The snap view generator is resolved before the reporter, because Java evaluates the
    // arguments left to right. Both are fetched again on every call, and the module is invoked
    // each time.
    return provideShateSnapDelegate(module, snapViewGeneratorProvider.get(), reporterProvider.get());
  }

  public static StoryModules_ProvideShateSnapDelegateFactory create(StoryModules module,
      Provider<ISnapViewGenerator> snapViewGeneratorProvider,
      Provider<IReporter> reporterProvider) {
    return new StoryModules_ProvideShateSnapDelegateFactory(module, snapViewGeneratorProvider, reporterProvider);
  }

  public static IShareSnapDelegate provideShateSnapDelegate(StoryModules instance,
      ISnapViewGenerator snapViewGenerator, IReporter reporter) {
    // The generator and reporter reach the module in that order, and a null return throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideShateSnapDelegate(snapViewGenerator, reporter));
  }
}
