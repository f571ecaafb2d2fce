/*
 * Shows a card of up to three unpaid bills that have due dates, arranged as an accordion with one
 * row expanded at a time, plus a tooltip limited by a stored counter. getData fetches bills from
 * the bills service and filters them into billViewModelList. shouldDrawFragment shows the card
 * only when that list is non-empty, and drawFragment then builds the rows through BillsDueAdapter
 * with the first row expanded. A row click opens the bill's details when that row is already
 * expanded, and otherwise moves the expansion to the tapped row, with selectedRow tracking the
 * open one. An observer registered with the bills service calls backgroundQueryAndUpdate when it
 * receives data.
 */
package com.lorlemex.core.billreminder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.intuit.bpFlow.billDetails.BillDetailsActivity;
import com.intuit.bpFlow.bills.BillsActivity;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService;
import com.intuit.service.Observer;
import com.intuit.service.ServiceCaller;
import com.intuit.service.preferences.StickyPreferences;
import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.core.provider.ToolTipView;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.nordeLio.LayoutUtils.CollapseAnimation;
import com.nordeLio.LayoutUtils.ExpandAnimation;

import java.util.LinkedList;
import java.util.List;

public class BrBillsDueCard extends BaseCardFragment {

    private LinearLayout billsDueList;
    private View rootView;
    private BillsDueAdapter adapter;
    /**
     * Holds the filtered bills from the last successful fetch, or null when the fetch returned
     * nothing. Drawing, row clicks and the expand and collapse helpers all read it by index.
     */
    private List<BillViewModel> billViewModelList;
    /**
     * Holds the index of the expanded row, which is also the Integer tag used to find that row's
     * view.
     */
    private int selectedRow;
    private Activity activity;
    ToolTipView toolTip;
    /**
     * Kept so a later onActivityCreated or onDestroy can unregister this same instance.
     */
    Observer<BillsViewModel> observer;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView (final LayoutInflater inflater,
                              final ViewGroup container,
                              final Bundle savedInstanceState) {

        activity = getActivity();
        rootView = inflater.inflate(R.layout.mint_br_bill_due, container, false);
        // The card stays hidden until drawFragment makes it visible.
        rootView.setVisibility(View.GONE);
        rootView.setTag(this);

        rootView.findViewById(R.id.load_all_accounts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(BillsActivity.getCreationIntent(activity, "Bills due card"));
                // Opening the full bills screen also dismisses the tooltip for good, because
                // storing false under UPDATES_TOOLTIP_CLOSED makes shouldShowTooltip return false
                // from then on.
                MintSharedPreferences.setBillsTooltipShown();
                StickyPreferences.getInstance(activity).put("UPDATES_TOOLTIP_CLOSED", false);
            }
        });

        billsDueList = (LinearLayout) rootView.findViewById(R.id.listview_section);
        initTooltip();
        return rootView;
    }

    /**
     * The CLOSED key reads true until some action stores false, so true means the tooltip may
     * still appear. The counter must also be below 3 and not -1. Because initTooltip checks this
     * before setToolTipPrefrences adds one, counts 0, 1 and 2 pass, so the tooltip appears on at
     * most the first three view creations.
     */
    private boolean shouldShowTooltip(){

        int tooltipDisplayed = StickyPreferences.getInstance(activity).getInt("UPDATES_TOOLTIP_NUM", 0);
        boolean toolTipNotClosed = StickyPreferences.getInstance(activity).getBoolean("UPDATES_TOOLTIP_CLOSED", true);
        return (toolTipNotClosed && (tooltipDisplayed != -1) && (tooltipDisplayed < 3));
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // Unregistering the earlier observer first prevents a second onActivityCreated from
        // leaving two observers registered, each requesting its own update.
        if (observer != null) {
            BillsViewModelService.getInstance(getActivity()).unregister(observer);
        }
        observer = new Observer<BillsViewModel>() {
            @Override
            public void update(BillsViewModel data) {
                backgroundQueryAndUpdate(false);
            }
        };
        BillsViewModelService.getInstance(getActivity()).register(observer);
    }

    @Override
    public void onDestroy(){
       // Pairs with the registration in onActivityCreated, so a destroyed fragment's observer does
       // not stay registered.
       if (observer != null) { BillsViewModelService.getInstance(getActivity()).unregister(observer);}
       super.onDestroy();
    }

    @Override
    protected boolean shouldDrawFragment() {
        // Visibility is set here as well, so the card stays hidden whenever the list is null or
        // empty.
        boolean shouldDraw = (!isEmpty(billViewModelList));
        setCardVisible(shouldDraw);
        return shouldDraw;
    }

    @Override
    protected String getMixpanelCardName() {
        // The reported name comes from the title text in lowercase, so changing the title string
        // changes the name.
        TextView title = (TextView) rootView.findViewById(R.id.title);
        return title.getText().toString().toLowerCase();
    }

    @Override
    public void getData() {
        // Bills are fetched only when the app delegate supports 100002; otherwise the list keeps
        // its previous value.
        if (App.getDelegate().supports(100002)) {
            BillsViewModelService.getInstance(activity).get(new ServiceCaller<BillsViewModel>() {
                @Override
                public void success(BillsViewModel billViewModels) {
                    // This callback only replaces the list and draws nothing.
                    if (billViewModels != null) {
                        billViewModelList = getNearNotPaidBills(billViewModels);
                    } else {
                        billViewModelList = null;
                    }
                }

                // A failure leaves billViewModelList unchanged, so the card keeps the last
                // successful result.
                @Override
                public void failure(Exception exception) {
                }
            });
        }
    }

    /**
     * Keeps bills in the service's order, skips those that are paid or auto-paid, undated, in
     * error or recurring, and stops at the third match. For example, with five bills where the
     * second is paid and the rest qualify, it returns the first, third and fourth.
     */
    private List<BillViewModel> getNearNotPaidBills(BillsViewModel billViewModels) {
        List<BillViewModel> notPaidBills = new LinkedList<>();
        for (BillViewModel billViewModel : billViewModels) {
            if (!billViewModel.isPaidOrAutoPaid() && billViewModel.getDueDate() != null && !billViewModel.isBillInError() && !billViewModel.isRecurring()) {
                notPaidBills.add(billViewModel);
                if(notPaidBills.size() == 3){
                    break;
                }
            }
        }
        return notPaidBills;
    }

    @Override
    public void drawFragment () {

        rootView.setVisibility(View.VISIBLE);
        // A new adapter is created on each draw and used only to build views; the rows go straight
        // into the LinearLayout.
        adapter = new BillsDueAdapter(activity);
        if (billViewModelList != null) {
            adapter.setList(billViewModelList);
            // Cleared before rebuilding so that a redraw does not add a second set of rows.
            billsDueList.removeAllViews();

            int numItemsAdded = 0;
            final int numItems = adapter.getCount();
            for (int i = 0; i < numItems && (numItemsAdded != getMaxCount()); i++) {
                // A null convertView makes the adapter inflate a new row every time, since rows
                // here are never recycled.
                final View rowView = adapter.getView(i, null, billsDueList);
                // The Integer index tag lets findViewWithTag locate the previously expanded row on
                // a later click.
                rowView.setTag(i);
                rowView.setOnClickListener(getOnRowClick(i));
                // Inflating with the list as parent attaches the divider at once, so a divider
                // comes before each row and one more follows the last row.
                adapter.inflater.inflate(R.layout.mint_list_divider_with_horz_pad, billsDueList);
                // Only the first row stays expanded, which matches selectedRow being reset to 0
                // below. The other rows are collapsed and their extra section set to GONE at once,
                // so they look closed without waiting for the animation.
                if (i != 0){
                    hideAdditionalData(rowView, i);
                    rowView.findViewById(R.id.bill_due_additional_data).setVisibility(View.GONE);
                }
                billsDueList.addView(rowView);
                numItemsAdded++;
            }
            if (numItemsAdded > 0) {
                adapter.inflater.inflate(R.layout.mint_list_divider_with_horz_pad, billsDueList);
            }
            selectedRow = 0;
        }
    }

    private void initTooltip() {
        toolTip = (ToolTipView) rootView.findViewById(R.id.toolTipView);
        if (shouldShowTooltip()) {
            toolTip.setVisibility(View.VISIBLE);
            MixpanelEvent event = new MixpanelEvent("tooltip/start", "updates");
            Reporter.getInstance(activity).reportEvent(event);
        }
        else{
            toolTip.setVisibility(View.GONE);
        }
        toolTip.setToolTipHeadline(getActivity().getString(R.string.mint_bills_updates_fragment_headline));
        toolTip.setToolTipSubText(getActivity().getString(R.string.mint_bills_updates_fragment_subtext));
        toolTip.setTipToolCallBack(new ToolTipView.ToolTipCallBack() {
            @Override
            public void onToolTipClosed(ToolTipView toolTipView) {

                StickyPreferences.getInstance(activity).put("UPDATES_TOOLTIP_CLOSED", false);
                MixpanelEvent event = new MixpanelEvent("tooltip/closed", "updates");
                Reporter.getInstance(activity).reportEvent(event);
            }
        });

        setToolTipPrefrences();
    }

    /**
     * Collapses a row's additional section and restyles its badge in the unselected form: an empty
     * circle with day text in red for past-due bills and in orange for others. Unlike
     * showAdditionalData, it does not check the range of position.
     */
    public void hideAdditionalData(View view, int position) {
        final View additionalInfo = view.findViewById(R.id.bill_due_additional_data);
        final CollapseAnimation collapseAnimation = new CollapseAnimation(additionalInfo);
        additionalInfo.startAnimation(collapseAnimation);
        boolean lateBill =  billViewModelList.get(position).isShowPastDue();
        int textColor;
        View circle = view.findViewById(R.id.bill_due_day_circle);
        if (lateBill) {
            circle.setBackgroundResource(R.drawable.circle_red_empty);
            textColor = this.getResources().getColor(R.color.watermelon);
        }  else {
            circle.setBackgroundResource(R.drawable.circle_yellow_empty);
            textColor = this.getResources().getColor(R.color.orange);
        }
        TextView tv = (TextView) view.findViewById(R.id.bill_due_day);
        tv.setTextColor(textColor);
    }

    public void showAdditionalData(LinearLayout rowView, int position) {
        if (billViewModelList == null || position < 0 || position >= billViewModelList.size()) {
            return;
        }
        final View additionalInfo = rowView.findViewById(R.id.bill_due_additional_data);
        final ExpandAnimation expandAnimation = new ExpandAnimation(additionalInfo);
        additionalInfo.startAnimation(expandAnimation);
        boolean lateBill =  billViewModelList.get(position).isShowPastDue();
        int textColor;
        View circle = rowView.findViewById(R.id.bill_due_day_circle);
        if (lateBill) {
            circle.setBackgroundResource(R.drawable.circle_red_full);

        }  else {
            circle.setBackgroundResource(R.drawable.circle_yellow_full);
        }

        // An expanded row always gets white day text on a filled circle, whatever the bill's
        // state.
        textColor = this.getResources().getColor(R.color.white);
        TextView tv = (TextView) rowView.findViewById(R.id.bill_due_day);
        tv.setTextColor(textColor);
    }

    private View.OnClickListener getOnRowClick(final int position){
            return new View.OnClickListener() {
                @Override
                public void onClick(final android.view.View v) {
                    // A second tap on the expanded row opens its details, while a tap on any other
                    // row only moves the expansion.
                    if (selectedRow == position) {
                        BillViewModel bean = billViewModelList.get(position);
                        Intent intent = createBillDetailsIntent(bean);
                        startActivity(intent);
                    } else {
                        showAdditionalData((LinearLayout)v, position);
                        // The previous row is found by its Integer tag, so the tags set in
                        // drawFragment must stay in step with selectedRow.
                        hideAdditionalData(billsDueList.findViewWithTag(selectedRow), selectedRow);
                        selectedRow = position;
                    }
                    // Any row tap also stores false under the tooltip key, which keeps the tooltip
                    // hidden on later view creations.
                    StickyPreferences.getInstance(activity).put("UPDATES_TOOLTIP_CLOSED", false);
                }
            };
        }

    private Intent createBillDetailsIntent(BillViewModel bean){
        // The details screen is keyed by the underlying bill's id and given "updates" as its
        // source.
        String id = bean.getBill().getId();
        return BillDetailsActivity.getCreationIntent(getActivity(), id, "updates");
    }

    public int getMaxCount () {
        return 3;
    }

    /**
     * Adds one to the stored display count on every initTooltip call, whether the tooltip was
     * shown or not, so from a starting count of 0 the fourth call sees 3 and hides it.
     */
    private void setToolTipPrefrences() {

        int numTimesDisplayed = StickyPreferences.getInstance(activity).getInt("UPDATES_TOOLTIP_NUM", 0);
        numTimesDisplayed++;
        StickyPreferences.getInstance(activity).put("UPDATES_TOOLTIP_NUM",numTimesDisplayed);
    }
}
