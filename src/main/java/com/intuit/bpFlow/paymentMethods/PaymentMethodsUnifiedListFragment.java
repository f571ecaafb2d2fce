/*
 * Shows the payment methods a user can pay with as one RecyclerView list. Methods are grouped
 * under a header per type, followed by an "add" row for each type with no usable method. onResume
 * registers an observer and calls init, which fetches the view model asynchronously. getItems
 * flattens the result into a mixed list of header strings, PaymentMethod.Type values and
 * PaymentMethodViewModel rows, which the inner adapter maps to three view types. Tapping a row
 * selects it. In debug builds a long-press context menu can delete a configured method, and the
 * pressed row is kept in a shared field between menu creation and item selection.
 */
package com.intuit.bpFlow.paymentMethods;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.intuit.bp.model.paymentMethods.PaymentMethod;
import com.intuit.bp.services.PaymentMethodsService;
import com.intuit.bpFlow.PaymentFlowController;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.shared.AbstractActivity;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodViewModel;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodsViewModel;
import com.intuit.bpFlow.viewModel.paymentMethods.PaymentMethodsViewModelService;
import com.intuit.service.ApplicationContext;
import com.intuit.service.Observer;
import com.intuit.service.ServiceCaller;

import java.util.ArrayList;
import java.util.List;

public class PaymentMethodsUnifiedListFragment extends AbstractPaymentMethodsFragment {
    /**
     * Written by ContextMenu.onCreateContextMenu when it inflates the menu and read by
     * onContextItemSelected. This is how the delete action knows which row was long-pressed.
     */
    private PaymentMethodViewModel contextMenuPaymentMethod;
    /**
     * Created in onActivityCreated, registered in onResume and unregistered in onPause. It stays
     * null until onActivityCreated runs, hence the null check in onPause.
     */
    private Observer<PaymentMethodsViewModel> observer;

