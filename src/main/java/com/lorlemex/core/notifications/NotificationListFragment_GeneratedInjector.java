/*
 * Hilt entry point installed in the fragment component; its one method lets the component inject
 * the members of a NotificationListFragment.
 */
package com.lorlemex.core.notifications;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = NotificationListFragment.class
)
@GeneratedEntryPoint
public interface NotificationListFragment_GeneratedInjector {
  void injectNotificationListFragment(NotificationListFragment notificationListFragment);
}
