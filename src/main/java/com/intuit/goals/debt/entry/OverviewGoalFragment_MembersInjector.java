/*
 * Gives an already constructed OverviewGoalFragment its ViewModelProvider.Factory. The only
 * dependency is a provider of that factory, taken at construction or through the static create
 * method. injectMembers reads the provider once per call and hands the result to the static
 * injectViewModelFactory, which assigns the fragment's package-visible field.
 */
package com.intuit.goals.debt.entry;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class OverviewGoalFragment_MembersInjector implements MembersInjector<OverviewGoalFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public OverviewGoalFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<OverviewGoalFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new OverviewGoalFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OverviewGoalFragment instance) {
    // A fresh provider read happens on every injection, so injecting the same fragment again may
    // swap in a different factory.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.intuit.goals.debt.entry.OverviewGoalFragment.viewModelFactory")
  public static void injectViewModelFactory(OverviewGoalFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Stored without a null check, replacing any factory the fragment already held.
    instance.viewModelFactory = viewModelFactory;
  }
}
