/*
 * Reuses the Mercury transaction detail screen with the spending-insights layout.
 */
package com.lorlemex.core.txn.mercury.ui.fragments

import com.lorlemex.core.R

class TxnDetailFragmentV2 : TxnDetailPhoneFragmentMercury() {
    override fun getLayoutId() = R.layout.mint_txn_detail_fragment_spending_insights
}
