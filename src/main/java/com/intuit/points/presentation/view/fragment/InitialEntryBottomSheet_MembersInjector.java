/*
 * Sets the logger field of an InitialEntryBottomSheet as a Dagger MembersInjector. The constructor
 * or create only stores a Logger provider. Each injectMembers call asks that provider for a Logger
 * and passes it to the static injectLogger, which writes the field directly. Because of that
 * direct write, the field cannot be private.
 */
package com.intuit.points.presentation.view.fragment;

import com.lorlemex.logging.Logger;
import com.lorlemex.logging.PointsLoggerQualifier;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InitialEntryBottomSheet_MembersInjector implements MembersInjector<InitialEntryBottomSheet> {
  private final Provider<Logger> loggerProvider;

  public InitialEntryBottomSheet_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<InitialEntryBottomSheet> create(
      Provider<Logger> loggerProvider) {
    return new InitialEntryBottomSheet_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(InitialEntryBottomSheet instance) {
    // A new get() runs on every call, so whether two sheets share a Logger depends on how the
    // provider is scoped.
    injectLogger(instance, loggerProvider.get());
  }

  // The qualifier picks which Logger binding the field takes. Being public and static, this method
  // can also set the field with a ready Logger and no provider.
  @InjectedFieldSignature("com.intuit.points.presentation.view.fragment.InitialEntryBottomSheet.logger")
  @PointsLoggerQualifier
  public static void injectLogger(InitialEntryBottomSheet instance, Logger logger) {
    instance.logger = logger;
  }
}
