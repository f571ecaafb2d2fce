/*
 * Supplies the qualified BooleanExperimentManager, built with the name idxNativeWidget, that
 * IDXRouteFeature consumes. It also uses that feature's result to pick which IWidgetFlowRouter
 * implementation to inject.
 */
package com.lorlemex.core.idx.di

import com.lorlemex.core.idx.IDXRouteFeature
import com.lorlemex.core.idx.presentation.router.IDXNativeWidgetRouter
import com.lorlemex.core.idx.presentation.router.IDXReactWidgetRouter
import com.lorlemex.core.idx.presentation.router.IWidgetFlowRouter
import com.lorlemex.ixp.BooleanExperimentManager
import com.lorlemex.ixp.IBooleanExperimentManager
import com.lorlemex.ixp.IDXExperimentQualifier

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class IDXModule {

    @Provides
    @IDXExperimentQualifier
    fun provideRulesExperimentManager(): IBooleanExperimentManager {
        return BooleanExperimentManager(IDX_NATIVE_WIDGET_EXPERIMENT)
    }

    /**
     * Unscoped, so each injection of IWidgetFlowRouter runs isEnabled again, re-reports its event,
     * and may pick a different router.
     */
    @Provides
    fun provideIDXWidgetFlowRouter(idxRouteFeature: IDXRouteFeature): IWidgetFlowRouter {
        if (idxRouteFeature.isEnabled()) {
            return IDXNativeWidgetRouter()
        }
        return IDXReactWidgetRouter()
    }

    companion object {
        const val IDX_NATIVE_WIDGET_EXPERIMENT = "idxNativeWidget"
    }
}
