/*
 * Declares the Hilt entry point, installed in the fragment component, through which that component
 * injects the fields of a BulkUpdateMoreOptionsFragment.
 */
package com.lorlemex.core.bulkUpdate.presentation.view.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = BulkUpdateMoreOptionsFragment.class
)
public interface BulkUpdateMoreOptionsFragment_GeneratedInjector {
  void injectBulkUpdateMoreOptionsFragment(BulkUpdateMoreOptionsFragment bulkUpdateMoreOptionsFragment);
}
