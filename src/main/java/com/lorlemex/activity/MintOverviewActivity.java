/*
 * Shows a financial overview with six tappable rows (accounts, budget, cash flow, alerts, advice,
 * investments). Each row is filled from balance, budget, spending, alert and advice data, and a
 * tap starts another activity. onCreate inflates the layout and makes this activity the click and
 * touch listener of every row. drawScreen redraws all rows from onResume, from
 * onWindowFocusChanged and, when the user is logged in, from refreshActivity on the UI thread. A
 * touch-down tints a row and whitens its text, recording the row in mDirtyViewId and the old
 * colors in mTextViewMap; the next redraw of that row restores them. A "login" referringActivity
 * extra sets needToRefresh, so autoRefresh asks the bound service to reload data either on resume
 * or when justConnected fires.
 */
package com.lorlemex.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlemex.R;
import com.lorlemex.activity.base.MintBaseActivity;
import com.lorlemex.dao.AdviceDao;
import com.lorlemex.dao.AlertDao;
import com.lorlemex.dto.AdviceDTO;
import com.lorlemex.dto.AlertDTO;
import com.lorlemex.dto.BalancesDTO;
import com.lorlemex.dto.BudgetDTO;
import com.lorlemex.dto.SpendingDTO;
import com.lorlemex.service.IMintService;
import com.lorlemex.service.MintBalancesService;
import com.lorlemex.service.MintBudgetService;
import com.lorlemex.service.TransactionsService;
import com.lorlemex.service.UserService;
import com.lorlemex.util.MintConstants;
import com.lorlemex.util.MintFormatUtils;
import com.lorlemex.util.MintOmnitureTrackingUtility;
import com.omniture.android.AppMeasurement;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

public class MintOverviewActivity extends MintBaseActivity implements View.OnClickListener, View.OnTouchListener {

  /**
   * Tracking object created in onCreate, which runs before onResume, and reused by every onResume
   * with the overview page values.
   */
  AppMeasurement measureView = null;
  /**
   * Set only by onResume when it consumes a "login" extra. autoRefresh clears it after its single
   * attempt, so later calls do nothing.
   */
  boolean needToRefresh = false;
  /**
   * Id of the row left highlighted by a touch-down, or -1. Each draw method compares its row id
   * against it to undo the highlight.
   */
  private Integer mDirtyViewId = -1;
  /**
   * Text colors saved per TextView id before the text is whitened, then read back on un-highlight.
   * A later highlight overwrites entries that share the same id.
   */
  private HashMap<Integer, ColorStateList> mTextViewMap =
      new HashMap<Integer, ColorStateList>();

  @Override
  protected void onResume() {
    super.onResume();
    // Reset first so a flag left from an earlier resume cannot trigger a second refresh.
    needToRefresh = false;
    Intent intent = getIntent();
    Bundle extras = intent.getExtras();
    if (null != extras) {
      String referringActivity = extras.getString("referringActivity");
      if (null != referringActivity) {
        if (referringActivity.equalsIgnoreCase("login")) {
          // Removing the extra and storing the intent back means a later resume of the same intent
          // does not refresh again.
          intent.removeExtra("referringActivity");
          setIntent(intent);
          needToRefresh = true;
        }
      }
    }
    MintGlobalVariables.CURRENT_ACTIVITY = MintConstants.ACTIVITY_OVERVIEW;
    measureView.eVar4 = measureView.prop4 = "overview |mint:android";
    measureView.eVar26 = measureView.prop26 = "overview |mint:android";
    measureView.eVar17 = measureView.prop17 = null;
    // Sends the page view with prop17/eVar17 cleared and the two page-name fields set.
    MintOmnitureTrackingUtility.track(measureView);

    getCallingActivity();
    // Rows are drawn from the data already stored, before any refresh is requested; updated data
    // is redrawn through refreshActivity.
    drawScreen();
    //In the case of Login redirection, this call will refresh the accounts.
    autoRefresh();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Stores the new intent so the onResume that follows reads its extras rather than the old
    // intent's.
    setIntent(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Must exist before onResume, which writes fields on it without a null check.
    measureView =
        MintOmnitureTrackingUtility.initializeAppMeasurement(MintOverviewActivity.this, "overview");

    UserService.AlarmWrapper alarm = UserService.AlarmWrapper.getInstance(this);
    alarm.scheduleAlarm();

    // Set the View layer
    setContentView(R.layout.overview);
    TextView v;
    v = (TextView) findViewById(R.id.titleBarText);
    v.setText(getResources().getString(R.string.overview_title));
    enableHeaderOverview(false);

    // Every row gets both listeners. onTouch returns false, so taps still reach onClick.
    setupListeners(findViewById(R.id.overviewRowAccounts));
    setupListeners(findViewById(R.id.overviewRowBudget));
    setupListeners(findViewById(R.id.overviewRowCashFlow));
    setupListeners(findViewById(R.id.overviewRowAlerts));
    setupListeners(findViewById(R.id.overviewRowAdvice));
    setupListeners(findViewById(R.id.overviewRowInvestments));
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    // A row left highlighted by a tap is restored here once focus returns. drawBudgets also needs
    // the channel's laid-out width, which is 0 before layout, and focus normally arrives after
    // layout.
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      drawScreen();
    }
  }

