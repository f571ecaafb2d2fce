/*
 * Gives an AppCompat activity its dependency-injection component and injects its fields when the
 * activity first signals that its context is available. A listener added in the constructor
 * triggers inject, which obtains the component through generatedComponent; the component manager
 * is created on first request under a lock. The default view-model factory is wrapped so view
 * models resolve through the injection graph.
 */
package com.lorlemex.herographs.spendingprojection.testingHelpers;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import androidx.appcompat.app.AppCompatActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class that gives SpendingProjectionTestingActivity its activity component and injects its fields once its context is
 * available.
 */
public abstract class Hilt_SpendingProjectionTestingActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_SpendingProjectionTestingActivity() {
    super();
    // The listener has to be added in the constructor so it exists before the first
    // context-available callback.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // Rechecked inside the lock so only one manager is created even with concurrent first
          // calls.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Set before the injector runs, so any further callback skips injection.
      injected = true;
      ((SpendingProjectionTestingActivity_GeneratedInjector) this.generatedComponent()).injectSpendingProjectionTestingActivity(UnsafeCasts.<SpendingProjectionTestingActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The default factory remains the fallback for view models the injection graph does not
    // provide.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
