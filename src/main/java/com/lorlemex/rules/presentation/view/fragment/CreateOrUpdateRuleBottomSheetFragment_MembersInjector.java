/*
 * Dagger members injector for CreateOrUpdateRuleBottomSheetFragment. It fills five fields: a
 * view-model factory, a category dialog helper, a reporter and two data-access objects, one for
 * categories and one for transactions. The component builds it through create with one Provider
 * per dependency. injectMembers asks each Provider for a value in a fixed order and hands it to
 * the static setter for that field. Each setter can also be called on its own to set one field.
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
public final class CreateOrUpdateRuleBottomSheetFragment_MembersInjector implements MembersInjector<CreateOrUpdateRuleBottomSheetFragment> {
  // Each Provider is queried on every injectMembers call; the component's scoping decides whether
  // the same objects are returned for every fragment.
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider;

  private final Provider<IReporter> reporterProvider;

  private final Provider<CategoryDao> categoryDaoProvider;

  private final Provider<TxnDao> txnDaoProvider;

  // The parameter order must match create and the Provider fields; swapping two Providers of
  // different types would not compile.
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
    // Fields are written in declaration order; if a Provider throws, the later fields, such as the
    // two data-access objects, stay null.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectGetCategoryDialogHelper(instance, getCategoryDialogHelperProvider.get());
    injectReporter(instance, reporterProvider.get());
    injectCategoryDao(instance, categoryDaoProvider.get());
    injectTxnDao(instance, txnDaoProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.rules.presentation.view.fragment.CreateOrUpdateRuleBottomSheetFragment.viewModelFactory")
  public static void injectViewModelFactory(CreateOrUpdateRuleBottomSheetFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.lorlemex.rules.presentation.view.fragment.CreateOrUpdateRuleBottomSheetFragment.getCategoryDialogHelper")
  public static void injectGetCategoryDialogHelper(CreateOrUpdateRuleBottomSheetFragment instance,
      IGetCategoryDialogHelper getCategoryDialogHelper) {
    // Unlike the settings activity, this fragment declares the helper field itself, so the setter
    // lives here.
    instance.getCategoryDialogHelper = getCategoryDialogHelper;
  }

  @InjectedFieldSignature("com.lorlemex.rules.presentation.view.fragment.CreateOrUpdateRuleBottomSheetFragment.reporter")
  public static void injectReporter(CreateOrUpdateRuleBottomSheetFragment instance,
      IReporter reporter) {
    instance.reporter = reporter;
  }

  @InjectedFieldSignature("com.lorlemex.rules.presentation.view.fragment.CreateOrUpdateRuleBottomSheetFragment.categoryDao")
  public static void injectCategoryDao(CreateOrUpdateRuleBottomSheetFragment instance,
      CategoryDao categoryDao) {
    // The fragment gets the category data-access object directly, not only through the view-model
    // factory.
    instance.categoryDao = categoryDao;
  }

  @InjectedFieldSignature("com.lorlemex.rules.presentation.view.fragment.CreateOrUpdateRuleBottomSheetFragment.txnDao")
  public static void injectTxnDao(CreateOrUpdateRuleBottomSheetFragment instance, TxnDao txnDao) {
    // Direct assignment; the fragment's txnDao field must be visible from this package, and a null
    // value is stored as given.
    instance.txnDao = txnDao;
  }
}
