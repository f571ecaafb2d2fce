/*
 * Draws a story card as a line chart from the LineGraphModel held in storyCard.data, styled by
 * labels and metaData from the StoryCardConfig. draw() runs the base draw and then initViews,
 * which picks the title template by trajectory, fills the legend and title, sets up the chart and
 * its axes, and builds one data set of icon-bearing entries. The trajectory also picks negative or
 * positive icons, gradient and line colour by metaData key, and those drawable names resolve
 * through getDrawableFromName. Every point is then highlighted so the marker appears at each one,
 * and touch is switched off.
 */
package com.lorlemex.stories.presentation.view.component.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.intuit.storieslib.model.StoryCardConfig
import com.lorlemex.stories.R
import com.lorlemex.stories.databinding.MercuryMintLineGraphStoryBinding
import com.lorlemex.stories.domain.beans.CustomLineDataSet
import com.lorlemex.stories.domain.model.LineGraphModel
import com.lorlemex.stories.presentation.view.component.helper.LineGraphMarkerView
import com.lorlemex.stories.presentation.view.component.views.base.MintBaseStoryView
import com.lorlemex.stories.presentation.view.util.TextUtil
import com.lorlemex.util.ui.UiUtils

class LineGraphStoryView(context: Context) : MintBaseStoryView(context) {
    var binding: MercuryMintLineGraphStoryBinding

