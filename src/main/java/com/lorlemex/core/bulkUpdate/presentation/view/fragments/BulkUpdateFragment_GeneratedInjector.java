/*
 * Declares the Hilt entry point, in the fragment component, through which that component injects
 * the fields of a BulkUpdateFragment.
 */
package com.lorlemex.core.bulkUpdate.presentation.view.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = BulkUpdateFragment.class
)
public interface BulkUpdateFragment_GeneratedInjector {
  void injectBulkUpdateFragment(BulkUpdateFragment bulkUpdateFragment);
}
