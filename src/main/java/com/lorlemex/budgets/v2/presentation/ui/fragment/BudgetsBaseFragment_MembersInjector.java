/*
 * Sets a BudgetsBaseFragment's view-model factory and ftuFeature from two providers. injectMembers
 * takes a fresh value from each provider per call, setting the factory before the feature. The two
 * static setters are shared: BudgetsFragment_MembersInjector calls them to fill these inherited
 * fields on its subclass instances. Changing a field name here therefore affects both injectors.
 */
package com.lorlemex.budgets.v2.presentation.ui.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.lorlemex.budgets.ftu.common.IFeature;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class BudgetsBaseFragment_MembersInjector implements MembersInjector<BudgetsBaseFragment> {
  /**
   * Read once per injectMembers call; any reuse of a factory across fragments comes from the
   * binding, not from here.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<IFeature> ftuFeatureProvider;

  public BudgetsBaseFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<IFeature> ftuFeatureProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.ftuFeatureProvider = ftuFeatureProvider;
  }

  public static MembersInjector<BudgetsBaseFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<IFeature> ftuFeatureProvider) {
    return new BudgetsBaseFragment_MembersInjector(viewModelFactoryProvider, ftuFeatureProvider);
  }

  @Override
  public void injectMembers(BudgetsBaseFragment instance) {
    // Neither value is checked, so a provider returning null leaves the field null.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectFtuFeature(instance, ftuFeatureProvider.get());
  }

  /**
   * Reused by the subclass injector, so its signature must stay compatible with BudgetsFragment
   * instances.
   */
  @InjectedFieldSignature("com.lorlemex.budgets.v2.presentation.ui.fragment.BudgetsBaseFragment.viewModelFactory")
  public static void injectViewModelFactory(BudgetsBaseFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Assigns the field directly, replacing any earlier value.
   */
  @InjectedFieldSignature("com.lorlemex.budgets.v2.presentation.ui.fragment.BudgetsBaseFragment.ftuFeature")
  public static void injectFtuFeature(BudgetsBaseFragment instance, IFeature ftuFeature) {
    instance.ftuFeature = ftuFeature;
  }
}
