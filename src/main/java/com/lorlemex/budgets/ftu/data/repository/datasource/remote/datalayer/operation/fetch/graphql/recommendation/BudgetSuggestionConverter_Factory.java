/*
 * Assembles BudgetSuggestionConverter objects for Dagger from three providers: an ILogger, a
 * CategoryConverter, and a TypeConverter typed over the API's BudgetRecommendationType and the
 * model's BudgetSuggestion.BudgetRecommendationType. Each get() draws one value from each provider
 * in that order and passes them to newInstance(), which calls the constructor, so every call
 * yields a new converter. create() wires the providers in, and newInstance() builds straight from
 * objects that are already at hand.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation;

import com.intuit.budgets.apollo.type.BudgetRecommendationType;
import com.intuit.datalayer.utils.TypeConverter;
import com.lorlemex.budgets.ftu.data.model.BudgetSuggestion;
import com.lorlemex.budgets.ftu.log.ILogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class BudgetSuggestionConverter_Factory implements Factory<BudgetSuggestionConverter> {
    private final Provider<ILogger> loggerProvider;

    private final Provider<CategoryConverter> categoryConverterProvider;

    // The provider is typed as the TypeConverter interface rather than a concrete class, so the
    // converter injected here is whatever binding the component holds for this pair of types.
    private final Provider<TypeConverter<BudgetRecommendationType, BudgetSuggestion.BudgetRecommendationType>> budgetRecommendationTypeConverterProvider;

    public BudgetSuggestionConverter_Factory(Provider<ILogger> loggerProvider,
                                             Provider<CategoryConverter> categoryConverterProvider,
                                             Provider<TypeConverter<BudgetRecommendationType, BudgetSuggestion.BudgetRecommendationType>> budgetRecommendationTypeConverterProvider) {
        this.loggerProvider = loggerProvider;
        this.categoryConverterProvider = categoryConverterProvider;
        this.budgetRecommendationTypeConverterProvider = budgetRecommendationTypeConverterProvider;
    }

    @Override
    public BudgetSuggestionConverter get() {
        // All three providers are asked again on each call, so if they are unscoped, every
        // suggestion converter receives its own logger, category converter and type converter.
        return newInstance(loggerProvider.get(), categoryConverterProvider.get(), budgetRecommendationTypeConverterProvider.get());
    }

    public static BudgetSuggestionConverter_Factory create(Provider<ILogger> loggerProvider,
                                                           Provider<CategoryConverter> categoryConverterProvider,
                                                           Provider<TypeConverter<BudgetRecommendationType, BudgetSuggestion.BudgetRecommendationType>> budgetRecommendationTypeConverterProvider) {
        return new BudgetSuggestionConverter_Factory(loggerProvider, categoryConverterProvider, budgetRecommendationTypeConverterProvider);
    }

    public static BudgetSuggestionConverter newInstance(ILogger logger,
                                                        CategoryConverter categoryConverter,
                                                        TypeConverter<BudgetRecommendationType, BudgetSuggestion.BudgetRecommendationType> budgetRecommendationTypeConverter) {
        return new BudgetSuggestionConverter(logger, categoryConverter, budgetRecommendationTypeConverter);
    }
}
