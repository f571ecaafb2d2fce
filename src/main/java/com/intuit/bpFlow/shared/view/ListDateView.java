/*
 * Compound view that shows a date as two texts inflated from date_layout: an abbreviated month and
 * a day of the month. Optional XML attributes set the text sizes of both views at construction.
 * setDate and setTextColor then update both texts, which are looked up by id on every call rather
 * than cached.
 */
package com.intuit.bpFlow.shared.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.intuit.bpFlow.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ListDateView extends FrameLayout {

    public ListDateView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates date_layout and reads the listDateView attributes.
     */
    public ListDateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.date_layout, this, true);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.listDateView, 0, 0);
            try {
               // A value of 0 means the attribute was not set, and the text size from the layout
               // is kept.
               int dayTextSize = a.getDimensionPixelSize(R.styleable.listDateView_dayTextSize, 0);
               int monthTextSize = a.getDimensionPixelSize(R.styleable.listDateView_monthTextSize, 0);

                    if (dayTextSize != 0)
                        getDayView().setTextSize(TypedValue.COMPLEX_UNIT_PX, dayTextSize);

                    if (monthTextSize != 0)
                        getMonthView().setTextSize(TypedValue.COMPLEX_UNIT_PX, monthTextSize);

            } finally {
                // Recycling in finally returns the TypedArray even if applying a size throws.
                a.recycle();
            }
        }
    }

    /**
     * The date is read through a Calendar in the default time zone; "d" prints no leading zero, so
     * the fifth day shows "5", and Locale.US keeps the month abbreviation in English whatever the
     * device language.
     */
    public void setDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        TextView monthText = getMonthView();
        TextView dayText = getDayView();
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", Locale.US);
        SimpleDateFormat dayFormat = new SimpleDateFormat("d", Locale.US);
        monthText.setText(monthFormat.format(cal.getTime()));
        dayText.setText(dayFormat.format(cal.getTime()));
    }

    public void setTextColor(int color) {
        getMonthView().setTextColor(color);
        getDayView().setTextColor(color);
    }

    /**
     * Looked up by id on each call, so it returns null if the inflated layout has no view with
     * this id.
     */
    public TextView getDayView() {
        return findViewById(R.id.day);
    }

    public TextView getMonthView() {
        return findViewById(R.id.month);
    }
}
