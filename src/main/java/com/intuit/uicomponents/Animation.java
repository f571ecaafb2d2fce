/*
 * Draws a circular loading indicator on the given View and drives it with chained ValueAnimators.
 * Their update listeners write shared fields (dot offset and radius, arc sweeps, canvas rotation)
 * and invalidate the view, and the host's draw pass reads those fields through onLongDraw. init
 * must run first so the center and arc bounds exist. The intro slides dots outward, pauses, grows
 * quarter arcs until they meet, then fills a 36-degree foreground arc, with mLongInitialAnimation
 * selecting what gets painted at each stage. After the fill, or when called directly,
 * startInfiniteAnimation spins the canvas and alternately grows and shrinks the foreground sweep
 * between 36 and 324 degrees.
 */
package com.intuit.uicomponents;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * Handles all Animations for  progress bar
 */
@TargetApi(Build.VERSION_CODES.M)
class Animation {

    /**
     * Long animation type for easier transitions
     */
    private enum LongInitialAnimation {
        NONE, DOTS, QUARTERS, FULL_BACKGROUND
    }

    /**
     * Distance of each intro dot from the center along the rotated x axis, written by
     * expandAnimator.
     */
    private float mXOffset;
    private int mPaddingPx;
    private int mCenterX;
    private int mCenterY;
    private RectF mLongRectF;

    private Paint mDotPaint;
    private int mStrokeCenter;
    private int mStrokeOuterEdge;
    private int mDotRadius;

    /**
     * Stays NONE until startInitialAnimations; in NONE, onLongDraw rotates the canvas but its
     * switch matches no case, so nothing is painted.
     */
    private LongInitialAnimation mLongInitialAnimation = LongInitialAnimation.NONE;
    /**
     * Set only when the partial fill ends; until then setForegroundSweep ignores callers.
     */
    private boolean mInitialAnimationFinished = false;
    private boolean mAutoContinueInfinite;

    /**
     * Angle in degrees of each of the four quarter arcs, animated from 2 to 90 so that at 90 they
     * join into a full ring.
     */
    private float mArcSweep;

    /**
     * Degrees added to the canvas before drawing; both the intro and infinite rotation animators
     * write it.
     */
    private float mCanvasRotation;
    private ValueAnimator mRotationAnimator;
    /**
     * Start angle and length in degrees of the foreground arc drawn by drawForeground.
     */
    private float mSweepStart;
    private float mSweepAmount;
    private ValueAnimator mSweepAnimator;
    private ValueAnimator mSweepStartAnimator;
    private Paint mBackgroundPaint;
    Paint mSweepPaint;

    private final Context mContext;
    private final View mView;
    private IDSBase mIDSBase;

    Animation(View view, IDSBase idsBase) {
        mView = view;
        mContext = view.getContext();
        mIDSBase = idsBase;
    }

    void setIDSTheme(IDSBase idsBase) {
        this.mIDSBase = idsBase;
    }

    void setStrokeSizeAtCenter(int strokeSizeAtCenter) {
        mStrokeCenter = strokeSizeAtCenter;
    }

    void setStrokeSizeAtOuterEdge(int strokeSizeAtOuterEdge) {
        mStrokeOuterEdge = strokeSizeAtOuterEdge;
    }

    void initPaints() {
        mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDotPaint.setStyle(Paint.Style.FILL);
        mDotPaint.setColor(mIDSBase.getColor());

        mSweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSweepPaint.setStyle(Paint.Style.STROKE);
        mSweepPaint.setStrokeWidth(mStrokeOuterEdge);
        mSweepPaint.setStrokeCap(Paint.Cap.ROUND);
        mSweepPaint.setColor(mIDSBase.getColor());

        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundPaint.setStyle(Paint.Style.STROKE);
        mBackgroundPaint.setStrokeWidth(mStrokeOuterEdge);
        mBackgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        mBackgroundPaint.setColor(mContext.getResources().getColor(R.color
                .progressbar_background));
    }

    /**
     * Init dot to out edge and arc to center
     *
     * @param viewWidth View's width used to determine center
     */
    void init(int viewWidth) {
        initPaints();
        // Width is used for both coordinates, so the view is treated as square.
        mCenterY = mCenterX = viewWidth / 2;
        mPaddingPx = Math.round(mContext.getResources().getDimension(R.dimen.circularPadding));
        mView.setPadding(mPaddingPx, mPaddingPx, mPaddingPx, mPaddingPx);
        // add padding + half stroke width
        float left = mPaddingPx + strokeSizeCenter() / 2;
        // Example: viewWidth 200, padding 10 and center stroke 8 give left 10 + 4 = 14 and right
        // 186, so the arc runs through the middle of the stroke.
        float right = viewWidth - left;
        mLongRectF = new RectF(left, left, right, right);
    }

