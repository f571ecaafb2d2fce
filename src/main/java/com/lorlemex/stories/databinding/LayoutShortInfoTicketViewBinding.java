/*
 * Holds direct references to the seven views of the short info ticket layout, and gives static
 * ways to get them by inflating that layout or by wrapping a view that already holds it. Every
 * inflate and bind overload ends in a data binding library call keyed to
 * R.layout.layout_short_info_ticket_view. The subclass LayoutShortInfoTicketViewBindingImpl fills
 * the final fields from the view array that call builds. Overloads without a component argument
 * pass DataBindingUtil's default component.
 */
package com.lorlemex.stories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.intuit.mint.designsystem.badge.ticket.TicketView;
import com.lorlemex.stories.R;

public abstract class LayoutShortInfoTicketViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView bottomText;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ShapeableImageView icon;

  @NonNull
  public final TextView middleText;

  @NonNull
  public final TicketView ticketView;

  /**
   * The root ConstraintLayout of the layout; the subclass takes it from slot 0 of the mapped
   * views, while the other six fields come from their view ids.
   */
  @NonNull
  public final ConstraintLayout ticketViewRoot;

  @NonNull
  public final TextView topText;

  /**
   * Only subclasses call this; the local field count they pass is 0 because no observable child or
   * variable is tracked.
   */
  protected LayoutShortInfoTicketViewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView bottomText, Guideline guideline, ShapeableImageView icon, TextView middleText,
      TicketView ticketView, ConstraintLayout ticketViewRoot, TextView topText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomText = bottomText;
    this.guideline = guideline;
    this.icon = icon;
    this.middleText = middleText;
    this.ticketView = ticketView;
    this.ticketViewRoot = ticketViewRoot;
    this.topText = topText;
  }

  /**
   * Attaches the new tree to root only when attachToRoot is true; with a null root the inflater
   * creates the views without layout params from a parent.
   */
  @NonNull
  public static LayoutShortInfoTicketViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is included to facilitate inflation when using a DataBindingComponent.
   * Most developers can use the simpler version.
   */
  @NonNull
  public static LayoutShortInfoTicketViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast holds because the library returns the binding class it registered for this layout
    // id.
    return (LayoutShortInfoTicketViewBinding)DataBindingUtil.inflate(inflater, R.layout.layout_short_info_ticket_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutShortInfoTicketViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is included to facilitate inflation when using a DataBindingComponent.
   * Most developers can use the simpler version.
   */
  @NonNull
  public static LayoutShortInfoTicketViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes no parent and never attaches, so the caller must add getRoot() to a view tree itself.
    return (LayoutShortInfoTicketViewBinding)DataBindingUtil.inflate(inflater, R.layout.layout_short_info_ticket_view, null, false, component);
  }

  /**
   * Works on a view already inflated from this layout instead of inflating a new one.
   */
  public static LayoutShortInfoTicketViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is included to facilitate inflation when using a DataBindingComponent.
   * Most developers can use the simpler version.
   */
  public static LayoutShortInfoTicketViewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Uses ViewDataBinding's static bind with this layout id, then narrows the result to this
    // type.
    return (LayoutShortInfoTicketViewBinding)bind(component, view, R.layout.layout_short_info_ticket_view);
  }
}
