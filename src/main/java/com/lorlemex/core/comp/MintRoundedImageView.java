/*
 * Clips all of ImageView's drawing to a rounded rectangle the size of the view. The corner radius
 * is converted from dp to pixels on each draw.
 */
package com.lorlemex.core.comp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that draws its picture inside rounded corners (8dp), e.g. a transaction's map
 * thumbnail.
 */
public class MintRoundedImageView extends ImageView {

    /**
     * In dp; onDraw multiplies it by the density, e.g. 8 × 2.0 = 16px.
     */
    private static final float CORNER_RADIUS_DP = 8f;

    /**
     * Reused across draws so onDraw allocates nothing; it is rebuilt on each draw because the size
     * may have changed.
     */
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public MintRoundedImageView(Context context) {
        super(context);
    }

    public MintRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MintRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = CORNER_RADIUS_DP * getResources().getDisplayMetrics().density;
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save and restoreToCount scope the clip to the image, so drawing that follows on the same
        // canvas is not clipped.
        int saved = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
