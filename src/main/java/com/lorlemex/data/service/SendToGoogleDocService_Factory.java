/*
 * Dagger factory for SendToGoogleDocService: get() builds a fresh instance through the no-argument
 * constructor each time, and create() returns one shared factory.
 */
package com.lorlemex.data.service;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SendToGoogleDocService_Factory implements Factory<SendToGoogleDocService> {
  @Override
  public SendToGoogleDocService get() {
    return newInstance();
  }

  public static SendToGoogleDocService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SendToGoogleDocService newInstance() {
    return new SendToGoogleDocService();
  }

  // The holder class is initialised on first access, so the single factory is created lazily and
  // without extra locking.
  private static final class InstanceHolder {
    private static final SendToGoogleDocService_Factory INSTANCE = new SendToGoogleDocService_Factory();
  }
}
