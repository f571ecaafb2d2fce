package com.intuit.goals.savings.presentation.fragment;

import com.intuit.goals.createflow.setmonthly.views.fragments.mercury.MercuryPaymentGoalSetFragment;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of SavingsGoalCreationConfirmedFragment: its superclass MercuryPaymentGoalSetFragment is an entry point already and gives it the
 * fragment component, so this level only injects SavingsGoalCreationConfirmedFragment's own members (through the
 * superclass's members injector, as the component does).
 */
public abstract class Hilt_SavingsGoalCreationConfirmedFragment extends MercuryPaymentGoalSetFragment {
  private boolean injected = false;

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SavingsGoalCreationConfirmedFragment_GeneratedInjector) this.generatedComponent()).injectSavingsGoalCreationConfirmedFragment(UnsafeCasts.<SavingsGoalCreationConfirmedFragment>unsafeCast(this));
    }
  }
}
