/*
 * Carousel variant that changes only where cards come to rest. A middle target shifts the cards
 * left by half the spare width and adds both pads, while the first and last targets shift by half
 * of padLeft and add padLeft only on the far side.
 */
package com.lorlemex.core.comp;

import android.content.Context;
import android.util.AttributeSet;

public class MintCarouselMercuryCashFlow extends MintCarousel {

  public MintCarouselMercuryCashFlow(Context context) {
    super(context);
  }

  public MintCarouselMercuryCashFlow(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MintCarouselMercuryCashFlow(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected int getScrollToX(int n) {
    // With width 1000, pads of 50 and 50, left stacking and the selected card as target, a middle
    // target rests at 50, the first card at 25 and the last at 75.
    int adjust = (n - selectedCard) * getChildWidth();

    int rightPos =  getWidth();

    //start to mid
    if (targetCard < getChildCount() - 1 && targetCard !=0){
      int offset = (rightPos - getChildWidth())/2;
      adjust += (stackFromRight? offset : -offset); // always center at mid
    } else if (targetCard == getChildCount() - 1 || targetCard ==0){
      int offset = carouselPadLeft/2;
      adjust += (stackFromRight? -offset : offset);
    }
    if (stackFromRight) adjust = -adjust;

    if (targetCard == 0){
      return adjust + ((stackFromRight)? carouselPadLeft: 0);
    } else if (targetCard == getChildCount() - 1){
      return  adjust + ((stackFromRight)? 0: carouselPadLeft);
    } else {
      return adjust+carouselPadLeft+carouselPadRight;
    }

  }
}
