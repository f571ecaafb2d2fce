/*
 * Works out an account's age in calendar months from its opening date, converts it to text with
 * MintFormatUtils.convertMonthsToYears and picks a colour resource for it. Both values are
 * computed once, in the constructor, from the clock at that moment, so an object kept across a
 * month boundary keeps the older age.
 */
package com.lorlemex.data.service.creditReports.viewModel;

import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.shared.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CreditAge {

    private String id;
    private String displayName;
    private String dateOpened;
    private String age;
    private int ageTextColor;

    public CreditAge(String id, String displayName, String dateOpened) {
        this.id = id;
        this.displayName = displayName;
        this.dateOpened = dateOpened;

        // Must run after dateOpened is assigned, because it parses that field.
        setAgeAndTextColor();
    }

    private void setAgeAndTextColor(){
        long currentDateTime = System.currentTimeMillis();
        long dateTime = getRawDateOpened().getTime();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateTime);

        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(currentDateTime);


        // Counts calendar months and ignores the day of the month. Opened in March 2019 (MONTH 2)
        // and checked in January 2024 (MONTH 0), this gives (2024 - 2019) * 12 + 0 - 2 = 58.
        int month = ((currentCalendar.get(Calendar.YEAR) - calendar.get(Calendar.YEAR)) * 12 )
                + currentCalendar.get(Calendar.MONTH) - calendar.get(Calendar.MONTH);

        age = MintFormatUtils.convertMonthsToYears(month, true);
        ageTextColor = getAgeTextColor(month);
    }


    /**
     * Bands: up to 36 months is watermelon, 37 to 72 is orange, 73 to 108 is green and anything
     * above is dark_green. A negative count, from a future date, also falls in the first band.
     */
    private int getAgeTextColor(int months) {
        if (months <= 36)
            return R.color.watermelon;


        if (months >= 37 && months <= 72)
            return R.color.orange;


        if (months >= 73 && months <= 108)
            return R.color.green;

        return R.color.dark_green;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * A malformed date falls back to the current time, which gives an age of 0 months and the
     * watermelon colour.
     */
    public Date getRawDateOpened() {
        DateFormat rawFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = new Date();
        try {
            date = rawFormat.parse(dateOpened);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    public String getDateOpened() {
        SimpleDateFormat formatter = new SimpleDateFormat("MMM yyyy");
        Date date = getRawDateOpened();
        return formatter.format(date);
    }

    public String getAge() {
        return age;
    }

    public int getAgeTextColor() {
        return ageTextColor;
    }
}
