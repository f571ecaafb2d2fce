/*
 * Qualifier selecting the local ISpendingDataSource binding, kept in compiled classes.
 */
package com.lorlemex.transactions.spending.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SpendingLocalDataSource
