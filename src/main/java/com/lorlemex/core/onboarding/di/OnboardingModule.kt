/*
 * Binds the onboarding implementations to their interfaces in Hilt's singleton component, so the
 * data bridge's qualified Logger resolves to OnboardingLogger.
 */
package com.lorlemex.core.onboarding.di

import com.lorlemex.core.onboarding.common.OnboardingLogger
import com.lorlemex.core.onboarding.data.OnboardingDataBridge
import com.lorlemex.core.onboarding.data.OnboardingDataBridgeImpl
import com.lorlemex.logging.Logger
import com.lorlemex.logging.OnboardingLoggerQualifier
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class OnboardingModule {

    /**
     * The qualifier must match the one on OnboardingDataBridgeImpl's logger parameter; no
     * unqualified Logger is bound here.
     */
    @Binds
    @OnboardingLoggerQualifier
    abstract fun providesLogger(context: OnboardingLogger): Logger

    @Binds
    abstract fun providesSignUpProgressDataBridge(dataBridge: OnboardingDataBridgeImpl): OnboardingDataBridge
}
