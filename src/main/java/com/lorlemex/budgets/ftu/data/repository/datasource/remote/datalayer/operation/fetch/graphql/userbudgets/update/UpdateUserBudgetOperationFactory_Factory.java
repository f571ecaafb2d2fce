/*
 * Builds UpdateUserBudgetOperationFactory objects for Dagger from a logger provider and a
 * date-formatter provider. Each get() call resolves both providers and passes them to the
 * constructor through newInstance. create wraps providers the caller already has, and newInstance
 * lets callers that already hold both dependencies skip the providers entirely.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.update;

import com.lorlemex.budgets.ftu.log.ILogger;
import com.lorlemex.budgets.ftu.util.DateFormatter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class UpdateUserBudgetOperationFactory_Factory implements Factory<UpdateUserBudgetOperationFactory> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  public UpdateUserBudgetOperationFactory_Factory(Provider<ILogger> loggerProvider,
      Provider<DateFormatter> dateFormatterProvider) {
    this.loggerProvider = loggerProvider;
    this.dateFormatterProvider = dateFormatterProvider;
  }

  /**
   * Resolves both providers on every call, logger first, so each call returns a new operation
   * factory rather than a cached one.
   */
  @Override
  public UpdateUserBudgetOperationFactory get() {
    return newInstance(loggerProvider.get(), dateFormatterProvider.get());
  }

  public static UpdateUserBudgetOperationFactory_Factory create(
      Provider<ILogger> loggerProvider, Provider<DateFormatter> dateFormatterProvider) {
    return new UpdateUserBudgetOperationFactory_Factory(loggerProvider, dateFormatterProvider);
  }

  public static UpdateUserBudgetOperationFactory newInstance(ILogger logger,
      DateFormatter dateFormatter) {
    return new UpdateUserBudgetOperationFactory(logger, dateFormatter);
  }
}
