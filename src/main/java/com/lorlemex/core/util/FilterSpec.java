/*
 * Holds the criteria for one transaction query: date range, merchant match, tags, included and
 * excluded categories, accounts and several exclusion flags. Range constants are turned into
 * concrete dates by passing the spec to TimeLineHandler factory methods, either from setRange or
 * directly from createDefaultTimeRange and setYearRange. getDateString and getRangeString derive
 * display and label text from the stored range, and getJson serializes the whole object with Gson.
 * A spec is a mutable bean: setters store the caller's arrays as given, while the copy constructor
 * makes fresh arrays.
 */
package com.lorlemex.core.util;

import com.google.gson.Gson;
import com.lorlemex.core.comp.TimeLineHandler;
import com.lorlemex.core.dto.CategoryDTO;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * This specifies the set of transactions to be loaded
 * It's designed to be mirrored at the server into a single API call
 * 
 */

public class FilterSpec {

	public enum MerchantCompare {
		BEGINS,
		CONTAINS,
		EXACT,
		ENDS
	}

	public enum Range {
		CUSTOM,        // Custom range, driven by startOfDateRange and endOfDateRange
		THIS_MONTH,    // Startdate and endDate drawn accordingly
		LAST_MONTH,
		LAST_TWO_MONTHS,
		HALF_YEAR,
		YEAR,
		THIS_YEAR,
		ALL            // No dates
	}

	/**
	 * These int codes, not the Range enum, are what the range field and setRange use.
	 */
	public static final int CUSTOM       =           0; // Custom range, driven by startOfDateRange and endOfDateRange
	public static final int THIS_MONTH   =           1; // Startdate and endDate drawn accordingly
	public static final int LAST_MONTH   =           2;
	public static final int LAST_2MONTHS =           3;
	public static final int LAST_6MONTHS =           4;
	public static final int YEAR         =           5; 
	public static final int THIS_YEAR    =           6;
	public static final int ALL          =           7;
	public static final int LAST_7DAYS   =           8;
	public static final int SPECIFIC_MONTH =	     9;
	
	/**
	 * All four formats are built once, at class load, with the default locale of that moment; a
	 * later locale change does not affect them.
	 */
	private static SimpleDateFormat SDF = new SimpleDateFormat("MMMMM yyyy", Locale.getDefault());
	private static SimpleDateFormat SDF_DAY = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
	private static SimpleDateFormat SDF_MONTH_ONLY = new SimpleDateFormat("MMMMM", Locale.getDefault()); //for months
	private static SimpleDateFormat SDF_MONTH_DAY_ONLY = new SimpleDateFormat("MMM d", Locale.getDefault());

	/**
	 * Starts as CUSTOM, so calling setRange(CUSTOM) on a new spec does nothing and the date fields
	 * stay as set by hand.
	 */
	private int range = CUSTOM;

	private String title; // Could be null if the filter spec
	// has been constructed manually

	private boolean excludeDisallowedForBudget;

	private String genericText;
	private String[] tags;
	/**
	 * The start date is inclusive and the end date exclusive, so a full August is August 1 to
	 * September 1; getDateString steps the end back one day for display.
	 */
	private Date startOfDateRangeInclusive;
	private Date endOfDateRangeExclusive;
	private String merchantString;
	private MerchantCompare merchantCompareStyle = MerchantCompare.CONTAINS;

	/**
	 * Null means no category filter; isEmpty checks this field for null only, so an empty array
	 * still counts as a filter.
	 */
	private long categoriesIncluded [];
	private boolean withSubcategoriesIncluded;
	private long categoriesExcluded[] = null;
	private boolean withSubcategoriesExcluded  = true;

	private long accountIds[];
	private long accountExcluded[];
	private long accountTypesExcluded[];
	private boolean obeyTrendExclusionFlags;

	private boolean excludePendingTransactions = false;
	/**
	 * Defaults to true, so a freshly built spec is not empty according to isEmpty until this is
	 * cleared.
	 */
	private boolean excludeDuplicates = true;

	/**
	 * Reference date used when building time ranges; the current date when unset.
	 */
	
