/*
 * Injects a Logger into a MercuryCardContentError. create wraps the given provider in a new
 * injector; injectMembers asks that provider for a Logger and hands it to injectLogger, which only
 * assigns the instance's logger field.
 */
package com.intuit.goals.overview.views.fragments.mercury;

import com.intuit.goals.common.logging.Logger;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MercuryCardContentError_MembersInjector implements MembersInjector<MercuryCardContentError> {
  // The provider is held, not a Logger, so each injection fetches its own value.
  private final Provider<Logger> loggerProvider;

  public MercuryCardContentError_MembersInjector(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<MercuryCardContentError> create(Provider<Logger> loggerProvider) {
    return new MercuryCardContentError_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(MercuryCardContentError instance) {
    injectLogger(instance, loggerProvider.get());
  }

  @InjectedFieldSignature("com.intuit.goals.overview.views.fragments.mercury.MercuryCardContentError.logger")
  public static void injectLogger(MercuryCardContentError instance, Logger logger) {
    // A plain field store with no checks, so a null Logger passed here is stored as is. The field
    // must be visible to this package.
    instance.logger = logger;
  }
}
