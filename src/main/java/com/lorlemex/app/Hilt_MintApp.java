/*
 * Hands ApplicationComponentManager a supplier that builds the singleton component with this app
 * as its context module, and exposes that component through generatedComponent(). The component is
 * first requested in onCreate, which casts it to MintApp_GeneratedInjector to inject the app.
 */
package com.lorlemex.app;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class that builds the singleton component of MintApp and injects MintApp before its
 * onCreate runs.
 */
public abstract class Hilt_MintApp extends BaseMintApp implements GeneratedComponentManagerHolder {
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // Wrapping this app in ApplicationContextModule gives the component's bindings the
      // application context.
      return DaggerMintApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_MintApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * Subclasses overriding onCreate must call super, or injection never happens.
   */
  @CallSuper
  @Override
  public void onCreate() {
    ((MintApp_GeneratedInjector) generatedComponent()).injectMintApp(UnsafeCasts.<MintApp>unsafeCast(this));
    // Injection comes first, so injected fields are already set when the superclass onCreate runs.
    super.onCreate();
  }
}
