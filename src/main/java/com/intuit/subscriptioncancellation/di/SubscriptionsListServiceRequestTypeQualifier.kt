/*
 * Qualifier for the injected request-type string, here "cancellation".
 */
package com.intuit.subscriptioncancellation.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SubscriptionsListServiceRequestTypeQualifier
