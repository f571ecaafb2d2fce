/*
 * Shows an editable form for one bill reminder and sends the user's edit or delete request to the
 * server in the background. onCreateView reads the reminder id and analytics source from the host
 * activity's intent and wires the views. getData loads the reminder from the local store and
 * drawFragment copies it into the fields. Save and delete launch background tasks under one shared
 * key with task ids 1 and 2. A successful result from either starts task 3, a fresh fetch of all
 * reminders, and its success closes the screen.
 */
package com.lorlemex.core.billreminder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.FragmentTransaction;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.BillReminderDao;
import com.lorlemex.data.mm.dto.BillReminderDto;
import com.lorlemex.data.service.rest.BillReminderService;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.shared.appshell.ext.PerformanceLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BrEditFragment extends MintBaseFragment implements View.OnClickListener {

    /**
     * One key is shared by save (task 1), delete (2) and refresh (3), so onActionComplete tells
     * them apart only by task id.
     */
    private static final AsyncAction.Key actionKey = new AsyncAction.Key(BrEditFragment.class, 0);
    private Button saveButton;
    private EditText billAmount;
    private EditText billName;
    private Spinner repeats;
    private EditText date;
    private BrDateDialog brDateDialog;
    private BillReminderDto billReminder;
    /**
     * If the extras lack "billReminderId", getLong returns 0; if there are no extras at all, this
     * stays null.
     */
    private Long brId;
    private String source;
    /**
     * Built once in setUpMapping and keyed by the spinner's displayed label; each value is the day
     * count as a string.
     */
    private Map<String, String> freqToDays = new HashMap<>();
    /**
     * If date formatting throws, this keeps its earlier value (null on the first draw), and that
     * value is what the date field shows.
     */
    private String nextPayDateText;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.mint_br_edit, container, true);
        // The mapping must be filled before save reads the spinner, because save turns the
        // selected label into a day count through it.
        setUpMapping();
        // The id comes from the hosting activity's intent extras, not from fragment arguments.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) { //Make sure there's a bundle
            brId = bundle.getLong("billReminderId");
            source = bundle.getString("source");
        }
        date = (EditText) root.findViewById(R.id.date_repeats);
        date.setOnClickListener(this);
        billName = (EditText) root.findViewById(R.id.bill_name);
        billAmount = (EditText) root.findViewById(R.id.bill_amount);
        repeats = (Spinner) root.findViewById(R.id.frequency_spinner);
        saveButton = (Button) root.findViewById(R.id.savebutton);
        saveButton.setOnClickListener(this);
        // Without this, onPrepareOptionsMenu is not called and the delete action never appears.
        setHasOptionsMenu(true);
        
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            PerformanceLogger.INSTANCE.end(getActivity(), "billRemindersL3");
        }
    }

    @Override
    protected void getData() {
        // Loads the reminder synchronously from the local store; a null result makes drawFragment
        // close the screen.
        billReminder = BillReminderDao.getInstance().getDto(brId);
    }

    @Override
    protected void drawFragment() {
        // With no local record there is nothing to edit, so the activity is closed before any
        // field is touched.
        if (billReminder == null) {
            getActivity().finish();
            return;
        }
        billName.setText(billReminder.getBillDescription());
        billName.setSelection(billName.getText().length());
        // The amount is shown as currency text; save strips "$" and "," to turn it back into a
        // plain number.
        billAmount.setText(MintFormatUtils.formatCurrencyWithLeadZero(billReminder.getBillAmount().doubleValue()));
        // Only reminders created by "USER" (in any letter case) allow editing the amount; any
        // other creator gets a read-only amount field.
        if (billReminder.getCreatedBy().equalsIgnoreCase("USER")) {
            billAmount.setSelection(billAmount.getText().length());
            billAmount.setEnabled(true);
        } else {
            billAmount.setEnabled(false);
        }

        // The frequency is a day count. For example, if 30 appears in frequency_values at index k,
        // the spinner selects position k. A value of 0, or one not in the list, falls back to
        // position 2.
        int dayFreq = billReminder.getFreqNumber();
        if (dayFreq == 0 || findIndexOfDays(dayFreq) == -1) {
            repeats.setSelection(2); //Default selection
        } else {
            repeats.setSelection(findIndexOfDays(dayFreq));
        }
        
        // Created on every draw; onClick reuses this instance, so the date dialog can only open
        // after drawFragment has run.
        brDateDialog = new BrDateDialog();
        if (billReminder.getNextBillPayDate() != null) {
            // converting due date to selected format
            Calendar calendar = Calendar.getInstance(); // gets a calendar using the default time zone and locale.
            calendar.setTime(billReminder.getNextBillPayDate());
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so +1 gives 1 to 12. For example, the 5th of March in
            // year Y becomes "3-5-Y" before formatting.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            try {
                nextPayDateText = MintFormatUtils.formatDateForCM(month + "-" + day + "-" + year);
            } catch (ParseException exception) {
                exception.printStackTrace();
            }
            date.setText(nextPayDateText);
        }
    }
    
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        addToActionBarMenu(menu, R.id.mint_menu_delete_bill, R.string.mint_delete_bills);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.mint_menu_delete_bill) {
            trackMenuItemClick("Delete");
            Mixpanel.trackEvent("reminder delete", source);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.mint_delete_question);
            builder.setCancelable(true);
            // Sets the fragment's action key before any task is launched under it, so the result
            // comes back to onActionComplete.
            setActionKey(actionKey);
            builder.setPositiveButton(R.string.mint_delete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Save is disabled while the delete runs; a failed result turns it back on in
                    // onActionComplete.
                    saveButton.setEnabled(false);
                    showProgressSpinner(true);
                    AsyncAction.launch(actionKey, 2, new AsyncAction.Action() {
                        @Override
                        public ResponseDto run() {
                            // The request uses the reminder's server string id, not the numeric
                            // local brId.
                            return new BillReminderService().deleteBillReminder(billReminder.getStrId(), null);
                        }
                    });

                }
            });
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.date_repeats) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            // gets a calendar using the default time zone and locale.
            Calendar calendar = Calendar.getInstance();
            // Prefills the dialog with the stored next pay date; if there is no date, the dialog
            // keeps whatever day, month and year it already had.
            Date nextPayDate = billReminder.getNextBillPayDate();
            if (nextPayDate != null) {
                calendar.setTime(nextPayDate);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                brDateDialog.setDay(day);
                brDateDialog.setMonth(month);
                brDateDialog.setYear(year);
            }
            brDateDialog.show(ft, "dialog");
        } else if (v.getId() == R.id.savebutton) {
            Mixpanel.trackEvent("reminder edit/submit", source);
            // Disabling the button blocks a second submit until a result arrives; only a failure
            // turns it back on.
            v.setEnabled(false);
            showProgressSpinner(true);
            setActionKey(actionKey);

            AsyncAction.launch(actionKey, 1, new AsyncAction.Action() {
                @Override
                public ResponseDto run() {
                    BillReminderService brsSaveBill = new BillReminderService();
                    Map<String, Object> map = new HashMap<>();
                    // put description
                    map.put("description", billName.getText().toString());
                    // put amount and convert to proper format
                    String amt = billAmount.getText().toString();
                    // Strips the currency symbol and thousands separators, so "$1,234.50" becomes
                    // "1234.50".
                    amt = amt.replace("$", "");
                    amt = amt.replace(",", "");
                    map.put("amount", amt);
                    // convert date to proper format
                    Date date1 = MintFormatUtils.parseDateFromString(date.getText().toString().trim(), "mm-dd-yyyy");
                    SimpleDateFormat Format = new SimpleDateFormat("yyyy-mm-dd");
                    String nextPayDateText = Format.format(date1);
                    map.put("startDate", nextPayDateText);
                    Map<String, Object> frequencyJSON = new HashMap<>();
                    // Looks up the day count for the selected label; a label missing from the
                    // mapping sends a null number.
                    frequencyJSON.put("number", freqToDays.get(repeats.getSelectedItem().toString()));
                    frequencyJSON.put("unit", "days");
                    map.put("frequency", frequencyJSON);
                    // Every edit marks the reminder as confirmed by the user.
                    map.put("stage", "USER_CONFIRMED");
                    return brsSaveBill.editBillReminder(billReminder.getStrId(), map);
                }
            });
        }
    }

    /**
     * Task 3: refetches all reminders after a successful save or delete; its completion closes the
     * screen.
     */
    private void getReminders() {
        setActionKey(actionKey);
        AsyncAction.launch(actionKey, 3, new AsyncAction.Action() {
            @Override
            public ResponseDto run() {
                BillReminderService billReminderService = new BillReminderService();
                return billReminderService.getBillRemindersFirst();
            }
        });
    }

    @Override
    public void onActionComplete(AsyncAction.Key key, int taskId, ResponseDto result) {
        showProgressSpinner(false);
        // A null result or any non-success status shows a toast and re-enables save; the screen
        // stays open.
        if (result != null && result.getStatus() == MintResponseStatus.OPERATION_SUCCESS) {
            switch (taskId) {
                // Delete falls through into case 1: it removes the local row first, then refreshes
                // exactly as a save does.
                case 2:
                    BillReminderDao.getInstance().deleteId(brId);
                case 1:
                    getReminders();
                    break;
                case 3:
                    // The refresh has finished, so the screen is closed and the user returns to
                    // the previous screen.
                    backgroundQueryAndUpdate(false);
                    getActivity().finish();
                    break;
            }
        } else {
            saveButton.setEnabled(true);
            MintUtils.showToast(getActivity(), getResources().getString(R.string.mint_server_error));
        }
    }

    private void setUpMapping() {
        // The two arrays are parallel: the label at i pairs with the day count at i. The values
        // array must be at least as long as the labels array, or the loop throws.
        String[] freq = getResources().getStringArray(R.array.frequency);
        String[] days = getResources().getStringArray(R.array.frequency_values);
        for(int i = 0; i<freq.length;i++){
            freqToDays.put(freq[i], days[i]);
        }
    }

    /**
     * Linear search for the index whose string equals the decimal form of dayFreq; for example, 14
     * matches "14". Returns -1 when no entry matches.
     */
    private int findIndexOfDays(int dayFreq) {
        String[] days = getResources().getStringArray(R.array.frequency_values);
        for (int x= 0; x < days.length; x++) {
            if (Integer.toString(dayFreq).compareToIgnoreCase(days[x]) == 0) {
                return x;
            }
        }
        return -1;
    }

    @Override
    public String getMixpanelLocation(){
        return "Edit Bill Reminder";
    }

    @Override
    public String getSegmentTrackingName() {
        return "bills";
    }
}
