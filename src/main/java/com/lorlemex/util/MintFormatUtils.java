package com.lorlemex.util;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MintFormatUtils
{

    /**
     * Durations in milliseconds. MONTH is a fixed 30 days and YEAR a fixed 365 days.
     */
    static final long SECOND = 1000;
    static final long MINUTE = SECOND * 60;
    static final long HOUR = MINUTE * 60;
    static final long DAY = HOUR * 24;
    static final long WEEK = DAY * 7;
    static final long MONTH = DAY * 30;
    static final long YEAR = DAY * 365;

	/**
	 * SimpleDateFormat is not thread-safe, so calls through these shared instances must come from
	 * one thread at a time.
	 */
	static final SimpleDateFormat LAST_UPDATED_FMT = new SimpleDateFormat("MM/dd/yyyy 'at' h:mm a"); 
	static final SimpleDateFormat SHORT_LAST_UPDATED_FMT = new SimpleDateFormat("MM/dd/yyyy"); 

	public static String formatCurrency(double number)
	{
		// No leading zero: 0.5 gives "$.50" and 1234.5 gives "$1,234.50".
		DecimalFormat myFormatter = new DecimalFormat("$###,###.00");
		return myFormatter.format(number);
	}

	/**
	 * The input must carry the "$" prefix. Unparseable input returns 0.0 after printing the stack
	 * trace.
	 */
	public static double parseCurrency(String currencyStr)
	{
		double res = 0.0;
		DecimalFormat myFormatter = new DecimalFormat("$###,###.00");
		try {
			Number number = myFormatter.parse(currencyStr);
			res = number.doubleValue();
		}
		catch (ParseException e) {
			e.printStackTrace();
		}
		
		return res;
	}
	
	/**
	 * 0.5 gives "$0.50".
	 */
	public static String formatCurrencyWithLeadZero(double number)
	{
		DecimalFormat myFormatter = new DecimalFormat("$###,##0.00");
		return myFormatter.format(number);
	}
	
	/**
	 * DecimalFormat rounds half-even by default: 2.5 gives "$2" and 3.5 gives "$4".
	 */
	public static String formatCurrencyNoCents(double number)
	{
		DecimalFormat myFormatter = new DecimalFormat("$###,###");
		return myFormatter.format(number);
	}
	
	public static String formatCurrencyNoCentsNoDollarSign(double number)
	{
		DecimalFormat myFormatter = new DecimalFormat("###,###");
		return myFormatter.format(number);
	}
	
	/**
	 * Eight digits (year, month, day) in Locale.US; parseDateFromString reads the same format.
	 * Null in gives null out.
	 */
	public static String formatDateForDB(Date d) {
		String s = null;
		if (d == null) {
			return null;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
		s = sdf.format(d);
		return s;
	}
	
    /**
     * Pipe-separated, with month and day not zero-padded.
     */
    public static String formatDateForOmniture(Date d)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy|M|d", Locale.US);
        return sdf.format(d);
    }
	
	/**
	 * Null, blank or unparseable input returns null.
	 */
	public static Date parseDateFromString(String dateString) {
		Date date = null;
		if (dateString == null || dateString.trim().equals("")) {
			return null;
		}
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
		try {
			date = sdf.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	
	/**
	 * Month names follow the device's default locale.
	 */
	public static String formatDateForTxnView(Date d) {
		SimpleDateFormat sdf = new SimpleDateFormat("MMMM d, yyyy");
		return sdf.format(d);
	}
	
	public static String formatDateForTxn(Date d) {
		SimpleDateFormat sdf = new SimpleDateFormat("MMMM d");
		return sdf.format(d);
	}
    
    public static String formatDateFullMonthName(Date date)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM");
        return sdf.format(date).toUpperCase();
    }
    
    public static String formatDateFullMonthNormal(Date date)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM");
        return sdf.format(date);        
    }
    
    public static String formatLastUpdatedString(Date date)
    {
        return LAST_UPDATED_FMT.format(date);
    }
    
	/**
	 * Format the time difference between the device date and the given time as a string.
	 * <ul>
	 * <li>less than 2 minutes: 1 minute ago</li>
	 * <li>less than 60 minutes: ## minutes ago</li>
	 * <li>less than 2 hours: 1 hour ago</li>
	 * <li>less than 24 hours: # hours ago</li>
	 * <li>less than 2 days: 1 day ago</li>
	 * <li>less than 7 days: x days ago</li>
	 * <li>less than 2 weeks: 1 week ago</li>
	 * <li>less than 30 days: x weeks ago</li>
	 * <li>less than 2 months: 1 month ago </li>
	 * <li>less than 365 days: x months ago</li>
	 * <li>less than 2 years: 1 year ago</li>
	 * <li>otherwise: x years ago</li>
	 * </ul>
	 * @param lastUpdatedTime The time in seconds since Jan 1, 1970
	 * @return A string indicating the amount of time since the last update.
	 */
	public static String formatTimeDifference(long lastUpdatedTime)
	{
		// The input is in seconds and is converted to milliseconds. A future time gives a negative
		// diff and shows "1 minute ago". Counts are truncated: 29 days gives "4 weeks ago" and 364
		// days gives "12 months ago".
		long now = new Date().getTime();
		String reply;
		double diff = now-lastUpdatedTime*SECOND;
        
		if (diff < 2*MINUTE)
		{
			reply = "1 minute ago";
		}
		else if (diff < HOUR)
		{
			reply = (int)(diff/MINUTE) + " minutes ago";
		}
		else if (diff < 2*HOUR)
		{
			reply = "1 hour ago";
		}
		else if (diff < DAY)
		{
			reply = (int)(diff/HOUR) + " hours ago";
		}
		else if (diff < 2*DAY)
		{
			reply = "1 day ago";
		}
		else if (diff < WEEK)
		{
			reply = (int)(diff/DAY) + " days ago";
		}
        else if (diff < 2*WEEK)
        {
            reply = "1 week ago";
        }
        else if (diff < MONTH)
        {
            reply = (int)(diff/WEEK) + " weeks ago";
        }
        else if (diff < 2*MONTH)
        {
            reply = "1 month ago";
        }
        else if (diff < YEAR)
        {
            reply = (int)(diff/MONTH) + " months ago";
        }
		else if (diff < 2*YEAR)
		{
			reply = "1 year ago";
		}
		else 
		{
			reply = (int)(diff/YEAR) + " years ago";
		}
		return reply;
	}
}
