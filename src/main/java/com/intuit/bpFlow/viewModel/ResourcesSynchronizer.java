/*
 * After one kind of resource changes, works out which data services and view models depend on it
 * and updates them in a fixed order. updateAffected clears caches that only need invalidating,
 * then refreshes the dependent services and counts their callbacks in shared holders. When every
 * refresh has reported, it either refreshes the dependent view models through refreshViewModels or
 * reports a ServicesRefreshException. callSuccess and callFailure post the caller's callback to
 * the UI thread, and a shared flag keeps failure from being reported twice.
 */
package com.intuit.bpFlow.viewModel;

import android.content.Context;

import androidx.annotation.NonNull;

import com.intuit.bp.model.Payer.Payer;
import com.intuit.bp.model.billers.BillerConfigurations;
import com.intuit.bp.model.paymentMethods.PaymentMethods;
import com.intuit.bp.model.payments.Payments;
import com.intuit.bp.model.profile.Profile;
import com.intuit.bp.model.receipts.Receipts;
import com.intuit.bp.services.BillerConfigurationsService;
import com.intuit.bp.services.BillsHistoryService;
import com.intuit.bp.services.BillsService;
import com.intuit.bp.services.PayerService;
import com.intuit.bp.services.PaymentMethodsService;
import com.intuit.bp.services.ReceiptsService;
import com.intuit.bpFlow.viewModel.billHistory.BillsHistoryViewModelService;
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService;
import com.intuit.bpFlow.viewModel.paymentHub.PaymentHubViewModelService;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodsViewModelService;
import com.intuit.bpFlow.viewModel.receipts.ReceiptsViewModelService;
import com.intuit.bpFlow.viewModel.suggestions.SuggestionsViewModelService;
import com.intuit.pfm.restServices.TransactionsService;
import com.intuit.service.ApplicationContext;
import com.intuit.service.ConcurrencyUtil;
import com.intuit.service.IntuitService;
import com.intuit.service.MutableObject;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.bridge.ProvidersService;
import com.lorlemex.appServices.models.Providers;
import com.lorlemex.appServices.models.Suggestions;
import com.lorlemex.appServices.restServices.SuggesstionService;

import java.util.LinkedList;
import java.util.List;

public class ResourcesSynchronizer {
    /**
     * Passed to every getInstance lookup; it may be null, in which case isPhoneUSUser reports
     * true.
     */
    private final Context context;

    public ResourcesSynchronizer(Context context) {
        this.context = context;
    }

    /**
     * Based on a successful update of the given resources, trigger updates to other resources that would be impacted.
     * @param resourceClass  The class of the resource that was updated (indicates which other resources are impacted)
     * @param serviceCaller The service caller that should be notified when all affected resources are updated.
     * @param returnValue Return value to be notified to the serviceCaller upon success
     */
    public <T> void updateAffected(Class resourceClass, final ServiceCaller<T> serviceCaller, final T returnValue) {
        // Both lists are built fresh on each call from the resource class; each entry also carries
        // whether the caller must wait for its refresh.
        List<ServiceToRefresh> servicesToRefresh = getServicesToRefresh(resourceClass);
        final List<IntuitService<?>> servicesToClear = getServicesToClear(resourceClass);


        // Whether the failure callback has already been invoked
        final MutableObject<Boolean> calledFailure = new MutableObject<>(false);

        // Count of number of services that have been refreshed
        final int servicesToRefreshSize = servicesToRefresh.size();
        // Shared by every refresh callback of this call; once it equals servicesToRefreshSize, all
        // services have reported and the next stage starts.
        final MutableObject<Integer> serviceRefreshCount = new MutableObject<>(0);

        // A class that matches no branch, such as any class besides the ones listed, yields empty
        // lists and succeeds at once without touching any view model.
        if (servicesToRefresh.isEmpty() && servicesToClear.isEmpty()) {
            callSuccess(serviceCaller, returnValue);
            return;
        }

        // Clear any caches that need to be invalidated.  This is done first so that any cached data isn't
        // re-used by any services being refreshed.
        for (IntuitService<?> serviceToClear : servicesToClear) {
            serviceToClear.clearCache();
        }

        // These view models are only invalidated, not reloaded; for a null class or Providers they
        // are added only when isPhoneUSUser holds.
        List<ViewModelService> viewModelsToClear = getViewModelsToClear(resourceClass);
        clearViewModels(viewModelsToClear);

        // Nothing to refresh: report success right away
        if (servicesToRefresh.isEmpty()) {
            callSuccess(serviceCaller, returnValue);
        }

        // Collects failures from all refresh callbacks of this call, so the last callback to
        // report can tell whether any earlier refresh failed.
        final List<ServiceRefreshFailure> failures = new LinkedList<>();
        for(final ServiceToRefresh serviceToRefresh : servicesToRefresh) {
            IntuitService<?> service = serviceToRefresh.service;

            // Upon successful refresh of all services to refresh, trigger refresh of the impacted view models
            ServiceCaller<?> caller = new ServiceCaller() {
                @Override
                public void success(Object o) {
                    serviceRefreshCount.setValue(serviceRefreshCount.getValue() + 1);
                    // Example for Receipts: three services, one run in the background, so its
                    // immediate success makes the count 1 and the two blocking refreshes bring it
                    // to 3.
                    if (serviceRefreshCount.getValue() == servicesToRefreshSize) {
                        if (failures.isEmpty()) {
                            refreshViewModels(resourceClass, serviceCaller, returnValue, calledFailure);
                        } else {
                            clearViewModels(getViewModelsToRefresh(resourceClass));
                            callFailure(serviceCaller, calledFailure, new ServicesRefreshException(returnValue, failures));
                        }
                    }
                }

                @Override
                public void failure(Exception e) {
                    // Failures are counted too, so the batch still completes; only the call that
                    // reaches the total reports.
                    failures.add(new ServiceRefreshFailure(serviceToRefresh, e));
                    serviceRefreshCount.setValue(serviceRefreshCount.getValue() + 1);

                    if (serviceRefreshCount.getValue() == servicesToRefreshSize) {
                        // If a refresh fails, still clear any affected view models so they don't
                        // reflect stale data.
                        List<ViewModelService> viewModelsToRefresh = getViewModelsToRefresh(resourceClass);
                        clearViewModels(viewModelsToRefresh);

                        callFailure(serviceCaller, calledFailure, new ServicesRefreshException(returnValue, failures));
                    }
                }
            };

            // Blocking refreshes report through the shared callback, so their outcome decides
            // success or failure of the batch.
            if (serviceToRefresh.blocking) {
                IntuitService<?> typedService = service;
                typedService.refresh((ServiceCaller)caller);
            } else {
                // Use success callback immediately since this service refresh is happening in the background
                caller.success(null);

                // The background refresh gets no caller, so its result never affects the outcome;
                // if the blocking refreshes have already reported, the immediate success above may
                // start the view model step before this refresh is issued.
                service.refresh(null);
            }
        }
    }

    /**
     * Only invalidates each cache; nothing is reloaded here.
     */
    private void clearViewModels(List<ViewModelService> viewModelsToClear) {
        for (ViewModelService viewModel : viewModelsToClear) {
            viewModel.clearCache();
        }
    }


    /**
     * Reports true when no context or application context is available; otherwise it asks the
     * application context whether FEATURE_BILL_PAY is supported, which gates several dependents
     * below.
     */
    private boolean isPhoneUSUser() {
        return this.context == null || this.context.getApplicationContext() == null || ((ApplicationContext)this.context.getApplicationContext()).supports(ApplicationContext.FEATURE_BILL_PAY);
    }

