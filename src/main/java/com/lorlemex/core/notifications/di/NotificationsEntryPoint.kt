/*
 * Exposes the NotificationsComponent factory from the Hilt singleton component, so code outside
 * Hilt injection can create it.
 */
package com.lorlemex.core.notifications.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface NotificationsEntryPoint {
    fun provideNotificationsComponent(): NotificationsComponent.Factory
}
