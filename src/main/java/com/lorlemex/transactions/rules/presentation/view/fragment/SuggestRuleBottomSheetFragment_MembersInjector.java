/*
 * Sets five injected fields of a SuggestRuleBottomSheetFragment: view-model factory, category
 * dialog helper, reporter, category DAO and transaction DAO. The field set matches
 * CreateOrUpdateRuleBottomSheetFragment_MembersInjector. One provider per field is kept from
 * construction. injectMembers reads each provider once and writes the value through a static
 * setter that assigns the fragment field directly.
 */
package com.lorlemex.transactions.rules.presentation.view.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.lorlemex.core.categoryV2.presentation.view.helper.IGetCategoryDialogHelper;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.reports.IReporter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class SuggestRuleBottomSheetFragment_MembersInjector implements MembersInjector<SuggestRuleBottomSheetFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider;

  private final Provider<IReporter> reporterProvider;

  private final Provider<CategoryDao> categoryDaoProvider;

  private final Provider<TxnDao> txnDaoProvider;

  /**
   * Providers must be passed in this order; their types differ, so a wrong order does not compile.
   * A null provider fails only when injectMembers calls get() on it.
   */
  public SuggestRuleBottomSheetFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider,
      Provider<IReporter> reporterProvider, Provider<CategoryDao> categoryDaoProvider,
      Provider<TxnDao> txnDaoProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.getCategoryDialogHelperProvider = getCategoryDialogHelperProvider;
    this.reporterProvider = reporterProvider;
    this.categoryDaoProvider = categoryDaoProvider;
    this.txnDaoProvider = txnDaoProvider;
  }

  /**
   * Static entry point identical to the constructor, taking the five providers in the same order.
   */
  public static MembersInjector<SuggestRuleBottomSheetFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider,
      Provider<IReporter> reporterProvider, Provider<CategoryDao> categoryDaoProvider,
      Provider<TxnDao> txnDaoProvider) {
    return new SuggestRuleBottomSheetFragment_MembersInjector(viewModelFactoryProvider, getCategoryDialogHelperProvider, reporterProvider, categoryDaoProvider, txnDaoProvider);
  }

  @Override
  public void injectMembers(SuggestRuleBottomSheetFragment instance) {
    // Fields are set in declaration order. A second call fetches fresh values from every provider
    // and replaces those already stored.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectGetCategoryDialogHelper(instance, getCategoryDialogHelperProvider.get());
    injectReporter(instance, reporterProvider.get());
    injectCategoryDao(instance, categoryDaoProvider.get());
    injectTxnDao(instance, txnDaoProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.transactions.rules.presentation.view.fragment.SuggestRuleBottomSheetFragment.viewModelFactory")
  public static void injectViewModelFactory(SuggestRuleBottomSheetFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * This setter and the others can be called directly, for example to give the fragment a chosen
   * helper without going through the providers.
   */
  @InjectedFieldSignature("com.lorlemex.transactions.rules.presentation.view.fragment.SuggestRuleBottomSheetFragment.getCategoryDialogHelper")
  public static void injectGetCategoryDialogHelper(SuggestRuleBottomSheetFragment instance,
      IGetCategoryDialogHelper getCategoryDialogHelper) {
    instance.getCategoryDialogHelper = getCategoryDialogHelper;
  }

  @InjectedFieldSignature("com.lorlemex.transactions.rules.presentation.view.fragment.SuggestRuleBottomSheetFragment.reporter")
  public static void injectReporter(SuggestRuleBottomSheetFragment instance, IReporter reporter) {
    instance.reporter = reporter;
  }

  @InjectedFieldSignature("com.lorlemex.transactions.rules.presentation.view.fragment.SuggestRuleBottomSheetFragment.categoryDao")
  public static void injectCategoryDao(SuggestRuleBottomSheetFragment instance,
      CategoryDao categoryDao) {
    instance.categoryDao = categoryDao;
  }

  /**
   * Final assignment. Once it runs, every field listed in injectMembers holds the value its
   * provider returned.
   */
  @InjectedFieldSignature("com.lorlemex.transactions.rules.presentation.view.fragment.SuggestRuleBottomSheetFragment.txnDao")
  public static void injectTxnDao(SuggestRuleBottomSheetFragment instance, TxnDao txnDao) {
    instance.txnDao = txnDao;
  }
}
