package com.lorlemex.budgets.data.remote.service;

import com.lorlemex.budgets.data.local.BudgetCatDto;
import com.lorlemex.budgets.data.local.BudgetOverallDto;
import com.lorlemex.budgets.data.remote.BudgetCatDao;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.service.WebService;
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

/**
 * This class handles calls to the backend
 */

public class BudgetService {

    /**
     * Loads every stored category budget, sorts it by category id, and fills in the stored overall
     * record. The same overall object is changed in place and returned.
     */
    public static BudgetOverallDto getOverallBudget() {
        final BudgetCatDao INSTANCE = BudgetCatDao.getInstance();
        final List<BudgetCatDto> budgets = INSTANCE.getAllDtos();
        // Sort by Category ID.
        Collections.sort(budgets, new Comparator<BudgetCatDto>() {
            @Override
            public int compare(BudgetCatDto o1, BudgetCatDto o2) {
                return (int) (o1.getCategoryId() - o2.getCategoryId());
            }
        });
        BudgetOverallDto budgetOverallDto = INSTANCE.getBudgetOverall();
        calculateOverallBudget(budgets, budgetOverallDto);
        return budgetOverallDto;
    }

    /**
     * Takes in a list of budget DTOs and calculates the overall budget filtering out sub-categories/duplicates
     * @param budgetCats A {@link List} of BudgetCatDtos
     * @param budgetOverallDto An overall {@link BudgetOverallDto}
     */
    public static final void calculateOverallBudget(List<BudgetCatDto> budgetCats, BudgetOverallDto budgetOverallDto) {
        final CategoryDao INSTANCE = CategoryDao.getInstance();
        List<BudgetCatDto> deduped = new ArrayList<>();
        // Only top-level budgets are summed. For example, with budgets on a parent category 10 and
        // its child 11, only category 10's amount counts.
        for (BudgetCatDto currentBudget : budgetCats) {
            boolean add = true;
            long currentCategoryId = currentBudget.getCategoryId();
            // A budget with category id 0 skips the ancestor walk, so it is always kept.
            if (currentCategoryId != 0) {
                // Skip this budget if any ancestor category also has a budget in the list.
                while (add) {
                    CategoryDto parent = INSTANCE.getParentCategoryById(currentCategoryId);
                    // The walk stops at a category with no parent, or as soon as an ancestor with
                    // its own budget is found.
                    if (parent == null) {
                        break;
                    }
                    currentCategoryId = parent.getId();
                    for (BudgetCatDto matchingCatId : budgetCats){
                        if (matchingCatId.getCategoryId() == currentCategoryId) {
                            add = false;
                            break;
                        }
                    }
                }
            }
            if (add) {
                deduped.add(currentBudget);
            }
        }
        // Totals are summed as doubles. Remaining goes negative for overspending: budgets 100 with
        // 30 spent and 50 with 60 spent give 150 budgeted and 60 remaining (70 + -10).
        double actualBudgeted = 0.0;
        double actualRemaining = 0.0;
        for (BudgetCatDto filteredBudget : deduped) {
            double budgetAmt = filteredBudget.getBudgetAmount().doubleValue();
            actualRemaining += budgetAmt - filteredBudget.getActualSpending();
            actualBudgeted += budgetAmt;
        }

        // new BigDecimal(double) keeps the double's full binary expansion, not a rounded decimal.
        budgetOverallDto.setAmountBudgeted(new BigDecimal(actualBudgeted));
        budgetOverallDto.setAmountRemaining(new BigDecimal(actualRemaining));
        // The count uses the full list, including budgets skipped above, so it can exceed the
        // number of budgets summed.
        budgetOverallDto.setNumBudgets(budgetCats.size());
    }

    /**
     * This method attempts to create a new budget or edits an existing one
     *
     * @param budgetDto the budget to create or update
     * @return the server's response
     */
    public static ResponseDto createOrUpdateBudget(final BudgetCatDto budgetDto) {
        // If building the JSON throws, input stays empty and the request is still sent with that
        // empty value.
        String input = "";
        try {
            // A missing date is sent as 0 epoch milliseconds rather than omitted.
            long payTime = (budgetDto.getPaymentDate() == null) ? 0 : budgetDto.getPaymentDate().getTime();
            long bdTime = (budgetDto.getDateMonth() == null) ? 0 : budgetDto.getDateMonth().getTime();

            JSONObject dtojobj = new JSONObject();
            dtojobj.put("type", budgetDto.getApiType());
            dtojobj.put("rollover", budgetDto.isRollover());
            // The amount is sent as a whole number; longValue truncates, so 99.75 becomes 99.
            dtojobj.put("budgetAmount", budgetDto.getBudgetAmount().longValue());
            dtojobj.put("category", budgetDto.getCategoryId());
            dtojobj.put("totalAmount", budgetDto.getTotalAmount());
            dtojobj.put("paymentDate", payTime);
            dtojobj.put("period", budgetDto.getPeriod());
            dtojobj.put("budgetDate", bdTime);

            JSONObject annotModJson = new JSONObject();
            annotModJson.put("dto", dtojobj);
            annotModJson.put("analyzeUser", false);
            JSONObject jobj = new JSONObject();
            jobj.put("service", "MintBudgetService");
            jobj.put("task", "createOrUpdateBudget");
            // The task id is the current time in milliseconds, so two calls in the same
            // millisecond share an id.
            jobj.put("id", String.valueOf(new Date().getTime()));
            jobj.put("args", annotModJson);

            JSONArray jsonArray = new JSONArray();
            // The posted input is a JSON array holding this single task object.
            jsonArray.put(jobj);
            input = jsonArray.toString();
        }catch (JSONException je) {
        }

        // The login tokens plus the input are posted to mobileBundledService.xevent under the
        // delegate's base URL.
        Map<String, String> params = WebService.getLoginTokens();
        params.put("input", input);
        return WebService.makeRequest(App.getDelegate().getBaseUrl() + "mobileBundledService.xevent", params, true);
    }

