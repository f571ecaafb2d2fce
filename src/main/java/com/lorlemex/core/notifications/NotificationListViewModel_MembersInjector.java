/*
 * Dagger members injector for NotificationListViewModel. It holds a provider of
 * ViewModelProvider.Factory, and on each injectMembers call it takes one factory from that
 * provider and writes it into the view model's viewModelFactoryForDI field.
 */
package com.lorlemex.core.notifications;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class NotificationListViewModel_MembersInjector implements MembersInjector<NotificationListViewModel> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryForDIProvider;

  public NotificationListViewModel_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryForDIProvider) {
    this.viewModelFactoryForDIProvider = viewModelFactoryForDIProvider;
  }

  public static MembersInjector<NotificationListViewModel> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryForDIProvider) {
    return new NotificationListViewModel_MembersInjector(viewModelFactoryForDIProvider);
  }

  @Override
  public void injectMembers(NotificationListViewModel instance) {
    // The provider is asked once per injection, so each instance gets whatever factory the
    // provider supplies at that moment.
    injectViewModelFactoryForDI(instance, viewModelFactoryForDIProvider.get());
  }

  @InjectedFieldSignature("com.lorlemex.core.notifications.NotificationListViewModel.viewModelFactoryForDI")
  public static void injectViewModelFactoryForDI(NotificationListViewModel instance,
      ViewModelProvider.Factory viewModelFactoryForDI) {
    // Plain field assignment, so the field must be visible from this package rather than private.
    instance.viewModelFactoryForDI = viewModelFactoryForDI;
  }
}
