package com.intuit.goals.common.presentation.component.savingschart

import android.graphics.Canvas
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * X axis renderer that draws each label in its own colour: the label at x value i takes
 * labelColors[i]; a label with no colour of its own keeps the axis text colour.
 */
class ColoredLabelXAxisRenderer(
    viewPortHandler: ViewPortHandler,
    xAxis: XAxis,
    trans: Transformer,
    private val labelColors: List<Int>
) : XAxisRenderer(viewPortHandler, xAxis, trans) {

    override fun drawLabels(c: Canvas, pos: Float, anchor: MPPointF) {
        val positions = FloatArray(mXAxis.mEntryCount * 2)
        val centered = mXAxis.isCenterAxisLabelsEnabled
        for (i in positions.indices step 2) {
            positions[i] = if (centered) mXAxis.mCenteredEntries[i / 2] else mXAxis.mEntries[i / 2]
        }
        mTrans.pointValuesToPixel(positions)
        for (i in positions.indices step 2) {
            val x = positions[i]
            if (!mViewPortHandler.isInBoundsX(x)) continue
            val value = mXAxis.mEntries[i / 2]
            val label = mXAxis.valueFormatter.getFormattedValue(value, mXAxis)
            mAxisLabelPaint.color = labelColors.getOrNull(value.toInt()) ?: mXAxis.textColor
            drawLabel(c, label, x, pos, anchor, mXAxis.labelRotationAngle)
        }
    }
}
