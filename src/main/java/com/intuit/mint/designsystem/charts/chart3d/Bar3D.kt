/*
 * Draws one bar as a pseudo-3D box that fills the whole view: a slanted top parallelogram, a front
 * rectangle and a slanted right side, each filled with its own two-colour horizontal gradient,
 * plus an optional label at the bottom-left. onMeasure derives the slant offsets and face sizes
 * from the measured size. onDraw paints the faces top, front, side, in that order, because each
 * face starts from the corner the previous one left in the shared currentCubePoint. Colours and
 * text size come from BarChart3D attributes or the setters, and the label paint is configured once
 * at construction.
 */
package com.intuit.mint.designsystem.charts.chart3d

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Shader
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.intuit.mint.designsystem.R

import kotlin.math.cos
import kotlin.math.sin

// Roughly 60 degrees in radians
private const val ANGEL_IN_RAD = 1.0466666666666669

/**
 * Scales how far the top face drops below the view top: yOffest = halfWidth * 0.4 * sin(angle), so
 * a 100 px wide view gets about 17.3 px.
 */
private const val CUBE_DEPTH_FACTOR = 0.4


class Bar3D : View {

    /**
     * Width of the front face: the measured width minus the side face's horizontal slant.
     */
    private var cubeWidth = 0f
    /**
     * Height of the front face: the measured height minus the top face's depth yOffest, so front
     * and top together fill the view height exactly.
     */
    private var heightOfCube = 0f
    private var xOffset = 0f
    private var yOffest = 0f
    /**
     * Pen position shared by the face-drawing calls; each add*Face reads it as its starting corner
     * and moves it to where the next face begins.
     */
    private val currentCubePoint = CubePoint()

    private val shadowCubePoint = CubePoint()
    private val fillPaint = Paint()
    private val textPaint = TextPaint()
    private var bottomText = ""

    /**
     * Gradient colours default to 0 (fully transparent) when the attribute is absent.
     */
    private var frontFaceGradientStartColor = 0
    private var frontFaceGradientEndColor = 0

    private var topFaceGradientStartColor = 0
    private var topFaceGradientEndColor = 0

    private var sideFaceGradientStartColor = 0
    private var sideFaceGradientEndColor = 0

    private var graphTextSize = 0
    private var graphTextColor = 0


