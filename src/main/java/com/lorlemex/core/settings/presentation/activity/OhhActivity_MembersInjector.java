/*
 * Fills the three injected fields of an OhhActivity from providers. injectMembers calls get once
 * on each provider per call. The category dialog helper is set through
 * MintBaseActivity_MembersInjector because that field belongs to the base class. appShellManager
 * and reporter are written by the static setters here, which assign the package-visible fields
 * directly. create is the static way to build the injector from the providers.
 */
package com.lorlemex.core.settings.presentation.activity;

import com.lorlemex.core.base.MintBaseActivity_MembersInjector;
import com.lorlemex.core.categoryV2.presentation.view.helper.IGetCategoryDialogHelper;
import com.lorlemex.reports.IReporter;
import com.lorlemex.shared.appshell.core.AppShellManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "cast",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OhhActivity_MembersInjector implements MembersInjector<OhhActivity> {
  // Supplies the helper for the field declared on MintBaseActivity rather than on OhhActivity.
  private final Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider;

  private final Provider<AppShellManager> appShellManagerProvider;

  private final Provider<IReporter> reporterProvider;

  public OhhActivity_MembersInjector(
      Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider,
      Provider<AppShellManager> appShellManagerProvider, Provider<IReporter> reporterProvider) {
    this.getCategoryDialogHelperProvider = getCategoryDialogHelperProvider;
    this.appShellManagerProvider = appShellManagerProvider;
    this.reporterProvider = reporterProvider;
  }

  public static MembersInjector<OhhActivity> create(
      Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider,
      Provider<AppShellManager> appShellManagerProvider, Provider<IReporter> reporterProvider) {
    return new OhhActivity_MembersInjector(getCategoryDialogHelperProvider, appShellManagerProvider, reporterProvider);
  }

  @Override
  public void injectMembers(OhhActivity instance) {
    // The base-class field is set first, then the two fields of OhhActivity itself, so one call
    // leaves all three assigned.
    MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, getCategoryDialogHelperProvider.get());
    injectAppShellManager(instance, appShellManagerProvider.get());
    injectReporter(instance, reporterProvider.get());
  }

  // The annotation names the field this setter writes. The plain assignment needs
  // OhhActivity.appShellManager to be reachable from this package.
  @InjectedFieldSignature("com.lorlemex.core.settings.presentation.activity.OhhActivity.appShellManager")
  public static void injectAppShellManager(OhhActivity instance,
      AppShellManager appShellManager) {
    instance.appShellManager = appShellManager;
  }

  // Same pattern for reporter. The value is stored as given, with no null check here.
  @InjectedFieldSignature("com.lorlemex.core.settings.presentation.activity.OhhActivity.reporter")
  public static void injectReporter(OhhActivity instance, IReporter reporter) {
    instance.reporter = reporter;
  }
}
