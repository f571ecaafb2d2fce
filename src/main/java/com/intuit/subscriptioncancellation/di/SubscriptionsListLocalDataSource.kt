/*
 * Qualifier that selects the local IBillersDataSource for subscriptions.
 */
package com.intuit.subscriptioncancellation.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SubscriptionsListLocalDataSource
