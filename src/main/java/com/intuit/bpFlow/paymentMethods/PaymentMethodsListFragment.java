/*
 * Shows the saved payment methods of one type (bank account, credit card or debit card), picked by
 * the type stored in the fragment arguments, and moves a tapped row to the next step of the
 * payment flow. On activity creation and on each resume it fetches the current view model from
 * PaymentMethodsViewModelService, filters it by that type and loads the result into a
 * PaymentMethodAdapter. An observer registered from onResume to onPause repeats that refresh
 * whenever the service notifies it. Selecting a row stores it in PaymentFlowController and then
 * does one of four things: finishes configuration, auto-configures through PaymentMethodsService,
 * deletes a stale configuration and retries, or opens a manual configuration screen. A wait dialog
 * is shown before each chain of service calls and is hidden where that chain ends.
 */
package com.intuit.bpFlow.paymentMethods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.intuit.bp.model.paymentMethods.ACHConfiguration;
import com.intuit.bp.model.paymentMethods.ACHPaymentMethod;
import com.intuit.bp.model.paymentMethods.Configuration;
import com.intuit.bp.model.paymentMethods.PaymentMethod;
import com.intuit.bp.services.PaymentMethodsService;
import com.intuit.bpFlow.PaymentFlowController;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.reports.ReportsPropertiesGenerator;
import com.intuit.bpFlow.shared.AbstractActivity;
import com.intuit.bpFlow.shared.BillPayAbstractActivity;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodViewModel;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodsViewModel;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodsViewModelService;
import com.intuit.service.ApplicationContext;
import com.intuit.service.Observer;
import com.intuit.service.ServiceCaller;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.nordeLio.infra.reports.ClientLog;

import java.util.LinkedList;
import java.util.List;

public class PaymentMethodsListFragment extends AbstractPaymentMethodsFragment
        implements View.OnCreateContextMenuListener, AdapterView.OnItemClickListener {
    /**
     * Null until onActivityCreated creates it, which is why onPause checks it. It is registered
     * with the view-model service only while the fragment is resumed, and its callback re-fetches
     * and repopulates the list.
     */
    private Observer<PaymentMethodsViewModel> observer;

    /**
     * getPaymentMethodType reads this bundle back under the same "PAYMENT_METHOD_TYPE" key, so
     * both sides must keep that key in step.
     */
    public static Bundle getCreationArguments(PaymentMethod.Type paymentMethodType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PAYMENT_METHOD_TYPE", paymentMethodType);

        return bundle;
    }

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup view, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.payment_methods_list_layout, view, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.bill_activity, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The clear action is offered only in debug builds; in other builds the menu stays empty.
        if (!((ApplicationContext) getActivity().getApplicationContext()).isDebugBuild()) {
            return;
        }

        PaymentMethodViewModel paymentMethodViewModel =
                getPaymentMethodViewModel((AdapterView.AdapterContextMenuInfo) menuInfo);
        // Only methods that are already configured get the clear item, because there is nothing to
        // clear on the others.
        if (paymentMethodViewModel.isConfigured()) {
            getActivity().getMenuInflater().inflate(R.menu.payment_method, menu);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The method returns true at once while the delete is still running. The wait dialog stays
        // up until a callback hides it, and on failure the error is shown first.
        if (item.getItemId() == R.id.payment_method_menu_clear) {
            final AbstractActivity activity = getMyActivity();
            activity.showWaitDialog();

            PaymentMethodViewModel paymentMethodViewModel = getPaymentMethodViewModel(item);
            PaymentMethod paymentMethod = paymentMethodViewModel.getPaymentMethod();

            PaymentMethodsService.Companion.getInstance(activity).delete(paymentMethod.getId(), new ServiceCaller<Object>() {
                @Override
                public void success(Object object) {
                    activity.hideWaitDialog();
                }

                @Override
                public void failure(Exception ex) {
                    activity.showErrorMessage(ex);
                    activity.hideWaitDialog();
                }
            });

            return true;
        }

        return false;
    }

    PaymentMethodViewModel getPaymentMethodViewModel(MenuItem item) {
        // Valid only for items from this list's context menu, because their menu info carries the
        // pressed row's position.
        return getPaymentMethodViewModel((AdapterView.AdapterContextMenuInfo) item.getMenuInfo());
    }

    private PaymentMethodViewModel getPaymentMethodViewModel(AdapterView.AdapterContextMenuInfo menuInfo) {
        // The pressed row's position indexes the adapter that populateList filled, so the item is
        // always one of the filtered view models.
        return (PaymentMethodViewModel) getListView().getAdapter().getItem(menuInfo.position);
    }

    @Override
    public String getTitle() {
        // The title follows the type argument; a type outside these three cases falls back to the
        // superclass title.
        switch (getPaymentMethodType()) {
            case ACH:
                return getString(R.string.bank_accounts);

            case CREDIT_CARD:
                return getString(R.string.credit_cards);

            case DEBIT_CARD:
                return getString(R.string.debit_cards);
        }

        return super.getTitle();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add_account) {
            // When the application context does not support 20011, the new anonymous method takes
            // the same path as a tapped row. Otherwise addAccount opens provider search for bank
            // accounts or manual setup for cards.
            if (isAddAnonymousACHEnabled()) {
                doPaymentMethodSelected(configureNewAnonymousPaymentMethod(getPaymentMethodType()));
            } else {
                addAccount(configureNewAnonymousPaymentMethod(getPaymentMethodType()));
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private boolean isAddAnonymousACHEnabled() {
        FragmentActivity activity = getActivity();
        // A detached fragment has no activity, so this returns false and the add action goes
        // through addAccount.
        Context context = activity == null ? null : activity.getApplicationContext();
        return context != null
               && !((ApplicationContext) context).supports(20011);
    }

    private void addAccount(PaymentMethodViewModel paymentMethodViewModel) {
        // Bank accounts open the provider search. Cards are first stored in PaymentFlowController
        // and then open manual configuration.
        if (PaymentMethod.Type.ACH.equals(paymentMethodViewModel.getType())) {
            startSearchProviderActivity();
        } else {
            PaymentFlowController.getInstance(getActivity()).setPaymentMethodViewModel(paymentMethodViewModel);
            startManualConfiguration(paymentMethodViewModel);
        }
    }

    @Override
    protected String getHeader() {
        // Bank-account lists say "account" and both card types say "card".
        return PaymentMethod.Type.ACH.equals(getPaymentMethodType()) ?
               "Now choose which account you want to pay from." :
               "Now choose which card you want to pay from.";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without setHasOptionsMenu, onCreateOptionsMenu never runs and the add action would not
        // appear.
        setHasOptionsMenu(true);

        ListView paymentMethodsListView = getListView();
        if (paymentMethodsListView != null) {
            paymentMethodsListView.setOnItemClickListener(this);
        }

        // Registering makes long presses reach onCreateContextMenu. The immediate update fills the
        // list before the observer exists.
        registerForContextMenu(getListView());
        update();

        // The observer is only created here; onResume registers it, so service changes refresh the
        // list only while the screen is resumed.
        observer = new Observer<PaymentMethodsViewModel>() {
            @Override
            public void update(PaymentMethodsViewModel viewModel) {
                PaymentMethodsListFragment.this.update();
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        ListView paymentMethodsListView = getListView();
        paymentMethodsListView.setOnCreateContextMenuListener(this);

        // This registration is paired with the unregister in onPause.
        PaymentMethodsViewModelService.getInstance(getActivity()).register(observer);

        update();

        clearFlagSecure();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Guards the case where onActivityCreated has not run yet, so no observer exists to
        // unregister.
        if (observer != null) {
            PaymentMethodsViewModelService.getInstance(getActivity()).unregister(observer);
        }
    }

    private void update() {
        // The fetch is asynchronous and shows no wait dialog. Success replaces the list contents
        // and failure only shows the error.
        ServiceCaller<PaymentMethodsViewModel> callback = new ServiceCaller<PaymentMethodsViewModel>() {
            @Override
            public void success(PaymentMethodsViewModel viewModel) {
                populateList(viewModel);
            }

            @Override
            public void failure(Exception e) {
                showErrorMessage(e);
            }
        };

        PaymentMethodsViewModelService.getInstance(getActivity()).get(callback);
    }

    private void startSearchProviderActivity() {
        Intent searchProviderIntent = new Intent();
        searchProviderIntent.putExtra("source", "paymentMethodTypesFragment");
        searchProviderIntent.putExtra("keyIsAddBill", false);
        searchProviderIntent
                .setClassName(getActivity(), "com.lorlemex.core.provider.SearchProviderActivity");
        // Started from the activity, so the result with request code 1 goes to the activity's
        // onActivityResult, not to this fragment's.
        getActivity().startActivityForResult(searchProviderIntent, 1);
    }

    public void populateList(PaymentMethodsViewModel paymentMethodsViewModel) {
        // Does nothing when the list view is not in the layout. The first call creates the
        // adapter; later calls swap its list and notify the view instead of replacing it.
        List<PaymentMethodViewModel> paymentMethodViewModelList =
                filterByType(paymentMethodsViewModel, getPaymentMethodType());

        ListView paymentMethodsListView = getListView();
        if (paymentMethodsListView != null) {
            PaymentMethodAdapter paymentMethodAdapter =
                    (PaymentMethodAdapter) paymentMethodsListView.getAdapter();

            if (paymentMethodAdapter != null) {
                paymentMethodAdapter.setList(paymentMethodViewModelList);
                paymentMethodAdapter.notifyDataSetChanged();
            } else {
                PaymentMethodAdapter newPaymentMethodAdapter =
                        new PaymentMethodAdapter(getMyActivity());
                newPaymentMethodAdapter.setList(paymentMethodViewModelList);
                paymentMethodsListView.setAdapter(newPaymentMethodAdapter);
            }
        }
    }

    private PaymentMethod.Type getPaymentMethodType() {
        // Requires arguments built by getCreationArguments; a fragment created without them has no
        // bundle to read here.
        return (PaymentMethod.Type) getArguments()
                .getSerializable("PAYMENT_METHOD_TYPE");
    }

    private List<PaymentMethodViewModel> filterByType(PaymentMethodsViewModel paymentMethodsViewModel, PaymentMethod.Type type) {
        // Keeps the service's order. For example, [ACH a, card b, ACH c] filtered by ACH gives [a,
        // c], and an empty input gives an empty adapter.
        List<PaymentMethodViewModel> filteredList = new LinkedList<PaymentMethodViewModel>();

        for (PaymentMethodViewModel pmvm: paymentMethodsViewModel.getList()) {
            if(type.equals(pmvm.getType())) {
                filteredList.add(pmvm);
            }

        }

        return filteredList;
    }

    @Override
    protected boolean shouldWrapWithScrollView() {
        return false;
    }

    private ListView getListView() {
        return (ListView) findViewInFragmentRootView(R.id.screen_40_list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PaymentMethodViewModel vm = (PaymentMethodViewModel) parent.getItemAtPosition(position);
        doPaymentMethodSelected(vm);

    }

    @Override
    public void doPaymentMethodSelected(PaymentMethodViewModel vm) {
        final BillPayAbstractActivity billPayActivity = getBillPayActivity();
        // The tapped method becomes the flow's selected method before any check runs, so even a
        // rejected row stays stored.
        PaymentFlowController.getInstance(billPayActivity).setPaymentMethodViewModel(vm);

        final PaymentMethod paymentMethod = vm.getPaymentMethod();

        reportActionToWasabi();

        // Rows with error text or a negative balance stop here after reporting. For example, a
        // balance of -5.0 returns, while a null balance passes.
        if (!TextUtils.isEmpty(vm.getError()) || (vm.getBalance() != null && vm.getBalance() < 0)) {
            return;
        }

        // Configured methods finish at once; auto methods are configured by the service; the rest
        // either need manual setup or, when their options are NONE, a reset.
        if (vm.isConfigured()) {
            onPaymentMethodConfigured();
        } else {
            if (isAuto(vm)) {
                getMyActivity().showWaitDialog();
                autoConfigure(vm);
            } else {
                if (PaymentMethod.ConfigurationOptions.NONE
                        .equals(paymentMethod.getConfigOptions())) {
                    // A NONE method that still carries a configuration has that configuration
                    // deleted, and onBadConfigurationDeleted then continues. Without a
                    // configuration the code only logs, and no dialog was shown.
                    boolean addNewAccountScenario = paymentMethod.getConfiguration() != null;

                    if (addNewAccountScenario) {
                        getMyActivity().showWaitDialog();
                        PaymentMethodsService.Companion.getInstance(billPayActivity).delete(paymentMethod.getId(), new ServiceCaller<Object>() {
                            @Override
                            public void success(Object o) {
                                onBadConfigurationDeleted(paymentMethod);
                            }

                            @Override
                            public void failure(Exception e) {
                                onError(e);
                            }
                        });
                    } else {
                        ClientLog.w("PIAPaymentMethodsListActivity",
                                    "PaymentMethod.ConfigurationOptions.NONE.equals(paymentMethod.getConfigOptions())");
                    }
                } else {
                    startManualConfiguration(vm);
                }
            }
        }
    }

    @Override
    void onBadConfigurationDeleted(final PaymentMethod paymentMethod) {

        PaymentMethodsViewModelService.getInstance(getMyActivity()).get(new ServiceCaller<PaymentMethodsViewModel>() {
            @Override
            public void success(PaymentMethodsViewModel paymentMethodsViewModel) {
                PaymentMethodViewModel paymentMethodViewModel = paymentMethodsViewModel.get(paymentMethod.getId());
                if (paymentMethodViewModel != null) {

                    if (isAuto(paymentMethodViewModel)) {
                        autoConfigure(paymentMethodViewModel);
                    } else {
                        startManualConfiguration(paymentMethodViewModel);
                        getMyActivity().hideWaitDialog();
                    }
                } else {
                    onError(new RuntimeException(
                            "Failed to get new updated view model after clear."));
                }
            }

            @Override
            public void failure(Exception e) {
                onError(e);
            }
        });
    }

    @Override
    void onError(Exception throwable) {
        // Shows the error and also closes the wait dialog opened by doPaymentMethodSelected.
        showErrorMessage(throwable);
        getMyActivity().hideWaitDialog();
    }

    @Override
    boolean isAuto(PaymentMethodViewModel vm) {
        return PaymentMethod.ConfigurationOptions.AUTO
                .equals(vm.getPaymentMethod().getConfigOptions());
    }

    @Override
    void autoConfigure(final PaymentMethodViewModel vm) {
        // The cast requires vm to wrap an ACHPaymentMethod. The new configuration is sent with
        // status CONFIGURED_TRUE. On failure the code falls back to manual configuration instead
        // of showing an error.
        ACHConfiguration configuration = new ACHConfiguration();
        configuration.setStatus(Configuration.Status.CONFIGURED_TRUE);

        PaymentMethodsService.Companion.getInstance(getMyActivity()).create((ACHPaymentMethod) vm.getPaymentMethod(), configuration, new ServiceCaller<ACHConfiguration>() {
            @Override
            public void success(ACHConfiguration achConfiguration) {
                onPaymentMethodConfigured();
                getMyActivity().hideWaitDialog();

            }

            @Override
            public void failure(Exception e) {
                startManualConfiguration(vm);
                getMyActivity().hideWaitDialog();
            }
        });

    }

    @Override
    void startManualConfiguration(PaymentMethodViewModel vm) {
        // Bank accounts open CheckingAccountConfigurationFragment and both card types open the
        // router with argument false. Afterwards an analytics event records the flow's current
        // method type, its name and, when present, whether it is anonymous ("add new") or
        // "existing".
        switch (vm.getType()) {
            case ACH:
                getMyActivity().startFragment(new CheckingAccountConfigurationFragment());
                break;
            case CREDIT_CARD:
            case DEBIT_CARD:
                CardConfigurationRouterFragment fragment = new CardConfigurationRouterFragment();
                fragment.setArguments(CardConfigurationRouterFragment.getCreationArguments(false));
                getMyActivity().startFragment(fragment);
                break;
        }

        Event event = new MixpanelEvent("configure payment method/start")
                .addProp("payment method",
                         ReportsPropertiesGenerator.getInstance(getMyActivity())
                                 .getPaymentMethodType(getPaymentMethodViewModel()))
                .addProp("payment method name", getPaymentMethodViewModel().getName());

        if (getPaymentMethodViewModel() != null) {
            boolean isAdd = getPaymentMethodViewModel().isAnonymous();
            event.addProp("source", isAdd ? "add new" : "existing");
        }

        Reporter.getInstance(getMyActivity()).reportEvent(event);
    }

    @Override
    void onPaymentMethodConfigured() {
        // Advances the flow controller first, then reports the submit event for the flow's current
        // method type.
        PaymentFlowController.getInstance(getMyActivity()).onPaymentMethodConfigured();
        Event event = new MixpanelEvent("pay/edit payment method/submit")
                .addProp("payment method", ReportsPropertiesGenerator.getInstance(getMyActivity()).getPaymentMethodType(getPaymentMethodViewModel()));
        Reporter.getInstance(getMyActivity()).reportEvent(event);
    }

    @Override
    public String getScreenName() {
        return "Payment Methods List Screen";
    }

    @Override
    public boolean shouldSupportMenu() {
        return false;
    }
}
