/*
 * Creates StoryAnalyticsDelegate objects from three injected providers plus two values that the
 * caller passes in. Each call to get(identifier, extraProperties) asks every provider for a value
 * and hands all five to newInstance. Whether separate calls share a reporter, segment or context
 * therefore depends on how those providers are scoped. The class does not implement Factory,
 * because its get needs arguments.
 */
package com.lorlemex.stories.common.delegate;

import android.content.Context;

import com.lorlemex.reports.IReporter;
import com.lorlemex.reports.SegmentInOnePlace;

import dagger.internal.DaggerGenerated;

import java.util.Map;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StoryAnalyticsDelegate_Factory {
  private final Provider<IReporter> reporterProvider;

  private final Provider<SegmentInOnePlace> segmentProvider;

  private final Provider<Context> contextProvider;

  public StoryAnalyticsDelegate_Factory(Provider<IReporter> reporterProvider,
      Provider<SegmentInOnePlace> segmentProvider, Provider<Context> contextProvider) {
    this.reporterProvider = reporterProvider;
    this.segmentProvider = segmentProvider;
    this.contextProvider = contextProvider;
  }

  public StoryAnalyticsDelegate get(String identifier, Map<String, String> extraProperties) {
    // Argument order must match the StoryAnalyticsDelegate constructor: reporter, segment,
    // context, identifier, extraProperties.
    return newInstance(reporterProvider.get(), segmentProvider.get(), contextProvider.get(), identifier, extraProperties);
  }

  public static StoryAnalyticsDelegate_Factory create(Provider<IReporter> reporterProvider,
      Provider<SegmentInOnePlace> segmentProvider, Provider<Context> contextProvider) {
    return new StoryAnalyticsDelegate_Factory(reporterProvider, segmentProvider, contextProvider);
  }

  // Builds a delegate from values that are already available, bypassing the providers.
  public static StoryAnalyticsDelegate newInstance(IReporter reporter,
      SegmentInOnePlace segmentInOnePlace, Context context, String identifier,
      Map<String, String> extraProperties) {
    return new StoryAnalyticsDelegate(reporter, segmentInOnePlace, context, identifier, extraProperties);
  }
}
