/*
 * Fills the injected field of a MintBaseActivity. create wraps a provider, and injectMembers asks
 * that provider for an IGetCategoryDialogHelper each time it is called and writes the result into
 * the instance.
 */
package com.lorlemex.core.base;

import com.lorlemex.core.categoryV2.presentation.view.helper.IGetCategoryDialogHelper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class MintBaseActivity_MembersInjector implements MembersInjector<MintBaseActivity> {
    private final Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider;

    public MintBaseActivity_MembersInjector(
            Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider) {
        this.getCategoryDialogHelperProvider = getCategoryDialogHelperProvider;
    }

    public static MembersInjector<MintBaseActivity> create(
            Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider) {
        return new MintBaseActivity_MembersInjector(getCategoryDialogHelperProvider);
    }

    @Override
    public void injectMembers(MintBaseActivity instance) {
        // Calls the provider anew on every injection, so whether instances are shared depends on
        // how the provider is bound.
        injectGetCategoryDialogHelper(instance, getCategoryDialogHelperProvider.get());
    }

    @InjectedFieldSignature("com.lorlemex.core.base.MintBaseActivity.getCategoryDialogHelper")
    public static void injectGetCategoryDialogHelper(MintBaseActivity instance,
            IGetCategoryDialogHelper getCategoryDialogHelper) {
        // Assigns the field directly, so the field must be accessible from this package. The
        // static form lets a caller inject a value without a provider.
        instance.getCategoryDialogHelper = getCategoryDialogHelper;
    }
}
