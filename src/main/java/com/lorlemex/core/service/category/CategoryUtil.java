/*
 * Static helpers that query the default category service for id lists and unbox them into
 * primitive long arrays.
 */
package com.lorlemex.core.service.category;

import com.lorlemex.core.dto.CategoryDTO;

import java.util.List;

public class CategoryUtil {

    public static long[] getExcludedForTrending() {
        return getExcludedForTrending(CategoryDTO.CategoryFamily.PERSONAL);
    }

    /**
     * Builds a filter that rejects completely excluded categories, obeys trending flags and limits
     * the check to one family, then returns the ids the service reports as excluded. The
     * no-argument overload uses the personal family.
     */
    public static long[] getExcludedForTrending(CategoryDTO.CategoryFamily fam) {

        CategoryProtocol catHandle = CategoryFactory.getDefaultCategoryService();

        CategoryFilter filter = new CategoryFilter();

        filter.setDisallowExcludedCompletely(true);

        filter.setObeyTrending(true);

        filter.setAllowCategoryFamily(fam);

        List<Long> ids = catHandle.getExcludedCategoryIds(filter);

        long[] excluded = new long[ids.size()];

        int index = 0;

        // Copies the ids in list order, unboxing each.
        for (Long l : ids) {
            excluded[index++] = l;
        }

        return excluded;

    }

    /**
     * Income category ids, copied unboxed in the service's order.
     */
    public static long[] getIncomeCategories() {

        CategoryProtocol catHandle = CategoryFactory.getDefaultCategoryService();

        List<Long> excluded = catHandle.getIncomeCategoryIds();

        long[] temp = new long[excluded.size()];

        for (int index = 0; index < excluded.size(); index++) {

            temp[index] = excluded.get(index);
        }

        return temp;
    }
}
