/*
 * Assembles CategoryConverter objects for Dagger from two TypeConverter providers. One is typed
 * over the API and model BudgetCategoryType, and the other over the API SpendingType and the
 * model's Category.SpendingType. Each get() takes one converter from each provider and passes both
 * through newInstance() to the constructor, giving a new CategoryConverter per call.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation;

import com.intuit.budgets.apollo.type.BudgetCategoryType;
import com.intuit.budgets.apollo.type.SpendingType;
import com.intuit.datalayer.utils.TypeConverter;
import com.lorlemex.budgets.ftu.data.model.Category;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class CategoryConverter_Factory implements Factory<CategoryConverter> {
    // The model BudgetCategoryType is written with its full package name because the imported API
    // BudgetCategoryType already holds the simple name in this file.
    private final Provider<TypeConverter<BudgetCategoryType, com.lorlemex.budgets.ftu.data.model.BudgetCategoryType>> budgetCategoryTypeConverterProvider;

    private final Provider<TypeConverter<SpendingType, Category.SpendingType>> spendingTypeConverterProvider;

    public CategoryConverter_Factory(
            Provider<TypeConverter<BudgetCategoryType, com.lorlemex.budgets.ftu.data.model.BudgetCategoryType>> budgetCategoryTypeConverterProvider,
            Provider<TypeConverter<SpendingType, Category.SpendingType>> spendingTypeConverterProvider) {
        this.budgetCategoryTypeConverterProvider = budgetCategoryTypeConverterProvider;
        this.spendingTypeConverterProvider = spendingTypeConverterProvider;
    }

    @Override
    public CategoryConverter get() {
        // The category type converter is fetched before the spending type converter, matching the
        // order of the constructor's parameters.
        return newInstance(budgetCategoryTypeConverterProvider.get(), spendingTypeConverterProvider.get());
    }

    public static CategoryConverter_Factory create(
            Provider<TypeConverter<BudgetCategoryType, com.lorlemex.budgets.ftu.data.model.BudgetCategoryType>> budgetCategoryTypeConverterProvider,
            Provider<TypeConverter<SpendingType, Category.SpendingType>> spendingTypeConverterProvider) {
        return new CategoryConverter_Factory(budgetCategoryTypeConverterProvider, spendingTypeConverterProvider);
    }

    public static CategoryConverter newInstance(
            TypeConverter<BudgetCategoryType, com.lorlemex.budgets.ftu.data.model.BudgetCategoryType> budgetCategoryTypeConverter,
            TypeConverter<SpendingType, Category.SpendingType> spendingTypeConverter) {
        return new CategoryConverter(budgetCategoryTypeConverter, spendingTypeConverter);
    }
}
