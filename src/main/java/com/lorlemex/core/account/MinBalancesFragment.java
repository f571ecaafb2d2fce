/*
 * Abstract overview card that shows totals for up to five balance categories; subclasses pick the
 * categories and their order through getBalanceTypes. onCreateView first lets the null-handler
 * parent inflate its alternate layouts. It then inflates either a multi-layout card (when the
 * delegate supports 100001) or a plain card, and hides unused row slots. getData fetches balances
 * unless the parent takes the smart-suggestion path. drawFragment fills the label and amount rows
 * and builds spoken text, except when the parent has swapped in a null-state card. Clicks go to
 * the parent's null-card handler first and otherwise open the account list.
 */
package com.lorlemex.core.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.core.comp.MintCardView;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.BalanceDto;
import com.lorlemex.data.mm.dto.AccountDto;
import com.lorlemex.data.service.AccountService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.reports.Segment;
import com.lorlemex.survey.Survey;

import java.math.BigDecimal;
import java.util.Observer;

public abstract class MinBalancesFragment extends MinBalancesNullHandlerFragment implements View.OnClickListener, Observer {

    /**
     * Balance type codes, used as indexes into labelIds and roundingContexts; values from
     * getBalanceTypes must be 0 to 4.
     */
    public final static int BALANCE_ROW_CASH = 0;
    public final static int BALANCE_ROW_CREDIT_CARD = 1;
    public final static int BALANCE_ROW_LOAN = 2;
    public final static int BALANCE_ROW_INVESTMENT = 3;
    public final static int BALANCE_ROW_PROPERTY = 4;
    /**
     * Rounding mode for each balance type, indexed by the BALANCE_ROW constants.
     */
    private static final int[] roundingContexts = new int[] {
            BigDecimal.ROUND_FLOOR, // cash
            BigDecimal.ROUND_HALF_UP, // ccard
            BigDecimal.ROUND_HALF_UP, // loan
            BigDecimal.ROUND_FLOOR, // invest
            BigDecimal.ROUND_FLOOR, // property
    };

    /**
     * Indexed by balance type, whereas the view-id arrays below are indexed by row position.
     */
    private static final int[] labelIds = new int[] {
            R.string.mint_balance_fragment_cash, R.string.mint_balance_fragment_ccard,
            R.string.mint_balance_fragment_loan, R.string.mint_balance_fragment_invest,
            R.string.mint_balance_fragment_property
    };

    /**
     * Five row slots; a getBalanceTypes result longer than five would run past these arrays in
     * drawFragment.
     */
    private static final int[] labelViewIds = new int[] {
            R.id.label0, R.id.label1,
            R.id.label2, R.id.label3, R.id.label4
    };

    private static final int[] amountViewIds = new int[] {
            R.id.amount0, R.id.amount1,
            R.id.amount2, R.id.amount3, R.id.amount4
    };

    private static final int[] lineViewIds = new int[] {
            R.id.line0, R.id.line1,
            R.id.line2, R.id.line3, R.id.line4
    };

    private BalanceDto balances;
    public View rootView;
    public View accountCardView;
    /**
     * Set in onCreateView and null before then, which shouldDrawFragment checks.
     */
    private int[] balanceTypes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's no-argument onCreateView inflates the layouts that setViewListeners
        // attaches to, so it must run first.
        super.onCreateView();
        setViewListeners();
        balanceTypes = getBalanceTypes();
        int numRows = balanceTypes.length;
        // An empty type array is rejected outright rather than producing a blank card.
        if (numRows == 0) {
            throw new IllegalStateException("Must define which balances to show");
        }
        // In multi-layout mode the card is the MintCardView inside rootView, whose children the
        // parent swaps; accountCardView points at that card.
        if (App.getDelegate().supports(100001)) {
            rootView = inflater.inflate(CoreDelegate.getInstance().convertResourceId(R.layout.mint_min_balances_core_fragment), container, false);
            multiLayoutRoot = (MintCardView) rootView.findViewById(R.id.account_card);
            initRootFragmentView(multiLayoutRoot, numRows);

            accountCardView = multiLayoutRoot;
            return rootView;
        } else {
            // Otherwise the inflated view is itself the card and receives clicks directly.
            accountCardView = inflater.inflate(CoreDelegate.getInstance().convertResourceId(R.layout.mint_min_balances_fragment), container, false);
            InstrumentationCallbacks.setOnClickListenerCalled(accountCardView, this);
            initRootFragmentView(accountCardView, numRows);
        }

