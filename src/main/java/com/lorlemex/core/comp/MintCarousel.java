/*
 * Horizontal card carousel. Each child is sized to the view width minus the side pads and placed
 * by its left margin, so moving cards means rewriting margins rather than scrolling. Touches run a
 * small none/down/drag state machine: a horizontal drag past the touch slop moves every card with
 * the finger, and the release picks the next, previous or edge card and hands it to animateToCard.
 * The ObjectAnimator drives setDelta through the "delta" property, and its end or cancel commits
 * targetCard as selectedCard, which updates the listener, the children's enabled state and the
 * optional dot indicator. The setup in onLayout reruns only when the child count changes or
 * reinitialize is called.
 */
package com.lorlemex.core.comp;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlemex.core.R;

public class MintCarousel extends FrameLayout implements Animator.AnimatorListener {

  protected static final int TOUCH_NONE = 0;
  protected static final int TOUCH_DOWN = 1;
  protected static final int TOUCH_DRAG = 2;
  protected static final int DURATION = 1000;
  /**
   * selectedCard is the committed card and targetCard is where the current or last animation
   * heads; getScrollToX reads both, so card positions depend on keeping them in step.
   */
  int selectedCard, dotsParentId, targetCard;
  /**
   * Non-null only while an animation runs: it is set to null when that animation ends or is
   * cancelled, and touch handling uses that to detect a running animation.
   */
  ObjectAnimator animator;
  LinearLayout dotsParent;
  protected OnSelectionChangedListener listener;
  protected OnAnimationStartListener animationStartListener;
  protected Context context;
  /**
   * Used when a release animates with bounce; at tension 0 this interpolator decelerates into
   * place without passing it, until setOvershootTension sets a higher tension.
   */
  Interpolator overshootInterp = new OvershootInterpolator(0);
  /**
   * Gates the one-time sizing, dot creation and positioning in onLayout.
   */
  boolean initialized = false;
  int lastChildCount;
  boolean stackFromRight = false;
  int dotHgap;
  int duration = DURATION;
  int touchState = TOUCH_NONE;
  float downX = 0f, downY = 0f;
  ViewConfiguration viewConfig;
  /**
   * When true, onLayout sets carouselPadRight to zero the next time it initializes, and that zero
   * stays.
   */
  public boolean fullSize = false;
  int carouselPadLeft, carouselPadRight;

  public MintCarousel(Context context) {
    this(context, null);
  }

  public MintCarousel(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MintCarousel(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    if (attrs != null) {
      TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MintCarousel, defStyle, 0);
      dotsParentId = ta.getResourceId(R.styleable.MintCarousel_dots_parent, 0);
      dotHgap = ta.getDimensionPixelOffset(R.styleable.MintCarousel_dot_hgap, 0);
      stackFromRight = ta.getBoolean(R.styleable.MintCarousel_stack_from_right, false);
      duration = ta.getInt(R.styleable.MintCarousel_duration, DURATION);
      selectedCard = ta.getInt(R.styleable.MintCarousel_selected_card, 0);
      targetCard = selectedCard;
      carouselPadLeft = ta.getDimensionPixelOffset(R.styleable.MintCarousel_carousel_pad_left, 0);
      carouselPadRight = ta.getDimensionPixelOffset(R.styleable.MintCarousel_carousel_pad_right, 0);
      ta.recycle();
    }

    // The dot gap from resources is used only when dots are enabled and no gap was given in XML.
    if (dotsParentId != 0 && dotHgap == 0) {
      dotHgap = context.getResources().getDimensionPixelSize(
          R.dimen.mint_carousel_dot_hgap);
    }

    // Clickable views report ACTION_DOWN as consumed in View.onTouchEvent, which keeps the later
    // move and up events of the gesture coming to this view.
    setClickable(true);
    viewConfig = ViewConfiguration.get(getContext());
  }

  public int getSelectedCard() {
    return selectedCard;
  }

  /**
   * Commits the selection, notifies the listener and enables only that child; it does not move the
   * cards, which happens only through layout, dragging or setDelta.
   */
  public void setSelectedCard(int selectedCard) {
    this.selectedCard = selectedCard;
    if (listener != null) {
      listener.onSelectionChanged(selectedCard);
    }
    selectOnly(selectedCard);
  }

