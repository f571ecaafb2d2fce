/*
 * Shows provider accounts as selectable card rows in a RecyclerView and reports the current
 * multi-selection to a ProviderAccountViewModel. A BooleanArray parallel to accounts holds each
 * row's selection by position. Tapping an unlinked row flips its flag, restyles the row at once
 * and pushes the full selected list built by getSelected. Rows whose isLinked is true are dimmed
 * and not clickable. Each bind also fills in the name, account number and balance, then either
 * hides the right subtitle and centres the balance for savings accounts or shows a minimum
 * payment.
 */
package com.intuit.goals.createflow.providerselect.adapters.mercury

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageSwitcher
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.intuit.goals.R
import com.intuit.goals.apollo.type.ProviderType
import com.intuit.goals.utils.GoalsUtil
import com.intuit.goals.viewmodels.ProviderAccountViewModel
import com.intuit.shared.model.Provider

class MercuryProviderAccountAdapter(
    val accounts: Array<Provider>,
    private val providerAccountViewModel: ProviderAccountViewModel
) :
    RecyclerView.Adapter<MercuryProviderAccountAdapter.CreditCardAccountViewHolder>() {
    /**
     * Sized from itemCount, which is accounts.size. Because accounts is a fixed Array, the indexes
     * match adapter positions for the adapter's whole life.
     */
    private var selectedArray: BooleanArray = BooleanArray(itemCount)

    /**
     * Every flag starts false, so no account is selected at first.
     */
    init {
        for (i in 0 until itemCount) {
            selectedArray[i] = false
        }
    }

    /**
     * Keeps the accounts whose flag is set, in list order; e.g. flags [false, true, true] over
     * accounts A, B, C give [B, C], and no selection gives an empty array.
     */
    fun getSelected() = accounts.mapIndexedNotNull { index, account ->
        if (selectedArray[index]) account else null
    }.toTypedArray()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreditCardAccountViewHolder {
        val layout =
            LayoutInflater.from(parent.context).inflate(R.layout.mint_goals_row_provider_account, parent, false) as ConstraintLayout
        return CreditCardAccountViewHolder(layout)
    }

    override fun getItemCount() = accounts.size

    override fun onBindViewHolder(holder: CreditCardAccountViewHolder, position: Int) {
        val rowImage = holder.accountRow.findViewById<ImageSwitcher>(R.id.row_card_icon)
        val border = holder.accountRow.findViewById<CardView>(R.id.row_card_border)
        val container = holder.accountRow.findViewById<CardView>(R.id.row_card_content_container)
        val providerAccount = accounts[position]
        val currentProviderAccountType = ProviderType.safeValueOf(providerAccount.providerType)

        val context = holder.accountRow.context
        if (context != null) {
            // An ImageSwitcher needs a view factory before setImageResource can show anything. A
            // recycled row already has its child views, so the factory is set only on a row's
            // first bind.
            if (rowImage.childCount == 0) rowImage.setFactory { ImageView(context) }

            // isLinked may be null; null and false both take this selectable branch, so only
            // isLinked == true disables the row.
            if (providerAccount.isLinked != true) {
                // The style is re-applied from selectedArray on every bind, because a recycled row
                // may still show the selection of another position.
                if (selectedArray[position]) {
                    rowImage.setImageResource(R.drawable.ic_selected_icon_mercury)
                    border.setBackgroundResource(R.drawable.mint_goals_mercury_card_background_8dp)
                    container.setBackgroundResource(R.drawable.mint_goals_mercury_card_background_6dp)
                } else {
                    rowImage.setImageResource(R.drawable.ic_bank_icon_mercury)
                    border.setBackgroundResource(R.drawable.mint_goals_white_card_background_8dp)
                    container.setBackgroundResource(R.drawable.mint_goals_white_card_background_6dp)
                }
                // Restores the opacity and elevation that an earlier bind of a linked account may
                // have cleared on this recycled view.
                rowImage.alpha = 1f
                holder.accountRow.elevation = holder.defaultElevation
                // The listener captures this bind's position. It swaps the styling first, then
                // flips the flag and sends the whole selection to the view model, so each tap
                // reports the full set rather than just the change.
                holder.accountRow.setOnClickListener {
                    // select
                    if (selectedArray[position]) {
                        rowImage.setImageResource(R.drawable.ic_bank_icon_mercury)
                        border.setBackgroundResource(R.drawable.mint_goals_white_card_background_8dp)
                        container.setBackgroundResource(R.drawable.mint_goals_white_card_background_6dp)
                    } else {
                        rowImage.setImageResource(R.drawable.ic_selected_icon_mercury)
                        border.setBackgroundResource(R.drawable.mint_goals_mercury_card_background_8dp)
                        container.setBackgroundResource(R.drawable.mint_goals_mercury_card_background_6dp)
                    }
                    selectedArray[position] = !selectedArray[position]
                    providerAccountViewModel.updateSelectedAccount(getSelected())
                }
            } else {
                rowImage.setImageResource(R.drawable.ic_bank_icon_mercury)
                rowImage.alpha = 0.5f
                holder.accountRow.elevation = 0f
                // Clearing the listener stops a recycled row from toggling a selection left over
                // from an earlier unlinked bind.
                holder.accountRow.setOnClickListener(null)
            }

            val greenTextColor = ContextCompat.getColor(context, R.color.mint_goals_gray13)
            val disabledColor = ContextCompat.getColor(context, R.color.mint_goals_gray4)
            val gray7Color = ContextCompat.getColor(context, R.color.mint_goals_gray7)

            // populate provider account info
            val titleLeft =
                holder.accountRow.findViewById<TextView>(R.id.row_card_title_left)
            titleLeft.text = providerAccount.name
            titleLeft.setTextColor(if (providerAccount.isLinked != true) disabledColor else greenTextColor)

            val subtitleLeft =
                holder.accountRow.findViewById<TextView>(R.id.row_card_subtitle_left)
            subtitleLeft.text =
                context.getString(R.string.provider_account_number, providerAccount.accountNum)
            subtitleLeft.setTextColor(if (providerAccount.isLinked != true) gray7Color else greenTextColor)

            val titleRight =
                holder.accountRow.findViewById<TextView>(R.id.row_card_title_right)
            // A null balance is shown as a formatted 0.0.
            titleRight.text = GoalsUtil.toDollarFormat(providerAccount.currentValue ?: 0.0)
            titleRight.setTextColor(if (providerAccount.isLinked == true) greenTextColor else disabledColor)

            if (currentProviderAccountType == ProviderType.SAVINGS_ACCOUNT_PROVIDER) {
                // If savings account, hide subtitle right and center the title right
                val subtitleRight =
                    holder.accountRow.findViewById<TextView>(R.id.row_card_subtitle_right)
                subtitleRight.visibility = View.GONE

                val container: ConstraintLayout =
                    holder.accountRow.findViewById(R.id.row_card_inner_container)
                // clone copies the container's current constraints, so only the two connects below
                // change before applyTo writes them back.
                val innerContainerConstraints = ConstraintSet()
                innerContainerConstraints.clone(container)

                // Tying both the top and the bottom of the balance to the parent centres it
                // vertically in place of the hidden subtitle.
                innerContainerConstraints.connect(
                    R.id.row_card_title_right,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP
                )

                innerContainerConstraints.connect(
                    R.id.row_card_title_right,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )

                innerContainerConstraints.applyTo(container)
            } else {
                val subtitleRight =
                    holder.accountRow.findViewById<TextView>(R.id.row_card_subtitle_right)
                // A null minimum payment is shown as a zero amount inside the min_payment string.
                subtitleRight.text = context.getString(
                    R.string.min_payment,
                    GoalsUtil.toDollarFormat(providerAccount.minimumPayment ?: 0.0)
                )

                subtitleRight.setTextColor(if (providerAccount.isLinked != true) gray7Color else greenTextColor)
            }

        }
    }

    inner class CreditCardAccountViewHolder(
        val accountRow: ConstraintLayout
    ) : RecyclerView.ViewHolder(accountRow) {
        /**
         * Records the elevation from the inflated layout, so that a later bind of an unlinked
         * account can restore it after a linked bind set it to zero.
         */
        val defaultElevation = accountRow.elevation
    }

    companion object
}
