/*
 * Draws a credit-score style scale: a horizontal bar split into equal-width colored bands, a
 * number under each inner boundary, and optionally a downward triangle pointer. The bands and the
 * current band live in static fields, so setBands on any instance changes what every instance
 * draws. Nothing is drawn until bands are set, and calcPointerX needs a non-empty list. The bar
 * spans the screen width divided by num_fragments rather than the view's own width, and the view's
 * height is fixed in the constructor from the bar, padding and label-line attributes. calcPointerX
 * maps a score to an x that setPointerX accepts and redraws.
 */
package com.lorlemex.core.comp;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.intuit.service.Log;
import com.lorlemex.core.R;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.BandDto;

import java.util.List;

public class MintCreditScoreScale extends View {
  /**
   * Sentinel x meaning no pointer; onDraw rebuilds the pointer path only for values above it.
   */
  protected static final float ZERO_STATE_POINTER_X = -100f;
  protected static List<BandDto> bands;
  protected static BandDto currentBand;
  protected int textSize;
  protected Paint barPaint;
  protected Paint textPaint;
  protected RectF barRectF;
  protected float barThickness;
  protected float barToTextPadding;
  private float screenWidth;
  protected Paint pointerPaint;
  protected Path pointerPath;
  protected float pointerX = ZERO_STATE_POINTER_X;
  protected String unitString;
  protected boolean showPointer;
  protected int height;

  public MintCreditScoreScale(Context context) {
    this(context, null);
  }

