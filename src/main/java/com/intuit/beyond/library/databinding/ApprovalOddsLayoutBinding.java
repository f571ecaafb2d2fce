/*
 * Gives typed access to the views of approval_odds_layout and holds its four bindable variables.
 * The static inflate and bind factories pass the fixed layout id to DataBindingUtil or
 * ViewDataBinding. Those return the concrete subclass, which is cast to this type. The getters
 * only read the m-fields, and the abstract setters leave writing them, and pushing the values into
 * the views, to that subclass.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.R;

/**
 * Typed access to the views of approval_odds_layout and to its four variables (value, gravity,
 * label, isRegisteredForCs). The concrete subclass writes them into the views.
 */
public abstract class ApprovalOddsLayoutBinding extends ViewDataBinding {
  /**
   * These view references are final and are assigned once, from the views the subclass looks up
   * when it passes them to the constructor.
   */
  @NonNull
  public final LinearLayout approvalOddsContainer;
  @NonNull
  public final TextView approvalOddsHeading;
  @NonNull
  public final ImageView approvalOddsIcon;
  @NonNull
  public final ImageView approvalOddsInfoButton;
  @NonNull
  public final TextView approvalOddsNullState;
  @NonNull
  public final TextView approvalOddsText;
  @NonNull
  public final LinearLayout approvalOddsTopLevel;

  /**
   * Read by getValue and written only by the subclass's setValue, like the other three m-fields.
   */
  @Bindable
  protected String mValue;

  @Bindable
  protected Integer mGravity;

  @Bindable
  protected String mLabel;

  @Bindable
  protected Boolean mIsRegisteredForCs;

  protected ApprovalOddsLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout approvalOddsContainer, TextView approvalOddsHeading,
      ImageView approvalOddsIcon, ImageView approvalOddsInfoButton, TextView approvalOddsNullState,
      TextView approvalOddsText, LinearLayout approvalOddsTopLevel) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.approvalOddsContainer = approvalOddsContainer;
    this.approvalOddsHeading = approvalOddsHeading;
    this.approvalOddsIcon = approvalOddsIcon;
    this.approvalOddsInfoButton = approvalOddsInfoButton;
    this.approvalOddsNullState = approvalOddsNullState;
    this.approvalOddsText = approvalOddsText;
    this.approvalOddsTopLevel = approvalOddsTopLevel;
  }

  public abstract void setValue(@Nullable String value);

  @Nullable
  public String getValue() {
    return mValue;
  }

  public abstract void setGravity(@Nullable Integer gravity);

  @Nullable
  public Integer getGravity() {
    return mGravity;
  }

  public abstract void setLabel(@Nullable String label);

  @Nullable
  public String getLabel() {
    return mLabel;
  }

  public abstract void setIsRegisteredForCs(@Nullable Boolean isRegisteredForCs);

  @Nullable
  public Boolean getIsRegisteredForCs() {
    return mIsRegisteredForCs;
  }

  /**
   * The overloads without a DataBindingComponent use the default component set through
   * DataBindingUtil.
   */
  @NonNull
  public static ApprovalOddsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ApprovalOddsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ApprovalOddsLayoutBinding>inflate(inflater, R.layout.approval_odds_layout, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and attachToRoot false. The layout's root layout parameters are
   * therefore not resolved against any parent.
   */
  @NonNull
  public static ApprovalOddsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ApprovalOddsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ApprovalOddsLayoutBinding>inflate(inflater, R.layout.approval_odds_layout, null, false, bindingComponent);
  }

  /**
   * The view must be the root of an inflated approval_odds_layout, because the lookup is done by
   * that layout id.
   */
  public static ApprovalOddsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ApprovalOddsLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ApprovalOddsLayoutBinding)bind(bindingComponent, view, R.layout.approval_odds_layout);
  }
}
