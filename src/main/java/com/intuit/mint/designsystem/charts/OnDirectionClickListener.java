/*
 * Callback contract for forward and backward direction taps, one method each.
 */
package com.intuit.mint.designsystem.charts;

public interface OnDirectionClickListener {

    void onNextClicked();

    void onPreviousClicked();

}
