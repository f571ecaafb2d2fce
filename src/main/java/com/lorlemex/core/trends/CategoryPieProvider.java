/*
 * Supplies a category pie chart built from a TrendData spending list, where each sector is a
 * SpendingGroup. pieCategoryId is the category that the pie breaks down. The class finds a
 * sector's parent category name, tells whether a sector has details to drill into, and turns a
 * selected sector into a FilterSpec limited to the chart's current date range.
 */
package com.lorlemex.core.trends;

import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.trends.SpendingByCategory;
import com.lorlemex.data.trends.SpendingGroup;
import com.lorlemex.data.trends.TrendData;
import com.lorlemex.data.util.FilterSpec;

import java.util.List;

public class CategoryPieProvider extends TxnPieProvider {
    private long pieCategoryId;
    private CategoryDao catDao = CategoryDao.getInstance();

    public CategoryPieProvider(TrendData td, long categoryId) {
        super(td.spendingList);
        pieCategoryId = categoryId;
    }

    public long getPieCategoryId() {
        return pieCategoryId;
    }

    @Override
    public String getParentTitle(int index) {
        // Category id 0 counts as no category. A name is returned only for a found category that
        // is not L1, namely its parent's name. Every other case returns null.
        SpendingGroup sg = sectorGroups.get(index);
        if (sg instanceof SpendingByCategory) {
            long catId = ((SpendingByCategory) sg).getCategoryId();
            if (catId != 0) {
                CategoryDto cat = catDao.getDto(catId);
                if (cat != null && !cat.isL1()) {
                    CategoryDto parent = catDao.getDto(cat.getParentId());
                    return parent.getCategoryName();
                }
            }
        }
        return null;
    }

    public boolean hasDetails(int index) {
        SpendingGroup sg = sectorGroups.get(index);
        if (sg instanceof SpendingByCategory) {
            long catId = ((SpendingByCategory) sg).getCategoryId();
            // A sector for id 0 or for the pie's own category never has details. Any other sector
            // has details only when its category exists and is not a leaf.
            if (catId != 0 && catId != pieCategoryId) {
                CategoryDto cat = catDao.getDto(catId);
                return ((cat != null) && !cat.isLeaf());
            }
        }
        return false;
    }

    @Override
    public FilterSpec buildFilterSpec(int selectedGroup) {
        FilterSpec fs = new FilterSpec();
        // Copies only the date range from the chart's spec. Everything else starts fresh.
        fs.setStartOfDateRangeInclusive(chartFilterSpec.getStartOfDateRangeInclusive());
        fs.setEndOfDateRangeExclusive(chartFilterSpec.getEndOfDateRangeExclusive());
        fs.setObeyTrendExclusionFlags(true);

        SpendingGroup sg = sectorGroups.get(selectedGroup);
        if (sg instanceof SpendingByCategory) {
            long catId = ((SpendingByCategory) sg).getCategoryId();
            fs.setCategoriesIncluded(new long[]{catId});
            // Subcategories are included for every category except the pie's own. That sector
            // therefore covers only that category itself, not its children.
            fs.setWithSubcategoriesIncluded(catId != pieCategoryId);
        } else if (sg instanceof OthersGroup) {
            // Each member of the Others group must be a SpendingByCategory, or the cast fails.
            // Three members give a three-element id array, with subcategories included.
            List<SpendingGroup> others = ((OthersGroup) sg).getGroups();
            long[] catIdArray = new long[others.size()];
            int i = 0;
            for (SpendingGroup og : others) {
                SpendingByCategory sbc = (SpendingByCategory) og;
                catIdArray[i++] = sbc.getCategoryId();
            }
            fs.setCategoriesIncluded(catIdArray);
            fs.setWithSubcategoriesIncluded(true);
        } else {
            // Any other kind of sector is rejected with an exception rather than returning an
            // unfiltered spec.
            throw new IllegalStateException("Unknown spending group:" + sg);
        }
        return fs;
    }
}
