/*
 * Dagger field injector for TransactionListPhoneFragmentMercury. It stores eight providers from
 * its constructor or create(), and injectMembers calls get() on each one and assigns the results
 * to the fragment's fields through the static inject methods, in the order the fields are
 * declared. Nothing is resolved when the injector is built; each injectMembers call asks every
 * provider again, so the bindings' scoping decides whether instances are shared. The static
 * methods can also be called alone to set a single field.
 */
package com.lorlemex.core.txn.mercury;

import androidx.lifecycle.ViewModelProvider;

import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.core.bulkUpdate.domain.usecase.IBulkUpdateFeatureUseCase;
import com.lorlemex.core.categoryV2.presentation.view.component.helper.ISwipeToRecatTooltipHelper;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.feature.IFeature;
import com.lorlemex.feature.SwipeToRecatFeatureQualifier;
import com.lorlemex.reports.IReporter;
import com.nordeLio.ApplicationContext;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class TransactionListPhoneFragmentMercury_MembersInjector implements MembersInjector<TransactionListPhoneFragmentMercury> {
  /**
   * One provider per injected field; each is read only inside injectMembers.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ApplicationContext> applicationContextProvider;

  private final Provider<TxnDao> txnDaoProvider;

  private final Provider<IBulkUpdateFeatureUseCase> bulkUpdateFeatureUseCaseProvider;

  private final Provider<IFeature> swipeToRecatFeatureProvider;

  private final Provider<IReporter> reporterProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ISwipeToRecatTooltipHelper> swipeToRecatTooltipHelperProvider;

  /**
   * Only stores the providers; no get() happens here, so building the injector creates no
   * dependency.
   */
  public TransactionListPhoneFragmentMercury_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ApplicationContext> applicationContextProvider, Provider<TxnDao> txnDaoProvider,
      Provider<IBulkUpdateFeatureUseCase> bulkUpdateFeatureUseCaseProvider,
      Provider<IFeature> swipeToRecatFeatureProvider, Provider<IReporter> reporterProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ISwipeToRecatTooltipHelper> swipeToRecatTooltipHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.txnDaoProvider = txnDaoProvider;
    this.bulkUpdateFeatureUseCaseProvider = bulkUpdateFeatureUseCaseProvider;
    this.swipeToRecatFeatureProvider = swipeToRecatFeatureProvider;
    this.reporterProvider = reporterProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.swipeToRecatTooltipHelperProvider = swipeToRecatTooltipHelperProvider;
  }

  /**
   * Factory used by generated components; it just forwards to the constructor.
   */
  public static MembersInjector<TransactionListPhoneFragmentMercury> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ApplicationContext> applicationContextProvider, Provider<TxnDao> txnDaoProvider,
      Provider<IBulkUpdateFeatureUseCase> bulkUpdateFeatureUseCaseProvider,
      Provider<IFeature> swipeToRecatFeatureProvider, Provider<IReporter> reporterProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ISwipeToRecatTooltipHelper> swipeToRecatTooltipHelperProvider) {
    return new TransactionListPhoneFragmentMercury_MembersInjector(viewModelFactoryProvider, applicationContextProvider, txnDaoProvider, bulkUpdateFeatureUseCaseProvider, swipeToRecatFeatureProvider, reporterProvider, userPreferencesProvider, swipeToRecatTooltipHelperProvider);
  }

  @Override
  public void injectMembers(TransactionListPhoneFragmentMercury instance) {
    // Fields are set one by one in a fixed order; if a get() throws, fields before it stay set and
    // later ones stay unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectApplicationContext(instance, applicationContextProvider.get());
    injectTxnDao(instance, txnDaoProvider.get());
    injectBulkUpdateFeatureUseCase(instance, bulkUpdateFeatureUseCaseProvider.get());
    injectSwipeToRecatFeature(instance, swipeToRecatFeatureProvider.get());
    injectReporter(instance, reporterProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectSwipeToRecatTooltipHelper(instance, swipeToRecatTooltipHelperProvider.get());
  }

  /**
   * Each static setter writes one field directly, so the target field must not be private; the
   * annotation records which field it fills.
   */
  @InjectedFieldSignature("com.lorlemex.core.txn.mercury.TransactionListPhoneFragmentMercury.viewModelFactory")
  public static void injectViewModelFactory(TransactionListPhoneFragmentMercury instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.lorlemex.core.txn.mercury.TransactionListPhoneFragmentMercury.applicationContext")
  public static void injectApplicationContext(TransactionListPhoneFragmentMercury instance,
      ApplicationContext applicationContext) {
    instance.applicationContext = applicationContext;
  }

  @InjectedFieldSignature("com.lorlemex.core.txn.mercury.TransactionListPhoneFragmentMercury.txnDao")
  public static void injectTxnDao(TransactionListPhoneFragmentMercury instance, TxnDao txnDao) {
    // No null check: whatever the provider returns, including null, is stored.
    instance.txnDao = txnDao;
  }

  @InjectedFieldSignature("com.lorlemex.core.txn.mercury.TransactionListPhoneFragmentMercury.bulkUpdateFeatureUseCase")
  public static void injectBulkUpdateFeatureUseCase(TransactionListPhoneFragmentMercury instance,
      IBulkUpdateFeatureUseCase bulkUpdateFeatureUseCase) {
    instance.bulkUpdateFeatureUseCase = bulkUpdateFeatureUseCase;
  }

  /**
   * The qualifier marks which IFeature binding feeds this field, keeping it apart from other
   * IFeature bindings in the graph.
   */
  @InjectedFieldSignature("com.lorlemex.core.txn.mercury.TransactionListPhoneFragmentMercury.swipeToRecatFeature")
  @SwipeToRecatFeatureQualifier
  public static void injectSwipeToRecatFeature(TransactionListPhoneFragmentMercury instance,
      IFeature swipeToRecatFeature) {
    instance.swipeToRecatFeature = swipeToRecatFeature;
  }

  @InjectedFieldSignature("com.lorlemex.core.txn.mercury.TransactionListPhoneFragmentMercury.reporter")
  public static void injectReporter(TransactionListPhoneFragmentMercury instance,
      IReporter reporter) {
    instance.reporter = reporter;
  }

  @InjectedFieldSignature("com.lorlemex.core.txn.mercury.TransactionListPhoneFragmentMercury.userPreferences")
  public static void injectUserPreferences(TransactionListPhoneFragmentMercury instance,
      UserPreferences userPreferences) {
    // Stores the preferences object as given; the injector keeps no reference to it.
    instance.userPreferences = userPreferences;
  }

  @InjectedFieldSignature("com.lorlemex.core.txn.mercury.TransactionListPhoneFragmentMercury.swipeToRecatTooltipHelper")
  public static void injectSwipeToRecatTooltipHelper(TransactionListPhoneFragmentMercury instance,
      ISwipeToRecatTooltipHelper swipeToRecatTooltipHelper) {
    // Last field filled by injectMembers; by the time it is set, all seven earlier fields are
    // already assigned.
    instance.swipeToRecatTooltipHelper = swipeToRecatTooltipHelper;
  }
}
