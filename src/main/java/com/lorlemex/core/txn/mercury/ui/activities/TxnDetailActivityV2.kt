/*
 * Sets up the header of a transaction detail screen. It reads a "txnId" extra, loads that
 * transaction through the injected TxnDao, and picks green, or gray when the transaction is
 * pending. That color goes on the status bar, and for pending transactions also on the toolbar
 * background. The collapsing toolbar's children are replaced by a newly inflated toolbar, which is
 * then made the support action bar with an up button.
 */
package com.lorlemex.core.txn.mercury.ui.activities

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.lorlemex.core.R
import com.lorlemex.data.mm.dao.TxnDao
import com.lorlemex.data.mm.dto.TxnDto
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class TxnDetailActivityV2 : Hilt_TxnDetailActivityV2() {

    @Inject
    lateinit var txnDao: TxnDao

    override fun getLayoutId(): Int {
        return R.layout.mint_txn_detail_activity_spending_insight
    }

    /**
     * Whatever item and flag are passed, only the delete item is changed: it gets the white delete
     * icon and is made visible. Nothing happens when the menu or the item is absent.
     */
    override fun setActionBarItemVisibility(itemId: Int, visible: Boolean) {
        actionBarMenu?.apply {
            findItem(R.id.delete)?.apply {
                icon = ContextCompat.getDrawable(this@TxnDetailActivityV2, R.drawable.ic_delete_white)
                isVisible = true
            }
        }
    }

    override fun setupActionBar(root: ViewGroup) {
        // With no extras, txnId is null, no lookup runs and the header stays green. If extras
        // exist but lack the key, getLong yields 0 and that id is looked up.
        val txnId = activity.intent.extras?.getLong("txnId")
        var textDto: TxnDto? = null
        var color: Int = R.color.mercury_green_01

        txnId?.let {
            textDto = txnDao.getDto(it)
            // The captured var textDto cannot be smart-cast, so it is copied to a val to allow the
            // null and isPending check.
            val txn = textDto
            if (txn != null && txn.isPending) {
                // Pending transactions use a gray header
                color = R.color.mercury_gray_02
            }
        }

        //Setting Color For Status Bar
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The color holds a resource id, resolved here. This must come after the lookup so that
        // pending transactions get gray.
        window.statusBarColor = ContextCompat.getColor(this, color)

        val actionBarColle: CollapsingToolbarLayout = root.findViewById(R.id.collapsing_toolbar)
        actionBarColle.apply {
            // Clearing first means the collapsing toolbar ends up holding only the inflated
            // toolbar. attachToRoot is false, so addView does the attaching.
            removeAllViews()
            addView(
                LayoutInflater.from(this@TxnDetailActivityV2).inflate(
                    R.layout.mint_toolbar_mercury, root, false
                )
            )
            val actionBar: Toolbar = root.findViewById(R.id.toolbar)
            actionBar.apply {
                // The cast is needed for the same smart-cast reason. Non-pending transactions keep
                // the layout's own toolbar background.
                if (textDto != null && (textDto as TxnDto).isPending) {
                    background = ContextCompat.getDrawable(this@TxnDetailActivityV2, color)
                }
                // After this call, supportActionBar is non-null, so the up and home settings below
                // take effect.
                setSupportActionBar(this)
            }

            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
            }
        }
    }
}
