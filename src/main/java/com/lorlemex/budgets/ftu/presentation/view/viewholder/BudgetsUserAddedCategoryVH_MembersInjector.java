/*
 * Gives a BudgetsUserAddedCategoryVH its analyticsReporter field, the single dependency this
 * injector handles. create() stores the provider, and injectMembers() asks it for a reporter and
 * assigns the field through injectAnalyticsReporter().
 */
package com.lorlemex.budgets.ftu.presentation.view.viewholder;

import com.lorlemex.budgets.ftu.common.IAnalyticsReporter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BudgetsUserAddedCategoryVH_MembersInjector implements MembersInjector<BudgetsUserAddedCategoryVH> {
  private final Provider<IAnalyticsReporter> analyticsReporterProvider;

  public BudgetsUserAddedCategoryVH_MembersInjector(
      Provider<IAnalyticsReporter> analyticsReporterProvider) {
    this.analyticsReporterProvider = analyticsReporterProvider;
  }

  public static MembersInjector<BudgetsUserAddedCategoryVH> create(
      Provider<IAnalyticsReporter> analyticsReporterProvider) {
    return new BudgetsUserAddedCategoryVH_MembersInjector(analyticsReporterProvider);
  }

  // Makes one provider lookup per view holder injected, so each holder gets whatever the provider
  // returns at that moment.
  @Override
  public void injectMembers(BudgetsUserAddedCategoryVH instance) {
    injectAnalyticsReporter(instance, analyticsReporterProvider.get());
  }

  // Writes the field directly, so the field must be visible from this package. It replaces any
  // reporter set earlier.
  @InjectedFieldSignature("com.lorlemex.budgets.ftu.presentation.view.viewholder.BudgetsUserAddedCategoryVH.analyticsReporter")
  public static void injectAnalyticsReporter(BudgetsUserAddedCategoryVH instance,
      IAnalyticsReporter analyticsReporter) {
    instance.analyticsReporter = analyticsReporter;
  }
}
