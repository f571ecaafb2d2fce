/*
 * Renders a percentage ring. Each draw paints an offscreen bitmap with a light gray disc, a
 * colored wedge sized by arcLength over ringMax, and a white inner disc that leaves a ring
 * ringThickness wide. It then centers arcLength followed by a percent sign in arcColor. The bitmap
 * is pasted at the view's left edge and centered vertically. When the view is inflated from XML,
 * text size, maximum and thickness come from the RingGraph attributes; the setters store new
 * values and invalidate to trigger a redraw.
 */
package com.lorlemex.core.comp;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.intuit.service.Log;
import com.lorlemex.core.R;

public class MintRingGraph extends View {
    private int arcLength = 0;

    private Paint ringPaint;
    private Paint textPaint;

    private int arcColor;
    private float ringMax = 100;
    private float ringThickness = 20;
    private float textSize = 30;

    private Rect canvasBounds;

    public MintRingGraph(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            // The defaults are 30px text, a max of 100 and a 20px thickness. When attrs is null,
            // the same values come from the field initializers.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RingGraph, defStyle, 0);
            try {
                textSize = a.getDimensionPixelSize(R.styleable.RingGraph_ring_text_size, 30);
                ringMax = a.getFloat(R.styleable.RingGraph_ring_max, 100);
                ringThickness = a.getDimensionPixelSize(R.styleable.RingGraph_ring_thickness, 20);
            } catch (Exception e) {
                // A failed attribute read is logged, and the values not yet read keep their
                // defaults.
                Log.e("com.lorlemex.core", "MintRingGraph failure:\n" + e);
            }
            // Recycling still happens after a failure, because the catch swallows the exception.
            a.recycle();
        }

        canvasBounds = new Rect();

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public MintRingGraph(Context context) {
        this(context, null);
    }

    public MintRingGraph(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        getDrawingRect(canvasBounds);
        float left = canvasBounds.left;
        float top = canvasBounds.top;
        float centerX = canvasBounds.exactCenterX();
        float centerY = canvasBounds.exactCenterY();

        // getDimension already returns pixels. For example, 16dp at density 2 is 32px.
        float xPadding = getResources().getDimension(R.dimen.mint_credit_util_ring_x_padding);
        // A view wider than it is tall uses half its height; otherwise the radius is half its
        // width minus xPadding.
        float radius = (centerX > centerY) ? centerY : centerX - xPadding;
        float diameter = radius * 2;

        Bitmap result = Bitmap.createBitmap((int) diameter, (int) diameter, Bitmap.Config.ARGB_8888);
        Canvas offscreen = new Canvas(result);

        RectF oval = new RectF(left, top, diameter, diameter);

        //Draw solid circle background
        ringPaint.setColor(getResources().getColor(R.color.light_gray));
        offscreen.drawCircle(radius, radius, radius, ringPaint);

        //Draw arc
        float arc = ((float) arcLength / ringMax) * 360;
        ringPaint.setColor(arcColor);
        offscreen.drawArc(oval, 270, arc, true, ringPaint);

        //Draw smaller circle
        float ringedRadius = radius - ringThickness;
        ringPaint.setColor(getResources().getColor(android.R.color.white));
        offscreen.drawCircle(radius, radius, ringedRadius, ringPaint);

        //Draw text
        String text = arcLength + "%";
        textPaint.setColor(arcColor);
        textPaint.setTextSize(textSize);
        // Ascent is negative, so this lowers the baseline by half the text height; for example,
        // ascent -22 and descent 6 give radius + 8, which centers the glyphs.
        float y = radius - ((textPaint.ascent() + textPaint.descent()) / 2);
        offscreen.drawText(text, radius, y, textPaint);

        //Paste result
        canvas.drawBitmap(result, left, top + (canvasBounds.exactCenterY() - radius), null);
    }

    public void setArcLength(int length) {
        arcLength = length;
        invalidate();
    }

    public void setArcColor(int color) {
        arcColor = color;
        invalidate();
    }
}
