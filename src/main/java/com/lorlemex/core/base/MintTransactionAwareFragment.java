package com.lorlemex.core.base;

import com.lorlemex.core.observable.TransactionUpdateInfo;
import com.lorlemex.core.observable.TransactionUpdateListener;
import com.lorlemex.core.util.FilterSpec;

import java.util.Date;

/**
 * This is the abstract superclass for parts of the picture that need to be
 * notified when transactions are updated.  It refreshes its data in the
 * background unless the update lies outside its date range.
 */
public abstract class MintTransactionAwareFragment extends MintBaseFragment
        implements TransactionUpdateListener {

    /**
     * Skips the refresh only when the update range and the filter range provably do not overlap.
     */
    @Override
    public void update(TransactionUpdateInfo info) {
        // normally we want to just refresh, however in some views we don't need
        // to if we are
        // restricting the date range and the updated transactions are outside of that
        // range.
        FilterSpec filterSpec = this.getUpdateFilterSpec();
        if (filterSpec != null) {
            Date filterStart = filterSpec.getStartOfDateRangeInclusive();
            Date filterEnd = filterSpec.getEndOfDateRangeExclusive();
            Date updateStart = info.getStartDate();
            Date updateEnd = info.getEndDate();
            // A null bound on either side counts as overlapping. after() is strict, so an update
            // starting exactly at the exclusive filterEnd still refreshes.
            if (updateStart != null && filterEnd != null
                    && updateStart.after(filterEnd)) {
                return;
            }
            // An update ending before filterStart is skipped. One ending exactly at filterStart
            // still refreshes.
            if (updateEnd != null && filterStart != null
                    && filterStart.after(updateEnd)) {
                return;
            }
        }
        // no filter spec or we are within the range, just refresh
        backgroundQueryAndUpdate(false);
    }
}
