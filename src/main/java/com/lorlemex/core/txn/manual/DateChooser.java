package com.lorlemex.core.txn.manual;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.lorlemex.core.R;
import com.lorlemex.core.dto.TransactionDTO;

import java.util.Calendar;
import java.util.Date;

/**
 * Date page of the manual transaction dialog: a date picker set to the transaction's posted date
 * (today when it has none). The owner reads the date back when the page is left.
 */
public class DateChooser extends MtEntity {

    private final DatePicker picker;

    public DateChooser(Context context, ViewGroup container, ManualTransactionDialog mgr) {
        super(context, container, mgr, R.layout.mint_date_dialog);
        picker = (DatePicker) findViewById(R.id.picker);

        Calendar c = Calendar.getInstance();
        TransactionDTO txn = mgr.getTransaction();
        if (txn != null && txn.getDatePosted() != null) {
            c.setTime(txn.getDatePosted());
        }
        // Calendar months and DatePicker months are both zero-based.
        picker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
    }

    /** The picked day, at the start of the day. */
    public Date getDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return c.getTime();
    }

    @Override
    protected String getTitle() {
        return getContext().getString(R.string.mint_mt_date);
    }
}
