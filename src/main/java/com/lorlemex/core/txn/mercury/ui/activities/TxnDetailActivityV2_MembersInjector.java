/*
 * Fills the injected fields of a TxnDetailActivityV2 from three providers, taking one value from
 * each per injectMembers call. The two IGetCategoryDialogHelper providers share a type but feed
 * different fields, so the argument order in the constructor and create() matters. The first goes
 * to the MintBaseActivity field and the second to the TxnDetailPhoneActivityMercury field;
 * swapping them would still compile.
 */
package com.lorlemex.core.txn.mercury.ui.activities;

import com.lorlemex.core.base.MintBaseActivity_MembersInjector;
import com.lorlemex.core.categoryV2.presentation.view.helper.IGetCategoryDialogHelper;
import com.lorlemex.data.mm.dao.TxnDao;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class TxnDetailActivityV2_MembersInjector implements MembersInjector<TxnDetailActivityV2> {
  private final Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider;

  private final Provider<IGetCategoryDialogHelper> mercuryGetCategoryDialogHelperProvider;

  private final Provider<TxnDao> txnDaoProvider;

  public TxnDetailActivityV2_MembersInjector(
      Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider,
      Provider<IGetCategoryDialogHelper> mercuryGetCategoryDialogHelperProvider,
      Provider<TxnDao> txnDaoProvider) {
    this.getCategoryDialogHelperProvider = getCategoryDialogHelperProvider;
    this.mercuryGetCategoryDialogHelperProvider = mercuryGetCategoryDialogHelperProvider;
    this.txnDaoProvider = txnDaoProvider;
  }

  public static MembersInjector<TxnDetailActivityV2> create(
      Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider,
      Provider<IGetCategoryDialogHelper> mercuryGetCategoryDialogHelperProvider,
      Provider<TxnDao> txnDaoProvider) {
    return new TxnDetailActivityV2_MembersInjector(getCategoryDialogHelperProvider, mercuryGetCategoryDialogHelperProvider, txnDaoProvider);
  }

  @Override
  public void injectMembers(TxnDetailActivityV2 instance) {
    // Inherited fields are set first, then this class's own. Each provider's get() is called once
    // per injection.
    MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, getCategoryDialogHelperProvider.get());
    TxnDetailPhoneActivityMercury_MembersInjector.injectGetCategoryDialogHelper(instance, mercuryGetCategoryDialogHelperProvider.get());
    injectTxnDao(instance, txnDaoProvider.get());
  }

  /**
   * Static, so the field can be set without building an injector, just as injectMembers sets the
   * inherited fields through their classes' own static helpers.
   */
  @InjectedFieldSignature("com.lorlemex.core.txn.mercury.ui.activities.TxnDetailActivityV2.txnDao")
  public static void injectTxnDao(TxnDetailActivityV2 instance, TxnDao txnDao) {
    instance.txnDao = txnDao;
  }
}
