/*
 * Shows a list of provider accounts as selectable cards and tracks which ones the user has picked.
 * The constructor builds a per-row selection flag array from the optional preselected providers.
 * Each bind styles the row from that flag and the provider's link state. A tap flips the flag,
 * restyles the card in place and pushes the full selection to the view model through getSelected.
 * Savings-account rows rearrange their inner constraints, so every other row restores the holder's
 * saved constraint set before it is shown.
 */
package com.intuit.goals.common.presentation.adapter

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
import com.intuit.goals.common.presentation.viewmodel.ProviderAccountViewModel
import com.intuit.goals.common.util.GoalsUtil
import com.intuit.shared.model.Provider

class ProviderAccountAdapter(val accounts: Array<Provider>,
                             private val providerAccountViewModel: ProviderAccountViewModel,
                             val preselected: Array<Provider>? = null):
        RecyclerView.Adapter<ProviderAccountAdapter.CreditCardAccountViewHolder>() {

    companion object

    /**
     * Captures the row's inflated elevation, icon alpha and inner constraints once, at creation,
     * so later binds can put back what an earlier bind changed on this recycled view.
     */
    inner class CreditCardAccountViewHolder(val accountRow: ConstraintLayout) : RecyclerView.ViewHolder(accountRow) {
        val defaultElevation = accountRow.elevation
        val defaultIconAlpha = accountRow.findViewById<ImageSwitcher>(R.id.row_card_icon).alpha
        val defaultConstraints = ConstraintSet().apply {
            clone(accountRow.findViewById<ConstraintLayout>(R.id.row_card_inner_container))
        }
    }
    /**
     * Holds one flag per entry of accounts, at the same index, and is the only record of
     * selection; getSelected and every bind read it.
     */
    private var selectedArray: BooleanArray

    init {
        // An account starts selected when its id matches one of the preselected providers
        selectedArray = if (preselected != null) {
            val preselectedIds = preselected.map { provider -> provider.id }
            accounts.map { p -> preselectedIds.find { id -> id == p.id } != null }.toBooleanArray()
        } else {
            // With no preselection this is accounts.size flags, all false, because itemCount
            // already reads accounts here.
            BooleanArray(itemCount)
        }
    }

    /**
     * Keeps the order of accounts, not the order of taps; for example, with flags [true, false,
     * true] it returns the first and third providers.
     */
    fun getSelected() : Array<Provider> = accounts.filterIndexed {  i, _ -> selectedArray[i] }.toTypedArray()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreditCardAccountViewHolder {
        return CreditCardAccountViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.mint_goals_row_provider_account, parent,false) as ConstraintLayout)
    }

    override fun getItemCount(): Int = accounts.size

    override fun onBindViewHolder(holder: CreditCardAccountViewHolder, position: Int) {
        val cardIconView = holder.accountRow.findViewById<ImageSwitcher>(R.id.row_card_icon)
        val cardBorderView = holder.accountRow.findViewById<CardView>(R.id.row_card_border)
        val cardBackgroundView = holder.accountRow.findViewById<CardView>(R.id.row_card_content_container)

        val provider = accounts[position]
        // The resolved type only decides below whether the row uses the savings layout.
        val type = ProviderType.safeValueOf(provider.providerType)

        val context = holder.accountRow.context
        // With no context nothing is bound, so the row keeps whatever a previous bind left on it.
        if(context != null) {
            // setFactory adds child image views, so it runs only on a switcher that has none yet;
            // a recycled row would otherwise gain extra children on every bind.
            if (cardIconView.childCount == 0) {
                cardIconView.setFactory {
                    ImageView(context)
                }
            }

            // A null isLinked counts as not linked. A linked row that is not selected is shown
            // dimmed and flat, and its click listener is removed, so it cannot be picked; a linked
            // row that came in preselected stays clickable.
            if(provider.isLinked == true && selectedArray[position].not()) {
                cardIconView.setImageResource(R.drawable.ic_bank_icon_mercury)
                cardIconView.alpha = 0.5f
                holder.accountRow.elevation = 0f
                cardBorderView.setBackgroundResource(R.drawable.mint_goals_white_card_background_8dp)
                cardBackgroundView.setBackgroundResource(R.drawable.mint_goals_white_card_background_6dp)
                holder.accountRow.setOnClickListener(null)
            } else {
                // Restores the holder's saved alpha and elevation because this view may have been
                // dimmed for another provider earlier.
                cardIconView.alpha = holder.defaultIconAlpha
                holder.accountRow.elevation = holder.defaultElevation
                if(selectedArray[position]) {
                    cardIconView.setImageResource(R.drawable.ic_selected_icon_mercury)
                    cardBorderView.setBackgroundResource(R.drawable.mint_goals_mercury_card_background_8dp)
                    cardBackgroundView.setBackgroundResource(R.drawable.mint_goals_mercury_card_background_6dp)
                } else {
                    cardIconView.setImageResource(R.drawable.ic_bank_icon_mercury)
                    cardBorderView.setBackgroundResource(R.drawable.mint_goals_white_card_background_8dp)
                    cardBackgroundView.setBackgroundResource(R.drawable.mint_goals_white_card_background_6dp)
                }
                // The tap restyles the views directly instead of asking for a rebind, so the text
                // colours stay as they were set at bind time.
                holder.accountRow.setOnClickListener {
                    if(selectedArray[position]) {
                        cardIconView.setImageResource(R.drawable.ic_bank_icon_mercury)
                        cardBorderView.setBackgroundResource(R.drawable.mint_goals_white_card_background_8dp)
                        cardBackgroundView.setBackgroundResource(R.drawable.mint_goals_white_card_background_6dp)
                    } else {
                        cardIconView.setImageResource(R.drawable.ic_selected_icon_mercury)
                        cardBorderView.setBackgroundResource(R.drawable.mint_goals_mercury_card_background_8dp)
                        cardBackgroundView.setBackgroundResource(R.drawable.mint_goals_mercury_card_background_6dp)
                    }
                    // The flag is flipped after restyling, since both branches above read the old
                    // value, and the view model then gets the whole current selection, not just
                    // this row.
                    selectedArray[position] = selectedArray[position].not()
                    providerAccountViewModel.updateSelectedAccount(getSelected())
                }
            }

            // Rows that are linked and unselected use one grey; all other rows use the unlinked
            // grey for titles and the balance grey for the left subtitle.
            val linkedColor = ContextCompat.getColor(context, R.color.mint_goals_gray13)
            val unlinkedColor = ContextCompat.getColor(context, R.color.mint_goals_gray4)
            val balanceColor = ContextCompat.getColor(context, R.color.mint_goals_gray7)

            val tv_title_left = holder.accountRow.findViewById<TextView>(R.id.row_card_title_left)
            tv_title_left.text = provider.name
            tv_title_left.setTextColor(when {
                provider.isLinked == true && selectedArray[position].not() -> linkedColor
                else -> unlinkedColor
            })
            val tv_subtitle_left = holder.accountRow.findViewById<TextView>(R.id.row_card_subtitle_left)
            tv_subtitle_left.text = context.getString(R.string.provider_account_number, provider.accountNum)
            tv_subtitle_left.setTextColor(when {
                provider.isLinked == true && selectedArray[position].not() -> linkedColor
                else -> balanceColor
            })
            val tv_title_right = holder.accountRow.findViewById<TextView>(R.id.row_card_title_right)
            // A missing current value or minimum payment is formatted as 0.0 rather than left
            // blank.
            tv_title_right.text = GoalsUtil.toDollarFormat(provider.currentValue ?: 0.0)
            tv_title_right.setTextColor(when {
                provider.isLinked == true && selectedArray[position].not() -> linkedColor
                else -> unlinkedColor
            })
            // Savings rows hide the minimum-payment line and tie the right title to the
            // container's top and bottom, which centres it vertically in the row.
            if (type == ProviderType.SAVINGS_ACCOUNT_PROVIDER) {
                val tv_subtitle_right =
                        holder.accountRow.findViewById<TextView>(R.id.row_card_subtitle_right)

                tv_subtitle_right.visibility = View.GONE
                val layout =
                        holder.accountRow.findViewById<ConstraintLayout>(R.id.row_card_inner_container)
                val set = ConstraintSet()
                set.clone(layout)
                set.connect(R.id.row_card_title_right, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                set.connect(R.id.row_card_title_right, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                set.applyTo(layout)
            } else {
                val tv_subtitle_right =
                        holder.accountRow.findViewById<TextView>(R.id.row_card_subtitle_right)
                // Reapplies the constraints saved at creation, undoing any savings-row centring
                // this recycled view may carry.
                holder.defaultConstraints.applyTo(holder.accountRow.findViewById<ConstraintLayout>(R.id.row_card_inner_container))
                tv_subtitle_right.visibility = View.VISIBLE
                tv_subtitle_right.text = context.getString(R.string.min_payment, GoalsUtil.toDollarFormat(provider.minimumPayment ?: 0.0))
                tv_subtitle_right.setTextColor(when {
                    // Unlike the other texts, this colour depends only on isLinked, not on whether
                    // the row is selected.
                    provider.isLinked == true -> linkedColor
                    else -> balanceColor
                })
            }
        }
    }
}
