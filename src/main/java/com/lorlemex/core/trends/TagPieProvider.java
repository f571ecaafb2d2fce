/*
 * Builds pie sectors from a trend's tag spending list and, for a tapped sector, a transaction
 * FilterSpec for the chart's date range limited to that sector's tag or tags. It uses the shared
 * TxnPieProvider grouping. The trend total is passed on as the displayed total.
 */
package com.lorlemex.core.trends;

import com.lorlemex.data.trends.SpendingByTag;
import com.lorlemex.data.trends.SpendingGroup;
import com.lorlemex.data.trends.TrendData;
import com.lorlemex.data.util.FilterSpec;

import java.util.List;

public class TagPieProvider extends TxnPieProvider {
    public TagPieProvider(TrendData trend) {
        super(trend.spendingList, trend.totalAmount);
    }

    @Override
    public FilterSpec buildFilterSpec(int sector) {
        // The new spec takes only the date range from chartFilterSpec, so setChartFilterSpec must
        // be called before this.
        FilterSpec filterSpec = new FilterSpec();
        filterSpec.setStartOfDateRangeInclusive(chartFilterSpec.getStartOfDateRangeInclusive());
        filterSpec.setEndOfDateRangeExclusive(chartFilterSpec.getEndOfDateRangeExclusive());
        filterSpec.setObeyTrendExclusionFlags(true);
        SpendingGroup group = sectorGroups.get(sector);
        if (group instanceof SpendingByTag) {
            filterSpec.setTags(new String[]{((SpendingByTag) group).getTitle()});
        } else if (group instanceof OthersGroup) {
            // The Others sector expands to the titles of every small tag folded into it, so its
            // list matches all of those tags.
            List<SpendingGroup> groups = ((OthersGroup) group).getGroups();
            String[] titles = new String[groups.size()];
            int index = 0;
            for (SpendingGroup txnGroup : groups) {
                titles[index++] = txnGroup.getTitle();
            }
            filterSpec.setTags(titles);
        } else {
            throw new IllegalStateException("Unknown spending group:" + group);
        }
        return filterSpec;
    }

    @Override
    public boolean hasDetails(int sector) {
        // Tag sectors never offer details.
        return false;
    }

}
