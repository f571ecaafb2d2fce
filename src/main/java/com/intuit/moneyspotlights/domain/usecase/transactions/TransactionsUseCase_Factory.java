/*
 * Builds TransactionsUseCase instances for Dagger's object graph. The constructor stores two
 * providers, and each get() call reads one value from each provider and passes them to
 * newInstance, which calls the use case's constructor. create is the static way to wrap the
 * providers in a factory, and newInstance can also be called directly when both dependencies are
 * already at hand.
 */
package com.intuit.moneyspotlights.domain.usecase.transactions;

import com.intuit.moneyspotlights.di.ISpendingFilterSpecAssistedFactory;
import com.lorlemex.data.mm.dao.CategoryDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class TransactionsUseCase_Factory implements Factory<TransactionsUseCase> {
  private final Provider<ISpendingFilterSpecAssistedFactory> filterSpecFactoryProvider;

  private final Provider<CategoryDao> categoryDaoProvider;

  public TransactionsUseCase_Factory(
      Provider<ISpendingFilterSpecAssistedFactory> filterSpecFactoryProvider,
      Provider<CategoryDao> categoryDaoProvider) {
    this.filterSpecFactoryProvider = filterSpecFactoryProvider;
    this.categoryDaoProvider = categoryDaoProvider;
  }

  @Override
  public TransactionsUseCase get() {
    // Providers are read in the constructor's parameter order, filter spec factory first and then
    // the category DAO. Nothing is cached here, so whether repeated calls share objects depends on
    // the providers' own scoping.
    return newInstance(filterSpecFactoryProvider.get(), categoryDaoProvider.get());
  }

  public static TransactionsUseCase_Factory create(
      Provider<ISpendingFilterSpecAssistedFactory> filterSpecFactoryProvider,
      Provider<CategoryDao> categoryDaoProvider) {
    return new TransactionsUseCase_Factory(filterSpecFactoryProvider, categoryDaoProvider);
  }

  public static TransactionsUseCase newInstance(ISpendingFilterSpecAssistedFactory filterSpecFactory,
      CategoryDao categoryDao) {
    return new TransactionsUseCase(filterSpecFactory, categoryDao);
  }
}
