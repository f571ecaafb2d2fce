/*
 * Draws a pie chart as a ring, with a leader line and an upper-case title for each sector. The
 * coloured sectors are painted once into a cached square bitmap, 2 × outerRadius on each side.
 * Each draw rotates that bitmap by the inherited startAngle (in degrees) and places its centre on
 * (centerX, centerY). Each draw also recomputes every sector's start and end angle in radians,
 * which the labels use. When the chart is not moving, draw builds SectorLabel objects, sorts them
 * by angle and pushes apart crowded lines and texts within angular bands. defineGeometry sets the
 * radii, centre and font, and it and setSectors both drop the cached bitmap so the next draw
 * repaints it.
 */
package com.lorlemex.core.comp;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.shapes.ArcShape;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lorlemex.core.R;
import com.lorlemex.core.util.MintUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * An enhanced DoughnutChart from the original PieChart
 */
public class DoughnutChart extends PieChart {

    /**
     * While true, labels are drawn only when isMoving is false and label mode 3 is not set.
     */
    private static final boolean HIDE_LABELS_WHILE_MOVING = true;

    // angle dividers for redistributing labels
    static final double[] EVEN_DIVISIONS = {0.0, 0.7853981633974483, 1.5707963267948966, 2.356194490192345,
            3.141592653589793, 3.9269908169872414, 4.71238898038469, 5.497787143782138, 6.283185307179586};
    /**
     * Each table holds nine ascending values, so divisions[e] and divisions[e + 1] bound one of
     * the eight bands that adjustLabels walks.
     */
    static final double[] SKEWED_DIVISIONS = {0.0, 0.5026548245743669, 1.5707963267948966, 2.638937829015426,
            3.141592653589793, 3.64424747816416, 4.71238898038469, 5.7805304826052195, 6.283185307179586};

    /**
     * When false, the hole is made by painting an inner circle over the sectors instead of
     * clipping it out.
     */
    boolean useClip = false;
    /**
     * Cached sector image; null means the next draw must rebuild it from the current radii and
     * sectors.
     */
    Bitmap pieBitmap;

    /**
     * Set by defineGeometry to 5/14 of outerRadius; inside() and both hole-drawing paths read it.
     */
    double innerRadius;
    double outerRadius;
    float labelFont;
    int innerCircleColor;
    int color666666;
    int inspectorTop;        // inspector top label glance
    int inspectorBottom;    // inspector other labels
    int horzShift;        // label shift in a horizontal line
    int vertShift;        // label shift in a vertical line
    int minLineGap;        // mininum gap between pie line segments
    int minTextGap;        // minimum gap between text lines

    /**
     * Bottom edge of the first pie rectangle computed in defineGeometry, exposed through
     * getEffectiveHeight.
     */
    private int effectiveHeight;

    @SuppressWarnings("unused")
    public DoughnutChart(Context context) {
        this(context, null);
    }

