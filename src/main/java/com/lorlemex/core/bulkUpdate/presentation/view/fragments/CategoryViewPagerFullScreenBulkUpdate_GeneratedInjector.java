/*
 * Declares the Hilt entry point, installed in FragmentComponent, through which a
 * CategoryViewPagerFullScreenBulkUpdate fragment receives its injected fields.
 */
package com.lorlemex.core.bulkUpdate.presentation.view.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CategoryViewPagerFullScreenBulkUpdate.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CategoryViewPagerFullScreenBulkUpdate_GeneratedInjector {
  /**
   * Invoked on the fragment component with the fragment instance, which fills that instance's
   * injected fields.
   */
  void injectCategoryViewPagerFullScreenBulkUpdate(
      CategoryViewPagerFullScreenBulkUpdate categoryViewPagerFullScreenBulkUpdate);
}
