/*
 * Lets the user move a bill payment's delivery date on a paged month calendar and send the result
 * back to the payment hub. On create it builds the fee and timing rows from the working payment
 * input, starts the selection at the estimated delivery date and sets up the weekday strip and the
 * month pager. Each resume requests fresh payment options for the bill and refreshes the pager. A
 * tapped date either reuses a matching send-now option or asks the service for options on that
 * date, and only the reply for the latest tap updates the rows. The working input is the
 * controller's schedule input when one exists, else the main payment input; submit copies it into
 * the main input and clears it, and back only clears it.
 */
package com.intuit.bpFlow.paymentHub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.bp.model.paymentOptions.PaymentOption;
import com.intuit.bp.model.paymentOptions.PaymentOptions;
import com.intuit.bp.model.payments.FeePopup;
import com.intuit.bp.services.FeePopupService;
import com.intuit.bp.services.PaymentOptionsService;
import com.intuit.bpFlow.PaymentFlowController;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.bills.calendar.CalendarContext;
import com.intuit.bpFlow.bills.calendar.ScheduleCalendarMonthViewPageAdapter;
import com.intuit.bpFlow.reports.ReportsPropertiesGenerator;
import com.intuit.bpFlow.shared.BillPayAbstractActivity;
import com.intuit.bpFlow.shared.view.FeePopupDialog;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.paymentHub.PaymentFeeConstructor;
import com.intuit.bpFlow.viewModel.paymentHub.PaymentHubViewModel;
import com.intuit.bpFlow.viewModel.paymentHub.PaymentTimingConstructor;
import com.intuit.bpFlow.viewModel.paymentHub.PaymentTimingElementBean;
import com.intuit.bpFlow.viewModel.paymentHub.RowElementBean;
import com.intuit.service.Log;
import com.intuit.service.ServiceCaller;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements CalendarContext and passes itself to the month pager adapter, so the date bounds,
 * selection and tap handling below are the values the calendar pages are built around.
 */
public class PaymentSchedulingActivity extends BillPayAbstractActivity implements CalendarContext {
    /**
     * Year header text: full month name followed by the four-digit year, taken from the Calendar
     * of the page being shown.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MMMM yyyy", Locale.US);
    protected static String LOG_TAG = PaymentSchedulingActivity.class.getSimpleName();

    private GridView weekDayView;
    private TextView yearView;

    /**
     * Rebuilt by each initRows call; a non-null late-payment message on it makes the primary
     * button ask for confirmation first.
     */
    private PaymentTimingElementBean timingElementBean;
    private RowElementBean feeElementBean;
    /**
     * Null until the fee service replies, and set back to null when it fails; the fee dialog
     * receives whatever value is here at tap time.
     */
    private FeePopup feePopUp;

    /**
     * The most recent tap that passed the start-date check; async replies for any other date are
     * ignored.
     */
    private Calendar lastSelectedDate;
    private ViewPager.OnPageChangeListener monthPageChangeListener;
    private ScheduleCalendarMonthViewPageAdapter mMonthCalendarViewPagerAdapter;

    /**
     * Both bounds are computed lazily on first request and then cached for the life of the
     * activity.
     */
    private Calendar minDate;
    private Calendar maxDate;
    /**
     * The highlighted date: seeded from the estimated delivery date and replaced only once a
     * tapped date resolves to an option.
     */
    private Calendar selectedDate;

    public static Intent getCreationIntent(final Activity activity) {
        return new Intent(activity, PaymentSchedulingActivity.class);
    }

    @Override
    protected void doOnCreate(final Bundle savedInstanceState) {
        // Order matters: initRows must run before initTransactionFee, which reads feeElementBean;
        // initDates must run before initMonth, which pages to selectedDate; initYearHeader must
        // run before initMonth, whose setMonth writes into yearView.
        setContentView(R.layout.scheduling_payment);
        setPaymentInput(savedInstanceState);
        initPaymentFees();
        initRows();
        initDates();
        initTitle();
        initYearHeader();
        initWeekDay();
        initMonth();
        initTransactionFee();

        InstrumentationCallbacks.setOnClickListenerCalled(getPrimaryButton(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A late-payment warning turns the submit into a yes/no confirmation; without one
                // the schedule is applied straight away.
                if (timingElementBean.getLatePaymentDialogMessage() != null) {
                    openDialog();
                } else {
                    update();
                }
            }
        });
    }

    /**
     * Fetches the fee details asynchronously; nothing waits on the reply, so a tap on the fee row
     * before it arrives gets a null popup.
     */
    private void initPaymentFees() {
        ServiceCaller<FeePopup> caller = new ServiceCaller<FeePopup>(){
            @Override
            public void success(FeePopup feePopup) {
                setFeePopUp(feePopup);
            }

            @Override
            public void failure(Exception e) {
                setFeePopUp(null);
            }
        };
        FeePopupService.Companion.getInstance(this).get(caller);
    }

    public void setFeePopUp(FeePopup feePopUp) {
        this.feePopUp = feePopUp;
    }

    /**
     * Builds a fresh request from the hub's current bill ID, amount and payment method, stores the
     * returned options on the hub view model and refreshes the pager; the wait dialog is hidden on
     * both success and failure.
     */
    private void initPaymentOptions() {
        showWaitDialog();
        ServiceCaller<PaymentOptions> caller = new ServiceCaller<PaymentOptions>() {
            @Override
            public void success(final PaymentOptions paymentOptions) {
                PaymentFlowController.getInstance(PaymentSchedulingActivity.this).getPaymentHubViewModel().setPaymentOptions(paymentOptions);
                // By the time this runs the adapter normally exists, so initMonth only hands over
                // the bill view model and redraws.
                initMonth();
                hideWaitDialog();
            }

            @Override
            public void failure(final Exception e) {
                hideWaitDialog();
            }
        };
        PaymentOptions input = new PaymentOptions();
        input.setBillID(PaymentFlowController.getInstance(this).getPaymentHubViewModel().getPaymentOptions().getBillID());
        input.setAmount(PaymentFlowController.getInstance(this).getPaymentHubViewModel().getPaymentOptions().getAmount());
        input.setPaymentMethodID(PaymentFlowController.getInstance(this).getPaymentHubViewModel().getPaymentOptions().getPaymentMethodID());
        PaymentOptionsService.Companion.getInstance(this).create(input, caller);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after doOnCreate on first start, so options are requested every time the
        // screen comes to the foreground.
        initPaymentOptions();
    }

    /**
     * Confirmation for late payments: YES dismisses and applies the schedule, NO only dismisses
     * and leaves the screen as it is.
     */
    private void openDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton("YES, I'M SURE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                update();
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setTitle("Are you sure?");
        builder.setMessage(timingElementBean.getLatePaymentDialogMessage());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Rebuilds both row beans from the current working input and rewrites the text rows; runs at
     * create time and again after each resolved date tap.
     */
    private void initRows() {
        PaymentInput paymentInput = getSchedulePaymentInput();
        PaymentFeeConstructor feeElementBeanBuilder = new PaymentFeeConstructor(null, paymentInput);
        feeElementBean = feeElementBeanBuilder.construct();

        PaymentTimingConstructor paymentTimingConstructor = new PaymentTimingConstructor(this, null, paymentInput);
        timingElementBean = paymentTimingConstructor.construct();

        initTimeElementRow();
    }

    /**
     * The report must run first because it compares the main input with the schedule input; once
     * the schedule input is copied over and cleared, both reads would return the same object.
     */
    private void update() {
        reportMixPanelSubmit();
        PaymentFlowController.getInstance(this).setPaymentInput(getSchedulePaymentInput());
        // With the schedule input cleared, getSchedulePaymentInput falls back to the main input on
        // later calls.
        PaymentFlowController.getInstance(this).setSchedulePaymentInput(null);
        PaymentFlowController.getInstance(this).backToHub();
    }

    private PaymentHubViewModel getPaymentHubViewModel() {
        return PaymentFlowController.getInstance(this).getPaymentHubViewModel();
    }

    private void reportMixPanelSubmit() {
        final Event event = new MixpanelEvent("pay/edit date/submit");
        // The "orig" properties come from the main input and the others from the working input;
        // when no schedule input exists, both sides read the same object.
        event.addProp("orig service level", PaymentFlowController.getInstance(this).getPaymentInput().getPaymentOption().getServiceLevel().toString().toLowerCase());
        event.addProp("orig timing type", PaymentFlowController.getInstance(this).getPaymentInput().getPaymentOption().getTimingType().toString().toLowerCase());
        event.addProp("service level", getSchedulePaymentInput().getPaymentOption().getServiceLevel().toString().toLowerCase());
        event.addProp("timing type", getSchedulePaymentInput().getPaymentOption().getTimingType().toString().toLowerCase());
        final Date edd = getSchedulePaymentInput().getPaymentOption().getEstimatedDeliveryDate();
        final Date dueDate = PaymentFlowController.getInstance(this).getBillViewModel().getDueDate();
        event.addProp("EDD delta", ReportsPropertiesGenerator.getInstance(this).getEddDelta(edd, dueDate));
        event.addProp("account name", PaymentFlowController.getInstance(this).getPaymentInput().getBillViewModel().getName());
        Reporter.getInstance(this).reportEvent(event);
    }

    /**
     * Reads the estimated delivery date from the hub view model's timing bean, not from the
     * timingElementBean field, and clears hours, minutes and seconds on that Date object
     * (milliseconds are left untouched) before copying it into selectedDate.
     */
    private void initDates() {
        final Date estimatedDeliveryDate = getPaymentTimingElementBean().getPaymentOption().getEstimatedDeliveryDate();
        estimatedDeliveryDate.setHours(0);
        estimatedDeliveryDate.setMinutes(0);
        estimatedDeliveryDate.setSeconds(0);
        selectedDate = Calendar.getInstance();
        selectedDate.setTime(estimatedDeliveryDate);

    }

    private void initWeekDay() {
        weekDayView = (GridView) findViewById(R.id.schedule_cleander_weekday_gridview);

        // Each cell inflates a new weekday_textview and ignores convertView, showing one letter
        // per column.
        weekDayView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, getDaysOfWeek()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final TextView textView = (TextView) getLayoutInflater().inflate(R.layout.weekday_textview, null);
                textView.setText(getItem(position));
                return textView;
            }
        });
    }

    /**
     * Starts on Sunday, matching the Sunday-aligned bounds computed in getMinDate and getMaxDate.
     */
    protected List<String> getDaysOfWeek() {
        return Arrays.asList("S", "M", "T", "W", "T", "F", "S");
    }

    private void initYearHeader() {
        yearView = (TextView) findViewById(R.id.yearHeader_TextView1);
    }

    /**
     * The first call creates the adapter, the page listener and the initial page; later calls
     * (from initPaymentOptions) only pass in the current bill view model and redraw the existing
     * pages.
     */
    private void initMonth() {
        BillViewModel billViewModel = getBillViewModel();
        final ViewPager viewPager = getMonthViewPager();
        if (mMonthCalendarViewPagerAdapter == null) {
            mMonthCalendarViewPagerAdapter = new ScheduleCalendarMonthViewPageAdapter(this, billViewModel);
            viewPager.setAdapter(mMonthCalendarViewPagerAdapter);
            // Sizes the pager and sets the header for page 0 before the listener exists; if the
            // selected date sits on another page, setCurrentItem below changes the page and the
            // listener then calls setMonth for it.
            setMonth(0);
            monthPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(final int position) {
                    setMonth(position);
                }

                @Override
                public void onPageScrollStateChanged(final int state) {

                }
            };
            viewPager.addOnPageChangeListener(monthPageChangeListener);

            int selectedDatePosition = mMonthCalendarViewPagerAdapter.getSelectedDatePosition(selectedDate);
            viewPager.setCurrentItem(selectedDatePosition);

        } else {
            mMonthCalendarViewPagerAdapter.setBillsViewModel(billViewModel);
            mMonthCalendarViewPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the pager height to whatever the adapter reports for that page, so the pager's height
     * follows the page shown, then shows that page's month and year in the header.
     */
    public void setMonth(final int position) {
        final ViewPager viewPager = getMonthViewPager();
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        final int height = mMonthCalendarViewPagerAdapter.getHeight(position);
        layoutParams.height = height;
        viewPager.setLayoutParams(layoutParams);

        final Calendar currentMonth = mMonthCalendarViewPagerAdapter.getCurrentMonth(position);
        yearView.setText(DATE_FORMAT.format(currentMonth.getTime()));
    }

    private ViewPager getMonthViewPager() {
        return (ViewPager) findViewById(R.id.schedule_cleander_month_bills_calendar);
    }

    @Override
    public Calendar getToday() {
        // Midnight of the current local day, with milliseconds cleared too; getMinDate and
        // getMaxDate both start from this value.
        final Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }

    @Override
    public Calendar getMinDate() {
        Calendar tempdate = Calendar.getInstance();
        Date dueDate = getBillViewModel().getDueDate();
        if (minDate == null) {
            minDate = getToday();
            if (dueDate != null) {
                tempdate.setTime(dueDate);
                // minDate.after(tempdate) is true when tempdate is earlier, so each check can only
                // move minDate back in time.
                if (minDate.after(tempdate)) {
                    minDate.setTime(dueDate);
                }
            }
            Date estimatedDeliveryDate = getPaymentTimingElementBean().getPaymentOption().getEstimatedDeliveryDate();
            if (estimatedDeliveryDate == null) {
                // Without an estimated delivery date, the schedule start date of the loaded
                // options is used in its place.
                estimatedDeliveryDate = PaymentFlowController.getInstance(this).getPaymentHubViewModel().getPaymentOptions().getScheduleStartDate();
            }
            tempdate.setTime(estimatedDeliveryDate);

            if (minDate.after(tempdate)) {
                minDate.setTime(estimatedDeliveryDate);
            }

            // DAY_OF_WEEK runs from 1 (Sunday) to 7; for a Wednesday (4) this adds 1 - 4 = -3 days
            // and lands on the Sunday before it.
            minDate.add(Calendar.DAY_OF_MONTH, 1 - minDate.get(Calendar.DAY_OF_WEEK));
        }
        return minDate;
    }

    @Override
    public Calendar getMaxDate() {
        // First day of the current month one year ahead, moved back to the Sunday of that week;
        // for example, if that day is a Friday (6), 1 - 6 = -5 days are added.
        if (maxDate == null) {
            maxDate = getToday();
            maxDate.set(Calendar.DAY_OF_MONTH, 1);
            maxDate.add(Calendar.YEAR, 1);
            maxDate.add(Calendar.DAY_OF_MONTH, 1 - maxDate.get(Calendar.DAY_OF_WEEK));
        }
        return maxDate;
    }

    @Override
    public Calendar getSelectedDate() {
        return selectedDate;
    }

    @Override
    public void onDateSelected(final Calendar selectedDate) {
        // This local minDate hides the cached field and holds the earliest schedulable day, not
        // the first day the calendar shows.
        final Calendar minDate = Calendar.getInstance();
        minDate.setTime(getScheduleStartDate());
        if (minDate.after(selectedDate)) {
            // Taps before the earliest start are dropped quietly: no wait dialog, and the button
            // state is unchanged.
            return;
        }
        showWaitDialog();
        getPrimaryButton().setEnabled(false);
        // Recorded before any request starts so that replies for earlier taps can recognise they
        // are stale.
        lastSelectedDate = selectedDate;
        updatedPaymentOptions(selectedDate);
    }

    private List<PaymentOption> getPaymentOptions() {
        return getPaymentHubViewModel().getPaymentOptions().getPaymentOptions();
    }

    /**
     * Returns the earliest of the options' schedule start date and every non-null option delivery
     * date, and falls back to the current moment when all of them are null.
     */
    private Date getScheduleStartDate() {
        Date out = getPaymentHubViewModel().getPaymentOptions().getScheduleStartDate();
        for (PaymentOption paymentOption : getPaymentOptions()) {
            if (out == null) {
                out = paymentOption.getEstimatedDeliveryDate();
            } else {
                if (paymentOption.getEstimatedDeliveryDate() != null) {
                    if (paymentOption.getEstimatedDeliveryDate().before(out)) {
                        out = paymentOption.getEstimatedDeliveryDate();
                    }
                }
            }
        }
        if (out == null) {
            return Calendar.getInstance().getTime();
        }
        return out;
    }

    /**
     * A send-now option whose delivery date equals the tapped moment is applied at once, with no
     * schedule date and no request; any other date goes to the service.
     */
    private void updatedPaymentOptions(final Calendar selectedDate) {
        for (PaymentOption option : getPaymentHubViewModel().getPaymentOptions().getPaymentOptions()) {
            if (PaymentOption.TimingType.SEND_NOW.equals(option.getTimingType())) {
                // Date.equals compares exact milliseconds, so the tapped Calendar has to carry the
                // same time of day as the option's delivery date for this shortcut to match.
                if (option.getEstimatedDeliveryDate() != null && option.getEstimatedDeliveryDate().equals(selectedDate.getTime())) {
                    getSchedulePaymentInput().setPaymentOption(option);
                    getSchedulePaymentInput().setScheduleDate(null);
                    if (mMonthCalendarViewPagerAdapter != null) {
                        PaymentSchedulingActivity.this.selectedDate = selectedDate;
                        initRows();
                        mMonthCalendarViewPagerAdapter.notifyDataSetChanged();
                        getPrimaryButton().setEnabled(true);
                        hideWaitDialog();
                    }
                    return;
                }
            }
        }
        getSchedulingPaymentOptions(selectedDate.getTime(), new ServiceCaller<PaymentOptions>() {

            @Override
            public void success(final PaymentOptions paymentOptions) {
                // A reply for a date that is no longer the latest tap changes nothing, and the
                // wait dialog and disabled button are left to the newer request.
                if (selectedDate.equals(lastSelectedDate)) {
                    PaymentSchedulingActivity.this.selectedDate = selectedDate;
                    initRows();
                    if (mMonthCalendarViewPagerAdapter != null) {
                        mMonthCalendarViewPagerAdapter.notifyDataSetChanged();
                        getPrimaryButton().setEnabled(true);
                        hideWaitDialog();
                    }
                }
            }

            @Override
            public void failure(final Exception e) {
                // Reported for every failure, stale or not; e is null when the service returned an
                // empty option list.
                Reporter.getInstance(PaymentSchedulingActivity.this).reportEvent(new Event("schedule calendar/date selection/failure")
                        .addProp("message", e == null ? null : e.getMessage()));
                if (selectedDate.equals(lastSelectedDate)) {
                    getPrimaryButton().setEnabled(true);
                    hideWaitDialog();
                    showErrorDialogWithNoTitle(e);
                }
            }
        });
    }

    private PaymentTimingElementBean getPaymentTimingElementBean() {
        return getPaymentHubViewModel().getPaymentTimingElementBean();
    }

    /**
     * Wraps the caller so that an empty option list is turned into failure(null), and the first
     * option is stored only after the wrapper checks that the date is still the latest tap.
     */
    private void getSchedulingPaymentOptions(final Date date, final ServiceCaller<PaymentOptions> serviceCaller) {
        final ServiceCaller<PaymentOptions> paymentOptionsServiceCaller = new ServiceCaller<PaymentOptions>() {
            @Override
            public void success(final PaymentOptions paymentOptions) {
                final List<PaymentOption> paymentOptionsOptions = paymentOptions.getPaymentOptions();
                if (!paymentOptionsOptions.isEmpty()) {
                    // Only the response for the most recent tap may change the payment input.
                    if (lastSelectedDate != null && date.equals(lastSelectedDate.getTime())) {
                        getSchedulePaymentInput().setPaymentOption(paymentOptionsOptions.get(0));
                    }
                    serviceCaller.success(paymentOptions);
                } else {
                    failure(null);
                }

            }

            @Override
            public void failure(final Exception e) {
                serviceCaller.failure(e);
            }
        };
        // Must come before toPaymentOptions so that the request carries the tapped date; this
        // writes into the working input even if the reply is later ignored.
        getSchedulePaymentInput().setScheduleDate(date);
        PaymentOptionsService.Companion.getInstance(this).create(getSchedulePaymentInput().toPaymentOptions(), paymentOptionsServiceCaller);
    }

    private PaymentInput getSchedulePaymentInput() {

        // Returns the same object the controller holds, so when no schedule input exists, changes
        // made on this screen land directly in the main payment input.
        return PaymentFlowController.getInstance(this).getSchedulePaymentInput() != null ? PaymentFlowController.getInstance(this).getSchedulePaymentInput() : PaymentFlowController.getInstance(this).getPaymentInput();
    }

    private void initTimeElementRow() {
        String firstLine = timingElementBean.getFirstLine();
        // The first line is rendered as HTML and is left unchanged when null, unlike the second
        // line, which is always overwritten.
        if (firstLine != null) {
            ((TextView) findViewById(R.id.schedule_payment_first_line)).setText(Html.fromHtml(firstLine));
        }

        String secondLine = timingElementBean.getSecondLine();
        ((TextView) findViewById(R.id.schedule_payment_second_line)).setText(secondLine);

        String thirdLine = timingElementBean.getThirdLine();
        TextView thirdLineTextView = ((TextView) findViewById(R.id.schedule_payment_third_line));
        thirdLineTextView.setText(thirdLine);
        // Hidden when the third line is null or empty, so no blank row takes space.
        int thirdLineVisibility = TextUtils.isEmpty(thirdLine) ? View.GONE : View.VISIBLE;
        thirdLineTextView.setVisibility(thirdLineVisibility);

        // The service-level row shows the fee bean's second line, which initRows refreshes after
        // each resolved tap.
        String transactionFee = (feeElementBean.getSecondLine());
        ((TextView) findViewById(R.id.schedule_service_level)).setText(transactionFee);
    }

    /**
     * Sets the fee text once at create time; the tap handler opens the dialog with the current
     * feePopUp and reports the tap with source "calender".
     */
    protected void initTransactionFee() {
        Log.i(LOG_TAG, "initTransactionFee");

        TextView transactionFeeTV = ((TextView) findViewById(R.id.schedule_hub_fee));
        transactionFeeTV.setText(feeElementBean.getFirstLine());
        InstrumentationCallbacks.setOnClickListenerCalled(transactionFeeTV, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FeePopupDialog(PaymentSchedulingActivity.this, feePopUp).startFeeDialog();
                Reporter.getInstance(PaymentSchedulingActivity.this).reportEvent(new MixpanelEvent("pay/fee details")
                        .addProp("source", "calender"));
            }
        });
    }

    private TextView getPrimaryButton() {
        return getNextButton();
    }

    @Override
    public void onBackPressed() {
        PaymentFlowController.getInstance(this).setSchedulePaymentInput(null);
        super.onBackPressed();
    }
}
