/*
 * Qualifier that selects the cancellation IBillersRepository binding.
 */
package com.intuit.subscriptioncancellation.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SubscriptionCancellationRepositoryQualifier()
