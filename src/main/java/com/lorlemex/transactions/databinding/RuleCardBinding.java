/*
 * Exposes the eight id-bearing views of the rule_card layout as public fields: the card, merchant
 * icon and name, description, category icon and name, and the edit and delete links. Static
 * factories inflate or bind that layout. Each factory ends in DataBindingUtil with
 * R.layout.rule_card, which builds the concrete subclass, and overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The layout has no variables, so any content must be set
 * on these views directly.
 */
package com.lorlemex.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.transactions.R;

/**
 * Holds the views of rule_card that have ids; it has no bindable variables.
 */
public abstract class RuleCardBinding extends ViewDataBinding {
  @NonNull
  public final androidx.cardview.widget.CardView cardView;

  @NonNull
  public final android.widget.ImageView categoryIcon;

  @NonNull
  public final android.widget.TextView categoryName;

  @NonNull
  public final android.widget.TextView deleteLink;

  @NonNull
  public final android.widget.TextView descriptionSubtitle;

  @NonNull
  public final android.widget.TextView editLink;

  /**
   * Declared types must match the classes in the layout, since the concrete class casts each slot
   * to them. merchantIcon is an AppCompatImageView, while categoryIcon is a plain ImageView.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView merchantIcon;

  @NonNull
  public final android.widget.TextView merchantName;

  /**
   * Fields are only assigned; with no includes there are no contained bindings to register.
   */
  protected RuleCardBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, androidx.cardview.widget.CardView cardView, android.widget.ImageView categoryIcon, android.widget.TextView categoryName, android.widget.TextView deleteLink, android.widget.TextView descriptionSubtitle, android.widget.TextView editLink, androidx.appcompat.widget.AppCompatImageView merchantIcon, android.widget.TextView merchantName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.categoryIcon = categoryIcon;
    this.categoryName = categoryName;
    this.deleteLink = deleteLink;
    this.descriptionSubtitle = descriptionSubtitle;
    this.editLink = editLink;
    this.merchantIcon = merchantIcon;
    this.merchantName = merchantName;
  }

  /**
   * With attachToRoot true the card is added to root; with false, root only supplies layout params
   * and the caller attaches the view later.
   */
  @NonNull
  public static RuleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RuleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<RuleCardBinding>inflate(inflater, R.layout.rule_card, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the inflated root gets no layout params from one.
   */
  @NonNull
  public static RuleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RuleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<RuleCardBinding>inflate(inflater, R.layout.rule_card, null, false, component);
  }

  /**
   * Wraps a view already inflated from rule_card; the cast holds only for a view of that layout.
   */
  public static RuleCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static RuleCardBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (RuleCardBinding)bind(component, view, R.layout.rule_card);
  }
}
