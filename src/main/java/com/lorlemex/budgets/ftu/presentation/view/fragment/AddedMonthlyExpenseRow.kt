/*
 * Row view for an added expense that inflates its item layout straight into itself and exposes the
 * binding, plus a flag that shows or hides a check icon.
 */
package com.lorlemex.budgets.ftu.presentation.view.fragment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil

import com.lorlemex.budgets.R
import com.lorlemex.budgets.databinding.MintAddedExpenseListItemBinding

class AddedMonthlyExpenseRow(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    var binding: MintAddedExpenseListItemBinding
    var showCheckIcon: Boolean = false
        set(value) {
            field = value
            // INVISIBLE keeps the icon's space, so toggling it does not shift the row; the initial
            // false never runs this setter, so the layout's own visibility holds until the first
            // assignment.
            binding.imgBudgetCheckIcon.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }

    init {
        // With attachToRoot true, the layout's views become children of this ConstraintLayout.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.mint_added_expense_list_item,
            this,
            true
        )
    }
}
