/*
 * Sets AccountSettingsActivity's injected fields from providers. injectMembers first sets the
 * base-class category dialog helper through MintBaseActivity_MembersInjector, then assigns the
 * duplicate-account use case. Each provider's get() is called on every injectMembers call, not
 * when the injector is built.
 */
package com.lorlemex.core.account;

import com.lorlemex.core.base.MintBaseActivity_MembersInjector;
import com.lorlemex.core.categoryV2.presentation.view.helper.IGetCategoryDialogHelper;
import com.lorlemex.duplicateaccount.domain.usecase.DuplicateAccountFeatureUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountSettingsActivity_MembersInjector implements MembersInjector<AccountSettingsActivity> {
  // Held unresolved; get() is called only inside injectMembers.
  private final Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider;

  private final Provider<DuplicateAccountFeatureUseCase> duplicateAccountFeatureUseCaseProvider;

  public AccountSettingsActivity_MembersInjector(
      Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider,
      Provider<DuplicateAccountFeatureUseCase> duplicateAccountFeatureUseCaseProvider) {
    this.getCategoryDialogHelperProvider = getCategoryDialogHelperProvider;
    this.duplicateAccountFeatureUseCaseProvider = duplicateAccountFeatureUseCaseProvider;
  }

  // Static factory equivalent to the constructor.
  public static MembersInjector<AccountSettingsActivity> create(
      Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider,
      Provider<DuplicateAccountFeatureUseCase> duplicateAccountFeatureUseCaseProvider) {
    return new AccountSettingsActivity_MembersInjector(getCategoryDialogHelperProvider, duplicateAccountFeatureUseCaseProvider);
  }

  @Override
  public void injectMembers(AccountSettingsActivity instance) {
    // The base-class field is set before this class's own field.
    MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, getCategoryDialogHelperProvider.get());
    injectDuplicateAccountFeatureUseCase(instance, duplicateAccountFeatureUseCaseProvider.get());
  }

  // Assigns the field directly, which works because the field is package-private and this class
  // shares its package; the annotation names that field.
  @InjectedFieldSignature("com.lorlemex.core.account.AccountSettingsActivity.duplicateAccountFeatureUseCase")
  public static void injectDuplicateAccountFeatureUseCase(AccountSettingsActivity instance,
      DuplicateAccountFeatureUseCase duplicateAccountFeatureUseCase) {
    instance.duplicateAccountFeatureUseCase = duplicateAccountFeatureUseCase;
  }
}
