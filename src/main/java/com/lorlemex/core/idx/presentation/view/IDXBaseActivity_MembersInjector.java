/*
 * Dagger members injector that fills the fields of an IDXBaseActivity. injectMembers first sets
 * the category dialog helper through MintBaseActivity's own injector, then sets the activity's
 * feature field from the IFeature provider. Both providers are read on each injection call.
 */
package com.lorlemex.core.idx.presentation.view;

import com.lorlemex.core.base.MintBaseActivity_MembersInjector;
import com.lorlemex.core.categoryV2.presentation.view.helper.IGetCategoryDialogHelper;
import com.lorlemex.core.idx.IFeature;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IDXBaseActivity_MembersInjector implements MembersInjector<IDXBaseActivity> {
  private final Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider;

  private final Provider<IFeature> featureProvider;

  public IDXBaseActivity_MembersInjector(
      Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider,
      Provider<IFeature> featureProvider) {
    this.getCategoryDialogHelperProvider = getCategoryDialogHelperProvider;
    this.featureProvider = featureProvider;
  }

  public static MembersInjector<IDXBaseActivity> create(
      Provider<IGetCategoryDialogHelper> getCategoryDialogHelperProvider,
      Provider<IFeature> featureProvider) {
    return new IDXBaseActivity_MembersInjector(getCategoryDialogHelperProvider, featureProvider);
  }

  @Override
  public void injectMembers(IDXBaseActivity instance) {
    // The superclass field is set before the subclass field, following the base-first order of the
    // class hierarchy.
    MintBaseActivity_MembersInjector.injectGetCategoryDialogHelper(instance, getCategoryDialogHelperProvider.get());
    injectFeature(instance, featureProvider.get());
  }

  // The annotation records the exact field this method writes. Because the field is assigned
  // directly, it must stay accessible from this package and keep its name.
  @InjectedFieldSignature("com.lorlemex.core.idx.presentation.view.IDXBaseActivity.feature")
  public static void injectFeature(IDXBaseActivity instance, IFeature feature) {
    instance.feature = feature;
  }
}
