/*
 * Supplies CreateUserBudgetOperationFactory objects for dependency injection. create() stores a
 * logger provider and a date-formatter provider. Each get() then asks both providers for a value
 * and hands the two values to newInstance(), which calls the constructor directly.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.create;

import com.lorlemex.budgets.ftu.log.ILogger;
import com.lorlemex.budgets.ftu.util.DateFormatter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class CreateUserBudgetOperationFactory_Factory implements Factory<CreateUserBudgetOperationFactory> {
  /**
   * The provider is stored rather than its value, so a logger is requested again on every get()
   * instead of once when this factory is created.
   */
  private final Provider<ILogger> loggerProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  public CreateUserBudgetOperationFactory_Factory(Provider<ILogger> loggerProvider,
      Provider<DateFormatter> dateFormatterProvider) {
    this.loggerProvider = loggerProvider;
    this.dateFormatterProvider = dateFormatterProvider;
  }

  @Override
  public CreateUserBudgetOperationFactory get() {
    // The logger is resolved before the formatter, matching the constructor's parameter order.
    return newInstance(loggerProvider.get(), dateFormatterProvider.get());
  }

  public static CreateUserBudgetOperationFactory_Factory create(Provider<ILogger> loggerProvider,
      Provider<DateFormatter> dateFormatterProvider) {
    return new CreateUserBudgetOperationFactory_Factory(loggerProvider, dateFormatterProvider);
  }

  public static CreateUserBudgetOperationFactory newInstance(ILogger logger,
      DateFormatter dateFormatter) {
    return new CreateUserBudgetOperationFactory(logger, dateFormatter);
  }
}
