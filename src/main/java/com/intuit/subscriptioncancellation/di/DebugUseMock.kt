/*
 * Qualifier for the optional Boolean that forces mock data in debug.
 */
package com.intuit.subscriptioncancellation.di

import javax.inject.Qualifier

@Qualifier
annotation class DebugUseMock