    /**
     * Ignored until the intro fill ends, so callers cannot fight the intro animators over
     * mSweepAmount.
     */
    void setForegroundSweep(float sweep) {
        if (mInitialAnimationFinished) {
            mSweepAmount = sweep;
        }
    }

    int getForegroundSweep() {
        return Math.round(mSweepAmount);
    }

    // Animation for long, dot and arc draw, full circle, slow spin + sweep

    void onLongDraw(Canvas canvas) {
        // Android arcs start at 3 o'clock; subtracting 90 moves angle 0 to 12 o'clock before the
        // animated rotation is added.
        canvas.rotate(mCanvasRotation - 90, mCenterX, mCenterY);
        if (mLongInitialAnimation.equals(LongInitialAnimation.FULL_BACKGROUND)) {

            onRingDraw(canvas);
        } else {
            /*
             to paint DOTS and QUARTERS
             think about canvas as having rotation, and we only move dots or arc around the canvas.
             We get to a full circle by moving the canvas and repeating the animation 4 times.
            */

            for (int i = 0; i < 4; i++) {
                // Rotating before each draw places the same dot or arc at four positions 90
                // degrees apart.
                canvas.rotate(90, mCenterX, mCenterY);
                switch (mLongInitialAnimation) {
                    case DOTS:
                        drawDot(canvas);
                        break;
                    case QUARTERS:
                        drawArcSweep(canvas);
                        break;

                }
            }
        }
    }

    // Long animation draw, slow spin + sweep

    void onRingDraw(Canvas canvas) {

        drawBackground(canvas);
        drawForeground(canvas);
    }

    // Methods for starting up animations

