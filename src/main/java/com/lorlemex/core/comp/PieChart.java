/*
 * Draws a rotatable donut pie chart for the sectors a PieProvider supplies. The sectors are cached
 * in a bitmap that draw rotates by startAngle (degrees, 0 pointing right and growing clockwise on
 * screen) and centres at the point defineGeometry computes. Touches, long presses and the
 * next/previous callbacks pick a target sector; adjustSectors turns it into the rotation that
 * centres that sector on the anchor side, and fireAnimation animates startAngle there. During
 * drags and at each animation end, computeCurrentSector finds the sector at the anchor and
 * selection listeners hear of it. When labels are enabled and nothing is moving, SectorLabel
 * places leader lines and titles and adjustLabels pushes crowded ones apart.
 */
package com.lorlemex.core.comp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.shapes.ArcShape;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.core.graphics.ColorUtils;

import com.intuit.mint.designsystem.charts.OnDirectionClickListener;
import com.lorlemex.core.R;
import com.lorlemex.core.util.MintUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Pie Chart
 */
public class PieChart extends View implements OnDirectionClickListener {

    /**
     * Supplies sector data by index from 0 to getCount() - 1. The chart reads getAngle as a size
     * in degrees, getPercent as a share of the whole and getDividerAngle in radians for label
     * placement. On every draw it writes each sector's on-screen start and end angles back, in
     * radians, through setStartAngle and setEndAngle.
     */
    public interface PieProvider {
        int getCount();

        double getAngle(int idx);

        double getAmount(int idx);

        double getDividerAngle(int idx);

        double getPercent(int idx);

        int getStartColor(int idx);

        int getEndColor(int idx);

        String getTitle(int idx);

        void setStartColors(int c_idx[]);

        void setEndColors(int c_idx[]);

        void setStartAngle(int idx, double angle);

        void setEndAngle(int idx, double angle);
    }

    /**
     * Notified with a sector index whenever setCurrentSector runs: during drags when the sector at
     * the anchor changes, at the end of each rotation animation, and from selectSector.
     */
    public interface PieChartSelectionListener {
        void onSelectionChanged(int idx);
    }

    /**
     * Called on each release that ends a gesture begun on the ring, with selectedSector as it
     * stands after the release has been handled.
     */
    public interface PieChartTapListener {
        void onSectorClicked(int idx);
    }

    public static final double TWO_PI = Math.PI * 2d;

    // Sector gradient colours (start and end, same length), given to the sectors in turn
    public static final int[] COLOR_START = { 0xFF8DC63F, 0xFF29ABE2, 0xFFF7941D, 0xFFEF4136, 0xFF9E5BA6, 0xFFFFD200, 0xFF00A99D, 0xFF8C6239 };
    public static final int[] COLOR_END = { 0xFF5E8A25, 0xFF1276A1, 0xFFB86A0C, 0xFFA82A22, 0xFF6A3A70, 0xFFBF9C00, 0xFF006E66, 0xFF5C4024 };

    public static final int ANCHOR_LEFT   = 1; // selected sector centered at the left side
    public static final int ANCHOR_RIGHT  = 2; // selected sector centered at the right side
    public static final int ANCHOR_TOP    = 3; // selected sector centered at the top
    public static final int ANCHOR_BOTTOM = 4; // selected sector centered at the bottom

    /**
     * Rotation directions for fireAnimation: DIR_CW raises startAngle, which turns the pie
     * clockwise on screen because the y axis points down; DIR_CCW lowers it; DIR_OPTIMAL (0) lets
     * fireAnimation take the shorter way.
     */
    public static final int DIR_CW      = 1;
    public static final int DIR_CCW     = 2;
    public static final int DIR_OPTIMAL = 0;

    /**
     * Label layout: horizontal leader lines with text beside them, vertical leader lines, or no
     * labels; in portrait any mode but LABELS_NONE halves the width defineGeometry allows for the
     * pie.
     */
    public static final int LABELS_HORIZONTAL = 1;
    public static final int LABELS_VERTICAL   = 2;
    public static final int LABELS_NONE       = 3;

    // identify which sectors have some space around them
    static private final Range BOTTOM_RANGES[] = new Range[] {
            new Range(4, 3), // 0
            new Range(4, 2),
            new Range(4, 3),
            new Range(4, 4), //3
            new Range(1, 2), //-----------------
            new Range(1, 3),
            new Range(1, 4), // 6
            new Range(1, 1),
            new Range(2, 2), //------------------
            new Range(3, 2),
            new Range(3, 3)  //10
    };

    /**
     * Like BOTTOM_RANGES, each table lists pairs of quarters (from getQuarter, 1 for 0 to 90
     * degrees through 4 for 270 to 360) for a sector's start and end. computeCurrentSector uses
     * the table of the current anchor and returns the first sector whose pair is listed; a pair
     * with equal quarters matches only a sector above 50 percent.
     */
    static private final Range TOP_RANGES[] = new Range[] {
            new Range(4, 4), //0
            new Range(1, 1), //---------------
            new Range(1, 4), //2
            new Range(2, 1), //--------------
            new Range(2, 2),
            new Range(2, 4), //5
            new Range(3, 3),
            new Range(3, 4),
            new Range(3, 1),
            new Range(3, 2)
    };

    static private final Range LEFT_RANGES[] = new Range[] {
            new Range(4, 3), //0
            new Range(4, 4),
            new Range(1, 3), // 2  --------------------
            new Range(1, 4), //3
            new Range(1, 1),
            new Range(2, 3), // 5   --------------------
            new Range(2, 2),
            new Range(2, 4), //7
            new Range(2, 1),
            new Range(3, 3)
    };

    static private final Range RIGHT_RANGES[] = new Range[] {
            new Range(4, 4), //0  -----------------
            new Range(4, 1), //1
            new Range(4, 2),
            new Range(4, 3), //3
            new Range(1, 1), //-------------------
            new Range(2, 2),
            new Range(2, 1), //6  -----------------
            new Range(3, 3),
            new Range(3, 1),
            new Range(3, 2)
    };

    /**
     * Nine boundaries in radians splitting the circle into eight equal bands; adjustLabels reads
     * divisions[i] and divisions[i + 1] for i up to 7, so each division array needs nine ascending
     * entries.
     */
    static private final double EVEN_DIVISIONS[] = { 0d, Math.PI / 4d, Math.PI / 2d, Math.PI * 3d / 4d, Math.PI, Math.PI * 5d / 4d, Math.PI * 3d / 2d, Math.PI * 7d / 4d, Math.PI * 2d
    };
    /**
     * A second set of nine ascending boundaries starting at 0 with unequal bands, used only in
     * landscape for an extra text-spacing pass of adjustLabels.
     */
    static private final double SKEWED_DIVISIONS[] = { 0d, 0.5026548245743669, 1.5707963267948966, 2.638937829015426, 3.141592653589793, 3.64424747816416, 4.71238898038469, 5.7805304826052195, 6.283185307179586
    };


    // clip out the donut hole instead of painting an inner circle
    boolean             useClip = true;

