/*
 * A ConstraintLayout view that inflates a pie chart with previous and next arrows and text fields,
 * and shows details of the selected sector from a TxnPieProvider. setProvider hands the provider
 * to the chart, selects sector 0 and sets highlighting; the chart reports selections back through
 * onSelectionChanged, which notifies each registered GraphUpdateListner, toggles the arrows and
 * posts a text update. Arrow clicks go to the chart as an OnDirectionClickListener, and arrow
 * clicks and sector taps are both logged through SegmentInOnePlace.trackEvent. selectedIndex is
 * the state that the highlight, listener and text steps all read.
 */
package com.lorlemex.core.trends.v4

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.mint.designsystem.charts.OnDirectionClickListener
import com.lorlemex.core.R
import com.lorlemex.core.comp.PieChart
import com.lorlemex.core.trends.TxnPieProvider
import com.lorlemex.data.util.MintFormatUtils
import com.lorlemex.reports.SegmentInOnePlace
import com.nordeLio.infra.DataConstants

import java.text.MessageFormat
import java.text.SimpleDateFormat

import kotlin.jvm.JvmOverloads
import kotlin.math.roundToInt

open class SpendingPieChartInspector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(
    context, attrs, defStyle
), View.OnClickListener, PieChart.PieChartSelectionListener,
    PieChart.PieChartTapListener, DataConstants.Rounding {
    /**
     * Readable from outside but assigned only by setProvider; while it is null, clicks and taps do
     * nothing and a selection only stores its index.
     */
    var pieProvider: TxnPieProvider? = null
        private set
    /**
     * Starts at 0, matching the sector that setProvider selects; the chart may later report -1
     * here for no selection.
     */
    protected var selectedIndex = 0
    private val graphUpdateListnerlist: MutableList<GraphUpdateListner> =
        ArrayList<GraphUpdateListner>()
    private var onDirectionClickListener: OnDirectionClickListener? = null
    /**
     * Listeners are appended, never replaced, so passing the same listener twice makes it notified
     * twice per selection until removeAllListners clears the list.
     */
    fun setProvider(pieProvider: TxnPieProvider?, selectionListener: GraphUpdateListner?) {
        if (selectionListener != null) {
            graphUpdateListnerlist.add(selectionListener)
        }
        setProvider(pieProvider)
    }

    fun setProvider(pieProvider: TxnPieProvider?) {
        // The provider must also be a PieChart.PieProvider or this cast throws; a null provider
        // passes the cast as null.
        findViewById<PieChart>(R.id.pieChart)?.setProvider(pieProvider as PieChart.PieProvider?)
        this.pieProvider = pieProvider
        findViewById<PieChart>(R.id.pieChart)?.selectSector(0)
        // highlightSector reads the stored selectedIndex, which this method does not reset, so the
        // highlight reflects whatever index is current.
        highlightSector(pieProvider, findViewById<PieChart>(R.id.pieChart))
        findViewById<PieChart>(R.id.pieChart)?.invalidate()
    }

    protected open fun getLayoutId(): Int {
        return R.layout.pie_chart_inspector_v4
    }

    /**
     * Highlighting is on only when the selected sector has a non-empty title; a null provider
     * yields a null title, so highlighting turns off.
     */
    open fun highlightSector(pieProvider: TxnPieProvider?, pieChart: PieChart?) {
        val title = pieProvider?.getTitle(selectedIndex)
        if (title.isNullOrEmpty()) {
            pieChart?.setHighlightSector(false)
        } else {
            pieChart?.setHighlightSector(true)
        }
    }

    fun removeAllListners() {
        graphUpdateListnerlist.clear()
    }

    override fun onClick(v: View?) {
        if (pieProvider == null) {
            return
        }
        val id = v?.id
        // Stays empty when there is no direction listener or the view is neither arrow, and the
        // event is still tracked with that empty value.
        var userAction = ""
        if (id == R.id.pieNextArrow) {
            if (onDirectionClickListener != null) {
                userAction = "next"
                onDirectionClickListener?.onNextClicked()
            }
        } else if (id == R.id.piePreviousArrow) {
            if (onDirectionClickListener != null) {
                userAction = "prev"
                onDirectionClickListener?.onPreviousClicked()
            }
        }
        SegmentInOnePlace.trackEvent(
            context,
            "spendings",
            "monthly_spending",
            "engaged",
            "content",
            null,
            "clicked",
            "button",
            userAction,  //"prev or next"
            null,
            null,
            null,
            null,
            null
        )
    }

    init {
        // getLayoutId is open and runs during construction, before a subclass's own properties are
        // initialised, so an override must return a constant rather than read subclass state.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        InstrumentationCallbacks.setOnClickListenerCalled(findViewById<ImageView>(R.id.pieNextArrow), this)
        InstrumentationCallbacks.setOnClickListenerCalled(findViewById<ImageView>(R.id.piePreviousArrow), this)
        // Without a pieChart in the layout, onDirectionClickListener stays null and arrow clicks
        // are only logged.
        if(findViewById<PieChart>(R.id.pieChart)!=null){
            // The PieChart instance must implement OnDirectionClickListener or this cast throws
            // during construction.
            onDirectionClickListener = findViewById<PieChart>(R.id.pieChart) as OnDirectionClickListener
            findViewById<PieChart>(R.id.pieChart)?.addSelectionListener(this)
            findViewById<PieChart>(R.id.pieChart)?.setPieChartTapListener(this);
        }

    }

    /**
     * Sector Selection Listener
     *
     * @param selectedIndex -  index of selection
     */
    override fun onSelectionChanged(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
        // The index is stored even when it is -1, but the listeners, arrows and text are left
        // unchanged.
        if (this.selectedIndex == -1) {
            return
        }
        if (this.pieProvider == null) {
            return
        }
        // Listeners hear about the new index before the arrows and text change.
        updateListenerOnSelectionChange()
        val category = this.pieProvider?.getTitle(selectedIndex)
        // An empty title marks a sector with no category; the arrows are hidden and get a null
        // listener, so they stay inert until a titled sector is selected.
        if (category.isNullOrEmpty()) {
            findViewById<ImageView>(R.id.pieNextArrow).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.piePreviousArrow).visibility = View.INVISIBLE
            findViewById<PieChart>(R.id.pieChart)?.setActive(false)
            InstrumentationCallbacks.setOnClickListenerCalled(
                findViewById<ImageView>(R.id.pieNextArrow),
                null
            )
            InstrumentationCallbacks.setOnClickListenerCalled(
                findViewById<ImageView>(R.id.piePreviousArrow),
                null
            )
        } else {
            findViewById<ImageView>(R.id.pieNextArrow).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.piePreviousArrow).visibility = View.VISIBLE
            findViewById<PieChart>(R.id.pieChart)?.setActive(true)
            InstrumentationCallbacks.setOnClickListenerCalled(
                findViewById<ImageView>(R.id.pieNextArrow),
                this
            )
            InstrumentationCallbacks.setOnClickListenerCalled(
                findViewById<ImageView>(R.id.piePreviousArrow),
                this
            )
        }
        // The text update is deferred to the view's message queue. The category and index are
        // captured now, and the update is skipped if the selection changes before it runs.
        val postedIndex = this.selectedIndex
        post({ if (this.selectedIndex == postedIndex) updateUI(category) })
    }

    protected open fun updateListenerOnSelectionChange() {
        for (listner in graphUpdateListnerlist) {
            listner.onSelectionChange(selectedIndex)
        }
    }

    /**
     * Each text field is looked up and skipped if absent, so layouts from getLayoutId overrides
     * may leave any of them out.
     */
    protected open fun updateUI(category: String?) {
        if (findViewById<TextView>(R.id.pieCategoryView) != null) {
            val pieCategoryView = findViewById<TextView>(R.id.pieCategoryView)
            if (category.isNullOrEmpty()) {
                // With no category, fixed "no spending" strings in the manatee colour replace the
                // category and amount.
                pieCategoryView.text = context?.resources?.getString(R.string.mintTrends_no_spending)
                pieCategoryView.setTextColor(
                    context?.resources!!.getColor(R.color.manatee)
                )
            } else {
                pieCategoryView.text = category
                pieCategoryView.setTextColor(
                    context?.resources!!.getColor(R.color.vulcan)
                )
            }
        }
        if (findViewById<TextView>(R.id.pieAmountView) != null) {
            val pieAmountView = findViewById<TextView>(R.id.pieAmountView)
            var amount: Double? = null
            if (category.isNullOrEmpty()) {
                pieAmountView.setTextColor(context?.resources!!.getColor(R.color.manatee))
                pieAmountView.text =
                    context?.resources?.getString(R.string.mintTrends_no_spending_data)
            } else {
                // A null provider leaves amount null, so the amount text is set to null.
                amount = this.pieProvider?.getAmount(selectedIndex)
                if (this.pieProvider != null) {
                    val amtColor: Int =
                        this.pieProvider!!.getStartColor(selectedIndex)
                    pieAmountView.setTextColor(amtColor)
                }
                pieAmountView.text = amount?.let { MintFormatUtils.formatCurrencyNoCents(it) }
            }
        }
        if (findViewById<TextView>(R.id.piePercentView) != null) {
            val piePercentView = findViewById<TextView>(R.id.piePercentView)
            if (category.isNullOrEmpty()) {
                piePercentView.visibility = View.GONE
            } else {
                val percent: String =
                    this.pieProvider?.getPercent(selectedIndex)?.roundToInt().toString()
                // "MMM" gives the short month name of the sector's date range start in the default
                // locale, for example "Mar"; the percent and month are passed to the format string
                // in that order.
                val sdf = SimpleDateFormat("MMM")
                val date: String =
                    sdf.format(this.pieProvider?.buildFilterSpec(selectedIndex)?.startOfDateRangeInclusive?.time)
                piePercentView.visibility = View.VISIBLE
                piePercentView.text = MessageFormat.format(
                    context?.resources!!.getString(R.string.mintTrends_percent_text),
                    percent,
                    date
                )
            }
        }
    }

    /**
     * Implemented by callers of the two-argument setProvider to receive each new non-negative
     * sector index.
     */
    interface GraphUpdateListner {
        fun onSelectionChange(sectorIndex: Int)
    }

   /**
    * Logs a tap using the title of the tapped sector, not of selectedIndex, and changes nothing on
    * screen.
    */
   override fun onSectorClicked(sectorIndex: Int) {
        if (pieProvider != null) {
            val title = pieProvider?.getTitle(sectorIndex)
            SegmentInOnePlace.trackEvent(
                this.context,
                "spendings",
                "monthly_spending",
                "engaged",
                "content",
                null,
                "clicked",
                "chart",
                title,
                null,
                null,
                null,
                null,
                null
            )
        }
    }
}
