/*
 * Dagger factory that builds a GoalsViewModelFactory from a provider of the map from ViewModel
 * class to ViewModel provider. get resolves that map from the provider on each call and passes it
 * to newInstance, so every call constructs a new GoalsViewModelFactory; create and newInstance let
 * wiring code obtain either this factory or the target object directly.
 */
package com.intuit.goals.utility;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class GoalsViewModelFactory_Factory implements Factory<GoalsViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public GoalsViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public GoalsViewModelFactory get() {
    return newInstance(creatorsProvider.get());
  }

  public static GoalsViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new GoalsViewModelFactory_Factory(creatorsProvider);
  }

  public static GoalsViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    return new GoalsViewModelFactory(creators);
  }
}
