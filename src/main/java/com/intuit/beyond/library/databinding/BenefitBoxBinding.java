/*
 * Abstract data-binding class for a box that shows a title and a value. It holds the two text
 * views and the last values passed for the info-button flag, the value and the title. Subclasses
 * implement the three setters, which record the new value and schedule the views to be rebound.
 */
package com.intuit.beyond.library.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BenefitBoxBinding extends ViewDataBinding {
  public final TextView benefitBoxTitle;

  public final TextView benefitBoxValue;

  /**
   * Last flag passed to setShouldShowInfoButton. The subclass treats null the same as false.
   */
  protected Boolean mShouldShowInfoButton;

  protected String mValue;

  protected String mTitle;

  protected BenefitBoxBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView benefitBoxTitle, TextView benefitBoxValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.benefitBoxTitle = benefitBoxTitle;
    this.benefitBoxValue = benefitBoxValue;
  }

  public abstract void setShouldShowInfoButton(Boolean shouldShowInfoButton);

  public abstract void setValue(String value);

  public abstract void setTitle(String title);
}
