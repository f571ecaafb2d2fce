/*
 * Dagger factory that builds a new CategoryV2ExperimentManager on each get(). It resolves a
 * reporter and an IXPService from its two providers at call time, not at factory creation. create
 * wraps the providers, and newInstance does the construction and can be called directly with ready
 * instances.
 */
package com.lorlemex.core.categoryV2.data.feature;

import com.lorlemex.ixp.IXPService;
import com.lorlemex.reports.IReporter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class CategoryV2ExperimentManager_Factory implements Factory<CategoryV2ExperimentManager> {
  private final Provider<IReporter> reporterProvider;

  private final Provider<IXPService> ixpInstanceProvider;

  public CategoryV2ExperimentManager_Factory(Provider<IReporter> reporterProvider,
      Provider<IXPService> ixpInstanceProvider) {
    this.reporterProvider = reporterProvider;
    this.ixpInstanceProvider = ixpInstanceProvider;
  }

  @Override
  public CategoryV2ExperimentManager get() {
    // The providers are queried in constructor-argument order: reporter first, then the IXP
    // service.
    return newInstance(reporterProvider.get(), ixpInstanceProvider.get());
  }

  public static CategoryV2ExperimentManager_Factory create(Provider<IReporter> reporterProvider,
      Provider<IXPService> ixpInstanceProvider) {
    return new CategoryV2ExperimentManager_Factory(reporterProvider, ixpInstanceProvider);
  }

  public static CategoryV2ExperimentManager newInstance(IReporter reporter, IXPService ixpInstance) {
    return new CategoryV2ExperimentManager(reporter, ixpInstance);
  }
}
