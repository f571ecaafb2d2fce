/*
 * Shows one row per credit card account and lets the user toggle rows in and out of a selection.
 * Selection state is a BooleanArray that runs parallel to accounts and is indexed by adapter
 * position. The selected getter filters accounts through that array. Each click flips a flag,
 * repaints the row and sends the whole current selection to the view model. Each bind repaints the
 * row from the array, so reused rows show the right state.
 */
package com.intuit.goals.debt.create.ccdebtselector.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageSwitcher
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.intuit.goals.R
import com.intuit.goals.debt.create.ccdebtselector.viewmodel.CreditCardAccountsViewModel
import com.intuit.goals.utility.GoalsUtil
import com.intuit.shared.model.Provider

/**
 * Credit card account adapter for Debt setup
 */
class CreditCardAccountAdapter(val accounts: Array<Provider>,
                               private val creditCardAccountsViewModel: CreditCardAccountsViewModel) :
    RecyclerView.Adapter<CreditCardAccountAdapter.CreditCardAccountViewHolder>() {

    /**
     * Holds one flag per account at the same index as accounts, all false at first, so nothing is
     * selected until a row is clicked; its size is set once from the array passed in.
     */
    private var selectedArray = BooleanArray(accounts.size) { false }

    /**
     * Recomputed on every read and keeps the order of accounts; for example, accounts [A, B, C]
     * with flags [true, false, true] gives [A, C].
     */
    val selected: Array<Provider>
        get() = accounts.filterIndexed { idx, _ -> selectedArray[idx] }.toTypedArray()

    /**
     * Credit card account view holder
     */
    inner class CreditCardAccountViewHolder(val accountRow: View) : RecyclerView.ViewHolder(accountRow)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreditCardAccountViewHolder {
        val layoutId = R.layout.mint_goals_row_credit_card_account
        val rowView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return CreditCardAccountViewHolder(rowView)
    }

    override fun getItemCount(): Int {
        return accounts.size
    }

    override fun onBindViewHolder(holder: CreditCardAccountViewHolder, position: Int) {
        val cardIcon = holder.accountRow.findViewById<ImageSwitcher>(R.id.row_card_icon)
        val cardBorderView = holder.accountRow.findViewById<CardView>(R.id.row_card_border)
        val cardContentView = holder.accountRow.findViewById<CardView>(R.id.row_card_content_container)
        val account = accounts[position]
        val context = holder.accountRow.context
        context?.let {

            // Sets the factory only while the switcher has no children, because a reused row
            // already holds the image views from an earlier bind and setting it again would add
            // more children than an ImageSwitcher allows.
            if (cardIcon.childCount == 0) {
                cardIcon.setFactory { return@setFactory ImageView(context) }
            }
            cardIcon.setImageResource(R.drawable.ic_credit_card)

            // Paints the row for the state it is about to enter, then flips the flag, then
            // reports, so the view model always gets the selection as it stands after this click.
            holder.accountRow.setOnClickListener {
                if (selectedArray[position]) {
                    cardIcon.setImageResource(R.drawable.ic_credit_card)
                    cardBorderView.setBackgroundResource(R.drawable.mint_goals_white_card_background_8dp)
                    cardContentView.setBackgroundResource(R.drawable.mint_goals_white_card_background_6dp)
                } else {
                    cardIcon.setImageResource(R.drawable.ic_selected_icon)
                    cardBorderView.setBackgroundResource(R.drawable.mint_goals_teal_card_background_8dp)
                    cardContentView.setBackgroundResource(R.drawable.mint_goals_teal_card_background_6dp)
                }

                selectedArray[position] = !selectedArray[position]

                creditCardAccountsViewModel.updateSelectedAccount(selected)
            }

            // Repaints from the stored flag on every bind, since a reused row may still carry
            // another account's selected colours.
            if (selectedArray[position]) {
                cardIcon.setImageResource(R.drawable.ic_selected_icon)
                cardBorderView.setBackgroundResource(R.drawable.mint_goals_teal_card_background_8dp)
                cardContentView.setBackgroundResource(R.drawable.mint_goals_teal_card_background_6dp)
            } else {
                cardIcon.setImageResource(R.drawable.ic_credit_card)
                cardBorderView.setBackgroundResource(R.drawable.mint_goals_white_card_background_8dp)
                cardContentView.setBackgroundResource(R.drawable.mint_goals_white_card_background_6dp)
            }
            holder.accountRow.findViewById<TextView>(R.id.row_card_title_left).text = account.name
            val sub = context.getString(R.string.credit_card_account_number, account.accountNum)
            holder.accountRow.findViewById<TextView>(R.id.row_card_subtitle_left).text = sub

            // A missing balance is shown as a formatted zero rather than left blank.
            holder.accountRow.findViewById<TextView>(R.id.row_card_title_right).text =
                    GoalsUtil.toDollarFormat(account.currentValue ?: 0.0)

            // A missing minimum payment is also formatted as zero before it is placed into the
            // string resource.
            val minPayment = context.getString(R.string.min_payment,
                    GoalsUtil.toDollarFormat(account.minimumPayment ?: 0.0))
            holder.accountRow.findViewById<TextView>(R.id.row_card_subtitle_right).text = minPayment
        }
    }
}