  private void setupListeners(View view) {
    view.setOnClickListener(this);
    view.setOnTouchListener(this);
  }

  private void drawScreen() {
    drawAccounts();
    drawBudgets();
    drawCashFlow();
    drawAlerts();
    drawAdvice();
    drawInvestments();
  }

  private void drawInvestments() {
    RelativeLayout layout = (RelativeLayout) findViewById(R.id.overviewRowInvestments);
    if (mDirtyViewId == R.id.overviewRowInvestments) {
      highlightView(layout, false);
    }
    // Set the data
    BalancesDTO balances = MintBalancesService.getBalances(this);
    TextView invBalance = (TextView) findViewById(R.id.overviewInvestmentsAmount);
    // Colored green only above zero; a balance of 0 or a negative balance shows in black.
    double balanceVal = balances.getInvestmentBalance().doubleValue();
    int colorId = balanceVal > 0 ? R.color.green : R.color.black;
    invBalance.setTextColor(getResources().getColor(colorId));
    invBalance.setText(MintFormatUtils.formatCurrencyNoCents(balanceVal));
  }

  private void drawAccounts() {
    RelativeLayout layout = (RelativeLayout) findViewById(R.id.overviewRowAccounts);
    if (mDirtyViewId == R.id.overviewRowAccounts) {
      highlightView(layout, false);
    }

    // Set the data
    BalancesDTO balances = MintBalancesService.getBalances(this);
    TextView ccCash = (TextView) findViewById(R.id.overviewAccountsCash);
    
    String cashString = MintFormatUtils.formatCurrencyNoCents(balances.getCashBalance().doubleValue());
    ccCash.setText(cashString);
    TextView ccDebt = (TextView) findViewById(R.id.overviewAccountsCreditCardDebt);
    String debtString = MintFormatUtils.formatCurrencyNoCents(balances.getCreditBalance().doubleValue());
    ccDebt.setText(debtString);
      
    // A default Paint measures at its own text size, not the TextViews' size, so only the relative
    // widths of the two strings matter.
    Paint p = new Paint();

    float cashSize = p.measureText(cashString);
    float debtSize = p.measureText(debtString);
    RelativeLayout.LayoutParams debtLayout = (RelativeLayout.LayoutParams) ccDebt.getLayoutParams();
    
    // Clears the ALIGN_RIGHT rule left by the previous draw. Without this, cash and debt could end
    // up aligned to each other, which RelativeLayout rejects as a circular dependency.
    debtLayout.addRule(RelativeLayout.ALIGN_RIGHT, 0);
    ccDebt.setLayoutParams(debtLayout);

    RelativeLayout.LayoutParams cashLayout = (RelativeLayout.LayoutParams) ccCash.getLayoutParams();
    cashLayout.addRule(RelativeLayout.ALIGN_RIGHT, 0);
    ccCash.setLayoutParams(cashLayout);
    
    //If cash is bigger then align debt to cash. Otherwise align cash to debt.
    if (debtSize < cashSize) {
      debtLayout.addRule(RelativeLayout.ALIGN_RIGHT, ccCash.getId());
      ccDebt.setLayoutParams(debtLayout);
    } else {
      cashLayout.addRule(RelativeLayout.ALIGN_RIGHT, ccDebt.getId());
      ccCash.setLayoutParams(cashLayout);
    }
  }

