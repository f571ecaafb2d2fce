package com.lorlemex.core.txn.manual;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.lorlemex.core.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Date page of ManualTransactionDialog: a date picker starting at the transaction's posted date
 * (today when it has none). The owner reads the picked date when the page is left.
 */
public class DateChooser extends MtEntity {

	private final DatePicker picker;

	public DateChooser(Context context, ViewGroup container, ManualTransactionDialog mgr) {
		super(context, container, mgr, R.layout.mint_date_dialog);
		picker = (DatePicker) findViewById(R.id.picker);
		Calendar cal = Calendar.getInstance();
		Date posted = owner.getTransaction().getDatePosted();
		if (posted != null) {
			cal.setTime(posted);
		}
		picker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * The picked day, at midnight.
	 */
	public Date getDate() {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
		return cal.getTime();
	}

	protected String getTitle() {
		return getContext().getResources().getString(R.string.mint_mt_date);
	}
}
