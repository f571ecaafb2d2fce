/*
 * Qualifier marking the test data source binding, so both implementations can share one interface.
 */
package com.lorlemex.mintlive.tasktracker.di.annotation

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class TaskTrackerDataSourceTestQualifier
