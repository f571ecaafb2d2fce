/*
 * Shows the current month's overall budget as a dashboard card, with a budget bar and the amount
 * remaining. getData loads the overall budget and checks the budget category store for entries and
 * staleness. drawFragment then shows one of three things: a no-budgets message, a stale-budgets
 * message, or the bar. When the delegate supports 100001, a SimpleAddViewModel is observed between
 * onCreateView and onDestroyView. Its notifications show or hide an add-account card, whose two
 * sections onClick handles before the default tap, which opens the budget viewer.
 */
package com.lorlemex.budgets.ui.component.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.lorlemex.budgets.R;
import com.lorlemex.budgets.data.local.BudgetCatDto;
import com.lorlemex.budgets.data.local.BudgetOverallDto;
import com.lorlemex.budgets.data.remote.BudgetCatDao;
import com.lorlemex.budgets.data.remote.service.BudgetService;
import com.lorlemex.budgets.ui.component.BudgetBar;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.core.base.ModularNullStateBaseCardFragment;
import com.lorlemex.core.idx.presentation.router.IDXWidgetRouter;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.SimpleAddViewModel;
import com.lorlemex.data.mm.AbstractDtoRef;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.reports.Segment;
import com.lorlemex.survey.Survey;

import java.util.Date;
import java.util.Observable;

/**
 *	Dashboard card showing the overall budget for the current month.
 */
