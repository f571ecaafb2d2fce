/*
 * Builds the rows of a budget list that mixes category header rows with per-category budget rows,
 * each type using its own layout. getView reuses a recycled view and the holder stored in its tag
 * when the holder matches the row type. Otherwise it builds a new holder, which looks up the child
 * views and stores itself as the view's tag. Each holder then fills its views from the row data: a
 * header gets a name, an icon and top padding, and a budget row gets a colored bar,
 * spent-of-budget text, optional rollover text and the amount left or over. Deleting the last
 * budget also clears the headers.
 */
package com.lorlemex.budgets.ui.component.adapter.mercury

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.lorlemex.budgets.R
import com.lorlemex.budgets.data.local.BudgetCatDto
import com.lorlemex.budgets.data.local.BudgetOverallDto
import com.lorlemex.budgets.ui.component.BudgetBar
import com.lorlemex.budgets.ui.component.adapter.BudgetAdapter
import com.lorlemex.data.mm.dto.CategoryDto
import com.lorlemex.data.util.MintFormatUtils
import com.lorlemex.util.CommonUtil
import java.text.MessageFormat
import java.util.Locale
import kotlin.math.abs

/**
 * Budget list adapter for the Mercury layouts: category headers and budget rows.
 */
class BudgetAdapterMercury(
    val context: Activity,
    val budgets: List<BudgetCatDto>,
    listener: View.OnClickListener,
    allowedCatFam: CategoryDto.CategoryFamily,
    val isNullState: Boolean
) : BudgetAdapter(context, budgets, listener, allowedCatFam) {

    /**
     * Indexed by the view type from getItemViewType. Type 0 is the header banner layout and type 1
     * is the budget row layout, so this order must match the branches in getView.
     */
    private val layoutIds = intArrayOf(
        R.layout.mint_list_banner_mercury,
        R.layout.mint_budget_category_row_mercury
    )

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val row = getItem(position)
        val rowType = getItemViewType(row)
        var view = convertView
        if (view == null) {
            // Inflating with a null parent means no layout params from the list are applied to the
            // new row.
            view = inflater.inflate(layoutIds[rowType], null)
        }
        if (rowType == 0) {
            // A recycled view's tag is whatever holder was built for it. If that tag is not a
            // HeaderHolder, a new one is built, and it retags the view.
            val oldHolder = convertView?.tag
            val holder =
                if (oldHolder is HeaderHolder) oldHolder else HeaderHolder(view, context)
            holder.configure(row as BudgetAdapter.Header)
            // Headers after position 1 get a 32dp top gap from the rows above. Positions 0 and 1
            // get back the top padding the view had when its holder was built, which also undoes a
            // 32dp gap left on a recycled view.
            if (position > 1) {
                holder.rootView?.setPadding(
                    holder.rootView?.getPaddingLeft() ?: 0, context.resources.getDimensionPixelSize(
                        R.dimen.padding_32dp
                    ), holder.rootView?.getPaddingRight() ?: 0,
                    holder.rootView?.getPaddingBottom() ?: 0
                )
            } else {
                holder.rootView?.setPadding(
                    holder.rootView?.getPaddingLeft() ?: 0, holder.layoutTopPadding,
                    holder.rootView?.getPaddingRight() ?: 0,
                    holder.rootView?.getPaddingBottom() ?: 0
                )
            }
        } else if (rowType == 1) {
            val oldHolder = convertView?.tag
            val holder = if (oldHolder is BudgetHolder) {
                // A recycled budget row has bar animation switched off. A newly built holder takes
                // the adapter's animateBars setting instead.
                oldHolder.budgetBar?.setAnimate(false)
                oldHolder
            } else {
                val budgetHolder = BudgetHolder(view, context)
                budgetHolder.budgetBar?.setAnimate(animateBars)
                budgetHolder
            }

            // The same listener handles taps on the row and on the edit icon. configure tags both
            // views with the holder, so the clicked view's tag leads to the holder and its budget.
            holder.rootView?.setOnClickListener(listener)
            holder.editBudget?.setOnClickListener(listener)
            holder.configure(row as BudgetCatDto)
        }
        return view!!
    }

    /**
     * Emptiness follows isNullState alone, whatever the number of rows.
     */
    override fun isEmpty(): Boolean {
        return isNullState
    }

    override fun deleteBudget(categoryId: Long) {
        super.deleteBudget(categoryId)
        // Once budgetMap has no budgets left, the headers are cleared as well and the list is
        // refreshed.
        if (budgetMap.isEmpty()) {
            headers?.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Caches the child views of one budget row and stores itself in the row's tag so getView can
     * reuse it.
     */
    class BudgetHolder(val parent: View?, val context: Context) {
        var budget: BudgetCatDto? = null
        var budgetBar: BudgetBar? = null
        var editBudget: ImageView? = null
        var currentBudgetRollover: TextView? = null
        var leftPerMonth: TextView? = null
        var subCategoryName: TextView? = null
        var currentBudgetProgress: TextView? = null
        var rootView: View? = null

        init {
            parent?.setTag(this)
            budgetBar = parent?.findViewById(R.id.budgetBar)
            subCategoryName = parent?.findViewById(R.id.subCategoryName)
            editBudget = parent?.findViewById<AppCompatImageView>(R.id.editBudget)
            currentBudgetProgress = parent?.findViewById(R.id.currentBudgetProgress)
            currentBudgetRollover = parent?.findViewById(R.id.currentBudgetRollover)
            leftPerMonth = parent?.findViewById(R.id.leftPerMonth)
            rootView = parent?.rootView
        }

        fun configure(budget: BudgetCatDto) {
            this.budget = budget

            // A status other than OVER, UNDER or WARNING leaves the bar's current drawable
            // unchanged.
            when (budget.performanceStatus) {
                BudgetOverallDto.PerformanceStatus.OVER.toInt() -> {
                    budgetBar?.setMintProgressDrawable(R.drawable.mint_filled_bar_pink)
                }
                BudgetOverallDto.PerformanceStatus.UNDER.toInt() -> {
                    budgetBar?.setMintProgressDrawable(R.drawable.mint_filled_bar_caribbean_green)
                }
                BudgetOverallDto.PerformanceStatus.WARNING.toInt() -> {
                    budgetBar?.setMintProgressDrawable(R.drawable.mint_filled_bar_rajah)
                }
            }
            budgetBar?.setBudget(budget)
            subCategoryName?.text = budget.categoryName

            rootView?.tag = this
            editBudget?.tag = this

            val sv = budget.actualSpending
            val av = budget.budgetAmount.toDouble()
            // The amount left before rollover, for example a budget of 500 with 320 spent gives
            // 180.
            val olv = av - sv

            var rollover: Double? = null
            if (budget.isRollover) {
                // Spending minus amount. For example, 320 spent against an amount of 400 gives
                // -80, which shows in pink as a minus sign, 80 formatted without cents, and the
                // lowercased rollover label. Zero or above shows in green with a plus sign.
                rollover = budget.actualSpending - budget.amount.toDouble()
                val color: Int
                val sign: String
                if (rollover < 0) {
                    color = ContextCompat.getColor(context, R.color.mercury_pink_03)
                    sign = context.getString(R.string.sing_minus)
                } else {
                    color = ContextCompat.getColor(context, R.color.mercury_green_03)
                    sign = context.getString(R.string.sing_plus)
                }
                currentBudgetRollover?.setTextColor(color)
                currentBudgetRollover?.text = " $sign ${MintFormatUtils.formatCurrencyNoCents(abs(rollover))} ${context.getString(R.string.mint_rollover).lowercase(Locale.getDefault())}"
            }
            // The rollover is added to the amount left, so 180 + (-80) = 100 uses the amount-left
            // string. A negative total uses the amount-over string with its absolute value.
            val ml = olv + (rollover ?: 0.0)
            // INVISIBLE rather than GONE keeps the rollover text's space in the layout when the
            // budget has no rollover.
            if (rollover != null) currentBudgetRollover?.visibility =
                View.VISIBLE else currentBudgetRollover?.visibility =
                View.INVISIBLE
            val leftPerMonthText = if (ml >= 0) {
                String.format(
                    context.getString(R.string.mint_amount_left),
                    MintFormatUtils.formatCurrencyNoCents(abs(ml))
                )
            } else {
                String.format(
                    context.getString(R.string.mint_amount_over),
                    MintFormatUtils.formatCurrencyNoCents(abs(ml))
                )
            }

            // Spending and budget amount fill the first and second MessageFormat arguments of the
            // string resource. The result is then parsed as HTML, so markup in that string is
            // rendered.
            val currentBudgetProgressText = MessageFormat.format(
                rootView?.context?.getString(R.string.mint_budget_spent).toString(),
                MintFormatUtils.formatCurrencyNoCents(sv),
                MintFormatUtils.formatCurrencyNoCents(av)
            )

            currentBudgetProgress?.text =
                HtmlCompat.fromHtml(currentBudgetProgressText, HtmlCompat.FROM_HTML_MODE_COMPACT)
            leftPerMonth?.text = leftPerMonthText
        }

    }

    /**
     * Caches a header row's views. layoutTopPadding records the view's top padding at construction
     * so getView can restore it for the first headers.
     */
    class HeaderHolder(val parent: View?, val context: Context) {
        var budgetCategoryName: TextView? = null
        var budgetCategoryIcon: ImageView? = null
        var rootView: View? = null
        val layoutTopPadding: Int = parent?.paddingTop ?: 0

        init {
            parent?.setTag(this)
            budgetCategoryName = parent?.findViewById(R.id.budgetCategoryName)
            budgetCategoryIcon = parent?.findViewById(R.id.budgetCategoryIcon)
            rootView = parent
        }

        fun configure(header: BudgetAdapter.Header) {
            budgetCategoryName?.text = header.text
            // The icon resource is looked up from the header's category id.
            budgetCategoryIcon?.setImageResource(
                CommonUtil.getIconForCategory(
                    header.categoryId,
                    context
                )
            )
        }
    }
}
