/*
 * Sets the three injected fields of a v2 BudgetsFragment: the view-model factory and ftuFeature it
 * inherits, plus its own experiment manager. The inherited pair is written through
 * BudgetsBaseFragment_MembersInjector's static setters, so one set of setters covers both base and
 * subclass. Only experimentManager goes through this class's own setter. Each injectMembers call
 * takes one value from each provider, in factory, feature, manager order.
 */
package com.lorlemex.budgets.v2.presentation.ui.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.lorlemex.budgets.ftu.common.IFeature;
import com.lorlemex.budgets.v2.presentation.ui.helper.BudgetsCudExperimentManagerQualifier;
import com.lorlemex.ixp.IBooleanExperimentManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class BudgetsFragment_MembersInjector implements MembersInjector<BudgetsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<IFeature> ftuFeatureProvider;

  /**
   * Bound under BudgetsCudExperimentManagerQualifier, which picks this manager out from other
   * IBooleanExperimentManager bindings, such as the revamp-qualified one used by
   * BudgetCategoryFragment.
   */
  private final Provider<IBooleanExperimentManager> experimentManagerProvider;

  public BudgetsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<IFeature> ftuFeatureProvider,
      Provider<IBooleanExperimentManager> experimentManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.ftuFeatureProvider = ftuFeatureProvider;
    this.experimentManagerProvider = experimentManagerProvider;
  }

  public static MembersInjector<BudgetsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<IFeature> ftuFeatureProvider,
      Provider<IBooleanExperimentManager> experimentManagerProvider) {
    return new BudgetsFragment_MembersInjector(viewModelFactoryProvider, ftuFeatureProvider, experimentManagerProvider);
  }

  @Override
  public void injectMembers(BudgetsFragment instance) {
    // Calling the base class setters rather than repeating them keeps the inherited fields under a
    // single writer.
    BudgetsBaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BudgetsBaseFragment_MembersInjector.injectFtuFeature(instance, ftuFeatureProvider.get());
    // Set after the inherited fields, but no step depends on that order since each setter writes
    // one field.
    injectExperimentManager(instance, experimentManagerProvider.get());
  }

  /**
   * The qualifier marks which IBooleanExperimentManager binding must supply this value; a manager
   * from the wrong binding would still compile and assign.
   */
  @InjectedFieldSignature("com.lorlemex.budgets.v2.presentation.ui.fragment.BudgetsFragment.experimentManager")
  @BudgetsCudExperimentManagerQualifier
  public static void injectExperimentManager(BudgetsFragment instance,
      IBooleanExperimentManager experimentManager) {
    instance.experimentManager = experimentManager;
  }
}