    /**
     * Start initial long animations,
     * start dot left to right and arc draw from middle
     */
    void startInitialAnimations(boolean autoContinueInfinite) {
        initPaints();
        mAutoContinueInfinite = autoContinueInfinite;
        mLongInitialAnimation = LongInitialAnimation.DOTS;
        // During the intro the dots use the background color; the theme color returns when the
        // paints are rebuilt.
        mDotPaint.setColor(mContext.getResources().getColor(R.color
                .progressbar_background));
        // Spins two full turns over 2100 ms, speeding up, while the dots and arcs play.
        mRotationAnimator = initialRotationAnimator();
        mRotationAnimator.start();

        AnimatorSet dotExpandAnimatorSet = new AnimatorSet();
        // Both run for 600 ms, so the dot reaches the ring at the same time as its full radius.
        dotExpandAnimatorSet.playTogether(expandAnimator(), dotSizeAnimator());
        dotExpandAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                connectAnimation();
            }
        });
        dotExpandAnimatorSet.start();
    }

    /**
     * Long loader partial background to full
     */
    void partialFillAnimation() {
        // Switches onLongDraw to the full ring so the background circle and foreground arc replace
        // the quarters.
        mLongInitialAnimation = LongInitialAnimation.FULL_BACKGROUND;
        mSweepPaint.setColor(mIDSBase.getColor());
        ValueAnimator partialFillAnimator = partialFillAnimator();
        partialFillAnimator.start();
    }

    /**
     * Starts long sweep loader animations
     */
    void startInfiniteAnimation() {
        // Rebuilds all three paints from the current theme colors, which also restores the dot
        // paint changed during the intro.
        initPaints();
        mLongInitialAnimation = LongInitialAnimation.FULL_BACKGROUND;
        // Cancels the intro or previous spin so only one animator writes mCanvasRotation.
        if (mRotationAnimator != null) {
            mRotationAnimator.cancel();
        }
        mRotationAnimator = infiniteRotationAnimator();
        mRotationAnimator.start();

        // Cancel the previous sweep chain first; clearing the field keeps its end listeners
        // from starting the next step.
        ValueAnimator previousSweep = mSweepAnimator;
        mSweepAnimator = null;
        if (previousSweep != null) {
            previousSweep.cancel();
        }
        // Stops any running start-angle slide so it cannot keep moving mSweepStart under the new
        // chain.
        if (mSweepStartAnimator != null) {
            mSweepStartAnimator.cancel();
        }
        mSweepAnimator = sweepExpandAnimator();
        mSweepAnimator.start();
    }

    // Long initial animation sequence animators

    /**
     * Long Animation sequence : arc delay animator
     */
    ValueAnimator dotDelayAnimator() {
        // The 0 to 100 values are unused; only the 400 ms duration matters, after which the
        // quarter arcs begin.
        ValueAnimator delayAnimator = ValueAnimator.ofInt(0, 100);
        delayAnimator.setDuration(400);
        delayAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mLongInitialAnimation = LongInitialAnimation.QUARTERS;
            }
        });
        return delayAnimator;
    }

    /**
     * Long Animation sequence : Partial fill to full background, arc expand
     */
    ValueAnimator partialFillAnimator() {
        // Grows the foreground arc from 0 to 36 degrees in 500 ms with its start pinned at 0; 36
        // is also the sweep the infinite cycle begins from.
        ValueAnimator fillAnimator = ValueAnimator.ofFloat(0, 36f);
        fillAnimator.setDuration(500);
        fillAnimator.setRepeatCount(0);
        fillAnimator.setInterpolator(new LinearInterpolator());
        fillAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSweepStart = 0;
                mSweepAmount = (Float) animation.getAnimatedValue();
                mView.invalidate();
            }
        });

        fillAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mInitialAnimationFinished = true;
                if (mAutoContinueInfinite) {
                    startInfiniteAnimation();
                }
            }
        });
        return fillAnimator;
    }

    /**
     * Color Transition animation
     *
     * @param paint the paint to change color on
     */
    ValueAnimator colorTransitionAnimator(final Paint paint) {
        // Returned unstarted, so the caller starts it. ArgbEvaluator blends each color channel
        // separately, while plain int interpolation would step through unrelated colors.
        ValueAnimator colorSlideAnimator = new ValueAnimator();
        colorSlideAnimator.setIntValues(mIDSBase.getColor(), mIDSBase.getSecondaryColor());
        colorSlideAnimator.setEvaluator(new ArgbEvaluator());
        colorSlideAnimator.setDuration(500);
        colorSlideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animator) {
                // A null paint leaves the animator running with no visible effect.
                if (paint != null) {
                    paint.setColor((int) animator.getAnimatedValue());
                    mView.invalidate();
                }
            }
        });
        return colorSlideAnimator;
    }

    // Long Sequential Animator

    private void connectAnimation() {
        AnimatorSet connectAnimatorSet = new AnimatorSet();
        // Runs the 400 ms pause and then the 600 ms arc growth, so the fill starts about one
        // second after the dots stop.
        connectAnimatorSet.playSequentially(dotDelayAnimator(),
                connectAnimator());
        connectAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                partialFillAnimation();
            }
        });

        connectAnimatorSet.start();
    }

    // Draw Methods for each part of long animation

    private void drawDot(Canvas canvas) {
        // Drawn on the rotated canvas's x axis, so the four calls put dots at four compass points.
        canvas.drawCircle(mCenterX + mXOffset, mCenterY, mDotRadius, mDotPaint);
    }

    private void drawArcSweep(Canvas canvas) {
        // Uses the background paint, so the joined quarters form the gray track the foreground
        // later covers.
        canvas.drawArc(mLongRectF, 0, mArcSweep, false, mBackgroundPaint);
    }

    private void drawBackground(Canvas canvas) {
        canvas.drawArc(mLongRectF, 0, 360, false, mBackgroundPaint);
    }

    private void drawForeground(Canvas canvas) {
        canvas.drawArc(mLongRectF, mSweepStart, mSweepAmount, false, mSweepPaint);
    }

    private int strokeSizeCenter() {
        // Reads the dimension resource, not mStrokeCenter, so setStrokeSizeAtCenter has no effect
        // on the ring bounds.
        return Math.round(mContext.getResources().getDimension(R.dimen.strokeSizeAtCenterLong));
    }

    // Animators for Initial Animations on startup

    private ValueAnimator expandAnimator() {
        // Ends at the ring's radius. With the numbers from init (center 100, padding 10, stroke
        // 8), the target is 100 - 10 - 4 = 86, which matches 186 - 100.
        ValueAnimator expandAnimator = ValueAnimator.ofInt(0, mCenterX - mPaddingPx - (strokeSizeCenter() / 2));
        expandAnimator.setDuration(600);
        expandAnimator.setInterpolator(new DecelerateInterpolator());
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mXOffset = (int) animation.getAnimatedValue();
                mView.invalidate();
            }
        });
        return expandAnimator;
    }


    private ValueAnimator dotSizeAnimator() {
        // Radius grows from half the center stroke to half the outer stroke. It does not
        // invalidate itself because expandAnimator redraws over the same 600 ms.
        ValueAnimator sizeAnimator = ValueAnimator.ofInt(mStrokeCenter / 2, mStrokeOuterEdge / 2);
        sizeAnimator.setDuration(600);

        sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mDotRadius = (int) animation.getAnimatedValue();
            }
        });
        return sizeAnimator;
    }

    private ValueAnimator connectAnimator() {
        ValueAnimator connectAnimator = ValueAnimator.ofFloat(2f, 90);
        connectAnimator.setDuration(600);
        connectAnimator.setRepeatCount(0);
        connectAnimator.setInterpolator(new LinearInterpolator());
        connectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mArcSweep = (Float) animation.getAnimatedValue();
                mView.invalidate();
            }
        });
        return connectAnimator;
    }

    private ValueAnimator initialRotationAnimator() {
        // 0 to 720 degrees is two full turns.
        ValueAnimator rotationAnimator = ValueAnimator.ofFloat(0, 720);
        rotationAnimator.setDuration(2100);
        rotationAnimator.setRepeatCount(0);
        rotationAnimator.setInterpolator(new AccelerateInterpolator());
        rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCanvasRotation = (Float) animation.getAnimatedValue();
                mView.invalidate();
            }
        });
        return rotationAnimator;
    }

    // Animators for Infinite arc animations

    private ValueAnimator infiniteRotationAnimator() {
        // Continues from the current angle so the switch from the intro spin does not jump. Each
        // 3000 ms RESTART drops back by exactly 360 degrees, which looks identical.
        final float startingRotation = mCanvasRotation;
        ValueAnimator rotationAnimator = ValueAnimator.ofFloat(startingRotation + 0,
                startingRotation + 360);
        rotationAnimator.setDuration(3000);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCanvasRotation = (Float) animation.getAnimatedValue();
                mView.invalidate();
            }
        });
        return rotationAnimator;
    }

    private ValueAnimator sweepExpandAnimator() {
        // Lengthens the arc from 36 to 324 degrees in 1200 ms while its start stays put, so the
        // leading end races ahead.
        ValueAnimator sweepExpandAnimator = ValueAnimator.ofFloat(36f, 360 - 36f);
        sweepExpandAnimator.setDuration(1200);
        sweepExpandAnimator.setInterpolator(new LinearInterpolator());
        sweepExpandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSweepAmount = (Float) animation.getAnimatedValue();
                mView.invalidate();
            }
        });
        sweepExpandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // cancel() also fires onAnimationEnd. Only the animator still stored in
                // mSweepAnimator may start the next step, so a cancelled chain stops here.
                if (animation != mSweepAnimator) {
                    return;
                }
                // Shrinks from 324 to 36 while sweepStartAnimator moves the start forward by 288
                // over the same 1200 ms. The end angle start + amount stays at start + 324, so the
                // leading end holds still while the tail catches up.
                mSweepAnimator = sweepContractAnimator();
                mSweepAnimator.start();
                mSweepStartAnimator = sweepStartAnimator();
                mSweepStartAnimator.start();
            }
        });
        return sweepExpandAnimator;
    }

    private ValueAnimator sweepContractAnimator() {
        ValueAnimator sweepContractAnimator = ValueAnimator.ofFloat(360 - 36f, 36f);
        sweepContractAnimator.setDuration(1200);
        sweepContractAnimator.setInterpolator(new LinearInterpolator());
        sweepContractAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                mSweepAmount = (Float) animation.getAnimatedValue();
                mView.invalidate();
            }
        });
        sweepContractAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (animation != mSweepAnimator) {
                    return;
                }
                // Starts another expansion from the start angle where the contraction left it, so
                // each cycle moves the arc 288 degrees further around.
                mSweepAnimator = sweepExpandAnimator();
                mSweepAnimator.start();
            }
        });
        return sweepContractAnimator;
    }

    private ValueAnimator sweepStartAnimator() {
        // Captures the current start so the slide continues from it; mSweepStart grows without
        // wrapping, for example 0, 288, 576 over successive cycles.
        final float startValue = mSweepStart;

        ValueAnimator startAnimator = ValueAnimator.ofFloat(startValue, (startValue + 360 - 36f - 36f));
        startAnimator.setDuration(1200);
        startAnimator.setRepeatCount(0);
        startAnimator.setInterpolator(new LinearInterpolator());
        startAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSweepStart = (Float) animation.getAnimatedValue();
                mView.invalidate();
            }
        });
        return startAnimator;
    }
}
