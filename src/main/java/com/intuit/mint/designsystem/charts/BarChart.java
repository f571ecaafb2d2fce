package com.intuit.mint.designsystem.charts;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.intuit.mint.designsystem.R;
import com.intuit.mint.designsystem.utils.DesignSystemUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BarChart extends View implements OnDirectionClickListener {

    protected static int DEFAULT_Y_LINES = 8;

    /*******************
     * Attributes
     *******************/

    private int yLines = DEFAULT_Y_LINES;
    private boolean allowNegativeBars = true;
    private boolean showNegativeAsPositive = false;
    protected boolean showYLines = true;
    protected boolean showXAxis = true;
    private boolean showSelectedBar = true;
    private boolean allowZoom = true;
    private boolean active = true;
    protected boolean showYLabels = true;
    private boolean animating;
    private long animationStartTime;
    /***********************
     * Layout & Scroll State
     ***********************/

    private boolean needToComputeGeometry = true;
    private float scrollShift;
    private float scrollShiftMin;
    private int firstGroup = 0;
    private int visibleGroups;

    /**************************
     * Super Barchart Resources
     ***************************/

    protected BarProvider barProvider;    // Provides data
    private BarChartChangedListener changedListener;
    private BarChartClickListener clickListener;
    private ObjectAnimator maxValueAnimator;
    protected boolean pickDrawableFromProvider = false;
    private Interpolator interp = new AccelerateDecelerateInterpolator();   // Interpolator for animation
    private double manualMaxValue;    // Manual max.
    private double groupMaxValue;        // Max computed from data
    private double groupMinValue;
    protected long maxLineValue;
    private long minLineValue;
    private int selectedGroup = -1;       // Current selection. -1 if none.
    private float inspectorX;             // X position of selection inspector
    private int pendingIndex = -1;        // Force this index to be selected on the next resetBars()
    private List<ChartSelectionListener> selectionListenerList = new ArrayList<>();
    /**
     * for barChart colors
     */

    private int labelColor;
    private int gridColor;
    private int axisColor;

    protected Rect barRect = new Rect();        // Gradient rectangle, allocated once

    protected Rect labelRect = new Rect();      // Draw to measure width of text

    private float[] cornerRadii = new float[8];       // Passed to GradientDrawable to make rounded corners
    private boolean enableTouch = true;

    /***************************
     * Geometry in Pixels
     ***************************/

    protected int yLabelWidth;       // Width of the y labels
    private int customYLabelWidth = -1;      // y_label_width set in XML, or -1
    private float customXLabelNegShift = -1; // x_label_postive_margin set in XML, or -1
    private int chartPadRight;           // Pixel padding to the right of chart.  Handy for HRs that need to extend a bit off the chart's right edge
    private float minBarCorner;
    private float paintTextSize;
    /***************************
     * Geometry in Value Units
     ***************************/

    /*
     * All quantities prefixed by "x" are horizontal measures.
     * All quantities prefixed by "y" are vertical measures.
     */

    private float yLineInterval;  // Vertical pixel distance between y lines
    protected float yZero;             // Vertical pixel location of amount = 0 in value units
    protected float yLineThickness;    // Needs to be computed with screen density factored in.
    private long yLineValueStep;  // Value change period for y-grid lines
    /**
     * Drawable constants and references
     */
    protected int positiveUnselectedDrawable;
    protected int positiveSelectedDrawable;
    protected int negativeUnselectedDrawable;
    protected int negativeSelectedDrawable;
    protected float barCorner;
    // Rounded corner circle.  Points must be within a series of eighth circles to make this look right
    protected float xLabelPosShift;      // Y pixels to shift labels downward from min or above the max
    protected float xLabelNegShift;      // Y pixels to shift labels downward from min or above the max
    protected float scrollOvershoot;    // Number of X Pixels you can overshoot to the left.
    protected float minBarThickness;    // Minimum bar thickness in X pixels
    protected float minGroupedBarGap;   // Minimum horizontal space between bars in a group in X pixels.
    private float groupedBarGap;      // Horizontal space between grouped bars in X pixels.
    protected float xGroupWidth;       // The X Width of a bar or group in X pixels.
    private float xMinGroupWidth;    // min group width when fully zoomed out

    // Paint for drawing labels
    protected Paint paint;

    /******************
     * Construction
     ******************/

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        // Runs before the XML attributes are read, so the attributes override these resource
        // defaults.
        loadResources();

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MintBarChart, defStyle, 0);
            yLabelWidth = a.getDimensionPixelSize(R.styleable.MintBarChart_y_label_width, yLabelWidth);
            chartPadRight = a.getDimensionPixelSize(R.styleable.MintBarChart_chart_pad_right, 0);
            yLines = a.getInt(R.styleable.MintBarChart_y_lines, yLines);
            allowNegativeBars = a.getBoolean(R.styleable.MintBarChart_allow_negative_bars, allowNegativeBars);
            showNegativeAsPositive = a.getBoolean(R.styleable.MintBarChart_show_negative_as_positive, showNegativeAsPositive);
            showYLines = a.getBoolean(R.styleable.MintBarChart_show_y_lines, showYLines);
            showYLabels = a.getBoolean(R.styleable.MintBarChart_show_y_labels, showYLabels);
            showXAxis = a.getBoolean(R.styleable.MintBarChart_show_x_axis, showXAxis);
            showSelectedBar = a.getBoolean(R.styleable.MintBarChart_show_selected_bar, showSelectedBar);
            allowZoom = a.getBoolean(R.styleable.MintBarChart_allow_zoom, allowZoom);
            minBarCorner = a.getDimension(R.styleable.MintBarChart_bar_radius, getResources().getDimension(R.dimen.mint_bar_chart_min_bar_corner));
            paintTextSize = a.getDimension(R.styleable.MintBarChart_label_text_size, getResources().getDimension(R.dimen.mint_bar_chart_label_text));
            positiveUnselectedDrawable=a.getResourceId(R.styleable.MintBarChart_unselected_positive_drawable, R.drawable.mint_bar_chart_expense_unsel_gradient);
            positiveSelectedDrawable=a.getResourceId(R.styleable.MintBarChart_selected_positive_drawable, R.drawable.mint_bar_chart_expense_sel_gradient);
            negativeUnselectedDrawable=a.getResourceId(R.styleable.MintBarChart_unselected_negative_drawable, R.drawable.mint_bar_chart_income_unsel_gradient);
            negativeSelectedDrawable=a.getResourceId(R.styleable.MintBarChart_selected_negative_drawable, R.drawable.mint_bar_chart_income_sel_gradient);
            xLabelNegShift = a.getDimension(R.styleable.MintBarChart_x_label_postive_margin, getResources().getDimension(R.dimen.mint_bar_chart_x_label_neg_shift));
            pickDrawableFromProvider = a.getBoolean(R.styleable.MintBarChart_pick_drawable_provider, pickDrawableFromProvider);
            enableTouch = a.getBoolean(R.styleable.MintBarChart_enable_touch, enableTouch);
            if (a.hasValue(R.styleable.MintBarChart_y_label_width)) customYLabelWidth = yLabelWidth;
            if (a.hasValue(R.styleable.MintBarChart_x_label_postive_margin)) customXLabelNegShift = xLabelNegShift;
            a.recycle();
        } else {
            minBarCorner = getResources().getDimension(R.dimen.mint_bar_chart_min_bar_corner);
            paintTextSize = getResources().getDimension(R.dimen.mint_bar_chart_label_text);
            positiveUnselectedDrawable = R.drawable.mint_bar_chart_expense_unsel_gradient;
            positiveSelectedDrawable = R.drawable.mint_bar_chart_expense_sel_gradient;
            negativeUnselectedDrawable = R.drawable.mint_bar_chart_income_unsel_gradient;
            negativeSelectedDrawable = R.drawable.mint_bar_chart_income_sel_gradient;
        }


        getContext().getResources();


        paint = new Paint();
        paint.setTypeface(Typeface.SANS_SERIF);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(paintTextSize);

        if (enableTouch) {
            // The listener registers itself as the view's touch listener, and the view holds the
            // only reference to it.
            new BarChartGestureListener(context, this);
        }
    }


    protected void loadResources() {

        // Placed here instead of constructor so they can be recomputed if configuration changes
        Resources resources = getContext().getResources();
        yLabelWidth = resources.getDimensionPixelSize(R.dimen.mint_bar_chart_y_label_width);
        yLineThickness = resources.getDimensionPixelSize(R.dimen.mint_bar_chart_y_line_thickness);

        xLabelPosShift = resources.getDimensionPixelSize(R.dimen.mint_bar_chart_x_label_pos_shift);
        xLabelNegShift = resources.getDimensionPixelSize(R.dimen.mint_bar_chart_x_label_neg_shift);

        scrollOvershoot = resources.getDimensionPixelSize(R.dimen.mint_bar_chart_scroll_overshoot);
        minBarThickness = resources.getDimensionPixelSize(R.dimen.mint_bar_chart_min_bar_thickness);
        minGroupedBarGap = resources.getDimensionPixelSize(R.dimen.mint_bar_chart_min_grouped_bar_gap);
        labelColor = resources.getColor(R.color.mint_bar_chart_labels);
        gridColor = resources.getColor(R.color.mint_bar_chart_grid);
        axisColor = resources.getColor(R.color.mint_bar_chart_axis);
    }

    public void setBarProvider(BarProvider barProvider) {
        this.barProvider = barProvider;
    }

    /*******************
     * Queries
     ******************/

    public int getNumGroups() {
        if (barProvider == null)
            return 0;
        return barProvider.getCount();
    }

    public float getGroupWidth() {
        return xGroupWidth;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void setAllowZoom(boolean allowZoom) {
        this.allowZoom = allowZoom;
    }

    public boolean isAllowZoom() {
        return allowZoom;
    }

    public void setAllowNegativeBars(boolean allowNeg) {
        this.allowNegativeBars = allowNeg;
    }

    public void setYLines(int yLines) {
        this.yLines = yLines;
    }

    public void setShowXAxis(boolean showXAxisVal) {
        this.showXAxis = showXAxisVal;
    }

    public void setShowYLines(boolean showYLines) {
        this.showYLines = showYLines;
    }

    /*******************
     * Geometries
     *******************/

    // This facilitates separated bars or grouped bars
    public float getBarMarginPercent() {
        if (barProvider == null) {
            return 0.2f;
        }
        final int groupSize = barProvider.getGroupSize();
        if (groupSize > 1)
            return 0.15f;
        else
            return 0.20f;
    }

    // Measured in X pixels
    public float getBarMargin() {
        return xGroupWidth * getBarMarginPercent();
    }

    // Measured in X pixels
    public float getGroupedBarWidth() {
        if (barProvider == null) {
            return 0.0f;
        }

        // The group width less 2 margins
        final float barMarginPercent = getBarMarginPercent();
        // A margin on each side. Example: a 100 px single bar gets 20 px on each side and is 60 px
        // wide.
        final float groupWidthLessMargins = xGroupWidth * (1.0f - barMarginPercent - barMarginPercent);

        // How do we arrange it?
        final int groupSize = barProvider.getGroupSize();

        // If just one bar, the available width will hold just that one.
        if (groupSize == 1) {
            return groupWidthLessMargins;
        }

        // Here it's not as simple as the group size because they need a space between them
        return (groupWidthLessMargins - ((groupSize - 1) * groupedBarGap)) / (float) (groupSize);
    }


    // True if group corresponding to the index is visibleGroups
    public boolean isVisible(int index) {
        final int numGroups = getNumGroups();
        return (numGroups > 0) && (index >= firstGroup) && (index < firstGroup + visibleGroups);
    }

    // Get the amount corresponding to the indexed bar
    public double getAmount(int group, int index) {
        final double amt = barProvider.getAmount(group, index);
        double val = showNegativeAsPositive ? Math.abs(amt) : amt;
        // Negatives become absolute values when showNegativeAsPositive is set. If negative bars
        // are not allowed, they are then clamped to 0.
        return allowNegativeBars || val >= 0.0f ? val : 0.0f;
    }

    // Get the layout amount corresponding to the group.  In the case of stacked it's the total of all bars, if not stacked, it's the max.
    public double getAmount(int group) {
        final int groupSize = barProvider.getGroupSize();
        if (groupSize > 1) {    // grouped bars
            // Starts at 0, so a group whose bars are all negative lays out as 0.
            double maxAmount = 0.0f;
            for (int index = 0; index < groupSize; ++index) {
                double amt = getAmount(group, index);
                if (maxAmount < amt) {
                    maxAmount = amt;
                }
            }
            return maxAmount;
        } else {
            final int stackCount = barProvider.getStackCount();
            if (stackCount > 1) {   // stacked bars (no stack, is just one index
                double sum = 0;
                for (int index = 0; index < stackCount; ++index) {
                    sum += getAmount(group, index);
                }
                return sum;
            } else {    // just one
                return getAmount(group, 0);
            }
        }
    }

    /*****************
     * Setup
     *****************/

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reloading overwrites yLabelWidth and xLabelNegShift, so values that came from XML
        // attributes are put back and the geometry is computed again.
        loadResources();
        if (customYLabelWidth >= 0) yLabelWidth = customYLabelWidth;
        if (customXLabelNegShift >= 0) xLabelNegShift = customXLabelNegShift;
        needToComputeGeometry = true;
        invalidate();

        // need to adjust top margin when device config changes (e.g. due to font size)
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = getResources().getDimensionPixelSize(R.dimen.mint_spending_chart_top);
        }
    }

    // Subclass implementation for a case where background is shaded
    protected void drawBeforeShadedGradientAndSepratorLine(Canvas canvas) {

    }

    // Subclass implementation for a case where background is shaded
    protected void drawShadedGradientAndSepratorLine(Canvas canvas) {

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Geometry is only computed once data exists. Otherwise onDraw computes it later.
        if (getNumGroups() > 0) {
            needToComputeGeometry = true;
            computeGeometry();
        }
    }

    // Width of chart including internal padding and excluding margins.
    int getChartWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    // Displayable Width of all bars less y-labels and less padding.
    int getAllBarsWidth() {
        return getChartWidth() - yLabelWidth - chartPadRight;
    }

    /***************
     * Geometry
     ***************/

    // Recomputes the bar layout from scratch, e.g. when the container width may have changed.
    public void resetBars() {
        final int oldNumGroups = getNumGroups();
        final int oldVisibleGroups = visibleGroups;
        final int oldFirstGroup = firstGroup;

        if (getNumGroups() == 0)
            return;

        // Let's force a recompute geometry
        this.xGroupWidth = 0;
        needToComputeGeometry = true;
        computeGeometry();

        // Selection priority is a pending index first, then the last visible group if the layout
        // moved or was never set up, otherwise the current selection.
        int index = selectedGroup;

        if (pendingIndex >= 0) {
            index = pendingIndex;
            pendingIndex = -1;
        } else if (oldNumGroups < 1 || (oldFirstGroup != firstGroup) || (oldVisibleGroups != visibleGroups)) {
            // If we haven't been set up yet, or our shift has changed, select last group
            index = firstGroup + visibleGroups - 1;
        }
        setSelectedGroup(index);
    }

    protected double getMinValue() {

        // Starts at 0, so the result is never above zero. getMaxValue() likewise is never below
        // zero.
        double minValue = 0.0f;
        final int numGroups = getNumGroups();
        final int groupSize = barProvider.getGroupSize();

        for (int groupIndex = 0; groupIndex < numGroups; ++groupIndex) {
            for (int index = 0; index < groupSize; ++index) {
                double amt = getAmount(groupIndex, index);
                minValue = Math.min(minValue, amt);
            }
        }
        return minValue;
    }

    protected double getMaxValue() {
        double maxValue = 0.0f;
        final int numGroups = getNumGroups();

        final int groupSize = barProvider.getGroupSize();


        for (int groupIndex = 0; groupIndex < numGroups; ++groupIndex) {
            for (int index = 0; index < groupSize; ++index) {
                double amt = getAmount(groupIndex, index);
                maxValue = Math.max(maxValue, amt);
            }
            maxValue = Math.max(maxValue, getAmount(groupIndex));
        }

        return maxValue;
    }

    private void computeGeometry() {
        final int numGroups = getNumGroups();
        if (numGroups == 0) {
            return;
        }
        final int viewH = getHeight();
        if (viewH == 0) {
            return;     // Not measured yet
        }

        // The range of amounts comes from the data
        groupMaxValue = getMaxValue();
        groupMinValue = getMinValue();

        final int groupSize = barProvider.getGroupSize();

        // Compute which grid lines we will display (in amount units)
        double maxGroupValue = 1.1 * (Math.max(groupMaxValue, manualMaxValue));
        double minGroupVal = 1.1 * groupMinValue;
        int minusCount = minGroupVal < 0 ? -1 : minGroupVal == 0 ? 0 : 1;
        int yLinesTemp = yLines + (minusCount < 0 ? 2 : 1);
        // One extra slot is added, or two when values go below zero, so the rounded-up step still
        // fits the range in about yLines intervals.
        double delta = (maxGroupValue - minGroupVal) / (double) (yLinesTemp);
        int i = 0;
        // Strips powers of ten so delta lands in (1, 10]. The step is picked from 1, 2, 4, 5, 8 or
        // 10 and scaled back up by the loop below.
        while (delta > 10.0) {    // round to nearest power of 10 that can accommodate the range
            ++i;
            delta /= 10.0;
        }

        if (delta < 1.0) {
            yLineValueStep = 1;
        } else if (delta < 2.0) {
            yLineValueStep = 2;
        } else if (delta < 4.0) {
            yLineValueStep = 4;
        } else if (delta < 5.0) {
            yLineValueStep = 5;
        } else if (delta < 8.0) {
            yLineValueStep = 8;
        } else {
            yLineValueStep = 10;
        }

        while (i > 0) {
            yLineValueStep *= 10;
            --i;
        }

        // Grid top is the next whole step above the padded max. Example: a max of 900 becomes 990
        // after the 10% headroom; with 8 lines that gives delta 990 / 9 = 110, which reduces to
        // 1.1 with i = 2, so the step is 2 * 100 = 200 and maxLineValue = (1 + 4) * 200 = 1000.
        maxLineValue = (1 + ((long) (maxGroupValue / yLineValueStep))) * yLineValueStep;

        if(minusCount<0) {
            // The cast truncates toward zero, so the extra -1 pushes the bottom line one step
            // below the minimum. Example: -110 / 200 - 1 = -1.55, which truncates to -1 and gives
            // -200.
            minLineValue = ((long) (minGroupVal / yLineValueStep-1)) * yLineValueStep;
        }
        else{
            minLineValue=0;
        }
        // Y-lines between and inclusive
        final int numYLines = (int) ((maxLineValue - minLineValue) / yLineValueStep) + 1;


        // Area in which amounts can be shown
        int yTopPadding = getPaddingTop();
        int yBotPadding = getPaddingBottom();
        int continuousH= viewH-yTopPadding-yBotPadding;
        int yPlottingH = continuousH;

        // With no negative range, room for the x labels under the zero line is taken out of the
        // plotting height.
        if(minLineValue>=0){
            yPlottingH -= Math.round(xLabelPosShift) * 2;
        }
        int topSpace=0;
        if (isTopLabelSupported()) {
            // Reserve room for labels above the top of the range
            yPlottingH -= (Math.round(xLabelPosShift) * 2);
            topSpace=1;
        }

        // Y-distance between y-grid lines (i.e., y-ticks) in pixels
        yLineInterval = ((float) (yPlottingH)) / ((float) (numYLines - 1));

        // Shift zero up by the number of grid lines below it (plus one when top labels are supported)
        yZero = yTopPadding+yPlottingH + (int) ((topSpace + minLineValue / yLineValueStep) * yLineInterval);

        // A group width of 0 marks a first layout. resetBars() zeroes it to get the same width,
        // scroll and selection as a fresh chart.
        boolean initialLayout = xGroupWidth == 0.0f;    // Initial layout (updated by this call)

        // Compute bar geometry.
        final int allBarsW = getAllBarsWidth();

        // Figure out a proper bar width
        if (initialLayout) {
            final float barMarginPercent = getBarMarginPercent();
            xMinGroupWidth = (minBarThickness * groupSize /* for multi-group */ + minGroupedBarGap * (groupSize - 1)) / (1.0f - barMarginPercent - barMarginPercent);
            xGroupWidth = Math.max(xMinGroupWidth, (getPerBarWidth() > 0.0f) ? getPerBarWidth() : (float) allBarsW / (float) numGroups);
        }

        // Adjust for rounding errors.  We don't want a partial bar showing.
        visibleGroups = Math.min(numGroups, Math.max(1, (int) (allBarsW / xGroupWidth)));
        xGroupWidth = (float) allBarsW / (float) visibleGroups;

        if (initialLayout) {
            // A first layout scrolls to the end, so the last groups are in view.
            firstGroup = numGroups - visibleGroups;
            if (selectedGroup < 0) {
                selectedGroup = numGroups - 1; // Select last
            }
        }

        // Computed X Y
        scrollShift = -xGroupWidth * firstGroup;
        scrollShiftMin = scrollShift;
        computeScaledGeometry();
        if (changedListener != null) {
            changedListener.onGeometryChanged();
        }

        invalidate();
        needToComputeGeometry = false;
    }

    // Computes bar corner and grouped bar gap as a function of our current bar width.
    // They grow more slowly than the bar width, so heavily zoomed bars don't look too bloated.
    private void computeScaledGeometry() {
        // scale is 0 at the minimum width. Example: at twice the minimum width the scale is 1, the
        // corner grows by 1/3 and the gap by 2/3.
        float scale = (xGroupWidth / xMinGroupWidth) - 1.0f;
        barCorner = minBarCorner * (scale / 3.0f + 1.0f);
        groupedBarGap = minGroupedBarGap * (scale / 1.5f + 1.0f);
    }

    /**********
     * Drawing
     **********/

    // Set the corner radius values
    protected void setCorners(GradientDrawable drawable, double value) {
        // GradientDrawable takes four x/y radius pairs, clockwise from top-left. Positive bars
        // round their top corners and negative bars their bottom ones. The same array is reused
        // for every bar.
        if (value < 0) {    // For GradientDrawable, 0 followed by r repeating.
            cornerRadii[3] = cornerRadii[2] = cornerRadii[1] = cornerRadii[0] = 0.0f;
            cornerRadii[7] = cornerRadii[6] = cornerRadii[5] = cornerRadii[4] = barCorner;
        } else {
            cornerRadii[3] = cornerRadii[2] = cornerRadii[1] = cornerRadii[0] = barCorner;
            cornerRadii[7] = cornerRadii[6] = cornerRadii[5] = cornerRadii[4] = 0.0f;
        }
        drawable.setCornerRadii(cornerRadii);
    }

    // Return the group index at x, or -1 left of the bars
    public int xToIndex(float x) {
        final float fIdx = (x - getPaddingLeft() - yLabelWidth - scrollShift) / xGroupWidth;
        // The cast truncates toward zero, so without this check positions up to one group left of
        // the bars would map to group 0.
        return fIdx < 0.0f ? -1 : (int) fIdx;
    }

    public float valueToY(double val) {
        // Rounded to whole pixels. Example: with a step of 200 and 50 px between lines, a value of
        // 300 is 75 px above yZero.
        return yZero - (float) (Math.round(val / yLineValueStep * yLineInterval));
    }

    public double yToValue(float y) {
        return (yZero - y) * yLineValueStep / yLineInterval;
    }

    public double getGroupMaxValue() {
        return groupMaxValue;
    }

    public double getManualMaxValue() {
        return manualMaxValue;
    }

    public double getActualMaxValue() {
        return Math.max(groupMaxValue, manualMaxValue);
    }

    public void setManualMaxValueFloat(float value) {
        manualMaxValue = value;
        needToComputeGeometry = true;
        computeGeometry();
    }

    public void setManualMaxValue(double manualMaxValue) {
        this.manualMaxValue = Math.max(10.0, manualMaxValue);
        needToComputeGeometry = true;
        computeGeometry();
    }

    public boolean animateManualMaxValue(double value) {
        if(maxValueAnimator != null && maxValueAnimator.isRunning()) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        // A new animation is refused within 1500 ms of the last one started. animationStartTime is
        // only updated when an animation actually starts.
        if(currentTime - animationStartTime < 1500){
            return false;
        }
        else {
            if (value < 10) {
                value = 10;
            }

            double currentGroupMax = getActualMaxValue();
            double newGroupMax = Math.max(groupMaxValue, value);

            // No animation starts when the data max already dominates both the old and the new
            // value.
            if (currentGroupMax == newGroupMax) {
                return false;
            }

            double targetMax;
            // When the max grows, it overshoots to at least 1.5 times the current max. A series of
            // small increases then does not start an animation each time. A shrink goes straight
            // to the requested value.
            if (newGroupMax > currentGroupMax) {
                targetMax = Math.max(value, 1.5 * currentGroupMax);
            } else {
                targetMax = value;
            }
            animating = true;
            // ObjectAnimator finds the property by setter name, so this string depends on
            // setManualMaxValueFloat keeping its name. That setter skips the floor of 10 applied
            // by setManualMaxValue.
            maxValueAnimator = ObjectAnimator.ofFloat(this, "manualMaxValueFloat", (float) manualMaxValue, (float) targetMax);
            maxValueAnimator.setDuration(500);
            maxValueAnimator.setInterpolator(interp);
            maxValueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                    if (changedListener != null) {
                        changedListener.onGeometryChanged();
                    }
                }
            });
            maxValueAnimator.start();

            animationStartTime = currentTime;
            return true;
        }
    }

    public boolean isAnimating() {
        return animating;
    }

    protected int amountWidth() {
        return 0;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // If not set up yet
        final int numGroups = getNumGroups();
        if (numGroups == 0 || getWidth() == 0) {
            return;
        }
        if (needToComputeGeometry) {
            computeGeometry();
        }

        // Chart work area. Does not include internal padding
        final int chartHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        final int chartLeft = getPaddingLeft();
        final int chartRight = getPaddingRight();
        final int chartWidth = getWidth() - chartLeft - chartRight;

        // Draw Y value-axis-labels and y lines
        final Paint.FontMetrics fm = paint.getFontMetrics();
        final float yLabelLeft = (float) (chartLeft);

        if (showYLabels) {
            long yLabelValue = minLineValue;
            while (yLabelValue <= maxLineValue) {
                final double val = yLabelValue;
                final float yLabelY = valueToY(val);

                paint.setColor(labelColor);
                paint.setStrokeWidth(0);
                paint.setStyle(Paint.Style.FILL);
                // The label sits just above its grid line, lifted by the font descent plus 4 px.
                canvas.drawText(DesignSystemUtils.formatCurrencyNoCents(val), yLabelLeft, yLabelY - fm.descent - 4, paint);


                // No grid line at zero
                if (showYLines && yLabelValue != 0) {
                    paint.setStrokeWidth(yLineThickness);
                    paint.setColor(gridColor);
                    canvas.drawLine(yLabelLeft, yLabelY, yLabelLeft + chartWidth, yLabelY, paint);
                }
                yLabelValue += yLineValueStep;
            }
        }

        // Draw Inflow and Outflow bars
        paint.setColor(labelColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        // Data region less Y axis labels
        final int plotWidth = chartWidth - yLabelWidth - chartPadRight;

        final int dataRangeLeft = chartLeft + yLabelWidth;
        final int dataRangeRight = dataRangeLeft + plotWidth;
        final float dataRangeLeftFloat = (float) dataRangeLeft;

        // Offset of data area from left of this view.  Scrollable.
        final float dataX = dataRangeLeftFloat + scrollShift;

        final float barMargin = getBarMargin();
        final int groupSize = barProvider.getGroupSize();
        final int stackCount = barProvider.getStackCount();

        final int groupWidthInt = (int) getGroupedBarWidth();

        final Resources resources = getResources();
        final boolean isStacked = stackCount > 1;

            // Draw subclass's background, if any, just behind the bars
            drawBeforeShadedGradientAndSepratorLine(canvas);

            // Restrict drawn area to bars but outside X axis labels, etc
            canvas.saveLayer(0,0, getWidth(), getHeight(), null);
            canvas.clipRect(dataRangeLeft, getPaddingTop(), dataRangeRight, getPaddingTop() + chartHeight);


            // Generate a gradient for each of the groups
        for (int index = 0; index < numGroups; ++index) {

            final float groupStartX = dataX + index * xGroupWidth;
            final float groupEndX = groupStartX + xGroupWidth;

            // Skip the bars that we can't see
            if (((groupEndX <= dataRangeLeftFloat) || (groupStartX >= dataRangeRight)))
                continue;
            final boolean selected = showSelectedBar && (index == selectedGroup);
            // Rectangle in which the color-bar lies
            barRect.left = (int) (groupStartX + barMargin);
            barRect.right = (int) (groupEndX - barMargin);

            final double amount = getAmount(index, 0);
            final String shortDateLabel = barProvider.getShortTitle(index, xGroupWidth, paint,labelRect);

            // Center the label under the group
            float clampedTextLeft = (groupStartX + groupEndX - labelRect.width()) / 2f;
            if (groupSize > 1) {        // Grouped bars

                // Bars in a group sit side by side, starting after the group margin and advancing
                // by the bar width plus the gap.
                barRect.bottom = (int) yZero;
                for (int stack = 0; stack < groupSize; ++stack) {

                    // Draw the bars of the group side by side
                    final double stackAmount = getAmount(index, stack);
                    // Height in pixels
                    final int height = Math.round((float) (stackAmount / yLineValueStep) * yLineInterval);
                    if (stackAmount >= 0) {
                        barRect.bottom = (int) yZero;
                        barRect.top = barRect.bottom - height;
                    } else {
                        barRect.top = (int) yZero;
                        barRect.bottom = barRect.top - height;
                    }
                    barRect.right = barRect.left + groupWidthInt;
                    GradientDrawable drawable = barProvider.getBarDrawable(stack, selected);
                    setCorners(drawable, stackAmount);
                    drawable.setBounds(barRect);
                    drawable.draw(canvas);
                    barRect.left += groupWidthInt + groupedBarGap;
                }
            } else if (isStacked) {
                int height;
                // Each stacked segment starts where the previous one ended, building upward from
                // zero.
                barRect.top = (int) yZero;
                for (int stack = 0; stack < stackCount; ++stack) {
                    final double stackAmount = getAmount(index, stack);
                    height = Math.round((float) (stackAmount / yLineValueStep) * yLineInterval);
                    barRect.bottom = barRect.top;
                    barRect.top -= height;
                    GradientDrawable drawable = barProvider.getBarDrawable(stack, selected);
                    setCorners(drawable, stackAmount);
                    drawable.setBounds(barRect);
                    drawable.draw(canvas);
                }
            } else {    // Simple single bar
                calculateGradientRect(amount, index, resources, selected, canvas, groupStartX, groupEndX);
            }

            // Labels go below the zero line for non-negative amounts and above it for negative
            // ones, so they stay clear of the bar.
            final float dateLabelY = amount >= 0.0 ? yZero + xLabelPosShift + getXLablePadding() : yZero - xLabelNegShift - getXLablePadding();
            paint.setStrokeWidth(0f);
            drawXLabel(shortDateLabel, clampedTextLeft, dateLabelY, canvas);
        }

        canvas.restore();

        // Draw subclass's background, if any, just on top of the bars
        drawShadedGradientAndSepratorLine(canvas);

        // Horizontal reference line at 0.0f
        if (showXAxis) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(yLineThickness);
            paint.setColor(showYLines ? axisColor : gridColor);
            canvas.drawLine(yLabelLeft, yZero, (float) (chartLeft + chartWidth), yZero, paint);
        }
    }

    protected void drawXLabel(String stringToDraw, float clampedTextLeft, float dateLabelY, Canvas canvas) {
        canvas.drawText(stringToDraw, clampedTextLeft, dateLabelY, paint);
    }


    protected int getBarMinHeight() {
        return 0;
    }


    protected Rect calculateGradientRect(double amount, int index, Resources resources, boolean selected, Canvas canvas, float groupStartX, float groupEndX) {
        final GradientDrawable gradient;

        // Called for its side effect. It sets barRect.top and bottom for this amount, while left
        // and right must already have been set by the caller.
        getBarHeight(amount);

        if (amount >= 0) {
            if (pickDrawableFromProvider)
                gradient = barProvider.getBarDrawable(index, selected);
            else
                gradient = (GradientDrawable) resources.getDrawable(selected ? positiveSelectedDrawable : positiveUnselectedDrawable);
        } else if (pickDrawableFromProvider) {
            gradient = barProvider.getBarDrawable(index, selected);
        } else
            gradient = (GradientDrawable) resources.getDrawable(selected ? negativeSelectedDrawable : negativeUnselectedDrawable);


        setCorners(gradient, amount);
        gradient.setBounds(barRect);
        gradient.draw(canvas);

        // Returns a new Rect because barRect is reused for every bar.
        return new Rect(barRect.left, barRect.top, barRect.right, barRect.bottom);
    }

    protected int getBarHeight(double amount) {
        // Bars shorter than the label offset are raised to that height, with getBarMinHeight()
        // added, so x labels do not overlap. The offset is then taken back off the drawn edge.
        float barheight = (float) ((amount / yLineValueStep) * yLineInterval)+getBarMinHeight();
       if (Math.abs(barheight) < getLabelHeightOffset()) {            //Done to prevent overlapping of labels
            barheight = barheight < 0 ? -getLabelHeightOffset()-(getBarMinHeight()):getLabelHeightOffset()+(getBarMinHeight());
        }
        if (amount >= 0) {
            barRect.bottom = (int) yZero;
            barRect.top = (int) (barRect.bottom - barheight)+ getLabelHeightOffset();
        } else {
            barRect.top = (int) yZero;
            barRect.bottom = (int) (barRect.top - barheight)-getLabelHeightOffset();
        }

        return (int) barheight;
    }
    // Scale graph horizontally (for group width)
    // @param zoomPivotX is the x position that remains fixed.
    void zoom(float x0, float x1, float oldDx, float zoomPivotX, float oldGroupWidth) {
        final float dx = Math.abs(x1 - x0);
        final int dataX = getPaddingLeft() + yLabelWidth;
        final float groupWidth = getAllBarsWidth();
        final float oldScrollShiftMin = -(firstGroup * oldGroupWidth);   // Shift at time of old gesture
        // The width is clamped between the fully zoomed-out width and one group filling the whole
        // bar area. Example: an old width of 100 px with the fingers spread 1.5 times gives 150
        // px.
        xGroupWidth = Math.min(groupWidth, Math.max(xMinGroupWidth, (dx / oldDx) * oldGroupWidth));
        final float margin = getBarMargin();
        // Keeps the data position that was under the starting pinch midpoint under the current
        // midpoint of the two fingers.
        final float newScrollShift = ((x0 + x1) / 2 - dataX) - ((zoomPivotX - dataX - oldScrollShiftMin) / oldGroupWidth * xGroupWidth);
        final int numGroups = getNumGroups();
        scrollShiftMin = groupWidth - xGroupWidth * numGroups - margin * 2;
        // During a zoom the shift stays within [scrollShiftMin, 0]. Scrolling, unlike zooming, may
        // overshoot.
        scrollShift = Math.max(scrollShiftMin, Math.min(0, newScrollShift));

        // Make sure current touchx still selects the same index
        int index = xToIndex(inspectorX);
        // Upper bound is numGroups, not numGroups - 1. setSelectedGroup() pulls it back into
        // range.
        index = Math.max(0, Math.min(numGroups, index));
        if (index != selectedGroup) {
            setSelectedGroup(index);
        }
        computeScaledGeometry();
        invalidate();
    }

    void scroll(float dx) {
        // Scrolling may pass either end by scrollOvershoot pixels, and snapToBar() pulls it back
        // on release. distanceX is positive when the finger moves left, which moves the content
        // left.
        scrollShift = Math.min(scrollOvershoot, Math.max(scrollShiftMin - scrollOvershoot, scrollShift - dx));
        final int numGroups = getNumGroups();
        int index = xToIndex(inspectorX + dx);
        index = Math.max(0, Math.min(numGroups, index));
        if (index != selectedGroup) {
            setSelectedGroup(index);
        }
        invalidate();
    }

    void click(float x, float y) {
        double value = yToValue(y);
        final int origIndex = xToIndex(x);
        // The selection is clamped to the visible groups. A tap left of the bars, in the y labels,
        // reports an axis click instead of a group click.
        int index = Math.max(firstGroup, Math.min(firstGroup + visibleGroups - 1, origIndex));
        if (index >= 0) {
            setSelectedGroup(index);
            if (clickListener != null && origIndex >= 0) {
                clickListener.onGroupClicked(index, value);
            }
        }
        if (clickListener != null && origIndex < 0) {
            clickListener.onAxisClicked(value);
        }
    }

    public void setChartClickListener(BarChartClickListener listener) {
        this.clickListener = listener;
    }

    public void setPendingIndex(int index) {
        pendingIndex = index;
    }

    /**
     * Out-of-range indexes are clamped, and selection listeners are told even when the index does
     * not change. With no groups the index ends up as -1.
     */
    private void setSelectedGroup(int index) {
        final int numGroups = getNumGroups();
        if (index < 0) {
            index = 0;
        } else if (index >= numGroups) {
            index = numGroups - 1;
        }

        if (index != selectedGroup) {
            invalidate();
        }
        selectedGroup = index;

        Rect rect = getGroupRect(index, null);
        if (rect != null) {
            setInspectorX((rect.left + rect.right) / 2.0f);
        }
        if (selectionListenerList.size() > 0) {
            for (ChartSelectionListener listener : selectionListenerList) {
                if (listener != null)
                    listener.onGroupChanged(selectedGroup);
            }
        }

    }

    void setInspectorX(float inspectorX) {
        if (inspectorX != this.inspectorX) {
            this.inspectorX = inspectorX;
            if (selectionListenerList.size() > 0) {
                for (ChartSelectionListener listener : selectionListenerList) {
                    if (listener != null)
                        listener.onPositionChanged(inspectorX);
                }
            }
        }
    }

    /**
     * Ends a scroll or zoom. It rounds to a whole number of visible groups (at least 1) and to the
     * nearest group boundary. It then stretches the groups to fill the width exactly and keeps the
     * selection inside the visible range.
     */
    void snapToBar() {
        final int numGroups = getNumGroups();
        final float allGroupsW = getAllBarsWidth();
        visibleGroups = Math.min(numGroups, Math.max(1, Math.round(allGroupsW / xGroupWidth)));
        firstGroup = Math.min(numGroups - visibleGroups, Math.max(0, Math.round(-scrollShift / xGroupWidth)));
        xGroupWidth = allGroupsW / visibleGroups;
        scrollShift = -firstGroup * xGroupWidth;
        scrollShiftMin = allGroupsW - xGroupWidth * numGroups;
        computeScaledGeometry();
        if (selectedGroup < firstGroup) {
            selectedGroup = firstGroup;
        } else if (selectedGroup >= firstGroup + visibleGroups) {
            selectedGroup = firstGroup + visibleGroups - 1;
        }
        setSelectedGroup(selectedGroup);
        invalidate();
    }

    Rect getGroupRect(int index, Rect rect) {
        if (!isVisible(index)) {
            return null;
        }
        if (rect == null) {
            rect = new Rect();
        }
        final double value = getAmount(index);
        final float height = ((float) (value / yLineValueStep)) * yLineInterval;
        if (value >= 0) {
            rect.top = (int) (yZero - height);
            rect.bottom = (int) yZero;
        } else {
            rect.top = (int) yZero;
            rect.bottom = (int) (yZero - height);
        }
        final int i = index - firstGroup;
        // Positions come from firstGroup rather than scrollShift, so they match the snapped
        // layout, not a scroll in progress.
        rect.left = getPaddingLeft() + yLabelWidth + (int) (i * xGroupWidth);
        rect.right = rect.left + (int) xGroupWidth;
        return rect;
    }

    public void select(int index) {
        if (index == selectedGroup)
            return;
        setSelectedGroup(index);
    }

    @Override
    public void onNextClicked() {
        final int numGroups = getNumGroups();
        if (numGroups > 0) {
            int index = selectedGroup;
            if (index < (numGroups - 1)) {
                ++index;
                select(index);
            }
        }
    }

    @Override
    public void onPreviousClicked() {
        final int numGroups = getNumGroups();
        if (numGroups > 0) {
            int index = selectedGroup;
            if (index > 0) {
                --index;
                select(index);
            }
        }
    }

    // Notifies the listener right away if the geometry is already computed
    public void setChartListener(BarChartChangedListener listener) {
        changedListener = listener;
        // Only reports right away if geometry has already been computed. Otherwise the report
        // comes from computeGeometry().
        if (!needToComputeGeometry) {
            changedListener.onGeometryChanged();
        }

    }

    public void addSelectionListener(ChartSelectionListener listener) {
        if (!selectionListenerList.contains(listener))
            selectionListenerList.add(listener);
    }

    protected float getPerBarWidth() {
        return 0;
    }


    protected boolean isTopLabelSupported(){
        return false;
    }

    protected float getXLablePadding() {
        return 0;
    }

    protected int getLabelHeightOffset() {
        return 0;
    }

    /***********
     * INTERNAL
     ***********/

    public interface BarChartChangedListener{
        void onGeometryChanged();
    }

    public interface BarChartClickListener {

        void onGroupClicked(int group, double value);
        void onAxisClicked(double value);
    }

    public interface BarProvider {

        int getCount();

        double getAmount(int group, int index);

        int getReferenceAmount();

        int getGroupSize(); // Number of bars

        int getStackCount();    // Number of stacked amounts in each bar


        GradientDrawable getBarDrawable(int index, boolean selected);

        String getShortTitle(int group, float width, Paint paint,Rect labelRect);

        String getLongTitle(int group);

        Date getDate(int group);

        int getTransactionCount(int group, int index);

        int getTotalTransactionCount(int group);

        double getIncome(int group, int index);

        double getExpense(int group, int index);
    }

    public static class BarChartGestureListener implements GestureDetector.OnGestureListener, View.OnTouchListener {
        private static final int NONE = 0;
        private static final int DOWN = 1;
        private static final int SCROLL = 2;
        private static final int ZOOM = 3;
        private BarChart barChart;
        private ViewConfiguration viewConfig;
        private GestureDetector gestureDetector;
        private int mode = NONE;
        private float downX;            // For tap detection
        private float downDx;           // For zooming
        private float downPivotX;
        private float oldGroupWidth;

        public BarChartGestureListener(Context context, BarChart barChart) {
            this.barChart = barChart;
            this.viewConfig = ViewConfiguration.get(context);
            gestureDetector = new GestureDetector(context, this);
            barChart.setOnTouchListener(this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!barChart.isActive())
                return false;
            if (barChart.getNumGroups() == 0) {
                return false;
            }

            // Mode goes NONE, then DOWN on touch, then SCROLL after moving past the touch slop, or
            // ZOOM on a second finger. Lifting in SCROLL or ZOOM snaps to bars.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                // Detect first touch for tap/swipe
                case MotionEvent.ACTION_DOWN:
                    if (mode == NONE) {
                        mode = DOWN;
                        downX = event.getX();
                    }
                    break;

                // Snap to bar boundary on up (i.e., not a tap)
                case MotionEvent.ACTION_UP:
                    if (mode == SCROLL) {
                        barChart.snapToBar();
                        mode = NONE;
                    } else if (mode == DOWN) {
                        mode = NONE;
                    }
                    break;

                // Gesture taken over by a parent: end it as on release
                case MotionEvent.ACTION_CANCEL:
                    if (mode == SCROLL || mode == ZOOM) {
                        barChart.snapToBar();
                    }
                    mode = NONE;
                    break;

                // Check to see if we have moved far enough to be a swipe
                case MotionEvent.ACTION_MOVE:
                    // Scrolling also needs zoom enabled, because this is the only place a touch
                    // becomes SCROLL.
                    if (barChart.isAllowZoom()) {
                        if (mode == DOWN) {
                            final float dx = Math.abs(event.getX() - downX);
                            if (dx > viewConfig.getScaledTouchSlop()) {
                                mode = SCROLL;
                            }
                        } else if (mode == ZOOM) {
                            barChart.zoom(event.getX(0), event.getX(1), downDx, downPivotX, oldGroupWidth);
                        }
                    }
                    break;

                // Detect second touch event for zooming
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (barChart.isAllowZoom() && mode != ZOOM) {
                        mode = ZOOM;
                        final float x0 = event.getX(0);
                        final float x1 = event.getX(1);
                        downDx = Math.abs(x0 - x1);
                        downPivotX = (x0 + x1) / 2;
                        oldGroupWidth = barChart.getGroupWidth();
                    }
                    break;

                // Snap to bar boundary
                case MotionEvent.ACTION_POINTER_UP:
                    if (mode == ZOOM) {
                        barChart.snapToBar();
                        mode = NONE;
                    }
                    break;
            }
            return gestureDetector.onTouchEvent(event);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true here lets the detector receive the rest of the gesture while the
            // chart is active.
            return barChart.isActive();
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return barChart.isAllowZoom();
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // A long press selects the same way a tap does.
            final float x = e.getX();
            final float y = e.getY();
            barChart.click(x, y);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!barChart.isAllowZoom())
                return false;
            if (mode == SCROLL) {
                barChart.scroll(distanceX);
            }
            return barChart.isActive();
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            final float x = e.getX();
            final float y = e.getY();
            barChart.click(x, y);
            return barChart.isActive();
        }
    }

    public interface ChartSelectionListener {
        void onGroupChanged(int index);

        void onPositionChanged(float xPos);
    }

}