    // main data provider
    PieProvider         pieProvider;
    /**
     * Shared by the label code: draw sets its typeface and size before SectorLabel measures titles
     * with it, and SectorLabel.draw sets its colour for each line and text.
     */
    protected Paint     mPaint;

    // dimensions of the parent view, radius and position of the pie chart
    // relative to the parent
    protected Point     center;
    /**
     * Side on which the middle of the selected sector is held; adjustSectors, computeCurrentSector
     * and showNext all depend on it.
     */
    protected int       anchor         = ANCHOR_RIGHT;
    /**
     * False for views built in code but true by default when inflated with attributes. When set,
     * and the tablet-landscape label rule does not apply, defineGeometry triples the bottom
     * padding; draw paints a drop shadow under the pie whenever it is set.
     */
    protected boolean   shadow         = false;
    /**
     * On tablets in landscape, places the centre one radius plus a dimension from the left edge
     * instead of in the middle.
     */
    protected boolean   leftAlign      = false;
    protected int       labels         = LABELS_NONE;
    protected boolean   active         = false;
    /**
     * Blocks dragging only; a quick tap still rotates to the tapped sector.
     */
    protected boolean   preventRotate  = false;
    protected int       piePadTop      = 0;
    protected int       piePadBottom   = 0;
    /**
     * Inner radius as a fraction of the outer one; 0.36 with a radius of 200 gives a hole of
     * radius 72.
     */
    protected float     donutPercent   = .36f;

    /**
     * When set, unselected solid-colour sectors are painted at alpha 40, and draw rebuilds the
     * bitmap every frame so the selected sector's animated alpha shows.
     */
    protected boolean   highlightSector = false;
    /**
     * Text size chosen by defineGeometry from the radius, small below a threshold dimension and
     * large otherwise.
     */
    float               labelFont;

    /**
     * Alpha of the selected sector in highlight mode, animated from 40 to 255 by fireAnimation.
     */
    int                 currentOpactity = 255;

    // actual dimensions and position of the drawing area of the pie chart
    protected RectF     outerRect;
    /**
     * Radius of the pie in pixels, derived in defineGeometry; it also sets the cached bitmap's
     * size.
     */
    double              outerRadius;
    /**
     * Centre of the pie in view pixels; touch angles, the bitmap placement and the label lines are
     * all measured from here.
     */
    double              centerX, centerY;
    /**
     * Bottom edge of the pie's rectangle before any portrait shift, exposed through
     * getEffectiveHeight.
     */
    private int         effectiveHeight;

    // sector used currently during a move
    int                                      currentSector;

    /**
     * Degrees between the finger's angle and startAngle at ACTION_DOWN; each move sets startAngle
     * to the finger angle minus this, so the grabbed point stays under the finger.
     */
    private double                           delta;
    protected GestureDetector                gestureDetector        = null;
    List<PieChartSelectionListener>          selectionListenerList  = new ArrayList<PieChartSelectionListener>();
    private PieChartTapListener              pieChartTapListener    = null;

    /**
     * Rotation of the pie bitmap in degrees; sector 0 begins here and later sectors follow
     * clockwise. It can leave 0..360 during drags and animations and is brought back when an
     * animation ends.
     */
    double                                   startAngle             = 0;
    /**
     * Sector that adjustSectors centres on the anchor; it is also given to the tap listener and is
     * the one kept bright in highlight mode.
     */
    int                                      selectedSector         = 0;
    boolean                                  inProgress             = false;
    protected boolean                        isClickable            = false;
    /**
     * Set by an ACTION_DOWN on the ring and cleared at ACTION_UP; while it is false, moves are
     * ignored.
     */
    private boolean                          touching;
    /**
     * Wall-clock time of ACTION_DOWN, compared with the tap timeout at release to tell a tap from
     * a drag or press.
     */
    private long                             touchTime;
    protected boolean                        enableClip             = true;
    /**
     * True while dragging or animating; draw skips labels then and showNext refuses requests.
     */
    protected boolean                        isMoving               = false;

    /**
     * Eases rotation animations in and out.
     */
    Interpolator                             interp                 = new AccelerateDecelerateInterpolator();

    protected boolean                        leftChevron            = false;
    protected boolean                        rightChevron           = false;
    /**
     * Colour of the donut hole, painted only when useClip is false.
     */
    int                                      innerCircleColor;

    /**
     * Cached picture of the unrotated sectors, one diameter square; null makes the next draw call
     * createPieBitmap, and setProvider and geometry changes set it to null.
     */
    Bitmap                                   pieBitmap;
    /**
     * Radius of the donut hole, outerRadius times donutPercent; touches inside it miss the chart.
     */
    double                                   innerRadius;