  private void drawBudgets() {
    RelativeLayout layout = (RelativeLayout) findViewById(R.id.overviewRowBudget);
    if (mDirtyViewId == R.id.overviewRowBudget) {
      highlightView(layout, false);
    }
    TextView budgetMonth = (TextView) findViewById(R.id.overviewBudgetMonth);
    budgetMonth.setText(MintFormatUtils.formatDateFullMonthName(new Date()));

    // Set the data
    BudgetDTO budget = MintBudgetService.getBudgets(this);
    // Example: budgeted 500 and remaining 200 give spent 300, so percentBudgeted is 0.6. When
    // budgeted is 0, the float division gives Infinity or NaN instead of throwing.
    float remaining = budget.getAmountRemaining().floatValue();
    float amountBudgeted = budget.getAmountBudgeted().floatValue();
    float amountSpent = amountBudgeted - remaining;
    float percentBudgeted = amountSpent / amountBudgeted;

    ImageView fillImageVIew = (ImageView) findViewById(R.id.budget_progress_fill);
    if (null != budget && null != budget.getBudgetPerformanceStatus()) {
      Drawable d = null;
      // A status with no matching case leaves d null.
      switch (budget.getBudgetPerformanceStatus()) {
        case OVER:
          d = getResources().getDrawable(R.drawable.andr_overview_progressbar_bad);
          break;
        case UNDER:
          d = getResources().getDrawable(R.drawable.andr_overview_progressbar_good);
          break;
        case WARNING:
          d = getResources().getDrawable(R.drawable.andr_overview_progressbar_warn);
          break;
      }
      fillImageVIew.setBackgroundDrawable(d);

      // show bottom fill based on the share of the budget already spent
      ImageView channelImageView = (ImageView) findViewById(R.id.budget_progress_channel);
      int channelWidth = channelImageView.getWidth();

      // getWidth is 0 before layout, so the fill and today line are only positioned on a draw
      // after layout.
      if (channelWidth != 0) {
        // Example: a 400 px channel at 0.6 gives a 240 px fill. A negative share, when remaining
        // exceeds budgeted, is clamped to an empty bar.
        float fillWidth = channelWidth * percentBudgeted;

        if (fillWidth < 0) {
          fillWidth = 0;
        }

        // Size the fill image view to the spent part of the channel
        ViewGroup.LayoutParams fillFrame = fillImageVIew.getLayoutParams();
        fillFrame.width = (int) fillWidth;
        fillFrame.height = channelImageView.getHeight();
        fillImageVIew.setLayoutParams(fillFrame);
        fillImageVIew.setVisibility(View.VISIBLE);

        Calendar calendar = new GregorianCalendar();
        calendar.setTime(new Date());
        // Example: day 15 of a 30-day month gives 0.5, so on a 400 px channel the line's left
        // margin is 400 * 0.5 - 5 = 195.
        float day = calendar.get(Calendar.DAY_OF_MONTH);
        float daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        float percentage = day / daysInMonth;
        float todayLinePoint = channelWidth * percentage - 5.0f;

        // Move the current date line to the correct point
        ImageView lineImage = (ImageView) findViewById(R.id.todayLine);
        RelativeLayout.LayoutParams lineFrame = (RelativeLayout.LayoutParams) lineImage.getLayoutParams();
        lineFrame.setMargins((int) todayLinePoint, 0, 0, 0);
        lineImage.setLayoutParams(lineFrame);

        // Keep our text snapped to the left of the bar if not enough room at the center
        TextView todayText = (TextView) findViewById(R.id.todayTextView);
        RelativeLayout.LayoutParams textFrame = (RelativeLayout.LayoutParams) todayText.getLayoutParams();
        float dateMargin = -20;

        // A line near the left edge gets a 0 left margin on the text. Both other branches apply
        // the same -20 margin.
        if (todayLinePoint < 15) {
          textFrame.setMargins(0, -2, 0, 0);
        } else if (todayLinePoint > 365) {
          textFrame.setMargins((int) dateMargin, -2, 0, 0);
        } else {
          textFrame.setMargins((int) dateMargin, -2, 0, 0);
        }
      }
    }

    if (enableDebug)
      Log.d("Tag", "Amount Budgeted: " + budget.getAmountBudgeted().toPlainString() + " Amount remaining: " + budget.getAmountRemaining().toPlainString());
  }

