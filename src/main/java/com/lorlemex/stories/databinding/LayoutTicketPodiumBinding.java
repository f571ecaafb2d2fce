/*
 * Holds references to the ticket podium layout: a title and four included short info ticket
 * bindings. The constructor registers each included binding as contained in this one.
 * LayoutTicketPodiumBindingImpl can then route the children's rebinds, pending checks and
 * lifecycle owner through the parent. The static inflate and bind overloads work as in the other
 * layout bindings, keyed to R.layout.layout_ticket_podium.
 */
package com.lorlemex.stories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.stories.R;

public abstract class LayoutTicketPodiumBinding extends ViewDataBinding {
  /**
   * An included layout, so the field holds a nested binding rather than a view; its views are
   * reached through its own fields.
   */
  @NonNull
  public final LayoutShortInfoTicketViewBinding firstTicket;

  /**
   * Filled from slot 5 of the mapped views, after the other three tickets.
   */
  @NonNull
  public final LayoutShortInfoTicketViewBinding firstTicketSingle;

  @NonNull
  public final LayoutShortInfoTicketViewBinding secondTicket;

  @NonNull
  public final LayoutShortInfoTicketViewBinding thirdTicket;

  @NonNull
  public final TextView title;

  /**
   * The subclass passes a local field count of 4, one tracked field per included binding.
   */
  protected LayoutTicketPodiumBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LayoutShortInfoTicketViewBinding firstTicket, LayoutShortInfoTicketViewBinding firstTicketSingle,
      LayoutShortInfoTicketViewBinding secondTicket, LayoutShortInfoTicketViewBinding thirdTicket,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstTicket = firstTicket;
    // Each include is registered right after its field is set, so every child is linked to this
    // parent before the constructor returns.
    setContainedBinding(this.firstTicket);
    this.firstTicketSingle = firstTicketSingle;
    setContainedBinding(this.firstTicketSingle);
    this.secondTicket = secondTicket;
    setContainedBinding(this.secondTicket);
    this.thirdTicket = thirdTicket;
    setContainedBinding(this.thirdTicket);
    // The title is a plain view, so it is not registered.
    this.title = title;
  }

  @NonNull
  public static LayoutTicketPodiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is included to facilitate inflation when using a DataBindingComponent.
   * Most developers can use the simpler version.
   */
  @NonNull
  public static LayoutTicketPodiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // Inflating this layout also inflates the four included ticket layouts.
    return (LayoutTicketPodiumBinding)DataBindingUtil.inflate(inflater, R.layout.layout_ticket_podium, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTicketPodiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is included to facilitate inflation when using a DataBindingComponent.
   * Most developers can use the simpler version.
   */
  @NonNull
  public static LayoutTicketPodiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attach, so the caller places getRoot() itself.
    return (LayoutTicketPodiumBinding)DataBindingUtil.inflate(inflater, R.layout.layout_ticket_podium, null, false, component);
  }

  public static LayoutTicketPodiumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This routine is included to facilitate inflation when using a DataBindingComponent.
   * Most developers can use the simpler version.
   */
  public static LayoutTicketPodiumBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps an existing view from this layout and narrows the result to this type.
    return (LayoutTicketPodiumBinding)bind(component, view, R.layout.layout_ticket_podium);
  }
}
