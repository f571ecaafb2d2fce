/*
 * Builds ConvertWeeklyInsightsToStoryDataUseCase objects from five injected providers: the stories
 * repository, the reporter, the stories manager, the convertor selector and the share-snap
 * delegate. The constructor only stores the providers, and nothing is resolved until get runs. get
 * asks each provider for one value in that fixed order and hands the results to newInstance.
 * create is a static shorthand for the constructor, and newInstance can be called directly with
 * ready objects to bypass the providers.
 */
package com.lorlemex.stories.weekly.domain.usecase;

import com.intuit.storieslib.interfaces.IShareSnapDelegate;
import com.lorlemex.reports.IReporter;
import com.lorlemex.stories.common.domain.usecase.convertors.ConvertorSelector;
import com.lorlemex.stories.common.presentation.view.util.StoriesManager;
import com.lorlemex.stories.data.v4os.repository.StoriesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConvertWeeklyInsightsToStoryDataUseCase_Factory implements Factory<ConvertWeeklyInsightsToStoryDataUseCase> {
  private final Provider<StoriesRepository> storiesRepositoryProvider;

  private final Provider<IReporter> reporterProvider;

  private final Provider<StoriesManager> storiesManagerProvider;

  private final Provider<ConvertorSelector> convertorSelectorProvider;

  private final Provider<IShareSnapDelegate> shareSnapDelegateProvider;

  public ConvertWeeklyInsightsToStoryDataUseCase_Factory(
      Provider<StoriesRepository> storiesRepositoryProvider, Provider<IReporter> reporterProvider,
      Provider<StoriesManager> storiesManagerProvider,
      Provider<ConvertorSelector> convertorSelectorProvider,
      Provider<IShareSnapDelegate> shareSnapDelegateProvider) {
    this.storiesRepositoryProvider = storiesRepositoryProvider;
    this.reporterProvider = reporterProvider;
    this.storiesManagerProvider = storiesManagerProvider;
    this.convertorSelectorProvider = convertorSelectorProvider;
    this.shareSnapDelegateProvider = shareSnapDelegateProvider;
  }

  @Override
  public ConvertWeeklyInsightsToStoryDataUseCase get() {
    // Every get call queries all five providers in order, so if one provider throws, the use case
    // is not built and the providers after it are not queried.
    return newInstance(storiesRepositoryProvider.get(), reporterProvider.get(), storiesManagerProvider.get(), convertorSelectorProvider.get(), shareSnapDelegateProvider.get());
  }

  public static ConvertWeeklyInsightsToStoryDataUseCase_Factory create(
      Provider<StoriesRepository> storiesRepositoryProvider, Provider<IReporter> reporterProvider,
      Provider<StoriesManager> storiesManagerProvider,
      Provider<ConvertorSelector> convertorSelectorProvider,
      Provider<IShareSnapDelegate> shareSnapDelegateProvider) {
    return new ConvertWeeklyInsightsToStoryDataUseCase_Factory(storiesRepositoryProvider, reporterProvider, storiesManagerProvider, convertorSelectorProvider, shareSnapDelegateProvider);
  }

  // Argument order mirrors the use case constructor exactly; because each parameter type differs,
  // a mismatch in order would be caught at compile time rather than at run time.
  public static ConvertWeeklyInsightsToStoryDataUseCase newInstance(
      StoriesRepository storiesRepository, IReporter reporter, StoriesManager storiesManager,
      ConvertorSelector convertorSelector, IShareSnapDelegate shareSnapDelegate) {
    return new ConvertWeeklyInsightsToStoryDataUseCase(storiesRepository, reporter, storiesManager, convertorSelector, shareSnapDelegate);
  }
}