    /**
     * The layout is inflated into storyContainer with attachToRoot true, so the binding exists
     * before draw() runs.
     */
    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.mercury_mint_line_graph_story,
            storyContainer as ViewGroup,
            true
        )
    }

    override fun draw() {
        super.draw()
        // With no storyCardConfig nothing of the graph is set up.
        storyCardConfig?.let { initViews(it) }
    }

    private fun initViews(cardConfig: StoryCardConfig) {
        // Returns early unless the card data is a LineGraphModel; the safe cast below repeats this
        // check so that model is non-null.
        if (storyCard?.data !is LineGraphModel) return
        val model: LineGraphModel = storyCard?.data as? LineGraphModel ?: return

        // isTrajectorySame is tested first, so it wins even when isTrajectoryIncreased is also
        // true; a missing label becomes an empty template, which formats to an empty title.
        val template = when {
            model.isTrajectorySame -> {
                findViewById<AppCompatTextView>(R.id.lineGraphLegend).visibility = View.GONE
                cardConfig.labels.get("valueTrajectorySame") ?: ""
            }
            model.isTrajectoryIncreased -> {
                cardConfig.labels.get("valueTrajectoryIncreased") ?: ""
            }
            else -> {
                cardConfig.labels.get("valueTrajectoryDecreased") ?: ""
            }
        }
        // The trajectoryLabel is a format string filled with trendingValue and rendered as html;
        // if the label is missing the legend text is empty.
        findViewById<AppCompatTextView>(R.id.lineGraphLegend).text = TextUtil.getText(cardConfig.labels["trajectoryLabel"]?.let { String.format(it,model.trendingValue) } ?: "", "html")

        findViewById<TextView>(R.id.title).text =
            TextUtil.getText(String.format(template, model.titleValue), "html")
        val context = context
        findViewById<LineChart>(R.id.lineGraph).apply {
            setBackgroundColor(Color.TRANSPARENT)
            isDragEnabled = model.isDragEnabled
            isScaleEnabled = model.isScaleEnabled
            legend.isEnabled = false

            // Offsets are integer resources turned into floats; the right and left offsets both
            // read the same left-offset resource.
            extraRightOffset = context.resources.getInteger(R.integer.cs_score_left_line_graph_offset).toFloat()
            minOffset = context.resources.getInteger(R.integer.cs_score_min_offset).toFloat()
            extraBottomOffset = context.resources.getInteger(R.integer.cs_score_line_graph_offset).toFloat()
            extraLeftOffset = context.resources.getInteger(R.integer.cs_score_left_line_graph_offset).toFloat()
            setClickable(false)

            animateY(1000)
        }
        findViewById<LineChart>(R.id.lineGraph).xAxis.apply {
            // One label fewer than entries, so five entries ask for four labels.
            setLabelCount(model.entryList.size - 1)
            isEnabled = model.isXAxisEnabled
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            typeface = ResourcesCompat.getFont(context, com.lorlemex.shared.R.font.roboto_medium)
            cardConfig.metaData.get("xAxisTextColor")?.let { xAxisTextColor ->
                textColor =
                    Color.parseColor(xAxisTextColor)
            }
            // The axis value is cut to an Int and looked up in xAxisValues with getValue, which
            // throws if that index is not a key, so the map must cover every formatted x position.
            valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String =
                    model.xAxisValues.getValue(value.toInt())
            }
        }

        // Each entry's list index is its x value, so points sit at 0, 1, 2 and so on; the negative
        // icons are used only when the trajectory is neither increased nor same, and selected
        // entries get the selected icon variant.
        val points = model.entryList.mapIndexed { index, entry ->
            val drawable = when {
                !model.isTrajectoryIncreased && !model.isTrajectorySame -> when {
                    entry.isSelected -> getDrawableFromName(cardConfig.metaData["selectedGraphIconNegative"])
                    else -> getDrawableFromName(cardConfig.metaData["graphIconNegative"])
                }
                else -> when {
                    entry.isSelected -> getDrawableFromName(cardConfig.metaData["selectedGraphIconPositive"])
                    else -> getDrawableFromName(cardConfig.metaData["graphIconPositive"])
                }
            }
            // The entry's isSelected flag is passed as the Entry's data object next to its icon.
            Entry(index.toFloat(), entry.yValue.toFloat(),drawable,entry.isSelected)
        }

        findViewById<LineChart>(R.id.lineGraph).axisLeft.apply {
            setEnabled(false)
        }
        findViewById<LineChart>(R.id.lineGraph).axisRight.apply {
            setEnabled(false)
            setDrawGridLines(false)
        }
        findViewById<LineChart>(R.id.lineGraph).description.apply {
            setEnabled(false)
        }
        findViewById<LineChart>(R.id.lineGraph).marker = LineGraphMarkerView(context)

        // Circles and value text are off and icons are on, so each point shows only the drawable
        // chosen above.
        val set = CustomLineDataSet(points).apply {
            lineWidth = context.resources.getInteger(R.integer.cs_score_line_graph_width).toFloat()
            mode = LineDataSet.Mode.LINEAR
            setDrawCircleHole(false)
            setDrawCircles(false)
            setDrawValues(false)
            isHighlightEnabled = true
            setDrawHighlightIndicators(false)
            setDrawFilled(true)
            setDrawIcons(true)
        }

        // Uses the same negative/positive rule as the point icons, so line, fill, legend icon and
        // points always agree.
        val (graphGradient, trendIcon, lineColor) = when {
            !model.isTrajectoryIncreased && !model.isTrajectorySame -> {
                val graphGradient =
                    getDrawableFromName(cardConfig.metaData["graphGradientNegative"])
                val trendIcon =
                    getDrawableFromName(cardConfig.metaData["trendingIconNegative"])
                val lineColor =
                    cardConfig.metaData["graphLineColorNegative"]?.let { graphLineColor ->
                        Color.parseColor(
                            graphLineColor
                        )
                    }
                Triple(graphGradient, trendIcon, lineColor)
            }
            else -> {
                val graphGradient =
                    getDrawableFromName(cardConfig.metaData["graphGradientPositive"])
                val trendIcon =
                    getDrawableFromName(cardConfig.metaData["trendingIconPositive"])
                val lineColor =
                    cardConfig.metaData["graphLineColorPositive"]?.let { graphLineColor ->
                        Color.parseColor(
                            graphLineColor
                        )
                    }
                Triple(graphGradient, trendIcon, lineColor)
            }
        }
        // A null gradient, colour or icon leaves the data set or legend default in place.
        graphGradient?.let { set.fillDrawable = graphGradient }
        lineColor?.let { set.color = lineColor }
        trendIcon?.let {
            findViewById<AppCompatTextView>(R.id.lineGraphLegend).setCompoundDrawablesWithIntrinsicBounds(
                trendIcon,
                null,
                null,
                null
            )
        }
        // The model's max and min Y values are passed to the data set before it is attached to the
        // chart.
        set.updateMaxMinYValues(model.maxYValue, model.minYValue)
        val dataSets: ArrayList<ILineDataSet> = ArrayList()
        dataSets.add(set)
        val mLineData = LineData(*dataSets.toTypedArray())
        findViewById<LineChart>(R.id.lineGraph).data = mLineData
        // Highlight every point so the marker is drawn at each entry
        val highlights: ArrayList<Highlight> = arrayListOf()
        // One Highlight per point at its own x and y; getIndexOfDataSet gives the set's position
        // in the LineData, which is 0 since it is the only set.
        points.forEach { entry ->
            val xValue = entry.x
            val yValue = entry.y
            val index =
                (findViewById<LineChart>(R.id.lineGraph).data as LineData).getIndexOfDataSet(set)
            highlights.add(Highlight(xValue, yValue, index))
        }
        findViewById<LineChart>(R.id.lineGraph).highlightValues(highlights.toTypedArray())
        // Touch is disabled after the highlights are set, so the user cannot tap away the markers.
        findViewById<LineChart>(R.id.lineGraph).setTouchEnabled(false)
        findViewById<LineChart>(R.id.lineGraph).invalidate()
    }

    /**
     * Returns null when the name is null; otherwise returns whatever UiUtils resolves for that
     * name.
     */
    private fun getDrawableFromName(drawableName: String?): Drawable? {
        var drawable: Drawable? = null
        drawableName?.let { nonNullDrawable ->
            drawable = UiUtils.getDrawableByName(context, nonNullDrawable)
        }
        return drawable
    }
}
