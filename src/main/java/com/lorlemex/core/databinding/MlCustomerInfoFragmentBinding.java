/*
 * Holds references to the nineteen views of ml_customer_info_fragment: four TextInputEditText
 * fields for name, email and phone alongside four TextInputLayout fields, a confirm button, text
 * views for consent, title and slot choice, a profile image, and a scheduling area with a
 * LinearLayout, a FrameLayout and a title. The inflate and bind overloads pass
 * R.layout.ml_customer_info_fragment to DataBindingUtil, with the short forms supplying the
 * default component, and the cast of the result relies on that layout producing this binding type.
 * A concrete subclass fills the fields through the protected constructor, and the single bindable
 * variable is read through the getter and written through the subclass's setter.
 */
package com.lorlemex.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorlemex.core.R;

public abstract class MlCustomerInfoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView chooseSlot;

  @NonNull
  public final Button confirm;

  @NonNull
  public final TextView consent;

  @NonNull
  public final TextInputEditText emailAddress;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText firstName;

  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final TextInputEditText lastName;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final TextInputEditText phone;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final ImageView profileLogo;

  /**
   * The field is separate from the inherited getRoot(), which returns the view passed as _root;
   * whether both are the same view depends on the layout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout schedulingContainer;

  /**
   * This is only a reference; nothing in this class places content in this container.
   */
  @NonNull
  public final FrameLayout schedulingFragmentContainer;

  @NonNull
  public final TextView schedulingTitle;

  /**
   * A plain TextView reference; this class never writes its text.
   */
  @NonNull
  public final TextView selectedSlot;

  @NonNull
  public final TextView titleView;

  @Bindable
  protected MlCustomerInfoFragmentBindingImpl mMlCustomerInfoFragmentBinding;

  /**
   * _localFieldCount sizes ViewDataBinding's observed-field slots, and the nineteen view
   * parameters follow in alphabetical order, so they must line up with the subclass's casts.
   */
  protected MlCustomerInfoFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView chooseSlot, Button confirm, TextView consent,
      TextInputEditText emailAddress, TextInputLayout emailLayout, TextInputEditText firstName,
      TextInputLayout firstNameLayout, TextInputEditText lastName, TextInputLayout lastNameLayout,
      RelativeLayout parentLayout, TextInputEditText phone, TextInputLayout phoneLayout,
      ImageView profileLogo, ConstraintLayout rootView, LinearLayout schedulingContainer,
      FrameLayout schedulingFragmentContainer, TextView schedulingTitle, TextView selectedSlot,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chooseSlot = chooseSlot;
    this.confirm = confirm;
    this.consent = consent;
    this.emailAddress = emailAddress;
    this.emailLayout = emailLayout;
    this.firstName = firstName;
    this.firstNameLayout = firstNameLayout;
    this.lastName = lastName;
    this.lastNameLayout = lastNameLayout;
    this.parentLayout = parentLayout;
    this.phone = phone;
    this.phoneLayout = phoneLayout;
    this.profileLogo = profileLogo;
    this.rootView = rootView;
    this.schedulingContainer = schedulingContainer;
    this.schedulingFragmentContainer = schedulingFragmentContainer;
    this.schedulingTitle = schedulingTitle;
    this.selectedSlot = selectedSlot;
    this.titleView = titleView;
  }

  /**
   * The subclass implements this and decides whether a new value triggers a rebind.
   */
  public abstract void setMlCustomerInfoFragmentBinding(
      @Nullable MlCustomerInfoFragmentBindingImpl mlCustomerInfoFragmentBinding);

  /**
   * Returns null until a value has been set.
   */
  @Nullable
  public MlCustomerInfoFragmentBindingImpl getMlCustomerInfoFragmentBinding() {
    return mMlCustomerInfoFragmentBinding;
  }

  @NonNull
  public static MlCustomerInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MlCustomerInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated layout is added to root, and with false the root only
    // lends layout parameters.
    return (MlCustomerInfoFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.ml_customer_info_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MlCustomerInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MlCustomerInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes no parent, so the returned root has no layout parameters until it is attached.
    return (MlCustomerInfoFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.ml_customer_info_fragment, null, false, component);
  }

  public static MlCustomerInfoFragmentBinding bind(@NonNull View view) {
    // Uses the default component, the same as calling the two-argument bind with it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must already have been inflated from ml_customer_info_fragment for the cast to hold.
   */
  public static MlCustomerInfoFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (MlCustomerInfoFragmentBinding)bind(component, view, R.layout.ml_customer_info_fragment);
  }
}