    /**
     * This method deletes a budget
     *
     * @param id the id of the budget's category
     * @return the server's response
     */
    public static ResponseDto deleteBudget (long id) {
        // Uses the same envelope as createOrUpdateBudget, with args of the form {"category":
        // {"id": id}}.
        String input = "";
        try {
            JSONObject idJson = new JSONObject();
            idJson.put("id", id);
            JSONObject annotModJson = new JSONObject();
            annotModJson.put("category", idJson);
            JSONObject jobj = new JSONObject();
            jobj.put("service", "MintBudgetService");
            jobj.put("task", "deleteBudget");
            jobj.put("id", String.valueOf(new Date().getTime()));
            jobj.put("args", annotModJson);

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(jobj);
            input = jsonArray.toString();
        }catch (JSONException je) {
        }

        Map<String, String> params = WebService.getLoginTokens();
        params.put("input", input);
        return WebService.makeRequest(App.getDelegate().getBaseUrl() + "mobileBundledService.xevent", params, true);
    }

    /**
     * This filters the top budgets and sorts by percentage spent
     * @param hashmap budgets keyed by id
     * @return category ids mapped to their used percentage, highest first
     */
    public static TreeMap<Long, Long> getFastApproachingBudgets (Map<Long, BudgetCatDto> hashmap) {
        // The result is keyed by the budget's category id, not by the key of the incoming map.
        Map<Long, Long> percentageMap = new HashMap<>();
        //Collect the used percentage of each budget
        for (Map.Entry<Long, BudgetCatDto> budget : hashmap.entrySet()) {
            BudgetCatDto dto =  budget.getValue();
            // The amount is truncated before this check, so an amount between 0 and 1 is also
            // skipped.
            if (dto.getBudgetAmount().longValue() > 0) { // Filtering out budgets which the user hasn't set an amount for
                long percentage = calculateUsedPercentage(dto);
                // An amount of 200 with 150 spent gives 75 and is kept; with 100 spent it gives 50
                // and is dropped.
                if (percentage > 50) { // Filtering out any percentages of 50 or lower.
                    percentageMap.put(dto.getCategoryId(), percentage);
                }
            }
        }

        //Sort by percentage
        PercentageComparator bvc = new PercentageComparator(percentageMap);
        // Keys are ordered by their value in percentageMap, highest first. Ties are broken by
        // category id, so equal percentages still keep separate entries.
        TreeMap valueSorted = new TreeMap(bvc);
        valueSorted.putAll(percentageMap);
        return valueSorted;
    }

    /**
     * Spending is rounded to the nearest unit and integer division truncates. For example, 200
     * budgeted with 149.6 spent gives 150 used, 50 remaining, and 75. Any budget with nothing
     * remaining reports 0.
     */
    private static long calculateUsedPercentage(BudgetCatDto budgetCatDto) {
        long total = budgetCatDto.getBudgetAmount().longValue();
        long realized = Math.round(budgetCatDto.getActualSpending());
        long remaining = total - realized;
        // For rollover budgets the spending cancels out, leaving remaining = total - getAmount().
        // For example, 200 with an amount of 120 gives 80 remaining and 60 percent.
        if (budgetCatDto.isRollover()) {
            //Add in available amounts
            remaining = remaining + realized - budgetCatDto.getAmount().longValue();
        }
        Long used = total - remaining;
        // Return a percentage
        return (remaining > 0 && total > 0 ) ? used * 100 / total : 0;
    }

    /**
     * Sorting by percentage values (high to low)
     */
    static class PercentageComparator implements Comparator<Long> {
        /**
         * Every key passed to compare must be in base; a missing key unboxes null and throws
         * NullPointerException.
         */
        Map<Long, Long> base;
        public PercentageComparator(Map<Long,Long> base) {
            this.base = base;
        }
        @Override
        public int compare(Long a, Long b) {
            int cmp = base.get(b).compareTo(base.get(a));
            if (cmp != 0) {
                return cmp;
            } else {
                return a.compareTo(b);
            }
        }
    }
}
