/*
 * Extends the shared account adapter so that tapping a row marks its account as selected,
 * highlights that row, redraws the list and passes the chosen account to the accountChecked
 * callback. The selection is stored in the Accounts objects and in selectedPosition, so the list
 * data itself carries the selection.
 */
package com.intuit.fdxcore.banking.accountverificationflow.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.intuit.fdxcore.R
import com.intuit.fdxcore.corecomponents.authprovider.models.Account
import com.intuit.fdxcore.corecomponents.authprovider.models.Accounts
import com.intuit.fdxcore.corecomponents.authprovider.views.AccountAdapter

// The Adapter class that creates the RecyclerView items for displaying accounts and lets the user select one

class AcVerificationFlowAccountAdapter(
    private val accountDetails: Accounts,
    isOAuthProvider: Boolean,
    private val backgroundDrawable: Int = R.drawable.idx_list_unselected_background,
    private val accountChecked: (Account) -> Unit
) : AccountAdapter(accountDetails, isOAuthProvider, backgroundDrawable, accountChecked) {

    // A function that unselects all accounts in the list
    internal fun unselectAllAccounts() = accountDetails.results?.map { it.isSelected = false }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(
            R.layout.idx_layout_account_item,
            parent,
            false
        )
        val viewHolder = ViewHolder(view)
        // Every new row starts with the constructor-supplied drawable, which defaults to the
        // unselected background, until a tap changes it.
        viewHolder.linearLayout.setBackgroundResource(backgroundDrawable)

        viewHolder.linearLayout.setOnClickListener {
            // Acts only when the tapped account exists and is unselected. A tap on an already
            // selected row, or a null results list, does nothing because the comparison with false
            // fails.
            if (accountDetails.results?.get(viewHolder.adapterPosition)?.isSelected == false) {
                selectedPosition = viewHolder.adapterPosition
                accountDetails.results?.get(selectedPosition!!)?.isSelected = true
                // Highlights the tapped row at once, before notifyDataSetChanged asks every row to
                // be bound again.
                viewHolder.linearLayout.setBackgroundResource(R.drawable.idx_list_selected_background)
                notifyDataSetChanged()
                // The callback receives the same Account object that was just flagged as selected.
                accountChecked(accountDetails.results!![selectedPosition!!])
            }
        }
        return viewHolder
    }
}
