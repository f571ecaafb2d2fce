/*
 * Assembles a RegularBudgetConverter from five dependencies: a logger, a DateFormatter, and three
 * TypeConverters. The converters map the GraphQL enum types for performance status, budget
 * category and budget type onto the app's model types. create() and the constructor only store the
 * five providers. get() resolves each one in declaration order and passes the results to
 * newInstance(), which forwards them to the converter's constructor in the same order.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query;

import com.intuit.budgets.apollo.type.BudgetCategoryType;
import com.intuit.budgets.apollo.type.BudgetPerformanceStatusType;
import com.intuit.budgets.apollo.type.BudgetType;
import com.intuit.datalayer.utils.TypeConverter;
import com.lorlemex.budgets.ftu.data.model.RegularBudget;
import com.lorlemex.budgets.ftu.log.ILogger;
import com.lorlemex.budgets.ftu.util.DateFormatter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class RegularBudgetConverter_Factory implements Factory<RegularBudgetConverter> {
  private final Provider<ILogger> loggerProvider;

  /**
   * Each of the three converter providers has different source and target types, so the compiler
   * rejects a swap between them, even though all three erase to Provider at runtime.
   */
  private final Provider<TypeConverter<BudgetPerformanceStatusType, RegularBudget.BudgetPerformanceType>> budgetPerformanceTypeConverterProvider;

  /**
   * Two types share the name BudgetCategoryType: the imported one is the GraphQL input type, and
   * the fully qualified one is the app model's output type. Importing the model type as well would
   * clash with the existing import.
   */
  private final Provider<TypeConverter<BudgetCategoryType, com.lorlemex.budgets.ftu.data.model.BudgetCategoryType>> budgetCategoryTypeConverterProvider;

  private final Provider<TypeConverter<BudgetType, RegularBudget.BudgetType>> budgetTypeConverterProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  public RegularBudgetConverter_Factory(Provider<ILogger> loggerProvider,
      Provider<TypeConverter<BudgetPerformanceStatusType, RegularBudget.BudgetPerformanceType>> budgetPerformanceTypeConverterProvider,
      Provider<TypeConverter<BudgetCategoryType, com.lorlemex.budgets.ftu.data.model.BudgetCategoryType>> budgetCategoryTypeConverterProvider,
      Provider<TypeConverter<BudgetType, RegularBudget.BudgetType>> budgetTypeConverterProvider,
      Provider<DateFormatter> dateFormatterProvider) {
    this.loggerProvider = loggerProvider;
    this.budgetPerformanceTypeConverterProvider = budgetPerformanceTypeConverterProvider;
    this.budgetCategoryTypeConverterProvider = budgetCategoryTypeConverterProvider;
    this.budgetTypeConverterProvider = budgetTypeConverterProvider;
    this.dateFormatterProvider = dateFormatterProvider;
  }

  @Override
  public RegularBudgetConverter get() {
    // Each call asks all five providers again, so every get() yields a fresh converter built from
    // whatever those providers return at that moment.
    return newInstance(loggerProvider.get(), budgetPerformanceTypeConverterProvider.get(), budgetCategoryTypeConverterProvider.get(), budgetTypeConverterProvider.get(), dateFormatterProvider.get());
  }

  public static RegularBudgetConverter_Factory create(Provider<ILogger> loggerProvider,
      Provider<TypeConverter<BudgetPerformanceStatusType, RegularBudget.BudgetPerformanceType>> budgetPerformanceTypeConverterProvider,
      Provider<TypeConverter<BudgetCategoryType, com.lorlemex.budgets.ftu.data.model.BudgetCategoryType>> budgetCategoryTypeConverterProvider,
      Provider<TypeConverter<BudgetType, RegularBudget.BudgetType>> budgetTypeConverterProvider,
      Provider<DateFormatter> dateFormatterProvider) {
    return new RegularBudgetConverter_Factory(loggerProvider, budgetPerformanceTypeConverterProvider, budgetCategoryTypeConverterProvider, budgetTypeConverterProvider, dateFormatterProvider);
  }

  public static RegularBudgetConverter newInstance(ILogger logger,
      TypeConverter<BudgetPerformanceStatusType, RegularBudget.BudgetPerformanceType> budgetPerformanceTypeConverter,
      TypeConverter<BudgetCategoryType, com.lorlemex.budgets.ftu.data.model.BudgetCategoryType> budgetCategoryTypeConverter,
      TypeConverter<BudgetType, RegularBudget.BudgetType> budgetTypeConverter,
      DateFormatter dateFormatter) {
    // The argument order follows the constructor's parameter list. Any change to that constructor
    // must be mirrored here, in get() and in create().
    return new RegularBudgetConverter(logger, budgetPerformanceTypeConverter, budgetCategoryTypeConverter, budgetTypeConverter, dateFormatter);
  }
}
