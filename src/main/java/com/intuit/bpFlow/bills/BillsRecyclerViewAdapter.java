/*
 * Binds a mixed list of section headers, bills, receipts, paychecks, bill suggestions, tooltips
 * and a footer into the rows of the bills list owned by a BillsActivity. setItemList hands in the
 * list, getItemViewType picks a row type from each object's runtime class, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder sends each row to a configure or
 * bind method. Taps open bill, paycheck or feedback screens or run a view model's action. Long
 * presses go to the activity's BillsListContextMenu with the model each holder stored when it was
 * bound. Closing a tooltip removes or rebinds rows and records a flag in StickyPreferences that
 * later binds read, and a suggestion row is removed once a broadcast reports it added.
 */
package com.intuit.bpFlow.bills;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.intuit.bp.model.bills.Bill;
import com.intuit.bp.model.receipts.Receipt;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.billDetails.BillDetailsActivity;
import com.intuit.bpFlow.billDetails.PaycheckDetailsActivity;
import com.intuit.bpFlow.reports.ReportsPropertiesGenerator;
import com.intuit.bpFlow.shared.AbstractActivity;
import com.intuit.bpFlow.shared.BillRenderUtils;
import com.intuit.bpFlow.shared.view.ListDateView;
import com.intuit.bpFlow.shared.view.MoneyView;
import com.intuit.bpFlow.viewModel.PaidStatusHelper;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService;
import com.intuit.bpFlow.viewModel.paychecks.PaycheckViewModel;
import com.intuit.bpFlow.viewModel.receipts.ReceiptViewModel;
import com.intuit.bpFlow.viewModel.suggestions.SuggestionViewModel;
import com.intuit.bpFlow.viewModel.suggestions.SuggestionsViewModelService;
import com.intuit.bpFlow.wasabi.service.WasabiEventService;
import com.intuit.service.ApplicationContext;
import com.intuit.service.ServiceCaller;
import com.intuit.service.preferences.StickyPreferences;
import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.appServices.models.StaticProvider;
import com.lorlemex.appServices.restServices.StaticProviderService;
import com.lorlemex.core.provider.ToolTipView;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

/**
 * Also acts as the ToolTipView callback, so both tooltip rows and the tooltip inside paycheck rows
 * report closing to onToolTipClosed.
 */
public class BillsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ToolTipView.ToolTipCallBack {

    // View types of the list rows
    private final int SectionHeader = 0;
    /**
     * Each constant is a final field set from a literal, which makes it a constant variable that
     * can be a case label; the values must stay distinct because getItemViewType returns them and
     * both switches branch on them.
     */
    private final int Suggestions = 1;
    private final int Bills = 2;
    private final int BillsInError = 3;
    /**
     * Footer and ToolTip each name both an int constant here and a type; in instanceof and casts
     * Java resolves the type, elsewhere the int field, so renaming one side changes which is
     * meant.
     */
    private final int Footer = 4;
    private final int Paycheck = 5;
    private final int Receipts = 6;
    private final int ToolTip = 7;

    /**
     * Rows in display order, held by reference from setItemList, so removals made here also change
     * the caller's list; it must be set before the RecyclerView asks for getItemCount.
     */
    private List<Object> itemList;
    private BillsActivity context;
    /**
     * Taken from the activity once in the constructor; when it is null, every holder's long-press
     * handler adds nothing to the menu.
     */
    private BillsListContextMenu billsListContextMenu;
    /**
     * Cached once from the application's supports check and only used to show or hide the footer's
     * paidInsideMint view.
     */
    private boolean supportsBillpay_831;

    @Override
    public void onToolTipClosed(ToolTipView v) {
        Object tag = v.getTag();
        if (tag instanceof ToolTip) {
            ToolTip toolTip = (ToolTip) tag;
            String closingKey = toolTip.getClosingKey();
            StickyPreferences.getInstance(context).put(closingKey, true);
            // Removes whatever sits at the index the activity reports as the first bill position,
            // so that index must point at the tooltip row whenever a ToolTip is closed.
            int position = context.getFirstBillPosition();
            itemList.remove(position);
            notifyItemRemoved(position);
            // Only the tooltip closing under MPYB_TOOLTIP_CLOSED is also reported to
            // WasabiEventService, with the activity's BILLPAY-575 variant.
            if ("MPYB_TOOLTIP_CLOSED".equals(closingKey)) {
                WasabiEventService.getInstance(context)
                        .reportAction(context.getBillpay575Variant(), "User tapped x button", "BILLPAY-575");
            }
        } else if (tag instanceof PaycheckViewModel) {
            StickyPreferences.getInstance(context).put("PAYCHECK_TOOLTIP_CLOSED", true);
            // Rebinding that position reruns isPaycheckTooltipShow, which now reads the stored
            // flag as true, so configurePaycheckViewHolder hides the tooltip.
            notifyItemChanged(context.getFirstPaycheckPosition());
        }
    }


    /**
     * Removes the suggestion by equality; when it was the last one, the suggestions header is
     * removed too, at the index the activity reports after the first removal. The whole list is
     * then refreshed because more than one row may be gone and later positions shift. Example: a
     * header with one suggestion loses both rows.
     */
    public void removSuggestion(SuggestionViewModel viewModel) {
        itemList.remove(viewModel);
        int suggs = countSuggestions(itemList);
        if (suggs == 0) {
            itemList.remove(context.getSuggestionsHeaderPosition());
        }
        notifyDataSetChanged();
    }