    // Which services to refresh when a particular class of resource has been updated
    @NonNull
    List<ServiceToRefresh> getServicesToRefresh(Class  resourceClass) {
        // Entries flagged false are refreshed in the background and are not waited for; all others
        // block completion.
        List<ServiceToRefresh> servicesToRefresh = new LinkedList<>();

        // With a null class on a context without bill pay, only ProvidersService is refreshed.
        if (resourceClass == null) { // Resources affected unknown, refresh everything
            servicesToRefresh.add(new ServiceToRefresh(ProvidersService.getInstance(context), true));
            if (isPhoneUSUser()) {
                servicesToRefresh.add(new ServiceToRefresh(BillsService.Companion.getInstance(context), true));
                servicesToRefresh.add(new ServiceToRefresh(BillerConfigurationsService.Companion.getInstance(context), true));
                servicesToRefresh.add(new ServiceToRefresh(ReceiptsService.Companion.getInstance(context), true));
                servicesToRefresh.add(new ServiceToRefresh(PayerService.Companion.getInstance(context), true));
                servicesToRefresh.add(new ServiceToRefresh(SuggesstionService.getInstance(context), true));
            }
        } else if (Providers.class.equals(resourceClass)) {
            servicesToRefresh.add(new ServiceToRefresh(ProvidersService.getInstance(context), true));
            if (isPhoneUSUser()) {
                servicesToRefresh.add(new ServiceToRefresh(BillsService.Companion.getInstance(context), true));
                servicesToRefresh.add(new ServiceToRefresh(SuggesstionService.getInstance(context), true));
            }

        } else if (BillerConfigurations.class.equals(resourceClass)) {
            servicesToRefresh.add(new ServiceToRefresh(BillerConfigurationsService.Companion.getInstance(context), true));
            servicesToRefresh.add(new ServiceToRefresh(BillsService.Companion.getInstance(context), true));

        } else if (Receipts.class.equals(resourceClass)) { // Providers are refreshed in the background
            servicesToRefresh.add(new ServiceToRefresh(ReceiptsService.Companion.getInstance(context), true));
            servicesToRefresh.add(new ServiceToRefresh(BillsService.Companion.getInstance(context), true));
            // Providers follow receipt changes in the background, so a slow or failing providers
            // refresh never holds back or fails the batch.
            servicesToRefresh.add(new ServiceToRefresh(ProvidersService.getInstance(context), false));

        } else if (PaymentMethods.class.equals(resourceClass)) {
            servicesToRefresh.add(new ServiceToRefresh(PaymentMethodsService.Companion.getInstance(context), true));
        } else if (Payments.class.equals(resourceClass)) { // Providers are refreshed in the background
            servicesToRefresh.add(new ServiceToRefresh(ReceiptsService.Companion.getInstance(context), true));
            servicesToRefresh.add(new ServiceToRefresh(BillsService.Companion.getInstance(context), true));
            servicesToRefresh.add(new ServiceToRefresh(ProvidersService.getInstance(context), false));
            servicesToRefresh.add(new ServiceToRefresh(PayerService.Companion.getInstance(context), true));
        } else if (Profile.class.equals(resourceClass)) {
            // Profile and Payer both refresh only PayerService; since getViewModelsToRefresh has
            // no branch for them, refreshViewModels finds an empty list and reports success right
            // after the refresh.
            servicesToRefresh.add(new ServiceToRefresh(PayerService.Companion.getInstance(context), true));
        } else  if (Suggestions.class.equals(resourceClass)) {
            servicesToRefresh.add(new ServiceToRefresh(SuggesstionService.getInstance(context), true));
        } else if (Payer.class.equals(resourceClass)) {
            servicesToRefresh.add(new ServiceToRefresh(PayerService.Companion.getInstance(context), true));
        }

        return servicesToRefresh;
    }


    @NonNull
    List<IntuitService<?>> getServicesToClear(Class resourceClass) {
        // Only a null class or Providers invalidates services here, and only when isPhoneUSUser
        // holds; these services are cleared but not reloaded.
        List<IntuitService<?>> servicesToClear = new LinkedList<>();

        if (resourceClass == null) { // Resources affected unknown - clear everything
            if (isPhoneUSUser()) {
                servicesToClear.add(BillsHistoryService.Companion.getInstance(context));
                servicesToClear.add(TransactionsService.getInstance(context));
            }
        } else if (Providers.class.equals(resourceClass)) {
            if (isPhoneUSUser()) {
                servicesToClear.add(BillsHistoryService.Companion.getInstance(context));
                servicesToClear.add(TransactionsService.getInstance(context));
            }
        }

        return servicesToClear;
    }


    // Which view models to refresh when a particular class of resource has been updated
    @NonNull
    List<ViewModelService> getViewModelsToRefresh(Class  resourceClass) {
        // Payer and Profile have no branch, so their updates reload no view model.
        List<ViewModelService> viewModelsToRefresh = new LinkedList<>();

        if (resourceClass == null) { // Resources affected unknown - refresh everything
            if (isPhoneUSUser()) {
                viewModelsToRefresh.add(BillsViewModelService.getInstance(context));
                viewModelsToRefresh.add(SuggestionsViewModelService.getInstance(context));
                viewModelsToRefresh.add(ReceiptsViewModelService.getInstance(context));
            }
        } else if (Providers.class.equals(resourceClass)) {
            if (isPhoneUSUser()) {
                viewModelsToRefresh.add(BillsViewModelService.getInstance(context));
                viewModelsToRefresh.add(SuggestionsViewModelService.getInstance(context));
            }

        } else if (BillerConfigurations.class.equals(resourceClass)) {
            viewModelsToRefresh.add(BillsViewModelService.getInstance(context));

        } else if (PaymentMethods.class.equals(resourceClass)) {
            viewModelsToRefresh.add(PaymentMethodsViewModelService.getInstance(context));


        } else if (Receipts.class.equals(resourceClass)) {
            viewModelsToRefresh.add(ReceiptsViewModelService.getInstance(context));
            viewModelsToRefresh.add(BillsViewModelService.getInstance(context));


        } else if (Payments.class.equals(resourceClass)) {
            viewModelsToRefresh.add(ReceiptsViewModelService.getInstance(context));
            viewModelsToRefresh.add(BillsViewModelService.getInstance(context));
        } else  if (Suggestions.class.equals(resourceClass)) {
            viewModelsToRefresh.add(SuggestionsViewModelService.getInstance(context));

        }

        return viewModelsToRefresh;
    }

