package com.lorlemex.core.bulkUpdate.presentation.view.fragments;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of BulkUpdateMoreOptionsFragment: its superclass already holds the fragment component, so this only injects
 * BulkUpdateMoreOptionsFragment's own fields (with those of its superclasses) when it is attached.
 */
public abstract class Hilt_BulkUpdateMoreOptionsFragment extends BulkUpdateBaseFragment {
  private boolean injected = false;

  Hilt_BulkUpdateMoreOptionsFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((BulkUpdateMoreOptionsFragment_GeneratedInjector) this.generatedComponent()).injectBulkUpdateMoreOptionsFragment(UnsafeCasts.<BulkUpdateMoreOptionsFragment>unsafeCast(this));
    }
  }
}