    /**
     * Midnight of the day the adapter was created, fixed for its lifetime;
     * configurePaycheckViewHolder compares paycheck dates against it.
     */
    private Date today = getToday().getTime();

    @Override
    public int getItemViewType(int position) {
        int rv = -1;
        if (itemList.get(position) instanceof Footer) {
            rv = Footer;
        }
        else if (itemList.get(position) instanceof Header)
        {
            rv = SectionHeader;
        }
        else if (itemList.get(position) instanceof BillViewModel) {
            BillViewModel billViewModel = (BillViewModel) itemList.get(position);
            rv = billViewModel.isBillInError() ? BillsInError : Bills;
        }
        else if (itemList.get(position) instanceof ReceiptViewModel) {
            rv = Receipts;
        }
        else if (itemList.get(position) instanceof PaycheckViewModel) {
            rv = Paycheck;
        }
        else if (itemList.get(position) instanceof SuggestionViewModel) {
            rv = Suggestions;
        }
        else if (itemList.get(position) instanceof ToolTip){
            rv = ToolTip;
        }

        return rv;
    }

    public BillsRecyclerViewAdapter(BillsActivity context) {
        this.context = context;
        this.billsListContextMenu = context.getBillsListContextMenu();
        // Read once here; configureFooterViewHolder uses the cached value on every bind.
        supportsBillpay_831 = context != null && ((ApplicationContext)context.getApplicationContext()).supports(20003);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder result = null;
        View itemView = null;

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch(type) {
            case SectionHeader: {
                itemView = inflater.inflate(R.layout.bills_list_header, viewGroup, false);
                result = new HeaderViewHolder(itemView);
                break;
            }
            case Suggestions: {
                itemView = inflater.inflate(R.layout.bill_suggestion, viewGroup, false);
                result = new SuggestionsViewHolder(itemView);
                break;
            }
            case Bills:
            case BillsInError: {
                itemView = inflater.inflate(R.layout.bill, viewGroup, false);
                result = new BillsViewHolder(itemView);
                break;
            }
            case Footer:
                itemView = inflater.inflate(R.layout.bills_list_footer, viewGroup, false);
                result = new FooterViewHolder(itemView);
                break;
            case Paycheck:
                itemView = inflater.inflate(R.layout.paycheck_item, viewGroup, false);
                result = new PaycheckViewHolder(itemView, this);
                break;
            case Receipts:
                itemView = inflater.inflate(R.layout.bills_list_receipt_item, viewGroup, false);
                result = new ReceiptViewHolder(itemView);
                break;
            case ToolTip:{
                itemView = inflater.inflate(R.layout.tool_tip, viewGroup, false);
                result = new ToolTipViewHolder(itemView, this);
                break;
            }

        }
        return result;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch(holder.getItemViewType()) {
            case SectionHeader: {
                final HeaderViewHolder evh = (HeaderViewHolder) holder;
                configureHeader(evh, position);
                break;
            }

            case Suggestions: {
                final SuggestionsViewHolder vh = (SuggestionsViewHolder) holder;
                configureSuggestionViewHolder(vh, position);
                break;
            }
            case BillsInError: {
                BillsViewHolder bievh = (BillsViewHolder) holder;
                bievh.getOnBillClick((BillViewModel)itemList.get(position));
                configureBillsInErrorViewHolder(bievh, position);
                break;
            }
            case Bills:
                final BillsViewHolder vh = (BillsViewHolder) holder;
                vh.getOnBillClick((BillViewModel)itemList.get(position));
                configureBillsViewHolder(vh, position);
                break;
            case Footer:
                FooterViewHolder fvh = (FooterViewHolder) holder;
                configureFooterViewHolder(fvh);
                fvh.getOnFooterClick();
                break;
            case Paycheck:
                PaycheckViewHolder paycheckViewHolder = (PaycheckViewHolder) holder;
                // This local shadows the activity field; it is the application context, cast to
                // ApplicationContext for the feature check.
                Context context = this.context.getApplicationContext();
                // Paycheck rows open details only when the application context supports FEATURE_PAYCHECK_DETAILS.
                if (((ApplicationContext) context).supports(ApplicationContext.FEATURE_PAYCHECK_DETAILS)) {
                    paycheckViewHolder.itemView.setOnClickListener(getOpenPayCheckDetailsClickListener((PaycheckViewModel) itemList.get(position)));
                }
                configurePaycheckViewHolder(paycheckViewHolder, position);
            break;
            case Receipts:
                ReceiptViewHolder receiptViewHolder = (ReceiptViewHolder) holder;
                ReceiptViewModel receiptViewModel = (ReceiptViewModel) itemList.get(position);
                bindReceiptViewHolder(receiptViewHolder, receiptViewModel);
                break;
            case ToolTip:
                ToolTipViewHolder toolTipViewHolder = (ToolTipViewHolder) holder;
                final ToolTipView toolTipView = (ToolTipView) toolTipViewHolder.itemView;
                // Title, message, logo flag and optional actions all come from the ToolTip row;
                // the pointer view is hidden for every list tooltip.
                ToolTip toolTip = (ToolTip) itemList.get(position);
                toolTipView.setToolTipHeadline(toolTip.getTitle());
                toolTipView.setToolTipSubText(toolTip.getMessage());

                toolTipView.findViewById(R.id.pointer).setVisibility(View.GONE);

                toolTipView.showLogo(toolTip.isShowLogo());

                final Runnable positiveAction = toolTip.getPositiveAction();
                View positiveButton = toolTipView.getPositiveButton();
                // Each button appears only when its action exists; pressing it runs the action and
                // then closes the tooltip through onToolTipClosed, which reads the tag set below.
                if (positiveAction != null) {
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            positiveAction.run();
                            onToolTipClosed(toolTipView);
                        }
                    });
                    positiveButton.setVisibility(View.VISIBLE);
                } else {
                    positiveButton.setVisibility(View.GONE);
                }

                final Runnable negativeAction = toolTip.getNegativeAction();
                View negativeButton = toolTipView.getNegativeButton();
                if (negativeAction != null) {
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            negativeAction.run();
                            onToolTipClosed(toolTipView);
                        }
                    });
                    negativeButton.setVisibility(View.VISIBLE);
                } else {
                    negativeButton.setVisibility(View.GONE);
                }

                // The whole button bar is hidden when neither action exists, so such a tooltip
                // shows only its texts.
                if (positiveAction != null || negativeAction != null) {
                    toolTipView.getButtonsLayout().setVisibility(View.VISIBLE);
                } else {
                    toolTipView.getButtonsLayout().setVisibility(View.GONE);
                }


                // onToolTipClosed identifies the row through this tag, both after button presses
                // and through the callback set on the holder.
                toolTipView.setTag(toolTip);

            break;
        }
    }

    /**
     * Fills a receipt row from its view model and stores the model on the holder, which its
     * context menu later uses to find the matching bill.
     */
    protected void bindReceiptViewHolder(ReceiptViewHolder receiptViewHolder, ReceiptViewModel receiptViewModel) {
        final String billId = receiptViewModel.getCurrentBillId();
        // A receipt links to bill details only when it names a current bill; otherwise the
        // listener is cleared so a recycled row does not keep opening the previous receipt's bill.
        if (billId != null) {
            receiptViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(BillDetailsActivity.getCreationIntent(context, billId, "bills"));
                }
            });
        } else {
            receiptViewHolder.itemView.setOnClickListener(null);
        }

        receiptViewHolder.date.setDate(receiptViewModel.getDisplayDate());
        receiptViewHolder.name.setText(receiptViewModel.getName());
        receiptViewHolder.accountNumber.setText(receiptViewModel.getLast4());
        String providerName = receiptViewModel.getProviderName();
        if (providerName != null) {
            receiptViewHolder.providerName.setVisibility(View.VISIBLE);
            receiptViewHolder.providerName.setText(providerName);
        } else {
            receiptViewHolder.providerName.setVisibility(View.GONE);
        }
        receiptViewHolder.amount.setAmount(receiptViewModel.getDisplayAmount());
        receiptViewHolder.paymentStatus.setText(receiptViewModel.getStatusDescription());

        receiptViewHolder.paymentStatus.setTextColor(context.getResources()
                .getColor(receiptViewModel.getPaymentStatusColor()));

        // User-generated receipts hide the leaf icon; every other receipt type shows it.
        boolean markedAsPaid = Receipt.Type.USER_GENERATED.equals(receiptViewModel.getReceipt().getType());
        receiptViewHolder.mintLeaf.setVisibility(markedAsPaid ? View.GONE : View.VISIBLE);

        String dueDescription = receiptViewModel.getMessage();
        if (dueDescription == null) {
            receiptViewHolder.dueStatusDescription.setVisibility(View.GONE);
        } else {
            receiptViewHolder.dueStatusDescription.setText(dueDescription);
            receiptViewHolder.dueStatusDescription.setVisibility(View.VISIBLE);
        }


        // Paid receipts gray the name, account number and amount; every other status sets them
        // back to black, which a recycled row needs after showing a paid receipt.
        if (PaidStatusHelper.Status.PAID.equals(receiptViewModel.getStatus())) {
            receiptViewHolder.name.setTextColor(ContextCompat.getColor(context, R.color.gray2));
            receiptViewHolder.accountNumber.setTextColor(ContextCompat.getColor(context, R.color.gray2));
            receiptViewHolder.amount.setTextColor(ContextCompat.getColor(context, R.color.gray2));
        } else {
            receiptViewHolder.name.setTextColor(ContextCompat.getColor(context, R.color.black));
            receiptViewHolder.accountNumber.setTextColor(ContextCompat.getColor(context, R.color.black));
            receiptViewHolder.amount.setTextColor(ContextCompat.getColor(context, R.color.black));
        }


        // The action button needs both a CTA text and the receipt's bill in the cached bills data,
        // since the click runs that bill's action; if either is missing the button is hidden.
        BillViewModel billViewModel = getBillViewModel(receiptViewModel);
        if(receiptViewModel.getCta()!= null && billViewModel != null){
            receiptViewHolder.button.setVisibility(View.VISIBLE);
            receiptViewHolder.button.setText(receiptViewModel.getCta());
            receiptViewHolder.button.setOnClickListener(getOnActionClickListener(billViewModel, context));
        } else {
            receiptViewHolder.button.setVisibility(View.GONE);
        }

        receiptViewHolder.receiptViewModel  = receiptViewModel;
    }

    /**
     * Looks only in the cached BillsViewModel, with no fetch, and returns null when the receipt,
     * the cache or the current bill id is missing.
     */
    BillViewModel getBillViewModel(ReceiptViewModel receiptViewModel) {
       BillViewModel billViewModel = null;
        if (receiptViewModel != null) {
            BillsViewModel billsViewModel = BillsViewModelService.getInstance(context).getCachedData();
            String currentBillId = receiptViewModel.getCurrentBillId();
            if (billsViewModel != null && currentBillId != null) {
                billViewModel = billsViewModel.getBeanByBillId(currentBillId);
            }
        }
        return billViewModel;
    }

    /**
     * The listener captures the view model, so a click opens the bill that was bound when the
     * listener was made.
     */
    private View.OnClickListener getOpenBillDetailsClickListener(final BillViewModel billViewModel) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = createBillDetailsIntent(billViewModel);
                context.startActivity(intent);
            }
        };
    }

    /**
     * Requests bill details by the bill's id with source "bills"; bill-row taps and pay-area taps
     * without a CTA both reach it through getOpenBillDetailsClickListener.
     */
    protected Intent createBillDetailsIntent(BillViewModel viewModel) {
        String billId = viewModel.getBill().getId();
        return BillDetailsActivity.getCreationIntent(context, billId, "bills");
    }

    /**
     * The paycheck id is read at click time from the captured view model and passed to
     * PaycheckDetailsActivity with source "bills".
     */
    private View.OnClickListener getOpenPayCheckDetailsClickListener(final PaycheckViewModel viewModel) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String payCheckId  = viewModel.getPaycheck().getId();
                Intent intent = PaycheckDetailsActivity.getCreationIntent(context, payCheckId, "bills");
                context.startActivity(intent);
            }
        };
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * The paycheck field is set at the end of configurePaycheckViewHolder and handed to the
     * context menu on long press; before the first bind it is null.
     */
    private class PaycheckViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        public TextView dueStatusLabel;
        public PaycheckViewModel paycheck;
        public TextView month;
        public TextView day;
        public TextView accountSuffixLabel;
        public TextView amountLabel;
        public ToolTipView toolTipView;

        public PaycheckViewHolder(View itemView, ToolTipView.ToolTipCallBack toolTipCallBack) {
            super(itemView);
            day = (TextView) itemView.findViewById(R.id.date_day);
            month = (TextView) itemView.findViewById(R.id.date_month);
            accountSuffixLabel = (TextView) itemView.findViewById(R.id.name);
            amountLabel = (TextView) itemView.findViewById(R.id.intAmountLabel);
            dueStatusLabel = (TextView) itemView.findViewById(R.id.bill_status);
            // Each paycheck row carries its own tooltip view wired to the adapter's close
            // callback; configurePaycheckViewHolder shows it only on the first paycheck.
            toolTipView = (ToolTipView) itemView.findViewById(R.id.mark_as_paid_tool_tip);
            toolTipView.setTipToolCallBack(toolTipCallBack);

            itemView.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            if(billsListContextMenu != null) {
                billsListContextMenu.onCreatePaycheckContextMenu(contextMenu, view, contextMenuInfo, paycheck);
            }
        }
    }
    /**
     * The whole item view is the ToolTipView, so the cast here and in onBindViewHolder relies on
     * the tool_tip layout's root being that class.
     */
    class ToolTipViewHolder extends RecyclerView.ViewHolder {


        public ToolTipViewHolder(View itemView, ToolTipView.ToolTipCallBack toolTipCallBack) {
            super(itemView);
            ((ToolTipView) itemView).setTipToolCallBack(toolTipCallBack);
        }

    }
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public final View paidInsideMint;
        public final TextView footerTitle;
        public final TextView footerFeedback;

        public FooterViewHolder(View itemView) {
            super(itemView);
            paidInsideMint = itemView.findViewById(R.id.paid_inside_mint);
            footerTitle = (TextView) itemView.findViewById(R.id.bills_footer_title);
            footerFeedback = (TextView) itemView.findViewById(R.id.bills_footer_give_feedback);

        }

        /**
         * Installs the footer's tap handler: a tap starts SummaryFeedbackActivity by class name
         * with source "bills list", reports a "bills feedback/start" Mixpanel event, then starts
         * the screen.
         */
        public void getOnFooterClick() {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();

                    intent.setClassName(context, "com.lorlemex.core.summary.SummaryFeedbackActivity");
                    intent.putExtra("source", "bills list");

                    // The event's second value is read back from the intent's extras, so it always
                    // equals the "bills list" source put just above.
                    MixpanelEvent event = new MixpanelEvent("bills feedback/start", intent.getExtras().getString("source"));
                    Reporter.getInstance(context).reportEvent(event);

                    context.startActivity(intent);
                }
            });

        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitleHeader;
        TextView AmoutDue;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            txtTitleHeader = (TextView) itemView.findViewById(R.id.bills_header_name);
            AmoutDue = (TextView) itemView.findViewById(R.id.bills_header_sum);
        }
    }

    public class SuggestionsViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {

        public TextView billerName;
        public TextView amountAndDate;
        public TextView button;
        public SuggestionViewModel suggestion;
        public SuggestionsViewHolder(View view) {
            super(view);
            billerName = (TextView) view.findViewById(R.id.suggestionLabel);
            amountAndDate = (TextView) view.findViewById(R.id.amountAndDateLabel);
            button = (TextView) view.findViewById(R.id.cta);

            view.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            if(billsListContextMenu != null) {
                billsListContextMenu.onCreateSuggestionContextMenu(contextMenu, view, contextMenuInfo, suggestion);
            }
        }
    }

    public class ReceiptViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        private ListDateView date;
        private TextView name;
        private TextView accountNumber;
        private TextView providerName;
        private TextView button;
        private MoneyView amount;
        private TextView paymentStatus;
        private ImageView mintLeaf;
        private TextView dueStatusDescription;
        private ReceiptViewModel receiptViewModel;

        public ReceiptViewHolder(View view) {
            super(view);
            date = (ListDateView) view.findViewById(R.id.date);
            name = (TextView) view.findViewById(R.id.name);
            accountNumber = (TextView) view.findViewById(R.id.accountNumber);
            providerName = (TextView) view.findViewById(R.id.providerName);
            button = (TextView) view.findViewById(R.id.button);
            amount = (MoneyView) view.findViewById(R.id.amount);
            paymentStatus = (TextView) view.findViewById(R.id.bill_status);
            mintLeaf = (ImageView) view.findViewById(R.id.mint_leaf);
            dueStatusDescription = (TextView) view.findViewById(R.id.bill_description);

            view.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            BillViewModel billViewModel = getBillViewModel(receiptViewModel);

            if(billsListContextMenu != null && billViewModel != null) {
                billsListContextMenu.onCreateContextMenu(contextMenu, view, contextMenuInfo, billViewModel);
            }
        }
    }

    public class BillsViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener  {
        private LinearLayout payButton;
        private TextView button;
        private ListDateView date;
        private TextView accountSuffixLabel;
        private TextView accountNumber;
        private TextView providerName;

        private MoneyView amount;
        private TextView errorLabel;
        private TextView dueStatusLabel;
        private TextView dueStatusDescription;
        private BillViewModel bill;


        public BillsViewHolder(View view) {
            super(view);
            payButton = (LinearLayout) view.findViewById(R.id.pay_layout);
            date = (ListDateView) view.findViewById(R.id.date);
            accountSuffixLabel = (TextView) view.findViewById(R.id.name);
            accountNumber = (TextView) view.findViewById(R.id.accountNumber);
            providerName = (TextView) view.findViewById(R.id.providerName);
            amount = (MoneyView) view.findViewById(R.id.amount);
            errorLabel = (TextView) view.findViewById(R.id.errorLabel);
            dueStatusLabel = (TextView)view.findViewById(R.id.bill_status);
            dueStatusDescription = (TextView)view.findViewById(R.id.bill_description);
            button = (TextView) view.findViewById(R.id.payBtn);
            view.setOnCreateContextMenuListener(this);

        }

        public void getOnBillClick(BillViewModel viewModel) {
            itemView.setOnClickListener(getOpenBillDetailsClickListener(viewModel));
        }

        @Override
        public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            if(billsListContextMenu != null) {
                billsListContextMenu.onCreateContextMenu(contextMenu, view, contextMenuInfo, bill);
            }
        }
    }


    /**
     * A section title plus an optional total; instances are row objects in itemList and map to the
     * SectionHeader type.
     */
    public static class Header {

        private String displayName;
        private Double sum;

        public String getDisplayName() {
            return displayName;
        }

        public Header(String displayName) {
            this.displayName = displayName;
            // sum starts at zero, so a header that never gets setSum hides its amount line.
            sum = 0.0;
        }

        public Double getSum() {
            return sum;
        }

        public void setSum(Double sum) {
            this.sum = sum;
        }


        /**
         * Returns null for a zero sum, which configureHeader turns into a hidden amount view; sum
         * must not be null because the comparison unboxes it. Example: a sum of 42.5 yields "Bills
         * to Pay " followed by BillRenderUtils.formatAmount(42.5, "$").
         */
        public String getSumLine() {
            if (sum != 0) {
                return "Bills to Pay " + BillRenderUtils.formatAmount(sum, "$");
            }
            return null;
        }

    }

    /**
     * Empty marker class: one instance in itemList produces the footer row.
     */
    public static class Footer {
    }

    /**
     * Fills a normal bill row with texts, provider name, colors, amount, status, pay area and
     * date, then stores the view model for the context menu. Optional views are set both ways so a
     * recycled holder does not keep a previous bill's state.
     */
    public void initBillHolder(final BillViewModel viewModel, BillsViewHolder holder, AbstractActivity a)
    {
        String  accountSuffix   = viewModel.getName();
        String  accountNumber   = viewModel.getLast4();

        holder.accountSuffixLabel.setText(accountSuffix != null ? accountSuffix : null);
        holder.accountNumber.setVisibility(View.VISIBLE);
        // A missing last-4 becomes an empty string.
        holder.accountNumber.setText(accountNumber != null ? accountNumber : "");

        initBillProviderName(viewModel, holder);


        Bill bill = viewModel.getBill();
        // The row turns gray when its status is PAID, or when the bill is auto-paid and its due
        // date is past by isPast's whole-day rule; otherwise it is black.
        if (
            BillViewModel.Status.PAID.equals(viewModel.getStatus()) ||
                (bill.isAutoPaid() && isPast(viewModel.getDueDate())))
        {
            holder.accountSuffixLabel.setTextColor(ContextCompat.getColor(context, R.color.gray2));
            holder.accountNumber.setTextColor(ContextCompat.getColor(context, R.color.gray2));
            holder.amount.setTextColor(ContextCompat.getColor(context, R.color.gray2));
        } else {
            holder.accountSuffixLabel.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.accountNumber.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.amount.setTextColor(ContextCompat.getColor(context, R.color.black));
        }

        if (viewModel.getDisplayAmount() != null) {
            holder.amount.setVisibility(View.VISIBLE);
            holder.amount.setAmount(viewModel.getDisplayAmount());
        } else {
            holder.amount.setVisibility(View.GONE);
        }

        // Message and status text are parsed as HTML, so markup in them is rendered rather than
        // shown as text.
        if (viewModel.getMessage() != null){
            holder.dueStatusDescription.setVisibility(View.VISIBLE);
            holder.dueStatusDescription.setText(Html.fromHtml(viewModel.getMessage()));
        } else {
            holder.dueStatusDescription.setVisibility(View.GONE);
        }

        holder.dueStatusLabel.setText(Html.fromHtml(viewModel.getStatusDescription()));
        holder.dueStatusLabel.setTextColor(a.getResources().getColor(viewModel.getBillColorStatus().getColor()));

        holder.accountSuffixLabel.setVisibility(View.VISIBLE);
        holder.accountNumber.setVisibility(View.VISIBLE);
        holder.dueStatusLabel.setVisibility(View.VISIBLE);

        // Without a CTA the button is INVISIBLE, keeping its space, and tapping the pay area opens
        // bill details; a non-recurring bill in this state is also passed to reportNoPayButton.
        // With a CTA the pay area runs the view model's action.
        String cta = viewModel.getCta();
        if (cta == null) {
            holder.button.setVisibility(View.INVISIBLE);
            holder.payButton.setOnClickListener(getOpenBillDetailsClickListener(viewModel));
            if(!viewModel.isRecurring()) {
                reportNoPayButton(bill);
            }
        } else {
            holder.button.setVisibility(View.VISIBLE);
            holder.button.setText(cta);
            holder.payButton.setOnClickListener(getOnActionClickListener(viewModel, context));
        }

        Date date = viewModel.getDisplayDate();

        // INVISIBLE keeps the date column's space when there is no date.
        if (date != null) {
            holder.date.setDate(date);
            holder.date.setVisibility(View.VISIBLE);
        } else {
            holder.date.setVisibility(View.INVISIBLE);
        }
        holder.bill = viewModel;

    }

    /**
     * Counts whole days from the date to today's midnight and needs at least one. Example: a due
     * date at midnight yesterday gives 1 and is past, while 10:00 yesterday is 14 hours before
     * today's midnight, gives 0 and is not past; a null date is never past.
     */
    private boolean isPast(Date date) {
        return date != null && Days.daysBetween(new DateTime(date), new DateTime(getToday())).getDays() > 0;
    }

    // Reports a bill without a pay button at most once a day per bill
    private void reportNoPayButton(Bill bill) {
        long  now = System.currentTimeMillis();
        // The time of the last report is stored in UserPreferences under a key holding the bill
        // id, so each bill has its own timer.
        String key = "LAST_REPORT_NO_PAY_BUTTON_TIME_"+bill.getId();
        long lastReportTime = UserPreferences.getInstance(context).getLong(key);
        // 24*60*60*1000 is 86,400,000 ms and fits in an int before widening to long. Example: a
        // report stored at 09:00 blocks another until 09:00 the next day; 23 hours later the
        // difference is 82,800,000 and nothing is sent.
        long oneDay = 24*60*60*1000;
        if (now - lastReportTime >= oneDay) {
            Event event  = new Event("bills list/no pay button")
                .addProp("id", bill.getId())
                .addProp("payable", bill.isPayable())
                .addProp("autoPaid", bill.getAutoPaid())
                .addProp("manualAutoPay", bill.getManualAutoPay())
                .addProp("status", bill.getBillStatus());
           Reporter.getInstance(context).reportEvent(event);

            // The timestamp is saved only after a report is sent, so the one-day window starts at
            // the last event.
            UserPreferences.getInstance(context).put(key, now);
        }
    }


    /**
     * Shows the provider name only when present and hides it otherwise, clearing a recycled row's
     * earlier name.
     */
    private void initBillProviderName(BillViewModel viewModel, BillsViewHolder holder) {
        String providerName = viewModel.getProviderName();
        if (providerName != null) {
            holder.providerName.setVisibility(View.VISIBLE);
            holder.providerName.setText(providerName);
        } else {
            holder.providerName.setVisibility(View.GONE);
        }
    }

    /**
     * The reporting source is set to "bills list" before the runnable is fetched and run, so it is
     * already set when the action runs; the runnable is requested from the view model on each
     * click, with the activity passed in.
     */
    private View.OnClickListener getOnActionClickListener(final BillViewModel viewModel, final AbstractActivity context) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReportsPropertiesGenerator.getInstance(context)
                                .setSource("bills list");

                Runnable run = viewModel.getButtonActionRunnable(context);

                run.run();
            }
        };
    }


    /**
     * Fills a suggestion row and stores its model on the holder for the long-press menu; a null
     * entry leaves the row unchanged.
     */
    private void configureSuggestionViewHolder(final SuggestionsViewHolder vh, int position) {
        final SuggestionViewModel viewModel = (SuggestionViewModel) itemList.get(position);

        if (viewModel == null) {
            return;
        }

        vh.billerName.setText(viewModel.getProviderName());
        vh.amountAndDate.setText(viewModel.getAmountAndDate());
        vh.button.setOnClickListener(getOnAddSuggestionClick(viewModel));
        // The accessibility text is the format string with the provider name substituted for its
        // placeholder.
        vh.button.setContentDescription(String.format(context.getString(R.string.mint_access_add_suggested_bill), viewModel.getProviderName()));
        vh.suggestion = viewModel;

    }

    /**
     * Each tap starts its own provider lookup and, on success, its own flow and receiver.
     */
    public View.OnClickListener getOnAddSuggestionClick(final SuggestionViewModel viewModel) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               getStaticProviderByID(viewModel.getSuggestion().getProvider().getId(), viewModel);
            }
        };
    }

    /**
     * Fetches the static provider for the suggestion's provider id and, on success, starts the add
     * flow with it through ApplicationContext.start, passing "na" and "bill suggestion". A
     * receiver is then registered on the activity to learn when that flow added the suggestion.
     */
    private void getStaticProviderByID(String providerId, final SuggestionViewModel viewModel)  {
        StaticProviderService ps = new StaticProviderService(this.context);
        ps.get(providerId, new ServiceCaller<StaticProvider> (){
            @Override
            public void success(StaticProvider staticProvider) {
                Context context = BillsRecyclerViewAdapter.this.context.getApplicationContext();

                ((ApplicationContext)context).start(BillsRecyclerViewAdapter.this.context,
                        staticProvider,
                        "na",
                        "bill suggestion");

                // Removes the suggestion once the started flow reports it as added
                BroadcastReceiver br = new BroadcastReceiver()
                {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // The receiver unregisters itself on its first broadcast, so each
                        // registration handles at most one.
                        context.unregisterReceiver(this);
                        String action = intent.getAction();
                        switch (action)
                        {
                            // On REMOVE_SUGGESION the suggestion is dismissed in
                            // SuggestionsViewModelService and its row removed through
                            // removSuggestion.
                            case "REMOVE_SUGGESION":
                                SuggestionsViewModelService.getInstance(context).
                                        dismiss(viewModel.getSuggestion());
                                removSuggestion(viewModel);
                            break;
                        }
                    }
                };
                // The filter lists this action and the app's package name as a category; an intent
                // matches only if every category it carries is in that list.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("REMOVE_SUGGESION");
                intentFilter.addCategory(BillsRecyclerViewAdapter.this.context.getPackageName());

                BillsRecyclerViewAdapter.this.context.registerReceiver(br, intentFilter);
            }

            @Override
            public void failure(Exception e) {

            }
        });
    }


    /**
     * Shows the header's name, and its amount line only when getSumLine is non-null; the amount
     * view is hidden otherwise so a recycled header drops an earlier total.
     */
    private void configureHeader(final HeaderViewHolder headerHolder, int position) {
        Header header = (Header) itemList.get(position);
        headerHolder.txtTitleHeader.setText(header.getDisplayName());
        if (header.getSumLine() == null)
            headerHolder.AmoutDue.setVisibility(View.GONE);
        else {
            headerHolder.AmoutDue.setVisibility(View.VISIBLE);
            headerHolder.AmoutDue.setText(header.getSumLine());
        }
    }

    /**
     * Counts suggestion rows by class; removSuggestion uses a zero count to drop the section
     * header.
     */
    private int countSuggestions(List<Object> itemList) {
        int i = 0;
        for (Object x : itemList) {
            if (x instanceof SuggestionViewModel)
                ++i;
        }

        return  i;
    }

    /**
     * Error rows reuse the bill layout but show only the error text, name, last 4 and date;
     * status, amount and description are hidden and the button is INVISIBLE so its space remains.
     */
    private void configureBillsInErrorViewHolder(final BillsViewHolder holder, int position) {
        final BillViewModel viewModel = (BillViewModel) itemList.get(position);
        holder.errorLabel.setText(viewModel.getMessage());
        holder.errorLabel.setVisibility(View.VISIBLE);
        holder.dueStatusLabel.setVisibility(View.GONE);
        holder.amount.setVisibility(View.GONE);
        holder.button.setVisibility(View.INVISIBLE);
        holder.dueStatusDescription.setVisibility(View.GONE);
        holder.accountSuffixLabel.setText((viewModel.getName()));
        holder.accountNumber.setVisibility(View.VISIBLE);
        holder.accountNumber.setText(viewModel.getLast4());
        // The date column keeps its space but stays blank when the bill has no display date.
        Date date = ((BillViewModel) itemList.get(position)).getDisplayDate();
        if(date == null) {
            holder.date.setVisibility(View.INVISIBLE);
        } else {
            holder.date.setDate(date);
            holder.date.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Paycheck rows always show "Income" and a green amount, and store the model for the context
     * menu. Name and status turn gray and the amount half transparent when the paycheck date is
     * before the midnight captured at construction. Example: a paycheck dated today at 09:00 is
     * not before that midnight and stays black.
     */
    private void configurePaycheckViewHolder(final PaycheckViewHolder holder, int position) {
        PaycheckViewModel paycheckViewModel = (PaycheckViewModel) itemList.get(position);

        holder.dueStatusLabel.setText("Income");
        holder.dueStatusLabel.setVisibility(View.VISIBLE);

        holder.amountLabel.setText(paycheckViewModel.getFormattedAmount());
        holder.amountLabel.setTextColor(context.getResources().getColor(R.color.green));
        holder.amountLabel.setVisibility(View.VISIBLE);
        holder.accountSuffixLabel.setText(paycheckViewModel.getDisplayName());
        Date date = paycheckViewModel.getPaycheck().getDate();

        if (date == null) {
            holder.day.setVisibility(View.INVISIBLE);
            holder.month.setVisibility(View.INVISIBLE);
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            // Day and month are formatted separately in the default locale; in English a date on
            // the 5th of March gives "5" and "Mar".
            holder.day.setText(new SimpleDateFormat("d").format(cal.getTime()));
            holder.month.setText(new SimpleDateFormat("MMM").format(cal.getTime()));

            if (date.before(today)) {
                holder.accountSuffixLabel.setTextColor(ContextCompat.getColor(context, R.color.gray2));
                holder.dueStatusLabel.setTextColor(ContextCompat.getColor(context, R.color.gray2));
                holder.amountLabel.setAlpha(0.5f);
            } else {
                holder.accountSuffixLabel.setTextColor(ContextCompat.getColor(context, R.color.black));
                holder.dueStatusLabel.setTextColor(ContextCompat.getColor(context, R.color.black));
                holder.amountLabel.setAlpha(1.0f);
            }

            holder.day.setVisibility(View.VISIBLE);
            holder.month.setVisibility(View.VISIBLE);

        }

        // The tooltip appears only on the row at the activity's first paycheck position and only
        // while isPaycheckTooltipShow holds. The model becomes the tag so onToolTipClosed treats
        // the close as a paycheck tooltip.
        if (position == context.getFirstPaycheckPosition() && isPaycheckTooltipShow()) {
            holder.toolTipView.setToolTipHeadline(paycheckViewModel.getPaycheckTooltipHeadline());
            holder.toolTipView.setToolTipSubText(paycheckViewModel.getPaycheckTooltipText());
            holder.toolTipView.setTag(paycheckViewModel);
            showTooltip(holder.toolTipView);
        } else {
            hideTooltip(holder.toolTipView);
        }

        holder.paycheck  = paycheckViewModel;
    }

    /**
     * True while the stored PAYCHECK_TOOLTIP_NUM is below 3 and the closed flag is unset; a
     * missing count reads as -1. Example: a count of 2 shows it, 3 hides it, and a stored close
     * hides it regardless of the count.
     */
    private boolean isPaycheckTooltipShow() {
        return StickyPreferences.getInstance(context).getInt("PAYCHECK_TOOLTIP_NUM", -1) < 3
                && !StickyPreferences.getInstance(context).getBoolean("PAYCHECK_TOOLTIP_CLOSED", false);
    }


    private void configureFooterViewHolder(FooterViewHolder holder) {
        // Uses the feature flag cached in the constructor rather than asking the application on
        // each bind.
        holder.paidInsideMint.setVisibility(supportsBillpay_831 ? View.VISIBLE : View.GONE);
        holder.footerTitle.setText(R.string.billslist_footer_text);
        holder.footerFeedback.setText(R.string.billslist_footer_feedback);
    }

    private boolean isSelectedDate = false;
    /**
     * Normal rows hide the error label that configureBillsInErrorViewHolder fills, after
     * initBillHolder has set everything else; a null entry leaves the row unchanged.
     */
    private void configureBillsViewHolder(final BillsViewHolder holder, int position) {
        BillViewModel bean = (BillViewModel) itemList.get(position);

        if (bean == null) {
            return;
        }

        initBillHolder(bean, holder, context);
        holder.errorLabel.setVisibility(View.GONE);
    }

    private void hideTooltip(ToolTipView tooltip) {
        tooltip.setVisibility(View.GONE);
    }

    private void showTooltip(ToolTipView tooltip) {
        tooltip.setVisibility(View.VISIBLE);
    }

    public void isSelectedDate(boolean isSelectedDate) {
        this.isSelectedDate = isSelectedDate;
    }


    /**
     * Keeps the reference without copying; after replacing the list the caller must notify the
     * adapter so rows are rebuilt.
     */
    public void setItemList(List<Object> itemList) {
        this.itemList = itemList;
    }

    private int numOfPaychecks = 0;
    private int firstSuggPosition = 0;

    /**
     * Builds a new Calendar for local midnight today; isPast calls it on each check, while the
     * today field keeps the value from construction.
     */
    public Calendar getToday() {
        Calendar rv = Calendar.getInstance();
        rv.set(Calendar.HOUR_OF_DAY, 0);
        rv.set(Calendar.MINUTE, 0);
        rv.set(Calendar.SECOND, 0);
        rv.set(Calendar.MILLISECOND, 0);
        return rv;
    }
}
