/*
 * Draws a horizontal or vertical progress bar from an inflated layout. A fill image sits over a
 * channel image, with optional shadow images, a marker group that moves along the bar, and a
 * details text. Settings come from XML attributes in the constructor or from setters. While
 * isFirst holds, onMeasure sizes and shows the child views; onLayout then calls drawFilledBar,
 * which picks drawables and turns fillPercent into a pixel length. animateBar passes that length
 * and the marker's start and end offsets to a Controller, which an ObjectAnimator drives from 0 to
 * 1 or a posted run sets straight to 1.
 */
package com.lorlemex.core.comp;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.CoreDelegate;

import java.util.Calendar;
import java.util.Date;

public class FilledBar extends RelativeLayout {
  public static final int DATE_TYPE = 0;
  public static final int STRING_TYPE = 1;

  public static final int COLOR_NONE = 0;
  public static final int COLOR_RED = 1;
  public static final int COLOR_ORANGE = 2;
  public static final int COLOR_GREEN = 3;
  public static final int COLOR_GRAY = 4;
  public static final int COLOR_STRIPE = 5;

  /**
   * Indexed by the COLOR_ constants, so entry 0 (COLOR_NONE) and entry 1 share a drawable;
   * COLOR_COUNT, the array length of 6, bounds the color values the setters accept.
   */
  private static final int[] FILL_COLOR_IDS = new int[] {
      R.drawable.mint_filled_bar_red, R.drawable.mint_filled_bar_red, R.drawable.mint_filled_bar_orange,
      R.drawable.mint_filled_bar_green, R.drawable.mint_filled_bar_gray,
      R.drawable.mint_filled_bar_stripe
  };

  /**
   * Indexed by fillColor in drawFilledBar, in the same order as FILL_COLOR_IDS.
   */
  private static final int[] SHADOW_COLOR_IDS = new int[] {
      R.drawable.mint_filled_bar_red_shadow, R.drawable.mint_filled_bar_red_shadow,
      R.drawable.mint_filled_bar_orange_shadow,
      R.drawable.mint_filled_bar_green_shadow, R.drawable.mint_filled_bar_gray_shadow,
      R.drawable.mint_filled_bar_gray_shadow
  };

  private static final int COLOR_COUNT = FILL_COLOR_IDS.length;

  /**
   * A value of zero or below makes onMeasure fall back to the mint_filled_bar_thickness dimension.
   */
  protected int barThickness = -1;
  protected int todayVgap = 0;
  protected boolean showShadow = true;
  protected boolean showTodayGroup = true;
  protected boolean showTodayText = true;
  protected boolean showDetails = true;
  protected boolean vertical = false;
  protected boolean allowMargin = true;

  protected int channelColor = COLOR_GRAY;
  protected int fillColor = COLOR_NONE;
  protected float fillPercent = 0f;
  /**
   * Stays true until drawFilledBar completes a draw, so onMeasure redoes its child setup on every
   * pass until then; onConfigurationChanged sets it again.
   */
  protected boolean isFirst = true;
  /**
   * Set by reset and cleared by drawFilledBar; a redraw needs either this or isFirst to be true.
   */
  protected boolean dirty = true;
  /**
   * Cleared after the first completed draw, so later redraws set the fill at once unless
   * setAnimate(true) is called again.
   */
  protected boolean animate = true;
  protected float cornerRadius = 0f;

  TextView detailsTV;
  ImageView channelView;
  protected ImageView fillView;
  ImageView fillShadowView;
  View todayGroup;
  protected Animator animator;
  protected Controller controller = null;
  protected long animationDelay = 250;
  /**
   * Only showCheckPoint sets these; with STRING_TYPE their ratio places the marker.
   */
  private int checkPointMax = 0;
  private int checkPoint = 0;
  private String checkPointText = "";
  /*
   * By default show date, otherwise show string.
   */
  protected int dataType = DATE_TYPE;

  protected int mintBaseDrawable = -1;
  protected int mintProgressDrawable = -1;