	private Date baseDate;

	private String accountName;

	private String catName;

	private CategoryDTO.CategoryFamily catFamily;

	public FilterSpec() {
		this.categoriesExcluded=null;
	}

	/**
	 * Array fields get fresh arrays, so editing the copy's tags, categories or account ids leaves
	 * the source untouched; the Date objects are shared. Range is not copied and stays CUSTOM, so
	 * a later setRange on the copy always runs its handler.
	 */
	public FilterSpec(FilterSpec toClone) {
		this.genericText = toClone.genericText;
		if(toClone.tags!=null) {
			this.tags = new String[toClone.tags.length];
			for(int k=0; k<this.tags.length; k++) {
				this.tags[k] = toClone.tags[k];
			}
		}
		this.startOfDateRangeInclusive = toClone.startOfDateRangeInclusive;
		this.endOfDateRangeExclusive = toClone.endOfDateRangeExclusive;
		this.merchantString = toClone.merchantString;
		this.merchantCompareStyle = toClone.merchantCompareStyle;
		if(toClone.categoriesIncluded!=null) {
			this.categoriesIncluded = new long[toClone.categoriesIncluded.length];
			System.arraycopy(toClone.categoriesIncluded, 0, categoriesIncluded, 0, categoriesIncluded.length);
		}
		this.withSubcategoriesIncluded = toClone.withSubcategoriesIncluded;
		if(toClone.categoriesExcluded!=null) {
			this.categoriesExcluded = new long[toClone.categoriesExcluded.length];
			System.arraycopy(toClone.categoriesExcluded, 0, categoriesExcluded, 0, categoriesExcluded.length);
		}else{
			this.categoriesExcluded = null;
		}
		this.withSubcategoriesExcluded = toClone.withSubcategoriesExcluded;
		// Cleared first so a source without account ids yields a copy without them.
		this.accountIds = null;
		if(toClone.accountIds!=null) {
			this.accountIds = new long[toClone.accountIds.length];
			System.arraycopy(toClone.accountIds, 0, accountIds, 0, accountIds.length);
		}
		this.obeyTrendExclusionFlags = toClone.obeyTrendExclusionFlags;
		this.excludePendingTransactions = toClone.excludePendingTransactions;
		this.excludeDuplicates = toClone.excludeDuplicates;
		this.catFamily = toClone.catFamily;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isExcludeDisallowedForBudget() {
		return excludeDisallowedForBudget;
	}

	public void setExcludeDisallowedForBudget(boolean excludeDisallowedForBudget) {
		this.excludeDisallowedForBudget = excludeDisallowedForBudget;
	}

	public int getRange() {
		return range;
	}

	/**
	 * The base date is stored before the range so it is already in place when the TimeLineHandler
	 * call runs.
	 */
	public void setRange(int range, Date date) {
		this.baseDate = date;
		this.setRange(range);
	}

	public void setRange(int range) {
		// Only a changed range is acted on; setting the same constant again does not recompute
		// dates, even if the base date has changed in between.
		if(this.range != range) {
			this.range = range;
			// CUSTOM and unknown codes match no case, so the range code changes but the date
			// fields are kept.
			switch(range){
			case THIS_MONTH:
				TimeLineHandler.createThisMonth(this);
				break;
			case LAST_MONTH:
				TimeLineHandler.createLastMonth(this);
				break;
			case LAST_2MONTHS:
				TimeLineHandler.create2Months(this);
				break;
			case LAST_6MONTHS:
				TimeLineHandler.create6Months(this);
				break;
			case YEAR:
				TimeLineHandler.createYear(this);
				break;
			case THIS_YEAR:
				TimeLineHandler.createThisYear(this);
				break;
			case ALL:
				TimeLineHandler.createAll(this);
				break;
			case LAST_7DAYS:
				TimeLineHandler.create7Days(this);
				break;
			case SPECIFIC_MONTH:
				TimeLineHandler.createSpecificMonth(this);
				break;
			}
		}
	}

	/**
	 * Only the listed fields are checked; title, genericText, names, category family and account
	 * exclusions do not affect the result. For example, a spec whose only change is
	 * setGenericText("x") can still report empty once excludeDuplicates is false.
	 */
	public boolean isEmpty() {
		return( 
				startOfDateRangeInclusive==null
				&&
				endOfDateRangeExclusive==null
				&&
				merchantString==null
				&&
				categoriesIncluded==null
				&&
				categoriesExcluded==null
				&&
				(accountIds==null || accountIds.length==0)
				&&
				excludePendingTransactions==false
				&&
				excludeDuplicates==false
				&&
				obeyTrendExclusionFlags==false
				&&
				tags==null
		)
				;
	}

	public String getGenericText() {
		return genericText;
	}

	public void setGenericText(String genericText) {
		this.genericText = genericText;
	}

	public String[] getTags() {
		return tags;
	}

	public void setTags(String[] tags) {
		this.tags = tags;
	}

	public Date getStartOfDateRangeInclusive() {
		return startOfDateRangeInclusive;
	}

	public void setStartOfDateRangeInclusive(Date startOfDateRangeInclusive) {
		this.startOfDateRangeInclusive = startOfDateRangeInclusive;
	}

	public Date getEndOfDateRangeExclusive() {
		return endOfDateRangeExclusive;
	}

	public void setEndOfDateRangeExclusive(Date endOfDateRangeExclusive) {
		this.endOfDateRangeExclusive = endOfDateRangeExclusive;
	}

	public String getMerchantString() {
		return merchantString;
	}

	public void setMerchantString(String merchantString) {
		this.merchantString = merchantString;
	}

	public MerchantCompare getMerchantCompareStyle() {
		return merchantCompareStyle;
	}

	public void setMerchantCompareStyle(MerchantCompare merchantCompareStyle) {
		this.merchantCompareStyle = merchantCompareStyle;
	}

	public long[] getCategoriesIncluded() {
		return categoriesIncluded;
	}

	public void setCategoriesIncluded(long[] categoriesIncluded) {
		this.categoriesIncluded = categoriesIncluded;
	}

	public boolean isWithSubcategoriesIncluded() {
		return withSubcategoriesIncluded;
	}

	public void setWithSubcategoriesIncluded(boolean withSubcategoriesIncluded) {
		this.withSubcategoriesIncluded = withSubcategoriesIncluded;
	}

	public long[] getCategoriesExcluded() {
		return categoriesExcluded;
	}

	public void setCategoriesExcluded(long[] categoriesExcluded) {
		this.categoriesExcluded = categoriesExcluded;
	}

	/**
	 * With no existing list, the argument array itself is stored, not copied; otherwise a new
	 * array of both lengths is built, old entries first. For example, [4, 7] plus [9, 4] gives [4,
	 * 7, 9, 4], with no removal of duplicates. Once a list exists, the argument must be non-null.
	 */
	public void addCategoriesExcluded(final long[] categoriesExcluded) {
		if(this.categoriesExcluded == null) {
			setCategoriesExcluded(categoriesExcluded);
		}else{
			final long temp[] = new long [this.categoriesExcluded.length + categoriesExcluded.length];
			System.arraycopy(this.categoriesExcluded, 0, temp, 0, this.categoriesExcluded.length);
			System.arraycopy(categoriesExcluded, 0, temp, this.categoriesExcluded.length, categoriesExcluded.length);
			this.categoriesExcluded = temp;
		}
	}

	public boolean isWithSubcategoriesExcluded() {
		return withSubcategoriesExcluded;
	}

	public void setWithSubcategoriesExcluded(boolean withSubcategoriesExcluded) {
		this.withSubcategoriesExcluded = withSubcategoriesExcluded;
	}

	/**
	 * An id of 0 clears the account filter instead of filtering for account 0, matching
	 * getAccountId, which reports 0 when no id is set.
	 */
	public void setAccountId(final long id){
		if(id != 0) {
			setAccountIds(new long[] { id });
		}else{
			setAccountIds(null);
		}
	}
	public boolean isObeyTrendExclusionFlags() {
		return obeyTrendExclusionFlags;
	}

	/**
	 * Set to true if you want to acknowledge accounts that are excluded from the trending data only
	 * 
	 */
    public void setObeyTrendExclusionFlags(boolean obeyTrendExclusionFlags) {
        this.obeyTrendExclusionFlags = obeyTrendExclusionFlags;
    }

    public boolean isExcludePendingTransactions() {
        return excludePendingTransactions;
    }

    public void setExcludePendingTransactions(boolean excludePendingTransactions) {
        this.excludePendingTransactions = excludePendingTransactions;
    }

    public boolean isExcludeDuplicates() {
        return excludeDuplicates;
    }

    public void setExcludeDuplicates(boolean excludeDuplicates) {
        this.excludeDuplicates = excludeDuplicates;
    }

    /**
     * This method does some sensible formatting of the date range specified by the filter spec.
     * 
     * If the date range is one full month, the string will say: "August 2011" 
     * 
     * Days are shown unless the range starts on the first day of a month and ends on the last day of a month.
     * 
     */
    public String getDateString() {

        // A missing start or end falls back to the current moment; with both missing, the end is
        // shown as yesterday.
        Date startDate;
        if(startOfDateRangeInclusive!=null) {
            startDate = startOfDateRangeInclusive;
        }else{
            startDate = new Date();
        }

        Date endDate;
        if(endOfDateRangeExclusive!=null) {
            endDate = endOfDateRangeExclusive;
        }else{
            endDate = new Date();
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);

        int startYear = cal.get(Calendar.YEAR);
        int startMonth = cal.get(Calendar.MONTH);
        int startDayOfMonth = cal.get(Calendar.DATE);

        cal.setTime(endDate);
        // The end is exclusive, so it is moved back one day to the last day actually in the range
        // before its fields are read.
        cal.add(Calendar.DATE, -1);


        int endYear = cal.get(Calendar.YEAR);
        int endMonth = cal.get(Calendar.MONTH);
        int endDayOfMonth = cal.get(Calendar.DATE);


        // Measured in the month of the adjusted end date, so only the end is tested against its
        // own month length.
        int lastDayOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        boolean isFirstDayOfMonth = startDayOfMonth == 1;
        boolean isLastDayOfMonth = lastDayOfMonth == endDayOfMonth;

        // Days are hidden only when the range starts on a 1st and ends on a month's last day.
        boolean showDay=!isFirstDayOfMonth | !isLastDayOfMonth;

        StringBuilder result;
        //if we are not on the same year, we are big
        if (endYear != startYear) {
        	//showday determined whether its month strings or long dates
            if (!showDay) {
                // Across a year change the start shows its year. For example, December 1, 2010 to
                // February 1, 2011 gives "December 2010", then " - January 2011" below.
                result = new StringBuilder(SDF.format(startDate));
            } else {
            	//if we are not on first day of month, return long Dates
                result = new StringBuilder(SDF_DAY.format(startDate));
            }
        }//same year
        else if (!showDay) {
        	//year is same, if not displaying day of month, just do the month names
            result = new StringBuilder(SDF_MONTH_ONLY.format(startDate));
        } else {
        	//if we are not on the first day of the month, this stays as a month-day
            result = new StringBuilder(SDF_MONTH_DAY_ONLY.format(startDate));
        }

        //now we build the second part, using the last day of the range
        Date end = cal.getTime();
        // Inside one month the start text is dropped when days are hidden: August 1 to September
        // 1, 2011 becomes just "August 2011". With days shown, August 5 to August 20 gives "Aug 5
        // - Aug 19, 2011".
        if (startYear == endYear && startMonth == endMonth) {
        	
            if (!showDay) {
                result = new StringBuilder(SDF.format(end));
            } else {
                result.append(" - ").append(SDF_DAY.format(end));
            }
        } else if (!showDay) {
        	//if we don't need the day, then the month string is fine
            result.append(" - ").append(SDF.format(end));
        } else {
        	//use real dates
            result.append(" - ").append(SDF_DAY.format(end));
        }
        return result.toString();
    }

    /**
     * Default time range for user
     */
    public static FilterSpec createDefaultTimeRange()
    {
    	FilterSpec spec = new FilterSpec();
        // If between 1st-10th of month, default should be last month
        // If between 11th-31st of month, default should be this month      
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        
        // Days 1 to 10 select last month, so on the 10th the default is still the previous month
        // and from the 11th it is this month.
        if (c.get(Calendar.DAY_OF_MONTH) > 10)
        {
           // The handler is called directly rather than through setRange, so the spec's range code
           // stays CUSTOM.
           TimeLineHandler.createThisMonth(spec);
        }
        else
        {
        	TimeLineHandler.createLastMonth(spec);
        }
        
        return spec;
    }

    /**
     * Only six codes have labels; LAST_2MONTHS, THIS_YEAR, LAST_7DAYS, SPECIFIC_MONTH and any
     * unknown value return null.
     */
    public String getRangeString() {
        String rangeString = null;
        switch (this.range) {
            case CUSTOM:
                rangeString = "custom";
                break;
            case THIS_MONTH:
                rangeString = "this_month";
                break;
            case LAST_MONTH:
                rangeString = "last_month";
                break;
            case LAST_6MONTHS:
                rangeString = "last6months";
                break;
            case YEAR:
                rangeString = "year";
                break;
            case ALL:
                rangeString = "all";
        }

        return rangeString;
    }

    public long[] getAccountExcluded() {
        return accountExcluded;
    }

    public void setAccountExcluded(long accountIdExcluded[]) {
        this.accountExcluded = accountIdExcluded;
    }

    public void setAccountTypesExcluded(long[] accountTypes) {
        this.accountTypesExcluded = accountTypes;
    }

    /**
     * Look up the account type ids that should be excluded from the trending
     *
     */
    public long[] getAccountTypesExcluded() {
    	return accountTypesExcluded;
    }
    public Date getBaseDate() {
        // When unset, a new current date is made on each call, so two calls can return slightly
        // different instants.
        return baseDate == null ? new Date() : baseDate;
    }

    public void setBaseDate(Date date) {
        this.baseDate = date;
    }

    public void setAccountIds(long[] accountIds) {
        this.accountIds = accountIds;
    }

    public long[] getAccountIds() {
        return accountIds;
    }

    public long getAccountId() {
        // Only the first id is returned when several are set; null or an empty array gives 0.
        return this.accountIds == null || this.accountIds.length == 0 ? 0 : this.accountIds[0];
    }

    /**
     * @return a JSON representation of this object.
     */
    public String getJson() {
        Gson gson = new Gson();
        // Gson writes the instance fields, including title and names; by default Gson leaves null
        // fields out of its output.
        return gson.toJson( this );
    }

    /**
     * This sets up the year
     *
     * @param year
     */
    public void setYearRange(int year) {
        // Goes straight to TimeLineHandler and does not change the range code.
        TimeLineHandler.createYear(this, year);
    }


	public String getAccountName() {
		return this.accountName;
	}

	public void setAccountName(final String name) {
		this.accountName = name;
	}

	public String getCategoryName() {
		return this.catName;
	}

	public void setCategoryName(final String name) {
		this.catName = name;
	}

	public CategoryDTO.CategoryFamily getCategoryFamily() {
		return catFamily;
	}

	public void setCategoryFamily(CategoryDTO.CategoryFamily catFamily) {
		this.catFamily = catFamily;
	}


	@Override
	public String toString() {
		// Only the category filters are printed, and each subcategory flag is printed only when
		// its list is non-null.
		StringBuilder sb=new StringBuilder("FilterSpec:");
		if(getCategoriesIncluded()!=null) {
			sb.append("\nCategories Included:");
			for(long v : getCategoriesIncluded()){
				sb.append(" ").append(v);
			}
			sb.append("\nWith Subcategories Included:").append(isWithSubcategoriesIncluded());
		}
		if(getCategoriesExcluded()!=null) {
			sb.append("\nCategories Excluded:");
			for(long v : getCategoriesExcluded()){
				sb.append(" ").append(v);
			}
			sb.append("\nWith Subcategories Excluded:").append(isWithSubcategoriesExcluded());
		}
		return sb.toString();
	}
}
