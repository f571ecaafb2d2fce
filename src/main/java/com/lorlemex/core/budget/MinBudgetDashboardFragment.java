/*
 * Shows a dashboard card with the overall budget for the current month, or a short message when
 * there are no budget categories or the first category is stale. getData loads the overall budget
 * and the stale flag, shouldDrawFragment allows drawing only once a budget is loaded, and
 * drawFragment fills the month label, budget bar and remaining amount. When feature 100001 is
 * supported, the fragment observes a SimpleAddViewModel that shows or hides an add-account card,
 * and onClick handles that card's two sections first. Other clicks go to the null-state handler or
 * open the budget viewer.
 */
package com.lorlemex.core.budget;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.core.base.ModularNullStateBaseCardFragment;
import com.lorlemex.core.fdp.FDPAddProviderActivity;
import com.lorlemex.core.provider.SearchProviderActivity;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.SimpleAddViewModel;
import com.lorlemex.data.mm.AbstractDtoRef;
import com.lorlemex.data.mm.dao.BudgetCatDao;
import com.lorlemex.budgets.data.local.BudgetCatDto;
import com.lorlemex.data.mm.dto.BudgetOverallDto;
import com.lorlemex.data.service.BudgetService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.reports.Segment;
import com.lorlemex.survey.Survey;
import com.lorlemex.util.FDP;

import java.util.Date;
import java.util.Observable;

