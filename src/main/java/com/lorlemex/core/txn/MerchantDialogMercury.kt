/*
 * Behaves as MerchantDialog but inflates a different dialog layout.
 */
package com.lorlemex.core.txn

import com.lorlemex.core.R

class MerchantDialogMercury: MerchantDialog() {
    override fun getLayoutId(): Int {
        return R.layout.mint_merchant_dialog_mercury
    }
}
