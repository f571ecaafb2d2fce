/*
 * Fills the two injectable fields of the savings-goal fragment, its view-model factory and its
 * logger, from providers handed in at construction. A caller builds the injector once through
 * create or the constructor, then calls injectMembers on each fragment instance. Each such call
 * asks both providers for a value, so whether fragments share one factory or logger depends on how
 * those providers scope their results. The static inject methods each write one field and can be
 * called directly, without an injector instance.
 */
package com.intuit.goals.savings.views.fragments.mercury;

import androidx.lifecycle.ViewModelProvider;

import com.intuit.goals.common.logging.Logger;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class MercurySavingsGoalInActionFragment_MembersInjector implements MembersInjector<MercurySavingsGoalInActionFragment> {
  // Supplies the factory the fragment uses to obtain its view models; it is read once per
  // injectMembers call.
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Logger> loggerProvider;

  public MercurySavingsGoalInActionFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Logger> loggerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<MercurySavingsGoalInActionFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Logger> loggerProvider) {
    return new MercurySavingsGoalInActionFragment_MembersInjector(viewModelFactoryProvider, loggerProvider);
  }

  @Override
  public void injectMembers(MercurySavingsGoalInActionFragment instance) {
    // The factory is assigned before the logger, so if the logger provider's get throws, the
    // fragment keeps the factory but not the logger.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("com.intuit.goals.savings.views.fragments.mercury.MercurySavingsGoalInActionFragment.viewModelFactory")
  public static void injectViewModelFactory(MercurySavingsGoalInActionFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.intuit.goals.savings.views.fragments.mercury.MercurySavingsGoalInActionFragment.logger")
  public static void injectLogger(MercurySavingsGoalInActionFragment instance, Logger logger) {
    instance.logger = logger;
  }
}
