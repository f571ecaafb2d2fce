/*
 * Stacks MintCardView children, pushing each down by cardMargin times its child index so that
 * earlier cards leave a header strip above the last, front card. Touches in those strips are
 * intercepted. On release, the strip's index picks a card, which moves to the end of the child
 * order before all margins are reassigned.
 */
package com.lorlemex.core.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class CardViewStack extends FrameLayout {
    /**
     * Vertical offset in pixels between consecutive card tops, and also the height of each header
     * strip used when hit-testing touches.
     */
    private int cardMargin = 150;
    Context context;

    public CardViewStack(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public CardViewStack(Context context) {
        this(context, null, 0);
    }

    public CardViewStack(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void addCard(MintCardView card) {

        super.addView(card);

        //no reason to proceed if we only have one card
        if (super.getChildCount() == 1) {
            return;
        }

        //adjust margin
        LayoutParams lParams = null;

        // Offsets follow child order, and each child is cast to MintCardView, so only those may be
        // added; three cards get tops 0, 150 and 300.
        for (int i = 0; i < super.getChildCount(); i++) {
            lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lParams.setMargins(0, (cardMargin * i), 0, 0);
            ((MintCardView)getChildAt(i)).setLayoutParams(lParams);
        }

        //this will force a redraw of the view

        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();

        // Top of the front card: with three cards this is 2 * 150 = 300, and anything above it is
        // a header strip.
        int y = (super.getChildCount() - 1) * cardMargin;

        // intercept touches on the stacked card headers above the front card
        switch (action & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
                if (ev.getY() >= y)
                {
                    return false;

                }
                else {
                    return true;
                }

            case MotionEvent.ACTION_UP:
                if (ev.getY() >= y)
                {
                    return false;
                }
                else {
                    return true;
                }
        }

        return false;
    }

    /**
     * DOWN must return true, or the matching UP is never delivered here. CANCEL is consumed
     * without shuffling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev){
        switch (ev.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
                return true;

            case MotionEvent.ACTION_CANCEL:
                return true;

            case MotionEvent.ACTION_UP:

                // A touch at y = 170 gives 170 / 150 = 1, the second child, whose strip spans 150
                // to 299.
                int pos = ((int)ev.getY()) / cardMargin;

                shuffleCards(pos);

                return true;

            default:
                return super.onTouchEvent(ev);

        }
    }

    private void shuffleCards(int startPos){

        LayoutParams lParams = null;

        // The moved child becomes last, so the loop below gives it the largest margin.
        bringChildToFront(getChildAt(startPos));

        //adjust margin
        for (int i = 0; i < super.getChildCount(); i++) {
            lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lParams.setMargins(0, (cardMargin * i), 0, 0);
            ((MintCardView)getChildAt(i)).setLayoutParams(lParams);
        }

        invalidate();
    }
}
