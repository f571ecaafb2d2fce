/*
 * Declares the Hilt entry point, installed in FragmentComponent, through which a
 * TagDialogBulkUpdate dialog receives its injected fields.
 */
package com.lorlemex.core.bulkUpdate.presentation.view.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TagDialogBulkUpdate.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TagDialogBulkUpdate_GeneratedInjector {
  /**
   * Invoked on the fragment component with the dialog instance to fill its fields.
   */
  void injectTagDialogBulkUpdate(TagDialogBulkUpdate tagDialogBulkUpdate);
}
