package com.lorlemex.budgets.ftu.data.repository.datasource.mock

import javax.inject.Scope

/**
 * The scope defines which classes are managed by the mock dependency injection module.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class TestScope
