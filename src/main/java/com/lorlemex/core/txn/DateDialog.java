/*
 * Edits a transaction's posting date with a DatePicker: onCreateView seeds the picker from the
 * transaction or from the saved day, month and year. onSaveInstanceState stores the picker's
 * current values under those keys, and doneClicked writes the picked date back to the listener.
 */
package com.lorlemex.core.txn;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.fragment.app.Fragment;

import com.lorlemex.core.R;
import com.lorlemex.core.txn.tracking.TxnSegmentTracker;
import com.lorlemex.data.mm.dto.TxnDto;

import java.util.Calendar;

public class DateDialog extends TxnDetailBaseDialog implements DatePicker.OnDateChangedListener {

    DatePicker picker;

    @Override
    public void setTargetFragment(final Fragment fragment, final int requestCode) {
        super.init(fragment, getLayoutId(), R.string.mint_mt_date);
    }

    /**
     * Overridable, so a subclass can use another layout while keeping the same title.
     */
    protected int getLayoutId() {
        return R.layout.mint_date_dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View v = super.onCreateView(inflater, container, savedInstanceState);
        picker = v.findViewById(R.id.picker);

        Calendar c = Calendar.getInstance();

        if (savedInstanceState == null) {
            TxnDto txn = getOnTxnChangedListener().getTransaction();
            if (txn == null) {
                dismiss();
                return null;
            }
            c.setTime(txn.getDatePosted());

            // Months are zero-based in both Calendar and DatePicker, so the values pass through
            // unchanged; a date in March gives month 2.
            picker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
                    this);
        }
        else {
            int day = savedInstanceState.getInt("day");
            int year = savedInstanceState.getInt("year");
            int month = savedInstanceState.getInt("month");

            picker.init(year, month, day, this);
        }

        // Returning false consumes no key, so every key event goes on to normal handling.
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(final View view, final int keyCode,
                    final KeyEvent event) {
                return false;
            }
        });

        return v;
    }

    /**
     * Starts from the current time and replaces only the year, month and day, so the stored date
     * keeps the present time of day; picking the 5th gives that day at the current clock time.
     */
    @Override
    public void doneClicked() {
        dismiss();

        int year = picker.getYear();
        int month = picker.getMonth();
        int day = picker.getDayOfMonth();

        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);

        getOnTxnChangedListener().setDatePosted(c.getTime());
        TxnSegmentTracker.INSTANCE.trackDateSet(getContext(), getScreenName());
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        int year = picker.getYear();
        int month = picker.getMonth();
        int day = picker.getDayOfMonth();

        outState.putInt("year", year);
        outState.putInt("month", month);
        outState.putInt("day", day);
    }

    /**
     * Left empty: changes made while picking are not applied; the date is read from the picker
     * only in doneClicked.
     */
    @Override
    public void onDateChanged(final DatePicker view, final int year, final int monthOfYear,
            final int dayOfMonth) {

    }

    @Override
    public String getTrackingName() {
        return "date";
    }
}
