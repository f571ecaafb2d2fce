/*
 * Builds ResultsViewModel objects for Dagger from two dependencies, a suggested-actions use case
 * and a MintUserPreference, each supplied through its own provider. The constructor and create
 * only store the providers; get resolves both and passes them to newInstance, which callers
 * already holding the dependencies can also use directly.
 */
package com.lorlemex.transactions.spending.presentation.viewmodel;

import com.lorlemex.shared.cache.MintUserPreference;
import com.lorlemex.transactions.spending.domain.interfaces.IGetSuggestedActionsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ResultsViewModel_Factory implements Factory<ResultsViewModel> {
  private final Provider<IGetSuggestedActionsUseCase> getSuggestedActionsUseCaseProvider;

  private final Provider<MintUserPreference> userPreferenceProvider;

  public ResultsViewModel_Factory(
      Provider<IGetSuggestedActionsUseCase> getSuggestedActionsUseCaseProvider,
      Provider<MintUserPreference> userPreferenceProvider) {
    this.getSuggestedActionsUseCaseProvider = getSuggestedActionsUseCaseProvider;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  @Override
  public ResultsViewModel get() {
    // Arguments are fetched in constructor order, use case first, on every call, and each call
    // returns a new view model.
    return newInstance(getSuggestedActionsUseCaseProvider.get(), userPreferenceProvider.get());
  }

  public static ResultsViewModel_Factory create(
      Provider<IGetSuggestedActionsUseCase> getSuggestedActionsUseCaseProvider,
      Provider<MintUserPreference> userPreferenceProvider) {
    return new ResultsViewModel_Factory(getSuggestedActionsUseCaseProvider, userPreferenceProvider);
  }

  public static ResultsViewModel newInstance(
      IGetSuggestedActionsUseCase getSuggestedActionsUseCase, MintUserPreference userPreference) {
    return new ResultsViewModel(getSuggestedActionsUseCase, userPreference);
  }
}
