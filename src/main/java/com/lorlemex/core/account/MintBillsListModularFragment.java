/*
 * Shows a bills overview card behind a feature check. onActivityCreated registers an observer with
 * BillsViewModelService, each update calls backgroundQueryAndUpdate(false), and onDestroy
 * unregisters it. getData requests a BillsViewModel and copies its card model, monthly total,
 * title and bill list into fields. drawFragment renders up to getMaxCount rows, the total, the
 * summary, a coloured flag and a footer, or an error layout when there is no card model. Clicks on
 * the header, a row or the footer open the bills screen, bill details or the add-connection
 * widget.
 */
package com.lorlemex.core.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.intuit.bpFlow.billDetails.BillDetailsActivityV2;
import com.intuit.bpFlow.bills.BillsActivity;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService;
import com.intuit.bpFlow.viewModel.bills.ModularOverviewCardViewModel;
import com.intuit.service.Observer;
import com.intuit.service.ServiceCaller;
import com.lorlemex.core.R;
import com.lorlemex.core.base.ModularNullStateBaseCardFragment;
import com.lorlemex.core.billreminder.BillsOverviewDueAdapter;
import com.lorlemex.core.comp.MintCardView;
import com.lorlemex.core.idx.presentation.router.IDXWidgetRouter;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.data.util.MintSharedPreferences;

import java.util.Date;
import java.util.List;

public class MintBillsListModularFragment extends ModularNullStateBaseCardFragment implements View.OnClickListener {
    private LinearLayout billsDueList;
    private BillsOverviewDueAdapter adapter;
    private List<BillViewModel> billViewModelList;
    private String title;
    private Observer<BillsViewModel> observer;
    private ModularOverviewCardViewModel modularOverviewCardViewModel;
    private String totalDueThisMonth;