  private void drawAlerts() {
    RelativeLayout layout = (RelativeLayout) findViewById(R.id.overviewRowAlerts);
    if (mDirtyViewId == R.id.overviewRowAlerts) {
      highlightView(layout, false);
    }

    // Set the data
    List<AlertDTO> alerts = AlertDao.getAlerts(this);
    int numNewAlerts = 0;
    // A null newAlert counts as not new; only explicit TRUE values increment the badge.
    for (AlertDTO alert : alerts) {
      if (alert.getNewAlert() != null && alert.getNewAlert()) {
        numNewAlerts++;
      }
    }
    RelativeLayout badgeLayout = (RelativeLayout) findViewById(R.id.overviewAlertsBadgeLayout);
    if (numNewAlerts == 0) {
      // INVISIBLE rather than GONE keeps the badge's space in the row layout.
      badgeLayout.setVisibility(View.INVISIBLE);
    } else {
      TextView alertsBadge = (TextView) findViewById(R.id.overviewAlertsBadge);
      alertsBadge.setText("" + numNewAlerts);
      badgeLayout.setVisibility(View.VISIBLE);
    }

    TextView alertsDescView = (TextView) findViewById(R.id.overviewAlertsText);
    if (alerts.size() > 0) {
      // The first alert in the DAO's order supplies the row's summary text.
      AlertDTO alert = alerts.get(0);
      alertsDescView.setText(alert.getStringAlertType());
    } else {
      alertsDescView.setText("You have no alerts");
    }
  }

  private void drawAdvice() {
    RelativeLayout layout = (RelativeLayout) findViewById(R.id.overviewRowAdvice);
    if (mDirtyViewId == R.id.overviewRowAdvice) {
      highlightView(layout, false);
    }

    List<AdviceDTO> adviceList = AdviceDao.getAdvice(this);
    // The unread count comes from the DAO separately from the list. The badge is hidden if either
    // is zero, so a nonzero count with an empty list shows nothing.
    int numNewAdvice = AdviceDao.getUnreadCount(this);
    
    RelativeLayout badgeLayout = (RelativeLayout) findViewById(R.id.overviewAdviceBadgeLayout);
    if (numNewAdvice == 0 || adviceList.size() == 0) {
      badgeLayout.setVisibility(View.INVISIBLE);
    } else {
      TextView adviceBadge = (TextView) findViewById(R.id.overviewAdviceBadge);
      adviceBadge.setText("" + numNewAdvice);
      badgeLayout.setVisibility(View.VISIBLE);
    }

    TextView adviceDescView = (TextView) findViewById(R.id.overviewAdviceText);
    if (adviceList.size() > 0) {
      AdviceDTO advice = adviceList.get(0);
      adviceDescView.setText(advice.getHeadline());
    } else {
      adviceDescView.setText("You have no advice");
    }
  }

  private void drawCashFlow() {
    RelativeLayout layout = (RelativeLayout) findViewById(R.id.overviewRowCashFlow);
    if (mDirtyViewId == R.id.overviewRowCashFlow) {
      highlightView(layout, false);
    }

    // Set the data
    SpendingDTO spending = TransactionsService.getSpending(this);
    
    TextView incomeAmount = (TextView) findViewById(R.id.overviewCashFlowIncomeAmount);
    float credit = spending.getSpendingCredit();
    incomeAmount.setText(MintFormatUtils.formatCurrencyNoCents(credit));
    
    TextView spendingAmount = (TextView) findViewById(R.id.overviewCashFlowExpenseAmount);
    float debit = spending.getSpendingDebt();
    
    spendingAmount.setText(MintFormatUtils.formatCurrencyNoCents(debit));
    TextView diffAmount = (TextView) findViewById(R.id.overviewCashDifference);
    
    // Example: income 3000 and spending 2500 show 500 in green; equal amounts show 0 in black.
    diffAmount.setText(MintFormatUtils.formatCurrencyNoCents(credit - debit));
    if ((credit - debit) > 0) {
      diffAmount.setTextColor(getResources().getColor(R.color.green));
    } else {
      diffAmount.setTextColor(getResources().getColor(R.color.black));
    }

    TextView cashFlowMonth = (TextView) findViewById(R.id.overviewCashFlowMonth);
    cashFlowMonth.setText(MintFormatUtils.formatDateFullMonthName(new Date()));
  }

