/*
 * Qualifier that selects the subscription-cancellation IMintFeature binding.
 */
package com.intuit.subscriptioncancellation.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SubscriptionCancellationFeatureQualifier()
