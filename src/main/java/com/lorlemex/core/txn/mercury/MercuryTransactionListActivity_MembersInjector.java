/*
 * Dagger field injector for MercuryTransactionListActivity: it holds two providers and, in
 * injectMembers, fills the activity's category-dialog helper and application context. Providers
 * are only queried at injection time, so each injectMembers call uses fresh get() results.
 */
package com.lorlemex.core.txn.mercury;

import com.lorlemex.core.base.MintBaseActivity_MembersInjector;
import com.lorlemex.core.categoryV2.presentation.view.helper.IGetCategoryDialogHelper;
import com.nordeLio.ApplicationContext;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class MercuryTransactionListActivity_MembersInjector implements MembersInjector<MercuryTransactionListActivity> {
  private final Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider;

  private final Provider<ApplicationContext> applicationContextProvider;

  public MercuryTransactionListActivity_MembersInjector(
      Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider,
      Provider<ApplicationContext> applicationContextProvider) {
    this.getCategoryDialogHelperProvider = getCategoryDialogHelperProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  public static MembersInjector<MercuryTransactionListActivity> create(
      Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider,
      Provider<ApplicationContext> applicationContextProvider) {
    return new MercuryTransactionListActivity_MembersInjector(getCategoryDialogHelperProvider, applicationContextProvider);
  }

  @Override
  public void injectMembers(MercuryTransactionListActivity instance) {
    // The helper field belongs to the base activity, so the base injector's static method sets it;
    // the base field is set before this class's own field.
    MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, getCategoryDialogHelperProvider.get());
    injectApplicationContext(instance, applicationContextProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.core.txn.mercury.MercuryTransactionListActivity.applicationContext")
  public static void injectApplicationContext(MercuryTransactionListActivity instance,
      ApplicationContext applicationContext) {
    // Direct assignment needs the field to be visible to this package, not private.
    instance.applicationContext = applicationContext;
  }
}
