/*
 * Keeps budget rows in the "budget" table and the single overall performance status in
 * "budget_overall". Reads go through loadBudgets, which either fills a map keyed by category id or
 * returns only the first row. Category names come from the default category service, with id 0
 * mapped to the "everything else" resource string. saveBudgets syncs the table to a given list,
 * inserting the list's rows and deleting ids that are missing from it, while saveBudget updates or
 * inserts one row. Both build their column values with fillValues.
 */
package com.lorlemex.core.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lorlemex.core.R;
import com.lorlemex.core.base.App;
import com.lorlemex.core.dto.BudgetCategoryDTO;
import com.lorlemex.core.dto.BudgetDTO;
import com.lorlemex.core.service.category.CategoryFactory;
import com.lorlemex.core.service.category.CategoryProtocol;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sqlcipher.database.SQLiteDatabase;

public class BudgetDao extends BaseDao {
    /**
     * Aliases b.id as bid and b.categoryId as catId; loadBudgets reads these alias names, and
     * WHERE_CATEGORY filters on the catId alias.
     */
    private static final String QUERY_SELECT_ALL = "select b.id as bid, amount, budgetAmount, b.status, b.type, b.categoryId as catId, performanceStatus, status, dateString, paymentDateString, b.type, totalAmount, rollover, period from budget b ";
    private static final String WHERE_CATEGORY = " where catId=?";

    private static final String deleteBudgetSQL = 
    	"delete from budget where id = ?";
    
    public static Set<Long> getBudgetIds(Context c){
		SQLiteDatabase db = getDb(c);
		// Returns an empty set when the table has no rows.
		Cursor cur = db.rawQuery("select id from budget", EMPTY_STRING_ARRAY);
    	Set<Long> s = new HashSet<Long>();
        if (cur.moveToFirst()){
	    	int colIndex = cur.getColumnIndex("id");
	        do {
				s.add(cur.getLong(colIndex));
			} while (cur.moveToNext());
		}
        cur.close();
        
        return s;
    }
    
    public static void deleteBudget(Long id, Context c){
    	SQLiteDatabase db = getDb(c);
    	try{
    		db.beginTransaction();
    		// A null id throws a NullPointerException at toString, inside the try, so
    		// endTransaction still runs.
    		db.execSQL(deleteBudgetSQL, new String[] {id.toString()});
    		db.setTransactionSuccessful();
    	} finally {
    		db.endTransaction();
    	}
    }
    
    public static void saveBudgets(List<BudgetCategoryDTO> budgets, Context c){
    	ContentValues initialValues = new ContentValues();
    	// These ids are read before the transaction starts; every id left in the set after the
    	// loop is deleted.
    	Set<Long> existingBudgetIds = getBudgetIds(c);
        SQLiteDatabase db = getDb(c);
        try{
            db.beginTransaction();
            for(BudgetCategoryDTO budget : budgets){
                Long id = budget.getId();
                // One ContentValues object is reused; fillValues puts every key on each call, so
                // no value carries over from the previous budget.
                fillValues(budget, initialValues); 
                db.insert("budget", null, initialValues);
                existingBudgetIds.remove(id);
            }
            // Example: stored ids {1, 2, 3} and incoming ids 2 and 4 leave {1, 3} in the set, so
            // rows 1 and 3 are deleted, and the table ends with only the rows just written.
            if (existingBudgetIds.size() > 0) {
            	for (Long id : existingBudgetIds) {
            		db.execSQL(deleteBudgetSQL, new String[] {id.toString()});
            	}
            }

            db.setTransactionSuccessful();
        }
        finally{
        	db.endTransaction();
        }
    }

    /**
     * Insert or update budget
     * @param budget
     * @param c
     */
    public static void saveBudget(BudgetCategoryDTO budget, Context c){
    	// Chooses between update and insert by checking the id against a fresh snapshot from
    	// getBudgetIds.
    	ContentValues initialValues = new ContentValues();
    	Set<Long> existingBudgetIds = getBudgetIds(c);
    	SQLiteDatabase db = getDb(c);
    	 try{
         	db.beginTransaction();
         	fillValues(budget, initialValues); 
         	Long id = budget.getId();
         	if (existingBudgetIds.contains(id)) {
         		// Unboxing a null id here throws a NullPointerException; a null id is never in the
         		// set, though, so it takes the insert branch instead.
         		db.update("budget", initialValues, "id=?", new String[] {Long.toString(id)}); 
         	} else {
         		db.insert("budget", null, initialValues);
            }
         	db.setTransactionSuccessful();
         }
         finally{
         	db.endTransaction();
         }
    }
    
    /**
     * The BigDecimal amounts are stored as doubles and rollover as 1 or 0; loadBudgets reverses
     * both conversions. A null amount makes doubleValue throw a NullPointerException.
     */
    private static void fillValues(BudgetCategoryDTO budget, ContentValues initialValues) {
    	initialValues.put("id", budget.getId());
        initialValues.put("amount", budget.getAmount().doubleValue());
        initialValues.put("budgetAmount", budget.getBudgetAmount().doubleValue());
        initialValues.put("status", budget.getStatus());
        initialValues.put("categoryId", budget.getCategoryId());
        initialValues.put("performanceStatus", budget.getPerformanceStatus());
        initialValues.put("dateString", budget.getDateMonthString());
        initialValues.put("type", budget.getType());
        initialValues.put("paymentDateString", budget.getPaymentDateString());
        initialValues.put("totalAmount", budget.getTotalAmount().doubleValue());
        initialValues.put("rollover", budget.isRollover() ? 1 : 0);
        initialValues.put("period", budget.getPeriod());
    }

    public static List<BudgetCategoryDTO> getBudgets(Context c){
        // Because the map is keyed by category id, this list holds at most one budget per
        // category, in HashMap order.
        return new ArrayList<BudgetCategoryDTO>(getBudgetMap(c).values());
    }

    /**
     * Determine if the budget is for a month other than the current one
     * @param budgetDto budget to check
     * @param context
     * @return if the budget is not for the current month
     */
    public static boolean isBudgetStale(Context context, BudgetCategoryDTO budgetDto) {
        // Any exception, such as a null or too-short month string or non-digit text, leaves stale
        // false.
        boolean stale = false;
        try {
            String monthStr = budgetDto.getDateMonthString();
            // The month string starts with a four-digit year (characters 0 to 3) followed by a
            // two-digit month (characters 4 and 5).
            int budgetDateMonth = Integer.parseInt(monthStr.substring(4, 6));
            int budgetYearMonth = Integer.parseInt(monthStr.substring(0, 4));
            Date today = new Date();
            // Date.getMonth is zero-based and getYear counts from 1900, so both are adjusted
            // before comparing.
            int currentMonth = today.getMonth() + 1;
            int currentYear = today.getYear() + 1900;
            // Stale if either the year or the month differs from today's.
            if (currentYear != budgetYearMonth || currentMonth != budgetDateMonth) {
                stale = true;
            }
        } catch (Exception e) {
            // Assume budgetDto is not stale
        }

        return stale;
    }
    
    /**
     * Rows that share a category id overwrite each other, and the last one read stays in the map.
     */
    public static Map<Long, BudgetCategoryDTO> getBudgetMap(Context c){
        SQLiteDatabase db = getDb(c);
        Cursor cur = db.rawQuery(QUERY_SELECT_ALL, EMPTY_STRING_ARRAY);
        Map<Long, BudgetCategoryDTO> budgetCategoryMap = new HashMap<Long, BudgetCategoryDTO>();
        loadBudgets(cur, budgetCategoryMap);
        cur.close();
        return budgetCategoryMap;
    }