    constructor(context: Context?) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        fillPaint.apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            isDither = true
        }
        // Attributes are read only when a non-null set is passed; otherwise every colour and the
        // text size stay at 0.
        attrs?.also { attributeSet ->
            val typedArray =
                context.obtainStyledAttributes(
                    attributeSet, R.styleable.BarChart3D, 0, 0
                )
            frontFaceGradientStartColor = typedArray.getColor(
                R.styleable.BarChart3D_front_face_gradient_start_color, 0
            )

            frontFaceGradientEndColor = typedArray.getColor(
                R.styleable.BarChart3D_front_face_gradient_end_color, 0
            )

            topFaceGradientStartColor = typedArray.getColor(
                R.styleable.BarChart3D_top_face_gradient_start_color, 0
            )

            topFaceGradientEndColor = typedArray.getColor(
                R.styleable.BarChart3D_top_face_gradient_end_color, 0
            )

            sideFaceGradientStartColor = typedArray.getColor(
                R.styleable.BarChart3D_side_face_gradient_start_color, 0
            )

            sideFaceGradientEndColor = typedArray.getColor(
                R.styleable.BarChart3D_side_face_gradient_end_color, 0
            )




            graphTextSize = typedArray.getDimensionPixelSize(
                R.styleable.BarChart3D_graph_text_size,
                resources.getDimensionPixelSize(
                    R.dimen.text_size_12sp
                )
            )

            graphTextColor = typedArray.getColor(
                R.styleable.BarChart3D_graph_text_color,
                resources.getColor(R.color.yello_bar, null)
            )

            typedArray.recycle()
        }
        // Must run after the attribute reads above, since it copies graphTextColor and
        // graphTextSize into textPaint.
        initTopLabelPaint()
    }

    /**
     * The colour setters only store the value; it is used by the next draw, which these setters do
     * not request.
     */
    fun setFrontFaceGradientStartColor(frontFaceGradientStartColor: Int) {
        this.frontFaceGradientStartColor = frontFaceGradientStartColor
    }

    fun setFrontFaceGradientEndColor(frontFaceGradientEndColor: Int) {
        this.frontFaceGradientEndColor = frontFaceGradientEndColor
    }

    fun setTopFaceGradientStartColor(topFaceGradientStartColor: Int) {
        this.topFaceGradientStartColor = topFaceGradientStartColor
    }

    fun setTopFaceGradientEndColor(topFaceGradientEndColor: Int) {
        this.topFaceGradientEndColor = topFaceGradientEndColor
    }

    fun setSideFaceGradientStartColor(sideFaceGradientStartColor: Int) {
        this.sideFaceGradientStartColor = sideFaceGradientStartColor
    }

    fun setSideFaceGradientEndColor(sideFaceGradientEndColor: Int) {
        this.sideFaceGradientEndColor = sideFaceGradientEndColor
    }

    /**
     * Empty text still passes the height check in addText but draws nothing visible.
     */
    fun setGraphText(text: String) {
        bottomText = text
    }

    private fun initTopLabelPaint() {
        textPaint.apply {
            isAntiAlias = true
            strokeJoin = Paint.Join.ROUND
            typeface = ResourcesCompat.getFont(context, R.font.roboto_black)
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.FILL
            color = graphTextColor
            textSize = graphTextSize.toFloat()
        }
    }

    /**
     * Example: at 100 x 200 px, xOffset ≈ 25 (50 * cos 60°), yOffest ≈ 17.3, heightOfCube ≈ 182.7
     * and cubeWidth ≈ 75, so the slant plus the front width equals the full width.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Both offsets use half the measured width as the slant length.
        xOffset = getXOffset(measuredWidth * 0.5f)
        yOffest = getYOffset(measuredWidth * 0.5f)
        heightOfCube = measuredHeight - yOffest
        cubeWidth = measuredWidth - xOffset
        currentCubePoint.x = 0.0f
        currentCubePoint.y = 0.0f
    }

    private fun getYOffset(widthMeasureSpec: Float): Float {
        return (widthMeasureSpec * CUBE_DEPTH_FACTOR * sin(ANGEL_IN_RAD)).toFloat()
    }

    private fun getXOffset(widthMeasureSpec: Float): Float {
        return (widthMeasureSpec * cos(ANGEL_IN_RAD)).toFloat()
    }

    /**
     * Order matters: addTopFace resets the pen to (0, yOffest), addFrontFace advances x by
     * cubeWidth, and addSideFace starts from that front top-right corner.
     */
    override fun onDraw(canvas: Canvas) {
        addTopFace(canvas, fillPaint)
        addFrontFace(canvas, fillPaint)
        addSideFace(canvas, fillPaint)
        super.onDraw(canvas)
    }

    /**
     * Goes from the front face's top-right corner (cubeWidth, yOffest) up to the view's top-right
     * corner, down to heightOfCube, then to the bottom at (cubeWidth, measuredHeight), and back to
     * the start.
     */
    private fun addSideFace(canvas: Canvas, fillPaint: Paint) {
        val path = Path()
        fillPaint.shader = getLinearGradient(sideFaceGradientStartColor, sideFaceGradientEndColor)
        path.moveTo(currentCubePoint.x, currentCubePoint.y)
        path.lineTo(currentCubePoint.x + xOffset, 0.0f)
        path.lineTo(currentCubePoint.x + xOffset, 0.0f + heightOfCube)
        path.lineTo(currentCubePoint.x, 0.0f + heightOfCube + yOffest)
        path.lineTo(currentCubePoint.x, 0.0f + heightOfCube + yOffest - heightOfCube)
        path.close()
        canvas.drawPath(path, fillPaint)
        currentCubePoint.x = currentCubePoint.x
        // y ends at yOffest because the heightOfCube terms cancel, so the pen ends where it
        // started.
        currentCubePoint.y = 0.0f + heightOfCube + yOffest - heightOfCube
    }

    /**
     * Rectangle from (0, yOffest) to (cubeWidth, measuredHeight); the side face drawn afterwards
     * paints over any shared edge.
     */
    private fun addFrontFace(canvas: Canvas, fillPaint: Paint) {
        val path = Path()
        fillPaint.shader =
            getLinearGradient(frontFaceGradientStartColor, frontFaceGradientEndColor)
        path.moveTo(currentCubePoint.x, currentCubePoint.y)
        path.lineTo(currentCubePoint.x, currentCubePoint.y + heightOfCube)
        path.lineTo(currentCubePoint.x + cubeWidth, currentCubePoint.y + heightOfCube)
        path.lineTo(currentCubePoint.x + cubeWidth, currentCubePoint.y + heightOfCube - heightOfCube)
        path.close()
        canvas.drawPath(path, fillPaint)
        currentCubePoint.x += cubeWidth
        currentCubePoint.y = currentCubePoint.y + heightOfCube - heightOfCube
        // The label baseline sits paddingBottom above the bottom edge, inset by paddingLeft, so
        // the label is drawn over the front face.
        addText(canvas, (measuredHeight - paddingBottom), 0 + paddingLeft)

    }

    /**
     * Draws only when the text's bound height plus paddingBottom is less than the front face
     * height. The text is then cut with an ellipsis to cubeWidth minus 20 px, for example 55 px on
     * a 75 px face.
     */
    private fun addText(canvas: Canvas, yPos: Int, xPos: Int) {
        val bounds = Rect()
        textPaint.getTextBounds(bottomText, 0, bottomText.length, bounds)
        if (bounds.height() + paddingBottom < heightOfCube) {
            val elipssized = TextUtils.ellipsize(
                bottomText,
                textPaint, (cubeWidth - 20),
                TextUtils.TruncateAt.END
            )
            canvas.drawText(elipssized.toString(), xPos.toFloat(), yPos.toFloat(), textPaint)
        }

    }


    /**
     * Parallelogram whose top edge runs from xOffset to the right edge at y 0 and whose bottom
     * edge runs from 0 to cubeWidth at yOffest. Afterwards the pen is placed at the front face's
     * top-left corner.
     */
    private fun addTopFace(canvas: Canvas, fillPaint: Paint) {

        val path = Path()
        fillPaint.shader = getLinearGradient(topFaceGradientStartColor, topFaceGradientEndColor)
        path.moveTo(0.0f + xOffset, 0.0f)
        path.lineTo(0.0f + xOffset + cubeWidth, 0.0f)
        path.lineTo(0.0f + xOffset + cubeWidth - xOffset, 0.0f + yOffest)
        path.lineTo(0.0f, 0.0f + yOffest)
        path.close()
        canvas.drawPath(path, fillPaint)
        currentCubePoint.x = 0.0f
        currentCubePoint.y = 0.0f + yOffest
    }

    /**
     * Every face uses the same horizontal span 0..width, so a face's colour at a given x depends
     * on its position in the view, not its position within the face.
     */
    private fun getLinearGradient(
        startColor: Int, endColor: Int
    ): LinearGradient {
        return LinearGradient(
            0f,
            0f,
            this.width.toFloat(),
            0f,
            startColor,
            endColor,
            Shader.TileMode.CLAMP
        )
    }

    /**
     * Mutable x/y pair used as the drawing cursor.
     */
    private inner class CubePoint {
        var x = 0.0f
        var y = 0.0f
    }

}
