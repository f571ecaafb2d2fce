/*
 * Builds GetCategoryDialogHelper for Dagger from a provider of IFeature. get() asks the provider
 * for a value on each call and passes it to newInstance, which calls the constructor directly, so
 * no helper is cached here.
 */
package com.lorlemex.core.categoryV2.presentation.view.helper;

import com.lorlemex.feature.IFeature;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GetCategoryDialogHelper_Factory implements Factory<GetCategoryDialogHelper> {
  private final Provider<IFeature> categoryV2FeatureUseCaseProvider;

  public GetCategoryDialogHelper_Factory(
      Provider<IFeature> categoryV2FeatureUseCaseProvider) {
    this.categoryV2FeatureUseCaseProvider = categoryV2FeatureUseCaseProvider;
  }

  @Override
  public GetCategoryDialogHelper get() {
    return newInstance(categoryV2FeatureUseCaseProvider.get());
  }

  public static GetCategoryDialogHelper_Factory create(
      Provider<IFeature> categoryV2FeatureUseCaseProvider) {
    return new GetCategoryDialogHelper_Factory(categoryV2FeatureUseCaseProvider);
  }

  /**
   * Takes the dependency itself rather than a provider, so code outside the graph can build a
   * helper with any IFeature it holds.
   */
  public static GetCategoryDialogHelper newInstance(IFeature categoryV2FeatureUseCase) {
    return new GetCategoryDialogHelper(categoryV2FeatureUseCase);
  }
}
