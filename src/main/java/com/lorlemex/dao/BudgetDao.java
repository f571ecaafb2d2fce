/*
 * Mirrors budget data into two local tables: per-category budgets and one overall performance
 * status. saveBudgets inserts each incoming budget and deletes stored ids missing from the list,
 * taking the stored set from getBudgetIds. getBudgets joins budgets with category names. Amounts
 * are written as doubles taken from BigDecimal values and turned back into BigDecimal when read.
 */
package com.lorlemex.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorlemex.dto.BudgetCategoryDTO;
import com.lorlemex.dto.BudgetDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BudgetDao extends BaseDao {
    /**
     * Returns the id of every stored budget row; an empty table gives an empty set.
     */
    public static Set<Long> getBudgetIds(Context context) {
        SQLiteDatabase db = getDb(context);
        Cursor c = db.rawQuery("select id from budget", new String[] {});
        Set<Long> budgetIds = new HashSet<Long>();
        if (c.moveToFirst()) {
            int id = c.getColumnIndex("id");
            do {
                budgetIds.add(c.getLong(id));
            } while (c.moveToNext());
        }
        c.close();
        return budgetIds;
    }

    /**
     * Writes each budget, then deletes stored budgets whose ids the list lacks. For example,
     * stored {5, 6} and incoming {6, 7} delete 5. The stored ids are read before the transaction
     * begins.
     */
    public static void saveBudgets(List<BudgetCategoryDTO> budgetCategories, Context context) {
        // One ContentValues is reused for every row. Each key is put on every pass, so no value
        // from an earlier budget carries over.
        ContentValues initialValues = new ContentValues();
        Set<Long> existingBudgetIds = getBudgetIds(context);
        SQLiteDatabase db = getDb(context);
        try {
            db.beginTransaction();
            for (BudgetCategoryDTO budget : budgetCategories) {
                initialValues.put("id", budget.getId());
                // BigDecimal amounts are stored as doubles, so digits beyond double precision are
                // lost.
                initialValues.put("amount", budget.getAmount().doubleValue());
                initialValues.put("budgetAmount", budget.getBudgetAmount().doubleValue());
                initialValues.put("status", budget.getStatus());
                initialValues.put("categoryId", budget.getCategoryId());
                initialValues.put("performanceStatus", budget.getPerformanceStatus());
                initialValues.put("dateString", budget.getDateMonthString());
                initialValues.put("type", budget.getType());
                initialValues.put("paymentDateString", budget.getPaymentDateString());
                existingBudgetIds.remove(budget.getId());
                // db.insert reports a failed row by returning -1 instead of throwing, so a
                // rejected row stops neither the loop nor the transaction.
                db.insert("budget", null, initialValues);
            }
            if (existingBudgetIds.size() > 0) {
                for (Long budgetId : existingBudgetIds) {
                    // The id is passed as a string argument bound to the placeholder.
                    db.execSQL("delete from budget where id = ?", new String[] {budgetId.toString()});
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static List<BudgetCategoryDTO> getBudgets(Context context) {
        SQLiteDatabase db = getDb(context);
        // The inner join drops any budget whose categoryId has no row in category. The budget id,
        // category id and category name are read through the aliases bid, catId and cName.
        Cursor c = db.rawQuery("select b.id as bid, amount, budgetAmount, b.status, b.type, b.categoryId as catId, " +
        		"performanceStatus,  date, dateString, type, c.categoryName as cName from budget b " +
        				"join category c on c.id = b.categoryId", new String[] {});
        List<BudgetCategoryDTO> budgetCategoryDTOs = new ArrayList<BudgetCategoryDTO>();
        if (c.moveToFirst()) {
            int bId = c.getColumnIndex("bid");
            int amount = c.getColumnIndex("amount");
            int budgetAmount = c.getColumnIndex("budgetAmount");
            int catName = c.getColumnIndex("cName");
            int catId = c.getColumnIndex("catId");
            int performanceStatus = c.getColumnIndex("performanceStatus");
            int type = c.getColumnIndex("type");
            do {
                BudgetCategoryDTO budget = new BudgetCategoryDTO();
                budget.setId(c.getLong(bId));
                // BigDecimal.valueOf(double) takes the double's canonical string form, so a stored
                // 0.1 reads back as 0.1.
                budget.setBudgetAmount(BigDecimal.valueOf(c.getDouble(budgetAmount)));
                budget.setAmount(BigDecimal.valueOf(c.getDouble(amount)));
                budget.setCategoryId(c.getInt(catId));
                // Category id 0 gets a fixed label instead of the joined name.
                if (budget.getCategoryId() == 0) {
                    budget.setCategoryName("Everything Else");
                } else {
                    budget.setCategoryName(c.getString(catName));
                }
                budget.setPerformanceStatus(c.getInt(performanceStatus));
                budget.setType(c.getString(type));
                budgetCategoryDTOs.add(budget);
            } while (c.moveToNext());
        }
        c.close();
        return budgetCategoryDTOs;
    }

    /**
     * Always writes id 1 through db.insert, which returns -1 rather than throwing if the row
     * cannot be inserted.
     */
    public static void saveBudgetOverall(int overallPerformanceStatus, Context context) {
        ContentValues initialValues = new ContentValues();
        SQLiteDatabase db = getDb(context);
        try {
            db.beginTransaction();
            initialValues.put("id", 1);
            initialValues.put("performanceStatus", overallPerformanceStatus);
            db.insert("budget_overall", null, initialValues);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Reads only the first row of budget_overall and maps its int through
     * BudgetPerformanceStatus.fromInt. With an empty table it returns a BudgetDTO whose status was
     * never set.
     */
    public static BudgetDTO getBudgetOverall(Context context) {
        SQLiteDatabase db = getDb(context);
        BudgetDTO budget = new BudgetDTO();
        Cursor c = db.rawQuery("select performanceStatus from budget_overall", new String [] {});
        if (c.moveToFirst()) {
            int performanceStatus = c.getColumnIndex("performanceStatus");
            budget.setBudgetPerformanceStatus(BudgetDTO.BudgetPerformanceStatus.fromInt(c.getInt(performanceStatus)));
        }
        c.close();
        return budget;
    }
}