  private void highlightView(RelativeLayout view, boolean shouldHighlight) {
    int drawableInt = -1;

    // Maps each row to its normal or pressed background; budget and investments share drawables.
    // An unknown id leaves -1, so only the arrow changes.
    switch (view.getId()) {
      case R.id.overviewRowAccounts:
        if (shouldHighlight) {
          drawableInt = R.drawable.overview_bg_accounts_pressed;
        } else {
          drawableInt = R.drawable.overview_bg_accounts;
        }
        break;
      case R.id.overviewRowBudget:
      case R.id.overviewRowInvestments:
        if (shouldHighlight) {
          drawableInt = R.drawable.overview_bg_budget_pressed;
        } else {
          drawableInt = R.drawable.overview_bg_budget;
        }
        break;
      case R.id.overviewRowCashFlow:
        if (shouldHighlight) {
          drawableInt = R.drawable.overview_bg_investments_cashflow_pressed;
        } else {
          drawableInt = R.drawable.overview_bg_investments_cashflow;
        }
        break;
      case R.id.overviewRowAlerts:
        if (shouldHighlight) {
          drawableInt = R.drawable.overview_bg_alerts_pressed;
        } else {
          drawableInt = R.drawable.overview_bg_alerts;
        }
        break;
      case R.id.overviewRowAdvice:
        if (shouldHighlight) {
          drawableInt = R.drawable.overview_bg_advice_pressed;
        } else {
          drawableInt = R.drawable.overview_bg_advice;
        }
        break;
    }

    // The arrow is looked up inside this row only; a row without one skips this step.
    View arrow = view.findViewById(R.id.arrow);
    if (arrow != null) {
      int arrowId = R.drawable.mintarrowactive;
      if (shouldHighlight) {
        arrowId = R.drawable.mintarrow_pressed;
      }

      arrow.setBackgroundDrawable(getResources().getDrawable(arrowId));
    }

    if (drawableInt != -1) {
      view.setBackgroundDrawable(getResources().getDrawable(drawableInt));
      // Passing setDirty true makes this top-level call record the row id, or clear it to -1, in
      // mDirtyViewId.
      highlightTextViews(view, shouldHighlight, true);
    }
  }

  private void highlightTextViews(ViewGroup view, boolean shouldHighlight, boolean setDirty) {
    if (setDirty) {
      // Only the outermost call updates the dirty id; recursive calls pass false so nested groups
      // don't overwrite it with their own ids.
      mDirtyViewId = shouldHighlight ? view.getId() : -1;
    }
    int count = view.getChildCount();
    for (int i = 0; i < count; i++) {
      View aView = view.getChildAt(i);
      if (aView instanceof TextView) {
        TextView textView = (TextView) aView;
        if (shouldHighlight) {
          // Saves the current colors before whitening the text. Restoring only happens when an
          // entry was saved, so text never whitened keeps its color.
          mTextViewMap.put(textView.getId(), textView.getTextColors());
          textView.setTextColor(Color.WHITE);
        } else {
          if (mTextViewMap.containsKey(textView.getId())) {
            textView.setTextColor(mTextViewMap.get(textView.getId()));
          }
        }
      }
      // Recurses into nested layouts so text at any depth under the row is tinted and restored.
      if (aView instanceof ViewGroup) {
        highlightTextViews((ViewGroup) aView, shouldHighlight, false);
      }
    }
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();

    // Track the Click
    trackModuleClick(id);
    switch (id) {
      case R.id.overviewRowAccounts:
        Intent myIntent = new Intent();
        myIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_ACCOUNT_LIST);
        // Accounts and investments open the same account-list activity; the "type" extra ("all" or
        // "invest") is what tells them apart.
        myIntent.putExtra("com.lorlemex.activity.MintAccountXListActivity.type", "all");
        startActivity(myIntent);
        break;

      case R.id.overviewRowBudget:
        Intent budgetIntent = new Intent();
        budgetIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_BUDGET_LIST);
        startActivity(budgetIntent);
        break;

