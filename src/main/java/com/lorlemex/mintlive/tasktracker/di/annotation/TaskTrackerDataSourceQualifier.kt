/*
 * Qualifier that marks the real task tracker data source binding for injection.
 */
package com.lorlemex.mintlive.tasktracker.di.annotation

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class TaskTrackerDataSourceQualifier
