/*
 * Declares the typed handle for the tip card layout. It exposes the layout's six views as final
 * fields and holds two bindable inputs: the tip content and its call to action. The inflate and
 * bind factories pass the layout resource to DataBindingUtil and cast the result. The concrete
 * subclass provides the setters that store these inputs and refresh the views.
 */
package com.intuit.beyond.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.beyond.library.R;
import com.intuit.beyond.library.common.models.Cta;
import com.intuit.beyond.library.common.models.Insight;
import com.lorlemex.util.ui.FormattedTextView;

public abstract class GenericTipViewHolderBinding extends ViewDataBinding {
  /**
   * Each view is set once in the constructor from the mapped layout; tipRoot is the layout's root
   * view.
   */
  @NonNull
  public final View extraSpace;

  @NonNull
  public final Button tipCtaButton;

  @NonNull
  public final FormattedTextView tipDescription;

  @NonNull
  public final FormattedTextView tipHeader;

  @NonNull
  public final ImageView tipIcon;

  @NonNull
  public final LinearLayout tipRoot;

  /**
   * Tip content. Null is accepted, and the subclass then hides the whole card.
   */
  @Bindable
  protected Insight mTip;

  /**
   * Call to action. The subclass shows its button only when the title is not blank, so null hides
   * it.
   */
  @Bindable
  protected Cta mCta;

  /**
   * _localFieldCount is forwarded to the base class as the number of observed fields; the subclass
   * passes 0.
   */
  protected GenericTipViewHolderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      View extraSpace, Button tipCtaButton, FormattedTextView tipDescription,
      FormattedTextView tipHeader, ImageView tipIcon, LinearLayout tipRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.extraSpace = extraSpace;
    this.tipCtaButton = tipCtaButton;
    this.tipDescription = tipDescription;
    this.tipHeader = tipHeader;
    this.tipIcon = tipIcon;
    this.tipRoot = tipRoot;
  }

  /**
   * Returns the stored input, which can be ahead of what the views show until the pending rebind
   * runs.
   */
  @Nullable
  public Insight getTip() {
    return mTip;
  }

  @Nullable
  public Cta getCta() {
    return mCta;
  }

  /**
   * Implementations store the value, mark it dirty and schedule a rebind.
   */
  public abstract void setTip(@Nullable Insight tip);

  public abstract void setCta(@Nullable Cta cta);

  /**
   * Uses the default binding component. When attachToRoot is false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static GenericTipViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GenericTipViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (GenericTipViewHolderBinding) DataBindingUtil.inflate(inflater, R.layout.generic_tip_view_holder, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static GenericTipViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GenericTipViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (GenericTipViewHolderBinding) DataBindingUtil.inflate(inflater, R.layout.generic_tip_view_holder, null, false, bindingComponent);
  }

  /**
   * Attaches a binding to a view already inflated from this layout.
   */
  public static GenericTipViewHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static GenericTipViewHolderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (GenericTipViewHolderBinding)bind(bindingComponent, view, R.layout.generic_tip_view_holder);
  }
}