      case R.id.overviewRowCashFlow:
        Intent cashflowIntent = new Intent();
        cashflowIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_CASHFLOW_LIST);
        startActivity(cashflowIntent);
        break;

      case R.id.overviewRowAlerts:
        Intent alertIntent = new Intent();
        alertIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_ALERTS_LIST);
        startActivity(alertIntent);
        break;

      case R.id.overviewRowAdvice:
        Intent adviceIntent = new Intent();
        adviceIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_ADVICE_LIST);
        startActivity(adviceIntent);
        break;

      case R.id.overviewRowInvestments:
        Intent investIntent = new Intent();
        investIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_ACCOUNT_LIST);
        investIntent.putExtra("com.lorlemex.activity.MintAccountXListActivity.type", "invest");
        startActivity(investIntent);
        break;
    }
  }

  private void trackModuleClick(int moduleId) {
    // An id with no case leaves moduleName null, and nothing is sent.
    String moduleName = null;
    String product = "";

    switch (moduleId) {
      case R.id.overviewRowAccounts:
        moduleName = "overview/accts module";
        product = "accounts";
        break;

      case R.id.overviewRowBudget:
        moduleName = "overview/budgets module";
        product = "budgets";
        break;

      case R.id.overviewRowCashFlow:
        moduleName = "overview/cashflow module";
        product = "cashflow";
        break;

      case R.id.overviewRowAlerts:
        moduleName = "overview/alerts module";
        product = "alerts";
        break;

      case R.id.overviewRowAdvice:
        moduleName = "overview/advices module";
        product = "advice";
        break;

      case R.id.overviewRowInvestments:
        moduleName = "overview/investment module";
        product = "investment";
        break;
    }

    if (moduleName != null) {
      // A new measurement per tap carries the click events and product without changing
      // measureView's page fields.
      AppMeasurement measurement =
          MintOmnitureTrackingUtility.initializeAppMeasurement(MintOverviewActivity.this, moduleName);
      measurement.events = "event28,event29";
      measurement.products = product;

      MintOmnitureTrackingUtility.track(measurement);
    }

  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    int action = event.getAction();
    // Only down and cancel are handled. Returning false lets the event go on to click handling,
    // which then sees the release.
    if (action == MotionEvent.ACTION_DOWN) {
      highlightView((RelativeLayout) view, true);
    } else if (action == MotionEvent.ACTION_CANCEL) {
      highlightView((RelativeLayout) view, false);
    }
    return false;
  }

  @Override
  public void refreshActivity() {
    // Posts the redraw to the UI thread because the draw methods change views; runOnUiThread runs
    // it immediately if already on that thread.
    this.runOnUiThread(new Runnable() {
      public void run() {
        onActivityRefreshed();
      }
    });
  }

  private void onActivityRefreshed() {
    // Logged-out users keep the screen as drawn.
    if (UserService.isLoggedIn(getApplicationContext())) {
      drawScreen();
    } else {
      if (enableDebug) {
        Log.d("MintLog", "User not logged int, not refreshing Overview Activity");
      }
    }
  }

  @Override
  public void justConnected() {
    super.justConnected();
    // Re-runs autoRefresh after a connection is made, so a refresh armed by a login extra can
    // reach the service.
    autoRefresh();
  }

  private void autoRefresh() {
    if (needToRefresh) {
      IMintService service = _binderDelegate.getService();
      if (service != null) {
          service.refreshData();
      } else {
          Log.e("MintOverView", "MintService is not avaiable!");
      }
      // Cleared after one attempt, whether or not a service was available.
      needToRefresh = false;
    }
  }
  
  @Override
  public void noConnectionDetected() {
      super.noConnectionDetected();
      Log.e("Overview", "noConnectionDetected() called");
      // Shows a long toast that there is no connection; the rows keep their current data.
      Toast.makeText(this, R.string.no_connection_detected, Toast.LENGTH_LONG).show();
  }
}
