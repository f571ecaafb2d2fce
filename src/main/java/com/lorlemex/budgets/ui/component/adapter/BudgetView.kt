/*
 * Renders one budget category row: a progress bar colored by performance status, the category
 * name, spent-of-budget text, an amount left or over, and an optional rollover line. Every
 * constructor inflates the same data-binding layout into this FrameLayout. setBudgetCatDto stores
 * the DTO and redraws at once through initView, which also wires the click handlers. Clicks
 * forward the current DTO to the BudgetListener.
 */
package com.lorlemex.budgets.ui.component.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.lorlemex.budgets.R
import com.lorlemex.budgets.data.local.BudgetCatDto
import com.lorlemex.budgets.data.local.BudgetOverallDto
import com.lorlemex.budgets.databinding.MintBudgetViewBinding
import com.lorlemex.budgets.ui.base.listener.BudgetListener
import com.lorlemex.budgets.ui.component.BudgetBar
import com.lorlemex.data.util.MintFormatUtils.formatCurrencyNoCents

import java.text.MessageFormat
import java.util.Locale
import kotlin.math.abs

class BudgetView : FrameLayout {
    lateinit var binding: MintBudgetViewBinding
    private var budgetListener: BudgetListener? = null
    /**
     * Null until setBudgetCatDto runs; until then initView and the click handlers do nothing.
     */
    private var budget: BudgetCatDto? = null

    /**
     * All constructors inflate with attachToRoot true, so the layout's views become children of
     * this view and binding is set before any setter can run.
     */
    constructor(context: Context) : super(context) {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.mint_budget_view,
            this, true
        )
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.mint_budget_view,
            this, true
        )
    }

    constructor(context: Context, attr: AttributeSet, defStyle: Int) : super(context, attr, defStyle) {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.mint_budget_view,
            this, true
        )
    }

    @JvmName("setBudgetListener")
    fun setBudgetListener(budgetListener: BudgetListener) {
        this.budgetListener = budgetListener
    }

    /**
     * Each call replaces the DTO and redraws every bound field; there is no separate refresh step.
     */
    @JvmName("setBudgetCatDto")
    fun setBudgetCatDto(budgetCatDto: BudgetCatDto) {
        this.budget = budgetCatDto
        initView()
    }

    private fun initView() {
        budget?.let { budget ->
            when (budget.getPerformanceStatus()) {
                BudgetOverallDto.PerformanceStatus.OVER.toInt() -> binding.budgetBar.setMintProgressDrawable(
                    R.drawable.mint_filled_bar_pink
                )

                BudgetOverallDto.PerformanceStatus.UNDER.toInt() -> binding.budgetBar.setMintProgressDrawable(
                    R.drawable.mint_filled_bar_caribbean_green
                )

                BudgetOverallDto.PerformanceStatus.WARNING.toInt() -> {
                    binding.budgetBar.setMintProgressDrawable(R.drawable.mint_filled_bar_rajah)
                }
            }

            binding.budgetBar.setAnimate(true)
            binding.budgetBar.setBudget(budget)

            binding.subCategoryName.text = budget.getCategoryName()

            // Tagging lets code holding either view get back to this BudgetView.
            binding.rootView.tag = this
            binding.editBudget.tag = this

            val spent = budget.getActualSpending()
            val budgetAmount = budget.getBudgetAmount().toDouble()
            // Example: budget 150, spent 120 gives 30.
            var amount = budgetAmount - spent

            // For rollover budgets, the carried-over difference is shown and added to the remaining amount
            var rolloverCharge: Double? = null
            if (budget.isRollover()) {
                // Example: spent 120 and getAmount 100 give 20, shown green as plus 20; spent 80
                // gives -20, shown pink as minus 20. A charge of zero stays green with a plus.
                rolloverCharge = spent - budget.getAmount().toDouble()
                var posMinusColor = ContextCompat.getColor(context, R.color.mercury_green_03)
                var rolloverCount = context.getString(R.string.sing_plus)
                if (rolloverCharge < 0) {
                    posMinusColor = ContextCompat.getColor(context, R.color.mercury_pink_03)
                    rolloverCount = context.getString(R.string.sing_minus)
                }
                binding.currentBudgetRollover.setTextColor(posMinusColor)
                binding.currentBudgetRollover.text = StringBuilder()
                    .append(" ")
                    .append(rolloverCount)
                    .append(" ")
                    .append(formatCurrencyNoCents(abs(rolloverCharge)))
                    .append(" ")
                    .append(context.getString(R.string.mint_rollover).lowercase(Locale.getDefault()))
                    .toString()
            }

            // Continuing the example, 30 + 20 = 50 left. INVISIBLE keeps the rollover line's space
            // in the layout for non-rollover budgets.
            if (rolloverCharge != null) {
                amount += rolloverCharge
                binding.currentBudgetRollover.visibility = View.VISIBLE
            } else {
                binding.currentBudgetRollover.visibility = View.INVISIBLE
            }

            var amountLeft = ""
            // Zero counts as left; both branches show the absolute value, so the chosen string,
            // not a sign, tells left from over.
            if (amount >= 0) {
                amountLeft = String.format(
                    context.getString(R.string.mint_amount_left),
                    formatCurrencyNoCents(abs(amount))
                )
            } else {
                amountLeft = String.format(
                    context.getString(R.string.mint_amount_over),
                    formatCurrencyNoCents(abs(amount))
                )
            }
            binding.leftPerMonth.text = amountLeft

            // Spent and budgeted amounts fill the pattern's placeholders, and the result is parsed
            // as compact-mode HTML.
            binding.currentBudgetProgress.text = HtmlCompat.fromHtml(
                MessageFormat.format(
                    rootView?.context?.getString(R.string.mint_budget_spent_revamp).toString(),
                    formatCurrencyNoCents(spent),
                    formatCurrencyNoCents(budgetAmount),
                ),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )

            setupClickHandlers()
        }
    }

    /**
     * Handlers read budget and budgetListener at click time, so they use the latest values and do
     * nothing while either is null; the listener may be set before or after the DTO.
     */
    private fun setupClickHandlers() {
        InstrumentationCallbacks.setOnClickListenerCalled(binding.editBudget, View.OnClickListener {
            budget?.let {
                budgetListener?.editBudget(it)
            }
        })
        // A tap on the row sends the current DTO to showBudgetTxns.
        InstrumentationCallbacks.setOnClickListenerCalled(binding.rootView, View.OnClickListener {
            budget?.let {
                budgetListener?.showBudgetTxns(it)
            }
        })
    }
}
