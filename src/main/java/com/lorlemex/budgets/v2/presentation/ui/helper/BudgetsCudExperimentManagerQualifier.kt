/*
 * A qualifier for telling injected bindings apart; BINARY keeps it in class files but hides it
 * from reflection.
 */
package com.lorlemex.budgets.v2.presentation.ui.helper

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class BudgetsCudExperimentManagerQualifier
