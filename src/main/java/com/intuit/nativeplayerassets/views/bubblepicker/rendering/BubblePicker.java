/*
 * Lays the adapter's items out as circles and draws and toggles them. setAdapter copies the items,
 * and place fills circles with one {x, y, radius} per item at the same index. relayout empties
 * circles so that onDraw, finding the counts differ, places them again with the current settings.
 * On ACTION_UP a tap flips the selection of the highest-index bubble under the finger and informs
 * the listener.
 */
package com.intuit.nativeplayerassets.views.bubblepicker.rendering;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.intuit.nativeplayerassets.views.bubblepicker.BubblePickerListener;
import com.intuit.nativeplayerassets.views.bubblepicker.adapter.BubblePickerAdapter;
import com.intuit.nativeplayerassets.views.bubblepicker.model.BubbleGradient;
import com.intuit.nativeplayerassets.views.bubblepicker.model.PickerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the adapter's items as circles packed around the centre, smallest first and growing with
 * position (callers sort by value). Tapping a bubble toggles its selection and tells the listener.
 */
public class BubblePicker extends View {
    private BubblePickerAdapter adapter;
    private BubblePickerListener listener;
    /** Scale of every bubble, 1 to 100. */
    private int bubbleSize = 50;
    /** Space kept between bubbles, in tenths of a dp. */
    private int indent;
    /** Largest and smallest bubble diameter, as a share of the view's width. */
    private float maxBubbleSize = 0.3f;
    private float minBubbleSize = 0.1f;
    private boolean orderPickerOnTop = true;
    private boolean centerImmediately;
    /** Most bubbles a tap may select at once; null leaves it unlimited. */
    private Integer maxSelectedCount;

    /**
     * Parallel to circles: index i of both describes the same bubble.
     */
    private final List<PickerItem> items = new ArrayList<>();
    private final List<float[]> circles = new ArrayList<>(); // x, y, radius per item
    /**
     * Reused for every bubble; drawBubble resets shader, colour, typeface and size before each
     * use.
     */
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubblePicker(Context context) {
        this(context, null);
    }

    public BubblePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public BubblePickerAdapter getAdapter() { return adapter; }

    public void setAdapter(BubblePickerAdapter adapter) {
        this.adapter = adapter;
        // Items are copied once, so a later change in the adapter's count shows only after
        // setAdapter is called again; a null adapter leaves the picker empty.
        items.clear();
        if (adapter != null) {
            for (int i = 0; i < adapter.getTotalCount(); i++) items.add(adapter.getItem(i));
        }
        relayout();
    }

    public BubblePickerListener getListener() { return listener; }
    public void setListener(BubblePickerListener listener) { this.listener = listener; }

    public int getBubbleSize() { return bubbleSize; }
    /**
     * Clamped: 150 becomes 100, 0 becomes 1.
     */
    public void setBubbleSize(int bubbleSize) { this.bubbleSize = Math.max(1, Math.min(100, bubbleSize)); relayout(); }

    public int getIndent() { return indent; }
    public void setIndent(int indent) { this.indent = indent; relayout(); }

    public float getMaxBubbleSize() { return maxBubbleSize; }
    public void setMaxBubbleSize(float maxBubbleSize) { this.maxBubbleSize = maxBubbleSize; relayout(); }

    public float getMinBubbleSize() { return minBubbleSize; }
    public void setMinBubbleSize(float minBubbleSize) { this.minBubbleSize = minBubbleSize; relayout(); }

    /** When true, selected bubbles are drawn over the others. */
    public void setOrderPickerOnTop(boolean onTop) { this.orderPickerOnTop = onTop; invalidate(); }

    /** When true, the bubbles are placed at once on the next layout instead of after the current frame. */
    public Integer getMaxSelectedCount() { return maxSelectedCount; }
    /**
     * Only blocks new selections; bubbles already selected stay so, and nothing is redrawn.
     */
    public void setMaxSelectedCount(Integer maxSelectedCount) { this.maxSelectedCount = maxSelectedCount; }

    public void setCenterImmediately(boolean centerImmediately) {
        this.centerImmediately = centerImmediately;
        // True recomputes the circles now from the current size; false leaves onDraw to rebuild
        // them.
        if (centerImmediately) place(); else relayout();
    }

