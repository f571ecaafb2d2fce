/*
 * Sets the dialog's budgetsExperimentManager field, the one member it injects. injectMembers takes
 * a value from the Provider on each call and passes it to the static
 * injectBudgetsExperimentManager. That method writes the field directly, which works because the
 * field is package-private and this class shares its package. The method's qualifier matches the
 * field's, so the manager bound under that qualifier is the one supplied.
 */
package com.lorlemex.budgets.ui.component.dialog;

import com.lorlemex.ixp.BudgetsRevampExperimentManagerQualifier;
import com.lorlemex.ixp.IBooleanExperimentManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class BudgetCategoryDialog_MembersInjector implements MembersInjector<BudgetCategoryDialog> {

  private final Provider<IBooleanExperimentManager> budgetsExperimentManagerProvider;

  public BudgetCategoryDialog_MembersInjector(
      Provider<IBooleanExperimentManager> budgetsExperimentManagerProvider) {
    this.budgetsExperimentManagerProvider = budgetsExperimentManagerProvider;
  }

  public static MembersInjector<BudgetCategoryDialog> create(
      Provider<IBooleanExperimentManager> budgetsExperimentManagerProvider) {
    return new BudgetCategoryDialog_MembersInjector(budgetsExperimentManagerProvider);
  }

  @Override
  public void injectMembers(BudgetCategoryDialog instance) {
    injectBudgetsExperimentManager(instance, budgetsExperimentManagerProvider.get());
  }

  @BudgetsRevampExperimentManagerQualifier
  @InjectedFieldSignature("com.lorlemex.budgets.ui.component.dialog.BudgetCategoryDialog.budgetsExperimentManager")
  public static void injectBudgetsExperimentManager(BudgetCategoryDialog instance,
      IBooleanExperimentManager budgetsExperimentManager) {
    instance.budgetsExperimentManager = budgetsExperimentManager;
  }
}
