/*
 * Pulls an ILogger and a ViewModelProvider.Factory from the providers given to create() or to the
 * constructor, and writes them into a BaseFtuBottomSheetFragment. The class keeps no state beyond
 * the two providers, so one injector can serve many fragments. Each call to injectMembers() asks
 * the providers again.
 */
package com.lorlemex.budgets.ftu.presentation.view.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.lorlemex.budgets.ftu.log.ILogger;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * This class injects logger and viewModelFactory in BaseFtuBottomSheetFragment
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseFtuBottomSheetFragment_MembersInjector implements MembersInjector<BaseFtuBottomSheetFragment> {
  // Queried once per injectMembers() call and never read anywhere else in this class.
  private final Provider<ILogger> loggerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BaseFtuBottomSheetFragment_MembersInjector(Provider<ILogger> loggerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.loggerProvider = loggerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BaseFtuBottomSheetFragment> create(
      Provider<ILogger> loggerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BaseFtuBottomSheetFragment_MembersInjector(loggerProvider, viewModelFactoryProvider);
  }

  // The fragment must already exist; this only fills its fields after construction, logger before
  // view model factory.
  @Override
  public void injectMembers(BaseFtuBottomSheetFragment instance) {
    injectLogger(instance, loggerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.budgets.ftu.presentation.view.fragment.BaseFtuBottomSheetFragment.logger")
  public static void injectLogger(BaseFtuBottomSheetFragment instance, ILogger logger) {
    instance.logger = logger;
  }

  // Static, so the factory can be set on its own without building an injector or touching the
  // logger field.
  @InjectedFieldSignature("com.lorlemex.budgets.ftu.presentation.view.fragment.BaseFtuBottomSheetFragment.viewModelFactory")
  public static void injectViewModelFactory(BaseFtuBottomSheetFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
