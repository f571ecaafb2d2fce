/*
 * Qualifier that selects the subscription-cancellation IBillerReporter binding.
 */
package com.intuit.subscriptioncancellation.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SubscriptionCancellationLoggingQualifier()
