/*
 * Draws a strip folded into three bands, sized to the view. onSizeChanged builds the lower, middle
 * and upper paths from lines that fan out from a focal point one view-width left of the view, at
 * half its height, and onDraw fills them. The lower and upper bands use barPaint and the middle
 * band barShadowPaint, so the middle reads as the shaded fold. animateCustomViewColor returns an
 * animator that moves both of those paints between two colour resources and redraws on each frame.
 * The paths stay null until the first size change, which onDraw checks.
 */
package com.lorlemex.core.account;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.ColorRes;

import com.intuit.service.Log;
import com.lorlemex.core.R;

public class BillCustomView extends View {

    /**
     * Not final; when true, onSizeChanged and compute log their points.
     */
    private static boolean DEBUG = false;

    Paint barPaint;
    Paint barShadowPaint;

    Paint strokePaint;
    Path lowerPath;
    Path middlePath;
    Path upperPath;
    Path otherPath;
    Rect rect;

    public BillCustomView(Context context) {
        super(context);
        init();
    }

    public BillCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BillCustomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Called by every constructor, so the paints exist before the first size change or draw.
     */
    private void init() {

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(getResources().getColor(R.color.gray3));

        barShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barShadowPaint.setStyle(Paint.Style.FILL);
        barShadowPaint.setColor(getResources().getColor(R.color.gray2));

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(getResources().getColor(R.color.mint_green));
    }

    public  void setColor(@ColorRes int colorRes) {
        strokePaint.setColor(getResources().getColor(colorRes));
        invalidate();
    }

    /**
     * Returns the animator unstarted, so the caller must start it. Colours are interpolated
     * component by component in HSV, so hue moves linearly and does not wrap: going from hue 350
     * to hue 10 passes through 180 rather than 0.
     */
    public Animator animateCustomViewColor(@ColorRes int from, @ColorRes int to, long duration) {

        final float[] from1 = new float[3];
        final float[] to1 = new float[3];
        final float[] hsv = new float[3];

        int fromColor = getResources().getColor(from);
        int toColor = getResources().getColor(to);
        Color.colorToHSV(fromColor, from1);
        Color.colorToHSV(toColor, to1);

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(duration);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // getAnimatedFraction already has the decelerate curve applied, so the colour
                // changes fast at first and slows near the end.
                hsv[0] = from1[0] + (to1[0] - from1[0]) * animation.getAnimatedFraction();
                hsv[1] = from1[1] + (to1[1] - from1[1]) * animation.getAnimatedFraction();
                hsv[2] = from1[2] + (to1[2] - from1[2]) * animation.getAnimatedFraction();

                barPaint.setColor(Color.HSVToColor(hsv));
                // shadow is a darker shade of the bar color
                hsv[2] = hsv[2] * 0.8f;

                // The value was scaled to 80 % just above; hsv is recomputed from from1 and to1 on
                // every frame, so this scaling does not build up across frames.
                barShadowPaint.setColor(Color.HSVToColor(hsv));
                invalidate();
            }
        });

        return animator;

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The focal point lies outside the view at (-w, h/2). Every band edge is a line through
        // it, so the bands narrow toward the left.
        rect = new Rect(0, 0, w, h);
        int focalX = -1 * w;
        int focalY = h / 2;


        Point focal = new Point(focalX, focalY);
        Point bottomRight = new Point(w, h);

        Point upperFoldRight = new Point(w, h / 3);

        //step1 : use similar triangles to obtain the left points
        Point topLeft = new Point(0, focalY - Math.abs(focalX) * focalY / (Math.abs(focalX) + w));
        // topLeft, above, is where the line from the focal point to the top-right corner (w, 0)
        // crosses x = 0, and lowerFoldLeft is where the line to (w, 2h/3) crosses it. The
        // denominator |focalX| + w is 2w, so these need w > 0; a zero width makes the integer
        // division throw ArithmeticException. Example: w = 300 and h = 90 give focal (-300, 45),
        // topLeft (0, 23) and lowerFoldLeft (0, 52).
        Point lowerFoldLeft = new Point(0, focalY + Math.abs(focalX) * (2 * h / 3 - focalY) / (Math.abs(focalX) + w));

        //step 2 : use constant k for further calculation

        double k = 0.9;
        // Right points are pushed 0.9w along their lines and left points pulled back by 0.9w.
        // Continuing the example with 270: topRight is about (269, 3) and lowerFoldRight (269,
        // 58). upperFoldLeft (30, 36) comes from upperFoldRight (300, 30), and bottomLeft (30, 69)
        // from bottomRight (300, 90).
        double cons1 = k * w;
        double cons2 = -k * w;

        Point topRight = compute(focal, topLeft, cons1);
        Point lowerFoldRight = compute(focal, lowerFoldLeft, cons1);

        Point upperFoldLeft = compute(focal, upperFoldRight, cons2);
        Point bottomLeft = compute(focal, bottomRight, cons2);

        if (DEBUG) {
            Log.d("CustomView", "dimension" + w + "by " + h);
            Log.d("CustomView", "focalX" + focalX);
            Log.d("CustomView", "focalY" + focalY);
            Log.d("CustomView", "bottomRight" + bottomRight.x + " , " + bottomRight.y);
            Log.d("CustomView", "upperFoldRight" + upperFoldRight.x + " , " + upperFoldRight.y);
            Log.d("CustomView", "topLeft" + topLeft.x + " , " + topLeft.y);
            Log.d("CustomView", "lowerFoldLeft" + lowerFoldLeft.x + " , " + lowerFoldLeft.y);
            Log.d("CustomView", "topRight" + topRight.x + " , " + topRight.y);
            Log.d("CustomView", "lowerFoldRight" + lowerFoldRight.x + " , " + lowerFoldRight.y);
            Log.d("CustomView", "upperFoldLeft" + upperFoldLeft.x + " , " + upperFoldLeft.y);
            Log.d("CustomView", "bottomLeft" + bottomLeft.x + " , " + bottomLeft.y);
        }

        // Each band is a closed quadrilateral: lower runs from the bottom edge up to the lower
        // fold, middle spans the two folds, and upper runs from the upper fold to the top edge.
        lowerPath = new Path();
        lowerPath.moveTo(bottomLeft.x, bottomLeft.y);
        lowerPath.lineTo(bottomRight.x, bottomRight.y);
        lowerPath.lineTo(lowerFoldRight.x, lowerFoldRight.y);
        lowerPath.lineTo(lowerFoldLeft.x, lowerFoldLeft.y);
        lowerPath.lineTo(bottomLeft.x, bottomLeft.y);

        middlePath = new Path();
        middlePath.moveTo(upperFoldLeft.x, upperFoldLeft.y);
        middlePath.lineTo(lowerFoldLeft.x, lowerFoldLeft.y);
        middlePath.lineTo(lowerFoldRight.x, lowerFoldRight.y);
        middlePath.lineTo(upperFoldRight.x, upperFoldRight.y);
        middlePath.lineTo(upperFoldLeft.x, upperFoldLeft.y);

        upperPath = new Path();
        upperPath.moveTo(upperFoldLeft.x, upperFoldLeft.y);
        upperPath.lineTo(upperFoldRight.x, upperFoldRight.y);
        upperPath.lineTo(topRight.x, topRight.y);
        upperPath.lineTo(topLeft.x, topLeft.y);
        upperPath.lineTo(upperFoldLeft.x, upperFoldLeft.y);

        otherPath = new Path();
        otherPath.moveTo(focal.x, focal.y);
        otherPath.lineTo(upperFoldRight.x, upperFoldRight.y);
        otherPath.lineTo(topRight.x, topRight.y);
        otherPath.lineTo(focal.x, focal.y);

    }


    /**
     * Drawn lower, middle, upper, so where edges touch, later bands paint over earlier ones;
     * nothing is drawn before the paths exist.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if ((lowerPath != null) && (barPaint != null))
            canvas.drawPath(lowerPath, barPaint);
        if ((middlePath != null) && (barShadowPaint != null))
            canvas.drawPath(middlePath, barShadowPaint);
        if ((upperPath != null) && (barPaint != null))
            canvas.drawPath(upperPath, barPaint);

    }

    // extends the line from src through dst by the given distance
    protected Point compute(Point src, Point dst, double extension) {

        // Returns the point at distance hypo + extension from src along the line toward dst,
        // truncated to int, where hypo is the src-to-dst length; a negative extension lands
        // between src and dst. y is src.y moved by dY times (hypo + extension)/hypo, up or down
        // according to where dst lies. dst must differ from src, since hypo is the divisor.
        Point lastPoint;

        // get dX, dY
        int dX = Math.abs(dst.x - src.x);
        int dY = Math.abs(dst.y - src.y);
        // get the hypo dst
        double hypo = Math.sqrt(dX * dX + dY * dY);

        // get the X,Y

        // if it is extended on right
        if (extension > 0) {

            // This branch gives x as dX·extension/hypo. That equals the projected x only when
            // src.x is -dX, that is when dst.x is 0, as in both positive-extension calls from
            // onSizeChanged.
            double x = dX * (hypo + extension) / hypo - dX;
            double y = 0;
            // dst above src
            if (dst.y < src.y) {
                y = -(dY * (hypo + extension) / hypo - src.y);
            } else // dst below or level with src
            {
                y = dY * (hypo + extension) / hypo + src.y;
            }

            if (DEBUG) {
                Log.d("compute", "src.X: " + dst.x + " src.Y :" + dst.y);
                Log.d("compute", "distanceX " + dX + " distanceY" + dY);
                Log.d("compute", "X: " + x + " Y :" + y);
                Log.d("compute", "hypo ratio" + hypo / (extension + hypo));
                Log.d("compute", "x ratio" + dX / (x - src.x));
                Log.d("compute", "y ratio" + dY / (src.y - y));
            }
            lastPoint = new Point((int) x, (int) y);
        } else {
            // x assumes that dst lies right of src, because dX is an absolute difference;
            // onSizeChanged meets this, since its dst points have x = w and src.x is -w.
            double x = src.x + dX * (hypo + extension) / hypo;
            double y = 0;
            // dst above src
            if (dst.y < src.y) {
                y = -(dY * (hypo + extension) / hypo - src.y);
            } else // dst below or level with src
            {
                y = dY * (hypo + extension) / hypo + src.y;
            }

            if (DEBUG) {
                Log.d("compute", "src.X: " + dst.x + " src.Y :" + dst.y);
                Log.d("compute", "distanceX " + dX + " distanceY" + dY);
                Log.d("compute", "X: " + x + " Y :" + y);
                Log.d("compute", "hypo ratio" + hypo / (extension + hypo));
                Log.d("compute", "x ratio" + dX / (x - src.x));
                Log.d("compute", "y ratio" + dY / (src.y - y));
            }
            lastPoint = new Point((int) x, (int) y);
        }
        return lastPoint;

    }
}
