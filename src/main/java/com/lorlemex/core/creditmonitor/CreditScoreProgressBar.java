/*
 * Draws a credit score as a half-ring gauge split into colored score bands, with optional boundary
 * labels and a triangular cursor at the current score. Call setCreditReport first: it picks the
 * band ranges and colors from the report's vendor id, takes the score from the report, and derives
 * the min and max of the gauge. Until then draw paints nothing. setScore can later replace the
 * score and switch band highlighting, and each setter calls invalidate. Every angle comes from
 * getAngle, which maps the range from min to max onto 180 to 0 degrees, so the arcs, the legend
 * and the cursor line up.
 */
package com.lorlemex.core.creditmonitor;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import com.intuit.service.Log;
import com.lorlemex.core.R;
import com.lorlemex.data.mm.dto.CreditReportDto;

public class CreditScoreProgressBar extends View {
    /**
     * Stored report, which draw also uses as its "ready" flag; it stays set even when the vendor
     * is not recognized.
     */
    private CreditReportDto creditReport;
    @ColorInt
    int cursorColor;
    @ColorInt
    int textColor;
    /**
     * thickness of progress bar/arc
     */
    float barThickness;
    /**
     * vertical padding between text and progress bar
     */
    float textPadding;
    float textSize;
    float cursorThickness;
    float cursorPadding;
    /**
     * Score at the cursor, taken from the report in the band setup methods and replaced by
     * setScore.
     */
    private int score;
    Paint paint;
    //Paint for legend text
    Paint textPaint;
    //Paint for cursor
    Paint cursorPaint;
    public boolean showCursor;
    private boolean showLegend;
    /**
     * startValues and endValues are parallel arrays of inclusive band ranges, and bandColors and
     * titles use the same index; all four are null until a known vendor report is set.
     */
    private int[] startValues;
    private int[] endValues;
    /**
     * Hex color strings, parsed with Color.parseColor on every draw.
     */
    private String[] bandColors;
    private String[] titles;
    /**
     * minValue is the first band's start and maxValue the last band's end; together they define
     * the full 180 degree span.
     */
    private int minValue;
    private int maxValue;
    /**
     * When false, every band and the cursor are drawn faded; when true, only the band that
     * contains the score keeps full color.
     */
    private boolean highlightBand;

    public CreditScoreProgressBar(@NonNull Context context) {
        super(context);
        init(null);
    }

