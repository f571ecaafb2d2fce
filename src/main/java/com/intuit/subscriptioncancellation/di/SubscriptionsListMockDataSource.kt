/*
 * Qualifier that selects the mock IBillersDataSource for subscriptions.
 */
package com.intuit.subscriptioncancellation.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SubscriptionsListMockDataSource
