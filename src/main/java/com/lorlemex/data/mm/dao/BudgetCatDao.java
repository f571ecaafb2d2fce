/*
 * Stores per-category budgets through BudgetCatSchema and keeps one overall-budget summary in a
 * single cached BudgetOverallDto, tracked by a LockedDtoRef. JSON under the "budgets" key passes
 * through fillFromJson and copyDto into the base DAO, which writes rows with bindDto and reads
 * them with fillFromCursor. replaceDtos also saves the "totalBudget" status as overall row 1 and
 * relocks the summary. getBudgetOverall reads that status from the database once, then recomputes
 * totals through calculateOverallBudget when locked. Lookups by category scan getAllDtos.
 */
package com.lorlemex.data.mm.dao;

import com.intuit.service.Log;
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
import com.lorlemex.budgets.data.local.BudgetCatDto;
import com.lorlemex.data.mm.dto.BudgetOverallDto;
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
     * The one summary object returned to every caller of getBudgetOverall and updated in place.
     */
    private final BudgetOverallDto overallDto;
    /**
     * isNew marks that the stored status has not been read yet, and the lock marks that the totals
     * need recomputing.
     */
    private final LockedDtoRef<BudgetOverallDto> overallRef;

    public static BudgetCatDao getInstance() {
        // Holding DAO_LOCK while checking and registering in daoList stops two concurrent first
        // calls from each adding an instance.
        synchronized (DAO_LOCK) {
            BudgetCatDao dao = (BudgetCatDao) getDao(BudgetCatDao.class);
            if (dao == null) {
                dao = new BudgetCatDao(MintPFMDBFactory.createInstance());
                daoList.add(dao);
            }
            return dao;
        }
    }

    public BudgetCatDao(MintDBFactory f) {
        super(f);
        overallDto = new BudgetOverallDto();
        overallRef = new LockedDtoRef<BudgetOverallDto>(1L, overallDto);
        // Starts locked, so the first getBudgetOverall call computes the totals.
        overallRef.lockDto(overallDto);
    }

    @Override
    protected Schema getInsertSchema() {
        return BudgetCatSchema.getInstance();
    }

    @Override
    protected String getUserDataKey() {
        return "budgets";
    }

    @Override
    public long getDtoIdFromJson(JSONObject d) throws JSONException {
        return d.getLong("id");
    }

    @Override
    public BudgetCatDto createDto() {
        return new BudgetCatDto();
    }

    @Override
    protected BudgetCatDto fillFromCursor(MintCursor c) {
        BudgetCatDto d = new BudgetCatDto();
        // Column indexes mirror those used in bindDto; index 6 is used by neither.
        d.setId(c.getLong(0));
        d.setBudgetAmount(c.getCurrency(2));
        d.setAmount(c.getCurrency(1));
        d.setCategoryId(c.getLong(4));
        d.setPerformanceStatus(c.getInt(5));
        d.setStatus(c.getInt(3));
        d.setDateMonthString(c.getString(7));
        d.setPaymentDateString(c.getString(9));
        d.setType(c.getString(8));
        d.setTotalAmount(c.getCurrency(10));
        d.setRollover(c.getBoolean(11));
        d.setPeriod(c.getInt(12));
        return d;
    }

    @Override
    protected void bindDto(MintDB.Statement stmt, AbstractDtoRef<BudgetCatDto> ref, BudgetCatDto d) {
        stmt.bindLong(0, d.getId());
        stmt.bindCurrency(1, d.getAmount());
        stmt.bindCurrency(2, d.getBudgetAmount());
        stmt.bindLong(3, d.getStatus());
        stmt.bindLong(4, d.getCategoryId());
        stmt.bindLong(5, d.getPerformanceStatus());
        stmt.bindString(7, d.getDateMonthString());
        stmt.bindString(8, d.getType());
        stmt.bindString(9, d.getPaymentDateString());
        stmt.bindCurrency(10, d.getTotalAmount());
        stmt.bindBoolean(11, d.isRollover());
        stmt.bindLong(12, d.getPeriod());
    }

    @Override
    public int replaceDtos(JSONObject messageContainer, boolean clearDb) {
        // The base replace runs first, so the relock below makes the next getBudgetOverall
        // recompute totals from the new rows.
        int result = super.replaceDtos(messageContainer, clearDb);
        overallRef.lockDto(overallDto);
        if (messageContainer.has("totalBudget")) {
            try {
                int budget = messageContainer.getInt("totalBudget");
                overallDto.setPerformanceStatus(BudgetOverallDto.PerformanceStatus.fromInt(budget));
                // The status now comes from JSON, so the database read in getBudgetOverall is no
                // longer needed.
                overallRef.clearNew();
                MintDB db = getDB();
                try {
                    // endTransaction in the finally block commits only if setTransactionSuccessful
                    // was reached, so a failed insert leaves the row unchanged.
                    db.beginTransaction();
                    MintDB.Statement stmt = db.compileReplaceStatement(BudgetOverallSchema.getInstance());
                    // The row id is always 1, so the replace keeps a single overall row.
                    stmt.bindLong(0, 1L);
                    stmt.bindLong(1, budget);
                    stmt.executeInsert();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            } catch (JSONException e) {
                // Only parsing of "totalBudget" is caught here; the base result is still returned.
                Log.w("com.lorlemex.data", "Error saving overall budget", e);
            }
        }
        return result;
    }

    @Override
    protected boolean fillFromJson(BudgetCatDto d, JSONObject j) throws JSONException {
        boolean changed = false;
        // The non-short-circuit |= runs every setter, and the result is true if any of them
        // reported a change.
        changed |= d.setAmount(new BigDecimal(j.getDouble("amount")));
        changed |= d.setBudgetAmount(new BigDecimal(j.getDouble("budgetAmount")));

        // totalAmount, period and rollover are optional, with defaults 0.0, 0 and false. Every
        // other key is required and throws JSONException if it is absent.
        double totalAmount = j.optDouble("totalAmount", 0.0d);
        changed |= d.setTotalAmount(new BigDecimal(totalAmount));

        changed |= d.setStatus(j.getInt("status"));
        changed |= d.setCategoryId(j.getLong("categoryId"));
        changed |= d.setPerformanceStatus(j.getInt("budgetPerformance"));
        changed |= d.setType(j.getString("type"));
        changed |= d.setDateMonthString(j.getString("dateString"));
        changed |= d.setPaymentDateString(j.getString("paymentDateString"));
        changed |= d.setPeriod(j.optInt("period", 0));
        changed |= d.setRollover(j.optBoolean("rollover", false));
        return changed;
    }

    @Override
    protected boolean copyDto(BudgetCatDto s, BudgetCatDto t) {
        boolean changed = false;
        changed |= t.setAmount(s.getAmount());
        changed |= t.setBudgetAmount(s.getBudgetAmount());
        changed |= t.setTotalAmount(s.getTotalAmount());
        changed |= t.setStatus(s.getStatus());
        changed |= t.setCategoryId(s.getCategoryId());
        changed |= t.setPerformanceStatus(s.getPerformanceStatus());
        changed |= t.setType(s.getType());
        changed |= t.setDateMonthString(s.getDateMonthString());
        changed |= t.setPaymentDateString(s.getPaymentDateString());
        changed |= t.setPeriod(s.getPeriod());
        changed |= t.setRollover(s.isRollover());
        return changed;
    }

    public Map<Long, BudgetCatDto> getBudgetMap() {
        List<BudgetCatDto> DtoList = getAllDtos();
        Map<Long, BudgetCatDto> DtoMap = new HashMap<Long, BudgetCatDto>();
        for (BudgetCatDto d : DtoList) {
            // If two budgets share a category, the one later in getAllDtos wins.
            Long id = d.getCategoryId();
            DtoMap.put(id, d);
        }
        return DtoMap;
    }

    public BudgetCatDto getBudgetFromCategory(long categoryId) {
        List<BudgetCatDto> budgets = getAllDtos();
        for (BudgetCatDto budget : budgets) {
            // Returns the first match in getAllDtos order, or null if no budget exists for the
            // category.
            if (budget.getCategoryId() == categoryId) {
                return budget;
            }
        }
        return null;
    }

    public CharSequence getBudgetName(long budgetId) {
        CharSequence name;
        // Id 0 is the "everything else" budget. An unknown category name yields an empty string
        // instead of null.
        if (budgetId == 0) {
            name = App.getInstance().getText(R.string.mint_everything_else);
        } else {
            name = CategoryDao.getInstance().getCategoryNameForId(budgetId, true);
            if (name == null) {
                name = "";
            }
        }
        return name;
    }

    public BudgetOverallDto getBudgetOverall() {
        // If no row exists, the status is left unchanged but is still marked as loaded, so the
        // query runs at most once.
        if (overallRef.isNew()) {
            BudgetOverallSchema schema = BudgetOverallSchema.getInstance();
            MintCursor c = getDB().query(schema, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    overallDto.setPerformanceStatus(BudgetOverallDto.PerformanceStatus.fromInt(
                            c.getInt(1)));
                }
                c.close();
            }
            overallRef.clearNew();
        }
        // Unlocking after the calculation caches the totals until replaceDtos locks the ref again.
        if (overallRef.isLocked()) {
            calculateOverallBudget();
            overallRef.unlockDto();
        }
        return overallDto;
    }

    // Totals only budgets whose category has no budgeted ancestor, so nested budgets are not counted twice
    public final void calculateOverallBudget() {
        List<BudgetCatDto> budgets = getAllDtos();
        List<BudgetCatDto> rootBudgets = new ArrayList<BudgetCatDto>();
        for (BudgetCatDto budget : budgets) {
            long catId = budget.getCategoryId();
            boolean addToList = true;
            // A budget on category 0 is always treated as a root.
            if (catId != 0) {
                // Walks up the parent chain. Example: with budgets on Food and on its child
                // Restaurants, Restaurants finds Food budgeted and is dropped, while Food has no
                // parent and is kept.
                while (addToList) {
                    CategoryDto parentCat = CategoryDao.getInstance().getParentCategoryById(catId);
                    if (parentCat == null) {
                        break;
                    }
                    catId = parentCat.getId();
                    for (int i = 0; i < budgets.size(); i++) {
                        if (budgets.get(i).getCategoryId() == catId) {
                            addToList = false;
                            break;
                        }
                    }
                }
            }
            if (addToList) {
                rootBudgets.add(budget);
            }
        }

        BigDecimal amountRemaining = BigDecimal.ZERO;
        BigDecimal amountBudgeted = BigDecimal.ZERO;
        for (BudgetCatDto budget : rootBudgets) {
            BigDecimal budgetAmt = budget.getBudgetAmount();
            // Remaining is the sum over roots of budget minus actual spending: a Food budget of
            // 500 with 320 spent adds 180.
            amountRemaining = amountRemaining.add(budgetAmt.subtract(BigDecimal.valueOf(budget.getActualSpending())));
            amountBudgeted = amountBudgeted.add(budgetAmt);
        }
        overallDto.setAmountBudgeted(amountBudgeted);
        overallDto.setAmountRemaining(amountRemaining);
        // Counts every budget, including nested ones that the amounts above skip; the example
        // above gives 2.
        overallDto.setNumBudgets(budgets.size());
    }
}