    private void relayout() {
        // An emptied circles list no longer matches items in size, which makes onDraw call place.
        if (centerImmediately) place(); else circles.clear();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /** Puts each bubble, biggest first, at the free spot nearest the centre on a widening spiral. */
    private void place() {
        circles.clear();
        int w = getWidth(), h = getHeight(), n = items.size();
        // With no size or no items, circles stays empty.
        if (w == 0 || h == 0 || n == 0) return;
        // Tenths of a dp: indent 20 on a density-2 screen gives a 4 px gap.
        float gap = indent / 10f * getResources().getDisplayMetrics().density;
        float[][] placed = new float[n][];
        for (int i = n - 1; i >= 0; i--) {
            // Share grows linearly with index: 3 items, min 0.1, max 0.3 give 0.1, 0.2, 0.3;
            // walking down from the last index puts the largest first, at the centre.
            float share = n == 1 ? maxBubbleSize : minBubbleSize + (maxBubbleSize - minBubbleSize) * i / (n - 1);
            // Width 1000, share 0.3, bubbleSize 50 gives r = 1000 × 0.3 × 0.5 / 2 = 75.
            float r = w * share * bubbleSize / 100f / 2f;
            // Kept when the spiral finds no free spot, even if the bubble overlaps others there.
            float cx = w / 2f, cy = h / 2f;
            for (float t = 0; t < 2000; t += 0.5f) {
                // Spiral whose distance from the centre is 2t px, reaching about 4000 px at the
                // last step.
                float x = w / 2f + (float) Math.cos(t) * t * 2f, y = h / 2f + (float) Math.sin(t) * t * 2f;
                boolean free = true;
                for (float[] c : placed) {
                    // Unfilled slots are null; a spot is taken when centres are closer than both
                    // radii plus the gap.
                    if (c != null && Math.hypot(c[0] - x, c[1] - y) < c[2] + r + gap) { free = false; break; }
                }
                if (free) { cx = x; cy = y; break; }
            }
            placed[i] = new float[]{cx, cy, r};
        }
        for (float[] c : placed) circles.add(c);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (circles.size() != items.size()) place();
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < items.size() && i < circles.size(); i++) {
                PickerItem item = items.get(i);
                // With the picker on top, selected bubbles wait for the second pass.
                boolean late = orderPickerOnTop && item.isSelected();
                // Pass 0 draws the rest, pass 1 the selected ones when orderPickerOnTop; otherwise
                // all go in pass 0 by index, so later bubbles paint over earlier ones.
                if ((pass == 1) != late) continue;
                drawBubble(canvas, item, circles.get(i));
            }
        }
    }

    private void drawBubble(Canvas canvas, PickerItem item, float[] c) {
        float x = c[0], y = c[1], r = c[2];
        BubbleGradient g = item.getGradient();
        if (g != null) {
            boolean vertical = g.getDirection() == BubbleGradient.VERTICAL;
            // The gradient line spans the diameter, vertical top to bottom, otherwise left to
            // right.
            fill.setShader(new LinearGradient(vertical ? x : x - r, vertical ? y - r : y, vertical ? x : x + r,
                    vertical ? y + r : y, g.getStartColor(), g.getEndColor(), Shader.TileMode.CLAMP));
        } else {
            // A paint with a shader ignores its colour, so the last bubble's gradient must be
            // removed.
            fill.setShader(null);
            fill.setColor(item.getColor());
        }
        canvas.drawCircle(x, y, r, fill);
        // The background image appears only while selected, drawn over the gradient drawable.
        Drawable[] images = {item.getGradientDrawable(), item.isSelected() ? item.getBackgroundImage() : null};
        for (Drawable d : images) {
            if (d == null) continue;
            d.setBounds((int) (x - r), (int) (y - r), (int) (x + r), (int) (y + r));
            d.draw(canvas);
        }
        String label = item.isSelected() && item.getSelectedTitle() != null ? item.getSelectedTitle() : item.getTitle();
        if (label == null) return;
        text.setColor(item.getTextColor());
        text.setTypeface(item.getTypeface());
        // Size 0 or less falls back to a third of the radius: 25 px for r = 75.
        text.setTextSize(item.getTextSize() > 0 ? item.getTextSize() : r / 3f);
        String[] lines = label.split("\n");
        float lineHeight = text.getFontSpacing();
        // Raises the first baseline by half the extra lines' height; subtracting half of ascent
        // plus descent centres the glyphs, not the baseline, on y.
        float top = y - lineHeight * (lines.length - 1) / 2f - (text.ascent() + text.descent()) / 2f;
        for (int k = 0; k < lines.length; k++) canvas.drawText(lines[k], x, top + k * lineHeight, text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming ACTION_DOWN is what lets the view receive the matching ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_DOWN) return !items.isEmpty();
        if (event.getAction() != MotionEvent.ACTION_UP) return super.onTouchEvent(event);
        // Highest index first, so where circles overlap the later bubble wins.
        for (int i = Math.min(items.size(), circles.size()) - 1; i >= 0; i--) {
            float[] c = circles.get(i);
            if (Math.hypot(c[0] - event.getX(), c[1] - event.getY()) > c[2]) continue;
            PickerItem item = items.get(i);
            // Deselecting is never blocked; with max 2 and two selected, tapping a third is
            // consumed with no change.
            if (!item.isSelected() && maxSelectedCount != null && selectedCount() >= maxSelectedCount) return true;
            item.setSelected(!item.isSelected());
            if (listener != null) {
                if (item.isSelected()) listener.onBubbleSelected(item); else listener.onBubbleDeselected(item);
            }
            invalidate();
            performClick();
            return true;
        }
        // A tap outside every bubble is not consumed.
        return false;
    }

    private int selectedCount() {
        int count = 0;
        for (PickerItem item : items) if (item.isSelected()) count++;
        return count;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