public class MinBudgetDashboardFragment extends ModularNullStateBaseCardFragment implements
        View.OnClickListener {
    /**
     * Overall budget loaded by getData; while it is null, shouldDrawFragment returns false and
     * nothing is drawn.
     */
    private BudgetOverallDto budget;
    View root, budgetCard, addAccountCard;
    /**
     * Taken from the first budget category in getData; it is not reset when the category DAO is
     * empty or the first ref is null, so it keeps its earlier value.
     */
    private boolean isStale = false;
    /**
     * Unshrunk pixel size of the amount text, captured on the first draw (0 means not yet
     * captured), so the 3/4 shrink is always taken from the base size and does not compound over
     * redraws.
     */
    private float amountSize;
    private boolean showMonthAsDetails;
    SimpleAddViewModel viewModel;
    /**
     * True only if feature 100001 was supported when the view was created; it guards every use of
     * viewModel, which stays null otherwise.
     */
    private boolean supportsSimpleAdd;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(CoreDelegate.getInstance().convertResourceId(R.layout.mint_min_budget_dashboard_fragment), container, false);
        budgetCard = root.findViewById(R.id.overviewRowBudget);
        budgetCard.setOnClickListener(this);
        budgetCard.setContentDescription(getString(R.string.mint_budgets));
        super.onCreateView();
        nullStateTitle = R.string.mint_modular_null_state_title_budget;
        nullStateHeadline = R.string.mint_modular_null_state_headline_budget;
        nullStateIcon = R.drawable.budgets_null;
        addAccountCard = root.findViewById(R.id.add_account_card);

        // Registering as an observer routes view model notifications to update(); onDestroyView
        // removes the registration again.
        if (App.getDelegate().supports(100001)) {
            supportsSimpleAdd = true;
            viewModel = new SimpleAddViewModel(getContext(), "ShowAfterBudgetsCard",
                    "simple add/simpleAddBudgetsCard");
            viewModel.addObserver(this);
        }
        return root;
    }

    @Override
    protected String getNullStateIconContentDescription() {
        return getString(R.string.mint_budgets);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (supportsSimpleAdd) {
            // Unregisters so the view model stops notifying this fragment after its views are
            // gone.
            viewModel.deleteObserver(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Read only inside drawFragment, so it must be set before a draw to take effect there.
     */
    public void setShowMonthAsDetails(boolean showMonthAsDetails) {
        this.showMonthAsDetails = showMonthAsDetails;
    }

    @Override
    protected void getData() {
        budget = BudgetService.getOverallBudget();
        BudgetCatDao catDao = BudgetCatDao.getInstance();
        // budgetsZeroDataState is set from the DAO size, while the stale flag comes only from the
        // category at index 0.
        if (catDao.size() > 0) {
            AbstractDtoRef<BudgetCatDto> ref = (AbstractDtoRef) catDao.valueAt(0);
            if (ref != null) {
                isStale = catDao.getDto(ref).isBudgetStale();
            }
            budgetsZeroDataState = false;
        } else {
            budgetsZeroDataState = true;
        }
    }

    @Override
    protected boolean shouldDrawFragment() {
        return budget != null;
    }

    @Override
    protected void drawFragment() {
        // With simple add, drawNullFragment may take over the original layout; when it returns
        // true, normal drawing is skipped.
        if (App.getDelegate().supports(100001)) {
            originalLayout = findViewById(R.id.original_budget_layout);
            if (super.drawNullFragment(originalLayout)) {
                return;
            }
        }

        // Month name for today's date, used for the month label and, when showMonthAsDetails is
        // set, as upper-cased details text.
        String month = MintFormatUtils.formatDateFullMonth(new Date());

        TextView monthTxt = (TextView) findViewById(R.id.month);
        if (monthTxt != null) {
            monthTxt.setText(month);
        }

        TextView noBudgetsTxt = (TextView) findViewById(R.id.have_no_budgets);
        View haveBudgets = findViewById(R.id.have_budgets);
        
        BudgetCatDao catDao = BudgetCatDao.getInstance();
        // The DAO size is read again here, so the empty case is decided at draw time.
        boolean hasBudgets = (catDao.size() > 0);
        if (!hasBudgets) {
            noBudgetsTxt.setVisibility(View.VISIBLE);
            haveBudgets.setVisibility(View.INVISIBLE);
            noBudgetsTxt.setText(R.string.mint_overview_no_budgets);
            return;
        }

        // A stale budget shows the short stale message instead of the bar.
        if (isStale) {
            noBudgetsTxt.setVisibility(View.VISIBLE);
            haveBudgets.setVisibility(View.INVISIBLE);
            noBudgetsTxt.setText(R.string.mint_stale_budgets_short);
        } else {
            noBudgetsTxt.setVisibility(View.INVISIBLE);
            haveBudgets.setVisibility(View.VISIBLE);

            BudgetBar budgetBar = (BudgetBar) budgetCard.findViewById(R.id.budget_bar);
            if (budgetBar != null) {
                budgetBar.setAnimationDelay(1450L);
                // The value returned by setBudget decides whether the bar animates, starting after
                // a 1450 ms delay.
                budgetBar.setAnimate(budgetBar.setBudget(budget));

                TextView amountText = (TextView) findViewById(R.id.amount);
                if (amountText != null) {
                    TextView budgetBarTxt = (TextView) findViewById(R.id.budget_label);
                    budgetBar.showRemaining(amountText, budgetBarTxt);
                    if (amountSize == 0) {
                        amountSize = amountText.getTextSize();
                    }
                    // A remaining amount of at least 1,000,000 in magnitude draws at 3/4 of the
                    // base size: with a 48 px base, -1,250,000 draws at 36 px, while 999,999 stays
                    // at 48 px.
                    boolean largeDollar = Math.abs(budget.getAmountRemaining().doubleValue()) >= 1000000;
                    amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeDollar ? amountSize * 3 / 4 : amountSize);
                }
                if (showMonthAsDetails) {
                    budgetBar.setDetailsText(month.toUpperCase());
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Order of handling: the simple-add sections first, then the base null-card handler, and
        // otherwise the budget viewer.
        if (supportsSimpleAdd) {
            if (view.getId() == R.id.positive_section) {
                Mixpanel.trackEvent("simple add/simpleAddBudgetsCard/add account");
                Segment.Companion.getInstance().sendPageEvent(getActivity(), "fi_search", "overview");
                // FDP users go to FDPAddProviderActivity; everyone else goes to
                // SearchProviderActivity, which is also given this fragment.
                if (FDP.getInstance().isUser(getActivity()))
                    FDPAddProviderActivity.start(getActivity(), "SimpleAdd.Event.FromBudgets", getSegmentTrackingName());
                else
                    SearchProviderActivity.start(getActivity(), this, "SimpleAdd.Event.FromBudgets", getSegmentTrackingName());
                return;
            } else if (view.getId() == R.id.negative_section) {
                Mixpanel.trackEvent("simple add/simpleAddBudgetsCard/dismiss");
                // Dismissing animates the add-account card and records the click in the view
                // model.
                setAnimator(addAccountCard);
                viewModel.updateCardClicked();
                return;
            }
        }
        // When the base class handles a null-state card click, only the page event is sent and the
        // budget viewer is not opened.
        if (super.onNullCardClicked()) {
            Segment.Companion.getInstance().sendPageEvent(getActivity(), "fi_search", "overview");
            return;
        }

        String mixpanelName = "budgets";
        Segment.Companion.getInstance().sendPageEvent(getActivity(), "budgets", "overview");
        // Opens the budget viewer by class name, with overview as source and parent and "budgets"
        // as screen, then asks the survey to show.
        Intent intent = new Intent();
        intent.setClassName(getActivity(), MintConstants.ACTIVITY_BUDGET_VIEWER);
        intent.putExtra("source", "overview");
        intent.putExtra("parent", "overview");
        intent.putExtra("screen", mixpanelName);
        startActivity(intent);
        Survey.Companion.getInstance().show(getActivity());
    }

    public void populateUIWithCard() {
        // addAccountCard is only set in onCreateView, so the check covers notifications that
        // arrive before the view exists.
        if (addAccountCard != null) {
            super.populateUIWithAddAccountCard(this, addAccountCard, getAddAccountResources());
        }
    }

    private void hideSimpleAddCard() {
        if (addAccountCard != null) {
            addAccountCard.setVisibility(View.GONE);
        }
    }

    /**
     * The array is ordered icon, title, subtitle, as passed to populateUIWithAddAccountCard.
     */
    private int[] getAddAccountResources() {
        return new int[]{
                R.drawable.simple_add_budgets_icon,
                R.string.simple_add_budget_title,
                R.string.simple_add_budget_subtitle
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!supportsSimpleAdd) {
            return;
        }

        // Request code 1 with result code 1 or 3 hides the card and records it the same way as a
        // dismiss; any other combination leaves the card as it is.
        if (requestCode == 1 && (resultCode == 1 || resultCode == 3)) {
            addAccountCard.setVisibility(View.GONE);
            viewModel.updateCardClicked();
        }
    }

    @Override
    protected String getMixpanelCardName() {
        // The view model's name is appended only while its card is shown, so the tracked name
        // changes with the card's visibility.
        if (supportsSimpleAdd) {
            return "budgets" +
                    (viewModel != null && viewModel.shouldShowCard() ? viewModel.getMixpanelName() : "");
        } else {
            return "budgets";
        }
    }

    @Override
    public void update(Observable observable, Object notification) {
        super.update(observable, notification);
        if (supportsSimpleAdd) {
            // Only notifications from a SimpleAddViewModel toggle the add-account card; other
            // observables are left to the superclass.
            if (observable instanceof SimpleAddViewModel) {
                if (viewModel.shouldShowCard()) {
                    populateUIWithCard();
                } else {
                    hideSimpleAddCard();
                }
            }
        }
    }

}
