/*
 * Fills the two IGetCategoryDialogHelper fields of a TxnDetailPhoneActivityMercury. The first
 * provider's value goes to the field that MintBaseActivity_MembersInjector sets, and the second
 * goes to this class's own getCategoryDialogHelper. Both providers have the same type, so swapping
 * the arguments to the constructor or create() would compile and still cross the two helpers.
 */
package com.lorlemex.core.txn.mercury.ui.activities;

import com.lorlemex.core.base.MintBaseActivity_MembersInjector;
import com.lorlemex.core.categoryV2.presentation.view.helper.IGetCategoryDialogHelper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class TxnDetailPhoneActivityMercury_MembersInjector implements MembersInjector<TxnDetailPhoneActivityMercury> {
  private final Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider;

  private final Provider<IGetCategoryDialogHelper> mercuryGetCategoryDialogHelperProvider;

  public TxnDetailPhoneActivityMercury_MembersInjector(
      Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider,
      Provider<IGetCategoryDialogHelper> mercuryGetCategoryDialogHelperProvider) {
    this.getCategoryDialogHelperProvider = getCategoryDialogHelperProvider;
    this.mercuryGetCategoryDialogHelperProvider = mercuryGetCategoryDialogHelperProvider;
  }

  public static MembersInjector<TxnDetailPhoneActivityMercury> create(
      Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider,
      Provider<IGetCategoryDialogHelper> mercuryGetCategoryDialogHelperProvider) {
    return new TxnDetailPhoneActivityMercury_MembersInjector(getCategoryDialogHelperProvider, mercuryGetCategoryDialogHelperProvider);
  }

  @Override
  public void injectMembers(TxnDetailPhoneActivityMercury instance) {
    // The inherited field is set first, then this class's own. Each provider's get() runs once per
    // injection.
    MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, getCategoryDialogHelperProvider.get());
    injectGetCategoryDialogHelper(instance, mercuryGetCategoryDialogHelperProvider.get());
  }

  /**
   * Assigns the package-visible field directly; TxnDetailActivityV2_MembersInjector also calls
   * this to set the same field on its instances.
   */
  @InjectedFieldSignature("com.lorlemex.core.txn.mercury.ui.activities.TxnDetailPhoneActivityMercury.getCategoryDialogHelper")
  public static void injectGetCategoryDialogHelper(TxnDetailPhoneActivityMercury instance,
      IGetCategoryDialogHelper getCategoryDialogHelper) {
    instance.getCategoryDialogHelper = getCategoryDialogHelper;
  }
}
