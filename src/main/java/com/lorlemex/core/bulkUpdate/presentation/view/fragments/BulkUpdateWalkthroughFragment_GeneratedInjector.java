/*
 * Declares the Hilt entry point, in the fragment component, through which that component injects
 * the fields of a BulkUpdateWalkthroughFragment.
 */
package com.lorlemex.core.bulkUpdate.presentation.view.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = BulkUpdateWalkthroughFragment.class
)
public interface BulkUpdateWalkthroughFragment_GeneratedInjector {
  void injectBulkUpdateWalkthroughFragment(BulkUpdateWalkthroughFragment bulkUpdateWalkthroughFragment);
}