  public boolean isShowDots() {
    return dotsParentId != 0;
  }

  public void setDotsParent(int dotsParentId) {
    this.dotsParentId = dotsParentId;
  }

  public boolean isStackFromRight() {
    return stackFromRight;
  }

  public void setStackFromRight(boolean flag) {
    stackFromRight = flag;
  }

  public int getCarouselPadLeft() {
    return carouselPadLeft;
  }

  public int getCarouselPadRight() {
    return carouselPadRight;
  }

  public void setCarouselPad(int padleft,int padRight) {
    carouselPadLeft = padleft;
    carouselPadRight = padRight;
  }

  /**
   * Sets the flag and returns true; it takes effect at the next initializing layout.
   */
  public boolean setFullSize() {
    return fullSize = true;
  }

  public int getDuration() {
    return duration;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public void setOvershootTension(float tension) {
    overshootInterp = new OvershootInterpolator(tension);
  }


  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    int childCount = getChildCount();
    if (childCount == 0) return false;

    // Only down and move matter here: down records the start point, and move may promote the
    // gesture to a drag, after which this returns true and takes the events from the children.
    switch (event.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_MOVE:
        if (touchState == TOUCH_DOWN) {
          float newX = event.getX();
          float newY = event.getY();

          float dx = Math.abs(newX - downX);
          float dy = Math.abs(newY - downY);

          int slop = viewConfig.getScaledTouchSlop();
          // The gesture becomes a drag only when it is mostly horizontal and longer than the touch
          // slop; the carousel then stops ancestors, such as a vertical scroller, from taking the
          // gesture.
          if(dx > dy && dx > slop) {
            touchState = TOUCH_DRAG;
            ViewParent parent = getParent();
            if(parent != null) parent.requestDisallowInterceptTouchEvent(true);
          }
        }
        break;

      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        downY = event.getY();
        touchState = TOUCH_DOWN;

        // Touching during an animation freezes the cards at the animation's end position:
        // getScrollToX(selectedCard - targetCard) is child 0's margin once targetCard is selected.
        // For example, selected 1 and target 3 give (-2 - 1) × width, the same as (0 - 3) × width.
        // Cancelling then runs onAnimationCancel, which commits targetCard.
        if(animator != null) {
          int delta = selectedCard - targetCard;
          int currentDelta = getScrollToX(delta);
          setDelta(currentDelta);

          // stop the animator
          animator.cancel();
          animator = null;
        }
        break;
    }
    return touchState == TOUCH_DRAG;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {

    int childCount = getChildCount();
    if(childCount == 0) {
      touchState = TOUCH_NONE;
      return super.onTouchEvent(event);
    }
    switch (event.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_MOVE:
        int state = touchState;

        // A move that reaches here without interception still goes through the same slop check to
        // become a drag.
        if(state == TOUCH_DOWN) {
          onInterceptTouchEvent(event);
        } else if(state == TOUCH_DRAG) {
          float newX = event.getX();
          int dx = Math.round(newX - downX);
          dx = adjustDragMovement(dx);

          // Each card is placed at its resting margin plus the finger's offset since the down
          // event.
          for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
            lp.leftMargin = getScrollToX(i);
            lp.leftMargin += dx;
            v.setLayoutParams(lp);
          }
          return true;
        }
        break;

      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:

        // A release counts as a swipe only after moving at least a quarter of a card width, e.g.
        // 200 px for an 800 px card; shorter drags animate back to the same card.
        if(touchState == TOUCH_DRAG) {
          float newX = event.getX();
          int dx = Math.round(Math.abs(newX - downX));
          int childWidth = getChildWidth();
          // Child 0's margin shows whether the drag ran past either end. Without right stacking, a
          // positive margin means the first card was pulled right past its spot, so the first card
          // is chosen. Otherwise a finger moving left picks the next card and a finger moving
          // right picks the previous one, clamped to the valid range.
          FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)getChildAt(0).getLayoutParams();

          int newCard = selectedCard;
          if (dx >= childWidth/4) {
            // Right stacking mirrors every sign and direction of the left-stacked rules below.
            if(stackFromRight) {
              if (lp.leftMargin < 0) {
                newCard = 0;
              } else if(lp.leftMargin > childWidth * (childCount - 1)) {
                newCard = childCount - 1;
              } else if(downX < newX) {
                newCard = selectedCard < childCount - 1 ? selectedCard + 1 : selectedCard;
              } else {
                newCard = selectedCard > 0 ? selectedCard - 1 : selectedCard;
              }
            } else {

              if (lp.leftMargin > 0) {
                newCard = 0;
              } else if(lp.leftMargin < -childWidth * childCount) {
                newCard = childCount - 1;
              } else if(downX > newX) {
                newCard = selectedCard < childCount - 1 ? selectedCard + 1 : selectedCard;
              } else {
                newCard = selectedCard > 0 ? selectedCard - 1 : selectedCard;
              }
            }
          }

          animateToCard(newCard, true);

          touchState = TOUCH_NONE;
          return true;

        }
        // Gestures that are not drags fall through to View handling, so taps still click.
        touchState = TOUCH_NONE;
        break;

      case MotionEvent.ACTION_DOWN:
        // Records the down point when interception has not already done so for this gesture.
        if (touchState == TOUCH_NONE) {
          onInterceptTouchEvent(event);
        }
        break;
    }