    public static BudgetCategoryDTO getBudget(Context c, long categoryId){
        SQLiteDatabase db = getDb(c);
        Cursor cur = db.rawQuery(QUERY_SELECT_ALL + WHERE_CATEGORY, new String[] {Long.toString(categoryId)});
        // A null map puts loadBudgets in single-row mode, so a category with no budget gives null.
        BudgetCategoryDTO budget = loadBudgets(cur, null);
        cur.close();
        return budget;
    }
    
    
    /**
     * With a map, it loads every row into it and returns null; without a map, it returns the first
     * row. An empty cursor returns null in both cases.
     */
    private static BudgetCategoryDTO loadBudgets(Cursor cur, Map<Long, BudgetCategoryDTO> map){
    	if (cur.moveToFirst()){
    		// The category service and the label are fetched once per call, and only when there is
    		// at least one row.
    		CategoryProtocol catHandle = CategoryFactory.getDefaultCategoryService();
    		String everythingElse = App.getInstance().getString(R.string.everything_else);
    		int idIndex  = cur.getColumnIndex("bid");
    		int amtIndex = cur.getColumnIndex("amount");
    		int budIndex = cur.getColumnIndex("budgetAmount");
    		int catIndex = cur.getColumnIndex("catId");
    		int perfIndex = cur.getColumnIndex("performanceStatus");
    		int statusIndex = cur.getColumnIndex("status");
    		int dateIndex = cur.getColumnIndex("dateString");
    		int payDateIndex = cur.getColumnIndex("paymentDateString");
    		int typeIndex = cur.getColumnIndex("type");
    		int totAmtIndex = cur.getColumnIndex("totalAmount");
    		int rolloverIndex = cur.getColumnIndex("rollover");
    		int periodIndex = cur.getColumnIndex("period");

    		do {
    			long catId = cur.getLong(catIndex);
    			BudgetCategoryDTO budget = new BudgetCategoryDTO(); 
    			budget.setId(cur.getLong(idIndex));
    			budget.setBudgetAmount(new BigDecimal(cur.getDouble(budIndex)));
    			budget.setAmount(new BigDecimal(cur.getDouble(amtIndex)));
                budget.setCategoryId(catId);
                // Category id 0 has no category-service entry and uses the "everything else" label
                // instead.
                if (catId == 0) {
                    budget.setCategoryName(everythingElse);
                } else {
                    String catName = catHandle.getCategoryNameForId(catId);
                    budget.setCategoryName(catName);
                }
		        budget.setPerformanceStatus(cur.getInt(perfIndex));
		        budget.setStatus(cur.getInt(statusIndex));
		        budget.setDateMonthString(cur.getString(dateIndex));
		        budget.setPaymentDateString(cur.getString(payDateIndex));
		        budget.setType(cur.getString(typeIndex));
		        budget.setTotalAmount(new BigDecimal(
		        	cur.getDouble(totAmtIndex)));
		        // Any nonzero stored value means rollover is on.
		        budget.setRollover((cur.getInt(rolloverIndex) != 0));
                budget.setPeriod(cur.getInt(periodIndex));
                if (map != null) {
                    map.put(catId, budget);
                } else {
                    // Returning here skips the remaining rows.
                    return budget;
                }
			} while (cur.moveToNext());	
    	}
    	return null;
    }
    
	/**
	 * Returns the "everything else" text for id 0 and otherwise the service's name; a null name
	 * becomes an empty string, so callers never get null.
	 */
	public static CharSequence getBudgetName(long catId) {
        CharSequence uCatName = "";
        if (catId == 0) {
            uCatName = App.getInstance().getText(R.string.everything_else);
        } else {
            uCatName = CategoryFactory.getDefaultCategoryService()
                                      .getCategoryNameForId(catId, true);
            if (uCatName == null) {
                uCatName = "";
            }
        }
        
        return uCatName;
	}

    public static void saveBudgetOverall(int overallPerformanceStatus, Context c){
        ContentValues initialValues = new ContentValues();

        SQLiteDatabase db = getDb(c);
        try{
            db.beginTransaction();
            // The fixed id 1 keeps this to a single overall row.
            initialValues.put("id", 1);
            initialValues.put("performanceStatus", overallPerformanceStatus);
            db.insert("budget_overall", null, initialValues);
            db.setTransactionSuccessful();
        }
        finally{
            db.endTransaction();
        }
    }
    
    public static BudgetDTO getBudgetOverall(Context c){
        SQLiteDatabase db = getDb(c);
        BudgetDTO budgetOverall = new BudgetDTO();
       
        Cursor cur = db.rawQuery(
        	"select performanceStatus from budget_overall", 
        	EMPTY_STRING_ARRAY);
        // With no row in budget_overall, the DTO keeps whatever default status BudgetDTO starts
        // with.
        if (cur.moveToFirst()){
        	int perfIndex = cur.getColumnIndex("performanceStatus");
        	budgetOverall.setBudgetPerformanceStatus(
        		BudgetDTO.BudgetPerformanceStatus.fromInt(
        			cur.getInt(perfIndex)));
        }
		cur.close();
       
        return budgetOverall;
    }

}
