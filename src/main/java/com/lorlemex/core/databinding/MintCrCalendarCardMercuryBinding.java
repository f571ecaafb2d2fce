/*
 * Abstract binding for the calendar card layout, exposing its two buttons and static factories
 * that inflate or bind it. Each factory resolves to DataBindingUtil with
 * R.layout.mint_cr_calendar_card_mercury. The shorter overloads fill in
 * DataBindingUtil.getDefaultComponent() and, for inflate, a null parent with attachToRoot false.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlemex.core.R;

/**
 * Binding for mint_cr_calendar_card_mercury: the layout declares no variables; it exposes the views with ids.
 */
public abstract class MintCrCalendarCardMercuryBinding extends ViewDataBinding {
  /**
   * This binding sets no click handling, so callers attach listeners to these buttons themselves.
   */
  @NonNull
  public final Button csCalendarAdd;

  @NonNull
  public final Button csCalendarNo;

  /**
   * The subclass passes the buttons in the order add, then no, matching slots 1 and 2 of its id
   * map.
   */
  protected MintCrCalendarCardMercuryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button csCalendarAdd, Button csCalendarNo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.csCalendarAdd = csCalendarAdd;
    this.csCalendarNo = csCalendarNo;
  }

  @NonNull
  public static MintCrCalendarCardMercuryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintCrCalendarCardMercuryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on DataBindingUtil returning the binding class generated for this layout id.
    return (MintCrCalendarCardMercuryBinding) DataBindingUtil.inflate(inflater, R.layout.mint_cr_calendar_card_mercury, root, attachToRoot, component);
  }

  @NonNull
  public static MintCrCalendarCardMercuryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MintCrCalendarCardMercuryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (MintCrCalendarCardMercuryBinding) DataBindingUtil.inflate(inflater, R.layout.mint_cr_calendar_card_mercury, null, false, component);
  }

  public static MintCrCalendarCardMercuryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MintCrCalendarCardMercuryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // For a view already inflated from this layout; the cast holds only for views from
    // mint_cr_calendar_card_mercury.
    return (MintCrCalendarCardMercuryBinding) bind(component, view, R.layout.mint_cr_calendar_card_mercury);
  }
}
