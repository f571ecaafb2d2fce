package com.lorlemex.mintlive.chat.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Hilt modules for ChatViewModel: the view model goes into the view-model map under its class name, and the
 * name into the set of keys that the Hilt view-model factory serves.
 */
@OriginatingElement(
    topLevelClass = ChatViewModel.class
)
public final class ChatViewModel_HiltModules {
  private ChatViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.lorlemex.mintlive.chat.presentation.viewmodel.ChatViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ChatViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.lorlemex.mintlive.chat.presentation.viewmodel.ChatViewModel";
    }
  }
}