  public MintCreditScoreScale(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MintCreditScoreScale(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    int numFragments = 1, numLinesAbove = 1;
    if (attrs != null) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CreditScoreScale, defStyle, 0);
      try {
        // These defaults are raw pixels, used when an attribute is absent; a read failure is
        // logged, and any field not yet read keeps its default.
        textSize = typedArray.getDimensionPixelSize(R.styleable.CreditScoreScale_scale_text_size, 30);
        barThickness = typedArray.getDimensionPixelSize(R.styleable.CreditScoreScale_scale_thickness, 40);
        barToTextPadding = typedArray.getDimensionPixelSize(R.styleable.CreditScoreScale_scale_to_text_padding, 5);
        showPointer = typedArray.getBoolean(R.styleable.CreditScoreScale_show_pointer, false);
        numLinesAbove = typedArray.getInt(R.styleable.CreditScoreScale_num_label_lines, 1);
        numFragments = typedArray.getInt(R.styleable.CreditScoreScale_num_fragments, 1);
      } catch (Exception e) {
        Log.e("com.lorlemex.core", "MintCreditScoreScale failure:\n" + e);
      }
      typedArray.recycle();
    }
    // The bar width comes from the screen, split across num_fragments, e.g. 1080 px with 2
    // fragments gives 540.
    screenWidth = MintUtils.getScreenWidth() / numFragments;
    barRectF = new RectF();
    pointerPath = new Path();
    barPaint = new Paint();
    barPaint.setAntiAlias(true);
    textPaint = new Paint();
    textPaint.setAntiAlias(true);
    textPaint.setTextSize(textSize);
    textPaint.setColor(getResources().getColor(R.color.gray));
    // Reserved height per label line. Height is bar + padding + lines × line height, truncated,
    // plus 1: a 40 px bar, 5 px padding and one line with spacing 35 and descent 8 give 40 + 5 +
    // 51 = 96, then 97.
    float oneLineHeight = textPaint.getFontSpacing() + 2*textPaint.descent();
    height = (int)(barThickness + barToTextPadding + numLinesAbove * oneLineHeight) + 1;
    pointerPaint = new Paint();
    pointerPaint.setAntiAlias(true);
    pointerPaint.setColor(getResources().getColor(android.R.color.white));
    pointerPaint.setStyle(Paint.Style.FILL);
  }

  public void setBands(List<BandDto> bands) {
    setBands(bands, null);
  }

  public void setBands(List<BandDto> bands, BandDto current) {
    setBands(bands, current, null);
  }

  public void setBands(List<BandDto> bands, BandDto current, String unitString) {
    // A static assignment, so it affects every instance's next draw; nothing here invalidates, so
    // the new bands show on the next redraw.
    MintCreditScoreScale.bands = bands;
    MintCreditScoreScale.currentBand = current;
    this.unitString = unitString;
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (bands == null) {
      return;
    }
    int nBands = bands.size();
    // Every band gets an equal width regardless of its value range, e.g. 540 px over 3 bands gives
    // 180 px each.
    float bandWidth = screenWidth / nBands;
    for (int bandNum = 0; bandNum < nBands; bandNum++) {
      if (bandNum < nBands) {
        barRectF.set(bandNum * bandWidth, 0, (bandNum+1)*bandWidth, barThickness);
        barPaint.setColor(getColor(bands.get(bandNum)));
        canvas.drawRect(barRectF, barPaint);
      }
      int startValue = bands.get(bandNum).getStartValue();
      // Skips the label for any band starting at the first band's start, so labels appear only at
      // inner boundaries, each showing the previous band's end value at the boundary x.
      if (startValue == bands.get(0).getStartValue()) {
        continue;
      }
      // The baseline sits one font spacing below the bar and its padding.
      float y = barThickness + barToTextPadding + textPaint.getFontSpacing();
      String text = String.valueOf(bands.get(bandNum - 1).getEndValue());
      Paint.Align numberAlignment = getNumberAlignment(startValue);
      textPaint.setTextAlign(numberAlignment);
      canvas.drawText(text, bandNum * bandWidth, y, textPaint);
    }
    if (showPointer) {
      // Builds a triangle whose base runs along the top edge, pointerWidth wide and centered on
      // pointerX, with its tip pointerHeight below.
      if (pointerX > ZERO_STATE_POINTER_X) {
        int pointerWidth = getResources().getDimensionPixelSize(R.dimen.mint_credit_score_pointer_base);
        int pointerHeight = getResources().getDimensionPixelSize(R.dimen.mint_credit_score_pointer_ht);
        pointerPath.reset();
        pointerPath.moveTo(pointerX, 0);
        pointerPath.lineTo(pointerX + pointerWidth / 2, 0);
        pointerPath.lineTo(pointerX, pointerHeight);
        pointerPath.lineTo(pointerX - pointerWidth / 2, 0);
        pointerPath.close();
      }
      canvas.drawPath(pointerPath, pointerPaint);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // The height is always the value fixed in the constructor.
    setMeasuredDimension(widthMeasureSpec, height);
  }

  public void setPointerX(float pointerX) {
    this.pointerX = pointerX;
    invalidate();
  }

  public float calcPointerX(int score) {
    // Scores below the first start or above the last end get the sentinel, as do scores that fall
    // in a gap between bands.
    if (score < bands.get(0).getStartValue() || score > bands.get(bands.size() - 1).getEndValue()) {
      return ZERO_STATE_POINTER_X;
    }
    float bandWidth = screenWidth / bands.size();
    for (int i = 0; i < bands.size(); i++) {
      int bandStart = bands.get(i).getStartValue();
      int bandEnd = bands.get(i).getEndValue();
      // Gives the linear position inside the matching band; a score on a shared boundary uses the
      // earlier band. For example, with 180 px bands and band 1 spanning 600–700, score 650 gives
      // 180 + 50 × 1.8 = 270.
      if (bandStart <= score && score <= bandEnd) {
        return i * bandWidth + (score - bandStart) * (bandWidth / (bandEnd - bandStart));
      }
    }
    return ZERO_STATE_POINTER_X;
  }

  private Paint.Align getNumberAlignment(int value) {
    // Returns left for the scale's lowest value, right for its highest and centered otherwise.
    if (value == bands.get(0).getStartValue()) {
      return Paint.Align.LEFT;
    } else if (value == bands.get(bands.size() - 1).getEndValue()) {
      return Paint.Align.RIGHT;
    } else {
      return Paint.Align.CENTER;
    }
  }

  public int getColor(BandDto band) {
      if (band == null) {
        return getResources().getColor(android.R.color.black);
      }
      // With no current band, every band gets its full color. Otherwise only the band that is the
      // same object as currentBand does, and the rest get the muted color.
      if (currentBand == null) {
        return Color.parseColor(band.getColor());
      }
      if (band == currentBand) {
        return Color.parseColor(band.getColor());
      }
      return Color.parseColor(band.getColorMuted());
  }

}
