/*
 * Dagger factory for FiSuggestionsFeature. create keeps a Context provider and an IReporter
 * provider, get resolves both in that order on every call, and newInstance builds a new feature
 * object from them.
 */
package com.lorlemex.fiSuggestions;

import android.content.Context;

import com.lorlemex.reports.IReporter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class FiSuggestionsFeature_Factory implements Factory<FiSuggestionsFeature> {
  private final Provider<Context> contextProvider;

  private final Provider<IReporter> reporterProvider;

  public FiSuggestionsFeature_Factory(Provider<Context> contextProvider,
      Provider<IReporter> reporterProvider) {
    this.contextProvider = contextProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public FiSuggestionsFeature get() {
    return newInstance(contextProvider.get(), reporterProvider.get());
  }

  public static FiSuggestionsFeature_Factory create(Provider<Context> contextProvider,
      Provider<IReporter> reporterProvider) {
    return new FiSuggestionsFeature_Factory(contextProvider, reporterProvider);
  }

  /**
   * Direct constructor route for callers that already hold both values; no null checks are applied
   * here.
   */
  public static FiSuggestionsFeature newInstance(Context context, IReporter reporter) {
    return new FiSuggestionsFeature(context, reporter);
  }
}
