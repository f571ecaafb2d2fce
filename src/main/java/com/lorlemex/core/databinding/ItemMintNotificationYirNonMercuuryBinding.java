/*
 * Exposes the title, subtitle and icon views of a list row as public final fields and offers the
 * usual ways to obtain them. Four inflate overloads and two bind overloads all resolve to
 * R.layout.item_mint_notification_yir_non_mercuury, through DataBindingUtil.inflate or the
 * inherited bind, and cast the result to this type. Overloads taking no component pass
 * DataBindingUtil.getDefaultComponent(). A concrete subclass constructs the object and supplies
 * the three views to the protected constructor.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

/**
 * Binding for item_mint_notification_yir_non_mercuury: the layout declares no variables; it exposes the views with ids.
 */
public abstract class ItemMintNotificationYirNonMercuuryBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so callers must cast before using text or image methods, and the
   * reference is fixed once the constructor has run.
   */
  @NonNull
  public final android.view.View listRowTitle;

  @NonNull
  public final android.view.View listRowSubtitle;

  @NonNull
  public final android.view.View listRowIcon;

  /**
   * Only subclasses call this, with _localFieldCount set to the number of observable objects they
   * track.
   */
  protected ItemMintNotificationYirNonMercuuryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.view.View listRowTitle,
      android.view.View listRowSubtitle,
      android.view.View listRowIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listRowTitle = listRowTitle;
    this.listRowSubtitle = listRowSubtitle;
    this.listRowIcon = listRowIcon;
  }

  /**
   * With attachToRoot true the inflated row is added to root, and with false root only supplies
   * layout parameters.
   */
  @NonNull
  public static ItemMintNotificationYirNonMercuuryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMintNotificationYirNonMercuuryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemMintNotificationYirNonMercuuryBinding) DataBindingUtil.inflate(inflater, R.layout.item_mint_notification_yir_non_mercuury, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMintNotificationYirNonMercuuryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so layout_* attributes on the layout's root are not applied until the
   * view is added to a parent.
   */
  @NonNull
  public static ItemMintNotificationYirNonMercuuryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ItemMintNotificationYirNonMercuuryBinding) DataBindingUtil.inflate(inflater, R.layout.item_mint_notification_yir_non_mercuury, null, false, component);
  }

  /**
   * For a view that is already inflated from this layout, for example one recycled in a list, this
   * reuses it without inflating again.
   */
  public static ItemMintNotificationYirNonMercuuryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemMintNotificationYirNonMercuuryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ItemMintNotificationYirNonMercuuryBinding) bind(component, view, R.layout.item_mint_notification_yir_non_mercuury);
  }
}
