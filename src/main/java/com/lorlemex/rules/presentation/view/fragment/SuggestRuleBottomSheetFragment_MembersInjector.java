/*
 * Dagger members injector for SuggestRuleBottomSheetFragment that fills the same five fields as
 * the create-or-update rule sheet's injector: a view-model factory, a category dialog helper, a
 * reporter and the category and transaction data-access objects. create builds it from one
 * Provider per dependency. injectMembers asks each Provider for a value in a fixed order and
 * writes it through a static setter.
 */
package com.lorlemex.rules.presentation.view.fragment;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SuggestRuleBottomSheetFragment_MembersInjector implements MembersInjector<SuggestRuleBottomSheetFragment> {
  // Each Provider is queried on every injectMembers call; scoping decides whether the fragment
  // shares its objects with other screens.
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider;

  private final Provider<IReporter> reporterProvider;

  private final Provider<CategoryDao> categoryDaoProvider;

  private final Provider<TxnDao> txnDaoProvider;

  // The parameter order must match create and the Provider fields; both take the dependencies in
  // the same sequence.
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

  public static MembersInjector<SuggestRuleBottomSheetFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider,
      Provider<IReporter> reporterProvider, Provider<CategoryDao> categoryDaoProvider,
      Provider<TxnDao> txnDaoProvider) {
    return new SuggestRuleBottomSheetFragment_MembersInjector(viewModelFactoryProvider, getCategoryDialogHelperProvider, reporterProvider, categoryDaoProvider, txnDaoProvider);
  }

  @Override
  public void injectMembers(SuggestRuleBottomSheetFragment instance) {
    // Fields are set in declaration order; if any Provider throws, the fields after it stay null.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectGetCategoryDialogHelper(instance, getCategoryDialogHelperProvider.get());
    injectReporter(instance, reporterProvider.get());
    injectCategoryDao(instance, categoryDaoProvider.get());
    injectTxnDao(instance, txnDaoProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.rules.presentation.view.fragment.SuggestRuleBottomSheetFragment.viewModelFactory")
  public static void injectViewModelFactory(SuggestRuleBottomSheetFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.lorlemex.rules.presentation.view.fragment.SuggestRuleBottomSheetFragment.getCategoryDialogHelper")
  public static void injectGetCategoryDialogHelper(SuggestRuleBottomSheetFragment instance,
      IGetCategoryDialogHelper getCategoryDialogHelper) {
    // The helper field is declared on this fragment, so no base-class setter is involved.
    instance.getCategoryDialogHelper = getCategoryDialogHelper;
  }

  @InjectedFieldSignature("com.lorlemex.rules.presentation.view.fragment.SuggestRuleBottomSheetFragment.reporter")
  public static void injectReporter(SuggestRuleBottomSheetFragment instance, IReporter reporter) {
    instance.reporter = reporter;
  }

  @InjectedFieldSignature("com.lorlemex.rules.presentation.view.fragment.SuggestRuleBottomSheetFragment.categoryDao")
  public static void injectCategoryDao(SuggestRuleBottomSheetFragment instance,
      CategoryDao categoryDao) {
    // The fragment gets the category data-access object directly, alongside the view-model
    // factory.
    instance.categoryDao = categoryDao;
  }

  @InjectedFieldSignature("com.lorlemex.rules.presentation.view.fragment.SuggestRuleBottomSheetFragment.txnDao")
  public static void injectTxnDao(SuggestRuleBottomSheetFragment instance, TxnDao txnDao) {
    // Direct assignment; the fragment's txnDao field must be visible from this package, and a null
    // value is stored as given.
    instance.txnDao = txnDao;
  }
}
