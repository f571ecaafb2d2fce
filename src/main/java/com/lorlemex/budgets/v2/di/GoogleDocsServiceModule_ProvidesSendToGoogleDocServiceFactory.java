/*
 * Supplies a SendToGoogleDocService from GoogleDocsServiceModule.providesSendToGoogleDocService.
 * The factory holds only the module. Each get() re-invokes the module method and keeps nothing.
 * Whether one instance is shared therefore depends on the module, not on this class. A null from
 * the module is rejected with an exception.
 */
package com.lorlemex.budgets.v2.di;

import com.lorlemex.data.service.SendToGoogleDocService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class GoogleDocsServiceModule_ProvidesSendToGoogleDocServiceFactory implements Factory<SendToGoogleDocService> {
  private final GoogleDocsServiceModule module;

  public GoogleDocsServiceModule_ProvidesSendToGoogleDocServiceFactory(
      GoogleDocsServiceModule module) {
    this.module = module;
  }

  @Override
  public SendToGoogleDocService get() {
    return providesSendToGoogleDocService(module);
  }

  public static GoogleDocsServiceModule_ProvidesSendToGoogleDocServiceFactory create(
      GoogleDocsServiceModule module) {
    return new GoogleDocsServiceModule_ProvidesSendToGoogleDocServiceFactory(module);
  }

  public static SendToGoogleDocService providesSendToGoogleDocService(
      GoogleDocsServiceModule instance) {
    // A null service from the module throws NullPointerException here rather than reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.providesSendToGoogleDocService());
  }
}
