/*
 * Injects a BulkUpdateFragment, covering both the fields it inherits from BulkUpdateBaseFragment
 * and its own category feature field. injectMembers reuses the base fragment's static injectors
 * for txnDao and reporter instead of duplicating them, then sets categoryV2FeatureUseCase. Each
 * provider is read once per injectMembers call.
 */
package com.lorlemex.core.bulkUpdate.presentation.view.fragments;

import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.feature.CategoryV2FeatureQualifier;
import com.lorlemex.feature.IFeature;
import com.lorlemex.reports.IReporter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class BulkUpdateFragment_MembersInjector implements MembersInjector<BulkUpdateFragment> {
  private final Provider<TxnDao> txnDaoProvider;

  private final Provider<IReporter> reporterProvider;

  /**
   * Holds the IFeature binding selected by CategoryV2FeatureQualifier, not an unqualified
   * IFeature.
   */
  private final Provider<IFeature> categoryV2FeatureUseCaseProvider;

  public BulkUpdateFragment_MembersInjector(Provider<TxnDao> txnDaoProvider,
      Provider<IReporter> reporterProvider,
      Provider<IFeature> categoryV2FeatureUseCaseProvider) {
    this.txnDaoProvider = txnDaoProvider;
    this.reporterProvider = reporterProvider;
    this.categoryV2FeatureUseCaseProvider = categoryV2FeatureUseCaseProvider;
  }

  public static MembersInjector<BulkUpdateFragment> create(Provider<TxnDao> txnDaoProvider,
      Provider<IReporter> reporterProvider,
      Provider<IFeature> categoryV2FeatureUseCaseProvider) {
    return new BulkUpdateFragment_MembersInjector(txnDaoProvider, reporterProvider, categoryV2FeatureUseCaseProvider);
  }

  @Override
  public void injectMembers(BulkUpdateFragment instance) {
    // The inherited fields are filled first through the base fragment's injectors, so the
    // subclass's own field is set last.
    BulkUpdateBaseFragment_MembersInjector.injectTxnDao(instance, txnDaoProvider.get());
    BulkUpdateBaseFragment_MembersInjector.injectReporter(instance, reporterProvider.get());
    injectCategoryV2FeatureUseCase(instance, categoryV2FeatureUseCaseProvider.get());
  }

  /**
   * The qualifier on this method records which IFeature binding the field expects. Another
   * IFeature binding would satisfy the same parameter type, but it would not be the one this field
   * asks for.
   */
  @CategoryV2FeatureQualifier
  @InjectedFieldSignature("com.lorlemex.core.bulkUpdate.presentation.view.fragments.BulkUpdateFragment.categoryV2FeatureUseCase")
  public static void injectCategoryV2FeatureUseCase(BulkUpdateFragment instance,
      IFeature categoryV2FeatureUseCase) {
    instance.categoryV2FeatureUseCase = categoryV2FeatureUseCase;
  }
}
