package com.lorlemex.core.comp;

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

import com.lorlemex.core.R;
import com.intuit.mint.designsystem.charts.OnDirectionClickListener;
import com.lorlemex.data.util.MintFormatUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BarChart extends View implements OnDirectionClickListener {

  /**
   * Listener for receiving group selection callbacks. 
   */
  public interface ChartSelectionListener {
    // Select change notification, -1 for invalid. 
    public void onGroupChanged(int selectedIndex);
    public void onPositionChanged(float xpos);
  }
  
  public static interface BarChartChangedListener {
    /**
     * Called when some geometry values of the chart have changed, such as min and max
     * values, or when animation ends with new geometry.
     */
    public void onGeometryChanged();
  }
  
  /**
   * Adapts a one-bar, one-stack source to BarProvider. Being an inner class, it needs an enclosing
   * BarChart to be created, and its drawable is always null.
   */
  public abstract class SingleBarProvider implements BarProvider {
    @Override
    public final GradientDrawable getBarDrawable(int index,boolean selected) {
      return null;
    }

    @Override
    public final double getAmount(int index, int stackIndex) {
      return getAmount(index);
    }

    public abstract double getAmount(int index);

    public abstract double getIncome(int index);

    public abstract double getExpense(int index);

    @Override
    public final int getStackCount() {
      return 1;
    }

    @Override
    public final int getGroupSize() {
      return 1;
    }

    @Override
    public final double getIncome(int groupIndex, int stackIndex) {
      return getIncome(groupIndex);
    }

    @Override
    public final double getExpense(int groupIndex, int stackIndex) {
      return getExpense(groupIndex);
    }

    @Override
    public final int getTransactionCount(int groupIndex, int stackIndex) {
      // Every stack index maps to the group total, which is valid only because there is exactly
      // one stack.
      return getTotalTransactionCount(groupIndex);
    }
  }
  
  public static interface BarProvider {
    /**
     * Get the total number of groups in the chart.
     * 
     */
    public int getCount();
    
    /**
     * Get the amount for a given group and dataset to display in the corresponding bar. 
     */
    public double getAmount(int groupIndex, int barIndex);
    public double getIncome(int groupIndex, int barIndex);
    public double getExpense(int groupIndex, int barIndex);
    public int getTransactionCount(int groupIndex, int barIndex);

    /**
     * Get a short title for a given group, to be displayed on X axis if space permits.
     */
    public String getShortTitle(int index, float barThickness, Paint p, Rect labelRect);

    /**
     * Get a full long title for a group, to be displayed on tooltip, such as
     * Jan 2009.
     */
    public String getLongTitle(int index);
    
    /**
     * Get the date in this bar.
     */
    public Date getDate(int index);

    /**
     * Get the Drawable for a given dataset specifying style and color of the bar
     * in a group. 
     */
    public GradientDrawable getBarDrawable(int index, boolean selected);

    /**
     * Get the number of datasets stacked in a single bar.
     */
    public int getStackCount();
    
    /**
     * Get the number of bars drawn side by side in a group.
     */
    public int getGroupSize();

    /**
     * Get the total number of transactions
     * @param index Current index.
     */
    public int getTotalTransactionCount(int index);
  }

  /**
   * Basic click handler for chart clicks.
   * Implement to handle input from the chart.
   */
  public interface BarChartClickListener {
    /**
     * A click on the given group was registered.
     * @param index Index of clicked group
     * @param value The actual chart value of the click
     */
    public void onGroupClicked(int index, double value);
    
    /**
     * User has clicked left of all bar groups, on the Y axis area.
     * @param currentValue The actual chart value of the click
     */
    public void onAxisClicked(double currentValue);
  }
  
  // When animating, minimum period between two successive animations. 
  private static final long MIN_ANIMATION_PERIOD = 1500;
 
  /**
   * Provides gesture handling for a BarChart.
   * 
   */
  static class BarChartGestureListener implements GestureDetector.OnGestureListener, View.OnTouchListener {
    private BarChart barChart;
    private float downX;
    private GestureDetector gestureDetector;
    private ViewConfiguration viewConfig;
    
    private int mode = 0;
    
    private final int MODE_NONE = 0;
    private final int MODE_PRESSED = 1;
    private final int MODE_DRAGGING = 2;
    private final int MODE_ZOOMING = 3;

    private float downDx;
    private float downPivotX;
    private float oldGroupWidth;
    
    public BarChartGestureListener(Context context, BarChart barChart) {
      this.barChart = barChart;
      viewConfig = ViewConfiguration.get(context);
      gestureDetector = new GestureDetector(context, this);
      barChart.setOnTouchListener(this);
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      
      // Returning false when inactive or empty lets the touch reach other handlers and skips the
      // gesture detector.
      if (!barChart.isActive() || barChart.getNumGroups() == 0) {
        return false;
      }
      // Masking strips the pointer index, so second-finger down and up events match the cases
      // below.
      int eventType = event.getAction() & MotionEvent.ACTION_MASK;
      // Main touch handing for zoom and drag. 
      switch (eventType) {
      case MotionEvent.ACTION_DOWN:
        if (mode == MODE_NONE) {
          mode = MODE_PRESSED;
          downX = event.getX();
        }
        break;
      case MotionEvent.ACTION_UP:
        if (mode == MODE_DRAGGING) {
          barChart.snapToBar();
          mode = MODE_NONE;
        } else if (mode == MODE_PRESSED) {
          mode = MODE_NONE;
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        // A parent took the gesture over: end it as on release.
        if (mode == MODE_DRAGGING || mode == MODE_ZOOMING) {
          barChart.snapToBar();
        }
        mode = MODE_NONE;
        break;
      case MotionEvent.ACTION_MOVE:
        // First dragging event at small offset ?
        if (!barChart.isAllowZoom()) {
          break;
        }
        if (mode == MODE_PRESSED) {
          // Dragging starts only beyond the system touch slop. The scrolling itself happens in
          // onScroll, which checks this mode.
          if (Math.abs(event.getX() - downX) > viewConfig.getScaledTouchSlop()) {
            mode = MODE_DRAGGING;
          }
        // Next dragging events.
        } else if (mode == MODE_ZOOMING) {
          // Pointers 0 and 1 are compared with the spread, midpoint and width captured when the
          // second finger went down.
          barChart.zoom(event.getX(0), event.getX(1), downDx, downPivotX, oldGroupWidth);
        }
        break;
      case MotionEvent.ACTION_POINTER_DOWN:
        if (!barChart.isAllowZoom()) {
          break;
        }
        if (mode == MODE_ZOOMING) {
          break;
        }
        mode = MODE_ZOOMING;
        float x0 = event.getX(0);
        float x1 = event.getX(1);
        // This captures the start of the pinch. Further finger downs during a pinch are ignored,
        // so the pinch base is not reset.
        downDx = Math.abs(x0 - x1);
        downPivotX = (x0 + x1) / 2;
        oldGroupWidth = barChart.getGroupWidth();
        break;
      case MotionEvent.ACTION_POINTER_UP:
        // Lifting either finger ends the pinch and snaps to whole groups. The remaining finger
        // does not resume dragging.
        if (mode == MODE_ZOOMING) {
          barChart.snapToBar();
          mode = MODE_NONE;
        }
        break;
      }
      return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
      return barChart.isActive();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
        float velocityY) {
      return barChart.isAllowZoom();
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
        float distanceY) {
      if (!barChart.isAllowZoom()) {
        return false;
      }
      if (mode == MODE_DRAGGING) {
        barChart.scroll(distanceX);
      }
      return barChart.isActive();
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
      float x = e.getX();
      float y = e.getY();
      
      barChart.click(x,y);
      return barChart.isActive();
    }
    
  }
  
  // Properties
  protected Paint paint;

  private Interpolator interp;

  // Geometry
  private BarProvider barProvider;
  
  // Bar values: minimum, maximum, first and last line to be drawn.
  private double groupMinValue;
  private double groupMaxValue;
  // Value used to step between consecutive Y lines. 
  private long yLineValueStep;
  // Max value corresponding to top of top line drawn.
  // Used to set heights proportionally. 
  private long maxLineValue;
  private long minLineValue;

  // Bar drawing variables.
  // Vertical position of zero, proportional to heights. 
  private float yZero;
  // Porportional height of one line in yLineValueStep units.
  private float yLineInterval;
  // Y Axis line number. 
  private int yLines = 8;

  private float minBarCorner;
  private float barCorner;
  
  private float groupedBarGap;
  private float minGroupedBarGap;

  
  // width of a group of bars
  private float xGroupWidth;
  
  private float minBarThickness;

  // Minimum width of a group of bars.
  private float xMinGroupWidth;
  
  // Pan vars.
  private float scrollOvershoot;
  private float scrollShiftMin;
  private float scrollShift;

  private int yLabelWidth;
  // Label width set in XML, or -1 when the dimension default is used.
  private int customYLabelWidth = -1;
  
  private int chartPadRight;

  // Value of first group visible, and number of groups visible. 
  private int firstGroup;
  private int visibleGroups;
  

  private int axisColor;
  private int gridColor;
  private int labelColor;
  
  private float yLineThickness;
  private float xLabelPosShift;
  private float xLabelNegShift;
  
  private float paintTextSize;
  
  // yline marks count, allow negative bars (true or false), show ylines ?
  private boolean allowNegativeBars = true;
  private boolean showYLines = true;
  private boolean showXAxis = true;
  private boolean showSelectedBar = true;
  // Zoom enable flag.
  private boolean allowZoom = true;
  // Gestures for the chart are enabled when true, disabled when false
  private boolean active = true;
  // when true, compute geometry on next onDraw
  private boolean needToComputeGeometry = true;;

  // Inspector X position.
  private float inspectorX;
  
  private boolean animating;
  private long animationStartTime;

  private int positiveUnselectedDrawable;
  private int positiveSelectedDrawable;
  private int negativeUnselectedDrawable;
  private int negativeSelectedDrawable;

  /**
   * Manually-specified maximum value for the Y axis.
   */
  private double manualMaxValue;

  private ObjectAnimator maxValueAnimator;

  private int selectedGroup = -1;

  private int pendingIndex = -1;

  private BarChartClickListener clickListener;

  private List<ChartSelectionListener> selectionListenerList;

  private BarChartChangedListener changedListener;

  private Rect barRect = new Rect();
  private Rect labelRect = new Rect();
  private float[] cornerRadii = new float[8];

  public BarChart(Context context) {
    this(context, null);
  }

  public BarChart(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BarChart(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // read resources.
    loadResources();
    // Get attributes.
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs,
          R.styleable.MintBarChart, defStyle, 0);
      // Attributes are read after loadResources so they override the dimension defaults.
      // onConfigurationChanged reloads resources, then restores a yLabelWidth set in XML.
      yLabelWidth = a.getDimensionPixelSize(R.styleable.MintBarChart_y_label_width, yLabelWidth);
      if (a.hasValue(R.styleable.MintBarChart_y_label_width)) {
        customYLabelWidth = yLabelWidth;
      }
      chartPadRight = a.getDimensionPixelSize(R.styleable.MintBarChart_chart_pad_right, 0);
      yLines = a.getInt(R.styleable.MintBarChart_y_lines, yLines);
      allowNegativeBars = a.getBoolean(R.styleable.MintBarChart_allow_negative_bars, allowNegativeBars);
      showYLines = a.getBoolean(R.styleable.MintBarChart_show_y_lines, showYLines);
      showXAxis = a.getBoolean(R.styleable.MintBarChart_show_x_axis, showXAxis);
      showSelectedBar = a.getBoolean(R.styleable.MintBarChart_show_selected_bar, showSelectedBar);
      allowZoom = a.getBoolean(R.styleable.MintBarChart_allow_zoom, allowZoom);
      minBarCorner = a.getDimension(R.styleable.MintBarChart_bar_radius, 
          getResources().getDimension(R.dimen.mint_bar_chart_min_bar_corner));
      paintTextSize = a.getDimension(R.styleable.MintBarChart_label_text_size, 
          getResources().getDimension(R.dimen.mint_bar_chart_label_text));
      positiveUnselectedDrawable = a.getResourceId(R.styleable.MintBarChart_unselected_positive_drawable, 
          R.drawable.mint_bar_chart_expense_unsel_gradient);
      // The matching selected gradient is used only with the default unselected one. A custom
      // drawable is used for both states.
      positiveSelectedDrawable = 
          (positiveUnselectedDrawable == R.drawable.mint_bar_chart_expense_unsel_gradient) 
          ? R.drawable.mint_bar_chart_expense_sel_gradient
          : positiveUnselectedDrawable; 
      negativeUnselectedDrawable = a.getResourceId(R.styleable.MintBarChart_unselected_negative_drawable, 
          R.drawable.mint_bar_chart_income_unsel_gradient);
      negativeSelectedDrawable = 
          (negativeUnselectedDrawable == R.drawable.mint_bar_chart_income_unsel_gradient) 
          ? R.drawable.mint_bar_chart_income_sel_gradient
          : negativeUnselectedDrawable; 
      a.recycle();
    } else {
      minBarCorner = getResources().getDimension(R.dimen.mint_bar_chart_min_bar_corner);
      paintTextSize = getResources().getDimension(R.dimen.mint_bar_chart_label_text);
      positiveUnselectedDrawable = R.drawable.mint_bar_chart_expense_unsel_gradient;
      positiveSelectedDrawable = R.drawable.mint_bar_chart_expense_sel_gradient;
      negativeUnselectedDrawable = R.drawable.mint_bar_chart_income_unsel_gradient;
      negativeSelectedDrawable = R.drawable.mint_bar_chart_income_sel_gradient;
    }

    // Painting objects. 
    Resources r = getContext().getResources();

    interp = new AccelerateDecelerateInterpolator();

    paint = new Paint();
    paint.setTypeface(Typeface.SANS_SERIF);
    paint.setAntiAlias(true);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setStyle(Paint.Style.FILL);
    paint.setTextSize(paintTextSize);
    selectionListenerList = new ArrayList<ChartSelectionListener>();
    // The listener installs itself as this view's touch listener, which keeps it alive. The
    // reference is not stored here.
    new BarChartGestureListener(context, this);
  }

  public void setBarProvider(BarProvider barProvider) {
    this.barProvider = barProvider;

  }

  public int getNumGroups() {
    return barProvider == null ? 0 : barProvider.getCount();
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

  public void setAllowZoom(boolean zoom) {
    this.allowZoom = zoom;
  }
  
  public boolean isAllowZoom() {
    return allowZoom;
  }

  public void setAllowNegativeBars(boolean neg) {
    this.allowNegativeBars = neg;
  }
  
  public void setYLines(int numLines) {
    this.yLines = numLines;
  }

  public void setShowXAxis(boolean show) {
    this.showXAxis = show;
  }
  
  public void setShowYLines(boolean show) {
    this.showYLines = show;
  }

  public float getBarMarginPercent() {
    if (barProvider == null) {
      return  0.20f;
    }
    // 20% each side for a single bar per group, 15% when bars sit side by side.
    return barProvider.getGroupSize() <= 1 ? 0.20f : 0.15f;
  }
  
  public float getBarMargin() {
    return xGroupWidth * getBarMarginPercent();
  }
  
  public float getGroupedBarWidth() {
    if (barProvider == null) return 0f;
    float margin = getBarMarginPercent();
    // Margins are taken on both sides. Example: a 100 px group of two bars at 15% leaves 70 px.
    // With a 4 px gap, each bar is (70 - 4) / 2 = 33 px.
    float groupWidth = xGroupWidth * (1 - margin - margin);
    int groupSize = barProvider.getGroupSize();
    return groupSize == 1 
        ? groupWidth
        : (groupWidth - (groupSize - 1) * groupedBarGap) / groupSize;
  }
  
  /**
   * Is this group index overlapping with the currently displayed groups (at least partially). 
   * @param index Group index 
   * @return  true if visible.
   */
  public boolean isVisible(int index) {
    return (getNumGroups() > 0) 
        ? (index >= firstGroup) && (index < (firstGroup + visibleGroups))
        : false;
  }
  
  public double getAmount(int index, int stackIndex) {
    double amount = barProvider.getAmount(index, stackIndex);
      // With negatives disallowed, they are drawn and scaled as zero.
      return !allowNegativeBars && amount < 0 ? 0 : amount;
  }

  /**
   * Get the value of the group formed by all the bar stacks.
   */
  public double getAmount(int index) {
    double amount = 0;
    int groupSize = barProvider.getGroupSize();
    if (groupSize > 1) {
      for (int i = 0; i < groupSize; ++i) {
        double bar = getAmount(index, i);
        // Grouped bars report the tallest bar, stacks their sum. Starting at 0 means an
        // all-negative group reports 0.
        if (amount < bar) {
          amount = bar;
        }
      }
    } else {
      int stackCount = barProvider.getStackCount();
      if (stackCount > 1) {
        for (int i = 0; i < stackCount; ++i) {
          amount += getAmount(index, i);
        }
      } else {
        amount = getAmount(index, 0);
      }
    }
    return amount;
  }

  @Override
  protected void onConfigurationChanged(Configuration c) {
    super.onConfigurationChanged(c);
    loadResources();
    if (customYLabelWidth >= 0) {
      yLabelWidth = customYLabelWidth;
    }
    needToComputeGeometry = true;
    invalidate();
    ViewGroup.LayoutParams layoutParams = getLayoutParams();
    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
      ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = getResources().getDimensionPixelSize(R.dimen.mint_spending_chart_top);
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if(getNumGroups() > 0) {
      needToComputeGeometry = true;
      computeGeometry();
    }
  }

  int getChartWidth() {
    return getWidth() - getPaddingLeft() - getPaddingRight();
  }

  int getAllBarsWidth() {
    return getChartWidth() - yLabelWidth - chartPadRight ;
  }
  
  /**
   * Reset the amount of data displayed, so that it fits to the width of the view.
   * This is typically called from adapter data notifications. 
   */
  public void resetBars() {
    // Get before state.
    int beforeCount = getNumGroups();
    // The old window must be read before computeGeometry replaces it.
    int beforeVisible = visibleGroups;
    int beforeFirst = firstGroup;

    int count = getNumGroups();
    if (count == 0) {
      return;
    }

    // Reset 'xGroupWidth' so that the geometry
    // computation computes a new visible window.
    xGroupWidth = 0;
    needToComputeGeometry = true;
    computeGeometry();

    int selectIndex = selectedGroup;

    // The pending index is consumed once. Otherwise the last visible group is selected whenever
    // the window moved.
    if (pendingIndex >= 0) {
      // A pending index takes precedence over the current selection.
      selectIndex = pendingIndex;
      pendingIndex = -1;
    } else {
      
      // Select the last visible group if there was no data before,
      // or if the visible window changed.
      if (beforeCount < 1 || beforeFirst != firstGroup 
          || beforeVisible != visibleGroups) {
        selectIndex = firstGroup + visibleGroups - 1;
      }
    }

    setSelectedGroup(selectIndex);
  }

  /**
   * Set values depending on the data in the data model.
   */
  private void computeGeometry() {
    
    final int count = getNumGroups();

    if (count == 0) {
      // Just in case geometry is called on an empty 
      // chart, ignore.
      return;
    }
    
    int viewHeight = getHeight();
    // Leaving needToComputeGeometry set lets onSizeChanged or onDraw retry once the view has a
    // height.
    if (viewHeight == 0) {
      // View hasn't been laid out yet, can't do much.  Return and wait for layout pass and
      // notification callback that this view has been sized.
      return;
    }
    
    // Scan the bar values, reset minimum and maximum. 
    groupMaxValue = 0.0;
    groupMinValue = 0.0;
    int groupSize = barProvider.getGroupSize();
    for (int i = 0; i < count; ++i) {
      for (int j = 0; j < groupSize; ++j) {
        double trueValue = getAmount(i, j);
        final double value = trueValue;
        if (value > groupMaxValue) {
          groupMaxValue = value;
        }
        if (value < groupMinValue) {
          groupMinValue = value;
        }
      }
    }
    
    // Leave 10% headroom above the max and below the min.
    double usedMaxValue = Math.max(groupMaxValue, manualMaxValue) * 1.1;
    // The divisor keeps one extra band, or two when negatives exist, so the rounded-up lines still
    // fit. Example: max 900 gives 990 / (8 + 1) = 110 per line before rounding.
    double usedMinValue = groupMinValue * 1.1;

    // Average transcational line step.
    double lineValueStep = (usedMaxValue - usedMinValue) / (yLines + (usedMinValue < 0 ? 2 : 1));
    // Get the exponent and mantissa in decimal notation so that log and pow operations can be avoided. 
    int exponent = 0;
    // Reduce the raw step to a mantissa and a power of ten. The loop stops once the value is at
    // most 10, so the mantissa lies in (1, 10] when the step started above 10, and is unchanged
    // otherwise, possibly below 1. Example: 990 / 9 = 110 becomes mantissa 1.1 with exponent 2.
    for(;lineValueStep > 10; lineValueStep /= 10) { 
      ++exponent;
    }
    // Just for clarity, a value of at most 10
    double mantissa = lineValueStep;
    // Round the mantissa up to the next of 1, 2, 4, 5, 8 or 10. This keeps the step a round number
    // and makes it at least the raw step. With mantissa 1.1 and exponent 2 the step is 2 * 100 =
    // 200.
    if (mantissa < 1) {
      yLineValueStep = 1;
    } else if (mantissa < 2) {
      yLineValueStep = 2;
    } else if (mantissa < 4) {
      yLineValueStep = 4;
    } else if (mantissa < 5) {
      yLineValueStep = 5;
    } else if (mantissa < 8) {
      yLineValueStep = 8;
    } else {
      yLineValueStep = 10;
    }    
    // Done with mantissa.
    for (int i = 0; i < exponent; ++i) {
      yLineValueStep *= 10;
    }
    
    // Recompute maxLineValue with proper yLineValueStep.
    maxLineValue = (((long)(usedMaxValue / yLineValueStep)) + 1) * yLineValueStep;

    // Set minLineValue
    if (usedMinValue < 0) {
      // Casting to long truncates toward zero, so one extra step is subtracted to land below the
      // padded min. Example: usedMin -330 and step 200 give (long)(-1.65) = -1, then (-1 - 1) *
      // 200 = -400.
      minLineValue = (((long)(usedMinValue / yLineValueStep)) - 1) * yLineValueStep;
    } else {
      minLineValue = 0;
    }
    
    // Both bounds are exact multiples of the step and maxLineValue is at least one step, so
    // linesCount is at least 2. The interval division below never divides by zero. Example: (1000
    // - 0) / 200 + 1 = 6 lines.
    int linesCount = ((int)((maxLineValue - minLineValue) / yLineValueStep)) + 1;
    
    // Chart height available.
    // Skip top and bottom borders.
    int topBorder = getPaddingTop();
    int bottomBorder =  getPaddingBottom();

    int yChartHeight = viewHeight - topBorder - bottomBorder;
    
    if (minLineValue >= 0) {
      // With no negative lines, space for the X labels is reserved below zero, taken at the top
      // and the bottom.
      yChartHeight -= Math.round(xLabelPosShift) * 2;
    }
    
    // number of lines = linesCount
    yLineInterval = ((float) yChartHeight) / (linesCount - 1);
    // minLineValue is zero or negative, so zero moves up by one interval per negative line. The
    // long division is exact because minLineValue is a multiple of the step.
    yZero = topBorder + yChartHeight + (int)(minLineValue / yLineValueStep * yLineInterval);
    
    // Compute bar width. First call sets bar margin.
    int allBarsWidth = getAllBarsWidth();
    // A zero group width marks a fresh layout, as set by resetBars. Only then is the window sized
    // to fit every group, down to xMinGroupWidth.
    boolean firstCall = xGroupWidth == 0;
    if (firstCall) {
      // Build geometry so that groups use all available horizontal space. 
      float groupMargin = getBarMarginPercent();
      xMinGroupWidth = (minBarThickness * groupSize + minGroupedBarGap * (groupSize - 1)) / (1 - groupMargin - groupMargin);
      xGroupWidth = Math.max(xMinGroupWidth, ((float)allBarsWidth) / count);
    }
    // Visible groups are truncated to a whole number, then the width is stretched so they exactly
    // fill the bar area. Example: 600 px, 24 groups and a 40 px minimum give 15 groups of 40 px.
    // firstGroup is then 9, which shows the last 15.
    visibleGroups = Math.min(count, Math.max(1, (int)(allBarsWidth / xGroupWidth)));
    xGroupWidth = ((float)allBarsWidth) / visibleGroups;

    if (firstCall) {
      firstGroup = count - visibleGroups;
      // Selected month starts at last month with data, using precomputed 'count'.
      if (selectedGroup < 0) {
        selectedGroup = count - 1;
      }
    }

    // A negative shift moves the earlier groups left, out of the clipped bar area. Zoom and scroll
    // keep the shift between scrollShiftMin and 0, plus overshoot.
    scrollShift = -firstGroup * xGroupWidth;
    scrollShiftMin = scrollShift;

    computeScaledGeometry();
    
    if (changedListener != null) {
      changedListener.onGeometryChanged();
    }

    invalidate();
    
    needToComputeGeometry = false;
  }
  
  /**
   * Compute objects that are a function of the current group width
   * and it's scaled bounds.
   */
  private void computeScaledGeometry() {
    // t is 0 at the minimum group width. Corners and gaps grow linearly with zoom. At twice the
    // minimum width, t = 1, so the corner is 4/3 and the gap 5/3 of their minimums.
    float t = (xGroupWidth / xMinGroupWidth) - 1;
    barCorner = minBarCorner * (1 + t / 3);
    groupedBarGap = minGroupedBarGap * (1 + t / 1.5f);
  }

  /**
   * Return the bar selected for a given x coordinate.
   * @return bar index or -1 if position is left of the bar area.
   */
  public int xToIndex(float x) {
    // An int cast truncates toward zero, so -0.5 would become group 0. The sign check keeps
    // positions left of the bars at -1.
    float localIndex = (x - getPaddingLeft() - yLabelWidth - scrollShift)
        / xGroupWidth;
    return localIndex < 0 ? -1 : (int) localIndex;
  }

  /**
   * Get vertical position for a given value. 
   * @param value chart value
   * @return corresponding y coordinate.
   */
  public float valueToY(double value) {
    // The offset is rounded to whole pixels. yToValue does not round, so the two are not exact
    // inverses.
    return yZero - Math.round(value / yLineValueStep * yLineInterval);
  }
  
  /**
   * Get value for a given vertical position. 
   * @param y y coordinate
   * @return corresponding value.
   */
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
  
  // Called by the animator through reflection, with the manual max value as a float.
  public void setManualMaxValueFloat(float manualMaxValue) {
    this.manualMaxValue = manualMaxValue;
    
    needToComputeGeometry = true;
    computeGeometry();
  }
  
  /**
   * Set the Y axis upper bound to a new value.
   * The minimum of 10 makes it so that the axis always has some height, even if there are 
   * no data points.
   */
  public void setManualMaxValue(double value) {
    this.manualMaxValue = Math.max(10, value);
    
    needToComputeGeometry = true;
    computeGeometry();
  }

  /**
   * Animate the Y axis upper bound to a new value.
   * The animation is done only if its last use was at least 1.5 seconds before. 
   * @param value New maximum value.
   * @return whether the animation was started.
   */
  public boolean animateManualMaxValue(double value) {
    if (maxValueAnimator != null && maxValueAnimator.isRunning()) {
      return false;
    }
    long now = System.currentTimeMillis();
    // animationStartTime is stamped only when an animation actually starts.
    if (now - animationStartTime < MIN_ANIMATION_PERIOD) {
      return false;
    }
    
    if (value < 10) {
      value = 10;
    }
    double oldMax = Math.max(groupMaxValue, manualMaxValue);
    double newMax = Math.max(groupMaxValue, value);
    // Compared against the data max, because a manual value below groupMaxValue would not change
    // the axis at all.
    if (oldMax == newMax) {
      return false;
    }
    if (newMax > oldMax) {
      // Growing the axis jumps at least 50% past the old effective max, which leaves room for
      // further growth. Example: old 1000 and a request of 1100 animate to 1500.
      value = Math.max(value, oldMax * 1.5);
    }
    animating = true;
    // ObjectAnimator finds setManualMaxValueFloat by this property name. Renaming either one
    // silently stops the animation. The start is manualMaxValue, not oldMax, and the float setter
    // skips the floor of 10.
    maxValueAnimator = ObjectAnimator.ofFloat(this, "manualMaxValueFloat", (float)manualMaxValue, (float)value);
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
    animationStartTime = now;
    return true;
  }
  
  public boolean isAnimating() {
    return animating;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Draw all the bars.
    final int count = getNumGroups();
    if (count == 0 || getWidth() == 0) {
      return;
    }
    
    if (needToComputeGeometry) {
      computeGeometry();
    }

    // Skip top and bottom borders.
    int topBorder = getPaddingTop();
    int bottomBorder =  getPaddingBottom();

    int yChartHeight = getHeight() - topBorder - bottomBorder;  
    int leftBorder = getPaddingLeft();
    int rightBorder = getPaddingRight();
    
    int xChartWidth = getWidth() - leftBorder - rightBorder;
    
    // Paint the Y axis labels and lines
    Paint.FontMetrics fm = paint.getFontMetrics();

    float yLabelRight = leftBorder;
    for (long i = minLineValue; i <= maxLineValue; i += yLineValueStep) {
      float lineY = valueToY((double)i);
      // Label Y position, using top of the font.
      float textY = lineY - fm.descent - 4;
      
      paint.setColor(labelColor);
      paint.setStrokeWidth(0);
      paint.setStyle(Paint.Style.FILL);
      canvas.drawText(MintFormatUtils.formatCurrencyNoCents(i), yLabelRight, textY, paint);
      // The zero line is skipped here because the X axis is drawn over it after the bars.
      if (showYLines && i != 0) {
        paint.setStrokeWidth(yLineThickness);
        paint.setColor(gridColor);
      	canvas.drawLine(yLabelRight, lineY, yLabelRight + xChartWidth, lineY, paint);
        }
    }
    
    // Draw bars and X labels
    paint.setColor(labelColor);
    paint.setStyle(Paint.Style.FILL_AND_STROKE);
    int barsWidth = xChartWidth - yLabelWidth - chartPadRight;
    
    float barsLeft  =  leftBorder + yLabelWidth;
    float barsRight = barsLeft + barsWidth;
    float barsLeftLimit = barsLeft + scrollShift; 
    float barMargin = getBarMargin();
    int groupSize = barProvider.getGroupSize();
    int stackCount = barProvider.getStackCount();
    int bw = (int)getGroupedBarWidth();
    Resources resources = getResources();
    
    // Overlay to crop the on-canvas left edge.
    canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
    // saveLayer plus this clip hides bars scrolled under the Y labels or past the right pad. The
    // restore after the loop removes both.
    canvas.clipRect(barsLeft, topBorder, barsRight, topBorder + yChartHeight);
    for (int i=0; i < count; ++i) {
      // Group left and right edges.
      float iLeft = barsLeftLimit + i * xGroupWidth;
      float iRight = iLeft + xGroupWidth;
      // Completely hidden ? skip the bar.
      if (iRight <= barsLeft || iLeft >= barsRight) {
        continue;
      }
      final boolean selected = showSelectedBar && i == selectedGroup;
      // The rectangle shell tha will be shifted along for each individual bar.
      barRect.left = (int)(iLeft + barMargin);
      barRect.right = (int)(iRight - barMargin);
      // The first bar's sign decides on which side of zero the label goes. It is also the amount
      // for single bars.
      double groupAmount = getAmount(i, 0);
      if (groupSize > 1) {
        barRect.bottom = (int) yZero; 
        for (int j=0; j < groupSize; ++j) {
          double amount = getAmount(i, j);
          // Negative amounts give a negative height, so bottom = top - barHeight extends below
          // zero.
          int barHeight = Math.round((float)(amount / yLineValueStep) * yLineInterval);
          if (amount >= 0) {
            barRect.bottom = (int) yZero; 
            barRect.top = barRect.bottom - barHeight;
          } else {
            barRect.top = (int) yZero; 
            barRect.bottom = barRect.top - barHeight;
          }
          barRect.right = barRect.left + bw;
          GradientDrawable barDrawable = barProvider.getBarDrawable(j, selected);
          setCorners(barDrawable, amount);
          barDrawable.setBounds(barRect);
          barDrawable.draw(canvas);
          barRect.left += bw + groupedBarGap;
        }
      } else if (stackCount > 1) {
        barRect.top = (int) yZero;
        for (int j=0; j < stackCount; ++j) {
          double amount = getAmount(i, j);
          int barHeight = Math.round((float)(amount / yLineValueStep) * yLineInterval);
          // Each stack segment sits on top of the previous one. barRect.top accumulates from zero
          // upward.
          barRect.bottom = barRect.top;
          barRect.top -= barHeight;
          GradientDrawable barDrawable = barProvider.getBarDrawable(j, selected);
          setCorners(barDrawable, amount);
          barDrawable.setBounds(barRect);
          barDrawable.draw(canvas);
        }
      } else {
        // SingleBarProvider returns no drawable, so this branch, reached only with one bar and one
        // stack, uses the sign-specific resource drawables instead.
        float barHeight = ((float) (groupAmount / yLineValueStep)) * yLineInterval;
        GradientDrawable barDrawable = null;
        if (groupAmount >= 0) {
          barRect.bottom = (int) yZero; 
          barRect.top = (int) (barRect.bottom - barHeight);
          barDrawable = (GradientDrawable) 
          resources.getDrawable(selected             
          ? positiveSelectedDrawable 
          : positiveUnselectedDrawable);
        } else {
          barRect.top = (int) yZero; 
          barRect.bottom = (int) (barRect.top - barHeight);
          barDrawable = (GradientDrawable) 
          resources.getDrawable(selected 
          ? negativeSelectedDrawable
          : negativeUnselectedDrawable);
        }
        setCorners(barDrawable, groupAmount);
        barDrawable.setBounds(barRect);
        barDrawable.draw(canvas);
      }
      // getShortTitle receives labelRect and must fill in its width, which is used to center the
      // label.
      String label = barProvider.getShortTitle(i, xGroupWidth, paint, labelRect);
      float xLeft = (iLeft + iRight - labelRect.width()) / 2;
      float lineY = groupAmount >= 0 ? 
          yZero + xLabelPosShift :
            yZero - xLabelNegShift;  
          paint.setStrokeWidth(0);
          canvas.drawText(label, xLeft , lineY, paint);
    }
    canvas.restore();
    if (showXAxis) {
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(yLineThickness);
      paint.setColor(showYLines ? axisColor : gridColor);
      canvas.drawLine(yLabelRight, yZero, yLabelRight + xChartWidth, yZero, paint);
    }
  }
  /**
   * Set the corner round values such that negative bars have straight corners on the top
   * and positive bars have straight corners on the bottom.
   */
  private void setCorners(GradientDrawable drawable, double value) {
    if(value < 0) {
      // GradientDrawable radii come in x,y pairs: top-left, top-right, bottom-right, bottom-left.
      // Indices 0 to 3 are therefore the top corners and 4 to 7 the bottom corners. The array is
      // shared and rewritten for every bar.
      cornerRadii[3] = 0f;
      cornerRadii[2] = 0f;
      cornerRadii[1] = 0f;
      cornerRadii[0] = 0f;
      cornerRadii[7] = barCorner;
      cornerRadii[6] = barCorner;
      cornerRadii[5] = barCorner;
      cornerRadii[4] = barCorner;
    } else {
      cornerRadii[3] = barCorner;
      cornerRadii[2] = barCorner;
      cornerRadii[1] = barCorner;
      cornerRadii[0] = barCorner;
      cornerRadii[7] = 0f;
      cornerRadii[6] = 0f;
      cornerRadii[5] = 0f;
      cornerRadii[4] = 0f;
    }
    drawable.setCornerRadii(cornerRadii);
  }
  
  /**
   * Handle two-finger zoom on bar area.
   */
  void zoom(float x0, float x1, float oldDx, float oldx, float oldGroupWidth) {
    // Current x distance between the two touches.
    float newDx = Math.abs(x1 - x0);
    // Barchart area starts at the theoretical left label and ends at the right border.
    
    int leftBorder = getPaddingLeft() + yLabelWidth;
    
    // Barchart area starts at the left  and ends at the right border.
    float barAreaStart = leftBorder;
    final float v = getAllBarsWidth();
    
    // Dragged by the given x ratio, output is positive.
    float dragRatio = newDx / oldDx;  
    
    // Width is clamped between the minimum group width and the whole bar area, which is one group
    // on screen. The pinch ratio is always applied to the width captured at the start of the
    // pinch, never compounded.
    xGroupWidth = Math.min(v, Math.max(xMinGroupWidth, dragRatio * oldGroupWidth));
    float margin = getBarMargin();
    
    // Leftmost bar depth in the X axis, when the action started.
    float oldX = -firstGroup * oldGroupWidth;
    
    // Starting position for the left bar, before choosing the new pivot.
    float newX = (x0 + x1) / 2 - barAreaStart - (oldx - barAreaStart - oldX) / oldGroupWidth * xGroupWidth;

    // Left limit is computed so that a slight amount is left to the right of the last bar
    int count = getNumGroups();
    // The newX above keeps the content point under the original finger midpoint under the current
    // midpoint. It converts that point into fractional groups and scales it by the new width. The
    // left limit leaves two bar margins of space after the last group.
    scrollShiftMin = v - count * xGroupWidth - margin * 2;
    // firstGroup is not updated here. snapToBar recomputes it from scrollShift when the fingers
    // lift.
    scrollShift = Math.max(scrollShiftMin, Math.min(0, newX));
    
    // The inspector position is mapped back to a group while pinching, so the selection follows
    // the bars under it.
    int index = Math.max(0, Math.min(count, xToIndex(inspectorX)));
    if (index != selectedGroup) {
      setSelectedGroup(index);
    }
    computeScaledGeometry();
    invalidate();
  }

  /**
   * Called when bars need horizontal scrolling, done when bars are bigger than available bar width.
   */
  void scroll(float dx) {
    // dx is the motion as a difference between current and last x positions.
    // scrollShift as well increases by that much, with a minimum limit 
    scrollShift = Math.min(scrollOvershoot, 
        Math.max(scrollShiftMin - scrollOvershoot, scrollShift - dx));


    // The shift above may pass either end by up to scrollOvershoot. snapToBar pulls it back on
    // release. GestureDetector reports distanceX as previous minus current x, so dragging left
    // shrinks the shift and reveals later groups.
    int index = xToIndex(inspectorX + dx);
    index = Math.max(0, Math.min(getNumGroups(), index));
    if (index != selectedGroup) {
      setSelectedGroup(index);
    }
    invalidate();
  }

  /**
   * Called when a click occurs on a chart. 
   */
  void click(float x, float y) {
    double value = yToValue(y);
    int index = xToIndex(x);
    // The index is clamped into the visible window. A click left of the bars (index -1) still
    // selects firstGroup, then reports an axis click rather than a group click.
    int group = Math.max(firstGroup, Math.min(firstGroup + visibleGroups - 1, index));
    // Change the selection to the nearest visible group.
    if (group >= 0) {
      setSelectedGroup(group);
      if (clickListener != null && index >= 0) {
        clickListener.onGroupClicked(group, value);
      }
    }
    if (clickListener != null && index < 0) {
      clickListener.onAxisClicked(value);
    }
  }
  
  public void setChartClickListener(BarChartClickListener listener) {
    this.clickListener = listener;
  }

  public void setPendingIndex(int pendingIndex) {
    this.pendingIndex = pendingIndex;
  }

  /**
   * Directly set the current group selection.
   */
  private void setSelectedGroup(int group) {
    int count = getNumGroups();
    // Out-of-range requests clamp to the ends. With no groups this yields -1. Listeners are told
    // even when the group did not change; only the redraw is skipped.
    if (group < 0) {
      group = 0;
    } else if (group >= count) {
      group = count - 1;
    }

    if (group != selectedGroup) {
      invalidate();
    }
    selectedGroup = group;

    // Position here relative to viewscroller. 
    Rect r = getGroupRect(selectedGroup, null); 
    // A null rect means the group is off screen, so the inspector keeps its old position.
    if (r != null) {
      float xpos = (float)(r.right + r.left) / 2;
      setInspectorX(xpos);
    }

    if (selectionListenerList.size() > 0) {
      for(ChartSelectionListener listener : selectionListenerList) {
        if (listener != null) {
          listener.onGroupChanged(selectedGroup);
        }
      }
    }
  }

  void setInspectorX(float x) {
    if(x != inspectorX) {
      inspectorX = x;

      if (selectionListenerList.size() > 0) {
        for(ChartSelectionListener listener : selectionListenerList) {
          if (listener != null) {
            listener.onPositionChanged(inspectorX);
          }
        }
      }
    }
  }

  /**
   * Move bar position to lowest integer value of bar. (achieved by rounding) 
   */
  void snapToBar() {

    final int count = getNumGroups();
    // First snap the whole thing to integer bars.
    final float v = getAllBarsWidth();
    // Round to the nearest whole number of groups, at least one. firstGroup is clamped so the
    // window never runs past the last group. Example: 600 px at 47 px per group gives 12.77, which
    // rounds to 13 groups of 46.15 px.
    visibleGroups = Math.min(count, Math.max(1, Math.round(v / xGroupWidth)));
    firstGroup = Math.min(count - visibleGroups, Math.max(0, Math.round(-scrollShift / xGroupWidth)));
    xGroupWidth = v / visibleGroups;

    scrollShift = -firstGroup * xGroupWidth;
    // Also update known lower limit in case a new min is forgotten somewhere.
    scrollShiftMin = v - xGroupWidth * count;
    
    computeScaledGeometry();
    
    // Pull the selection into the new window before notifying listeners.
    if (selectedGroup < firstGroup) {
      selectedGroup = firstGroup;
    } else if (selectedGroup >= firstGroup + visibleGroups) {
      selectedGroup = firstGroup + visibleGroups - 1;
    }
    setSelectedGroup(selectedGroup);
    
    invalidate();
  }
  /**
   * Return bounds of given group in the viewscroller's referential.
   * Returns null if the group is not visible.
   */
  Rect getGroupRect(int groupIndex, Rect result) {

    if(!isVisible(groupIndex)) {
      return null;
    }
    Rect rect = result != null ? result : new Rect();
    double groupAmount = getAmount(groupIndex);
    float rHeight = ((float) (groupAmount / yLineValueStep)) * yLineInterval;
    if (groupAmount >= 0) {
      rect.top = (int) (yZero - rHeight);
      rect.bottom = (int) yZero;
    } else {
      rect.top = (int) yZero;
      rect.bottom = (int) (yZero - rHeight);
    }
    // The position comes from firstGroup, not scrollShift. It matches the drawn bar only when
    // scrollShift equals -firstGroup * xGroupWidth, as after computeGeometry or snapToBar.
    int indexInView = groupIndex - firstGroup;
    rect.left =  getPaddingLeft() + yLabelWidth + (int)(indexInView * xGroupWidth);
    rect.right = rect.left + (int)(xGroupWidth);
    return rect;
  }

  /**
   * Perform selection i on the chart and send notifications.
   * 
   * @param index New index - if same as current selection, do nothing.
   */
  private void select(int index) {
    if (index == selectedGroup) {
      // Same stuff.
      return;
    }
    
    setSelectedGroup(index);

  }


  private void loadResources() {
    Resources r = getContext().getResources();
    yLabelWidth = r.getDimensionPixelSize(R.dimen.mint_bar_chart_y_label_width);
    yLineThickness = r.getDimensionPixelSize(R.dimen.mint_bar_chart_y_line_thickness);
    xLabelPosShift = r.getDimensionPixelSize(R.dimen.mint_bar_chart_x_label_pos_shift);
    xLabelNegShift = r.getDimensionPixelSize(R.dimen.mint_bar_chart_x_label_neg_shift);
    scrollOvershoot = r.getDimensionPixelSize(R.dimen.mint_bar_chart_scroll_overshoot);
    minBarThickness = r.getDimensionPixelSize(R.dimen.mint_bar_chart_min_bar_thickness);
    minGroupedBarGap = r.getDimensionPixelSize(R.dimen.mint_bar_chart_min_grouped_bar_gap);
    labelColor = r.getColor(R.color.mint_bar_chart_labels);
    gridColor = r.getColor(R.color.mint_bar_chart_grid);
    axisColor = r.getColor(R.color.mint_bar_chart_axis);
  }

  @Override
  public void onNextClicked() {
    int count = getNumGroups();
    if(count > 0 && (selectedGroup < (count - 1))) {
      select(selectedGroup + 1);
    }
  }

  @Override
  public void onPreviousClicked() {
    int count = getNumGroups();
    if(count > 0 && selectedGroup > 0) {
      select(selectedGroup - 1);
    }
  }

  public void setChartListener(BarChartChangedListener listener) {
    this.changedListener = listener;
    // A listener added after geometry exists gets one immediate callback instead of waiting for
    // the next change.
    if (!needToComputeGeometry && this.changedListener != null) {
      this.changedListener.onGeometryChanged();
    }
  }

  public void addSelectionListener(ChartSelectionListener listener) {
    // Duplicates, by equals, are ignored so each listener hears an event once.
    if (!selectionListenerList.contains(listener)) {
      selectionListenerList.add(listener);
    }
  }

}
