package com.lorlemex.core.bulkUpdate.presentation.view.fragments;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of BulkUpdateFragment: its superclass already holds the fragment component, so this only injects
 * BulkUpdateFragment's own fields (with those of its superclasses) when it is attached.
 */
public abstract class Hilt_BulkUpdateFragment extends BulkUpdateBaseFragment {
  private boolean injected = false;

  Hilt_BulkUpdateFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((BulkUpdateFragment_GeneratedInjector) this.generatedComponent()).injectBulkUpdateFragment(UnsafeCasts.<BulkUpdateFragment>unsafeCast(this));
    }
  }
}