    @Override
    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.payment_methods, container, false);
    }

    @Override
    protected String getHeader() {
        return "How do you want to pay?";
    }

    @Override
    public String getTitle() {
        return "Payment Methods";
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items already in the menu, so inflating again does not add
        // duplicates.
        menu.clear();
        inflater.inflate(R.menu.bill_activity, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = false;
        int id = item.getItemId();
        if (id == R.id.add_account) {
            addPaymentMethod();
            retVal = true;
        } else {
            retVal = super.onOptionsItemSelected(item);
        }
        return retVal;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean retVal = false;
        if (item.getItemId() == R.id.payment_method_menu_clear) {
            final AbstractActivity activity = getMyActivity();
            // The wait dialog is hidden in both callbacks. Success does not touch the list; the
            // list changes only when init runs again, either through an observer update or the
            // next onResume.
            activity.showWaitDialog();
            PaymentMethodsService paymentService = PaymentMethodsService.Companion.getInstance(activity);
            paymentService.delete(contextMenuPaymentMethod.getPaymentMethod().getId(), new ServiceCaller<Object>() {
                @Override
                public void success(Object paymentMethod) {
                    activity.hideWaitDialog();
                }

                @Override
                public void failure(Exception e) {
                    PaymentMethodsUnifiedListFragment.this.showErrorMessage(e);
                    activity.hideWaitDialog();
                }
            });
            retVal = true;
        }
        return retVal;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // The pushed data is ignored, and every update refetches through init. Because of this,
        // the list is rebuilt on the same path whether the change came from this screen or
        // elsewhere.
        observer = new Observer<PaymentMethodsViewModel>() {
            @Override
            public void update(PaymentMethodsViewModel data) {
                PaymentMethodsUnifiedListFragment.this.init();
            }
        };
    }

    private void init() {
        // The fetch is asynchronous, so the list may still show old or no items when this returns.
        // init runs on every resume and every observer update, so the layout manager and adapter
        // are created once and then reused.
        PaymentMethodsViewModelService.getInstance(getActivity()).get(new ServiceCaller<PaymentMethodsViewModel>() {
            @Override
            public void success(PaymentMethodsViewModel paymentMethodViewModels) {
                List<Object> items = getItems(paymentMethodViewModels.getList());
                if (getRecyclerView().getLayoutManager() == null) {
                    getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
                }
                PaymentMethodsUnifiedAdapter adapter = (PaymentMethodsUnifiedAdapter) getRecyclerView().getAdapter();
                if (adapter == null) {
                    adapter = new PaymentMethodsUnifiedAdapter(items);
                    getRecyclerView().setAdapter(adapter);
                } else {
                    // The adapter gets a new list, and notifyDataSetChanged is needed because
                    // setItems alone does not redraw the rows.
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                }
                assignment = paymentMethodViewModels.getAssignmentTestVariant();
            }

            @Override
            public void failure(Exception e) {
                showErrorMessage(e);
            }
        });
    }

    @Override
    public String getScreenName() {
        return "Combined Payment Methods List Screen";
    }

    /**
     * Headers are added at the first item of each type, so items of one type share a header only
     * if the input keeps them together. Example with ACH and CC enabled and DC disabled, given
     * [ACH a, CC b]: the result is ["Checking Accounts - <b>Free</b>", a, "Credit Cards", b, "",
     * DEBIT_CARD].
     */
    List<Object> getItems(List<PaymentMethodViewModel> list) {
        List<Object> items = new ArrayList<>();
        boolean hasCC = false;
        boolean hasACH = false;
        boolean hasDC = false;
        boolean addedCCHeader = false;
        boolean addedACHHeader = false;
        boolean addedDCHeader = false;

        // Comes from the superclass and must be non-null here, since each enabled check below
        // calls it.
        BillViewModel billViewModel = getBillViewModel();

        for (PaymentMethodViewModel item : list) {
            switch (item.getType()) {
                case ACH:
                    // Methods of a disabled type are skipped and their has-flag stays false. As a
                    // result, a disabled type still gets an "add" row at the end.
                    if (billViewModel.isAchEnabled()) {
                        hasACH = true;
                        if (!addedACHHeader) {
                            items.add("Checking Accounts - <b>Free</b>");
                            addedACHHeader = true;
                        }
                        items.add(item);
                    }
                    break;
                case CREDIT_CARD:
                    if (billViewModel.isCCEnabled()) {
                        hasCC = true;
                        if (!addedCCHeader) {
                            items.add("Credit Cards");
                            addedCCHeader = true;
                        }
                        items.add(item);
                    }
                    break;
                case DEBIT_CARD:
                    if (billViewModel.isDcEnabled()) {
                        hasDC = true;
                        if (!addedDCHeader) {
                            items.add("Debit Cards");
                            addedDCHeader = true;
                        }
                        items.add(item);
                    }
                    break;
            }
        }

        // The empty string becomes a header row with no text, view type 0. It is added only when
        // at least one "add" row follows it, so it separates existing methods from the add rows.
        if (!hasACH || !hasCC || !hasDC) {
            items.add("");
        }

        if (!hasACH) {
            items.add(PaymentMethod.Type.ACH);
        }
        if (!hasCC) {
            items.add(PaymentMethod.Type.CREDIT_CARD);
        }
        if (!hasDC) {
            items.add(PaymentMethod.Type.DEBIT_CARD);
        }
        return items;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering before init lets an update that arrives during the fetch trigger another
        // refresh instead of being missed.
        PaymentMethodsViewModelService.getInstance(getActivity()).register(observer);
        init();
        clearFlagSecure();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (observer != null) {
            PaymentMethodsViewModelService.getInstance(getActivity()).unregister(observer);
        }
    }

    /**
     * Looks the view up on every call and returns null if the root view does not contain that id.
     */
    private RecyclerView getRecyclerView() {
        return (RecyclerView) findViewInFragmentRootView(R.id.payment_methods_list);
    }

    @Override
    protected boolean shouldWrapWithScrollView() {
        return false;
    }

    /**
     * Adds menu items only in debug builds for configured methods; otherwise nothing is inflated.
     * Inflating also stores this row's model in the fragment field that onContextItemSelected
     * reads.
     */
    class ContextMenu implements View.OnCreateContextMenuListener{

        PaymentMethodViewModel paymentMethodViewModel;

        public ContextMenu(PaymentMethodViewModel paymentMethodViewModel) {
            this.paymentMethodViewModel = paymentMethodViewModel;
        }

        @Override
        public void onCreateContextMenu(android.view.ContextMenu menu, View v, android.view.ContextMenu.ContextMenuInfo menuInfo) {
            boolean isDebugBuild = ((ApplicationContext) getActivity().getApplicationContext()).isDebugBuild();
            if(isDebugBuild && paymentMethodViewModel.isConfigured()) {
                MenuInflater inflater = PaymentMethodsUnifiedListFragment.this.getActivity().getMenuInflater();
                inflater.inflate(R.menu.payment_method, menu);
                contextMenuPaymentMethod = paymentMethodViewModel;
            }
        }
    }

    /**
     * The list holds three kinds of objects, told apart by getItemViewType: a String is a header
     * (0), a PaymentMethod.Type is an "add" row (1), and anything else is a method row (2).
     */
    private class PaymentMethodsUnifiedAdapter extends RecyclerView.Adapter{

        private List<Object> items;

        public PaymentMethodsUnifiedAdapter(List<Object> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            View view;
            switch (viewType) {
                case 0:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_methods_list_header, parent, false);
                    viewHolder = new HeaderViewHolder(view);
                    ((HeaderViewHolder) viewHolder).text = (TextView) view.findViewById(R.id.payment_methods_list_header_text);
                    break;
                case 1:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_pyment_method_cta, parent, false);
                    viewHolder = new AddPaymentMethodViewHolder(view);
                    ((AddPaymentMethodViewHolder) viewHolder).icon = (ImageView) view.findViewById(R.id.icon);
                    ((AddPaymentMethodViewHolder) viewHolder).text = (TextView) view.findViewById(R.id.text);
                    break;
                case 2:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_method_item, parent, false);
                    // Reuses the holder class of PaymentMethodAdapter, and its view fields are
                    // filled in right here.
                    viewHolder = new PaymentMethodAdapter.PaymentMethodHolder(view);
                    ((PaymentMethodAdapter.PaymentMethodHolder) viewHolder).firstLineName = (TextView) view.findViewById(R.id.payment_method_name);
                    ((PaymentMethodAdapter.PaymentMethodHolder) viewHolder).firstLineNumber = (TextView) view.findViewById(R.id.payment_method_number);
                    ((PaymentMethodAdapter.PaymentMethodHolder) viewHolder).secondLineLabel = (TextView) view.findViewById(R.id.secondLineLabel);
                    ((PaymentMethodAdapter.PaymentMethodHolder) viewHolder).paymentMethodError = (TextView) view.findViewById(R.id.payment_method_error);
                    ((PaymentMethodAdapter.PaymentMethodHolder) viewHolder).balanceLayout = view.findViewById(R.id.balance_layout);
                    ((PaymentMethodAdapter.PaymentMethodHolder) viewHolder).balance = (TextView) view.findViewById(R.id.balance);
                    ((PaymentMethodAdapter.PaymentMethodHolder) viewHolder).balanceLabel = (TextView) view.findViewById(R.id.balance_label);
                    ((PaymentMethodAdapter.PaymentMethodHolder) viewHolder).callUs = (TextView) view.findViewById(R.id.call_us);
                    break;
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Activity context;
            String paymentText;

            final int viewType = getItemViewType(position);

            switch (viewType) {
                case 0:
                    ((HeaderViewHolder) holder).text.setText(Html.fromHtml((String) items.get(position)));
                    break;
                case 1:
                    final PaymentMethod.Type type = (PaymentMethod.Type) items.get(position);
                    int iconId = 0;
                    AddPaymentMethodViewHolder addPaymentMethodViewHolder = (AddPaymentMethodViewHolder)holder;


                    String text = null;
                    switch (type) {
                        case ACH:
                            iconId = R.drawable.checking_account;
                            text = "Add a checking account";
                            break;
                        case CREDIT_CARD:
                            iconId = R.drawable.card_icon;;
                            text = "Add a credit card";
                            break;
                        case DEBIT_CARD:
                            iconId = R.drawable.card_icon;
                            text = "Add a debit card";
                            break;
                    }

                    addPaymentMethodViewHolder.icon.setImageDrawable(getResources().getDrawable(iconId));
                    addPaymentMethodViewHolder.text.setText(text);

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Selecting an "add" row passes a new method of that type, built by
                            // configureNewAnonymousPaymentMethod, through the same selection path
                            // as existing methods.
                            doPaymentMethodSelected(configureNewAnonymousPaymentMethod(type));
                        }
                    });
                    break;
                case 2:
                    context = getActivity();
                    final PaymentMethodViewModel paymentMethodViewModel = (PaymentMethodViewModel) items.get(position);

                    PaymentMethodAdapter.PaymentMethodHolder paymentMethodHolder = (PaymentMethodAdapter.PaymentMethodHolder) holder;

                    paymentMethodHolder.firstLineName.setText(Html.fromHtml(paymentMethodViewModel.getName()));
                    paymentMethodHolder.firstLineNumber.setText(paymentMethodViewModel.getPMNumber());
                    paymentMethodHolder.secondLineLabel.setText(paymentMethodViewModel.getProviderNameIfDifferent());

                    String error = paymentMethodViewModel.getError();
                    // The warning depends on the amount currently held by the payment flow, so the
                    // same method can warn for one amount and not for another.
                    String warning = paymentMethodViewModel.getWarning(PaymentFlowController.getInstance(context).getAmount());

                    // An error takes precedence: when one is present, the warning is not shown and
                    // the row is grayed. Colors and visibility are set in both branches because
                    // recycled holders keep the state of the row they last showed.
                    if(TextUtils.isEmpty(error)) {
                        paymentMethodHolder.firstLineName.setTextColor(context.getResources().getColor(R.color.black));
                        paymentMethodHolder.firstLineNumber.setTextColor(context.getResources().getColor(R.color.black));
                        paymentMethodHolder.paymentMethodError.setText(warning);
                        paymentMethodHolder.paymentMethodError.setVisibility(TextUtils.isEmpty(warning) ? View.GONE : View.VISIBLE);
                        paymentMethodHolder.balance.setTextColor(context.getResources().getColor(R.color.black));
                    } else {
                        paymentMethodHolder.firstLineName.setTextColor(context.getResources().getColor(R.color.gray2));
                        paymentMethodHolder.firstLineNumber.setTextColor(context.getResources().getColor(R.color.gray2));
                        paymentMethodHolder.paymentMethodError.setText(error);
                        paymentMethodHolder.paymentMethodError.setVisibility(View.VISIBLE);
                        paymentMethodHolder.balance.setTextColor(context.getResources().getColor(R.color.gray2));
                    }

                    // A method that needs support replaces its balance with a call link.
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call. The else branch restores visibility on recycled holders.
                    if (paymentMethodViewModel.isShouldCallSupport()) {
                        paymentMethodHolder.balanceLayout.setVisibility(View.GONE);
                        paymentMethodHolder.callUs.setVisibility(View.VISIBLE);
                        paymentMethodHolder.callUs.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Uri number = Uri.parse("tel:18005550199");
                                Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                                context.startActivity(callIntent);
                            }
                        });
                    } else {
                        paymentMethodHolder.balanceLayout.setVisibility(View.VISIBLE);
                        paymentMethodHolder.callUs.setVisibility(View.GONE);
                    }
                    // When no formatted balance exists, it shows "$" followed by the long dash
                    // string resource.
                    paymentText = paymentMethodViewModel.getFormattedBalance() == null ? "$" + context.getResources().getString(R.string.long_dash) : paymentMethodViewModel.getFormattedBalance();

                    paymentMethodHolder.balance.setText(paymentText);
                    paymentMethodHolder.balanceLabel.setText(paymentMethodViewModel.getBalanceLabel());

                    paymentMethodHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doPaymentMethodSelected(paymentMethodViewModel);
                        }
                    });
                    // Each bind attaches a new listener that holds this row's model, so a
                    // long-press always refers to the row shown at that position.
                    paymentMethodHolder.itemView.setOnCreateContextMenuListener(new ContextMenu(paymentMethodViewModel));
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * The String check comes first, and every object that is neither a String nor a Type falls
         * to 2. onBindViewHolder then casts those objects to PaymentMethodViewModel.
         */
        @Override
        public int getItemViewType(int position) {
            Object item = items.get(position);
            if (item instanceof  String) {
                return 0;
            } else if (item instanceof PaymentMethod.Type) {
                return 1;
            } else {
                return 2;
            }
        }

        /**
         * Only swaps the list. Callers must call notifyDataSetChanged afterwards, as init does.
         */
        public void setItems(List<Object> items) {
            this.items = items;
        }
    }

    /**
     * Its text field is assigned by onCreateViewHolder after construction, not by the constructor.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Non-static inner class, so each instance holds a reference to the fragment. Its fields are
     * set by onCreateViewHolder.
     */
    class AddPaymentMethodViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView text;

        AddPaymentMethodViewHolder(View itemView) {
            super(itemView);
        }
    }
}
