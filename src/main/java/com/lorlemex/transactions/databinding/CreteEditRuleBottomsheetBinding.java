/*
 * Holds typed references to the views of the crete_edit_rule_bottomsheet layout, plus the single
 * bindable Boolean that switches the sheet between creating and editing a rule. The static inflate
 * and bind overloads pass the layout id to DataBindingUtil. The overloads without a component fill
 * in DataBindingUtil.getDefaultComponent() and delegate to the fuller ones. The concrete subclass
 * fills every view field through the protected constructor and implements setIsEditRuleFlow, which
 * stores the value that getIsEditRuleFlow hands back.
 */
package com.lorlemex.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.transactions.R;

public abstract class CreteEditRuleBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView categoryArrow;

  @NonNull
  public final AppCompatImageView categoryIcon;

  @NonNull
  public final ConstraintLayout categoryLayout;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final LinearLayout categoryTextLayout;

  @NonNull
  public final AppCompatTextView descriptionSubtitle;

  @NonNull
  public final TextView descriptionTitle;

  /**
   * The divider is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView editRuleTitle;

  /**
   * The loader is also typed as a plain View; whatever widget the layout uses there is reached
   * only through View methods.
   */
  @NonNull
  public final View loader;

  @NonNull
  public final AppCompatImageView merchantArrow;

  @NonNull
  public final AppCompatImageView merchantIcon;

  @NonNull
  public final ConstraintLayout merchantLayout;

  @NonNull
  public final TextView merchantName;

  @NonNull
  public final LinearLayout merchantTextLayout;

  @NonNull
  public final TextView merchantTitle;

  @NonNull
  public final Button primaryCta;

  @NonNull
  public final ConstraintLayout rulesSheet;

  @NonNull
  public final TextView secondaryCta;

  @NonNull
  public final TextView title;

  /**
   * Null until setIsEditRuleFlow runs; the subclass unboxes null as false, so an unset value shows
   * the create-rule texts.
   */
  @Bindable
  protected Boolean mIsEditRuleFlow;

  /**
   * Receives each view already resolved from the inflated tree, so the final fields are set once
   * and never change; _localFieldCount goes to the base class, and the subclass passes 0 because
   * it watches no observable fields.
   */
  protected CreteEditRuleBottomsheetBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView categoryArrow, AppCompatImageView categoryIcon,
      ConstraintLayout categoryLayout, TextView categoryName, LinearLayout categoryTextLayout,
      AppCompatTextView descriptionSubtitle, TextView descriptionTitle, View divider,
      TextView editRuleTitle, View loader, AppCompatImageView merchantArrow,
      AppCompatImageView merchantIcon, ConstraintLayout merchantLayout, TextView merchantName,
      LinearLayout merchantTextLayout, TextView merchantTitle, Button primaryCta,
      ConstraintLayout rulesSheet, TextView secondaryCta, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryArrow = categoryArrow;
    this.categoryIcon = categoryIcon;
    this.categoryLayout = categoryLayout;
    this.categoryName = categoryName;
    this.categoryTextLayout = categoryTextLayout;
    this.descriptionSubtitle = descriptionSubtitle;
    this.descriptionTitle = descriptionTitle;
    this.divider = divider;
    this.editRuleTitle = editRuleTitle;
    this.loader = loader;
    this.merchantArrow = merchantArrow;
    this.merchantIcon = merchantIcon;
    this.merchantLayout = merchantLayout;
    this.merchantName = merchantName;
    this.merchantTextLayout = merchantTextLayout;
    this.merchantTitle = merchantTitle;
    this.primaryCta = primaryCta;
    this.rulesSheet = rulesSheet;
    this.secondaryCta = secondaryCta;
    this.title = title;
  }

  /**
   * Implementations store the value and schedule a rebind; null is accepted and treated like false
   * when views are written.
   */
  public abstract void setIsEditRuleFlow(@Nullable Boolean isEditRuleFlow);

  @Nullable
  public Boolean getIsEditRuleFlow() {
    return mIsEditRuleFlow;
  }

  /**
   * When root is non-null and attachToRoot is false, root only supplies layout parameters and the
   * returned binding's root is not yet in the hierarchy.
   */
  @NonNull
  public static CreteEditRuleBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CreteEditRuleBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<CreteEditRuleBottomsheetBinding>inflate(inflater, R.layout.crete_edit_rule_bottomsheet, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent view, so the layout_* attributes on the layout's root element are not
   * applied until the view is added to a parent.
   */
  @NonNull
  public static CreteEditRuleBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CreteEditRuleBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<CreteEditRuleBottomsheetBinding>inflate(inflater, R.layout.crete_edit_rule_bottomsheet, null, false, component);
  }

  /**
   * Wraps a view already inflated from crete_edit_rule_bottomsheet instead of inflating a new one.
   */
  public static CreteEditRuleBottomsheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CreteEditRuleBottomsheetBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast succeeds only when the binding created for this layout id is this type or a subtype
    // of it.
    return (CreteEditRuleBottomsheetBinding)bind(component, view, R.layout.crete_edit_rule_bottomsheet);
  }
}
