/*
 * Qualifier for the resolved Boolean that decides whether to use mocks.
 */
package com.intuit.subscriptioncancellation.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SubscriptionsListUseMocksQualifier
