/*
 * A sort sheet built on MercuryBottomSheetDialogFragment. It offers newest-first and oldest-first
 * ordering, tagged with FilterSpec.SortedBy names. A swipe or outside touch sends a "sort|dismiss"
 * tracking event.
 */
package com.lorlemex.core.txn.mercury.ui.bottomsheets

import android.content.DialogInterface
import com.lorlemex.core.R
import com.lorlemex.data.util.FilterSpec

class SortBottomSheetDialogFragment : MercuryBottomSheetDialogFragment() {

    /**
     * In insertion order, newest-to-oldest is position 0 and oldest-to-newest is position 1 in the
     * listener callback.
     */
    override fun getFieldsMap(): Map<String, String> {
        return mapOf(
            resources.getString(R.string.sortByDateNewToOld) to FilterSpec.SortedBy.DATE_DESC.toString(),
            resources.getString(R.string.sortByDateOldToNew) to FilterSpec.SortedBy.DATE_ASC.toString()
        )
    }

    override fun getTitleText(): String {
        return resources.getString(R.string.sort)
    }

    /**
     * Called when the dialog is cancelled.
     *
     *
     * Specifically triggered for user swipe or touch outside the DialogFragment.
     */
    override fun onCancel(dialog: DialogInterface) {
        // The base cancel handling runs before the dismissal event is tracked.
        super.onCancel(dialog)
        trackSheetDismissed("sort|dismiss")
    }
}
