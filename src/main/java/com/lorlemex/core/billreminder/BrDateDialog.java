package com.lorlemex.core.billreminder;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.lorlemex.core.R;
import com.lorlemex.data.util.MintFormatUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a bill reminder's due date. It opens on the day set with setDay, setMonth (1 to 12) and
 * setYear, or on today when none was set, and writes the picked day into the form's date field
 * (R.id.date_repeats) as MM-dd-yyyy, the form the reminder screens read back.
 */
public class BrDateDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    private int day;
    private int month;
    private int year;

    public void setDay(int day) {
        this.day = day;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar today = Calendar.getInstance();
        return new DatePickerDialog(requireActivity(), this,
                year > 0 ? year : today.get(Calendar.YEAR),
                month > 0 ? month - 1 : today.get(Calendar.MONTH),
                day > 0 ? day : today.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int pickedYear, int pickedMonth, int pickedDay) {
        year = pickedYear;
        month = pickedMonth + 1;
        day = pickedDay;
        Calendar picked = Calendar.getInstance();
        picked.set(pickedYear, pickedMonth, pickedDay);
        EditText field = requireActivity().findViewById(R.id.date_repeats);
        field.setText(new SimpleDateFormat(MintFormatUtils.DATE_FORMAT_DASH, Locale.US).format(picked.getTime()));
    }
}
