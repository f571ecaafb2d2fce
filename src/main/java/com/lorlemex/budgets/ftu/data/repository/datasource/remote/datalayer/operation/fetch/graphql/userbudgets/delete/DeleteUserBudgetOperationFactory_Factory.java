/*
 * Supplies DeleteUserBudgetOperationFactory instances on demand. create() wraps a logger provider,
 * and each get() pulls a logger from it and passes it to newInstance(), which calls the
 * constructor.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.delete;

import com.lorlemex.budgets.ftu.log.ILogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DeleteUserBudgetOperationFactory_Factory implements Factory<DeleteUserBudgetOperationFactory> {
  private final Provider<ILogger> loggerProvider;

  public DeleteUserBudgetOperationFactory_Factory(Provider<ILogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DeleteUserBudgetOperationFactory get() {
    // Every call builds a new operation factory; nothing here caches an earlier result.
    return newInstance(loggerProvider.get());
  }

  public static DeleteUserBudgetOperationFactory_Factory create(
      Provider<ILogger> loggerProvider) {
    return new DeleteUserBudgetOperationFactory_Factory(loggerProvider);
  }

  public static DeleteUserBudgetOperationFactory newInstance(ILogger logger) {
    return new DeleteUserBudgetOperationFactory(logger);
  }
}
