/*
 * Runs a phone transaction detail screen on the mercury layout, with no title and the delete
 * action always shown. When a rule screen returns, the result code picks the message for a dark
 * snackbar anchored on the view with id root. Rule creation shows success or failure. Feedback
 * shows a thanks message with a check icon. The class is open for subclassing.
 */
package com.lorlemex.core.txn.mercury.ui.activities

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import com.intuit.mint.designsystem.mintSnackbar.MintSnackbar
import com.lorlemex.core.R
import com.lorlemex.core.categoryV2.presentation.view.helper.IGetCategoryDialogHelper
import com.lorlemex.core.util.TransactionConstants
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
open class TxnDetailPhoneActivityMercury : Hilt_TxnDetailPhoneActivityMercury() {

    override fun getLayoutId(): Int {
        return R.layout.mint_txn_detail_activity_mercury
    }

    @Inject
    lateinit var getCategoryDialogHelper: IGetCategoryDialogHelper

    /**
     * Both arguments are ignored, so the delete item is always made visible if the menu and item
     * exist.
     */
    override fun setActionBarItemVisibility(itemId: Int, visible: Boolean) {
        actionBarMenu?.apply {
            findItem(R.id.delete)?.apply {
                isVisible = true
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate, so the screen ends up with no activity title.
        title = null
    }

    /**
     * The branch is chosen by resultCode rather than requestCode. Any other code does nothing
     * beyond the super call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // TRANSACTION_RULE_CREATION carries the rule outcome as a string extra. A missing extra or intent
        // gives false, so it reports failure.
        if (resultCode == TransactionConstants.TRANSACTION_RULE_CREATION) {
            // String.toBoolean ignores case and accepts only "true". For example, "TRUE" gives
            // true while "yes" or "1" give false.
            val result = data?.getStringExtra("isRulesCreationSuccess").toBoolean()
            val snackMessage = if (result) {
                resources.getString(R.string.rule_creation_success)
            } else {
                resources.getString(R.string.rule_creation_failed)
            }
            showMintSnackBar(result, snackMessage)
        } else if (resultCode == TransactionConstants.TRANSACTION_RULE_FEEDBACK) {
            val result = resources.getString(R.string.thanks_for_feedback)
            showMintSnackBar(true, result)
        }
    }

    /**
     * If no view with id root is found, the snackbar is null and nothing is shown. showIcon only
     * controls the green check icon.
     */
    private fun showMintSnackBar(showIcon: Boolean, toastMessage: String) {
        val linearLayout = activity.findViewById<LinearLayout>(R.id.root)
        val snackbar = linearLayout?.let {
            MintSnackbar.make(
                it,
                toastMessage
            )
        }

        if (showIcon) {
            snackbar?.setIcon(com.intuit.mint.designsystem.R.drawable.ic_green_check_mds)
        }
        snackbar?.setDarkTheme()
        snackbar?.show()
    }

    /**
     * This fixed name identifies the screen to the performance logger.
     */
    override fun getPerformanceLoggerTrackingName(): String {
        return "mercury-transactionDetailL3"
    }



}