        return accountCardView;
    }

    /**
     * Sets the id and content description, then hides every slot from numRows to 4; with numRows
     * 3, slots 3 and 4 are hidden. Each lookup is null-checked, so a layout missing a slot is
     * tolerated.
     */
    private void initRootFragmentView(View rootView, int numRows) {
        rootView.setId(getRootViewId());
        rootView.setContentDescription(getContentDescription());
        for (int i = numRows; i < 5; i++) {
            final View label = rootView.findViewById(labelViewIds[i]);
            if (label != null) {
                label.setVisibility(View.GONE);
            }
            final View amount = rootView.findViewById(amountViewIds[i]);
            if (amount != null) {
                amount.setVisibility(View.GONE);
            }
            final View line = rootView.findViewById(lineViewIds[i]);
            if (line != null) {
                line.setVisibility(View.GONE);
            }
        }

        final TextView title = (TextView) rootView.findViewById(R.id.title);
        if (title != null) {
            title.setText(getTitleId());
        }
    }

    /**
     * Routes clicks from the original layout, the normal null card and the smart card's three
     * action views to onClick.
     */
    private void setViewListeners() {
        InstrumentationCallbacks.setOnClickListenerCalled(originalLayout, this);
        InstrumentationCallbacks.setOnClickListenerCalled(normalNullCardLayout, this);
        InstrumentationCallbacks.setOnClickListenerCalled(smartNullCardLayout.findViewById(R.id.list_row_action_1), this);
        InstrumentationCallbacks.setOnClickListenerCalled(smartNullCardLayout.findViewById(R.id.list_row_action_2), this);
        InstrumentationCallbacks.setOnClickListenerCalled(smartNullCardLayout.findViewById(R.id.all_provider_action), this);
    }

    abstract protected int getRootViewId();

    abstract public int[] getBalanceTypes();

    /**
     * Subclasses may override the title and the content description.
     */
    public int getTitleId() {
        return R.string.mint_overview_accounts;
    }

    public String getContentDescription() {
        return getResources().getString(R.string.mint_access_overview_accounts);
    }

    @Override
    protected String getNullStateIconContentDescription() {
        return getContentDescription();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * When getSmartStateData returns true, suggestions are requested instead and balances keeps
     * its previous value, possibly null.
     */
    @Override
    protected void getData() {
        if (!super.getSmartStateData()) {
            balances = AccountService.getBalances();
        }
    }

    @Override
    protected boolean shouldDrawFragment() {
        return balanceTypes != null && balanceTypes.length > 0;
    }

    @Override
    protected void drawFragment() {
        // Rows are drawn only when the parent reports that no null-state card is in place.
        if (!super.switchAccountNullStateView()) {
            int numRows = balanceTypes.length;
            String accessibilityText = getContentDescription() + ": ";
            for (int index = 0; index < numRows; index++) {
                // The balance type selects the label text and the value, while index selects the
                // view slot.
                int balanceType = balanceTypes[index];
                TextView labelTxt = (TextView) accountCardView.findViewById(labelViewIds[index]);
                labelTxt.setText(labelIds[balanceType]);
                double balanceValue;
                switch (balanceType) {
                    case BALANCE_ROW_CASH:
                        // balances must be non-null here, so getData must have fetched it.
                        balanceValue = balances.getCashBalance().doubleValue();
                        break;
                    case BALANCE_ROW_CREDIT_CARD:
                        balanceValue = balances.getCreditBalance().doubleValue();
                        break;
                    case BALANCE_ROW_LOAN:
                        balanceValue = balances.getLoanBalance().doubleValue();
                        break;
                    case BALANCE_ROW_INVESTMENT:
                        balanceValue = balances.getInvestmentBalance().doubleValue();
                        break;
                    case BALANCE_ROW_PROPERTY:
                        // The property row shows the mortgage balance.
                        balanceValue = balances.getMortgageBalance().doubleValue();
                        break;
                    default:
                        balanceValue = 0;
                        break;
                }

                TextView amountTxt = (TextView) accountCardView.findViewById(amountViewIds[index]);
                // Tablets show cents; phones drop cents and colour the amount, so -1200.40 on a
                // phone shows in black and 0 or more in the good colour.
                if (MintUtils.isTablet()) {
                    amountTxt.setText(MintFormatUtils.formatCurrencyWithLeadZero(balanceValue));
                } else {
                    amountTxt.setText(MintFormatUtils.formatCurrencyNoCents(balanceValue));
                    amountTxt.setTextColor(balanceValue >= 0 ? MintConstants.COLOR_GOOD : Color.BLACK);
                }
                // Spoken text always drops cents and accumulates as "description: label amount.
                // label amount. ".
                accessibilityText += getString(labelIds[balanceType]) + " "
                        + MintFormatUtils.formatCurrencyNoCents(balanceValue) + ". ";
            }

            if (accountCardView != null) {
                accountCardView.setContentDescription(accessibilityText);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The parent consumes clicks while the null card is flagged; the account list opens only
        // otherwise.
        if (!super.onNullCardClicked(view)) {
            Segment.Companion.getInstance().sendPageEvent(getActivity(), "accounts", getSegmentTrackingName());
            Intent launchIntent = new Intent();
            launchIntent.setClassName(App.getInstance(), MintConstants.ACTIVITY_ACCOUNT_LIST);
            launchIntent.putExtra("source", "overview");
            launchIntent.putExtra("parent", "overview");
            launchIntent.putExtra("screen", "accounts");
            // The default getClickAccountType returns null, so no type extra is sent unless a
            // subclass overrides it.
            AccountDto.AccountType type = getClickAccountType();
            if (type != null) {
                launchIntent.putExtra("accountType", type.toInt());
            }
            startActivity(launchIntent);
            Survey.Companion.getInstance().show(getActivity());
        }
    }

    public AccountDto.AccountType getClickAccountType() {
        return null;
    }

    @Override
    public String getTrackingName() {
        return "overview_balances";
    }

    @Override
    public abstract String getMixpanelCardName();

    @Override
    public String getSegmentTrackingName() {
        return "overview";
    }

    @Override
    public FilterSpec getFilterSpec() {
        return null;
    }

    /**
     * Tablet variant whose rows come from the delegate's tablet list and whose card name is fixed.
     */
    public static class Tablet extends MinBalancesFragment {

        @Override
        public int[] getBalanceTypes() {
            return CoreDelegate.getInstance().getTabletBalanceFragmentAccounts();
        }

        @Override
        protected int getRootViewId() {
            return R.id.mint_balances_accounts;
        }

        @Override
        public String getMixpanelCardName() {
            return "overview_balances_click";
        }
    }

    /**
     * Phone variant whose card name follows mixpanelCardState, which reflects the layout currently
     * showing.
     */
    public static class PhoneAccounts extends MinBalancesFragment {

        @Override
        public int[] getBalanceTypes() {
            return CoreDelegate.getInstance().getPhoneBalanceFragmentAccounts();
        }

        @Override
        protected int getRootViewId() {
            return R.id.mint_balances_accounts;
        }

        @Override
        public String getMixpanelCardName() {
            return mixpanelCardState;
        }
    }

}
