/*
 * Draws a diagonal shadow polygon that starts near the bottom-left of the view and rises to the
 * right, sized from a bar width set by the bar_width attribute or setBarWidth. onMeasure turns
 * barWidth and the measured height into the slant offsets and the cube height, and anchors the
 * shadow on the bottom edge. onDraw builds a fresh, non-anti-aliased paint each time and fills the
 * polygon with a two-colour gradient.
 */
package com.intuit.mint.designsystem.charts.chart3d

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import com.intuit.mint.designsystem.R

import kotlin.math.cos
import kotlin.math.sin

// Roughly 60 degrees in radians
private const val ANGEL_IN_RAD = 1.0466666666666669

private const val CUBE_DEPTH_FACTOR = 0.4


class Shadow : View {

    private var cubeWidth = 0f
    private var heightOfCube = 0f
    private var xOffset = 0f
    private var yOffest = 0f

    private val shadowCubePoint = CubePoint()
    private var barWidth: Int = 0


    constructor(context: Context?) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        attrs?.also { attributeSet ->
            val typedArray =
                context.obtainStyledAttributes(
                    attributeSet, R.styleable.BarChart3D, 0, 0
                )
            // Bar width in whole pixels, or 0 when the attribute is absent.
            barWidth = typedArray.getDimensionPixelOffset(
                R.styleable.BarChart3D_bar_width,
                0
            )
            typedArray.recycle()

        }

    }

    /**
     * Triggers a redraw, but xOffset, yOffest and heightOfCube keep the values from the last
     * measure until onMeasure runs again.
     */
    fun setBarWidth(barWidth: Int) {
        this.barWidth = barWidth
        invalidate()

    }


    /**
     * Example: 5 dp at density 2.0 gives 10 px.
     */
    private fun dpToPixels(dp: Float): Float {
        return dp * context.resources.displayMetrics.density
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        xOffset = getXOffset(barWidth * 0.5f)
        yOffest = getYOffset(barWidth * 0.5f)
        // The measured height minus the depth of a top face as wide as the bar; the shadow's peak
        // heights are fractions of this value.
        heightOfCube = measuredHeight - yOffest
        cubeWidth = barWidth - xOffset
        // Anchor 5 px from the left on the bottom edge; every vertex is offset from it.
        shadowCubePoint.x = (5.0f)
        shadowCubePoint.y = measuredHeight.toFloat()
    }

    private fun getYOffset(widthMeasureSpec: Float): Float {
        return (widthMeasureSpec * CUBE_DEPTH_FACTOR * sin(ANGEL_IN_RAD)).toFloat()
    }

    private fun getXOffset(widthMeasureSpec: Float): Float {
        return (widthMeasureSpec * cos(ANGEL_IN_RAD)).toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        val paint = Paint()
        paint.apply {
            style = Paint.Style.FILL
            isAntiAlias = false
            isDither = false

        }
        addDownwardsGrowingShadow(canvas, paint)
        super.onDraw(canvas)
    }

    /**
     * Example with barWidth 40, height 200 and density 2: yOffest ≈ 6.9 and heightOfCube ≈ 193.1.
     * The vertices are (5,190), (65,190), (85,170), (125,103.4), (85,103.4), (65,122.8) and
     * (15,190), a band that climbs to the right.
     */
    private fun addDownwardsGrowingShadow(canvas: Canvas, fillPaint: Paint) {
        val path = Path()
        fillPaint.shader = getVerticalGradient(
            Color.parseColor("#1A202736"),
            Color.parseColor("#000000")
        )
        path.moveTo(shadowCubePoint.x, shadowCubePoint.y - dpToPixels(5.0f))
        path.lineTo(shadowCubePoint.x + 1.5f * barWidth, shadowCubePoint.y - dpToPixels(5.0f))

        path.lineTo(shadowCubePoint.x + 2.0f * barWidth, shadowCubePoint.y - dpToPixels(15.0f))
        path.lineTo(shadowCubePoint.x + 3.0f * barWidth, shadowCubePoint.y - 0.5f * heightOfCube)
        path.lineTo(shadowCubePoint.x + 2.0f * barWidth, shadowCubePoint.y - 0.5f * heightOfCube)
        path.lineTo(
            shadowCubePoint.x + 1.5f * barWidth,
            (shadowCubePoint.y - 0.4f * heightOfCube)
        )
        path.lineTo(shadowCubePoint.x + dpToPixels(5.0f), shadowCubePoint.y - dpToPixels(5.0f))
        path.close()
        canvas.drawPath(path, fillPaint)
    }

    private fun getVerticalGradient(
        startColor: Int, endColor: Int
    ): LinearGradient {
        // At -230 degrees the gradient vector is about (-0.64h, 0.77h), so the colour changes from
        // the top-left corner down and to the left, and is clamped beyond that span.
        val rad = Math.toRadians(-230.0)
        val x1 = 0f
        val y1 = 0f
        val x2 = (cos(rad) * height).toFloat()
        val y2 = (sin(rad) * height).toFloat()
        return LinearGradient(
            x1,
            y1,
            x2,
            y2,
            startColor,
            endColor,
            Shader.TileMode.CLAMP
        )
    }


    private inner class CubePoint {
        var x = 0.0f
        var y = 0.0f
    }

}
