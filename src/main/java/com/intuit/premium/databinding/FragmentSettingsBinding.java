/*
 * Data-binding class for the fragment_settings layout. It holds the layout's two views with ids: a
 * MintCardWithIcon card and a background ImageView. The inflate overloads create the layout
 * through DataBindingUtil, and the bind overloads attach to a view that is already inflated.
 * Overloads without a DataBindingComponent use the default component. Because the class is
 * abstract, DataBindingUtil returns the concrete implementation, which these methods cast to this
 * type.
 */
package com.intuit.premium.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.intuit.mint.designsystem.mintCard.MintCardWithIcon;
import com.intuit.premium.R;

public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final MintCardWithIcon mintCardWithIcon;
  
  @NonNull
  public final ImageView settingsBackground;
  
  /**
   * localFieldCount is the number of observable fields the binding tracks. The two view fields are
   * final and are set only here.
   */
  protected FragmentSettingsBinding(DataBindingComponent component, View root, int localFieldCount, MintCardWithIcon mintCardWithIcon, ImageView settingsBackground) {
    super(component, root, localFieldCount);
    this.mintCardWithIcon = mintCardWithIcon;
    this.settingsBackground = settingsBackground;
  }
  
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Root may be null only when attachToRoot is false. With true, the inflated layout is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentSettingsBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }
  
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // Inflates with no parent and does not attach, so no parent layout params apply to the root
    // view.
    return (FragmentSettingsBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_settings, null, false, component);
  }
  
  public static FragmentSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  public static FragmentSettingsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds a view that was already inflated from fragment_settings; the layout id picks the
    // matching implementation.
    return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
  }
}