    @NonNull
    List<ViewModelService> getViewModelsToClear(Class  resourceClass) {
        // Cleared after the service caches and before any service refresh, for the same classes
        // and bill-pay condition as getServicesToClear.
        List<ViewModelService> viewModelsToClear = new LinkedList<>();
        if (resourceClass == null) { // Resources affected unknown - clear everything
            if (isPhoneUSUser()) {
                viewModelsToClear.add(BillsHistoryViewModelService.getInstance(context));
                viewModelsToClear.add(PaymentMethodsViewModelService.getInstance(context));
                viewModelsToClear.add(PaymentHubViewModelService.getInstance(context, null));
            }
        } else if (Providers.class.equals(resourceClass)) {
            if (isPhoneUSUser()) {
                viewModelsToClear.add(BillsHistoryViewModelService.getInstance(context));
                viewModelsToClear.add(PaymentMethodsViewModelService.getInstance(context));
                viewModelsToClear.add(PaymentHubViewModelService.getInstance(context, null));
            }
        }

        return viewModelsToClear;
    }


    /**
     * Since all applicable services have been refreshed, clear and refresh the view models
     */
    private <T> void refreshViewModels(Class resourceClass, final ServiceCaller<T> serviceCaller, final T returnValue, MutableObject<Boolean> calledFailure) {
        // Runs only after every service refresh succeeded; calledFailure is shared with the
        // service phase, which has not reported a failure when this is reached.
        List<ViewModelService> viewModelsToRefresh = getViewModelsToRefresh(resourceClass);

        final int viewModelsToRefreshSize = viewModelsToRefresh.size();
        final MutableObject<Integer> viewModelRefreshCount = new MutableObject<>(0);

        // With no view models, success is reported here and the loop below does nothing.
        if (viewModelsToRefresh.isEmpty()) {
            callSuccess(serviceCaller, returnValue);
        }

        for (ViewModelService viewModel : viewModelsToRefresh) {
            // Each view model's cache is cleared right before get, so it starts from an empty
            // cache after the services have been refreshed.
            viewModel.clearCache();
            viewModel.get(new ServiceCaller() {
                @Override
                public void success(Object o) {
                    // Call the success callback if all viewModels have updated successfully;
                    // failure to update any viewModel is treated as a failure
                    viewModelRefreshCount.setValue(viewModelRefreshCount.getValue() + 1);
                    // Failures do not advance this count, so after any failure the total is never
                    // reached and success is never reported.
                    if (viewModelRefreshCount.getValue() == viewModelsToRefreshSize) {
                        callSuccess(serviceCaller, returnValue);
                    }
                }

                @Override
                public void failure(Exception e) {
                    // Several view models may fail; calledFailure lets only the first failure
                    // reach the caller.
                    callFailure(serviceCaller, calledFailure, e);
                }
            });
        }
    }

    /**
     * A null caller makes this do nothing; otherwise the callback is posted to the UI thread,
     * whichever thread the refresh finished on.
     */
    private <T> void callSuccess(final ServiceCaller<T> serviceCaller, final T returnValue) {
        if (serviceCaller != null) {
            ConcurrencyUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    serviceCaller.success(returnValue);
                }
            });
        }
    }

    /**
     * Convenience method for notifying the callerService of a failure
     * @param serviceCaller The service caller to notify
     * @param calledFailure  A flag keeps track of failures - if false, invoke failure callback.
     * @param exception The exception to raise to the service caller
     */
    protected void callFailure(final ServiceCaller serviceCaller, MutableObject<Boolean> calledFailure, final Exception exception) {
        // The flag is set before posting, so a second failure arriving before the first runnable
        // runs is still dropped.
        if ((serviceCaller != null) && !calledFailure.getValue()) {
            calledFailure.setValue(true);
            ConcurrencyUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    serviceCaller.failure(exception);
                }
            });
        }
    }

}
