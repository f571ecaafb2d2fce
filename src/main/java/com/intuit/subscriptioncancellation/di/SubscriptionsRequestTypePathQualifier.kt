/*
 * Qualifier for the injected request path segment, here "cancel".
 */
package com.intuit.subscriptioncancellation.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SubscriptionsRequestTypePathQualifier
