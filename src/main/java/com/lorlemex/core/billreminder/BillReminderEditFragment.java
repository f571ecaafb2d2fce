/*
 * Fills the bill reminder edit form from the hosting activity's launch intent, using the extras
 * keyed billReminderName, billReminderAmount and nextPayDate. The name goes into its field as is
 * and the amount goes through a currency formatter. When a next pay date is present, it is split
 * into month, day and year and reformatted for display. Tapping the date field opens a
 * BillReminderDateDialog, preloaded with the same date parts when a next pay date exists. The
 * dialog is created once per view creation and reused on every tap.
 */
package com.lorlemex.core.billreminder;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.data.util.MintFormatUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class BillReminderEditFragment extends MintBaseFragment implements View.OnClickListener{
    LayoutInflater inflater;

    private EditText billName;
    private EditText billAmount;
    private EditText date;
    private String billNameText;
    private Double billAmountText;
    private Date nextPayDate;
    private String nextPayDateText;
    private BillReminderDateDialog billReminderDateDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.inflater = inflater;
        // With attachToRoot false, inflate returns the inflated layout, so the lookups below
        // search that layout.
        View rootView = inflater.inflate(R.layout.mint_bill_reminder_edit, container, false);

        // getExtras returns null when the intent carries no extras; a missing key reads back as
        // null for the name and date and 0.0 for the amount.
        Bundle extras = getActivity().getIntent().getExtras();
        billNameText = extras.getString("billReminderName");
        billAmountText = extras.getDouble("billReminderAmount");
        nextPayDate = (Date)extras.get("nextPayDate");

        date = (EditText)rootView.findViewById(R.id.date_repeats);
        billName = (EditText) rootView.findViewById(R.id.bill_name);
        billAmount = (EditText)rootView.findViewById(R.id.bill_amount);

        billName.setText(billNameText);
        billAmount.setText(MintFormatUtils.formatCurrencyWithLeadZero(billAmountText));

        // Default frequency selection
        Spinner spinner = (Spinner) rootView.findViewById(R.id.frequency_spinner);
        // Position 3 is the fourth spinner entry, set every time and not taken from the extras.
        spinner.setSelection(3);

        date.setOnClickListener(this);
        // Kept in a field so onClick can preload and show this same instance on every tap.
        billReminderDateDialog = new BillReminderDateDialog();

        if(nextPayDate != null){
            // Populate date if it is not null
            Calendar cal = Calendar.getInstance();
            cal.setTime(nextPayDate);

            int year = cal.get(Calendar.YEAR);
            // Calendar months count from 0, so adding 1 yields 1 to 12; month 0 with day 5 builds
            // a string starting "1-5-".
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);

            try {
                // Format the next pay date for display
                nextPayDateText = MintFormatUtils.formatDateForCM(month + "-" + day + "-" + year);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            date.setText(nextPayDateText);
        }
        return rootView;
    }

    public void onClick(View v) {
        if(v.getId() == R.id.date_repeats){
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Calendar cal = Calendar.getInstance();
            // Without a next pay date the reused dialog shows whatever day, month and year it
            // already holds.
            if (nextPayDate != null)
            {
                cal.setTime(nextPayDate);
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH) + 1;
                int day = cal.get(Calendar.DAY_OF_MONTH);
                billReminderDateDialog.setDay(day);
                billReminderDateDialog.setMonth(month);
                billReminderDateDialog.setYear(year);

            }
            // show adds the dialog through the new transaction and commits it.
            billReminderDateDialog.show(ft, "dialog");
        }
    }
}
