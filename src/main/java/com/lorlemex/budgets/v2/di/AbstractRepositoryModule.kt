/*
 * Adds no bindings itself; it pulls FtuRepositoryModule's bindings into the singleton component by
 * inclusion.
 */
package com.lorlemex.budgets.v2.di

import com.lorlemex.budgets.ftu.di.FtuRepositoryModule

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module(
    includes = [
        FtuRepositoryModule::class
    ]
)
@InstallIn(SingletonComponent::class)
interface AbstractRepositoryModule
