/*
 * Dagger members injector for NotificationListFragment. It holds a provider of
 * ViewModelProvider.Factory, and on each injectMembers call it takes one factory from that
 * provider and writes it into the fragment's viewModelFactoryForDI field.
 */
package com.lorlemex.core.notifications;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class NotificationListFragment_MembersInjector implements MembersInjector<NotificationListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryForDIProvider;

  public NotificationListFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryForDIProvider) {
    this.viewModelFactoryForDIProvider = viewModelFactoryForDIProvider;
  }

  public static MembersInjector<NotificationListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryForDIProvider) {
    return new NotificationListFragment_MembersInjector(viewModelFactoryForDIProvider);
  }

  @Override
  public void injectMembers(NotificationListFragment instance) {
    // The provider is asked once per injection, so each fragment gets whatever factory the
    // provider supplies at that moment.
    injectViewModelFactoryForDI(instance, viewModelFactoryForDIProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.core.notifications.NotificationListFragment.viewModelFactoryForDI")
  public static void injectViewModelFactoryForDI(NotificationListFragment instance,
      ViewModelProvider.Factory viewModelFactoryForDI) {
    // Plain field assignment, so the field must be visible from this package rather than private.
    instance.viewModelFactoryForDI = viewModelFactoryForDI;
  }
}