    private MintCardView rootView;
    /**
     * Set true by a failed request; reset to false when a request starts and when it succeeds.
     */
    boolean errorState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MintFormatUtils.formatDateFullMonth(new Date());
        rootView = (MintCardView) inflater.inflate(R.layout.mint_br_bill_due_overview, container, false);
        // Kept gone until drawFragment calls setCardVisible(true).
        rootView.setVisibility(View.GONE);
        rootView.setTag(this);
        rootView.setContentDescription(getString(R.string.bills));
        LinearLayout top = rootView.findViewById(R.id.top);
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(BillsActivity.Companion.getCreationIntent(getActivity(),
                        "Bills due card", "overview", "overview"));
                // Opening the bills screen from the header marks its tooltip as shown.
                MintSharedPreferences.setBillsTooltipShown();
            }
        });
        billsDueList = rootView.findViewById(R.id.listview_section);
        super.onCreateView();
        rootView.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An older observer is unregistered first, so a repeated onActivityCreated leaves only one
        // observer registered and updates do not fire twice.
        if (observer != null) {
            BillsViewModelService.getInstance(getActivity()).unregister(observer);
        }
        observer = new Observer<BillsViewModel>() {
            @Override
            public void update(BillsViewModel billsViewModel) {
                // Any pushed bills update triggers a fresh query and redraw of this card.
                backgroundQueryAndUpdate(false);
            }
        };
        BillsViewModelService.getInstance(getActivity()).register(observer);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (observer != null) {
            BillsViewModelService.getInstance(getActivity()).unregister(observer);
        }
        super.onDestroy();
    }

    @Override
    public void getData() {
        // 100002: bill widget replacement feature flag
        if (App.getDelegate().supports(100002)) {
            // Cleared before the request so an earlier failure does not linger.
            errorState = false;
            BillsViewModelService.getInstance(getActivity()).get(new ServiceCaller<BillsViewModel>() {
                @Override
                public void success(BillsViewModel billsViewModel) {
                    errorState = false;
                    // A null result clears the card model, so shouldDrawFragment returns false;
                    // the other fields keep their previous values.
                    if(billsViewModel != null) {
                        modularOverviewCardViewModel = billsViewModel.getModularOverviewCardViewModel();
                        totalDueThisMonth = billsViewModel.getTotalDueThisMonth();
                        title = billsViewModel.getOverviewTitle();
                        // The bill list comes from the card model, not from the top-level view
                        // model.
                        billViewModelList = billsViewModel.getModularOverviewCardViewModel().getBills();
                    } else {
                        modularOverviewCardViewModel = null;
                    }
                }

                @Override
                public void failure(Exception e) {
                    errorState = true;
                }
            });
        }
    }

    @Override
    protected boolean shouldDrawFragment() {
        // A failed request does not touch modularOverviewCardViewModel, so previously loaded data
        // can still be drawn.
        return App.getDelegate().supports(100002) && modularOverviewCardViewModel != null;
    }

    @Override
    protected String getMixpanelCardName() {
        // The analytics name is whatever the title view currently shows, so it follows the
        // displayed text.
        TextView title = rootView.findViewById(R.id.title);
        return title.getText().toString();
    }

    @Override
    public void drawFragment() {
        if (modularOverviewCardViewModel != null) {
            hideErrorState();
            if (billViewModelList != null) {
                adapter = new BillsOverviewDueAdapter(getActivity());
                adapter.setList(billViewModelList);

                // Old rows are removed first so repeated draws do not stack duplicates.
                billsDueList.removeAllViews();
                int count = adapter.getCount();
                int shownCount = 0;
                // Stops at the end of the list or at getMaxCount: 5 bills show rows 0, 1 and 2; 2
                // bills show both.
                for (int i = 0; i < count && shownCount != getMaxCount(); ++i) {
                    View view = adapter.getView(i, null, billsDueList);
                    view.setTag(i);
                    // The listener captures the row index, which matches the position in
                    // billViewModelList because the adapter was given that same list.
                    view.setOnClickListener(getOnRowClick(i));
                    billsDueList.addView(view);
                    shownCount++;
                }
                // A divider follows the rows only when at least one row was added.
                if (shownCount > 0) {
                    adapter.inflater.inflate(R.layout.mint_list_divider_with_horz_pad, billsDueList);
                }
            }
            // The total is shown only when it exists and the model reports both bills and a total
            // for this month; INVISIBLE keeps its space in the layout.
            if(totalDueThisMonth != null && modularOverviewCardViewModel.isHasBills() && modularOverviewCardViewModel.isHasTotalDueAmountThisMonth() ) {
                ((TextView)rootView.findViewById(R.id.Total_Bills_number)).setText(totalDueThisMonth);
                rootView.findViewById(R.id.pay_layout).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.pay_layout).setVisibility(View.INVISIBLE);
            }
            // A null title leaves the previous summary text in place.
            if (title != null) {
                ((TextView)rootView.findViewById(R.id.summary_text)).setText(title);
            }
            initFlagColor();
            initFooter();
        } else {
            showErrorState();
        }
        setCardVisible(true);
    }

    private void initFlagColor() {
        View flag = rootView.findViewById(R.id.flag);
        View flag_tringle = rootView.findViewById(R.id.flag_tringle);
        // The flag is gray with no bills, red when bills are past due or in error with nothing due
        // this month, orange when something is due this month, and green otherwise; bills in error
        // but also due this month give orange.
        if (!modularOverviewCardViewModel.isHasBills()) {
            flag.setBackgroundResource(R.drawable.rectangle_gray);
            flag_tringle.setBackgroundResource(R.drawable.triangle_gray);
        } else if (modularOverviewCardViewModel.isHasPastDue() || (modularOverviewCardViewModel.isHasBillsInError() && !modularOverviewCardViewModel.isHasDueThisMonth())) {
            flag.setBackgroundResource(R.drawable.rectangle_red);
            flag_tringle.setBackgroundResource(R.drawable.triangle_red);
        } else {
            if(modularOverviewCardViewModel.isHasDueThisMonth()) {
                flag.setBackgroundResource(R.drawable.rectangle_orange);
                flag_tringle.setBackgroundResource(R.drawable.triangle_orange);
            } else {
                flag.setBackgroundResource(R.drawable.rectangle_green);
                flag_tringle.setBackgroundResource(R.drawable.triangle_green);
            }
        }
    }

    private void initFooter() {
        TextView loadAll;
        TextView loadAllNullState;
        // A non-empty list uses the regular footer view and an empty one uses the null-case view;
        // the other view is hidden so only one footer shows.
        if (billsDueList != null && billViewModelList != null && billViewModelList.size() != 0) {
            loadAll = rootView.findViewById(R.id.load_all_accounts);
            loadAllNullState = rootView.findViewById(R.id.load_all_accounts_null_case);
        } else {
            loadAll = rootView.findViewById(R.id.load_all_accounts_null_case);
            loadAllNullState = rootView.findViewById(R.id.load_all_accounts);//null state
        }
        loadAllNullState.setVisibility(View.GONE);
        loadAll.setVisibility(View.VISIBLE); //update state
        String viewAllBillsText = modularOverviewCardViewModel.getLoadAllAccountsText();
        if (loadAll != null) {
            loadAll.setText(viewAllBillsText);
        }
        // With no bills the footer starts adding a connection; otherwise it opens the bills
        // screen, like the header does.
        if (!modularOverviewCardViewModel.isHasBills()) {
            loadAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IDXWidgetRouter.INSTANCE.launchAddConnectionIdxWidget(getActivity(),  "billsOverViewCard", null);
                }
            });
        }else {
            loadAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(BillsActivity.Companion.getCreationIntent(getActivity(),
                            "Bills due card", "overview", "overview"));
                    MintSharedPreferences.setBillsTooltipShown();
                }
            });
        }
    }

    public static Spanned fromHtml(final String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    private View.OnClickListener getOnRowClick(final int row) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BillViewModel billViewModel = billViewModelList.get(row);
                Intent intent = createBillDetailsIntent(billViewModel);
                startActivity(intent);
            }
        };
    }

    private Intent createBillDetailsIntent(BillViewModel billViewModel) {
        String billId = billViewModel.getBill().getId();
        // "updates" is passed as the entry point for the details screen.
        return BillDetailsActivityV2.getCreationIntent(getActivity(), billId, "updates");
    }

    @Override
    public void onClick(View view) {
        // The base class handles the null-card click first; this card adds nothing else.
        if(super.onNullCardClicked()) {
            return;
        }
    }

    /**
     * The error view and the overview are swapped so only one is visible; hideErrorState does the
     * reverse.
     */
    private void showErrorState() {
        View errorView = findViewById(R.id.error_state);
        errorView.setVisibility(View.VISIBLE);
        View billsOverview = findViewById(R.id.bills_overview);
        billsOverview.setVisibility(View.GONE);
    }

    private void hideErrorState() {
        View errorView = findViewById(R.id.error_state);
        errorView.setVisibility(View.GONE);
        View billsOverview = findViewById(R.id.bills_overview);
        billsOverview.setVisibility(View.VISIBLE);
    }

    /**
     * The row cap used by drawFragment; it is public and can be overridden to change how many
     * bills appear.
     */
    public int getMaxCount() {
        return 3;
    }
}
