/*
 * Builds the overall budget from the per-category budgets held by BudgetCatDao, finds budgets
 * whose spending has passed half, and sends create-or-update and delete requests as JSON bundles.
 * getOverallBudget loads and sorts the budget list, then calculateOverallBudget walks each
 * budget's category ancestry through CategoryDao so that budgets nested under another budgeted
 * category stay out of the totals, and writes the sums into the DTO. Each request method wraps one
 * task object in a one-element JSON array, adds it to the login tokens as the input parameter and
 * posts it to the bundled service endpoint.
 */
package com.lorlemex.data.service;

import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.BudgetCatDao;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.budgets.data.local.BudgetCatDto;
import com.lorlemex.data.mm.dto.BudgetOverallDto;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.util.App;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BudgetService
{
    public static BudgetOverallDto getOverallBudget() {
        BudgetCatDao budgetCatDao = BudgetCatDao.getInstance();
        List<BudgetCatDto> budgetCats = budgetCatDao.getAllDtos();

        // Sorts the list in place by category id, smallest first.
        Collections.sort(budgetCats, new Comparator<BudgetCatDto>() {
            @Override
            public int compare(BudgetCatDto o1, BudgetCatDto o2) {
                return (int)(o1.getCategoryId() - o2.getCategoryId());
            }
        });

        // The DTO comes from the DAO and has its fields overwritten by the call below.
        BudgetOverallDto overallBudget = budgetCatDao.getBudgetOverall();
        calculateOverallBudget(budgetCats, overallBudget);

        return overallBudget;
    }

    public static final void calculateOverallBudget(List<BudgetCatDto> budgetCats, BudgetOverallDto overallBudget) {
        CategoryDao categoryDao = CategoryDao.getInstance();
        List<BudgetCatDto> displayBudgetCats = new ArrayList<BudgetCatDto>();

        for (BudgetCatDto budgetCat : budgetCats) {
            boolean addBudgetCat = true;
            long catId = budgetCat.getCategoryId();
            // Category id 0 skips the ancestor walk, so such a budget is always counted.
            if (catId != 0L) {
                // search up from category to root and see if any parents
                // are themselves budgeted, in which case exclude this category
                // from the overall totals to avoid double counting
                while (addBudgetCat) {
                    // Each pass moves one level up; the walk ends at the root or at the first
                    // ancestor that has a budget of its own.
                    CategoryDto parentCat = categoryDao.getParentCategoryById(catId);

                    // exit loop because we're at root
                    if (parentCat == null) {
                        break;
                    }

                    catId = parentCat.getId();
                    // Checks the ancestor id against every budget in the full list, not only those
                    // already kept, so the outcome does not depend on list order.
                    for (BudgetCatDto budgetCat2 : budgetCats) {
                        // exit out of loop because an ancestor category is budgeted
                        if (budgetCat2.getCategoryId() == catId) {
                            addBudgetCat = false;
                            break;
                        }
                    }
                }
            }

            if (addBudgetCat) {
                displayBudgetCats.add(budgetCat);
            }
        }

        // The sums run in BigDecimal, so decimal amounts such as 0.1 add up exactly.
        BigDecimal totalAmt = BigDecimal.ZERO;
        BigDecimal totalAmtRemaining = BigDecimal.ZERO;

        // Example: Food has budget 200 and spending 120, and Restaurants, a child of Food, has
        // budget 50; Restaurants is excluded, so the budgeted total is 200 and the remaining total
        // is 80.
        for (BudgetCatDto budgetCat : displayBudgetCats) {
            BigDecimal amt = budgetCat.getBudgetAmount();
            // BigDecimal.valueOf turns the spending into its decimal string form first, so 30.5
            // subtracts as exactly 30.5.
            totalAmtRemaining = totalAmtRemaining.add(amt.subtract(BigDecimal.valueOf(budgetCat.getActualSpending())));
            totalAmt = totalAmt.add(amt);
        }

        overallBudget.setAmountBudgeted(totalAmt);
        overallBudget.setAmountRemaining(totalAmtRemaining);
        // The count uses the full list, so excluded child budgets are still counted; in the Food
        // example it is 2 while only one amount is summed.
        overallBudget.setNumBudgets(budgetCats.size());
    }

    public static ResponseDto createOrUpdateBudget(BudgetCatDto budgetCat) {
        String result = "";

        try {
            Date paymentDate = budgetCat.getPaymentDate();
            // Dates go out as epoch milliseconds, with 0 when the date is null.
            long paymentDateVal = 0;
            if (paymentDate != null) {
                paymentDateVal = paymentDate.getTime();
            }

            Date bDate = budgetCat.getDateMonth();
            long bDateVal = 0;
            if (bDate != null) {
                bDateVal = bDate.getTime();
            }

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("type", budgetCat.getApiType());
            jsonObj.put("rollover", budgetCat.isRollover());
            // longValue drops the fraction, so 12.75 is sent as 12.
            jsonObj.put("budgetAmount", budgetCat.getBudgetAmount().longValue());
            jsonObj.put("category", budgetCat.getCategoryId());
            jsonObj.put("totalAmount", budgetCat.getTotalAmount());
            jsonObj.put("paymentDate", paymentDateVal);
            jsonObj.put("period", budgetCat.getPeriod());
            jsonObj.put("budgetDate", bDateVal);

            JSONObject jsonObjArgs = new JSONObject();
            jsonObjArgs.put("dto", jsonObj);
            jsonObjArgs.put("analyzeUser", false);

            JSONObject jsonObjBundle = new JSONObject();
            jsonObjBundle.put("service", "MintBudgetService");
            jsonObjBundle.put("task", "createOrUpdateBudget");
            // The bundle id is the current time in milliseconds, as a string.
            jsonObjBundle.put("id", String.valueOf((new Date()).getTime()));
            jsonObjBundle.put("args", jsonObjArgs);

            JSONArray arr = new JSONArray();
            arr.put(jsonObjBundle);

            result = arr.toString();
        }
        catch (JSONException e) {
        }

        Map params = WebService.getLoginTokens();
        params.put("input", result);

        // The endpoint is the delegate's base URL plus the bundled service path; both request
        // methods post to the same one.
        return WebService.makeRequest(App.getDelegate().getBaseUrl() + "mobileBundledService.xevent", params, true);
    }

    public static ResponseDto deleteBudget(long budgetId) {
        String result = "";

        try {
            // Build category id object
            JSONObject jsonObjCat = new JSONObject();
            // The budget id goes under the key "id" inside an object that the args store under
            // "category".
            jsonObjCat.put("id", budgetId);

            // Build argument object
            JSONObject jsonObjArgs = new JSONObject();
            jsonObjArgs.put("category", jsonObjCat);

            // Build bundle object
            JSONObject jsonObjBundle = new JSONObject();
            jsonObjBundle.put("service", "MintBudgetService");
            jsonObjBundle.put("task", "deleteBudget");
            jsonObjBundle.put("id", String.valueOf((new Date()).getTime()));
            jsonObjBundle.put("args", jsonObjArgs);

            JSONArray arr = new JSONArray();
            arr.put(jsonObjBundle);

            result = arr.toString();
        }
        catch (JSONException e) {
        }

        Map params = WebService.getLoginTokens();
        params.put("input", result);

        return WebService.makeRequest(App.getDelegate().getBaseUrl() + "mobileBundledService.xevent", params, true);
    }

    /**
     * Sorts keys by their value in base, largest first; equal values are ordered by key so both
     * keys are kept. Every compared key must be in base, because a missing one unboxes null and
     * throws NullPointerException.
     */
    static class PercentageComparator implements Comparator<Long> {
        /**
         * Only the reference is stored, so each comparison reads whatever the map holds at that
         * moment.
         */
        Map<Long, Long> base;

        public PercentageComparator(Map<Long, Long> base) {
            this.base = base;
        }

        @Override
        public int compare(Long id1, Long id2) {
            // The arguments are read in reverse order so that higher values come first; with base
            // {3=80, 9=95}, key 9 sorts before key 3.
            int cmp = base.get(id2).compareTo(base.get(id1));
            return cmp != 0 ? cmp : id1.compareTo(id2); // 0 only for the same key
        }
    }

    public static TreeMap<Long, Long> getFastApproachingBudgets(Map<Long, BudgetCatDto> catMap) {
        Map<Long, Long> catIdsToConsider = new HashMap<Long, Long>();
        for (Map.Entry<Long, BudgetCatDto> entry : catMap.entrySet()) {
            BudgetCatDto budgetCat = entry.getValue();
            // longValue truncates, so a budget of 0.5 counts as 0 and is skipped along with zero
            // and negative amounts.
            if (budgetCat.getBudgetAmount().longValue() <= 0) {
                continue;
            }

            long usedPercentage = calculateUsedPercentage(budgetCat);
            // Only budgets above 50 percent used are kept, keyed by category id; two budgets with
            // the same category id leave the one put last.
            if (usedPercentage > 50) {
                catIdsToConsider.put(budgetCat.getCategoryId(), usedPercentage);
            }
        }
        PercentageComparator bvc = new PercentageComparator(catIdsToConsider);
        // Sorted by percentage, highest first; the comparator reads the map being copied, so every
        // key put here has a value.
        TreeMap<Long, Long> sorted_map = new TreeMap<Long, Long>(bvc);
        sorted_map.putAll(catIdsToConsider);

        return sorted_map;
    }

    /**
     * Works in whole units: the budget amount is truncated and spending is rounded to the nearest
     * unit.
     */
    private static long calculateUsedPercentage(BudgetCatDto budgetCat) {
        long percentage = 0;

        long budgetedAmount = budgetCat.getBudgetAmount().longValue();
        long spendingAmount = Math.round(budgetCat.getActualSpending());
        long remainingAmount = budgetedAmount - spendingAmount;
        // With rollover the two spending terms cancel, so remaining becomes the budget minus
        // getAmount().
        if (budgetCat.isRollover()) {
            remainingAmount += spendingAmount - budgetCat.getAmount().longValue();
        }
        long usedAmount = budgetedAmount - remainingAmount;
        // An overspent or zero budget yields 0; because remaining must be positive, a nonzero
        // result is below 100. Example: budget 200, spending 150.4 gives spending 150, remaining
        // 50, used 150 and 75 percent; with rollover and an amount of 180, remaining is 20 and the
        // result is 90.
        if (remainingAmount > 0 && budgetedAmount > 0) {
            // Integer division truncates, so 101 used out of 200 gives 50, which
            // getFastApproachingBudgets does not count as over half.
            percentage = 100 * usedAmount / budgetedAmount;
        }

        return percentage;
    }
}