    // label dimensions
    int                                      inspectorPad;
    /**
     * Extra length for horizontal leader lines beyond the pie edge, scaled up toward the top and
     * bottom of the pie.
     */
    int                                      horzShift;
    /**
     * Extra length for vertical leader lines beyond the pie edge, scaled by the cosine of the
     * label angle.
     */
    int                                      vertShift;
    /**
     * Smallest allowed distance between neighbouring leader lines in adjustLabels.
     */
    int                                      minLineGap;
    /**
     * Smallest allowed vertical distance between neighbouring label texts in adjustLabels.
     */
    int                                      minTextGap;


    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    /**
     * Reads the MintPieChart attributes when present, loads the label dimensions and prepares the
     * shared paint. A gesture detector is built only when the active attribute is set here;
     * setActive later does not build one.
     */
    public PieChart(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        if (set != null) {
            // Attributes missing from XML keep the field defaults, except shadow, which defaults
            // to true here.
            TypedArray a = context.obtainStyledAttributes(set, R.styleable.MintPieChart, defStyle, 0);
            anchor = a.getInt(R.styleable.MintPieChart_anchor, anchor);
            active = a.getBoolean(R.styleable.MintPieChart_active, false);
            preventRotate = a.getBoolean(R.styleable.MintPieChart_prevent_rotate, false);
            shadow = a.getBoolean(R.styleable.MintPieChart_shadow, true);
            leftAlign = a.getBoolean(R.styleable.MintPieChart_left_align, false);
            labels = a.getInt(R.styleable.MintPieChart_labels, LABELS_NONE);
            piePadTop = a.getDimensionPixelOffset(R.styleable.MintPieChart_pie_pad_top, piePadTop);
            piePadBottom = a.getDimensionPixelOffset(R.styleable.MintPieChart_pie_pad_bottom, piePadBottom);
            innerCircleColor = a.getColor(R.styleable.MintPieChart_inner_circle, Color.TRANSPARENT);
            donutPercent = a.getFloat(R.styleable.MintPieChart_donut_percent, .36f);

            highlightSector = a.getBoolean(R.styleable.MintPieChart_highlight_sector, false);
            // The TypedArray is recycled only after every value has been read.
            a.recycle();
        }

        Resources res = context.getResources();
        inspectorPad = res.getDimensionPixelSize(R.dimen.mint_pie_label_inspector_pad);
        horzShift = res.getDimensionPixelSize(R.dimen.mint_pie_horz_shift);
        vertShift = res.getDimensionPixelSize(R.dimen.mint_pie_vert_shift);
        minLineGap = res.getDimensionPixelSize(R.dimen.mint_pie_min_line_gap);
        minTextGap = res.getDimensionPixelSize(R.dimen.mint_pie_min_text_gap);

        mPaint = new Paint();

        // drawing preferences for paint
        mPaint.setAntiAlias(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(0);
        mPaint.setStyle(Paint.Style.FILL);

        if (active) {
            // The detector's listener acts only on long presses, rotating to the pressed sector.
            gestureDetector = new GestureDetector(context, new GestureDetectorListener(), new Handler(), true);

            // Setting a listener makes the view long-clickable, and returning false leaves the
            // long click unconsumed.
            setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    return false;
                }

            });
        }
    }

    /**
     * Restores only the rotation written by onSaveState under the same key, with 0 when it is
     * missing; the selection is not saved or restored.
     */
    public void onRestoreState(Bundle outState) {
        startAngle = outState.getDouble("start_angle", 0d);
    }

    public void onSaveState(Bundle outState) {
        outState.putDouble("start_angle", startAngle);
    }

    public boolean isClipEnabled() {
        return enableClip;
    }

    public void setClipEnabled(boolean enable) {
        enableClip = enable;
    }

    public double getCenterY() {
        return centerY;
    }

    public double getCenterX() {
        return centerX;
    }

    /**
     * Recomputes the rotation for the current selection at once, with no animation and no redraw
     * request.
     */
    public void setAnchor(int _anchor) {
        anchor = _anchor;
        startAngle = adjustSectors();
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Sets the rotation directly in whole degrees; no redraw is requested and listeners are not
     * told.
     */
    public void setStartAngle(int angle) {
        startAngle = angle;
    }

    public double getStartAngle() {
        return startAngle;
    }

    public void setHighlightSector(boolean highlightSector) {
        this.highlightSector = highlightSector;
    }

    /**
     * A listener already in the list, by equals, is not added twice.
     */
    public void addSelectionListener(PieChartSelectionListener listener) {
        if (!selectionListenerList.contains(listener)) {
            selectionListenerList.add(listener);
        }
    }

    public void setPieChartTapListener(PieChartTapListener pieChartTapListener) {
        this.pieChartTapListener = pieChartTapListener;
    }

    public void setLabelsMode(int mode) {
        labels = mode;
    }

    public int getSelectedSectorIndex() {
        return selectedSector;
    }

    /**
     * Records the sector and tells every non-null listener, even when the sector has not changed;
     * ACTION_MOVE filters out repeats before calling.
     */
    private void setCurrentSector(int sector) {
        currentSector = sector;
        if (selectionListenerList.size() > 0) {
            for (PieChartSelectionListener listener : selectionListenerList) {
                if (listener != null) {
                    listener.onSelectionChanged(sector);
                }
            }
        }
    }

    public void enableLeft() {
        leftChevron = true;
    }

    public void enableRight() {
        rightChevron = true;
    }

    public int getEffectiveHeight() {
        return effectiveHeight;
    }

    public double getOuterRadius() {
        return outerRadius;
    }

    public int getPiePadTop() {
        return piePadTop;
    }

    /**
     * The provider must not be null, since its count is read at once. A selection past the new
     * count falls back to 0, the rotation is recomputed for it, and the cached bitmap is dropped
     * so the new sectors get painted.
     */
    public void setProvider(PieProvider provider) {
        pieProvider = provider;

        if (selectedSector >= provider.getCount()) {
            selectedSector = 0;
        }

        startAngle = adjustSectors();
        pieBitmap = null;
    }

    /**
     * Adjust the pie sectors so they are anchored properly at the middle of the
     * sector that is selected
     */
    private double adjustSectors() {
        // Uses the current selection.
        return adjustSectors(selectedSector);
    }

    /**
     * Adjust the pie sectors so they are anchored properly at the middle of the
     * sector that is selected
     */
    private double adjustSectors(int sector) {

        // Returns the rotation in degrees, within 0..360, that puts the middle of the given sector
        // on the anchor side.
        double angle = 0;

        // An index past the end is clamped to the last sector; a negative index, no provider or no
        // sectors give 0.
        if (pieProvider != null && sector >= pieProvider.getCount()) {
            sector = pieProvider.getCount() - 1;
        }

        if (sector < 0 || pieProvider == null || pieProvider.getCount() == 0) {
            return 0;
        }

        angle = pieProvider.getAngle(sector);

        double adjust = 0;

        // The anchor gives the screen angle where the sector's middle must land (0 right, 90
        // bottom, 180 left, 270 top). Half the sector is subtracted to place its start, then every
        // earlier sector's size. Example, anchor right, sizes 90, 180, 90, sector 1: 360 - 90 =
        // 270, minus 90 for sector 0 gives 180, so sector 1 spans 270 through 0 to 90.
        switch (anchor) {
            case ANCHOR_LEFT:
                adjust = 180d - angle / 2;
                break;
            case ANCHOR_RIGHT:
                adjust = 360d - angle / 2;
                break;
            case ANCHOR_TOP:
                adjust = 270d - angle / 2;
                break;
            case ANCHOR_BOTTOM:
                adjust = 90d - angle / 2;
                break;
        }

        if (sector > 0) {
            for (int i = sector - 1; i >= 0; i--) {
                adjust -= pieProvider.getAngle(i);
            }
        }

        // Java's remainder keeps the sign, so the loop lifts a negative result into 0..360.
        adjust = adjust % 360d;
        while (adjust < 0) {
            adjust += 360d;
        }

        return adjust;
    }

    /**
     * Tests to see whether or not this point falls inside the painted pie
     * chart.
     * 
     * @param event
     *            the touch event whose location is tested
     * @return <code>true</code> if it falls inside the pie chart area or
     *         <code>false</code> if it does not
     */
    protected boolean inside(MotionEvent event) {

        // Both ring edges count as inside: a touch exactly at the outer or inner radius hits.
        double dx = event.getX() - centerX;
        double dy = event.getY() - centerY;

        double dist = Math.sqrt(dx * dx + dy * dy);

        if (dist > outerRadius || dist < innerRadius) {
            return false;
        }

        return true;
    }

    /**
     * Determines the index of the current sector by examining the start
     * angle position and knowing what anchor point we set the chart to be
     * moved at
     *
     * @return the current sector index
     */
    public int computeCurrentSector() {
        // Walks the sectors from startAngle and turns each one's start and end into quarters.
        // Example, anchor right: a 90 degree sector starting at 315 has quarters 4 and 1 (405
        // wraps to 45), and Range(4, 1) is in RIGHT_RANGES, so it is returned. The anchor must be
        // one of the four constants and a provider set, or the lookups fail; -1 means no sector
        // matched.
        double angle = startAngle;
        Range[] checkRanges = null;

        switch (anchor) {
            case ANCHOR_LEFT:
                checkRanges = LEFT_RANGES;
                break;
            case ANCHOR_RIGHT:
                checkRanges = RIGHT_RANGES;
                break;
            case ANCHOR_TOP:
                checkRanges = TOP_RANGES;
                break;
            case ANCHOR_BOTTOM:
                checkRanges = BOTTOM_RANGES;
                break;
        }

        int max = pieProvider.getCount();

        for (int i = 0; i < max; i++) {
            double arcAngle = pieProvider.getAngle(i);
            // Hides the field; these are the sector's running bounds in degrees and may pass 360,
            // which getQuarter wraps.
            double startAngle = angle;
            double endAngle = angle + arcAngle;

            int startQ = getQuarter(startAngle);
            int endQ = getQuarter(endAngle);

            Range range = new Range(startQ, endQ);

            for (Range r : checkRanges) {
                if (r.equals(range)
                        && (r.startQuarter != r.endQuarter || pieProvider.getPercent(i) > 50)) {
                    return i;
                }
            }

            angle += arcAngle;
        }

        return -1;
    }

    /**
     * Determine the angle from our origin point the user has selected
     *
     * @param event
     *            the touch event
     * @return the angle in radians between -PI and PI
     */
    protected double angle(MotionEvent event) {
        // Screen y grows downward, so atan2 here gives angles that grow clockwise, matching
        // startAngle once radToDegree maps them to 0..360.
        double dx = event.getX();

        // note origin is top left, so we shift we logical origin in cartesian
        // to match that
        double dy = event.getY() - centerY;

        dx -= centerX;
        return Math.atan2(dy, dx);
    }

    /**
     * Determines if a given radian value between -PI and PI is between the
     * given start and end radian values. All values should be normalized to
     * 0..2*PI.
     * 
     * @param a
     *            the given radian value we are testing
     * @param start
     *            the start radian value for the range
     * @param end
     *            the end radian value for the range
     * @return true if the <code>a</code> falls between <code>start</code>
     *         and <code>end</code>, false otherwise
     */
    public static boolean ifAngleBetween(double a, double start, double end) {
        start = normalize(start);
        end = normalize(end);
        a = normalize(a);

        // Based on the quarters of start and end, each case uses either the plain test start <= a
        // <= end or a wrapped test that accepts angles after start or before end. Example: start
        // 5.5 (quarter 4), end 0.5 (quarter 1), a = 0.2 takes the quarter-4 default and passes
        // because 0.2 < 0.5.
        int startQ = getRadQuarter(start);
        int endQ = getRadQuarter(end);

        boolean result = false;

        switch (startQ) {
            case 1:
                switch (endQ) {
                    case 1:
                        if (start <= end) {
                            result = a >= start && a <= end;
                        } else {
                            result = a <= end || a >= start;
                        }
                        break;
                    default:
                        result = a >= start && a <= end;
                        break;
                }
                break;
            case 2:
                switch (endQ) {
                    case 2:
                        if (end >= start) {
                            result = a >= start && a <= end;
                        } else {
                            result = !(a < start && a > end);
                        }
                        break;
                    default:
                        if (endQ <= 4) {
                            result = a >= start && a <= end;
                        } else {
                            result = a > start || a < end;
                        }
                        break;
                }
                break;
            case 3:
                switch (endQ) {
                    case 3:
                        if (start <= end) {
                            result = a >= start && a <= end;
                        } else {
                            result = !(a < start && a > end);
                        }
                        break;
                    case 4:
                        result = a >= start && a <= end;
                        break;
                    default:
                        result = a >= start || a <= end;
                }
                break;
            case 4:
                switch (endQ) {
                    case 4:
                        if (end > start) {
                            result = a >= start && a <= end;
                        } else {
                            result = !(a < start && a > end);
                        }
                        break;
                    default:
                        result = a > start || a < end;
                        break;
                }
                break;
        }

        return result;
    }

    /**
     * Returns the current sector the user has selected
     *
     * @param event
     *            the event associated with the sector
     * @return the sector index
     */
    public int getSectorIndex(MotionEvent event) {
        // Touches in the hole or outside the pie give -1 before any angle is tested.
        if (!inside(event)) {
            return -1;
        }

        return getSectorIndex(radToDegree(angle(event)));
    }

    /**
     * Given the angular position (between 0 and 360) determine the sector
     * index which co-responds to the position.
     * 
     * @param angle
     *            the angular position
     * @return the sector index
     */
    protected int getSectorIndex(double angle) {
        if (pieProvider == null) {
            return -1;
        }

        // Each sector spans rangeStart to rangeEnd in degrees, taken modulo 360. When the end
        // wraps below the start, angles after the start or before the end match. Example:
        // startAngle 300 and a first sector of 90 give 300 to 30, so an angle of 10 returns 0.
        // Bounds are inclusive in the plain case and exclusive in the wrapped one.
        double rangeStart = startAngle, rangeEnd;
        int max = pieProvider.getCount();

        double span = 0;

        for (int i = 0; i < max; i++) {
            span = pieProvider.getAngle(i);

            rangeEnd = (rangeStart + span) % 360d;

            if (rangeStart > rangeEnd) {
                // special case when we wrap around 0 degrees
                if (angle > rangeStart || angle < rangeEnd) {
                    return i;
                }
            } else {
                if (angle >= rangeStart && angle <= rangeEnd) {
                    return i;
                }
            }

            rangeStart = (rangeEnd) % 360d;
        }

        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the offered width and height whatever the measure mode, so the view fills the
        // space its parent gives.
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(parentWidth, parentHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Radius and centre depend on the view size, so they are rebuilt on each size change
        // before the next draw.
        defineGeometry();
    }

    /**
     * Computes radius, hole radius, label font, centre and bounds from the view size, orientation
     * and padding. The context is cast to Activity, so it must be one. The previous centre and
     * radius are kept so the cached bitmap is dropped only when they change.
     */
    protected void defineGeometry() {
        double ox = centerX;
        double oy = centerY;
        double or = outerRadius;

        Activity activity = (Activity)getContext();
        Resources res = activity.getResources();

        boolean portrait = MintUtils.isPortrait(activity);
        boolean largeDevice = MintUtils.isTablet();

        int width = getWidth();
        int pieWidth = width;

        // 50% of the screen if we have labels
        if (portrait && labels != LABELS_NONE) {
            // Example: width 1000 in portrait with labels gives a pie width of 500, leaving room
            // for labels beside it.
            pieWidth = (int) (width * .50);
        }

        int height = getHeight();
        int top = piePadTop;
        int bottom = piePadBottom;

        // The larger bottom padding for tablet landscape with labels replaces the shadow's tripled
        // padding; the two are never both applied.
        if (largeDevice && !portrait && labels != LABELS_NONE) {
            bottom = bottom * 5 / 2;
        } else if (shadow) {
            bottom *= 3;
        }
        int totalHeight = height - (bottom + top);

        // Integer half of the smaller of pie width and usable height, less a pad; a pie width of
        // 500 and a height of 660 give 250 minus the pad.
        outerRadius = pieWidth < totalHeight ? pieWidth / 2 : totalHeight / 2;
        outerRadius -= res.getDimensionPixelSize(R.dimen.mint_pie_outer_radius_pad);
        innerRadius = outerRadius * donutPercent;

        // adjust the font size to match when we have very small widgets
        if (outerRadius < res.getDimensionPixelSize(R.dimen.mint_pie_label_size_threshold)) {
            labelFont = res.getDimension(R.dimen.mint_pie_small_label_text);
        } else {
            labelFont = res.getDimension(R.dimen.mint_pie_large_label_text);
        }

        // This first rectangle, centred across the view, fixes effectiveHeight before any portrait
        // shift; it is rebuilt below around the final centre.
        outerRect = new RectF();
        outerRect.left = (float) ((width / 2) - outerRadius);
        outerRect.right = (float) ((width / 2) + outerRadius);
        outerRect.top = (float) (top + totalHeight / 2 - outerRadius);
        outerRect.bottom = (float) (top + totalHeight / 2 + outerRadius);
        effectiveHeight = (int) outerRect.bottom;

        centerX = width / 2d;

        if (largeDevice && !portrait && leftAlign) {
            centerX = outerRadius + res.getDimensionPixelSize(R.dimen.mint_trending_chart_left);
        }

        // when there is enough vertical room in portrait, shift the pie
        if (portrait && totalHeight > (outerRadius * 2) + 20) {
            top = (int) (outerRadius - totalHeight / 2 + 40);
        }

        centerY = top + totalHeight / 2;
        outerRect = new RectF();
        outerRect.left = (float) (centerX - outerRadius);
        outerRect.right = (float) (centerX + outerRadius);
        outerRect.top = (float) (centerY - outerRadius);
        outerRect.bottom = (float) (centerY + outerRadius);

        // if our geometry changed, reset the pie bitmap so it gets redrawn
        if (ox != centerX || oy != centerY || or != outerRadius) {
            pieBitmap = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when inactive or empty leaves the gesture to others, since a view that
        // declines ACTION_DOWN receives no more events of that gesture.
        if (!active || pieProvider == null || pieProvider.getCount() == 0) {
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Only presses on the ring start a gesture.
                if (!inside(event)) {
                    return false;
                }
                delta = radToDegree(angle(event)) - startAngle;

                touchTime = new Date().getTime();
                touching = true;
                break;
            }

            case MotionEvent.ACTION_MOVE:
                if (!touching) {
                    return false;
                }
                if (!inside(event)) {
                    return false;
                }
                // With rotation blocked the move is ignored, but touching stays set so the release
                // is still handled as a tap or a snap.
                if (preventRotate) {
                    return false;
                }
                isMoving = true;

                double a = radToDegree(angle(event));
                // The sector is computed from the rotation before this move is applied, so the
                // report trails the finger by one move.
                selectedSector = computeCurrentSector();
                if (selectedSector >= 0 && selectedSector != currentSector) {
                    setCurrentSector(selectedSector);
                }
                startAngle = a - delta;
                invalidate();
                break;

            case MotionEvent.ACTION_UP: {
                if (touching) {
                    // A release within the tap timeout rotates to the touched sector; a longer
                    // press or drag snaps back so the last computed selectedSector is centred on
                    // the anchor.
                    if ((new Date().getTime() - touchTime) < ViewConfiguration.getTapTimeout()) {
                        moveToSector(event);
                    } else {
                        double newAngle = adjustSectors();
                        if (Math.abs(startAngle - newAngle) < 0.01) {
                            isMoving = false;
                            invalidate();
                        } else {
                            fireAnimation(newAngle, 0);
                        }
                    }
                    // For a quick tap on a sector, moveToSector has already updated
                    // selectedSector, so the listener receives the tapped index.
                    PieChartTapListener listener = pieChartTapListener;
                    if (listener != null) {
                        listener.onSectorClicked(selectedSector);
                    }
                    touching = false;
                }
                break;
            }
        }

        // Keeps parent containers from intercepting while the chart handles the gesture; returning
        // touching keeps events coming until release.
        getParent().requestDisallowInterceptTouchEvent(true);
        return touching;
    }

    /**
     * Respond to a touch by scrolling to a given sector
     */
    public void moveToSector(MotionEvent event) {
        // A tap on the ring that matches no sector only clears the moving state and redraws.
        double a = radToDegree(angle(event));
        int sectorIndex = getSectorIndex(a);
        if (sectorIndex == -1) {
            isMoving = false;
            invalidate();
            return;
        }

        moveToSector(sectorIndex);
    }

    /**
     * Respond to a touch by scrolling to a given sector
     */
    public void moveToSector(int sectorIndex) {
        // When the rotation is already within 0.01 degrees of the target, no animation runs; the
        // redraw, with isMoving cleared, brings the labels back.
        selectedSector = sectorIndex;
        double newAngle = adjustSectors();

        if (Math.abs(startAngle - newAngle) < 0.01) {
            isMoving = false;
            invalidate();
            return;
        }

        fireAnimation(newAngle, 0);
    }

    /**
     * Animates startAngle to newAngle in the given direction, or the shorter way when dir is 0, at
     * 2000 ms per full turn. Example: from 350 to 10 the upward path is 20 degrees and the
     * downward one 340, so DIR_CW is chosen, the target becomes 370, and the run lasts about 111
     * ms.
     */
    private void fireAnimation(double newAngle, int dir) {
        double delta;
        double normalizedDelta;

        if (dir == 0) {
            double positiveDegree = newAngle < startAngle ? newAngle + 360d : newAngle;
            delta = positiveDegree - startAngle;

            double negativeDegree = newAngle > startAngle ? newAngle - 360d : newAngle;
            normalizedDelta = negativeDegree - startAngle;

            // Ties go clockwise.
            if (Math.abs(delta) <= Math.abs(normalizedDelta)) {
                dir = DIR_CW;
            } else {
                dir = DIR_CCW;
            }
        }

        // Shifting the target by a full turn makes the interpolated values travel the requested
        // way; startAngle is brought back into 0..360 at the end.
        if (dir == DIR_CW) {
            if (newAngle < startAngle) {
                newAngle += 360d;
            }
        } else {
            if (newAngle > startAngle) {
                newAngle -= 360d;
            }
        }

        delta = newAngle - startAngle;
        final long duration = (long) (Math.abs(delta) * 2000d / 360d);

        List<PropertyValuesHolder> propList = new ArrayList<PropertyValuesHolder>();
        // The names only key the values read back in the update listener; no view property is set
        // by them.
        propList.add(PropertyValuesHolder.ofFloat("angle", (float) startAngle, (float) (startAngle + delta)));

        if(highlightSector){
            // In highlight mode the selected sector fades in from alpha 40 over the same duration.
            propList.add(PropertyValuesHolder.ofInt("opacity", 40, 255));
        }
        final ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(propList.toArray(new PropertyValuesHolder[]{}));

        animator.setDuration(duration);
        animator.setInterpolator(interp);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                startAngle = (Float) a.getAnimatedValue("angle");
                if(highlightSector) {
                    currentOpactity = (int) a.getAnimatedValue("opacity");
                }
                invalidate();
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator.removeAllListeners();

                // The rotation is brought into 0..360 before the sector at the anchor is computed
                // and reported.
                startAngle %= 360;
                if (startAngle < 0d) {
                    startAngle += 360d;
                }

                int idx = computeCurrentSector();
                if (idx != -1) {
                    setCurrentSector(idx);
                }
                startAngle %= 360;
                isMoving = false;
                invalidate();
            }
        });

        // Set before starting so labels stay hidden and showNext refuses requests until the end
        // callback clears it.
        isMoving = true;
        animator.start();
    }

    /**
     * Jumps to the sector without animation and notifies listeners; no redraw is requested.
     * Negative indexes and empty data are ignored.
     */
    public void selectSector(int idx) {
        if (idx < 0 || pieProvider == null || pieProvider.getCount() == 0) {
            return;
        }

        selectedSector = idx;

        startAngle = adjustSectors();
        setCurrentSector(idx);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (getHeight() < 150) {
            return;
        }

        int count = pieProvider == null ? 0 : pieProvider.getCount();
        if (count == 0) {
            return;
        }

        // The context is cast to Activity for resources and orientation.
        Activity activity = ((Activity) getContext());
        // In highlight mode the bitmap depends on the selection and the animated alpha, so it is
        // rebuilt every frame.
        if (pieBitmap == null || highlightSector) {
            createPieBitmap(selectedSector);
        }

        Matrix matrix = new Matrix();
        // The width serves for both pivot coordinates because the bitmap is square.
        matrix.postRotate((float) startAngle, pieBitmap.getWidth() / 2, pieBitmap.getWidth() / 2);
        matrix.postTranslate((float) centerX - pieBitmap.getWidth() / 2, (float) centerY - pieBitmap.getWidth() / 2);

        canvas.drawBitmap(pieBitmap, matrix, null);

        double start = startAngle;
        double amt = 0;
        double angle = 0;

        // first pass on knowing where we place the pie segments
        for (int i = 0; i < count; i++) {
            amt = pieProvider.getPercent(i);
            angle = TWO_PI * amt / 100d;

            // Starts accumulate in degrees from startAngle and are handed over in radians:
            // startAngle 90 with a first sector of 25 percent gives π/2 to π, and the next sector
            // starts at 180 degrees.
            double s = start * Math.PI / 180d;

            pieProvider.setStartAngle(i, s);
            pieProvider.setEndAngle(i, s + angle);

            start += amt / 100d * 360d;
        }

        // draw the drop shadow at the bottom of the pie
        if (shadow) {
            Bitmap bitmap = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.mint_drop_shadow)).getBitmap();

            Rect dest = new Rect();
            // The shadow sits 30 pixels below the pie, 25 pixels tall and one diameter wide.
            dest.top = (int) (centerY + outerRadius + 30d);
            dest.bottom = dest.top + 25;
            dest.left = (int) (centerX - outerRadius);
            dest.right = (int) (centerX + outerRadius);

            canvas.drawBitmap(bitmap, null, dest, null);
        }

        // do not draw labels if we are moving
        if (isMoving || labels == LABELS_NONE) {
            return;
        }

        mPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        mPaint.setTextSize(labelFont);
        FontMetrics metrics = mPaint.getFontMetrics();

        // collect labels information
        ArrayList<SectorLabel> labels = new ArrayList<SectorLabel>();
        // From here the local list named labels hides the mode field in this method; SectorLabel
        // still reads the field.
        for (int i = 0; i < count; i++) {
            // Each label measures its title with mPaint, so the typeface and size above must be
            // set first.
            SectorLabel s = new SectorLabel(i, metrics);
            labels.add(s);
        }

        Collections.sort(labels);

        boolean portrait = MintUtils.isPortrait(activity);
        // Leader lines are always spread over the even bands; text is spaced on those bands in
        // portrait, while landscape spaces text in a second pass over the skewed bands.
        adjustLabels(labels, EVEN_DIVISIONS, true, portrait);
        if (!portrait) {
            adjustLabels(labels, SKEWED_DIVISIONS, false, true);
        }

        for (SectorLabel s : labels) {
            s.draw(canvas);
        }
    }

    /**
     * Draws the pie sectors into a bitmap that is rotated and placed when the
     * view is drawn
     */
    private void createPieBitmap(int selectedSector) {
        // Sectors are painted unrotated from 0 degrees in a square one diameter wide; draw applies
        // the rotation. Clipping a circle with DIFFERENCE leaves the donut hole transparent.
        int x = (int)(outerRadius * 2d);

        pieBitmap = Bitmap.createBitmap(x, x, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(pieBitmap);
        RectF rectf = new RectF();
        rectf.top = 0;
        rectf.left = 0;
        rectf.bottom = rectf.right = x;

        Rect dest = new Rect();

        dest.left = 0;
        dest.right = x;
        dest.top = 0;
        dest.bottom = x;

        // outerRect is replaced with the bitmap's own bounds, 0 to the diameter.
        outerRect = new RectF();
        outerRect.left = dest.left;
        outerRect.right = dest.right;
        outerRect.top = dest.top;
        outerRect.bottom = dest.bottom;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float d = (float) (outerRadius * 2);

        if (useClip) {
            Path path = new Path();
            path.addCircle(x / 2f, x / 2f, (float) innerRadius, Path.Direction.CW);
            canvas.clipPath(path, Region.Op.DIFFERENCE);
        }

        double start = 0;
        double angle = 0;

        for (int i = 0, count = pieProvider.getCount(); i < count; i++) {
            double end = start + pieProvider.getPercent(i) / 100d * 360d;
            angle = end - start;

            int startColor = pieProvider.getStartColor(i);
            int endColor =  pieProvider.getEndColor(i);

            if (startColor != endColor) {
                // The radial gradient runs from the end colour at the centre to the start colour
                // at the rim.
                paint.setShader(new RadialGradient(d / 2f, d / 2f, d / 2f, endColor,
                        startColor, Shader.TileMode.MIRROR));

            } else {
                paint.setShader(null);
                // Unselected sectors drop to alpha 40, and the selected one uses currentOpactity,
                // which animates from 40 to 255.
                if (highlightSector) {
                    if (selectedSector != i) {
                        paint.setColor(ColorUtils.setAlphaComponent(startColor, 40));
                    } else {
                        paint.setColor(ColorUtils.setAlphaComponent(startColor, currentOpactity));
                    }
                } else {
                    paint.setColor(startColor);
                }
            }

            // ArcShape takes a start angle and a sweep in degrees; resize fits it to the whole
            // square before drawing.
            ArcShape shape = new ArcShape((float) start, (float) angle);
            shape.resize(d, d);
            shape.draw(canvas, paint);

            start = end;
        }

        // draw inside circle if we need to
        if (!useClip && innerRadius > 1) {
            drawInnerCircle(d, canvas);
        }
    }

    /**
     * Paints the donut hole with the inner circle color
     */
    private void drawInnerCircle(float d, Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(innerCircleColor);
        canvas.drawCircle(d / 2f, d / 2f, (float) innerRadius, paint);
    }

    /**
     * Adjust the labels so they respect the lines and the corresponding text
     * are not too close so we are having a collision
     * 
     * @param labels
     *            collection of labels to work with
     * @param divisions
     *            the divisions we are checking
     * @param innerPathCheck
     *            if true, inspector lines that are too close are moved apart
     * @param innerSpaceCheck
     *            if true, label texts that are too close are moved apart
     */
    private void adjustLabels(ArrayList<SectorLabel> labels, double divisions[], boolean innerPathCheck, boolean innerSpaceCheck) {
        // Vertical mode spreads lines sideways along x; the other modes spread them along y.
        boolean promoteLines = this.labels == LABELS_VERTICAL;

        // always resort the labels when we adjust, we have new angles
        // associated with them
        Collections.sort(labels);

        // Within each of the eight bands, labels are walked in order, and any whose line or text
        // lies within the minimum gap of the previous one is pushed one gap beyond it. The pushed
        // value becomes the new reference, so crowding stacks up: with a 20 pixel gap, top-side
        // lines at 100, 105 and 110 end at 100, 120 and 140.
        for (int i = 0; i < 8; i++) {

            List<SectorLabel> subLabels = getSubList(labels, divisions[i], divisions[i + 1]);
            int subCount = subLabels == null ? 0 : subLabels.size();

            if (subCount < 2) {
                continue;
            }

            // Odd bands are walked in reverse. Reversing the sub list also reorders the backing
            // list, which is why the labels are sorted again on each call.
            boolean descend = (i & 1) != 0;

            if (descend) {
                Collections.reverse(subLabels);
            }

            SectorLabel first = subLabels.get(0);
            int prevX = (int) first.xLine1;
            int prevY = (int) first.yLine1;
            int prevTextY = first.bound.top;

            for (int j = 1; j < subCount; j++) {
                SectorLabel subLabel = subLabels.get(j);

                int sx = (int) subLabel.xLine1;
                int sy = (int) subLabel.yLine1;
                int ty = subLabel.bound.top;

                if (innerPathCheck) {
                    if (promoteLines) {
                        if (Math.abs(prevX - sx) < minLineGap) {
                            prevX = prevX + minLineGap * (subLabel.isLeft ? 1 : -1);
                            subLabel.adjustLineX(prevX);
                        } else {
                            prevX = sx;
                        }
                    } else {
                        if (Math.abs(prevY - sy) < minLineGap) {
                            prevY = prevY + minLineGap * (subLabel.isTop ? 1 : -1);
                            subLabel.adjustLineY(prevY);

                        } else {
                            prevY = sy;
                        }
                    }
                }

                if (innerSpaceCheck) {
                    if (Math.abs(prevTextY - ty) < minTextGap) {
                        // The text moves up when exactly one of isLeft and descend holds, and down
                        // otherwise.
                        int deltaT = minTextGap * (subLabel.isLeft ^ descend ? -1 : 1);
                        prevTextY = prevTextY + deltaT;
                        subLabel.adjustText(subLabel.bound.left, prevTextY);
                    } else {
                        prevTextY = ty;
                    }
                }

            }
        }
    }

    /**
     * Returns the labels, sorted by angle, whose angle starts at
     * <code>min</code> and stays below <code>max</code>
     * 
     * @param labels
     *            labels sorted by angle
     * @param min
     *            the lower angle bound
     * @param max
     *            the upper angle bound
     * @return the matching sub list or null if no label reaches <code>min</code>
     */
    private List<SectorLabel> getSubList(List<SectorLabel> labels, double min, double max) {
        // Starts at the first label at or above min and stops at the next label at or above max.
        // The result is a view backed by labels, so changes to it reach the full list; null means
        // every angle is below min.
        int result = -1;
        int count = labels.size();

        for (int i = 0; i < count; i++) {
            SectorLabel r = labels.get(i);

            if (result < 0) {
                if (r.angle >= min) {
                    result = i;
                }
            } else {
                if (r.angle >= max) {
                    count = i;
                    break;
                }
            }
        }

        if (result < 0) {
            return null;
        }
        return labels.subList(result, count);
    }

    /**
     * A sector label in the pie chart
     */
    class SectorLabel implements Comparable<SectorLabel> {
        String              title;
        FontMetrics         metrics;
        /**
         * Text box in view pixels; its top holds the baseline that draw uses, and bwidth and
         * bheight keep the measured size.
         */
        Rect                bound;
        int                 bwidth, bheight;
        /**
         * Divider angle in radians within 0..2π, the sort key for compareTo and adjustLabels.
         */
        double              angle;
        double              cosAngle;
        double              sinAngle;
        /**
         * Side flags taken from the quarter of the angle; because screen y grows downward, the
         * upper half is the angles from π to 2π.
         */
        boolean             isLeft;
        boolean             isTop;
        int                 eighth;
        /**
         * The leader line runs from (xLine0, yLine0) near the rim to (xLine1, yLine1), where the
         * text is attached.
         */
        float               xLine0, yLine0;
        float               xLine1, yLine1;

        /**
         * Measures the upper-cased title (a null title becomes a single space) with mPaint, then
         * builds a leader line for the sector's divider angle and puts the text box at its outer
         * end.
         */
        SectorLabel(int idx, FontMetrics metrics) {
            bound = new Rect();
            this.metrics = metrics;
            title = pieProvider.getTitle(idx);
            if (title == null) {
                title = " ";
            } else {
                title = title.toUpperCase(Locale.getDefault());
            }

            mPaint.getTextBounds(title, 0, title.length(), bound);

            bwidth = bound.width();
            bheight = bound.height();

            angle = pieProvider.getDividerAngle(idx);
            // Whole turns are removed first, and normalize then lifts negatives into 0..2π.
            angle = angle - (int) (angle / TWO_PI) * TWO_PI;
            angle = PieChart.normalize(angle);

            cosAngle = Math.cos(angle);
            sinAngle = Math.sin(angle);

            // eighth runs 0 to 7, and half, 0 to 3, is the quarter: quarters 1 and 2 lie left of
            // centre, 2 and 3 above it.
            eighth = (int) (angle / TWO_PI * 8);
            int half = eighth >> 1;

            isLeft = half > 0 && half < 3;
            isTop = half > 1;

            // True in the horizontal label mode.
            boolean bottom = labels == LABELS_HORIZONTAL;

            double cosSin = bottom ? sinAngle : cosAngle;
            // The line starts at |sin| (horizontal) or |cos| (vertical) times the radius, never
            // below 0.8, so it begins inside the sector near the rim.
            double k1 = Math.abs(cosSin);

            if (k1 < .8) {
                k1 = .8;
            }

            double dx = outerRadius * k1;

            xLine0 = (float) (centerX + dx * cosAngle);
            yLine0 = (float) (centerY + dx * sinAngle);

            if (bottom) {
                double ff = Math.abs(sinAngle);
                double dy = yLine0 - centerY;

                // Horizontal lines end beyond the pie's edge at this height by horzShift times (1
                // + |sin|), plus up to twice horzShift more when |sin| is above 0.9. Example:
                // radius 100 at angle 0 starts at centerX + 80 and ends at centerX + 100 +
                // horzShift.
                dx = Math.sqrt(outerRadius * outerRadius - dy * dy) + (horzShift + horzShift * ff);
                if (ff > .9) {
                    dx += horzShift * 20 * (ff - .9);
                }

                if (isLeft) {
                    dx = -dx;
                }

                xLine1 = (float) (centerX + dx);
                yLine1 = yLine0;

            } else {
                xLine1 = xLine0;
                double dy = xLine1 - centerX;
                // Vertical lines end beyond the pie's edge at this x by vertShift times (1 +
                // |cos|), upward for the upper half; labels on the right drop at least
                // inspectorPad.
                dx = Math.sqrt(outerRadius * outerRadius - dy * dy);

                dx += vertShift + vertShift * Math.abs(cosAngle);

                if (!isLeft) {
                    dx = Math.max(dx, inspectorPad);
                }

                if (isTop) {
                    dx = -dx;
                }

                yLine1 = (float) (centerY + dx);
            }

            // Text starts 5 pixels past the line end on the right side and ends 5 pixels short of
            // it on the left.
            if (!isLeft) {
                bound.left = (int) xLine1 + 5;
                bound.right = bound.left + bwidth;
            } else {
                bound.right = (int) (xLine1 - 5f);
                bound.left = bound.right - bwidth;
            }

            // FontMetrics.ascent is negative, so this baseline lies half the ascent below the line
            // end, roughly centring the text on it.
            bound.top = (int) (yLine1 - metrics.ascent / 2f);
            bound.bottom = bound.top + bheight;
        }

        /**
         * Moves both ends so a vertical line stays vertical.
         */
        public void adjustLineX(float x) {
            xLine1 = x;
            xLine0 = x;
        }

        /**
         * Moves both ends so a horizontal line stays level.
         */
        public void adjustLineY(float y) {
            yLine1 = y;
            yLine0 = y;
        }

        /**
         * Moves the text box and recomputes the line end from the new baseline, reversing the
         * constructor's offset; in horizontal mode the line start follows so the line stays level.
         */
        public void adjustText(int left, int top) {
            int oldTop = bound.top;
            bound.offsetTo(left, top);
            if (oldTop != top) {
                yLine1 = top + (int) (metrics.ascent / 2f);
                if (labels == LABELS_HORIZONTAL) {
                    yLine0 = yLine1;
                }
            }
        }

        /**
         * A title crossing the 5 pixel margins is cut to the longest prefix plus ".." narrower
         * than the visible span, down to one character plus ".." if nothing fits; text hanging off
         * the left edge is drawn from x = 5.
         */
        public void draw(Canvas canvas) {
            String text = title;

            int bleft = bound.left;
            int bright = bound.right;

            int canvasRight = getWidth() - 5;

            boolean offScreen = bleft < 5;

            if (offScreen || bright > canvasRight) {
                // we need to truncate the title
                int a = canvasRight;
                int b = 5;

                int max = Math.min(a, bright);
                int min = Math.max(b, bleft);

                // make room for ".." on the end of the title
                int room = max - min;
                Rect bounds = new Rect();

                int count = title.length();

                for (int i = count; i > 0; i--) {
                    text = title.substring(0, i) + "..";
                    mPaint.getTextBounds(text, 0, text.length(), bounds);
                    if ((bounds.right - bounds.left) < room) {
                        bleft = offScreen ? 5 : bleft;
                        break;
                    }
                }
            }

            mPaint.setColor(0xffbfc4c2);
            canvas.drawLine(xLine0, yLine0, xLine1, yLine1, mPaint);

            mPaint.setColor(0xff999999);
            canvas.drawText(text, bleft, bound.top, mPaint);
        }

        /**
         * Orders by angle alone; equal angles compare as 0.
         */
        @Override
        public int compareTo(SectorLabel other) {
            int result = 0;
            if (angle < other.angle) {
                result = -1;
            } else if (angle > other.angle) {
                result = 1;
            }
            return result;
        }
    }

    /**
     * Acts only on long presses, rotating to the pressed sector; the other callbacks report the
     * event as unhandled.
     */
    class GestureDetectorListener implements GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            moveToSector(e);
        }

        @Override
        public boolean onFling(
                MotionEvent e1,
                MotionEvent e2,
                float velocityX,
                float velocityY) {
            return false;
        }
    }

    /**
     * Quarter of a radian angle, with upper bounds inclusive except 3π/2, which falls in quarter
     * 4; it expects 0..2π, as ifAngleBetween supplies.
     */
    public static int getRadQuarter(double a) {
        if (a <= Math.PI / 2) {
            return 1;
        } else if (a <= Math.PI) {
            return 2;
        } else if (a < Math.PI * 3 / 2) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * Maps any radian angle into 0..2π; -π/2 becomes 3π/2.
     */
    public static double normalize(double a) {
        a = a % TWO_PI;

        if (a < 0d) {
            a += TWO_PI;
        }
        return a;
    }

    /**
     * Maps any degree angle into 0..360; -90 becomes 270.
     */
    public static double normalizeDegree(double a) {
        a = a % 360d;

        if (a < 0d) {
            a += 360d;
        }
        return a;
    }

    /**
     * Quarter of a degree angle after wrapping by 360, upper bounds inclusive: 90 gives 1, 270
     * gives 3, 360 wraps to 0 and gives 1. Negative input stays negative and gives 1.
     */
    public int getQuarter(double a) {
        a = a % 360d;

        if (a <= 90) {
            return 1;
        } else if (a <= 180) {
            return 2;
        } else if (a <= 270) {
            return 3;
        } else {
            return 4;
        }

    }

    /**
     * Turns an atan2 result into 0..360 degrees; -π/2, straight above the centre, gives 270.
     */
    protected double radToDegree(double a) {
        // convert to degrees first
        a = (a * 180) / (Math.PI);

        // than to positive coordinate space
        a = a % 360d;

        if (a < 0d) {
            a = a + 360d;
        }

        return a;
    }

    /**
     * Next asks for clockwise and previous for counter-clockwise; showNext may swap them for the
     * anchor.
     */
    @Override
    public void onNextClicked() {
        showNext(DIR_CW);
    }

    @Override
    public void onPreviousClicked() {
        showNext(DIR_CCW);
    }

    /**
     * Animates to the neighbouring sector in a fixed direction. Turning counter-clockwise lowers
     * startAngle, which brings the following index to the anchor, so DIR_CCW steps to
     * selectedSector + 1 and DIR_CW to selectedSector - 1, wrapping at both ends. No provider,
     * fewer than two sectors or a running move means nothing happens.
     */
    public void showNext(int direction) {
        if (pieProvider == null) {
            return;
        }

        int count = pieProvider.getCount();
        if (count <= 1) {
            return;
        }

        // on left or top anchors the directions are swapped
        if (anchor == ANCHOR_LEFT || anchor == ANCHOR_TOP) {
            direction = direction == DIR_CCW ? DIR_CW : DIR_CCW;
        }

        int next = 0;
        if (direction == DIR_CCW) {
            next = selectedSector + 1;
            if (next == count) {
                next = 0;
            }
        } else {
            next = selectedSector - 1;
            if (next < 0) {
                next = count - 1;
            }
        }

        double nextAngle = adjustSectors(next);

        if (!inProgress) {
            if (!isMoving) {
                fireAnimation(nextAngle, direction);
                // selectedSector changes only when an animation starts; the end callback then
                // reports the sector found at the anchor.
                selectedSector = next;

            }
        }
    }
}
