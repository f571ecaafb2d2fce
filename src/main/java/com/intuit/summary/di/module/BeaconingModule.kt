/*
 * Binds BeaconingHandlerImpl as the BeaconingHandler marked with the DynamicEventing qualifier,
 * scoped to the activity-retained component. One instance therefore lives across configuration
 * changes, and its initializing configure call runs once per retained scope.
 */
package com.intuit.summary.di.module

import com.intuit.summary.domain.usecase.analytics.BeaconingHandlerImpl
import com.lorlemex.beaconing.BeaconingHandler
import com.lorlemex.beaconing.DynamicEventing

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.scopes.ActivityRetainedScoped

@Module
@InstallIn(ActivityRetainedComponent::class)
abstract class BeaconingModule {
    @ActivityRetainedScoped
    @DynamicEventing
    @Binds
    abstract fun bindBeaconingHandler(beaconingHandlerImpl: BeaconingHandlerImpl): BeaconingHandler

}
