/*
 * Creates BudgetsFeedbackViewModel instances for Dagger from two providers, a coroutine dispatcher
 * and a SendToGoogleDocService. create wraps the providers in a factory. get() resolves both at
 * call time and passes them to newInstance, which calls the constructor with the dispatcher first
 * and the service second.
 */
package com.lorlemex.budgets.v2.presentation.viewModel;

import com.lorlemex.data.service.SendToGoogleDocService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class BudgetsFeedbackViewModel_Factory implements Factory<BudgetsFeedbackViewModel> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<SendToGoogleDocService> googleDocServiceProvider;

  public BudgetsFeedbackViewModel_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<SendToGoogleDocService> googleDocServiceProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.googleDocServiceProvider = googleDocServiceProvider;
  }

  @Override
  public BudgetsFeedbackViewModel get() {
    // Both providers are queried on each call, so whether the dispatcher or service is shared
    // between view models depends on each binding's scope, not on this class.
    return newInstance(dispatcherProvider.get(), googleDocServiceProvider.get());
  }

  public static BudgetsFeedbackViewModel_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<SendToGoogleDocService> googleDocServiceProvider) {
    return new BudgetsFeedbackViewModel_Factory(dispatcherProvider, googleDocServiceProvider);
  }

  public static BudgetsFeedbackViewModel newInstance(CoroutineDispatcher dispatcher,
      SendToGoogleDocService googleDocService) {
    return new BudgetsFeedbackViewModel(dispatcher, googleDocService);
  }
}
