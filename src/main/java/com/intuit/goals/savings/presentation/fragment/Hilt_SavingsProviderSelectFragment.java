package com.intuit.goals.savings.presentation.fragment;

import com.intuit.goals.createflow.providerselect.views.fragments.mercury.MercuryProviderSelectFragment;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of SavingsProviderSelectFragment: its superclass MercuryProviderSelectFragment is an entry point already and gives it the
 * fragment component, so this level only injects SavingsProviderSelectFragment's own members (through the
 * superclass's members injector, as the component does).
 */
public abstract class Hilt_SavingsProviderSelectFragment extends MercuryProviderSelectFragment {
  private boolean injected = false;

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SavingsProviderSelectFragment_GeneratedInjector) this.generatedComponent()).injectSavingsProviderSelectFragment(UnsafeCasts.<SavingsProviderSelectFragment>unsafeCast(this));
    }
  }
}
