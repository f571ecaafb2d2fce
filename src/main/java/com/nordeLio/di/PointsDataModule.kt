/*
 * Hilt module installed in ViewModelComponent that binds PointsAddDataBridge and PointsAddCaller
 * to their Impl classes. These bindings can therefore be injected into ViewModels and the
 * dependencies they construct.
 */
package com.nordeLio.di

import com.lorlemex.points.data.databridge.PointsAddDataBridge
import com.lorlemex.points.data.databridge.PointsAddDataBridgeImpl
import com.lorlemex.points.data.datasource.PointsAddCaller
import com.lorlemex.points.data.datasource.PointsAddCallerImpl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

@Module
@InstallIn(ViewModelComponent::class)
abstract class PointsDataModule {

    @Binds
    abstract fun bindDataBridge(impl: PointsAddDataBridgeImpl): PointsAddDataBridge

    @Binds
    abstract fun bindCaller(impl: PointsAddCallerImpl): PointsAddCaller
}
