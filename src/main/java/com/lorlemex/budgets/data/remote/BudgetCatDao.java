/*
 * Stores category budgets from the server's budgets data in the local database and builds an
 * overall summary from them. Server JSON goes through replaceDtos, which fills or copies each
 * budget using the setters' change flags, then records the overall performance status in memory
 * and in a single overall row. The summary object is shared: a LockedDtoRef marks it locked
 * whenever budgets are replaced, and getBudgetOverall loads the stored status on first use and
 * recomputes the totals while the summary is locked. Callers should read the summary through
 * getBudgetOverall, because calculateOverallBudget alone leaves the lock set.
 */
package com.lorlemex.budgets.data.remote;

import com.intuit.service.Log;
import com.lorlemex.budgets.data.local.BudgetCatDto;
import com.lorlemex.budgets.data.local.BudgetOverallDto;
import com.lorlemex.data.R;
import com.lorlemex.data.db.BudgetCatSchema;
import com.lorlemex.data.db.BudgetOverallSchema;
import com.lorlemex.data.db.MintCursor;
import com.lorlemex.data.db.MintDB;
import com.lorlemex.data.db.MintDBFactory;
import com.lorlemex.data.db.MintPFMDBFactory;
import com.lorlemex.data.db.Schema;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.AbstractDtoRef;
import com.lorlemex.data.mm.LockedDtoRef;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.util.App;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BudgetCatDao extends AbstractDao<BudgetCatDto> {
    /**
     * Every getBudgetOverall call returns this one summary, and its fields are updated in place.
     */
    private final BudgetOverallDto overallDto = new BudgetOverallDto();
    private final LockedDtoRef<BudgetOverallDto> overallRef = new LockedDtoRef<BudgetOverallDto>(1,
            overallDto);

    /**
     * A per-class singleton, created under DAO_LOCK and registered in daoList on first request.
     */
    public static BudgetCatDao getInstance() {
        synchronized (DAO_LOCK) {
            BudgetCatDao instance = (BudgetCatDao) getDao(BudgetCatDao.class);
            if (instance == null) {
                instance = new BudgetCatDao(MintPFMDBFactory.createInstance());
                daoList.add(instance);
            }
            return instance;
        }
    }

    public BudgetCatDao(MintDBFactory dbFactory) {
        super(dbFactory);
        // Locking at creation makes the first getBudgetOverall compute the totals.
        overallRef.lockDto(overallDto);
    }

    @Override
    protected Schema getInsertSchema() {
        return BudgetCatSchema.getInstance();
    }

    @Override
    public long getDtoIdFromJson(JSONObject data) throws JSONException {
        return data.getLong("id");
    }

    @Override
    public BudgetCatDto createDto() {
        return new BudgetCatDto();
    }

    /**
     * Index 1 is the amount and index 2 the limit, matching bindDto. A nonzero category id also
     * triggers a name lookup through setCategoryId.
     */
    @Override
    protected BudgetCatDto fillFromCursor(MintCursor cursor) {
        BudgetCatDto budgetCatDto = new BudgetCatDto();
        budgetCatDto.setId(cursor.getLong(0));
        budgetCatDto.setBudgetAmount(cursor.getCurrency(2));
        budgetCatDto.setAmount(cursor.getCurrency(1));
        budgetCatDto.setCategoryId(cursor.getLong(4));
        budgetCatDto.setPerformanceStatus(cursor.getInt(5));
        budgetCatDto.setStatus(cursor.getInt(3));
        budgetCatDto.setDateMonthString(cursor.getString(7));
        budgetCatDto.setPaymentDateString(cursor.getString(9));
        budgetCatDto.setType(cursor.getString(8));
        budgetCatDto.setTotalAmount(cursor.getCurrency(10));
        budgetCatDto.setRollover(cursor.getBoolean(11));
        budgetCatDto.setPeriod(cursor.getInt(12));
        return budgetCatDto;
    }

    /**
     * Binds the same column indexes that fillFromCursor reads, so the two must change together.
     */
    @Override
    protected void bindDto(MintDB.Statement replaceStatement,
            AbstractDtoRef<BudgetCatDto> budgetDtoRef, BudgetCatDto dto) {
        replaceStatement.bindLong(0, dto.getId());
        replaceStatement.bindCurrency(1, dto.getAmount());
        replaceStatement.bindCurrency(2, dto.getBudgetAmount());
        replaceStatement.bindLong(3, dto.getStatus().intValue());
        replaceStatement.bindLong(4, dto.getCategoryId());
        replaceStatement.bindLong(5, dto.getPerformanceStatus());
        replaceStatement.bindString(7, dto.getDateMonthString());
        replaceStatement.bindString(8, dto.getType());
        replaceStatement.bindString(9, dto.getPaymentDateString());
        replaceStatement.bindCurrency(10, dto.getTotalAmount());
        replaceStatement.bindBoolean(11, dto.isRollover());
        replaceStatement.bindLong(12, dto.getPeriod());
    }

    @Override
    public int replaceDtos(JSONObject data, boolean failOnConstraint) {
        // Budgets are replaced first; the summary is then locked so the next getBudgetOverall
        // recomputes totals from the new rows, even when totalBudget is absent.
        int count = super.replaceDtos(data, failOnConstraint);

        // Save the overall budget performance
        overallRef.lockDto(overallDto);
        if(data.has("totalBudget")) {
            try {
                int status = data.getInt("totalBudget");
                overallDto.setPerformanceStatus(BudgetOverallDto.PerformanceStatus.fromInt(status));
                // Marks the summary as loaded so getBudgetOverall does not overwrite this status
                // with the database row.
                overallRef.clearNew();

                // Write our budget overall to db
                MintDB db = getDB();
                try {
                    // Writes row id 1 with the status int; endTransaction runs in finally so the
                    // transaction is closed even if compiling or inserting throws.
                    db.beginTransaction();
                    MintDB.Statement statement = db.compileReplaceStatement(BudgetOverallSchema.getInstance());
                    statement.bindLong(0, 1);
                    statement.bindLong(1, status);
                    statement.executeInsert();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
            catch (JSONException je) {
                // A totalBudget that is not an integer is logged and skipped; the budget count
                // from the replace is still returned.
                Log.w("com.lorlemex.data", "Error saving overall budget", je);
            }
        }
        return count;
    }

    @Override
    protected boolean fillFromJson(BudgetCatDto budgetCatDto, JSONObject data)
            throws JSONException {
        // Uses |= rather than || so every setter runs even after a change is found. Required keys
        // throw JSONException when missing, while totalAmount, period and rollover default to 0, 0
        // and false.
        boolean changed = false;

        // new BigDecimal(double) keeps the double's exact binary value, so 0.1 becomes a long
        // decimal rather than exactly 0.1.
        changed |= budgetCatDto.setAmount(new BigDecimal(data.getDouble("amount")));
        changed |= budgetCatDto.setBudgetAmount(new BigDecimal(data.getDouble("budgetAmount")));
        changed |= budgetCatDto.setTotalAmount(new BigDecimal(data.optDouble("totalAmount", 0)));
        changed |= budgetCatDto.setStatus(data.getInt("status"));
        changed |= budgetCatDto.setCategoryId(data.getLong("categoryId"));
        changed |= budgetCatDto.setPerformanceStatus(data.getInt("budgetPerformance"));
        changed |= budgetCatDto.setType(data.getString("type"));
        changed |= budgetCatDto.setDateMonthString(data.getString("dateString"));
        changed |= budgetCatDto.setPaymentDateString(data.getString("paymentDateString"));
        changed |= budgetCatDto.setPeriod(data.optInt("period", 0));
        changed |= budgetCatDto.setRollover(data.optBoolean("rollover", false));

        return changed;
    }

    @Override
    protected boolean copyDto(BudgetCatDto from, BudgetCatDto to) {
        // Copies the same fields as fillFromJson and reports whether any differed; the id is left
        // as is, and the name follows from setCategoryId.
        boolean changed = false;

        changed |= to.setAmount(from.getAmount());
        changed |= to.setBudgetAmount(from.getBudgetAmount());
        changed |= to.setTotalAmount(from.getTotalAmount());
        changed |= to.setStatus(from.getStatus());
        changed |= to.setCategoryId(from.getCategoryId());
        changed |= to.setPerformanceStatus(from.getPerformanceStatus());
        changed |= to.setType(from.getType());
        changed |= to.setDateMonthString(from.getDateMonthString());
        changed |= to.setPaymentDateString(from.getPaymentDateString());
        changed |= to.setPeriod(from.getPeriod());
        changed |= to.setRollover(from.isRollover());

        return changed;
    }

    @Override
    protected String getUserDataKey() {
        return "budgets";
    }

    /**
     * When two budgets share a category id, the one later in getAllDtos wins.
     */
    public Map<Long, BudgetCatDto> getBudgetMap() {
        Map<Long, BudgetCatDto> budgetByCategory = new HashMap<Long, BudgetCatDto>();
        for (BudgetCatDto budgetCatDto : getAllDtos()) {
            budgetByCategory.put(budgetCatDto.getCategoryId(), budgetCatDto);
        }
        return budgetByCategory;
    }

    /**
     * @param categoryId
     * @return budget given the category id, null is returned if no budget was found for
     * that {@code categoryId}
     */
    public BudgetCatDto getBudgetFromCategory(long categoryId) {
        // Linear scan that returns the first budget for the category.
        for (BudgetCatDto budgetCatDto : getAllDtos()) {
            if (budgetCatDto.getCategoryId() == categoryId) {
                return budgetCatDto;
            }
        }
        return null;
    }

    public CharSequence getBudgetName(long categoryId) {
        // Id 0 uses the string resource; an unknown category yields an empty name instead of null.
        if (categoryId == 0L) {
            return App.getInstance().getText(R.string.mint_everything_else);
        }
        else {
            CharSequence catName = CategoryDao.getInstance().getCategoryNameForId(categoryId, true);
            if (catName == null) {
                catName = "";
            }
            return catName;
        }
    }

    public BudgetOverallDto getBudgetOverall() {
        // This value may not be filled out because we cache it
        if (overallRef.isNew()) {
            // Only the status is stored; the amounts come from the recompute below. An empty table
            // leaves the default OVER status.
            MintDB db = getDB();
            MintCursor cursor = db.query(BudgetOverallSchema.getInstance(), null);
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    overallDto.setPerformanceStatus(BudgetOverallDto.PerformanceStatus.fromInt(cursor.getInt(1)));
                }
                cursor.close();
            }
            overallRef.clearNew();
        }

        // If the overall counter is locked we need to compute it
        if (overallRef.isLocked()) {
            // Recomputes, then unlocks, so repeated calls reuse the totals until the next
            // replaceDtos locks the summary again.
            calculateOverallBudget();
            overallRef.unlockDto();
        }

        return overallDto;
    }

    /**
     * Skips any budget whose category has an ancestor with its own budget. For example, budgets of
     * 100 on a parent and 40 on its child count only the parent's 100. Remaining is each counted
     * limit minus its actual spending: limits 100 and 200 with spending 30 and 250 give budgeted
     * 300 and remaining 70 - 50 = 20. The budget count includes every budget, skipped ones too.
     */
    public final void calculateOverallBudget() {
        List<BudgetCatDto> allBudgets = getAllDtos();

        // Filter out budgets on categories that have a parent budget
        List<BudgetCatDto> overallBudgets = new ArrayList<BudgetCatDto>();
        for (BudgetCatDto budget : allBudgets) {
            long catId = budget.getCategoryId();
            boolean addCat = true;
            // Id 0 skips the parent walk and is always counted.
            if(catId != 0L) {
                // Walks up one parent per pass until the chain ends or an ancestor with a budget
                // is found.
                while(addCat) {
                    CategoryDto parent = CategoryDao.getInstance().getParentCategoryById(catId);
                    if(parent == null) {
                        break;
                    }

                    catId = parent.getId();
                    for(BudgetCatDto checkBudget : allBudgets) {
                        if(checkBudget.getCategoryId() == catId) {
                            addCat = false;
                            break;
                        }
                    }
                }
            }
            if(addCat) {
                overallBudgets.add(budget);
            }
        }

        double totalBudgeted = 0;
        double remaining = 0;
        for(BudgetCatDto budget : overallBudgets) {
            // Always add the "limit" for total budgeted whether it's a monthly or saved for
            // accrual budget
            double budgetAmount = budget.getBudgetAmount().doubleValue();
            remaining += budgetAmount - budget.getActualSpending();

            totalBudgeted += budgetAmount;
        }

        overallDto.setAmountBudgeted(new BigDecimal(totalBudgeted));
        overallDto.setAmountRemaining(new BigDecimal(remaining));
        overallDto.setNumBudgets(allBudgets.size());
    }
}
