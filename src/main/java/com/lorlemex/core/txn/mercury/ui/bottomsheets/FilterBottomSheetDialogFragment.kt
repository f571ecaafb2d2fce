/*
 * A filter sheet built on MercuryBottomSheetDialogFragment. It offers all, uncategorized and
 * income views, and tags each label with the matching FilterSpec.ViewOnly name. Dismissing the
 * sheet by swipe or outside touch sends a "filter|dismiss" tracking event.
 */
package com.lorlemex.core.txn.mercury.ui.bottomsheets

import android.content.DialogInterface
import com.lorlemex.core.R
import com.lorlemex.data.util.FilterSpec

class FilterBottomSheetDialogFragment : MercuryBottomSheetDialogFragment() {

    /**
     * mapOf keeps insertion order, so the buttons appear as all, uncategorized, income, at
     * positions 0, 1 and 2. Two labels with the same text would collapse into one entry.
     */
    override fun getFieldsMap(): Map<String, String> {
        return mapOf(
            resources.getString(R.string.filterByAllTransactions) to FilterSpec.ViewOnly.ALL.toString(),
            resources.getString(R.string.filterByUncategorized) to FilterSpec.ViewOnly.UNCATEGORIZED.toString(),
            resources.getString(R.string.filterByIncome) to FilterSpec.ViewOnly.INCOME.toString()
        )
    }

    override fun getTitleText(): String {
        return resources.getString(R.string.mintFilter)
    }

    /**
     * Called when the dialog is cancelled.
     *
     *
     * Specifically triggered for user swipe or touch outside the DialogFragment.
     */
    override fun onCancel(dialog: DialogInterface) {
        // The super call comes before tracking, so normal cancel handling runs first.
        super.onCancel(dialog)
        trackSheetDismissed("filter|dismiss")
    }
}