  public FilledBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MintFilledBar, defStyle, 0);
      vertical = a.getBoolean(R.styleable.MintFilledBar_vertical, vertical);
      barThickness = a.getDimensionPixelSize(R.styleable.MintFilledBar_bar_thickness, barThickness);
      // Vertical bars force all four display flags off, so checkVertical does not throw for a bar
      // set up from XML; the horizontal-only attributes are then not read at all.
      if (vertical) {
        showShadow = showTodayGroup = showTodayText = showDetails = false;
      } else {
        todayVgap = a.getDimensionPixelSize(R.styleable.MintFilledBar_today_vgap, todayVgap);
        showShadow = a.getBoolean(R.styleable.MintFilledBar_show_shadow, showShadow);
        showTodayGroup = a.getBoolean(R.styleable.MintFilledBar_show_today_group, showTodayGroup);
        showTodayText = a.getBoolean(R.styleable.MintFilledBar_show_today_text, showTodayText);
        showDetails = a.getBoolean(R.styleable.MintFilledBar_show_details, showDetails);
        allowMargin = a.getBoolean(R.styleable.MintFilledBar_allowMargin, allowMargin);
        mintBaseDrawable = a.getResourceId(R.styleable.MintFilledBar_mint_base_drawable, -1);
        mintProgressDrawable = a.getResourceId(R.styleable.MintFilledBar_mint_progress_drawable, -1);
        cornerRadius = a.getFloat(R.styleable.MintFilledBar_corner_radius, 0);
      }
      channelColor = a.getInt(R.styleable.MintFilledBar_channel_color, channelColor);
      fillColor = a.getInt(R.styleable.MintFilledBar_fill_color, fillColor);
      dataType = a.getInt(R.styleable.MintFilledBar_dataType, DATE_TYPE);
      a.recycle();
    }

    // The layout is inflated with this view as parent, so the ids looked up in onMeasure and
    // drawFilledBar resolve among its children.
    int layoutId = CoreDelegate.getInstance().convertResourceId(R.layout.mint_filled_bar);
    LayoutInflater.from(getContext()).inflate(layoutId, this, true);
  }

  public FilledBar(Context context) {
    this(context, null);
  }

  public FilledBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Vertical bars may not show shadow, marker group, marker text or details; the setters call this
   * after changing a flag, so the flag is already changed when IllegalStateException is thrown.
   */
  protected void checkVertical() {
    if (vertical) {
      if (showShadow || showTodayGroup || showTodayText || showDetails) {
        throw new IllegalStateException(
            "shadow, today, and details not allowed with vertical bars");
      }
    }
  }

  public boolean isVertical() {
    return vertical;
  }

  public void setVertical(boolean vertical) {
    this.vertical = vertical;
    checkVertical();
  }

  /**
   * Shadows need the flag and both shadow views in the inflated layout, so a layout without them
   * turns shadows off without error.
   */
  public boolean shouldShowShadow() {
    return showShadow && findViewById(R.id.fill_shadow) != null
        && findViewById(R.id.channel_shadow) != null;
  }

  public void setShowShadow(boolean show) {
    showShadow = show;
    checkVertical();
  }

  public void setShowToday(boolean showToday, boolean showTodayText) {
    // Showing only the text still turns the marker group on.
    this.showTodayGroup = showToday || showTodayText;
    this.showTodayText = showTodayText;
    checkVertical();
  }

  public boolean shouldShowDetails() {
    return showDetails;
  }

  public void setShowDetails(boolean showDetails) {
    this.showDetails = showDetails;
  }

  public void setDetailsTV(TextView detailsTV) {
    this.detailsTV = detailsTV;
  }

  /**
   * Falls back to the layout's details view when none was given through setDetailsTV; the view is
   * hidden when details are off or the text is null or empty.
   */
  public void setDetailsText(CharSequence text) {
    if (detailsTV == null) {
      detailsTV = (TextView) findViewById(R.id.details);
    }
    if (!showDetails) {
      detailsTV.setVisibility(GONE);
    } else if (TextUtils.isEmpty(text)) {
      detailsTV.setVisibility(GONE);
    } else {
      detailsTV.setText(text);
      detailsTV.setVisibility(VISIBLE);
    }
  }

  public void setAnimate(boolean animate) {
    this.animate = animate;
  }

  /**
   * Cancelling the animator and dropping the controller means a pending onAnimationEnd finds no
   * controller to post; requestLayout then reaches onLayout, where dirty makes drawFilledBar run
   * again.
   */
  public void reset() {
    dirty = true;
    if (animator != null) {
      animator.cancel();
      animator = null;
    }
    controller = null;
    requestLayout();
  }

  public int getChannelColor() {
    return channelColor;
  }

  public void setChannelColor(int channelColor) {
    // Only 1 through 5 are accepted; COLOR_NONE and out-of-range values leave the current color
    // unchanged.
    if ((channelColor > 0) && (channelColor < COLOR_COUNT)) {
      this.channelColor = channelColor;
    }
  }

  public int getFillColor() {
    return fillColor;
  }

  public void setFillColor(int fillColor) {
    // Same range as setChannelColor, so the fill color cannot be set back to COLOR_NONE here.
    if ((fillColor > 0) && (fillColor < COLOR_COUNT)) {
      this.fillColor = fillColor;
    }
  }

  public int getMintProgressDrawable() {
    return mintProgressDrawable;
  }

  public void setMintProgressDrawable(int mintProgressDrawable) {
    this.mintProgressDrawable = mintProgressDrawable;
  }

  public float getFillPercent() {
    return fillPercent;
  }

  public void setFillPercent(float fillPercent) {
    // Clamped to 0..1, e.g. 1.4 becomes 1 and -0.2 becomes 0; the pixel length is derived from it
    // only on the next draw.
    this.fillPercent = Math.max(0f, Math.min(1f, fillPercent));
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (isFirst) {
      Resources res = getContext().getResources();

      channelView = (ImageView) (findViewById(R.id.channel));
      View channelShadowView = findViewById(R.id.channel_shadow);
      fillView = (ImageView) (findViewById(R.id.fill));
      fillShadowView = (ImageView) (findViewById(R.id.fill_shadow));
      todayGroup = findViewById(R.id.todayGroup);

      LayoutParams channelLP = (LayoutParams) channelView.getLayoutParams();
      LayoutParams fillLP = (LayoutParams) fillView.getLayoutParams();

      int id = channelView.getId();
      // Anchoring the fill to the channel's left and bottom lets it grow rightward when horizontal
      // and, with the repositioning in onLayout, upward when vertical.
      fillLP.addRule(ALIGN_LEFT, id);
      fillLP.addRule(ALIGN_BOTTOM, id);

      int thickness = barThickness;
      if (thickness <= 0) {
        thickness = res.getDimensionPixelSize(R.dimen.mint_filled_bar_thickness);
      }
      if (vertical) {
        fillLP.width = thickness;
        channelLP.width = thickness;
        channelLP.height = LayoutParams.MATCH_PARENT;
      } else {
        channelLP.width = LayoutParams.MATCH_PARENT;
        fillLP.height = thickness;
        channelLP.height = thickness;
        // The margin leaves room at both ends for the marker text and applies only when that text
        // is shown and allowMargin permits.
        if (showTodayGroup && showTodayText && allowMargin) {
          channelLP.leftMargin = channelLP.rightMargin =
              getContext().getResources().getDimensionPixelSize(R.dimen.mint_filled_bar_hmargin);
        }

        if (shouldShowShadow()) {
          RelativeLayout.LayoutParams channelShadowLP =
              (RelativeLayout.LayoutParams) channelShadowView.getLayoutParams();
          RelativeLayout.LayoutParams fillShadowLP =
              (RelativeLayout.LayoutParams) fillShadowView.getLayoutParams();

          // Shadows take the fill's height, so they follow the resolved thickness.
          channelShadowLP.height = fillShadowLP.height = fillLP.height;
          channelShadowView.setLayoutParams(channelShadowLP);
          fillShadowView.setLayoutParams(fillShadowLP);
          channelShadowView.setVisibility(VISIBLE);
          fillShadowView.setVisibility(VISIBLE);
        }

        if (showTodayGroup) {
          todayGroup.setVisibility(VISIBLE);
          // The marker line spans the bar thickness plus todayVgap when text sits under it.
          findViewById(R.id.todayLine).getLayoutParams().height =
              fillLP.height + (showTodayText ? todayVgap : 0);
          findViewById(R.id.todayText).setVisibility(showTodayText ? VISIBLE : GONE);
          if (dataType == STRING_TYPE) {
            ((TextView) findViewById(R.id.todayText)).setText(checkPointText);
          } else {
            ((TextView) findViewById(R.id.todayText)).setText(getContext().getString(
                R.string.mint_overview_today));
          }
        }
      }
      channelView.setLayoutParams(channelLP);
      fillView.setLayoutParams(fillLP);
      // Shadow views are hidden whenever shouldShowShadow is false, vertical bars included; the
      // null checks cover layouts without them.
      if (!shouldShowShadow()) {
        if (channelShadowView != null) {
          channelShadowView.setVisibility(GONE);
        }
        if (fillShadowView != null) {
          fillShadowView.setVisibility(GONE);
        }
      }

      if (!showTodayGroup) {
        todayGroup.setVisibility(GONE);
      }
    }

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);

    // The vertical fill is laid out again so its bottom stays on the channel's bottom and its
    // height lp.height extends upward.
    if (vertical) {
      LayoutParams lp = (LayoutParams) fillView.getLayoutParams();
      int bottom = fillView.getBottom();
      fillView.layout(fillView.getLeft(), bottom - lp.height, fillView.getRight(), bottom);
    }

    drawFilledBar();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Makes onMeasure rebuild the child layout params and drawFilledBar redraw for the new
    // configuration.
    isFirst = true;
  }

  private void drawFilledBar() {
    // A zero width means the view is not laid out yet, and the channel size would give a zero
    // fill.
    if ((isFirst || dirty) && getWidth() != 0) {
      int color = getChannelColor();
      if (color != 0) {
        channelView.setImageResource(FILL_COLOR_IDS[color]);
      }
      // A base drawable from XML overrides the channel color drawable set just above.
      if (mintBaseDrawable != -1) {
        channelView.setImageResource(mintBaseDrawable);
      }

      int drawable = mintProgressDrawable;
      if (drawable == -1) {
        fillColor = getFillColor();
        // With no progress drawable and no fill color nothing is drawn; because isFirst and dirty
        // stay set, this check repeats on every layout.
        if (fillColor == 0) {
          return;
        }
        drawable = FILL_COLOR_IDS[fillColor];
      }

      fillView.setImageResource(drawable);

      if (shouldShowShadow()) {
        fillShadowView.setImageResource(SHADOW_COLOR_IDS[fillColor]);
      }

      int fillLength;
      if (vertical) {
        // Fill length is the channel's size along the bar times the percent, e.g. a 300 px wide
        // channel at 0.4 gives 120 px.
        fillLength = (int) (channelView.getHeight() * getFillPercent());
      } else {
        fillLength = (int) (channelView.getWidth() * getFillPercent());
      }
      animateBar(channelView.getLeft(), fillLength);
      isFirst = false;
      dirty = false;
      animate = false;
    }
  }

  private void animateBar(int channelLeft, final int fillLength) {
    int todayStart = 0;
    int todayEnd = 0;
    if (showTodayGroup) {
    	float todayRatio = 0;
    	if(dataType == DATE_TYPE) {
    		Calendar cal = Calendar.getInstance();
    		cal.setTime(new Date());
    		int today = cal.get(Calendar.DATE);
    		int max = cal.getActualMaximum(Calendar.DATE);
    		// Maps the day of the month onto 0..1: day 1 gives 0, the last day gives 1, and day 16
    		// of a 31-day month gives 15/30 = 0.5.
    		todayRatio = (float) (today - 1) / (float) (max - 1);
    	} else if(dataType == STRING_TYPE) {
    		todayRatio = (float) checkPoint / checkPointMax;
    	}

      // Example: a group width of 40 gives todayWidth 21. channelLeft 16 with radius 8 gives 16 +
      // 24/2 = 28, so leftBound is max(28, 21) = 28. A view width of 328 gives rightBound 300 and
      // todayStart 28 - 20 = 8. At ratio 0.5, todayEnd is round(272 * 0.5) + 8 = 144.
      int todayWidth = (todayGroup.getWidth() + 3) / 2;
      int leftBound = Math.max(
          channelLeft + 3
              * getContext().getResources().getDimensionPixelSize(R.dimen.mint_filled_bar_radius)
              / 2, todayWidth);
      int rightBound = getWidth() - leftBound;
      todayStart = leftBound - (todayWidth - 1);
      todayEnd = Math.round((rightBound - leftBound) * todayRatio) + todayStart;
    }

    controller = new Controller(fillLength, todayStart, todayEnd);

    if (animate) {
      RelativeLayout.LayoutParams lp =
          (RelativeLayout.LayoutParams) todayGroup.getLayoutParams();
      lp.leftMargin = todayStart;
      // ObjectAnimator calls Controller.setPercent by reflection through the "percent" property,
      // for one second after animationDelay milliseconds.
      animator = ObjectAnimator.ofFloat(controller, "percent", 0.0f, 1.0f);
      animator.setStartDelay(animationDelay);
      animator.setDuration(1000);
      animator.setInterpolator(new AccelerateDecelerateInterpolator());
      animator.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
          // Posting the controller applies the exact final state at value 1, whatever the last
          // animated frame was; reset nulls the controller, so a reset bar is not finished here.
          animator.cancel();
          if (controller != null) {
            post(controller);
            controller = null;
          }
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
      });
      animator.start();
    } else {
      // Without animation the final state is applied on a later pass of the message loop, after
      // the current layout returns.
      post(controller);
    }
  }

  /**
   * Holds one draw's target fill length and marker range; setPercent derives both from a fraction,
   * so the animator and the direct post share one path.
   */
  public class Controller implements Runnable {
    float fillLength;
    int todayStart;
    int todayEnd;

    Controller(float fillLength, int todayStart, int todayEnd) {
      this.fillLength = fillLength;
      this.todayStart = todayStart;
      this.todayEnd = todayEnd;
    }

    @Override
    public void run() {
      setPercent(1f);
    }

    public void setPercent(float value) {
      // At value 0.5 with fillLength 120 the fill is 60 px, and the marker margin sits halfway
      // between todayStart and todayEnd.
      int width = (int) (fillLength * value);
      if (showTodayGroup) {
        LayoutParams lp = (LayoutParams) todayGroup.getLayoutParams();
        lp.leftMargin = this.todayStart + Math.round(value * (todayEnd - todayStart));
        todayGroup.setLayoutParams(lp);
      }
      LayoutParams lp = (LayoutParams) fillView.getLayoutParams();
      if (vertical) {
        lp.height = width;
      } else {
        lp.width = width;
      }
      fillView.setLayoutParams(lp);
      fillView.setVisibility(VISIBLE);
      if (!vertical && shouldShowShadow()) {
        RelativeLayout.LayoutParams shadowLP =
            (RelativeLayout.LayoutParams) fillShadowView.getLayoutParams();
        shadowLP.width = width;
        fillShadowView.setLayoutParams(shadowLP);
        fillShadowView.setVisibility(VISIBLE);
      }
      // Needed so onLayout places a vertical fill again with its new height.
      requestLayout();
    }
  }

  /**
   * Only stores the values, and unlike setShowToday it does not call checkVertical. animateBar
   * uses the marker position on the next draw, but onMeasure sets the marker text only while
   * isFirst holds.
   */
  public void showCheckPoint(boolean showToday, boolean showTodayText, int dataType,
      int checkPointMax,
      int checkPoint, String checkPointText) {
    this.showTodayGroup = showToday || showTodayText;
    this.showTodayText = showTodayText;
    this.dataType = dataType;
    this.checkPointMax = checkPointMax;
    this.checkPoint = checkPoint;
    this.checkPointText = checkPointText;
  }
}
