/*
 * Draws a line chart of monthly credit utilization percentages. It shows three right-aligned
 * y-axis labels with divider lines, a month label under each point, a line joining the points, and
 * a colored ring with a white center at each point. setGraphData turns the supplied months into
 * MonthData entries, picks the y labels and a matching scale factor from the highest utilization,
 * and requests a redraw. onSizeChanged works out the plot width, x start and label spacing. onDraw
 * then computes each point, stores it on its MonthData, and draws the line and circles from the
 * stored points.
 */
package com.lorlemex.core.creditmonitor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.intuit.service.Log;
import com.lorlemex.core.R;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.service.creditReports.CreditUtilizationHistoryMonth;
import com.lorlemex.data.service.creditReports.creditUtil.CreditUtils;

import java.util.ArrayList;
import java.util.List;

public class CreditUtilizationHistoryGraph extends View {

    /**
     * Gap between the y-label column and the start of the plot.
     */
    private float xLabelOffset;
    /**
     * Vertical step between label rows; it also sets the graph height (two steps) and the measured
     * height (three steps).
     */
    private float yLabelOffset;
    private float textSize;
    private Paint textPaint;
    private Paint graphDividerPaint;
    private Paint graphLinePaint;
    private Paint graphPointCenterPaint;
    private Paint graphPointRingPaint;
    private Path graphPath;
    private int graphWidth;
    private int xLabelXStartPos;
    /**
     * Half the width of "40%", added to each month label's x so the point sits over the label.
     */
    private int xLabelCenterOffset;
    private int xLabelSpacing;
    /**
     * Multiplier that stretches the chart so the top y label reaches the full graph height; it
     * always equals 100 divided by the top label's value.
     */
    private int graphScaleFactor;
    private String[] yAxisLabelArray;
    private Context context;

    /**
     * Filled by setGraphData; each entry's point is filled in later by onDraw.
     */
    private List<MonthData> monthDataList = new ArrayList<MonthData>();

    public CreditUtilizationHistoryGraph(Context context) {
        this(context, null);
    }

    public CreditUtilizationHistoryGraph(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreditUtilizationHistoryGraph(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        graphScaleFactor = 1;
        if (attrs != null) {
            // The axis text size comes from the styled attribute, or 14sp when the attribute is
            // absent; recycle() runs after the try, so the TypedArray is released even if reading
            // fails.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UtilizationHistoryGraph, defStyleAttr, 0);
            try {
                textSize = a.getDimensionPixelSize(R.styleable.UtilizationHistoryGraph_axis_text_size,
                        MintUtils.spToPixels(context, 14));
            } catch (Exception e) {
                Log.e("com.lorlemex.core", "CreditUtilizationHistoryGraph failure: " + e);
            }
            a.recycle();
        }

        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);

        graphDividerPaint = new Paint();
        graphDividerPaint.setColor(ContextCompat.getColor(context, R.color.gray3));
        graphDividerPaint.setAntiAlias(true);
        graphDividerPaint.setStyle(Paint.Style.FILL);

        graphLinePaint = new Paint();
        graphLinePaint.setColor(ContextCompat.getColor(context, R.color.gray2));
        graphLinePaint.setAntiAlias(true);
        graphLinePaint.setStyle(Paint.Style.STROKE);
        graphLinePaint.setStrokeWidth(MintUtils.dpToPixels(context, 2));

        graphPointCenterPaint = new Paint();
        graphPointCenterPaint.setColor(Color.WHITE);
        graphPointCenterPaint.setAntiAlias(true);
        graphPointCenterPaint.setStyle(Paint.Style.FILL);

        graphPointRingPaint = new Paint();
        graphPointRingPaint.setColor(ContextCompat.getColor(context, R.color.green));
        graphPointRingPaint.setAntiAlias(true);
        graphPointRingPaint.setStyle(Paint.Style.FILL);

        graphPath = new Path();

        xLabelOffset = MintUtils.dpToPixels(context, 12);
        yLabelOffset = MintUtils.dpToPixels(context, 36);
        // This must run after textPaint has its size, because getTextWidth measures with
        // textPaint.
        xLabelCenterOffset = getTextWidth("40%") / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        /*
           draw y axis labels first
         */
        canvas.drawColor(ContextCompat.getColor(context, R.color.gray7));
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // Right-aligned y labels end at this x, so they share a right edge one "40%" width in from
        // the left padding.
        int yLabelX = getPaddingLeft() + getTextWidth("40%");
        int yTextBaseline = getPaddingTop();
        int xCurrLabelPos = xLabelXStartPos;
        int offest = getTextHeight("Jan")/2;  // adjustment to align the dotted line and percentage label.
        //draw label
        if(yAxisLabelArray != null) {
            for (String yText:yAxisLabelArray) {
                canvas.drawText(yText, yLabelX, yTextBaseline, textPaint);
                // Each divider spans the plot from xLabelXStartPos across graphWidth and is raised
                // half a text height so it runs through the middle of its label.
                canvas.drawLine(xCurrLabelPos, yTextBaseline - offest, xCurrLabelPos + graphWidth, yTextBaseline - offest, graphDividerPaint);
                // After the three labels, yTextBaseline is paddingTop + 3 * yLabelOffset, which is
                // the month label row used below.
                yTextBaseline += yLabelOffset;
            }
        }
         /* below variable is initialized for drawing dot in graph.
        * yTextBaseline contains the last Y coordinate of axis label. To get the 0% coordinate only
        * yLabelOffset and getTextHeight("40%")/2  have been subracted from yTextBaseline.
        * */
        float zeroYTextBaseline = yTextBaseline  - yLabelOffset  - (getTextHeight("40%")/2);
        /*
        * above comment is applicable for this.
        */
        float graphHeight = 2 *yLabelOffset;

        /*
           now draw the x axis labels, starting at xLabelXStartPos and spaced by xLabelSpacing
         */
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Months are placed left to right from xLabelXStartPos. graphHeight is two label steps,
        // the distance from the top label row to the 0% row, so a value equal to the top label
        // lands on the top divider.
        for(int i =0; i< monthDataList.size(); i++) {
            canvas.drawText(monthDataList.get(i).label, xCurrLabelPos, yTextBaseline, textPaint);

            int pointXCoordinate = xCurrLabelPos + xLabelCenterOffset;
            double utilization = (monthDataList.get(i).utilization / 100);
            // Screen y grows downward, so the height is subtracted from the 0% position. Example:
            // with a max of 8, labels are 10/5/0 and the scale is 10; a utilization of 5 gives
            // 0.05 * 72dp * 10 = 36dp, exactly one step up, on the 5% line.
            int pointYCoordinate = (int) (zeroYTextBaseline - ((graphHeight * utilization) * graphScaleFactor));
            Point point = new Point(pointXCoordinate, pointYCoordinate);
            // The path and circle loops below read this stored point, so this loop must run first
            // in each draw.
            monthDataList.get(i).point = point;
            xCurrLabelPos += xLabelSpacing;
        }

         /*
          * Draw a line through the known points.
          */
        graphPath.reset();
        // graphPath was reset just above, so each draw builds a fresh path. The first point starts
        // it with moveTo and later points extend it with lineTo, so an empty list draws nothing
        // and a single month draws no line.
        for (int index = 0; index < monthDataList.size(); index++) {
            int xCordinate = monthDataList.get(index).point.x;
            int yCordinate = monthDataList.get(index).point.y;

            if (index == 0) {
                graphPath.moveTo(xCordinate, yCordinate);
            } else {
                graphPath.lineTo(xCordinate, yCordinate);
            }
        }

        // The line is drawn before the circles so the circles cover its joints.
        canvas.drawPath(graphPath, graphLinePaint);

        for (MonthData monthData:monthDataList) {
            int pointXCoordinate = monthData.point.x;
            int pointYCoordinate = monthData.point.y;
            // ringColor is a color resource id and is resolved at draw time; one shared paint is
            // recolored for each point.
            graphPointRingPaint.setColor(ContextCompat.getColor(context, monthData.ringColor));
            // draw circle for each point
            canvas.drawCircle(pointXCoordinate, pointYCoordinate, MintUtils.dpToPixels(context, 8), graphPointRingPaint);
            // The 5dp white center drawn over the 8dp ring leaves a 3dp colored band.
            canvas.drawCircle(pointXCoordinate, pointYCoordinate, MintUtils.dpToPixels(context, 5), graphPointCenterPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The plot width is what remains after the padding, the y-label column and the gap.
        graphWidth = w - getPaddingLeft() - getTextWidth("40%") - (int) xLabelOffset - getPaddingRight();
        xLabelXStartPos = getPaddingLeft() + getTextWidth("40%") + (int) xLabelOffset;
        // Four gaps give five label positions; for example, a graphWidth of 400 with "Jan" 40 wide
        // gives a spacing of 90, so the fifth label starts at 360 and ends at 400.
        xLabelSpacing = (graphWidth - getTextWidth("Jan")) / 4; // drawing in 4 spaces
    }

    public void setGraphData(List<CreditUtilizationHistoryMonth> creditUtilizationHistoryMonthList) {
        // Old months are discarded. The max starts at 0, so an empty list selects the 10/5/0
        // labels and a scale of 10.
        monthDataList.clear();
        double maxUtilization = 0;
        for(CreditUtilizationHistoryMonth d : creditUtilizationHistoryMonthList){
            monthDataList.add(new MonthData(d.getShortName(),d.getCreditUtilization(), CreditUtils.getRingColor(d.getCreditUtilization())));
            if(d.getCreditUtilization() >maxUtilization){
                 maxUtilization = d.getCreditUtilization();
            }
        }
        // The label set and the scale factor use the same thresholds and must be changed together
        // to keep points on their lines.
        yAxisLabelArray = getYAxisLabelArray(maxUtilization);
        graphScaleFactor = getGraphScaleFactor(maxUtilization);//scale the graph if max will be able show nice graph.
        invalidate(); // draw the graph
    }

    /**
     * Labels run top to bottom, in drawing order; onDraw's two-step graph height assumes exactly
     * three of them.
     */
    private String[] getYAxisLabelArray(double maxUtilization){
       String[] tempArray;
        if(maxUtilization < 10){
            tempArray = new String[]{"10%", "5%", "0%"};
        }else if(maxUtilization < 20){
            tempArray = new String[]{"20%", "10%", "0%"};
        }else if(maxUtilization < 50){
            tempArray= new String[]{"50%", "25%", "0%"};
        }else{
            tempArray = new String[]{"100%", "50%", "0%"};
        }
        return tempArray;
    }

    /**
     * Returns the pixel width of the glyph bounds at textPaint's current size; several layout
     * positions above depend on it.
     */
    private int getTextWidth(String text) {
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }

    private int getTextHeight(String text) {
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Three label steps cover the top row, the 0% row and the month row below it, plus
        // vertical padding.
        int desiredHeight = getPaddingTop() + getPaddingBottom() + (int) yLabelOffset * 3;
        setMeasuredDimension(widthMeasureSpec, resolveSizeAndState(desiredHeight, heightMeasureSpec, 0));
    }

    /**
     * Returns 100 divided by the top label chosen by getYAxisLabelArray; for example, a max of 30
     * gives top label 50 and scale 2.
     */
    private int getGraphScaleFactor(double maxUtliz) {
        int temp;
        if(maxUtliz < 10){
            temp =10;
        }else if(maxUtliz < 20){
            temp =5;
        }else if(maxUtliz < 50){
            temp = 2;
        }else{
            temp = 1;
        }
        return temp;
    }

    /**
     * point stays null until onDraw runs after setGraphData.
     */
    private class MonthData {
        private String label;
        private double utilization;
        private int ringColor;
        private Point point;

        public MonthData(String label, double utilization, int ringColor){
            this.label = label;
            this.utilization = utilization;
            this.ringColor = ringColor;
        }
    }
}