public class MinBudgetDashboardFragment extends ModularNullStateBaseCardFragment implements View.OnClickListener {
	private BudgetOverallDto budget;
	/**
	 * Read only from the first category entry in getData, and kept from the previous load when
	 * that entry's ref is null.
	 */
	private boolean isStale;
	private boolean showMonthAsDetails;
	/** Current size of the amount views text -- set once it's used. */
	private float amountSize;
	/**
	 * Set only in onCreateView, at the same moment viewModel is created, so every viewModel access
	 * below is guarded by this flag.
	 */
	private boolean supportsSimpleAdd;
	SimpleAddViewModel viewModel;
	View root;
	View budgetCard;
	View addAccountCard;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout id goes through CoreDelegate before inflation, so the layout actually
		// inflated may differ from the one referenced here.
		int fragmentId = CoreDelegate.getInstance().convertResourceId(R.layout.mint_min_budget_dashboard_fragment);
		root = inflater.inflate(fragmentId, container, false);
		budgetCard = root.findViewById(R.id.overviewRowBudget);
		// The whole card is the click target, and taps on it fall through onClick to the budget
		// viewer unless the null card claims them.
		budgetCard.setOnClickListener(this);
		budgetCard.setContentDescription(getString(R.string.mint_budgets));
		super.onCreateView();
		nullStateTitle = R.string.mint_modular_null_state_title_budget;
		nullStateHeadline = R.string.mint_modular_null_state_headline_budget;
		nullStateIcon = R.drawable.budgets_null;
		addAccountCard = root.findViewById(R.id.add_account_card);
		if (App.getDelegate().supports(100001)) {
			supportsSimpleAdd = true;
			viewModel = new SimpleAddViewModel(getContext(), "ShowAfterBudgetsCard", "simple add/simpleAddBudgetsCard");
			// Registering here makes update() receive this view model's changes; onDestroyView
			// removes the registration under the same flag.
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
			// The flag guard matters because viewModel stays null when the feature is unsupported.
			viewModel.deleteObserver(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void setShowMonthAsDetails(boolean show) {
		showMonthAsDetails = show;
	}

	@Override
	protected void getData() {
		budget = BudgetService.getOverallBudget();
		BudgetCatDao dao = BudgetCatDao.getInstance();
		// An empty store sets the zero-data state for the null card, and isStale is left untouched
		// in that case.
		if (dao.size() > 0) {
			// Set stale flag.
			AbstractDtoRef<BudgetCatDto> ref = dao.valueAt(0);
			if (ref != null) {
				isStale = dao.getDto(ref).isBudgetStale();
			}
			// To show/hide the null budget state layout
			budgetsZeroDataState = false;
		}
		else {
			budgetsZeroDataState = true;
		}
	}

	@Override
	protected boolean shouldDrawFragment() {
		// Drawing is skipped entirely when the service returns no overall budget.
		return budget != null;
	}

	@Override
	protected void drawFragment() {
		if (App.getDelegate().supports(100001)) {
			originalLayout = findViewById(R.id.original_budget_layout);
			// When the base class draws the null state, none of the budget views below are
			// touched.
			if (super.drawNullFragment(originalLayout)) return;
		}
		String month = MintFormatUtils.formatDateFullMonth(new Date());
		TextView tv = (TextView) findViewById(R.id.month);
		if (tv != null) tv.setText(month);
		TextView textView = (TextView) findViewById(R.id.have_no_budgets);
		View budgetsList = findViewById(R.id.have_budgets);
		BudgetCatDao dao = BudgetCatDao.getInstance();
		boolean hasBudgets = dao.size() > 0;

		// The no-budgets message wins over the stale message, and both hide the list without
		// removing it from layout.
		if (!hasBudgets) {
			textView.setVisibility(View.VISIBLE);
			budgetsList.setVisibility(View.INVISIBLE);
			textView.setText(R.string.mint_overview_no_budgets);
			return;
		}
		if (isStale) {
			textView.setVisibility(View.VISIBLE);
			budgetsList.setVisibility(View.INVISIBLE);
			textView.setText(R.string.mint_stale_budgets_short);
			return;
		}

		textView.setVisibility(View.INVISIBLE);
		budgetsList.setVisibility(View.VISIBLE);
		BudgetBar budgetBar = (BudgetBar) budgetCard.findViewById(R.id.budget_bar);
		if (budgetBar != null) {
			budgetBar.setAnimationDelay(1450);
			// setBudget's return value decides whether the bar animates.
			boolean animate = budgetBar.setBudget(budget);
			budgetBar.setAnimate(animate);
			TextView amount = (TextView) findViewById(R.id.amount);
			if (amount != null) {
				TextView amountLabel = (TextView) findViewById(R.id.budget_label);
				budgetBar.showRemaining(amount, amountLabel);
				// The base size is captured on the first draw only, so later draws scale from the
				// original rather than from an already shrunk size.
				if (amountSize == 0) {
					amountSize = amount.getTextSize();
				}
				// Remaining amounts of one million or more in absolute value shrink the text: with
				// a 40px base, -1,200,000 gives 30px and 999,999 stays 40px.
				amount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						Math.abs(budget.getAmountRemaining().doubleValue()) >= 1e6 ? amountSize * .75f : amountSize);
			}
			if (showMonthAsDetails) {
				// The month is shown upper-cased as the bar's details text only after
				// setShowMonthAsDetails(true).
				budgetBar.setDetailsText(month.toUpperCase());
			}
		}

	}

	@Override
	public void onClick(View v) {
		// The add-account card's section ids are handled only with the feature on; otherwise every
		// click goes to the null-card or viewer path.
		if (supportsSimpleAdd) {
			if (v.getId() == R.id.positive_section) {
				Mixpanel.trackEvent("simple add/simpleAddBudgetsCard/add account");
				Segment.Companion.getInstance().sendPageEvent(getActivity(), "fi_search", "overview");
				IDXWidgetRouter.INSTANCE.launchAddConnectionIdxWidget(getActivity(), "SimpleAdd.Event.FromBudgets", getSegmentTrackingName());
				return;
			} else if (v.getId() == R.id.negative_section) {
				Mixpanel.trackEvent("simple add/simpleAddBudgetsCard/dismiss");
				setAnimator(addAccountCard);
				viewModel.updateCardClicked();
				return;
			}
		}

		// The base class handles a tap on the null-state card first, and a handled tap opens no
		// viewer.
		if (super.onNullCardClicked()) {
			Segment.Companion.getInstance().sendPageEvent(getActivity(), "fi_search", "overview");
			return;
		}
		Segment.Companion.getInstance().sendPageEvent(getActivity(), "budgets", "overview");
		Intent intent = new Intent();
		intent.setClassName(getActivity(), MintConstants.getBudgetViewerActivity());
		intent.putExtra("source", "overview");
		intent.putExtra("parent", "overview");
		intent.putExtra("screen", "budgets");
		startActivity(intent);
		// The survey is requested after the viewer activity has been started.
		Survey.Companion.getInstance().show(getActivity());
	}

	public void populateUIWithCard() {
		if (addAccountCard != null) {
			super.populateUIWithAddAccountCard(this, addAccountCard, getAddAccountResources());
		}
	}

	private void hideSimpleAddCard() {
		if (addAccountCard != null) {
			addAccountCard.setVisibility(View.GONE);
		}
	}

	private int[] getAddAccountResources() {
		// The order is icon, title, subtitle, as handed to populateUIWithAddAccountCard.
		return new int[]{R.drawable.simple_add_budgets_icon, R.string.simple_add_budget_title, R.string.simple_add_budget_subtitle};
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		//Simple add needs to show again the card until an account is successfully added
		if (supportsSimpleAdd && requestCode == 1) {
			// Only result codes 1 and 3 for request 1 hide the card and record it as clicked; any
			// other result leaves it as it was.
			if (resultCode == 1 || resultCode == 3){
				addAccountCard.setVisibility(View.GONE);
				viewModel.updateCardClicked();
			}
		}
	}

	@Override
	protected String getMixpanelCardName() {
		if (supportsSimpleAdd) {
			// The view model's name suffix is added only while the add-account card should be
			// showing.
			if (viewModel != null && viewModel.shouldShowCard()) {
				return "budgets" + viewModel.getMixpanelName();
			} else return "budgets";
		} else return "budgets";
	}

	@Override
	public void update(Observable observable, Object data) {
		super.update(observable, data);
		// Notifications from other observables only reach the superclass handling.
		if (supportsSimpleAdd && observable instanceof SimpleAddViewModel) {
			if (viewModel.shouldShowCard()) {
				populateUIWithCard();
			} else {
				hideSimpleAddCard();
			}
		}
	}

	@Override
	protected View getNullStateInflated() {
		return findViewById(R.id.null_state_inflated);
	}

	@Override
	protected ViewStub getNullStateStub() {
		return (ViewStub) findViewById(R.id.null_state_stub);
	}

	@Override public String getSegmentTrackingName() {
		return "overview";
	}
}
