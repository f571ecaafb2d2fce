/*
 * Shows the details of one bill, chosen by the bill id passed in the launch intent. The bill list
 * comes asynchronously from BillsViewModelService, and initLayout fills the header, the
 * collapsible recent-payments list, the message banner, the two tabs and the pay button from the
 * bill it finds. Observers on the bills and receipts services run initLayout again whenever either
 * changes, and onDestroy unregisters them. The options menu reads the billViewModel field, so each
 * load calls invalidateOptionsMenu to rebuild the menu. Every load callback returns early once the
 * activity is destroyed.
 */
package com.intuit.bpFlow.billDetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.NetworkImageView;
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.intuit.bp.model.bills.Bill;
import com.intuit.bp.model.receipts.Receipt;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.markAsPaid.MarkAsPaidController;
import com.intuit.bpFlow.reports.ReportsPropertiesGenerator;
import com.intuit.bpFlow.shared.AbstractActivity;
import com.intuit.bpFlow.shared.BillRenderUtils;
import com.intuit.bpFlow.shared.view.ListDateView;
import com.intuit.bpFlow.shared.view.MoneyView;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService;
import com.intuit.bpFlow.viewModel.bills.billDetails.CreditCardDetailsViewModel;
import com.intuit.bpFlow.viewModel.bills.billDetails.DetailsViewModel;
import com.intuit.bpFlow.viewModel.receipts.ReceiptsChronologicalComparator;
import com.intuit.bpFlow.viewModel.receipts.ReceiptsViewModel;
import com.intuit.bpFlow.viewModel.receipts.ReceiptsViewModelService;
import com.intuit.service.Log;
import com.intuit.service.Observer;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.AggregationFixStageManager;
import com.lorlemex.appServices.models.AggregationResolutionStep;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.appServices.models.ProviderAccount;
import com.lorlemex.appServices.models.StaticProvider;
import com.lorlemex.appServices.models.enums.LogoDimension;
import com.lorlemex.core.StringViewModel;
import com.lorlemex.core.provider.ErrorMessageView;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.lorlemex.shared.appshell.ext.PerformanceLogger;
import com.lorlemex.util.VolleySingleton;
import com.nordeLio.AccountManagementHelper;
import com.nordeLio.ApplicationContext;
import com.nordeLio.LayoutUtils.CollapseAnimation;
import com.nordeLio.LayoutUtils.ExpandAnimation;
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper;
import com.nordeLio.LayoutUtils.ViewUtil;
import com.nordeLio.base.ActivityWithProgress;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class BillDetailsActivityV2 extends AbstractActivity implements ActivityWithProgress {

	/**
	 * Intent extra key holding the bill id; getCreationIntent writes it and the load callbacks
	 * read it back to look the bill up.
	 */
	protected static final String BILL_ID = "biller_id";

	/**
	 * Size variant passed to match() to pick the provider logo URL in initProviderLogo.
	 */
	private static final LogoDimension logoDimension = LogoDimension.FORMAT_D;

	/**
	 * Null until the first successful load. A later load that cannot find the id keeps the
	 * previous value, so the screen goes on rendering the last bill it found.
	 */
	private BillViewModel billViewModel = null;

	/**
	 * Shared "MMM d" US-locale formatter used by format() for the due date in the repayment
	 * message.
	 */
	public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("MMM d", Locale.US);

	private Observer<BillsViewModel> billsObserver;

	private Observer<ReceiptsViewModel> receiptsObserver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Starts the timer before super.onCreate so the measured span covers the whole creation
		// path up to onResume.
		PerformanceLogger.INSTANCE.start(this, "billDetailL3");
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Ends the timer started in onCreate, so the span measured runs from creation to the
		// screen becoming interactive.
		PerformanceLogger.INSTANCE.end(this, "billDetailL3");
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		super.doOnCreate(savedInstanceState);
		// Inflates the bill layout inside the navigation wrapper. The side navigation view is then
		// hidden because this screen does not use it.
		new NavigationLayoutWrapper(savedInstanceState).wrap(this, R.layout.bill_details_v2);

		View navigationView = findViewById(R.id.navigation);
		if (navigationView != null) {
			navigationView.setVisibility(View.GONE);
		}

		// Scroll flags of 0 pin the collapsing toolbar so it does not collapse while content
		// scrolls.
		CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
		((AppBarLayout.LayoutParams) toolbarLayout.getLayoutParams()).setScrollFlags(0);

		// Starts the first asynchronous load before the observers are registered, so the screen
		// fills even if no change is ever published.
		initLayout();

		// On a bills change this fetches the current model, stores the matching bill, then calls
		// initLayout, which fetches once more and renders. If no bill has ever been found, the
		// screen closes. Fetch failures are ignored here.
		billsObserver = new Observer<BillsViewModel>() {

			@Override
			public void update(BillsViewModel model) {
				final ServiceCaller<BillsViewModel> callback = new ServiceCaller<BillsViewModel>() {

					@Override
					public void success(BillsViewModel billsViewModel) {
						if (isDestroyed()) {
							Log.w("BillDetailsActivity", "activity destroyed");
							return;
						}

						final String billerId = getStringExtra(BILL_ID);
						final BillViewModel billViewModel = billsViewModel.getBeanByBillId(billerId);
						if (billViewModel != null) {
							BillDetailsActivityV2.this.billViewModel = billViewModel;
						}

						invalidateOptionsMenu();
						if (BillDetailsActivityV2.this.billViewModel != null) {
							initLayout();
						} else {
							Log.w("BillDetailsActivity", "no bill");
							finish();
						}
					}

					@Override
					public void failure(Exception ex) {
					}
				};
				BillsViewModelService.getInstance(BillDetailsActivityV2.this).get(callback);
			}
		};
		BillsViewModelService.getInstance(this).register(billsObserver);

		// Any receipts change simply re-renders, because the payments list and the cancelable
		// check read receipts through the bill model.
		receiptsObserver = new Observer<ReceiptsViewModel>() {

			@Override
			public void update(ReceiptsViewModel model) {
				initLayout();
			}

		};
		ReceiptsViewModelService.getInstance(this).register(receiptsObserver);
	}

	@Override
	public void setupActionBar() {
		// applyMercuryTheme is overridden to return false, so in practice only applyV4Theme
		// decides whether the custom overflow icon is set.
		if (applyMercuryTheme() || applyV4Theme()) {
			Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			if (toolbar != null) {
				toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.ic_overflow_menu));
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters both observers before super.onDestroy so the services stop calling back into
		// a destroyed activity.
		if (billsObserver != null) {
			BillsViewModelService.getInstance(this).unregister(billsObserver);
		}
		if (receiptsObserver != null) {
			ReceiptsViewModelService.getInstance(this).unregister(receiptsObserver);
		}
		super.onDestroy();
	}

	@Override
	public void showProgressSpinner(boolean show) {
		// no progress spinner
	}

	/**
	 * Fetches the bills model and renders every section of the screen from it. It can run many
	 * times (first create, and every bills or receipts change), so each step that adds views
	 * clears the old ones first.
	 */
	private void initLayout() {
		ServiceCaller<BillsViewModel> callback = new ServiceCaller<BillsViewModel>() {

			@Override
			public void success(BillsViewModel billsViewModel) {
				if (isDestroyed()) {
					Log.w("BillDetailsActivity", "activity destroyed");
					return;
				}

				final String billId = getStringExtra(BILL_ID);
				final BillViewModel billViewModel = billsViewModel.getBeanByBillId(billId);
				if (billViewModel != null) {
					BillDetailsActivityV2.this.billViewModel = billViewModel;
				}

				// Rebuilds the menu now that billViewModel may have changed, because the
				// visibility of the edit and mark-as-paid items depends on it.
				invalidateOptionsMenu();
				if (BillDetailsActivityV2.this.billViewModel == null) {
					Log.w("BillDetailsActivity", "no bill");
					finish();
					return;
				}

				setTitle(BillDetailsActivityV2.this.billViewModel.getName());

				// These fill the header. All of them read the billViewModel field, so it must be
				// set before this point.
				initBillStatus();
				initLast4Digits();
				initProviderLogo();
				initError();
				initDueDate();
				initAmount();

				ViewGroup currentMonthPaymentsLayout = getCurrentMonthPaymentsView();
				List<Receipt> paymentsList = BillDetailsActivityV2.this.billViewModel.getReceipts();
				if (paymentsList != null && !paymentsList.isEmpty()) {
					currentMonthPaymentsLayout.setVisibility(View.VISIBLE);
					final ViewGroup paymentsListLayout = findViewById(R.id.current_month_payments_list);
					// Clears rows from an earlier run so repeated initLayout calls do not
					// duplicate receipts.
					paymentsListLayout.removeAllViews();
					// Sorts a copy so the bill model's own receipt list keeps its order.
					List<Receipt> sorted = sort(paymentsList);
					for (int i = 0; i < sorted.size(); i++) {

						final Receipt receipt = sorted.get(i);
						final LayoutInflater layoutInflater = LayoutInflater.from(BillDetailsActivityV2.this);
						final View view = layoutInflater.inflate(R.layout.receipt_item, paymentsListLayout, false);
						// The holder gets today's midnight in milliseconds, taken from getToday,
						// as its reference time for the row.
						final HistoryTabV2.BillsHistoryAdapter.ReceiptHolder holder = new HistoryTabV2.BillsHistoryAdapter.ReceiptHolder(BillDetailsActivityV2.this, view,
								getToday().getTime());
						holder.init(receipt);
						paymentsListLayout.addView(holder.itemView);

						// The last row hides its own divider and a separate divider layout is
						// appended after the list. All other rows keep their divider.
						if (i == sorted.size() - 1) {
							holder.divider.setVisibility(View.GONE);
							final LayoutInflater inflater = LayoutInflater.from(BillDetailsActivityV2.this);
							final View divider = inflater.inflate(R.layout.divider, paymentsListLayout, false);
							paymentsListLayout.addView(divider);
						} else {
							holder.divider.setVisibility(View.VISIBLE);
						}
					}

					// The toggle reads the list's current visibility and flips it with an
					// animation. The listener is set again on each run, replacing the previous
					// one.
					InstrumentationCallbacks.setOnClickListenerCalled(getRecentPaymentsToggleView(), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							boolean visible = getCurrentMonthPaymentsListView().getVisibility() == View.VISIBLE;
							if (visible) {
								hideRecentPayments(true);
							} else {
								showRecentPayments(true);
							}
						}
					});
					// Sets the first state without animation: expanded when the bill is unpaid or
					// has a payment still cancelable, collapsed otherwise.
					if (shouldShowRecentPayments(BillDetailsActivityV2.this.billViewModel)) {
						showRecentPayments(false);
					} else {
						hideRecentPayments(false);
					}
				} else {
					currentMonthPaymentsLayout.setVisibility(View.GONE);
				}

				String message = getMessage(BillDetailsActivityV2.this.billViewModel);
				View messageLayout = findViewById(R.id.message_layout);
				if (!TextUtils.isEmpty(message)) {
					((TextView) findViewById(R.id.message)).setText(message);
					messageLayout.setVisibility(View.VISIBLE);
				} else {
					messageLayout.setVisibility(View.GONE);
				}

				// Tabs are rebuilt each run. The order of getTabNames fixes the adapter index,
				// with 0 for details and 1 for history.
				List<Integer> tabNames = getTabNames();
				TabLayout tabLayout = initTabs(tabNames);
				final String billType = BillDetailsActivityV2.this.billViewModel.getType().name();
				final BillDetailsTabsAdapterV2 adapter = new BillDetailsTabsAdapterV2(getSupportFragmentManager(), tabNames, billId, getContentAccountRef(),
						getContentLoginRef(), getStringExtra("source"));
				tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

					@Override
					public void onTabSelected(TabLayout.Tab tab) {
						if (isDestroyed()) {
							Log.w("BillDetailsActivity", "activity destroyed");
							return;
						}

						int index = tab.getPosition();
						Fragment fragment = adapter.getItem(index);

						// commitAllowingStateLoss lets the replace go through even if the tap or
						// async callback arrives after the activity state was saved, where a plain
						// commit would throw.
						getSupportFragmentManager().beginTransaction().replace(R.id.pager, fragment).commitAllowingStateLoss();
					}

					@Override
					public void onTabUnselected(TabLayout.Tab tab) {
					}

					@Override
					public void onTabReselected(TabLayout.Tab tab) {
					}
				});
				// Shows the first tab's fragment right away, because adding tabs does not fire
				// onTabSelected for this listener.
				Fragment detailsFragment = adapter.getItem(0);
				getSupportFragmentManager().beginTransaction().replace(R.id.pager, detailsFragment).commitAllowingStateLoss();
				billDetailsMixpanelReport(tabLayout.getTabAt(0), BillDetailsActivityV2.this.billViewModel.getErrorStatus(), billType);
				initPrimaryCTA();
			}

			@Override
			public void failure(Exception ex) {
				// Closes the screen only if no bill was ever loaded. If an earlier load succeeded,
				// that data stays on screen.
				if (!isDestroyed() && BillDetailsActivityV2.this.billViewModel == null) {
					Log.w("BillDetailsActivity", "bills load failed");
					finish();
				}
			}
		};

		BillsViewModelService.getInstance(this).get(callback);
	}

	/**
	 * Shows the error panel only when billHasError passes. The icon is the big alert for error
	 * level 2 and is hidden for any other level. The actions come from the application for this
	 * provider.
	 */
	private void initError() {
		ErrorMessageView errorMessageView = getErrorMessageView();
		if (!billHasError()) {
			errorMessageView.setVisibility(View.GONE);

		} else {
			errorMessageView.setVisibility(View.VISIBLE);
			errorMessageView.setErrorHeadline(getErrorHeadline());
			String subText = getErrorSubtext();
			String lastRefresh = getLastRefreshTest();
			errorMessageView.setSubText(subText);
			errorMessageView.setLastRefreshText(lastRefresh);
			if (billViewModel.getErrorLevel() == 2) {
				errorMessageView.setIcon(R.drawable.big_alert);
			} else {
				errorMessageView.getIcon().setVisibility(View.INVISIBLE);
			}
			errorMessageView.expandDetails();
			final ApplicationContext app = (ApplicationContext) getApplicationContext();
			final List<StringViewModel> providerActions = app.getProviderActions(getProvider());
			errorMessageView.setActions(providerActions);

			InstrumentationCallbacks.setOnClickListenerCalled(errorMessageView, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The reported action is the label of the first provider action, so that list
					// must not be empty when the panel is tapped.
					final Event event = new Event("bill details");
					event.addProp("account name", billViewModel.getName());
					event.addProp("action", providerActions.get(0).getLabel());
					Reporter.getInstance(BillDetailsActivityV2.this).reportEvent(event);
					app.getAggregationErrorHelper(BillDetailsActivityV2.this, view, getProvider());
				}
			});
		}
	}

	/**
	 * Returns an empty string when there is no provider, and the not-refreshed text when there is
	 * a provider but no success time. Otherwise the last success time is formatted as "MMM dd
	 * yyyy" in the device locale and inserted into the last-refresh string.
	 */
	private String getLastRefreshTest() {

		String toreturn = "";
		final Provider provider = billViewModel.getProvider();
		if (provider != null) {
			Date lastSuccessDate = provider.getLastSuccessfulRefreshTime();
			if (lastSuccessDate != null) {
				final SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy");
				final String lastSuccessfulRefreshTime = sdf.format(lastSuccessDate);
				toreturn = MessageFormat.format(getString(R.string.last_refresh_for_0), lastSuccessfulRefreshTime);
			} else {
				toreturn = getString(R.string.provider_not_refreshed);
			}
		}
		return toreturn;
	}

	/**
	 * The && chain checks provider, error actions and steps for null in order before
	 * getErrorAction runs, because that method dereferences all three.
	 */
	private boolean billHasError() {
		return getProvider() != null && getProvider().getErrorActions() != null && getProvider().getErrorActions().getSteps() != null && getErrorAction() != null
				&& getErrorHeadline() != null && getErrorSubtext() != null;
	}

	private Provider getProvider() {
		return billViewModel.getProvider();
	}

	/**
	 * Returns "" without a provider. With a provider it relies on error actions and steps being
	 * present, which billHasError checks first.
	 */
	public String getErrorHeadline() {
		if (getProvider() != null) {
			return getErrorAction().getLongTitle();
		}
		return "";
	}

	private AggregationResolutionStep getErrorAction() {
		final Provider provider = getProvider();
		// Picks the resolution step whose index is the provider's current fix stage from
		// AggregationFixStageManager.
		return provider.getErrorActions().getSteps().get(AggregationFixStageManager.getInstance().getFixStage(provider));
	}

	public String getErrorSubtext() {
		if (getProvider() != null) {
			return getErrorAction().getLongDescription();
		}
		return "";
	}

	/**
	 * In the paid case, the first slot shows the amount still due, labelled "Left", and the second
	 * shows the original statement amount. In the unpaid case, the second slot shows the minimum
	 * payment instead. A missing due amount removes the first slot (GONE), while a second amount
	 * that is null or not above zero only hides its slot (INVISIBLE), keeping the layout's
	 * spacing.
	 */
	private void initAmount() {
		View firstLayout = findViewById(R.id.amount_first_layout);
		TextView firstLabel = (TextView) findViewById(R.id.amount_first_label);
		MoneyView firstAmount = (MoneyView) findViewById(R.id.amount_first_value);
		View secondLayout = findViewById(R.id.amount_second_layout);
		TextView secondLabel = (TextView) findViewById(R.id.amount_second_label);
		MoneyView secondAmount = (MoneyView) findViewById(R.id.amount_second_value);
		int color = getTextColor();
		if (billViewModel.isPaid()) {
			Double amount = billViewModel.getDueAmount();
			if (amount != null) {
				firstLabel.setText(billViewModel.isCreditCard() ? "Statement\nBalance Left" : "Amount\nDue Left");
				firstAmount.setAmount(amount);
				firstAmount.setTextColor(color);
				firstLayout.setVisibility(View.VISIBLE);
			} else {
				firstLayout.setVisibility(View.GONE);
			}

			amount = billViewModel.getBill().getStatementAmount();
			if (amount != null && amount > 0) {
				secondLabel.setText("Original");
				secondAmount.setAmount(amount);
				secondAmount.setTextColor(color);
				secondLayout.setVisibility(View.VISIBLE);
			} else {
				secondLayout.setVisibility(View.INVISIBLE);
			}
		} else {
			Double amount = billViewModel.getDueAmount();
			if (amount != null) {
				firstLabel.setText(billViewModel.isCreditCard() ? "Statement\nBalance" : "Amount\nDue");
				firstAmount.setAmount(amount);
				firstAmount.setTextColor(color);
				firstLayout.setVisibility(View.VISIBLE);
			} else {
				firstLayout.setVisibility(View.GONE);
			}

			amount = billViewModel.getBill().getMinimumPaymentDue();
			if (amount != null && amount > 0) {
				secondLabel.setText("Minimum");
				secondAmount.setAmount(amount);
				secondAmount.setTextColor(color);
				secondLayout.setVisibility(View.VISIBLE);
			} else {
				secondLayout.setVisibility(View.INVISIBLE);
			}
		}
	}

	private int getTextColor() {
		// Gray for fully paid bills and black otherwise. initAmount and initDueDate both use it,
		// so amounts and date dim together.
		return ContextCompat.getColor(this, isFullPaid(billViewModel) ? R.color.gray2 : R.color.black);
	}

	private void initDueDate() {
		ListDateView date = (ListDateView) findViewById(R.id.date);

		Date dueDate = billViewModel.getDueDate();
		if (dueDate != null) {
			date.setDate(dueDate);
		} else {

			// Without a due date, both date parts show "--" placeholders rather than stale text.
			date.getMonthView().setText("--");
			date.getDayView().setText("--");
		}

		int textColor = getTextColor();
		date.setTextColor(textColor);
	}

	private void initProviderLogo() {
		NetworkImageView logo = (NetworkImageView) findViewById(R.id.logo);

		Provider provider = billViewModel.getProvider();
		StaticProvider staticProvider = provider == null ? null : provider.getStaticProviderRef();
		String url = staticProvider != null ? logoDimension.match(staticProvider) : null;
		// With a logo URL, Volley loads it and falls back to the gray bill image on error. Without
		// a URL, only the default gray image is set.
		if (url != null) {
			logo.setErrorImageResId(R.drawable.bill_gray);
			logo.setImageUrl(url, VolleySingleton.getInstance(this).getImageLoader());
		} else {
			logo.setDefaultImageResId(R.drawable.bill_gray);
		}
	}

	private void initBillStatus() {
		BillViewModel.Status status = billViewModel.getStatus();
		// Null and ERROR statuses produce no text, so the chip is hidden. Non-empty text implies a
		// non-null status, which the color lookup below relies on.
		String statusText = status == null || BillViewModel.Status.ERROR.equals(status) ? null : status.getText();

		final TextView billStatus = getBillStatusView();
		if (!TextUtils.isEmpty(statusText)) {
			billStatus.setText(statusText);
			billStatus.setBackgroundColor(ContextCompat.getColor(this, status.getColor()));
			billStatus.setVisibility(View.VISIBLE);
		} else {
			billStatus.setVisibility(View.GONE);
		}
	}

	private void initLast4Digits() {
		String last4 = billViewModel.getLast4();

		final TextView last4DigitsView = getLast4DigitsView();
		if (!TextUtils.isEmpty(last4)) {
			last4DigitsView.setText(last4);
			last4DigitsView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE, so the header keeps its layout when there are no last
			// digits.
			last4DigitsView.setVisibility(View.INVISIBLE);
		}
	}

	private TextView getLast4DigitsView() {
		return (TextView) findViewById(R.id.last_4_digits);
	}

	private TextView getBillStatusView() {
		return (TextView) findViewById(R.id.bill_status);
	}

	/**
	 * Gives the autopay notice for an auto-paid bill that is unpaid, has a due date and is not
	 * late. Otherwise, for a credit card paid only to its minimum with an amount still due, it
	 * builds a pay-the-rest sentence with the amount, due date and purchase APR. It returns null
	 * when neither applies or the APR or due date is missing, and initLayout then hides the
	 * banner.
	 */
	String getMessage(BillViewModel billViewModel) {
		if (billViewModel == null) {
			return null;
		}
		if (billViewModel.getBill() != null && billViewModel.getBill().isAutoPaid() && !billViewModel.isPaid() && billViewModel.getDueDate() != null && !isBillLate(billViewModel.getBill())) {
			return "This bill is on autopay outside of Mint.";
		} else if (isPaidMinimum(billViewModel) && hasRemainingAmountDue(billViewModel)) {
			String apr = getAPR(billViewModel);
			if (apr != null && billViewModel.getDueDate() != null) {
				return "Pay the remaining " + BillRenderUtils.formatAmount(billViewModel.getDueAmount(), "$") + " by " + format(billViewModel.getDueDate()) + " and avoid a "
						+ apr + " interest charge.";
			}
		}

		return null;
	}

	private boolean isBillLate(Bill bill) {

		if (bill != null && bill.getDueDate() != null) {
			DateTime stringDate = new DateTime(bill.getDueDate());
			DateTime now = new DateTime(new Date());
			// Late means at least one whole day has passed since the due timestamp. For example, a
			// due time of yesterday 00:00 with now at 12:00 today gives 1 day and is late, while a
			// due time of 08:00 today gives 0 and is not late.
			return Days.daysBetween(stringDate, now).getDays() > 0;

		}

		return false;
	}

	boolean hasRemainingAmountDue(BillViewModel billViewModel) {
		return billViewModel.getDueAmount() != null && billViewModel.getDueAmount() > 0;
	}

	boolean isPaidMinimum(BillViewModel billViewModel) {
		// True only for credit cards whose bill status is MINIMUM.
		return billViewModel.isCreditCard() && Bill.BillStatus.MINIMUM.equals(billViewModel.getBill().getBillStatus());
	}

	String getAPR(BillViewModel billViewModel) {
		List<DetailsViewModel> detailsList = billViewModel.getBillDetails();
		// Takes the first details entry and casts it to the credit-card type, so callers must only
		// use this for credit-card bills, as getMessage does through isPaidMinimum.
		CreditCardDetailsViewModel detailsViewModel = detailsList != null && !detailsList.isEmpty() ? (CreditCardDetailsViewModel) detailsList.get(0) : null;
		return detailsViewModel != null ? detailsViewModel.getPurchaseApr() : null;
	}

	static String format(Date date) {
		return SIMPLE_DATE_FORMAT.format(date);
	}

	boolean shouldShowRecentPayments(BillViewModel viewModel) {
		if (viewModel == null) {
			return false;
		}

		// Recent payments start expanded for unpaid bills, and for paid bills only while some
		// payment can still be cancelled.
		return !viewModel.isPaid() || hasCancelablePayment(viewModel);
	}

	boolean hasCancelablePayment(BillViewModel viewModel) {
		boolean hasCancelablePayment = false;
		if (viewModel != null && viewModel.getReceipts() != null) {
			Date now = Calendar.getInstance().getTime();
			// Stops at the first receipt whose cancel deadline is still in the future. Receipts
			// without a deadline never count.
			for (Receipt receipt : viewModel.getReceipts()) {
				Date cancelableBy = receipt.getCancelableBy();
				if (cancelableBy != null && now.before(cancelableBy)) {
					hasCancelablePayment = true;
					break;
				}
			}
		}

		return hasCancelablePayment;
	}

	private ViewGroup getCurrentMonthPaymentsView() {
		return (ViewGroup) findViewById(R.id.current_month_payments_layout);
	}

	private View getCurrentMonthPaymentsListView() {
		return findViewById(R.id.current_month_payments_list);
	}

	private void showRecentPayments(boolean animate) {
		final View recentPaymentsListView = getCurrentMonthPaymentsListView();
		ExpandAnimation expand = new ExpandAnimation(recentPaymentsListView);
		// A duration of 0 applies the expanded state at once. The visibility and the toggle icon
		// and description change only in onAnimationEnd.
		expand.setDuration(animate ? 100 : 0);
		expand.setInterpolator(new DecelerateInterpolator());
		expand.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				final ImageView toggle = getRecentPaymentsToggleView();
				updateToggleView(toggle, R.drawable.ic_expand_less_24dp, "Hide Recent Payments");
				recentPaymentsListView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		recentPaymentsListView.startAnimation(expand);
	}

	private ImageView getRecentPaymentsToggleView() {
		return (ImageView) findViewById(R.id.recent_payments_toggle);
	}

	private void hideRecentPayments(boolean animate) {
		final View recentPaymentsListView = getCurrentMonthPaymentsListView();
		CollapseAnimation collapse = new CollapseAnimation(recentPaymentsListView);
		// Mirrors showRecentPayments: the list is set to GONE and the toggle switches to its
		// expand icon only when the collapse animation ends.
		collapse.setDuration(animate ? 100 : 0);
		collapse.setInterpolator(new DecelerateInterpolator());
		collapse.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				final ImageView toggle = getRecentPaymentsToggleView();
				updateToggleView(toggle, R.drawable.ic_expand_more, "Show Recent Payments");
				recentPaymentsListView.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		recentPaymentsListView.startAnimation(collapse);
	}

	private void updateToggleView(ImageView view, int drawableId, String contentDescription) {
		view.setImageDrawable(ContextCompat.getDrawable(this, drawableId));
		view.setContentDescription(contentDescription);
	}

	private void initPrimaryCTA() {

		TextView cta = findViewById(R.id.latestBillPrimaryCta);

		// Non-payable bills get no button. Otherwise the label is "Pay" for unpaid bills and "Pay
		// More" for paid ones.
		if (!billViewModel.getBill().isPayable()) {
			hideView(cta);
		} else {

			String ctaLabel;
			if (!billViewModel.isPaid()) {
				ctaLabel = "Pay";
			} else {
				ctaLabel = "Pay More";
			}

			cta.setText(ctaLabel);
			showView(cta);

			InstrumentationCallbacks.setOnClickListenerCalled(cta, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Skips the action when ViewUtil.checkAndDisableView rejects the tap for the
					// 500 ms window, then runs the action the bill model supplies.
					if (!ViewUtil.checkAndDisableView(view, 500L)) {
						return;
					}
					Runnable buttonAction = billViewModel.getButtonActionRunnable(BillDetailsActivityV2.this);
					buttonAction.run();
				}
			});
		}
	}

	private List<Receipt> sort(List<Receipt> receipts) {
		List<Receipt> list = new ArrayList<>(receipts);
		Collections.sort(list, new ReceiptsChronologicalComparator(true));
		return list;
	}

	/**
	 * Both refs are read from the bill's content account and passed to the tabs adapter. They
	 * assume the bill and its content account ref are non-null.
	 */
	private String getContentAccountRef() {
		return billViewModel.getBill().getContentAccountRef().getContentAccountRef();
	}

	public String getContentLoginRef() {
		return billViewModel.getBill().getContentAccountRef().getContentLoginRef();
	}

	/**
	 * Holds string resource ids rather than text. The list position is the tab index the adapter
	 * uses.
	 */
	List<Integer> getTabNames() {

		List<Integer> tabNames = new ArrayList(2);
		tabNames.add(R.string.detailsTab);
		tabNames.add(R.string.historyTab);
		return tabNames;
	}

	@NonNull
	private TabLayout initTabs(List<Integer> tabNames) {
		TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
		// Clears tabs from earlier initLayout runs before adding the current set.
		tabLayout.removeAllTabs();
		for (Integer tabName : tabNames) {
			tabLayout.addTab(tabLayout.newTab().setText(getString(tabName)));
		}
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		return tabLayout;
	}

	private void billDetailsMixpanelReport(TabLayout.Tab tab, String inputBillErrorStatus, String inputBillType) {

		String source;
		// Deep-link launches take the source from the reports generator. Other launches use the
		// "source" intent extra set by getCreationIntent.
		if (ReportsPropertiesGenerator.getInstance(this).isDeepLinkSource()) {
			source = ReportsPropertiesGenerator.getInstance(this).getSource();
		} else {
			source = getIntent().getStringExtra("source");
		}
		MixpanelEvent event = new MixpanelEvent("bill details", source);
		event.addProp("tab", tab.getText());
		event.addProp("type", inputBillType);
		event.addProp("error", inputBillErrorStatus);
		event.addProp("account name", billViewModel.getName());
		Reporter reporter = Reporter.getInstance(this);
		reporter.reportEvent(event);
	}

	private String getStringExtra(String name) {
		return getIntent().getStringExtra(name);
	}

	@Override
	public boolean doOnCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.bill_details, menu);

		MenuItem edit = menu.findItem(R.id.bill_menu_edit);
		// Before the first load, billViewModel is null and both items stay hidden until
		// invalidateOptionsMenu rebuilds the menu.
		edit.setVisible(billViewModel != null && isEditLoginEnabled(billViewModel.getProviderAccount()));

		MenuItem menuMarkAsPaid = menu.findItem(R.id.bill_menu_mark_as_paid);
		menuMarkAsPaid.setVisible(billViewModel != null && !isFullPaid(billViewModel));

		return true;
	}

	boolean isFullPaid(BillViewModel billViewModel) {
		// True only for bills whose status is FULL. This drives the gray text color and the hiding
		// of mark-as-paid.
		return Bill.BillStatus.FULL.equals(billViewModel.getBill().getBillStatus());
	}

	private boolean isEditLoginEnabled(ProviderAccount providerAccount) {
		final AccountManagementHelper accountManagementHelper = new AccountManagementHelper(providerAccount);
		return accountManagementHelper.enableAccountManagement();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int menuItemId = item.getItemId();

		if (menuItemId == R.id.bill_menu_edit) {
			doAccountManagement();
			return true;
		}
		if (menuItemId == R.id.bill_menu_mark_as_paid) {
			// Mark-as-paid does not return true here, so the item also falls through to
			// super.onOptionsItemSelected.
			MarkAsPaidController.getInstance(this).markAsPaid(billViewModel);
		}

		return super.onOptionsItemSelected(item);
	}

	private void doAccountManagement() {
		final Event event = new Event("bill details");
		event.addProp("account name", billViewModel.getName());
		event.addProp("action", "start settings");
		Reporter.getInstance(this).reportEvent(event);

		final Intent intent = new Intent();
		// Starts the settings screen by class name, passing the account id, provider id and
		// institution type name. It needs a loaded bill with a provider account and a provider.
		intent.setClassName(this, "com.lorlemex.core.account.AccountSettingsActivity");
		intent.putExtra("accountId", billViewModel.getProviderAccount().getId());
		intent.putExtra("providerId", billViewModel.getProvider().getId());
		intent.putExtra("providerType", billViewModel.getProvider().getInstitutionType().name());
		startActivity(intent);
	}

	@Override
	public boolean applyV4Theme() {
		// Uses the parent's own theme flags, because this class's applyMercuryTheme always returns
		// false.
		return super.applyMercuryTheme() || super.applyV4Theme();
	}

	@Override
	public boolean applyMercuryTheme() {
		return false;
	}

	public BillViewModel getBillViewModel() {
		return billViewModel;
	}

	/**
	 * Current local day at 00:00:00.000, used as the reference time for receipt rows.
	 */
	public Calendar getToday() {
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		return today;
	}

	/**
	 * Builds the launch intent with the bill id under BILL_ID and the report source under
	 * "source", the two extras this activity reads back.
	 */
	public static Intent getCreationIntent(Activity callingActivity, String billId, String source) {
		Intent intent = new Intent(callingActivity, BillDetailsActivityV2.class);
		intent.putExtra(BILL_ID, billId);
		intent.putExtra("source", source);
		return intent;
	}
}
