/*
 * Injects two fields of a PhoneOverviewActivity from Dagger providers. injectMembers first sets
 * the category dialog helper, then the beaconing handler, taking a value from each provider on
 * every call. create builds the injector from the same two providers.
 */
package com.lorlemex.core.overview.mercury;

import com.lorlemex.beaconing.BeaconingHandler;
import com.lorlemex.beaconing.DynamicEventing;
import com.lorlemex.core.base.MintBaseActivity_MembersInjector;
import com.lorlemex.core.categoryV2.presentation.view.helper.IGetCategoryDialogHelper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class PhoneOverviewActivity_MembersInjector implements MembersInjector<PhoneOverviewActivity> {
  private final Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider;

  private final Provider<BeaconingHandler> beaconingHandlerProvider;

  public PhoneOverviewActivity_MembersInjector(
      Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider,
      Provider<BeaconingHandler> beaconingHandlerProvider) {
    this.getCategoryDialogHelperProvider = getCategoryDialogHelperProvider;
    this.beaconingHandlerProvider = beaconingHandlerProvider;
  }

  public static MembersInjector<PhoneOverviewActivity> create(
      Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider,
      Provider<BeaconingHandler> beaconingHandlerProvider) {
    return new PhoneOverviewActivity_MembersInjector(getCategoryDialogHelperProvider, beaconingHandlerProvider);
  }

  @Override
  public void injectMembers(PhoneOverviewActivity instance) {
    // The helper is written by MintBaseActivity_MembersInjector's static setter rather than by a
    // setter in this class.
    MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, getCategoryDialogHelperProvider.get());
    injectBeaconingHandler(instance, beaconingHandlerProvider.get());
  }

  /**
   * The field signature and the DynamicEventing qualifier mark which beaconingHandler binding this
   * setter writes. The field is assigned directly, with no null check.
   */
  @InjectedFieldSignature("com.lorlemex.core.overview.mercury.PhoneOverviewActivity.beaconingHandler")
  @DynamicEventing
  public static void injectBeaconingHandler(PhoneOverviewActivity instance,
      BeaconingHandler beaconingHandler) {
    instance.beaconingHandler = beaconingHandler;
  }
}
