/*
 * Implements TopCategoryFromTrendsResponseTypeConvertorAssistedFactory by forwarding each create
 * call, carrying only its category id, to a single
 * TopCategoryFromTrendsResponseTypeConvertor_Factory that adds the injected dependencies.
 */
package com.lorlemex.data.trendsV2.di.assistedFactory;

import com.lorlemex.data.trendsV2.data.model.convertor.TopCategoryFromTrendsResponseTypeConvertor;
import com.lorlemex.data.trendsV2.data.model.convertor.TopCategoryFromTrendsResponseTypeConvertor_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class TopCategoryFromTrendsResponseTypeConvertorAssistedFactory_Impl implements TopCategoryFromTrendsResponseTypeConvertorAssistedFactory {
  private final TopCategoryFromTrendsResponseTypeConvertor_Factory delegateFactory;

  TopCategoryFromTrendsResponseTypeConvertorAssistedFactory_Impl(
      TopCategoryFromTrendsResponseTypeConvertor_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TopCategoryFromTrendsResponseTypeConvertor create(int categoryId) {
    return delegateFactory.get(categoryId);
  }

  /**
   * Returns a provider bound to a single wrapper instance, so every consumer that injects this
   * assisted factory gets the same object and the same delegate.
   */
  public static Provider<TopCategoryFromTrendsResponseTypeConvertorAssistedFactory> create(
      TopCategoryFromTrendsResponseTypeConvertor_Factory delegateFactory) {
    return InstanceFactory.create(new TopCategoryFromTrendsResponseTypeConvertorAssistedFactory_Impl(delegateFactory));
  }
}
