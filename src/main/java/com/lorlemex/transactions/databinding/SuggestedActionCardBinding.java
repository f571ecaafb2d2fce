/*
 * Exposes the icon, title and subtitle views of the suggested_action_card layout as fields. It
 * provides inflate and bind entry points that all resolve through DataBindingUtil or
 * ViewDataBinding.bind with R.layout.suggested_action_card. The short overloads call the longer
 * ones with DataBindingUtil.getDefaultComponent(), so passing a component is optional. The
 * concrete subclass finds the views, and this class only stores them.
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
 * Holds the views of suggested_action_card that have ids; it has no bindable variables.
 */
public abstract class SuggestedActionCardBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView suggestedActionIcon;

  @NonNull
  public final android.widget.TextView suggestedActionSubtitle;

  @NonNull
  public final android.widget.TextView suggestedActionTitle;

  /**
   * Called only by the subclass, after it has located each view. The three fields are final, so
   * the references stay the same for the binding's lifetime.
   */
  protected SuggestedActionCardBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, android.widget.ImageView suggestedActionIcon, android.widget.TextView suggestedActionSubtitle, android.widget.TextView suggestedActionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.suggestedActionIcon = suggestedActionIcon;
    this.suggestedActionSubtitle = suggestedActionSubtitle;
    this.suggestedActionTitle = suggestedActionTitle;
  }

  @NonNull
  public static SuggestedActionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SuggestedActionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot decides whether the inflated card is added to root. When it is false, root only
    // shapes the layout params.
    return DataBindingUtil.<SuggestedActionCardBinding>inflate(inflater, R.layout.suggested_action_card, root, attachToRoot, component);
  }

  @NonNull
  public static SuggestedActionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SuggestedActionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and no attachment. The caller places getRoot() into a container.
    return DataBindingUtil.<SuggestedActionCardBinding>inflate(inflater, R.layout.suggested_action_card, null, false, component);
  }

  public static SuggestedActionCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SuggestedActionCardBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // view must be the root of a suggested_action_card layout for the cast to this type to hold.
    return (SuggestedActionCardBinding)bind(component, view, R.layout.suggested_action_card);
  }
}
