/*
 * Declares typed, final references to the views with ids in the activity_premium layout: the
 * fragment container, the testing-options radio group with its three tier buttons, and two
 * buttons. It also provides static inflate and bind factories. Every factory goes through
 * DataBindingUtil with R.layout.activity_premium, and the mapper's getDataBinder then builds
 * ActivityPremiumBindingImpl, which fills these fields in its constructor.
 */
package com.intuit.premium.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.intuit.premium.R;

public abstract class ActivityPremiumBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragmentContainer;
  
  @NonNull
  public final RadioGroup selectCurrentTierGroup;
  
  @NonNull
  public final Button startSettingsScreen;
  
  @NonNull
  public final Button startTiersCarousel;
  
  @NonNull
  public final LinearLayout testingOptionsContainer;
  
  @NonNull
  public final RadioButton tierAdFree;
  
  @NonNull
  public final RadioButton tierClassic;
  
  @NonNull
  public final RadioButton tierPremium;
  
  /**
   * localFieldCount is the number of observable slots the base class tracks, and
   * ActivityPremiumBindingImpl passes 0. Each view argument is stored once, and none of these
   * fields changes after construction.
   */
  protected ActivityPremiumBinding(DataBindingComponent component, View root, int localFieldCount, FragmentContainerView fragmentContainer, RadioGroup selectCurrentTierGroup, Button startSettingsScreen, Button startTiersCarousel, LinearLayout testingOptionsContainer, RadioButton tierAdFree, RadioButton tierClassic, RadioButton tierPremium) {
    super(component, root, localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.selectCurrentTierGroup = selectCurrentTierGroup;
    this.startSettingsScreen = startSettingsScreen;
    this.startTiersCarousel = startTiersCarousel;
    this.testingOptionsContainer = testingOptionsContainer;
    this.tierAdFree = tierAdFree;
    this.tierClassic = tierClassic;
    this.tierPremium = tierPremium;
  }
  
  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and leads to the two-argument overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    // Passes a null parent and false for attachToRoot, so the caller gets a detached root view and
    // must add it to a hierarchy itself.
    return (ActivityPremiumBinding)DataBindingUtil.inflate(inflater, R.layout.activity_premium, null, false, component);
  }
  
  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and leads to the four-argument overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true, the inflated root is added to root. The returned binding is the
    // same either way.
    return (ActivityPremiumBinding)DataBindingUtil.inflate(inflater, R.layout.activity_premium, root, attachToRoot, component);
  }
  
  public static ActivityPremiumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  /**
   * Binds an existing view without inflating it. The lookup reaches getDataBinder for
   * R.layout.activity_premium, so a view whose tag is not "layout/activity_premium_0" throws
   * there.
   */
  public static ActivityPremiumBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ActivityPremiumBinding)bind(component, view, R.layout.activity_premium);
  }
}