    public CreditScoreProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CreditScoreProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * The default bar thickness reads the display width from the view's resources.
     */
    private void init(AttributeSet attributeSet) {
        //attrs in the XML file
        TypedArray attrArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.CreditScoreChart, 0, 0);
        try {
            //default bar/arc thickness is derived from the display width
            DisplayMetrics display = getResources().getDisplayMetrics();
            int displayWidth = display.widthPixels;
            // Integer division, so a 1080 px wide display gives a default of 83 px.
            barThickness = attrArray.getDimension(R.styleable.CreditScoreChart_arc_thickness, displayWidth / 13);
            cursorThickness = attrArray.getDimension(R.styleable.CreditScoreChart_cursor_thickness, 30f);
            textSize = attrArray.getDimension(R.styleable.CreditScoreChart_text_size, 30f);
            textPadding = attrArray.getDimension(R.styleable.CreditScoreChart_text_padding, 30f);
            cursorColor = attrArray.getColor(R.styleable.CreditScoreChart_cursor_color, getResources().getColor(R.color.mint_dark_green));
            cursorPadding = attrArray.getDimension(R.styleable.CreditScoreChart_cursor_padding, 5f);
            textColor = attrArray.getColor(R.styleable.CreditScoreChart_text_color, getResources().getColor(R.color.mint_gray2));
            showCursor = attrArray.getBoolean(R.styleable.CreditScoreChart_show_cursor, true);
            showLegend = attrArray.getBoolean(R.styleable.CreditScoreChart_show_legend, true);
        } finally {
            // Done in finally so the typed array is recycled even if reading an attribute throws.
            attrArray.recycle();
        }
        // Leaving the band arrays null makes draw return early until a report with a known vendor
        // arrives.
        bandColors = null;
        startValues = null;
        endValues = null;
        titles = null;
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width sets the drawn thickness of each band arc.
        paint.setStrokeWidth(barThickness);
        //paint for the cursor
        cursorPaint = new Paint();
        cursorPaint.setColor(cursorColor);
        cursorPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
    }

    /**
     * set the current progress/score to display
     */
    public void setScore(int score, boolean highlightBand) {
        // Bands and range stay as they are, so a score outside min to max hides the cursor but the
        // bands still draw.
        this.score = score;
        this.highlightBand = highlightBand;
        invalidate();
    }

    /**
     * @return text to display as titles in the bands of progress bar.
     */
    public String[] getBandTitles() {
        return titles;
    }

    /**
     * @return predefined colors of the bands of progress bar.
     */
    public String[] getBandColors() {
        // An empty array is reported as null, the same as no bands at all.
        if (bandColors == null || bandColors.length <= 0) {
            return null;
        }
        return bandColors;
    }

    /**
     * Storing null clears the report, so the next draw paints nothing.
     */
    public void setCreditReport(CreditReportDto report) {
        this.creditReport = report;
        if (creditReport == null) {
            return;
        }
        // vendor id 3 is TransUnion, 2 is Equifax
        if (creditReport.getVendorId() == 3) {
            showTransunionBands(creditReport);
        } else if (creditReport.getVendorId() == 2) {
            showEquifaxBands(creditReport);
        } else {
            Log.v("credit", "drawCircle: Credit Report with neither EQ or TU vendor.");
            // An unknown vendor keeps the new report but leaves any earlier bands, min and max in
            // place, and does not invalidate.
            return;
        }
        // For example, the four-band set gives 280 to 850 and the five-band set gives 300 to 850.
        minValue = startValues[0];
        maxValue = endValues[endValues.length - 1];
        invalidate();
    }

    /**
     * Clamps out-of-range scores to the first or last band; for example, in the five-band set 250
     * gives 0, 900 gives 4 and 645 gives 1 (600 to 649). Returns -1 when the bands are unset, the
     * arrays differ in length, or the score falls in a gap between ranges.
     */
    public int getIndexForScore(int score) {
        if (startValues == null || endValues == null || startValues.length != endValues.length) {
            return -1;
        }
        if (score < startValues[0]) {
            return 0;
        }
        if (score > endValues[endValues.length - 1]) {
            return endValues.length - 1;
        }
        for (int i = 0; i < startValues.length; i++) {
            if (score < startValues[i] || score > endValues[i]) {
                continue;
            }
            return i;
        }
        return -1;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth;
        int desiredHeight;

        desiredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The gauge is half as tall as it is wide, plus room for the labels; a width of 1000 with
        // the default 30 for text size and padding gives a height of 560.
        desiredHeight = (int) (desiredWidth / 2 + textSize + textPadding);

        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    /**
     * calculate angle between lower and upper end for a score,
     * according to the positions of min, max and current score
     *
     * @param score
     * @return angle for the score
     */
    private float getAngle(int score) {
        float totalDegree = 180;
        // Linear map with min at 180 and max at 0 degrees; in the five-band set, 575 gives 180 -
        // 275 * 180 / 550 = 90, the bottom point of the ring.
        return totalDegree - ((score - minValue) * totalDegree / (maxValue - minValue));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Both are set only by a recognized setCreditReport, so nothing is drawn before that.
        if (creditReport == null || bandColors == null) {
            return;
        }
        drawCircle(canvas);
        if (showLegend) {
            drawLegend(canvas);
        }
        // Also keeps getAngle from placing the cursor past the ends of the ring.
        if (showCursor && score >= minValue && score <= maxValue) {
            drawCursor(canvas);
        }
    }

    /**
     * draw bands in the progress bar
     *
     * @param canvas
     */
    private void drawCircle(Canvas canvas) {
        //generate big rectangle that circles are drawn into
        RectF smallOval = new RectF(20, -getWidth() / 2, getWidth() - 20, getWidth() / 2); // set bounds of rectangle
        // The inset is applied on every side after the fixed 20 px horizontal margin.
        smallOval.inset(textPadding, textPadding);
        float angleBetweenColors = 0;
        for (int i = 0; i < bandColors.length; i++) {
            // Every band except the last gives back 0.3 degrees of sweep, which leaves a small gap
            // before the next band.
            if (i != bandColors.length - 1)
                angleBetweenColors = 0.3f;
            else
                angleBetweenColors = 0;
            int score = this.score;
            // Only the band whose inclusive range holds the score gets full color, and only when
            // highlighting is on.
            if (highlightBand && score >= startValues[i] && score <= endValues[i]) {
                paint.setColor(Color.parseColor(bandColors[i]));
            } else {
                int color = Color.parseColor(bandColors[i]);
                color = ColorUtils.setAlphaComponent(color, 35); // fades bands that are not highlighted
                paint.setColor(color);
            }
            Path circle = new Path();
            // Each arc starts at its band start and sweeps negatively toward 0 degrees; for the
            // four-band set, 280 to 590 spans 310 * 180 / 570 ≈ 97.9 degrees, drawn as -97.6. The
            // true flag starts each band as its own contour.
            circle.arcTo(smallOval, getAngle(startValues[i]), -((endValues[i] - startValues[i]) * 180f / (maxValue - minValue)) + angleBetweenColors, true);// draw arc
            canvas.drawPath(circle, paint);
        }
    }

    private void drawLegend(Canvas canvas) {
        // Labels only the boundaries between bands, so n bands give n - 1 labels.
        for (int i = 0; i < bandColors.length - 1; i++) {
            float angle = getAngle(endValues[i]);
            canvas.save();
            // Rotating about the top-center ring center and then moving down by the view height
            // places horizontally centered text at the boundary angle; at 90 degrees there is no
            // rotation and the text sits bottom-center.
            canvas.rotate(angle - 90, this.getWidth() / 2, 0);
            canvas.translate(0, this.getHeight());

            // With five bands the label is the next band's start (600, 650, ...); otherwise it is
            // the current band's end (590, 640, 720).
            if(bandColors.length == 5){
                if (i == bandColors.length - 1) {
                    return;
                }
                int bounds = (int) textPaint.measureText(String.valueOf(startValues[i + 1]));
                canvas.drawText(String.valueOf(startValues[i + 1]), getWidth() / 2 - (bounds / 2), 0, textPaint);
            } else {
                int bounds = (int) textPaint.measureText(String.valueOf(endValues[i]));
                canvas.drawText(String.valueOf(endValues[i]), getWidth() / 2 - (bounds / 2), 0, textPaint);
            }

            canvas.restore();
        }
    }

    /**
     * draw cursor in the progress bar
     *
     * @param canvas
     */
    private void drawCursor(Canvas canvas) {
        float angle = getAngle(score);
        //initialize cursor coordinates
        Point firstPoint = new Point(getWidth() / 2 - (int) cursorThickness / 2, 0);
        Point secondPoint = new Point(getWidth() / 2 + (int) cursorThickness / 2, 0);
        Point thirdPoint = new Point(getWidth() / 2, (int) cursorThickness);
        //draw triangle
        Path path = new Path();
        path.moveTo(firstPoint.x, firstPoint.y);
        path.lineTo(secondPoint.x, secondPoint.y);
        path.lineTo(thirdPoint.x, thirdPoint.y);
        path.lineTo(firstPoint.x, firstPoint.y);
        path.close();
        canvas.save();
        // If no band holds the score, or highlighting is off, the loop ends with the last band's
        // faded color.
        for (int i = 0; i < bandColors.length; i++) {
            int score = this.score;
            if (highlightBand && score >= startValues[i] && score <= endValues[i]) {
                cursorPaint.setColor(Color.parseColor(bandColors[i]));
                break;
            } else {
                int color = Color.parseColor(bandColors[i]);
                color = ColorUtils.setAlphaComponent(color, 35); // faded band color
                cursorPaint.setColor(color);
            }
        }
        canvas.rotate(angle - 89, this.getWidth() / 2, 0);
        // Pulls the cursor inward from the outer edge by the bar, text, padding and cursor sizes
        // so it sits just inside the ring.
        canvas.translate(0, this.getHeight() - (barThickness + textSize + textPadding + cursorThickness + cursorPadding));
        canvas.drawPath(path, cursorPaint);
        canvas.restore();
    }

    /**
     * define start, end values, bands colors and corresponding titles for
     * the progress bar using Equifax predefined scores
     */
    private void showEquifaxBands(CreditReportDto creditReport) {
        // Four contiguous inclusive bands from 280 to 850.
        startValues = new int[]{280, 591, 641, 721};
        endValues = new int[]{590, 640, 720, 850};
        bandColors = new String[]{"#F54662", "#FDB846", "#0AC775", "#029F7D"};
        titles = new String[]{"POOR", "NOT BAD", "GOOD", "EXCELLENT"};
        score = creditReport.getScore();
    }

    /**
     * define start, end values, bands colors and corresponding titles for
     * the progress bar using TransUnion predefined scores
     */
    private void showTransunionBands(CreditReportDto creditReport) {
        // Five contiguous inclusive bands from 300 to 850.
        startValues = new int[]{300, 600, 650, 700, 750};
        endValues = new int[]{599, 649, 699, 749, 850};
        score = creditReport.getScore();
        // A score of 0 paints all five bands in one repeated color instead of the graded palette.
        if (score == 0) {
            bandColors = new String[]{"#878787", "#878787", "#878787", "#878787", "#878787"};
        } else {
            bandColors = new String[]{"#F54662", "#FDB846", "#6EE06C", "#0AC775", "#029F7D"};
        }
        titles = new String[]{"NEEDS WORK", "FAIR", "GOOD", "VERY GOOD", "EXCELLENT"};
    }

}
