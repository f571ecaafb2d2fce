/*
 * Gives the full-screen category picker view its Hilt view component. Each constructor injects the
 * fields right after the superclass has been built. The injection goes through a component found
 * from the view's context. The manager is created on first use, without any lock.
 */
package com.lorlemex.core.comp;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class that gives CategoryPickerFullScreenMercuryV2 its view component (from its host
 * activity) and injects its fields as it is constructed.
 */
public abstract class Hilt_CategoryPickerFullScreenMercuryV2 extends CategoryPickerFullScreenMercury implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_CategoryPickerFullScreenMercuryV2(Context context) {
    super(context);
    inject();
  }

  Hilt_CategoryPickerFullScreenMercuryV2(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    // False: the view takes no fragment bindings, so its component hangs off the activity's.
    return new ViewComponentManager(this, false);
  }

  @Override
  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so inject runs at most once per instance.
      injected = true;
      ((CategoryPickerFullScreenMercuryV2_GeneratedInjector) this.generatedComponent()).injectCategoryPickerFullScreenMercuryV2(UnsafeCasts.<CategoryPickerFullScreenMercuryV2>unsafeCast(this));
    }
  }
}