    return super.onTouchEvent(event);
  }

  // dampens the drag when there is no card to move to in that direction
  private int adjustDragMovement(int dx) {
    // Picks the card the drag heads toward: without right stacking, a positive dx (finger moving
    // right) points to selectedCard - 1. With no card there, the movement is cut to a quarter,
    // e.g. 100 px becomes 25 px; the arithmetic shift rounds negative values down, so -5 becomes
    // -2.
    int sign = stackFromRight != (dx > 0) ? -1 : 1;
    int newCard = selectedCard + sign;
    if(newCard >= 0 && newCard < getChildCount()) {
      return dx;
    } else {
      return dx >> 2;
    }
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {

    int childCount = getChildCount();
    // A change in child count forces the setup below to run again, so new children get sized and
    // the dots are rebuilt.
    if(lastChildCount != childCount) {
      lastChildCount = childCount;
      initialized = false;
    }
    if (!initialized) {
      if (fullSize) {
        carouselPadRight = 0;
      }
      // Matches getChildWidth, which the positioning code relies on.
      int w = right - left - carouselPadLeft - carouselPadRight;
      for (int i = 0; i < childCount; i++) {
        View v = getChildAt(i);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
        lp.width = w;
        lp.height = LayoutParams.MATCH_PARENT;
        v.setLayoutParams(lp);
        // The margin is written into the same params object after setLayoutParams; FrameLayout
        // reads it when it places the child in super.onLayout below.
        lp.leftMargin = getScrollToX(i);
      }

      if (dotsParentId != 0) {
        // The dots container is looked up in the hosting Activity, so the context must be an
        // Activity whenever a dots parent id is set.
        dotsParent = (LinearLayout)((Activity)getContext()).findViewById(dotsParentId);
        createDots();
      }
      selectOnly(selectedCard);

      initialized = true;
    }

    super.onLayout(changed, left, top, right, bottom);
  }

  protected int getChildWidth() {
    return getWidth() - carouselPadLeft - carouselPadRight;
  }

  /**
   * Rebuilds one dot per child, with dotHgap before every dot except the first, and marks
   * selectedCard as selected.
   */
  protected void createDots() {
    dotsParent.removeAllViews();

    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++) {
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      if (i > 0)
        lp.leftMargin = dotHgap;

      ImageView imageView = new ImageView(getContext());
      if (i == selectedCard)
        imageView.setImageResource(R.drawable.mint_dot_selected);
      else
        imageView.setImageResource(R.drawable.mint_dot_normal);

      dotsParent.addView(imageView, lp);
    }
  }

  /**
   * Commits pause as the selected card at once, then after delay ms animates to endCard without
   * overshoot.
   */
  public void animateCards(int pause, final int endCard, long delay) {
    setSelectedCard(pause);
    postDelayed(new Runnable() {
      @Override
      public void run() {
        animateToCard(endCard, false);
      }
    }, delay);
  }

  public void animateToCard(int newCard, boolean bounce) {
    // The old animator's listener is removed before cancelling, so that cancel does not commit its
    // target over the new one.
    if (animator != null) {
      animator.removeListener(this);
      animator.cancel();
    }
    targetCard = newCard;

    int curCard = selectedCard;
    int delta = newCard - curCard;
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)getChildAt(0).getLayoutParams();

    // Animates child 0's margin from where it is now to its position once newCard is selected;
    // setDelta lays out every card from that value.
    animator = ObjectAnimator.ofInt(this, "delta", new int[] {lp.leftMargin, getScrollToX(-delta)});

    // Longer jumps run faster per card. One card takes duration, two take 1.4 × duration (1400 ms
    // at the default), three take 1.2 × and four about 0.4 ×. Five or more take half of duration,
    // as does a zero-card return.
    if (delta != 0) {
      int cards = Math.abs(delta);
      float s = 1.0f - (cards - 1) * 0.3f;  //speed up the animation if it is a long jump
      animator.setDuration(s > 0 ? (long)(duration * cards * s) : duration/2);
    } else {
      animator.setDuration(duration/2);
    }

    animator.setInterpolator(bounce? overshootInterp : new AccelerateDecelerateInterpolator());
    animator.addListener(this);

    animator.start();
  }

  /**
   * Called by the animator through the "delta" property name, so its name and public signature
   * must stay. Child i gets delta + i × childWidth, stepping negatively when stacking from the
   * right; e.g. delta -1600 with 800 px cards puts child 2 at 0.
   */
  public void setDelta(int delta) {
    int childWidth = getChildWidth();
    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++) {
      View v = getChildAt(i);

      FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
      lp.leftMargin = delta + (i * childWidth * (stackFromRight? -1 : 1));
      v.setLayoutParams(lp);
    }
  }

  @Override
  public void onAnimationStart(Animator animator) {
    // The dots move to the target as the animation begins, before selectedCard changes.
    showDotSelected(targetCard);
    if (animationStartListener != null) {
      animationStartListener.onAnimationStart(targetCard);
    }
  }

  @Override
  public void onAnimationRepeat(Animator animator) {
  }

  @Override
  public void onAnimationCancel(Animator animator) {
    onAnimationEnd(animator);
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    // Ignores callbacks from animators that have been replaced. Cancel also triggers end, and
    // setting the field to null after the first call makes the commit happen once.
    if (this.animator != animator) return;
    setSelectedCard(targetCard);
    this.animator = null;
  }

  /**
   * Only the card at index stays enabled; every other child is disabled.
   */
  public void selectOnly(int index) {
    int count = getChildCount();
    for (int i = 0; i < count; i++)
      getChildAt(i).setEnabled(i == index);
  }

  /*overridden*/  protected int getScrollToX(int n) {
    // Gives the resting left margin of child n, with selectedCard shown and targetCard as the
    // destination. With width 1000 and pads of 50 and 50 (card 900), the selected card sits at 50
    // when targetCard is 0, at 100 for a middle target and at 150 for the last; a single card
    // counts as last, and a target out of range gets no shift. Right stacking negates the offset
    // before padLeft is added.
    int adjust = (n - selectedCard) * getChildWidth();
    int rightPos =  getWidth();
    if (targetCard == getChildCount() - 1) {  //animate to the last card
      int dx = rightPos - getChildWidth();
      adjust += (stackFromRight? -dx : dx);
    } else if (targetCard < getChildCount() && targetCard !=0){
      int dx = (rightPos - getChildWidth())/2;
      adjust += (stackFromRight? -dx : dx); // always center at mid
    }
    if (stackFromRight) adjust = -adjust;
    return adjust+carouselPadLeft;
  }

  public void reinitialize() {
    initialized = false;
    // Forces onLayout to redo the sizing, dots and positions.
    requestLayout();
  }

  public void showDotSelected(int selected) {
    // Does nothing until layout has created the dots.
    if (dotsParent != null) {
      int count = dotsParent.getChildCount();
      for (int i = 0; i < count; i++) {
        ImageView child = (ImageView)dotsParent.getChildAt(i);
        if (i == selected)
          child.setImageResource(R.drawable.mint_dot_selected);
        else
          child.setImageResource(R.drawable.mint_dot_normal);
      }
    }
  }

  public interface OnSelectionChangedListener {
    public void onSelectionChanged(int selected);
  }

  public interface OnAnimationStartListener {
    public void onAnimationStart(int index);
  }


  public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
    this.listener = listener;
  }

  public void setOnAnimationStartListener(OnAnimationStartListener animationStartListener) {
    this.animationStartListener = animationStartListener;
  }


}
