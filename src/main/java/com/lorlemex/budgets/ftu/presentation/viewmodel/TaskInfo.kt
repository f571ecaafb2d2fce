/*
 * Pairs a task name, empty by default, with its loading flag.
 */
package com.lorlemex.budgets.ftu.presentation.viewmodel

@Suppress("WeakerAccess")
data class TaskInfo(val name: String = "", val loading: Boolean)