    public DoughnutChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Colours and pixel gaps come from resources once here; the radii and label font are left to
     * defineGeometry.
     */
    public DoughnutChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // define some fixed properties
        Resources res = context.getResources();
        innerCircleColor = res.getColor(R.color.inner_circle);
        color666666 = res.getColor(R.color.color666666);
        inspectorTop = res.getDimensionPixelSize(R.dimen.pie_inspector_top);
        inspectorBottom = res.getDimensionPixelSize(R.dimen.pie_inspector_bottom);
        horzShift = res.getDimensionPixelSize(R.dimen.pie_horz_shift);
        vertShift = res.getDimensionPixelSize(R.dimen.pie_vert_shift);
        minLineGap = res.getDimensionPixelSize(R.dimen.pie_min_line_gap);
        minTextGap = res.getDimensionPixelSize(R.dimen.pie_min_text_gap);
    }

    /*
     * Return true if touch point is within interactive pie area.
     */
    @Override
    protected boolean inside(MotionEvent event) {

        // A touch counts only on the ring itself, with both radii inclusive; with centre
        // (100,100), a touch at (130,140) lies 50 px away, so it counts only if innerRadius ≤ 50 ≤
        // outerRadius.
        double delx = event.getX() - centerX;
        double dely = event.getY() - centerY;
        double rad = Math.sqrt(delx * delx + dely * dely);
        return rad <= outerRadius && rad >= innerRadius;
    }

    /**
     * Paints the sectors in list order, each one starting where the previous ended, with the first
     * starting at 0 degrees; the rotation is applied later in draw. outerRadius must already be
     * set, or the bitmap size is zero.
     */
    private void createPieBitmap() {

        float size = (float) (2 * outerRadius);
        pieBitmap = Bitmap.createBitmap((int) size, (int) size, Bitmap.Config.ARGB_8888);
        Canvas bCanva = new Canvas(pieBitmap);

        RectF rect = new RectF();
        rect.top = 0;
        rect.bottom = (int) size;
        rect.left = 0;
        rect.right = (int) size;

        float startAngle = 0;
        Rect r = new Rect();
        r.left = 0;
        r.right = (int) size;
        r.top = 0;
        r.bottom = (int) size;

        // Here outerRect is in bitmap coordinates; defineGeometry replaces it with view
        // coordinates.
        outerRect = new RectF();
        outerRect.left = r.left;
        outerRect.right = r.right;
        outerRect.top = r.top;
        outerRect.bottom = r.bottom;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        if (useClip) {
            Path path = new Path();
            path.addCircle(size / 2, size / 2, (float) innerRadius, Path.Direction.CW);
            bCanva.clipPath(path, Region.Op.DIFFERENCE);
        }

        // Sweep is percent of 360 degrees, so a 25% sector covers 90 degrees.
        for (Sector sect : sectors) {
            float percent = sect.getPercent();
            double value = startAngle + percent / 100.0 * 360.0;
            double sweep = value - startAngle;
            // The end colour sits at the bitmap centre and the start colour at the outer edge.
            RadialGradient gradient = new RadialGradient(size / 2, size / 2, size / 2, sect.getEndColorCode(), sect.getStartColorCode(), Shader.TileMode.MIRROR);
            paint.setShader(gradient);
            ArcShape shape = new ArcShape((float) startAngle, (float) sweep);
            shape.resize(size, size);
            shape.draw(bCanva, paint);
            startAngle = (float) value;
        }

        // Radii of 1 px or less skip the hole.
        if (!useClip && innerRadius > 1.0) {
            drawInnerCircle(size, bCanva);
        }
    }

    private void drawInnerCircle(float size, Canvas bCanva) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(innerCircleColor);
        bCanva.drawCircle(size / 2, size / 2, (float) innerRadius, paint);
    }

    /**
     * Bails out on views shorter than 150 px and on empty or null sector lists. The context must
     * be an Activity, because of the cast below.
     */
    @Override
    @SuppressWarnings("null")
    public void draw(Canvas canvas) {

        if (getHeight() < 150)
            return;
        int size = sectors == null ? 0 : sectors.size();
        if (size == 0)
            return;
        Activity activity = (Activity) getContext();

        // draw the background pie (the pie is drawn at approximate location to center)
        if (pieBitmap == null) {
            createPieBitmap();
        }
        // Rotates about the bitmap centre first, then moves that centre onto (centerX, centerY).
        Matrix matrix = new Matrix();
        int hwidth = pieBitmap.getWidth() / 2;
        matrix.postRotate((float) startAngle, hwidth, hwidth);
        matrix.postTranslate((float) centerX - hwidth, (float) centerY - hwidth);
        canvas.drawBitmap(pieBitmap, matrix, null);

        // precise locate the pie sectors (for touch location use)
        float angleSum = (float) startAngle;
        // Converts degrees to radians: with startAngle 30 and 25%, start = 0.524 and end = 0.524 +
        // 1.571 = 2.094, and the next sector starts at 120 degrees.
        for (int e = 0; e < size; ++e) {
            Sector sect = sectors.get(e);
            float percent = sect.getPercent();
            float sweep = percent / 100 * 360;
            float endAngle = angleSum + sweep;
            float sa = (float) Math.PI * angleSum / 180;
            sect.setStartAngle(sa);
            sect.setEndAngle(sa + 2 * Math.PI * percent / 100);
            angleSum = endAngle;
        }

        // A 25 px shadow strip as wide as the pie, placed 30 px below its bottom edge.
        if (shadow) {
            BitmapDrawable cshad = (BitmapDrawable) activity.getResources().getDrawable(R.drawable.drop_shadow);
            Bitmap sbitmap = cshad.getBitmap();
            Rect srect = new Rect();
            srect.top = (int) (centerY + outerRadius + 30);
            srect.bottom = srect.top + 25;
            srect.left = (int) (centerX - outerRadius);
            srect.right = (int) (centerX + outerRadius);
            canvas.drawBitmap(sbitmap, null, srect, null);
        }

        // draw the labels
        if (!HIDE_LABELS_WHILE_MOVING || (!isMoving && labels != 3)) {
            // mPaint is shared with SectorLabel, so the font must be set before the labels measure
            // their text bounds.
            mPaint.setColor(color666666);
            mPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
            mPaint.setTextSize(labelFont);

            Paint.FontMetrics metrics = mPaint.getFontMetrics();

            ArrayList<SectorLabel> allLabels = new ArrayList<SectorLabel>();

            for (int e = 0; e < size; ++e) {
                SectorLabel sl = new SectorLabel(sectors.get(e), metrics);
                allLabels.add(sl);
            }
            // Sorting by angle is what lets getSubList cut contiguous bands.
            Collections.sort(allLabels);            // need to sort by default

            boolean isPortrait = MintUtils.isPortrait(activity);
            // Portrait runs one pass over the even bands that spaces both lines and text.
            // Landscape spaces the lines there and then spaces only the text over the skewed
            // bands.
            adjustLabels(allLabels, EVEN_DIVISIONS, true, isPortrait);
            if (!isPortrait)
                adjustLabels(allLabels, SKEWED_DIVISIONS, false, true);

            for (SectorLabel sl : allLabels)
                sl.draw(canvas);
        }
    }

    /*
     * Description: redistribute the labels between certain level of angles.
     */
    private void adjustLabels(ArrayList<SectorLabel> allLabels, double[] divisions, boolean adjustLines, boolean adjustText) {
        // Mode 2 uses vertical leader lines, so crowded lines are spread along x; otherwise they
        // are spread along y.
        boolean verticalLines = labels == 2;

        // The band lists are views, and reversing one reorders allLabels itself, so each pass must
        // restore angle order first.
        Collections.sort(allLabels);

        // Bands with fewer than two labels have nothing to space.
        for (int e = 0; e < 8; ++e) {
            List<SectorLabel> ll = getSubList(allLabels, divisions[e], divisions[e + 1]);
            int n = ll == null ? 0 : ll.size();
            if (n < 2)
                continue;

            // Odd bands are walked from their highest angle down, even bands from their lowest
            // angle up.
            boolean reverse = (e & 1) != 0;
            if (reverse)
                Collections.reverse(ll);
            SectorLabel sl = ll.get(0);
            int xLast = (int) sl.xLine1;
            int yLast = (int) sl.yLine1;
            int topLast = sl.bound.top;
            // Each adjusted position becomes the reference for the next label, so shifts pile up
            // along the band.
            for (int i = 1; i < n; ++i) {
                sl = ll.get(i);
                int xCurrent = (int) sl.xLine1;
                int yCurrent = (int) sl.yLine1;
                int topCurrent = sl.bound.top;

                // A label closer than minLineGap to the previous one is moved exactly minLineGap
                // past it, with the direction taken from isLeft or isTop.
                if (adjustLines) {
                    if (verticalLines) {
                        if (Math.abs(xLast - xCurrent) < minLineGap)
                            sl.adjustLineX(xCurrent = xLast + minLineGap * (sl.isLeft ? 1 : -1));
                    } else {
                        if (Math.abs(yLast - yCurrent) < minLineGap)
                            sl.adjustLineY(yCurrent = yLast + minLineGap * (sl.isTop ? 1 : -1));
                    }
                }
                // With topLast 200, topCurrent 205 and minTextGap 20, the text moves to 180 when
                // isLeft differs from reverse, and to 220 otherwise.
                if (adjustText && Math.abs(topLast - topCurrent) < minTextGap) {
                    sl.adjustText(sl.bound.left, topCurrent = topLast + minTextGap * (((sl.isLeft ^ reverse) ? -1 : 1)));
                }
                xLast = xCurrent;
                yLast = yCurrent;
                topLast = topCurrent;
            }
        }
    }

    /**
     * Returns the run from the first label at or past minAngle up to, but not including, the next
     * label at or past maxAngle. The list must be sorted by angle.
     */
    private List<SectorLabel> getSubList(List<SectorLabel> list, double minAngle, double maxAngle) {
        int start = -1;
        int n = list.size();
        int end = n;
        for (int e = 0; e < n; ++e) {
            SectorLabel sl = list.get(e);
            double angle = sl.angle;
            if (start < 0) {
                if (angle >= minAngle)
                    start = e;
            } else {
                if (angle >= maxAngle) {
                    end = e;
                    break;
                }
            }
        }
        // Null when no label reaches minAngle. Otherwise a subList view backed by the caller's
        // list.
        return start < 0 ? null : list.subList(start, end);
    }

    /**
     * Restores the rotation saved under "start_angle", or 0 if absent; the bitmap keeps its cache
     * because rotation is applied at draw time.
     */
    public void onRestoreState(Bundle outBundle) {
        startAngle = outBundle.getDouble("start_angle", 0);
    }

    public void onSaveState(Bundle inBundle) {
        inBundle.putDouble("start_angle", startAngle);
    }

    /**
     * Only meaningful after defineGeometry has run.
     */
    public int getEffectiveHeight() {
        return effectiveHeight;
    }

    public double getOuterRadius() {
        return outerRadius;
    }

    /**
     * Sizes the ring to fit the smaller of width and the height left after the top and bottom
     * shifts, then places its centre.
     */
    @Override
    protected void defineGeometry() {

        double oldCenterX = centerX, oldCenterY = centerY, oldOuterRadius = outerRadius;

        Activity act = (Activity) getContext();
        Resources res = act.getResources();
        boolean isPortrait = MintUtils.isPortrait(act);

        int width = getWidth();
        int fullWidth = width;
        // Portrait charts with labels keep half the width for the pie, or 5/8 on XL tablets,
        // leaving the rest for labels.
        if (isPortrait && labels != 3) {
            width *= MintUtils.isXLTablet(act) ? 5.0 / 8.0 : 0.5;
        }
        int fullHeight = getHeight();

        int shift_top = res.getDimensionPixelSize(R.dimen.pie_shift_top);;
        int shift_bottom = res.getDimensionPixelSize(R.dimen.pie_shift_bottom);
        // Landscape with labels reserves 2.5 times the bottom shift; otherwise a shadow triples
        // it.
        if (!isPortrait && labels != 3)
            shift_bottom = shift_bottom * 5 / 2;
        else if (shadow)
            shift_bottom *= 3;    // for non-label case
        int height = fullHeight - (shift_top + shift_bottom);
        // Integer halving: a width of 301 and a height of 500 give 150 minus the padding.
        outerRadius = (width < height ? width / 2 : height / 2) - res.getDimensionPixelSize(R.dimen.pie_outer_radius_pad);
        // For example, an outer radius of 140 gives a hole of radius 50.
        innerRadius = outerRadius * 5.0 / 14.0;

        if (outerRadius < res.getDimensionPixelSize(R.dimen.pie_label_size_threshold))
            labelFont = res.getDimension(R.dimen.pie_small_label_text);
        else
            labelFont = res.getDimension(R.dimen.pie_large_label_text);

        // This first rectangle only feeds effectiveHeight; the final one below uses the adjusted
        // centre.
        outerRect = new RectF();
        outerRect.left = (float) (fullWidth / 2 - outerRadius);
        outerRect.right = (float) (fullWidth / 2 + outerRadius);
        outerRect.top = (float) (height / 2 + shift_top - outerRadius);
        outerRect.bottom = (float) (height / 2 + shift_top + outerRadius);
        effectiveHeight = (int) outerRect.bottom;

        // top left corner will be approximately the center
        centerX = fullWidth / 2.0;
        // Landscape charts marked leftAlign sit at the left margin instead of the middle.
        if (!isPortrait && leftAlign)
            centerX = outerRadius + res.getDimensionPixelSize(R.dimen.trending_chart_left);

        // With spare height, portrait pins the centre to about outerRadius + 40: with radius 100
        // and height 400, shift_top becomes -60 and centerY becomes 140.
        if (isPortrait && height > 2 * outerRadius + 20)
            shift_top = (int) (outerRadius - height / 2 + 40);

        centerY = height / 2 + shift_top;

        outerRect = new RectF();
        outerRect.left = (float) (centerX - outerRadius);
        outerRect.right = (float) (centerX + outerRadius);
        outerRect.top = (float) (centerY - outerRadius);
        outerRect.bottom = (float) (centerY + outerRadius);

        // Any change of centre or radius forces createPieBitmap on the next draw.
        if (oldCenterX != centerX || oldCenterY != centerY || oldOuterRadius != outerRadius)
            pieBitmap = null;
    }

    /**
     * The cached bitmap holds the old percentages and colours, so it is dropped before the new
     * sectors are stored.
     */
    @Override
    public void setSectors(List<Sector> sectors) {
        pieBitmap = null;
        super.setSectors(sectors);
    }

    /**
     * One sector's title box and leader line, in view coordinates, placed from the sector's mid
     * angle. It reads the chart's mPaint, labels, radii and centre.
     */
    class SectorLabel implements Comparable<SectorLabel> {

        String title;
        int bwidth, bheight;    // bound's dimension
        Paint.FontMetrics metrics;
        double cosAngle, sinAngle, angle;
        int eighth;
        Rect bound = new Rect();

        boolean isLeft, isTop;

        // end point of line line
        float xLine0, yLine0;
        float xLine1, yLine1;

        /**
         * Null titles become a single space so measuring and truncation still work.
         */
        SectorLabel(Sector sect, Paint.FontMetrics metrics) {

            this.metrics = metrics;
            title = sect.getTitle();
            if (title == null)
                title = " ";
            else
                title = title.toUpperCase(Locale.getDefault());

            // create bounds (in relation to text location)
            mPaint.getTextBounds(title, 0, title.length(), bound);
            bwidth = bound.width();
            bheight = bound.height();

            angle = sect.getDividerAngle();
            // Removes whole turns from the mid angle before the inherited normalize step.
            angle = normalize(angle - (int) (angle / (2 * Math.PI)) * (2 * Math.PI));
            cosAngle = Math.cos(angle);
            sinAngle = Math.sin(angle);

            // Eighths of the turn give quadrants; an angle of 3.5 rad gives eighth 4 and quadrant
            // 2, so the label is left and top, because screen y grows downward.
            eighth = (int) (8 * (angle / (2 * Math.PI)));
            int quadrant = eighth >> 1;
            isLeft = quadrant > 0 && quadrant < 3;
            isTop = quadrant > 1;

            boolean isHorizontal = labels == 1;
            // The line starts between 0.8 and 1 times outerRadius from the centre, moving nearer
            // the rim as the sector points more along the line's direction.
            double fraction = Math.max(0.8, Math.abs(isHorizontal ? sinAngle : cosAngle));
            double lineRadius = fraction * outerRadius;
            // start of the line, from the center of pie
            xLine0 = (float) (centerX + cosAngle * lineRadius);
            yLine0 = (float) (centerY + sinAngle * lineRadius);

            final double skewCorrection = 20;

            // In mode 1 the line runs horizontally from its start to just past the rim at the same
            // height. Otherwise it runs vertically.
            if (isHorizontal) {
                double absSin = Math.abs(sinAngle);
                double delY = yLine0 - centerY;
                // end of the line, a portrait circle-outer
                double delX = Math.sqrt(outerRadius * outerRadius - delY * delY);

                // The push grows from horzShift at the side to 2 × horzShift at the top or bottom.
                // Near-vertical angles get extra: with |sin| = 0.95, that is another horzShift ×
                // 20 × 0.05 = horzShift.
                delX += horzShift + horzShift * absSin;
                if (absSin > 0.9)
                    delX += horzShift * skewCorrection * (absSin - 0.9);
                if (isLeft)
                    delX = -delX;

                xLine1 = (float) (centerX + delX);
                yLine1 = yLine0;
            } else {
                xLine1 = xLine0;
                double delX = xLine0 - centerX;
                // end of the line, a portrait circle-outer
                double delY = Math.sqrt(outerRadius * outerRadius - delX * delX);
                // Right-side labels are kept at least inspectorTop or inspectorBottom away from
                // the centre line.
                delY += vertShift + vertShift * Math.abs(cosAngle);
                if (!isLeft)
                    delY = Math.max(delY, isTop ? inspectorTop : inspectorBottom);
                if (isTop)
                    delY = -delY;
                yLine1 = (float) (centerY + delY);
            }

            // top left corner of the bound box
            if (!isLeft) {
                // Text starts 5 px past the line end on the right side, or ends 5 px before it on
                // the left side.
                bound.left = (int) xLine1 + 5;
                bound.right = bound.left + bwidth;
            } else {
                bound.right = (int) (xLine1 - 5);
                bound.left = bound.right - bwidth;
            }

            // FontMetrics ascent is negative, so this puts the top half an ascent below the line
            // end. draw uses bound.top as the baseline, which centres the text on the line.
            bound.top = (int) (yLine1 - metrics.ascent / 2);
            bound.bottom = bound.top + bheight;
        }

        /**
         * Moves both ends so a vertical leader line stays vertical.
         */
        public void adjustLineX(float x) {
            xLine1 = xLine0 = x;
        }

        /**
         * Moves both ends so a horizontal leader line stays horizontal.
         */
        public void adjustLineY(float y) {
            yLine1 = yLine0 = y;
        }

        /**
         * Moves the box and, if its top changed, re-derives the line end with the inverse of the
         * constructor's formula. In mode 1 the line start follows so the line stays horizontal.
         */
        public void adjustText(int x, int y) {
            int oldTop = bound.top;
            bound.offsetTo(x, y);

            if (oldTop != y) {
                yLine1 = (int) (metrics.ascent / 2) + y;
                if (labels == 1)
                    yLine0 = yLine1;
            }
        }

        /**
         * Draws the line, then the title, and restores mPaint's colour afterwards because the
         * paint is shared.
         */
        public void draw(Canvas canvas) {

            String title = this.title;

            // unlikely happen, but just for the case
            int left = bound.left, right = bound.right;
            // Keeps the text within a 5 px margin on both sides of the view.
            int minLeft = 5, maxRight = getWidth() - 5;
            boolean adjustLeft = left < minLeft;
            if (adjustLeft || right > maxRight) {
                int allowedWidth = Math.min(maxRight, right) - Math.max(minLeft, left);

                title = this.title;
                Rect tbound = new Rect();
                // Tries shorter prefixes plus ".." until one is narrower than the space left. If
                // none fits, the last try, the first character plus "..", is kept.
                for (int e = title.length(); e > 0; --e) {
                    title = this.title.substring(0, e) + "..";
                    mPaint.getTextBounds(title, 0, title.length(), tbound);
                    if (tbound.right - tbound.left < allowedWidth) {
                        if (adjustLeft)
                            left = 5;
                        break;
                    }
                }
            }

            int oldColor = mPaint.getColor();
            mPaint.setColor(0xFFBFC4C2);
            canvas.drawLine(xLine0, yLine0, xLine1, yLine1, mPaint);
            mPaint.setColor(0xFF999999);
            // bound.top is passed as the text baseline.
            canvas.drawText(title, left, bound.top, mPaint);
            mPaint.setColor(oldColor);
        }

        /**
         * Orders labels by normalized mid angle; equal angles compare as 0.
         */
        public int compareTo(SectorLabel another) {
            if (angle < another.angle)
                return -1;
            else return angle > another.angle ? 1 : 0;
        }
    }
}
