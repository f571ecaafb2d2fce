/*
 * Injects a BulkUpdateMoreOptionsFragment from five providers. Two of them, txnDao and reporter,
 * fill fields inherited from BulkUpdateBaseFragment through that class's static injectors. The
 * other three fill the fragment's own categoryDao, tagDao and qualified categoryV2FeatureUseCase
 * fields through the static methods below. injectMembers reads each provider exactly once per
 * call, in constructor order, so a throwing provider leaves the fields after it unset.
 */
package com.lorlemex.core.bulkUpdate.presentation.view.fragments;

import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.TagDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.feature.CategoryV2FeatureQualifier;
import com.lorlemex.feature.IFeature;
import com.lorlemex.reports.IReporter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class BulkUpdateMoreOptionsFragment_MembersInjector implements MembersInjector<BulkUpdateMoreOptionsFragment> {
  /**
   * The constructor takes the five providers in the same order as create, and injectMembers
   * consumes them in that order. Any reordering must change all three places together.
   */
  private final Provider<TxnDao> txnDaoProvider;

  private final Provider<IReporter> reporterProvider;

  private final Provider<CategoryDao> categoryDaoProvider;

  private final Provider<TagDao> tagDaoProvider;

  private final Provider<IFeature> categoryV2FeatureUseCaseProvider;

  public BulkUpdateMoreOptionsFragment_MembersInjector(Provider<TxnDao> txnDaoProvider,
      Provider<IReporter> reporterProvider, Provider<CategoryDao> categoryDaoProvider,
      Provider<TagDao> tagDaoProvider, Provider<IFeature> categoryV2FeatureUseCaseProvider) {
    this.txnDaoProvider = txnDaoProvider;
    this.reporterProvider = reporterProvider;
    this.categoryDaoProvider = categoryDaoProvider;
    this.tagDaoProvider = tagDaoProvider;
    this.categoryV2FeatureUseCaseProvider = categoryV2FeatureUseCaseProvider;
  }

  public static MembersInjector<BulkUpdateMoreOptionsFragment> create(
      Provider<TxnDao> txnDaoProvider, Provider<IReporter> reporterProvider,
      Provider<CategoryDao> categoryDaoProvider, Provider<TagDao> tagDaoProvider,
      Provider<IFeature> categoryV2FeatureUseCaseProvider) {
    return new BulkUpdateMoreOptionsFragment_MembersInjector(txnDaoProvider, reporterProvider, categoryDaoProvider, tagDaoProvider, categoryV2FeatureUseCaseProvider);
  }

  @Override
  public void injectMembers(BulkUpdateMoreOptionsFragment instance) {
    // The inherited fields go first, through the base fragment's injectors, keeping the same order
    // the base injector uses.
    BulkUpdateBaseFragment_MembersInjector.injectTxnDao(instance, txnDaoProvider.get());
    BulkUpdateBaseFragment_MembersInjector.injectReporter(instance, reporterProvider.get());
    // The fragment's own DAO fields follow the inherited ones; each is written as given, with no
    // null check.
    injectCategoryDao(instance, categoryDaoProvider.get());
    injectTagDao(instance, tagDaoProvider.get());
    injectCategoryV2FeatureUseCase(instance, categoryV2FeatureUseCaseProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.core.bulkUpdate.presentation.view.fragments.BulkUpdateMoreOptionsFragment.categoryDao")
  public static void injectCategoryDao(BulkUpdateMoreOptionsFragment instance,
      CategoryDao categoryDao) {
    instance.categoryDao = categoryDao;
  }

  @InjectedFieldSignature("com.lorlemex.core.bulkUpdate.presentation.view.fragments.BulkUpdateMoreOptionsFragment.tagDao")
  public static void injectTagDao(BulkUpdateMoreOptionsFragment instance, TagDao tagDao) {
    instance.tagDao = tagDao;
  }

  /**
   * As in BulkUpdateFragment's injector, the qualifier tells which IFeature binding the field
   * expects, so the same provider type here must carry the CategoryV2FeatureQualifier binding.
   */
  @CategoryV2FeatureQualifier
  @InjectedFieldSignature("com.lorlemex.core.bulkUpdate.presentation.view.fragments.BulkUpdateMoreOptionsFragment.categoryV2FeatureUseCase")
  public static void injectCategoryV2FeatureUseCase(BulkUpdateMoreOptionsFragment instance,
      IFeature categoryV2FeatureUseCase) {
    instance.categoryV2FeatureUseCase = categoryV2FeatureUseCase;
  }
}
