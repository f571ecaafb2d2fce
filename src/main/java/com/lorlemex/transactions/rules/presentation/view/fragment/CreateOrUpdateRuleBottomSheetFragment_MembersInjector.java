/*
 * Sets the five injected fields of a CreateOrUpdateRuleBottomSheetFragment: view-model factory,
 * category dialog helper, reporter, category DAO and transaction DAO. The constructor and create()
 * store one provider per field. injectMembers reads one value from each provider in that fixed
 * order and hands it to the matching static setter. Every setter assigns a fragment field
 * directly, so Java requires those fields to be accessible from this package.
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
public final class CreateOrUpdateRuleBottomSheetFragment_MembersInjector implements MembersInjector<CreateOrUpdateRuleBottomSheetFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider;

  private final Provider<IReporter> reporterProvider;

  private final Provider<CategoryDao> categoryDaoProvider;

  private final Provider<TxnDao> txnDaoProvider;

  /**
   * Providers are stored as given. A null provider only shows up later, as a NullPointerException
   * when injectMembers calls get() on it.
   */
  public CreateOrUpdateRuleBottomSheetFragment_MembersInjector(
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

  public static MembersInjector<CreateOrUpdateRuleBottomSheetFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider,
      Provider<IReporter> reporterProvider, Provider<CategoryDao> categoryDaoProvider,
      Provider<TxnDao> txnDaoProvider) {
    return new CreateOrUpdateRuleBottomSheetFragment_MembersInjector(viewModelFactoryProvider, getCategoryDialogHelperProvider, reporterProvider, categoryDaoProvider, txnDaoProvider);
  }

  @Override
  public void injectMembers(CreateOrUpdateRuleBottomSheetFragment instance) {
    // Injecting the same fragment twice calls every get() again and overwrites all five fields.
    // Whether the new values are the same objects depends on the providers' bindings.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectGetCategoryDialogHelper(instance, getCategoryDialogHelperProvider.get());
    injectReporter(instance, reporterProvider.get());
    injectCategoryDao(instance, categoryDaoProvider.get());
    injectTxnDao(instance, txnDaoProvider.get());
  }

  /**
   * The annotation records the fully qualified name of the field this setter writes, which ties
   * the setter to that field.
   */
  @InjectedFieldSignature("com.lorlemex.transactions.rules.presentation.view.fragment.CreateOrUpdateRuleBottomSheetFragment.viewModelFactory")
  public static void injectViewModelFactory(CreateOrUpdateRuleBottomSheetFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.lorlemex.transactions.rules.presentation.view.fragment.CreateOrUpdateRuleBottomSheetFragment.getCategoryDialogHelper")
  public static void injectGetCategoryDialogHelper(CreateOrUpdateRuleBottomSheetFragment instance,
      IGetCategoryDialogHelper getCategoryDialogHelper) {
    instance.getCategoryDialogHelper = getCategoryDialogHelper;
  }

  @InjectedFieldSignature("com.lorlemex.transactions.rules.presentation.view.fragment.CreateOrUpdateRuleBottomSheetFragment.reporter")
  public static void injectReporter(CreateOrUpdateRuleBottomSheetFragment instance,
      IReporter reporter) {
    instance.reporter = reporter;
  }

  @InjectedFieldSignature("com.lorlemex.transactions.rules.presentation.view.fragment.CreateOrUpdateRuleBottomSheetFragment.categoryDao")
  public static void injectCategoryDao(CreateOrUpdateRuleBottomSheetFragment instance,
      CategoryDao categoryDao) {
    instance.categoryDao = categoryDao;
  }

  /**
   * Last field in the sequence. After this call, the fragment has its view-model factory, helper,
   * reporter and both data-access objects.
   */
  @InjectedFieldSignature("com.lorlemex.transactions.rules.presentation.view.fragment.CreateOrUpdateRuleBottomSheetFragment.txnDao")
  public static void injectTxnDao(CreateOrUpdateRuleBottomSheetFragment instance, TxnDao txnDao) {
    instance.txnDao = txnDao;
  }
}
