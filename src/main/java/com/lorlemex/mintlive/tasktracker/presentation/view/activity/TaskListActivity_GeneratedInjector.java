/*
 * Declares the activity-component entry point through which Hilt injects the fields of a
 * TaskListActivity; its single method performs that injection for one activity instance.
 */
package com.lorlemex.mintlive.tasktracker.presentation.view.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TaskListActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface TaskListActivity_GeneratedInjector {
  void injectTaskListActivity(TaskListActivity taskListActivity);
}
