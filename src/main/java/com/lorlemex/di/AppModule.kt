/*
 * A Hilt module in the singleton component that exposes existing app-wide instances to injection.
 * Most providers return a getInstance() result or an object reference, so any sharing of those
 * values comes from those classes rather than from Dagger. Only four bindings are scoped with
 * @Singleton: the data repository, the application context, Gson and Context. The unqualified
 * Context binding is built from Hilt's application-context qualifier, and every provider here that
 * takes a Context receives that same binding.
 */
package com.lorlemex.di

import android.content.Context
import com.google.gson.Gson
import com.intuit.datalayer.DataLayer
import com.intuit.intuitappshelllib.AppShell
import com.intuit.premium.utils.IPremiumTierHelper
import com.intuit.premium.utils.PremiumTierHelper
import com.intuit.service.preferences.UserPreferences
import com.lorlemex.beaconing.AndroidEventingManager
import com.lorlemex.core.MintRepositoryManager
import com.lorlemex.core.base.CoreDelegate
import com.lorlemex.core.base.MintDelegate
import com.lorlemex.data.mm.dao.TxnDao
import com.lorlemex.data.service.configuration.ApplicationConfigModel
import com.lorlemex.ixp.IXPService
import com.lorlemex.navigation.INavigator
import com.lorlemex.navigation.Navigator
import com.lorlemex.reports.IReporter
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.shared.appshell.core.AppShellManager
import com.lorlemex.shared.cache.MintUserPreference
import com.lorlemex.util.CommonUtil
import com.lorlemex.util.ICommonUtil
import com.nordeLio.ApplicationContext
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(value = [SingletonComponent::class])
class AppModule {
    @Provides
    @Singleton
    fun providesDataRepository(): DataLayer {
        // Because of @Singleton, Dagger keeps the first value read from dataRepository, so a later
        // reassignment of that property would not reach code that has already been injected.
        return MintRepositoryManager.dataRepository
    }

    @Provides
    @Singleton
    fun provideApplicationContext(@dagger.hilt.android.qualifiers.ApplicationContext context: Context): ApplicationContext {
        // Unchecked cast: injection fails with ClassCastException if the Hilt application context
        // is not a com.nordeLio.ApplicationContext.
        return context as ApplicationContext
    }

    /**
     * This provider is unscoped, so Dagger calls it on each injection, and whether callers share
     * one Reporter depends only on getInstance.
     */
    @Provides
    fun provideReporter(context: Context): IReporter {
        return Reporter.getInstance(context)
    }

    @Provides
    fun provideUserPreference(context: Context): UserPreferences {
        return UserPreferences.getInstance(context)
    }

    @Provides
    fun provideIxpService(context: Context): IXPService {
        return IXPService.getInstance(context)
    }

    @Provides
    fun provideMintUserPreference(context: Context): MintUserPreference {
        return MintUserPreference.getInstance(context)
    }

    /**
     * Returns the SegmentInOnePlace object itself, so every injection site receives the same
     * value.
     */
    @Provides
    fun provideSegmentInOnePlace(): SegmentInOnePlace {
        return SegmentInOnePlace
    }

    @Provides
    fun provideCommonUtil(): ICommonUtil {
        return CommonUtil
    }

    @Provides
    fun provideNavigator(): INavigator {
        return Navigator
    }

    /**
     * The scope makes all injection sites share one Gson instead of getting a new one per request.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson {
        return Gson()
    }

    @Provides
    fun provideAppShell(): AppShell {
        return AppShell.getInstance()
    }

    @Provides
    fun provideAppShellManager(context: Context): AppShellManager {
        return AppShellManager.getInstance(context)
    }

    /**
     * The binding type is CoreDelegate, so consumers ask for the interface while MintDelegate
     * supplies the instance.
     */
    @Provides
    fun provideMintDelegate(): CoreDelegate {
        return MintDelegate.getInstance()
    }

    @Provides
    fun provideTxnDao(): TxnDao {
        return TxnDao.getInstance()
    }

    @Provides
    fun provideApplicationConfigModel(): ApplicationConfigModel {
        return ApplicationConfigModel.getInstance()
    }

    @Provides
    fun provideAndroidEventingManager(): AndroidEventingManager {
        return AndroidEventingManager.getInstance()
    }

    @Provides
    fun providePremiumTierHelper(): IPremiumTierHelper {
        return PremiumTierHelper
    }

    /**
     * Binds unqualified Context to the application context, so the context-taking providers above
     * never receive an Activity context.
     */
    @Provides
    @Singleton
    fun provideContext(@dagger.hilt.android.qualifiers.ApplicationContext context: Context): Context {
        return context
    }
}
