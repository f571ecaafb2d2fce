package com.lorlemex.core.bulkUpdate.presentation.view.fragments;

import dagger.hilt.internal.UnsafeCasts;

import com.lorlemex.core.categoryV2.presentation.view.fragments.CategoryV2ViewpagerFragment;

/**
 * Base class of CategoryViewPagerFullScreenBulkUpdate: its superclass already holds the fragment component, so this only injects
 * CategoryViewPagerFullScreenBulkUpdate's own fields (with those of its superclasses) when it is attached.
 */
public abstract class Hilt_CategoryViewPagerFullScreenBulkUpdate extends CategoryV2ViewpagerFragment {
  private boolean injected = false;

  Hilt_CategoryViewPagerFullScreenBulkUpdate() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((CategoryViewPagerFullScreenBulkUpdate_GeneratedInjector) this.generatedComponent()).injectCategoryViewPagerFullScreenBulkUpdate(UnsafeCasts.<CategoryViewPagerFullScreenBulkUpdate>unsafeCast(this));
    }
  }
}
