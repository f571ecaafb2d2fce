/*
 * Builds FormatFeedbackDataUseCase objects by pulling an ICommonUtil from the stored provider and
 * passing it to the constructor. create() wraps a provider in a new factory for the injector,
 * while newInstance() takes an ICommonUtil the caller already holds.
 */
package com.intuit.moneyspotlights.domain.usecase.feedback;

import com.lorlemex.util.ICommonUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class FormatFeedbackDataUseCase_Factory implements Factory<FormatFeedbackDataUseCase> {
  private final Provider<ICommonUtil> commonUtilProvider;

  public FormatFeedbackDataUseCase_Factory(Provider<ICommonUtil> commonUtilProvider) {
    this.commonUtilProvider = commonUtilProvider;
  }

  @Override
  public FormatFeedbackDataUseCase get() {
    // The provider is asked again on every get(), and its result is not kept in this factory.
    return newInstance(commonUtilProvider.get());
  }

  public static FormatFeedbackDataUseCase_Factory create(
      Provider<ICommonUtil> commonUtilProvider) {
    return new FormatFeedbackDataUseCase_Factory(commonUtilProvider);
  }

  public static FormatFeedbackDataUseCase newInstance(ICommonUtil commonUtil) {
    return new FormatFeedbackDataUseCase(commonUtil);
  }
}
