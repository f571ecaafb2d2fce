/*
 * Injects the two fields of BulkUpdateBaseFragment: a TxnDao and a reporter, each read from its
 * own provider. The static injectTxnDao and injectReporter are public because the injectors of the
 * subclasses in this document call them to fill these same inherited fields. Changing either
 * signature therefore affects those injectors too.
 */
package com.lorlemex.core.bulkUpdate.presentation.view.fragments;

import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.reports.IReporter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class BulkUpdateBaseFragment_MembersInjector implements MembersInjector<BulkUpdateBaseFragment> {
  private final Provider<TxnDao> txnDaoProvider;

  private final Provider<IReporter> reporterProvider;

  public BulkUpdateBaseFragment_MembersInjector(Provider<TxnDao> txnDaoProvider,
      Provider<IReporter> reporterProvider) {
    this.txnDaoProvider = txnDaoProvider;
    this.reporterProvider = reporterProvider;
  }

  public static MembersInjector<BulkUpdateBaseFragment> create(Provider<TxnDao> txnDaoProvider,
      Provider<IReporter> reporterProvider) {
    return new BulkUpdateBaseFragment_MembersInjector(txnDaoProvider, reporterProvider);
  }

  @Override
  public void injectMembers(BulkUpdateBaseFragment instance) {
    // The DAO is written before the reporter, and the subclass injectors keep the same order.
    injectTxnDao(instance, txnDaoProvider.get());
    injectReporter(instance, reporterProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.core.bulkUpdate.presentation.view.fragments.BulkUpdateBaseFragment.txnDao")
  public static void injectTxnDao(BulkUpdateBaseFragment instance, TxnDao txnDao) {
    // A plain field write with no null check, which needs the field to be non-private and visible
    // from this package.
    instance.txnDao = txnDao;
  }

  @InjectedFieldSignature("com.lorlemex.core.bulkUpdate.presentation.view.fragments.BulkUpdateBaseFragment.reporter")
  public static void injectReporter(BulkUpdateBaseFragment instance, IReporter reporter) {
    instance.reporter = reporter;
  }
}
