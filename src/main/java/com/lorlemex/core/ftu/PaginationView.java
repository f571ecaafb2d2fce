/*
 * A page indicator that draws a row of evenly spaced dots and a highlighted bar stretching between
 * a leading and a trailing position. animatePage moves both positions to the target page with two
 * ObjectAnimators of different timing. Each setter call redraws the view, so the bar stretches and
 * then shrinks during the move. The geometry comes from the measured size in onMeasure.
 */
package com.lorlemex.core.ftu;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.lorlemex.core.R;

public class PaginationView extends View {

    /**
     * Stays at 4 until setNumPages is called; numPages - 1 is the divisor used for dot spacing.
     */
    private int numPages = 4;
    /**
     * Leading and trailing positions in page units, fractional while animating.
     */
    private float currPage = 0;
    private float trailingValue = 0;
    private float startX;
    private float startY;
    private float endX;
    private float size;
    private Paint primaryColor;
    private Paint secondaryColor;

    public PaginationView(Context context) {
        super(context);
        init();
    }

    public PaginationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PaginationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        Resources res = getContext().getResources();
        size = res.getDimension(R.dimen.mint_bills_ftu_pagination_size);
        primaryColor = new Paint();
        primaryColor.setColor(res.getColor(R.color.mint_bills_ftu_pagination_color_primary));
        secondaryColor = new Paint();
        secondaryColor.setColor(res.getColor(R.color.mint_bills_ftu_pagination_color_secondary));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The dot radius is half the view height, and the end dots sit one radius in from each
        // edge; this replaces the dimension read in init. Example: a 200 by 20 view gives radius
        // 10, startX 10 and endX 190.
        startX = getMeasuredHeight()/2;
        startY = startX;
        size = startY;
        endX = getMeasuredWidth() - startX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i=0; i<numPages; i++){
            // With 7 pages on that 200-wide view, the dots sit 30 apart at x = 10, 40, up to 190.
            float x = startX + (endX - startX) * (i / (float)(numPages-1));
            canvas.drawCircle(x, startY, size, secondaryColor);
        }

        float cX = startX + (endX - startX) * (currPage / (float)(numPages-1));
        float rX = startX + (endX - startX) * (trailingValue / (float)(numPages-1));

        // The bar runs from whichever position is further left to the other, so it works in both
        // swipe directions.
        float sX = cX > rX ? rX : cX;
        float eX = cX < rX ? rX : cX;

        canvas.drawRect(sX, startY - size, eX, startY + size, primaryColor);
        canvas.drawCircle(cX, startY, size, primaryColor);
        canvas.drawCircle(rX, startY, size, primaryColor);

    }

    public void animatePage(int page){
        // ObjectAnimator finds setCurrPage and setTrailingValue by these property names, and with
        // one target value it reads the start through the matching getter. The head runs 500 ms
        // decelerating; the tail starts 100 ms later and runs 300 ms accelerating, so it arrives
        // at 400 ms while the head is still settling.
        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "currPage", page);
        oa.setDuration(500);
        oa.setInterpolator(new DecelerateInterpolator());
        oa.start();

        ObjectAnimator oa2 = ObjectAnimator.ofFloat(this, "trailingValue", page);
        oa2.setDuration(300);
        oa2.setStartDelay(100);
        oa2.setInterpolator(new AccelerateInterpolator());
        oa2.start();
    }

    public int getPageNum() {
        return numPages;
    }

    public void setNumPages(int numPages) {
        this.numPages = numPages;
    }

    public float getCurrPage() {
        return currPage;
    }

    /**
     * postInvalidate redraws the view on each animator frame and can also be called off the UI
     * thread.
     */
    public void setCurrPage(float currPage) {
        this.currPage = currPage;
        postInvalidate();
    }

    public float getTrailingValue() {
        return trailingValue;
    }

    public void setTrailingValue(float trailingValue) {
        this.trailingValue = trailingValue;
        postInvalidate();
    }
}
