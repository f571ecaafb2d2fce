/*
 * Qualifier selecting the mock ISpendingDataSource binding, kept in compiled classes.
 */
package com.lorlemex.transactions.spending.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SpendingMockDataSource
