/*
 * Binds account rows by running the shared base binding, then replacing the provider label with
 * the provider name plus an account-type label and, when known, the last four digits. The
 * description shows the long description of the first error-action step.
 */
package com.lorlemex.core.brokenAccounts.ui.bottomSheet.viewholder

import android.view.View
import com.lorlemex.core.brokenAccounts.ui.model.BrokenAccountModel

open class AccountViewHolder(itemView: View) : BaseViewHolder(itemView) {
    /**
     * For example, "Checking" and "1234" format to "Checking (...1234)".
     */
    private val ACCOUNT_TYPE_FORMAT = "%s (...%s)"

    override fun bind(brokenAccountModel: BrokenAccountModel) {
        super.bind(brokenAccountModel)
        brokenAccountModel.accountViewModel?.subAccountType?.let { subAccountTypeId ->
            if (subAccountTypeId != 0) {
                var accountTypeString = itemView.resources.getString(subAccountTypeId)
                if (!brokenAccountModel.accountViewModel?.account?.accountNumberLast4.isNullOrEmpty()) {
                    accountTypeString = String.format(
                        ACCOUNT_TYPE_FORMAT,
                        accountTypeString,
                        brokenAccountModel.accountViewModel?.account?.accountNumberLast4
                    )
                }
                // With provider name "Bank" this gives "Bank Checking (...1234)"; a null name is
                // rendered as the text "null" by the string template.
                provider?.text = "${brokenAccountModel.providerViewModel?.provider?.name} $accountTypeString"
            }
        }
        // This is assigned on every bind, even when it is null, so a recycled holder does not keep
        // the previous row's description.
        description?.text = brokenAccountModel.accountViewModel?.account?.errorActions?.steps?.firstOrNull()?.longDescription
    }
}
